package mallserver;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/** Browsing: mall_home (later also product_list, product_season_list, type_all). */
final class BrowseCommands {

    /** The product fields the list screens read (home, hot, category, goods list, spike). */
    static final String[] CARD = {"pd_id", "pd_code", "pt_id", "st_id", "pd_name", "pd_describe", "pd_photo",
            "pd_lable", "pd_lable_custom", "pd_price", "pd_original_price", "pd_property_price1", "pd_property_price2",
            "pd_use_spec", "pd_set1", "pd_set2", "pd_hot", "pd_seller", "sku_name", "pd_activity_type", "ps_id"};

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
