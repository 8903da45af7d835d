// Backend replacement (stand-in for the app's real server): the web pages it serves (the store's
// pages: the banners' pages, the promise pages; a shop's address page), as plain HTML.
package backend;

import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

final class Pages {
    private Pages() {
    }

    /** The page at a path: the store's, or a shop's address page (/HairSalon/Address.html?HairSalonId=). */
    static Store.Page find(Store st, String path, String query) {
        if (!path.equals("/HairSalon/Address.html")) {
            return st.page(path);
        }
        Matcher id = Pattern.compile("(?:^|&)HairSalonId=(\\d+)").matcher(query == null ? "" : query);
        Store.Shop s = id.find() ? st.shop(Integer.parseInt(id.group(1))) : null;
        if (s == null) {
            return null;
        }
        Store.Page p = new Store.Page();
        p.path = path;
        p.title = s.name;
        p.text = Arrays.asList("地址：" + s.address, "电话：" + s.phone, "营业时间：" + s.open + "-" + s.close);
        Map<String, String> shop = new HashMap<>();
        shop.put("text", "进店看看");
        shop.put("href", "gotoshopdetail:" + s.id);
        p.links = Collections.singletonList(shop);
        return p;
    }

    /** The page as HTML: its title as heading, a paragraph per text, a link per link. */
    static byte[] html(Store.Page p) {
        StringBuilder b = new StringBuilder("<!DOCTYPE html>\n<html><head><meta charset=\"utf-8\"><title>")
                .append(escape(p.title)).append("</title></head>\n<body><h1>").append(escape(p.title)).append("</h1>\n");
        if (p.text != null) {
            for (String t : p.text) {
                b.append("<p>").append(escape(t)).append("</p>\n");
            }
        }
        if (p.links != null) {
            for (Map<String, String> l : p.links) {
                b.append("<p><a href=\"").append(escape(l.get("href"))).append("\">").append(escape(l.get("text")))
                        .append("</a></p>\n");
            }
        }
        return b.append("</body></html>\n").toString().getBytes(StandardCharsets.UTF_8);
    }

    private static String escape(String s) {
        return s == null ? "" : s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }
}
