/*
 * Per-tag rate limiter for logging. shouldLog records each call in a RateWindow kept in a
 * concurrent map keyed by tag, and refuses once that window holds 299 or more calls from the last
 * second. A shared instance is available through SingletonHolder.
 */
package torratra;

import android.text.TextUtils;

import com.vivo.vcodecommon.RuleUtil;
import com.vivo.vcodecommon.logcat.LogUtil;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class LogThrottler {
    public static final String TAG = RuleUtil.genTag(LogThrottler.class);
    public final Map<String, RateWindow> windows;

    public LogThrottler() {
        this.windows = new ConcurrentHashMap<>();
    }

    public static class SingletonHolder {
        public static final LogThrottler INSTANCE = new LogThrottler();
    }

    /**
     * Records a log call for the tag and returns false once the tag has logged too often within the last second.
     */
    public boolean shouldLog(String tag) {
        // Null or empty tags are always allowed and are not recorded.
        if (TextUtils.isEmpty(tag)) {
            return true;
        }
        final Object get = windows.get(tag);
        RateWindow rateWindow;
        if (get == null) {
            rateWindow = new RateWindow();
        } else if (get instanceof RateWindow) {
            rateWindow = (RateWindow) get;
        } else {
            return true;
        }
        // The timestamp is added before counting, so countRecent includes the current call.
        rateWindow.addTimestamp();
        windows.put(tag, rateWindow);
        // Example: within one second, calls 1 to 298 return true; call 299 logs the pause notice
        // once and returns false; later calls in that second return false without logging.
        if (rateWindow.countRecent() >= 299) {
            if (rateWindow.countRecent() == 299) {
                LogUtil.i(TAG, "TAG:" + tag + " Log printing has reached 300 lines per second. so pause!!!");
            }
            return false;
        }
        return true;
    }
}
