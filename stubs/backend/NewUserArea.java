/*
 * Stand-in server, the new user's red packet: granted once per user after the new-user reward video
 * (the ad config's app_config.userData.isNew is 1 until then), its gold paid into the user's gold (FlowArea).
 */
package backend;

import java.util.Map;

public final class NewUserArea {

    /** One user: the packet's id once taken (0 before). */
    public static final class State {
        public int did;
    }

    static final int NEW_USER_GOLD = 3000;
    private static int lastDid;

    static void register(Backend b) {
        b.route("/newuser/red", (userId, p) -> {
            State s = Backend.state(userId, State.class);
            if (s.did != 0) throw new Backend.ApiError(201, "新人红包已领取", null);
            synchronized (NewUserArea.class) {
                s.did = ++lastDid;
            }
            FlowArea.State f = Backend.state(userId, FlowArea.State.class);
            f.gold += NEW_USER_GOLD;
            return Map.of("did", String.valueOf(s.did), "hongbao_gold", String.valueOf(NEW_USER_GOLD), "user_gold", String.valueOf(f.gold));
        });
    }
}
