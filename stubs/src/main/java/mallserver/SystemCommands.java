package mallserver;

import java.util.LinkedHashMap;
import java.util.Map;

/** Site-wide: system_config (config + theme) and the article/privacy HTML pages. */
final class SystemCommands {

    private SystemCommands() {
    }

    static void register(MallServer s) {
        s.on("system_config", req -> {
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("config", req.store().object("config"));
            data.put("theme", req.store().object("theme"));
            return Answer.ok(data);
        });
        s.page("/api/html/article.php", query -> article(s.store(), "a_id", query.replaceAll(".*\\bid=([^&]*).*", "$1")));
        s.page("/Privacy.html", query -> article(s.store(), "a_title", "隐私政策"));
    }

    /** The article whose key matches value as a small HTML page, null if there is none. */
    private static String article(Store store, String key, String value) {
        synchronized (store) {
            Map<String, Object> a = store.find("articles", key, value);
            if (a == null) return null;
            return "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><meta name=\"viewport\" content=\"width=device-width\">"
                    + "<title>" + a.get("a_title") + "</title></head><body><h3>" + a.get("a_title") + "</h3>"
                    + a.get("a_content") + "</body></html>";
        }
    }
}
