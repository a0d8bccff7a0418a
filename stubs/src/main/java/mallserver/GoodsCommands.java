package mallserver;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/** Goods detail, favourites and adding to the cart: product_detail, product_collect, product_collect_remove, cart_create. */
final class GoodsCommands {

    /** Product fields the app reads with MapUtil.getString as JSON text. */
    private static final String[] JSON_TEXT = {"pd_pics", "pd_property", "pd_property_set", "pd_parameter"};

    private GoodsCommands() {
    }

    static void register(MallServer s) {
        s.on("product_detail", req -> {
            Store st = req.store();
            Map<String, Object> product = st.find("products", "pd_id", req.getInt("pd_id"));
            if (product == null) return Answer.fail("商品不存在");
            int memId = req.getInt("mem_id");
            Map<String, Object> map = new LinkedHashMap<>(product);
            for (String k : JSON_TEXT) {
                Object v = map.get(k);
                if (v != null && !(v instanceof String)) map.put(k, new Gson().toJson(v));
            }
            map.putIfAbsent("pd_lable", "");
            map.putIfAbsent("pd_lable_custom", "");
            Map<String, Object> season = st.find("seasons", "ps_id", product.get("ps_id"));
            if (season != null) {
                map.put("ps_time1", season.get("ps_time1"));
                map.put("ps_time2", season.get("ps_time2"));
            }
            map.put("count_collect", collects(st, memId, product.get("pd_id")).size());

            List<Map<String, Object>> comments = new ArrayList<>(st.where("comments", "pd_id", product.get("pd_id")));
            comments.sort(Comparator.comparing((Map<String, Object> c) -> String.valueOf(c.get("oi_comment_time"))).reversed());

            List<Map<String, Object>> recommend = new ArrayList<>();
            for (Map<String, Object> p : st.where("products", "pt_id", product.get("pt_id"))) {
                if (p != product) recommend.add(BrowseCommands.card(p));
            }

            Map<String, Object> data = new LinkedHashMap<>();
            data.put("map", map);
            data.put("cart_count", st.where("carts", "mem_id", memId).size());
            data.put("comments", comments);
            data.put("recommend_list", recommend);
            data.put("sales", buyers(st, product.get("pd_id")));
            return Answer.ok(data);
        });
        s.on("product_collect", req -> {
            Store st = req.store();
            int memId = req.getInt("mem_id");
            Map<String, Object> product = st.find("products", "pd_id", req.getInt("pd_id"));
            if (memId <= 0) return Answer.fail("请先登录");
            if (product == null) return Answer.fail("商品不存在");
            if (collects(st, memId, product.get("pd_id")).isEmpty()) {
                Map<String, Object> row = new LinkedHashMap<>();
                row.put("pc_id", st.nextId("collects", "pc_id"));
                row.put("mem_id", memId);
                row.put("pd_id", product.get("pd_id"));
                st.table("collects").add(row);
            }
            return Answer.ok(new LinkedHashMap<>());
        });
        s.on("product_collect_remove", req -> {
            Store st = req.store();
            int memId = req.getInt("mem_id");
            if (memId <= 0) return Answer.fail("请先登录");
            st.table("collects").removeAll(collects(st, memId, req.getInt("pd_id")));
            return Answer.ok(new LinkedHashMap<>());
        });
        s.on("cart_create", req -> {
            Store st = req.store();
            int memId = req.getInt("mem_id");
            int number = req.getInt("c_number");
            String gCode = req.get("g_code");
            Map<String, Object> product = st.find("products", "pd_code", req.get("pd_code"));
            if (memId <= 0) return Answer.fail("请先登录");
            if (product == null) return Answer.fail("商品不存在");
            Map<String, Object> sku = sku(product, gCode);
            if (sku == null) return Answer.fail("规格不存在");
            if (number <= 0) return Answer.fail("数量错误");
            Map<String, Object> line = null;
            for (Map<String, Object> c : st.where("carts", "mem_id", memId)) {
                if (Store.str(product.get("pd_id")).equals(Store.str(c.get("pd_id"))) && gCode.equals(c.get("g_code"))) {
                    line = c;
                }
            }
            int total = number + (line == null ? 0 : (int) Double.parseDouble(Store.str(line.get("c_number"))));
            Object stock = sku.get("stock");
            if (stock instanceof Number && total > ((Number) stock).intValue()) return Answer.fail("库存不足");
            if (line == null) {
                line = new LinkedHashMap<>();
                line.put("c_id", st.nextId("carts", "c_id"));
                line.put("mem_id", memId);
                line.put("pd_id", product.get("pd_id"));
                line.put("pd_code", product.get("pd_code"));
                line.put("g_code", gCode);
                st.table("carts").add(line);
            }
            line.put("c_number", total);
            line.put("c_price", Double.parseDouble(req.get("c_price")));
            return Answer.ok(new LinkedHashMap<>(line));
        });
    }

    /** The member's favourite rows for a product. */
    private static List<Map<String, Object>> collects(Store st, int memId, Object pdId) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> c : st.where("collects", "mem_id", memId)) {
            if (Store.str(pdId).equals(Store.str(c.get("pd_id")))) out.add(c);
        }
        return out;
    }

    /** The SKU of the product with that gcode (the one pd_property_set object for a product without specs), or null. */
    private static Map<String, Object> sku(Map<String, Object> product, String gCode) {
        String set = String.valueOf(product.get("pd_property_set"));
        List<Map<String, Object>> skus = new ArrayList<>();
        if (set.trim().startsWith("[")) {
            skus = new Gson().fromJson(set, new TypeToken<List<Map<String, Object>>>() { }.getType());
        } else if (set.trim().startsWith("{")) {
            skus.add(new Gson().fromJson(set, new TypeToken<Map<String, Object>>() { }.getType()));
        }
        for (Map<String, Object> sku : skus) {
            if (gCode != null && gCode.equals(sku.get("gcode"))) return sku;
        }
        return null;
    }

    /** The newest buyers of a product (one per order): their WeChat name and avatar. */
    private static List<Map<String, Object>> buyers(Store st, Object pdId) {
        List<Map<String, Object>> orders = new ArrayList<>();
        for (Map<String, Object> item : st.where("order_items", "pd_id", pdId)) {
            Map<String, Object> order = st.find("orders", "o_code", item.get("o_code"));
            if (order != null && !orders.contains(order)) orders.add(order);
        }
        orders.sort(Comparator.comparing((Map<String, Object> o) -> String.valueOf(o.get("o_addtime"))).reversed());
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> order : orders) {
            Map<String, Object> member = st.find("members", "mem_id", order.get("mem_id"));
            if (member == null) continue;
            Map<String, Object> buyer = new LinkedHashMap<>();
            buyer.put("wx_nickname", member.get("wx_nickname"));
            buyer.put("wx_icon", member.get("wx_icon"));
            buyer.put("o_addtime", order.get("o_addtime"));
            out.add(buyer);
        }
        return out;
    }
}
