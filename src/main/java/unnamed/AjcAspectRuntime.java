package unnamed;

import org.aspectj.lang.ProceedingJoinPoint;

/** The woven clicks' entry to the click aspect (DebounceInterceptor). */
public final class AjcAspectRuntime {
    private static final AjcAspectRuntime INSTANCE = new AjcAspectRuntime();

    public static AjcAspectRuntime getInstance() {
        return INSTANCE;
    }

    /** Runs the click through the debounce, which proceeds to its body. */
    public void execute(ProceedingJoinPoint joinPoint) {
        // Every woven click goes through the one DebounceInterceptor, so all clicks share its
        // click times.
        DebounceInterceptor.aspectOf().dispatch(joinPoint);
    }
}
