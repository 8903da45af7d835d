// Backend replacement (stand-in for the app's real server): hair articles by style, with their pages;
// collecting one is GetAddCollection with type 1.
package backend;

import java.util.ArrayList;
import java.util.List;

final class Articles {
    static final int ARTICLE = 1;
    private static final int PAGE = 10;

    private Articles() {
    }

    static void routes() {
        Backend.on("GetInfromationStyle", Articles::styles);
        Backend.on("GetInfromationList", Articles::list);
        Backend.on("GetInformationDetail", Articles::detail);
    }

    /** HairInfromationBean: every style. */
    static Object styles(Request r) {
        List<Object> list = new ArrayList<>();
        for (Store.Style s : r.store.styles()) {
            list.add(Deals.map("Id", s.id, "Name", s.name));
        }
        return Reply.ok().with("Data", list);
    }

    /** The number of pages of a list of n rows. */
    static int pages(int n) {
        return (n + PAGE - 1) / PAGE;
    }

    /** InfromationListBean: page pageIndex of the articles of style id; Count is the number of pages. */
    static Object list(Request r) {
        List<Store.Article> all = r.store.articles(r.intParam("id", 0));
        List<Object> rows = new ArrayList<>();
        for (Store.Article a : Deals.page(all, r.intParam("pageIndex", 1), PAGE)) {
            rows.add(Deals.map("Id", a.id, "Title", a.title, "ImgPath", r.url(a.image), "Descript", a.summary));
        }
        return Reply.ok().with("Count", pages(all.size())).with("Data", rows);
    }

    /** InformationDetailBean: an article's page, and whether the caller has collected it. */
    static Object detail(Request r) {
        Store.Article a = r.store.article(r.intParam("id", 0));
        if (a == null) {
            return Reply.fail("文章不存在");
        }
        List<Object> blocks = new ArrayList<>();
        for (Store.Block b : a.blocks) {
            blocks.add(Deals.map("Id", blocks.size() + 1, "OrderNum", String.valueOf(blocks.size() + 1),
                    "ImgPath", b.image == null ? "" : r.url(b.image), "Descript", b.text == null ? "" : b.text));
        }
        Store.Style style = null;
        for (Store.Style s : r.store.styles()) {
            style = s.id == a.style ? s : style;
        }
        return Reply.ok().with("Data", Deals.map("Id", a.id, "Title", a.title, "Descript", blocks,
                "Count", blocks.size(), "Type", style == null ? "" : style.name,
                "isCollection", r.store.collected(r.userId(), ARTICLE, a.id) ? 1 : 0,
                "ShareUrl", r.url("/Info/Detail.html?id=" + a.id)));
    }
}
