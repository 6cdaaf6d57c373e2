/*
 * Applies a theme (category 1) or DIY item (category 10) during a desktop-style switch as a chain
 * of timed steps driven through one Handler. startApply stores the item and calls applyTheme,
 * which resets the step counter and posts the first install message. Each time that message is
 * handled, startInstallThemeOrDiy runs the step numbered by mCurStep, and each step ends by
 * calling notifyInstall, which advances the counter and posts the next message. Heavy steps run on
 * a worker thread and post back through the same Handler, so mCurStep, mCurProgress and mThemeItem
 * are shared between threads. The last step hands over to installDiyItemFontIfNeed, whose result
 * shows the success toast, ends the install, posts a DesktopSwitchMessage and broadcasts to the
 * end receiver.
 */
package com.evmerel.theme.apply.utils;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.widget.ProgressBar;

import androidx.compose.material.ripple.n_2;

import com.evmerel.individualize.service.WallpaperOperateService;
import com.evmerel.theme.DataGather.VivoDataReporter;
import com.evmerel.theme.R;
import com.evmerel.theme.ThemeApp;
import com.evmerel.theme.apply.ApplyThemeHelper;
import com.evmerel.theme.apply.ApplyThemeUtils;
import com.evmerel.theme.apply.ResApplyManager;
import com.evmerel.theme.common.ThemeConstants;
import com.evmerel.theme.common.ThemeItem;
import com.evmerel.theme.eventbus.DesktopSwitchMessage;
import com.evmerel.theme.os.app.VDialogToolUtils;
import com.evmerel.theme.os.app.VivoContextListDialog;
import com.evmerel.theme.os.utils.TorviRiaUtils;
import com.evmerel.theme.os.utils.ReflectionUnit;
import com.evmerel.theme.service.ThemeService;
import com.evmerel.theme.utils.ThemeUtils;
import com.evmerel.theme.utils.ThreadManager;
import com.evmerel.theme.utils.ThemeLog;
import com.evmerel.theme.utils.ToastUtils;
import com.evmerel.theme.utils.GlobalSettingsUtils;
import com.evmerel.theme.utils.ResDelOrApplyReceiverManager;
import com.evmerel.theme.utils.BackupAndRestoreHelper;
import com.evmerel.theme.utils.DesktopSwitchBackupAndRestoreUtil;

import app.eventbus.EventBusHelper;

import app.download2.ResNotificationSender;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;

import com.evmerel.theme.utils.SchedulerUtils;

import app.schedulers.SchedulerConstants;

import app.ui.factory.ValueConsumer;

import app.resmgr.ResMgrFactoryProvider;

import app.builder.ThemeNotificationBuilder;
import app.builder.DownloadTaskWrapper;

import app.customcall.ResNotificationMgr;

import app.tasks.TaskFactory;
import app.format.TextHelper;
import app.prefs.ProviderPrefs;
import app.service.RouteNavigator;
import app.wallpaper.video.LiveWallpaperHelper;
import ffpm.FFPMHelper;

public class DesktopSwitchManager {
    private static final String TAG = "DesktopSwitchManager";
    /**
     * Handler message codes. handleMessage compares msg.what against the same numbers written as
     * literals, so changing a value here also requires changing it there.
     */
    private static final int MSG_START_INSTALL_WHAT = 1000;
    private static final int MSG_PROGRESS_UPDATE_WHAT = 1001;
    private static final int MSG_CHANGE_CONFIG_WHAT = 1003;
    private static final int MSG_ACTIVITY_FINISH_WHAT = 1004;
    private static final int MSG_APPLY_END_WHAT = 1005;
    /**
     * Shared singleton that does the file, wallpaper and unlock work of every step.
     */
    private ApplyThemeHelper mThemeHelper = ApplyThemeHelper.getInstance();
    private Context mContext = null;
    /**
     * Compared with STATE_TRY_USE_NOW in steps 5 and 6 to tell the helper whether the wallpaper
     * change is a try-use.
     */
    private int mState;
    private ThemeItem mThemeItem = null;
    /**
     * When true, step 4 skips the lock-state backup, step 7 always shows the early success toast,
     * and step 8 skips the apply notification.
     */
    private boolean mEndTryUse = false;
    /**
     * When true, the MSG_APPLY_END_WHAT handler shows no toast at all.
     */
    private boolean mIgnoreToast = false;
    private boolean mNeedFinish = true;

