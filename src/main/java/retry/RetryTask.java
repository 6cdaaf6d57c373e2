/*
 * Runs one pass of the retry loop. With taskType 0 it checks the stored retry flag, the app state
 * and the retry table, sends due records as ReportTasks and reposts itself on the manager's
 * handler; any other taskType turns the flag off and empties the table. Type 0 stops rescheduling
 * only when the flag is off, so a cleared flag ends the loop until startRetrySchedule is called
 * again. Records are read with a raw Room query, checked by day, retry count and auth token, and
 * deleted when they fail any check.
 */
package retry;

import android.content.SharedPreferences;
import android.database.Cursor;
import android.text.TextUtils;

import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import app.util.CommUtils;

import com.vivo.galvezo.core.report.ReportCache;
import com.vivo.galvezo.core.report.ReportTask;
import com.vivo.galvezo.core.retry.room.RetryDatabase;

import app.retry.RetrySqlQuery;

import app.util.display.ThemeUiUtils;

import point.task.PointHolder;
import point.task.PointManager;

import retry2.RetryRecord;

import util.DateUtils;
import util.Logger;
import point.common.Task;

import java.util.ArrayList;
import java.util.List;

public final class RetryTask extends Task {

    /**
     * Supplies the handler used for rescheduling; reposts always use manager.retryTask, not this
     * instance.
     */
    public final RetryManager manager;
    /**
     * 0 runs the scheduled check; every other value disables retries and clears the table.
     */
    public final int taskType;

    public RetryTask(RetryManager manager, int taskType) {
        this.taskType = taskType;
        this.manager = manager;
    }

