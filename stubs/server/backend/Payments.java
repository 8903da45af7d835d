// Backend replacement (stand-in for the app's real server): a customer's vouchers that an order can
// use (job 27, and booking with a voucher).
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
                "Indate", v.until == 0 ? "终身有效" : "有效期至 " + new SimpleDateFormat("yyyy-MM-dd").format(new Date(v.until * 1000)),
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
}
