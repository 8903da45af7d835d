// Backend replacement (stand-in for the app's real server): news and video tutorials:
// their categories, the lists, a news item's content, and the web page of each item it serves.
package backend;

import java.util.ArrayList;
import java.util.List;

final class News {
    private News() {
    }

    static void routes() {
        Backend.on("NewsCategory", News::newsCategory);
        Backend.on("VideoTutorial", News::videoTutorial);
        Backend.on("videoNewsList", News::videoNewsList);
        Backend.on("NewsDetail", News::newsDetail);
        Backend.on("NewsPage", News::newsPage);
    }

    /** NewsCategoryResultBean: the categories of the news and videos as {NewsCategoryID, Name}. */
    static Object newsCategory(Request r) {
        return Reply.ok().with("NewsCategoryList", Knowledge.topics(r.store.topics(true), "NewsCategoryID"));
    }

    /** The address of an item's web page on this server (a video's page plays it). */
    static String page(Request r, Store.News n) {
        return r.url("/Info/NewsPage.api?id=" + n.id);
    }

    /** The videos (items with a video file) of a category, or of all when category is 0, newest first. */
    private static List<Store.News> videos(Request r, int category) {
        List<Store.News> list = new ArrayList<>();
        for (Store.News n : r.store.news()) {
            if (!n.video.isEmpty() && (category == 0 || n.category == category)) {
                list.add(n);
            }
        }
        return list;
    }

    private static List<Object> items(Request r, List<Store.News> all, int page) {
        List<Object> rows = new ArrayList<>();
        for (int i = Math.max(0, page - 1) * Knowledge.PAGE; i < Math.min(all.size(), page * Knowledge.PAGE); i++) {
            Store.News n = all.get(i);
            rows.add(Deals.map("NewsID", n.id, "Title", n.title, "Description", n.description,
                    "ImagePath", r.url(n.image), "VideoUrl", page(r, n), "WapUrl", page(r, n), "ViewCount", n.views));
        }
        return rows;
    }

    /**
     * VideoTutorialBean: page pageIndex of the videos newest first (Lastest) and most viewed first
     * (Most), and the banners of the video page.
     */
    static Object videoTutorial(Request r) {
        int page = r.intParam("pageIndex", 1);
        List<Store.News> all = videos(r, 0);
        List<Store.News> most = new ArrayList<>(all);
        most.sort((a, b) -> b.views - a.views);
        List<Object> banners = new ArrayList<>();
        for (Store.Banner b : r.store.banners()) {
            if ("video".equals(b.place)) {
                banners.add(Deals.map("ImagePath", r.url(b.image), "Link", b.link == null ? "" : b.link, "Type", 0));
            }
        }
        return Reply.ok().with("Lastest", items(r, all, page)).with("Most", items(r, most, page))
                .with("BannerList", banners);
    }

    /** SearchNewsResultBean: page pageIndex of the videos of category categoryID, newest first. */
    static Object videoNewsList(Request r) {
        int category = r.intParam("categoryID", 0);
        if (r.store.topic(true, category) == null) {
            return Reply.fail("分类不存在");
        }
        return Reply.ok().with("NewsItemList", items(r, videos(r, category), r.intParam("pageIndex", 1)));
    }

    /** NewsDetailBeans: an item's title, video, page and blocks; each read counts as a view. */
    static Object newsDetail(Request r) {
        Store.News n = r.store.news(r.intParam("ID", 0));
        if (n == null) {
            return Reply.fail("资讯不存在");
        }
        r.store.viewed(n);
        List<Object> blocks = new ArrayList<>();
        for (Store.Block b : n.blocks) {
            blocks.add(Deals.map("ImagePath", b.image == null ? "" : r.url(b.image), "Text", b.text == null ? "" : b.text));
        }
        return Reply.ok().with("NewsTitle", n.title).with("VideoPath", n.video.isEmpty() ? "" : r.url(n.video))
                .with("ShareUrl", page(r, n)).with("NewsContentList", blocks);
    }

    /** The web page of an item (an HTML string): its title, its video if it has one, its blocks. */
    static Object newsPage(Request r) {
        Store.News n = r.store.news(r.intParam("id", 0));
        if (n == null) {
            return "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>404</title></head><body>资讯不存在</body></html>";
        }
        StringBuilder html = new StringBuilder("<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>")
                .append(escape(n.title)).append("</title></head><body><h1>").append(escape(n.title)).append("</h1>");
        if (!n.video.isEmpty()) {
            html.append("<video controls width=\"100%\" poster=\"").append(r.url(n.image)).append("\" src=\"")
                    .append(r.url(n.video)).append("\"></video>");
        }
        html.append("<p>").append(escape(n.description)).append("</p>");
        for (Store.Block b : n.blocks) {
            if (b.image != null && !b.image.isEmpty()) {
                html.append("<img width=\"100%\" src=\"").append(r.url(b.image)).append("\">");
            }
            if (b.text != null && !b.text.isEmpty()) {
                html.append("<p>").append(escape(b.text)).append("</p>");
            }
        }
        return html.append("</body></html>").toString();
    }

    private static String escape(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }
}
