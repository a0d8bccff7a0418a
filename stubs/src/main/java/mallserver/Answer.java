package mallserver;

import java.util.LinkedHashMap;
import java.util.Map;

/** The two answer shapes every screen reads: flag 1 with data, or flag 0 with a message. */
public final class Answer {

    private Answer() {
    }

    /** {flag:1, msg:"ok", data}. */
    public static Map<String, Object> ok(Object data) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("flag", 1);
        m.put("msg", "ok");
        m.put("data", data);
        return m;
    }

    /** {flag:0, msg}. */
    public static Map<String, Object> fail(String msg) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("flag", 0);
        m.put("msg", msg);
        return m;
    }
}
