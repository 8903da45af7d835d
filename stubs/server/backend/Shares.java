// Backend replacement (stand-in for the app's real server): shares (动态) with their images, likes,
// comments and reports, a user's shares and the discover feed.
package backend;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Map;

final class Shares {
    /** The job titles, by id from 1, as the app's title picker numbers them. */
    static final List<String> TITLES = Arrays.asList("助理", "发型师", "高级发型师", "首席发型师", "美发总监", "店长");
    private static final int PAGE = 10;

    private Shares() {
    }

    static void routes() {
        Backend.on("AddShare", Shares::addShare);
        Backend.on("UserShareList", r -> userShares(r, "ShareList"));
        Backend.on("GetPubShareList", r -> userShares(r, "Data"));
        Backend.on("Favourite", Shares::favourite);
        Backend.on("ShareCommentList", Shares::commentList);
        Backend.on("AddShareComment", Shares::addComment);
        Backend.on("ShareLikeList", Shares::likeList);
        Backend.on("DelShare", Shares::delete);
        Backend.on("ReportShare", Shares::report);
        Backend.on("HomeData", Shares::homeData);
    }

    /** A time as the app reads the server's: "yyyy-MM-dd HH:mm:ss" in China's time (GMT+8, the zone the app takes on). */
    static String time(long seconds) {
        SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        f.setTimeZone(java.util.TimeZone.getTimeZone("GMT+8"));
        return f.format(new Date(seconds * 1000));
    }

    private static String name(Request r, int userId) {
        Store.User u = r.store.user(userId);
        return u == null ? "" : u.nickname;
    }

    /** A user's verification as the app reads VerifyType: 0 none, 1 being checked, 2 verified. */
    static int verifyType(Store.User u) {
        return u.userType == 1 || u.userType == 2 ? 2 : u.verifying ? 1 : 0;
    }

    /**
     * One share as the caller sees it, in the shape of both ShareList and ShareInfo: its images as
     * URLs, the first three comments, the last three likers, whether the caller liked it, and its author.
     */
    static Map<String, Object> row(Request r, Store.Share s) {
        Integer me = r.userId();
        List<String> images = new ArrayList<>();
        for (String i : s.images) {
            images.add(r.url(i));
        }
        List<Object> comments = new ArrayList<>();
        for (Store.Remark m : Deals.page(s.comments, 1, 3)) {
            comments.add(Deals.map("UserID", m.user, "NickName", name(r, m.user), "Content", m.content));
        }
        List<Store.Like> newest = new ArrayList<>(s.likes);
        java.util.Collections.reverse(newest);
        List<Object> likes = new ArrayList<>();
        for (Store.Like l : Deals.page(newest, 1, 3)) {
            likes.add(Deals.map("UserID", l.user, "NickName", name(r, l.user), "Content", ""));
        }
        Store.User u = r.store.user(s.user);
        Map<String, Object> who = Accounts.info(r, u, null);
        String when = time(s.time);
        return Deals.map("ShareID", s.id, "ShareContent", s.content, "ShareImgList", images, "ShareTime", when,
                "PublicDate", when, "ShareMonth", when.substring(5, 7), "ShareDay", when.substring(8, 10),
                "LikeNum", s.likes.size(), "CommentNum", s.comments.size(), "IsLike", r.store.liked(me, s),
                "ShareComments", comments, "ShareLikes", likes, "ShareUrl", r.url("/Share/Detail.html?id=" + s.id),
                "UserID", u.id, "UserName", u.nickname, "UserType", u.userType, "UserTitle", TITLES.indexOf(u.title) + 1,
                "UserCircleCoverImagePath", r.url(u.head), "UserCoverImagePath", r.url(u.head),
                "StudioName", who.get("ShopName"), "VerifyType", verifyType(u), "ImagePath", "", "Link", "",
                "Description", "", "Distance", (int) Deals.distance(s.lat, s.lng,
                        Deals.number(r.param("latitude")), Deals.number(r.param("longitude"))));
    }

