// Backend replacement (stand-in for the app's real server): the web pages it serves (the banners'
// pages, the promise pages), made from the store's pages as plain HTML.
package backend;

import java.nio.charset.StandardCharsets;
import java.util.Map;

final class Pages {
    private Pages() {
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
