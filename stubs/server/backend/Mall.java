// Backend replacement (stand-in for the app's real server): the barber's goods mall:
// browse and search goods, details and comments, favourites, cart, orders and their payment, coin
// deduction and exchange, delivery addresses. Prices are in fen, as the app reads them.
package backend;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

final class Mall {
    private static final String LOGIN = "请先登录";
    private static final Map<String, String> AREAS = new java.util.HashMap<>();

    private Mall() {
    }

    static void routes() {
        Backend.on("Mall", Mall::mall);
        Backend.on("CategoryList", Mall::categoryList);
        Backend.on("CommodityList", Mall::commodityList);
        Backend.on("CommodityListByBrandID", Mall::commodityList);
        Backend.on("BrandList", Mall::brandList);
        Backend.on("Search", Mall::search);
        Backend.on("CommodityDetail", Mall::detail);
        Backend.on("CommodityCommentList", Mall::comments);
        Backend.on("AddCommodityFav", r -> favourite(r, true));
        Backend.on("DelCommodityFav", r -> favourite(r, false));
        Backend.on("FavCommodityList", Mall::favourites);
        Backend.on("AddCart", Mall::addCart);
        Backend.on("DelCart", Mall::delCart);
        Backend.on("CartList", Mall::cartList);
        Backend.on("VerifyDeductedCommodityCoin", Mall::verifyDeducted);
        Backend.on("CreateOrder", Mall::createOrder);
        Backend.on("Orderdetail", Mall::orderDetail);
        Backend.on("Commitorder", Mall::commit);
        Backend.on("CancelOrder", Mall::cancel);
        Backend.on("ThirdPay", Mall::thirdPay);
        Backend.on("GetOrderList", Mall::orderList);
        Backend.on("OrderSign", Mall::sign);
        Backend.on("AddCommodityComment", Mall::addComment);
        Backend.on("ExchangeCommodityList", Mall::exchangeList);
        Backend.on("VerifyExchangeCommodityCoin", Mall::verifyExchange);
        Backend.on("CreateExchangeOrder", Mall::createExchange);
        Backend.on("GetExchangeOrderList", Mall::exchangeOrders);
        Backend.on("exchageorderdetail", Mall::exchangeDetail);
        Backend.on("GetOrderDeliveryList", Mall::deliveries);
        Backend.on("AddOrderDelivery", r -> saveDelivery(r, false));
        Backend.on("UpdateOrderDelivery", r -> saveDelivery(r, true));
        Backend.on("DelOrderDelivery", Mall::deleteDelivery);
    }

    private static Map<String, Object> map(Object... kv) {
        return Deals.map(kv);
    }

    private static String image(Request r, MallStore.Goods g) {
        return r.url(g.images.get(0));
    }

    /** MallBean: the mall's banners and the goods of each section, and the brands. */
    static Object mall(Request r) {
        List<Object> banners = new ArrayList<>();
        for (Store.Banner b : r.store.banners()) {
            if ("mall".equals(b.place)) {
                banners.add(map("ImagePath", r.url(b.image), "Link", b.link, "Type", 0));
            }
        }
        Map<String, List<Object>> sections = new LinkedHashMap<>();
        for (String s : new String[] {"group", "chosen", "recommend"}) {
            sections.put(s, new ArrayList<>());
        }
        for (MallStore.Goods g : r.store.mall().goods()) {
            for (String s : g.sections) {
                sections.get(s).add(map("CommodityID", g.id, "Title", g.name, "Description", g.subtitle,
                        "ImagePath", image(r, g)));
            }
        }
        List<Object> brands = new ArrayList<>();
        for (Store.Brand b : r.store.brands()) {
            brands.add(map("BrandID", b.id, "Title", b.name, "ImagePath", r.url(b.logo)));
        }
        return Reply.ok().with("BannerList", banners).with("GroupBuyList", sections.get("group"))
                .with("ChosenList", sections.get("chosen")).with("RecommendList", sections.get("recommend"))
                .with("BrandList", brands);
    }

