/*
 * Turns a server SdkTaskNotify into on-screen feedback and listener callbacks. showNotifyWithCheck
 * may add a 5000 wait while a conflicting WuKong snackbar is shown. Then showNotifyDelayed posts a
 * PrepareNotifyTask to PointManager's work handler, which runs prepareNotify on that thread or on
 * the main handler, depending on a config switch. prepareNotify checks the notify, maps its notify
 * type to a style code and calls showNotify, then posts the matching progress, complete or
 * receive-points dispatch to the main handler. showNotify uses a popup window when a popwin URL is
 * set, else a snackbar when button text is set, else a toast, and styles each from the toast
 * config found for the notify type.
 */
package app.points.popup;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.View;

import com.vivo.galvezo.GalveZo;
import com.vivo.galvezo.R;
import com.vivo.galvezo.bean.NotifyConfigBean;
import com.vivo.galvezo.bean.SdkTaskNotify;

import app.galvezo.PointManager;
import app.util.CommUtils;
import app.util.DownloadIconShowTask;
import app.util.DownloadUtils;
import app.util.LogUtils2;
import app.util.SafeRunnable2;
import app.util.TaskExecutor;

import java.io.File;

public class PointNotifier {

    /**
     * Shared instance, filled in lazily by getInstance; the tasks in this file reach the notifier
     * through getInstance.
     */
    public static PointNotifier instance;

    /**
     * Creates the shared instance on first use; the second null check inside the class lock stops
     * two threads that both saw null from each building one.
     */
    public static PointNotifier getInstance() {
        if (null == instance) {
            synchronized (PointNotifier.class) {
                if (null == instance) {
                    instance = new PointNotifier();
                }
            }
        }
        return instance;
    }

    /**
     * Runs once per notify, on whichever thread PrepareNotifyTask chose. The UI is handled first
     * and the listener callbacks are posted afterwards, so callbacks run on mainHandler's looper
     * even when this method runs on the work thread.
     */
    public void prepareNotify(SdkTaskNotify taskNotify, String source, String taskId) {
        long startTime = SystemClock.elapsedRealtime();
        LogUtils2.debug("NotifyManager", "prepare notify start.");

        // A popwin URL alone is enough to continue; without one the notify must carry non-empty
        // content, or nothing happens, not even a callback. Past this check taskNotify is
        // non-null, because a null notify makes the first flag false and the second true.
        boolean hasPopwinConfig = taskNotify != null && !TextUtils.isEmpty(taskNotify.getPopWinUrl());
        boolean hasPopwinConfigErr = taskNotify == null || TextUtils.isEmpty(taskNotify.getNotifyContent());
        if (!hasPopwinConfig && hasPopwinConfigErr) {
            LogUtils2.warn("NotifyManager", "skip notify, task notify check null failed.");
            return;
        }

        // 弹框设置校验
        PointManager pointManager = PointManager.Holder.INSTANCE;
        // With the SDK UI switch off, only popwin notifies are still shown; snackbar and toast
        // notifies skip the UI but still reach the callbacks below.
        if (!pointManager.sdkEnabled && !hasPopwinConfig) {
            LogUtils2.warn("NotifyManager", "skip show notification. UI switch off.");
        } else {
            // The notify type selects the style code passed to showNotify: 0 gives 2, 1 gives 4
            // and 2 gives 3; any other type shows nothing.
            switch (taskNotify.getNotifyType()) {

                case 0:
                    showNotify(source, taskId, taskNotify, 2);
                    break;

                case 1:
                    showNotify(source, taskId, taskNotify, 4);
                    break;

                case 2:
                    showNotify(source, taskId, taskNotify, 3);
                    break;

                default:
                    break;
            }
        }

        long points = taskNotify.getPoints();
        // Only the exact value 1 counts as synchronous; 0, 2 or a negative value all give false.
        boolean isSync = ((1 == taskNotify.getSyncReceive()) ? true : false);
        // 任务回调
        switch (taskNotify.getNotifyType()) {
            // The same notify types as above: 0 posts a progress callback, 1 a completion callback
            // and 2 a receive-points callback carrying the points and sync flag. Other types post
            // nothing.
            case 0:
                // 进行中回调
                SafeRunnable2 taskRunnable = new TaskProgressDispatch(this);
                pointManager.mainHandler.post(taskRunnable);
                break;

            case 1:
                // 完成回调
                SafeRunnable2 earnedPointsRunnable = new TaskCompleteDispatch(this);
                pointManager.mainHandler.post(earnedPointsRunnable);
                break;

            case 2:
                // 积分获得回调
                SafeRunnable2 pointInfoRunnable = new ReceivePointsDispatch(this, points, isSync);
                pointManager.mainHandler.post(pointInfoRunnable);
                break;

            default:
                break;
        }

        LogUtils2.debug("NotifyManager", "prepare notify done. cost: " + CommUtils.elapsedSince(startTime));
    }

