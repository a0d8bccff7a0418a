package mallserver;

import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Cart and checkout: cart_list_by_member, cart_remove, order_create, and the member's delivery
 * addresses (member_address_list, member_address_set_default, member_address_delete,
 * member_address_save).
 */
final class CartCommands {

    private static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");

    private CartCommands() {
    }

    static void register(MallServer s) {
        // The member's cart rows joined with their product; pd_property_set and pt_id as strings.
        s.on("cart_list_by_member", req -> {
            Store st = req.store();
            List<Map<String, Object>> list = new ArrayList<>();
            for (Map<String, Object> c : st.where("carts", "mem_id", req.getInt("mem_id"))) {
                Map<String, Object> p = st.find("products", "pd_id", c.get("pd_id"));
                Map<String, Object> row = new LinkedHashMap<>(c);
                row.put("pd_use_spec", p == null ? 0 : p.get("pd_use_spec"));
                row.put("pd_property_set", p == null ? "{}" : Store.str(p.get("pd_property_set")));
                row.put("pd_photo", p == null ? "" : p.get("pd_photo"));
                row.put("pd_name", p == null ? "" : p.get("pd_name"));
                row.put("pd_code", p == null ? Store.str(c.get("pd_code")) : p.get("pd_code"));
                row.put("pt_id", p == null ? "0" : Store.str(p.get("pt_id")));
                list.add(row);
            }
            return list(list);
        });

        s.on("cart_remove", req -> {
            Map<String, Object> c = own(req, "carts", "c_id");
            if (c == null) return Answer.fail("购物车中没有该商品");
            req.store().table("carts").remove(c);
            return Answer.ok(null);
        });

        // An unpaid order with its lines; the coupon is used up. Cart rows stay: the app removes them
        // only through cart_remove.
        s.on("order_create", req -> {
            Store st = req.store();
            int memId = req.getInt("mem_id");
            int rows = req.getInt("row");
            if (st.find("members", "mem_id", memId) == null) return Answer.fail("会员不存在");
            if (rows < 1) return Answer.fail("没有要下单的商品");
            if (blank(req.get("o_linkman")) || blank(req.get("o_address"))) return Answer.fail("请选择收货地址");
            String ticket = blank(req.get("ticket_id")) ? "0" : req.get("ticket_id");
            Map<String, Object> coupon = null;
            if (!"0".equals(ticket)) {
                coupon = st.find("member_coupons", "g_code", ticket);
                if (coupon == null || !String.valueOf(memId).equals(Store.str(coupon.get("mem_id")))
                        || num(coupon.get("g_state")) == 1 || st.find("orders", "ticket_id", ticket) != null
                        || now().compareTo(String.valueOf(coupon.get("g_lost_time"))) > 0) {
                    return Answer.fail("优惠券不可用");
                }
            }
            String day = LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyyyMMdd"));
            int n = st.table("orders").size() + 1;
            while (st.find("orders", "o_code", day + String.format("%04d", n)) != null) n++;
            String oCode = day + String.format("%04d", n);
            Map<String, Object> o = new LinkedHashMap<>();
            o.put("o_code", oCode);
            o.put("mem_id", memId);
            o.put("o_state", 1);
            o.put("o_pay_state", 0);
            o.put("o_logistics_state", 0);
            o.put("o_comment_state", 0);
            o.put("r_state", 9);
            for (String k : new String[]{"o_product_price", "o_logistics_price", "o_price", "ticket_money", "o_realpay"}) {
                o.put(k, num(req.get(k)));
            }
            o.put("ticket_id", ticket);
            o.put("o_pay_money", 0);
            o.put("o_point", 0);
            for (String k : new String[]{"o_linkman", "o_linktel", "o_address", "o_linknote", "o_invoice_name",
                    "o_invoice_content", "o_invoice_code"}) {
                o.put(k, req.get(k) == null ? "" : req.get(k));
            }
            o.put("o_addtime", now());
            for (String k : new String[]{"o_pay_type", "o_pay_time", "o_logistics_time", "o_confirm_time",
                    "o_logistics_name", "o_logistics_code", "transaction_id"}) {
                o.put(k, "");
            }
            for (int j = 1; j <= rows; j++) {
                Map<String, Object> p = st.find("products", "pd_code", req.get("pd_code" + j));
                Map<String, Object> line = new LinkedHashMap<>();
                line.put("oi_id", st.nextId("order_items", "oi_id"));
                line.put("o_code", oCode);
                line.put("pd_id", p == null ? 0 : p.get("pd_id"));
                for (String k : new String[]{"pd_code", "g_code", "pd_name", "pd_photo", "pd_json"}) {
                    line.put(k, req.get(k + j) == null ? "" : req.get(k + j));
                }
                line.put("oi_single_price", num(req.get("oi_single_price" + j)));
                line.put("oi_number", req.getInt("oi_number" + j));
                line.put("oi_price", num(req.get("oi_price" + j)));
                st.table("order_items").add(line);
            }
            st.table("orders").add(o);
            if (coupon != null) {
                coupon.put("g_state", 1);
                coupon.put("o_code", oCode);
            }
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("o_code", oCode);
            return Answer.ok(data);
        });

        s.on("member_address_list", req -> {
            List<Map<String, Object>> list = new ArrayList<>();
            for (Map<String, Object> a : req.store().where("addresses", "mem_id", req.getInt("mem_id"))) {
                Map<String, Object> row = new LinkedHashMap<>(a);
                row.putIfAbsent("ma_lable", "");
                row.put("show_address", a.get("ma_area") + " " + a.get("ma_address"));
                list.add(row);
            }
            return list(list);
        });

        // Exactly one default address per member.
        s.on("member_address_set_default", req -> {
            Map<String, Object> a = own(req, "addresses", "ma_id");
            if (a == null) return Answer.fail("地址不存在");
            for (Map<String, Object> other : req.store().where("addresses", "mem_id", req.getInt("mem_id"))) {
                other.put("ma_default", other == a ? 1 : 0);
            }
            return Answer.ok(null);
        });

        // Deleting the default address makes the member's first remaining address the default.
        s.on("member_address_delete", req -> {
            Map<String, Object> a = own(req, "addresses", "ma_id");
            if (a == null) return Answer.fail("地址不存在");
            req.store().table("addresses").remove(a);
            List<Map<String, Object>> rest = req.store().where("addresses", "mem_id", req.getInt("mem_id"));
            if (num(a.get("ma_default")) == 1 && !rest.isEmpty()) rest.get(0).put("ma_default", 1);
            return Answer.ok(null);
        });

        // ma_id 0 adds an address (the member's first one becomes the default), otherwise edits it.
        s.on("member_address_save", req -> {
            Store st = req.store();
            int memId = req.getInt("mem_id");
            if (st.find("members", "mem_id", memId) == null) return Answer.fail("会员不存在");
            for (String k : new String[]{"ma_linkman", "ma_linktel", "ma_area", "ma_address"}) {
                if (blank(req.get(k))) return Answer.fail("请填写完整的地址信息");
            }
            Map<String, Object> a;
            if (req.getInt("ma_id") == 0) {
                a = new LinkedHashMap<>();
                a.put("ma_id", st.nextId("addresses", "ma_id"));
                a.put("mem_id", memId);
                a.put("ma_default", st.where("addresses", "mem_id", memId).isEmpty() ? 1 : 0);
                st.table("addresses").add(a);
            } else {
                a = own(req, "addresses", "ma_id");
                if (a == null) return Answer.fail("地址不存在");
            }
            for (String k : new String[]{"ma_linkman", "ma_linktel", "ma_area", "ma_address", "ma_lable"}) {
                a.put(k, req.get(k) == null ? "" : req.get(k).trim());
            }
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("ma_id", a.get("ma_id"));
            return Answer.ok(data);
        });
    }

    /** The row of table whose idKey is the request's idKey and whose mem_id is the request's, or null. */
    private static Map<String, Object> own(Req req, String table, String idKey) {
        for (Map<String, Object> r : req.store().where(table, idKey, req.getInt(idKey))) {
            if (String.valueOf(req.getInt("mem_id")).equals(Store.str(r.get("mem_id")))) return r;
        }
        return null;
    }

    private static Map<String, Object> list(List<Map<String, Object>> list) {
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("list", list);
        return Answer.ok(data);
    }

    private static boolean blank(String s) {
        return s == null || s.trim().isEmpty();
    }

    private static double num(Object v) {
        try {
            return v instanceof Number ? ((Number) v).doubleValue() : Double.parseDouble(String.valueOf(v).trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private static String now() {
        return LocalDateTime.now().format(TIME);
    }
}