    /** CategoryListBeans: the categories with their sub-categories. */
    static Object categoryList(Request r) {
        List<Object> list = new ArrayList<>();
        for (MallStore.Category c : r.store.mall().categories()) {
            List<Object> subs = new ArrayList<>();
            for (MallStore.Sub s : c.subs) {
                subs.add(map("SubCategoryId", s.id, "SubCategoryName", s.name, "SubCategoryImageUrl", r.url(c.icon)));
            }
            list.add(map("CategoryId", c.id, "CategoryName", c.name, "CategoryImageUrl", r.url(c.icon),
                    "SubCategoryList", subs));
        }
        return Reply.ok().with("CategoryList", list);
    }

    private static Map<String, Object> row(Request r, MallStore.Goods g) {
        return map("CommodityId", g.id, "CommodityName", g.name, "CyvolinPrice", g.price, "MarketPrice",
                g.marketPrice, "CommodityImageUrl", image(r, g), "IsExchange", g.exchangeCoin > 0,
                "ExchangeCoinCount", g.exchangeCoin, "DeductedCoinCount", g.deductCoin);
    }

    /**
     * CommodityListBeans: the goods of a sub-category (subID, 0 all) or of a brand (BrandID), sorted
     * by sortby: 1 sales, 2 favourites, 3 price (low first), 0 newest.
     */
    static Object commodityList(Request r) {
        int sub = r.intParam("subID", 0);
        int brand = r.intParam("BrandID", 0);
        List<MallStore.Goods> found = new ArrayList<>();
        for (MallStore.Goods g : r.store.mall().goods()) {
            if ((sub == 0 || g.sub == sub) && (brand == 0 || g.brand == brand)) {
                found.add(g);
            }
        }
        int sort = r.intParam("sortby", 0);
        Comparator<MallStore.Goods> by = sort == 1 ? Comparator.comparingInt(g -> -g.sold)
                : sort == 2 ? Comparator.comparingInt(g -> -r.store.collectors(4, g.id))
                : sort == 3 ? Comparator.comparingInt(g -> g.price) : Comparator.comparingInt(g -> -g.id);
        found.sort(by);
        List<Object> list = new ArrayList<>();
        for (MallStore.Goods g : found) {
            list.add(row(r, g));
        }
        return Reply.ok().with("PageIndex", 1).with("CommodityList", list);
    }

    /** BrandListBeans: every brand with its logo and pinyin. */
    static Object brandList(Request r) {
        List<Object> list = new ArrayList<>();
        for (Store.Brand b : r.store.brands()) {
            list.add(map("BrandId", b.id, "BrandName", b.name, "PinyinName", b.pinyin, "BrandImageUrl", r.url(b.logo)));
        }
        return Reply.ok().with("BrandList", list);
    }

    /** SearchResultBeans: the goods whose name, subtitle or brand holds the words (searchStr). */
    static Object search(Request r) {
        String words = r.param("searchStr").trim().toLowerCase(Locale.ROOT);
        List<Object> list = new ArrayList<>();
        for (MallStore.Goods g : r.store.mall().goods()) {
            Store.Brand b = r.store.brand(g.brand);
            String text = (g.name + " " + g.subtitle + " " + (b == null ? "" : b.name)).toLowerCase(Locale.ROOT);
            if (!words.isEmpty() && text.contains(words)) {
                list.add(map("CommodityId", g.id, "CommodityName", g.name, "CyvolinPrice", g.price,
                        "MarketPrice", g.marketPrice, "CommodityImageUrl", image(r, g)));
            }
        }
        return Reply.ok().with("SearchResultList", list);
    }

