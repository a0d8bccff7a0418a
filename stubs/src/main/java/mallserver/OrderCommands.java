package mallserver;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 * Orders and payment: member_balance, order_page, order_detail, order_cancel, api_order_refund_create,
 * confirm_receipt, order_pay_balance, order_comment, upload_photo, the WeChat Pay request (wxpay.php)
 * and the member's reviews (member_comment_list).
 */
final class OrderCommands {

    static final int PAGE_SIZE = 10;
    private static final long PAY_WINDOW_HOURS = 24;
    private static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");
    private static final Gson GSON = new Gson();

    private OrderCommands() {
    }

    static void register(MallServer s) {
        s.on("member_balance", req -> {
            Map<String, Object> m = req.store().find("members", "mem_id", req.getInt("mem_id"));
            if (m == null) return Answer.fail("会员不存在");
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("balance", num(m.get("mem_balance")));
            return Answer.ok(data);
        });

        s.on("order_page", req -> {
            List<Map<String, Object>> rows = new ArrayList<>();
            for (Map<String, Object> o : req.store().where("orders", "mem_id", req.getInt("mem_id"))) {
                boolean keep = true;
                for (String f : new String[]{"o_pay_state", "o_state", "o_logistics_state"}) {
                    String want = req.get(f);
                    if (want != null && !want.isEmpty() && !want.equals(Store.str(o.get(f)))) keep = false;
                }
                if (keep) rows.add(o);
            }
            rows.sort(Comparator.comparing((Map<String, Object> o) -> Store.str(o.get("o_addtime"))).reversed());
            int page = Math.max(1, req.getInt("page"));
            List<Map<String, Object>> list = new ArrayList<>();
            for (int i = (page - 1) * PAGE_SIZE; i < Math.min(rows.size(), page * PAGE_SIZE); i++) {
                list.add(withGoods(req.store(), rows.get(i)));
            }
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("allpage", (rows.size() + PAGE_SIZE - 1) / PAGE_SIZE);
            data.put("list", list);
            return Answer.ok(data);
        });

        s.on("order_detail", req -> {
            Map<String, Object> o = order(req, req.get("o_code"));
            if (o == null) return Answer.fail("订单不存在");
            Map<String, Object> main = withGoods(req.store(), o);
            List<Map<String, Object>> list = new ArrayList<>();
            for (Map<String, Object> it : req.store().where("order_items", "o_code", o.get("o_code"))) {
                Map<String, Object> line = new LinkedHashMap<>();
                for (String k : new String[]{"oi_id", "pd_id", "pd_name", "pd_json", "oi_single_price", "oi_number"}) {
                    line.put(k, it.get(k));
                }
                list.add(line);
            }
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("main", main);
            data.put("map", main);
            data.put("list", list);
            return Answer.ok(data);
        });

        s.on("order_cancel", req -> {
            Map<String, Object> o = order(req, req.get("o_code"));
            if (o == null || num(o.get("o_state")) != 1 || num(o.get("o_pay_state")) != 0) return Answer.fail("订单不可取消");
            o.put("o_state", 3);
            return Answer.ok(null);
        });

        s.on("api_order_refund_create", req -> {
            Map<String, Object> o = order(req, req.get("out_trade_no"));
            if (o == null || num(o.get("o_state")) != 1 || num(o.get("o_pay_state")) != 1
                    || num(o.get("o_logistics_state")) != 0 || num(o.get("r_state")) != 9) {
                return Answer.fail("订单不可退款");
            }
            if (Math.abs(parse(req.get("refund_fee")) - num(o.get("o_pay_money"))) > 0.005) return Answer.fail("退款金额不符");
            o.put("r_state", 0); // refund requested, waiting for the shop's review
            o.put("r_money", num(o.get("o_pay_money")));
            o.put("r_addtime", now());
            return Answer.ok(null);
        });

        s.on("confirm_receipt", req -> {
            Map<String, Object> o = order(req, req.get("o_code"));
            if (o == null || num(o.get("o_state")) != 1 || num(o.get("o_pay_state")) != 1
                    || num(o.get("o_logistics_state")) != 1) {
                return Answer.fail("订单不可收货");
            }
            o.put("o_state", 2);
            o.put("o_confirm_time", now());
            return Answer.ok(null);
        });

        s.on("order_pay_balance", req -> {
            Map<String, Object> o = order(req, req.get("o_code"));
            if (!payable(o)) return Answer.fail("订单不可支付");
            Map<String, Object> m = req.store().find("members", "mem_id", req.getInt("mem_id"));
            double pay = num(o.get("o_realpay"));
            double balance = num(m.get("mem_balance"));
            if (pay > balance + 1e-9) return Answer.fail("余额不足");
            m.put("mem_balance", Math.round((balance - pay) * 100) / 100.0);
            String now = now();
            o.put("o_pay_state", 1);
            o.put("o_pay_money", pay);
            o.put("o_pay_type", "余额支付");
            o.put("o_pay_time", now);
            Map<String, Object> log = new LinkedHashMap<>();
            log.put("ml_id", req.store().nextId("money_log", "ml_id"));
            log.put("mem_id", m.get("mem_id"));
            log.put("ml_type", 2);
            log.put("ml_money", pay);
            log.put("ml_title", "订单支付");
            log.put("o_code", o.get("o_code"));
            log.put("ml_addtime", now);
            req.store().table("money_log").add(log);
            return Answer.ok(null);
        });

        // WeChat Pay (api/wxpay.php): answers the payment request for the SDK; payment itself never
        // happens here, so the order stays unpaid.
        s.on("wxpay_unifiedorder", req -> {
            // wey "1" pays an order, "2" recharges the balance
            boolean recharge = "2".equals(req.get("wey"));
            if (!recharge && !"1".equals(req.get("wey"))) return Answer.fail("不支持的支付类型");
            long fee = Math.round(parse(req.get("cash")));
            if (!recharge) {
                Map<String, Object> o = order(req, req.get("order_num"));
                if (!payable(o)) return Answer.fail("订单不可支付");
                if (fee != Math.round(num(o.get("o_realpay")) * 100)) return Answer.fail("支付金额不符");
            } else if (fee <= 0) {
                return Answer.fail("支付金额不符");
            }
            String prepayId = "wx" + UUID.randomUUID().toString().replace("-", "");
            Map<String, Object> prepay = new LinkedHashMap<>();
            prepay.put("prepayid", prepayId);
            prepay.put("o_code", req.get("order_num"));
            prepay.put("total_fee", fee);
            prepay.put("body", req.get("body"));
            prepay.put("addtime", now());
            req.store().table("wx_prepay").add(prepay);
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("appid", "wxstandin0000000");
            data.put("partnerid", "1900000000");
            data.put("prepayid", prepayId);
            data.put("package", "Sign=WXPay");
            data.put("noncestr", UUID.randomUUID().toString().replace("-", ""));
            data.put("timestamp", String.valueOf(System.currentTimeMillis() / 1000));
            data.put("sign", Integer.toHexString(prepayId.hashCode()).toUpperCase());
            return Answer.ok(data);
        });

        s.on("order_comment", req -> {
            Map<String, Object> o = order(req, req.get("o_code"));
            if (o == null || num(o.get("o_state")) != 2 || num(o.get("o_comment_state")) != 0) return Answer.fail("订单不可评价");
            List<Map<String, Object>> items = req.store().where("order_items", "o_code", o.get("o_code"));
            Map<String, Object> m = req.store().find("members", "mem_id", req.getInt("mem_id"));
            List<Map<String, Object>> rows = new ArrayList<>();
            for (int i = 1; i <= req.getInt("row"); i++) {
                Map<String, Object> item = null;
                for (Map<String, Object> it : items) {
                    if (Store.str(it.get("oi_id")).equals(req.get("oi_id" + i))) item = it;
                }
                if (item == null) return Answer.fail("商品不属于该订单");
                Map<String, Object> c = new LinkedHashMap<>();
                c.put("pd_id", item.get("pd_id"));
                c.put("oi_id", item.get("oi_id"));
                c.put("mem_id", m.get("mem_id"));
                c.put("wx_nickname", m.get("wx_nickname"));
                c.put("wx_icon", m.get("wx_icon"));
                c.put("oi_point", Math.max(1, Math.min(5, req.getInt("oi_point" + i))));
                c.put("oi_comment", req.get("oi_comment" + i) == null ? "" : req.get("oi_comment" + i));
                c.put("oi_photos", req.get("oi_photos" + i) == null ? "" : req.get("oi_photos" + i));
                c.put("oi_comment_time", now());
                rows.add(c);
            }
            if (rows.isEmpty()) return Answer.fail("没有评价内容");
            for (Map<String, Object> c : rows) {
                c.put("cm_id", req.store().nextId("comments", "cm_id"));
                req.store().table("comments").add(0, c);
            }
            o.put("o_comment_state", 1);
            return Answer.ok(null);
        });

        s.on("upload_photo", req -> {
            byte[] bytes = req.files().get("file");
            if (bytes == null || bytes.length == 0) return Answer.fail("没有文件");
            String name = String.valueOf(req.fileNames().get("file")).toLowerCase();
            String ext = name.matches(".*\\.(png|jpe?g|gif|webp)") ? name.substring(name.lastIndexOf('.') + 1) : "jpg";
            Map<String, Object> up = new LinkedHashMap<>();
            up.put("up_id", req.store().nextId("uploads", "up_id"));
            up.put("path", "upload/photo" + up.get("up_id") + "." + ext);
            req.store().table("uploads").add(up);
            req.server().putImage((String) up.get("path"), bytes);
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("path", up.get("path"));
            return Answer.ok(data);
        });

        s.on("member_comment_list", req -> {
            List<Map<String, Object>> list = new ArrayList<>();
            for (Map<String, Object> c : req.store().where("comments", "mem_id", req.getInt("mem_id"))) {
                Map<String, Object> row = new LinkedHashMap<>(c);
                Map<String, Object> p = req.store().find("products", "pd_id", c.get("pd_id"));
                row.put("pd_name", p == null ? "" : p.get("pd_name"));
                row.put("pd_photo", p == null ? "" : p.get("pd_photo"));
                list.add(row);
            }
            list.sort(Comparator.comparing((Map<String, Object> c) -> Store.str(c.get("oi_comment_time"))).reversed());
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("list", list);
            return Answer.ok(data);
        });
    }