    /** A user's account as another sees it: the record, the page link and whether the caller follows. */
    static Map<String, Object> account(Request r, Store.User u) {
        Map<String, Object> m = Accounts.info(r, u, null);
        Integer me = r.userId();
        m.put("WapUrl", r.url("/Barber/Index.html?id=" + u.id));
        m.put("ShareContent", u.signature);
        m.put("FollowStatus", !r.store.follows(me, u.id) ? 1 : r.store.follows(u.id, me) ? 3 : 2);
        return m;
    }

    /**
     * UploadResult: posts a share of the logged-in user with the uploaded images (1 to 4), the text
     * and where it was sent from.
     */
    static Object addShare(Request r) {
        Integer me = r.userId();
        List<String> images = new ArrayList<>();
        for (String f : r.param("image1").split(",")) {
            if (!f.isEmpty()) {
                images.add("/img/" + f);
            }
        }
        if (me == null) {
            return Reply.fail("请先登录");
        } else if (images.isEmpty() || images.size() > 4) {
            return Reply.fail("请上传1到4张图片");
        }
        double lat = Deals.number(r.param("latitude"));
        double lng = Deals.number(r.param("longitude"));
        Store.Share s = r.store.addShare(me, r.param("Text").trim(), images, Double.isNaN(lat) ? 0 : lat,
                Double.isNaN(lng) ? 0 : lng, !"false".equals(r.param("allowShow")));
        Map<String, Object> row = row(r, s);
        Reply reply = Reply.ok().with("Message", "分享成功");
        for (String k : new String[] {"ShareID", "ShareContent", "ShareImgList", "LikeNum", "CommentNum", "ShareTime"}) {
            reply.with(k, row.get(k));
        }
        return reply;
    }

    /**
     * ShareListBeans (list under ShareList) or BarberShareListBeans (under Data): page pageIndex of
     * a user's shares, all of them for the user's own, else those shown in public; and the user.
     */
    static Object userShares(Request r, String list) {
        Store.User u = r.store.user(r.intParam("userID", 0));
        if (u == null) {
            return Reply.fail("用户不存在");
        }
        boolean own = Integer.valueOf(u.id).equals(r.userId());
        List<Store.Share> all = new ArrayList<>();
        for (Store.Share s : r.store.shares()) {
            if (s.user == u.id && (own || s.allowShow)) {
                all.add(s);
            }
        }
        List<Object> rows = new ArrayList<>();
        for (Store.Share s : Deals.page(all, r.intParam("pageIndex", 1), PAGE)) {
            rows.add(row(r, s));
        }
        Map<String, Object> account = account(r, u);
        return Reply.ok().with(list, rows).with("AccountInfo", account).with("TotalCount", all.size())
                .with("ShareUrl", account.get("WapUrl"));
    }

    /** The refusal when the caller is logged out or the share is gone, else null. */
    private static Reply refused(Request r, Store.Share s) {
        return r.userId() == null ? Reply.fail("请先登录") : s == null ? Reply.fail("该分享已删除") : null;
    }

    /** ResultBean: the logged-in user likes a share (once). */
    static Object favourite(Request r) {
        Store.Share s = r.store.share(r.intParam("shareID", 0));
        Reply refused = refused(r, s);
        if (refused != null) {
            return refused;
        }
        return r.store.like(r.userId(), s) ? Reply.ok().with("Message", "点赞成功") : Reply.fail("您已经赞过了");
    }

    /** ShareCommentBeans: page pageIndex of a share's comments, oldest first. */
    static Object commentList(Request r) {
        Store.Share s = r.store.share(r.intParam("shareId", 0));
        if (s == null) {
            return Reply.fail("该分享已删除");
        }
        List<Object> rows = new ArrayList<>();
        for (Store.Remark m : Deals.page(s.comments, r.intParam("pageIndex", 1), PAGE)) {
            Store.User u = r.store.user(m.user);
            rows.add(Deals.map("ShareCommentID", m.id, "UserID", u.id, "UserName", u.nickname,
                    "UserCoverImagePath", r.url(u.head), "UserCircleCoverImagePath", r.url(u.head),
                    "ReplyUserID", m.reply, "ReplyUserNickName", name(r, m.reply), "ShareCommentContent", m.content,
                    "CreateTime", time(m.time), "ShareCommentTime", time(m.time)));
        }
        return Reply.ok().with("ShareCommentInfos", rows);
    }

