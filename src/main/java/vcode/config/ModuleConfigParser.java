/*
 * Turns a module-configuration JSON response into a list of ModuleConfig objects. Each entry of
 * the "data" array is handled by its "pstatus" and "cstatus" flags, where only the string "1"
 * counts as set. Entries with neither flag set become bare configs built from "mid". Entries with
 * flags set are parsed by d_2.b. When only one flag is set, the parsed config takes one part from
 * the config already stored for that module id. An absent or empty array is reported to
 * QualityReporter and yields null.
 */
package vcode.config;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.vivo.vcode.tests.TestUtil;
import com.vivo.vcodecommon.RuleUtil;
import com.vivo.vcodecommon.logcat.LogUtil;
import com.vivo.vcodeimpl.config.ModuleConfig;
import com.vivo.vcodeimpl.config.d_2;

import java.util.ArrayList;

import app.quality.QualityReporter;
import net.lorrivan.JsonParser2;
import text2.ConcatUtils;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 模块配置解析器
 */
public class ModuleConfigParser implements JsonParser2 {
    public static final String TAG = RuleUtil.genTag(ModuleConfigParser.class);
    public final String url;

    public ModuleConfigParser(String url) {
        this.url = url;
    }

    @Override
    public Object parseResponse(@NonNull JSONObject json) {
        if(TestUtil.isLogSensitiveTestMode()) {
            LogUtil.i(ModuleConfigParser.TAG, ConcatUtils.newBuilderWith("config response = ").append(json.toString()).toString());
        }

        ArrayList<ModuleConfig> moduleConfigList = null;
        JSONArray dataJsonArr = json.optJSONArray("data");
        // A non-empty array whose entries are all null or lack "mid" still returns an empty list,
        // not null.
        if(dataJsonArr != null && dataJsonArr.length() != 0) {
            moduleConfigList = new ArrayList();
            for(int i = 0; i < dataJsonArr.length(); ++i) {
                JSONObject moduleConfigObj = dataJsonArr.optJSONObject(i);
                if(moduleConfigObj != null) {
                    String key = moduleConfigObj.optString("pstatus");
                    String key2 = moduleConfigObj.optString("cstatus");
                    boolean pTrueCondition = "1".equals(key);
                    boolean cTrueCondition = "1".equals(key2);
                    // Neither flag is "1": an entry without "mid" is skipped; otherwise a new
                    // ModuleConfig with c(true) is added.
                    if(!pTrueCondition && !cTrueCondition) {
                        String moduleId = moduleConfigObj.optString("mid");
                        if(!TextUtils.isEmpty(moduleId)) {
                            ModuleConfig moduleConfig = new ModuleConfig(moduleId);
                            moduleConfig.c(true);
                            moduleConfigList.add(moduleConfig);
                        }
                    }
                    else {
                        ModuleConfig moduleConfig = d_2.b(moduleConfigObj, false);
                        // When d_2.b returns null, the entry falls back to the same bare c(true)
                        // config as the no-flag case.
                        if(moduleConfig == null) {
                            String moduleId = moduleConfigObj.optString("mid");
                            if(TextUtils.isEmpty(moduleId)) {
                                continue;
                            }

                            moduleConfig = new ModuleConfig(moduleId);
                            moduleConfig.c(true);
                            moduleConfigList.add(moduleConfig);
                            continue;
                        }
                        else {
                            // With both flags set, the parsed config is added unchanged.
                            if(pTrueCondition && cTrueCondition) {
                                moduleConfigList.add(moduleConfig);
                                continue;
                            }
                            // only one part changed: keep the other part from the stored config
                            String moduleId = moduleConfig.c();
                            ModuleConfig previousModuleConfig = com.vivo.vcodeimpl.config.b_2.c().e(moduleId);
                            // If nothing is stored for this id, the parsed config is added without
                            // merging.
                            if(previousModuleConfig != null) {
                                if(pTrueCondition) {
                                    LogUtil.d(ModuleConfigParser.TAG, ConcatUtils.newBuilderWith("update module config ").append(previousModuleConfig.c()).toString());

                                    // With pstatus set, the stored a() value is carried over, and
                                    // b(...) receives whether that value was null.
                                    moduleConfig.a(previousModuleConfig.a());
                                    moduleConfig.b(previousModuleConfig.a() == null);
                                }
                                else {
                                    LogUtil.d(ModuleConfigParser.TAG, ConcatUtils.newBuilderWith("update events config ").append(previousModuleConfig.c()).toString());

                                    // With cstatus set, the stored b() value is passed into
                                    // a(...).
                                    moduleConfig.a(previousModuleConfig.b());
                                }
                            }

                            moduleConfigList.add(moduleConfig);
                        }
                    }
                }
            }
        }
        else {
            // The value passed here is whatever the constructor received.
            QualityReporter.getInstance().reportState(this.url, 3);
        }

        return moduleConfigList;
    }
}