    /** CommodityDetailBean: one goods with its pictures, specification and coin prices. */
    static Object detail(Request r) {
        MallStore.Goods g = r.store.mall().goods(r.intParam("CommodityId", 0));
        if (g == null) {
            return Reply.fail("商品不存在");
        }
        Store.Brand b = r.store.brand(g.brand);
        List<String> covers = new ArrayList<>();
        for (String i : g.images) {
            covers.add(r.url(i));
        }
        List<String> details = new ArrayList<>();
        for (String i : g.details) {
            details.add(r.url(i));
        }
        List<Object> spec = new ArrayList<>();
        for (Map.Entry<String, String> e : g.spec.entrySet()) {
            spec.add(map("Key", e.getKey(), "Value", e.getValue()));
        }
        Reply reply = Reply.ok();
        reply.putAll(row(r, g));
        return reply.with("BrandId", g.brand).with("BrandName", b == null ? "" : b.name)
                .with("SubCommodityName", g.subtitle).with("ExchangeFreight", g.exchangeFreight)
                .with("ExchangeMemo", g.exchangeMemo == null ? "" : g.exchangeMemo)
                .with("CommentNum", r.store.mall().comments(g.id).size()).with("CoverImgList", covers)
                .with("DetailImgList", details).with("Spc", spec);
    }

    /** CommodityCommentListBeans: the comments on a goods, newest first. */
    static Object comments(Request r) {
        List<MallStore.Comment> all = r.store.mall().comments(r.intParam("CommodityId", 0));
        List<Object> list = new ArrayList<>();
        int n = 0;
        for (MallStore.Comment c : all) {
            Store.User u = r.store.user(c.user);
            list.add(map("CommodityCommentID", ++n, "CommodityCommentTime", c.time,
                    "CommodityCommentUserName", u == null ? "" : u.nickname, "CommodityCommentContent", c.content));
        }
        return Reply.ok().with("PageIndex", 1).with("CommentTotalCount", all.size()).with("CommodityCommentList", list);
    }

    /** ResultBean: adds the goods (id) to the user's favourites, or takes it out. */
    static Object favourite(Request r, boolean add) {
        Integer user = r.userId();
        int id = r.intParam("id", 0);
        if (user == null) {
            return Reply.fail(LOGIN);
        } else if (r.store.mall().goods(id) == null) {
            return Reply.fail("商品不存在");
        } else if (add ? !r.store.collect(user, 4, id) : !r.store.uncollect(user, 4, id)) {
            return Reply.fail(add ? "已经收藏过了" : "没有收藏该商品");
        }
        return Reply.ok().with("Message", add ? "收藏成功" : "删除成功");
    }

    /** FavouriteListBeans: the user's favourite goods. */
    static Object favourites(Request r) {
        Integer user = r.userId();
        if (user == null) {
            return Reply.fail(LOGIN);
        }
        List<Object> list = new ArrayList<>();
        for (MallStore.Goods g : r.store.mall().goods()) {
            if (r.store.collected(user, 4, g.id)) {
                list.add(row(r, g));
            }
        }
        return Reply.ok().with("PageIndex", 1).with("CommodityList", list);
    }

    /** ResultBean: puts count of the goods in the cart (the count the user chose, not more of them). */
    static Object addCart(Request r) {
        Integer user = r.userId();
        if (user == null) {
            return Reply.fail(LOGIN);
        }
        int count = r.intParam("count", 0);
        String no = count < 1 ? "请先选择购买的数量" : r.store.mall().setCart(user, r.intParam("CommodityId", 0), count);
        return no == null ? Reply.ok() : Reply.fail(no);
    }

    /** ResultBean: takes the goods out of the cart. */
    static Object delCart(Request r) {
        Integer user = r.userId();
        if (user == null) {
            return Reply.fail(LOGIN);
        }
        String no = r.store.mall().setCart(user, r.intParam("CommodityId", 0), 0);
        return no == null ? Reply.ok() : Reply.fail(no);
    }

