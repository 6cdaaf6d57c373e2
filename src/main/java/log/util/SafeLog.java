/*
 * Writes debug logs, ignoring calls with a null tag or content, only while LogCtrl enables
 * logging, and replacing the content with an empty string unless sensitive-log test mode is on.
 */
package log.util;

import com.vivo.vcode.tests.TestUtil;
import com.vivo.vcodecommon.RuleUtil;
import com.vivo.vcodecommon.logcat.LogCtrl;
import com.vivo.vcodecommon.logcat.LogUtil;

public final class SafeLog {
    static {
        RuleUtil.genTag(SafeLog.class);
    }

    public static void debug(String tag, String content) {
        if (tag == null || content == null) {
            return;
        }
        if (LogCtrl.isLogEnabled()) {
            // content is only written in sensitive-log test mode
            if (!TestUtil.isLogSensitiveTestMode()) {
                content = "";
            }
            LogUtil.d(tag, "" + content);
        }
    }
}
