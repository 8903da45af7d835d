// Backend replacement (stand-in for the app's real server): a customer books a deal (an order with
// a barber and an arrival time) and cancels it; both sides' order lists and details; the barber
// accepts (0 -> 4) and completes a paid order with the customer's code (5 -> 3); the customer asks
// for a refund of a paid order and comments once on a done one; the comments of a deal, a barber or
// the caller; a shop with its deals and barbers; favourites.
package backend;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Map;

final class Appointments {
    /** The statuses of an open order: waiting for the barber, accepted (to pay) or paid. */
    static final List<Integer> OPEN = Arrays.asList(0, 1, 4, 5);

    private Appointments() {
    }

    static void routes() {
        Backend.on("CommonCreate", Appointments::commonCreate);
        Backend.on("Cancel", Appointments::cancel);
        Backend.on("GetMyAppointments", Appointments::getMyAppointments);
        Backend.on("GetMyAppointItem", Appointments::getMyAppointItem);
        Backend.on("CancelAppoint", Appointments::cancelAppoint);
        Backend.on("RefundAppoint", Appointments::refundAppoint);
        Backend.on("AcceptAppointment", r -> barberMove(r, 0, 4, "接单成功", "该预约已不能接单"));
        Backend.on("CompleteAppoint", Appointments::completeAppoint);
        Backend.on("AddComment", Appointments::addComment);
        Backend.on("GetMyComments", r -> {
            Integer me = r.userId();
            if (me == null) {
                return Reply.fail("请先登录");
            }
            Map<String, Object> data = Deals.comments(r, c -> c.user == me, r.intParam("level", 2),
                    Math.max(1, r.intParam("pageIndex", 1)));
            return Reply.ok().with("Count", data.remove("Pages")).with("Data", data);
        });
        Backend.on("GetCommodityAllComments", r -> comments(r, r.intParam("commodityID", 0), 0, r.intParam("leve", 2)));
        Backend.on("GetComments", Appointments::getComments);
        Backend.on("GetBargainShopDetail", Appointments::getBargainShopDetail);
        Backend.on("GetBargainShopDetailProjcet", Appointments::getBargainShopDetailProjcet);
        Backend.on("GetBargainShopDetailBarber", Appointments::getBargainShopDetailBarber);
        Backend.on("GetHairCategory", Appointments::getHairCategory);
        Backend.on("GetAddCollection", r -> collection(r, true));
        Backend.on("GetCancelCollection", r -> collection(r, false));
    }

    /**
     * OrderInfoBean: the caller's order of deal commodityid with barber hairdresserId at arrivalTime
     * (epoch seconds), which must be a half-hour slot to come while the shop is open and the barber
     * free; a limited deal must have stock left.
     */
    static Object commonCreate(Request r) {
        Store.User me = Accounts.me(r);
        if (me == null) {
            return Reply.fail("请先登录");
        }
        Store.Deal d = r.store.deal(r.intParam("commodityid", 0));
        if (d == null) {
            return Reply.fail("该商品不存在或已下架");
        }
        int barber = r.intParam("hairdresserId", 0);
        if (!d.barbers.contains(barber)) {
            return Reply.fail("请选择该项目的发型师");
        }
        long time = r.intParam("arrivalTime", 0);
        Store.Shop s = r.store.shop(d.shop);
        Calendar when = Calendar.getInstance();
        when.setTimeInMillis(time * 1000);
        int minute = when.get(Calendar.HOUR_OF_DAY) * 60 + when.get(Calendar.MINUTE);
        if (time * 1000 <= System.currentTimeMillis() || time % 1800 != 0
                || minute < Deals.minutes(s.open) || minute >= Deals.minutes(s.close)) {
            return Reply.fail("请选择有效的到店时间");
        }
        if (r.store.busy(barber, time)) {
            return Reply.fail("该时间已被预约，请另选时间");
        }
        Store.Appointment a = r.store.book(me.id, d, barber, time);
        if (a == null) {
            return Reply.fail("手速过慢，商品已被抢完了");
        }
        r.store.remindChange(a, me.id);
        return Reply.ok().with("Message", "预约成功").with("Data", row(r, a));
    }

    /** ResultBean: cancels the caller's own order while it waits for the barber or for payment. */
    static Object cancel(Request r) {
        Integer me = r.userId();
        Store.Appointment a = r.store.appointment(r.intParam("id", 0));
        if (me == null) {
            return Reply.fail("请先登录");
        } else if (a == null || a.user != me) {
            return Reply.fail("预约不存在");
        }
        return changed(r, a, r.store.cancel(a)) ? Reply.ok().with("Message", "取消预约成功") : Reply.fail("该预约已不能取消");
    }

