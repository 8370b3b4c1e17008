package unnamed;

import android.os.SystemClock;

import org.aspectj.lang.ProceedingJoinPoint;

import java.util.Map;
import java.util.WeakHashMap;

/** The click aspect: a click proceeds unless the same view was clicked less than SingleClick's default interval ago. */
public final class DebounceInterceptor {
    /** SingleClick's default interval (ms). */
    static final long INTERVAL = 1000;

    /**
     * One instance, so all woven clicks share the same click times.
     */
    private static final DebounceInterceptor INSTANCE = new DebounceInterceptor();

    /** When each clicked view (or target) last went on. */
    private final Map<Object, Long> lastClicks = new WeakHashMap<>();

    public static DebounceInterceptor aspectOf() {
        return INSTANCE;
    }

    /** Drops a repeated click within the interval; otherwise proceeds, so the click body runs. */
    public void dispatch(ProceedingJoinPoint joinPoint) {
        Object[] args = joinPoint.getArgs();
        // The key is the clicked view, the first argument. With no such argument, the target is
        // the key.
        Object key = args.length > 0 && args[0] != null ? args[0] : joinPoint.getTarget();
        // elapsedRealtime is used so that wall-clock changes do not affect the interval.
        long now = SystemClock.elapsedRealtime();
        Long last = lastClicks.get(key);
        // A dropped click does not move the time. With taps 900 ms apart, the tap at 0 runs, 900
        // is dropped and 1800 runs.
        if (last != null && now - last < INTERVAL) return;
        // The time is stamped before proceeding, so a click that throws still blocks repeats.
        lastClicks.put(key, now);
        try {
            joinPoint.proceed();
        } catch (RuntimeException | Error e) {
            throw e;
        } catch (Throwable t) {
            throw new RuntimeException(t);
        }
    }
}
