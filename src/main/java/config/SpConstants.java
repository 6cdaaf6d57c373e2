/*
 * Holds DEFAULT_TYPE, set to 0 in a static block that also calls RuleUtil.genTag.
 */
package config;

import com.vivo.vcodecommon.RuleUtil;

public final class SpConstants {
    public static final int DEFAULT_TYPE;

    static {
        DEFAULT_TYPE = 0;
        RuleUtil.genTag("ModuleSPManager");
    }
}
