/*
 * Switches the desktop style by running the theme or DIY install for categories 1 and 10 as a
 * chain of numbered steps on one Handler. startApply stores the item and calls applyTheme, which
 * resets curStep and posts MSG_STEP_DONE. Each handled step message bumps the progress bar and
 * runs the step for curStep. Every step ends by calling scheduleNextStep, which increments curStep
 * and posts the next MSG_STEP_DONE. Slow steps run on worker threads and return through the same
 * handler, and step 8 posts MSG_INSTALL_THEME, whose async install ends the switch with an event,
 * a configuration update and a broadcast.
 */
package com.evmerel.theme.utils;

import wallpaper2.LockScreenHelper;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.widget.ProgressBar;

import com.evmerel.theme.DataGather.VivoDataReporter;
import com.evmerel.theme.R;
import com.evmerel.theme.ThemeApp;
import com.evmerel.theme.common.ThemeConstants;
import com.evmerel.theme.common.ThemeItem;
import com.evmerel.theme.eventbus.DesktopSwitchMessage;
import com.evmerel.theme.eventbus.ResChangedEventMessage;
import com.evmerel.theme.os.app.VDialogToolUtils;
import com.evmerel.theme.os.app.VivoContextListDialog;
import com.evmerel.theme.os.utils.ReflectionUnit;

import io.reactivex.disposables.CompositeDisposable;

import aod.AodUtils;
import com.evmerel.theme.async.ThemeAsyncTasks;
import prefs.PreferenceHelper;
import ffpm.FFPMHelper;

import java.util.ArrayList;

/**
 * Mutable state such as themeItem, curStep and progress is shared between the handler and the
 * worker runnables that the steps post.
 */
public class DesktopSwitchManager {
    public static final String ACTION_END_TRYUSE = "com.evmerel.theme.ACTION_LAUNCHER_NOTIFICATION_END_TRYUSE";
    public static final int MSG_FINISH_ACTIVITY = 1004;
    public static final int MSG_INSTALL_THEME = 1003;
    /**
     * Reposts itself every 180 ms while step 2 copies files, so the bar moves before the copy
     * returns.
     */
    public static final int MSG_PROGRESS_TICK = 1001;
    public static final int MSG_SHOW_RESULT = 1005;
    public static final int MSG_STEP_DONE = 1000;
    public static final int STATE_BUSY = 1;
    public static final int STATE_IDLE = 0;
    public static final String TAG = "DesktopSwitchManager";
    /**
     * Shared singleton that does the actual file, unlock and wallpaper work for each step.
     */
    public ApplyThemeHelper applyThemeHelper = ApplyThemeHelper.getInstance();
    public Context context = null;
    public boolean isDiy = false;
    public boolean isBackgroundApply = false;

    public ThemeItem themeItem = null;

    public boolean isResApply = true;
    public boolean needBackToLauncher = false;

    public boolean changeBehavior = false;

    /**
     * Only compared with 1, and that comparison is passed to the wallpaper change calls in steps 5
     * and 6.
     */
    public int applyMode = 0;

    /**
     * With the values 14 and 9, ticks carry the bar to 9 during step 2. Steps 3 to 7 then lift it
     * one per step to 14, and step 8 would reach 15 but is held at 14.
     */
    public int maxProgress = 14;

    public int tickProgressLimit = 9;

    /**
     * Counter shown on progressBar. initProgress does not reset it, so a second run continues from
     * the earlier value.
     */
    public int progress = 0;

    /**
     * Set to 0 by initProgress and raised to 1 by scheduleNextStep before the first step runs.
     * startInstallThemeOrDiy acts only on 1 through 8.
     */
    public int curStep = 0;

    public VivoContextListDialog listDialog = null;

    public VivoContextListDialog backupDialog = null;

    /**
     * May stay null, in which case advanceProgress only updates the counter.
     */
    public ProgressBar progressBar = null;

    /**
     * Holds the install subscription so that installThemeItem can dispose an earlier one before
     * starting another.
     */
    public CompositeDisposable compositeDisposable = null;

    /**
     * Stays -1 until setDoubleLauncherDesktopStyle is called. It is passed to the restore and
     * wallpaper calls and builds the preference name desktop_type_<style>, for example
     * desktop_type_-1 when it was never set.
     */
    public int desktopStyle = -1;