    /** The member's order with that code, or null. */
    private static Map<String, Object> order(Req req, String oCode) {
        for (Map<String, Object> o : req.store().where("orders", "o_code", oCode)) {
            if (Store.str(o.get("mem_id")).equals(Store.str(req.getInt("mem_id")))) return o;
        }
        return null;
    }

    /** Open, unpaid and inside the pay window counted from o_addtime. */
    private static boolean payable(Map<String, Object> o) {
        if (o == null || num(o.get("o_state")) != 1 || num(o.get("o_pay_state")) != 0) return false;
        LocalDateTime added = LocalDateTime.parse(Store.str(o.get("o_addtime")), TIME);
        return added.plusHours(PAY_WINDOW_HOURS).isAfter(LocalDateTime.now());
    }

    /** A copy of the order with goods_json: its lines as a JSON array string (spec values as menu* keys). */
    private static Map<String, Object> withGoods(Store store, Map<String, Object> o) {
        List<Map<String, Object>> goods = new ArrayList<>();
        for (Map<String, Object> it : store.where("order_items", "o_code", o.get("o_code"))) {
            Map<String, Object> g = new LinkedHashMap<>();
            for (String k : new String[]{"oi_id", "pd_id", "pd_photo", "pd_name", "oi_single_price", "oi_number"}) {
                g.put(k, it.get(k));
            }
            Map<String, Object> spec = GSON.fromJson(Store.str(it.get("pd_json")), new TypeToken<Map<String, Object>>() { }.getType());
            if (spec != null) {
                for (Map.Entry<String, Object> e : spec.entrySet()) {
                    if (e.getKey().contains("menu")) g.put(e.getKey(), Store.str(e.getValue()));
                }
            }
            goods.add(g);
        }
        Map<String, Object> row = new LinkedHashMap<>(o);
        row.put("goods_json", GSON.toJson(goods));
        return row;
    }

    private static double num(Object v) {
        return v instanceof Number ? ((Number) v).doubleValue() : parse(Store.str(v));
    }

    private static double parse(String s) {
        try {
            return s == null ? 0 : Double.parseDouble(s.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private static String now() {
        return LocalDateTime.now().format(TIME);
    }
}
