/*
 * Removes entries from the persisted disable map for each configured action flagged to clear its
 * local cache. It reads the JSON map from preferences, deletes the matching action ids and writes
 * the map back. The in-memory disable map held by the report manager is not changed here.
 */
package app.dispatch;

import android.content.SharedPreferences;
import android.text.TextUtils;

import app.galvezo.PointManager;
import app.util.LogUtils2;
import app.util.PointPrefs;
import app.util.PointUtils;
import app.util.SafeRunnable2;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.vivo.galvezo.bean.ActionConfigBean;
import com.vivo.galvezo.bean.DisabledAction;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 移除DisabledMap内的缓存，-清理本地缓存- 时使用
 */
public class RemoveDisabledTask extends SafeRunnable2 {
   public final ActionConfigBean config;

   public RemoveDisabledTask(ReportManager2 reportManager, ActionConfigBean config) {
      this.config = config;
   }

   @Override
   public void execute() {
      // With no config data or an empty action list, preferences are left untouched.
      if (config == null || config.getData() == null) {
         return;
      }
      List<ActionConfigBean.ActionItem> actions = config.getData().getActions();
      if (PointUtils.isCollectionEmpty(actions)) {
         return;
      }
      PointManager pointManager = PointManager.Holder.INSTANCE;
      SharedPreferences preferences = pointManager.context.getSharedPreferences("point_sdk_preference", 0);
      String disableActionMap = preferences.getString("prefs.disable_action_map", "");
      try {
         Gson gson = new Gson();
         Type disableActionMapType = new TypeToken<HashMap<String, DisabledAction>>() {}.getType();
         Map<String, DisabledAction> disabledActionMap = (Map) gson.fromJson(disableActionMap, disableActionMapType);
         // Gson returns null for the empty default string, so when no map is stored the task ends
         // without writing anything.
         if (disabledActionMap == null) {
            return;
         }
         for (ActionConfigBean.ActionItem actionItem : actions) {
            if (actionItem == null || TextUtils.isEmpty(actionItem.getActionId())) {
               continue;
            }
            // Only a clearLocalCache value of exactly 1 triggers removal. An action id that is not
            // in the map changes nothing.
            if (actionItem.getClearLocalCache() == 1) {
               disabledActionMap.remove(actionItem.getActionId());
            }
         }
         Gson gson1 = new Gson();
         String json = gson1.toJson(disabledActionMap);
         PointPrefs.setDisableActionMap(PointManager.Holder.INSTANCE.context, json);
      } catch (Exception e) {
         LogUtils2.error("ReportManager", "removeDisableItemByActionId error");
      }
   }
}
