/*
 * Turns the config server's JSON reply into a list of ModuleConfig objects. Each element of the
 * "data" array is sorted by its "pstatus" and "cstatus" flags. Entries with neither flag, or that
 * fail to parse, become empty placeholders keyed by "mid". Entries with only one flag are
 * completed from the locally stored config through ConfigManager. A missing or empty array yields
 * null and reports status 3 for the module key to EventCallbackManager.
 */
package app.config;

import android.text.TextUtils;

import com.vivo.vcode.tests.TestUtil;
import com.vivo.vcodecommon.RuleUtil;
import com.vivo.vcodecommon.logcat.LogUtil;
import com.vivo.vcodeimpl.config.ConfigManager;
import com.vivo.vcodeimpl.config.ModuleConfig;
import com.vivo.vcodeimpl.config.SctUtil;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

import app.eventcallback.EventCallbackManager;
import dorvalia.HttpResponseParser;

/**
 * Parse response for config
 */
public final class ConfigResponseParser implements HttpResponseParser {
    public static final String tag = RuleUtil.genTag("ConfigResponseParser");
    /**
     * Module key this parser was created for; it is used only to report status when the reply has
     * no data.
     */
    public final String source;

    public ConfigResponseParser(String str) {
        this.source = str;
    }

    @Override
    public Object parseResponse(JSONObject jSONObject) {
        boolean isLogSensitiveTestMode = TestUtil.isLogSensitiveTestMode();
        String str = tag;
        if (isLogSensitiveTestMode) {
            LogUtil.i(str, "config response = " + jSONObject.toString());
        }
        ArrayList arrayList = null;
        JSONArray optJSONArray = jSONObject.optJSONArray("data");
        // Null is returned only when data is absent or empty. Otherwise the list may still end up
        // empty if every element is skipped.
        if (optJSONArray != null && optJSONArray.length() != 0) {
            arrayList = new ArrayList();
            for (int i = 0; i < optJSONArray.length(); i++) {
                JSONObject optJSONObject = optJSONArray.optJSONObject(i);
                // Elements that are not JSON objects are skipped without any placeholder.
                if (optJSONObject != null) {
                    String optString = optJSONObject.optString("pstatus");
                    String optString2 = optJSONObject.optString("cstatus");
                    // Only the exact string "1" counts as set. A missing key gives "" from
                    // optString, so it counts as unset.
                    boolean equals = "1".equals(optString);
                    boolean equals2 = "1".equals(optString2);
                    if (equals || equals2) {
                        ModuleConfig parsedConfig = SctUtil.parseModuleConfig(optJSONObject, false);
                        // An unparseable entry that has a mid still yields an empty placeholder,
                        // just like an entry with no flags. Without a mid it is dropped.
                        if (parsedConfig == null) {
                            String optString3 = optJSONObject.optString("mid");
                            if (!TextUtils.isEmpty(optString3)) {
                                ModuleConfig moduleConfig = new ModuleConfig(optString3);
                                moduleConfig.setEmpty(true);
                                arrayList.add(moduleConfig);
                            }
                        } else if (equals && equals2) {
                            arrayList.add(parsedConfig);
                        } else {
                            // With one flag, the parsed config is patched from the stored one.
                            // pstatus alone keeps the stored events and marks events empty when
                            // the stored list is null. cstatus alone keeps the stored module
                            // settings. With nothing stored, the parsed config is added unchanged.
                            ModuleConfig moduleConfig2 = ConfigManager.getInstance().getModuleConfig(parsedConfig.getModuleId());
                            if (moduleConfig2 != null) {
                                if (equals) {
                                    LogUtil.d(str, "update module config " + moduleConfig2.getModuleId());
                                    parsedConfig.setEvents(moduleConfig2.getEvents());
                                    parsedConfig.setEventsEmpty(moduleConfig2.getEvents() == null);
                                } else {
                                    LogUtil.d(str, "update events config " + moduleConfig2.getModuleId());
                                    parsedConfig.setModuleSettings(moduleConfig2.getModuleSettings());
                                }
                            }
                            arrayList.add(parsedConfig);
                        }
                    } else {
                        String optString4 = optJSONObject.optString("mid");
                        if (!TextUtils.isEmpty(optString4)) {
                            ModuleConfig moduleConfig3 = new ModuleConfig(optString4);
                            moduleConfig3.setEmpty(true);
                            arrayList.add(moduleConfig3);
                        }
                    }
                }
            }
        } else {
            // Reported only for a missing or empty data array; a failure in a single element does
            // not trigger it.
            EventCallbackManager.getInstance().updateStatus(this.source, 3);
        }
        return arrayList;
    }
}