    /** CartCommodityListBeans: the cart and its totals; Result 1 when it is empty. */
    static Object cartList(Request r) {
        Integer user = r.userId();
        if (user == null) {
            return Reply.fail(LOGIN);
        }
        List<Object> list = new ArrayList<>();
        int count = 0;
        int price = 0;
        int market = 0;
        for (Map.Entry<Integer, Integer> e : r.store.mall().cart(user).entrySet()) {
            MallStore.Goods g = r.store.mall().goods(e.getKey());
            String spec = g.spec.isEmpty() ? "" : g.spec.entrySet().iterator().next().getValue();
            list.add(map("CommodityId", g.id, "CommodityName", g.name, "CommodityImageUrl", image(r, g),
                    "CommoditySpec", spec, "CyvolinPrice", g.price, "MarketPrice", g.marketPrice, "Count", e.getValue()));
            count += e.getValue();
            price += g.price * e.getValue();
            market += g.marketPrice * e.getValue();
        }
        if (list.isEmpty()) {
            return Reply.fail("购物车还是空的");
        }
        return Reply.ok().with("CartInfo", map("CommodityTotalCount", count, "CyvolinTotalPrice", price,
                "MarketTotalPrice", market, "SavePrice", market - price)).with("CartCommodityList", list);
    }

    /** The goods and counts of "id,count;id,count;"; null when it can't be read. */
    static Map<Integer, Integer> items(String text) {
        Map<Integer, Integer> items = new LinkedHashMap<>();
        for (String part : text.split(";")) {
            if (part.trim().isEmpty()) {
                continue;
            }
            String[] idCount = part.split(",");
            int id = Request.toInt(idCount[0], -1);
            int count = idCount.length == 2 ? Request.toInt(idCount[1], -1) : -1;
            if (id < 0 || count < 0) {
                return null;
            }
            items.merge(id, count, Integer::sum);
        }
        return items;
    }

    /** ResultBean: 0 when the goods take coins off their price and the user has those coins. */
    static Object verifyDeducted(Request r) {
        Integer user = r.userId();
        Map<Integer, Integer> items = items(r.param("commodityAndQuantity"));
        if (user == null) {
            return Reply.fail(LOGIN);
        } else if (items == null) {
            return Reply.fail("商品或数量不正确");
        }
        int need = r.store.mall().deductible(items);
        int coin = r.store.user(user).coin;
        return need == 0 ? Reply.fail("该商品不能用美粒抵扣")
                : need > coin ? Reply.fail("美粒不足，抵扣需要" + need + "个，您有" + coin + "个")
                : Reply.ok().with("Message", "可用" + need + "个美粒抵扣" + need + "元");
    }

    /** CreateOrderBean: a created order of the goods, with coin deduction when IsCommodity is true. */
    static Object createOrder(Request r) {
        Integer user = r.userId();
        Map<Integer, Integer> items = items(r.param("CommodityAndQuantity"));
        if (user == null) {
            return Reply.fail(LOGIN);
        } else if (items == null) {
            return Reply.fail("商品或数量不正确");
        }
        Object made = r.store.mall().createOrder(user, items, Boolean.parseBoolean(r.param("IsCommodity")));
        if (made instanceof String) {
            return Reply.fail((String) made);
        }
        MallStore.Order o = (MallStore.Order) made;
        return Reply.ok().with("OrderID", o.id).with("OrderSaleAmount", o.sale()).with("CreateTime", o.created);
    }

