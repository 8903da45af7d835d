/*
 * Groups two BannerListBean lists and a CategoryBean list; each getter returns its list as stored,
 * so any of them can be null.
 */
package cn.cyvolin.beans;

import java.util.List;

public class UserMainData {

	/**
	 * 一：Advertising
	 *Banners : [{"Id":0,"Title":"","ImagePath":"/Images/blocks/upload/20151127175300480.jpg","Content":"","Tag":"","Views":0,"ListOrder":1,"IsGood":false,"IsTop":false,"IsUrl":false,"Url":""}]
	 * Categories : [{"CategoryId":3,"PCategoryName":"染发","SubCategoryName":"染发2","SubCategoryImageUrl":"_Upload/TbImages/20151102144040337.png"}]

	 * 
	 * */
	
	private List<BannerListBean> Advertising;
	
	private List<BannerListBean> Banners;
	
	private List<CategoryBean> Categories;
	
	

	/**
	 * getFiveBanners and setFiveBanners read and write the Advertising field, so the property name
	 * and the field name differ.
	 */
	public List<BannerListBean> getFiveBanners() {
		return Advertising;
	}

	public void setFiveBanners(List<BannerListBean> fiveBanners) {
		Advertising = fiveBanners;
	}

	public List<BannerListBean> getBanners() {
		return Banners;
	}

	public void setBanners(List<BannerListBean> banners) {
		Banners = banners;
	}

	public List<CategoryBean> getCategories() {
		return Categories;
	}

	public void setCategories(List<CategoryBean> categories) {
		Categories = categories;
	}
}
