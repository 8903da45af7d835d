/*
 * Groups three lists (banners, categories and MainBargainsBean picture entries) into one object.
 * The getters return the stored list itself, which is null if never set. The setters keep the
 * caller's list reference, so later changes to that list show through here.
 */
package cn.cyvolin.beans;

import java.util.ArrayList;

public class MainData {
    private ArrayList<MainBannerBean> Banners;
    private ArrayList<CategoryBean> Categories;
    private ArrayList<MainBargainsBean> PictureList;

    public ArrayList<MainBannerBean> getBanners() {
        return Banners;
    }

    public void setBanners(ArrayList<MainBannerBean> banners) {
        Banners = banners;
    }

    public ArrayList<CategoryBean> getCategories() {
        return Categories;
    }

    public void setCategories(ArrayList<CategoryBean> categories) {
        Categories = categories;
    }

    public ArrayList<MainBargainsBean> getPictureList() {
        return PictureList;
    }

    public void setPictureList(ArrayList<MainBargainsBean> pictureList) {
        PictureList = pictureList;
    }
}
