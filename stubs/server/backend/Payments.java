// Backend replacement (stand-in for the app's real server): a customer's vouchers that an order can
// use (and booking with a voucher); paying for an accepted order: its price with a voucher,
// the pay type and voucher picked, a payment in the form the pay type's service reads (the order is
// paid when that service reports it: Store.payReported); the red envelope of a paid order.
package backend;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

final class Payments {
    private Payments() {
    }

    static void routes() {
        Backend.on("GetApplicativeVouchers", Payments::getApplicativeVouchers);
        Backend.on("ActualPayment", Payments::actualPayment);
        Backend.on("GetCreateOrder", Payments::getCreateOrder);
        Backend.on("CreatePayOrder", Payments::createPayOrder);
        Backend.on("GetAppontmentVoucherUrl", Payments::getAppontmentVoucherUrl);
    }

    /** What an order of price yuan costs with a voucher (null: none), as the app shows money. */
    static String money(double price, Store.Voucher v) {
        return Deals.money(Math.max(0, price - (v == null ? 0 : v.faceValue)));
    }

    /** The link of a paid or done order's red envelope, which names the redeem code of its voucher. */
    static String envelopeUrl(Request r, Store.Appointment a) {
        return r.url("/Voucher/HongBao.html?code=" + r.store.envelope(a));
    }

    /** A voucher in the shape of PrivilegeNewDetail; Valid 0 usable, 1 used, 2 expired. */
    static Map<String, Object> voucher(Request r, Store.Voucher v) {
        Store.Category c = r.store.category(v.category);
        long left = v.until - System.currentTimeMillis() / 1000;
        return Deals.map("VoucherId", v.id, "Name", v.name, "FaceValue", v.faceValue, "Type", v.type,
                "Indate", v.until == 0 ? "终身有效" : new SimpleDateFormat("yyyy-MM-dd").format(new Date(v.until * 1000)) + "前",
                "RemanentTime", v.until == 0 ? 0 : Math.max(0, (left + 86399) / 86400),
                "VoucherLimitType", c == null ? 0 : 1, "VouchersTypeName", c == null ? "通用" : c.name,
                "Vlimitcount", v.least > 0 ? "满" + v.least + "元可用" : "无门槛",
                "Valid", v.state != 0 ? 1 : r.store.usable(v) ? 0 : 2);
    }

    /**
     * Why the user can't use a voucher on an order of a service category at a price, or null when
     * the user can.
     */
    static String refusal(Request r, Store.Voucher v, int user, int category, double price) {
        if (v == null || v.user != user) {
            return "优惠券不存在";
        } else if (v.state != 0) {
            return "该优惠券已使用";
        } else if (!r.store.usable(v)) {
            return "该优惠券已过期";
        } else if (v.category != 0 && v.category != category) {
            return "该优惠券不适用于此项目";
        }
        return price < v.least ? "满" + v.least + "元才能使用该优惠券" : null;
    }

    /**
     * PrivilegeNewBean: the caller's vouchers that a price-list line (workid) can use; with workid
     * 0 (no line, e.g. a deal) every voucher still usable.
     */
    static Object getApplicativeVouchers(Request r) {
        Integer me = r.userId();
        Store.Work w = r.store.work(r.intParam("workid", 0));
        if (me == null) {
            return Reply.fail("请先登录");
        } else if (w == null && r.intParam("workid", 0) != 0) {
            return Reply.fail("该项目不存在");
        }
        List<Object> list = new ArrayList<>();
        for (Store.Voucher v : r.store.vouchers(me)) {
            if (refusal(r, v, me, w == null ? v.category : w.category, w == null ? Double.MAX_VALUE : w.price) == null) {
                list.add(voucher(r, v));
            }
        }
        return Reply.ok().with("Count", 1).with("Data", list);
    }

