/*
 * Store for SDK configs that always opens the "SdkConfigs" file and logs under a tag from
 * RuleUtil.genTag("SdkConfigSP"); the constructor's name only reaches prefsName.
 */
package config;

import com.vivo.vcodecommon.RuleUtil;

/**
 * SDK 配置 SP 管理类
 *
 */
public final class SdkConfigStore extends SpConfigStore {
    public static final String TAG = RuleUtil.genTag("SdkConfigSP");

    public SdkConfigStore(String fileName) {
        super(fileName);
    }

    @Override
    public String getPrefsName() {
        return "SdkConfigs";
    }

    @Override
    public String getLogTag() {
        return TAG;
    }
}
