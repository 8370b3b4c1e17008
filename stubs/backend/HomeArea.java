/*
 * Stand-in server, the new home screen: its list (the user's header, header tasks, the reward video, the
 * task rows each paying a cash withdrawal once done), the gold rewards (floating packet, daily subsidy, step
 * packet, steps reported, a task's red packet, luck bubbles, the task's reward video), the zero-threshold cash packets (by the video's eCPM, each
 * doubled once by its did), the charging reward, the home cash withdrawal, the hundred-yuan challenge and the
 * RTA target check. Gold is FlowArea's, bindings, checks and payouts WithdrawArea's.
 */
package backend;

import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class HomeArea {

    /** The day's gold subsidy; the step packet's gold and the wait for the next; zero-threshold packets a day. */
    static final int SUBSIDY = 200, STEP_GOLD = 100, STEP_WAIT = 600, LMK_TIMES = 5;
    /** Charging pays CHARGE_GOLD every CHARGE_SECONDS, at most CHARGE_CAP a day. */
    static final int CHARGE_GOLD = 10, CHARGE_SECONDS = 60, CHARGE_CAP = 300;
    /** Luck bubbles a day and the most gold one pays; reward videos of the video task a day and the wait between. */
    static final int SHOUQI_TIMES = 5, SHOUQI_MAX = 500, VIDEOS = 3, VIDEO_WAIT = 30;
    /** Gold for each thousand steps reported, up to STEP_CAP steps a day; a task's red packet (after its video). */
    static final int STEP_GOLD_PER_K = 20, STEP_CAP = 20000, RED_GOLD = 80;
    /** The hundred-yuan challenge's goal (yuan). */
    static final double BAIYUAN = 100;
    /** The task rows: rule id, title, cash (yuan), what is asked. */
    static final Object[][] TASKS = {{1, "成语闯关", 0.3, 3}, {2, "看视频赚钱", 0.3, VIDEOS}, {3, "抢红包雨", 0.5, 1}, {4, "红包任务", 0.5, 1}};

    /** One user: the home cash (yuan), the packets by did, the day's counts, charging, task and cash offers. */
    public static final class State {
        public double money;
        public final Map<String, Packet> packets = new HashMap<>();
        public String day = "", subsidyDay = "";
        public int lmk, shouQi, videos, chargeTaken, chargePending, steps;
        public final java.util.Set<String> reds = new java.util.HashSet<>();
        public long chargeSince, videoAt;
        public boolean baiYuanJoined;
        public final Map<Integer, String> taskOffers = new HashMap<>();
        public String cashOffer;
    }

    /** A packet paid: gold or money, and whether its did was doubled. */
    public static final class Packet {
        public int gold;
        public double money;
        public boolean doubled;
    }

    private static int lastDid;

    static void register(Backend b) {
        String base = b.base();
        b.route("/home/steps", (userId, p) -> steps(base, userId));
        b.route("/home/tasks", (userId, p) -> headerTasks(userId));
        b.route("/home/gold", (userId, p) -> {
            State s = state(userId);
            if (s.subsidyDay.equals(s.day)) throw new Backend.ApiError(201, "今日金币补贴已领取", null);
            s.subsidyDay = s.day;
            return gold(userId, SUBSIDY, "isRandomGold");
        });
        b.route("/home/float_hb", (userId, p) -> {
            FlowArea.State f = FlowArea.state(userId);
            if (f.floats >= FlowArea.FLOATS) throw new Backend.ApiError(201, "今日红包已领完", null);
            f.floats++;
            return gold(userId, FlowArea.FLOAT_GOLD, null);
        });
        b.route("/home/step_video", (userId, p) -> {
            FlowArea.State f = FlowArea.state(userId);
            int left = FlowArea.left(f.stepAt);
            if (left > 1) throw new Backend.ApiError(201, left + "秒后可领取运动红包", null); // the header stops its countdown at 1
            f.stepAt = System.currentTimeMillis() + STEP_WAIT * 1000L;
            return gold(userId, STEP_GOLD, "isHomeStep");
        });
        b.route("/home/step/report", (userId, p) -> {
            State s = state(userId);
            int steps = (int) Math.min(STEP_CAP, num(WithdrawArea.text(p, "step")));
            int gold = Math.max(0, steps / 1000 - s.steps / 1000) * STEP_GOLD_PER_K;
            s.steps = Math.max(s.steps, steps);
            FlowArea.state(userId).gold += gold;
            return Map.of("gold", gold, "step", s.steps);
        });
        b.route("/home/red_video", (userId, p) -> {
            String task = WithdrawArea.text(p, "task_id");
            if (!state(userId).reds.add(task)) throw new Backend.ApiError(201, "今日红包已领取", null);
            return gold(userId, RED_GOLD, null);
        });
        b.route("/home/shouqi", (userId, p) -> {
            State s = state(userId);
            if (s.shouQi >= SHOUQI_TIMES) throw new Backend.ApiError(201, "今日手气奖励已领完", null);
            s.shouQi++;
            String qpgg = WithdrawArea.text(p, "qpgg");
            Map<String, Object> reply = gold(userId, (int) Math.max(10, Math.min(num(qpgg), SHOUQI_MAX)), "isShouQi");
            reply.put("qpgg", qpgg);
            return reply;
        });
        b.route("/home/reward_video", (userId, p) -> {
            State s = state(userId);
            if (s.videos >= VIDEOS) throw new Backend.ApiError(201, "今日视频任务已完成", null);
            if (FlowArea.left(s.videoAt) > 0) throw new Backend.ApiError(201, FlowArea.left(s.videoAt) + "秒后再来", null);
            s.videos++;
            s.videoAt = System.currentTimeMillis() + VIDEO_WAIT * 1000L;
            return Map.of("task", WithdrawArea.text(p, "task"), "video_num", s.videos, "gold", gold(userId, 50, null).get("gold"));
        });
        b.route("/home/lmk", (userId, p) -> {
            State s = state(userId);
            if (s.lmk >= LMK_TIMES) throw new Backend.ApiError(201, "今日红包已领完", null);
            s.lmk++;
            // the packet is worth a share of the video's revenue (eCPM: yuan a thousand shows), 0.01 to 0.3
            double money = Math.max(0.01, Math.min(0.3, Math.round(num(WithdrawArea.text(p, "ecpm")) / 10.0) / 100.0));
            return money(userId, money, null);
        });
        b.route("/home/did", (userId, p) -> {
            State s = state(userId);
            String did = WithdrawArea.text(p, "did");
            Packet packet = s.packets.get(did);
            if (packet == null || packet.doubled) throw new Backend.ApiError(201, packet == null ? "红包不存在" : "已经翻倍过了", null);
            packet.doubled = true;
            return packet.money > 0 ? money(userId, packet.money, did) : gold(userId, packet.gold, null);
        });
        b.route("/home/battery/status", (userId, p) -> {
            State s = state(userId);
            settle(s);
            boolean charging = "1".equals(WithdrawArea.text(p, "mode"));
            if (charging && s.chargeSince == 0) s.chargeSince = System.currentTimeMillis();
            if (!charging) s.chargeSince = 0;
            return charge(userId, 0, 0, 0);
        });
        b.route("/home/battery/reward", (userId, p) -> {
            State s = state(userId);
            settle(s);
            int all = "1".equals(WithdrawArea.text(p, "is_reward_all")) ? 1 : 0;
            int gold = all == 1 ? s.chargePending : Math.min(CHARGE_GOLD, s.chargePending);
            s.chargePending -= gold;
            s.chargeTaken += gold;
            FlowArea.state(userId).gold += gold;
            return charge(userId, gold, all, 1);
        });
        b.route("/home/withdraw/info", (userId, p) -> cashInfo(userId));
        b.route("/home/withdraw", (userId, p) -> {
            State s = state(userId);
            Map<String, Object> info = cashInfo(userId);
            double money = (double) info.get("money");
            if (money < 0.01) throw new Backend.ApiError(201, "余额不足", null);
            WithdrawArea.State w = Backend.state(userId, WithdrawArea.State.class);
            // risk 2: the captcha tries used up, nothing paid; risk 1: many withdrawals today
            if (w.captchaFails >= 3) return Map.of("risk", 2, "riskTips", "账户存在风险，暂时无法提现");
            Map<String, Object> reply = pay(userId, s.cashOffer, WithdrawArea.text(p, "txType"));
            s.money = Math.round((s.money - money) * 100) / 100.0;
            s.cashOffer = null;
            boolean many = w.paid.stream().filter(r -> r.startsWith(s.day)).count() > 3;
            reply.put("risk", many ? 1 : 0);
            reply.put("riskTips", many ? "今日提现次数较多，请注意账户安全" : "");
            // withdrawals from 5 yuan are reviewed: the customer service's WeChat is shown
            reply.put("contact_tips", money >= 5 ? 0 : 1);
            reply.put("wechat_account", money >= 5 ? "kefu" + userId : "");
            return reply;
        });
        b.route("/home/task/withdraw", (userId, p) -> {
            State s = state(userId);
            int ruleId = (int) num(WithdrawArea.text(p, "rule_id"));
            String id = s.taskOffers.get(ruleId);
            if (id == null || progress(userId, ruleId) < (int) task(ruleId)[3]) throw new Backend.ApiError(201, "任务未完成", null);
            return withdraw(userId, id, WithdrawArea.text(p, "pay_type"), WithdrawArea.text(p, "prepay"));
        });
        b.route("/home/baiyuan", (userId, p) -> {
            State s = state(userId);
            s.baiYuanJoined = true;
            double have = FlowArea.state(userId).gold / (double) FlowArea.GOLD_PER_YUAN + s.money;
            List<Map<String, Object>> list = new ArrayList<>();
            for (int i = 1; i <= 5; i++) {
                double goal = BAIYUAN * i / 5;
                list.add(Map.of("money", goal, "status", have >= goal ? 1 : 0));
            }
            return Map.of("list", list, "money", String.format("%.2f", have), "need", String.format("%.2f", Math.max(0, BAIYUAN - have)));
        });
        b.route("/home/rta/target", (userId, p) -> Map.of("is_rta_target",
                !Backend.state(userId, HomeFloatArea.State.class).rtaPaid && !Backend.state(userId, WithdrawArea.State.class).paid.isEmpty()));
    }

    /** The list: the header, its tasks, then the rows; timer: seconds to the next countdown's end (0: none). */
    private static Map<String, Object> steps(String base, String userId) {
        State s = state(userId);
        FlowArea.State f = FlowArea.state(userId);
        WithdrawArea.State w = Backend.state(userId, WithdrawArea.State.class);
        if (f.stepAt == 0) f.stepAt = System.currentTimeMillis() + 60_000;
        SignInArea.State sign = Backend.state(userId, SignInArea.State.class);
        boolean signedToday = LocalDate.now().toString().equals(sign.offeredOn) && !sign.ids.isEmpty()
                && w.offers.get(sign.ids.get(sign.ids.size() - 1)).done;
        WithdrawArea.Offer floatTask = w.offers.get(HomeFloatArea.TASK_ID);
        double have = f.gold / (double) FlowArea.GOLD_PER_YUAN + s.money;
        Map<String, Object> data = new HashMap<>();
        data.put("nickname", "用户" + userId);
        data.put("gold", f.gold);
        data.put("money", s.money);
        data.put("pfhb_icon", f.floats < FlowArea.FLOATS ? FlowArea.ICON : "");
        // the float task dialog while its withdrawal is not paid, else the answer packet
        data.put("pfhb_type", floatTask != null && floatTask.done ? 0 : 1);
        data.put("cgpfrk_icon", WalletArea.state(userId).bmCgStatus == 1 ? base + "/img/cgpfrk.png" : "");
        data.put("yundong_red_time", FlowArea.left(f.stepAt));
        data.put("sign_pop_switch", !signedToday);
        data.put("sign_tips", signedToday);
        data.put("sjtx_switch", w.paid.stream().noneMatch(r -> r.startsWith(s.day)));
        data.put("first_tx_switch", w.paid.isEmpty());
        data.put("baiyuan_is_join", s.baiYuanJoined);
        data.put("baiyuan_is_finish", have >= BAIYUAN);
        data.put("baiyuan_guide", s.baiYuanJoined && have < BAIYUAN);
        data.put("bind_ali", w.boundZfb);
        data.put("bind_wx", w.boundWx);
        List<Map<String, Object>> rows = new ArrayList<>();
        rows.add(Map.of("type", "title", "title", "每日任务"));
        rows.add(Map.of("type", "video", "data", Map.of("remain_time", FlowArea.left(s.videoAt), "task_id", "rule2")));
        for (Object[] t : TASKS) rows.add(taskRow(base, userId, t));
        rows.add(Map.of("type", "divider"));
        rows.add(Map.of("type", "atm", "money", String.format("%.2f", have)));
        int timer = 0;
        for (int t : new int[]{FlowArea.left(f.stepAt), FlowArea.left(s.videoAt)}) if (t > 0 && (timer == 0 || t < timer)) timer = t;
        return Map.of("user", Map.of("cache", false, "data", data), "tasks", headerTasks(userId), "rows", rows, "timer", timer);
    }

    /** The header's tasks: the step packet (its countdown), the zero-threshold packet (a video first), the cash withdrawal, the random cash withdrawal. */
    private static List<Map<String, Object>> headerTasks(String userId) {
        Map<String, Object> cash = new HashMap<>(cashInfo(userId));
        cash.put("title", "现金提现");
        cash.put("type", "cash");
        cash.put("isBind_zfb", cash.get("bind_ali"));
        return List.of(Map.of("title", "运动红包", "type", "yundong", "times", FlowArea.left(FlowArea.state(userId).stepAt)),
                Map.of("title", "零门槛红包", "type", "lmk", "times", 0, "jlsp_num", 1), cash, RandomTxArea.task(userId));
    }

    /** A task row: done once its progress reaches what it asks; then its cash is an offer to withdraw (status 1, 2 once paid). */
    private static Map<String, Object> taskRow(String base, String userId, Object[] t) {
        State s = state(userId);
        int ruleId = (int) t[0];
        WithdrawArea.State w = Backend.state(userId, WithdrawArea.State.class);
        String id = s.taskOffers.computeIfAbsent(ruleId, k -> (String) WithdrawArea.offer(userId, (double) t[2], "task").get("withdraw_id"));
        WithdrawArea.Offer offer = w.offers.get(id);
        int progress = Math.min(progress(userId, ruleId), (int) t[3]);
        WalletArea.State wallet = WalletArea.state(userId);
        Map<String, Object> row = new HashMap<>();
        row.put("type", "task");
        row.put("id", "rule" + ruleId);
        row.put("rule_id", ruleId);
        row.put("title", t[1]);
        row.put("money", t[2]);
        row.put("progress", progress);
        row.put("need", t[3]);
        row.put("status", offer.done ? 2 : progress >= (int) t[3] ? 1 : 0);
        row.put("countdown", ruleId == 2 ? FlowArea.left(s.videoAt) : 0);
        row.put("bmCgStatus", wallet.bmCgStatus);
        row.put("lives", wallet.lives);
        row.put("url", base + "/red/page/rules");
        row.put("withdraw_id", id);
        return WithdrawArea.checks(row, userId, id);
    }

    /** How far the user is in a task: quiz levels, the video task's videos, rains played, red home tasks done. */
    private static int progress(String userId, int ruleId) {
        switch (ruleId) {
            case 1: return WalletArea.state(userId).level;
            case 2: return state(userId).videos;
            case 3: return Backend.state(userId, RedRainArea.State.class).rains;
            default: return Backend.state(userId, RedFallArea.Fall.class).tasksDone;
        }
    }

    private static Object[] task(int ruleId) {
        for (Object[] t : TASKS) if ((int) t[0] == ruleId) return t;
        return new Object[]{ruleId, "", 0.0, Integer.MAX_VALUE};
    }

    /** The home cash as a withdrawal: one offer of the whole balance, made anew when the balance changed. */
    private static Map<String, Object> cashInfo(String userId) {
        State s = state(userId);
        WithdrawArea.State w = Backend.state(userId, WithdrawArea.State.class);
        WithdrawArea.Offer offer = s.cashOffer == null ? null : w.offers.get(s.cashOffer);
        if (offer == null || offer.done || offer.money != s.money) {
            s.cashOffer = (String) WithdrawArea.offer(userId, s.money, "cash").get("withdraw_id");
        }
        Map<String, Object> info = new HashMap<>();
        info.put("money", s.money);
        info.put("withdraw_id", s.cashOffer);
        info.put("txType", w.boundZfb || !w.boundWx ? 1 : 0);
        info.put("bind_wx", w.boundWx);
        info.put("bind_ali", w.boundZfb);
        return WithdrawArea.checks(info, userId, s.cashOffer);
    }

    /** Checks, then pays the offer to the channel (txType "1" WeChat, "2" Alipay). */
    private static Map<String, Object> pay(String userId, String offerId, String txType) throws Backend.ApiError {
        withdraw(userId, offerId, txType, "1");
        return withdraw(userId, offerId, txType, "2");
    }

    /** One phase of the offer's withdrawal (prepay "1" checks, "2" pays); the reply carries its money. */
    @SuppressWarnings("unchecked")
    private static Map<String, Object> withdraw(String userId, String offerId, String txType, String prepay) throws Backend.ApiError {
        JsonObject q = new JsonObject();
        q.addProperty("withdraw_id", offerId);
        q.addProperty("txType", txType);
        q.addProperty("prepay", prepay);
        Map<String, Object> reply = new HashMap<>((Map<String, Object>) WithdrawArea.withdraw(userId, q));
        reply.put("money", String.format("%.2f", Backend.state(userId, WithdrawArea.State.class).offers.get(offerId).money));
        return reply;
    }

    /** Gold paid into the user's gold, as a packet with its did; flag names the reward's kind. */
    private static Map<String, Object> gold(String userId, int gold, String flag) {
        FlowArea.State f = FlowArea.state(userId);
        f.gold += gold;
        Packet packet = new Packet();
        packet.gold = gold;
        Map<String, Object> reply = packet(userId, packet);
        reply.put("gold", gold);
        reply.put("user_gold", f.gold);
        if (flag != null) reply.put(flag, true);
        return reply;
    }

    /** A zero-threshold packet's cash paid into the home cash; a doubling (did given) keeps its did. */
    private static Map<String, Object> money(String userId, double money, String did) {
        State s = state(userId);
        s.money = Math.round((s.money + money) * 100) / 100.0;
        Map<String, Object> reply;
        if (did == null) {
            Packet packet = new Packet();
            packet.money = money;
            reply = packet(userId, packet);
        } else {
            reply = new HashMap<>(Map.of("did", did));
        }
        reply.put("gold", 0);
        reply.put("money", money);
        reply.put("user_money", s.money);
        reply.put("isLmkHongBao", true);
        return reply;
    }

    private static Map<String, Object> packet(String userId, Packet packet) {
        String did;
        synchronized (HomeArea.class) {
            did = "home" + (++lastDid);
        }
        state(userId).packets.put(did, packet);
        Map<String, Object> reply = new HashMap<>();
        reply.put("did", did);
        return reply;
    }

    /** Turns the charging time since the last settling into gold waiting, up to the day's cap. */
    private static void settle(State s) {
        if (s.chargeSince == 0) return;
        long periods = (System.currentTimeMillis() - s.chargeSince) / (CHARGE_SECONDS * 1000L);
        s.chargeSince += periods * CHARGE_SECONDS * 1000L;
        s.chargePending = (int) Math.min(s.chargePending + periods * CHARGE_GOLD, CHARGE_CAP - s.chargeTaken);
    }

    /** The charging reward as it stands (ChargeRewardBean); action 1 a reward taken, 0 a status change. */
    private static Map<String, Object> charge(String userId, int gold, int all, int action) {
        State s = state(userId);
        Map<String, Object> reply = new HashMap<>();
        reply.put("reward_gold", gold);
        reply.put("is_reward_all", all);
        reply.put("action_type", action);
        reply.put("has_reward_gold", String.valueOf(s.chargeTaken));
        reply.put("can_reward_gold", s.chargePending);
        reply.put("remain_reward_gold", CHARGE_CAP - s.chargeTaken);
        reply.put("every_reward_gold", CHARGE_GOLD);
        reply.put("every_reward_time", CHARGE_SECONDS);
        reply.put("user_gold", String.valueOf(FlowArea.state(userId).gold));
        reply.put("user_money", String.format("%.2f", s.money));
        return reply;
    }

    /** The user's state, the day's counts begun anew on a new day. */
    static State state(String userId) {
        State s = Backend.state(userId, State.class);
        String today = LocalDate.now().toString();
        if (!today.equals(s.day)) {
            s.day = today;
            s.lmk = 0;
            s.shouQi = 0;
            s.videos = 0;
            s.chargeTaken = 0;
            s.chargePending = 0;
            s.steps = 0;
            s.reds.clear();
        }
        return s;
    }

    private static double num(String text) {
        try {
            return Double.parseDouble(text);
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
