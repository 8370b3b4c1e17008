/*
 * Stand-in for the sign-in service (outside this build, not rebuilt): signs this device in as a new
 * account and gives its id, a random number; the app keeps the id and does not sign in again.
 */
package signin;

import java.security.SecureRandom;

public final class DeviceSignIn {
    private static final SecureRandom RANDOM = new SecureRandom();

    private DeviceSignIn() {
    }

    /** Signs this device in and returns the account's id. */
    public static String signIn() {
        return String.valueOf(10_000_000 + RANDOM.nextInt(90_000_000));
    }
}
