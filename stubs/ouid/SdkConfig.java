/* Stand-in for the OUID SDK's configuration store (not served): values kept in SharedPreferences. */
package ouid;

import android.content.Context;
import android.content.SharedPreferences;

public final class SdkConfig {
    public static final Store store = new Store();

    public static final class Store {
        /** Preferences file the SDK keeps its flag ("enabled") and its ids in. */
        public static final String PREFS = "ouid_sdk";

        private SharedPreferences prefs(Context context) {
            return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        }

        public boolean readFlag(Context context) {
            return prefs(context).getBoolean("enabled", false);
        }

        public String getString(Context context, String key) {
            return prefs(context).getString(key, "");
        }
    }
}
