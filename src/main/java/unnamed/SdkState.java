package unnamed;

/** What OuidSdk's init has read. */
class SdkState {
    /**
     * Both are false until OuidSdk's init sets them.
     */
    static boolean initialized;
    static boolean enabled;
}
