package mallserver;

import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/** Member: member_statistics, product_collect_list, article_type, member_feedback, money_log (wallet records). */
final class MemberCommands {

    private MemberCommands() {
    }

    static void register(MallServer s) {
        s.on("member_statistics", req -> {
            Store st = req.store();
            int unpaid = 0, toShip = 0, toReceive = 0, toReview = 0, refund = 0;
            for (Map<String, Object> o : st.where("orders", "mem_id", req.get("mem_id"))) {
                String state = Store.str(o.get("o_state"));
                boolean paid = "1".equals(Store.str(o.get("o_pay_state")));
                boolean shipped = "1".equals(Store.str(o.get("o_logistics_state")));
                if ("1".equals(state) && !paid) unpaid++;
                if ("1".equals(state) && paid && !shipped) toShip++;
                if ("1".equals(state) && paid && shipped) toReceive++;
                if ("2".equals(state) && !"1".equals(Store.str(o.get("o_comment_state")))) toReview++;
                if (!"9".equals(Store.str(o.get("r_state")))) refund++; // r_state 9: no refund asked
            }
            int[] counts = {unpaid, toShip, toReceive, toReview, refund};
            Map<String, Object> stats = new LinkedHashMap<>();
            for (int i = 0; i < counts.length; i++) {
                if ("1".equals(req.get("s_order" + (i + 1)))) stats.put("s_order" + (i + 1), counts[i]);
            }
            if ("1".equals(req.get("s_collect_product"))) {
                stats.put("s_collect_product", st.where("collects", "mem_id", req.get("mem_id")).size());
            }
            List<Object> map = new ArrayList<>();
            map.add(stats);
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("map", map);
            return Answer.ok(data);
        });

        s.on("product_collect_list", req -> {
            Store st = req.store();
            List<Map<String, Object>> list = new ArrayList<>();
            for (Map<String, Object> c : st.where("collects", "mem_id", req.get("mem_id"))) {
                Map<String, Object> p = st.find("products", "pd_id", c.get("pd_id"));
                if (p == null) continue;
                Map<String, Object> row = new LinkedHashMap<>();
                row.put("pd_id", p.get("pd_id"));
                row.put("pd_name", p.get("pd_name"));
                row.put("pd_photo", p.get("pd_photo"));
                row.put("pd_price", p.get("pd_price"));
                list.add(row);
            }
            Collections.reverse(list); // newest favourite first
            return list(list);
        });

        s.on("article_type", req -> {
            List<Map<String, Object>> list = new ArrayList<>();
            for (Map<String, Object> a : req.store().where("articles", "at_name", req.get("at_name"))) {
                Map<String, Object> row = new LinkedHashMap<>();
                row.put("a_id", a.get("a_id"));
                row.put("a_title", a.get("a_title"));
                row.put("a_addtime", a.get("a_addtime"));
                list.add(row);
            }
            return list(list);
        });

        s.on("member_feedback", req -> {
            String content = req.get("f_content");
            if (content == null || content.trim().isEmpty()) return Answer.fail("请填写反馈内容");
            Store st = req.store();
            Map<String, Object> f = new LinkedHashMap<>();
            f.put("f_id", st.nextId("feedbacks", "f_id"));
            f.put("f_content", content);
            f.put("f_photos", req.get("f_photos") == null ? "[]" : req.get("f_photos"));
            f.put("f_addtime", now());
            st.table("feedbacks").add(f);
            return Answer.ok(new LinkedHashMap<>());
        });

        // Wallet records of one kind: ml_type 1 money in (recharges), 2 money out (balance payments); newest first.
        s.on("money_log", req -> {
            List<Map<String, Object>> list = new ArrayList<>();
            for (Map<String, Object> m : req.store().where("money_log", "mem_id", req.get("mem_id"))) {
                if (Store.str(m.get("ml_type")).equals(req.get("ml_type"))) list.add(m);
            }
            list.sort(Comparator.comparing((Map<String, Object> m) -> Store.str(m.get("ml_addtime"))).reversed());
            return list(list);
        });
    }

    private static Map<String, Object> list(List<Map<String, Object>> list) {
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("list", list);
        return Answer.ok(data);
    }

    private static String now() {
        return LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss"));
    }
}
