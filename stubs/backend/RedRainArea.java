/*
 * Stand-in server, the red-envelope rain area: each user's rain account (the balance toward 100 yuan, the
 * rains left and the cooldown between them, the gold won). The rain home's routes and the falling page's
 * read and change the same state.
 */
package backend;

public final class RedRainArea {

    /** One user's rain account. */
    public static final class State {
        /** The balance in yuan; it can be withdrawn at 100. */
        public double red;
        /** Rains left. */
        public int chances = 3;
        /** No rain before this time (ms). */
        public long coolUntil;
        /** The cooldown after a rain, in seconds. */
        public int coolSeconds = 60;
        /** Gold won in rains. */
        public int gold;
        /** Rains played. */
        public int rains;
    }

    static void register(Backend b) {
    }
}
