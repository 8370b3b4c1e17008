/*
 * Stand-in server, the home's ATM withdraw and the withdraw records: gold (FlowArea's) taken out as cash in
 * fixed amounts, each an offer of WithdrawArea holding its gold (a new offer ends an unpaid one, whose gold
 * comes back), and the withdrawals WithdrawArea paid.
 */
package backend;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class AtmArea {

    /** One user: the gold held by each ATM offer not yet settled. */
    public static final class State {
        public final Map<String, Long> held = new LinkedHashMap<>();
    }

    static final double[] AMOUNTS = {0.3, 1, 5, 10};

    static void register(Backend b) {
        b.route("/atm/info", (userId, p) -> {
            long gold = Backend.state(userId, FlowArea.State.class).gold;
            List<Map<String, Object>> list = new ArrayList<>();
            for (double money : AMOUNTS) {
                list.add(Map.of("money", money, "enough", gold >= gold(money)));
            }
            return Map.of("gold", gold, "money", String.format("%.2f", gold / (double) FlowArea.GOLD_PER_YUAN), "list", list);
        });
        b.route("/atm/offer", (userId, p) -> {
            long gold = settle(userId);
            double money = Double.parseDouble(WithdrawArea.text(p, "money"));
            long need = gold(money);
            if (need <= 0 || gold < need) throw new Backend.ApiError(201, "金币不足", null);
            Backend.state(userId, FlowArea.State.class).gold -= need;
            Map<String, Object> offer = WithdrawArea.offer(userId, money, "atm");
            Backend.state(userId, State.class).held.put((String) offer.get("withdraw_id"), need);
            return offer;
        });
        b.route("/withdraw/records", (userId, p) -> {
            List<Map<String, Object>> list = new ArrayList<>();
            for (String paid : Backend.state(userId, WithdrawArea.State.class).paid) {
                String[] r = paid.split(" ");
                list.add(0, Map.of("time", r[0], "channel", r[1], "money", String.format("%.2f", Double.parseDouble(r[2]))));
            }
            return list;
        });
    }

    private static long gold(double money) {
        return Math.round(money * FlowArea.GOLD_PER_YUAN);
    }

    /** Ends the unpaid offers, giving their gold back; the user's gold. */
    private static long settle(String userId) {
        FlowArea.State flow = Backend.state(userId, FlowArea.State.class);
        WithdrawArea.State w = Backend.state(userId, WithdrawArea.State.class);
        Backend.state(userId, State.class).held.entrySet().removeIf(e -> {
            WithdrawArea.Offer offer = w.offers.get(e.getKey());
            if (offer != null && !offer.done) {
                offer.done = true;
                flow.gold += e.getValue();
            }
            return true;
        });
        return flow.gold;
    }
}