    /** The caller's own order of that number or id, or null. */
    private static Store.Appointment mine(Request r, String key) {
        Store.Appointment a = r.store.appointment(r.param(key));
        a = a != null ? a : r.store.appointment(r.intParam(key, 0));
        return a != null && r.userId() != null && a.user == r.userId() ? a : null;
    }

    /** Why the caller's order can't be paid with the voucher of that id (0: none), or null when it can. */
    private static String unpayable(Request r, Store.Appointment a, int voucher) {
        if (a == null) {
            return r.userId() == null ? "请先登录" : "预约不存在";
        } else if (a.status != 4 && a.status != 1) {
            return "该预约不能支付";
        }
        return voucher == 0 ? null : refusal(r, r.store.voucher(voucher), a.user, r.store.category(a), a.price);
    }

    /** ActualPayBean: what the caller's order (appointNum) costs with a voucher (voucherId, 0 none). */
    static Object actualPayment(Request r) {
        Store.Appointment a = mine(r, "appointNum");
        int voucher = r.intParam("voucherId", 0);
        String refused = unpayable(r, a, voucher);
        return refused != null ? Reply.fail(refused) : Reply.ok().with("Data", money(a.price, r.store.voucher(voucher)));
    }

    /**
     * UpdataOrderBean: the caller picks how to pay an order waiting for payment: payType 1 UnionPay,
     * 2 Alipay, 4 WeChat or 5 BaiduPay, and a voucher (0 none); the order as it is now.
     */
    static Object getCreateOrder(Request r) {
        Store.Appointment a = mine(r, "appointNum");
        int type = r.intParam("payType", 0);
        int voucher = r.intParam("voucherId", 0);
        String refused = unpayable(r, a, voucher);
        if (refused == null && type != 1 && type != 2 && type != 4 && type != 5) {
            refused = "请选择支付方式";
        }
        if (refused != null) {
            return Reply.fail(refused);
        }
        a.payType = type;
        a.voucher = voucher;
        return Reply.ok().with("Data", Appointments.row(r, a));
    }

    /**
     * DataBaseStringBean: a new payment of the caller's order (appointId) through the pay type
     * picked; Data is what that service's SDK is handed: Alipay's order string, UnionPay's trade
     * number, WeChat's pay request as JSON, BaiduPay's order string (amount in fen).
     */
    static Object createPayOrder(Request r) {
        Store.Appointment a = mine(r, "appointId");
        String refused = unpayable(r, a, a == null ? 0 : a.voucher);
        if (refused == null && a.payType == 0) {
            refused = "请选择支付方式";
        }
        if (refused != null) {
            return Reply.fail(refused);
        }
        Store.Voucher v = r.store.voucher(a.voucher);
        Store.PayOrder p = r.store.payOrder(a, Math.max(0, a.price - (v == null ? 0 : v.faceValue)));
        String title = r.store.title(a);
        String info = a.payType == 1 ? p.trade
                : a.payType == 4 ? new com.google.gson.Gson().toJson(Deals.map("prepayId", p.trade, "packageValue", "Sign=WXPay",
                        "nonceStr", java.util.UUID.randomUUID().toString().replace("-", ""),
                        "timeStamp", String.valueOf(System.currentTimeMillis() / 1000)))
                : a.payType == 5 ? "order_no=" + p.trade + "&goods_name=" + title + "&total_amount=" + Math.round(p.amount * 100)
                : "out_trade_no=\"" + p.trade + "\"&subject=\"" + title + "\"&total_fee=\"" + Deals.money(p.amount) + "\"";
        return Reply.ok().with("Data", info);
    }

    /** BaseBeans: the red-envelope link of the caller's paid or done order (id). */
    static Object getAppontmentVoucherUrl(Request r) {
        Store.Appointment a = mine(r, "id");
        if (a == null) {
            return Reply.fail(r.userId() == null ? "请先登录" : "预约不存在");
        }
        return a.status == 5 || a.status == 3 ? Reply.ok().with("Data", envelopeUrl(r, a)) : Reply.fail("付款后才能发红包");
    }
}
