/*
 * Holds a single log tag built by RuleUtil.genTag for this class.
 */
package app.quality;

import com.vivo.vcodecommon.RuleUtil;

public class QualityReportLogTag {
    public static final String tag = RuleUtil.genTag(QualityReportLogTag.class);
}
