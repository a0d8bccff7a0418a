package mallserver;

import com.google.gson.Gson;

import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Coupons: coupon_list, coupon_grab, coupon_mylist1/2/3. A member coupon (member_coupons row) is used
 * when its g_state is 1 or an order names its g_code as ticket_id; expired when unused and its
 * g_lost_time has passed; usable otherwise.
 */
final class CouponCommands {

    private static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");

    private CouponCommands() {
    }

    static void register(MallServer s) {
        s.on("coupon_list", req -> {
            String now = now();
            List<Map<String, Object>> list = new ArrayList<>();
            for (Map<String, Object> c : req.store().table("coupons")) {
                if (now.compareTo(str(c, "c_time1")) < 0 || now.compareTo(str(c, "c_time2")) > 0) continue;
                Map<String, Object> row = new LinkedHashMap<>(c);
                row.put("have_grab", grabbed(req, c).size());
                list.add(row);
            }
            return list(list);
        });
        s.on("coupon_grab", req -> {
            Store st = req.store();
            Map<String, Object> c = st.find("coupons", "c_code", req.get("c_code"));
            if (c == null || st.find("members", "mem_id", req.getInt("mem_id")) == null) return Answer.fail("优惠券不存在");
            String now = now();
            if (now.compareTo(str(c, "c_time1")) < 0 || now.compareTo(str(c, "c_time2")) > 0) return Answer.fail("不在领取时间内");
            if (num(c, "count_grab") >= num(c, "c_number")) return Answer.fail("优惠券已抢完");
            if (grabbed(req, c).size() >= num(c, "c_limit")) return Answer.fail("已达领取上限");
            String lost = req.get("g_lost_time");
            if (lost == null || lost.trim().isEmpty()) {
                lost = num(c, "c_term_type") == 1 ? str(c, "c_term1")
                        : LocalDateTime.now().toLocalDate().plusDays(num(c, "c_term2")) + " 23:59:59";
            }
            int n = st.table("member_coupons").size() + 1;
            while (st.find("member_coupons", "g_code", String.format("G%03d", n)) != null) n++;
            Map<String, Object> g = new LinkedHashMap<>();
            g.put("g_code", String.format("G%03d", n));
            g.put("mem_id", req.getInt("mem_id"));
            g.put("c_code", str(c, "c_code"));
            g.put("g_state", 0);
            g.put("g_time", now);
            g.put("g_lost_time", lost);
            g.put("o_code", "");
            g.put("ticket_json", new Gson().toJson(c));
            st.table("member_coupons").add(g);
            c.put("count_grab", num(c, "count_grab") + 1);
            return Answer.ok(answer(st, g));
        });
        s.on("coupon_mylist1", req -> mine(req, 0));
        s.on("coupon_mylist2", req -> mine(req, 1));
        s.on("coupon_mylist3", req -> mine(req, 2));
    }

    /** The member's coupons in one state (0 usable, 1 used, 2 expired), newest first. */
    private static Map<String, Object> mine(Req req, int state) {
        Store st = req.store();
        String now = now();
        List<Map<String, Object>> list = new ArrayList<>();
        for (Map<String, Object> g : st.where("member_coupons", "mem_id", req.getInt("mem_id"))) {
            boolean used = num(g, "g_state") == 1 || st.find("orders", "ticket_id", str(g, "g_code")) != null;
            int s = used ? 1 : now.compareTo(str(g, "g_lost_time")) > 0 ? 2 : 0;
            if (s == state) list.add(answer(st, g));
        }
        list.sort((a, b) -> str(b, "g_time").compareTo(str(a, "g_time")));
        return list(list);
    }

    /** A member coupon as the screens read it: ticket_json a string (the coupon as it was when grabbed). */
    private static Map<String, Object> answer(Store st, Map<String, Object> g) {
        Map<String, Object> m = new LinkedHashMap<>(g);
        if (!(m.get("ticket_json") instanceof String)) {
            m.put("ticket_json", new Gson().toJson(st.find("coupons", "c_code", str(g, "c_code"))));
        }
        return m;
    }

    private static List<Map<String, Object>> grabbed(Req req, Map<String, Object> coupon) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> g : req.store().where("member_coupons", "mem_id", req.getInt("mem_id"))) {
            if (str(coupon, "c_code").equals(str(g, "c_code"))) out.add(g);
        }
        return out;
    }

    private static Map<String, Object> list(List<Map<String, Object>> list) {
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("list", list);
        return Answer.ok(data);
    }

    private static String now() {
        return LocalDateTime.now().format(TIME);
    }

    private static String str(Map<String, Object> m, String key) {
        String v = Store.str(m.get(key));
        return v == null ? "" : v;
    }

    private static int num(Map<String, Object> m, String key) {
        Object v = m.get(key);
        return v instanceof Number ? ((Number) v).intValue() : v == null || v.toString().isEmpty() ? 0
                : (int) Double.parseDouble(v.toString());
    }
}
