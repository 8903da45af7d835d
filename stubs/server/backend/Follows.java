// Backend replacement (stand-in for the app's real server): follows between users (any user may
// follow any other but himself), a barber's page as the caller sees it, and the caller's
// favourites and follows.
package backend;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

final class Follows {
    private Follows() {
    }

    static void routes() {
        Backend.on("AddFollow", r -> follow(r, true));
        Backend.on("CancleFollow", r -> follow(r, false));
        Backend.on("GetBarberDetail", Follows::getBarberDetail);
        Backend.on("GetMyCollectionList", Follows::getMyCollectionList);
        Backend.on("GetUserAttentionList", Follows::getUserAttentionList);
    }

    /**
     * AddFollowBean: the caller follows (or stops following) user followedUserID. FollowStatus as
     * the follow buttons read it: 1 not followed, 2 followed, 3 both follow each other.
     */
    static Object follow(Request r, boolean add) {
        Integer me = r.userId();
        int to = r.intParam("followedUserID", 0);
        if (me == null) {
            return Reply.fail("请先登录");
        } else if (r.store.user(to) == null) {
            return Reply.fail("该用户不存在");
        } else if (to == me) {
            return Reply.fail("不能关注自己");
        } else if (add) {
            return r.store.follow(me, to) ? Reply.ok().with("Message", "关注成功")
                    .with("FollowStatus", r.store.follows(to, me) ? 3 : 2) : Reply.fail("已经关注过了");
        }
        return r.store.unfollow(me, to) ? Reply.ok().with("Message", "取消关注成功").with("FollowStatus", 1)
                : Reply.fail("尚未关注");
    }

    /** ShopBarberBean: one barber (userID) as the caller sees him, with his comments of level leve (2 all). */
    static Object getBarberDetail(Request r) {
        Store.User u = r.store.user(r.intParam("userID", 0));
        Store.Staff st = u == null ? null : r.store.staff(u.id);
        if (st == null) {
            return Reply.fail("该发型师不存在");
        }
        Map<String, Object> barber = Deals.barber(r, u, st, r.userId());
        barber.put("Coment", Deals.comments(r, 0, u.id, r.intParam("leve", 2)));
        return Reply.ok().with("Data", Collections.singletonList(barber));
    }

    /**
     * CollectionBean: page pageIndex of the caller's favourites, the latest first; each row with
     * its type's title, picture and lines (a deal's Object: its price, the original price struck
     * through, the discount). Favourites whose item is gone are left out.
     */
    static Object getMyCollectionList(Request r) {
        Integer me = r.userId();
        if (me == null) {
            return Reply.fail("请先登录");
        }
        List<Object> rows = new ArrayList<>();
        for (Store.Favourite f : r.store.collections(me)) {
            Map<String, Object> row = row(r, f);
            if (row != null) {
                rows.add(row);
            }
        }
        return Reply.ok().with("Count", (rows.size() + Deals.PAGE - 1) / Deals.PAGE).with("Data", page(r, rows));
    }

    private static Map<String, Object> row(Request r, Store.Favourite f) {
        if (f.type == Deals.BARBER && r.store.staff(f.id) != null) {
            Store.User u = r.store.user(f.id);
            return Deals.map("ObjectId", f.id, "type", f.type, "Title", u.nickname, "Picture", r.url(u.head),
                    "Salon", r.store.shop(r.store.staff(f.id).shop).name, "ObjectData", u.title);
        } else if (f.type == Deals.DEAL && r.store.deal(f.id) != null) {
            Store.Deal d = r.store.deal(f.id);
            return Deals.map("ObjectId", f.id, "type", f.type, "Title", d.title, "Picture", r.url(d.images.get(0)),
                    "ObjectData", r.store.shop(d.shop).name, "Object", Deals.map("Price", "￥" + Deals.money(d.dealPrice),
                            "SaledisValue", "￥" + Deals.money(d.price), "Saledis", Deals.discount(d)));
        } else if (f.type == Articles.ARTICLE && r.store.article(f.id) != null) {
            Store.Article a = r.store.article(f.id);
            return Deals.map("ObjectId", f.id, "type", f.type, "Title", a.title, "Picture", r.url(a.image));
        } else if (f.type == 3 && r.store.shop(f.id) != null) {
            Store.Shop s = r.store.shop(f.id);
            return Deals.map("ObjectId", f.id, "type", f.type, "Title", s.name, "Picture", r.url("/img/shop_" + s.id + ".png"),
                    "Salon", "电话 " + s.phone, "ObjectData", s.address);
        }
        return null;
    }

    /**
     * AttentionBean: page pageIndex of the users userId follows, the latest first, in FansList (the
     * list the app's screens read); FollowStatus 1, or 2 where they follow back.
     */
    static Object getUserAttentionList(Request r) {
        int userId = r.intParam("userId", 0);
        if (r.store.user(userId) == null) {
            return Reply.fail("该用户不存在");
        }
        List<Object> rows = new ArrayList<>();
        for (int id : r.store.followed(userId)) {
            Store.User u = r.store.user(id);
            Store.Staff st = r.store.staff(id);
            Store.Shop s = st == null ? null : r.store.shop(st.shop);
            rows.add(Deals.map("UserID", id, "NickName", u.nickname, "HairSalonName", s == null ? "" : s.name,
                    "HairSalonAddress", s == null ? "" : s.address, "Lever", u.title, "HeadImagePath", r.url(u.head),
                    "CircleCoverImagePath", r.url(u.cover), "FollowStatus", r.store.follows(id, userId) ? 2 : 1,
                    "UserType", u.userType));
        }
        return Reply.ok().with("Count", (rows.size() + Deals.PAGE - 1) / Deals.PAGE).with("FansList", page(r, rows));
    }

    /** Page pageIndex (from 1) of a list, Deals.PAGE a page. */
    static <T> List<T> page(Request r, List<T> rows) {
        return Deals.page(rows, r.intParam("pageIndex", 1), Deals.PAGE);
    }
}
