package mallserver;

import java.security.SecureRandom;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Sign-in: create_mobile_vcode (keeps a random code in the "vcodes" object and prints the SMS it
 * would send), mobile_vcode_login, wechat_login_app, member_bind_mobile.
 */
final class LoginCommands {

    private static final SecureRandom RANDOM = new SecureRandom();

    private LoginCommands() {
    }

    static void register(MallServer s) {
        s.on("create_mobile_vcode", req -> {
            String mobile = req.get("mobile");
            if (!isMobile(mobile)) return Answer.fail("手机号格式不正确");
            String code = String.format("%06d", RANDOM.nextInt(1000000));
            req.store().object("vcodes").put(mobile, code);
            System.out.println("SMS to " + mobile + ": 您的验证码是 " + code);
            return Answer.ok(new LinkedHashMap<>());
        });
        s.on("mobile_vcode_login", req -> {
            String mobile = req.get("mem_mobile");
            if (!checkCode(req.store(), mobile, req.get("vcode"))) return Answer.fail("验证码错误");
            Map<String, Object> member = req.store().find("members", "mem_mobile", mobile);
            if (member == null) member = newMember(req.store(), mobile, mobile, "", "");
            return Answer.ok(Map.of("map", member));
        });
        s.on("wechat_login_app", req -> {
            String openid = req.get("wx_openid");
            if (openid == null || openid.isEmpty() || "null".equals(openid)) return Answer.fail("微信授权失败");
            Map<String, Object> member = req.store().find("members", "wx_openid", openid);
            if (member == null) {
                member = newMember(req.store(), req.get("mem_mobile"), req.get("wx_nickname"), req.get("wx_icon"), openid);
                for (String k : new String[]{"wx_unionid", "wx_sex", "wx_city", "mem_phone_type"}) {
                    member.put(k, req.get(k));
                }
            }
            return Answer.ok(Map.of("user", member));
        });
        s.on("member_bind_mobile", req -> {
            String mobile = req.get("mem_mobile");
            Map<String, Object> member = req.store().find("members", "mem_id", req.getInt("mem_id"));
            if (member == null) return Answer.fail("会员不存在");
            Map<String, Object> holder = req.store().find("members", "mem_mobile", mobile);
            if (holder != null && holder != member) return Answer.fail("该手机号已绑定其他账号");
            if (!checkCode(req.store(), mobile, req.get("vcode"))) return Answer.fail("验证码错误");
            member.put("mem_mobile", mobile);
            return Answer.ok(Map.of("map", member));
        });
    }

    private static boolean isMobile(String s) {
        return s != null && s.matches("1\\d{10}");
    }

    /** True if code is the one last sent to mobile; a matching code is used up. */
    private static boolean checkCode(Store store, String mobile, String code) {
        Map<String, Object> codes = store.object("vcodes");
        if (mobile == null || code == null || !code.equals(codes.get(mobile))) return false;
        codes.remove(mobile);
        return true;
    }

    private static Map<String, Object> newMember(Store store, String mobile, String nickname, String icon, String openid) {
        int id = store.nextId("members", "mem_id");
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("mem_id", id);
        m.put("mem_code", String.format("M%06d", id));
        m.put("mem_mobile", mobile == null ? "" : mobile);
        m.put("mem_name", "");
        m.put("wx_nickname", nickname);
        m.put("wx_icon", icon == null ? "" : icon);
        m.put("wx_openid", openid);
        m.put("mem_group_code", "");
        m.put("mem_balance", 0);
        store.table("members").add(m);
        return m;
    }
}
