/*
 * Holds one process-wide concurrent map from tag to RateWindow, reachable only through
 * SingletonHolder.INSTANCE because the constructor is private.
 */
package torratra;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class ThrottleRegistry {
    public final Map<String, RateWindow> windows;

    private ThrottleRegistry() {
        this.windows = new ConcurrentHashMap<>();
    }

    public static class SingletonHolder {
        public static final ThrottleRegistry INSTANCE = new ThrottleRegistry();
    }
}
