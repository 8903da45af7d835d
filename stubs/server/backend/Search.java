// Backend replacement (stand-in for the app's real server): barbers and salons of a city found by
// name, service category and area, sorted by distance, applause or orders.
package backend;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

final class Search {
    private Search() {
    }

    static void routes() {
        Backend.on("GetHairdresserList", r -> list(r, false));
        Backend.on("GetHariSalonList", r -> list(r, true));
    }

    /** True when a barber does a category (0 any) in his price list or in a deal. */
    private static boolean does(Store store, int barber, int category) {
        for (Store.Work w : store.works(barber)) {
            if (w.category == category) {
                return true;
            }
        }
        for (Store.Deal d : store.deals()) {
            if (d.category == category && d.barbers.contains(barber)) {
                return true;
            }
        }
        return category == 0;
    }

    private static boolean cooperative(Store store, int barber) {
        for (Store.Deal d : store.deals()) {
            if (d.barbers.contains(barber)) {
                return true;
            }
        }
        return false;
    }

    /**
     * GetWorkListResult: page pageIndex of the barbers (or salons) of a city (cityCode, else the one
     * at lat/lng) whose name holds the keyword, doing a category (categoryid, 0 all), in a district
     * or business area (areaId, 0 all); type 0 nearest first, 1 best applause, 2 most orders.
     */
    static Object list(Request r, boolean salons) {
        double lat = Deals.number(r.param("lat"));
        double lng = Deals.number(r.param("lng"));
        Store.City city = r.store.city(r.intParam("cityCode", 0));
        city = city != null ? city : Deals.nearestCity(r.store, lat, lng);
        if (city == null) {
            return Reply.fail("您所在的城市暂未开通服务");
        }
        int cityId = city.id;
        int area = r.intParam("areaId", 0);
        int category = r.intParam("categoryid", 0);
        String keyword = r.param("keyword").trim();
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Store.Shop s : r.store.shops()) {
            if (s.city != cityId || area != 0 && s.district != area && s.area != area) {
                continue;
            }
            int served = 0;
            int all = 0;
            int good = 0;
            boolean does = false;
            boolean cooperative = false;
            for (Store.User u : r.store.users()) {
                Store.Staff st = r.store.staff(u.id);
                if (st == null || st.shop != s.id) {
                    continue;
                }
                Map<String, Object> counts = Deals.comments(r, 0, u.id, 2);
                int rate = Deals.applauseRate(r.store, 0, u.id);
                served += st.served;
                all += (Integer) counts.get("AllCommCount");
                good += (Integer) counts.get("GoodCommCount");
                does |= does(r.store, u.id, category);
                cooperative |= cooperative(r.store, u.id);
                if (!salons && u.nickname.contains(keyword) && does(r.store, u.id, category)) {
                    rows.add(Deals.map("UserId", u.id, "UserName", u.nickname, "HeadPortrait", r.url(u.head),
                            "HairSalonId", s.id, "HairSalonName", s.name, "Distance", distance(s, lat, lng),
                            "OrderCount", st.served, "ApplauseRate", rate, "LikeCount", r.store.fansCount(u.id),
                            "Cooperative", cooperative(r.store, u.id), "Recommendatory", false, "IconList", new ArrayList<>()));
                }
            }
            if (salons && does && s.name.contains(keyword)) {
                rows.add(Deals.map("HairSalonId", s.id, "Name", s.name, "Address", s.address,
                        "HeadPortrait", r.url("/img/shop_" + s.id + ".png"), "Distance", distance(s, lat, lng),
                        "OrderCount", served, "ApplauseRate", all == 0 ? 0 : good * 100 / all, "Cooperative", cooperative,
                        "Recommendatory", false, "IconList", new ArrayList<>()));
            }
        }
        int type = r.intParam("type", 0);
        rows.sort(Comparator.comparingDouble((Map<String, Object> m) -> type == 1 ? -(Integer) m.get("ApplauseRate")
                : type == 2 ? -(Integer) m.get("OrderCount") : distanceKey((Double) m.get("Distance"))));
        Store.Category c = r.store.category(category);
        return Reply.ok().with("Title", c == null ? "全部项目" : c.name).with("AreaName", Deals.areaName(r.store, cityId, area))
                .with("Count", (rows.size() + Deals.PAGE - 1) / Deals.PAGE)
                .with("Data", Deals.page(rows, r.intParam("pageIndex", 1), Deals.PAGE));
    }

    /** Metres from the position, or -1 when it is unknown. */
    private static double distance(Store.Shop s, double lat, double lng) {
        double m = Deals.metres(s, lat, lng);
        return Double.isNaN(m) ? -1 : m;
    }

    /** Unknown distances sort last. */
    private static double distanceKey(double metres) {
        return metres < 0 ? Double.MAX_VALUE : metres;
    }
}
