// Backend replacement (stand-in for the app's real server): barber rankings (nearby, by business
// area, this week or month in a city, my rank) computed from the barbers in the store, and phone
// invitations.
package backend;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

final class Rankings {
    /** Barbers a page: small, so that the seed's few barbers of a city fill more than one. */
    static final int PAGE = 3;
    /** Nearby: shops within this distance of the position. */
    static final double NEAR = 5_000;
    /** Periods by the app's type: 1 this week, 2 this month, as the last 7 or 30 days. */
    static final long[] PERIOD_HOURS = {0, 7 * 24, 30 * 24};

    private Rankings() {
    }

    static void routes() {
        Backend.on("GetDistrictAndBArea", Rankings::getDistrictAndBArea);
        Backend.on("GetNearList", Rankings::getNearList);
        Backend.on("GetBusAreaList", Rankings::getBusAreaList);
        Backend.on("GetDateList", r -> period(r, r.store.city(r.intParam("cityCode", 0))));
        Backend.on("GetDateListByLoc", r -> period(r, city(r)));
        Backend.on("GetMyRanking", Rankings::getMyRanking);
        Backend.on("UserPhoneInvite", Rankings::userPhoneInvite);
    }

    /** A barber's numbers for ranking: good comments in the period (all time: 0), served orders, applause. */
    private static final class Score {
        final Store.User user;
        final Store.Staff staff;
        final int good;
        final int applause;

        Score(Store store, Store.User user, Store.Staff staff, long since) {
            this.user = user;
            this.staff = staff;
            int n = 0;
            for (Store.Comment c : store.comments()) {
                n += since > 0 && c.barber == user.id && c.level > 0 && c.time >= since ? 1 : 0;
            }
            good = n;
            applause = Deals.applauseRate(store, 0, user.id);
        }
    }

    /**
     * The barbers whose shop which accepts, best first: more good comments in the period (since, in
     * epoch seconds; 0 for all time), then more orders served, a higher applause rate, the older account.
     */
    static List<Score> ranked(Store store, java.util.function.Predicate<Store.Shop> which, long since) {
        List<Score> list = new ArrayList<>();
        for (Store.User u : store.users()) {
            Store.Staff st = store.staff(u.id);
            if (st != null && which.test(store.shop(st.shop))) {
                list.add(new Score(store, u, st, since));
            }
        }
        list.sort(Comparator.comparingInt((Score s) -> -s.good).thenComparingInt(s -> -s.staff.served)
                .thenComparingInt(s -> -s.applause).thenComparingInt(s -> s.user.id));
        return list;
    }

    /** GetNearListResult: page pageIndex of a ranking, each row with its place in the whole list. */
    static Object page(Request r, List<Score> list) {
        int page = Math.max(1, r.intParam("pageIndex", 1));
        List<Object> rows = new ArrayList<>();
        for (int i = (page - 1) * PAGE; i < Math.min(list.size(), page * PAGE); i++) {
            rows.add(row(r, list.get(i), i + 1));
        }
        return Reply.ok().with("Count", (list.size() + PAGE - 1) / PAGE).with("Data", rows);
    }

    private static Map<String, Object> row(Request r, Score s, int ranking) {
        boolean cooperative = false;
        for (Store.Deal d : r.store.deals()) {
            cooperative |= d.barbers != null && d.barbers.contains(s.user.id);
        }
        return Deals.map("UserId", s.user.id, "UserName", s.user.nickname, "HeadPortrait", r.url(s.user.head),
                "Title", s.user.title, "LikeCount", r.store.fansCount(s.user.id), "WorksCount", s.staff.works.size(),
                "OrderCount", s.staff.served, "ApplauseRate", s.applause, "Cooperative", cooperative,
                "Ranking", ranking);
    }

    private static Store.City city(Request r) {
        return Deals.nearestCity(r.store, Deals.number(r.param("lat")), Deals.number(r.param("lng")));
    }

    /** MainBusinessResult: the districts and business areas of the city at lat/lng. */
    static Object getDistrictAndBArea(Request r) {
        Store.City c = city(r);
        if (c == null) {
            return Reply.fail("您所在的城市暂未开通服务");
        }
        r.params.put("cityCode", String.valueOf(c.id));
        return Deals.getBsnAreaByCode(r);
    }

    /** The barbers of shops within NEAR of lat/lng, ranked for all time. */
    static Object getNearList(Request r) {
        double lat = Deals.number(r.param("lat"));
        double lng = Deals.number(r.param("lng"));
        return page(r, ranked(r.store, s -> Deals.metres(s, lat, lng) < NEAR, 0));
    }

    /** The barbers of shops in a business area (areaid), ranked for all time. */
    static Object getBusAreaList(Request r) {
        int area = r.intParam("areaid", 0);
        return page(r, ranked(r.store, s -> s.area == area, 0));
    }

    /** The barbers of a city ranked for the period of type (1 week, 2 month). */
    static Object period(Request r, Store.City c) {
        int type = r.intParam("type", 1);
        if (c == null) {
            return Reply.fail("您所在的城市暂未开通服务");
        } else if (type != 1 && type != 2) {
            return Reply.fail("排行类型不正确");
        }
        long since = System.currentTimeMillis() / 1000 - PERIOD_HOURS[type] * 3600;
        return page(r, ranked(r.store, s -> s.city == c.id, since));
    }

    /** AccountInfoResult: the logged-in barber's place among his city's barbers for all time. */
    static Object getMyRanking(Request r) {
        Integer id = Barbers.barber(r);
        if (id == null) {
            return Reply.fail("请先登录");
        }
        int city = r.store.shop(r.store.staff(id).shop).city;
        List<Score> list = ranked(r.store, s -> s.city == city, 0);
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).user.id == id) {
                Map<String, Object> data = row(r, list.get(i), i + 1);
                data.put("WapUrl", r.url("/Barber/Index.html?id=" + id));
                return Reply.ok().with("Data", data);
            }
        }
        return Reply.fail("暂无排名");
    }

    /** ResultBean: the logged-in user invites a phone number to the app (kept once per user and number). */
    static Object userPhoneInvite(Request r) {
        Integer me = r.userId();
        String phone = r.param("keyword").replace(" ", "");
        if (me == null) {
            return Reply.fail("请先登录");
        } else if (!phone.matches("1\\d{10}")) {
            return Reply.fail("手机号码不正确");
        }
        r.store.invite(me, phone);
        return Reply.ok().with("Message", "邀请成功");
    }
}
