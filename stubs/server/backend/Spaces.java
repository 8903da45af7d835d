// Backend replacement (stand-in for the app's real server): a barber's space as a customer sees it,
// his price list, and booking a line of it (category, hair length, brand) at an arrival time he is
// free, with a pay type and a voucher.
package backend;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.time.Instant;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

final class Spaces {
    /** The pay types a booking may name: 0 at the shop, 1 UnionPay, 2 Alipay, 4 WeChat, 5 BaiduPay. */
    static final List<Integer> PAY_TYPES = Arrays.asList(0, 1, 2, 4, 5);

    private Spaces() {
    }

    static void routes() {
        Backend.on("UserSpaceForClient", Spaces::userSpaceForClient);
        Backend.on("GetPriceList", Spaces::getPriceList);
        Backend.on("GetUserCategories", Spaces::getUserCategories);
        Backend.on("GetUserType", Spaces::getUserType);
        Backend.on("GetUserBrands", Spaces::getUserBrands);
        Backend.on("GetUserArriveTime", Spaces::getUserArriveTime);
        Backend.on("CreateAppoint", Spaces::createAppoint);
    }

    /** A line of a price list in the shape of WorkBean; the first of its category names it (CategoryFirst). */
    static Map<String, Object> line(Request r, Store.Work w, boolean first) {
        Store.Category c = r.store.category(w.category);
        Store.Brand b = r.store.brand(w.brand);
        String price = PriceList.price(w.price);
        return Deals.map("WorksId", w.id, "CategoryId", w.category, "CategoryIdSoon", w.category,
                "CategoryName", c.name, "CategoryFirst", first ? c.name : "", "Type", PriceList.TYPES[w.type],
                "TypeStyle", w.type, "BrandName", b.name, "WorksImgPath", r.url(b.logo), "Price", price,
                "OriginalPrice", price, "Deduction", "0", "Preferential", "", "IconList", new ArrayList<>());
    }

    /** A barber's lines grouped by category (categories in id order, lines in the order added). */
    private static List<Store.Work> lines(Request r, int barber) {
        List<Store.Work> list = r.store.works(barber);
        list.sort((a, b) -> a.category - b.category);
        return list;
    }

    /** UserSpaceForClientResult: a barber's space (userId) as the caller sees it, with his price list. */
    static Object userSpaceForClient(Request r) {
        Store.User u = r.store.user(r.intParam("userId", 0));
        Store.Staff st = u == null ? null : r.store.staff(u.id);
        if (st == null) {
            return Reply.fail("该发型师不存在");
        }
        Store.Shop s = r.store.shop(st.shop);
        List<Object> prices = new ArrayList<>();
        int category = -1;
        for (Store.Work w : lines(r, u.id)) {
            prices.add(line(r, w, w.category != category));
            category = w.category;
        }
        List<String> images = new ArrayList<>();
        for (String w : st.works) {
            images.add(r.url(w));
        }
        Integer me = r.userId();
        int follow = !r.store.follows(me, u.id) ? 1 : me != null && r.store.follows(u.id, me) ? 3 : 2;
        int shares = 0;
        for (Store.Share sh : r.store.shares()) {
            shares += sh.user == u.id && (sh.allowShow || Integer.valueOf(u.id).equals(me)) ? 1 : 0;
        }
        return Reply.ok().with("Data", Deals.map("UserId", u.id, "UserName", u.nickname, "HeadPortrait", r.url(u.head),
                "Title", u.title, "Signature", u.signature, "HairSalonId", s.id, "HairSalonName", s.name,
                "Address", s.address, "FansCount", r.store.fansCount(u.id), "FollowCount", r.store.followCount(u.id),
                "ApplauseRate", Deals.applauseRate(r.store, 0, u.id), "OrderCount", st.served, "ShareCount", shares,
                "AllComments", Deals.comments(r, 0, u.id, 2).get("AllCommCount"), "FocusStatus", follow,
                "ShareUrl", r.url("/Barber/Index.html?id=" + u.id), "Acceptant", r.store.acceptant(u.id, 0),
                "ShowImgs", images, "PriceList", prices));
    }

    /** WorkListResult: page pageIndex (20 a page) of a barber's price list (Userid). */
    static Object getPriceList(Request r) {
        List<Store.Work> all = lines(r, r.intParam("Userid", 0));
        int page = Math.max(1, r.intParam("pageIndex", 1));
        List<Object> rows = new ArrayList<>();
        for (int i = (page - 1) * 20; i < Math.min(all.size(), page * 20); i++) {
            rows.add(line(r, all.get(i), false));
        }
        return Reply.ok().with("Data", rows);
    }

    /** IdNameChildResult: the categories of a barber's price list (userid). */
    static Object getUserCategories(Request r) {
        Map<Integer, Object> found = new TreeMap<>();
        for (Store.Work w : r.store.works(r.intParam("userid", 0))) {
            found.put(w.category, Deals.map("Id", w.category, "Name", r.store.category(w.category).name,
                    "Children", new ArrayList<>()));
        }
        return found.isEmpty() ? Reply.fail("该发型师暂无价目") : Reply.ok().with("Data", new ArrayList<>(found.values()));
    }