    /** OrderDetailBeans: one of the user's orders with its goods, amounts and address. */
    static Object orderDetail(Request r) {
        Integer user = r.userId();
        MallStore.Order o = user == null ? null : r.store.mall().order(user, r.intParam("orderID", 0));
        if (o == null) {
            return Reply.fail(user == null ? LOGIN : "订单不存在");
        }
        List<Object> lines = new ArrayList<>();
        int count = 0;
        for (MallStore.Line l : o.lines) {
            MallStore.Goods g = r.store.mall().goods(l.goods);
            lines.add(map("CommodityPrice", l.price, "Number", l.count, "SubOrderID", l.id,
                    "CommodityName", g.name, "ImagePath", image(r, g)));
            count += l.count;
        }
        MallStore.Delivery d = o.address;
        return Reply.ok().with("OrderDetail", map("OrderID", o.id, "OrderStatus", o.status, "PaymentStatus", o.paid,
                "PaymentWay", o.payWay, "DeliveryStatus", o.delivery, "TotalOrderAmount", o.total(), "Freight", 0,
                "OrderSaleAmount", o.sale(), "TotalSubOrderDeductedCoinCount", o.coins(),
                "TotalSubOrderDeductedAmount", o.coins() * 100, "TotalQuantity", count, "Description", o.message,
                "CreateTime", o.created, "Consignee", d == null ? "" : d.consignee,
                "CompleteShippingAddress", d == null ? "" : address(d), "Mobile", d == null ? "" : d.mobile,
                "Postcode", d == null ? "" : d.postcode, "CommodityList", lines));
    }

    /** CommitorderResultBean: commits a created order to an address, invoice, message and pay way. */
    static Object commit(Request r) {
        Integer user = r.userId();
        MallStore.Order o = user == null ? null : r.store.mall().order(user, r.intParam("orderID", 0));
        if (o == null) {
            return Reply.fail(user == null ? LOGIN : "订单不存在");
        }
        String no = r.store.mall().commit(o, r.store.mall().delivery(user, r.intParam("orderDeliveryID", 0)),
                r.intParam("payWay", 0));
        if (no != null) {
            return Reply.fail(no);
        }
        o.invoiceTitle = r.param("InvoiceTitle");
        o.invoiceType = r.intParam("InvoiceContentType", -1);
        o.message = r.param("UserMessage");
        return Reply.ok().with("OrderSaleAmount", o.sale());
    }

    /** ResultBean: cancels one of the user's orders that is not yet paid or shipped. */
    static Object cancel(Request r) {
        Integer user = r.userId();
        MallStore.Order o = user == null ? null : r.store.mall().order(user, r.intParam("orderID", 0));
        if (o == null) {
            return Reply.fail(user == null ? LOGIN : "订单不存在");
        }
        return r.store.mall().cancel(o) ? Reply.ok() : Reply.fail("订单已支付或已发货");
    }

    /**
     * PayResultBean: the pay order the billing service (payType 1 UnionPay, 2 Alipay) is handed for
     * a committed order waiting for payment of payAmount.
     */
    static Object thirdPay(Request r) {
        Integer user = r.userId();
        MallStore.Order o = user == null ? null : r.store.mall().order(user, r.intParam("orderID", 0));
        if (o == null || o.status != 11) {
            return Reply.fail(user == null ? LOGIN : "订单不需要支付");
        } else if (r.intParam("payAmount", -1) != o.sale()) {
            return Reply.fail("支付金额不符");
        }
        return Reply.ok().with("Info", "out_trade_no=DT21987800" + o.id + "&total_fee=" + o.sale()
                + "&pay_type=" + r.intParam("payType", 0));
    }

    /** OrderListBeans: the user's orders, newest first, with the pictures of their goods. */
    static Object orderList(Request r) {
        Integer user = r.userId();
        if (user == null) {
            return Reply.fail(LOGIN);
        }
        List<Object> list = new ArrayList<>();
        for (MallStore.Order o : r.store.mall().orders(user)) {
            List<String> images = new ArrayList<>();
            for (MallStore.Line l : o.lines) {
                images.add(image(r, r.store.mall().goods(l.goods)));
            }
            list.add(map("OrderID", o.id, "CreateTime", o.created, "OrderSaleAmount", o.sale(), "OrderStatus",
                    o.status, "PaymentStatus", o.paid, "DeliveryStatus", o.delivery, "Images", images));
        }
        return Reply.ok().with("OrderList", list);
    }