    /**
     * type is the style code chosen in prepareNotify and is only copied onto the entry, snackbar
     * or toast. The popwin URL is checked first, then the button text; a notify with neither
     * becomes a toast.
     */
    public final void showNotify( String source, String taskId, SdkTaskNotify taskNotify, int type) {

        String buttonContent = taskNotify.getButtonContent();
        String popwinUrl = taskNotify.getPopWinUrl();
        long points = taskNotify.getPoints();
        String taskGuideId = taskNotify.getTaskId();
        // The ignore-mute flag becomes 1 or 0; at 1 the snackbar mute check is bypassed in both
        // the snackbar and toast branches.
        int isIgnoreMute = taskNotify.getIgnoreMute() ? 1 : 0;
        int taskFromType = taskNotify.getTaskFrom();
        // 弹框
        if (!TextUtils.isEmpty(popwinUrl)) {
            LogUtils2.debug("NotifyManager", "ui(" + type + ") prepare. use popwin.");
            PopWinEntry entry = new PopWinEntry(source, taskId, taskNotify.getPopWinUrl(), points, taskNotify.getTaskId());
            PopWinReward reward = new PopWinReward(this, points);
            entry.styleType = type;
            entry.action = reward;

            int maxDelay = 5000;
            // resolveShowDelay gives the wait that is passed on as the post delay; a wait above
            // 5000 cancels the entry through notifyCanceled instead of showing it.
            int waitTime = entry.resolveShowDelay();
            if (waitTime <= maxDelay) {
                PopWinManager manager = PopWinManager.instance();
                // When PopWinManager is not prepared, the entry is neither shown nor cancelled.
                if (PopWinManager.prepared) {
                    // Negative waits are raised to 0: for example -200 becomes 0, while 1200 stays
                    // 1200.
                    if (waitTime < 0) {
                        waitTime = 0;
                    }
                    if (waitTime > maxDelay) {
                        waitTime = maxDelay;
                    }
                    // Only a zero wait on the main looper thread presents at once. From any other
                    // thread, or with a wait such as 1200, a PresentPopWinTask is posted with that
                    // delay.
                    if (Thread.currentThread() == Looper.getMainLooper().getThread() && waitTime <= 0) {
                        manager.presentPopWin(entry);
                    } else {
                        TaskExecutor.postToMainThreadDelayed(new PresentPopWinTask(manager, entry), waitTime);
                    }
                }
            } else {
                entry.notifyCanceled();
            }

        } else if (!TextUtils.isEmpty(buttonContent)) {
            // 判断是否被禁弹幕
            String snackbarForbiddenText = "skip show. snackbar was restricted to be shown. too many negative responses.";
            // Snackbar path, taken when there is no popwin URL but button text exists. It is shown
            // only when the ignore-mute flag is 1 or PointManager does not report snackbars as
            // muted.
            LogUtils2.debug("NotifyManager", "ui(" + type + ") prepare. use Snackbar.");
            // 弹幕逻辑
            if (isIgnoreMute == 1 || !PointManager.Holder.INSTANCE.isSnackbarMuted()) {
                int pointRewardType = taskNotify.getNotifyType();
                String notifyContent = taskNotify.getNotifyContent();
                String notifyButtonText = taskNotify.getButtonContent();
                long pointsValue = taskNotify.getPoints();
                String targetUrl = taskNotify.getJumpUrl();

                // element nullable
                NotifyConfigBean.Toasts toastConfig = PointManager.Holder.INSTANCE.findToastConfig(pointRewardType);
                // taskFrom doubles as the snackbar view type, which existsOtherSnackbar later
                // reads to spot a WuKong snackbar (value 1).
                int popViewType = taskFromType;
                long snackTotalStart = SystemClock.elapsedRealtime();

                PointSnackBar snackBar = null;
                // A failure while building or binding the snackbar is only logged here.
                try {
                    snackBar = new PointSnackBar();
                    SnackbarView.bindData(snackBar, notifyContent, source, taskId, pointsValue, taskGuideId);
                } catch (Throwable e) {
                    LogUtils2.error("SnackBarPopWin", "initial popwin snackbar failed. " + e.getMessage());
                }

                snackBar.viewType = popViewType;
                LogUtils2.debug("PointSnackBar", "PointSnackBar make cost: " + CommUtils.elapsedSince(snackTotalStart));
                Context context = PointManager.Holder.INSTANCE.context;
                boolean modifyStyle = false;
                if (null != context) {
                    // The fixed-drawable button style is used only when the host application's
                    // package name matches this one exactly; with no context it stays off.
                    modifyStyle = TextUtils.equals("com.android.VideoPlayer", context.getPackageName());
                }
                boolean noJumpUrl = TextUtils.isEmpty(targetUrl);
                SnackbarView.SnackbarAction action;
                // Without a jump URL the button runs ReceivePointsTask; with one it runs
                // SnackbarJumpTask. actionType records the same choice as 1 or 2.
                if (noJumpUrl) {
                    action = new ReceivePointsTask(this, source, taskId, snackBar, pointRewardType, pointsValue);
                } else {
                    action = new SnackbarJumpTask(this, snackBar, targetUrl);
                }
                String taskIconUrl;
                // For taskFrom 1 the icon is the notify's own remote URL, fetched in the
                // background after the snackbar is shown. Otherwise it is the locally cached file
                // for the config's icon, or null when there is no config.
                if (taskNotify.getTaskFrom() == 1) {
                    //三方app自己Icon
                    taskIconUrl = taskNotify.getNotifyIcon();
                } else {
                    taskIconUrl = toastConfig == null ? null
                            : DownloadUtils.getCachedFilePath(PointManager.Holder.INSTANCE.context, toastConfig.getNotifyIcon());
                }

                snackBar.styleType = type;
                snackBar.actionType = noJumpUrl ? 1 : 2;
                if (snackBar.actionButton != null) {
                    if (!TextUtils.isEmpty(notifyButtonText)) {
                        snackBar.actionButton.setText(notifyButtonText);
                    }
                }

                // task image
                String imageUrl = taskIconUrl;
                long startTime = SystemClock.elapsedRealtime();
                if (snackBar.iconView != null) {
                    // taskFrom 1 shows a bundled drawable here, and the remote icon is fetched
                    // separately at the end. Other sources show the cached file only when its path
                    // is non-empty.
                    if (taskFromType == 1) {
                        snackBar.iconView.setImageResource(R.drawable.galvezo_wukong);
                    } else {
                        if (!TextUtils.isEmpty(imageUrl)) {
                            File file = new File(imageUrl);
                            snackBar.iconView.setImageURI(Uri.fromFile(file));
                        }
                    }
                }
                LogUtils2.debug("PointSnackBar", "PointSnackBar set task image cost: " + CommUtils.elapsedSince(startTime));

                // snackbar button background color
                String buttonBackgroundColor = toastConfig == null ? null : toastConfig.getNotifyButtonColour();
                if (snackBar.actionButton != null) {
                    // The package-matched style wins over any configured button color. Otherwise
                    // the configured color becomes a rounded GradientDrawable; a bad color string
                    // makes Color.parseColor throw, which is caught, so the button keeps its
                    // default background.
                    if (modifyStyle) {
                        snackBar.actionButton.setDrawType(1);
                        snackBar.actionButton.setBackgroundResource(R.drawable.galvezo_shape_video_button);
                    } else {
                        if (!TextUtils.isEmpty(buttonBackgroundColor)) {
                            try {
                                GradientDrawable backgroundDrawable = new GradientDrawable();
                                int borderColor = Color.parseColor(buttonBackgroundColor);
                                // 13 is the fallback corner radius in pixels; it is replaced by
                                // the button radius dimension whenever the SDK context and
                                // resources are available.
                                float radius = 13f;
                                if (GalveZo.getInstance().getContext() != null) {
                                    Resources resources = CommUtils.getResources2();
                                    if (resources != null) {
                                        radius = resources.getDimension(R.dimen.galvezo_radius_button);
                                    }
                                }
                                backgroundDrawable.setCornerRadius(radius);
                                backgroundDrawable.setColor(borderColor);
                                snackBar.actionButton.setDrawType(1);
                                snackBar.actionButton.setBackground(backgroundDrawable);
                            } catch (Exception e) {
                                LogUtils2.errorWithThrowable("PointSnackBar", "buttonBackgroundColor: exception found. use default color.", e);
                            }
                        }
                    }
                }

                // snackbar background color
                String snackBarBackgroundColor = toastConfig == null ? null : toastConfig.getNotifyBackColour();
                // Style version 1 picks the shop radius for the background and the cross badge
                // image. Any other value, including 0 when there is no config, keeps the regular
                // toast radius and badge.
                int snackBarBackgroundColorStyleVersion = toastConfig == null ? 0 : toastConfig.getStyleVersion();

                if (snackBar.rootView != null && !TextUtils.isEmpty(snackBarBackgroundColor)) {
                    try {
                        GradientDrawable backgroundDrawable = new GradientDrawable();
                        float radius = 10F;
                        if (GalveZo.getInstance().getContext() != null) {
                            Resources resources = CommUtils.getResources2();
                            if (resources != null) {
                                radius = resources.getDimension(
                                        snackBarBackgroundColorStyleVersion == 1
                                                ? R.dimen.galvezo_radius_toast_shop
                                                : R.dimen.galvezo_radius_toast
                                );
                            }
                        }
                        backgroundDrawable.setCornerRadius(radius);
                        backgroundDrawable.setColor(Color.parseColor(snackBarBackgroundColor));
                        // The 2-pixel stroke is drawn in a color resource read through the root
                        // view's own resources.
                        backgroundDrawable.setStroke(2, snackBar.rootView.getResources().getColor(R.color.galvezo_color_snackbarStroke));
                        snackBar.rootView.setBackground(backgroundDrawable);
                    } catch (Exception e) {
                        LogUtils2.errorWithThrowable("PointSnackBar", "snackBarBackgroundColor: exception found. use default color.", e);
                    }
                }

                int snackBarCloseDrawableStyleVersion = toastConfig == null ? 0 : toastConfig.getStyleVersion();
                if (snackBar.badgeImage != null && snackBarCloseDrawableStyleVersion == 1) {
                    snackBar.badgeImage.setBackgroundResource(R.drawable.galvezo_cross);
                }

                // The action is attached only after all styling, just before presentation.
                snackBar.action = action;

                // show
                if (!PointManager.Holder.INSTANCE.sdkEnabled) {
                    LogUtils2.warn("SnackBarPopWin", "ui switch off. skip snackbar present.");
                } else {
                    // Off the main looper thread, presentation is posted with zero delay; on it,
                    // the snackbar is presented synchronously.
                    if (Thread.currentThread() != Looper.getMainLooper().getThread()) {
                        TaskExecutor.postToMainThreadDelayed(new PresentSnackBarTask(snackBar), 0L);
                    } else {
                        snackBar.presentPopWin();
                    }
                }

                // 请求网络
                if (taskNotify.getTaskFrom() == 1) {
                    // http 请求icon
                    if (TextUtils.isEmpty(taskIconUrl)) {
                        // Only taskFrom 1 fetches a remote icon. An empty URL logs and returns,
                        // which ends showNotify after the snackbar has already been handled.
                        LogUtils2.error("NotifyManager", "download taskImage error, empty url");
                        return;
                    }

                    // The error task built from this snackbar and URL is handed to
                    // DownloadIconShowTask, which runs on TaskExecutor's background executor.
                    ImageLoadErrorTask imageLoadErrorTask = new ImageLoadErrorTask(this, snackBar, taskIconUrl);
                    DownloadIconShowTask downloadIconShowTask = new DownloadIconShowTask(taskIconUrl, imageLoadErrorTask);
                    TaskExecutor.executeInBackground(downloadIconShowTask);
                }

            } else {
                LogUtils2.warn("NotifyManager", snackbarForbiddenText);
            }

        } else {
            // 判断是否被禁toast
            String toastForbiddenText = "skip show. toast was restricted to be shown. too many negative responses.";
            // Toast path, used when the notify has neither a popwin URL nor button text. It obeys
            // the same snackbar mute flag and ignore-mute override as the snackbar path.
            LogUtils2.debug("NotifyManager", "ui(" + type + ") prepare. use Toast.");
            // toast逻辑
            if (isIgnoreMute == 1 || !PointManager.Holder.INSTANCE.isSnackbarMuted()) {
                int pointRewardType = taskNotify.getNotifyType();
                String notifyContent = taskNotify.getNotifyContent();
                NotifyConfigBean.Toasts toastConfig = PointManager.Holder.INSTANCE.findToastConfig(pointRewardType);

                // makeToast may return null, in which case nothing is styled or shown.
                PointToast toast = PointToast.makeToast(notifyContent, type, source, taskId, taskNotify.getTaskId());
                if (toast == null) {
                    LogUtils2.debug("NotifyManager", "point toast check null. skip show.");
                    return;
                }

                String snackBarBackgroundColor = null;
                if (null != toastConfig) {
                    snackBarBackgroundColor = toastConfig.getNotifyBackColour();
                }

                // The toast background reuses the config's back colour with the regular toast
                // radius and, unlike the snackbar, no stroke. A bad color string is caught and the
                // default background stays.
                if (toast.toastView != null && !TextUtils.isEmpty(snackBarBackgroundColor)) {
                    try {
                        GradientDrawable backgroundDrawable = new GradientDrawable();
                        float radius = 10F;
                        if (GalveZo.getInstance().getContext() != null) {
                            Resources resources = CommUtils.getResources2();
                            if (resources != null) {
                                radius = resources.getDimension(R.dimen.galvezo_radius_toast);
                            }
                        }
                        backgroundDrawable.setCornerRadius(radius);
                        backgroundDrawable.setColor(Color.parseColor(snackBarBackgroundColor));
                        toast.toastView.setBackground(backgroundDrawable);
                    } catch (Exception e) {
                        LogUtils2.errorWithThrowable("PointToast", "toastBackgroundColor: exception found. use default color", e);
                    }
                }

                // In the toast branch the icon always comes from the cached config icon; toasts
                // have no taskFrom check and no remote download.
                String taskIconUrl = null;
                if (null != toastConfig) {
                    taskIconUrl = DownloadUtils.getCachedFilePath(PointManager.Holder.INSTANCE.context, toastConfig.getNotifyIcon());
                }
                if (toast.iconView != null && !TextUtils.isEmpty(taskIconUrl)) {
                    // icon image
                    File file = new File(taskIconUrl);
                    toast.iconView.setImageURI(Uri.fromFile(file));
                }
                toast.present();
            } else {
                LogUtils2.warn("NotifyManager", toastForbiddenText);
            }

        }
    }

