/*
 * Turns one task notification into a web pop-up, a snackbar with an action button, or a plain
 * toast, and posts progress or completion events to the shared point manager. prepareNotify checks
 * that the notify has a pop-up URL or some content, maps its notify type to a UI style, calls
 * showNotify, and then posts the matching event. showNotifyDelayed holds the work back for 5000 ms
 * while a snackbar sits on the top window; otherwise it posts a NotifyInitTask to the config
 * handler. showNotify picks the form from the notify's fields and styles it from
 * PointHolder.instance's toast config. All mutable state lives in PointHolder.instance and the
 * pop-up managers, not in this class.
 */
package app.point.ui;

import android.app.Activity;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Looper;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.View;

import androidx.core.view.ViewCompat;
import app.util.CommUtils;

import com.vivo.galvezo.GalveZo;
import com.vivo.galvezo.R;
import com.vivo.galvezo.bean.NotifyConfigBean;
import com.vivo.galvezo.bean.SdkTaskNotify;
import com.vivo.galvezo.core.report.NotifyInitTask;

import androidx.core.content.res.ResourcesCompat;
import point.task.PointHolder;
import point.task.PointManager;
import cache.SheetSettleHelper;
import pointstate.PointState;
import app.task.Logger2;
import app.util.TaskExecutor;

import java.lang.ref.WeakReference;
import java.util.Map;

public final class NotifyManager {
    /**
     * The single shared manager, set on the first getInstance call.
     */
    public static NotifyManager instance;

    /**
     * Tests for null outside the class lock and again inside it, so a thread that waited on the
     * lock reuses the instance the first thread created instead of making a second one.
     */
    public static NotifyManager getInstance() {
        if (instance == null) {
            synchronized (NotifyManager.class) {
                if (instance == null) {
                    instance = new NotifyManager();
                }
            }
        }
        NotifyManager notifyManager = instance;
        return notifyManager;
    }

    /**
     * Shows and posts nothing unless the notify has a pop-up URL or notify content; a null notify
     * fails both checks and is only logged. A pop-up is shown even when reportEnabled is off, but
     * the snackbar and toast paths need that switch. Events are posted whether or not any UI was
     * shown.
     */
    public final void prepareNotify(SdkTaskNotify sdkTaskNotify, String source, String pageId) {
        long currTs = SystemClock.elapsedRealtime();
        Logger2.debug("NotifyManager", "prepare notify start.");
        // True when there is no pop-up URL; a null notify counts as having none.
        boolean popWinParamCheck = TextUtils.isEmpty(sdkTaskNotify != null ? sdkTaskNotify.getPopWinUrl() : null);
        boolean toastParamCheck = sdkTaskNotify != null ? TextUtils.isEmpty(sdkTaskNotify.getNotifyContent()) : true;
        // Goes on if at least one field is present. For example, an empty URL with content "x"
        // gives true and false, so the notify passes, and the UI switch then decides whether it is
        // shown.
        if (!popWinParamCheck || !toastParamCheck) {
            PointManager pointManager = PointHolder.instance;
            if (pointManager.reportEnabled || !popWinParamCheck) {
                // Maps notify type to UI style: 0 becomes 2, 1 becomes 4, 2 becomes 3. Any other
                // type shows nothing here and posts no event below.
                switch (sdkTaskNotify.getNotifyType()) {
                    case 0:
                        showNotify(2, sdkTaskNotify, source, pageId);
                        break;
                    case 1:
                        showNotify(4, sdkTaskNotify, source, pageId);
                        break;
                    case 2:
                        showNotify(3, sdkTaskNotify, source, pageId);
                        break;
                }
            } else {
                Logger2.warn("NotifyManager", "skip show notification. UI switch off.");
            }
            // Types 0 and 1 post a progress event that carries the type. Type 2 posts a completion
            // event with the points and whether the sync-receive value equals 1.
            int notifyType = sdkTaskNotify.getNotifyType();
            long aSpeed = sdkTaskNotify.getPoints();
            boolean audioRelated = 1 == sdkTaskNotify.getSyncReceive();
            switch (notifyType) {
                case 0:
                    TaskProgressNotifyTask event = new TaskProgressNotifyTask(0);
                    pointManager.post(event);
                    break;
                case 1:
                    event = new TaskProgressNotifyTask(1);
                    pointManager.post(event);
                    break;
                case 2:
                    TaskCompleteNotifyTask selectListener = new TaskCompleteNotifyTask(aSpeed, audioRelated);
                    pointManager.post(selectListener);
                    break;
            }
            Logger2.debug("NotifyManager", "prepare notify done. cost: " + (SystemClock.elapsedRealtime() - currTs));
            return;
        }
        Logger2.warn("NotifyManager", "skip notify, task notify check null failed.");
    }

