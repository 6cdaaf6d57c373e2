/*
 * Creates or refreshes the stored retry record for one action, run as a SafeRunnable2 task. It
 * takes the action's custom retry strategy from the user's action config and falls back to the
 * config's default strategy. It then computes a delay with a linear, exponential or random
 * strategy chosen by retry type. Finally it saves the record with its current and next timestamps,
 * updating it when isRetry is set and inserting it otherwise. RetryManager's scheduled task later
 * reads these records to decide when to report again.
 */
package app.retry;

import android.text.TextUtils;

import app.backoff.ExponentialRetryStrategy;
import app.backoff.LinearRetryStrategy;
import app.backoff.RandomRetryStrategy;
import app.db.DbManager;
import retry2.RetryRecord;
import app.galvezo.PointManager;
import app.util.LogUtils2;
import app.util.PointUtils;
import app.util.SafeRunnable2;

import com.vivo.galvezo.bean.ActionConfigBean;

import java.util.List;

/**
 * 保存重传信息的task
 */
public class RetryActionTask extends SafeRunnable2 {

    /**
     * Key used both to find the strategy in the action config and to find the stored record.
     */
    public final String actionId;
    public final int count;
    /**
     * True means the existing record's retry counter is incremented and the row is updated. False
     * resets the record and inserts it.
     */
    public final boolean isRetry;
    public final RetryManager manager;

    @Override
    public void execute() {

        //查找actionId对应的重传策略，没有自定义策略则使用默认策略
        ActionConfigBean.RetryStrategy retryStrategy = null;
        // If the action list is empty, the default strategy is never looked up, so retryStrategy
        // stays null and the task returns early below.
        List<ActionConfigBean.ActionItem> actions = PointManager.Holder.INSTANCE.userInfo
            .actionConfig.getData().getActions();
        if (!PointUtils.isCollectionEmpty(actions)) {
            for (ActionConfigBean.ActionItem actionItem : actions) {
                // A matching item with no custom strategy does not end the loop, so a later item
                // with the same actionId can still supply one.
                if (actionItem == null || !TextUtils.equals(actionItem.getActionId(), actionId)) {
                    continue;
                }
                retryStrategy = actionItem.getCustomizeRetryStrategy();
                if (retryStrategy != null) {
                    break;
                }
            }
            if (retryStrategy == null) {
                retryStrategy = PointManager.Holder.INSTANCE.userInfo
                    .actionConfig.getData().getDefaultRetryStrategy();
            }
        }

        if (retryStrategy == null) {
            LogUtils2.error("RetryManager", "retry strategy is null, actionId is" + actionId);
            return;
        }

        RetryRecord item = DbManager.getInstance().getRetryDao().find(actionId);
        if (item == null) {
            LogUtils2.debug("RetryManager", "retry record no exist, actionId is" + actionId);
            item = new RetryRecord(actionId, count, retryStrategy.getRetryType(),
                retryStrategy.getMaxRetryCount());
        } else {
            LogUtils2.debug("RetryManager", "retry record exist, actionId = " + actionId + ", isRetry = " + isRetry);
            if (isRetry) {
                item.retryCount++;
            } else {
                // A non-retry call restarts the cycle: the counter goes back to 1, the new count
                // is stored, and the old schedule is cleared.
                item.retryCount = 1;
                item.count = count;
                item.nextTimestamp = 0L;
            }
        }

        // Retry type 1 selects linear and 3 selects exponential; any other value, such as 2,
        // selects random. Each strategy computes the delay from the record, so retryCount must
        // already be set here.
        long nextTime = (retryStrategy.getRetryType() == 1 ? new LinearRetryStrategy(retryStrategy)
            : retryStrategy.getRetryType() == 3 ? new ExponentialRetryStrategy(retryStrategy)
            : new RandomRetryStrategy(retryStrategy)).computeDelayTime(item);

        item.currentTimestamp = System.currentTimeMillis();
        // nextTimestamp is absolute wall-clock milliseconds. For example, a 30000 ms delay
        // computed at 1000000 gives 1030000, which RetryManager compares with the current time.
        item.nextTimestamp = item.currentTimestamp + nextTime;

        LogUtils2.debug("RetryManager", "save retry record actionId = " + item.actionId
            + ",item.currentTimestamp = " + item.currentTimestamp + ",item.nextTimestamp = " + item.nextTimestamp + ",retryType = " + item.retryType + ",retryCount = " + item.retryCount);

        if (isRetry) {
            DbManager.getInstance().getRetryDao().update(item);
        } else {
            DbManager.getInstance().getRetryDao().insert(item);
        }

    }

    public RetryActionTask(RetryManager manager, String actionId, int count, boolean isRetry) {
        this.manager = manager;
        this.actionId = actionId;
        this.count = count;
        this.isRetry = isRetry;
    }
}