    /** ResultBean: the user signs for a shipped order (subID is the order). */
    static Object sign(Request r) {
        Integer user = r.userId();
        MallStore.Order o = user == null ? null : r.store.mall().order(user, r.intParam("subID", 0));
        if (o == null) {
            return Reply.fail(user == null ? LOGIN : "订单不存在");
        }
        return r.store.mall().sign(o) ? Reply.ok() : Reply.fail("订单还没有发货");
    }

    /** ResultBean: the user's comment (msg) on a goods of a signed order (subID, the sub-order). */
    static Object addComment(Request r) {
        Integer user = r.userId();
        String msg = r.param("msg").trim();
        String no = user == null ? LOGIN : msg.isEmpty() ? "请输入评价信息"
                : r.store.mall().comment(user, r.intParam("subID", 0), msg);
        return no == null ? Reply.ok() : Reply.fail(no);
    }

    /** ExchangeCommodityListBean: the goods that can be had for coins. */
    static Object exchangeList(Request r) {
        List<Object> list = new ArrayList<>();
        for (MallStore.Goods g : r.store.mall().goods()) {
            if (g.exchangeCoin > 0) {
                list.add(row(r, g));
            }
        }
        return Reply.ok().with("PageIndex", 1).with("CommodityList", list);
    }

    /** ResultBean: 0 when the user has the coins the goods (CommodityId) take and it is in stock. */
    static Object verifyExchange(Request r) {
        Integer user = r.userId();
        String no = user == null ? LOGIN
                : r.store.mall().canExchange(user, r.store.mall().goods(r.intParam("CommodityId", 0)));
        return no == null ? Reply.ok() : Reply.fail(no);
    }

    /** ResultBean: exchanges one of the goods (commodityID) for coins, sent to orderDeliveryID. */
    static Object createExchange(Request r) {
        Integer user = r.userId();
        if (user == null) {
            return Reply.fail(LOGIN);
        }
        Object made = r.store.mall().exchange(user, r.store.mall().goods(r.intParam("commodityID", 0)),
                r.store.mall().delivery(user, r.intParam("orderDeliveryID", 0)));
        return made instanceof String ? Reply.fail((String) made) : Reply.ok().with("Message", "兑换成功");
    }

    /** OrderDetailExchangeBeans: the user's exchanges, newest first. */
    static Object exchangeOrders(Request r) {
        Integer user = r.userId();
        if (user == null) {
            return Reply.fail(LOGIN);
        }
        List<Object> list = new ArrayList<>();
        for (MallStore.Exchange x : r.store.mall().exchanges(user)) {
            MallStore.Goods g = r.store.mall().goods(x.goods);
            list.add(map("ExchangeOrderID", x.id, "ExchangeTime", x.time, "ExchangeOrderStatus", x.status,
                    "CommodityName", g.name, "CoverImage", image(r, g)));
        }
        return Reply.ok().with("ExchangeOrderList", list);
    }

    /** OrderExchangeDetailBean: one of the user's exchanges. */
    static Object exchangeDetail(Request r) {
        Integer user = r.userId();
        MallStore.Exchange x = null;
        for (MallStore.Exchange e : user == null ? new ArrayList<MallStore.Exchange>() : r.store.mall().exchanges(user)) {
            x = e.id == r.intParam("exchageOrderID", 0) ? e : x;
        }
        if (x == null) {
            return Reply.fail(user == null ? LOGIN : "兑换记录不存在");
        }
        MallStore.Goods g = r.store.mall().goods(x.goods);
        return Reply.ok().with("ExchangeOrderID", x.id).with("ExchangeTime", x.time)
                .with("ExchangeOrderStatus", x.status).with("ExchangeCoinCount", x.coins)
                .with("ExchangeFreight", g.exchangeFreight).with("ExchangeMemo", g.exchangeMemo == null ? "" : g.exchangeMemo)
                .with("Consignee", x.address.consignee).with("Mobile", x.address.mobile)
                .with("Postcode", x.address.postcode).with("CompleteShippingAddress", address(x.address))
                .with("CommodityInfo", row(r, g));
    }

