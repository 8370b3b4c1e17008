/*
 * Stand-in server, the home's random cash withdraw: one withdrawal of a random amount offered at a time
 * (WithdrawArea's offer, paid to Alipay through its /withdraw, with its bind, captcha and phone state);
 * a new one comes once it is paid.
 */
package backend;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ThreadLocalRandom;

public final class RandomTxArea {

    /** The amounts (yuan) an offer is drawn from. */
    static final double[] MONEY = {0.3, 0.5, 0.8, 1};

    /** One user: the offer standing. */
    public static final class State {
        public String id;
    }

    static void register(Backend b) {
        b.route("/random_tx/task", (userId, p) -> task(userId));
    }

    /** The offer standing, as a header task of the home (type random_tx). */
    static Map<String, Object> task(String userId) {
        State s = Backend.state(userId, State.class);
        WithdrawArea.State w = Backend.state(userId, WithdrawArea.State.class);
        if (s.id == null || w.offers.get(s.id).done) {
            double money = MONEY[ThreadLocalRandom.current().nextInt(MONEY.length)];
            s.id = (String) WithdrawArea.offer(userId, money, "random_tx").get("withdraw_id");
        }
        WithdrawArea.Offer offer = w.offers.get(s.id);
        Map<String, Object> task = new HashMap<>();
        task.put("title", "现金天天领");
        task.put("money", offer.money);
        task.put("type", "random_tx");
        task.put("withdraw_id", s.id);
        task.put("isBind_zfb", w.boundZfb);
        return WithdrawArea.checks(task, userId, s.id);
    }
}
