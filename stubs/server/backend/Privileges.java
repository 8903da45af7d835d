// Backend replacement (stand-in for the app's real server): a customer's vouchers by state and
// redeeming a voucher's code, on the vouchers of the store (see Payments).
package backend;

import java.util.ArrayList;
import java.util.List;

final class Privileges {
    /** The tabs of the app's voucher screen: usable, expired, used. */
    static final int USABLE = 0;
    static final int EXPIRED = 1;
    static final int USED = 2;

    private Privileges() {
    }

    static void routes() {
        Backend.on("GetPrivilegeNew", Privileges::list);
        Backend.on("ExchangeVoucher", Privileges::redeem);
    }

    /** Which tab a voucher shows in. */
    static int state(Request r, Store.Voucher v) {
        return v.state != 0 ? USED : r.store.usable(v) ? USABLE : EXPIRED;
    }

    /** PrivilegeNewBean: page index (from 1) of the caller's vouchers in state status; Count is the number of pages. */
    static Object list(Request r) {
        Integer me = r.userId();
        if (me == null) {
            return Reply.fail("请先登录");
        }
        List<Store.Voucher> all = new ArrayList<>();
        for (Store.Voucher v : r.store.vouchers(me)) {
            if (state(r, v) == r.intParam("status", USABLE)) {
                all.add(v);
            }
        }
        List<Object> rows = new ArrayList<>();
        for (Store.Voucher v : Deals.page(all, r.intParam("index", 1), Deals.PAGE)) {
            rows.add(Payments.voucher(r, v));
        }
        return Reply.ok().with("Count", Articles.pages(all.size())).with("Data", rows);
    }

    /** DataBaseBean: the voucher whose redeem code is vocher becomes the caller's, once, while it is valid. */
    static Object redeem(Request r) {
        Integer me = r.userId();
        if (me == null) {
            return Reply.fail("请先登录");
        }
        synchronized (r.store) {
            Store.Voucher v = r.store.voucherByCode(r.param("vocher").trim());
            if (v == null) {
                return Reply.fail("兑换码无效");
            } else if (v.user != 0) {
                return Reply.fail("该兑换码已被使用");
            } else if (!r.store.usable(v)) {
                return Reply.fail("该兑换码已过期");
            }
            v.user = me;
        }
        return Reply.ok().with("Message", "兑换成功");
    }
}