    /** ResultBean: the logged-in user comments on a share, or (replyUserID) answers a user's comment. */
    static Object addComment(Request r) {
        Store.Share s = r.store.share(r.intParam("shareID", 0));
        String content = r.param("shareMsg").trim();
        int reply = r.intParam("replyUserID", 0);
        Reply refused = refused(r, s);
        if (refused != null) {
            return refused;
        } else if (content.isEmpty()) {
            return Reply.fail("请输入评论内容");
        } else if (reply != 0 && r.store.user(reply) == null) {
            return Reply.fail("回复的用户不存在");
        }
        r.store.remark(r.userId(), s, reply, content);
        return Reply.ok().with("Message", "评论成功");
    }

    /** ShareLikeBean: page pageIndex of who liked a share, newest first. */
    static Object likeList(Request r) {
        Store.Share s = r.store.share(r.intParam("id", 0));
        if (s == null) {
            return Reply.fail("该分享已删除");
        }
        List<Store.Like> likes = new ArrayList<>(s.likes);
        java.util.Collections.reverse(likes);
        List<Object> rows = new ArrayList<>();
        for (Store.Like l : Deals.page(likes, r.intParam("pageIndex", 1), 20)) {
            Store.User u = r.store.user(l.user);
            rows.add(Deals.map("UserID", u.id, "NickName", u.nickname, "CoverImagePath", r.url(u.head),
                    "CircleCoverImagePath", r.url(u.head), "CreateTime", time(l.time)));
        }
        return Reply.ok().with("ShareLikeItemList", rows);
    }

    /** ResultBean: deletes one of the logged-in user's shares. */
    static Object delete(Request r) {
        Store.Share s = r.store.share(r.intParam("id", 0));
        Reply refused = refused(r, s);
        if (refused != null) {
            return refused;
        } else if (s.user != r.userId()) {
            return Reply.fail("分享不存在");
        }
        r.store.deleteShare(s.id);
        return Reply.ok().with("Message", "删除成功");
    }

    /** ResultBean: the logged-in user reports another's share (once). */
    static Object report(Request r) {
        Store.Share s = r.store.share(r.intParam("shareID", 0));
        Reply refused = refused(r, s);
        if (refused != null) {
            return refused;
        } else if (s.user == r.userId()) {
            return Reply.fail("不能举报自己的分享");
        }
        return r.store.reportShare(r.userId(), s) ? Reply.ok().with("Message", "举报成功，我们会尽快处理")
                : Reply.fail("您已经举报过了");
    }

    /**
     * HomeDataBean: page pageindex of the public shares, by orderBy 0 newest first, 1 most liked
     * first, 3 the caller's own and those of the users he follows (newest first); the banners of the nearest city (the
     * first city without a location): "share" on top, "sharelist" between the shares.
     */
    static Object homeData(Request r) {
        Integer me = r.userId();
        int order = r.intParam("orderBy", 0);
        List<Store.Share> all = new ArrayList<>();
        for (Store.Share s : r.store.shares()) {
            if (s.allowShow && (order != 3 || r.store.follows(me, s.user) || Integer.valueOf(s.user).equals(me))) {
                all.add(s);
            }
        }
        if (order == 1) {
            all.sort((a, b) -> b.likes.size() - a.likes.size());
        }
        List<Object> rows = new ArrayList<>();
        for (Store.Share s : Deals.page(all, r.intParam("pageindex", 1), PAGE)) {
            rows.add(row(r, s));
        }
        Store.City city = Deals.nearestCity(r.store, Deals.number(r.param("latitude")), Deals.number(r.param("longitude")));
        city = city != null ? city : r.store.cities().get(0);
        List<Object> top = new ArrayList<>();
        List<Object> inList = new ArrayList<>();
        for (Store.Banner b : r.store.banners()) {
            if (b.city == city.id && b.place.startsWith("share")) {
                (b.place.equals("share") ? top : inList).add(Deals.map("ImagePath", r.url(b.image), "Link", b.link));
            }
        }
        return Reply.ok().with("ShareInfos", rows).with("TopBannerList", top).with("ShareBannerList", inList);
    }
}
