// Backend replacement (stand-in for the app's real server): its in-memory store, seeded from seed.json.
// Every reply is computed from what is here and from the request; reset() goes back to the seed.
package backend;

import com.google.gson.Gson;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

public final class Store {

    /** A cover image: a path on this server and its publish date (an int such as 20240301). */
    public static final class Cover {
        public String path;
        public int publishDate;
    }

    /** The latest app version, its APK file name under /apk/, the update type and the QR image path. */
    public static final class Version {
        public String latest;
        public String apk;
        public int updateType;
        public String qr;
    }

    public static final class Settings {
        public Cover customerCover;
        public Cover barberCover;
        public Version version;
    }

    /** An account. UserType: 4 customer; barber 0 (registered, not verified), 1 verified, 2 famous. */
    public static final class User {
        public int id;
        public String mobile;
        public String password;
        public String nickname;
        public int userType;
        /** 0 unknown, 1 male, 2 female. */
        public int gender;
        /** 乾豆 (Point/Points), 乾币 (Coin), grade (等级, shown as stars/moons/suns) and member level. */
        public int points;
        public int coin;
        public int grade;
        public int level;
        public String agencySign;
        public String createTime;
        /** Paths on this server; null until the user has one (head image, personal page background). */
        public String head;
        public String cover;
        public String title;
        public String signature;
        public boolean receivedVoucher;
        public boolean customerPrivilege;
        /** 0 while a level-up is still to be shown to the user, else 1. */
        public int levelUpdate = 1;
        /** The identity check a barber sent (real name, studio, its address and phone); verifying until checked. */
        public String name;
        public String studio;
        public String studioAddress;
        public String studioPhone;
        public boolean verifying;
    }

    /** User from follows user to. */
    public static final class Follow {
        public int from;
        public int to;
    }

    public static final class Feedback {
        public String contact;
        public String content;
        public String platform;
        public String version;
        /** The sender's id when the sender had a session, else null. */
        public Integer userId;
        public String time;
    }

    /**
     * A city the service covers, with its districts (ids as in the app's area database) and their
     * business areas; pinyin orders and groups the city list.
     */
    public static final class City {
        public int id;
        public String name;
        public String pinyin;
        public double lat;
        public double lng;
        public List<District> districts;
    }

    public static final class District {
        public int id;
        public String name;
        public List<Area> areas;
    }

    /** A business area (商圈) of a district. */
    public static final class Area {
        public int id;
        public String name;
    }

    /** A salon; open and close ("09:00", "22:00") bound the arrival times offered there. */
    public static final class Shop {
        public int id;
        public String name;
        public String address;
        public String phone;
        public double lat;
        public double lng;
        public int city;
        public int district;
        public int area;
        public String open;
        public String close;
    }

    /** A barber (a user) working in a shop: appointments served so far and photos of works. */
    public static final class Staff {
        public int user;
        public int shop;
        public int served;
        public List<String> works;
    }

    /** A product brand a barber's price or the mall's goods can name (pinyin and logo for the mall). */
    public static final class Brand {
        public int id;
        public String name;
        public String pinyin;
        public String logo;
    }

    /** A line of a barber's price list: category, hair length type (0 any, 1 short, 2 medium, 3 long), brand, price. */
    public static final class Work {
        public int id;
        public int barber;
        public int category;
        public int type;
        public int brand;
        public double price;
    }

    /** A service category of the customer home (icon: a path on this server). */
    public static final class Category {
        public int id;
        public String name;
        public String title;
        public String icon;
    }

    /**
     * A banner of a city, shown on both homes (place "home"), the barber home only ("barber"), the
     * customer 预约 tab ("search"), the barber's video page ("video", any city), the mall page ("mall", any city)
     * or the famous stylists' and the schools' lists ("famous", "school", any city);
     * link is what the app's UrlJump understands, or "".
     */
    public static final class Banner {
        public int city;
        public String place;
        public String image;
        public String link;
    }

    /** A deal (bargain): type 1 limited stock, 0 other; sold so far; the barbers who do it. */
    public static final class Deal {
        public int id;
        public String title;
        public int category;
        public String brand;
        public double price;
        public double dealPrice;
        public int type;
        public int stock;
        public int sold;
        public int shop;
        public List<Integer> barbers;
        public List<String> images;
    }

    /** A customer's comment on a deal done by a barber: level 1 good, 0 ordinary, -1 negative. */
    public static final class Comment {
        public int id;
        public int deal;
        public int barber;
        public int user;
        public int level;
        public String content;
        public List<String> images;
        /** In the seed: how long ago; set on reset to the time in epoch seconds. */
        public int hoursAgo;
        public long time;
    }

    /**
     * A shop's activity (店内活动) from start to end ("yyyy-MM-dd", both days included): what it
     * offers and its notes, one line each.
     */
    public static final class ShopActivity {
        /** In the seed: the first and last day in days from today (negative: past). */
        public int startIn;
        public int endIn;
        public int id;
        public int shop;
        public String title;
        public String start;
        public String end;
        public List<String> contents;
        public List<String> notes;
    }

    /** A user's favourite: type 0 barber, 1 article, 2 deal, 3 shop, 4 goods of the mall. */
    public static final class Favourite {
        public int user;
        public int type;
        public int id;
    }

    /** A promise shown on each deal (不满重做, 作品保障, 超低折扣): icon and page paths. */
    public static final class Promise {
        public String id;
        public String title;
        public String icon;
        public String page;
    }

    /**
     * A customer's order of a deal with a barber at an arrival time (epoch seconds). Status as the
     * app reads it: 0 waiting for the barber, 1/4 accepted (to pay), 3 done, 5 paid, -2 cancelled.
     * refund 1 once the customer asked for a refund; sign is the code the barber checks to complete.
     */
    public static final class Appointment {
        public int refund;
        public boolean commented;
        /** True once the customer shared his comment on it (AppointShareComment). */
        public boolean shared;
        public String sign;
        /** In the seed: how many hours ago the arrival time is (negative: to come). */
        public int hoursAgo;
        public int id;
        public String number;
        public int user;
        public int deal;
        public int barber;
        public int shop;
        public long time;
        public double price;
        public int status;
        public String created;
        /** The pay type picked for it (1 UnionPay, 2 Alipay, 4 WeChat, 5 BaiduPay; 0 none yet) and the voucher (0 none). */
        public int payType;
        public int voucher;
        /** True once a chat about it was opened (GetTalkStatus). */
        public boolean talked;
        /** The redeem code of its red envelope once asked for, else null. */
        public String envelope;
        /** The line of the barber's price list booked from his space, as it was then (deal 0), else null; the customer's note. */
        public Work line;
        public String leaveWord;
    }

    /**
     * A voucher of a user (user 0: not given yet, it waits for its redeem code): faceValue yuan off
     * an order of at least least yuan (0 any) in the service category it applies to (0 any). Valid
     * until the epoch second until (0: for life); in the seed daysLeft counts the days from now
     * (negative: expired, absent: for life). type is the kind the app shows (1, 4, 5 until a date;
     * 2 for life; 3 days left). state 0 unused, 1 used on the order appointment.
     */
    public static final class Voucher {
        public int id;
        public int user;
        public String name;
        public int faceValue;
        public int type;
        public int category;
        public int least;
        public Integer daysLeft;
        public long until;
        public String code;
        public int state;
        public int appointment;
    }

    /** A payment of an order through a pay type: its trade number and amount; paid once the pay service reports it. */
    public static final class PayOrder {
        public String trade;
        public int appointment;
        public int payType;
        public int voucher;
        public double amount;
        public boolean paid;
    }

