// Backend replacement (stand-in for the app's real server): the customers' hairstyle gallery, its
// albums and their pictures with likes.
package backend;

import java.util.ArrayList;
import java.util.List;

final class HairStyles {
    /** Pictures a page. */
    static final int PAGE = 6;

    private HairStyles() {
    }

    static void routes() {
        Backend.on("GetHairStyleList", HairStyles::getHairStyleList);
        Backend.on("GetHairStyleImageList", HairStyles::getHairStyleImageList);
        Backend.on("UpdateHairCount", HairStyles::updateHairCount);
    }

    /** IdNameChildResult: the albums. */
    static Object getHairStyleList(Request r) {
        List<Object> list = new ArrayList<>();
        for (Store.HairStyle h : r.store.hairStyles()) {
            list.add(Deals.map("Id", h.id, "Name", h.name, "Children", new ArrayList<>()));
        }
        return Reply.ok().with("Data", list);
    }

    /** HairStyleResult: page pageIndex of an album's pictures (id), with whether the caller liked each. */
    static Object getHairStyleImageList(Request r) {
        Integer me = r.userId();
        for (Store.HairStyle h : r.store.hairStyles()) {
            if (h.id == r.intParam("id", 0)) {
                List<Object> rows = new ArrayList<>();
                synchronized (r.store) {
                    for (Store.StylePicture p : Deals.page(h.pictures, r.intParam("pageIndex", 1), PAGE)) {
                        rows.add(Deals.map("Id", p.id, "Count", p.likes, "Type", p.type, "ImagePath", r.url(p.image),
                                "HairStyle", h.name, "IsLike", me != null && p.likers.contains(me)));
                    }
                }
                return Reply.ok().with("Count", (h.pictures.size() + PAGE - 1) / PAGE).with("Data", rows);
            }
        }
        return Reply.fail("该发型不存在");
    }

    /** DataBaseStringBean: the caller likes a picture once; Data is its likes now. */
    static Object updateHairCount(Request r) {
        Integer me = r.userId();
        Store.StylePicture p = r.store.picture(r.intParam("id", 0));
        if (me == null) {
            return Reply.fail("请先登录");
        } else if (p == null) {
            return Reply.fail("该图片不存在");
        } else if (!r.store.likePicture(me, p)) {
            return Reply.fail("您已经点过赞了!");
        }
        return Reply.ok().with("Message", "点赞成功").with("Data", String.valueOf(p.likes));
    }
}
