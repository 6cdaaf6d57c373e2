/*
 * Parses a module config response into lists of ids keyed by type. parse reads the data object;
 * when it is missing or empty, parse reports an event for the module and returns null. Otherwise
 * it feeds fids, nids and kids through collectIds, which fills both the result map and
 * ModuleIdManager's group table. Finally it persists the groups with saveModuleGroups.
 */
package net.brivonix;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.vivo.vcode.tests.TestUtil;
import com.vivo.vcodecommon.RuleUtil;
import com.vivo.vcodecommon.logcat.LogUtil;
import com.vivo.vcodeimpl.core.ModuleIdManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.quality.EventReporter;
import net.lorrivan.JsonParser2;
import text2.ConcatUtils;

import org.json.JSONArray;
import org.json.JSONObject;

public class ModuleResponseParser implements JsonParser2<Map<String, List<String>>> {

    public static final String TAG = RuleUtil.genTag(ModuleResponseParser.class);

    public final String moduleId;
    public ModuleResponseParser(String moduleId) {
        this.moduleId = moduleId;
    }

    @Override
    public Map<String, List<String>> parse(@NonNull JSONObject response) {
        if (TestUtil.isLogSensitiveTestMode()) {
            LogUtil.i(TAG, ConcatUtils.newBuilderWith("module response = ")
                    .append(response.toString())
                    .toString());
        }
        Map<String, List<String>> result = null;
        //解析response
        JSONObject data = response.optJSONObject("data");
        if (data == null || data.length() == 0) {
            EventReporter.getInstance().reportEvent(moduleId, 3);
        } else {
            JSONArray fids = data.optJSONArray("fids");
            JSONArray nids = data.optJSONArray("nids");
            JSONArray kids = data.optJSONArray("kids");
            result = new HashMap<>();
            List<String> f_module_ids = new ArrayList<>();
            List<String> n_module_ids = new ArrayList<>();
            List<String> k_module_ids = new ArrayList<>();
            // Shared by all three collectIds calls; each call leaves it empty once it has added
            // any id.
            Map<String,String> tempList = new HashMap<>();
            collectIds(fids, result, f_module_ids, tempList, "fids");
            collectIds(nids, result, n_module_ids, tempList, "nids");
            collectIds(kids, result, k_module_ids, tempList, "kids");
            ModuleIdManager.saveModuleGroups();
        }
        return result;
    }

    // 每20个id为一组, 以组内第一个id作为分组标识, 满一组即提交
    public final void collectIds(JSONArray ids, Map<String, List<String>> result, List<String> module_ids,
            Map<String, String> tempList, String types) {
        // Worked example with 45 non-empty ids: ids 0-19 map to ids[0] and are handed over when
        // the map reaches 20 entries. Ids 20-39 map to ids[20]. The last five map to ids[40] and
        // are flushed after the loop. A type key enters result only when at least one non-empty id
        // was found.
        if (ids != null && ids.length() > 0) {
            String moduleId = null;
            for (int i = 0; i < ids.length(); i++) {
                String id = ids.optString(i);
                // Empty strings are skipped but still advance i, so group heads follow array
                // positions.
                if (!TextUtils.isEmpty(id)) {
                    module_ids.add(id);
                    if (i % 20 == 0) {
                        moduleId = id;
                    }

                    tempList.put(id, moduleId);
                    if (tempList.size() == 20) {
                        ModuleIdManager.putModuleGroups(tempList);
                        tempList.clear();
                    }
                }
            }
            if (module_ids.size() > 0)  {
                result.put(types, module_ids);
                if (tempList.size() > 0) {
                    ModuleIdManager.putModuleGroups(tempList);
                    tempList.clear();
                }
            }
        }
    }
}