    @Override
    public void execute() {
        switch (taskType){
            case 0 :
                Logger.debug("RetryManager", "run retry schedule task");

                // 判断重试开关是否打开
                SharedPreferences preferences = PointHolder.instance.context.getSharedPreferences("point_sdk_preference", 0);
                boolean mRetryFlag = preferences.getBoolean("prefs.retry_upload_flag", false);
                // With the flag off the table is emptied and nothing is reposted, which ends the
                // loop.
                if (!mRetryFlag) {
                    // 1.如果没有打开，清空数据库
                    RetryDatabase.getInstance().getRetryRecordDao().deleteAllInTransaction();
                } else {
                    // 2.如果打开了，判断是不是在app前台
                    boolean inForeground = CommUtils.isAppInForeground();
                    // In the background the records are left untouched and checked again in 5
                    // minutes.
                    if (!inForeground) {
                        // 2.1 如果在后台，延迟5分钟
                        Logger.debug("RetryManager", "app in background");
                        manager.handler.postDelayed(manager.retryTask, 5 * 60 * 1000L);
                    } else {
                        // 2.2 如果在前台，读取所有正在等待重试的事件
                        RetrySqlQuery retryDao = RetryDatabase.getInstance().getRetryRecordDao();
                        // Rows come back newest first by id; the query has no bound arguments,
                        // hence the 0.
                        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM retryRecords ORDER BY ID DESC", 0);
                        ((RetryDatabase) retryDao.db).assertNotSuspendingTransaction();
                        Cursor cursor = ((RetryDatabase) retryDao.db).query(query);
                        List<RetryRecord> retryList;
                        try {
                            // getColumnIndexOrThrow fails if a column is missing, before any row
                            // is read.
                            int idIndex = CursorUtil.getColumnIndexOrThrow(cursor, "id");
                            int actionIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "actionId");
                            int countIndex = CursorUtil.getColumnIndexOrThrow(cursor, "count");
                            int tokenIndex = CursorUtil.getColumnIndexOrThrow(cursor, "token");
                            int retryCountIndex = CursorUtil.getColumnIndexOrThrow(cursor, "retryCount");
                            int currentTimestampIndex = CursorUtil.getColumnIndexOrThrow(cursor, "currentTimestamp");
                            int nextTimestampIndex = CursorUtil.getColumnIndexOrThrow(cursor, "nextTimestamp");
                            int retryTypeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "retryType");
                            int maxRetryCountIndex = CursorUtil.getColumnIndexOrThrow(cursor, "maxRetryCount");
                            retryList = new ArrayList<>(cursor.getCount());
                            while (cursor.moveToNext()) {
                                // The constructor takes actionId, count, retryType and
                                // maxRetryCount; the remaining columns are set afterwards.
                                RetryRecord record = new RetryRecord(cursor.getString(actionIdIndex), cursor.getInt(countIndex),
                                        cursor.getInt(retryTypeIndex), cursor.getInt(maxRetryCountIndex));
                                record.recordId = cursor.getInt(idIndex);
                                record.token = cursor.getString(tokenIndex);
                                record.retryCount = cursor.getInt(retryCountIndex);
                                record.currentTimestamp = cursor.getLong(currentTimestampIndex);
                                record.nextTimestamp = cursor.getLong(nextTimestampIndex);
                                retryList.add(record);
                            }
                        } finally {
                            // The cursor is closed and the pooled query released even if reading a
                            // row throws.
                            cursor.close();
                            query.release();
                        }
                        // An empty table leads only to a recheck in 1 minute.
                        if (ThemeUiUtils.isEmptyCollection(retryList)) {
                            Logger.debug("RetryManager", "retry list is empty ");
                            // 2.2.1 如果列表为空，延迟1分钟
                            manager.handler.postDelayed(manager.retryTask, 60 * 1000L);
                        } else {
                            Logger.debug("RetryManager", "retry list size = " + retryList.size());

                            // More than 20 pending records drops all of them, not just the extra
                            // ones, and waits 5 minutes; exactly 20 records are still processed.
                            if (retryList.size() > 20) {
                                Logger.warn("RetryManager", "retry list too large, clean!");
                                // 2.2.2 如果列表太大，清空数据库，并延迟5分钟
                                RetryDatabase.getInstance().getRetryRecordDao().deleteAllInTransaction();
                                manager.handler.postDelayed(manager.retryTask, 5 * 60 * 1000L);
                            } else {
                                // 2.2.3 遍历列表，判断是否需要重试，需要重试则发送请求
                                for (RetryRecord item : retryList) {
                                    if (item == null) {
                                        continue;
                                    }

                                    // now is taken again for each record, so a slow pass compares
                                    // each record with a fresh time.
                                    long now = System.currentTimeMillis();
                                    Logger.debug("RetryManager", "now time = " + now);
                                    Logger.debug("RetryManager", "retry check " + " actionId = " + item.actionId + ","
                                            + "item.nextTimestamp = " + item.nextTimestamp + ","
                                            + "retryType = " + item.retryType + ","
                                            + "count = " + item.count + ","
                                            + "retryCount = " + item.retryCount);

                                    // 2.2.3.1 判断是否在同一天
                                    boolean isSameDay = DateUtils.isSameDay(item.nextTimestamp, now);
                                    // A record whose nextTimestamp is not on the same day as now,
                                    // per DateUtils.isSameDay, is deleted instead of sent.
                                    if (!isSameDay) {
                                        // 2.2.3.1.1 不在同一天，删除数据
                                        Logger.warn("RetryManager", "actionId = " + item.actionId + ", record is not same day, delete!");
                                        RetryDatabase.getInstance().getRetryRecordDao().delete(item);
                                        continue;
                                    }

                                    // 2.2.3.2 判断是否超过最大重传次数
                                    if (item.retryCount > item.maxRetryCount) {
                                        // 2.2.3.2.1 超过最大重传次数，删除数据
                                        Logger.warn("RetryManager", "actionId = " + item.actionId + ", max retry count, delete!");
                                        // The count check above is strictly greater-than, so with
                                        // maxRetryCount 3 a record with retryCount 3 is still sent
                                        // and only retryCount 4 is deleted.
                                        RetryDatabase.getInstance().getRetryRecordDao().delete(item);
                                        continue;
                                    }

                                    // 2.2.3.3 判断token是否变更
                                    PointManager pointManager = PointHolder.instance;
                                    // A record saved under a different auth token is deleted, so
                                    // every stored record goes once the token changes;
                                    // TextUtils.equals treats two nulls as equal.
                                    if (!TextUtils.equals(item.token, pointManager.getAuthToken())) {
                                        // 2.2.3.3.1 如果token变更，删除数据
                                        Logger.warn("RetryManager", "actionId = " + item.actionId + ", token no match, delete!");
                                        RetryDatabase.getInstance().getRetryRecordDao().delete(item);
                                        continue;
                                    }

                                    // 2.2.3.4 判断是否达到重传时间
                                    if (item.nextTimestamp <= now) {
                                        // 2.2.3.4.1 达到重传时间，发送重传请求
                                        Logger.debug("RetryManager", "send retry request. actionId = "
                                                + item.actionId + "," + "count = " + item.count + ","
                                                + "isRetry = " + item.retryType + ","
                                                + "retryCount = " + item.retryCount);
                                        // A due record (nextTimestamp <= now) is sent only when
                                        // appInfo.hasIdentity is true; otherwise it stays and is
                                        // checked on the next pass.
                                        if (pointManager.appInfo.hasIdentity()) {
                                            ReportCache reportCache = pointManager.reportManager;
                                            // The report carries the current openId and auth token
                                            // with the record's actionId and count, and runs on
                                            // the report manager's handler, not on this thread.
                                            // The record is not changed here, so it stays due on
                                            // every pass until it is rewritten or deleted.
                                            reportCache.handler.post(new ReportTask(pointManager.getOpenId(),
                                                    pointManager.getAuthToken(), item.actionId, item.count));
                                        }
                                    }
                                }
                                // After a normal pass the check repeats in 1 minute, whether or
                                // not anything was sent.
                                manager.handler.postDelayed(manager.retryTask, 60 * 1000L);
                            }
                        }
                    }
                }
                break;
            // Switching the flag off means that any pending type-0 pass will also clear the table
            // and not reschedule.
            default:
                // 将重试标志位置为 false
                PointHolder.instance.context
                        .getSharedPreferences("point_sdk_preference", 0)
                        .edit()
                        .putBoolean("prefs.retry_upload_flag", false)
                        .apply();

                // 清空数据表
                RetryDatabase.getInstance().getRetryRecordDao().deleteAllInTransaction();
                break;
        }
    }
}
