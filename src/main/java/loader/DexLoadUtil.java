/*
 * Static holders for a TrackerImpl, a TrackerConfigImpl and an EventCallbackManager, which all
 * start as null; the static block only calls RuleUtil.genTag and keeps no result.
 */
package loader;

import callback.EventCallbackManager;

import com.vivo.vcodecommon.RuleUtil;
import com.vivo.vcodeimpl.TrackerConfigImpl;
import com.vivo.vcodeimpl.TrackerImpl;

public abstract class DexLoadUtil {
    public static TrackerImpl tracker;
    public static TrackerConfigImpl trackerConfig;
    public static EventCallbackManager callback;

    static {
        RuleUtil.genTag("DexLoadUtil");
    }
}