    /**
     * Looks at the top window only when the remote sdk config is present and its snackbar switch
     * reads 0. If a snackbar is already registered for that window and either check below holds, a
     * ShowPopDelayTask with the same arguments is posted 5000 ms later and the call ends.
     * Otherwise the NotifyInitTask is posted with the points argument used as its delay in
     * milliseconds.
     */
    public final void showNotifyDelayed(SdkTaskNotify notify, String taskId, String taskName, long points) {
        PointManager pointManager = PointHolder.instance;
        PointState appInfo = pointManager.appInfo;
        if (appInfo.notifyConfig != null && appInfo.notifyConfig.getData() != null && appInfo.notifyConfig.getData().getSdk() != null && appInfo.notifyConfig.getData().getSdk().getWuKongSnackbarSwitch() == 0) {
            Activity topActivity = CommUtils.getTopActivity();
            if ((topActivity != null ? topActivity : null) == null) {
                Logger2.debug("NotifyManager", "get top activity err.");
            } else {
                Activity activity = CommUtils.getTopActivity();
                if (activity == null) {
                    activity = null;
                }
                View topView = null;
                if (activity != null) {
                    topView = activity.getWindow().getDecorView();
                }
                if (topView != null) {
                    // postpone while a snackbar is already attached to the top view
                    PopWinManager2 instance = PopWinManager2.getInstance();
                    // Snackbars are keyed by the decor view's toString, so the lookup only finds
                    // one that was registered for this same window view.
                    String key = topView.toString();
                    SnackBarPopWin snackBar = (SnackBarPopWin) ((Map) instance.secondary).get(key);
                    if (snackBar != null) {
                        // showNotify stores the notify's task-from value in mPointsCount. Both
                        // tests therefore ask whether task-from is 1, one for the snackbar already
                        // shown and one for this new notify.
                        boolean isShowGreen = snackBar.mPointsCount == 1;
                        boolean isSnackbarDisplay = true == (notify.getTaskFrom() == 1);
                        if (isShowGreen || isSnackbarDisplay) {
                            TaskExecutor.postDelayed(new ShowPopDelayTask(this, notify, taskId, taskName, points), 5000L);
                            return;
                        }
                    }
                } else {
                    Logger2.debug("NotifyManager", "get top view err.");
                }
            }
        }
        // Prepares the pop-up manager only when a pop-up URL is non-null; an empty string still
        // counts. Snackbar and toast notifies do not trigger it.
        if (notify != null && notify.getPopWinUrl() != null) {
            PopWinManager.prepare();
        }
        NotifyInitTask iTask = new NotifyInitTask(this, notify, taskId, taskName, 1);
        // The points value is passed as the postDelayed delay in milliseconds.
        pointManager.getConfigHandler().postDelayed(iTask, points);
    }