    /** Tells the other side of the order about a change the caller made (done true); returns done. */
    private static boolean changed(Request r, Store.Appointment a, boolean done) {
        if (done) {
            r.store.remindChange(a, r.userId());
        }
        return done;
    }

    /** An order in the shape of CreateAppointInfoBean. */
    static Map<String, Object> row(Request r, Store.Appointment a) {
        Store.Deal d = r.store.deal(a.deal);
        Store.Shop s = r.store.shop(a.shop);
        Store.Category c = r.store.category(r.store.category(a));
        Store.Brand b = a.line == null ? null : r.store.brand(a.line.brand);
        Store.User barber = r.store.user(a.barber);
        Store.User customer = r.store.user(a.user);
        Store.Voucher v = r.store.voucher(a.voucher);
        String price = Deals.money(a.price);
        return Deals.map("AppointId", a.id, "AppointNum", a.number, "UserId", barber.id, "UserName", barber.nickname,
                "CustomerId", customer.id, "CustomerName", customer.nickname,
                "CustomerGender", customer.gender == 2 ? "女士" : "先生", "Title", r.store.title(a),
                "CategoryName", c == null ? "" : c.name,
                "HairType", a.line != null ? PriceList.TYPES[a.line.type] : c == null ? "" : c.name,
                "BrandName", d != null ? d.brand : b == null ? "" : b.name,
                "HairSalonName", s.name, "Address", s.address, "OriginalPrice", Deals.money(d != null ? d.price : a.price),
                "Deduction", v == null ? "0" : String.valueOf(v.faceValue), "ActualPayment", Payments.money(a.price, v),
                "AppointmentPrice", price,
                "ArrivalTime", new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date(a.time * 1000)),
                "OrderTime", a.created, "CreateTime", a.created, "Status", a.status, "RefundStatus", a.refund,
                "Commented", a.commented, "AppointSign", a.status == 5 || a.status == 3 ? a.sign : "",
                "PayType", a.payType, "PhoneNo", r.userId() != null && r.userId() == a.user ? barber.mobile : customer.mobile,
                "MyPhoneNo", r.userId() != null && r.userId() == a.user ? customer.mobile : barber.mobile,
                "UserImagePath", r.url(barber.head), "CustomerImagePath", r.url(customer.head), "WorkId", 0,
                "VoucherId", a.voucher, "FaceValue", v == null ? "无" : String.valueOf(v.faceValue),
                "LeaveWord", a.leaveWord == null ? "" : a.leaveWord,
                "ShareUrl", "", "VoucherUrl", a.status == 5 || a.status == 3 ? Payments.envelopeUrl(r, a) : "");
    }

    /**
     * MyAppointListResult: page pageIndex (10 a page, Count = pages) of the caller's orders, as the
     * customer or, for a barber, the barber: status 1 open (0, 1, 4, 5), 2 done (2, 3), 3 cancelled.
     */
    static Object getMyAppointments(Request r) {
        Store.User me = Accounts.me(r);
        if (me == null) {
            return Reply.fail("请先登录");
        }
        int status = r.intParam("status", 1);
        List<Integer> states = status == 2 ? Arrays.asList(2, 3) : status == 3 ? Arrays.asList(-2) : OPEN;
        List<Store.Appointment> all = r.store.appointments(me.id, me.userType != 4, states);
        int page = Math.max(1, r.intParam("pageIndex", 1));
        List<Object> rows = new ArrayList<>();
        for (int i = (page - 1) * 10; i < Math.min(all.size(), page * 10); i++) {
            rows.add(row(r, all.get(i)));
        }
        return Reply.ok().with("Count", (all.size() + 9) / 10).with("Data", rows);
    }

    /** The order of that number if the caller is its customer or its barber, else null. */
    private static Store.Appointment mine(Request r, Store.Appointment a) {
        Integer me = r.userId();
        return me != null && a != null && (a.user == me || a.barber == me) ? a : null;
    }

    /** MyAppointItemResult: one of the caller's orders by its number (or its id, as messages and payment name it). */
    static Object getMyAppointItem(Request r) {
        Store.Appointment a = r.store.appointment(r.param("number"));
        a = mine(r, a != null ? a : r.store.appointment(r.intParam("number", 0)));
        return a == null ? Reply.fail("预约不存在") : Reply.ok().with("Data", row(r, a));
    }

    /** DataBaseBean: its customer or its barber cancels an order that waits for the barber or for payment. */
    static Object cancelAppoint(Request r) {
        Store.Appointment a = mine(r, r.store.appointment(r.intParam("appointId", 0)));
        if (a == null) {
            return Reply.fail("预约不存在");
        }
        return changed(r, a, r.store.cancel(a)) ? Reply.ok().with("Message", "取消预约成功") : Reply.fail("该预约已不能取消");
    }

    /** DataBaseBean: the customer asks once for a refund of a paid order. */
    static Object refundAppoint(Request r) {
        Store.Appointment a = mine(r, r.store.appointment(r.intParam("appointId", 0)));
        if (a == null || a.user != r.userId()) {
            return Reply.fail("预约不存在");
        }
        return changed(r, a, r.store.refund(a)) ? Reply.ok().with("Message", "退款申请已提交") : Reply.fail("该预约不能申请退款");
    }

    /** DataBaseBean: the order's barber moves it from one status to the next. */
    static Object barberMove(Request r, int from, int to, String done, String refused) {
        Store.Appointment a = mine(r, r.store.appointment(r.intParam("appointId", 0)));
        if (a == null || a.barber != r.userId()) {
            return Reply.fail("预约不存在");
        }
        return changed(r, a, r.store.move(a, from, to)) ? Reply.ok().with("Message", done) : Reply.fail(refused);
    }

    /** DataBaseBean: the barber completes a paid order with the customer's sign code. */
    static Object completeAppoint(Request r) {
        Store.Appointment a = mine(r, r.store.appointment(r.intParam("appointId", 0)));
        if (a != null && a.barber == r.userId() && a.status == 5 && a.refund == 0 && !a.sign.equals(r.param("sign").trim())) {
            return Reply.fail("验证码不正确");
        }
        return barberMove(r, 5, 3, "验证成功", a != null && a.refund != 0 ? "顾客已申请退款" : "该预约尚未付款");
    }

    /**
     * UploadResult: the customer comments once on a done order (multipart AddComment.api): level 1
     * good, 0 ordinary, -1 negative, a text, and the uploaded images (all parts named image1).
     */
    static Object addComment(Request r) {
        Store.Appointment a = mine(r, r.store.appointment(r.intParam("appointId", 0)));
        int level = r.intParam("level", 2);
        String content = r.param("content").trim();
        List<String> images = new ArrayList<>();
        for (String f : r.param("image1").split(",")) {
            if (!f.isEmpty()) {
                images.add("/img/" + f);
            }
        }
        if (a == null || a.user != r.userId()) {
            return Reply.fail("预约不存在");
        } else if (level < -1 || level > 1 || content.isEmpty()) {
            return Reply.fail("请选择评价并填写内容");
        } else if (a.commented) {
            return Reply.fail("该预约已评价过了");
        }
        return changed(r, a, r.store.comment(a, level, content, images)) ? Reply.ok().with("Message", "评价成功")
                : Reply.fail("预约完成后才能评价");
    }

    /** CommentsResult of a barber (Userid; 0 for the logged-in barber's own, as 我的评价 asks). */
    static Object getComments(Request r) {
        Integer barber = r.intParam("Userid", 0) != 0 ? Integer.valueOf(r.intParam("Userid", 0)) : r.userId();
        return barber == null ? Reply.fail("请先登录") : comments(r, 0, barber, r.intParam("level", 2));
    }

    /** CommentsResult: counts of a deal's (or, with deal 0, a barber's) comments, page pageIndex of a level (2 all). */
    static Object comments(Request r, int deal, int barber, int level) {
        Map<String, Object> data = Deals.comments(r, deal, barber, level, Math.max(1, r.intParam("pageIndex", 1)));
        return Reply.ok().with("Count", data.remove("Pages")).with("Data", data);
    }

    /** BargainShopBean: a shop, its orders, applause rate over its deals' comments, tiles and promises. */
    static Object getBargainShopDetail(Request r) {
        Store.Shop s = r.store.shop(r.intParam("shopID", 0));
        if (s == null) {
            return Reply.fail("该店铺不存在");
        }
        int orders = 0;
        int all = 0;
        int good = 0;
        for (Store.Deal d : r.store.deals()) {
            orders += d.shop == s.id ? d.sold : 0;
        }
        for (Store.Comment c : r.store.comments()) {
            Store.Deal d = r.store.deal(c.deal);
            if (d != null && d.shop == s.id) {
                all++;
                good += c.level > 0 ? 1 : 0;
            }
        }
        String img = "/img/shop_" + s.id;
        return Reply.ok().with("Data", Deals.map("Id", s.id, "Name", s.name, "Adress", s.address, "Longitude", s.lng,
                "Latitude", s.lat, "Phone", s.phone, "Image", r.url(img + ".png"), "AppCount", orders,
                "ApplauseRate", String.valueOf(all == 0 ? 0 : good * 100 / all), "IsActivity", Shops.isActivity(r.store, s.id),
                "Guarantee", Deals.guarantee(r), "ShareUrl", r.url("/HairSalon/Detail.html?id=" + s.id),
                "SolonBarberImage", r.url(img + "_barbers.png"), "HuodongImage", r.url(img + "_activities.png"),
                "ProjectberImage", r.url(img + "_projects.png"), "WorksImage", r.url(img + "_works.png"),
                "IsCollection", r.store.collected(r.userId(), 3, s.id) ? 1 : 0));
    }

    /** ShopProjcetBean: page pageIndex of a shop's deals of type style (1 特价, 0 常规; category order), distances from lat/lng. */
    static Object getBargainShopDetailProjcet(Request r) {
        int shop = r.intParam("shopID", 0);
        int style = r.intParam("style", 0);
        List<Store.Deal> deals = new ArrayList<>();
        for (Store.Deal d : r.store.deals()) {
            if (d.shop == shop && d.type == style) {
                deals.add(d);
            }
        }
        return Reply.ok().with("Data", projects(r, deals));
    }

    /** The rows of ShopProjcetBean: page pageIndex of the deals in category order, distances from lat/lng. */
    static List<Object> projects(Request r, List<Store.Deal> deals) {
        deals.sort((a, b) -> a.category != b.category ? a.category - b.category : a.id - b.id);
        List<Object> rows = new ArrayList<>();
        for (Object o : Deals.page(r, deals, Deals.number(r.param("lat")), Deals.number(r.param("lng")))) {
            @SuppressWarnings("unchecked")
            Map<String, Object> row = (Map<String, Object>) o;
            Store.Category c = r.store.category(r.store.deal((Integer) row.get("Id")).category);
            row.put("CategoryId", c.id);
            row.put("CategoryFirst", c.name);
            row.put("PCategoryName", c.name);
            rows.add(row);
        }
        return rows;
    }

    /** ShopBarberBean: the barbers of a shop, as the caller sees them. */
    static Object getBargainShopDetailBarber(Request r) {
        int shop = r.intParam("shopID", 0);
        List<Object> barbers = new ArrayList<>();
        for (Store.User u : r.store.users()) {
            Store.Staff st = r.store.staff(u.id);
            if (st != null && st.shop == shop && r.intParam("pageIndex", 1) <= 1) {
                barbers.add(Deals.barber(r, u, st, r.userId()));
            }
        }
        return Reply.ok().with("Data", barbers);
    }

    /** IdNameChildResult: the service categories. */
    static Object getHairCategory(Request r) {
        List<Object> list = new ArrayList<>();
        for (Store.Category c : r.store.categories()) {
            list.add(Deals.map("Id", c.id, "Name", c.name, "Children", new ArrayList<>()));
        }
        return Reply.ok().with("Data", list);
    }

    /** BaseBeans: adds (or removes) a barber (type 0), deal (2) or shop (3) to the caller's favourites. */
    static Object collection(Request r, boolean add) {
        Integer me = r.userId();
        int type = r.intParam("type", -1);
        int id = r.intParam("id", 0);
        boolean exists = type == Deals.BARBER ? r.store.staff(id) != null : type == Articles.ARTICLE ? r.store.article(id) != null
                : type == Deals.DEAL ? r.store.deal(id) != null : type == 3 && r.store.shop(id) != null;
        if (me == null) {
            return Reply.fail("请先登录");
        } else if (!exists) {
            return Reply.fail("收藏的内容不存在");
        } else if (add) {
            return r.store.collect(me, type, id) ? Reply.ok().with("Message", "收藏成功") : Reply.fail("已经收藏过了");
        }
        return r.store.uncollect(me, type, id) ? Reply.ok().with("Message", "取消收藏成功") : Reply.fail("尚未收藏");
    }
}
