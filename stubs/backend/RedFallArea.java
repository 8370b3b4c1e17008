/*
 * Stand-in server, the walk red home and its falling page: the rains left and the task that adds one
 * (a reward video each, a few a day), starting a rain (a chance used, the cooldown started) and the rain's
 * reward after its reward video (gold, a did, and the rain balance grown by a little per packet tapped).
 * It reads and changes the user's RedRainArea.State; what only this page keeps is in Fall.
 */
package backend;

import java.util.HashMap;
import java.util.Map;

public final class RedFallArea {

    /** Tasks a day, each a rain more. */
    static final int TASKS = 2;
    /** How long a rain falls (s). */
    static final int RAIN_SECONDS = 10;
    /** The most packets a rain pays for. */
    static final int MAX_PACKETS = 60;

    /** One user's falling page: the tasks done, and the ad type of the rain started and not paid yet (null: none). */
    public static final class Fall {
        public int tasksDone;
        public String unpaid;
    }

    static void register(Backend b) {
        b.route("/redfall/home", (userId, p) -> home(userId));
        b.route("/redfall/task", (userId, p) -> {
            Fall f = Backend.state(userId, Fall.class);
            if (f.tasksDone >= TASKS) throw new Backend.ApiError(201, "今日任务已完成", null);
            f.tasksDone++;
            rain(userId).chances++;
            return home(userId);
        });
        b.route("/redfall/start", (userId, p) -> {
            RedRainArea.State s = rain(userId);
            long now = System.currentTimeMillis();
            if (s.chances <= 0) throw new Backend.ApiError(201, "今日红包雨次数已用完", null);
            if (now < s.coolUntil) {
                throw new Backend.ApiError(201, "红包雨冷却中，" + (s.coolUntil - now + 999) / 1000 + "秒后再来", null);
            }
            s.chances--;
            s.rains++;
            s.coolUntil = now + s.coolSeconds * 1000L;
            Fall f = Backend.state(userId, Fall.class);
            f.unpaid = "1";
            return Map.of("time", RAIN_SECONDS, "ad_type", f.unpaid);
        });
        b.route("/redfall/reward", (userId, p) -> {
            Fall f = Backend.state(userId, Fall.class);
            if (f.unpaid == null) throw new Backend.ApiError(201, "本轮奖励已领取", null);
            if (!f.unpaid.equals(WithdrawArea.text(p, "ad_type"))) throw new Backend.ApiError(201, "请先观看视频", null);
            f.unpaid = null;
            int count = Math.max(0, Math.min(p.get("count").getAsInt(), MAX_PACKETS));
            RedRainArea.State s = rain(userId);
            int gold = 20 + 5 * count;
            s.gold += gold;
            s.red = Math.round((s.red + 0.01 * count) * 100) / 100.0;
            return Map.of("gold", gold, "did", "fall" + s.rains + "-" + count, "red", s.red);
        });
    }

    private static RedRainArea.State rain(String userId) {
        return Backend.state(userId, RedRainArea.State.class);
    }

    /** The home: rains left, and the task while one is left today. */
    private static Map<String, Object> home(String userId) {
        int left = TASKS - Backend.state(userId, Fall.class).tasksDone;
        Map<String, Object> home = new HashMap<>();
        home.put("shengYuNum", rain(userId).chances);
        if (left > 0) {
            home.put("taskList", Map.of("textOne", "看视频领<font color='#FF5A3C'>1</font>次红包雨", "textTwo", "今日还可领" + left + "次"));
        }
        return home;
    }
}