    public int lockStyle = -1;

    /**
     * Written on the worker thread by step 1 as a start timestamp plus elapsed milliseconds.
     * unzipCostInfo gets the same form from step 2.
     */
    public String clearCostInfo = "";

    public String unzipCostInfo = "";

    // Drives the switch steps, the progress ticks and the final result on the main thread.
    public Handler handler = new Handler() {
        @Override
        public void handleMessage(Message message) {
            // Created with the no-argument constructor, so the handler is bound to the looper of
            // the thread that constructs the manager.
            int what = message.what;
            // The bar advances for every step message, but the step itself runs only for
            // categories 1 and 10, so for other categories the chain stops here.
            if (what == MSG_STEP_DONE) {
                advanceProgress(what);
                int category = themeItem.getCategory();
                if (1 == category || 10 == category) {
                    startInstallThemeOrDiy();
                }
            } else if (what == MSG_PROGRESS_TICK) {
                advanceProgress(what);
                // Reposting keeps ticks going until scheduleNextStep(true, ...) or
                // removeCallbacksAndMessages removes them.
                scheduleProgressTick();
            } else if (what == MSG_INSTALL_THEME) {
                if (themeItem != null) {
                    installThemeItem(themeItem, isDiy);
                }
            } else if (what == MSG_FINISH_ACTIVITY) {
                // A context that is not an Activity, or lock task mode, leaves the screen open and
                // posts no event.
                if (context instanceof Activity && !ApplyThemeHelper.isInLockTaskMode()) {
                    // On Android Q and later, a category 4 item with needBackToLauncher set goes
                    // to the launcher and finishes the whole task affinity with result 0. All
                    // other cases finish only this activity.
                    if (ThemeUtils.isAndroidQorLater() && needBackToLauncher && themeItem.getCategory() == 4) {
                        ThemeUtils.backToLauncher(ThemeApp.getInstance());
                        ((Activity) context).setResult(0);
                        ((Activity) context).finishAffinity();
                    } else {
                        ((Activity) context).finish();
                    }
                    // Code 14 with the current item tells EventBus subscribers that the resource
                    // changed. The activity is finished once more after posting.
                    ResChangedEventMessage eventMessage = new ResChangedEventMessage(14, themeItem);
                    if (eventMessage.getItem() != null) {
                        ThemeLog.i("DesktopSwitchManager",
                                "1_ResChangedEventMessage, ResId : " + eventMessage.getItem().getResId());
                    }
                    org.greenrobot.eventbus.EventBus.getDefault().post(eventMessage);
                    ((Activity) context).finish();
                }
            } else if (what == MSG_SHOW_RESULT && !isBackgroundApply) {
                int category = themeItem.getCategory();
                if (1 != category && 10 != category) {
                    ToastUtils.showToastByApplyResult(ResApplyManager.Result.SUCCESS);
                } else if (ThemeUtils.isDisallowSetWallpaper()) {
                    ToastUtils.showToast(ThemeApp.getInstance(), R.string.wallpaper_setting_forbidden);
                } else {
                    ToastUtils.showToastByApplyResult(ResApplyManager.Result.SUCCESS);
                }
            }
        }
    };

    /**
     * These values are declared here, but the apply methods below return ResApplyManager.Result.
     */
    public enum Result {
        SUCCESS,
        FAILED,
        NO_FILE,
        SETTING
    }

    /**
     * Read when the install ends: true posts DesktopSwitchMessage(1), false posts
     * DesktopSwitchMessage(2).
     */
    public void setChangeBehavior(boolean isChange) {
        this.changeBehavior = isChange;
    }

    /**
     * Without this call both styles stay -1 when the steps read them.
     */
    public void setDoubleLauncherDesktopStyle(int desktopStyle, int lockStyle) {
        this.desktopStyle = desktopStyle;
        this.lockStyle = lockStyle;
    }

    /**
     * Only stores the flags. No step starts until startApply or the night-mode dialog's Continue
     * button.
     */
    public DesktopSwitchManager(Context context, boolean isDiy, boolean isBackgroundApply, boolean isResApply) {
        this.context = context;
        this.isDiy = isDiy;
        this.isBackgroundApply = isBackgroundApply;
        this.isResApply = isResApply;
        if (this.compositeDisposable == null) {
            this.compositeDisposable = new CompositeDisposable();
        }
    }

