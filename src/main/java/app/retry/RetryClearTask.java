/*
 * Turns off retry uploads by clearing the stored flag, then deletes every retry record, so
 * RetryManager's scheduled task stops on its next run.
 */
package app.retry;

import android.content.Context;

import app.db.DbManager;
import app.galvezo.PointManager;
import app.util.PointPrefs;
import app.util.SafeRunnable2;

public class RetryClearTask extends SafeRunnable2 {

    @Override
    public void execute() {

        Context context = PointManager.Holder.INSTANCE.context;
        PointPrefs.setRetryUploadFlag(context, false);
        DbManager.getInstance().getRetryDao().clearAll();
    }

    public RetryClearTask(RetryManager retryManager) {
    }
}