    /**
     * Chooses the form by field precedence. A non-empty pop-up URL uses the web pop-up whatever
     * the button text is; otherwise non-empty button text makes a snackbar; otherwise a toast is
     * made. The snackbar and toast are skipped while PointHolder reports snackbars muted, unless
     * the notify asks to ignore mute. The style is stored on the alert, and the pop-up path later
     * reports it on exposure.
     */
    public final void showNotify(int style, SdkTaskNotify notify, String source, String taskName) {
        final String buttonText = notify.getButtonContent();
        String jumpLink = notify.getPopWinUrl();
        boolean ignoreMute = notify.getIgnoreMute();
        if (!TextUtils.isEmpty(jumpLink)) {
            Logger2.debug("NotifyManager", "ui(" + style + ") prepare. use popwin.");
            String popWinUrl = notify.getPopWinUrl();
            final long points = notify.getPoints();
            String taskId = notify.getTaskId();
            PopWinTask popWinPrepareTask = new PopWinTask(3);
            // Starts with an empty weak anchor. If no top window is found, get() returns null and
            // the web view client cancels the task instead of showing it.
            popWinPrepareTask.anchorView = new WeakReference(null);
            // Because forceShow is set, the web view client shows this pop-up only on an http(s)
            // page and never on an asset page.
            popWinPrepareTask.forceShow = true;
            if (GalveZo.getInstance().getContext() != null) {
                Activity topActivity = CommUtils.getTopActivity();
                if (topActivity == null) {
                    topActivity = null;
                }
                View anchorView = null;
                if (topActivity != null) {
                    anchorView = topActivity.getWindow().getDecorView();
                }
                // Source, task id, page name and URL are filled in only when an anchor exists;
                // without one they stay null.
                if (anchorView != null) {
                    popWinPrepareTask.anchorView = new WeakReference(anchorView);
                    popWinPrepareTask.source = source;
                    popWinPrepareTask.taskId = taskId;
                    popWinPrepareTask.pageName = taskName;
                    popWinPrepareTask.popWinUrl = popWinUrl;
                }
            }
            SheetSettleHelper callback = new SheetSettleHelper(this, points);
            popWinPrepareTask.style = style;
            popWinPrepareTask.callback = callback;
            // A delay above 5000 ms cancels the alert at once. Otherwise the show goes ahead only
            // if the pop-up manager reports popupPrepared; when it does not, nothing is shown or
            // cancelled here.
            int delay = popWinPrepareTask.queryDelay();
            if (delay > 5000) {
                popWinPrepareTask.notifyCanceled();
            } else {
                PopWinManager instance = PopWinManager.getInstance();
                if (PopWinManager.popupPrepared) {
                    // Clamps the delay to 0..5000; for example, -20 becomes 0.
                    if (delay < 0) {
                        delay = 0;
                    }
                    if (delay > 5000) {
                        delay = 5000;
                    }
                    // Shows directly only when already on the main thread with zero delay. Any
                    // other thread, or any positive delay, posts a PopWinRunnable of type 1, which
                    // calls showPopWin when it runs.
                    if (Thread.currentThread() != Looper.getMainLooper().getThread() || delay > 0) {
                        TaskExecutor.postDelayed(new PopWinRunnable(instance, popWinPrepareTask, 1), delay);
                        return;
                    }
                    instance.showPopWin(popWinPrepareTask);
                }
            }
        } else if (!TextUtils.isEmpty(buttonText)) {
            Logger2.debug("NotifyManager", "ui(" + style + ") prepare. use Snackbar.");
            if (ignoreMute || !PointHolder.instance.isSnackbarMuted()) {
                int taskType = notify.getNotifyType();
                String toastText = notify.getNotifyContent();
                String buttonText2 = notify.getButtonContent();
                final long points2 = notify.getPoints();
                final String jumpLink2 = notify.getJumpUrl();
                // The style config for this notify type; it may be null, which the later lookups
                // check for.
                NotifyConfigBean.Toasts bestStyle = PointHolder.instance.findToasts(taskType);
                int receiveAirtification = notify.getTaskFrom();
                boolean isLowVis = false;
                String taskId2 = notify.getTaskId();
                long currMs = SystemClock.elapsedRealtime();
                SnackBarPopWin popWinSnackbar;
                popWinSnackbar = null;
                // If the constructor throws, popWinSnackbar stays null and the method returns
                // below. If bind throws, the snackbar already built is kept and is still
                // configured.
                try {
                    popWinSnackbar = new SnackBarPopWin();
                    SnackBarPopWin.bind(popWinSnackbar, toastText, source, taskName, points2, taskId2);
                } catch (Throwable e) {
                    Logger2.error("SnackBarPopWin", "initial popwin snackbar failed. " + e.getMessage());
                }
                if (popWinSnackbar != null) {
                    // Records the notify's task-from value; showNotifyDelayed reads it to decide
                    // whether to postpone.
                    popWinSnackbar.mPointsCount = receiveAirtification;
                }
                Logger2.debug("PointSnackBar", "PointSnackBar make cost: " + (SystemClock.elapsedRealtime() - currMs));
                PointManager testManager = PointHolder.instance;
                // The low-visibility button style is used only when the host context's package
                // name equals the one hard-coded package.
                if (testManager.context != null ? "com.android.VideoPlayer".equals(testManager.context.getPackageName()) : false) {
                    isLowVis = true;
                }
                if (popWinSnackbar == null) {
                    Logger2.debug("NotifyManager", "point snackbar check null. skip show.");
                    return;
                }
                // With no jump URL, the button collects points through CollectPointsTask. With a
                // jump URL, HidePopWinTask receives that link. actionType below follows the same
                // split: 1 for collect, 2 for jump.
                SnackBarActionListener onSnackbarButtonClick = TextUtils.isEmpty(jumpLink2) ? new CollectPointsTask(this, source, taskName, popWinSnackbar, taskType, points2, notify) : new HidePopWinTask(popWinSnackbar, jumpLink2);
                // Icon source is the notify's own icon. Only for task-from 0, and only when the
                // notify has no icon, does it fall back to the style's icon.
                String buttonBackColor = notify.getNotifyIcon();
                if (notify.getTaskFrom() == 0 && TextUtils.isEmpty(buttonBackColor)) {
                    buttonBackColor = bestStyle.getNotifyIcon();
                }
                popWinSnackbar.style = style;
                popWinSnackbar.actionType = TextUtils.isEmpty(jumpLink2) ? 1 : 2;
                if (!TextUtils.isEmpty(buttonText2) && popWinSnackbar.mActionButton != null) {
                    popWinSnackbar.mActionButton.setText(buttonText2);
                }
                // Chooses the local drawable from task-from: value 1 gets one image and any other
                // value gets the coin image.
                int pointDrawableId = notify.getTaskFrom() == 1 ? R.drawable.galvezo_wukong : R.drawable.galvezo_coin;
                long elapseSetImge = SystemClock.elapsedRealtime();
                if (popWinSnackbar.mIconView != null) {
                    // With no icon string, the local drawable is set at once. Otherwise a
                    // PopWinButtonTask is posted with the drawable id and the icon string, so this
                    // call does not wait for the image.
                    if (TextUtils.isEmpty(buttonBackColor)) {
                        popWinSnackbar.mIconView.setImageResource(pointDrawableId);
                    } else {
                        TaskExecutor.post(new PopWinButtonTask(pointDrawableId, popWinSnackbar, 1, buttonBackColor));
                    }
                    Logger2.debug("PointSnackBar", "PointSnackBar set task image cost: " + (SystemClock.elapsedRealtime() - elapseSetImge));
                }
                // The low-visibility style wins over any configured colour. A configured colour
                // becomes a rounded GradientDrawable whose radius comes from a dimension resource,
                // or 13 when the context or resources are unavailable. If parsing throws, the
                // exception is logged and the button keeps its default background.
                String buttonBackgroundColor = bestStyle == null ? null : bestStyle.getNotifyButtonColour();
                if (popWinSnackbar.mActionButton != null) {
                    if (isLowVis) {
                        popWinSnackbar.mActionButton.setDrawType(1);
                        popWinSnackbar.mActionButton.setBackgroundResource(R.drawable.galvezo_shape_video_button);
                    } else if (!TextUtils.isEmpty(buttonBackgroundColor)) {
                        try {
                            GradientDrawable shape = new GradientDrawable();
                            int buttonBackgroundColorInt = Color.parseColor(buttonBackgroundColor);
                            float radius = 13.0f;
                            if (GalveZo.getInstance().getContext() != null) {
                                Resources resources = CommUtils.getResources2();
                                if (resources != null) {
                                    radius = resources.getDimension(R.dimen.galvezo_radius_button);
                                }
                            }
                            shape.setCornerRadius(radius);
                            shape.setColor(buttonBackgroundColorInt);
                            popWinSnackbar.mActionButton.setDrawType(1);
                            popWinSnackbar.mActionButton.setBackground(shape);
                        } catch (Exception e2) {
                            Logger2.exception("PointSnackBar", "buttonBackgroundColor: exception found. use default color.", e2);
                        }
                    }
                }
                // The same variable now holds the button text colour. If parsing throws, including
                // when no style exists, the exception is logged and the default text colour stays.
                buttonBackgroundColor = bestStyle == null ? null : bestStyle.getNotifyButtonContentColour();
                if (popWinSnackbar.mActionButton != null) {
                    try {
                        int textColorInt = Color.parseColor(buttonBackgroundColor);
                        popWinSnackbar.mActionButton.setTextColor(textColorInt);
                    } catch (Exception e3) {
                        Logger2.exception("PointSnackBar", "buttonTextColor: exception found. use default color.", e3);
                    }
                }
                // Style version 1 takes the shop toast corner radius, and any other version the
                // normal toast radius. The fallback is 10 when resources are unavailable.
                // Elevation and shadow colour are set only when a background colour is configured.
                String snackBarBackgroundColor = bestStyle == null ? null : bestStyle.getNotifyBackColour();
                int versionCode = bestStyle == null ? 0 : bestStyle.getStyleVersion();
                if (popWinSnackbar.mContentView != null && !TextUtils.isEmpty(snackBarBackgroundColor)) {
                    try {
                        Resources resources;
                        GradientDrawable shape = new GradientDrawable();
                        int snackBarBackgroundColorInt = Color.parseColor(snackBarBackgroundColor);
                        float radius = 10.0f;
                        if (GalveZo.getInstance().getContext() != null) {
                            resources = CommUtils.getResources2();
                            if (resources != null) {
                                if (versionCode == 1) {
                                    radius = resources.getDimension(R.dimen.galvezo_radius_toast_shop);
                                } else {
                                    radius = resources.getDimension(R.dimen.galvezo_radius_toast);
                                }
                            }
                        }
                        shape.setCornerRadius(radius);
                        shape.setColor(snackBarBackgroundColorInt);
                        popWinSnackbar.mContentView.setBackground(shape);
                        View view = popWinSnackbar.mContentView;
                        ViewCompat.setElevation(view, view.getResources().getDimensionPixelSize(R.dimen.galvezo_snackBar_shadow_elevation));
                        popWinSnackbar.mContentView.setOutlineSpotShadowColor(ResourcesCompat.getColor(popWinSnackbar.mContentView.getResources(), R.color.galvezo_snackBar_shadow_color, null));
                    } catch (Exception e4) {
                        Logger2.exception("PointSnackBar", "snackBarBackgroundColor: exception found. use default color.", e4);
                    }
                }
                // The cross background is applied only for style version 1.
                int closeStyleVersion = bestStyle == null ? 0 : bestStyle.getStyleVersion();
                View closeButton = popWinSnackbar.mCloseButton;
                if (closeButton != null && closeStyleVersion == 1) {
                    closeButton.setBackgroundResource(R.drawable.galvezo_cross);
                }
                // Reuses the variable for the notify's received-icon URL; an empty value leaves
                // mIconUrl as it was.
                buttonBackgroundColor = notify.getReceivedNotifyIcon();
                if (!TextUtils.isEmpty(buttonBackgroundColor)) {
                    popWinSnackbar.mIconUrl = buttonBackgroundColor;
                }
                String fallbackIcon = bestStyle == null ? null : bestStyle.getNotifyIcon();
                if (!TextUtils.isEmpty(fallbackIcon)) {
                    popWinSnackbar.mFallbackIconUrl = fallbackIcon;
                }
                popWinSnackbar.mActionListener = onSnackbarButtonClick;
                // Checked only after all configuration is done, so with the UI switch off the
                // snackbar is built but never shown.
                if (!PointHolder.instance.reportEnabled) {
                    Logger2.warn("SnackBarPopWin", "ui switch off. skip snackbar present.");
                    return;
                }
                // Off the main thread, showing is handed to a posted PointAlertTask, so show() is
                // only called directly on the main thread.
                if (Thread.currentThread() != Looper.getMainLooper().getThread()) {
                    TaskExecutor.post(new PointAlertTask(popWinSnackbar, 1));
                    return;
                }
                popWinSnackbar.show();
                return;
            }
            Logger2.warn("NotifyManager", "skip show. snackbar was restricted to be shown. too many negative responses.");
        } else {
            Logger2.debug("NotifyManager", "ui(" + style + ") prepare. use Toast.");
            if (ignoreMute || !PointHolder.instance.isSnackbarMuted()) {
                int taskType2 = notify.getNotifyType();
                String toastText2 = notify.getNotifyContent();
                NotifyConfigBean.Toasts bestStyle2 = PointHolder.instance.findToasts(taskType2);
                String taskId3 = notify.getTaskId();
                PointToast longToast;
                // Empty notify content produces no toast, and the method returns below.
                if (TextUtils.isEmpty(toastText2)) {
                    Logger2.warn("PointToast", "try make toast with empty text, return null");
                    longToast = null;
                } else {
                    longToast = new PointToast(style, toastText2, source, taskName, taskId3);
                }
                if (longToast == null) {
                    Logger2.debug("NotifyManager", "point toast check null. skip show.");
                    return;
                }
                // Reuses jumpLink to hold the toast background colour from the style config.
                jumpLink = bestStyle2 == null ? null : bestStyle2.getNotifyBackColour();
                if (longToast.toastView != null && !TextUtils.isEmpty(jumpLink)) {
                    try {
                        GradientDrawable shape2 = new GradientDrawable();
                        int toastBackgroundColorInt = Color.parseColor(jumpLink);
                        float radius2 = 10.0f;
                        if (GalveZo.getInstance().getContext() != null) {
                            Resources resources = CommUtils.getResources2();
                            if (resources != null) {
                                radius2 = resources.getDimension(R.dimen.galvezo_radius_toast);
                            }
                        }
                        shape2.setCornerRadius(radius2);
                        shape2.setColor(toastBackgroundColorInt);
                        longToast.toastView.setBackground(shape2);
                    } catch (Exception e5) {
                        Logger2.exception("PointToast", "toastBackgroundColor: exception found. use default color", e5);
                    }
                }
                // The icon task is posted before present(), so presenting does not wait for
                // it.
                TaskExecutor.post(new PopWinButtonTask(0, longToast, 2, bestStyle2 == null ? null : bestStyle2.getNotifyIcon()));
                longToast.present();
            } else {
                Logger2.warn("NotifyManager", "skip show. toast was restricted to be shown. too many negative responses.");
            }
        }
    }
}
