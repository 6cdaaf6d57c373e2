/*
 * Maps a scene string to a cached SpConfigStore and reads or writes that scene's ModuleConfig as
 * JSON in the store's SharedPreferences, using the scene itself as the key. Both loadConfig and
 * saveConfig call getManager first, which turns the scene into an integer type through f_2.d and
 * picks a store subclass for it. A scene with no store, an empty scene, or one for which f_2.g
 * returns true is neither loaded nor saved.
 */
package config;

import android.content.SharedPreferences;
import android.text.TextUtils;

import app.format.TextHelper;

import com.vivo.vcode.tests.TestUtil;
import com.vivo.vcodecommon.RuleUtil;
import com.vivo.vcodecommon.io.SPUtils;
import com.vivo.vcodecommon.logcat.LogUtil;
import com.vivo.vcodeimpl.config.ModuleConfig;
import com.vivo.vcodeimpl.config.d_2;
import com.vivo.vcodeimpl.core.f_2;

import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 配置 SP 管理类
 *
 */
public abstract class ConfigSpManager {
    public static final String TAG = RuleUtil.genTag("ConfigSPManager");
    /**
     * Cache of stores keyed by the integer type from f_2.d, so every scene with the same type
     * shares one store and one preferences file.
     */
    public static final ConcurrentHashMap<Integer, SpConfigStore> managers = new ConcurrentHashMap<>();

    public static SpConfigStore getManager(String scene) {
        final int type = f_2.d(scene);
        SpConfigStore manager = managers.get(type);
        if (manager != null) {
            return manager;
        }

        String prefsName = f_2.a(type);
        // Types 1, 2 and 3 each get their own FnkConfigStore named by f_2.a(type); e.g. type 2
        // creates FnkConfigStore(f_2.a(2)), cached under 2, and later lookups for any type-2 scene
        // return that instance.
        switch (type) {
            case 4:
                manager = new AppConfigStore(prefsName);
                break;
            case 1:
            case 2:
            case 3:
                manager = new FnkConfigStore(prefsName);
                break;
            case 5:
                manager = new SdkConfigStore(prefsName);
                break;
            // Type 0 and unknown types leave manager null, and null is not cached, so such scenes
            // are resolved again on every call.
            case 0:
            default:
                break;
        }

        if (manager != null) {
            managers.put(type, manager);
        }

        return manager;
    }

    public static ModuleConfig loadConfig(String scene) {
        final SpConfigStore manager = getManager(scene);
        if (manager == null) {
            return null;
        }
        // getManager has already run at this point, so an empty scene still goes through f_2.d and
        // may create a store before it is rejected.
        if (TextUtils.isEmpty(scene)) {
            return null;
        }

        SharedPreferences prefs = manager.prefs;
        if (!prefs.contains(scene)) {
            return null;
        }

        if (f_2.g(scene)) {
            return null;
        }

        String jsonStr = SPUtils.getString(prefs, scene, null);
        // Config contents are logged only in the sensitive-log test mode.
        if (TestUtil.isLogSensitiveTestMode()) {
            LogUtil.i(manager.getLogTag(), "module " + scene + " load config = " + jsonStr);
        }

        if (jsonStr == null) {
            return null;
        }

        try {

            JSONObject data = new JSONObject(jsonStr);

            ModuleConfig config = d_2.b(data, true);
            // The parsed config must report the same scene through c(); an entry that names
            // another scene is treated as absent but is not removed.
            if (config == null || !scene.equals(config.c())) {
                return null;
            }

            return config;
        } catch (JSONException e) {
            LogUtil.e("VCodeSp", "loadConfig fail " + e);
            // Unparseable JSON is deleted, so later loads stop at the contains check and return
            // null instead of failing to parse again.
            SPUtils.removeKey(prefs, scene);
        }

        return null;
    }

    public static void saveConfig(String scene,
                                    ModuleConfig config) {
        final SpConfigStore manager = getManager(scene);
        if (manager == null || TextUtils.isEmpty(scene) || config == null) {
            return;
        }

        if (f_2.g(scene)) {
            return;
        }

        // If d_2.b cannot convert the config, the value stored earlier is left as it was.
        JSONObject data = d_2.b(config);
        if (data == null) {
            LogUtil.i(manager.getLogTag(), "save config error!! convert json return null!");
            return;
        }

        if (TestUtil.isLogSensitiveTestMode()) {
            LogUtil.i(manager.getLogTag(), TextHelper.builderOf("module ", scene, " save config = ").append(data.toString()).toString());
        }

        final String jsonStr = data.toString();
        // Written under the scene key, which is the same key loadConfig checks and reads.
        SPUtils.apply(manager.prefs, scene, jsonStr);
    }

}
