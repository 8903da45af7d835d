/*
 * Groups a current city, a list of hot cities and the full city list; current and hot entries use
 * IdNameBean while the full list uses CityListBean.
 */
package cn.cyvolin.beans;

import java.util.List;

public class GetCityListBean {
    private IdNameBean CurrentCity ;
    private List<IdNameBean> HotCityList ;
    private List<CityListBean> CityList ;

    public IdNameBean getCurrentCity() {
        // No defaults here: each getter returns null for anything not set.
        return CurrentCity;
    }

    public void setCurrentCity(IdNameBean currentCity) {
        CurrentCity = currentCity;
    }

    public List<IdNameBean> getHotCityList() {
        return HotCityList;
    }

    public void setHotCityList(List<IdNameBean> hotCityList) {
        HotCityList = hotCityList;
    }

    public List<CityListBean> getCityList() {
        return CityList;
    }

    public void setCityList(List<CityListBean> cityList) {
        CityList = cityList;
    }
}
