package io;

import com.vivo.vcode.tests.TestUtil;
import com.vivo.vcodecommon.RuleUtil;
import com.vivo.vcodecommon.SystemUtil;
import com.vivo.vcodecommon.logcat.LogCtrl;
import com.vivo.vcodecommon.logcat.LogUtil;

/**
 * Simple Encapsulation of {@link LogUtil}. it's output will only occur when:
 * <ul>
 *     <li>both {@code tag and msg} are not null</li>
 *     <li>logging is enabled and vlog is supported</li>
 * </ul>
 * The message itself is only written in sensitive test mode.
 */
public abstract class LogSensitiveUtil {

    static {
        RuleUtil.genTag("LogSensitiveUtil");
    }

    public static void logIfSensitive(final String tag, final String msg) {

        // only when vlog is available
        if (tag != null && msg != null && LogCtrl.isLogEnabled() && SystemUtil.isSupportVlog()) {

            // Outside sensitive test mode an empty message is still logged under the tag, so the
            // call is visible but its content is not.
            LogUtil.d(tag, "" + (TestUtil.isLogSensitiveTestMode() ? msg : ""));
        }
    }
}
