/*
 * Wraps every screen's content in a vertical layout with an optional title bar on top, an optional
 * navigation bar at the bottom, and a hidden progress spinner layered over the content. The bar
 * and menu objects are created by reflection from class names. These names come from intent extras
 * that this class's own start helpers fill from R.xml.activity_list, so a screen started through
 * them gets its bars without reading the XML again. createBars has to run before the subclass's
 * onInitView, because setContentView builds the layout from the bars it made. The fragment helpers
 * remember the last container id so getCurrentFragment can find what is shown there.
 */
package com.v210.frame;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.v210.utils.LogWriter;
import com.v210.utils.Utils;

import java.io.IOException;

/**
 * The template every screen extends. onCreate runs onInitVariable, onInitView (which calls
 * setContentView), onTitleBarViewCreated, onInitEvent and onRequestData; each time the screen
 * shows (onResume) onLoadData brings it up to date; onDestroy runs onUnLoadData and onDestroyView. The title bar, navigation bar and menu named for the
 * screen in R.xml.activity_list (or in the starting intent's extras) are put around the content.
 */
public class BaseActivity extends FragmentActivity {

	/**
	 * Intent extra keys shared by intentFor, which writes them, and createBars, which reads them.
	 */
	public static final String EXTRA_TITLE_BAR = "TitleBar";
	public static final String EXTRA_NAVIGATION_BAR = "NavigationBar";
	public static final String EXTRA_MENU = "Menu";
	public static final String EXTRA_ID = "ID";

	/**
	 * Set this in onInitVariable. It is read right after that, before any content view exists,
	 * which is when the no-title window feature must be requested. It also keeps the title bar out
	 * of the layout.
	 */
	protected boolean isHideSystemTitle = false;

