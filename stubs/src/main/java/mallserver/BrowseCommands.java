package mallserver;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/** Browsing: mall_home, type_all, product_season_list and product_list (filters, sorting, pages). */
final class BrowseCommands {

    /** The product fields the list screens read (home, hot, category, goods list, spike). */
    static final String[] CARD = {"pd_id", "pd_code", "pt_id", "st_id", "pd_name", "pd_describe", "pd_photo",
            "pd_lable", "pd_lable_custom", "pd_price", "pd_original_price", "pd_property_price1", "pd_property_price2",
            "pd_use_spec", "pd_set1", "pd_set2", "pd_hot", "pd_seller", "sku_name", "pd_activity_type", "ps_id"};

    /** Goods per page of product_list. */
    static final int PAGE_SIZE = 10;

    private BrowseCommands() {
    }

    static void register(MallServer s) {
        s.on("mall_home", req -> {
            Store st = req.store();
            List<Map<String, Object>> products = new ArrayList<>();
            for (Map<String, Object> p : st.table("products")) products.add(card(p));
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("focus", st.table("focus"));
            data.put("type", st.table("types"));
            data.put("products", products);
            return Answer.ok(data);
        });
        s.on("type_all", req -> {
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("list", req.store().table("types"));
            data.put("second_list", req.store().table("second_types"));
            return Answer.ok(data);
        });
        s.on("product_season_list", req -> {
            List<Map<String, Object>> seasons = new ArrayList<>(req.store().table("seasons"));
            seasons.sort(Comparator.comparing(m -> Store.str(m.get("ps_time1"))));
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("list", seasons);
            return Answer.ok(data);
        });
        s.on("product_list", BrowseCommands::productList);
    }

    /**
     * The goods matching every filter given (0 or blank = none), sorted by order_type, one page of
     * PAGE_SIZE; allpage is the number of pages, count the number of matching goods.
     */
    private static Map<String, Object> productList(Req req) {
        String search = req.get("search_name") == null ? "" : req.get("search_name").trim().toLowerCase(Locale.ROOT);
        boolean hot = req.getInt("hot_list") == 1;
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Map<String, Object> p : req.store().table("products")) {
            if (!search.isEmpty() && !Store.str(p.get("pd_name")).toLowerCase(Locale.ROOT).contains(search)) continue;
            if (!matches(req, p, "pt_id") || !matches(req, p, "st_id") || !matches(req, p, "pd_activity_type")
                    || !matches(req, p, "ps_id")) continue;
            if (req.getInt("pd_set1") > 0 && num(p, "pd_set1") <= 0) continue;
            if (hot && num(p, "pd_hot") != 1) continue;
            rows.add(p);
        }
        String order = req.get("order_type") == null ? "" : req.get("order_type");
        Comparator<Map<String, Object>> byPrice = Comparator.comparingDouble(BrowseCommands::shownPrice);
        if (hot || order.equals("pd_seller")) rows.sort(Comparator.comparingDouble((Map<String, Object> m) -> num(m, "pd_seller")).reversed());
        else if (order.equals("new")) rows.sort(Comparator.comparing((Map<String, Object> m) -> String.valueOf(m.get("pd_addtime"))).reversed());
        else if (order.equals("pd_price_asc")) rows.sort(byPrice);
        else if (order.equals("pd_price_desc")) rows.sort(byPrice.reversed());

        int page = Math.max(1, req.getInt("page"));
        List<Map<String, Object>> list = new ArrayList<>();
        for (int i = (page - 1) * PAGE_SIZE; i < Math.min(rows.size(), page * PAGE_SIZE); i++) {
            Map<String, Object> card = card(rows.get(i));
            // The hot ranking's reader prints prices and sales as text (MapUtil.getString).
            if (hot) for (String k : new String[]{"pd_price", "pd_property_price1", "pd_seller"}) card.put(k, Store.str(card.get(k)));
            list.add(card);
        }
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("list", list);
        data.put("allpage", (rows.size() + PAGE_SIZE - 1) / PAGE_SIZE);
        data.put("count", rows.size());
        return Answer.ok(data);
    }

    /** True when the request does not filter on key (0 or blank) or the product's key equals it. */
    private static boolean matches(Req req, Map<String, Object> p, String key) {
        int want = req.getInt(key);
        return want <= 0 || num(p, key) == want;
    }

    private static double num(Map<String, Object> p, String key) {
        Object v = p.get(key);
        if (v instanceof Number) return ((Number) v).doubleValue();
        try {
            return v == null ? 0 : Double.parseDouble(v.toString());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /** The price the lists show: the first spec price for goods with specs, else pd_price. */
    private static double shownPrice(Map<String, Object> p) {
        return num(p, num(p, "pd_use_spec") == 1 ? "pd_property_price1" : "pd_price");
    }

    /** A product row cut down to the list fields; the two label fields are always strings. */
    static Map<String, Object> card(Map<String, Object> product) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (String k : CARD) {
            if (product.containsKey(k)) m.put(k, product.get(k));
        }
        m.putIfAbsent("pd_lable", "");
        m.putIfAbsent("pd_lable_custom", "");
        return m;
    }
}
