/*
 * Holds a log tag built once by RuleUtil.genTag from a fixed name.
 */
package text2;

import com.vivo.vcodecommon.RuleUtil;

public class VCodeTagHolder {
    public static final String TAG = RuleUtil.genTag("VCodeContextCompat");
}
