/*
 * Saves or refreshes the retry record for one action so that RetryTask can resend it later. It
 * picks the action's own retry strategy or the configured default, then updates or creates the
 * record for the actionId. A linear, exponential or random strategy supplies the delay, and the
 * record is written with nextTimestamp set to now plus that delay. isRetry decides both how the
 * record changes and how it is stored: an update for retries, an insert otherwise.
 */
package retry;

import android.text.TextUtils;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.vivo.galvezo.bean.ActionConfigBean;
import com.vivo.galvezo.core.retry.room.RetryDatabase;

import dao.RetryRecordDao;

import app.util.display.ThemeUiUtils;

import point.task.PointHolder;

import retry2.RetryRecord;
import record.RetryRecordInsertionAdapter;

import app.backoff.ExponentialRetryStrategy;
import app.backoff.LinearRetryStrategy;
import app.backoff.RandomRetryStrategy;
import strategy.RetryStrategy;

import util.Logger;
import point.common.Task;

import java.util.Iterator;
import java.util.List;

public final class SaveRetryTask extends Task{

    /**
     * When true, the retry count goes up and the row is updated rather than inserted.
     */
    public final boolean isRetry;
    public final String actionId;
    /**
     * Stored as the record's count, which RetryTask passes to the ReportTask when it resends.
     */
    public final int count;
    public final RetryManager manager;

    public SaveRetryTask(RetryManager retryManager, String actionId, int count, boolean isRetry) {
        this.manager = retryManager;
        this.actionId = actionId;
        this.count = count;
        this.isRetry = isRetry;
    }

    @Override
    public void execute() {
        // 1.获取当前重试策略- 根据ActionId获取
        ActionConfigBean.RetryStrategy retryStrategy = null;

        List<ActionConfigBean.ActionItem> actions = PointHolder.instance.session.actionConfig.getData().getActions();
        // The default strategy is consulted only when the action list is not empty; with an empty
        // list retryStrategy stays null and nothing is saved.
        if (!ThemeUiUtils.isEmptyCollection(actions)) {
            for(Iterator iterator = actions.iterator(); iterator.hasNext();) {
                ActionConfigBean.ActionItem item = (ActionConfigBean.ActionItem) iterator.next();
                // The first matching action that has a custom strategy wins; a matching action
                // without one lets the search continue.
                if(item != null && TextUtils.equals(item.getActionId(), this.actionId)) {
                    // 如果Action ID 匹配， 拿它的重试策略
                    ActionConfigBean.RetryStrategy actionStrategy = item.getCustomizeRetryStrategy();
                    // 如果Action重试策略不为空，则使用Action重试策略
                    if (actionStrategy != null) {
                        retryStrategy = actionStrategy;
                        break;
                    }
                }
            }
            // 没有可用的Action重试策略，则使用 DefaultRetryStrategy
            if (retryStrategy == null) {
                retryStrategy = PointHolder.instance.session.actionConfig.getData().getDefaultRetryStrategy();
            }
        }

        // Without a strategy there is no delay to compute, so the record is not saved at all.
        if (retryStrategy == null) {
            // 这个 retry Strategy 是空，就不用做重试的保存
            Logger.warn("RetryManager", "retry strategy is null, actionId is" + this.actionId);
            return;
        }

        // 2.根据 actionId 读取重试记录
        RetryRecord findRecord = RetryDatabase.getInstance().getRetryRecordDao().queryRecordByActionId(this.actionId);

        // 3.如果此 ActionId 未有重试记录 创建一条新的重试记录
        if (findRecord == null) {
            Logger.debug("RetryManager", "retry record no exist, actionId is" + this.actionId);

            // A new record starts with the given count and takes its type and retry limit from the
            // chosen strategy.
            RetryRecord record = new RetryRecord(this.actionId, this.count, retryStrategy.getRetryType(), retryStrategy.getMaxRetryCount());
            findRecord = record;
        } else {
            Logger.debug("RetryManager", "retry record exist, actionId = " + this.actionId + ", isRetry = " + isRetry);
            // A resend raises retryCount, e.g. from 2 to 3, which RetryTask later compares with
            // maxRetryCount. A fresh send resets the counter to 1, replaces count and clears
            // nextTimestamp. An existing record keeps its stored retryType and maxRetryCount in
            // both cases.
            if (this.isRetry) {
                findRecord.retryCount++;
            } else {
                findRecord.retryCount = 1;
                findRecord.count = this.count;
                findRecord.nextTimestamp = 0L;
            }
        }

        // Type 1 maps to linear and type 3 to exponential; every other type, 2 included, falls
        // back to random.
        RetryStrategy mStrategy = null;
        // 4.计算当前重试记录下次重试时间 - 根据策略不同，创建不同的策略对象
        if (retryStrategy.getRetryType() == 1) {
            mStrategy = new LinearRetryStrategy(retryStrategy);
        } else if (retryStrategy.getRetryType() == 3) {
            mStrategy = new ExponentialRetryStrategy(retryStrategy);
        } else {
            mStrategy = new RandomRetryStrategy(retryStrategy);
        }

        // The delay is computed from the record after retryCount was adjusted above, so that
        // adjustment must come first.
        long retryTimestamps = mStrategy.computeDelayTime(findRecord);

        // 5.保存重试记录
        findRecord.currentTimestamp = System.currentTimeMillis();
        // For example, saved at time T with a 30000 ms delay, nextTimestamp is T + 30000;
        // RetryTask sends the record once now reaches that time and deletes it if that falls on
        // another day.
        findRecord.nextTimestamp = findRecord.currentTimestamp + retryTimestamps;
        
        Logger.debug("RetryManager", "save retry record actionId = " + findRecord.actionId + "," 
                + "item.currentTimestamp = " + findRecord.currentTimestamp + "," 
                + "item.nextTimestamp = " + findRecord.nextTimestamp + "," 
                + "retryType = " + findRecord.retryType + ","
                + "retryCount = " + findRecord.retryCount);
        
        RetryRecordDao retryDao = RetryDatabase.getInstance().getRetryRecordDao();
        RetryRecord[] records = {findRecord};
        // Both branches run inside a Room transaction that commits only if
        // setTransactionSuccessful is reached before endTransaction, so a failure rolls the write
        // back.
        if (this.isRetry) {
            // 重试时更新已有记录
            ((RetryDatabase) retryDao.database).assertNotSuspendingTransaction();
            ((RetryDatabase) retryDao.database).beginTransaction();
            try {
                ((EntityDeletionOrUpdateAdapter<RetryRecord>) retryDao.updateAdapter).handleMultiple(records);
                ((RetryDatabase) retryDao.database).getOpenHelper().getWritableDatabase().setTransactionSuccessful();
            } finally {
                ((RetryDatabase) retryDao.database).endTransaction();
            }
        } else {
            // 非重试时插入记录
            ((RetryDatabase) retryDao.database).assertNotSuspendingTransaction();
            ((RetryDatabase) retryDao.database).beginTransaction();
            try {
                RetryRecordInsertionAdapter insertionAdapter = (RetryRecordInsertionAdapter) retryDao.insertionAdapter;
                // The pooled statement is released in finally, so it is returned even when binding
                // or executing fails.
                SupportSQLiteStatement statement = insertionAdapter.acquire();
                try {
                    insertionAdapter.bind(statement, records[0]);
                    statement.executeInsert();
                } finally {
                    insertionAdapter.release(statement);
                }
                ((RetryDatabase) retryDao.database).getOpenHelper().getWritableDatabase().setTransactionSuccessful();
            } finally {
                ((RetryDatabase) retryDao.database).endTransaction();
            }
        }
    }
}
