/*
 * Stand-in server, the home dialogs: the float task dialog's rows (the quiz with the wallet's lives, a
 * withdrawal the video task unlocks, the red rain, the red-envelope group, the video task, the splash
 * reward) and the RTA reward's 1-yuan Alipay withdrawal.
 */
package backend;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class HomeFloatArea {

    /** One user: reward videos watched for the video task, and whether the RTA reward was paid. */
    public static final class State {
        public int videos;
        public boolean rtaPaid;
    }

    /** The withdrawal row's amount and the videos it asks for; the RTA reward's amount. */
    static final double TASK_MONEY = 0.1;
    static final int TASK_VIDEOS = 1;
    static final double RTA_MONEY = 1.0;
    /** The withdrawal row's task id (its ruleId): the offer is kept in WithdrawArea under it. */
    static final String TASK_ID = "2";

    static void register(Backend b) {
        b.route("/home/float/list", (userId, p) -> rows(userId));
        b.route("/home/float/task", (userId, p) -> {
            Backend.state(userId, State.class).videos++;
            return rows(userId);
        });
        b.route("/rta/withdraw", (userId, p) -> {
            State s = Backend.state(userId, State.class);
            WithdrawArea.State w = Backend.state(userId, WithdrawArea.State.class);
            if (s.rtaPaid) throw new Backend.ApiError(201, "奖励已领取", null);
            if (!w.boundZfb) throw new Backend.ApiError(201, "请先绑定支付宝", null);
            s.rtaPaid = true;
            String money = String.format("%.2f", RTA_MONEY);
            w.paid.add(java.time.LocalDate.now() + " 支付宝 " + RTA_MONEY);
            return Map.of("money", money);
        });
    }

    private static List<Map<String, Object>> rows(String userId) {
        State s = Backend.state(userId, State.class);
        WalletArea.State wallet = WalletArea.state(userId);
        List<Map<String, Object>> rows = new ArrayList<>();
        Map<String, Object> quiz = row(1, "成语闯关", "剩余能量" + wallet.lives, "去闯关", 0);
        quiz.put("bmCgStatus", wallet.bmCgStatus);
        quiz.put("lives", wallet.lives);
        quiz.put("videoDayNum", wallet.videoDayNum);
        quiz.put("freePowerNum", wallet.videoDayNum);
        quiz.put("freePowerNumAdmin", "1");
        quiz.put("video_num", wallet.lifeValue);
        rows.add(quiz);
        rows.add(withdrawRow(userId, s));
        rows.add(row(3, "红包雨", "抢红包雨领金币", "去抢", 0));
        rows.add(row(4, "红包群", "进群领红包", "去领", 0));
        rows.add(row(5, "看视频", "已看" + s.videos + "个视频", "去看", 0));
        rows.add(row(6, "开屏奖励", "看开屏领金币", "去领", 0));
        return rows;
    }

    /** Status 0 until the videos are watched, 1 with its offer, 2 once paid. */
    private static Map<String, Object> withdrawRow(String userId, State s) {
        WithdrawArea.State w = Backend.state(userId, WithdrawArea.State.class);
        WithdrawArea.Offer offer = w.offers.get(TASK_ID);
        String title = String.format("看%d个视频提现%.1f元", TASK_VIDEOS, TASK_MONEY);
        if (offer != null && offer.done) return row(2, title, "已提现", "已完成", 2);
        if (s.videos < TASK_VIDEOS) return row(2, title, "已看" + s.videos + "/" + TASK_VIDEOS, "去完成", 0);
        Map<String, Object> row = row(2, title, "可提现", "提现", 1);
        Map<String, Object> tixian = new HashMap<>(WithdrawArea.offer(userId, TASK_MONEY, "task"));
        w.offers.put(TASK_ID, w.offers.remove((String) tixian.get("withdraw_id")));
        tixian.put("captcha_id", "cap-" + TASK_ID);
        row.put("tixian", tixian);
        return row;
    }

    private static Map<String, Object> row(int ruleId, String title, String desc, String button, int status) {
        Map<String, Object> row = new HashMap<>();
        row.put("ruleId", ruleId);
        row.put("title", title);
        row.put("desc", desc);
        row.put("btnText", button);
        row.put("status", status);
        return row;
    }
}
