/*
 * Runs after an upload whose response pauses the action. It records the disable entry in the
 * in-memory disable map, then walks that map. If any entry holds a token other than the user's
 * current token, both the in-memory map and the persisted map are wiped and the task stops.
 * Otherwise, entries for actions missing from the current action config are dropped and the rest
 * are saved to preferences as JSON.
 */
package app.dispatch;

import android.text.TextUtils;

import app.galvezo.PointManager;
import app.util.LogUtils2;
import app.util.PointPrefs;

import com.google.gson.Gson;
import com.vivo.galvezo.bean.ActionConfigBean;
import com.vivo.galvezo.bean.DisabledAction;
import com.vivo.galvezo.bean.UploadResultBean;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class ClearDisableTask implements Runnable {
   public final UploadCallback uploadCallback;
   public final UploadResultBean result;

   public ClearDisableTask(UploadCallback callback, UploadResultBean bean) {
      this.uploadCallback = callback;
      this.result = bean;
   }

   @Override
   public void run() {
      PointManager pointManager = PointManager.Holder.INSTANCE;

      Map<String, DisabledAction> disableMap = pointManager.reportHelper.getDisableActionMap();
      if (disableMap != null) {
         // The entry stores the request token together with the response's disable flag and
         // disable-until value, so the loop below can compare it with the current token.
         DisabledAction disabledAction = new DisabledAction(uploadCallback.actionId, uploadCallback.token,
            result.getData().isDisableUpload(), result.getData().getDisableUntil());
         disableMap.put(uploadCallback.actionId, disabledAction);
      }

      Map<String ,DisabledAction> removeMap = pointManager.reportHelper.getDisableActionMap();
      // If the config or its action list is missing, this set stays empty and every entry is
      // removed in the loop, unless a token mismatch ends the task first.
      HashSet<String> configActionSet = new HashSet<>();

      ActionConfigBean actionConfig = pointManager.userInfo.actionConfig;
      if ((actionConfig != null) && (actionConfig.getData() != null) && (actionConfig.getData().getActions() != null)) {
         List<ActionConfigBean.ActionItem> actions = actionConfig.getData().getActions();
         for (ActionConfigBean.ActionItem action : actions) {
            configActionSet.add(action.getActionId());
         }
      }

      if (removeMap != null) {
         String token = PointManager.Holder.INSTANCE.userInfo.token;
         for (String key : removeMap.keySet()) {
            DisabledAction disableItem = removeMap.get(key);
            // token不一致，清理缓存
            if (disableItem != null && !TextUtils.equals(disableItem.getToken(), token)) {
               PointManager manager = PointManager.Holder.INSTANCE;
               ReportManager2 reportManager = manager.reportHelper;
               ConcurrentHashMap<String, DisabledAction> cachedMap = reportManager.disableActionMap;
               if (cachedMap != null) {
                  cachedMap.clear();
                  // Setting the field to null makes the next getDisableActionMap call reload from
                  // preferences, which are set to an empty string just below.
                  reportManager.disableActionMap = null;
               }
               PointPrefs.setDisableActionMap(manager.context, "");
               LogUtils2.warn("ReportManager", "saveDisableMap exception, not same token in disableItem SP and memory. clean cache");
               return;
            }

            // 移除actionConfig里不包含的action
            if (!configActionSet.contains(key)) {
               // Removing entries while iterating works here because the object is the
               // ConcurrentHashMap returned by getDisableActionMap.
               removeMap.remove(key);
            }
         }
         Gson gson = new Gson();
         String jsonStr = gson.toJson(removeMap);
         PointPrefs.setDisableActionMap(PointManager.Holder.INSTANCE.context, jsonStr);
      } else {
         // With no map available, an empty JSON object is persisted instead.
         Gson gson = new Gson();
         String jsonStr = gson.toJson(new HashMap<String, DisabledAction>());
         PointPrefs.setDisableActionMap(PointManager.Holder.INSTANCE.context, jsonStr);
      }
   }
}
