// Backend replacement (stand-in for the app's real server): a logged-in barber's home and own work (free time).
package backend;

import java.net.URLDecoder;
import java.io.UnsupportedEncodingException;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

final class Barbers {
    /** The slots a day offers: 09:00 to 21:30 every half hour. */
    static final List<String> SLOTS = new ArrayList<>();

    static {
        for (int m = 9 * 60; m < 22 * 60; m += 30) {
            SLOTS.add(String.format("%02d:%02d", m / 60, m % 60));
        }
    }

    private Barbers() {
    }

    static void routes() {
        Backend.on("MainNavigationList", Barbers::mainNavigationList);
        Backend.on("getfreetime", Barbers::getFreetime);
        Backend.on("SetFreetime", Barbers::setFreetime);
    }

    /** The logged-in barber's id, or null (logged out or a customer). */
    static Integer barber(Request r) {
        Integer id = r.userId();
        return id != null && r.store.staff(id) != null ? id : null;
    }

    /**
     * MainNavigationResult: the banners of the barber's city (the first city's when logged out)
     * for both homes and for the barber home, in the seed's order, and, for a barber, page
     * pageIndex (10 a page) of his orders waiting for him and their count.
     */
    static Object mainNavigationList(Request r) {
        Integer id = barber(r);
        int city = id != null ? r.store.shop(r.store.staff(id).shop).city : r.store.cities().get(0).id;
        List<Object> banners = new ArrayList<>();
        for (Store.Banner b : r.store.banners()) {
            if (b.city == city && ("home".equals(b.place) || "barber".equals(b.place))) {
                banners.add(Deals.map("ImagePath", r.url(b.image), "Link", r.link(b.link), "Type", 0));
            }
        }
        List<Store.Appointment> waiting = id == null ? new ArrayList<Store.Appointment>()
                : r.store.appointments(id, true, java.util.Collections.singletonList(0));
        int page = Math.max(1, r.intParam("pageIndex", 1));
        List<Object> rows = new ArrayList<>();
        for (int i = (page - 1) * 10; i < Math.min(waiting.size(), page * 10); i++) {
            rows.add(Appointments.row(r, waiting.get(i)));
        }
        return Reply.ok().with("Count", (waiting.size() + 9) / 10).with("Data", Deals.map("MsgCount", 0,
                "UnAcceptCount", waiting.size(), "BannerList", banners, "AppointList", rows));
    }

    /**
     * SetTimeResult: whether the barber takes orders of the type (0 regular, 1 bargain) and every
     * slot of today, tomorrow and the day after, Selected where he saved it free.
     */
    static Object getFreetime(Request r) {
        Integer id = barber(r);
        if (id == null) {
            return Reply.fail("请先登录");
        }
        int type = r.intParam("type", 0);
        LocalDate day = LocalDate.now();
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("Acceptant", r.store.acceptant(id, type));
        String[] keys = {"Today", "Tomorrow", "TDAT"};
        for (int i = 0; i < 3; i++) {
            Set<String> free = r.store.freeTime(id, type, day.plusDays(i));
            List<Object> slots = new ArrayList<>();
            for (String s : SLOTS) {
                slots.add(Deals.map("Time", s, "Selected", free.contains(s)));
            }
            data.put(keys[i], slots);
        }
        return Reply.ok().with("Data", data);
    }

    /**
     * DataBaseBean: saves whether the barber takes orders and his free slots, freeTime being
     * today|tomorrow|the day after, each a comma list of "HH:mm" (empty pieces are skipped).
     */
    static Object setFreetime(Request r) {
        Integer id = barber(r);
        if (id == null) {
            return Reply.fail("请先登录");
        }
        String text = r.param("freeTime");
        try {
            if (text.contains("%")) {
                text = URLDecoder.decode(text, "UTF-8");
            }
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
        String[] days = text.split("\\|", -1);
        if (days.length != 3) {
            return Reply.fail("时间格式不正确");
        }
        List<List<String>> chosen = new ArrayList<>();
        for (String d : days) {
            List<String> slots = new ArrayList<>();
            for (String s : d.split(",")) {
                if (s.isEmpty()) {
                    continue;
                }
                if (!SLOTS.contains(s)) {
                    return Reply.fail("时间格式不正确");
                }
                slots.add(s);
            }
            chosen.add(slots);
        }
        int type = r.intParam("type", 0);
        LocalDate day = LocalDate.now();
        for (int i = 0; i < 3; i++) {
            r.store.setFreeTime(id, type, day.plusDays(i), chosen.get(i));
        }
        r.store.setAcceptant(id, type, !"false".equalsIgnoreCase(r.param("acceptant")));
        return Reply.ok().with("Message", "保存成功");
    }
}
