/*
 * Gates access to a stored identifier behind init, which caches an enabled flag read from
 * SdkConfig.store; isEnabled and getOuid throw until init has run.
 */
package unnamed;

import android.content.Context;

import ouid.SdkConfig;

public class OuidSdk {

    public static boolean isEnabled() {
        if (!SdkState.initialized) {
            throw new RuntimeException("SDK Need Init First!");
        }
        return SdkState.enabled;
    }

    public static String getOuid(Context context) {
        if (!SdkState.initialized) {
            throw new RuntimeException("SDK Need Init First!");
        }
        // Reads the value stored under the key OUID through the application context.
        return SdkConfig.store.getString(context.getApplicationContext(), "OUID");
    }

    public static void init(Context context) {
        // The flag is stored before initialized is set.
        SdkState.enabled = SdkConfig.store.readFlag(context.getApplicationContext());
        SdkState.initialized = true;
    }
}