    /**
     * PopWinManager is prepared early when the notify has a popwin URL. The check is for null
     * only, so an empty URL also triggers it. The real work is delayed by delayMillis on
     * PointManager's work handler; a null notify still posts a task, which prepareNotify then
     * rejects.
     */
    public void showNotifyDelayed(final SdkTaskNotify notify, final String source, final String taskId, long delayMillis) {
        if (notify != null && notify.getPopWinUrl() != null) {
            PopWinManager.ensurePrepared();
        }
        PointManager pointManager = PointManager.Holder.INSTANCE;
        PrepareNotifyTask task = new PrepareNotifyTask(notify, source, taskId);
        pointManager.getWorkHandler().postDelayed(task, delayMillis);
    }

    public void showNotifyWithCheck(final SdkTaskNotify notify, final String source, final String taskId, long delayMillis) {
        // 异步操作wukong弹幕时展示其他弹幕。
        if (isWuKongSnackbarAsync() && existsOtherSnackbar(notify)) {
            final long delayed = delayMillis;
            TaskExecutor.postToMainThreadDelayed(new SafeRunnable2() {
                @Override
                public void execute() {
                    showNotifyDelayed(notify, source, taskId, delayed);
                }
            }, 5000L);
        } else {
            showNotifyDelayed(notify, source, taskId, delayMillis);
        }
    }

