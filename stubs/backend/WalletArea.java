/*
 * Stand-in server, the quiz wallet area: each user's wallet (the balance the quiz pays into, the levels
 * passed, the lives and the day's free-lives videos, the limited activity's sign-up) and its level
 * withdrawals. Each withdrawal is an offer of WithdrawArea (bindings, captcha, phone check), paid out from
 * the balance by /wallet/withdraw once its level is reached.
 */
package backend;

import java.math.BigDecimal;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class WalletArea {

    /** One user's wallet; the quiz raises the level and the balance. */
    public static final class State {
        public double money;
        public int level;
        public int lives = 5;
        /** Free-lives videos left today, and the lives each gives. */
        public int videoDayNum = 3;
        public int lifeValue = 5;
        /** The limited activity: 0 none, 1 sign-up open, 2 signed up. */
        public int bmCgStatus;
        public String day;
        /** The WithdrawArea offer of each level withdrawal, by its index in LEVELS. */
        public final Map<Integer, String> offers = new HashMap<>();
    }

    /** The level withdrawals: amount (yuan), levels to pass, reward videos asked for. */
    private static final double[][] LEVELS = {{0.1, 1, 0}, {0.3, 5, 0}, {1, 20, 1}, {5, 100, 1}};

    static void register(Backend b) {
        String base = b.base();
        b.route("/wallet/info", (userId, p) -> info(base, userId));
        b.route("/wallet/withdraw", (userId, p) -> {
            State s = state(userId);
            String id = WithdrawArea.text(p, "withdraw_id");
            int i = s.offers.entrySet().stream().filter(e -> e.getValue().equals(id)).mapToInt(Map.Entry::getKey).findFirst().orElse(-1);
            if (i < 0) throw new Backend.ApiError(201, "提现信息已失效", null);
            if (s.level < LEVELS[i][1]) throw new Backend.ApiError(201, "闯过" + (int) LEVELS[i][1] + "关后可提现", null);
            if (s.money < LEVELS[i][0]) throw new Backend.ApiError(201, "账户余额不足", null);
            Object reply = WithdrawArea.withdraw(userId, p);
            if ("2".equals(WithdrawArea.text(p, "prepay"))) s.money -= LEVELS[i][0];
            return reply;
        });
        b.route("/wallet/signup", (userId, p) -> {
            State s = state(userId);
            if (s.bmCgStatus == 0) throw new Backend.ApiError(201, "活动已结束", null);
            s.bmCgStatus = 2;
            return Map.of("bm_is_success", "1");
        });
        b.route("/wallet/lives", (userId, p) -> {
            State s = state(userId);
            if (s.videoDayNum <= 0) throw new Backend.ApiError(201, "今日免费能量已领完", null);
            s.videoDayNum--;
            s.lives += s.lifeValue;
            return Map.of("lives", s.lives);
        });
        b.raw("/wallet/page/rules", exchange -> Backend.send(exchange, "text/html; charset=utf-8",
                "<h3>限时闯关活动规则</h3>".getBytes(java.nio.charset.StandardCharsets.UTF_8)));
    }

    /** The user's wallet; the free-lives videos come back each day. */
    public static State state(String userId) {
        State s = Backend.state(userId, State.class);
        String today = LocalDate.now().toString();
        if (!today.equals(s.day)) {
            s.day = today;
            s.videoDayNum = 3;
        }
        return s;
    }

    private static Map<String, Object> info(String base, String userId) {
        State s = state(userId);
        WithdrawArea.State w = Backend.state(userId, WithdrawArea.State.class);
        List<Map<String, Object>> rules = new ArrayList<>();
        for (int i = 0; i < LEVELS.length; i++) {
            double money = LEVELS[i][0];
            String id = s.offers.computeIfAbsent(i, k -> (String) WithdrawArea.offer(userId, money, "wallet").get("withdraw_id"));
            WithdrawArea.Offer offer = w.offers.get(id);
            Map<String, Object> rule = new HashMap<>();
            rule.put("withdraw_id", id);
            rule.put("money", BigDecimal.valueOf(money).stripTrailingZeros().toPlainString());
            rule.put("title", "闯过" + (int) LEVELS[i][1] + "关可提现");
            rule.put("withdraw_status", offer.done ? 3 : s.level >= LEVELS[i][1] ? 2 : 1);
            rule.put("jlsp_num", (int) LEVELS[i][2]);
            rule.put("is_verify_phone", w.phoneVerified ? 0 : 1);
            rule.put("is_verify_captcha", offer.captcha && !offer.captchaPassed);
            rule.put("captcha_id", "cap-" + id);
            rule.put("verify_mode", "MODE_CAPTCHA");
            rules.add(rule);
        }
        Map<String, Object> info = new HashMap<>();
        info.put("money", String.format("%.2f", s.money));
        info.put("level_withdraw", Map.of("title", "闯关提现", "desc", "已闯过" + s.level + "关", "rule_list", rules));
        info.put("bind_wx", w.boundWx);
        info.put("bind_zfb", w.boundZfb);
        info.put("bmCgStatus", s.bmCgStatus);
        info.put("lives", s.lives);
        info.put("video_day_num", s.videoDayNum);
        info.put("day_video_get_life_value", s.lifeValue);
        info.put("ctivity_rules_link", base + "/wallet/page/rules");
        return info;
    }
}
