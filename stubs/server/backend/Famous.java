// Backend replacement (stand-in for the app's real server): famous stylists and hairdressing
// schools: their lists with the recommended ones and banners, a page's detail with
// its latest share and news, introduction, honours, works, a school's courses, teachers and
// environment, and the searches over them.
package backend;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

final class Famous {
    /** User types: a famous stylist, a school. */
    static final int STYLIST = 2;
    static final int SCHOOL = 3;

    private Famous() {
    }

    static void routes() {
        Backend.on("CelebrityRecommend", r -> recommend(r, STYLIST, "famous"));
        Backend.on("OrganizationRecommend", r -> recommend(r, SCHOOL, "school"));
        Backend.on("UserDetail", Famous::userDetail);
        Backend.on("UserProfile", Famous::userProfile);
        Backend.on("UserHonor", r -> pictures(r, "HonorList", "HonorContent", f -> f.honours));
        Backend.on("UserWorks", r -> pictures(r, "WorksList", "WorksContent", f -> f.works));
        Backend.on("UserEnvironment", r -> pictures(r, "EnvironmentList", "EnvironmentContent", f -> f.environment));
        Backend.on("UserCourse", Famous::userCourse);
        Backend.on("UserTeacher", Famous::userTeacher);
        Backend.on("SearchCelebrity", r -> search(r, STYLIST, "SearchCelebrityResult"));
        Backend.on("SearchOrganization", r -> search(r, SCHOOL, "SearchOrganizationResult"));
    }

    /** A stylist or school as a row of the lists (ListBean), with whether the caller follows it. */
    private static Map<String, Object> row(Request r, Store.User u) {
        Integer me = r.userId();
        return Deals.map("UserID", u.id, "NickName", u.nickname, "Title", u.title, "ImagePath", r.url(u.head),
                "CircleImagePath", r.url(u.head), "FollowStatus", !r.store.follows(me, u.id) ? 1 : r.store.follows(u.id, me) ? 3 : 2);
    }

    /**
     * CelebrityRecommendBeans: the recommended stylists (or schools), page pageIndex of all of them
     * and the banners of their list page.
     */
    static Object recommend(Request r, int type, String place) {
        List<Object> recommended = new ArrayList<>();
        List<Object> all = new ArrayList<>();
        for (Store.Famous f : r.store.famous(type)) {
            Store.User u = r.store.user(f.user);
            if (f.recommended) {
                recommended.add(Deals.map("UserID", u.id, "NickName", u.nickname, "ImagePath", r.url(u.head)));
            }
            all.add(row(r, u));
        }
        List<Object> banners = new ArrayList<>();
        for (Store.Banner b : r.store.banners()) {
            if (place.equals(b.place)) {
                banners.add(Deals.map("ImagePath", r.url(b.image), "Link", b.link, "Type", 0));
            }
        }
        return Reply.ok().with("Recommend", recommended).with("List", Follows.page(r, all)).with("BannerList", banners);
    }

    /**
     * UserDetailBeans: a user's page as the caller sees it: the account, whether the caller follows,
     * the latest share shown in public (an empty one when there is none), the school, and page
     * pageIndex of the news about it.
     */
    static Object userDetail(Request r) {
        Store.User u = r.store.user(r.intParam("userID", 0));
        if (u == null) {
            return Reply.fail("该用户不存在");
        }
        Map<String, Object> info = Shares.account(r, u);
        Map<String, Object> share = new java.util.LinkedHashMap<>();
        for (Store.Share s : r.store.shares()) {
            if (s.user == u.id && s.allowShow) {
                Map<String, Object> row = Shares.row(r, s);
                share = Deals.map("ShareID", s.id, "ShareContent", s.content, "ShareImgList", row.get("ShareImgList"),
                        "WapUrl", row.get("ShareUrl"), "LikeCount", s.likes.size(), "CommentCount", s.comments.size(),
                        "IsLike", row.get("IsLike"), "CreateTime", row.get("ShareTime"));
                break;
            }
        }
        info.put("LastShareInfo", share);
        Store.Famous f = r.store.famousOf(u.id);
        info.put("OrganizationUserID", f == null ? 0 : f.school);
        List<Object> news = new ArrayList<>();
        for (int id : f == null ? Collections.<Integer>emptyList() : f.news) {
            Store.News n = r.store.news(id);
            news.add(Deals.map("NewsID", n.id, "NewsTitle", n.title, "NewsContentType", n.video.isEmpty() ? 2 : 1,
                    "ImagePath", r.url(n.image), "VideoUrl", News.page(r, n), "ViewCount", n.views));
        }
        info.put("NewsList", Follows.page(r, news));
        return Reply.ok().with("UserDetailInfo", info);
    }

