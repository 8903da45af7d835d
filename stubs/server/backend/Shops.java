// Backend replacement (stand-in for the app's real server): a shop's activities and works, and the
// deals a barber does.
package backend;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;

final class Shops {
    private Shops() {
    }

    static void routes() {
        Backend.on("GetBargainShopDetailActivity", Shops::getBargainShopDetailActivity);
        Backend.on("GetShopActivityDetail", Shops::getShopActivityDetail);
        Backend.on("GetBargainShopDetailWorks", Shops::getBargainShopDetailWorks);
        Backend.on("GetBarberProjcetList", Shops::getBarberProjcetList);
    }

    /** A shop's IsActivity: 0 with no activity on now, the activity's id with one, -1 with several. */
    static int isActivity(Store store, int shop) {
        List<Store.ShopActivity> list = store.activities(shop, LocalDate.now());
        return list.isEmpty() ? 0 : list.size() == 1 ? list.get(0).id : -1;
    }

    /**
     * ShopActivityBean: the shop's activities that have not ended (all on page 1), with their
     * days and the distance in metres from lat/lng ("" without a position).
     */
    static Object getBargainShopDetailActivity(Request r) {
        Store.Shop s = r.store.shop(r.intParam("shopID", 0));
        if (s == null) {
            return Reply.fail("该店铺不存在");
        }
        double lat = Deals.number(r.param("lat"));
        double lng = Deals.number(r.param("lng"));
        boolean located = !Double.isNaN(lat + lng) && (lat != 0 || lng != 0);
        List<Object> rows = new ArrayList<>();
        for (Store.ShopActivity a : r.intParam("pageIndex", 1) <= 1 ? r.store.activities(s.id, LocalDate.now())
                : new ArrayList<Store.ShopActivity>()) {
            rows.add(Deals.map("Id", a.id, "Title", a.title, "SolonName", s.name, "Time", a.start + " 至 " + a.end,
                    "Distance", located ? String.valueOf(Math.round(Deals.metres(s, lat, lng))) : ""));
        }
        return Reply.ok().with("Data", rows);
    }

    /** ShopActivityDetailBean: an activity (activityID) of the shop shopID with its days, contents and notes. */
    static Object getShopActivityDetail(Request r) {
        Store.ShopActivity a = r.store.activity(r.intParam("activityID", 0));
        if (a == null || a.shop != r.intParam("shopID", 0)) {
            return Reply.fail("该活动不存在");
        }
        return Reply.ok().with("Data", Deals.map("Id", a.id, "Title", a.title, "STime", a.start, "ETime", a.end,
                "Contents", a.contents, "Comments", a.notes));
    }

    /** ShopWorksBean: page pageIndex of the pictures of works of the shop's barbers. */
    static Object getBargainShopDetailWorks(Request r) {
        int shop = r.intParam("shopID", 0);
        List<String> works = new ArrayList<>();
        for (Store.User u : r.store.users()) {
            Store.Staff st = r.store.staff(u.id);
            for (String w : st != null && st.shop == shop ? st.works : new ArrayList<String>()) {
                works.add(r.url(w));
            }
        }
        return Reply.ok().with("Count", (works.size() + Deals.PAGE - 1) / Deals.PAGE).with("Data", Follows.page(r, works));
    }

    /**
     * ShopProjcetBean: page pageIndex of the deals barber barberID does of a type (1 limited, 0
     * the others), category order, distances from lat/lng.
     */
    static Object getBarberProjcetList(Request r) {
        int barber = r.intParam("barberID", 0);
        int type = r.intParam("type", 0);
        List<Store.Deal> deals = new ArrayList<>();
        for (Store.Deal d : r.store.deals()) {
            if (d.barbers.contains(barber) && d.type == type) {
                deals.add(d);
            }
        }
        return Reply.ok().with("Data", Appointments.projects(r, deals));
    }
}
