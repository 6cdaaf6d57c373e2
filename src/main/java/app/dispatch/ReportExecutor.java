/*
 * Sends one aggregated upload request per action id and then checks whether more work has arrived.
 * reportAction makes sure a counter exists in the shared stats map, takes copies of its pending
 * beans and trigger times, and sends them with the count. It then resets the counter and schedules
 * a delayed check on the report handler, which either reports again if the count has grown or
 * removes the counter. sendReport builds the request parameters and passes the response to an
 * UploadCallback, which carries the sent data needed for persistence, retry and cleanup.
 */
package app.dispatch;

import android.os.Handler;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Pair;

import app.galvezo.PointManager;
import app.security.MainHandlerHolder;
import app.util.CommUtils;
import app.util.LogUtils2;
import app.util.SafeRunnable2;
import net.dorrenex.BaseRequest;
import net.dorrenex.ResultParser;

import com.google.gson.Gson;
import com.vivo.galvezo.bean.ActionBean;
import com.vivo.galvezo.bean.UploadResultBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class ReportExecutor {

   private static final String TAG = "ReportExecutor";

   /**
    * This is the same map instance as the manager's actionStats, so counters created here are
    * visible wherever that map is used.
    */
   public ConcurrentHashMap<String, ActionCounter> actionCache;
   /**
    * 动作&事件级
    * actionId, eventId, timestamp
    */
   public ConcurrentHashMap<String, ConcurrentHashMap<String, ConcurrentHashMap<Long, ActionBean>>> actionRecords;

   public Handler handler;

   /**
    * The manager's maps and handler are shared, not copied, so the delayed re-checks run on the
    * manager's single handler thread.
    */
   public ReportExecutor(ReportManager2 reportManager) {
      this.actionCache = reportManager.actionStats;
      this.actionRecords = reportManager.actionRecords;
      this.handler = reportManager.handler;
   }

   public final void reportAction(String actionId, ReportTask reportTask) {
      final ActionBean actionBean = reportTask.latestActions.get(actionId);
      final Pair<String, Long> evictedRecord = reportTask.evictedRecords.get(actionId);

      // A new counter starts with count 1 and is seeded with the task's latest bean and evicted
      // record. An existing counter is used as it is, and neither of these is added to it.
      if (!actionCache.containsKey(actionId)) {
         ActionCounter counter = new ActionCounter();
         if (actionBean != null) {
            counter.actions.add(actionBean);
         }
         counter.addTrigger(evictedRecord);
         actionCache.put(actionId, counter);
      }

      // 每个actionId对应一个计数器
      final ActionCounter counter = actionCache.get(actionId);
      if (counter == null) {
         return;
      }
      int count = counter.count;
      if (reportTask.forceReport) {
         // A forced report sends the task's reportMode as the count instead of the counter's own
         // value.
         count = reportTask.reportMode;
      }

      List<ActionBean> actions = counter.actions;
      Map<String, Long> triggerTimes = counter.triggerTimes;
      sendReport(
         actionId,
         count,
         actionRecords,
         actions != null ? new ArrayList<>(actions) : null,
         triggerTimes != null ? new HashMap<>(triggerTimes) : null,
         reportTask.openId,
         reportTask.token,
         null,
         reportTask.forceReport
      );

      // 重置计数
      counter.count = 0;
      counter.lastReportTime = System.currentTimeMillis();
      counter.actions.clear();
      counter.triggerTimes.clear();

      // 上报完检查本地缓存是否存在新数据，有就再走一次逻辑
      handler.postDelayed(new SafeRunnable2() {
         @Override
         public void execute() {
            // The count was reset to 0, so the report repeats only if it was raised during the
            // delay. For example, a count of 1 triggers another reportAction with the same task.
            if (counter.count > 0) {
               reportAction(actionId, reportTask);
            } else {
               actionCache.remove(actionId);
            }
         }
      }, PointManager.Holder.INSTANCE.getAggRequestDelayMs2());
   }

   public final void sendReport(
      String actionId,
      int count,
      final ConcurrentHashMap<String, ConcurrentHashMap<String, ConcurrentHashMap<Long, ActionBean>>> actionRecords,
      final List<ActionBean> actions,
      Map<String, Long> evictedRecords,
      String openId,
      String token,
      String transmissionValue,
      final boolean retry
   ) {
      LogUtils2.debug(TAG, "send report request.");
      PointManager pointManager = PointManager.Holder.INSTANCE;
      BaseRequest request = new MainHandlerHolder<>(pointManager.context);
      ConcurrentHashMap<String, String> params = new ConcurrentHashMap<>();
      params.put("openid", openId);
      // The request sends the current user token, while the token argument goes to the callback,
      // which compares it with the current token before saving a disable entry.
      params.put("token", pointManager.userInfo.token);  // 使用最新token
      params.put("pkgName", pointManager.context.getPackageName());
      params.put("actionId", actionId);
      params.put("count", String.valueOf(count));
      String nightModeFlag = CommUtils.getNightModeFlag();
      params.put("notifyPattern", nightModeFlag);
      // 重试标记
      params.put("retryFlag", retry ? "true" : "false");
      // 如果有事件透传信息，添加到请求参数中
      if (!TextUtils.isEmpty(transmissionValue)) {
         params.put("transmissionValue", transmissionValue);
      }
      request.startRequest(
         "https://api.example/sdk/action/upload",
         params,
         new ResultParser() {
            @Override
            public Object parse(JSONObject dataJson) throws JSONException {
               long before = SystemClock.elapsedRealtime();
               Gson gson = new Gson();
               UploadResultBean bean = gson.fromJson(dataJson.toString(), UploadResultBean.class);
               LogUtils2.debug(TAG, "parse upload result bean done. cost: " + CommUtils.elapsedSince(before));
               return bean;
            }
         },
         new UploadCallback(this, retry, actionId, actions, openId, evictedRecords, token, count, actionRecords),
         5
      );
   }
}