    /**
     * A message to a user of either side from a sender (0: the system) about an object, as the
     * message lists open it by type: 7 a done order to comment on, 11 a comment, 4 a new follower
     * (object: the follow state), below 4 a share (image), any other type an order (object: its
     * id). read once the user's list showed it. In the seed hoursAgo says how long ago it was sent.
     */
    public static final class Remind {
        public int id;
        public int user;
        public int sender;
        public int type;
        public String content;
        public int object;
        public String image;
        public int hoursAgo;
        public long time;
        public boolean read;
    }

    /** A web page served at its path (e.g. "/web/offer"): a title, paragraphs and links (href: a
     * path of this server, a full URL or a link UrlJump understands, such as "gotoshopdetail:1"). */
    public static final class Page {
        public String path;
        public String title;
        public List<String> text;
        public List<Map<String, String>> links;
    }

    /** A barber's customer (CRM): head is a path on this server or null; birthday "yyyy-MM-dd" or "". */
    public static final class Customer {
        public int id;
        public int barber;
        public String name;
        public String phone;
        public String birthday;
        public String remark;
        public String head;
    }

    /** What a customer spent on one visit (arrival "yyyy-MM-dd"), as the barber recorded it. */
    public static final class Spending {
        public int id;
        public int customer;
        public String item;
        public String arrival;
        public double money;
    }

    /** A care message a barber sent a customer, and when ("yyyy-MM-dd HH:mm:ss"). */
    public static final class Care {
        public int id;
        public int customer;
        public String content;
        public String time;
    }

    /** A category of the knowledge Q&A questions, or of the news and videos. */
    public static final class Topic {
        public int id;
        public String name;
    }

    /**
     * A question of the knowledge Q&A: asker, category, text, image paths on this server and the
     * reward in coins (taken from the asker, paid to the adopted answer's author); status 0 open,
     * 1 an answer adopted, 2 closed. Its answers are kept in the order given.
     */
    public static final class Question {
        public int id;
        public int user;
        public int category;
        public String content;
        public List<String> images;
        public int reward;
        public int status;
        /** In the seed: how many hours ago it was asked; set on reset to that time (epoch seconds). */
        public int hoursAgo;
        public long time;
        public List<Answer> answers;
    }

    /** An answer (status 1 once adopted) with the messages under it, oldest first. */
    public static final class Answer {
        public int id;
        /** Its question's id (set on reset: the seed nests answers in their questions). */
        public int question;
        public int user;
        public String content;
        public int status;
        public int hoursAgo;
        public long time;
        public List<AnswerMsg> messages;
    }

    /** A message under an answer: the asker asks on (追问) or the answer's author replies. */
    public static final class AnswerMsg {
        public int id;
        public int user;
        public String content;
        public int hoursAgo;
        public long time;
    }

    /** A user's report of a question (type 1) or an answer (type 2). */
    public static final class Report {
        public int user;
        public int type;
        public int id;
    }

    /**
     * A news item of a category: a cover image, a description, its blocks (image and text) and,
     * for a video tutorial, the path of its video file ("" for plain news); views so far.
     */
    public static final class News {
        public int id;
        public int category;
        public String title;
        public String description;
        public String image;
        public String video;
        public int views;
        public int hoursAgo;
        public List<Block> blocks;
    }

    public static final class Block {
        public String image;
        public String text;
    }

    /**
     * A share (动态) of a user: text, images (paths on this server), where it was posted, whether it
     * shows in the public feed; likes and comments in the order made, and who reported it.
     */
    public static final class Share {
        public int id;
        public int user;
        public String content;
        public List<String> images;
        public double lat;
        public double lng;
        public boolean allowShow = true;
        /** In the seed: how many hours ago; set on reset to the time in epoch seconds. */
        public int hoursAgo;
        public long time;
        public List<Like> likes = new ArrayList<>();
        public List<Remark> comments = new ArrayList<>();
        public Set<Integer> reports = new HashSet<>();
    }

    public static final class Like {
        public int user;
        public long time;
    }

    /** A comment on a share; reply is the user it answers (0 none). */
    public static final class Remark {
        public int id;
        public int user;
        public int reply;
        public String content;
        public long time;
    }

    /** A showcase photo of a user's space (a path on this server). */
    public static final class Photo {
        public int id;
        public int user;
        public String path;
    }

    /**
     * The page of a famous stylist (user type 2) or a school (3): an introduction with its picture,
     * the school a stylist belongs to (0 none), news items about it, honours and works; a school's
     * courses (goods of the mall), teachers and environment. Recommended ones lead their lists.
     */
    public static final class Famous {
        public int user;
        public boolean recommended;
        public String introduction;
        public String image;
        public int school;
        public List<Integer> news = new ArrayList<>();
        public List<Picture> honours = new ArrayList<>();
        public List<Picture> works = new ArrayList<>();
        public List<Picture> environment = new ArrayList<>();
        public List<Course> courses = new ArrayList<>();
        public List<Teacher> teachers = new ArrayList<>();
    }

    /** A picture (a path on this server) with its caption. */
    public static final class Picture {
        public String image;
        public String text;
    }

    /** A school's course: the mall's goods that sells it, with its own text and picture. */
    public static final class Course {
        public int goods;
        public String text;
        public String image;
    }

    /** A teacher of a school: the user he is (0 none), his name, title, introduction and photo. */
    public static final class Teacher {
        public int user;
        public String name;
        public String title;
        public String text;
        public String image;
    }

    /** A job offer of a studio in a city and district (ids of the app's area database), posted days ago. */
    public static final class Job {
        public int id;
        public int city;
        public int district;
        public String title;
        public String studio;
        public String salary;
        public String nature;
        public int headCount;
        public String scale;
        public String about;
        public String requirements;
        public String description;
        public String phone;
        public int daysAgo;
    }

    /** A style of hair articles (发型资讯), a tab of the 发型信息 screen. */
    public static final class Style {
        public int id;
        public String name;
    }

    /** A hair article of a style: list picture and summary, and the picture and text blocks of its page. */
    public static final class Article {
        public int id;
        public int style;
        public String title;
        public String image;
        public String summary;
        public List<Block> blocks;
    }

    /** An item of the points mall: what it costs in points and how many are left. */
    public static final class MallItem {
        public int id;
        public String title;
        public String image;
        public String detail;
        public int points;
        public int stock;
    }

    /** A change of a user's points (positive earned, negative spent), with what it was for. */
    public static final class PointLog {
        public int user;
        public String title;
        public int change;
        public String time;
    }

    /** A delivery address of a user. */
    public static final class Address {
        public int id;
        public int user;
        public String name;
        public String phone;
        public String address;
    }

    /** A mall item a user got for points, and where it is sent (copied from the address then). */
    public static final class Exchange {
        public int id;
        public int user;
        public int item;
        public int count;
        public int points;
        public String to;
        public String time;
    }

    /** An album of the customers' hairstyle gallery, its pictures in order. */
    public static final class HairStyle {
        public int id;
        public String name;
        public List<StylePicture> pictures;
    }

    /**
     * A picture of a hairstyle album: its image, shape (1 square, 2 tall) and likes, the seed's
     * count and the users who liked it since.
     */
    public static final class StylePicture {
        public int id;
        public String image;
        public int type;
        public int likes;
        public Set<Integer> likers = new HashSet<>();
    }

