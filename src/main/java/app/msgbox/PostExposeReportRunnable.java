/*
 * Runnable that, when run, posts a fresh ExposeReportRunnable for the activity to ThreadManager
 * instead of doing the report itself.
 */
package app.msgbox;

import com.evmerel.theme.mine.msgbox.MsgBoxActivity;
import com.evmerel.theme.utils.ThreadManager;

public final class PostExposeReportRunnable implements Runnable {
    public final MsgBoxActivity activity;

    public PostExposeReportRunnable(MsgBoxActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        ThreadManager.getInstance().postRunnable(new ExposeReportRunnable(activity));
    }
}