    private boolean mFromSetting = false;

    /**
     * Progress scale. The bar is capped at 14, and the periodic ticks during the copy step never
     * raise it past 9.
     */
    private int PROGRESS_MAX = 14;
    private int PROGRESS_COPY_MAX = 9;
    /**
     * Current bar value, raised by updateProgress and forced to 9 when the copy step finishes.
     */
    private int mCurProgress = 0;
    /**
     * Number of the step that the next MSG_START_INSTALL_WHAT runs. It goes from 1 to 8, and no
     * step matches any other value.
     */
    private int mCurStep = 0;
    /**
     * Set through setChangeBehavior. It turns the final DesktopSwitchMessage code from 2 into 1.
     */
    private boolean mForCreateDesktop = false;
    public static final int STATE_APPLY = 0;
    public static final int STATE_TRY_USE_NOW = 1;
    /**
     * Action of the explicit broadcast sent by callEndReceiver once the switch is done.
     */
    public static final String LAUNCHER_NOTIFICATION_END_TRYUSE = "com.evmerel.theme.ACTION_LAUNCHER_NOTIFICATION_END_TRYUSE";

    private VivoContextListDialog mListDialog = null;
    private VivoContextListDialog mMusicSetDialog = null;
    private ProgressBar mProgressBar = null;
    private io.reactivex.disposables.CompositeDisposable mCompositeDisposable = null;
    /**
     * Style being switched to and style being left. Both stay -1 until
     * setDoubleLauncherDesktopStyle is called before startApply.
     */
    private int mCurDesktopStyle;
    private int mLastDesktopStye;

    /**
     * Timing strings of the form "start at <ms>, cost <ms>", filled by the worker runnables of
     * steps 1 and 2.
     */
    public String mTrackClearLastResTimeCostInfo;
    public String mTrackUnzipTimeCostInfo = "";

    /**
     * Java runs field initializers, mHandler included, before this body, so the Handler already
     * exists here.
     */
    public DesktopSwitchManager(Context context, boolean endTryuse, boolean ignoreToast, boolean needFinish) {
        mCurDesktopStyle = -1;
        mLastDesktopStye = -1;
        mTrackClearLastResTimeCostInfo = "";
        mContext = context;
        mEndTryUse = endTryuse;
        mIgnoreToast = ignoreToast;
        mNeedFinish = needFinish;
        if (mCompositeDisposable == null) {
            mCompositeDisposable = new io.reactivex.disposables.CompositeDisposable();
        }
    }

    /**
     * Resets only the step counter, so the next notifyInstall schedules step 1.
     */
    private void initProgress() {
        ThemeLog.v(TAG, "initProgress start.");
        mCurStep = 0;
    }

    /**
     * The steps read these values, so they must be set before startApply.
     */
    public void setDoubleLauncherDesktopStyle(int desktopStyle, int lastDesktopStyle) {
        mCurDesktopStyle = desktopStyle;
        mLastDesktopStye = lastDesktopStyle;
    }