    /**
     * The names of the areas (ids of the app's area database, which is made from area.sql) joined,
     * or "" when one is unknown.
     */
    static synchronized String areaNames(String[] ids) {
        if (AREAS.isEmpty()) {
            java.util.regex.Matcher m = java.util.regex.Pattern.compile("VALUES \\((\\d+), \\d+, '([^']*)'")
                    .matcher(new String(read("src/main/sql/area.sql"), java.nio.charset.StandardCharsets.UTF_8));
            while (m.find()) {
                AREAS.put(m.group(1), m.group(2));
            }
        }
        StringBuilder names = new StringBuilder();
        for (String id : ids) {
            String name = AREAS.get(id.trim());
            if (name == null) {
                return "";
            }
            names.append(name);
        }
        return names.toString();
    }

    private static byte[] read(String path) {
        try {
            return java.nio.file.Files.readAllBytes(java.nio.file.Paths.get(path));
        } catch (java.io.IOException e) {
            throw new java.io.UncheckedIOException(e);
        }
    }

    /** The whole address: the names of its province, city and area, then the street. */
    private static String address(MallStore.Delivery d) {
        return areaNames(d.location) + d.address;
    }

    /** OrderDeliveryListBeans: the user's delivery addresses. */
    static Object deliveries(Request r) {
        Integer user = r.userId();
        if (user == null) {
            return Reply.fail(LOGIN);
        }
        List<Object> list = new ArrayList<>();
        for (MallStore.Delivery d : r.store.mall().deliveries(user)) {
            list.add(map("OrderDeliveryID", d.id, "Consignee", d.consignee, "Mobile", d.mobile,
                    "ShippingAddress", d.address, "Postcode", d.postcode, "LocationLevel2ID", d.location[0],
                    "LocationLevel3ID", d.location[1], "LocationLevel4ID", d.location[2]));
        }
        return Reply.ok().with("OrderDeliveryList", list);
    }

    /**
     * ResultBean: adds an address, or (update) changes the user's address orderDeliveryID. The
     * street is kept without the area names the app may put before it.
     */
    static Object saveDelivery(Request r, boolean update) {
        Integer user = r.userId();
        if (user == null) {
            return Reply.fail(LOGIN);
        }
        MallStore.Delivery d = new MallStore.Delivery();
        d.user = user;
        if (update) {
            d.id = r.intParam("orderDeliveryID", 0);
            if (r.store.mall().delivery(user, d.id) == null) {
                return Reply.fail("地址不存在");
            }
        }
        d.consignee = r.param("consignee").trim();
        d.mobile = r.param("mobile").trim();
        d.postcode = r.param("postcode").trim();
        d.location = r.param("locationIDs").split(",");
        String names = areaNames(d.location);
        String street = r.param("shippingAddress").trim();
        d.address = street.startsWith(names) ? street.substring(names.length()) : street;
        if (d.consignee.isEmpty() || d.address.isEmpty()) {
            return Reply.fail("请填写收货人和详细地址");
        } else if (!d.mobile.matches("1\\d{10}")) {
            return Reply.fail("手机号码不正确");
        } else if (d.location.length != 3 || names.isEmpty()) {
            return Reply.fail("请选择省市区");
        }
        r.store.mall().saveDelivery(d);
        return Reply.ok().with("Message", update ? "修改成功" : "添加成功");
    }

    /** ResultBean: deletes the user's address orderDeliveryID. */
    static Object deleteDelivery(Request r) {
        Integer user = r.userId();
        if (user == null) {
            return Reply.fail(LOGIN);
        }
        return r.store.mall().deleteDelivery(user, r.intParam("orderDeliveryID", 0)) ? Reply.ok()
                : Reply.fail("地址不存在");
    }
}
