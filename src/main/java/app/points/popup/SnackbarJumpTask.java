/*
 * Opens a snackbar's jump URL. It schedules the snackbar to dismiss after 500 ms, then posts the
 * page jump to PointManager's main handler.
 */
package app.points.popup;

import com.vivo.galvezo.listener.IPageJumpCallback;

import app.galvezo.PointManager;
import app.util.CommUtils;
import app.util.LogUtils2;
import app.util.SafeRunnable2;

public class SnackbarJumpTask extends SnackbarView.SnackbarAction {

    private static final String LOG_TAG = "NotifyManager";

    public final SnackbarView snackbarView;
    public final String destUrl;

    public SnackbarJumpTask(PointNotifier context, SnackbarView snackbar, String destUrl) {
        this.snackbarView = snackbar;
        this.destUrl = destUrl;
    }

    @Override
    public void execute() {
        // The view given at construction must be a PointSnackBar, or this cast throws.
        PointSnackBar snackBar2 = (PointSnackBar) snackbarView;
        snackBar2.scheduleAutoDismiss(500L);

        PointManager manager = PointManager.Holder.INSTANCE;
        SafeRunnable2 command = new SafeRunnable2() {
            @Override
            public void execute() {
                IPageJumpCallback cb = PointManager.Holder.INSTANCE.pageJumpCallback;
                if (cb != null) {
                    LogUtils2.debug(LOG_TAG, "Snackbar page jump button clicked, dest: " +
                            destUrl);

                    // The URL type is worked out here: for example, an http address gives 1 and
                    // anything else gives 0.
                    cb.onPageJump(CommUtils.findTopActivity(), destUrl,
                            CommUtils.isHttpUrl(destUrl) ? 1 : 0);
                }
            }
        };
        manager.mainHandler.post(command);
    }
}
