// Backend replacement (stand-in for the app's real server): the customer home (city, banners, the
// home categories, the deal rows), deal lists and details, their barbers and the arrival times.
package backend;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Comparator;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class Deals {
    static final int PAGE = 10;
    /** Arrival slots a day: every half hour from 08:00 (31 slots, to 23:00). */
    static final int SLOTS = 31;
    static final int FIRST_SLOT = 8 * 60;
    /** Favourite types. */
    static final int BARBER = 0;
    static final int DEAL = 2;
    /** A city is answered for a position within this distance of its centre. */
    private static final double CITY_RADIUS = 100_000;
    private static final String[] DAYS = {"今天", "明天", "后天"};

    private Deals() {
    }

    static void routes() {
        Backend.on("GetCurrentCity", Deals::getCurrentCity);
        Backend.on("GetMainAllData", Deals::getMainAllData);
        Backend.on("getUnreadCount", Deals::getUnreadCount);
        Backend.on("GetBsnAreaByCode", Deals::getBsnAreaByCode);
        Backend.on("GetBargainList", Deals::getBargainList);
        Backend.on("GetBargainCommodityDetail", Deals::getBargainCommodityDetail);
        Backend.on("GetCommodityCategoriesArriveTime", Deals::getCommodityCategoriesArriveTime);
        Backend.on("GetAppointTime", Deals::getAppointTime);
    }

    /** IdNameResult: the seed city nearest to the position (longitude, latitude), if it is near. */
    static Object getCurrentCity(Request r) {
        Store.City c = nearestCity(r.store, number(r.param("latitude")), number(r.param("longitude")));
        return c == null ? Reply.fail("您所在的城市暂未开通服务") : Reply.ok().with("Data", map("Id", c.id, "Name", c.name));
    }

    /**
     * MainBean: the banners of the city at (lat, lng), the home categories and one row per category
     * with limited-time deals there (its lowest price, the cheapest deal's title and image, orders
     * and favourites of its deals).
     */
    static Object getMainAllData(Request r) {
        Store.City city = nearestCity(r.store, number(r.param("lat")), number(r.param("lng")));
        int cityId = city == null ? 0 : city.id;
        List<Object> banners = new ArrayList<>();
        for (Store.Banner b : r.store.banners()) {
            if (b.city == cityId && "home".equals(b.place)) {
                banners.add(map("ImagePath", r.url(b.image), "Link", r.link(b.link)));
            }
        }
        List<Object> categories = new ArrayList<>();
        List<Object> rows = new ArrayList<>();
        for (Store.Category c : r.store.categories()) {
            categories.add(map("Id", c.id, "Name", c.name, "Title", c.title, "ImagePath", r.url(c.icon),
                    "UnReadMessage", 0));
            Store.Deal cheapest = null;
            int orders = 0;
            int favourites = 0;
            for (Store.Deal d : r.store.deals()) {
                if (d.category == c.id && d.type == 1 && cityOf(r.store, d) == cityId) {
                    orders += d.sold;
                    favourites += r.store.collectors(DEAL, d.id);
                    cheapest = cheapest == null || d.dealPrice < cheapest.dealPrice ? d : cheapest;
                }
            }
            if (cheapest != null) {
                rows.add(map("Category", String.valueOf(c.id), "CategoryName", c.name,
                        "Image", r.url(cheapest.images.get(0)), "AppSum", String.valueOf(orders),
                        "CollectSum", String.valueOf(favourites), "Title1", money(cheapest.dealPrice),
                        "Title2", cheapest.title));
            }
        }
        return Reply.ok().with("Data", map("Banners", banners, "Categories", categories, "PictureList", rows));
    }

    /** DataBaseIntBean: how many of the caller's messages are unread. */
    static Object getUnreadCount(Request r) {
        return Accounts.me(r) == null ? Reply.fail("请先登录") : Reply.ok().with("Data", Messages.unread(r.store, r.userId()));
    }

    /** MainBusinessResult: the districts of a city, each with its business areas. */
    static Object getBsnAreaByCode(Request r) {
        Store.City c = r.store.city(r.intParam("cityCode", 0));
        if (c == null) {
            return Reply.fail("该城市暂未开通服务");
        }
        List<Object> districts = new ArrayList<>();
        for (Store.District d : c.districts) {
            List<Object> areas = new ArrayList<>();
            for (Store.Area a : d.areas) {
                areas.add(map("BAreaId", a.id, "BAreaName", a.name));
            }
            districts.add(map("DistrictId", d.id, "DistrictName", d.name, "BusinessAreas", areas));
        }
        return Reply.ok().with("Data", districts);
    }

    /**
     * BargainListBean: a page of the deals of a city (cityId, else the one at lat/lng), in a category
     * (0 all), a business area or district (areaId, 0 all), matching a keyword; style 1 keeps the
     * limited-time ones. Sorted by type: 0 distance from lat/lng, 1 applause rate, 2 orders.
     */
    static Object getBargainList(Request r) {
        double lat = number(r.param("lat"));
        double lng = number(r.param("lng"));
        int cityId = r.intParam("cityId", 0);
        if (cityId == 0) {
            Store.City c = nearestCity(r.store, lat, lng);
            cityId = c == null ? 0 : c.id;
        }
        int category = r.intParam("categoryId", 0);
        int area = r.intParam("areaId", 0);
        String keyword = r.param("keyword").trim();
        keyword = keyword.equals("null") ? "" : keyword;
        List<Store.Deal> found = new ArrayList<>();
        for (Store.Deal d : r.store.deals()) {
            Store.Shop s = r.store.shop(d.shop);
            if (s.city == cityId && (category == 0 || d.category == category)
                    && (area == 0 || s.area == area || s.district == area)
                    && (r.intParam("style", 0) != 1 || d.type == 1) && matches(r.store, d, keyword)) {
                found.add(d);
            }
        }
        int sort = r.intParam("type", 0);
        Comparator<Store.Deal> order = sort == 1 ? Comparator.comparingInt(d -> -applauseRate(r.store, d.id, 0))
                : sort == 2 ? Comparator.comparingInt(d -> -d.sold)
                : Comparator.comparingDouble(d -> metres(r.store.shop(d.shop), lat, lng));
        found.sort(order.thenComparingInt(d -> d.id));
        return Reply.ok().with("Count", (found.size() + PAGE - 1) / PAGE).with("AreaName", areaName(r.store, cityId, area))
                .with("Data", page(r, found, lat, lng));
    }

    /** True when the keyword is empty or part of the deal's title, its shop's or its category's name. */
    static boolean matches(Store store, Store.Deal d, String keyword) {
        Store.Category c = store.category(d.category);
        return keyword.isEmpty() || d.title.contains(keyword) || store.shop(d.shop).name.contains(keyword)
                || c != null && c.name.contains(keyword);
    }

    /** The rows (BargainItemBean, SearchBargainDetail) of page pageIndex of the deals; distances from lat/lng. */
    static List<Object> page(Request r, List<Store.Deal> deals, double lat, double lng) {
        List<Object> items = new ArrayList<>();
        for (Store.Deal d : page(deals, r.intParam("pageIndex", 1), PAGE)) {
            Store.Shop s = r.store.shop(d.shop);
            items.add(map("Id", d.id, "ImgPath", r.url(d.images.get(0)), "Title", d.title, "HairSalonId", s.id,
                    "HairSalonName", s.name, "Distance", String.valueOf(Math.round(metres(s, lat, lng))),
                    "Price", d.price, "SaledisValue", d.dealPrice, "Saledis", discount(d), "OrderCount", d.sold,
                    "Amount", d.stock, "SaleType", d.type, "ApplauseRate", applauseRate(r.store, d.id, 0)));
        }
        return items;
    }

    /** Page page (from 1) of a list, size rows a page. */
    static <T> List<T> page(List<T> all, int page, int size) {
        int from = Math.min(all.size(), (Math.max(1, page) - 1) * size);
        return new ArrayList<>(all.subList(from, Math.min(all.size(), from + size)));
    }

    /**
     * BargainDetailBean: a deal with its shop, images, promises, its barbers (as BarberDialog pages
     * them) and its comments: counts of all, the list of the given level (2 all, 1 good, 0, -1).
     */
    static Object getBargainCommodityDetail(Request r) {
        Store.Deal d = r.store.deal(r.intParam("commodityID", 0));
        if (d == null) {
            return Reply.fail("该商品不存在或已下架");
        }
        Store.Shop s = r.store.shop(d.shop);
        Integer me = r.userId();
        List<Object> images = new ArrayList<>();
        for (String i : d.images) {
            images.add(map("ImgPath", r.url(i)));
        }
        List<Object> barbers = new ArrayList<>();
        for (int id : d.barbers) {
            Store.Staff st = r.store.staff(id);
            Store.User u = r.store.user(id);
            if (st != null && st.shop == d.shop && u != null) {
                barbers.add(barber(r, u, st, me));
            }
        }
        Map<String, Object> promises = guarantee(r);
        Store.Category c = r.store.category(d.category);
        return Reply.ok().with("Data", map("Id", String.valueOf(d.id), "HairType", c == null ? "" : c.name,
                "Image", images, "Title", d.title, "Price", money(d.price), "Saledis", discount(d),
                "SaledisValue", money(d.dealPrice), "BrandName", d.brand, "HairSalonId", String.valueOf(s.id),
                "HairSalonName", s.name, "CategoryId", String.valueOf(d.category), "HairSalonPhone", s.phone,
                "HairSalonAddress", s.address, "Longitude", s.lng, "Latitude", s.lat, "Type", d.type,
                "Amount", d.stock, "OrderCount", d.sold + "人已抢购", "Hairdresser", barbers,
                "Comment", comments(r, d.id, 0, r.intParam("level", 2)),
                "IsCollection", r.store.collected(me, DEAL, d.id) ? 1 : 0, "Guarantee", promises,
                "ShareUrl", r.url("/Bargain/Detail.html?id=" + d.id)));
    }

    /**
     * ArriveTimeBean: today, tomorrow and the day after, each with the 31 half-hour slots from 08:00
     * as epoch seconds; type 1 (busy) outside the opening hours of the barber's shop or when the
     * barber has an order then, else 0 (the app greys today's past slots itself).
     */
    static Object getCommodityCategoriesArriveTime(Request r) {
        Store.Staff st = r.store.staff(r.intParam("userID", 0));
        if (st == null) {
            return Reply.fail("请先选择发型师");
        }
        Store.Shop s = r.store.shop(st.shop);
        int open = minutes(s.open);
        int close = minutes(s.close);
        List<Object> days = new ArrayList<>();
        Calendar day = Calendar.getInstance();
        day.set(Calendar.HOUR_OF_DAY, 0);
        day.set(Calendar.MINUTE, 0);
        day.set(Calendar.SECOND, 0);
        day.set(Calendar.MILLISECOND, 0);
        for (int i = 0; i < DAYS.length; i++) {
            List<Object> slots = new ArrayList<>();
            for (int k = 0; k < SLOTS; k++) {
                int minute = FIRST_SLOT + 30 * k;
                Calendar t = (Calendar) day.clone();
                t.add(Calendar.MINUTE, minute);
                long time = t.getTimeInMillis() / 1000;
                slots.add(map("Time", (int) time, "Type", minute >= open && minute < close && !r.store.busy(st.user, time) ? 0 : 1));
            }
            days.add(map("Time", new SimpleDateFormat("yyyy-MM-dd").format(day.getTime()), "List", slots));
            day.add(Calendar.DATE, 1);
        }
        return Reply.ok().with("Data", days);
    }

    /** BaseBeans: an arrival time (epoch seconds) as the app shows it, e.g. "明天 05月02日 10:30". */
    static Object getAppointTime(Request r) {
        long seconds = r.intParam("time", 0);
        if (seconds * 1000 <= System.currentTimeMillis()) {
            return Reply.fail("请选择有效的到店时间");
        }
        Date when = new Date(seconds * 1000);
        Calendar today = Calendar.getInstance();
        Calendar then = Calendar.getInstance();
        then.setTime(when);
        int ahead = 0;
        while (ahead < DAYS.length && (today.get(Calendar.YEAR) != then.get(Calendar.YEAR)
                || today.get(Calendar.DAY_OF_YEAR) != then.get(Calendar.DAY_OF_YEAR))) {
            today.add(Calendar.DATE, 1);
            ahead++;
        }
        String day = ahead < DAYS.length ? DAYS[ahead] + " " : "";
        return Reply.ok().with("Data", day + new SimpleDateFormat("MM月dd日 HH:mm").format(when));
    }

    /** GuaranteeBean: the promises of every deal and shop (Bmcz, Zpbz, Cdzk). */
    static Map<String, Object> guarantee(Request r) {
        Map<String, Object> promises = new LinkedHashMap<>();
        for (Map.Entry<String, Store.Promise> e : r.store.promises().entrySet()) {
            Store.Promise p = e.getValue();
            promises.put(e.getKey(), map("Id", p.id, "IconPath", r.url(p.icon), "Title", p.title,
                    "ContentPath", r.url(p.page)));
        }
        return promises;
    }

    /** BargainBarberBean of a barber of a shop, as seen by the caller (follow and favourite state). */
    static Map<String, Object> barber(Request r, Store.User u, Store.Staff st, Integer me) {
        Store.Shop s = r.store.shop(st.shop);
        List<String> works = new ArrayList<>();
        for (String w : st.works) {
            works.add(r.url(w));
        }
        Map<String, Object> comments = comments(r, 0, u.id, 2);
        boolean followed = r.store.follows(me, u.id);
        return map("AppCount", st.served, "ApplauseRate", applauseRate(r.store, 0, u.id),
                "AllComments", comments.get("AllCommCount"), "HeadPortrait", r.url(u.head), "UserName", u.nickname,
                "UserID", String.valueOf(u.id), "Coins", String.valueOf(u.coin), "Points", String.valueOf(u.points),
                "FansCount", String.valueOf(r.store.fansCount(u.id)),
                "FollowCount", String.valueOf(r.store.followCount(u.id)), "Grade", String.valueOf(u.grade),
                "GradeIconString", Accounts.gradeIcons(u.grade), "HairSalonId", String.valueOf(s.id),
                "ShopName", s.name, "ShopAddress", s.address, "Title", u.title, "Signature", u.signature,
                "WapUrl", r.url("/Barber/Index.html?id=" + u.id), "ShareCount", "0",
                "FollowStatus", followed ? 2 : 1, "ShowImgs", works, "CoverImagePath", r.url(u.cover),
                "ShareUrl", r.url("/Barber/Index.html?id=" + u.id),
                "IsCollection", r.store.collected(me, BARBER, u.id) ? 1 : 0, "IsAttention", followed ? 1 : 0,
                "Coment", comments);
    }

    /**
     * BargainCommentCounts of a deal (or, with deal 0, of a barber): the counts of all its comments
     * and the newest page of those of a level (2 all).
     */
    static Map<String, Object> comments(Request r, int deal, int barber, int level) {
        return comments(r, deal, barber, level, 1);
    }

    /** The same with page page (from 1) of those of the level; "Pages" is how many pages there are. */
    static Map<String, Object> comments(Request r, int deal, int barber, int level, int page) {
        return comments(r, c -> deal != 0 ? c.deal == deal : c.barber == barber, level, page);
    }

    /** The same for the comments that which accepts (e.g. a user's own). */
    static Map<String, Object> comments(Request r, java.util.function.Predicate<Store.Comment> which, int level, int page) {
        int[] counts = new int[3];
        int found = 0;
        List<Object> list = new ArrayList<>();
        for (Store.Comment c : r.store.comments()) {
            if (!which.test(c)) {
                continue;
            }
            counts[1 - Integer.signum(c.level)]++;
            if ((level == 2 || level == c.level) && found++ >= (page - 1) * PAGE && list.size() < PAGE) {
                Store.User u = r.store.user(c.user);
                List<String> images = new ArrayList<>();
                for (String i : c.images == null ? new ArrayList<String>() : c.images) {
                    images.add(r.url(i));
                }
                list.add(map("CommentId", c.id, "CreateTime", c.time, "Level", c.level,
                        "ShareUrl", r.url("/Comment/Detail.html?id=" + c.id), "UserName", u == null ? "" : u.nickname,
                        "HeadPortrait", u == null ? "" : r.url(u.head), "Content", c.content, "Imgs", images));
            }
        }
        return map("AllCommCount", counts[0] + counts[1] + counts[2], "GoodCommCount", counts[0],
                "OrdinaryCommCount", counts[1], "NegativeCommCount", counts[2], "Comments", list,
                "Pages", (found + PAGE - 1) / PAGE);
    }

    /** Good comments in percent of all on a deal (or a barber with deal 0); 0 with none. */
    static int applauseRate(Store store, int deal, int barber) {
        int all = 0;
        int good = 0;
        for (Store.Comment c : store.comments()) {
            if (deal != 0 ? c.deal == deal : c.barber == barber) {
                all++;
                good += c.level > 0 ? 1 : 0;
            }
        }
        return all == 0 ? 0 : good * 100 / all;
    }

    private static int cityOf(Store store, Store.Deal d) {
        Store.Shop s = store.shop(d.shop);
        return s == null ? 0 : s.city;
    }

    static Store.City nearestCity(Store store, double lat, double lng) {
        Store.City best = null;
        for (Store.City c : store.cities()) {
            if (distance(c.lat, c.lng, lat, lng) < CITY_RADIUS
                    && (best == null || distance(c.lat, c.lng, lat, lng) < distance(best.lat, best.lng, lat, lng))) {
                best = c;
            }
        }
        return best;
    }

    static String areaName(Store store, int cityId, int area) {
        Store.City c = store.city(cityId);
        for (Store.District d : c == null ? new ArrayList<Store.District>() : c.districts) {
            if (d.id == area) {
                return d.name;
            }
            for (Store.Area a : d.areas) {
                if (a.id == area) {
                    return a.name;
                }
            }
        }
        return "全部商圈";
    }

    static double metres(Store.Shop s, double lat, double lng) {
        return distance(s.lat, s.lng, lat, lng);
    }

    /** Great-circle distance in metres. */
    static double distance(double lat1, double lng1, double lat2, double lng2) {
        double p = Math.toRadians(lat2 - lat1);
        double q = Math.toRadians(lng2 - lng1);
        double h = Math.sin(p / 2) * Math.sin(p / 2)
                + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.sin(q / 2) * Math.sin(q / 2);
        return 2 * 6_371_000 * Math.asin(Math.min(1, Math.sqrt(h)));
    }

    /** The deal price in 折 (tenths of the original), one decimal: 39 of 88 is 4.4. */
    static double discount(Store.Deal d) {
        return d.price <= 0 ? 10 : Math.round(d.dealPrice * 100 / d.price) / 10.0;
    }

    /** A price without trailing zeros: 39, 39.9. */
    static String money(double yuan) {
        return BigDecimal.valueOf(yuan).stripTrailingZeros().toPlainString();
    }

    static int minutes(String hhmm) {
        String[] p = hhmm.split(":");
        return Integer.parseInt(p[0]) * 60 + Integer.parseInt(p[1]);
    }

    static double number(String s) {
        try {
            return Double.parseDouble(s.trim());
        } catch (NumberFormatException e) {
            return Double.NaN;
        }
    }

    /** A bean as key, value, key, value… in order. */
    static Map<String, Object> map(Object... kv) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) {
            m.put((String) kv[i], kv[i + 1]);
        }
        return m;
    }
}
