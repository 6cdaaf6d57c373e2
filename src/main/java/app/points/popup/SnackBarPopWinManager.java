/*
 * Shows and dismisses point snackbar popup windows, and refuses a new popup while one is still
 * showing for the same anchor view. showPopWin checks the activity and anchor, then shows the
 * popup at the bottom center above the navigation bar. It schedules a 5-second auto-dismiss,
 * records the snackbar in snackBarMap under the anchor's toString() key, and reports exposure. A
 * rejected anchor or any thrown error notifies the snackbar as canceled. The dismiss entry points
 * move to the main thread when called elsewhere; dismissPopWin then stops windows and animations,
 * drops the map entry, nulls the snackbar's references and notifies dismissal.
 */
package app.points.popup;

import android.animation.AnimatorSet;
import android.app.Activity;
import android.content.res.Resources;
import android.graphics.drawable.AnimationDrawable;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.widget.PopupWindow;

import app.util.CommUtils;
import app.util.LogUtils2;
import app.util.PointUtils;
import app.util.SafeRunnable2;
import app.util.TaskExecutor;

import com.vivo.galvezo.R;

import java.lang.ref.WeakReference;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import text2.ConcatUtils;

public class SnackBarPopWinManager {
    public static SnackBarPopWinManager instance;
    /**
     * dismissPopWin removes the snackbar's autoDismissTask from this handler, and removeCallbacks
     * only affects this handler's own queue, so an auto-dismiss posted elsewhere would still fire.
     */
    public final Handler mainHandler = new Handler(Looper.getMainLooper());
    //cache of the showing PointSnackBar, keyed by its anchor view.
    public final Map<String, PointSnackBar> snackBarMap = new ConcurrentHashMap<>();

    /**
     * Double-checked lazy creation: the second null check inside the lock stops two threads that
     * both saw null from each creating a manager.
     */
    public static SnackBarPopWinManager getInstance() {
        if (instance == null) {
            synchronized (SnackBarPopWinManager.class) {
                if (instance == null) {
                    instance = new SnackBarPopWinManager();
                }
            }
        }
        return instance;
    }

    public void dismissPopWinInView(View inView) {
        if (inView == null) {
            return;
        }
        LogUtils2.debug("SnackBarPopWinManager", ConcatUtils.newBuilderWith("dismissPopWinInView: dismiss popWins in view: ").append(inView.toString()).toString());
        // PopupWindow and View work belongs on the UI thread, so a call from any other thread is
        // posted to the main thread with zero delay instead of running inline.
        if (Thread.currentThread() != Looper.getMainLooper().getThread()) {
            TaskExecutor.postToMainThreadDelayed(new SafeRunnable2() {
                @Override
                public void execute() {
                    dismissPopWinInViewNow(inView);
                }
            },0);
        } else {
            dismissPopWinInViewNow(inView);
        }
    }

    public final void dismissPopWinInViewNow(View inView) {
        if (inView != null) {
            dismissSnackBarPopWin(snackBarMap.get(inView.toString()));
            // Removed here as well because dismissPopWin only clears the map entry while the
            // activity is still alive; this removal also covers a finishing activity.
            snackBarMap.remove(inView.toString());
        }
    }

    /**
     * Dismiss the specific showing snackBar popWin.
     *
     * @param snackBarPopWin the specific snackBar popWin.
     */
    public void dismissSnackBarPopWin(final PointSnackBar snackBarPopWin) {
        if (snackBarPopWin == null) {
            return;
        }
        LogUtils2.debug("SnackBarPopWinManager", "dismissSnackBarPopWin: dismiss popwin snackbar: " + snackBarPopWin);
        // Same thread hop as dismissPopWinInView: off the main thread the dismissal is posted
        // rather than run inline.
        if (Thread.currentThread() != Looper.getMainLooper().getThread()) {
            TaskExecutor.postToMainThreadDelayed(new SafeRunnable2() {
                @Override
                public void execute() {
                    dismissPopWin(snackBarPopWin);
                }
            },0);
        } else {
            dismissPopWin(snackBarPopWin);
        }
    }

