/*
 * Handles the response to one action upload. On success it clears the pending retry for a retried
 * upload and shows any notification the response asks for. It also posts persistence of the sent
 * actions and, when the response pauses the action under an unchanged token, posts saving of the
 * disable map. Both tasks go to the same handler, so persistence runs first. On failure it records
 * the failure, removes the sent actions from the in-memory records, and passes retry work to the
 * retry manager according to the error code.
 */
package app.dispatch;

import android.database.sqlite.SQLiteDatabase;
import android.os.Handler;
import android.os.SystemClock;
import android.text.TextUtils;

import app.points.popup.PointNotifier;
import app.galvezo.PointManager;
import app.retry.RetryClearTask;
import app.retry.RetryActionTask;
import app.retry.RetryManager;
import app.retry.RetryRemoveTask;
import app.util.CommUtils;
import app.util.LogUtils2;
import app.util.PointPrefs;
import app.util.PointUtils;
import net.dorrenex.BaseRequest;
import net.dorrenex.Result2;

import com.vivo.galvezo.bean.ActionBean;
import com.vivo.galvezo.bean.SdkTaskNotify;
import com.vivo.galvezo.bean.UploadResultBean;
import com.vivo.galvezo.utils.DBHelper;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class UploadCallback implements BaseRequest.Callback2<UploadResultBean> {

   private static final String TAG = "ReportExecutor";

   public final ReportExecutor reportExecutor;
   public final boolean retry;
   public final String actionId;
   /**
    * Raw types: actions holds ActionBean items, and actionRecords is keyed by action id, then
    * event id, then timestamp.
    */
   public final List actions;
   public final String openId;
   public final Map evictedRecords;
   /**
    * Token captured when the report was made. It is compared with the current user token before a
    * disable entry is saved.
    */
   public final String token;
   public final int count;
   public final ConcurrentHashMap actionRecords;

   public UploadCallback(ReportExecutor reportExecutor, boolean retry, String actionId, List actions,
                  String openId, Map evictedRecords, String token, int count,
                  ConcurrentHashMap actionRecords) {
      this.reportExecutor = reportExecutor;
      this.retry = retry;
      this.actionId = actionId;
      this.actions = actions;
      this.openId = openId;
      this.evictedRecords = evictedRecords;
      this.token = token;
      this.count = count;
      this.actionRecords = actionRecords;
   }

   // 清理已有的历史动作数据
   public static void clearHistory(UploadCallback callback, SQLiteDatabase db, DBHelper dbHelper,
                                   String actionId, String openId) {
      LogUtils2.debug(TAG, "receive stop upload requirement. clear history action records. actionId: " + actionId);
      // The whole in-memory entry for the action id is removed, while the database delete is
      // limited to rows matching this open id and action id.
      ConcurrentHashMap records = callback.actionRecords;
      if (records != null) {
         records.remove(actionId);
      }
      db.delete("history_action", "open_id = ? and action_id = ?", new String[]{openId, actionId});
   }

   @Override
   public void onSuccess(Result2 result) {
      long before = SystemClock.elapsedRealtime();
      LogUtils2.debug(TAG, "action response start");

      if (this.retry) {
         // 重试上报成功，移除重试
         RetryManager retryManager = RetryManager.InstanceHolder.instance;
         String actionId = this.actionId;
         Handler handler = retryManager.handler;
         if (handler != null) {
            handler.post(new RetryRemoveTask(retryManager, actionId));
         }
      }

      UploadResultBean uploadResult = (UploadResultBean) result.extra;
      // A response with no parsed bean is counted as a failed request, and its actions are removed
      // from memory as on failure.
      if (uploadResult == null) {
         PointUtils.reportRequestFailed(count, 209, 3, actionId, null); // 数据异常
         removeActionRecords();
         LogUtils2.debug(TAG, "action response done. cost: " + CommUtils.elapsedSince(before));
         return;
      }

      // The delay stays 0 when the response has no notify block.
      long delay = 0L;
      if (uploadResult.getData() != null && uploadResult.getData().getSdkTaskNotifyVo() != null) {
         delay = uploadResult.getData().getSdkTaskNotifyVo().getDelay();
      }
      if (uploadResult.getData() != null && uploadResult.getData().getSdkTaskNotifyVo() != null) {
         SdkTaskNotify notify = uploadResult.getData().getSdkTaskNotifyVo();
         if (TextUtils.isEmpty(notify.getActionId())) {
            // An empty action id in the notify block falls back to the id this upload was made
            // for.
            notify.setActionId(actionId);
         }
         PointNotifier notifier = PointNotifier.getInstance();
         notifier.showNotifyWithCheck(notify, actionId, null, delay);
      } else {
         LogUtils2.debug(TAG, "skip notify, response does not require notification.");
      }

      // 如果有行为数据，持久化行为数据
      if (PointUtils.isCollectionNotEmpty(actions)) {
         Handler handler = reportExecutor.handler;
         handler.post(new PersistActionTask(this, uploadResult));
      }

      // disableUpload = true 标识行为被暂停上报;以及检查token是否发生变化
      if (!uploadResult.getData().isDisableUpload()) {
         LogUtils2.debug(TAG, "action response done. cost: " + CommUtils.elapsedSince(before));
         return;
      }
      // tokenId与接口请求一致
      if (!TextUtils.equals(token, PointManager.Holder.INSTANCE.userInfo.token)) {
         LogUtils2.debug(TAG, "action response done. cost: " + CommUtils.elapsedSince(before));
         return;
      }
      // disable下发，保存禁用列表
      Handler handler = reportExecutor.handler;
      handler.post(new ClearDisableTask(this, uploadResult));
      LogUtils2.debug(TAG, "action response done. cost: " + CommUtils.elapsedSince(before));
   }

   @Override
   public void onFailure(Result2 result) {
      int errorCode = result.code;
      //上报失败统计
      PointUtils.reportRequestFailed(count, errorCode, 3, actionId, null);
      LogUtils2.error(TAG, "upload action error, code: " + errorCode);

      // The sent actions are removed from memory before any retry is scheduled.
      removeActionRecords();

      if (errorCode == 1039) {
         PointManager pointManager = PointManager.Holder.INSTANCE;
         // The persisted flag is set before startRetry is called, so startRetry runs only while
         // that flag is still false.
         if (!PointPrefs.getRetryUploadFlag(pointManager.context)) {
            PointPrefs.setRetryUploadFlag(pointManager.context, true);
            RetryManager.InstanceHolder.instance.startRetry();
         }
         RetryManager retryManager = RetryManager.InstanceHolder.instance;
         // A retry task is queued only for a non-empty action id with a positive count. It carries
         // whether this upload was itself a retry.
         if (!TextUtils.isEmpty(actionId) && count > 0) {
            Handler handler = retryManager.handler;
            if (handler != null) {
               handler.post(new RetryActionTask(retryManager, actionId, count, this.retry));
            }
         }
      } else if (errorCode == 1040) {
         RetryManager retryManager = RetryManager.InstanceHolder.instance;
         Handler handler = retryManager.handler;
         if (handler != null) {
            handler.post(new RetryClearTask(retryManager));
         }
      }
   }

   // 移除内存中的动作记录
   public final void removeActionRecords() {
      if (!PointUtils.isCollectionNotEmpty(actions) || actionRecords == null) {
         return;
      }
      for (ActionBean action : ((List<ActionBean>) actions)) {
         if (action == null) {
            continue;
         }
         ConcurrentHashMap<String, ConcurrentHashMap<Long, ActionBean>> eventMap =
                 (ConcurrentHashMap<String, ConcurrentHashMap<Long, ActionBean>>) actionRecords.get(action.getActionId());
         if (eventMap == null) {
            continue;
         }
         ConcurrentHashMap<Long, ActionBean> actionMap = eventMap.get(action.getEventId());
         if (actionMap == null) {
            continue;
         }
         actionMap.remove(action.getTimestamp());
      }
   }
}