    /**
     * Looks up the snackbar registered for the top activity's decor view, keyed by the decor
     * view's toString. A conflict needs an existing snackbar plus either side being WuKong: the
     * shown one has view type 1, or the incoming notify has taskFrom 1. A missing activity, decor
     * view or snackbar gives false.
     */
    private boolean existsOtherSnackbar(SdkTaskNotify notify) {
        boolean other = false;
        if (null != CommUtils.getTopActivity()) {
            View decorView = CommUtils.getDecorView2();
            if (null != decorView) {
                SnackBarPopWinManager snackBarPopWinManager = SnackBarPopWinManager.getInstance();
                SnackbarView snackbarView = snackBarPopWinManager.snackBarMap.get(decorView.toString());
                if (null != snackbarView) {
                    boolean isOtherViewType = snackbarView.viewType == 1;
                    boolean isNotifyTypeWukong = notify.getTaskFrom() == 1;
                    if (isOtherViewType || isNotifyTypeWukong) {
                        other = true;
                    }
                }
            } else {
                LogUtils2.debug("NotifyManager", "get top view err.");
            }
        } else {
            LogUtils2.debug("NotifyManager", "get top activity err.");
        }
        return other;
    }

    /**
     * True only when the full config chain is present and the WuKong snackbar switch is exactly 0;
     * a missing config gives false.
     */
    private boolean isWuKongSnackbarAsync() {
        PointManager pointManager = PointManager.Holder.INSTANCE;
        boolean asyncSwitch = false;
        NotifyConfigBean notifyConfigBean = pointManager.networkTracker.notifyConfig;
        if (null != notifyConfigBean && null != notifyConfigBean.getData() && null != pointManager.networkTracker.notifyConfig.getData().getSdk()) {
            int snackbarSwitch = pointManager.networkTracker.notifyConfig.getData().getSdk().getWuKongSnackbarSwitch();
            if (snackbarSwitch == 0) {
                asyncSwitch = true;
            }
        }
        return asyncSwitch;
    }