    /** The shape of seed.json. */
    static final class Seed {
        Settings settings;
        List<User> users;
        List<Follow> follows;
        List<City> cities;
        List<Shop> shops;
        List<Staff> staff;
        List<Category> categories;
        List<Banner> banners;
        List<Deal> deals;
        List<Comment> comments;
        List<Appointment> appointments;
        List<Favourite> collections;
        Map<String, Promise> promises;
        List<Brand> brands;
        List<Work> works;
        List<Page> pages;
        MallStore.Seed mall;
        List<Voucher> vouchers;
        List<Remind> reminds;
        List<ShopActivity> activities;
        List<Topic> questionCategories;
        List<Topic> newsCategories;
        List<Question> questions;
        List<News> news;
        List<Share> shares;
        List<Famous> famous;
        List<Job> jobs;
        List<Style> styles;
        List<Article> articles;
        List<MallItem> mallItems;
        List<PointLog> pointLogs;
        List<Address> addresses;
        List<HairStyle> hairStyles;
    }

    private final Path seedFile;
    private Settings settings;
    private final Map<String, Integer> sessions = new HashMap<>();
    private final Map<String, byte[]> files = new HashMap<>();
    private final List<User> users = new ArrayList<>();
    private final List<Follow> follows = new ArrayList<>();
    private final Map<String, String> smsCodes = new HashMap<>();
    private String lastSmsCode;
    private final Set<String> verifiedMobiles = new HashSet<>();
    private final List<Feedback> feedback = new ArrayList<>();
    private final List<City> cities = new ArrayList<>();
    private final List<Shop> shops = new ArrayList<>();
    private final List<Staff> staff = new ArrayList<>();
    private final List<Category> categories = new ArrayList<>();
    private final List<Banner> banners = new ArrayList<>();
    private final List<Brand> brands = new ArrayList<>();
    private final List<Work> works = new ArrayList<>();
    private final List<Page> pages = new ArrayList<>();
    private final List<Share> shares = new ArrayList<>();
    private final List<Photo> photos = new ArrayList<>();
    private final List<ShopActivity> activities = new ArrayList<>();
    private final List<Deal> deals = new ArrayList<>();
    private final List<Comment> comments = new ArrayList<>();
    private final List<Favourite> collections = new ArrayList<>();
    private final Map<String, Promise> promises = new HashMap<>();
    private final List<Appointment> appointments = new ArrayList<>();
    /** A barber's free slots by "barber/type/date"; whether he takes orders by "barber/type". */
    private final Map<String, Set<String>> freeTimes = new HashMap<>();
    private final Map<String, Boolean> acceptants = new HashMap<>();
    /** The phone numbers each user invited to the app. */
    private final Map<Integer, Set<String>> invites = new HashMap<>();
    private final List<Customer> customers = new ArrayList<>();
    private final List<Spending> spendings = new ArrayList<>();
    private final List<Care> cares = new ArrayList<>();
    private final List<Style> styles = new ArrayList<>();
    private final List<Article> articles = new ArrayList<>();
    private final List<MallItem> mallItems = new ArrayList<>();
    private final List<PointLog> pointLogs = new ArrayList<>();
    private final List<Address> addresses = new ArrayList<>();
    private final List<Exchange> exchanges = new ArrayList<>();
    private final SecureRandom random = new SecureRandom();
    private final MallStore mall = new MallStore(this);
    private final List<Voucher> vouchers = new ArrayList<>();
    private final List<PayOrder> payOrders = new ArrayList<>();
    private final List<Remind> reminds = new ArrayList<>();
    /** The chat service's token of each user, made when first asked for. */
    private final Map<Integer, String> chatTokens = new HashMap<>();

    private final List<Topic> questionCategories = new ArrayList<>();
    private final List<Topic> newsCategories = new ArrayList<>();
    private final List<Question> questions = new ArrayList<>();
    private final List<Report> reports = new ArrayList<>();
    private final List<News> news = new ArrayList<>();
    private final List<Famous> famous = new ArrayList<>();
    private final List<Job> jobs = new ArrayList<>();
    private final List<HairStyle> hairStyles = new ArrayList<>();

    private Store(Path seedFile) {
        this.seedFile = seedFile;
    }

    public static Store load(Path seedFile) {
        Store store = new Store(seedFile);
        store.reset();
        return store;
    }

    /** Reads the seed again and forgets everything added since (sessions, files, codes, feedback). */
    public synchronized void reset() {
        Seed seed;
        try {
            seed = new Gson().fromJson(new String(Files.readAllBytes(seedFile), StandardCharsets.UTF_8), Seed.class);
        } catch (IOException e) {
            throw new UncheckedIOException("backend: cannot read seed " + seedFile.toAbsolutePath(), e);
        }
        if (seed == null || seed.settings == null || seed.settings.customerCover == null
                || seed.settings.barberCover == null || seed.settings.version == null) {
            throw new IllegalStateException("backend: seed " + seedFile + " lacks settings (covers, version)");
        }
        settings = seed.settings;
        sessions.clear();
        files.clear();
        users.clear();
        if (seed.users != null) {
            users.addAll(seed.users);
        }
        follows.clear();
        if (seed.follows != null) {
            follows.addAll(seed.follows);
        }
        smsCodes.clear();
        lastSmsCode = null;
        verifiedMobiles.clear();
        feedback.clear();
        freeTimes.clear();
        acceptants.clear();
        invites.clear();
        customers.clear();
        spendings.clear();
        cares.clear();
        refill(cities, seed.cities);
        refill(shops, seed.shops);
        refill(staff, seed.staff);
        refill(categories, seed.categories);
        refill(banners, seed.banners);
        refill(brands, seed.brands);
        refill(works, seed.works);
        refill(pages, seed.pages);
        refill(activities, seed.activities);
        for (ShopActivity a : activities) {
            a.start = java.time.LocalDate.now().plusDays(a.startIn).toString();
            a.end = java.time.LocalDate.now().plusDays(a.endIn).toString();
        }
        refill(deals, seed.deals);
        refill(comments, seed.comments);
        long now = System.currentTimeMillis() / 1000;
        for (Comment c : comments) {
            c.time = now - c.hoursAgo * 3600L;
        }
        refill(collections, seed.collections);
        refill(appointments, seed.appointments);
        for (Appointment a : appointments) {
            Deal d = deal(a.deal);
            a.shop = d.shop;
            a.price = d.dealPrice;
            a.time = (now - a.hoursAgo * 3600L) / 1800 * 1800;
            numbered(a);
        }
        refill(vouchers, seed.vouchers);
        for (Voucher v : vouchers) {
            v.until = v.daysLeft == null ? 0 : now + v.daysLeft * 86400L;
        }
        refill(reminds, seed.reminds);
        for (Remind m : reminds) {
            m.time = now - m.hoursAgo * 3600L;
        }
        payOrders.clear();
        chatTokens.clear();
        refill(questionCategories, seed.questionCategories);
        refill(newsCategories, seed.newsCategories);
        refill(questions, seed.questions);
        for (Question q : questions) {
            q.time = now - q.hoursAgo * 3600L;
            for (Answer a : q.answers) {
                a.time = now - a.hoursAgo * 3600L;
                a.question = q.id;
                for (AnswerMsg m : a.messages) {
                    m.time = now - m.hoursAgo * 3600L;
                }
            }
        }
        reports.clear();
        refill(news, seed.news);
        refill(famous, seed.famous);
        refill(jobs, seed.jobs);
        refill(shares, seed.shares);
        for (Share sh : shares) {
            sh.time = now - sh.hoursAgo * 3600L;
            for (Like l : sh.likes) {
                l.time = sh.time + 600;
            }
            for (Remark m : sh.comments) {
                m.time = sh.time + 1200;
            }
        }
        photos.clear();
        for (Staff st : staff) {
            for (String path : st.works) {
                Photo p = new Photo();
                p.id = photos.size() + 1;
                p.user = st.user;
                p.path = path;
                photos.add(p);
            }
        }
        refill(styles, seed.styles);
        refill(articles, seed.articles);
        refill(mallItems, seed.mallItems);
        refill(pointLogs, seed.pointLogs);
        refill(addresses, seed.addresses);
        exchanges.clear();
        refill(hairStyles, seed.hairStyles);
        promises.clear();
        if (seed.promises != null) {
            promises.putAll(seed.promises);
        }
        mall.reset(seed.mall);
    }

