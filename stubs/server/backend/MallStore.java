// Backend replacement (stand-in for the app's real server): the barber's goods mall in its store.
// Goods with prices (in fen), coin prices and stock; carts, goods orders, coin exchanges, delivery
// addresses and goods comments per user. Seeded from seed.json's "mall"; Store.reset() resets it.
package backend;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class MallStore {

    /** A goods category (洗护, 造型…) and its sub-categories, which goods belong to. */
    public static final class Category {
        public int id;
        public String name;
        public String icon;
        public List<Sub> subs;
    }

    public static final class Sub {
        public int id;
        public String name;
    }

    /**
     * Goods: prices in fen; coins a piece may take off the price (1 coin = 1 yuan), coins it can be
     * exchanged for (0: not exchangeable); stock and sold; sections of the mall page it shows in
     * ("group", "chosen", "recommend"); images are paths on this server.
     */
    public static final class Goods {
        public int id;
        public String name;
        public String subtitle;
        public int brand;
        public int sub;
        public int price;
        public int marketPrice;
        public int deductCoin;
        public int exchangeCoin;
        public int exchangeFreight;
        public String exchangeMemo;
        public int stock;
        public int sold;
        public List<String> sections;
        public List<String> images;
        public List<String> details;
        public Map<String, String> spec;
    }

    /** A user's delivery address: province, city and area are ids of the app's area database. */
    public static final class Delivery {
        public int id;
        public int user;
        public String consignee;
        public String mobile;
        public String address;
        public String postcode;
        public String[] location;
    }

    /** One goods of an order (a sub-order), at the price and coin deduction of the time it was ordered. */
    public static final class Line {
        public int id;
        public int goods;
        public int count;
        public int price;
        public int coins;
        public boolean commented;
    }

    /**
     * A goods order. Status as the app reads it: 10 created, 11 committed and waiting for payment,
     * 30 paid or cash on delivery (delivery 2 shipped, 3 signed), 100 cancelled. payWay 0 online,
     * 1 cash on delivery; coins (used only when deducted) are taken at commit and given back on cancel.
     */
    public static final class Order {
        public int id;
        public int user;
        public List<Line> lines = new ArrayList<>();
        public boolean deducted;
        public int status = 10;
        public int paid;
        public int delivery;
        public int payWay;
        public Delivery address;
        public String invoiceTitle = "";
        public int invoiceType = -1;
        public String message = "";
        public String created = Store.now();

        public int total() {
            int t = 0;
            for (Line l : lines) {
                t += l.price * l.count;
            }
            return t;
        }

        public int coins() {
            int c = 0;
            for (Line l : lines) {
                c += deducted ? l.coins * l.count : 0;
            }
            return c;
        }

        /** What is to pay: the goods less 1 yuan a deducted coin, never below 0 (delivery is free). */
        public int sale() {
            return Math.max(0, total() - coins() * 100);
        }
    }

    /** Goods exchanged for coins; status 1 done. */
    public static final class Exchange {
        public int id;
        public int user;
        public int goods;
        public int coins;
        public Delivery address;
        public String time = Store.now();
        public int status = 1;
    }

    public static final class Comment {
        public int goods;
        public int user;
        public String content;
        public String time;
    }

    static final class Seed {
        List<Category> categories;
        List<Goods> goods;
        List<Comment> comments;
    }

    private final List<Category> categories = new ArrayList<>();
    private final List<Goods> goods = new ArrayList<>();
    private final List<Comment> comments = new ArrayList<>();
    private final Map<Integer, Map<Integer, Integer>> carts = new LinkedHashMap<>();
    private final List<Delivery> deliveries = new ArrayList<>();
    private final List<Order> orders = new ArrayList<>();
    private final List<Exchange> exchanges = new ArrayList<>();
    private final Store store;
    private int lastId;

    MallStore(Store store) {
        this.store = store;
    }

    synchronized void reset(Seed seed) {
        categories.clear();
        goods.clear();
        comments.clear();
        carts.clear();
        deliveries.clear();
        orders.clear();
        exchanges.clear();
        lastId = 0;
        if (seed != null) {
            categories.addAll(seed.categories);
            goods.addAll(seed.goods);
            comments.addAll(seed.comments);
        }
    }

    public synchronized List<Category> categories() {
        return new ArrayList<>(categories);
    }

    public synchronized List<Goods> goods() {
        return new ArrayList<>(goods);
    }

    public synchronized Goods goods(int id) {
        for (Goods g : goods) {
            if (g.id == id) {
                return g;
            }
        }
        return null;
    }

    /** Comments on goods, newest first. */
    public synchronized List<Comment> comments(int goodsId) {
        List<Comment> list = new ArrayList<>();
        for (Comment c : comments) {
            if (c.goods == goodsId) {
                list.add(0, c);
            }
        }
        return list;
    }

    /** The user's cart: goods id to count, in the order first added. */
    public synchronized Map<Integer, Integer> cart(int user) {
        return new LinkedHashMap<>(carts.computeIfAbsent(user, u -> new LinkedHashMap<>()));
    }

    /** Sets how many of a goods are in the cart (0 takes it out); an error, or null. */
    public synchronized String setCart(int user, int goodsId, int count) {
        Goods g = goods(goodsId);
        if (g == null) {
            return "商品不存在";
        } else if (count > g.stock) {
            return "库存不足，仅剩" + g.stock + "件";
        }
        Map<Integer, Integer> cart = carts.computeIfAbsent(user, u -> new LinkedHashMap<>());
        if (count <= 0) {
            cart.remove(goodsId);
        } else {
            cart.put(goodsId, count);
        }
        return null;
    }

    /** Coins the goods ("id,count;…") may take off their price. */
    public synchronized int deductible(Map<Integer, Integer> items) {
        int coins = 0;
        for (Map.Entry<Integer, Integer> e : items.entrySet()) {
            Goods g = goods(e.getKey());
            coins += g == null ? 0 : g.deductCoin * e.getValue();
        }
        return coins;
    }

    /**
     * Creates an order of the goods (with their coin deduction when deducted), or takes back the
     * user's created order of the same goods, so that choosing the deduction after all makes no
     * second order. Fails on unknown goods, a count below 1, short stock or short coins.
     */
    public synchronized Object createOrder(int user, Map<Integer, Integer> items, boolean deducted) {
        if (items.isEmpty()) {
            return "请选择商品";
        }
        for (Map.Entry<Integer, Integer> e : items.entrySet()) {
            Goods g = goods(e.getKey());
            if (g == null || e.getValue() < 1) {
                return "商品或数量不正确";
            } else if (e.getValue() > g.stock) {
                return g.name + "库存不足";
            }
        }
        if (deducted && deductible(items) > store.user(user).coin) {
            return "美粒不足";
        }
        Order o = null;
        for (Order x : orders) {
            if (x.user == user && x.status == 10 && same(x, items)) {
                o = x;
            }
        }
        if (o == null) {
            o = new Order();
            o.id = ++lastId;
            o.user = user;
            for (Map.Entry<Integer, Integer> e : items.entrySet()) {
                Goods g = goods(e.getKey());
                Line l = new Line();
                l.id = ++lastId;
                l.goods = g.id;
                l.count = e.getValue();
                l.price = g.price;
                l.coins = g.deductCoin;
                o.lines.add(l);
            }
            orders.add(o);
        }
        o.deducted = deducted;
        return o;
    }

    private static boolean same(Order o, Map<Integer, Integer> items) {
        Map<Integer, Integer> had = new LinkedHashMap<>();
        for (Line l : o.lines) {
            had.put(l.goods, l.count);
        }
        return had.equals(items);
    }

    public synchronized Order order(int user, int id) {
        for (Order o : orders) {
            if (o.id == id && o.user == user) {
                return o;
            }
        }
        return null;
    }

    /** The user's orders, newest first. */
    public synchronized List<Order> orders(int user) {
        List<Order> list = new ArrayList<>();
        for (Order o : orders) {
            if (o.user == user) {
                list.add(0, o);
            }
        }
        return list;
    }

    /**
     * Commits a created order to an address: takes its stock and coins, takes its goods out of the
     * cart; cash on delivery (payWay 1) is shipped at once (the stand-in's warehouse), online pay
     * waits for payment. An error, or null.
     */
    public synchronized String commit(Order o, Delivery d, int payWay) {
        if (o.status != 10) {
            return "订单已提交";
        } else if (d == null) {
            return "请选择收货地址";
        }
        for (Line l : o.lines) {
            if (l.count > goods(l.goods).stock) {
                return goods(l.goods).name + "库存不足";
            }
        }
        Store.User u = store.user(o.user);
        if (o.coins() > u.coin) {
            return "美粒不足";
        }
        u.coin -= o.coins();
        for (Line l : o.lines) {
            goods(l.goods).stock -= l.count;
            goods(l.goods).sold += l.count;
            carts.computeIfAbsent(o.user, x -> new LinkedHashMap<>()).remove(l.goods);
        }
        o.address = d;
        o.payWay = payWay == 1 ? 1 : 0;
        o.status = o.payWay == 1 ? 30 : 11;
        o.delivery = o.payWay == 1 ? 2 : 0;
        return null;
    }

    /** Cancels an order not yet paid or shipped; a committed one gives back its stock and coins. */
    public synchronized boolean cancel(Order o) {
        if (o.status != 10 && o.status != 11) {
            return false;
        }
        if (o.status == 11) {
            store.user(o.user).coin += o.coins();
            for (Line l : o.lines) {
                goods(l.goods).stock += l.count;
                goods(l.goods).sold -= l.count;
            }
        }
        o.status = 100;
        return true;
    }

    /** The user signs for a shipped order; cash on delivery is paid then. */
    public synchronized boolean sign(Order o) {
        if (o.status != 30 || o.delivery != 2) {
            return false;
        }
        o.delivery = 3;
        o.paid = 1;
        return true;
    }

    /** Comments once on a goods of a signed order of the user; an error, or null. */
    public synchronized String comment(int user, int lineId, String content) {
        for (Order o : orders) {
            for (Line l : o.lines) {
                if (l.id == lineId && o.user == user) {
                    if (o.delivery != 3) {
                        return "确认收货后才能评价";
                    } else if (l.commented) {
                        return "已经评价过了";
                    }
                    Comment c = new Comment();
                    c.goods = l.goods;
                    c.user = user;
                    c.content = content;
                    c.time = Store.now();
                    comments.add(c);
                    l.commented = true;
                    return null;
                }
            }
        }
        return "订单商品不存在";
    }

    /** Whether the user may exchange the goods for coins now: an error, or null. */
    public synchronized String canExchange(int user, Goods g) {
        if (g == null || g.exchangeCoin <= 0) {
            return "该商品不能兑换";
        } else if (g.stock <= 0) {
            return "已兑完";
        }
        int coin = store.user(user).coin;
        return coin < g.exchangeCoin ? "美粒不足，兑换需要" + g.exchangeCoin + "个，您有" + coin + "个" : null;
    }

    /** Exchanges one of the goods for its coins, sent to the address: the exchange, or an error. */
    public synchronized Object exchange(int user, Goods g, Delivery d) {
        String no = canExchange(user, g);
        if (no != null || d == null) {
            return no != null ? no : "请选择收货地址";
        }
        store.user(user).coin -= g.exchangeCoin;
        g.stock--;
        g.sold++;
        Exchange x = new Exchange();
        x.id = ++lastId;
        x.user = user;
        x.goods = g.id;
        x.coins = g.exchangeCoin;
        x.address = d;
        exchanges.add(x);
        return x;
    }

    /** The user's exchanges, newest first. */
    public synchronized List<Exchange> exchanges(int user) {
        List<Exchange> list = new ArrayList<>();
        for (Exchange x : exchanges) {
            if (x.user == user) {
                list.add(0, x);
            }
        }
        return list;
    }

    public synchronized List<Delivery> deliveries(int user) {
        List<Delivery> list = new ArrayList<>();
        for (Delivery d : deliveries) {
            if (d.user == user) {
                list.add(d);
            }
        }
        return list;
    }

    public synchronized Delivery delivery(int user, int id) {
        for (Delivery d : deliveries) {
            if (d.id == id && d.user == user) {
                return d;
            }
        }
        return null;
    }

    /** Adds an address (d.id 0) or puts the fields of d into the user's address of that id. */
    public synchronized Delivery saveDelivery(Delivery d) {
        Delivery old = delivery(d.user, d.id);
        if (old == null) {
            d.id = ++lastId;
            deliveries.add(d);
            return d;
        }
        deliveries.set(deliveries.indexOf(old), d);
        return d;
    }

    public synchronized boolean deleteDelivery(int user, int id) {
        return deliveries.remove(delivery(user, id));
    }
}
