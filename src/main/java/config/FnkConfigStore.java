/*
 * Config store whose file name is "FNKConfigs-" plus the constructor's name, so instances with
 * different names use different files; e.g. the name "a" opens "FNKConfigs-a".
 */
package config;

import androidx.compose.material.ripple.n_2;

import com.vivo.vcodecommon.RuleUtil;
import com.vivo.vcodeimpl.core.f_2;

/**
 * FNK 配置 SP 管理类
 *
 */
public final class FnkConfigStore extends SpConfigStore {
    public static final String TAG = RuleUtil.genTag("FNKConfigSP");

    public FnkConfigStore(String sceneName) {
        super(sceneName);
    }

    @Override
    public String getPrefsName() {
        return "FNKConfigs" + "-" + prefsName;
    }

    /**
     * Keys the update time by the scene's channel from f_2.a(scene, 0), unless that is "unknown"
     * or f_2.n() is true; it then falls back to the store name, which every scene in this store
     * shares.
     */
    @Override
    public String getUpdateTimeKey(String scene) {
        String channel = f_2.a(scene, 0);
        if (!"unknown".equals(channel) && !f_2.n()) {
            return n_2.j("updateTime_", channel);
        }

        return "updateTime_" + prefsName;
    }

    @Override
    public String getLogTag() {
        return TAG + "-" + prefsName;
    }
}