    /**
     * Dismisses the menu dialog if it is showing and drops the reference. Any exception from the
     * dialog is only printed.
     */
    private void releaseMenuDialog() {
        try {
            if (mListDialog != null && mListDialog.isShowing()) {
                mListDialog.dismiss();
            }
            mListDialog = null;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void releaseMusicDialog() {
        try {
            if (mMusicSetDialog != null && mMusicSetDialog.isShowing()) {
                mMusicSetDialog.dismiss();
            }
            mMusicSetDialog = null;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 释放资源
     */
    public void releaseRes() {
        if (mHandler != null) {
            mHandler.removeCallbacksAndMessages(null);
        }
        releaseMenuDialog();
        releaseMusicDialog();
    }

    /**
     * Built without a Looper argument, so the Handler binds to the Looper of the thread that
     * creates the manager, and all steps on the handler side run there.
     */
    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            boolean endTryUse = false;
            // Runs one install step and adds 1 to the progress. Only categories 1 and 10 continue,
            // so any other category ends the chain here.
            if (msg.what == 1000) {
                updateProgress(MSG_START_INSTALL_WHAT);
                int category = mThemeItem.getCategory();
                if (1 == category ||
                        10 == category) {
                    startInstallThemeOrDiy();
                }
            } else if (msg.what == 1001) {
                // A progress tick. notifyProgressChange re-posts it, so the ticks repeat until
                // MSG_PROGRESS_UPDATE_WHAT is removed.
                updateProgress(MSG_PROGRESS_UPDATE_WHAT);
                notifyProgressChange();
            } else if (msg.what == 1003) {
                // Sent by step 8 and starts the DIY font install, passing mEndTryUse through
                // unchanged.
                if (mThemeItem != null) {
                    DesktopSwitchManager desktopSwitchManager = DesktopSwitchManager.this;
                    if (mEndTryUse) {
                        endTryUse = true;
                    }
                    desktopSwitchManager.installDiyItemFontIfNeed(mThemeItem, endTryUse);
                }
            } else if (msg.what == 1004) {
                // Finishing is skipped when the context is not an Activity or the device is in
                // lock-task mode.
                if (mContext instanceof Activity && (!ApplyThemeHelper.isInLockTaskMode())) {
                    // Android Q or later, opened from settings, with category 4: the code goes
                    // back to the launcher and closes the whole task instead of a single finish.
                    if (ThemeUtils.isAndroidQorLater() && mFromSetting
                            && mThemeItem.getCategory() == 4) {
                        ThemeUtils.backToLauncher(ThemeApp.getInstance());
                        ((Activity) mContext).setResult(Activity.RESULT_CANCELED);
                        ((Activity) mContext).finishAffinity();
                    } else {
                        ((Activity) mContext).finish();
                    }
                    // Sends a resource-change notification with event code 14 for the current
                    // item, then finishes the Activity.
                    ResNotificationMgr resNotificationMgr = ResMgrFactoryProvider.getInstance().getResMgrFactory().getResNotificationMgr();
                    DownloadTaskWrapper task = new ThemeNotificationBuilder().setResChangeEvent(14, mThemeItem).build();
                    ((ResNotificationSender) resNotificationMgr).sendNotification(task);
                    ((Activity) mContext).finish();
                }
            } else if (msg.what == MSG_APPLY_END_WHAT) {
                // Success toast at the end of the apply. For categories 1 and 10, when the system
                // forbids setting the wallpaper, the forbidden message is shown instead.
                if (!mIgnoreToast) {
                    int category = mThemeItem.getCategory();
                    if (1 == category ||
                            10 == category) {
                        if (ThemeUtils.isDisallowSetWallpaper()) {
                            ToastUtils.showToast(ThemeApp.getInstance(), R.string.wallpaper_setting_forbidden);
                            return;
                        }
                        ToastUtils.showToastByApplyResult(ResApplyManager.Result.SUCCESS);
                    } else {
                        ToastUtils.showToastByApplyResult(ResApplyManager.Result.SUCCESS);
                    }
                }
            }
        }
    };

    /**
     * Example: the step 1 and step 2 messages give 1 and 2, ticks climb to 9, steps 3 to 7 give 10
     * to 14, and step 8 would give 15, which the cap turns back into 14.
     */
    private void updateProgress(int what) {
        mCurProgress = mCurProgress + 1;
        if (what == 1001 && mCurProgress > PROGRESS_COPY_MAX) {
            mCurProgress = PROGRESS_COPY_MAX;
        }

        if (mCurProgress > PROGRESS_MAX) {
            mCurProgress = PROGRESS_MAX;
        }
        if (mProgressBar != null) {
            mProgressBar.setProgress(mCurProgress);
        }
    }

    /**
     * Removing any queued tick first keeps only one tick pending. The delay is 240*3/4 = 180 ms.
     */
    private void notifyProgressChange() {
        if (mHandler != null) {
            mHandler.removeMessages(MSG_PROGRESS_UPDATE_WHAT);
            mHandler.sendEmptyMessageDelayed(MSG_PROGRESS_UPDATE_WHAT, 240 * 3 / 4);
        }
    }

    /**
     * Advances mCurStep and schedules the next step after delayMills. Worker runnables also call
     * this, which is why mCurStep changes off the handler thread.
     */
    private void notifyInstall(boolean addCurProgress, long delayMills) {
        if (mHandler == null) {
            return;
        }
        if (addCurProgress) {
            // Copy finished: the bar jumps to the copy ceiling of 9 and the periodic ticks stop.
            mCurProgress = PROGRESS_COPY_MAX;
            mHandler.removeMessages(MSG_PROGRESS_UPDATE_WHAT);
        }
        mCurStep = mCurStep + 1;
        mHandler.removeMessages(MSG_START_INSTALL_WHAT);
        mHandler.sendEmptyMessageDelayed(MSG_START_INSTALL_WHAT, delayMills);
    }

    /**
     * Returns FAILED for a null item or for a category other than 1 and 10. Otherwise it returns
     * as soon as the first step is scheduled, and the real work finishes later on the Handler.
     */
    public ResApplyManager.Result startApply(ThemeItem item, int from) {
        ResApplyManager.Result result = ResApplyManager.Result.FAILED;
        // A null item still notifies listeners, with code -1, and reports the custom-theme
        // property and the source directory of the resource package on a background thread.
        if (item == null) {
            DesktopSwitchMessage message = new DesktopSwitchMessage(-1);
            EventBusHelper.getInstance().post(message);
            ThreadManager.getInstance().postRunnable(new Runnable() {
                @Override
                public void run() {
                    ArrayList<String> reportData = new ArrayList<>();
                    try {
                        String superBit = ReflectionUnit.getSystemProperties("ro.vivo.bbktheme.custom", "");
                        String sourceDir = ThemeApp.getInstance().getPackageManager().getApplicationInfo(
                                "com.evmerel.theme.resources", 0).sourceDir;
                        reportData.add(superBit);
                        reportData.add(sourceDir);
                        FFPMHelper.getInstance().reportFFPMData("10003_31", 2, 1, reportData);
                    } catch (Exception e) {
                        TextHelper.logExceptionError(e, new StringBuilder("get info error,err msg is : "), "DesktopSwitchManager");
                    }
                }
            });
            // The null-item path returns FAILED.
            return result;
        }
        mThemeItem = item;
        ThemeLog.v(TAG, "apply theme resId is " + mThemeItem.getResId() + ", and packageId is " + mThemeItem.getPackageId());
        int category = mThemeItem.getCategory();

        // The apply is reported with the currently used id before any step runs.
        String curResId = ThemeUtils.getCurrentUseId(category);
        int newResType = VivoDataReporter.calculateNewResStatus(mThemeItem);
        VivoDataReporter.getInstance().reportApplyStatus(category, curResId, mThemeItem.getPackageId(),
                from, newResType, mThemeItem.getName());
        if (category == 1 || category == 10) {
            // Category 10 registers the item as the DIY item, and category 1 clears any earlier
            // DIY item.
            if (category == 10) {
                mThemeHelper.setDiyItem(mThemeItem);
            } else {
                mThemeHelper.setDiyItem(null);
            }
            // If the always-on display uses a live wallpaper and this theme affects it, that state
            // is backed up for the old style before applying, and the wallpaper service is told
            // about the change.
            if (LiveWallpaperHelper.isAODUsingLive() && isThemeEffectAod(mContext)) {
                //使用常亮的情况下使用动态壁纸痕迹
                DesktopSwitchBackupAndRestoreUtil.backupAodUsingLiveStateForDesktopSwitch(mContext, mLastDesktopStye);
                result = applyTheme();
                WallpaperOperateService service = RouteNavigator.getService(WallpaperOperateService.class);
                if (service != null) {
                    // Change type is 1003 when multiple wallpapers are supported, and 1001
                    // otherwise.
                    int changeType = ThemeUtils.isSupportMultiWallpaper() ? 1003 : 1001;
                    service.notifyLiveWallpaperChanged(mContext, changeType, 0, 0);
                }
                // This path reports SUCCESS no matter what applyTheme returned.
                return ResApplyManager.Result.SUCCESS;
            }
            result = applyTheme();
        }
        return result;
    }

    /**
     * Always returns SUCCESS, because the steps run later, asynchronously. A failure inside a step
     * never reaches the caller through this value.
     */
    private ResApplyManager.Result applyTheme() {
        ResApplyManager.Result result = ResApplyManager.Result.SUCCESS;
        ThemeLog.d(TAG, "applyTheme mThemeItem.getThemeStyle:" + mThemeItem.getThemeStyle() + ", needshowclosenightmodehint:" + false);
        if (!"whole".equals(mThemeItem.getThemeStyle())) {
            mThemeItem.getCategory();
        }
        initProgress();
        notifyInstall(false, 300);
        return result;
    }

    /**
     * The broadcast is explicit, aimed at a receiver component in this app's own package.
     */
    private void callEndReceiver(Context context) {
        Intent intent = new Intent(LAUNCHER_NOTIFICATION_END_TRYUSE);
        intent.setComponent(new ComponentName(context.getPackageName(), "com.evmerel.theme.theme.ThemeApplyEndReceiver"));
        intent.setPackage(context.getPackageName());
        context.sendBroadcast(intent);
    }

    /**
     * One step per call, chosen by mCurStep. Each case must end with notifyInstall (or, in step 8,
     * a direct message), or the chain stops.
     */
    private void startInstallThemeOrDiy() {
        n_2.x(new StringBuilder("startInstallThemeOrDiy mCurStep = "), mCurStep, TAG);
        switch (mCurStep) {
            // Step 1, on a worker thread: clear the previous resource files and record how long it
            // took.
            case 1:
                ThreadManager.getInstance().postRunnableToWorkThread(new Runnable() {
                    @Override
                    public void run() {
                        mThemeHelper.initLastResFilesMsg();
                        long starTime = System.currentTimeMillis();
                        mThemeHelper.removeLastResFilesForDesktopStyleSwitch(mThemeItem.getCategory());
                        long endTime = System.currentTimeMillis();
                        mTrackClearLastResTimeCostInfo = "clear start at:" + starTime + ",and cost:" + (endTime - starTime);
                        notifyInstall(false, 1);
                    }
                });
                break;
            // Step 2: progress ticks start before the copy begins, so the bar moves while the copy
            // runs on the worker thread.
            case 2:
                notifyProgressChange();
                ThreadManager.getInstance().postRunnableToWorkThread(new Runnable() {
                    @Override
                    public void run() {
                        long starTime = System.currentTimeMillis();
                        mThemeHelper.copyResFilesForDesktopStyleSwitch(
                                ThemeApp.getInstance(), mThemeItem.getPackageId(), mThemeItem.getCategory());
                        long endTime = System.currentTimeMillis();
                        mTrackUnzipTimeCostInfo = "unzip start at:" + starTime + ",and cost" + (endTime - starTime);
                        // Passing true jumps the bar to 9 and ends the ticks started above.
                        notifyInstall(true, 1);
                    }
                });
                break;
            // Step 3 runs on the handler thread. The wait before step 4 is 60 ms on Android N or
            // later, and 1 ms otherwise.
            case 3:
                mThemeHelper.removeLastUnlockData(ThemeApp.getInstance(), mEndTryUse);
                notifyInstall(false, ThemeUtils.isNOrLater() ? 60 : 1);
                break;
            case 4:
                // Step 4 parses the unlock files of the new item's resId.
                mThemeHelper.parseUnlockFiles(mThemeItem.getResId(), false);

                // The lock live-wallpaper state of the old style is backed up only for a normal
                // apply: not when a trial is ending and not during a trial of the system
                // lockscreen.
                if (!(mEndTryUse || BackupAndRestoreHelper.isTrialSystemLockscreen())) {
                    DesktopSwitchBackupAndRestoreUtil.backupLockIsUsingLiveBeforeDesktopStyleSwitch(ThemeApp.getInstance(), mLastDesktopStye);
                }
                // The wait is 60 ms only for built-in resources on Android N or later, and 1 ms
                // otherwise. Steps 5 to 7 use the same rule.
                notifyInstall(false, (!mThemeItem.getIsInnerRes() || !ThemeUtils.isNOrLater()) ? 1 : 60);
                break;
            case 5:
                // If setting the wallpaper is forbidden, the step shows a toast and still
                // advances, so the chain always reaches step 8.
                if (ThemeUtils.isDisallowSetWallpaper()) {
                    ToastUtils.showToast(ThemeApp.getInstance(), R.string.wallpaper_setting_forbidden);
                    notifyInstall(false, (!mThemeItem.getIsInnerRes() || !ThemeUtils.isNOrLater()) ? 1 : 60);
                } else {
                    ThreadManager.getInstance().postRunnableToWorkThread(new Runnable() {
                        @Override
                        public void run() {
                            // Step 5: the desktop saved for the target style is restored when
                            // possible. Only if that fails is the wallpaper set from the item.
                            if (!DesktopSwitchBackupAndRestoreUtil.restoreDesktop(ThemeApp.getInstance(), mCurDesktopStyle)) {
                                mThemeHelper.changeDesktopWallpaper(ThemeApp.getInstance(),
                                        TextUtils.equals(mThemeItem.getPackageId(), ThemeConstants.THEME_DEFAULT_ID),
                                        mState == STATE_TRY_USE_NOW,
                                        mEndTryUse, mCurDesktopStyle);
                            }
                            // On Android O or later, the wait is 650 ms for package id "20", 500
                            // ms for a category 1 item with an empty theme style, and 200 ms
                            // otherwise. Before O it is 200 ms on N and 1 ms earlier.
                            if (ThemeUtils.isAndroidOorLater()) {
                                if (TextUtils.equals(mThemeItem.getPackageId(), "20")) {
                                    notifyInstall(false, 650);
                                } else {
                                    notifyInstall(false, mThemeItem.getCategory() == 1 ?
                                            (TextUtils.isEmpty(mThemeItem.getThemeStyle()) ? 500 : 200) : 200);
                                }
                            } else {
                                notifyInstall(false, ThemeUtils.isNOrLater() ? 200 : 1);
                            }
                        }
                    });
                }
                break;
            case 6:
                if (ThemeUtils.isDisallowSetWallpaper()) {
                    ToastUtils.showToast(ThemeApp.getInstance(), R.string.wallpaper_setting_forbidden);
                    notifyInstall(false, (!mThemeItem.getIsInnerRes() || !ThemeUtils.isNOrLater()) ? 1 : 60);
                } else {
                    ThreadManager.getInstance().postRunnableToWorkThread(new Runnable() {
                        @Override
                        public void run() {
                            // Step 6: same restore-first rule for the lockscreen of the target
                            // style.
                            if (!DesktopSwitchBackupAndRestoreUtil.restoreLockScreenForDesktopSwitch(mContext, mCurDesktopStyle)) {
                                mThemeHelper.changeLockScreenWallpaper(ThemeApp.getInstance(), mThemeItem.getPackageId(),
                                        mState == STATE_TRY_USE_NOW,
                                        mEndTryUse, mCurDesktopStyle);
                            }

                            // The magazine is switched on only if it was recorded as open for this
                            // desktop style under the key "desktop_type_<style>". It defaults to
                            // false.
                            if (ProviderPrefs.getBoolean(
                                    mContext, "desktop_type_" + mCurDesktopStyle, "magazine_open", false)) {
                                ApplyThemeUtils.enableMagazine();
                            }
                            notifyInstall(false, (!mThemeItem.getIsInnerRes() || !ThemeUtils.isNOrLater()) ? 1 : 60);
                        }
                    });
                }
                break;
            case 7:
                if (ThemeUtils.isDisallowSetWallpaper()) {
                    ToastUtils.showToast(ThemeApp.getInstance(), R.string.wallpaper_setting_forbidden);
                    notifyInstall(false, (!mThemeItem.getIsInnerRes() || !ThemeUtils.isNOrLater()) ? 1 : 60);
                } else {
                    // Step 7 restores the unlock style saved for the target desktop style.
                    mThemeHelper.restoreUnlockStyle(mContext, mCurDesktopStyle);

                    // Apart from a category 10 item that is not ending a trial, the success toast
                    // is shown now. Clearing all messages first also drops any leftover ticks.
                    if (mHandler != null && (mEndTryUse
                            || mThemeItem.getCategory() != 10)) {
                        mHandler.removeCallbacksAndMessages(null);
                        mHandler.sendEmptyMessage(MSG_APPLY_END_WHAT);
                    }
                    notifyInstall(false, (!mThemeItem.getIsInnerRes() || !ThemeUtils.isNOrLater()) ? 1 : 60);
                }
                break;
            case 8:
                // Step 8: listeners are told of the apply unless this run only ends a trial.
                if (!mEndTryUse) {
                    ResDelOrApplyReceiverManager.notifyResApply(mContext);
                }
                if (mHandler != null) {
                    mHandler.removeCallbacksAndMessages(null);
                    // Clearing the queue and posting MSG_CHANGE_CONFIG_WHAT ends the step chain,
                    // because mCurStep is never advanced past 8.
                    mHandler.sendEmptyMessageDelayed(1003, 0);
                }
                break;
            default:
                break;
        }
    }

    /**
     * Runs the font install on the worker scheduler and handles its result on the observe
     * scheduler.
     */
    private void installDiyItemFontIfNeed(ThemeItem item, boolean endTryUse) {
        if (mCompositeDisposable == null) {
            mCompositeDisposable = new io.reactivex.disposables.CompositeDisposable();
        }
        // clear() disposes any earlier font-install subscription, so only the latest run delivers
        // a result.
        mCompositeDisposable.clear();
        Disposable disposable = TaskFactory.getInstance().installDiyItemFontIfNeed(item, true, mContext)
                .subscribeOn(SchedulerConstants.WORKER)
                .observeOn(SchedulerUtils.observeScheduler())
                .subscribe(new ValueConsumer<ArrayList<Boolean>>() {
                    @Override
                    public void accept(ArrayList<Boolean> result) {
                        // The success message is posted only when the result list is non-empty and
                        // the Boolean taken from it through TextHelper.getFromEnd(result, 1) is
                        // true.
                        if ((result != null && result.size() > 0 && (Boolean) TextHelper.getFromEnd(result, 1))
                                && mHandler != null) {
                            mHandler.removeCallbacksAndMessages(null);
                            mHandler.sendEmptyMessage(1005);
                        }
                        // The closing work below runs for every delivered result, whether or not
                        // the toast was posted.
                        mThemeHelper.setTryTime(ThemeApp.getInstance(), mThemeItem.getPackageId(), mThemeItem.getRight(), 1, mThemeItem);
                        mThemeHelper.endInstallThemeOrDiy(ThemeApp.getInstance(), true);
                        String packageId = mThemeItem.getPackageId();
                        ThemeLog.v(TAG, "switch has over, try to notify launcher");
                        int importantParamter = 2;
                        if (mForCreateDesktop) {
                            importantParamter = 1;
                        }
                        // A running ThemeService takes precedence over the create flag: the code
                        // becomes 3 and the flag is reset so it counts only once.
                        if (ThemeService.sIsRunning) {
                            importantParamter = 3;
                            ThemeLog.d(TAG, "setDefaultTheme callDeskTopUseSuccess !!!");
                            ThemeService.sIsRunning = false;
                        }

                        DesktopSwitchMessage message = new DesktopSwitchMessage(importantParamter);
                        EventBusHelper.getInstance().post(message);//1:for create and 2:for normal data

                        ApplyThemeHelper.getInstance().updateThemeConfigouration(packageId);
                        callEndReceiver(mContext);
                    }
                }, new ValueConsumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        ThemeLog.d(TAG, "error :" + throwable.getMessage());
                    }
                });
        mCompositeDisposable.add(disposable);
    }