    /**
     * Dismiss an existing popWin.
     *
     * @param snackBar the popWin to dismiss
     */
    public final void dismissPopWin(PointSnackBar snackBar) {
        if (snackBar == null) {
            return;
        }
        SnackBarPopWinManager manager = getInstance();
        SafeRunnable2 autoDismissTask = snackBar.autoDismissTask;
        // Cancels the pending auto-dismiss so that it does not run dismissal a second time on this
        // snackbar.
        if (autoDismissTask != null) {
            manager.mainHandler.removeCallbacks(autoDismissTask);
        }
        // Read into locals first because the fields are nulled further down.
        PopupWindow pop = snackBar.preparedPopWin;
        PopupWindow aniWin = snackBar.preparedAniWin;
        AnimatorSet aniSet = snackBar.animatorSet;
        AnimationDrawable enterAnimation = snackBar.enterAnimation;
        AnimationDrawable exitAnimation = snackBar.exitAnimation;
        //dismiss popWin
        if (pop != null) {
            pop.dismiss();
        }
        if (aniWin != null) {
            aniWin.dismiss();
        }
        if (aniSet != null) {
            aniSet.cancel();
        }
        // Stops the frame animation and hides the drawable so that it stops advancing frames after
        // its window is gone.
        if (enterAnimation != null) {
            enterAnimation.stop();
            enterAnimation.setVisible(false, false);
        }
        if (exitAnimation != null) {
            exitAnimation.stop();
            exitAnimation.setVisible(false, false);
        }
        //callback onDismiss or onCancel.
        Activity activity = snackBar.getActivityRef();
        // When the activity is gone or finishing, only the windows and animations above are
        // stopped; the map entry, the snackbar's references and the dismissal callback are left as
        // they were.
        if (activity != null && !activity.isFinishing()) {
            View anchorView = snackBar.getAnchorViewRef();
            if (anchorView != null) {
                snackBarMap.remove(anchorView.toString());
            }
            LogUtils2.debug("PointSnackBar", "clear");
            // release the references held by the snackbar
            snackBar.rootView = null;
            snackBar.contentView = null;
            snackBar.iconView = null;
            snackBar.titleText = null;
            snackBar.pointsText = null;
            snackBar.actionButton = null;
            snackBar.badgeImage = null;
            snackBar.animatorSet = null;
            snackBar.enterAnimation = null;
            snackBar.backgroundImage = null;
            snackBar.popView = null;
            snackBar.exitAnimation = null;
            // The weak references are cleared before being dropped, so any other holder of the
            // same reference objects also reads null afterwards.
            WeakReference<View> anchorViewWeakRef = snackBar.anchorViewRef;
            if (anchorViewWeakRef != null) {
                anchorViewWeakRef.clear();
            }
            snackBar.anchorViewRef = null;
            WeakReference<Activity> activityWeakRef = snackBar.activityRef;
            if (activityWeakRef != null) {
                activityWeakRef.clear();
            }
            snackBar.activityRef = null;
            snackBar.preparedAniWin = null;
            snackBar.preparedPopWin = null;
            snackBar.autoDismissTask = null;
            // Runs only after every reference above has been released.
            snackBar.notifyDismissed();
        }
    }

    /**
     * Show popWin snackBar.
     *
     * @param snackBarPopWin snackBar to be showed.
     */
    public final void showPopWin(PointSnackBar snackBarPopWin) {
        if (snackBarPopWin == null) {
            LogUtils2.info("SnackBarPopWinManager", "snackBarPopWin is null ");
            return;
        }

        try {
            Activity activity = snackBarPopWin.getActivityRef();
            // A missing or finishing activity returns without notifyCanceled, so the snackbar gets
            // no callback in this case.
            if (activity == null || activity.isFinishing()) {
                LogUtils2.info("SnackBarPopWinManager", "target activity is null ");
                return;
            }
            PopupWindow pop = snackBarPopWin.preparedPopWin;
            View anchorView = snackBarPopWin.getAnchorViewRef();
            if (anchorView != null) {
                // A null window token means the anchor is not attached to a window, and showing a
                // popup against it would fail.
                if (anchorView.getWindowToken() == null) {
                    LogUtils2.warn("SnackBarPopWinManager", "activity may already destroyed before try to show popwin.");
                    snackBarPopWin.notifyCanceled();
                    return;
                }
                // Only an entry whose popup is still showing blocks the new one; a stale entry is
                // overwritten by the put below.
                PointSnackBar shownSnackBarPopWin = snackBarMap.get(anchorView.toString());
                if (shownSnackBarPopWin != null && shownSnackBarPopWin.preparedPopWin != null &&
                    shownSnackBarPopWin.preparedPopWin.isShowing()) {
                    LogUtils2.warn("SnackBarPopWinManager", "has snackbar showing in this view currently, cancel showing the new one.");
                    snackBarPopWin.notifyCanceled();
                    return;
                }
                Resources resources = activity.getResources();
                // The y offset is measured up from the bottom edge, e.g. a 96 px navigation bar
                // plus a 48 px margin places the popup 144 px above the bottom.
                pop.showAtLocation(anchorView, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, CommUtils.getNavigationBarHeight(anchorView) + resources.getDimensionPixelSize(R.dimen.galvezo_margin_bottom_snackbar));
                snackBarPopWin.scheduleAutoDismiss(5000L);
                // Recorded only after showAtLocation returns, so a throw there leaves no map entry
                // and falls through to the catch, which cancels; a null preparedPopWin ends up
                // there too.
                snackBarMap.put(anchorView.toString(), snackBarPopWin);
                snackBarPopWin.notifyAfterShown();
                PointUtils.reportUiExposed(2, snackBarPopWin.styleType, snackBarPopWin.extraCode, snackBarPopWin.alertId3, snackBarPopWin.jumpUrl, String.valueOf(snackBarPopWin.viewType), snackBarPopWin.traceId);
                LogUtils2.info("SnackBarPopWinManager", new StringBuilder().append("show popwin snackbar. in view: ").append(anchorView).toString());
                return;
            }
            // Reached only when the anchor view is null.
            snackBarPopWin.notifyCanceled();
        } catch (Throwable e) {
            LogUtils2.errorWithThrowable("SnackBarPopWinManager", "error in show popwin", e);
            snackBarPopWin.notifyCanceled();
        }
    }


}