    /**
     * Non-cancelable dialog whose Continue button starts the step chain the same way applyTheme
     * does, while Cancel only closes it. Errors from building or showing it are printed and
     * swallowed.
     */
    public final void showCloseNightModeDialog() {
        try {
            VDialogToolUtils.newInstance().buildVigourDialogBuilder(true, this.context, -2).setTitle(R.string.tips).setMessage(R.string.tip_of_close_night_mode).setCancelable(false).setPositiveButton(R.string.continue_label, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    ThemeUtils.continueCloseNightModeHint();
                    DesktopSwitchManager.this.initProgress();
                    DesktopSwitchManager.this.scheduleNextStep(false, 300L);
                }
            }).setNeutralButton(R.string.cancel, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                }
            }).create().show().setPositiveButtonColor(this.context.getColor(R.color.theme_color));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public final void installThemeItem(final ThemeItem resItem, final boolean isDiyUsing) {
        if (this.compositeDisposable == null) {
            this.compositeDisposable = new CompositeDisposable();
        }
        // Clearing disposes any earlier install subscription, so a repeated step 8 does not
        // deliver two results.
        this.compositeDisposable.clear();
        // The font install runs on the io scheduler, and its list of results arrives on the main
        // thread.
        this.compositeDisposable.add(ThemeAsyncTasks.getInstance().installDiyItemFontIfNeed(resItem, true, this.context).subscribeOn(io.reactivex.schedulers.Schedulers.io()).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread()).subscribe(new io.reactivex.functions.Consumer<ArrayList<Boolean>>() {
            @Override
            public void accept(ArrayList<Boolean> aBoolean) throws Exception {
                int i = 1;
                // Only a non-empty list whose last entry is true shows the success result. Pending
                // step and tick messages are dropped first so that none runs afterwards.
                if (aBoolean != null && aBoolean.size() > 0 && aBoolean.get(aBoolean.size() - 1).booleanValue() && DesktopSwitchManager.this.handler != null) {
                    DesktopSwitchManager.this.handler.removeCallbacksAndMessages(null);
                    DesktopSwitchManager.this.handler.sendEmptyMessage(1005);
                }
                // The end-of-install work runs whatever the list held, and it reads the themeItem
                // field rather than the resItem argument.
                DesktopSwitchManager.this.applyThemeHelper.endInstallThemeOrDiy(ThemeApp.getInstance(), DesktopSwitchManager.this.themeItem.getPackageId(), DesktopSwitchManager.this.themeItem.getRight(), 1, DesktopSwitchManager.this.themeItem, true);
                String str = DesktopSwitchManager.this.themeItem.getPackageId();
                ThemeLog.v("DesktopSwitchManager", "switch has over, try to notify launcher");
                if (!DesktopSwitchManager.this.changeBehavior) {
                    i = 2;
                }
                org.greenrobot.eventbus.EventBus.getDefault().post(new DesktopSwitchMessage(i));
                ApplyThemeHelper.getInstance().updateThemeConfigouration(str);
                DesktopSwitchManager desktopSwitchManager = DesktopSwitchManager.this;
                desktopSwitchManager.sendApplyEndBroadcast(desktopSwitchManager.context);
            }
        }, new io.reactivex.functions.Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                // A failure is only logged, so the end-of-install call, the DesktopSwitchMessage,
                // the configuration update and the broadcast all do not happen.
                ThemeLog.d("DesktopSwitchManager", "error :" + throwable.getMessage());
            }
        }));
    }

    /**
     * Runs the single step named by curStep. It is reached only from MSG_STEP_DONE for categories
     * 1 and 10. Steps on worker threads call scheduleNextStep only when their work returns, so
     * each step waits for the one before it.
     */
    public final void startInstallThemeOrDiy() {
        ThemeLog.d(TAG, "startInstallThemeOrDiy mCurStep = " + this.curStep);
        int i = this.curStep;
        // Default 1 ms delay for steps 6 and 7, raised to 60 ms for inner resources on Android N
        // and later.
        long j = 1;
        if (i == 1) {
            // Step 1 removes the previous resource files off the main thread and times the
            // removal.
            ThreadManager.getInstance().postRunnableToWorkThread(new Runnable() {
                @Override
                public void run() {
                    DesktopSwitchManager.this.applyThemeHelper.initLastResFilesMsg();
                    long jCurrentTimeMillis = System.currentTimeMillis();
                    DesktopSwitchManager.this.applyThemeHelper.removeLastResFilesForDesktopStyleSwitch(DesktopSwitchManager.this.themeItem.getCategory());
                    StringBuilder sb = new StringBuilder();
                    sb.append("clear start at:");
                    sb.append(jCurrentTimeMillis);
                    sb.append(",and cost:");
                    sb.append(System.currentTimeMillis() - jCurrentTimeMillis);
                    DesktopSwitchManager.this.clearCostInfo = sb.toString();
                    DesktopSwitchManager.this.scheduleNextStep(false, 1L);
                }
            });
            return;
        }
        if (i == 2) {
            // Ticks start before the copy. Passing true when scheduling step 3 sets progress to
            // the tick limit and stops them.
            scheduleProgressTick();
            ThreadManager.getInstance().postRunnableToWorkThread(new Runnable() {
                @Override
                public void run() {
                    long jCurrentTimeMillis = System.currentTimeMillis();
                    DesktopSwitchManager.this.applyThemeHelper.copyResFilesForDesktopStyleSwitch(ThemeApp.getInstance(), DesktopSwitchManager.this.themeItem.getPackageId(), DesktopSwitchManager.this.themeItem.getCategory());
                    StringBuilder sb = new StringBuilder();
                    sb.append("unzip start at:");
                    sb.append(jCurrentTimeMillis);
                    sb.append(",and cost");
                    sb.append(System.currentTimeMillis() - jCurrentTimeMillis);
                    DesktopSwitchManager.this.unzipCostInfo = sb.toString();
                    DesktopSwitchManager.this.scheduleNextStep(true, 1L);
                }
            });
            return;
        }
        if (i == 3) {
            this.applyThemeHelper.removeLastUnlockData(ThemeApp.getInstance(), this.isDiy);
            // Step 3 waits 60 ms before the next step on Android N and later, and 1 ms otherwise.
            scheduleNextStep(false, ThemeUtils.isNOrLater() ? 60L : 1L);
            return;
        }
        if (i == 4) {
            this.applyThemeHelper.parseUnlockFiles(this.themeItem.getResId(), false);
            // The live lock state is backed up with lockStyle, except for DIY items and a trial
            // system lockscreen.
            if (!this.isDiy && !BackupAndRestoreHelper.isTrialSystemLockscreen()) {
                LockScreenHelper.backupLockIsUsingLiveBeforeDesktopStyleSwitch(ThemeApp.getInstance(), this.lockStyle);
            }
            // For example, an inner resource on N or later waits 60 ms, and any other case waits 1
            // ms.
            long delay = (!this.themeItem.getIsInnerRes() || !ThemeUtils.isNOrLater()) ? 1L : 60L;
            scheduleNextStep(false, delay);
            return;
        }
        if (i == 5) {
            if (!ThemeUtils.isDisallowSetWallpaper()) {
                ThreadManager.getInstance().postRunnableToWorkThread(new Runnable() {
                    @Override
                    public void run() {
                        // The desktop wallpaper is changed from the theme only when restoreDesktop
                        // returns false. The flags passed are whether the item is the default
                        // theme, whether applyMode is 1, and isDiy.
                        if (!LockScreenHelper.restoreDesktop(ThemeApp.getInstance(), DesktopSwitchManager.this.desktopStyle)) {
                            DesktopSwitchManager.this.applyThemeHelper.changeDesktopWallpaper(ThemeApp.getInstance(), TextUtils.equals(DesktopSwitchManager.this.themeItem.getPackageId(), ThemeConstants.THEME_DEFAULT_ID), 1 == DesktopSwitchManager.this.applyMode, DesktopSwitchManager.this.isDiy, DesktopSwitchManager.this.desktopStyle);
                        }
                        if (ThemeUtils.isAndroidOorLater()) {
                            if (TextUtils.equals(DesktopSwitchManager.this.themeItem.getPackageId(), "20")) {
                                DesktopSwitchManager.this.scheduleNextStep(false, 650L);
                                return;
                            } else {
                                // On O and later a category 1 item with an empty theme style waits
                                // 500 ms; category 10, or a set style, waits 200 ms. Package id
                                // "20" waits 650 ms regardless.
                                DesktopSwitchManager.this.scheduleNextStep(false, (DesktopSwitchManager.this.themeItem.getCategory() != 1 || !TextUtils.isEmpty(DesktopSwitchManager.this.themeItem.getThemeStyle())) ? 200L : 500L);
                                return;
                            }
                        }
                        DesktopSwitchManager.this.scheduleNextStep(false, ThemeUtils.isNOrLater() ? 200L : 1L);
                    }
                });
                return;
            } else {
                // When wallpapers are forbidden, the step shows a toast and the chain still
                // continues.
                ToastUtils.showToast(ThemeApp.getInstance(), R.string.wallpaper_setting_forbidden);
                long delay = (!this.themeItem.getIsInnerRes() || !ThemeUtils.isNOrLater()) ? 1L : 60L;
                scheduleNextStep(false, delay);
                return;
            }
        }
        if (i == 6) {
            if (!ThemeUtils.isDisallowSetWallpaper()) {
                ThreadManager.getInstance().postRunnableToWorkThread(new Runnable() {
                    @Override
                    public void run() {
                        // The lock screen wallpaper is changed from the theme only when restoring
                        // the lock screen for desktopStyle returns false.
                        if (!LockScreenHelper.restoreLockScreenForDesktopSwitch(DesktopSwitchManager.this.context, DesktopSwitchManager.this.desktopStyle)) {
                            DesktopSwitchManager.this.applyThemeHelper.changeLockScreenWallpaper(ThemeApp.getInstance(), DesktopSwitchManager.this.themeItem.getPackageId(), 1 == DesktopSwitchManager.this.applyMode, DesktopSwitchManager.this.isDiy, DesktopSwitchManager.this.desktopStyle);
                        }
                        // The magazine is re-enabled only if the preference file for this desktop
                        // style has magazine_open set.
                        if (PreferenceHelper.getBoolean(DesktopSwitchManager.this.context, "desktop_type_" + DesktopSwitchManager.this.desktopStyle, "magazine_open", false)) {
                            ApplyThemeUtils.enableMagazine();
                        }
                        DesktopSwitchManager.this.scheduleNextStep(false, (!DesktopSwitchManager.this.themeItem.getIsInnerRes() || !ThemeUtils.isNOrLater()) ? 1L : 60L);
                    }
                });
                return;
            } else {
                ToastUtils.showToast(ThemeApp.getInstance(), R.string.wallpaper_setting_forbidden);
                if (this.themeItem.getIsInnerRes() && ThemeUtils.isNOrLater()) {
                    j = 60;
                }
                scheduleNextStep(false, j);
                return;
            }
        }
        if (i == 7) {
            if (ThemeUtils.isDisallowSetWallpaper()) {
                ToastUtils.showToast(ThemeApp.getInstance(), R.string.wallpaper_setting_forbidden);
                if (this.themeItem.getIsInnerRes() && ThemeUtils.isNOrLater()) {
                    j = 60;
                }
                scheduleNextStep(false, j);
                return;
            }
            // Step 7 restores the unlock style, unless wallpapers are forbidden, in which case it
            // only toasts and moves on.
            this.applyThemeHelper.restoreUnlockStyle(this.context, this.desktopStyle);
            // Success shows here for DIY items and for any category other than 10. A non-DIY
            // category 10 item waits for the install result instead.
            if (this.handler != null && (this.isDiy || this.themeItem.getCategory() != 10)) {
                this.handler.removeCallbacksAndMessages(null);
                this.handler.sendEmptyMessage(1005);
            }
            if (this.themeItem.getIsInnerRes() && ThemeUtils.isNOrLater()) {
                j = 60;
            }
            scheduleNextStep(false, j);
            return;
        }
        // Step 8 ends the chain, and any larger curStep does nothing.
        if (i != 8) {
            return;
        }
        if (!this.isDiy) {
            ResDelOrApplyReceiverManager.notifyResApply(this.context);
        }
        Handler handler = this.handler;
        if (handler != null) {
            // Clearing every message stops ticks and any step message before the install message
            // is posted.
            handler.removeCallbacksAndMessages(null);
            this.handler.sendEmptyMessageDelayed(1003, 0L);
        }
    }

    /**
     * Returns false for the default theme when the system default wallpaper is live and the
     * default lock style can be set as the lockscreen. Otherwise it returns true if either
     * wallpaper-change setting is on.
     */
    public final boolean isThemeEffectAod(Context context) {
        if (TextUtils.equals(this.themeItem.getPackageId(), ThemeConstants.THEME_DEFAULT_ID)) {
            ThemeLog.d(TAG, "isThemeEffectAod, setting default theme");
            if (this.applyThemeHelper.systemDefWallpaperIsLive(context)) {
                ThemeLog.d(TAG, "isThemeEffectAod, system def wallpaper is live");
                if (AodUtils.supportSettingAsLockscreen(context, ThemeUtils.getDefUnlockId())) {
                    StringBuilder sb = new StringBuilder();
                    sb.append("isThemeEffectAod, default lock style [");
                    sb.append(ThemeUtils.getDefUnlockId());
                    sb.append("] supportSettingAsLockscreen. flase");
                    ThemeLog.d(TAG, sb.toString());
                    return false;
                }
            }
        }
        // A missing setting counts as 1, so the result is false only when both keys hold another
        // value.
        if (GlobalSettingsUtils.getInt(context, "change_launcher_wallpaper_enable", 1) == 1) {
            return true;
        }
        if (GlobalSettingsUtils.getInt(context, "change_lockscreen_wallpaper_enable", 1) == 1) {
            return true;
        }
        ThemeLog.d(TAG, "isThemeEffectAod, Theme will not change launcher or lockscreen wallpaper. false");
        return false;
    }

    /**
     * Resets only curStep. The progress counter and the bar keep their earlier values.
     */
    public final void initProgress() {
        ThemeLog.v("DesktopSwitchManager", "initProgress start.");
        this.curStep = 0;
    }

    public final void sendApplyEndBroadcast(Context context) {
        // The intent is explicit, naming a receiver class inside this app's own package, so it is
        // delivered only to that receiver.
        Intent intent = new Intent("com.evmerel.theme.ACTION_LAUNCHER_NOTIFICATION_END_TRYUSE");
        intent.setComponent(new ComponentName(context.getPackageName(), "com.evmerel.theme.theme.ThemeApplyEndReceiver"));
        intent.setPackage(context.getPackageName());
        context.sendBroadcast(intent);
    }

    /**
     * Returns SUCCESS for categories 1 and 10 once the chain is scheduled, and FAILED for any
     * other category, which starts nothing. The return value says nothing about how the later
     * steps turn out.
     */
    public ResApplyManager.Result startApply(ThemeItem item, int fromType) {
        if (item == null) {
            // A null item posts DesktopSwitchMessage(-1) and reports the system property and the
            // resource package's source path on another thread. Lookup errors there are only
            // logged.
            org.greenrobot.eventbus.EventBus.getDefault().post(new DesktopSwitchMessage(-1));
            ThreadManager.getInstance().postRunnable(new Runnable() {
                @Override
                public void run() {
                    ArrayList<String> arrayList = new ArrayList<>();
                    try {
                        String strS = ReflectionUnit.getSystemProperties("ro.vivo.bbktheme.custom", "");
                        String sourceDir = ThemeApp.getInstance().getPackageManager().getApplicationInfo("com.evmerel.theme.resources", 0).sourceDir;
                        arrayList.add(strS);
                        arrayList.add(sourceDir);
                        FFPMHelper.getInstance().reportFFPMData("10003_31", 2, 1, arrayList);
                    } catch (Exception e) {
                        ThemeLog.e("DesktopSwitchManager", "get info error,err msg is : " + e.getMessage());
                    }
                }
            });
            return ResApplyManager.Result.FAILED;
        }
        this.themeItem = item;
        ThemeLog.v("DesktopSwitchManager", "apply theme resId is " + this.themeItem.getResId() + ", and packageId is " + this.themeItem.getPackageId());
        ResApplyManager.Result result = ResApplyManager.Result.FAILED;
        int category = item.getCategory();
        String currentUseId = ThemeUtils.getCurrentUseId(category);
        // The apply status is reported before any step runs, with the id currently in use for this
        // category.
        int iCalculateNewResStatus = VivoDataReporter.calculateNewResStatus(this.themeItem);
        VivoDataReporter.getInstance().reportApplyStatus(category, currentUseId, item.getPackageId(), fromType, iCalculateNewResStatus, this.themeItem.getName());
        if (category == 1 || category == 10) {
            // The DIY item is set only for category 10; category 1 sets it to null.
            this.applyThemeHelper.setDiyItem(category == 10 ? this.themeItem : null);
            // When AOD uses a live wallpaper that the theme affects, the AOD live state is backed
            // up before the chain is scheduled. The keyguard is notified right after scheduling,
            // while the steps are still pending.
            if (AodUtils.isAODUsingLive() && isThemeEffectAod(this.context)) {
                LockScreenHelper.backupAodUsingLiveStateForDesktopSwitch(this.context, this.lockStyle);
                applyTheme();
                AodUtils.notifyKeyguardLiveWallpaperChanged(this.context, 0, 0);
                return ResApplyManager.Result.SUCCESS;
            }
            result = applyTheme();
        }
        return result;
    }

    /**
     * Always returns SUCCESS. The real work begins when the first MSG_STEP_DONE arrives 300 ms
     * later.
     */
    public final ResApplyManager.Result applyTheme() {
        ResApplyManager.Result result = ResApplyManager.Result.SUCCESS;
        ThemeLog.d(TAG, "applyTheme mThemeItem.getThemeStyle:" + this.themeItem.getThemeStyle() + ", needshowclosenightmodehint:false");
        if (!"whole".equals(this.themeItem.getThemeStyle())) {
            this.themeItem.getCategory();
        }
        initProgress();
        scheduleNextStep(false, 300L);
        return result;
    }

    /**
     * Drops every pending step, tick and result message, then closes both dialogs.
     */
    public void releaseRes() {
        Handler handler = this.handler;
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
        dismissListDialog();
        dismissBackupDialog();
    }

    public final void dismissListDialog() {
        try {
            VivoContextListDialog vivoContextListDialog = this.listDialog;
            if (vivoContextListDialog != null && vivoContextListDialog.isShowing()) {
                this.listDialog.dismiss();
            }
            // The reference is cleared even when the dialog was not showing. dismissBackupDialog
            // does the same for backupDialog.
            this.listDialog = null;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public final void dismissBackupDialog() {
        try {
            VivoContextListDialog vivoContextListDialog = this.backupDialog;
            if (vivoContextListDialog != null && vivoContextListDialog.isShowing()) {
                this.backupDialog.dismiss();
            }
            this.backupDialog = null;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public final void scheduleProgressTick() {
        Handler handler = this.handler;
        if (handler != null) {
            // Removing first keeps at most one tick pending.
            handler.removeMessages(MSG_PROGRESS_TICK);
            this.handler.sendEmptyMessageDelayed(MSG_PROGRESS_TICK, 180L);
        }
    }

    /**
     * Adds one per handled step or tick message. A tick that arrives while progress is above the
     * tick limit sets it back to that limit, for example from 12 to 9.
     */
    public final void advanceProgress(int messageType) {
        int i = this.progress + 1;
        this.progress = i;
        // Progress ticks alone never pass the tick limit
        if (messageType == MSG_PROGRESS_TICK && i > this.tickProgressLimit) {
            this.progress = this.tickProgressLimit;
        }
        if (this.progress > this.maxProgress) {
            this.progress = this.maxProgress;
        }
        ProgressBar progressBar = this.progressBar;
        if (progressBar != null) {
            progressBar.setProgress(this.progress);
        }
    }

    // Moves on to the next install step after the given delay.
    public final void scheduleNextStep(boolean useTick, long delayTime) {
        // Also called from worker threads. It only posts to the handler, so the next step runs on
        // the handler's thread.
        Handler handler = this.handler;
        if (handler == null) {
            return;
        }
        if (useTick) {
            // Jumping to the tick limit makes the next step message move the bar to one above it,
            // for example 10 after step 2.
            this.progress = this.tickProgressLimit;
            handler.removeMessages(MSG_PROGRESS_TICK);
        }
        this.curStep++;
        // Removing the old message keeps only one step pending, so two close calls schedule just
        // one run of the step they lead to.
        this.handler.removeMessages(1000);
        this.handler.sendEmptyMessageDelayed(1000, delayTime);
    }
}