    /**
     * Runs on the work handler after the chosen delay and decides which thread calls
     * prepareNotify. Its two main-handler variants reuse the notify, source and taskId captured
     * here.
     */
    private class PrepareNotifyTask extends SafeRunnable2 {

        private final SdkTaskNotify notify;
        private final String source;
        private final String taskId;

        public PrepareNotifyTask(SdkTaskNotify notify, String source, String taskId) {
            this.notify = notify;
            this.source = source;
            this.taskId = taskId;
        }

        @Override
        public void execute() {
            PointManager pointManager = PointManager.Holder.INSTANCE;
            SafeRunnable2 prepareNotifyTask;
            // With sub-thread init on, prepareNotify runs right here; a RuntimeException thrown
            // from it is logged, and the whole call is run once more on the main handler.
            if (isSubThreadInit()) {
                try {
                    LogUtils2.warn("NotifyManager", "sub-thread snackbar init optimization switch on. init notify in sub-thread.");
                    PointNotifier.getInstance().prepareNotify(notify, source, taskId);
                    return;
                } catch (RuntimeException e) {
                    LogUtils2.error("NotifyManager", "try call prepareNotify in sub thread failed. retry in ui thread.");
                    prepareNotifyTask = new PrepareNotifyUiRetry();
                    pointManager.mainHandler.postDelayed(prepareNotifyTask, 0L);
                }
            } else {
                // 子线程优化开关关闭
                LogUtils2.warn("NotifyManager", "sub-thread snackbar init optimization switch off. init notify in ui thread.");
                // With the switch off, prepareNotify is posted to the main handler with no further
                // delay.
                prepareNotifyTask = new PrepareNotifyUiDirect();
                pointManager.mainHandler.postDelayed(prepareNotifyTask, 0L);
            }
        }

