/*
 * Stand-in server, ad area: the ad configuration each user gets, the eCPM reports of the ads shown, and
 * the doubling of a task's gold after a reward video. Answers are computed from the user's state.
 */
package backend;

import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class AdArea {

    /** One user's ad state. */
    public static final class State {
        /** 1: reward videos are paid at once, with no ad. */
        public int goldSwitch;
        public boolean sdkCache;
        /** The reward-video code slot this user is served. */
        public String codeId = "9010001";
        String firstDay;
        /** "eventType slotId module" of each eCPM report, in order. */
        public final List<String> reports = new ArrayList<>();
        /** Income from the ads shown: eCPM / 1000 each. */
        public double revenue;
        public int gold;
        /** Gold each task paid, as the areas that pay tasks record it. */
        public final Map<String, Integer> taskGold = new HashMap<>();
        /** Ad scene to show frequency: one show every N requests. */
        public final Map<String, Integer> adFrequency = new HashMap<>();
        /** The red-envelope rain popup opens by itself after this many seconds (0: never). */
        public int autoJumpTime = 5;
        /** The home tabs offered, by id. */
        public final List<Integer> tabs = new ArrayList<>();
        final Set<String> doubled = new HashSet<>();
    }

    static void register(Backend b) {
        b.route("/ad/config", (userId, p) -> {
            State s = Backend.state(userId, State.class);
            String today = LocalDate.now().toString();
            if (s.firstDay == null) s.firstDay = today;
            Map<String, Object> config = new HashMap<>();
            config.put("rewardGoldAdSwitch", s.goldSwitch);
            config.put("isUseRewardSdkCache", s.sdkCache);
            config.put("reward_code_id", s.codeId);
            config.put("is_old_user", !today.equals(s.firstDay));
            config.put("appAdSwitchMap", s.adFrequency);
            List<Map<String, Object>> tabs = new ArrayList<>();
            for (int id : s.tabs) tabs.add(Map.of("id", id));
            // the RTA reward: on, its money, whether it was paid, and whether the Alipay sign-in is still to come
            config.put("app_config", Map.of("auto_jump_time", s.autoJumpTime, "tab_list", tabs,
                    "zfb_rta_switch", true, "rta_money", HomeFloatArea.RTA_MONEY, "rta_is_tx", Backend.state(userId, HomeFloatArea.State.class).rtaPaid,
                    "is_show_zfb_sign_in", !Backend.state(userId, WithdrawArea.State.class).boundZfb,
                    // the Alipay cash lottery's entry: once Alipay is bound
                    "zfbcxjdj_switch", Backend.state(userId, WithdrawArea.State.class).boundZfb,
                    // the home's interstitials: its own and those back from the play pages, once a day; a failed gold claim's, every second close
                    "ad_cddn_list", Map.of("cddn_ad_cdymcqpgg", 1, "cddn_ad_cxshbyymfhsy", 1, "cddn_ad_ccxjdjymfhcdy", 1, "cddn_ad_ctchbqfhcdy", 1,
                            "cddn_ad_cttchbymfhsy", 1, "cddn_ad_gbcdymljbtc", 1),
                    "userData", Map.of("isNew", Backend.state(userId, NewUserArea.State.class).did == 0 ? 1 : 0)));
            return config;
        });
        b.route("/ad/ecpm_report", (userId, p) -> {
            State s = Backend.state(userId, State.class);
            String type = text(p, "event_type");
            s.reports.add(type + " " + text(p, "slot_id") + " " + text(p, "module_type"));
            if ("1".equals(type)) s.revenue += Double.parseDouble(text(p, "ecpm")) / 1000;
            Map<String, Object> reply = new HashMap<>();
            reply.put("count", s.reports.size());
            reply.put("revenue", s.revenue);
            return reply;
        });
        b.route("/gold/double", (userId, p) -> {
            State s = Backend.state(userId, State.class);
            String taskId = text(p, "task_id");
            Integer gold = s.taskGold.get(taskId);
            if (gold == null || !s.doubled.add(taskId)) {
                String msg = gold == null ? "没有可翻倍的金币" : "已经翻倍过了";
                throw new Backend.ApiError(201, msg, Map.of("msg", msg));
            }
            s.gold += gold;
            return Map.of("gold", gold, "msg", "翻倍成功");
        });
    }

    private static String text(JsonObject p, String key) {
        return p.has(key) && !p.get(key).isJsonNull() ? p.get(key).getAsString() : "";
    }
}
