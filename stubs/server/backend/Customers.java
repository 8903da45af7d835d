// Backend replacement (stand-in for the app's real server): a barber's customers (CRM) with photo,
// birthday and remark, their spending records and the care messages sent them, behind the
// customer privilege a barber unlocks by sharing.
package backend;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Function;

final class Customers {
    static final int PAGE = 10;

    private Customers() {
    }

    static void routes() {
        Backend.on("OpenCustomerPrivilege", Customers::openCustomerPrivilege);
        Backend.on("SearchCustomer", Customers::searchCustomer);
        Backend.on("Create", r -> save(r, null));
        Backend.on("Edit", r -> withCustomer(r, "Id", c -> save(r, c)));
        Backend.on("EditCustomer", r -> withCustomer(r, "Id", c -> save(r, c)));
        Backend.on("GetCustomerInfo", r -> withCustomer(r, "customerId", c -> info(r, c)));
        Backend.on("DeleteCustomer", r -> withCustomer(r, "customerId", c -> {
            r.store.deleteCustomer(c.id);
            return Reply.ok().with("Message", "删除成功");
        }));
        Backend.on("AddConsumptionRecord", r -> withCustomer(r, "customerId", c -> addSpending(r, c)));
        Backend.on("GetConsumptionRecords", r -> withCustomer(r, "customerId", c -> spendings(r, c)));
        Backend.on("AddSolicitude", r -> withCustomer(r, "customerId", c -> addCare(r, c)));
        Backend.on("GetCustomerSolicitudes", r -> withCustomer(r, "customerId", c -> cares(r, c)));
    }

    /** The logged-in barber when he has the customer privilege, else null. */
    private static Store.User owner(Request r) {
        Integer id = Barbers.barber(r);
        Store.User u = id == null ? null : r.store.user(id);
        return u != null && u.customerPrivilege ? u : null;
    }

    private static Reply refused(Request r) {
        return Reply.fail(Barbers.barber(r) == null ? "请先登录" : "分享后才可以使用顾客管理");
    }

    /** Runs then on the barber's own customer named by the parameter, or refuses. */
    private static Object withCustomer(Request r, String param, Function<Store.Customer, Object> then) {
        Store.User me = owner(r);
        Store.Customer c = r.store.customer(r.intParam(param, 0));
        if (me == null) {
            return refused(r);
        }
        return c == null || c.barber != me.id ? Reply.fail("顾客不存在") : then.apply(c);
    }

    /** DataBaseBean: the barber shared, which unlocks his customer management. */
    static Object openCustomerPrivilege(Request r) {
        Integer id = Barbers.barber(r);
        if (id == null) {
            return Reply.fail("请先登录");
        }
        synchronized (r.store) {
            r.store.user(id).customerPrivilege = true;
        }
        return Reply.ok().with("Message", "顾客管理已开通");
    }

    /** SearchCustomerResult: page pageIndex of the barber's customers whose name or phone has content. */
    static Object searchCustomer(Request r) {
        Store.User me = owner(r);
        if (me == null) {
            return refused(r);
        }
        String content = r.param("content").trim();
        List<Store.Customer> found = new ArrayList<>();
        for (Store.Customer c : r.store.customers(me.id)) {
            if (c.name.contains(content) || c.phone.contains(content)) {
                found.add(c);
            }
        }
        List<Object> rows = new ArrayList<>();
        for (Store.Customer c : Deals.page(found, r.intParam("pageIndex", 1), PAGE)) {
            rows.add(Deals.map("CustomerId", c.id, "Name", c.name, "PhoneNo", c.phone, "HeadPortrait", head(r, c)));
        }
        return Reply.ok().with("Count", (found.size() + PAGE - 1) / PAGE).with("Data", rows);
    }

    private static String head(Request r, Store.Customer c) {
        return c.head == null ? "" : r.url("/img/" + c.head);
    }

