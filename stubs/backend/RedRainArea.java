/*
 * Stand-in server, the red-envelope rain area: each user's rain account (the balance toward 100 yuan, the
 * rains left and the cooldown between them, the gold won, the tasks that give rains, the sign-up). The
 * rain home's routes are here; the falling page's read and change the same state. The full balance is
 * withdrawn as an offer of WithdrawArea, paid out by its /withdraw.
 */
package backend;

import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class RedRainArea {

    /** One user's rain account. */
    public static final class State {
        /** The balance in yuan; it can be withdrawn at 100. */
        public double red;
        /** Rains left. */
        public int chances = 3;
        /** No rain before this time (ms). */
        public long coolUntil;
        /** The cooldown after a rain, in seconds. */
        public int coolSeconds = 60;
        /** Gold won in rains. */
        public int gold;
        /** Rains played. */
        public int rains;
        /** Seen the home once; signed up (through the sign-up popup's bind). */
        public boolean visited;
        public boolean signed;
        /** The activity is over for everyone. */
        public boolean over;
        public String firstDay;
        public String imei;
        /** The withdrawal of the full balance under way, and whether one was paid. */
        public String withdrawId;
        public boolean withdrawn;
        /** Each task's status by kind (renWuId 1 quiz, 2 cash lottery, 3 red groups, 4 video): 0 to do, 1 done, 2 received. */
        public final Map<String, Integer> tasks = new LinkedHashMap<>(Map.of("1", 0, "2", 0, "3", 0, "4", 0));
    }

    private static final String[][] TASKS = {
            {"1", "答题闯关", "答对题目得1次红包雨机会"}, {"2", "抽现金大奖", "抽一次得1次红包雨机会"},
            {"3", "逛红包群", "逛一逛得1次红包雨机会"}, {"4", "看视频", "看完视频得1次红包雨机会"}};

    static void register(Backend b) {
        String base = b.base();
        b.route("/red/first_enter", (userId, p) -> {
            State s = state(userId);
            WithdrawArea.State w = Backend.state(userId, WithdrawArea.State.class);
            int first = !s.visited ? 1 : s.signed ? 2 : 0;
            s.visited = true;
            Map<String, Object> info = new HashMap<>();
            info.put("firstEnter", first);
            info.put("isZf", w.boundZfb);
            info.put("isWx", w.boundWx);
            info.put("btn_text", "立即报名");
            info.put("bottom_text", "用微信报名");
            info.put("avatar", base + "/img/red_" + userId + ".png");
            info.put("is_first_sign", !s.signed);
            return info;
        });
        b.route("/red/info", (userId, p) -> {
            State s = state(userId);
            Map<String, Object> info = info(base, userId, s);
            if (number(p, "type") == 1 && !s.signed) {
                s.signed = true;
                info.put("updateType", 1);
            }
            return info;
        });
        b.route("/red/device", (userId, p) -> {
            state(userId).imei = WithdrawArea.text(p, "imei");
            return Map.of();
        });
        b.route("/red/check", (userId, p) -> {
            State s = state(userId);
            if (s.chances <= 0) throw new Backend.ApiError(201, "红包雨次数已用完，做任务可得机会", null);
            if (System.currentTimeMillis() < s.coolUntil) throw new Backend.ApiError(201, "红包雨冷却中，请稍后再来", null);
            return Map.of("chances", s.chances);
        });
        b.route("/red/restart", (userId, p) -> {
            State s = state(userId);
            s.red = 0;
            s.withdrawn = false;
            return Map.of();
        });
        b.route("/red/task/start", (userId, p) -> {
            State s = state(userId);
            String kind = WithdrawArea.text(p, "renwu_id");
            // visiting the page of tasks 1 to 3 does them; the video's is done by its reward
            if (!"4".equals(kind) && s.tasks.getOrDefault(kind, -1) == 0) s.tasks.put(kind, 1);
            return Map.of();
        });
        b.route("/red/task/done", (userId, p) -> {
            State s = state(userId);
            String kind = WithdrawArea.text(p, "renwu_id");
            if (s.tasks.getOrDefault(kind, -1) == 0) s.tasks.put(kind, 1);
            return Map.of();
        });
        b.route("/red/task/receive", (userId, p) -> {
            State s = state(userId);
            String kind = WithdrawArea.text(p, "id").replaceFirst("^t", "");
            if (s.tasks.getOrDefault(kind, -1) != 1) throw new Backend.ApiError(201, "任务未完成", null);
            s.tasks.put(kind, 2);
            s.chances++;
            return Map.of("chances", s.chances);
        });
        b.route("/red/withdraw_all", (userId, p) -> {
            State s = state(userId);
            if (s.red < 100) throw new Backend.ApiError(201, String.format("还差%.2f元可以提现", 100 - s.red), null);
            Map<String, Object> offer = WithdrawArea.offer(userId, 100, "red");
            s.withdrawId = (String) offer.get("withdraw_id");
            Backend.state(userId, WithdrawArea.State.class).offers.get(s.withdrawId).checked = true;
            Map<String, Object> info = new HashMap<>();
            info.put("money", 100);
            info.put("tid", s.withdrawId);
            info.put("type", "red");
            info.put("isZf", offer.get("bind_zfb"));
            info.put("isWx", offer.get("bind_wx"));
            info.put("isVerifyCaptcha", offer.get("is_verify_captcha"));
            info.put("captchaId", offer.get("captcha_id"));
            info.put("verifyMode", offer.get("verify_mode"));
            info.put("isVerifyPhone", offer.get("is_verify_phone"));
            return info;
        });
        b.raw("/red/page/", exchange -> Backend.send(exchange, "text/html; charset=utf-8",
                ("<h3>" + (exchange.getRequestURI().getPath().endsWith("rules") ? "红包雨规则" : "在线客服") + "</h3>")
                        .getBytes(java.nio.charset.StandardCharsets.UTF_8)));
    }

    /** The user's account; a balance paid out by /withdraw is settled here. */
    static State state(String userId) {
        State s = Backend.state(userId, State.class);
        if (s.firstDay == null) s.firstDay = LocalDate.now().toString();
        WithdrawArea.Offer paid = s.withdrawId == null ? null : Backend.state(userId, WithdrawArea.State.class).offers.get(s.withdrawId);
        if (paid != null && paid.done) {
            s.red = 0;
            s.withdrawn = true;
            s.withdrawId = null;
        }
        return s;
    }

    private static Map<String, Object> info(String base, String userId, State s) {
        WithdrawArea.State w = Backend.state(userId, WithdrawArea.State.class);
        long left = Math.max(0, (s.coolUntil - System.currentTimeMillis() + 999) / 1000);
        double cha = Math.max(0, 100 - s.red);
        List<Map<String, Object>> tasks = new ArrayList<>();
        for (String[] t : TASKS) {
            tasks.add(Map.of("id", "t" + t[0], "renWuId", t[0], "status", String.valueOf(s.tasks.get(t[0])), "title", t[1], "desc", t[2]));
        }
        boolean tasksLeft = s.tasks.values().stream().anyMatch(v -> v < 2);
        Map<String, Object> info = new HashMap<>();
        info.put("updateType", 0);
        info.put("renwu", tasks);
        info.put("nextTime", left);
        info.put("red", String.format("%.2f", s.red));
        info.put("is_zf", w.boundZfb);
        info.put("is_wx", w.boundWx);
        info.put("user_pic", base + "/img/red_" + userId + ".png");
        info.put("user_name", "用户" + Math.abs(userId.hashCode() % 10000));
        info.put("wt_gold", s.gold % 100);
        info.put("wt_gold_cha", 100 - s.gold % 100);
        info.put("cha", String.format("%.2f", cha));
        info.put("cha_gold", (int) Math.round(cha * 100));
        info.put("shengYuTimes", String.valueOf(s.chances));
        info.put("is_over", s.over ? 3 : s.withdrawn ? 2 : s.chances == 0 && !tasksLeft ? 1 : 0);
        info.put("is_cool", left > 0 ? 1 : 0);
        info.put("cooling_duration", left > 0 ? (int) left : -1);
        info.put("gz_url", base + "/red/page/rules");
        info.put("kefu_url", base + "/red/page/kefu");
        info.put("expire", (7 - ChronoUnit.DAYS.between(LocalDate.parse(s.firstDay), LocalDate.now())) + "天");
        return info;
    }

    private static int number(JsonObject p, String key) {
        return p.has(key) && !p.get(key).isJsonNull() ? p.get(key).getAsInt() : 0;
    }
}
