/*
 * Receives the paid-or-not result of a GetResHasPayTask, logs the time elapsed since startTime,
 * and passes a status code for the item to the lock and desk status listener. After reporting, it
 * cancels the task unless it is already cancelled and clears the task's callback.
 */
package themeeditor.apply;

import com.evmerel.theme.common.ThemeItem;
import com.evmerel.theme.task.GetResHasPayTask;
import com.evmerel.theme.utils.ThemeLog;

public final class LoginPayCallback implements GetResHasPayTask.Callbacks {
    public final long startTime;
    public final LockDeskStatusListener statusListener;
    public final ThemeItem item;
    public final GetResHasPayTask payTask;

    public LoginPayCallback(long startTime, LockDeskStatusListener lockDeskStatusListener, ThemeItem item,
                            GetResHasPayTask payTask) {
        this.startTime = startTime;
        this.statusListener = lockDeskStatusListener;
        this.item = item;
        this.payTask = payTask;
    }

    @Override // com.evmerel.theme.task.GetResHasPayTask.Callbacks
    public final void handleLoginPayInfo(boolean hasPayed) {
        StringBuilder builder = new StringBuilder("EditThemeApplyDataHelper: end GetResHasPayTask, costTime =");
        // Elapsed wall-clock milliseconds since startTime, which the creator supplies.
        builder.append(System.currentTimeMillis() - this.startTime);
        ThemeLog.i("EditThemeApplyDataHelper", builder.toString());
        ThemeLog.v("EditThemeApplyDataHelper", "selectWallpaper hasPayed : " + hasPayed);
        // Paid maps to status 100 and not paid to -15; the listener is called before the task is
        // cancelled.
        this.statusListener.checkLockAndDeskStatus(hasPayed ? 100 : -15, this.item);
        GetResHasPayTask getResHasPayTask = this.payTask;
        if (!getResHasPayTask.isCancelled()) {
            getResHasPayTask.cancel(true);
        }
        getResHasPayTask.setCallback(null);
    }
}