    /**
     * ResultBean/DataBaseBean: adds a customer (old null) or changes one, from name, phoneNo,
     * birthday and Remark (note in the plain edit) and, in the multipart forms, a photo image1.
     */
    static Object save(Request r, Store.Customer old) {
        Store.User me = owner(r);
        if (me == null) {
            return refused(r);
        }
        String name = r.param("name").trim();
        String phone = r.param("phoneNo").trim();
        String birthday = r.param("birthday").trim();
        if (name.isEmpty()) {
            return Reply.fail("请输入客户姓名");
        } else if (!phone.matches("1[3-9]\\d{9}")) {
            return Reply.fail("请输入正确的客户手机号码");
        } else if (!birthday.isEmpty() && !birthday.matches("\\d{4}-\\d{2}-\\d{2}")) {
            return Reply.fail("生日格式不正确");
        }
        for (Store.Customer o : r.store.customers(me.id)) {
            if (o.phone.equals(phone) && o != old) {
                return Reply.fail("该手机号码的顾客已存在");
            }
        }
        synchronized (r.store) {
            Store.Customer c = old == null ? new Store.Customer() : old;
            c.barber = me.id;
            c.name = name;
            c.phone = phone;
            c.birthday = birthday;
            c.remark = r.params.containsKey("Remark") ? r.param("Remark") : r.param("note");
            if (!r.param("image1").isEmpty()) {
                c.head = r.param("image1");
            }
            if (old == null) {
                r.store.addCustomer(c);
            }
        }
        return Reply.ok().with("Message", old == null ? "添加成功" : "修改成功");
    }

    /** CustomerInfoResult: the customer with his spending and care totals. */
    static Object info(Request r, Store.Customer c) {
        double amount = 0;
        List<Store.Spending> spent = r.store.spendings(c.id);
        for (Store.Spending s : spent) {
            amount += s.money;
        }
        List<Store.Care> cares = r.store.cares(c.id);
        return Reply.ok().with("Data", Deals.map("CustomerId", c.id, "Name", c.name, "PhoneNo", c.phone,
                "HeadPortrait", head(r, c), "BirthDay", c.birthday, "Remark", c.remark,
                "ConsumptionCount", String.valueOf(spent.size()), "ConsumptionAmount", Deals.money(amount),
                "SolicitudeCount", String.valueOf(cares.size()),
                "LastSolicitudeDate", cares.isEmpty() ? "无" : cares.get(0).time.substring(0, 10)));
    }

    /** DataBaseIntBean: records what the customer spent (item, arrivalTime yyyy-MM-dd, spentMoney); Data is its id. */
    static Object addSpending(Request r, Store.Customer c) {
        Store.Spending s = new Store.Spending();
        s.customer = c.id;
        s.item = r.param("item").trim();
        s.arrival = r.param("arrivalTime").trim();
        s.money = Deals.number(r.param("spentMoney"));
        if (s.item.isEmpty()) {
            return Reply.fail("请选择消费项目");
        } else if (!s.arrival.matches("\\d{4}-\\d{2}-\\d{2}")) {
            return Reply.fail("请输入到店时间");
        } else if (!(s.money > 0 && s.money < 1000000)) {
            return Reply.fail("请填写正确的消费金额");
        }
        return Reply.ok().with("Message", "添加成功").with("Data", r.store.addSpending(s).id);
    }

    /** SpendingListResult: page pageIndex of the customer's spending, the latest visit first. */
    static Object spendings(Request r, Store.Customer c) {
        List<Store.Spending> all = r.store.spendings(c.id);
        List<Object> rows = new ArrayList<>();
        for (Store.Spending s : Deals.page(all, r.intParam("pageIndex", 1), PAGE)) {
            rows.add(Deals.map("RecordId", s.id, "CategoryName", s.item, "SpentMoney", Deals.money(s.money),
                    "ArrivalTime", s.arrival));
        }
        return Reply.ok().with("Count", (all.size() + PAGE - 1) / PAGE).with("Data", rows);
    }

    /** DataBaseIntBean: keeps a care message sent to the customer; Data is its id. */
    static Object addCare(Request r, Store.Customer c) {
        Store.Care care = new Store.Care();
        care.customer = c.id;
        care.content = r.param("content").trim();
        if (care.content.isEmpty()) {
            return Reply.fail("请输入关怀内容");
        }
        return Reply.ok().with("Data", r.store.addCare(care).id);
    }

    /** GetCustomerSolicitudesResult: page pageIndex of the care messages sent the customer, newest first. */
    static Object cares(Request r, Store.Customer c) {
        List<Store.Care> all = r.store.cares(c.id);
        List<Object> rows = new ArrayList<>();
        for (Store.Care care : Deals.page(all, r.intParam("pageIndex", 1), PAGE)) {
            rows.add(Deals.map("CreateTime", care.time, "Content", care.content));
        }
        return Reply.ok().with("Count", (all.size() + PAGE - 1) / PAGE).with("Data", rows);
    }
}