    private static <T> void refill(List<T> list, List<T> seed) {
        list.clear();
        if (seed != null) {
            list.addAll(seed);
        }
    }

    /** The goods mall: goods, carts, orders, exchanges, delivery addresses. */
    public MallStore mall() {
        return mall;
    }

    public Path seedFile() {
        return seedFile;
    }

    public synchronized Settings settings() {
        return settings;
    }

    /** The cover for a client header value: 1 customer, any other value barber. */
    public synchronized Cover cover(int client) {
        return client == 1 ? settings.customerCover : settings.barberCover;
    }

    public synchronized Version version() {
        return settings.version;
    }

    /** Opens a session for a user and returns its sid (the LoginSign the app sends back as header sid). */
    public synchronized String openSession(int userId) {
        String sid = UUID.randomUUID().toString().replace("-", "");
        sessions.put(sid, userId);
        return sid;
    }

    /** The user of a sid, or null for an empty or unknown sid. */
    public synchronized Integer userOf(String sid) {
        return sid == null ? null : sessions.get(sid);
    }

    public synchronized void closeSession(String sid) {
        sessions.remove(sid);
    }

    /** Stores bytes (e.g. an upload) served at /img/{name}; they take precedence over placeholders. */
    public synchronized void putFile(String name, byte[] data) {
        files.put(name, data.clone());
    }

    public synchronized byte[] file(String name) {
        return files.get(name);
    }

    /** The web page served at this path, or null. */
    public synchronized Page page(String path) {
        for (Page p : pages) {
            if (p.path.equals(path)) {
                return p;
            }
        }
        return null;
    }

