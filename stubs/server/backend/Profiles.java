// Backend replacement (stand-in for the app's real server): a barber's profile and space (identity
// check, signature and showcase photos), fans and follows lists, a salon with its barbers.
package backend;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

final class Profiles {
    /** Photos a space shows at most. */
    static final int PHOTOS = 8;

    private Profiles() {
    }

    static void routes() {
        Backend.on("UpdateVerifyInfo", Profiles::updateVerifyInfo);
        Backend.on("UserCenterB", Profiles::userCenterB);
        Backend.on("GetPersonalSetting", Profiles::getPersonalSetting);
        Backend.on("DeletePersonalImg", Profiles::deletePersonalImg);
        Backend.on("PersonalSet", Profiles::personalSet);
        Backend.on("UserFansList", r -> follows(r, true, "FansList"));
        Backend.on("UserFollowList", r -> follows(r, false, "FansListBean"));
        Backend.on("HairSalon", Profiles::hairSalon);
    }

    /**
     * ResultBean: the logged-in user's identity check (real name, studio, its address and phone,
     * job title by id); a barber not verified yet is then being checked.
     */
    static Object updateVerifyInfo(Request r) {
        Store.User me = Accounts.me(r);
        int level = r.intParam("level", 0);
        String[] fields = {r.param("name").trim(), r.param("studioName").trim(), r.param("studioAddr").trim(),
                r.param("studioPhone").trim()};
        if (me == null) {
            return Reply.fail("请先登录");
        } else if (level < 1 || level > Shares.TITLES.size()) {
            return Reply.fail("请选择您的职位级别");
        }
        for (String f : fields) {
            if (f.isEmpty()) {
                return Reply.fail("请填写完整的认证信息");
            }
        }
        synchronized (r.store) {
            me.name = fields[0];
            me.studio = fields[1];
            me.studioAddress = fields[2];
            me.studioPhone = fields[3];
            me.title = Shares.TITLES.get(level - 1);
            me.verifying = Shares.verifyType(me) != 2;
        }
        return Reply.ok().with("Message", "提交成功");
    }

    /** AccountInfoResult: a user's space as the caller sees it, with its photos and how many shares show. */
    static Object userCenterB(Request r) {
        Store.User u = r.store.user(r.intParam("userId", 0));
        if (u == null) {
            return Reply.fail("用户不存在");
        }
        Map<String, Object> m = Shares.account(r, u);
        List<String> photos = new ArrayList<>();
        for (Store.Photo p : r.store.photos(u.id)) {
            photos.add(r.url(p.path));
        }
        boolean own = Integer.valueOf(u.id).equals(r.userId());
        int shares = 0;
        for (Store.Share s : r.store.shares()) {
            shares += s.user == u.id && (own || s.allowShow) ? 1 : 0;
        }
        m.put("ShowImgs", photos);
        m.put("ShareCount", shares);
        return Reply.ok().with("Data", m);
    }

    /** GetPersonSetResult: the logged-in user's signature and photos (with their ids). */
    static Object getPersonalSetting(Request r) {
        Store.User me = Accounts.me(r);
        if (me == null) {
            return Reply.fail("请先登录");
        }
        List<Object> photos = new ArrayList<>();
        for (Store.Photo p : r.store.photos(me.id)) {
            photos.add(Deals.map("Id", p.id, "ImgPath", r.url(p.path)));
        }
        return Reply.ok().with("Data", Deals.map("Signature", me.signature == null ? "" : me.signature, "ShowImgs", photos));
    }

    /** DataBaseBean: removes one of the logged-in user's photos. */
    static Object deletePersonalImg(Request r) {
        Store.User me = Accounts.me(r);
        if (me == null) {
            return Reply.fail("请先登录");
        }
        return r.store.deletePhoto(me.id, r.intParam("imageId", 0)) ? Reply.ok().with("Message", "删除成功")
                : Reply.fail("图片不存在");
    }

    /** UploadResult: the logged-in user's new signature, and the uploaded photos added to the space. */
    static Object personalSet(Request r) {
        Store.User me = Accounts.me(r);
        List<String> files = new ArrayList<>();
        for (String f : r.param("image1").split(",")) {
            if (!f.isEmpty()) {
                files.add("/img/" + f);
            }
        }
        if (me == null) {
            return Reply.fail("请先登录");
        } else if (r.store.photos(me.id).size() + files.size() > PHOTOS) {
            return Reply.fail("最多上传" + PHOTOS + "张图片");
        }
        synchronized (r.store) {
            me.signature = r.param("signature").trim();
        }
        for (String f : files) {
            r.store.addPhoto(me.id, f);
        }
        return Reply.ok().with("Message", "保存成功");
    }

    /**
     * FansListResultBean (fans, under FansList) or FollowListResultBean (follows, under
     * FansListBean): page pageIndex of a user's list, each with how the caller follows them.
     */
    static Object follows(Request r, boolean fans, String list) {
        Store.User u = r.store.user(r.intParam("userID", 0));
        if (u == null) {
            return Reply.fail("用户不存在");
        }
        List<Object> rows = new ArrayList<>();
        for (int id : Deals.page(fans ? r.store.fans(u.id) : r.store.followed(u.id), r.intParam("pageIndex", 1), 20)) {
            Store.User f = r.store.user(id);
            rows.add(Deals.map("UserID", f.id, "NickName", f.nickname, "HeadImagePath", r.url(f.head),
                    "CircleCoverImagePath", r.url(f.head), "UserType", f.userType,
                    "FollowStatus", Shares.account(r, f).get("FollowStatus")));
        }
        return Reply.ok().with(list, rows);
    }

    /** HairSalonResult: a salon and page pageIndex of its barbers (10 a page), distances from lat/lng. */
    static Object hairSalon(Request r) {
        Store.Shop s = r.store.shop(r.intParam("id", 0));
        if (s == null) {
            return Reply.fail("该店铺不存在");
        }
        List<Store.User> barbers = new ArrayList<>();
        for (Store.User u : r.store.users()) {
            Store.Staff st = r.store.staff(u.id);
            if (st != null && st.shop == s.id) {
                barbers.add(u);
            }
        }
        double metres = Deals.metres(s, Deals.number(r.param("lat")), Deals.number(r.param("lng")));
        List<Object> rows = new ArrayList<>();
        for (Store.User u : Deals.page(barbers, r.intParam("pageIndex", 1), 10)) {
            rows.add(Deals.map("UserId", u.id, "UserName", u.nickname, "HeadPortrait", r.url(u.head),
                    "Title", u.title, "HairSalonId", s.id, "HairSalonName", s.name, "OrderCount", r.store.staff(u.id).served,
                    "ApplauseRate", Deals.applauseRate(r.store, 0, u.id), "Distance", Double.isNaN(metres) ? -1 : metres,
                    "Cooperative", true, "Recommendatory", false, "IconList", new ArrayList<>()));
        }
        return Reply.ok().with("Count", (barbers.size() + 9) / 10).with("Data", Deals.map("Name", s.name,
                "PhoneNo", s.phone, "Address", s.address, "LogoPath", r.url("/img/shop_" + s.id + ".png"),
                "Activity", "", "ShareUrl", r.url("/HairSalon/Detail.html?id=" + s.id), "Lat", String.valueOf(s.lat),
                "Lng", String.valueOf(s.lng), "Cooperative", true, "Hairdressers", rows));
    }
}