    /**
     * "Continue" restarts the chain from step 1 after 300 ms, and "cancel" does nothing. The
     * dialog cannot be dismissed by touching outside it or sliding it down.
     */
    private void showCloseDownNightModeDialog() {
        try {
            VDialogToolUtils.newInstance().buildVigourDialogBuilder(
                    true, mContext, TorviRiaUtils.getVDialogType())
                    .setTitle(R.string.turn_off_dark_mode)
                    .setMessage(R.string.tip_of_close_night_mode)
                    .setCancelable(false)
                    .setPositiveButton(R.string.downloading_continue, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            ThemeUtils.continueCloseNightModeHint();
                            initProgress();
                            notifyInstall(false, 300);
                        }
                    }).setNeutralButton(R.string.cancel, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                        }
                    }).create()
                    .setCancelOnSlideDown(false)
                    .setCanceledOnTouchOutside(false)
                    .show()
                    .setPositiveButtonColor(mContext.getColor(R.color.theme_color));
        } catch (Exception e) {
            TextHelper.logExceptionError(e, new StringBuilder("showCloseDownNightModeDialog err : "), TAG);
        }
    }

    /**
     * Only read when the font-install result arrives, so it must be set before that point.
     */
    public void setChangeBehavior(boolean forcreate) {
        mForCreateDesktop = forcreate;
    }

    /**
     * Outcome values declared here. startApply itself returns ResApplyManager.Result.
     */
    public enum Result {
        SUCCESS,
        FAILED,
        NO_FILE,
        SETTING
    }

    /**
     * Example: with the default theme, a live default wallpaper, and a default unlock style that
     * supports live wallpaper on the lockscreen, the method returns false. In any other case it
     * returns true if either wallpaper-change setting is enabled.
     */
    private boolean isThemeEffectAod(Context context) {
        if (TextUtils.equals(mThemeItem.getPackageId(), ThemeConstants.THEME_DEFAULT_ID)) {
            ThemeLog.d(TAG, "isThemeEffectAod, setting default theme");
            if (mThemeHelper.systemDefWallpaperIsLive(context)) {
                ThemeLog.d(TAG, "isThemeEffectAod, system def wallpaper is live");
                if (LiveWallpaperHelper.supportSettingAsLockscreen(context,
                        ThemeUtils.getDefUnlockId())) {
                    ThemeLog.d(TAG, "isThemeEffectAod, default lock style [" + ThemeUtils.getDefUnlockId()
                            + "] supportSettingAsLockscreen. flase");
                    return false;
                }
            }
        }
        // A missing global setting counts as 1, meaning enabled. The method returns false only
        // when both settings are explicitly set to something other than 1.
        if (GlobalSettingsUtils.getInt(context, "change_launcher_wallpaper_enable", 1) == 1
                || GlobalSettingsUtils.getInt(context, "change_lockscreen_wallpaper_enable", 1) == 1) {
            return true;
        }
        ThemeLog.d(TAG, "isThemeEffectAod, Theme will not change launcher or lockscreen wallpaper. false");
        return false;
    }
}