    /** UserProfileBean: a user's introduction ("" when there is none) with its picture, head, name and title. */
    static Object userProfile(Request r) {
        Store.User u = r.store.user(r.intParam("userID", 0));
        if (u == null) {
            return Reply.fail("该用户不存在");
        }
        Store.Famous f = r.store.famousOf(u.id);
        return Reply.ok().with("ProfileContent", f == null ? "" : f.introduction).with("ImagePath", f == null ? "" : r.url(f.image))
                .with("HeadImagePath", r.url(u.head)).with("NickName", u.nickname).with("Title", u.title);
    }

    /** The page of the request's userID, or null. */
    private static Store.Famous page(Request r) {
        return r.store.famousOf(r.intParam("userID", 0));
    }

    /** UserHonorBean, UserWorksBean, UserEnvironmentBean: page pageIndex of a page's pictures with their captions. */
    static Object pictures(Request r, String list, String caption, java.util.function.Function<Store.Famous, List<Store.Picture>> of) {
        Store.Famous f = page(r);
        List<Object> rows = new ArrayList<>();
        for (Store.Picture p : f == null ? Collections.<Store.Picture>emptyList() : of.apply(f)) {
            rows.add(Deals.map("ImagePath", r.url(p.image), caption, p.text));
        }
        return Reply.ok().with(list, Follows.page(r, rows));
    }

    /** UserCourseBean: page pageIndex of a school's courses at the prices of the mall's goods that sell them. */
    static Object userCourse(Request r) {
        Store.Famous f = page(r);
        List<Object> rows = new ArrayList<>();
        for (Store.Course c : f == null ? Collections.<Store.Course>emptyList() : f.courses) {
            MallStore.Goods g = r.store.mall().goods(c.goods);
            rows.add(Deals.map("CommodityID", g.id, "CourseContent", c.text, "ImagePath", r.url(c.image),
                    "CoursePrice", Deals.money(g.price / 100.0), "MarketPrice", Deals.money(g.marketPrice / 100.0)));
        }
        return Reply.ok().with("CourseList", Follows.page(r, rows));
    }

    /** UserTeacherBean: page pageIndex of a school's teachers. */
    static Object userTeacher(Request r) {
        Store.Famous f = page(r);
        List<Object> rows = new ArrayList<>();
        for (Store.Teacher t : f == null ? Collections.<Store.Teacher>emptyList() : f.teachers) {
            rows.add(Deals.map("CyvolinUserID", t.user, "Name", t.name, "Title", t.title, "Description", t.text,
                    "ImagePath", r.url(t.image)));
        }
        return Reply.ok().with("TeacherList", Follows.page(r, rows));
    }

    /** SearchPersonResultBean, SearchSchoolResultBean: page pageIndex of the stylists (or schools) whose name or title has the keyword. */
    static Object search(Request r, int type, String list) {
        String keyword = r.param("keyword").trim().toLowerCase(java.util.Locale.ROOT);
        List<Object> rows = new ArrayList<>();
        for (Store.Famous f : r.store.famous(type)) {
            Store.User u = r.store.user(f.user);
            if (!keyword.isEmpty() && (u.nickname + " " + u.title).toLowerCase(java.util.Locale.ROOT).contains(keyword)) {
                rows.add(row(r, u));
            }
        }
        return Reply.ok().with(list, Follows.page(r, rows));
    }
}
