// Backend replacement (stand-in for the app's real server): a customer's points and their log, the
// points mall (items with point prices and stock, exchanges that spend points) and delivery
// addresses.
package backend;

import java.util.ArrayList;
import java.util.List;

final class PointsMall {
    private PointsMall() {
    }

    static void routes() {
        Backend.on("GetIntegral", PointsMall::integral);
        Backend.on("GetMyIntegralLog", PointsMall::integralLog);
        Backend.on("GetIntegralCommodityList", PointsMall::items);
        Backend.on("GetIntegralCommodityDetail", PointsMall::item);
        Backend.on("GetIsExchangeIntegral", PointsMall::isExchangeIntegral);
        Backend.on("GetExchangeCommodity", PointsMall::exchange);
        Backend.on("GetIntegralExchangeLog", PointsMall::exchangeLog);
        Backend.on("GetMyAddress", PointsMall::addresses);
        Backend.on("GetUpdataNewAddress", PointsMall::saveAddress);
        Backend.on("GetDeleteAddress", PointsMall::deleteAddress);
    }

    /** IntegralBean: the caller's points and the page that tells how points are earned. */
    static Object integral(Request r) {
        Store.User me = Accounts.me(r);
        if (me == null) {
            return Reply.fail("请先登录");
        }
        return Reply.ok().with("Data", Deals.map("Integral", Deals.map("Integral", me.points),
                "Explain", r.url("/Mall/IntegralExplain.html")));
    }

    /** MyIntegralLogBean: page pageIndex of the changes of the caller's points, newest first. */
    static Object integralLog(Request r) {
        Store.User me = Accounts.me(r);
        if (me == null) {
            return Reply.fail("请先登录");
        }
        List<Store.PointLog> all = r.store.pointLog(me.id);
        List<Object> rows = new ArrayList<>();
        for (Store.PointLog p : Deals.page(all, r.intParam("pageIndex", 1), Deals.PAGE)) {
            rows.add(Deals.map("Id", rows.size() + 1, "Title", p.title,
                    "Integral", (p.change > 0 ? "+" : "") + p.change, "CreateTime", p.time));
        }
        return Reply.ok().with("Count", Articles.pages(all.size())).with("Data", rows);
    }

    /** IntegralCommodityList: page pageIndex of the mall's items with their point prices and stock. */
    static Object items(Request r) {
        List<Store.MallItem> all = r.store.mallItems();
        List<Object> rows = new ArrayList<>();
        for (Store.MallItem m : Deals.page(all, r.intParam("pageIndex", 1), Deals.PAGE)) {
            rows.add(Deals.map("Id", String.valueOf(m.id), "Title", m.title, "Image", r.url(m.image),
                    "CmdtyCount", String.valueOf(m.stock), "Integral", String.valueOf(m.points)));
        }
        return Reply.ok().with("Count", Articles.pages(all.size())).with("Data", rows);
    }

    /** CommodityBean: an item; its detail ends with how many are left. */
    static Object item(Request r) {
        Store.MallItem m = r.store.mallItem(r.intParam("id", 0));
        if (m == null) {
            return Reply.fail("商品不存在");
        }
        return Reply.ok().with("Data", Deals.map("Id", String.valueOf(m.id), "Imeage", r.url(m.image),
                "Title", m.title, "Integral", m.points + "积分",
                "Detil", m.detail + "\n" + (m.stock > 0 ? "剩余" + m.stock + "件" : "已兑完")));
    }

    /** IsIntegralBean: Data 1 when the caller has the points for one of the item, else 0. */
    static Object isExchangeIntegral(Request r) {
        Store.User me = Accounts.me(r);
        Store.MallItem m = r.store.mallItem(r.intParam("id", 0));
        if (me == null) {
            return Reply.fail("请先登录");
        } else if (m == null) {
            return Reply.fail("商品不存在");
        }
        synchronized (r.store) {
            return Reply.ok().with("Data", me.points >= m.points ? 1 : 0);
        }
    }

