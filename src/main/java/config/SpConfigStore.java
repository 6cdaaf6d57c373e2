/*
 * Base class for config stores. The constructor picks the backing SharedPreferences, either an
 * in-memory MemorySharedPreferences or the app's private file named by getPrefsName(), and then
 * calls SPUtils.moveSPData with that name and the "is_move_sp" key.
 */
package config;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.compose.material.ripple.n_2;

import prefs.MemorySharedPreferences;

import com.vivo.vcodecommon.SystemUtil;
import com.vivo.vcodecommon.io.SPUtils;
import com.vivo.vcodeimpl.TrackerConfigImpl;

/**
 * 配置数据管理的抽象类
 *
 */
public abstract class SpConfigStore {
    public final String  prefsName;
    public final SharedPreferences prefs;

    public SpConfigStore(String fileName) {
        Context context = TrackerConfigImpl.getInstance().getContext();
        // This must be assigned before the getPrefsName() calls below, because FnkConfigStore
        // builds its name from prefsName inside that overridden call.
        this.prefsName = fileName;
        this.prefs = SystemUtil.isMemoryOptimization(context) ?
                new MemorySharedPreferences(getPrefsName())
                : context.getSharedPreferences(getPrefsName(), Context.MODE_PRIVATE);
        SPUtils.moveSPData(context, this.prefs, getPrefsName(), "is_move_sp");
    }

    public abstract String  getPrefsName();
    public abstract String getLogTag();
    /**
     * The default key is built by n_2.j from "updateTime_" and the scene; FnkConfigStore overrides
     * this method.
     */
    public String getUpdateTimeKey(String scene) {
        return n_2.j("updateTime_", scene);
    }
}