    /** Now as "yyyy-MM-dd HH:mm:ss". */
    public static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }

    public synchronized List<User> users() {
        return new ArrayList<>(users);
    }

    public synchronized User user(int id) {
        for (User u : users) {
            if (u.id == id) {
                return u;
            }
        }
        return null;
    }

    public synchronized User userByMobile(String mobile) {
        for (User u : users) {
            if (u.mobile.equals(mobile)) {
                return u;
            }
        }
        return null;
    }

    /** Creates a user with the next free id, no points yet, created now. */
    public synchronized User addUser(String mobile, String password, String nickname, int userType, String agencySign) {
        User u = new User();
        for (User o : users) {
            u.id = Math.max(u.id, o.id);
        }
        u.id++;
        u.mobile = mobile;
        u.password = password;
        u.nickname = nickname;
        u.userType = userType;
        u.agencySign = agencySign;
        u.createTime = now();
        users.add(u);
        return u;
    }

    public synchronized void setPassword(int userId, String password) {
        user(userId).password = password;
    }

    public synchronized int followCount(int userId) {
        int n = 0;
        for (Follow f : follows) {
            n += f.from == userId ? 1 : 0;
        }
        return n;
    }

    public synchronized int fansCount(int userId) {
        int n = 0;
        for (Follow f : follows) {
            n += f.to == userId ? 1 : 0;
        }
        return n;
    }

    /**
     * Issues a new random 6-digit code for a mobile and purpose (register, retrieve, quick), keeps it
     * as the latest and "sends" it: one line on stdout, the SMS gateway's stand-in.
     */
    public synchronized String sendSmsCode(String mobile, String purpose) {
        String code = String.format("%06d", random.nextInt(1000000));
        smsCodes.put(mobile + "|" + purpose, code);
        lastSmsCode = code;
        System.out.println("backend: SMS to " + mobile + ": " + code + " (" + purpose + ")");
        return code;
    }

    /** The code of the last SMS sent, to whatever mobile: what the phone's inbox shows. */
    public synchronized String lastSmsCode() {
        return lastSmsCode;
    }

    /** The latest code sent to a mobile for a purpose and not used yet, or null. */
    public synchronized String smsCode(String mobile, String purpose) {
        return smsCodes.get(mobile + "|" + purpose);
    }

    /** True when code is the latest one for mobile and purpose; it is then used up. */
    public synchronized boolean useSmsCode(String mobile, String purpose, String code) {
        String key = mobile + "|" + purpose;
        if (code == null || !code.equals(smsCodes.get(key))) {
            return false;
        }
        smsCodes.remove(key);
        return true;
    }

    /** A mobile whose registration code was accepted may register (once). */
    public synchronized void setMobileVerified(String mobile, boolean verified) {
        if (verified) {
            verifiedMobiles.add(mobile);
        } else {
            verifiedMobiles.remove(mobile);
        }
    }

    public synchronized boolean mobileVerified(String mobile) {
        return verifiedMobiles.contains(mobile);
    }

    public synchronized void addFeedback(Feedback f) {
        feedback.add(f);
    }

    public synchronized List<Feedback> feedback() {
        return Collections.unmodifiableList(new ArrayList<>(feedback));
    }

    public synchronized List<City> cities() {
        return new ArrayList<>(cities);
    }

    public synchronized City city(int id) {
        for (City c : cities) {
            if (c.id == id) {
                return c;
            }
        }
        return null;
    }

    public synchronized List<Shop> shops() {
        return new ArrayList<>(shops);
    }

    public synchronized Shop shop(int id) {
        for (Shop s : shops) {
            if (s.id == id) {
                return s;
            }
        }
        return null;
    }

    /** The shop a barber works in, or null when the user is no barber of a shop. */
    public synchronized Staff staff(int userId) {
        for (Staff s : staff) {
            if (s.user == userId) {
                return s;
            }
        }
        return null;
    }

    public synchronized List<Category> categories() {
        return new ArrayList<>(categories);
    }

    public synchronized Category category(int id) {
        for (Category c : categories) {
            if (c.id == id) {
                return c;
            }
        }
        return null;
    }

    public synchronized List<Brand> brands() {
        return new ArrayList<>(brands);
    }

    public synchronized Brand brand(int id) {
        for (Brand b : brands) {
            if (b.id == id) {
                return b;
            }
        }
        return null;
    }

    /** The barber's price list in the order added. */
    public synchronized List<Work> works(int barber) {
        List<Work> list = new ArrayList<>();
        for (Work w : works) {
            if (w.barber == barber) {
                list.add(w);
            }
        }
        return list;
    }

    public synchronized Work work(int id) {
        for (Work w : works) {
            if (w.id == id) {
                return w;
            }
        }
        return null;
    }

    /** Adds a line (a new id) or, when w.id is an existing line's, replaces it. */
    public synchronized Work saveWork(Work w) {
        Work old = work(w.id);
        if (old != null) {
            works.set(works.indexOf(old), w);
            return w;
        }
        int max = 0;
        for (Work x : works) {
            max = Math.max(max, x.id);
        }
        w.id = max + 1;
        works.add(w);
        return w;
    }

    public synchronized boolean deleteWork(int id) {
        return works.remove(work(id));
    }

    public synchronized List<Banner> banners() {
        return new ArrayList<>(banners);
    }

    public synchronized List<Deal> deals() {
        return new ArrayList<>(deals);
    }

    public synchronized Deal deal(int id) {
        for (Deal d : deals) {
            if (d.id == id) {
                return d;
            }
        }
        return null;
    }

    /** Comments, newest first. */
    public synchronized List<Comment> comments() {
        List<Comment> list = new ArrayList<>(comments);
        list.sort((a, b) -> Long.compare(b.time, a.time));
        return list;
    }

    public synchronized boolean collected(Integer userId, int type, int id) {
        for (Favourite c : collections) {
            if (userId != null && c.user == userId && c.type == type && c.id == id) {
                return true;
            }
        }
        return false;
    }

    /** Adds the item to the user's favourites; false when it is there already. */
    public synchronized boolean collect(int userId, int type, int id) {
        if (collected(userId, type, id)) {
            return false;
        }
        Favourite f = new Favourite();
        f.user = userId;
        f.type = type;
        f.id = id;
        collections.add(f);
        return true;
    }

    /** Removes the item from the user's favourites; false when it was not there. */
    public synchronized boolean uncollect(int userId, int type, int id) {
        return collections.removeIf(c -> c.user == userId && c.type == type && c.id == id);
    }

    /**
     * Books a deal for a user with a barber at a time: null (and nothing changes) when the barber
     * has another order then that is not cancelled, or a limited deal has no stock left; else the
     * order, waiting for the barber, and one fewer in stock.
     */
    public synchronized Appointment book(int userId, Deal deal, int barber, long time) {
        if (busy(barber, time) || deal.type == 1 && deal.stock <= 0) {
            return null;
        }
        Appointment a = new Appointment();
        a.id = appointments.size() + 1;
        a.user = userId;
        a.deal = deal.id;
        a.barber = barber;
        a.shop = deal.shop;
        a.time = time;
        a.price = deal.dealPrice;
        numbered(a);
        if (deal.type == 1) {
            deal.stock--;
        }
        deal.sold++;
        appointments.add(a);
        return a;
    }

    /** Gives an order its number, the time it is made and the code its barber checks to complete it. */
    private static void numbered(Appointment a) {
        a.number = new SimpleDateFormat("yyyyMMdd").format(new Date()) + String.format("%06d", a.id);
        a.created = now();
        a.sign = String.format("%06d", (a.id * 7919L + 104729L) % 1000000L);
    }

    /** True when the barber has an order at that time that is not cancelled. */
    public synchronized boolean busy(int barber, long time) {
        for (Appointment a : appointments) {
            if (a.barber == barber && a.time == time && a.status != -2) {
                return true;
            }
        }
        return false;
    }

    public synchronized Appointment appointment(int id) {
        for (Appointment a : appointments) {
            if (a.id == id) {
                return a;
            }
        }
        return null;
    }

    /** Cancels an order that still waits for the barber or for payment; its deal gets the stock back. */
    public synchronized boolean cancel(Appointment a) {
        if (a.status != 0 && a.status != 1 && a.status != 4) {
            return false;
        }
        a.status = -2;
        Deal d = deal(a.deal);
        if (d != null && d.type == 1) {
            d.stock++;
        }
        if (d != null) {
            d.sold--;
        }
        return true;
    }

    /**
     * Books a line of a barber's price list for a user at a time, to pay by a pay type (0 at the
     * shop) with a voucher (0 none): null when the barber has another order then; else the order,
     * waiting for the barber.
     */
    public synchronized Appointment book(int userId, Work w, long time, int payType, int voucher, String leaveWord) {
        if (busy(w.barber, time)) {
            return null;
        }
        Appointment a = new Appointment();
        a.id = appointments.size() + 1;
        a.user = userId;
        a.line = new Work();
        a.line.id = w.id;
        a.line.barber = w.barber;
        a.line.category = w.category;
        a.line.type = w.type;
        a.line.brand = w.brand;
        a.line.price = w.price;
        a.barber = w.barber;
        a.shop = staff(w.barber).shop;
        a.time = time;
        a.price = w.price;
        a.payType = payType;
        a.voucher = voucher;
        a.leaveWord = leaveWord;
        numbered(a);
        appointments.add(a);
        return a;
    }

    /** What an order is of: its deal's title, or its price line's category and brand. */
    public synchronized String title(Appointment a) {
        return a.line == null ? deal(a.deal).title : category(a.line.category).name + " · " + brand(a.line.brand).name;
    }

    /** The service category of an order's deal or price line. */
    public synchronized int category(Appointment a) {
        return a.line == null ? deal(a.deal).category : a.line.category;
    }

    /** The orders of a customer (or, barber true, of a barber) whose status is in the set, newest first. */
    public synchronized List<Appointment> appointments(int userId, boolean barber, List<Integer> statuses) {
        List<Appointment> list = new ArrayList<>();
        for (Appointment a : appointments) {
            if ((barber ? a.barber : a.user) == userId && statuses.contains(a.status)) {
                list.add(0, a);
            }
        }
        return list;
    }

    public synchronized Appointment appointment(String number) {
        for (Appointment a : appointments) {
            if (a.number.equals(number)) {
                return a;
            }
        }
        return null;
    }

    /**
     * Moves an order from one status to another (the refund flag must be 0): accept 0 to 4,
     * complete 5 to 3; false when it is not in that status.
     */
    public synchronized boolean move(Appointment a, int from, int to) {
        if (a.status != from || a.refund != 0) {
            return false;
        }
        a.status = to;
        return true;
    }

    /** Asks for a refund of a paid order once; false when it is not paid or already asked. */
    public synchronized boolean refund(Appointment a) {
        if (a.status != 5 || a.refund != 0) {
            return false;
        }
        a.refund = 1;
        return true;
    }

    /**
     * The customer's comment on a done order (images: paths on this server); false when it is not
     * done or already commented.
     */
    public synchronized boolean comment(Appointment a, int level, String content, List<String> images) {
        if (a.status != 3 || a.commented) {
            return false;
        }
        Comment c = new Comment();
        for (Comment o : comments) {
            c.id = Math.max(c.id, o.id);
        }
        c.id++;
        c.deal = a.deal;
        c.barber = a.barber;
        c.user = a.user;
        c.level = level;
        c.content = content;
        c.images = images;
        c.time = System.currentTimeMillis() / 1000;
        comments.add(c);
        a.commented = true;
        return true;
    }

    /** How many users have collected the item. */
    public synchronized int collectors(int type, int id) {
        int n = 0;
        for (Favourite c : collections) {
            n += c.type == type && c.id == id ? 1 : 0;
        }
        return n;
    }

    public synchronized boolean follows(Integer from, int to) {
        for (Follow f : follows) {
            if (from != null && f.from == from && f.to == to) {
                return true;
            }
        }
        return false;
    }

    public synchronized Map<String, Promise> promises() {
        return new HashMap<>(promises);
    }

    /** The slots ("HH:mm") a barber saved free on a day for orders of a type (0 regular, 1 bargain). */
    public synchronized Set<String> freeTime(int barber, int type, java.time.LocalDate day) {
        Set<String> free = freeTimes.get(barber + "/" + type + "/" + day);
        return free == null ? new java.util.TreeSet<>() : new java.util.TreeSet<>(free);
    }

    public synchronized void setFreeTime(int barber, int type, java.time.LocalDate day, Collection<String> slots) {
        freeTimes.put(barber + "/" + type + "/" + day, new java.util.TreeSet<>(slots));
    }

    /** Whether a barber takes orders of a type; true until he switches them off. */
    public synchronized boolean acceptant(int barber, int type) {
        return acceptants.getOrDefault(barber + "/" + type, true);
    }

    public synchronized void setAcceptant(int barber, int type, boolean on) {
        acceptants.put(barber + "/" + type, on);
    }

    public synchronized void invite(int user, String phone) {
        invites.computeIfAbsent(user, k -> new java.util.TreeSet<>()).add(phone);
    }

    public synchronized Set<String> invited(int user) {
        return new java.util.TreeSet<>(invites.getOrDefault(user, Collections.emptySet()));
    }

    /** A barber's customers, the newest first. */
    public synchronized List<Customer> customers(int barber) {
        List<Customer> list = new ArrayList<>();
        for (Customer c : customers) {
            if (c.barber == barber) {
                list.add(0, c);
            }
        }
        return list;
    }

    public synchronized Customer customer(int id) {
        for (Customer c : customers) {
            if (c.id == id) {
                return c;
            }
        }
        return null;
    }

    /** Adds a customer under the next free id. */
    public synchronized Customer addCustomer(Customer c) {
        for (Customer o : customers) {
            c.id = Math.max(c.id, o.id);
        }
        c.id++;
        customers.add(c);
        return c;
    }

    /** Removes a customer with his spending and care records. */
    public synchronized void deleteCustomer(int id) {
        customers.removeIf(c -> c.id == id);
        spendings.removeIf(s -> s.customer == id);
        cares.removeIf(c -> c.customer == id);
    }

    /** A customer's spending records, the latest visit first. */
    public synchronized List<Spending> spendings(int customer) {
        List<Spending> list = new ArrayList<>();
        for (Spending s : spendings) {
            if (s.customer == customer) {
                list.add(s);
            }
        }
        list.sort((a, b) -> a.arrival.equals(b.arrival) ? b.id - a.id : b.arrival.compareTo(a.arrival));
        return list;
    }

    public synchronized Spending addSpending(Spending s) {
        s.id = spendings.isEmpty() ? 1 : spendings.get(spendings.size() - 1).id + 1;
        spendings.add(s);
        return s;
    }

    /** The care messages sent to a customer, the newest first. */
    public synchronized List<Care> cares(int customer) {
        List<Care> list = new ArrayList<>();
        for (Care c : cares) {
            if (c.customer == customer) {
                list.add(0, c);
            }
        }
        return list;
    }

    public synchronized Care addCare(Care c) {
        c.id = cares.isEmpty() ? 1 : cares.get(cares.size() - 1).id + 1;
        c.time = now();
        cares.add(c);
        return c;
    }

    /** The vouchers given to a user, in the order given. */
    public synchronized List<Voucher> vouchers(int user) {
        List<Voucher> list = new ArrayList<>();
        for (Voucher v : vouchers) {
            if (v.user == user) {
                list.add(v);
            }
        }
        return list;
    }

    public synchronized Voucher voucher(int id) {
        for (Voucher v : vouchers) {
            if (v.id == id) {
                return v;
            }
        }
        return null;
    }

    /** The voucher with that redeem code (ignoring case), or null. */
    public synchronized Voucher voucherByCode(String code) {
        for (Voucher v : vouchers) {
            if (v.code != null && v.code.equalsIgnoreCase(code)) {
                return v;
            }
        }
        return null;
    }

    /** True while a voucher is unused and has not expired. */
    public synchronized boolean usable(Voucher v) {
        return v.state == 0 && (v.until == 0 || v.until > System.currentTimeMillis() / 1000);
    }

    /** Adds a voucher under the next free id. */
    public synchronized Voucher addVoucher(Voucher v) {
        for (Voucher o : vouchers) {
            v.id = Math.max(v.id, o.id);
        }
        v.id++;
        vouchers.add(v);
        return v;
    }

    /**
     * The redeem code of a paid or done order's red envelope: a 10-yuan voucher for any service,
     * valid 30 days, that waits for a friend to redeem the code; made the first time it is asked for.
     */
    public synchronized String envelope(Appointment a) {
        if (a.envelope == null) {
            Voucher v = new Voucher();
            v.name = "好友红包";
            v.faceValue = 10;
            v.type = 1;
            v.until = System.currentTimeMillis() / 1000 + 30 * 86400L;
            v.code = "HB" + a.id + String.format("%06d", random.nextInt(1000000));
            a.envelope = addVoucher(v).code;
        }
        return a.envelope;
    }

    /** A new payment of an order for amount yuan, through its pay type and with its voucher. */
    public synchronized PayOrder payOrder(Appointment a, double amount) {
        PayOrder p = new PayOrder();
        p.trade = new SimpleDateFormat("yyyyMMddHHmmss").format(new Date()) + String.format("%04d", payOrders.size() + 1);
        p.appointment = a.id;
        p.payType = a.payType;
        p.voucher = a.voucher;
        p.amount = amount;
        payOrders.add(p);
        return p;
    }

    /** The latest payment started for an order, or null. */
    public synchronized PayOrder payOrderOf(int appointment) {
        PayOrder last = null;
        for (PayOrder p : payOrders) {
            last = p.appointment == appointment ? p : last;
        }
        return last;
    }

    /**
     * What the pay service reports when the payment of a trade number went through: once, while
     * its order still waits for payment, the order is paid (5) with that pay type, its voucher is
     * used on it, and its barber is told. False when there is no such unpaid payment or order.
     */
    public synchronized boolean payReported(String trade) {
        for (PayOrder p : payOrders) {
            Appointment a = appointment(p.appointment);
            if (p.trade.equals(trade) && !p.paid && a != null && (a.status == 4 || a.status == 1)) {
                p.paid = true;
                a.status = 5;
                a.payType = p.payType;
                a.voucher = p.voucher;
                Voucher v = voucher(p.voucher);
                if (v != null) {
                    v.state = 1;
                    v.appointment = a.id;
                }
                remindChange(a, a.user);
                return true;
            }
        }
        return false;
    }

    /** A user's messages, newest first. */
    public synchronized List<Remind> reminds(int user) {
        List<Remind> list = new ArrayList<>();
        for (Remind m : reminds) {
            if (m.user == user) {
                list.add(m);
            }
        }
        list.sort((a, b) -> Long.compare(b.time, a.time) != 0 ? Long.compare(b.time, a.time) : b.id - a.id);
        return list;
    }

    /** Sends a message to a user now, unread. */
    public synchronized Remind remind(int user, int sender, int type, int object, String content) {
        Remind m = new Remind();
        for (Remind o : reminds) {
            m.id = Math.max(m.id, o.id);
        }
        m.id++;
        m.user = user;
        m.sender = sender;
        m.type = type;
        m.object = object;
        m.content = content;
        m.time = System.currentTimeMillis() / 1000;
        reminds.add(m);
        return m;
    }

    /** Removes the user's message of that id; false when the user has none such. */
    public synchronized boolean deleteRemind(int user, int id) {
        return reminds.removeIf(m -> m.user == user && m.id == id);
    }

        /** Marks those of the ids that name the user's messages read; returns how many they are. */
    public synchronized int read(int user, Collection<Integer> ids) {
        int n = 0;
        for (Remind m : reminds) {
            if (m.user == user && ids.contains(m.id)) {
                m.read = true;
                n++;
            }
        }
        return n;
    }

    /**
     * Tells the other side of an order what user from just did to it, by the state it is in now:
     * booked (type 5), accepted (6, to pay), paid (9) or a refund asked (12), done (7, to comment),
     * commented (11) or cancelled (8).
     */
    public synchronized void remindChange(Appointment a, int from) {
        User customer = user(a.user);
        User barber = user(a.barber);
        String title = title(a);
        boolean byCustomer = from == a.user;
        int to = byCustomer ? a.barber : a.user;
        String who = (byCustomer ? customer : barber).nickname;
        if (a.status == -2) {
            remind(to, from, 8, a.id, who + "取消了预约：" + title);
        } else if (a.status == 0) {
            remind(to, from, 5, a.id, who + "预约了：" + title);
        } else if (a.status == 4 || a.status == 1) {
            remind(to, from, 6, a.id, who + "已接单：" + title + "，请尽快付款");
        } else if (a.status == 5) {
            remind(to, from, a.refund == 0 ? 9 : 12, a.id, who + (a.refund == 0 ? "已付款：" : "申请退款：") + title);
        } else if (a.status == 3) {
            remind(to, from, byCustomer ? 11 : 7, a.id, byCustomer ? who + "评价了您的服务：" + title
                    : who + "已完成您的预约：" + title + "，快去评价吧");
        }
    }

    /** The user's token for the chat service, made when first asked for. */
    public synchronized String chatToken(int user) {
        return chatTokens.computeIfAbsent(user, u -> UUID.randomUUID().toString().replace("-", ""));
    }

    /** Makes from follow to; false when from already follows to. */
    public synchronized boolean follow(int from, int to) {
        if (follows(from, to)) {
            return false;
        }
        Follow f = new Follow();
        f.from = from;
        f.to = to;
        follows.add(f);
        return true;
    }

    /** Ends a follow; false when there was none. */
    public synchronized boolean unfollow(int from, int to) {
        return follows.removeIf(f -> f.from == from && f.to == to);
    }

    /** The users a user follows, the latest followed first. */
    public synchronized List<Integer> followed(int from) {
        List<Integer> list = new ArrayList<>();
        for (Follow f : follows) {
            if (f.from == from) {
                list.add(0, f.to);
            }
        }
        return list;
    }

    /** A user's favourites, the latest added first. */
    public synchronized List<Favourite> collections(int userId) {
        List<Favourite> list = new ArrayList<>();
        for (Favourite f : collections) {
            if (f.user == userId) {
                list.add(0, f);
            }
        }
        return list;
    }

    /** A shop's activities that have not ended by the day given, in the order of the seed. */
    public synchronized List<ShopActivity> activities(int shop, java.time.LocalDate day) {
        List<ShopActivity> list = new ArrayList<>();
        for (ShopActivity a : activities) {
            if (a.shop == shop && !java.time.LocalDate.parse(a.end).isBefore(day)) {
                list.add(a);
            }
        }
        return list;
    }

    public synchronized ShopActivity activity(int id) {
        for (ShopActivity a : activities) {
            if (a.id == id) {
                return a;
            }
        }
        return null;
    }

    /** The categories of the knowledge Q&A, or (news true) of the news and videos. */
    public synchronized List<Topic> topics(boolean news) {
        return new ArrayList<>(news ? newsCategories : questionCategories);
    }

    public synchronized Topic topic(boolean news, int id) {
        for (Topic t : news ? newsCategories : questionCategories) {
            if (t.id == id) {
                return t;
            }
        }
        return null;
    }

    /** Every question, newest first. */
    public synchronized List<Question> questions() {
        List<Question> list = new ArrayList<>(questions);
        list.sort((a, b) -> a.time != b.time ? Long.compare(b.time, a.time) : b.id - a.id);
        return list;
    }

    public synchronized Question question(int id) {
        for (Question q : questions) {
            if (q.id == id) {
                return q;
            }
        }
        return null;
    }

    /** Adds a question (a new id, asked now, open) and takes its reward from the asker's coins. */
    public synchronized Question ask(Question q) {
        for (Question o : questions) {
            q.id = Math.max(q.id, o.id);
        }
        q.id++;
        q.time = System.currentTimeMillis() / 1000;
        q.status = 0;
        q.answers = new ArrayList<>();
        user(q.user).coin -= q.reward;
        questions.add(q);
        return q;
    }

    public synchronized Answer answer(int id) {
        for (Question q : questions) {
            for (Answer a : q.answers) {
                if (a.id == id) {
                    return a;
                }
            }
        }
        return null;
    }

    /** Adds a user's answer to a question, now. */
    public synchronized Answer addAnswer(Question q, int userId, String content) {
        Answer a = new Answer();
        for (Question o : questions) {
            for (Answer x : o.answers) {
                a.id = Math.max(a.id, x.id);
            }
        }
        a.id++;
        a.question = q.id;
        a.user = userId;
        a.content = content;
        a.time = System.currentTimeMillis() / 1000;
        a.messages = new ArrayList<>();
        q.answers.add(a);
        return a;
    }

    /** Adds a user's message under an answer, now. */
    public synchronized AnswerMsg addMessage(Answer a, int userId, String content) {
        AnswerMsg m = new AnswerMsg();
        for (Question q : questions) {
            for (Answer x : q.answers) {
                for (AnswerMsg o : x.messages) {
                    m.id = Math.max(m.id, o.id);
                }
            }
        }
        m.id++;
        m.user = userId;
        m.content = content;
        m.time = System.currentTimeMillis() / 1000;
        a.messages.add(m);
        return m;
    }

    /**
     * Adopts an answer of an open question: the answer is marked, the question solved and its
     * reward paid to the answer's author; false when the question is not open.
     */
    public synchronized boolean adopt(Answer a) {
        Question q = question(a.question);
        if (q.status != 0) {
            return false;
        }
        a.status = 1;
        q.status = 1;
        user(a.user).coin += q.reward;
        return true;
    }

    /** Closes an open question to new answers; false when it is not open. */
    public synchronized boolean close(Question q) {
        if (q.status != 0) {
            return false;
        }
        q.status = 2;
        return true;
    }

    /** Records a user's report of a question or answer; false when the user reported it before. */
    public synchronized boolean report(int userId, int type, int id) {
        for (Report r : reports) {
            if (r.user == userId && r.type == type && r.id == id) {
                return false;
            }
        }
        Report r = new Report();
        r.user = userId;
        r.type = type;
        r.id = id;
        reports.add(r);
        return true;
    }

    public synchronized List<Report> reports() {
        return new ArrayList<>(reports);
    }

    /** Every news item, newest first. */
    public synchronized List<News> news() {
        List<News> list = new ArrayList<>(news);
        list.sort((a, b) -> a.hoursAgo != b.hoursAgo ? a.hoursAgo - b.hoursAgo : b.id - a.id);
        return list;
    }

    public synchronized News news(int id) {
        for (News n : news) {
            if (n.id == id) {
                return n;
            }
        }
        return null;
    }

    /** The pages of famous stylists (type 2) or of schools (3), the recommended ones first. */
    public synchronized List<Famous> famous(int userType) {
        List<Famous> list = new ArrayList<>();
        for (Famous f : famous) {
            if (user(f.user).userType == userType) {
                list.add(f);
            }
        }
        list.sort((a, b) -> Boolean.compare(b.recommended, a.recommended));
        return list;
    }

    /** The page of a famous stylist or a school, or null. */
    public synchronized Famous famousOf(int userId) {
        for (Famous f : famous) {
            if (f.user == userId) {
                return f;
            }
        }
        return null;
    }

    /** The job offers of a city, newest first. */
    public synchronized List<Job> jobs(int city) {
        List<Job> list = new ArrayList<>();
        for (Job j : jobs) {
            if (j.city == city) {
                list.add(j);
            }
        }
        list.sort((a, b) -> a.daysAgo - b.daysAgo);
        return list;
    }

    public synchronized Job job(int id) {
        for (Job j : jobs) {
            if (j.id == id) {
                return j;
            }
        }
        return null;
    }

    /** Counts one more view of a news item or video. */
    public synchronized void viewed(News n) {
        n.views++;
    }

    /** The users who follow a user, the latest first. */
    public synchronized List<Integer> fans(int to) {
        List<Integer> list = new ArrayList<>();
        for (Follow f : follows) {
            if (f.to == to) {
                list.add(0, f.from);
            }
        }
        return list;
    }

    /** Every share, newest first. */
    public synchronized List<Share> shares() {
        List<Share> list = new ArrayList<>(shares);
        list.sort((a, b) -> a.time != b.time ? Long.compare(b.time, a.time) : b.id - a.id);
        return list;
    }

    public synchronized Share share(int id) {
        for (Share s : shares) {
            if (s.id == id) {
                return s;
            }
        }
        return null;
    }

    /** Posts a share now with the next free id. */
    public synchronized Share addShare(int userId, String content, List<String> images, double lat, double lng, boolean allowShow) {
        Share s = new Share();
        for (Share o : shares) {
            s.id = Math.max(s.id, o.id);
        }
        s.id++;
        s.user = userId;
        s.content = content;
        s.images = images;
        s.lat = lat;
        s.lng = lng;
        s.allowShow = allowShow;
        s.time = System.currentTimeMillis() / 1000;
        shares.add(s);
        return s;
    }

    public synchronized boolean deleteShare(int id) {
        return shares.remove(share(id));
    }

    public synchronized boolean liked(Integer userId, Share s) {
        for (Like l : s.likes) {
            if (userId != null && l.user == userId) {
                return true;
            }
        }
        return false;
    }

    /** Adds the user's like; false when the user liked it already. */
    public synchronized boolean like(int userId, Share s) {
        if (liked(userId, s)) {
            return false;
        }
        Like l = new Like();
        l.user = userId;
        l.time = System.currentTimeMillis() / 1000;
        s.likes.add(l);
        return true;
    }

    public synchronized Remark remark(int userId, Share s, int reply, String content) {
        Remark m = new Remark();
        for (Share o : shares) {
            for (Remark x : o.comments) {
                m.id = Math.max(m.id, x.id);
            }
        }
        m.id++;
        m.user = userId;
        m.reply = reply;
        m.content = content;
        m.time = System.currentTimeMillis() / 1000;
        s.comments.add(m);
        return m;
    }

    /** Records the user's report of a share; false when the user reported it already. */
    public synchronized boolean reportShare(int userId, Share s) {
        return s.reports.add(userId);
    }

    /** The showcase photos of a user's space in the order added. */
    public synchronized List<Photo> photos(int userId) {
        List<Photo> list = new ArrayList<>();
        for (Photo p : photos) {
            if (p.user == userId) {
                list.add(p);
            }
        }
        return list;
    }

    public synchronized void addPhoto(int userId, String path) {
        Photo p = new Photo();
        for (Photo o : photos) {
            p.id = Math.max(p.id, o.id);
        }
        p.id++;
        p.user = userId;
        p.path = path;
        photos.add(p);
        showcase(userId);
    }

    /** Removes one of the user's photos; false when the user has no photo of that id. */
    public synchronized boolean deletePhoto(int userId, int id) {
        boolean gone = photos.removeIf(p -> p.id == id && p.user == userId);
        showcase(userId);
        return gone;
    }

    /** A barber's works in the shop are the photos of his space. */
    private void showcase(int userId) {
        Staff st = staff(userId);
        if (st != null) {
            st.works = new ArrayList<>();
            for (Photo p : photos(userId)) {
                st.works.add(p.path);
            }
        }
    }

    public synchronized List<Style> styles() {
        return new ArrayList<>(styles);
    }

    /** The articles of a style in the seed's order. */
    public synchronized List<Article> articles(int style) {
        List<Article> list = new ArrayList<>();
        for (Article a : articles) {
            if (a.style == style) {
                list.add(a);
            }
        }
        return list;
    }

    public synchronized Article article(int id) {
        for (Article a : articles) {
            if (a.id == id) {
                return a;
            }
        }
        return null;
    }

    public synchronized List<MallItem> mallItems() {
        return new ArrayList<>(mallItems);
    }

    public synchronized MallItem mallItem(int id) {
        for (MallItem m : mallItems) {
            if (m.id == id) {
                return m;
            }
        }
        return null;
    }

    /** The changes of a user's points, newest first. */
    public synchronized List<PointLog> pointLog(int user) {
        List<PointLog> list = new ArrayList<>();
        for (PointLog p : pointLogs) {
            if (p.user == user) {
                list.add(0, p);
            }
        }
        return list;
    }

    public synchronized List<Address> addresses(int user) {
        List<Address> list = new ArrayList<>();
        for (Address a : addresses) {
            if (a.user == user) {
                list.add(a);
            }
        }
        return list;
    }

    public synchronized Address address(int id) {
        for (Address a : addresses) {
            if (a.id == id) {
                return a;
            }
        }
        return null;
    }

    /** Adds an address (a new id) or, when a.id is an existing address's, replaces it. */
    public synchronized Address saveAddress(Address a) {
        Address old = address(a.id);
        if (old != null) {
            addresses.set(addresses.indexOf(old), a);
            return a;
        }
        for (Address x : addresses) {
            a.id = Math.max(a.id, x.id);
        }
        a.id++;
        addresses.add(a);
        return a;
    }

    public synchronized boolean deleteAddress(int id) {
        return addresses.remove(address(id));
    }

    /** A user's exchanges, newest first. */
    public synchronized List<Exchange> exchanges(int user) {
        List<Exchange> list = new ArrayList<>();
        for (Exchange e : exchanges) {
            if (e.user == user) {
                list.add(0, e);
            }
        }
        return list;
    }

    /**
     * Gives a user count of a mall item for its points, sent to an address: null (and nothing
     * changes) when the user has too few points or the item too few left; else the exchange, the
     * points spent and logged, and the stock taken.
     */
    public synchronized Exchange exchange(User u, MallItem item, Address to, int count) {
        if (count < 1 || u.points < item.points * count || item.stock < count) {
            return null;
        }
        Exchange e = new Exchange();
        e.id = exchanges.size() + 1;
        e.user = u.id;
        e.item = item.id;
        e.count = count;
        e.points = item.points * count;
        e.to = to.name + " " + to.phone + " " + to.address;
        e.time = now();
        u.points -= e.points;
        item.stock -= count;
        PointLog log = new PointLog();
        log.user = u.id;
        log.title = "兑换" + item.title;
        log.change = -e.points;
        log.time = e.time;
        pointLogs.add(log);
        exchanges.add(e);
        return e;
    }

    /** The albums of the hairstyle gallery in the seed's order. */
    public synchronized List<HairStyle> hairStyles() {
        return new ArrayList<>(hairStyles);
    }

    public synchronized StylePicture picture(int id) {
        for (HairStyle h : hairStyles) {
            for (StylePicture p : h.pictures) {
                if (p.id == id) {
                    return p;
                }
            }
        }
        return null;
    }

    /** Adds the user's like to a picture; false when the user liked it already. */
    public synchronized boolean likePicture(int userId, StylePicture p) {
        if (!p.likers.add(userId)) {
            return false;
        }
        p.likes++;
        return true;
    }
}