	private TitleBarInterface titleBar;
	private NavigationBarInterface navigationBar;
	private OptionMenuInterface optionMenu;
	private View titleView;
	private View navigationView;
	private View loadingView;
	/**
	 * Container of the last add or replace, read by getCurrentFragment.
	 */
	private int fragmentContainerId;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		FrameApplication.addToActivityList(this);
		FrameApplication.setCrashHandler(getApplicationContext());
		onInitVariable();
		if (isHideSystemTitle) {
			requestWindowFeature(Window.FEATURE_NO_TITLE);
			getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
					WindowManager.LayoutParams.FLAG_FULLSCREEN);
		}
		// The bars must exist before onInitView calls setContentView, which lays them out.
		createBars();
		onInitView(savedInstanceState);
		// titleView is only set when the subclass called setContentView while a title bar exists
		// and the system title is not hidden.
		if (titleView != null)
			onTitleBarViewCreated(titleView);
		onInitEvent();
		onRequestData();
	}

	/**
	 * The bars come from the intent's extras when it has them, else from this class's entry in
	 * R.xml.activity_list.
	 */
	private void createBars() {
		Intent intent = getIntent();
		String title = intent.getStringExtra(EXTRA_TITLE_BAR);
		String nav = intent.getStringExtra(EXTRA_NAVIGATION_BAR);
		String menu = intent.getStringExtra(EXTRA_MENU);
		// The XML is read only when none of the three extras is present. If any one is given, the
		// others stay null and those bars are not made.
		if (title == null && nav == null && menu == null) {
			StartData data = startData(getClass());
			title = data.getTitleBar();
			nav = data.getNavBar();
			menu = data.getMenu();
		}
		titleBar = (TitleBarInterface) newInstance(title);
		navigationBar = (NavigationBarInterface) newInstance(nav);
		optionMenu = (OptionMenuInterface) newInstance(menu);
		if (optionMenu != null)
			optionMenu.setContext(this);
	}

	private StartData startData(Class<?> cls) {
		try {
			return Utils.getClassByName(this, cls.getName());
		} catch (IOException e) {
			LogWriter.debugError("activity_list: " + e);
			StartData data = new StartData();
			data.setClassName(cls.getName());
			return data;
		}
	}

	private static Object newInstance(String className) {
		// A blank or null name means no bar. A class that can't be loaded or built is logged and
		// also treated as no bar.
		if (className == null || className.trim().length() == 0)
			return null;
		try {
			return Class.forName(className.trim()).newInstance();
		} catch (Exception e) {
			LogWriter.debugError("Can not create " + className + ": " + e);
			return null;
		}
	}

	@Override
	public void setContentView(int layoutResID) {
		// Inflating into a FrameLayout gives the spinner a layer over the content.
		FrameLayout content = new FrameLayout(this);
		getLayoutInflater().inflate(layoutResID, content, true);
		setContent(content);
	}

	@Override
	public void setContentView(View view) {
		FrameLayout content = new FrameLayout(this);
		content.addView(view, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT));
		setContent(content);
	}

	private void setContent(FrameLayout content) {
		LinearLayout root = new LinearLayout(this);
		root.setOrientation(LinearLayout.VERTICAL);
		// The title bar is left out when isHideSystemTitle is set, even if one was configured.
		if (titleBar != null && !isHideSystemTitle) {
			titleView = titleBar.onCreateView(this);
			root.addView(titleView, new LinearLayout.LayoutParams(
					ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
		}
		loadingView = new ProgressBar(this);
		loadingView.setVisibility(View.GONE);
		content.addView(loadingView, new FrameLayout.LayoutParams(
				ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
		// Height 0 with weight 1 lets the content take all the space between the two bars.
		root.addView(content, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
		if (navigationBar != null) {
			navigationView = navigationBar.onCreateView(this);
			root.addView(navigationView, new LinearLayout.LayoutParams(
					ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
		}
		super.setContentView(root);
	}

	/**
	 * Shows or hides the spinner over the content; callable from any thread.
	 */
	public void showLoadingView(final boolean show) {
		// Posting to the UI thread lets worker threads call this. Before setContentView there is
		// no spinner, and the call does nothing.
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				if (loadingView != null)
					loadingView.setVisibility(show ? View.VISIBLE : View.GONE);
			}
		});
	}

	public void showNavigationBar(boolean show) {
		if (navigationView != null)
			navigationView.setVisibility(show ? View.VISIBLE : View.GONE);
	}

	public ImageLoader getImageLoader() {
		ImageLoader loader = ImageLoader.getInstance();
		// The shared loader is set up with default settings on first use only.
		if (!loader.isInited())
			loader.init(ImageLoaderConfiguration.createDefault(getApplicationContext()));
		return loader;
	}

	public void startActivity(Class<?> cls) {
		startActivity(cls, new Intent());
	}

	public void startActivity(Class<?> cls, Intent intent) {
		// Both start helpers go through intentFor, so the new screen receives its bar names as
		// extras.
		super.startActivity(intentFor(cls, intent));
	}

	public void startActivityForResult(Class<?> cls, int requestCode) {
		startActivityForResult(cls, new Intent(), requestCode);
	}

	public void startActivityForResult(Class<?> cls, Intent intent, int requestCode) {
		super.startActivityForResult(intentFor(cls, intent), requestCode);
	}

	/**
	 * Points intent at cls and adds the bars that R.xml.activity_list names for it.
	 */
	private Intent intentFor(Class<?> cls, Intent intent) {
		StartData data = startData(cls);
		intent.setClass(this, cls);
		// Each extra is written even when its value is null, and getStringExtra then returns null
		// for it. When all three bar extras are null, createBars falls back to the XML.
		intent.putExtra(EXTRA_MENU, data.getMenu());
		intent.putExtra(EXTRA_NAVIGATION_BAR, data.getNavBar());
		intent.putExtra(EXTRA_ID, data.getId());
		intent.putExtra(EXTRA_TITLE_BAR, data.getTitleBar());
		return intent;
	}

	public void addFregment(int containerId, Fragment fragment, boolean addToBackStack) {
		// Remembered so getCurrentFragment looks in the container last used.
		fragmentContainerId = containerId;
		FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
		ft.add(containerId, fragment);
		if (addToBackStack)
			ft.addToBackStack(null);
		ft.commit();
		// Running the transaction now means the fragment is attached when this returns, so
		// getCurrentFragment sees it at once.
		getSupportFragmentManager().executePendingTransactions();
	}

	/**
	 * Shows fragment in place of the current one; popStackFregment brings the current one back.
	 */
	public void replaceFregment(int containerId, Fragment fragment) {
		fragmentContainerId = containerId;
		FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
		ft.replace(containerId, fragment);
		// The replace is always added to the back stack, which lets popStackFregment restore the
		// replaced fragment.
		ft.addToBackStack(null);
		ft.commit();
		getSupportFragmentManager().executePendingTransactions();
	}

	/** Pops the top fragment; callers on a worker thread (an upload's reply) have it done on the UI thread. */
	public void popStackFregment() {
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				getSupportFragmentManager().popBackStackImmediate();
			}
		});
	}

	public Fragment getCurrentFragment() {
		return getSupportFragmentManager().findFragmentById(fragmentContainerId);
	}

	@Override
	protected void onResume() {
		super.onResume();
		FrameApplication.getInstance().switchToFront();
		// The navigation bar is refreshed and onLoadData runs on every resume, including the first
		// one right after onCreate's onRequestData.
		if (navigationBar != null)
			navigationBar.updateNavigation();
		onLoadData();
	}

	@Override
	protected void onStop() {
		super.onStop();
		// The application is told it went to the background only when no screen of the app remains
		// in front.
		if (!FrameApplication.getInstance().isAppOnForeground())
			FrameApplication.getInstance().switchToBack();
	}

	@Override
	protected void onDestroy() {
		// Subclass hooks run first, while the bars and views still exist. The activity leaves the
		// list only after all of them.
		onUnLoadData();
		onDestroyView();
		if (titleBar != null)
			titleBar.onDestroy();
		if (navigationBar != null)
			navigationBar.onDestroy();
		if (optionMenu != null)
			optionMenu.onDestory();
		FrameApplication.delFromActivityList(this);
		super.onDestroy();
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Without a menu object, the platform default handles the menu.
		return optionMenu != null ? optionMenu.onCreateOptionsMenu(menu) : super.onCreateOptionsMenu(menu);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		return optionMenu != null ? optionMenu.onOptionsItemSelected(item) : super.onOptionsItemSelected(item);
	}

	@Override
	public void onOptionsMenuClosed(Menu menu) {
		if (optionMenu != null)
			optionMenu.onOptionsMenuClosed(menu);
		super.onOptionsMenuClosed(menu);
	}

	/**
	 * First hook, before any view exists. Set isHideSystemTitle here.
	 */
	protected void onInitVariable() {
	}

	/**
	 * Call setContentView here for the bars and spinner to appear.
	 */
	protected void onInitView(Bundle savedInstanceState) {
	}

	/**
	 * Called only when a title view was made. Use it to fill the title bar.
	 */
	protected void onTitleBarViewCreated(View titleBarView) {
	}

	protected void onInitEvent() {
	}

	/**
	 * Runs on each resume.
	 */
	protected void onLoadData() {
	}

	/**
	 * Runs once, at the end of onCreate.
	 */
	protected void onRequestData() {
	}

	/**
	 * Runs at the start of onDestroy, before onDestroyView and the bar teardown.
	 */
	protected void onUnLoadData() {
	}

	protected void onDestroyView() {
	}
}
