/*
 * Mutable holder of five strings (navigation bar, class name, title bar, menu and id) that are
 * read and written only through getters and setters. Every field stays null until it is set.
 */
package com.v210.frame;

public class StartData {
	private String navBar;
	private String className;
	private String titleBar;
	private String menu;
	private String id;

	public String getClassName() {
		return className;
	}

	public String getId() {
		return id;
	}

	public String getMenu() {
		return menu;
	}

	public String getNavBar() {
		return navBar;
	}

	public void setClassName(String className) {
		this.className = className;
	}

	public void setId(String id) {
		this.id = id;
	}

	public void setMenu(String menu) {
		this.menu = menu;
	}

	public void setNavBar(String navBar) {
		this.navBar = navBar;
	}

	public String getTitleBar() {
		return titleBar;
	}

	public void setTitleBar(String titleBar) {
		this.titleBar = titleBar;
	}
}
