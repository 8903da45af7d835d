// Backend replacement (stand-in for the app's real server): a logged-in barber's price list.
package backend;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

final class PriceList {
    /** Hair length names by type code. */
    static final String[] TYPES = {"不限", "短发", "中发", "长发"};

    private PriceList() {
    }

    static void routes() {
        Backend.on("GetMyWorksList", PriceList::list);
        Backend.on("GetAllCategories", Appointments::getHairCategory);
        Backend.on("GetAllBrands", PriceList::brands);
        Backend.on("GetEditInfo", PriceList::editInfo);
        Backend.on("CreateHairWorks", r -> save(r, false));
        Backend.on("EditHairworks", r -> save(r, true));
        Backend.on("DeleteHairworks", PriceList::delete);
    }

    static String price(double p) {
        return p == Math.rint(p) ? String.valueOf((long) p) : String.valueOf(p);
    }

    private static Map<String, Object> row(Request r, Store.Work w) {
        Store.Category c = r.store.category(w.category);
        Store.Brand b = r.store.brand(w.brand);
        return Deals.map("WorksId", w.id, "CategoryId", w.category, "CategoryName", c == null ? "" : c.name,
                "Type", TYPES[w.type], "TypeValue", w.type, "BrandId", w.brand, "BrandName", b == null ? "" : b.name,
                "Price", price(w.price), "Preferential", "");
    }

    /** WorkListResult: page pageIndex (20 a page) of the barber's lines. */
    static Object list(Request r) {
        Integer id = Barbers.barber(r);
        if (id == null) {
            return Reply.fail("请先登录");
        }
        List<Store.Work> all = r.store.works(id);
        int page = Math.max(1, r.intParam("pageIndex", 1));
        List<Object> rows = new ArrayList<>();
        for (int i = (page - 1) * 20; i < Math.min(all.size(), page * 20); i++) {
            rows.add(row(r, all.get(i)));
        }
        return Reply.ok().with("Data", rows);
    }

    /** IdNameChildResult: every brand (no children). */
    static Object brands(Request r) {
        List<Object> list = new ArrayList<>();
        for (Store.Brand b : r.store.brands()) {
            list.add(Deals.map("Id", b.id, "Name", b.name, "Children", new ArrayList<>()));
        }
        return Reply.ok().with("Data", list);
    }

    /** The barber's own line named by the parameter, or null. */
    private static Store.Work own(Request r, Integer barber, String param) {
        Store.Work w = r.store.work(r.intParam(param, 0));
        return w != null && barber != null && w.barber == barber ? w : null;
    }

    /** WorkDetailResult: one of the barber's lines. */
    static Object editInfo(Request r) {
        Integer id = Barbers.barber(r);
        if (id == null) {
            return Reply.fail("请先登录");
        }
        Store.Work w = own(r, id, "id");
        return w == null ? Reply.fail("价格不存在") : Reply.ok().with("Data", row(r, w));
    }

    /** DataBaseIntBean: adds a line, or (edit) changes one of the barber's lines; Data is its id. */
    static Object save(Request r, boolean edit) {
        Integer id = Barbers.barber(r);
        if (id == null) {
            return Reply.fail("请先登录");
        }
        Store.Work w = new Store.Work();
        if (edit) {
            Store.Work old = own(r, id, "id");
            if (old == null) {
                return Reply.fail("价格不存在");
            }
            w.id = old.id;
        }
        w.barber = id;
        w.type = r.intParam("type", -1);
        w.category = r.intParam("categoryId", 0);
        w.brand = r.intParam("brandId", 0);
        try {
            w.price = Double.parseDouble(r.param("price").trim());
        } catch (RuntimeException e) {
            w.price = -1;
        }
        if (r.store.category(w.category) == null) {
            return Reply.fail("请选择项目");
        } else if (w.type < 0 || w.type >= TYPES.length) {
            return Reply.fail("请选择发长");
        } else if (r.store.brand(w.brand) == null) {
            return Reply.fail("请选择品牌");
        } else if (!(w.price > 0 && w.price < 100000)) {
            return Reply.fail("价格不正确");
        }
        return Reply.ok().with("Message", edit ? "修改成功" : "添加成功").with("Data", r.store.saveWork(w).id);
    }

    /** DataBaseBean: removes one of the barber's lines (customerId is the line's id). */
    static Object delete(Request r) {
        Integer id = Barbers.barber(r);
        if (id == null) {
            return Reply.fail("请先登录");
        }
        Store.Work w = own(r, id, "customerId");
        if (w == null) {
            return Reply.fail("价格不存在");
        }
        r.store.deleteWork(w.id);
        return Reply.ok().with("Message", "删除成功");
    }
}