    /** BaseBeans: count of item commodityID for the caller's points, sent to the caller's address name (its id). */
    static Object exchange(Request r) {
        Store.User me = Accounts.me(r);
        Store.MallItem m = r.store.mallItem(r.intParam("commodityID", 0));
        Store.Address to = r.store.address(r.intParam("name", 0));
        int count = r.intParam("count", 0);
        if (me == null) {
            return Reply.fail("请先登录");
        } else if (m == null) {
            return Reply.fail("商品不存在");
        } else if (to == null || to.user != me.id) {
            return Reply.fail("请选择收货地址");
        }
        synchronized (r.store) {
            if (count < 1) {
                return Reply.fail("兑换数量不正确");
            } else if (m.stock < count) {
                return Reply.fail("该商品已兑完");
            } else if (r.store.exchange(me, m, to, count) == null) {
                return Reply.fail("积分不足");
            }
        }
        return Reply.ok().with("Message", "兑换成功");
    }

    /** IntegralExchangeLogBean: page pageIndex of the caller's exchanges, newest first. */
    static Object exchangeLog(Request r) {
        Store.User me = Accounts.me(r);
        if (me == null) {
            return Reply.fail("请先登录");
        }
        List<Store.Exchange> all = r.store.exchanges(me.id);
        List<Object> rows = new ArrayList<>();
        for (Store.Exchange e : Deals.page(all, r.intParam("pageIndex", 1), Deals.PAGE)) {
            Store.MallItem m = r.store.mallItem(e.item);
            rows.add(Deals.map("Id", e.id, "CmdtyID", e.item, "Integral", e.points, "Title", m.title,
                    "Image", r.url(m.image), "Content", e.count + "件，" + e.time + "\n寄往：" + e.to));
        }
        return Reply.ok().with("Count", Articles.pages(all.size())).with("Data", rows);
    }

    /** GetAddressBean: the caller's addresses. */
    static Object addresses(Request r) {
        Store.User me = Accounts.me(r);
        if (me == null) {
            return Reply.fail("请先登录");
        }
        List<Object> rows = new ArrayList<>();
        for (Store.Address a : r.store.addresses(me.id)) {
            rows.add(Deals.map("Id", String.valueOf(a.id), "Name", a.name, "Phone", a.phone, "Adress", a.address));
        }
        return Reply.ok().with("Data", rows);
    }

    /** BaseBeans: adds an address, or (id of one of the caller's) changes it; Data is its id. */
    static Object saveAddress(Request r) {
        Store.User me = Accounts.me(r);
        if (me == null) {
            return Reply.fail("请先登录");
        }
        Store.Address a = new Store.Address();
        a.user = me.id;
        a.name = r.param("name").trim();
        a.phone = r.param("phone").trim();
        a.address = r.param("address").trim();
        String id = r.param("id").trim();
        if (!id.isEmpty() && !id.equals("null")) {
            Store.Address old = r.store.address(Request.toInt(id, 0));
            if (old == null || old.user != me.id) {
                return Reply.fail("地址不存在");
            }
            a.id = old.id;
        }
        if (a.name.isEmpty()) {
            return Reply.fail("请输入收货人姓名");
        } else if (a.address.isEmpty()) {
            return Reply.fail("请输入收货地址");
        } else if (!a.phone.matches("1\\d{10}|0\\d{2,3}-?\\d{7,8}")) {
            return Reply.fail("电话号码格式不正确");
        }
        return Reply.ok().with("Message", "保存成功").with("Data", String.valueOf(r.store.saveAddress(a).id));
    }

    /** DeleteAddressBean: removes one of the caller's addresses. */
    static Object deleteAddress(Request r) {
        Store.User me = Accounts.me(r);
        Store.Address a = r.store.address(r.intParam("addressID", 0));
        if (me == null) {
            return Reply.fail("请先登录");
        } else if (a == null || a.user != me.id) {
            return Reply.fail("地址不存在");
        }
        r.store.deleteAddress(a.id);
        return Reply.ok().with("Message", "删除成功");
    }
}
