/*
 * Schedules periodic resending of failed action reports on a dedicated looper thread. startRetry
 * posts retryTask once, after one minute, if the retry upload flag is set. After that the task
 * reschedules itself every minute, or every five minutes when the app is in the background or the
 * record list was too large. Each run deletes records from another day, past their maximum retry
 * count, or tied to a different token, and posts a ReportTask for due records. Because every run
 * goes through one handler thread, runs of retryTask never overlap.
 */
package app.retry;

import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;
import android.text.TextUtils;

import app.db.DbManager;
import retry2.RetryRecord;
import app.dispatch.ReportTask;
import app.galvezo.PointManager;
import app.util.CommUtils;
import app.util.DateUtils2;
import app.util.LogUtils2;
import app.util.PointPrefs;
import app.util.PointUtils;
import app.util.SafeRunnable2;

import java.util.List;

/*
 *事件补传管理类
 */
public class RetryManager {

    public final Handler handler;

    /**
     * The holder-class idiom means the instance, and its thread, are created on first access to
     * InstanceHolder.
     */
    public static class InstanceHolder {

        public static final RetryManager instance = new RetryManager();
    }


    private RetryManager() {
        // The thread must be started before getLooper is called, because the looper only exists
        // once the thread runs.
        HandlerThread thread = new HandlerThread("Retry-Thread");
        thread.start();
        handler = new Handler(thread.getLooper());
    }


    /**
     * Each call posts one more delayed run of retryTask, which then keeps rescheduling itself.
     */
    public void startRetry() {

        if (handler == null) {
            return;
        }
        Context context = PointManager.Holder.INSTANCE.context;

        // When the flag is false nothing is posted, so no retry loop runs.
        if (!PointPrefs.getRetryUploadFlag(context)) {
            LogUtils2.info("RetryManager", "retry upload task no start");
            return;
        }
        LogUtils2.info("RetryManager", "start retry scheduled Task");
        handler.postDelayed(retryTask, 60 * 1000);
    }

    /**
     * Task circle Interval DelayTime 1 minutes
     */
    public final SafeRunnable2 retryTask = new SafeRunnable2() {
        @Override
        public void execute() {
            LogUtils2.debug("RetryManager", "run retry schedule task");
            Context context = PointManager.Holder.INSTANCE.context;
            boolean retryFlag = PointPrefs.getRetryUploadFlag(context);

            //如果flag标志为false，清空重传表中记录，返回不做执行
            if (!retryFlag) {
                DbManager.getInstance().getRetryDao().clearAll();
                // Returning without postDelayed ends the self-rescheduling loop until startRetry
                // is called again.
                return;
            }

            //判断应用是否处于前台，不在前台就过一段时间再检查
            if (!CommUtils.isAppInForeground()) {
                LogUtils2.debug("RetryManager", "app in background");
                // In the background, records are left untouched and checked again in five minutes.
                handler.postDelayed(retryTask, 5 * 60 * 1000);
                return;
            }

            List<RetryRecord> list = DbManager.getInstance().getRetryDao().getAll();
            if (PointUtils.isCollectionEmpty(list)) {
                LogUtils2.debug("RetryManager", "retry list is empty ");
                handler.postDelayed(retryTask, 60 * 1000);
                return;
            }
            LogUtils2.debug("RetryManager", "retry list size = " + list.size());
            //重传记录过多，清空数据库，5分钟之后重新执行
            if (list.size() > 20) {
                // The limit is strict: up to 20 records are processed, and with 21 or more all are
                // dropped.
                LogUtils2.error("RetryManager", "retry list too large, clean!");
                DbManager.getInstance().getRetryDao().clearAll();
                handler.postDelayed(retryTask, 5 * 60 * 1000);
                return;
            }
            for (RetryRecord item : list) {
                if (null == item) {
                    continue;
                }
                // The current time is read again for each record, so a long list compares against
                // slightly later times.
                long nowTime = System.currentTimeMillis();
                LogUtils2.debug("RetryManager", "now time = " + nowTime);
                LogUtils2.debug("RetryManager", "retry check " + " actionId = " + item.actionId + ",item.nextTimestamp = " + item.nextTimestamp + ",retryType = " + item.retryCount + ",count = " + item.count + ",retryCount = " + item.retryCount);

                //判断今天时间和记录时间不是同一天，删除重传信息
                boolean isToday = DateUtils2.isSameDay(item.nextTimestamp, nowTime);
                if (!isToday) {
                    LogUtils2.error("RetryManager", "actionId = " + item.actionId + ", " +
                            "record is not same day, delete!");
                    DbManager.getInstance().getRetryDao().delete(item);
                    continue;
                } else if (item.retryCount > item.maxRetryCount) {
                    LogUtils2.error("RetryManager", "actionId = " + item.actionId + ", " +
                            "max retry count, delete!");
                    DbManager.getInstance().getRetryDao().delete(item);
                    continue;
                }
                PointManager pointManager = PointManager.Holder.INSTANCE;
                //重传记录token和用户token不一致，删除重传记录
                if (!TextUtils.equals(item.token, pointManager.userInfo.token)) {
                    LogUtils2.error("RetryManager", "actionId = " + item.actionId + ", " +
                            "token no match, delete!");
                    DbManager.getInstance().getRetryDao().delete(item);
                    continue;
                }
                //重传记录时间等于当前时间或实际已经过时，执行重传操作
                if (item.nextTimestamp <= nowTime) {
                    LogUtils2.debug("RetryManager", "send retry request. actionId = " + item.actionId +
                            ",count = " + item.count + ",isRetry = " + item.retryType + ",retryCount = " + item.retryCount);
                    String actionId = item.actionId;
                    int count = item.count;
                    // Without an identity, a due record is kept rather than deleted, and it is
                    // checked again on the next run.
                    if (pointManager.userInfo.hasIdentity()) {
                        pointManager
                                .reportHelper
                                .handler
                                .post(new ReportTask(pointManager.userInfo.openId,
                                    pointManager.userInfo.token,
                                    actionId, count, true));
                    }
                }
            }
            //间隔1分钟再次执行一遍
            handler.postDelayed(retryTask, 60 * 1000);
        }
    };
}
