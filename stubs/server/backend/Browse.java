// Backend replacement (stand-in for the app's real server): what a customer browses by besides the
// home: the cities the service covers, the banners of the 预约 tab and the deal search.
package backend;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TreeMap;

final class Browse {
    private Browse() {
    }

    static void routes() {
        Backend.on("GetCityList", Browse::getCityList);
        Backend.on("GetSeachBanner", Browse::getSeachBanner);
        Backend.on("GetBargainMainSearch", Browse::getBargainMainSearch);
    }

    /**
     * GetCityListResult: the city at lat/lng (if near one), the cities with shops (HotCityList, which
     * the app heads 已开通城市) and every city covered, grouped by the first letter of its pinyin.
     */
    static Object getCityList(Request r) {
        Store.City here = Deals.nearestCity(r.store, Deals.number(r.param("lat")), Deals.number(r.param("lng")));
        List<Store.City> cities = r.store.cities();
        cities.sort(Comparator.comparing(c -> c.pinyin));
        List<Object> hot = new ArrayList<>();
        Map<String, List<Object>> groups = new TreeMap<>();
        for (Store.City c : cities) {
            Object city = Deals.map("Id", c.id, "Name", c.name);
            if (r.store.shops().stream().anyMatch(s -> s.city == c.id)) {
                hot.add(city);
            }
            groups.computeIfAbsent(c.pinyin.substring(0, 1).toUpperCase(Locale.ROOT), k -> new ArrayList<>()).add(city);
        }
        List<Object> list = new ArrayList<>();
        for (Map.Entry<String, List<Object>> g : groups.entrySet()) {
            list.add(Deals.map("Key", g.getKey(), "Value", g.getValue()));
        }
        return Reply.ok().with("Data", Deals.map("CurrentCity", here == null ? null : Deals.map("Id", here.id,
                "Name", here.name), "HotCityList", hot, "CityList", list));
    }

    /** BannerListResult: the banners of the 预约 tab of a city. */
    static Object getSeachBanner(Request r) {
        int city = r.intParam("cityCode", 0);
        List<Object> banners = new ArrayList<>();
        for (Store.Banner b : r.store.banners()) {
            if (b.city == city && "search".equals(b.place)) {
                banners.add(Deals.map("ImagePath", r.url(b.image), "Link", r.link(b.link), "Type", 0));
            }
        }
        return Reply.ok().with("Data", banners);
    }

    /**
     * SearchBargainBean: a page of the deals of every city whose title, shop or category holds the
     * keyword, nearest to lat/lng first; a failure naming the keyword when none does.
     */
    static Object getBargainMainSearch(Request r) {
        String keyword = r.param("keyWord").trim();
        if (keyword.isEmpty()) {
            return Reply.fail("请输入搜索关键字");
        }
        double lat = Deals.number(r.param("lat"));
        double lng = Deals.number(r.param("lng"));
        List<Store.Deal> found = new ArrayList<>();
        for (Store.Deal d : r.store.deals()) {
            if (Deals.matches(r.store, d, keyword)) {
                found.add(d);
            }
        }
        if (found.isEmpty()) {
            return Reply.fail("没有找到与“" + keyword + "”相关的项目");
        }
        found.sort(Comparator.comparingDouble((Store.Deal d) -> Deals.metres(r.store.shop(d.shop), lat, lng))
                .thenComparingInt(d -> d.id));
        return Reply.ok().with("Count", (found.size() + Deals.PAGE - 1) / Deals.PAGE)
                .with("Data", Deals.page(r, found, lat, lng));
    }
}
