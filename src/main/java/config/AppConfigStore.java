/*
 * Store for app configs that always opens the "AppConfigs" preferences file and logs under its own
 * TAG; the constructor's file name only reaches prefsName.
 */
package config;

import com.vivo.vcodecommon.RuleUtil;

/**
 * 应用配置 SP 管理类
 *
 */
public final class AppConfigStore extends SpConfigStore {
    public static final String TAG = RuleUtil.genTag("AppConfigSP");

    public AppConfigStore(String fileName) {
        super(fileName);
    }

    @Override
    public String getPrefsName() {
        return "AppConfigs";
    }

    @Override
    public String getLogTag() {
        return TAG;
    }
}
