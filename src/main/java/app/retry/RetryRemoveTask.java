/*
 * Deletes the stored retry record for one actionId so RetryManager's scheduled task no longer
 * resends it; a missing record is left as a no-op.
 */
package app.retry;

import app.db.DbManager;
import retry2.RetryRecord;
import app.util.SafeRunnable2;

public class RetryRemoveTask extends SafeRunnable2 {

    public final String actionId;

    public RetryRemoveTask(RetryManager retryManager, String actionId) {
        this.actionId = actionId;
    }

    @Override
    public void execute() {
        //删除该actionId的重传记录
        RetryRecord item = DbManager.getInstance().getRetryDao().find(actionId);
        if (null != item) {
            DbManager.getInstance().getRetryDao().delete(item);
        }
    }

}
