/*
 * Stand-in server, the old home list: the user's header (gold, the floating packet's icon while one is left
 * today, the step red packet's countdown, the hundred-yuan challenge done at 100 yuan of gold) and the rows
 * (task title, reward video with its countdown, the tasks not done, a divider, the cash the gold is worth);
 * header tasks; task actions (a task's gold once, the floating packet a few times a day); the flow reward up
 * to a daily cap; the daily reward once a day; event logs.
 */
package backend;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class FlowArea {

    /** Gold a yuan is worth; the floating packets a day and each one's gold; the day's flow gold cap; the daily reward. */
    static final int GOLD_PER_YUAN = 10000, FLOATS = 3, FLOAT_GOLD = 50, FLOW_CAP = 500, DAILY_GOLD = 100;
    static final String ICON = "https://127.0.0.1/flow/float.png";
    /** The tasks: id, title, gold. */
    static final String[][] TASKS = {{"walk", "走路1000步", "200"}, {"share", "分享好友", "300"}};

    /** One user: gold, tasks done, floats and flow gold taken today, the daily reward's day, logs, when the step packet and the video come. */
    public static final class State {
        public long gold;
        public final Set<String> done = new HashSet<>();
        public int floats, flowGold;
        public String day = "", dailyDay = "";
        public final Map<String, Integer> logs = new HashMap<>();
        public long stepAt, videoAt;
    }

    static void register(Backend b) {
        b.route("/flow/home", (userId, p) -> {
            State s = state(userId);
            if (s.stepAt == 0) {
                s.stepAt = System.currentTimeMillis() + 60_000;
                s.videoAt = System.currentTimeMillis() + 30_000;
            }
            Map<String, Object> user = Map.of("pfhbIcon", s.floats < FLOATS ? ICON : "",
                    "isBaiYuanFinish", s.gold >= 100L * GOLD_PER_YUAN, "yundongRedTime", left(s.stepAt), "gold", s.gold);
            List<Map<String, Object>> rows = new ArrayList<>();
            rows.add(Map.of("type", "title", "title", "每日任务"));
            rows.add(Map.of("type", "video", "data", Map.of("remain_time", left(s.videoAt))));
            for (String[] t : TASKS) {
                if (!s.done.contains(t[0])) rows.add(Map.of("type", "task", "id", t[0], "title", t[1], "gold", Integer.parseInt(t[2])));
            }
            rows.add(Map.of("type", "divider"));
            rows.add(Map.of("type", "atm", "money", String.format("%.2f", s.gold / (double) GOLD_PER_YUAN)));
            return Map.of("user", Map.of("data", user), "rows", rows);
        });
        b.route("/flow/tasks", (userId, p) -> List.of(Map.of("title", "步数红包", "times", left(state(userId).stepAt)),
                Map.of("title", "看视频", "times", left(state(userId).videoAt))));
        b.route("/flow/action", (userId, p) -> {
            State s = state(userId);
            String id = p.has("id") && !p.get("id").isJsonNull() ? p.get("id").getAsString() : null;
            int gold = 0;
            if ("float".equals(id)) {
                if (s.floats >= FLOATS) throw new Backend.ApiError(201, "今日红包已领完", null);
                s.floats++;
                gold = FLOAT_GOLD;
            } else if (id != null) {
                String[] task = null;
                for (String[] t : TASKS) if (t[0].equals(id)) task = t;
                if (task == null || !s.done.add(id)) throw new Backend.ApiError(201, "任务已完成", null);
                gold = Integer.parseInt(task[2]);
            }
            s.gold += gold;
            return Map.of("gold", id == null ? s.gold : gold);
        });
        b.route("/flow/reward", (userId, p) -> {
            State s = state(userId);
            int gold = Math.max(0, Math.min(p.get("amount").getAsInt(), FLOW_CAP - s.flowGold));
            s.flowGold += gold;
            s.gold += gold;
            return Map.of("gold", gold);
        });
        b.route("/flow/daily", (userId, p) -> {
            State s = state(userId);
            int gold = s.dailyDay.equals(LocalDate.now().toString()) ? 0 : DAILY_GOLD;
            s.dailyDay = LocalDate.now().toString();
            s.gold += gold;
            return Map.of("gold", gold);
        });
        b.route("/flow/log", (userId, p) -> state(userId).logs.merge(p.get("type").getAsString(), 1, Integer::sum));
    }

    /** The user's state, its day's counts begun anew on a new day. */
    static State state(String userId) {
        State s = Backend.state(userId, State.class);
        String today = LocalDate.now().toString();
        if (!today.equals(s.day)) {
            s.day = today;
            s.floats = 0;
            s.flowGold = 0;
        }
        return s;
    }

    /** Seconds until at (0 once passed). */
    static int left(long at) {
        return (int) Math.max(0, (at - System.currentTimeMillis() + 999) / 1000);
    }
}
