/*
 * Stand-in server, the idiom quiz: the user's level and the question of it (an idiom with one character
 * missing and four choices), answers (a right one moves the level on and earns a packet to open, a wrong
 * one costs a life), lives (a new one every LIFE_SECONDS up to MAX_LIVES), the red packets of the day
 * (opened into the balance) and the game tasks of two tabs, claimed into the same balance.
 * The balance, the levels passed and the lives are the wallet's (WalletArea.State); the challenge keeps its own level.
 */
package backend;

import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class AnswerArea {

    static final int MAX_LIVES = 5;
    static final int LIFE_SECONDS = 300;
    /** Packets a day. */
    static final int REDS = 3;
    static final String[] IDIOMS = {"一心一意", "三心二意", "四面八方", "五湖四海", "六神无主", "七上八下", "九牛一毛", "十全十美"};

    /** One user's quiz: the challenge's level, packets and answers of the day, task claims. */
    public static final class State {
        public int challengeLevel = 1;
        /** The wallet: balance, levels passed, lives. */
        public WalletArea.State wallet;
        /** When the next life began to come (ms), while lives are below the most. */
        public long lifeSince;
        public String day = "";
        public int redsLeft;
        public int redsEarned;
        public int rightToday;
        public final List<Integer> claimed = new ArrayList<>();

        /** Lives that came meanwhile, and a new day's packets and counts. */
        void settle() {
            long now = System.currentTimeMillis();
            if (wallet.lives < MAX_LIVES) {
                long come = (now - lifeSince) / (LIFE_SECONDS * 1000L);
                wallet.lives = (int) Math.min(MAX_LIVES, wallet.lives + come);
                lifeSince += come * LIFE_SECONDS * 1000L;
            }
            String today = LocalDate.now().toString();
            if (!today.equals(day)) {
                day = today;
                redsLeft = REDS;
                redsEarned = 0;
                rightToday = 0;
                claimed.clear();
            }
        }

        void loseLife() {
            if (wallet.lives >= MAX_LIVES) lifeSince = System.currentTimeMillis();
            wallet.lives--;
        }

        /** The level answered now: the challenge's, or the wallet's levels passed and one. */
        int level(String mode) {
            return "qy".equals(mode) ? challengeLevel : wallet.level + 1;
        }

        Map<String, Object> live() {
            int next = wallet.lives >= MAX_LIVES ? -1 : (int) (LIFE_SECONDS - (System.currentTimeMillis() - lifeSince) / 1000);
            return Map.of("lives", wallet.lives, "next_live_time", next);
        }
    }

    public static State quiz(String userId) {
        State s = Backend.state(userId, State.class);
        s.wallet = WalletArea.state(userId);
        s.settle();
        return s;
    }

    static void register(Backend b) {
        String base = b.base();
        b.route("/answer/page", (userId, p) -> page(userId, WithdrawArea.text(p, "mode"), base));
        b.raw("/answer/page/lives", exchange -> Backend.send(exchange, "text/html; charset=utf-8",
                ("<h3>体力</h3><p>每" + LIFE_SECONDS / 60 + "分钟恢复1点，最多" + MAX_LIVES + "点</p>").getBytes(StandardCharsets.UTF_8)));
        b.route("/answer/info", (userId, p) -> info(quiz(userId)));
        b.route("/answer/submit", (userId, p) -> {
            State s = quiz(userId);
            String mode = WithdrawArea.text(p, "mode");
            int level = s.level(mode);
            if (s.wallet.lives <= 0) throw new Backend.ApiError(201, "体力不足", null);
            if (p.get("question_id").getAsInt() != level) throw new Backend.ApiError(201, "题目已过期", null);
            String idiom = IDIOMS[(level - 1) % IDIOMS.length];
            boolean right = idiom.substring(gap(level), gap(level) + 1).equals(WithdrawArea.text(p, "answer"));
            if (right) {
                if ("qy".equals(mode)) s.challengeLevel++;
                else s.wallet.level++;
                s.rightToday++;
                if (s.redsEarned < s.redsLeft) s.redsEarned++;
            } else {
                s.loseLife();
            }
            int toGo = 5 - s.rightToday % 5;
            return Map.of("right", right, "user_live", s.live(),
                    "withdraw_rule_msg", "再答对<font color='#FF5A3C'>" + toGo + "</font>题可提现");
        });
        b.route("/answer/red_list", (userId, p) -> {
            State s = quiz(userId);
            List<Map<String, Object>> reds = new ArrayList<>();
            for (int i = 0; i < REDS; i++) reds.add(Map.of("index", i, "status", i < s.redsEarned ? 1 : 0));
            return reds;
        });
        b.route("/answer/red_open", (userId, p) -> {
            State s = quiz(userId);
            if (s.redsEarned <= 0 || s.redsLeft <= 0) throw new Backend.ApiError(201, "今日红包已拆完，请明日再来", null);
            s.redsEarned--;
            s.redsLeft--;
            double red = 0.1 + 0.05 * (p.get("index").getAsInt() % REDS);
            s.wallet.money = Math.round((s.wallet.money + red) * 100) / 100.0;
            return Map.of("red", String.format("%.2f", red));
        });
        b.route("/answer/tasks", (userId, p) -> Map.of("taskList", tasks(userId, quiz(userId), WithdrawArea.text(p, "type"))));
        b.route("/answer/task_claim", (userId, p) -> {
            State s = quiz(userId);
            int id = p.get("id").getAsInt();
            for (String tab : new String[]{"1", "2"}) {
                for (Map<String, Object> t : tasks(userId, s, tab)) {
                    if ((int) t.get("id") != id) continue;
                    if ((int) t.get("status") != 1) throw new Backend.ApiError(201, "任务未完成", null);
                    s.claimed.add(id);
                    s.wallet.money = Math.round((s.wallet.money + Double.parseDouble((String) t.get("money"))) * 100) / 100.0;
                    return Map.of("red", t.get("money"));
                }
            }
            throw new Backend.ApiError(201, "任务不存在", null);
        });
    }

    /** Which character of the level's idiom is missing. */
    private static int gap(int level) {
        return level % 4;
    }

    private static Map<String, Object> info(State s) {
        return Map.of("remove_red_num", s.redsLeft, "withdrawal_limit", String.format("%.2f", s.wallet.money), "live", s.live());
    }

    private static Map<String, Object> page(String userId, String mode, String base) {
        State s = quiz(userId);
        int level = s.level(mode);
        String idiom = IDIOMS[(level - 1) % IDIOMS.length];
        List<String> options = new ArrayList<>();
        options.add(idiom.substring(gap(level), gap(level) + 1));
        for (int i = 1; options.size() < 4; i++) {
            String other = IDIOMS[(level - 1 + i) % IDIOMS.length].substring(gap(level), gap(level) + 1);
            if (!options.contains(other)) options.add(other);
        }
        Collections.rotate(options, level);
        Map<String, Object> question = Map.of("id", level, "question_num", level,
                "question", idiom.substring(0, gap(level)) + "□" + idiom.substring(gap(level) + 1), "options", options,
                "analysis", "「" + idiom + "」");
        Map<String, Object> page = new HashMap<>(info(s));
        page.put("questions", question);
        page.put("user_profile", Map.of("close_red_num", s.redsEarned, "money", String.format("%.2f", s.wallet.money)));
        page.put("ti_li_url", base + "/answer/page/lives");
        page.put("day_video_get_life_value", s.wallet.lifeValue);
        return page;
    }

    /** Tab 1: the sign-in and five right answers; tab 2: ten right answers and a withdrawal. */
    private static List<Map<String, Object>> tasks(String userId, State s, String tab) {
        List<Map<String, Object>> list = new ArrayList<>();
        WithdrawArea.State w = Backend.state(userId, WithdrawArea.State.class);
        SignInArea.State sign = Backend.state(userId, SignInArea.State.class);
        boolean signed = s.day.equals(sign.offeredOn) && w.offers.get(sign.ids.get(sign.ids.size() - 1)).done;
        boolean withdrawn = s.wallet.offers.values().stream().anyMatch(id -> w.offers.get(id).done);
        if ("1".equals(tab)) {
            list.add(task(s, 1, 1, "每日签到", "0.10", signed));
            list.add(task(s, 2, 2, "答对5题", "0.20", s.rightToday >= 5));
        } else {
            list.add(task(s, 3, 4, "答对10题", "0.30", s.rightToday >= 10));
            list.add(task(s, 4, 8, "答题提现1次", "0.50", withdrawn));
        }
        return list;
    }

    private static Map<String, Object> task(State s, int id, int type, String title, String money, boolean done) {
        int status = s.claimed.contains(id) ? 2 : done ? 1 : 0;
        return Map.of("id", id, "type", type, "status", status, "title", title, "money", money);
    }
}
