/*
 * Stand-in server, the withdraw area: the user's bound WeChat and Alipay, the phone check (one-tap or SMS),
 * the captcha, and withdrawals. A withdrawal is an offer another area makes (a prize); it is first checked
 * (prepay 1: the channel must be bound), then paid (prepay 2: the checks the offer asked for must be done).
 */
package backend;

import com.google.gson.JsonObject;

import java.security.SecureRandom;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class WithdrawArea {

    /** One user: bindings, phone, captcha tries, the offers by withdraw id and the withdrawals paid. */
    public static final class State {
        public boolean boundWx;
        public boolean boundZfb;
        public boolean phoneVerified;
        public String smsPhone;
        public String smsCode;
        public int captchaFails;
        public final Map<String, Offer> offers = new LinkedHashMap<>();
        /** "day channel money" of each withdrawal paid. */
        public final List<String> paid = new ArrayList<>();
    }

    public static final class Offer {
        public double money;
        public boolean captcha;
        public boolean phone;
        public boolean captchaPassed;
        public boolean checked;
        public boolean done;
    }

    private static int lastId;
    private static final SecureRandom RANDOM = new SecureRandom();

    /** Offers money to withdraw; the engine's fields: amounts from 0.3 ask for the captcha, an unchecked phone for the phone check. */
    static Map<String, Object> offer(String userId, double money, String type) {
        State s = Backend.state(userId, State.class);
        Offer offer = new Offer();
        offer.money = money;
        offer.captcha = money >= 0.3;
        offer.phone = !s.phoneVerified;
        String id = "w" + (++lastId);
        s.offers.put(id, offer);
        Map<String, Object> data = new HashMap<>();
        data.put("money", money);
        data.put("withdraw_id", id);
        data.put("prepay", 1);
        data.put("type", type);
        data.put("bind_wx", s.boundWx);
        data.put("bind_zfb", s.boundZfb);
        return checks(data, userId, id);
    }

    static void register(Backend b) {
        String base = b.base();
        b.route("/bind/wechat", (userId, p) -> {
            String code = text(p, "code");
            if (!code.startsWith("wx-")) throw new Backend.ApiError(201, "微信授权失败", null);
            Backend.state(userId, State.class).boundWx = true;
            return Map.of("nickname", "微信用户" + code.substring(code.length() - 4), "headimgurl", base + "/img/wx_" + code + ".png");
        });
        b.route("/bind/alipay", (userId, p) -> {
            if (!text(p, "auth_code").startsWith("ali-")) throw new Backend.ApiError(201, "支付宝授权失败", null);
            Backend.state(userId, State.class).boundZfb = true;
            return Map.of();
        });
        for (String path : new String[]{"/withdraw", "/withdraw/nine_lottery", "/withdraw/task"}) {
            b.route(path, WithdrawArea::withdraw);
        }
        b.route("/yidun/verify", (userId, p) -> {
            State s = Backend.state(userId, State.class);
            String captchaId = text(p, "captcha_id");
            Offer offer = s.offers.get(captchaId.replaceFirst("^cap-", ""));
            boolean ok = offer != null && text(p, "validate").startsWith("validate:" + captchaId + ":");
            if (ok) offer.captchaPassed = true;
            else s.captchaFails++;
            return Map.of("result", ok);
        });
        b.route("/yidun/verify_error", (userId, p) -> {
            State s = Backend.state(userId, State.class);
            boolean out = ++s.captchaFails >= 3;
            return Map.of("captcha_verify_out", out,
                    "captcha_verify_out_text", out ? "验证次数已用完，请明日再试" : "验证失败，还可尝试" + (3 - s.captchaFails) + "次");
        });
        b.route("/yidun/phone_auth", (userId, p) -> {
            if (!text(p, "token").startsWith("token:") || !text(p, "business_id").startsWith("access:")) {
                throw new Backend.ApiError(201, "手机号验证失败", null);
            }
            Backend.state(userId, State.class).phoneVerified = true;
            return Map.of();
        });
        b.route("/sms/send", (userId, p) -> {
            String phone = text(p, "phone");
            if (!phone.matches("1\\d{10}")) throw new Backend.ApiError(201, "请输入正确的手机号", null);
            State s = Backend.state(userId, State.class);
            s.smsPhone = phone;
            // The code is only stored for /sms/verify and is not sent anywhere, so nobody could
            // learn it from this stub; the real server has to get it to the phone somehow, or the
            // user could never type it in.
            s.smsCode = String.format("%04d", RANDOM.nextInt(10000));
            return Map.of();
        });
        b.route("/sms/verify", (userId, p) -> {
            State s = Backend.state(userId, State.class);
            if (s.smsCode == null || !text(p, "phone").equals(s.smsPhone) || !text(p, "code").equals(s.smsCode)) {
                throw new Backend.ApiError(201, "验证码错误", null);
            }
            s.smsCode = null;
            s.phoneVerified = true;
            return Map.of();
        });
        b.route("/task/daily", (userId, p) -> {
            String today = LocalDate.now().toString();
            long done = Backend.state(userId, State.class).paid.stream().filter(r -> r.startsWith(today)).count();
            int rains = Backend.state(userId, RedRainArea.State.class).rains;
            return Map.of("xjdrwtx", Map.of("finish_num", Math.min(done, 3), "need_num", 3, "is_tx", false),
                    "hbyrwtx", Map.of("finish_num", Math.min(rains, 3), "need_num", 3, "is_tx", false));
        });
    }

    static Object withdraw(String userId, JsonObject p) throws Backend.ApiError {
        State s = Backend.state(userId, State.class);
        String id = p.has("withdraw_id") ? text(p, "withdraw_id") : text(p, "task_id");
        Offer offer = s.offers.get(id);
        if (offer == null || offer.done) throw new Backend.ApiError(201, "提现信息已失效", null);
        int txType = Integer.parseInt(text(p, "txType"));
        if (txType == 1 ? !s.boundWx : !s.boundZfb) {
            throw new Backend.ApiError(201, txType == 1 ? "请先绑定微信" : "请先绑定支付宝", null);
        }
        Map<String, Object> reply = new HashMap<>();
        reply.put("txType", txType);
        if ("1".equals(text(p, "prepay"))) {
            offer.checked = true;
            return reply;
        }
        if (!offer.checked) throw new Backend.ApiError(201, "请先预提现", null);
        if (offer.captcha && !offer.captchaPassed) throw new Backend.ApiError(201, "请先完成安全验证", null);
        if (offer.phone && !s.phoneVerified) throw new Backend.ApiError(201, "请先验证手机号", null);
        offer.done = true;
        String channel = txType == 1 ? "微信" : "支付宝";
        s.paid.add(LocalDate.now() + " " + channel + " " + offer.money);
        reply.put("withdraw_tips", "提现成功");
        reply.put("withdraw_tips2", String.format("%.2f元已到账%s", offer.money, channel));
        return reply;
    }

    /** The checks still asked of the offer id before it pays (the captcha not yet passed, the phone not yet checked). */
    static Map<String, Object> checks(Map<String, Object> data, String userId, String id) {
        State s = Backend.state(userId, State.class);
        Offer offer = s.offers.get(id);
        data.put("is_verify_captcha", offer.captcha && !offer.captchaPassed);
        data.put("is_verify_phone", offer.phone && !s.phoneVerified);
        data.put("captcha_id", "cap-" + id);
        data.put("verify_mode", "MODE_CAPTCHA");
        return data;
    }

    static String text(JsonObject p, String key) {
        return p.has(key) && !p.get(key).isJsonNull() ? p.get(key).getAsString() : "";
    }
}
