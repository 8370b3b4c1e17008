/*
 * Stand-in server, the lottery area: the nine-grid cash lottery (draws a day, more for a watched reward
 * video, prizes by cell: gold, cash to withdraw, lucky gifts) and the Alipay pay-to-play lottery (an order
 * to pay, then one draw of cash to withdraw). Cash prizes are withdrawal offers of WithdrawArea.
 */
package backend;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class LotteryArea {

    /** One user's nine-grid lottery: draws left, ad rounds left (each adds adDraws), draws made, gold won. */
    public static final class Nine {
        public int draws = 3;
        public int adRounds = 2;
        public int adDraws = 2;
        public int drawn;
        public int gold;
    }

    /** One user's Alipay lottery: pay_status (0 to pay, 1 paid, 2 drawn) and the order to pay. */
    public static final class Zfb {
        public int payStatus;
        public String order;
    }

    /** The nine cells: prize type (1 gold, 2 cash, 3/4 gifts; 0 the start in the middle), gold or cash, text. */
    private static final int[] TYPES = {1, 2, 3, 1, 0, 2, 4, 1, 2};
    private static final double[] VALUES = {100, 0.3, 0, 200, 0, 0.5, 0, 50, 1};
    /** Where each draw stops, in turn. */
    private static final int[] ORDER = {0, 1, 2, 6, 3, 5, 7, 8};
    private static int orders;

    static void register(Backend b) {
        b.route("/lottery/nine/info", (userId, p) -> nineInfo(Backend.state(userId, Nine.class)));
        b.route("/lottery/nine/draw", (userId, p) -> {
            Nine s = Backend.state(userId, Nine.class);
            if (s.draws <= 0) throw new Backend.ApiError(201, "今日抽奖次数已用完", null);
            s.draws--;
            int index = ORDER[s.drawn++ % ORDER.length];
            Map<String, Object> result = prize(s, index, TYPES[index], (int) VALUES[index]);
            if (TYPES[index] == 2) result.put("tixian_gui_ze", WithdrawArea.offer(userId, VALUES[index], "nine"));
            return result;
        });
        b.route("/lottery/nine/add_chance", (userId, p) -> {
            Nine s = Backend.state(userId, Nine.class);
            if (s.adRounds <= 0) throw new Backend.ApiError(201, "今日次数已领完", null);
            s.adRounds--;
            s.draws += s.adDraws;
            return nineInfo(s);
        });
        b.route("/lottery/nine/gift", (userId, p) -> {
            Nine s = Backend.state(userId, Nine.class);
            int videoType = p.has("video_type") ? p.get("video_type").getAsInt() : 0;
            return prize(s, videoType == 1 ? 6 : 2, 1, videoType == 1 ? 800 : 300);
        });
        b.route("/lottery/zfb/info", (userId, p) -> zfbInfo(Backend.state(userId, Zfb.class)));
        b.route("/lottery/zfb/pay", (userId, p) -> {
            Zfb s = Backend.state(userId, Zfb.class);
            if (s.payStatus != 0) throw new Backend.ApiError(201, "已支付", null);
            s.order = "zfb" + (++orders);
            return Map.of("payInfo", "out_trade_no=" + s.order + "&total_amount=0.01&subject=抽现金");
        });
        b.route("/lottery/zfb/draw", (userId, p) -> {
            Zfb s = Backend.state(userId, Zfb.class);
            String payInfo = WithdrawArea.text(p, "pay_info");
            if (s.payStatus == 0 && (s.order == null || !payInfo.contains("out_trade_no=" + s.order + "&"))) {
                throw new Backend.ApiError(201, "请先支付", null);
            }
            if (s.payStatus == 2) throw new Backend.ApiError(201, "今日已参与", null);
            s.payStatus = 2;
            Map<String, Object> result = new HashMap<>();
            result.put("index", 5);
            result.put("tixian_gui_ze", WithdrawArea.offer(userId, 0.1, "zfb"));
            return result;
        });
    }

    private static Map<String, Object> prize(Nine s, int index, int type, int gold) {
        if (type == 1) s.gold += gold;
        Map<String, Object> result = new HashMap<>();
        result.put("index", index);
        result.put("type", type);
        result.put("gold", type == 1 ? gold : 0);
        result.put("cxjdj_num", s.draws);
        return result;
    }

    private static Map<String, Object> nineInfo(Nine s) {
        List<Map<String, Object>> cells = new ArrayList<>();
        for (int i = 0; i < TYPES.length; i++) {
            String title = switch (TYPES[i]) {
                case 1 -> (int) VALUES[i] + "金币";
                case 2 -> VALUES[i] + "元现金";
                case 3 -> "幸运礼包";
                case 4 -> "超级礼包";
                default -> "抽奖";
            };
            cells.add(Map.of("type", TYPES[i], "title", title));
        }
        Map<String, Object> info = new HashMap<>();
        info.put("list", cells);
        info.put("lunbo", List.of(Map.of("text", "用户138****2011 抽中0.5元现金"), Map.of("text", "用户159****7720 抽中200金币")));
        info.put("cxjdj_num", s.draws);
        info.put("lingqu_ad_type", s.adRounds > 0 ? 1 : 0);
        info.put("lingqu_ad_num", s.adDraws);
        return info;
    }

    private static Map<String, Object> zfbInfo(Zfb s) {
        List<Map<String, Object>> cells = new ArrayList<>();
        for (String title : new String[]{"0.1元", "0.3元", "0.5元", "1元", "", "0.1元", "2元", "0.5元", "5元"}) {
            cells.add(Map.of("title", title));
        }
        Map<String, Object> info = new HashMap<>();
        info.put("list", cells);
        info.put("czList", List.of("用户186****0032 提现0.1元到支付宝", "用户135****8821 提现0.5元到支付宝"));
        info.put("btn_jb_text", "支付0.01元");
        info.put("guize_text", "<b>活动规则</b><br>支付0.01元抽一次现金，现金直接提现到支付宝，每天一次。");
        info.put("zf_text", "立即支付");
        info.put("pay_status", s.payStatus);
        info.put("is_last_one", true);
        return info;
    }
}