    /** IdNameChildResult: the hair lengths a barber's lines of a category have (Id the type). */
    static Object getUserType(Request r) {
        Map<Integer, Object> found = new TreeMap<>();
        for (Store.Work w : r.store.works(r.intParam("userid", 0))) {
            if (w.category == r.intParam("categoryId", 0)) {
                found.put(w.type, Deals.map("Id", w.type, "Name", PriceList.TYPES[w.type], "Children", new ArrayList<>()));
            }
        }
        return Reply.ok().with("Data", new ArrayList<>(found.values()));
    }

    /** setAppointBeanResult: a barber's lines of a category and hair length, one per brand. */
    static Object getUserBrands(Request r) {
        List<Object> list = new ArrayList<>();
        for (Store.Work w : r.store.works(r.intParam("userid", 0))) {
            if (w.category == r.intParam("categoryId", 0) && w.type == r.intParam("type", -1)) {
                list.add(Deals.map("WorksId", w.id, "BrandName", r.store.brand(w.brand).name,
                        "Price", PriceList.price(w.price), "Deduction", "0"));
            }
        }
        return Reply.ok().with("Data", list);
    }

    /**
     * True when a barber may be booked at time (epoch seconds): a half-hour slot to come, while his
     * shop is open, he takes orders, has no order then and, if he saved free slots that day, is one.
     */
    static boolean free(Store store, int barber, long time) {
        LocalDateTime t = LocalDateTime.ofInstant(Instant.ofEpochSecond(time), ZoneId.systemDefault());
        Store.Shop s = store.shop(store.staff(barber).shop);
        int minute = t.getHour() * 60 + t.getMinute();
        java.util.Set<String> saved = store.freeTime(barber, 0, t.toLocalDate());
        return time * 1000 > System.currentTimeMillis() && time % 1800 == 0 && store.acceptant(barber, 0)
                && minute >= Deals.minutes(s.open) && minute < Deals.minutes(s.close) && !store.busy(barber, time)
                && (saved.isEmpty() || saved.contains(String.format("%02d:%02d", t.getHour(), t.getMinute())));
    }

    /**
     * AllTimeResult: the hours of today, tomorrow and the day after in which a barber (userId) is
     * free at :00 or :30, and those two minutes.
     */
    static Object getUserArriveTime(Request r) {
        int barber = r.intParam("userId", 0);
        if (r.store.staff(barber) == null) {
            return Reply.fail("该发型师不存在");
        }
        Map<String, Object> data = new TreeMap<>();
        String[] keys = {"TodayHours", "TomorrowHours", "TDATHours"};
        for (int i = 0; i < keys.length; i++) {
            long day = LocalDate.now().plusDays(i).atStartOfDay(ZoneId.systemDefault()).toEpochSecond();
            List<String> hours = new ArrayList<>();
            for (int h = 0; h < 24; h++) {
                if (free(r.store, barber, day + h * 3600) || free(r.store, barber, day + h * 3600 + 1800)) {
                    hours.add(String.valueOf(h));
                }
            }
            data.put(keys[i], hours);
        }
        data.put("CommonMinutes", Arrays.asList("00", "30"));
        return Reply.ok().with("Data", data);
    }

    /**
     * CreateAppointInfoResult: the caller books a line of a price list (worksId) at arrivalTime
     * ("yyyy-MM-dd H:mm"), paying by payType, with a voucher (voucherId, 0 none) that suits the line.
     */
    static Object createAppoint(Request r) {
        Store.User me = Accounts.me(r);
        Store.Work w = r.store.work(r.intParam("worksId", 0));
        int payType = r.intParam("payType", -1);
        int voucher = r.intParam("voucherId", 0);
        long time;
        try {
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd H:mm");
            format.setLenient(false);
            time = format.parse(r.param("arrivalTime").trim()).getTime() / 1000;
        } catch (ParseException e) {
            time = 0;
        }
        if (me == null) {
            return Reply.fail("请先登录");
        } else if (w == null) {
            return Reply.fail("该项目不存在");
        } else if (!PAY_TYPES.contains(payType)) {
            return Reply.fail("请选择支付方式");
        } else if (!r.store.acceptant(w.barber, 0)) {
            return Reply.fail("该发型师暂不接单");
        } else if (time > 0 && r.store.busy(w.barber, time)) {
            return Reply.fail("该时间已被预约，请另选时间");
        } else if (!free(r.store, w.barber, time)) {
            return Reply.fail("请选择有效的到店时间");
        }
        String refused = voucher == 0 ? null : Payments.refusal(r, r.store.voucher(voucher), me.id, w.category, w.price);
        if (refused != null) {
            return Reply.fail(refused);
        }
        Store.Appointment a = r.store.book(me.id, w, time, payType, voucher, r.param("leaveWord").trim());
        if (a == null) {
            return Reply.fail("该时间已被预约，请另选时间");
        }
        r.store.remindChange(a, me.id);
        return Reply.ok().with("Message", "预约成功").with("Data", Appointments.row(r, a));
    }
}
