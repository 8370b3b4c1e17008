/*
 * Stand-in server, the daily sign-in: seven days, each a withdrawal offered (WithdrawArea's offer, paid to
 * Alipay through its /withdraw) on the day it comes; a day is signed once its offer is paid, an offer left
 * unpaid lapses the next day. Also the RTA reward's ad check.
 */
package backend;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class SignInArea {

    /** Each day's money (yuan). */
    static final double[] MONEY = {0.3, 0.5, 0.5, 0.8, 0.8, 1, 2};

    /** One user: the offers of the days reached, in order, and the date of the last one. */
    public static final class State {
        public final List<String> ids = new ArrayList<>();
        public String offeredOn;
    }

    static void register(Backend b) {
        b.route("/signin/data", (userId, p) -> data(userId));
        // the RTA reward's check is on the user's Alipay account
        b.route("/signin/ad_captcha", (userId, p) -> Map.of("result", withdraw(userId).boundZfb));
    }

    private static WithdrawArea.State withdraw(String userId) {
        return Backend.state(userId, WithdrawArea.State.class);
    }

    private static Map<String, Object> data(String userId) {
        State s = Backend.state(userId, State.class);
        WithdrawArea.State w = withdraw(userId);
        String today = LocalDate.now().toString();
        int last = s.ids.size() - 1;
        if (last >= 0 && !today.equals(s.offeredOn) && !w.offers.get(s.ids.get(last)).done) s.ids.remove(last);
        long signed = s.ids.stream().filter(id -> w.offers.get(id).done).count();
        if (!today.equals(s.offeredOn) && signed < MONEY.length) {
            s.ids.add((String) WithdrawArea.offer(userId, MONEY[(int) signed], "sign_in").get("withdraw_id"));
            s.offeredOn = today;
        }
        List<Map<String, Object>> days = new ArrayList<>();
        for (int d = 1; d <= MONEY.length; d++) {
            WithdrawArea.Offer offer = d <= s.ids.size() ? w.offers.get(s.ids.get(d - 1)) : null;
            boolean isToday = d == s.ids.size() && today.equals(s.offeredOn);
            Map<String, Object> day = new HashMap<>();
            day.put("day", d);
            day.put("money", MONEY[d - 1]);
            day.put("is_signed", offer != null && offer.done ? 1 : 0);
            day.put("is_today", isToday);
            day.put("jlsp_num", offer != null && offer.done ? 0 : 1);
            if (isToday) {
                String id = s.ids.get(d - 1);
                day.put("type", "sign_in");
                day.put("withdraw_id", id);
                WithdrawArea.checks(day, userId, id);
            }
            days.add(day);
        }
        return Map.of("signed_finish", signed >= MONEY.length, "bind_ali", w.boundZfb, "daily_gold", days);
    }
}