        /**
         * Defaults to true: a missing config, a negative value or any positive value keep
         * sub-thread init on; only 0 turns it off.
         */
        private boolean isSubThreadInit() {
            PointManager pointManager = PointManager.Holder.INSTANCE;
            boolean subSwitch = true;
            NotifyConfigBean notifyConfigBean = pointManager.networkTracker.notifyConfig;
            if (null != notifyConfigBean && null != notifyConfigBean.getData() && null != pointManager.networkTracker.notifyConfig.getData().getSdk()) {
                int subThreadSnackbar = pointManager.networkTracker.notifyConfig.getData().getSdk().getSubThreadSnackbarInit();
                if (subThreadSnackbar < 0) {
                    // 小于0时取默认开关,默认打开
                } else if (subThreadSnackbar == 0) {
                    subSwitch = false;
                }
            }
            return subSwitch;
        }

        /**
         * Main-handler run used when sub-thread init is off.
         */
        private class PrepareNotifyUiDirect extends SafeRunnable2 {
            @Override
            public void execute() {
                PointNotifier.getInstance().prepareNotify(notify, source, taskId);
            }
        }

        /**
         * Main-handler re-run after a RuntimeException on the work thread; it makes the same
         * prepareNotify call as the direct variant.
         */
        private class PrepareNotifyUiRetry extends SafeRunnable2 {
            @Override
            public void execute() {
                PointNotifier.getInstance().prepareNotify(notify, source, taskId);
            }
        }
    }
}
