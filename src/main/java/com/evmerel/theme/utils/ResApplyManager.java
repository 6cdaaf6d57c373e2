/*
 * Drives applying and restoring theme resources of several categories, and shows a blocking
 * progress dialog and confirmation dialogs along the way. startApply routes each category to one
 * of three engines. The first is a main-looper step machine: postStepMessageDelayed bumps
 * mCurStep, and the MSG_PROGRESS handler calls the category's startInstall method, which removes
 * old files, copies new ones on a worker thread and then finishes. The second is ApplyService for
 * whole themes, whose callback hands off to releaseAfterApply; the third is RxJava chains for
 * fonts, uninstall restores and try-use endings. Per-apply state lives in mutable fields
 * (mThemeItem, mCurStep, pr, the try-use flags), so mThemeItem must be set before any step runs.
 * Progress dialogs are closed by the finishing step, by a 15-second timeout or by a 30-second
 * runnable, and closing a showing one writes apply_theme_status back to 1.
 */
package com.evmerel.theme.utils;

import com.evmerel.theme.common.DisassembleApplyItem;
import w1.SpUtils;

import android.app.Activity;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.res.Resources;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.provider.Settings;
import android.system.Os;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.launcher.ARouter;
import com.evmerel.theme.DataGather.DataGatherUtils;
import com.evmerel.theme.DataGather.VivoDataReporter;
import com.evmerel.theme.EnableSuccessPromptActivity;
import com.evmerel.theme.R;
import com.evmerel.theme.ThemeApp;
import com.evmerel.theme.apply.ApplyCallback;
import com.evmerel.theme.apply.ApplyParams;
import com.evmerel.theme.apply.ApplyService;
import com.evmerel.theme.apply.Response;
import com.evmerel.theme.apply.bean.ThirdThemeApplyInfo;
import com.evmerel.theme.base.LocalScanManager;
import com.evmerel.theme.base.ResDbUtils;
import com.evmerel.theme.common.ThemeConstants;
import com.evmerel.theme.common.ThemeItem;
import com.evmerel.theme.diy.utils.DiyUtils;
import com.evmerel.theme.utils.ThemeFileUtils;
import com.evmerel.theme.eventbus.ResChangedEventMessage;
import com.evmerel.theme.eventbus.ResTryEndLoadingEventMessage;
import com.evmerel.theme.eventbus.ResTryuseEventMessage;
import com.evmerel.theme.flip.FlipStyleService;
import com.evmerel.theme.flip.dialog.FlipApplyThemeConfirmDialog;
import com.evmerel.theme.inputmethod.utils.InputImeUtils;
import com.evmerel.theme.inputmethod.utils.ImeSkinManager;
import com.evmerel.theme.os.app.VDialogToolUtils;
import com.evmerel.theme.os.app.VivoContextListDialog;
import com.evmerel.theme.os.utils.ThemeIconUtils;
import com.evmerel.theme.rich.payment.utils.DialogUtils;
import com.evmerel.theme.service.BehaviorWallpaperService;
import com.evmerel.theme.service.NovolandService;
import com.evmerel.theme.apply.tryuse.ResTryUseEndActivity;
import com.evmerel.theme.tryuse.TryUseUtils;
import com.evmerel.theme.utils.ability.AbilityService;
import com.evmerel.theme.wallpaper.FoldWallpaperHelper;
import wallpaper2.WallpaperHelper;
import com.torviria.widget.components.progress.VProgressBar;

import aod.AodUtils;
import clock.FeatureFlagReader;
import clock.FeatureSupportUtils;
import clock.FeatureSwitch;
import ffpm.FFPMHelper;
import flip2.FlipUtils;
import com.evmerel.theme.async.ThemeAsyncTasks;
import lockwallpaper.LockWallpaperHelper;
import app.tryuse.notify.TryUseNotificationManager;
import router.ServiceLocator;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.ThreadMode;

/**
 * Most apply paths return FAILED unless mContext is an Activity. The handler, dialogs and step
 * counters are shared by every apply started on one instance, so a second apply started before the
 * first ends reuses and overwrites them; releaseRes tears them down.
 */
public class ResApplyManager {

    public static final String TAG = "ResApplyManager";

    /**
     * Apply modes for startApply. The mode is reported and also stored as a string in the
     * apply-mode preference under the category digit followed by the res id; for example, mode 1
     * for a clock with res id 55 is stored under key "755" with value "1".
     */
    public final static int MODE_DEFAULT = 0;
    public final static int MODE_ALT = 1;

    /**
     * MSG_PROGRESS advances the install step machine by one step; every step method reads mCurStep
     * to know which step it is in.
     */
    public final static int MSG_PROGRESS = 1000;
    /**
     * A progress tick that the handler re-posts every 180 ms until it is removed, so the bar keeps
     * moving while files copy on a worker thread.
     */
    public final static int MSG_SCHEDULE_FINISH = 1001;
    /**
     * Sent after a successful theme apply to run installDiyFont on the main looper; it is removed
     * before each send so at most one is pending.
     */
    public final static int MSG_APPLY_IF_ATTACHED = 1003;
    /**
     * Posted 150 ms after finishAfterApply to do the post-apply navigation and to post change
     * event 14.
     */
    public final static int MSG_BACK_TO_LAUNCHER = 1004;
    /**
     * Closes the apply dialog; for categories 1 and 18 the handler keeps re-posting it until the
     * launcher reports it is ready.
     */
    public final static int MSG_RELEASE_AFTER_APPLY = 1005;

    /**
     * SharedPreferences key read by applyTheme and showCloseNightModeDialog; when it is true, the
     * flip-device confirmation dialog is skipped.
     */
    public static final String FLIP_APPLY_NOT_REMIND_AGAIN_KEY = "flip_apply_not_remind_again";

    /**
     * mDismissRunnable runs after this delay (30 s) on the app handler and closes both the
     * progress and the uninstall dialog; each release method removes it again.
     */
    public static final int PROGRESS_DISMISS_DELAY_MS = 30 * 1000;

    /**
     * Filled by ARouter.getInstance().inject(this) in every constructor and used only by
     * applyOfficialNow; installThemeAsync instead looks its ApplyService up through
     * ServiceLocator.
     */
    @Autowired
    ApplyService mApplyService;

    /**
     * Main-looper handler for the 15-second dialog timeout. It is created lazily by
     * initProgressDialog or initRemoteProgressDialog and set back to null, with timeoutRunnable,
     * by the dismiss listeners, so the next dialog starts a fresh timeout.
     */
    public Handler delayHandler;
    public Runnable timeoutRunnable;
    /**
     * Shared ApplyThemeHelper singleton that removes and copies files for each category;
     * releaseRes calls its release.
     */
    public ApplyThemeHelper themeHelper = ApplyThemeHelper.getInstance();
    public Context mContext = null;
    public ThemeItem mThemeItem = null;
    /**
     * Resource types whose try-use is being ended; the caller's list is copied in with clear and
     * addAll. startRestoreVipUseTypes acts only on the first entry, while restoreDisassembleItems
     * walks all of them.
     */
    public ArrayList<Integer> mVipUseEndTypes = null;
    /**
     * Restore targets keyed by resource type and filled by restoreDisassembleItems (null values
     * allowed); installDiyFont switches to the restore chain when key 1 holds an item.
     */
    public SparseArray<ThemeItem> mVipUseEndItems = new SparseArray<>();
    /**
     * Resource types to restore after an uninstall, set by handleUninstallRestore; the font and
     * clock observables check it with contains(4) and contains(7).
     */
    public ArrayList<Integer> mRestoreIds = null;
    public boolean mEndTryUse = false;
    public boolean mIgnoreToast = false;
    public boolean mFinishAfterApply = true;
    public boolean mBackToLauncher = false;
    /**
     * Checked throughout as 1 == mApplyState to choose try-use toasts, apply_theme_type value 2
     * and the AOD live backup in onAodCloseConfirm.
     */
    public int mApplyState = 0; // 1 表示试用
    /**
     * Set during uninstall restores; applyLargeClock, applyBothScreens, applyLockClock and doApply
     * then skip their progress dialog, and releaseRes clears it.
     */
    public boolean isUninstall = false;
    /**
     * Path and right of the font being replaced, set by startRestoreFont. When the path is
     * non-empty, the font result handler deletes that font if needed, shows the restore toast and
     * clears both fields.
     */
    public String mPathBefore = "";
    public String mRightBefore = "";

    /**
     * pr counts progress ticks and is capped at max; maxState (9) caps the periodic finish ticks;
     * paths that copy files set max to 2. mCurStep is the step-machine position, reset to 0 by
     * initProgressDialog and incremented before each MSG_PROGRESS.
     */
    public int max = 14;
    public int maxState = 9;
    public int pr = 0;
    public int mCurStep = 0;

    /**
     * The current progress dialog, built by initProgressDialog or initRemoteProgressDialog. Only
     * one is tracked, and each release method checks isShowing before it dismisses.
     */
    public volatile Dialog mProgressDialog = null;
    /**
     * applyMenuDialog is the clock placement menu from showApplyMenu; pendingMenuDialog is only
     * dismissed here, by releaseRes through dismissPendingMenu.
     */
    public VivoContextListDialog applyMenuDialog = null;
    public VivoContextListDialog pendingMenuDialog = null;
    public VProgressBar mProgressBar = null;
    public Dialog mUninstallDialog = null;
    /**
     * Timeout in milliseconds for the progress dialog: when the dialog is shown, timeoutRunnable
     * (releaseProgressDialog) is posted on delayHandler with this delay.
     */
    public final int dialogTimeout = 15000;
    public int mPendingApplyType = -1;

    public boolean restartFlag = false;
    public boolean liveWallpaperFlag = false;

    public io.reactivex.disposables.CompositeDisposable mDisposables = null;
    /**
     * Set by startApply after a whole-theme apply has started and cleared by releaseAfterApply for
     * categories 1, 10 and 18; while it is set, startApply returns SETTING.
     */
    public boolean mApplyInProgress = false;

    public BroadcastReceiver receiver = null;

    public String[] permissions = new String[] {InputImeUtils.REQUIRED_PERMISSION};

    public boolean fromMood = false; // 记录是否是从心情壁纸
    /**
     * When false, the last step of startInstallClock closes the dialog without calling
     * endInstallClock; applyClock(boolean) sets it.
     */
    public boolean finishOnInstall = true;
    /**
     * inUse becomes false in releaseRes, which makes releaseAfterApply stop waiting for the
     * launcher. launcherReady is cleared in startApply for categories 1 and 18 and set by
     * launcherCallback.
     */
    public boolean inUse = true;
    public boolean launcherReady = false;

    /**
     * Registered with themeHelper in startApply. It only sets launcherReady, which
     * releaseAfterApply polls every 100 ms.
     */
    public AbilityService.AbilityCallback launcherCallback = () -> onLauncherComplete();

    public Handler mHandler;

    /**
     * Posted for 30 s whenever a progress or uninstall dialog opens. Because it closes both,
     * releasing either dialog removes the runnable for the other one as well.
     */
    public Runnable mDismissRunnable = new Runnable() {
        @Override
        public void run() {
            releaseProgressDialog();
            releaseUninstallDialog();
        }
    };

    {
        // Built in an instance initializer, so it exists before any constructor body runs. It is
        // bound to the main looper, so every step below runs on the UI thread even when a worker
        // thread posts it.
        mHandler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                // One step of the step machine: advance progress, then dispatch on category.
                // postStepMessageDelayed sends categories 1, 10 and 18 to installThemeAsync, so
                // for them this branch only logs.
                if (msg.what == MSG_PROGRESS) {
                    updateProgress(msg.what);
                    if (mThemeItem != null) {
                        int category = mThemeItem.getCategory();
                        themeHelper.setThemeItem(mThemeItem);
                        if (1 == category || 10 == category || 18 == category) {
                            ThemeLog.e(TAG, "Non Impl");
                        } else if (3 == category) {
                            startInstallDesktop();
                        } else if (5 == category) {
                            // Category 5 is refused when setting wallpaper is disallowed: the
                            // dialog closes, and because no further MSG_PROGRESS is posted, the
                            // remaining steps never run.
                            if (ThemeUtils.isDisallowSetWallpaper()) {
                                releaseProgressDialog();
                                ToastUtils.showToast(ThemeApp.getInstance(), R.string.wallpaper_setting_forbidden);
                                return;
                            }
                            startInstallUnlock(mThemeItem);
                        } else if (4 == category) {
                            // Category 4 runs the whole font install in one RxJava chain, whatever
                            // mCurStep is.
                            startInstallFont(mThemeItem);
                        } else if (7 == category) {
                            startInstallClock();
                        } else if (12 == category) {
                            startInstallSyriBex();
                        }
                    }
                } else if (msg.what == MSG_SCHEDULE_FINISH) {
                    // Periodic tick: bumps pr (capped at maxState) and re-posts itself after 180
                    // ms. The loop continues until postStepMessageDelayed(true, ...) or
                    // removeCallbacksAndMessages removes it.
                    updateProgress(msg.what);
                    scheduleFinishCheck();
                } else if (msg.what == MSG_APPLY_IF_ATTACHED) {
                    applyIfAttached();
                } else if (msg.what == MSG_BACK_TO_LAUNCHER) {
                    // Post-apply navigation, skipped without an Activity or in lock task mode. On
                    // Android Q or later, with mBackToLauncher set and a category 4 item, the app
                    // goes home and finishes the task with RESULT_CANCELED. mThemeItem must be
                    // non-null, which finishAfterApply checks before posting.
                    if (mContext instanceof Activity && !ApplyThemeHelper.isInLockTaskMode()) {
                        if (ThemeUtils.isAndroidQorLater() && mBackToLauncher && mThemeItem.getCategory() == 4) {
                            ThemeUtils.backToLauncher(ThemeApp.getInstance());
                            ((Activity) mContext).setResult(Activity.RESULT_CANCELED);
                            ((Activity) mContext).finishAffinity();
                        }
                        // Change type 14 is the event onHandleResChangedEvent reacts to by
                        // releasing a locked orientation; category 12 items then open the success
                        // prompt.
                        ResChangedEventMessage message = new ResChangedEventMessage(14, mThemeItem);
                        org.greenrobot.eventbus.EventBus.getDefault().post(message);
                        if (mThemeItem.getCategory() == 12) {
                            startSuccessPromptActivity();
                        }
                    }
                } else if (msg.what == MSG_RELEASE_AFTER_APPLY) {
                    // For categories 1 and 18 this re-posts itself until the launcher is ready.
                    releaseAfterApply();
                }
            }
        };
    }

    /**
     * Defaults: toasts on, finish after apply on, no back-to-launcher and no try-use end types.
     */
    public ResApplyManager(Context context, boolean endTryUse) {
        this(context, endTryUse, false, true);
    }

    public ResApplyManager(Context context, boolean endTryUse, boolean ignoreToast,
            boolean finishAfterApply, ArrayList<Integer> vipUseEndTypes) {
        mContext = context;
        mEndTryUse = endTryUse;
        mIgnoreToast = ignoreToast;
        mFinishAfterApply = finishAfterApply;
        if (mVipUseEndTypes == null) {
            mVipUseEndTypes = new ArrayList<>();
        }
        mVipUseEndTypes.clear();
        mVipUseEndTypes.addAll(vipUseEndTypes);

        if (mDisposables == null) {
            mDisposables = new io.reactivex.disposables.CompositeDisposable();
        }
        ARouter.getInstance().inject(this);
    }

    /**
     * Only this constructor sets mBackToLauncher, which affects the font branch of
     * MSG_BACK_TO_LAUNCHER and the continue-button colour in showDisableAodInfinityDialog.
     */
    public ResApplyManager(Context context, boolean endTryUse, boolean ignoreToast,
            boolean finishAfterApply, boolean backToLauncher) {
        mContext = context;
        mEndTryUse = endTryUse;
        mIgnoreToast = ignoreToast;
        mFinishAfterApply = finishAfterApply;
        mBackToLauncher = backToLauncher;
        if (mDisposables == null) {
            mDisposables = new io.reactivex.disposables.CompositeDisposable();
        }
        ARouter.getInstance().inject(this);
    }

    public ResApplyManager(Context context, boolean endTryUse, boolean ignoreToast, boolean finishAfterApply) {
        mContext = context;
        mEndTryUse = endTryUse;
        mIgnoreToast = ignoreToast;
        mFinishAfterApply = finishAfterApply;
        if (mDisposables == null) {
            mDisposables = new io.reactivex.disposables.CompositeDisposable();
        }
        ARouter.getInstance().inject(this);
    }

    /**
     * Sets the item without starting anything; the step machine and finishAfterApply read
     * mThemeItem, so it must be set first.
     */
    public void setInitData(ThemeItem themeItem) {
        mThemeItem = themeItem;
    }

    public void setInitData(ThemeItem themeItem, boolean fromMood) {
        mThemeItem = themeItem;
        this.fromMood = fromMood;
    }

    public Result startApply(ThemeItem themeItem) {
        return startApply(themeItem, MODE_DEFAULT);
    }

    /**
     * Routes by category and returns right away, because the real work runs later on the handler,
     * on a worker thread or after a dialog. SUCCESS therefore means the apply was started or a
     * dialog was shown, not that it finished. Categories other than 1, 3, 4, 5, 7, 10, 12 and 18
     * return FAILED after only the reporting calls.
     */
    public Result startApply(ThemeItem themeItem, int mode) {
        ThemeLog.d(TAG, "startApply: type = " + mode);
        mThemeItem = themeItem;
        Result result = Result.FAILED;

        int category = themeItem.getCategory();
        DataGatherUtils.reportApplyResInfo(themeItem);
        String curUsedId = ThemeUtils.getCurrentUseId(category);
        int newResId = VivoDataReporter.calculateNewResStatus(mThemeItem);
        VivoDataReporter.getInstance().reportApplyStatus(category,
                curUsedId, themeItem.getPackageId(), mode, newResId, mThemeItem.getName());

        // Clock: the mode is saved first, then showApplyMenu either applies at once or shows the
        // placement menu; SUCCESS is returned either way.
        if (7 == category) {
            PreferenceUtils.putStringValue(PreferenceUtils.APPLY_MODE_PREF, "7" + mThemeItem.getResId(),
                    "" + mode);
            showApplyMenu(mContext);
            return Result.SUCCESS;
        } else if (12 == category) {
            return applyInputMethodType();
        } else if (3 == category) {
            return applyRemoteType();
        } else if (4 == category) {
            PreferenceUtils.putStringValue(PreferenceUtils.APPLY_MODE_PREF, "4" + mThemeItem.getResId(),
                    "" + mode);
            return applyCategoryFour();
        } else if (5 == category) {
            // When the lock screen uses a live wallpaper, the lock id is parsed, and an unparsable
            // id becomes -1. If that style cannot be set as the lock screen, a dialog asks first,
            // and its continue button runs applyUnlock through onLockRevertConfirm.
            if (AodUtils.isLockIsUsingLivewallpaper(mContext)) {
                String lockId = mThemeItem.getLockId();
                ThemeLog.d(TAG, "startApply, unlock id : " + lockId);
                TextUtils.isEmpty(lockId);
                int lockIdInt;
                try {
                    lockIdInt = NumberUtils.parseInt(lockId);
                } catch (Exception e) {
                    ThemeLog.d(TAG, "startApply, ThemeConstants.UNLOCK, parseInt, lock id " + lockId);
                    lockIdInt = -1;
                }
                if (!AodUtils.supportSettingAsLockscreen(mContext, lockIdInt)) {
                    showLiveStyleNotSupportDialog();
                    return Result.SUCCESS;
                }
            }
            return applyUnlock();
        } else if (1 != category && 10 != category && 18 != category) {
            return result;
        }

        // Only category 10 items are handed to the helper as the DIY item; for categories 1 and 18
        // the slot is cleared.
        themeHelper.setDiyItem(10 == category ? mThemeItem : null);
        // A live AOD together with a theme that changes wallpapers stops here; continuing in the
        // dialog calls applyTheme directly, without the steps below.
        if (AodUtils.isAODUsingLive() && isThemeEffectAod(mContext)) {
            showCloseAodLiveDialog();
            return Result.SUCCESS;
        }
        // The launcher wait is armed before applyTheme, so releaseAfterApply can later block until
        // launcherCallback fires.
        if (mThemeItem.getCategory() == 1 || mThemeItem.getCategory() == 18) {
            ThemeLog.i(TAG, "init ThemeHelper mLauncherCompleteCallback");
            launcherReady = false;
            themeHelper.setLauncherCompleteCallback(launcherCallback);
        }
        // applyTheme runs before the in-progress check. When mApplyInProgress was already set,
        // SETTING is returned and the apply-mode preference is not written.
        result = applyTheme();
        if (mApplyInProgress) {
            return Result.SETTING;
        }
        mApplyInProgress = true;
        PreferenceUtils.putStringValue(PreferenceUtils.APPLY_MODE_PREF, "1" + mThemeItem.getResId(),
                "" + mode);
        return result;
    }

    public void setApplyState(int state) {
        mApplyState = state;
    }

    public void setEndTryUse(boolean endTryUse) {
        mEndTryUse = endTryUse;
    }

    public void setUnInstall(boolean uninstall) {
        isUninstall = uninstall;
    }

    /**
     * Copies the given list into the existing one; the argument must not be null.
     */
    public void setVipUseEndTypes(ArrayList<Integer> vipUseEndTypes) {
        if (mVipUseEndTypes == null) {
            mVipUseEndTypes = new ArrayList<>();
        }
        mVipUseEndTypes.clear();
        mVipUseEndTypes.addAll(vipUseEndTypes);
    }

    // 应用默认主题接口
    public void restoreOfficial(Context context) {
        restoreOfficial(context, null);
    }

    /**
     * Called through launcherCallback; releaseAfterApply sees the flag on its next 100 ms retry.
     */
    public final void onLauncherComplete() {
        ThemeLog.i(TAG, "LauncherCompleteCallback");
        launcherReady = true;
    }

    public void setIgnoreToast(boolean ignoreToast) {
        mIgnoreToast = ignoreToast;
    }

    /**
     * Runs on a worker thread after releaseAfterApply. Category 10 fixes permissions under
     * DATA_THEME_PATH; every other category uses its install path from InstallPathUtils.
     */
    public static void chmodResFiles(int category) {
        ThemeLog.i(TAG, "chmodFile, " + Thread.currentThread().getName() + ", resType:" + category);
        if (10 == category) {
            ApplyThemeUtils.chmodFile(new File(ThemeConstants.DATA_THEME_PATH));
        } else {
            ApplyThemeUtils
                    .chmodFile(new File(InstallPathUtils.getDataInstallPath(category)));
        }
        ThemeLog.i(TAG, "chmodFile, success, resType:" + category);
    }

    /**
     * Finishes an apply. For categories 1 and 18 it retries every 100 ms until launcherReady,
     * unless releaseRes has cleared inUse; in that case pending retries are dropped and it
     * finishes at once. It then closes the dialog, posts the loading-end event, shows the fitting
     * toast unless mIgnoreToast, and fixes file permissions in the background.
     */
    public final void releaseAfterApply() {
        int category = mThemeItem.getCategory();
        if (1 == category || 18 == category) {
            if (inUse) {
                // Without a handler the wait is skipped and the release goes ahead.
                if (!launcherReady) {
                    if (mHandler != null) {
                        ThemeLog.i(TAG, "wait for launcher process");
                        mHandler.removeMessages(MSG_RELEASE_AFTER_APPLY);
                        mHandler.sendEmptyMessageDelayed(MSG_RELEASE_AFTER_APPLY, 100);
                        return;
                    } else {
                        ThemeLog.e(TAG, "mHandler is null?");
                    }
                }
            } else {
                ThemeLog.nof(TAG, "is not inUse,give up recycler.");
                if (mHandler != null) {
                    mHandler.removeMessages(MSG_RELEASE_AFTER_APPLY);
                }
            }
        }
        ThemeLog.i(TAG, "releaseProgressDialog");
        releaseProgressDialog();
        // Posted whether or not a toast follows, so listeners always learn that loading ended.
        org.greenrobot.eventbus.EventBus.getDefault().post(new ResTryEndLoadingEventMessage(true));
        if (!mIgnoreToast) {
            if (1 == category || 10 == category || 18 == category) {
                // Disassemble types 109, 110 and 113 are checked together; if any is set while
                // setting wallpaper is disallowed, the forbidden toast replaces the success toast.
                final boolean hasPartOfficial = ApplyThemeUtils.getDisassembleApplyType(mThemeItem, 109)
                        || ApplyThemeUtils.getDisassembleApplyType(mThemeItem, 110)
                        || ApplyThemeUtils.getDisassembleApplyType(mThemeItem, 113);
                if (hasPartOfficial && ThemeUtils.isDisallowSetWallpaper()) {
                    ToastUtils.showToast(ThemeApp.getInstance(), R.string.wallpaper_setting_forbidden);
                } else if (!mEndTryUse) {
                    // theme_apply_outside_enabled counts as 1 when absent. On a flip device with
                    // it on and at least 300 flip styles, the max-style tip is shown instead of a
                    // success toast.
                    int listDefault = GlobalSettingsUtils.getInt(ThemeApp.getInstance(),
                            "theme_apply_outside_enabled", 1);
                    boolean applyOutSideScreen = listDefault == 1;
                    FlipStyleService flipStyleService = ServiceLocator.getService(FlipStyleService.class);
                    if (CommonUtils2.getInstance().isFlip() && applyOutSideScreen && flipStyleService != null
                            && flipStyleService.getFlipStyleCount() >= 300) {
                        DialogUtils.showFlipStyleMaxTip(ThemeApp.getInstance().getTopActivity());
                    } else {
                        // A try apply (state 1) of an item for which isIntendedForVipUse is false
                        // gets the try toast; every other case gets the normal success toast.
                        if (mApplyState == 1 && !mThemeItem.isIntendedForVipUse()) {
                            ToastUtils.showTryApplySuccessToast();
                        } else {
                            ToastUtils.showToastByApplyResult(Result.SUCCESS);
                        }
                    }
                }
                // Cleared only on this theme branch, and only when the toast block runs; with
                // mIgnoreToast set, the flag stays as it was.
                if (mApplyInProgress) {
                    mApplyInProgress = false;
                }
            } else {
                ToastUtils.showToastByApplyResult(Result.SUCCESS);
            }
        }
        // category is a captured local, so the worker thread does not read mThemeItem, which a
        // later apply may replace.
        ThreadManager.getInstance().postRunnable(() -> chmodResFiles(category));
    }

    /**
     * Runs from MSG_APPLY_IF_ATTACHED after a theme apply succeeds; without an Activity or an item
     * nothing happens.
     */
    public final void applyIfAttached() {
        if (!(mContext instanceof Activity)) return;
        if (mThemeItem == null) return;
        installDiyFont(mThemeItem, mEndTryUse);
    }

    /**
     * Ends a clock install with a toast and the notifying save, then notifies listeners and
     * schedules MSG_BACK_TO_LAUNCHER through finishAfterApply.
     */
    public Result endInstallClock() {
        Result result = endInstallClockNoNotify(true);
        ThemeLog.d(TAG, "clock-> clockItem:" + mThemeItem.getPackageId() + "-----" + mThemeItem
                .getPackageName() + "----" + mThemeItem.getPath() + "-----" + mThemeItem.getFilePath());
        ResDelOrApplyReceiverManager.notifyResApply(mContext);
        finishAfterApply();
        ThemeLog.d(TAG, "end apply Clock result = " + result);
        return result;
    }

    /**
     * needDialog decides both whether a toast shows and whether FeatureSwitch notifies;
     * installSmallAndLargeClock passes false for a silent restore. Calls made while ending a
     * try-use show no toast.
     */
    public Result endInstallClockNoNotify(boolean needDialog) {
        if (needDialog) {
            if (!mEndTryUse && mApplyState == 1 && !mThemeItem.isIntendedForVipUse()) {
                ToastUtils.showTryApplySuccessToast();
            } else if (!mEndTryUse) {
                ToastUtils.showToastByApplyResult(Result.SUCCESS);
            }
        }

        // Records the clock through TryUseUtils: as VIP-use info when isIntendedForVipUse is true,
        // otherwise as the last normal clock under type 7.
        if (mThemeItem.isIntendedForVipUse()) {
            TryUseUtils.markVipUseInfo(ThemeApp.getInstance(), mThemeItem);
        } else {
            TryUseUtils.markLastNormalThemeInfo(ThemeApp.getInstance(), mThemeItem.getPackageId(),
                    7, mThemeItem.getRight(), mThemeItem);
        }
        Result result = Result.SUCCESS;
        boolean isSupportSlideClock = ThemeUtils.isSmallScreenExist();
        if (needDialog) {
            FeatureSwitch.saveClockAndNotify(mContext, mThemeItem);
        } else {
            FeatureSwitch.saveClock(mThemeItem);
        }
        // Consumes the flag that applyClock sets. On a device without the small screen, a non-try
        // clock with the clock switch on turns the clock off if needcloseclockaftertryuse is
        // pending, and the flag is then reset to false.
        if (!isSupportSlideClock && mThemeItem != null && !"try".equals(mThemeItem.getRight())) {
            if (FeatureFlagReader.isClockEnabled(0)) {
                SharedPreferences sp = ThemeApp.getInstance()
                        .getSharedPreferences("tryuse", Context.MODE_PRIVATE);
                if (sp.getBoolean("needcloseclockaftertryuse", false)) {
                    FeatureFlagReader.setClockEnabled(0, 0);
                }
                sp.edit().putBoolean("needcloseclockaftertryuse", false).apply();
            }
        }
        // With the small screen present, force_update_status is set to 1.
        if (isSupportSlideClock) {
            forceUpdateStatus();
        }
        return result;
    }

    /**
     * Installs through the helper, passing whether this is a try apply, and saves disassemble data
     * when the item carries any. It then notifies listeners and schedules navigation.
     */
    public Result endInstallUnlock(ThemeItem themeItem) {
        Result result = themeHelper
                .installUnlockThemeItem(mContext, themeItem, mEndTryUse, (mApplyState == 1), true);
        if (themeItem.getDisassembleApplyItems() != null && !themeItem.getDisassembleApplyItems().isEmpty()) {
            DisassembleApplyUtils.saveDisassembleApplyData(themeItem.getDisassembleApplyItems());
        }
        ResDelOrApplyReceiverManager.notifyResApply(mContext);
        finishAfterApply();
        ThemeLog.d(TAG, "end apply Unlock result =" + result);
        return result;
    }

    /**
     * Runs before restoreDefaultFont recreates the link: Os.symlink fails when the link path
     * already exists. A SecurityException is only logged.
     */
    public final void deleteFontLink() {
        File file = new File(ThemeConstants.DATA_LINK_FONT_PATH);
        if (file.exists()) {
            try {
                file.delete();
                ThemeLog.d(TAG, "delete " + ThemeConstants.DATA_FONT_PATH + "VivoFont.ttf");
            } catch (SecurityException e) {
                ThemeLog.d(TAG, e.getMessage());
            }
        }
    }

    /**
     * Clears every pending message and callback on mHandler, including progress ticks and
     * MSG_RELEASE_AFTER_APPLY, then posts MSG_BACK_TO_LAUNCHER after 150 ms. Callers that also
     * want the release message must post it after this call.
     */
    public void finishAfterApply() {
        if (mHandler == null || mThemeItem == null) return;
        mHandler.removeCallbacksAndMessages(null);
        if (ThemeUtils.isAndroidQorLater() && mBackToLauncher) {
            mThemeItem.getCategory();
        }
        mHandler.sendEmptyMessageDelayed(MSG_BACK_TO_LAUNCHER, 150);
    }

    /**
     * Looks for an activity for the scene action whose package matches the item, using a fixed
     * default package name when the item has none; the first match wins. Without a match it
     * returns FAILED with no toast and no broadcast.
     */
    public final Result goToDesktopScene() {
        Result result = Result.FAILED;
        String pkgName = mThemeItem.getPackageName();
        ThemeLog.e(TAG, "applyDesktop pkgName = " + pkgName);
        if (TextUtils.isEmpty(pkgName)) {
            ThemeLog.d(TAG, "packageName == null, change to default zip pkg name.");
            pkgName = "com.evmerel.scene.launcher.theme";
        }
        PackageManager pm = ThemeApp.getInstance().getPackageManager();
        ComponentName sceneComp = null;

        Intent mainIntent = new Intent();
        mainIntent.setAction("com.evmerel.launcher.action.SCENE");
        List<ResolveInfo> actList = pm.queryIntentActivities(mainIntent, 0);
        if (actList != null) {
            for (ResolveInfo info : actList) {
                if (info != null) {
                    ActivityInfo activityInfo = info.activityInfo;
                    if (activityInfo != null && TextUtils.equals(activityInfo.packageName, pkgName)) {
                        sceneComp = new ComponentName(pkgName, info.activityInfo.name);
                        break;
                    }
                }
            }
        }

        // On a match, the success toast, the listener notification and both broadcasts go out
        // before the home switch.
        if (null != sceneComp) {
            result = Result.SUCCESS;
            ToastUtils.showToastByApplyResult(result);
            ResDelOrApplyReceiverManager.notifyResApply(mContext);
            Intent intent = new Intent("intent.action.desktop.changed");
            ThemeApp.getInstance().sendBroadcast(intent);
            ThemeLog.v(TAG, "send broacast: intent.action.desktop.changed");

            Intent intentTemp = new Intent("action.bbk.theme.diy.auto.save");
            ThemeApp.getInstance().sendBroadcast(intentTemp);

            try {
                ThemeLog.v(TAG, "applyDesktop go home, sceneComp:" + sceneComp);
                // In lock task mode the home switch is deferred: the package and class are stored
                // on ApplyThemeHelper and FAILED is returned. Otherwise the stored name is
                // cleared.
                if (ApplyThemeHelper.isInLockTaskMode()) {
                    ApplyThemeHelper.lastLockName = pkgName;
                    ApplyThemeHelper.lastLockPath = sceneComp.getClassName();
                    return Result.FAILED;
                } else {
                    ApplyThemeHelper.lastLockName = "";
                }
                // Force-stops the scene package, makes it the preferred home and goes to the
                // launcher; any exception turns into FAILED.
                ThemeUtils.forceStopPkg(ThemeApp.getInstance(), pkgName);
                ThemeUtils.setPreferedHome(pm, sceneComp);
                ThemeUtils.backToLauncher(ThemeApp.getInstance());
            } catch (Exception e) {
                e.printStackTrace();
                return Result.FAILED;
            }
            try {
                finishAfterApply();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return result;
    }

    /**
     * Category 12 success path: an item in the newer version format, on an input method without
     * standard skin support, gets the old-version toast instead of the prompt activity. Errors are
     * only logged.
     */
    public final void startSuccessPromptActivity() {
        try {
            ThemeLog.d(TAG, "startJumpSuccessPromptActivity: theme version=" + mThemeItem.getVersion());
            if (ResListUtils.isNewSyriBexRes(mThemeItem.getVersion())
                    && !InputImeUtils.getInstance().isSupportSkinStandardVersion()) {
                ToastUtils.showToast(ThemeApp.getInstance(), mContext.getResources().getString(R.string.input_skin_version_old));
            } else {
                Intent intent = new Intent(mContext, EnableSuccessPromptActivity.class);
                intent.putExtra("resId", mThemeItem.getResId());
                mContext.startActivity(intent);
            }
        } catch (Exception e) {
            ThemeLog.d(TAG, "startJumpSuccessPromptActivity: error" + e.toString());
        }
    }

    /**
     * Applies the input skin after its files are copied. Without skin support it returns FAILED at
     * once, with no notify, toast or finish. When the installed JSON file exists, the skin is set
     * from it; otherwise the res id must match one of the four built-in skin ids, or the result
     * stays FAILED.
     */
    public final Result applySyriBex(ThemeItem themeItem) {
        Result result = Result.FAILED;
        if (InputImeUtils.getInstance().isSupportSkin(mContext)) {
            File file = new File(InputImeUtils.getInstance().getSyriBexInstallJsonPath());
            if (file.exists()) {
                if (ImeSkinManager.getInstance(mContext)
                        .setImeSkin(InputImeUtils.getInstance().getSyriBexInstallJsonPath())) {
                    result = Result.SUCCESS;
                } else {
                    result = Result.FAILED;
                }
                if (result == Result.SUCCESS) {
                    VivoDataReporter.getInstance().reportSyriBexApplySuccess(mThemeItem.getCategory(), mThemeItem.getResId());
                }
            } else {
                if (TextUtils.equals(themeItem.getResId(), ThemeConstants.INPUT_SKIN_DEFAULT_ID)) {
                    result = ImeSkinManager.getInstance(mContext).selectDefaultSkin() ? Result.SUCCESS : Result.FAILED;
                } else if (TextUtils.equals(themeItem.getResId(), ThemeConstants.INPUT_SKIN_DEFAULT_BLUR_ID)) {
                    result = ImeSkinManager.getInstance(mContext).selectBlurSkin() ? Result.SUCCESS : Result.FAILED;
                } else if (TextUtils.equals(themeItem.getResId(), ThemeConstants.INPUT_SKIN_DEFAULT_SIMULANT_ID)) {
                    result = ImeSkinManager.getInstance(mContext).selectSimulantSkin() ? Result.SUCCESS : Result.FAILED;
                } else if (TextUtils.equals(themeItem.getResId(), ThemeConstants.INPUT_SKIN_DEFAULT_FLAT_ID)) {
                    result = ImeSkinManager.getInstance(mContext).selectFlatSkin() ? Result.SUCCESS : Result.FAILED;
                }

                if (result == Result.SUCCESS) {
                    VivoDataReporter.getInstance().reportSyriBexApplySuccess(mThemeItem.getCategory(), mThemeItem.getResId());
                }
            }
            // On success the skin-id preference stores the package id when it is one of three
            // built-in ids, else the default id. This check uses the package id, while the
            // selection above uses the res id.
            if (result == Result.SUCCESS) {
                if (ThemeConstants.INPUT_SKIN_DEFAULT_SIMULANT_ID.equals(mThemeItem.getPackageId(
                )) || ThemeConstants.INPUT_SKIN_DEFAULT_FLAT_ID.equals(mThemeItem.getPackageId())
                        || ThemeConstants.INPUT_SKIN_DEFAULT_BLUR_ID.equals(mThemeItem.getPackageId())) {
                    SpUtils.putStringSPValue(SpUtils.INPUT_SKIN_ID_KEY, mThemeItem.getPackageId());
                } else {
                    SpUtils.putStringSPValue(SpUtils.INPUT_SKIN_ID_KEY, ThemeConstants.INPUT_SKIN_DEFAULT_ID);
                }
            }
            ResDelOrApplyReceiverManager.notifyResApply(mContext);
            // On failure, new-format items on an input method lacking standard support get the
            // old-version toast and others the generic failure toast; the Activity is then
            // finished outside lock task mode. Success schedules navigation instead.
            if (result == Result.FAILED) {
                if (ResListUtils.isNewSyriBexRes(mThemeItem.getVersion())) {
                    if (!InputImeUtils.getInstance().isSupportSkinStandardVersion()) {
                        ToastUtils.showToast(ThemeApp.getInstance(), mContext.getResources().getString(R.string.input_skin_version_old));
                    } else {
                        ToastUtils.showToastByApplyResult(result);
                    }
                } else {
                    ToastUtils.showToastByApplyResult(result);
                }
                if (mContext instanceof Activity && !ApplyThemeHelper.isInLockTaskMode()) {
                    ((Activity) mContext).finish();
                }
            } else {
                finishAfterApply();
            }
        } else {
            return result;
        }
        return result;
    }

    /**
     * restoreIds must not be empty, because only its first type picks the path. Type 1 scans and
     * restores the default theme off the main thread. Type 4 or 7 restores font and clock
     * together, and each observable checks the whole list for its own type. Any other first type
     * does nothing.
     */
    public void handleUninstallRestore(ArrayList<Integer> restoreIds, Context context) {
        ThemeLog.d(TAG, "mRestoreIds.size()：" + restoreIds.size());
        isUninstall = true;
        mContext = context;
        mRestoreIds = restoreIds;
        int resType = restoreIds.get(0);
        if (resType == 1) {
            ThreadManager.getInstance().postRunnable(() -> scanAndRestore(context));
        } else if (resType == 4 || resType == 7) {
            unInstallRestoreFontOrClock();
        }
    }

    /**
     * Builds and shows the blocking progress dialog and resets the step counters; an earlier
     * dialog is released first. Without a context nothing is reset or shown.
     */
    public void initProgressDialog(boolean isForEndTryUse) {
        releaseProgressDialog();
        if (mContext == null) {
            return;
        }
        ThemeLog.v(TAG, "initProgressDialog start : isForEndTryUse = " + isForEndTryUse);

        mCurStep = 0;
        pr = 0;
        int category = mThemeItem.getCategory();
        boolean isTry = ThemeUtils.isTryuseRes(mThemeItem.getRight());

        // Category 1 items with pfrom 15 use the special try-use time table; all others use the
        // general one.
        SparseArray<String> tryUseTimes;
        if (mThemeItem.getPfrom() == 15 && mThemeItem.getCategory() == 1) {
            tryUseTimes = ResListUtils.getSpecialTryUseDataString(mContext);
        } else {
            tryUseTimes = ResListUtils.getTryUseTimeDataString(mContext);
        }

        String tryUseString = "";
        // Without a table, the message uses TryUseUtils.tryUseMinutes.
        if (tryUseTimes == null) {
            tryUseString = mContext.getResources()
                    .getString(R.string.tryuse_install_configurable, String.valueOf(TryUseUtils.tryUseMinutes));
        } else {
            // The first non-empty key wins, in the order 200 (minutes), 201 (whole hours), 202
            // (fractional hours), 203 (days), matching the resources used; for example, 200 = "30"
            // gives the minute plural with 30. A non-numeric value throws NumberFormatException
            // here, before any dialog exists. When no key is filled, tryUseString stays empty.
            if (!TextUtils.isEmpty(tryUseTimes.get(200))) {
                int timeMinute = Integer.valueOf(tryUseTimes.get(200));
                tryUseString = mContext.getResources()
                        .getQuantityString(R.plurals.tryuse_install_configurable_with_mintue, timeMinute, timeMinute);
            } else if (!TextUtils.isEmpty(tryUseTimes.get(201))) {
                int timeHour = Integer.valueOf(tryUseTimes.get(201));
                tryUseString = mContext.getResources()
                        .getQuantityString(R.plurals.tryuse_install_configurable_with_hour_int, timeHour, timeHour);
            } else if (!TextUtils.isEmpty(tryUseTimes.get(202))) {
                float timeHour = Float.valueOf(tryUseTimes.get(202));
                tryUseString = mContext.getResources()
                        .getString(R.string.tryuse_install_configurable_with_hour_float, timeHour);
            } else if (!TextUtils.isEmpty(tryUseTimes.get(203))) {
                int timeDay = Integer.valueOf(tryUseTimes.get(203));
                tryUseString = mContext.getResources()
                        .getQuantityString(R.plurals.tryuse_install_configurable_with_day_int, timeDay, timeDay);
            }
        }
        String msg;
        // Category 12 uses the start-using text followed by the name; other categories format the
        // install message.
        if (12 == category) {
            msg = mContext.getResources().getString(R.string.start_using) + mThemeItem.getName();
        } else {
            msg = String.format(mContext.getString(R.string.progress_dialog_msg_res_install),
                    mThemeItem.getName());
        }

        com.torviria.widget.dialog.VDialogBuilder builder = new com.torviria.widget.dialog.VDialogBuilder(mContext, -1);
        // Ending a try-use shows the switching-back text when VIP end types exist, otherwise the
        // try-use ending text. A try apply that isIntendedForVipUse does not mark shows the
        // try-use duration instead of the install message.
        if (isForEndTryUse) {
            if (mVipUseEndTypes != null && mVipUseEndTypes.size() > 0) {
                builder.setLoadingMessage(mContext.getResources().getString(R.string.switching_back_to_original));
            } else {
                builder.setLoadingMessage(mContext.getResources().getString(R.string.res_tryuse_ending_alert_text));
            }
        } else {
            if (isTry && !mThemeItem.isIntendedForVipUse()) {
                msg = tryUseString;
            }
            builder.setLoadingMessage(msg);
        }
        // The dialog cannot be cancelled by back or outside touch, so only code closes it: the
        // finishing step, the 15 s timeout or the 30 s mDismissRunnable. The dismiss listener
        // clears the 15 s timeout. Exceptions while building or showing are only printed.
        try {
            mProgressDialog = builder.create();
            if (delayHandler == null) {
                delayHandler = new Handler(Looper.getMainLooper());
            }
            mProgressDialog.setOnDismissListener(dialog -> clearOnDismiss(dialog));
            setDialogCorner();
            final Window win = mProgressDialog.getWindow();
            if (win != null) {
                ThemeUtils.setWindowType(win);
            }
            mProgressDialog.setCancelable(false);
            mProgressDialog.setCanceledOnTouchOutside(false);
            ThemeUtils.setDialogStyle(mProgressDialog);
            mProgressDialog.show();
            // 应用超时关闭
            if (timeoutRunnable == null) {
                // Created once and reused, so removeCallbacks in clearOnDismiss matches the
                // instance that was posted.
                timeoutRunnable = this::releaseProgressDialog;
            }
            if (delayHandler != null) {
                delayHandler.postDelayed(timeoutRunnable, dialogTimeout);
            }
            // The width is adjusted after show, when the window and its panel view exist.
            adjustDialogWidth(mProgressDialog.getWindow());
            ThemeApp.getInstance().getHandler().postDelayed(mDismissRunnable, PROGRESS_DISMISS_DELAY_MS);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Only VDialog instances get the fillet level; other Dialog types stay as they are.
     */
    public final void setDialogCorner() {
        if (mProgressDialog instanceof com.torviria.widget.dialog.VDialog) {
            ThemeLog.d(TAG, "set dialog corner");
            ((com.torviria.widget.dialog.VDialog) mProgressDialog).setMaxFilletLevel(1);
        }
    }

    /**
     * The message depends on whether AOD uses a live wallpaper. Cancel does nothing, so the unlock
     * apply ends there.
     */
    public final void showLiveStyleNotSupportDialog() {
        try {
            VDialogToolUtils builder = VDialogToolUtils.newInstance();
            builder.buildVigourDialogBuilder(true, mContext, -1).setTitle(R.string.title_of_not_support_live_style)
                    .setMessage(AodUtils.isAODUsingLive() ? R.string.tip_of_not_support_live_style : R.string.tip_of_close_lock_live)
                    .setPositiveButton(R.string.continue_label, (dialog, which) -> onLockRevertConfirm(dialog, which)).
                    setNegativeButton(R.string.cancel, null).create().show();
        } catch (Exception e) {
            ThemeLog.e(TAG, "showDialogToNotifyUserLockLiveIsNotSupport error", e);
        }
    }

    /**
     * Scales the dialog panel width by the device width rate; for example, a 300 px dialog_width
     * at rate 1.2 becomes 360 px. At rate 1.0, or when the window or panel view is missing,
     * nothing changes.
     */
    public final void adjustDialogWidth(Window window) {
        float widthChangeRate = ThemeUtils.getWidthDpChangeRate();
        if (widthChangeRate != 1.0f && window != null) {
            View layout = window.findViewById(R.id.parentPanel);
            if (layout != null) {
                ViewGroup.LayoutParams params = layout.getLayoutParams();
                params.width = (int) (ThemeApp.getInstance().getResources().getDimensionPixelSize(R.dimen.dialog_width) * widthChangeRate);
                layout.setLayoutParams(params);
            }
        }
    }

    /**
     * Applies the unlock style, reverts the lock screen to a still wallpaper unless in try state,
     * and tells the keyguard that the live wallpaper changed.
     */
    public final void onLockRevertConfirm(DialogInterface dialog, int which) {
        applyUnlock();
        if (1 != mApplyState) {
            WallpaperHelper.revertLockToStillwallpaper(mContext);
        }
        AodUtils.notifyKeyguardLiveWallpaperChanged(mContext, 0, 0);
    }

    /**
     * Backs up the AOD live state only for try applies (state 1), then starts the theme through
     * applyTheme, skipping the rest of startApply.
     */
    public final void onAodCloseConfirm(DialogInterface dialog, int which) {
        if (1 == mApplyState) {
            BackupAndRestoreHelper.backupAodUsingLiveState(mContext);
        }
        applyTheme();
        AodUtils.notifyKeyguardLiveWallpaperChanged(mContext, 0, 0);
    }

    public final void showLockChangeConfirm(String name) {
        showLockConfirmDialog(name);
    }

    /**
     * Continue runs onWallpaperChangeConfirm; the button colour is the system colour, with a
     * colour resource as fallback.
     */
    public final void showLockConfirmDialog(String name) {
        try {
            VDialogToolUtils builder = VDialogToolUtils.newInstance();
            builder.buildVigourDialogBuilder(true, mContext, -2).setTitle(R.string.tips)
                    .setMessage(R.string.toast_change_qingshang_lock).
                    setPositiveButton(R.string.continue_label, (dialog, which) -> onWallpaperChangeConfirm(dialog, which))
                    .setNegativeButton(R.string.cancel, null).create().show()
                    .setPositiveButtonColor(ThemeIconUtils.getOS4SysColor(2, 1,
                            ThemeApp.getInstance().getColor(R.color.setting_network_color)));
        } catch (Exception e) {
            ThemeLog.e(TAG, "showNotifyLockConfirmDialog error", e);
        }
    }

    /**
     * Changes the desktop wallpaper, marks the item's res id as the AOD using package, copies that
     * value into LockWallpaperHelper, and then applies the unlock style.
     */
    public final void onWallpaperChangeConfirm(DialogInterface dialog, int which) {
        themeHelper.changeDesktopWallpaper(ThemeApp.getInstance(), true, false, false);
        AodUtils.setUsingPackageId(mContext, mThemeItem.getResId(), false);
        LockWallpaperHelper.usingPackageId = AodUtils.getUsingPackageId(ThemeApp.getInstance());
        applyUnlock();
    }

    /**
     * Switch-input dialog: resType 12 and resType 17 take the input method name from different
     * sources, and any other type leaves title and message empty. Confirm sets the default input
     * method; both buttons post change type 8.
     */
    public void showNowNotJoviInputMethodDialog(int resType) {
        try {
            String title = "";
            String message = "";
            Resources res = ThemeApp.getInstance().getResources();
            String inputMethod = "";
            if (12 == resType) {
                inputMethod = InputImeUtils.getJoviInputName();
                title = res.getString(R.string.switch_input, inputMethod);
                message = res.getString(R.string.tip_of_switch_input, inputMethod, inputMethod);
            } else if (17 == resType) {
                inputMethod = res.getString(R.string.baidu_input_new);
                title = res.getString(R.string.switch_input, inputMethod);
                message = res.getString(R.string.tip_of_switch_input, inputMethod, inputMethod);
            }
            String switchInput = res.getString(R.string.switch_input, "");
            VDialogToolUtils builder = VDialogToolUtils.newInstance();
            builder.buildVigourDialogBuilder(true, mContext, -2).setTitle(title).setMessage(message).
                    setPositiveButton(switchInput, (dialog, which) -> onSwitchInputConfirm(dialog, which))
                    .setNegativeButton(R.string.cancel, (dialog, which) -> onSwitchInputCancel(dialog, which))
                    .create().show().setPositiveButtonColor(ThemeIconUtils.getOS4SysColor(2, 1,
                            ThemeApp.getInstance().getColor(R.color.theme_color)));
        } catch (Exception e) {
            ThemeLog.e(TAG, "showNowNotJoviInputMethodDialog error", e);
        }
    }

    /**
     * Only a successful switch of the default input method shows the progress dialog and starts
     * the step machine; event 8 is posted even after a failure or exception.
     */
    public final void onSwitchInputConfirm(DialogInterface dialog, int which) {
        try {
            if (InputImeUtils.getInstance().setDefaultInputMethod(mContext)) {
                showProgressDialog();
                postStepMessageDelayed(false, 300);
            }
        } catch (Exception e) {
            ThemeLog.d(TAG, "syriBex jump error " + e.toString());
        }

        if (mThemeItem != null) {
            org.greenrobot.eventbus.EventBus.getDefault().post(new ResChangedEventMessage(8, mThemeItem));
        }
    }

    public final void onSwitchInputCancel(DialogInterface dialog, int which) {
        if (mThemeItem != null) {
            org.greenrobot.eventbus.EventBus.getDefault().post(new ResChangedEventMessage(8, mThemeItem));
        }
    }

    /**
     * Without the small screen the clock is applied at once as the large clock. Otherwise a
     * three-entry menu opens, unless it is already showing. The entry order matches the apply
     * types of applyClockInternal, so the third entry applies to both screens.
     */
    public void showApplyMenu(Context applyContext) {
        if (!ThemeUtils.isSmallScreenExist()) {
            applyClock();
            return;
        }
        if ((applyMenuDialog != null) && applyMenuDialog.isShowing()) {
            return;
        }
        ArrayList<String> list = new ArrayList<>(2);
        list.add(applyContext.getResources().getString(R.string.set_as_large_clock));
        list.add(applyContext.getResources().getString(R.string.set_as_small_clock));
        list.add(applyContext.getResources().getString(R.string.wallpaper_set_all));
        applyMenuDialog = new VivoContextListDialog(applyContext, list);
        applyMenuDialog.setOnItemClickListener(new VivoContextListDialog.OnItemClickListener() {
            @Override
            public void onItemClick(DialogInterface dialog, int position) {
                applyMenuChoice(position);
                applyMenuDialog.cancel();
            }
        });
        applyMenuDialog.show();
    }

    /**
     * Writes the secure setting apply_theme_type: 2 for try applies that are not ending a try-use,
     * 0 in every other case.
     */
    public final void applyThemeTypeSetting() {
        if (mEndTryUse) {
            Settings.Secure.putInt(ThemeApp.getInstance().getContentResolver(), "apply_theme_type", 0);
        } else if (1 == mApplyState) {
            Settings.Secure.putInt(ThemeApp.getInstance().getContentResolver(), "apply_theme_type", 2);
        } else {
            Settings.Secure.putInt(ThemeApp.getInstance().getContentResolver(), "apply_theme_type", 0);
        }
    }

    /**
     * Offset clocks (getOffestY 1) with the clock and infinity enabled, but infinity not adapted,
     * ask first; continue then applies the default placement (type 0), not the position chosen in
     * the menu.
     */
    public final Result applyMenuChoice(int pos) {
        ThemeLog.v(TAG, "applyClock start.");
        if (mThemeItem.getOffestY() == 1 && FeatureFlagReader.isClockEnabled(0)
                && FeatureFlagReader.isInfinityEnabled() && !FeatureFlagReader.isInfinityAdapted()) {
            showDisableAodInfinityDialog();
            return Result.SUCCESS;
        }
        return applyClockInternal(pos);
    }

    public Result applyClock() {
        return applyClock(true);
    }

    /**
     * Try clocks need clock-charge support; without it, an update toast is shown and FAILED
     * returned. Before a try clock it flags the clock to be switched off afterwards when it is off
     * now, and backs up AOD and wallpaper (both fold displays, or the desktop). It records the
     * current clock as last normal when it differs from both the try id and the stored id; for
     * example, current A, try B and stored C stores A.
     */
    public Result applyClock(boolean finishOnInstall) {
        this.finishOnInstall = finishOnInstall;
        ThemeLog.v(TAG, "applyClock start.");
        if (mThemeItem != null && "try".equals(mThemeItem.getRight())) {
            if (TryUseUtils.isSupportClockCharge()) {
                if (!FeatureFlagReader.isClockEnabled(0)) {
                    SharedPreferences sp = ThemeApp.getInstance()
                            .getSharedPreferences("tryuse", Context.MODE_PRIVATE);
                    sp.edit().putBoolean("needcloseclockaftertryuse", true).apply();
                }
                String currentUsedId = ThemeUtils.getCurrentUseId(7);
                ThemeLog.d(TAG, "clock：currentUseId：" + currentUsedId);

                AodBackupUtils.backupAodInfoBeforeTryuse();
                if (CommonUtils2.getInstance().isFold()) {
                    FoldWallpaperHelper.backupBeforeTryuse(ThemeApp.getInstance(), 1);
                    FoldWallpaperHelper.backupBeforeTryuse(ThemeApp.getInstance(), 2);
                } else {
                    BackupAndRestoreHelper.backupDesktopBeforeTryuse(ThemeApp.getInstance());
                }

                if (!TextUtils.isEmpty(currentUsedId)) {
                    String tryUseId = TryUseUtils.getTryUseId(ThemeApp.getInstance(), 7);
                    ThemeLog.d(TAG, "clock：tryuseId：" + tryUseId);
                    if (!TextUtils.equals(currentUsedId, tryUseId)) {
                        String lastApplyId = TryUseUtils.getLastNormalThemeId(7);
                        ThemeLog.d(TAG, "clock：lastApplyId：" + lastApplyId);
                        if (!TextUtils.equals(currentUsedId, lastApplyId)) {
                            TryUseUtils.setLastNormalThemeInfo(currentUsedId, 7);
                        }
                    }
                }
            } else {
                ToastUtils.showToast(mContext, R.string.aod_need_update_tips);
                return Result.FAILED;
            }
        }

        // Old style runs the infinity check first; both branches end in applyClockDefault.
        if (!FeatureSupportUtils.isNewStyle(mContext)) {
            if (mThemeItem.getOffestY() == 1 && FeatureFlagReader.isClockEnabled(0)
                    && FeatureFlagReader.isInfinityEnabled() && !FeatureFlagReader.isInfinityAdapted()) {
                showDisableAodInfinityDialog();
                return Result.SUCCESS;
            }
            return applyClockDefault();
        }
        return applyClockDefault();
    }

    /**
     * Shown only for an Activity that is not finishing; otherwise nothing is applied. Continue
     * applies the default placement and dismisses the dialog.
     */
    public final void showDisableAodInfinityDialog() {
        if (mContext instanceof Activity && !((Activity) mContext).isFinishing()) {
            VDialogToolUtils key_toast = VDialogToolUtils.newInstance();
            key_toast.buildVigourDialogBuilder(true, mContext, -2)
                .setTitle(FeatureFlagReader.getString("disable_aod_infinity_tip"))
                .setPositiveButton(mContext.getString(R.string.continue_label), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int i) {
                        applyClockDefault();
                        key_toast.dismiss();
                    }
                })
                .setNegativeButton(mContext.getString(R.string.cancel), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int i) {
                        key_toast.dismiss();
                    }
                })
                .create()
                .show()
                .setPositiveButtonColor(ThemeApp.getInstance().getColor(!mBackToLauncher ? R.color.theme_color : R.color.theme_blue_color));
        }
    }

    public final Result applyClockDefault() {
        return applyClockInternal(0);
    }

    /**
     * Returns false for the default theme when the system default wallpaper is live and the
     * default lock style supports the lock screen. Otherwise it returns true when either
     * wallpaper-change global setting is 1 (absent counts as 1), and false only when both are off.
     */
    public final boolean isThemeEffectAod(Context context) {
        if (TextUtils.equals(mThemeItem.getPackageId(), ThemeConstants.THEME_DEFAULT_ID)) {
            ThemeLog.d(TAG, "isThemeEffectAod, setting default theme");
            if (themeHelper.systemDefWallpaperIsLive(context)) {
                ThemeLog.d(TAG, "isThemeEffectAod, system def wallpaper is live");
                if (AodUtils.supportSettingAsLockscreen(context, ThemeUtils.getDefUnlockId())) {
                    ThemeLog.d(TAG, "isThemeEffectAod, default lock style [" + ThemeUtils.getDefUnlockId() + "] supportSettingAsLockscreen. flase");
                    return false;
                }
            }
        }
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
     * Continue runs onAodCloseConfirm; cancel leaves nothing running.
     */
    public final void showCloseAodLiveDialog() {
        try {
            VDialogToolUtils builder = VDialogToolUtils.newInstance();
            builder.buildVigourDialogBuilder(true, mContext, -1)
                    .setTitle(R.string.tips)
                    .setMessage(R.string.tip_of_close_aod_live)
                    .setPositiveButton(R.string.continue_label, (dialog, which) -> onAodCloseConfirm(dialog, which))
                    .setNegativeButton(R.string.cancel, null)
                    .create().show();
        } catch (Exception e) {
            ThemeLog.e(TAG, "showDialogToNotifyUserThemeCloseAODLive error", e);
        }
    }

    // 0: large clock, 1: lock screen clock, 2: both screens
    public final Result applyClockInternal(int applyType) {
        // Needs an Activity context. It returns SUCCESS for every applyType, including unknown
        // ones that do nothing.
        ThemeLog.v(TAG, "applyClockInternal start.");
        Result result = Result.SUCCESS;
        if (!(mContext instanceof Activity)) {
            return Result.FAILED;
        }

        switch (applyType) {
            case 0:
                applyLargeClock();
                break;
            case 1:
                applyLockClock();
                break;
            case 2:
                applyBothScreens();
                break;
            default:
                break;
        }

        return result;
    }

    /**
     * Non-inner resources go through the step machine with display id 0 and max 2; inner resources
     * skip copying and end at once. During an uninstall no dialog is shown.
     */
    public final void applyLargeClock() {
        if (!mThemeItem.getIsInnerRes()) {
            max = 2;
            if (!isUninstall) {
                showProgressDialog();
            }
            mThemeItem.setDisplayId(0);
            postStepMessageDelayed(false, 300);
        } else {
            endInstallClock();
        }
    }

    /**
     * Same as applyLargeClock with display id 2, after force_update_status 1 is written; a failed
     * write is only logged.
     */
    public final void applyBothScreens() {
        if (!mThemeItem.getIsInnerRes()) {
            max = 2;
            if (!isUninstall) {
                showProgressDialog();
            }
            try {
                GlobalSettingsUtils.putInt(ThemeApp.getInstance(), "force_update_status", 1);
            } catch (Exception e) {
                ThemeLog.v(TAG, "installSmallAndLargeClock e = " + e.toString());
            }
            mThemeItem.setDisplayId(2);
            postStepMessageDelayed(false, 300);
        } else {
            endInstallClock();
        }
    }

    /**
     * Same flow as applyLargeClock, with display id 4096.
     */
    public final void applyLockClock() {
        if (!mThemeItem.getIsInnerRes()) {
            max = 2;
            if (!isUninstall) {
                showProgressDialog();
            }
            mThemeItem.setDisplayId(4096);
            postStepMessageDelayed(false, 300);
        } else {
            endInstallClock();
        }
    }

    /**
     * Clock steps. Step 1 removes old files for the display id. Step 2 starts the finish ticks and
     * copies on a worker thread, which then posts step 3 with progress reset. Step 3 closes the
     * dialog, clears the handler and ends the install when finishOnInstall is set. For example,
     * applyLargeClock posts step 1 after 300 ms, step 2 follows 1 ms later, and step 3 comes 100
     * ms after the copy.
     */
    public final void startInstallClock() {
        ThemeLog.d(TAG, "startInstallClock mCurStep = " + mCurStep);
        switch (mCurStep) {
            case 1:
                removeLastResFiles();
                postStepMessageDelayed(false, 1);
                break;
            case 2:
                scheduleFinishCheck();
                ThreadManager.getInstance().postRunnableToWorkThread(new Runnable() {
                    @Override
                    public void run() {
                        copyClockResFiles();
                        postStepMessageDelayed(true, 100);
                    }
                });
                break;
            case 3:
                releaseProgressDialog();
                org.greenrobot.eventbus.EventBus.getDefault().post(new ResTryEndLoadingEventMessage(true));
                if (mHandler != null) {
                    mHandler.removeCallbacksAndMessages(null);
                }
                if (finishOnInstall) {
                    endInstallClock();
                }
                break;
            default:
                break;
        }
    }

    /**
     * Writes the effect style as an int and the res style as a string into global settings.
     */
    public void applyFingerprint(String effectStyle, String resEffectStyle) {
        GlobalSettingsUtils.putInt(mContext, "udfp_unlock_effect_style", NumberUtils.parseInt(effectStyle));
        GlobalSettingsUtils.putString(mContext, "udfp_unlock_res_effect_style", resEffectStyle);
    }

    /**
     * Marks a local skin as present and stores its path and name in secure settings.
     */
    public void applyFloatBall(String skinName, String skinPath) {
        GlobalSettingsUtils.putSecureInt(mContext, "floating_ball_has_local_skin", 1);
        GlobalSettingsUtils.putSecureString(mContext, "floating_ball_has_local_skin_path", skinPath);
        GlobalSettingsUtils.putSecureString(mContext, "skinName", skinName);
    }

    /**
     * Old-style clocks take their offset flag from getOffestY. Copy errors are only logged, and
     * the step machine still continues.
     */
    public void copyClockResFiles() {
        if (!FeatureSupportUtils.isNewStyle(mContext)) {
            ThemeLog.i(TAG, "getOffestY = " + mThemeItem.getOffestY());
            FeatureFlagReader.setOffsetEnabled(mThemeItem.getOffestY() == 1);
        }
        try {
            themeHelper.copyResFiles(ThemeApp.getInstance(), mThemeItem.getPackageId(),
                    7, mThemeItem.getDisplayId());
        } catch (Exception e) {
            ThemeLog.v(TAG, "copyUnlockFiles e = " + e.toString());
        }
    }

    /**
     * Removes files for the current display id, so setDisplayId must run first.
     */
    public void removeLastResFiles() {
        themeHelper.removeLastResFiles(7, mThemeItem.getDisplayId());
    }

    /**
     * Needs an Activity context. It returns SUCCESS whenever one is present, even when a dialog
     * opens and is later cancelled; apply_theme_status is set to 0 on each such call.
     */
    public final Result applyTheme() {
        if (!(mContext instanceof Activity)) {
            return Result.FAILED;
        }
        Context context = mContext;
        boolean needShowclosenightmodehint = ThemeUtils.needShowCloseNightModeHint();
        // Disassemble type 112, or category 105, counts as a part apply of more than wallpaper.
        boolean isPartApplyNotWallpaper = ApplyThemeUtils.getDisassembleApplyType(mThemeItem, 112);
        if (mThemeItem != null && mThemeItem.getCategory() == 105) {
            isPartApplyNotWallpaper = true;
        }
        ThemeLog.d(TAG, "applyTheme mThemeItem.getThemeStyle:" + mThemeItem.getThemeStyle() + ", needshowclosenightmodehint:" + needShowclosenightmodehint + ",hasOther=" + isPartApplyNotWallpaper);

        // Read as (whole and part apply) or category 10, then also needs the night-mode hint and
        // no try-use ending. For example, a whole theme without type 112 skips the dialog.
        if (("whole".equals(mThemeItem.getThemeStyle()) && isPartApplyNotWallpaper
                || mThemeItem.getCategory() == 10) && needShowclosenightmodehint
                && !mEndTryUse) {
            showCloseNightModeDialog();
        } else {
            boolean isNeedChangeFlipStyle;
            if (mThemeItem != null && mThemeItem.getDisassembleApplyTypeArray() != null && mThemeItem.getDisassembleApplyTypeArray().contains(109)) {
                isNeedChangeFlipStyle = true;
            } else {
                isNeedChangeFlipStyle = false;
            }
            ThemeLog.i(TAG, "applyTheme: isNeedChangeFlipStyle == " + isNeedChangeFlipStyle);
            // The flip confirmation appears on flip devices when it is not muted, outside-screen
            // apply is on (default 1), no try-use is ending and the disassemble types contain 109.
            // Confirming opens the progress dialog and starts the install; cancel does nothing.
            if (CommonUtils2.getInstance().isFlip() && !SpUtils.getBooleanSpValue(FLIP_APPLY_NOT_REMIND_AGAIN_KEY, false) && GlobalSettingsUtils.getInt(ThemeApp.getInstance(), "theme_apply_outside_enabled", 1) == 1 && !mEndTryUse && isNeedChangeFlipStyle) {
                FlipApplyThemeConfirmDialog flipDialog = new FlipApplyThemeConfirmDialog(context);
                flipDialog.setOnFlipApplyThemeListener(new FlipApplyThemeConfirmDialog.OnFlipApplyThemeListener() {
                    @Override
                    public void onFlipApplyTheme() {
                        initProgressDialog(mEndTryUse);
                        postStepMessageDelayed(false, 1);
                    }

                    @Override
                    public void onCancel() {

                    }
                });
                flipDialog.show();
            } else {
                // Normal path: the dialog first, then the service apply on a worker thread.
                initProgressDialog(mEndTryUse);
                ThreadManager.getInstance().postRunnableToWorkThread(() -> runInstallTheme());
            }
        }
        try {
            // A failed settings write is only logged and does not change the result.
            Settings.System.putInt(ThemeApp.getInstance().getContentResolver(), "apply_theme_status", 0);
        } catch (Exception e) {
            ThemeLog.e(TAG, "", e);
        }
        return Result.SUCCESS;
    }

    public final void runInstallTheme() {
        installThemeAsync();
    }

    /**
     * Tablets skip the dialog and continue at once. The dialog cannot be cancelled. Continue may
     * show the flip prompt, which here does not depend on disassemble type 109, then continues the
     * night-mode hint and starts the install. The neutral cancel posts change type 17.
     */
    public final void showCloseNightModeDialog() {
        try {
            if (CommonUtils2.getInstance().isPad()) {
                ThemeLog.d(TAG, "pad skip showCloseDownNightModeDialog operation");
                ThemeUtils.continueCloseNightModeHint();
                showProgressDialog();
                postStepMessageDelayed(false, 1);
            } else {
                VDialogToolUtils builder = VDialogToolUtils.newInstance();
                builder.buildVigourDialogBuilder(true, mContext, -2).setTitle(R.string.tips)
                        .setMessage(R.string.tip_of_close_night_mode).setCancelable(false).
                        setPositiveButton(R.string.continue_label, new DialogInterface.OnClickListener() {
                            @Override public void onClick(DialogInterface dialog, int which) {
                                if (CommonUtils2.getInstance().isFlip() && !SpUtils.getBooleanSpValue(FLIP_APPLY_NOT_REMIND_AGAIN_KEY, false) && GlobalSettingsUtils.getInt(
                                        ThemeApp.getInstance(), "theme_apply_outside_enabled", 1) == 1 && !mEndTryUse) {
                                    FlipApplyThemeConfirmDialog flipDialog = new FlipApplyThemeConfirmDialog(mContext);
                                    flipDialog.setOnFlipApplyThemeListener(new FlipApplyThemeConfirmDialog.OnFlipApplyThemeListener() {
                                        @Override public void onFlipApplyTheme() {
                                            ThemeUtils.continueCloseNightModeHint();
                                            showProgressDialog();
                                            postStepMessageDelayed(false, 1);
                                        }
                                        @Override public void onCancel() {
                                        }
                                    });
                                    flipDialog.show();
                                } else {
                                    ThemeUtils.continueCloseNightModeHint();
                                    showProgressDialog();
                                    postStepMessageDelayed(false, 1);
                                }
                            }
                        }).setNeutralButton(R.string.cancel, new DialogInterface.OnClickListener() {
                    @Override public void onClick(DialogInterface dialog, int which) {
                        if (mThemeItem != null) {
                            org.greenrobot.eventbus.EventBus.getDefault().post(new ResChangedEventMessage(17, mThemeItem));
                        }
                    }
                }).create().show().setPositiveButtonColor(mContext.getColor(R.color.theme_color));
            }
        } catch (Exception e) {
            ThemeLog.e(TAG, "showCloseDownNightModeDialog err: ", e);
        }
    }

    /**
     * Hands the whole theme to ApplyService with apply type 3 and the try state, on a worker
     * thread. When ending a try-use of a category 1 item with no package id that used icons after
     * DIY, it first writes the default official item as JSON to lastOfficialData under
     * DATA_ROOT_PATH. Without the service nothing happens, and the dialog waits for its timeouts.
     */
    public final void installThemeAsync() {
        ApplyParams applyParams = new ApplyParams();
        ThirdThemeApplyInfo themeApplyInfo = new ThirdThemeApplyInfo();
        themeApplyInfo.setState(mApplyState);
        applyParams.setThirdThemeApplyInfo(themeApplyInfo);
        themeHelper.setEndTryUse(mEndTryUse);
        ApplyService applyService = ServiceLocator.getService(ApplyService.class);
        if (applyService != null) {
            if (mEndTryUse && mThemeItem != null && mThemeItem.isUsingIconsAfterUsingDiy()
                    && mThemeItem.getCategory() == 1
                    && TextUtils.isEmpty(mThemeItem.getPackageId())) {
                ThemeItem defThemeItem = TryUseUtils.getDefaultOfficialItem();
                if (defThemeItem != null) {
                    ThemeFileUtils.writeFile(ThemeConstants.DATA_ROOT_PATH, "lastOfficialData", GsonUtil.bean2Json(defThemeItem));
                }
            }
            applyParams.setApplyType(3);
            applyService.apply(ThemeApp.getInstance().getApplicationContext(), mThemeItem,
                    applyParams, new ApplyCallback() {
                        @Override
                        public void onProcess(Response response) {
                            // Each progress callback bumps pr by one, capped at max.
                            ThemeLog.i(TAG, "onProcess::" + response.progress);
                            updateProgress(MSG_PROGRESS);
                        }

                        @Override
                        public void onResponse(Response response) {
                            ThemeLog.i(TAG, "onResponse, isSuccess: " + response.isSuccess());
                            // On success the dialog closes now, except for category 10 applies
                            // that do not end a try-use: those close later through
                            // MSG_APPLY_IF_ATTACHED and installDiyFont. A failure runs nothing
                            // here and leaves the dialog to its timeouts.
                            if (response.isSuccess()) {
                                if (mEndTryUse || mThemeItem.getCategory() != 10) {
                                    releaseAfterApply();
                                }
                                if (!mEndTryUse) {
                                    ResDelOrApplyReceiverManager.notifyResApply(mContext);
                                }
                                if (mHandler != null) {
                                    mHandler.removeMessages(ResApplyManager.MSG_APPLY_IF_ATTACHED);
                                    mHandler.sendEmptyMessage(ResApplyManager.MSG_APPLY_IF_ATTACHED);
                                }
                                // Written only after success, so a failed apply leaves
                                // apply_theme_type unchanged.
                                applyThemeTypeSetting();
                            }
                        }
                    }, mEndTryUse);
        } else {
            ThemeLog.i(TAG, "internal error: ApplyService should not be null");
        }
    }

    /**
     * Category 3 starts the step machine with max 2 after 300 ms; it needs an Activity.
     */
    public final Result applyRemoteType() {
        Result result = Result.SUCCESS;
        if (!(mContext instanceof Activity)) {
            return Result.FAILED;
        }
        max = 2;
        showProgressDialog();
        postStepMessageDelayed(false, 300);
        return result;
    }

    /**
     * Category 12 goes on only when the required input method is active and supports skins;
     * otherwise the switch-input dialog can start it later. SUCCESS is returned in both cases.
     */
    public final Result applyInputMethodType() {
        Result result = Result.SUCCESS;
        if (!(mContext instanceof Activity)) {
            return Result.FAILED;
        }
        max = 2;
        if (InputImeUtils.getInstance().isJoviIme(mContext)
                && InputImeUtils.getInstance().isSupportSkin(mContext)) {
            showProgressDialog();
            postStepMessageDelayed(false, 300);
        } else {
            showNowNotJoviInputMethodDialog(12);
        }
        return result;
    }

    /**
     * Desktop steps match the clock steps: 1 removes old files, 2 copies on a worker thread, and 3
     * closes the dialog, shows a toast and switches to the scene. Any other step value closes the
     * dialog.
     */
    public final void startInstallDesktop() {
        ThemeLog.d(TAG, "startInstallDesktop mCurStep = " + mCurStep);
        switch (mCurStep) {
            case 1:
                try {
                    // A removal error is only logged, so copying still follows.
                    themeHelper.removeLastResFiles(3);
                } catch (Exception e) {
                    ThemeLog.d(TAG, "removeLastResFiles e: = " + e.getMessage());
                }
                postStepMessageDelayed(false, 1);
                break;
            case 2:
                scheduleFinishCheck();
                ThreadManager.getInstance().postRunnableToWorkThread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            themeHelper.copyResFiles(ThemeApp.getInstance(),
                                    mThemeItem.getPackageId(), 3);
                        } catch (Exception e) {
                            ThemeLog.v(TAG, "copyResFiles e = " + e.toString());
                        }
                        postStepMessageDelayed(true, 100);
                    }
                });
                break;
            case 3:
                releaseProgressDialog();
                org.greenrobot.eventbus.EventBus.getDefault().post(new ResTryEndLoadingEventMessage(true));
                ToastUtils.showToastByApplyResult(Result.SUCCESS);
                if (mHandler != null) {
                    mHandler.removeCallbacksAndMessages(null);
                }
                goToDesktopScene();
                break;
            default:
                releaseProgressDialog();
                ThemeLog.d(TAG, "startInstallDesktop releaseProgressDialog mCurStep = " + mCurStep);
                break;
        }
    }

    /**
     * Unlock steps. Step 2 also copies the lock-screen preview from the resource path found by
     * mThemeItem's category and package id, and step 3 ends the install with the given item.
     */
    public final void startInstallUnlock(ThemeItem themeItem) {
        switch (mCurStep) {
            case 1: {
                themeHelper.removeLastResFiles(5);
                postStepMessageDelayed(false, 1);
                break;
            }
            case 2: {
                scheduleFinishCheck();
                ThreadManager.getInstance().postRunnableToWorkThread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            themeHelper.copyResFiles(ThemeApp.getInstance(),
                                    themeItem.getPackageId(), 5);
                            LockScreenPreviewHelper.copyLockScreenPreviewFromItz(
                                    ResDbUtils.queryResPath(ThemeApp.getInstance(), mThemeItem.getCategory(), mThemeItem.getPackageId()));
                        } catch (Exception e) {
                            ThemeLog.v(TAG, "copyUnlockFiles e = " + e.toString());
                        }
                        postStepMessageDelayed(true, 100);
                    }
                });
                break;
            }
            case 3: {
                releaseProgressDialog();
                org.greenrobot.eventbus.EventBus.getDefault().post(new ResTryEndLoadingEventMessage(true));
                if (mHandler != null) {
                    mHandler.removeCallbacksAndMessages(null);
                }
                endInstallUnlock(themeItem);
                break;
            }
            default:
                break;
        }
    }

    /**
     * Inner resources end at once and cancel try-use notification 5; others go through the step
     * machine. The unlock-style notification is sent right away in both cases, before any
     * asynchronous copy finishes.
     */
    public final Result applyUnlock() {
        Result result = Result.SUCCESS;
        if (!(mContext instanceof Activity)) {
            return Result.FAILED;
        }
        if (!mThemeItem.getIsInnerRes()) {
            max = 2;
            showProgressDialog();
            postStepMessageDelayed(false, 300);
        } else {
            endInstallUnlock(mThemeItem);
            TryUseNotificationManager.getInstance().canelNotification(5);
        }
        ResDelOrApplyReceiverManager.notifyUnlockStyleApply(mContext);
        return result;
    }

    /**
     * Font start: max is not set here, so the progress ceiling is whatever the last apply left (14
     * by default).
     */
    public final Result applyCategoryFour() {
        Result result = Result.SUCCESS;
        if (!(mContext instanceof Activity)) {
            return Result.FAILED;
        }
        showProgressDialog();
        postStepMessageDelayed(false, 300);
        return result;
    }

    /**
     * Ends only the first type in mVipUseEndTypes. With partApply, restoreDisassembleItems first
     * fills mVipUseEndItems for every type. Types 1 and 18 end through endVipUseTheme, 4 through
     * endVipUseFont and 7 through restoreTryClockInternal, and then a try-use event is posted.
     * Returns false for an empty list, or when a theme type has no restore item and no default
     * official item.
     */
    public boolean startRestoreVipUseTypes(boolean partApply) {
        if (mVipUseEndTypes != null && mVipUseEndTypes.size() > 0) {
            if (partApply) {
                restoreDisassembleItems();
            }
            int needEndType = mVipUseEndTypes.get(0);
            String tryuseId = TryUseUtils.getTryUseId(mContext, needEndType);
            ThemeItem tryUseItem = ThemeUtils.getThemeItem(mContext, tryuseId, needEndType);
            ThemeItem themeItem = mVipUseEndItems.get(needEndType);
            if (themeItem != null) {
                if (needEndType == 1 || needEndType == 18) {
                    endVipUseTheme(themeItem);
                } else if (needEndType == 4) {
                    endVipUseFont(tryUseItem, themeItem);
                } else if (needEndType == 7) {
                    restoreTryClockInternal(tryuseId, themeItem);
                }
                org.greenrobot.eventbus.EventBus.getDefault().post(new ResTryuseEventMessage(tryuseId, needEndType));
            } else {
                // With no stored item, theme types fall back to the default official item, set for
                // home and lock screen; other types return true with nothing done.
                ThemeLog.d(TAG, "restore resType:" + needEndType + ",but themeItem is null");
                if (needEndType == 1 || needEndType == 18) {
                    ThemeItem defThemeItem = TryUseUtils.getDefaultOfficialItem();
                    if (defThemeItem != null) {
                        defThemeItem.setSetHomeScreen(true);
                        defThemeItem.setSetLockScreen(true);
                        endVipUseTheme(defThemeItem);
                    } else {
                        ArrayList<String> itemInfos = new ArrayList<>();
                        itemInfos.add("default theme not exist");
                        itemInfos.add(String.valueOf(needEndType));
                        itemInfos.add(
                                String.valueOf(TryUseUtils.getDefThemeItem(mContext, needEndType) != null));
                        // The failure is reported with the type and whether a default item exists
                        // for it.
                        FFPMHelper.getInstance().reportFFPMData("10003_44", 3, 1, itemInfos);
                        return false;
                    }
                }
            }
            return true;
        }
        ThemeLog.d(TAG, "restore fail because needEndTypes is null or size not over zero");
        return false;
    }

    /**
     * Computes a restore target for each ending type and stores it, possibly null, in
     * mVipUseEndItems.
     */
    public final void restoreDisassembleItems() {
        if (mVipUseEndTypes != null && mVipUseEndTypes.size() > 0) {
            for (int i = 0; i < mVipUseEndTypes.size(); i++) {
                int resType = mVipUseEndTypes.get(i);
                Map<Integer, DisassembleApplyItem> disassembleApplyItemMap = DisassembleApplyUtils
                        .getDisassembleApplyItemMap();
                DisassembleApplyItem flipItem;
                int restoreResType;
                // For type 18, a flip disassemble item under key 111 can redirect the restore
                // type.
                if (resType == 18 && disassembleApplyItemMap != null
                        && (flipItem = disassembleApplyItemMap.get(111)) != null) {
                    restoreResType = flipItem.restoreResType;
                } else {
                    restoreResType = resType;
                }
                String tryuseId = TryUseUtils.getTryUseId(mContext, resType);
                String preApplyId;
                // Theme types use a category 10 pre-apply id tied to the try id when there is one,
                // otherwise one looked up under restoreResType; other types pass an empty id.
                if (resType == 1 || resType == 18) {
                    // 优先取diy去还原
                    preApplyId = TryUseUtils.getPreApplyId(mContext, 10, tryuseId);
                    if (!TextUtils.isEmpty(preApplyId)) {
                        restoreResType = 10;
                    } else {
                        preApplyId = TryUseUtils.getPreApplyId(mContext, restoreResType, tryuseId);
                    }
                } else {
                    preApplyId = "";
                }

                ThemeItem themeItem = ThemeUtils.getThemeItem(mContext, preApplyId, restoreResType);
                // The backup JSON replaces the item only if its resource path still exists, and
                // then restoreResType becomes 105.
                if ((resType == 1 || resType == 18) && ThemeUtils.hasBackupOfficial()) {
                    // 有备份的原版主题时使用备份的原版主题
                    File file = new File(ThemeConstants.LAST_OFFICIAL_DATA);
                    if (file.exists()) {
                        String lastOfficialData = ThemeFileUtils.readFile(file);
                        if (TextUtils.isEmpty(lastOfficialData)) {
                            ThemeLog.e(TAG, "restoreOfficial data is empty.");
                        } else {
                            ThemeItem defaultOfficialItem = GsonUtil.json2Bean(lastOfficialData, ThemeItem.class);
                            if (null != defaultOfficialItem) {
                                String resPath = defaultOfficialItem.getPath();
                                if (new File(resPath).exists()) {
                                    themeItem = defaultOfficialItem;
                                    restoreResType = 105;
                                }
                            }
                        }
                    } else {
                        ThemeLog.e(TAG, "restoreOfficial file is empty.");
                    }
                }
                // Fallbacks when nothing was found: type 18 redirected to 105 re-reads the backup,
                // and when that file is missing it uses the pre-apply id under type 18; every
                // other case uses the pre-apply id under the original type.
                if (themeItem == null) {
                    if (resType == 18 && restoreResType == 105) {
                        File file = new File(ThemeConstants.LAST_OFFICIAL_DATA);
                        if (file.exists()) {
                            String lastOfficialData = ThemeFileUtils.readFile(file);
                            if (TextUtils.isEmpty(lastOfficialData)) {
                                ThemeLog.e(TAG, "restoreOfficial data is empty.");
                            } else {
                                ThemeItem defaultOfficialItem = GsonUtil.json2Bean(lastOfficialData, ThemeItem.class);
                                if (null != defaultOfficialItem) {
                                    String resPath = defaultOfficialItem.getPath();
                                    if (new File(resPath).exists()) {
                                        themeItem = defaultOfficialItem;
                                    }
                                }
                            }
                        } else {
                            ThemeLog.e(TAG, "restoreOfficial file is empty.");
                            preApplyId = TryUseUtils.getPreApplyId(mContext, resType, tryuseId);
                            themeItem = ThemeUtils.getThemeItem(mContext, preApplyId, resType);
                        }
                    } else {
                        preApplyId = TryUseUtils.getPreApplyId(mContext, resType, tryuseId);
                        themeItem = ThemeUtils.getThemeItem(mContext, preApplyId, resType);
                    }
                }
                if (themeItem != null) {
                    // A target that is itself a try resource is replaced by the default item of
                    // that type.
                    if ("try".equals(themeItem.getRight())) {
                        themeItem = TryUseUtils.getDefThemeItem(mContext, resType);
                    }
                }
                // The target is stored even when null, so startRestoreVipUseTypes takes its
                // fallback branch for that type.
                mVipUseEndItems.put(resType, themeItem);
            }
        }
    }

    /**
     * Reports the restore with mode 1 and applies the clock, on both screens when the small screen
     * exists. The worker-thread task that notifies the clock flag reader and removes type 7
     * leftovers is posted as soon as the apply has started.
     */
    public final void restoreTryClockInternal(String clockId, ThemeItem themeItem) {
        mThemeItem = themeItem;
        VivoDataReporter.getInstance().reportApplyStatus(
                7, clockId, themeItem.getPackageId(),
                1, VivoDataReporter.calculateNewResStatus(themeItem), themeItem.getName());
        if (!ThemeUtils.isSmallScreenExist()) {
            applyLargeClock();
        } else {
            ThemeLog.v(TAG, "apply to both screen");
            applyBothScreens();
        }
        final String id = clockId;
        ThreadManager.getInstance().postRunnable(new Runnable() {
            @Override
            public void run() {
                FeatureFlagReader.onClockRestored(id);
                ApplyThemeHelper.getInstance().removeLastResFiles(7);
            }
        });
    }

    /**
     * Shows the ending dialog and runs the VIP restore chain on io, observing on main; only a list
     * whose last value is true counts as success. Errors are only logged and leave the dialog to
     * its timeouts.
     */
    public final void endVipUseFont(ThemeItem preItem, ThemeItem themeItem) {
        mThemeItem = themeItem;
        initProgressDialog(true);
        ThemeLog.d(TAG, "start endVipUseFontOrMore");
        if (mDisposables == null) {
            mDisposables = new io.reactivex.disposables.CompositeDisposable();
        }
        mDisposables.clear();
        io.reactivex.disposables.Disposable disposable = ThemeAsyncTasks.getInstance()
                .restoreVipUseAfterThemeIfNeed(true, mContext, mVipUseEndItems)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new io.reactivex.functions.Consumer<ArrayList<Boolean>>() {
                    @Override
                    public void accept(@io.reactivex.annotations.NonNull ArrayList<Boolean> values) throws Exception {
                        if (values != null && values.size() > 0 && values.get(values.size() - 1)) {
                            // finishAfterApply clears all handler messages, so the release message
                            // is posted after it; setting mIgnoreToast keeps releaseAfterApply
                            // from showing another toast.
                            if (mFinishAfterApply) {
                                ThemeLog.d(TAG, "finishAfterApply.");
                                finishAfterApply();
                            }
                            ResDelOrApplyReceiverManager.notifyResApply(mContext);
                            if (mHandler != null) {
                                ResApplyManager.this.mIgnoreToast = true;
                                mHandler.sendEmptyMessageDelayed(ResApplyManager.MSG_RELEASE_AFTER_APPLY, 150);
                            }
                            ToastUtils.resetToast();
                        }
                    }
                }, new io.reactivex.functions.Consumer<Throwable>() {
                    @Override
                    public void accept(@io.reactivex.annotations.NonNull Throwable throwable) throws Exception {
                        ThemeLog.e(TAG, "endVipUseFontOrMore ex:" + throwable.getMessage());
                    }
                });
        mDisposables.add(disposable);
    }

    /**
     * Chooses what to reapply when a theme try-use ends. With any disassemble map, a clone is
     * resolved through key 116 and isDis is set, which later skips the night-mode downgrade.
     */
    public final void endVipUseTheme(ThemeItem themeItem) {
        int preCategory;
        boolean isDis = false;
        ThemeItem dealdItem = themeItem;
        Map<Integer, DisassembleApplyItem> disassembleApplyItemMap = DisassembleApplyUtils
                .getDisassembleApplyItemMap();
        if (disassembleApplyItemMap != null) {
            ThemeItem dealItem = DisassembleApplyUtils.getDisassembleApplyRestoreThemeItem(themeItem.clone(),
                    disassembleApplyItemMap, 116);
            if (dealItem != null) {
                dealdItem = dealItem;
            }
            isDis = true;
        }
        // Official targets (category 105, or any official part) go through doApply with home and
        // lock set, the VIP items and the outside-screen flag. An all-official item drops its
        // disassemble restore data; a partly official one is passed as the disassemble item.
        if (dealdItem.getCategory() == 105 || dealdItem.getDisassembleApplyHasOfficial()) {
            BackupAndRestoreHelper.removeOfficialFilesBeforeTryUseEnd();
            ThemeLog.i(TAG, "actual category is official,start restore official!");
            ApplyParams applyParams = new ApplyParams(true, true);
            boolean applyOutSideScreen = CommonUtils2.getInstance().isFlip() && GlobalSettingsUtils
                    .getInt(ThemeApp.getInstance(), "theme_apply_outside_enabled", 1) == 1;
            applyParams.setSetOutsideScreen(applyOutSideScreen);
            applyParams.setVipEndTypeAndItems(mVipUseEndItems);
            if (dealdItem.getDisassembleApplyAllOfficial()) {
                dealdItem.clearDisassembleApplyRestoreData();
            } else if (dealdItem.getDisassembleApplyHasOfficial()) {
                applyParams.setDisassembleApplyItem(dealdItem);
            }
            doApply(mContext, dealdItem, applyParams, true);
            return;
        }

        // A try DIY target becomes the default theme, and the DIY mark file is removed; errors are
        // only logged.
        if (dealdItem.getCategory() == 10 && DiyUtils.hasTryDiyItem(dealdItem)) {
            dealdItem = TryUseUtils.getDefThemeItem(mContext, 1);
            try {
                File diyMarkFile = new File(BackupAndRestoreHelper.DIY_MARK_PATH);
                if (diyMarkFile.exists()) {
                    ApplyThemeUtils.chmodFile(diyMarkFile);
                    ApplyThemeUtils.rmFile(diyMarkFile);
                }
            } catch (Exception e) {
                ThemeLog.e(TAG, "endVipUseThemeOrMore restore diy ex:" + e.getMessage());
            }
        }
        // If no target remains, nothing is applied. The AOD check here only logs.
        if (dealdItem != null) {
            if (AodUtils.isAODUsingLive() && isThemeEffectAod(mContext)) {
                ThemeLog.v(TAG, "end use theme will close aod,just continue");
            }
            boolean needshowclosenightmodehint = ThemeUtils.needShowCloseNightModeHint();
            ThemeLog.d(TAG, "applyTheme mThemeItem.getThemeStyle:" + dealdItem.getThemeStyle() + ", needshowclosenightmodehint:" + needshowclosenightmodehint);
            // A whole or category 10 target that would need night mode closed becomes the default
            // theme, but only when no disassemble map exists.
            if (("whole".equals(dealdItem.getThemeStyle()) || dealdItem.getCategory() == 10) && needshowclosenightmodehint && !isDis) {
                ThemeLog.v(TAG, "pre is whole theme,continue use will close night mode,just revert to default theme");
                dealdItem = TryUseUtils.getDefThemeItem(mContext, 1);
            }
            // mThemeItem switches to the target before the dialog and the step, so
            // installThemeAsync applies this item and not the try item.
            mThemeItem = dealdItem;
            preCategory = dealdItem.getCategory();
            themeHelper.setDiyItem(preCategory == 10 ? dealdItem : null);
            String currentUseId = ThemeUtils.getCurrentUseId(preCategory);
            VivoDataReporter.getInstance().reportApplyStatus(preCategory,
                    currentUseId, dealdItem.getPackageId(), 1,
                    VivoDataReporter.calculateNewResStatus(dealdItem), dealdItem.getName());
            initProgressDialog(mEndTryUse);
            postStepMessageDelayed(false, 1);
        }
    }

    /**
     * A failed settings write is only logged.
     */
    public final void forceUpdateStatus() {
        try {
            GlobalSettingsUtils.putInt(ThemeApp.getInstance(), "force_update_status", 1);
        } catch (Exception e) {
            ThemeLog.v(TAG, "forceUpdateStatus all e = " + e.toString());
        }
    }

    /**
     * Gets the default theme from the ARouter service, falling back to TryUseUtils, and applies it
     * to home and lock with the uninstall restore types and a forced flip-style rollback. When
     * both sources return null, nothing happens.
     */
    public final void restoreDefaultFromThemeRes(Context context) {
        ThemeItem defaultOfficialItem = null;
        NovolandService service = ARouter.getInstance().navigation(NovolandService.class);
        if (service != null) {
            defaultOfficialItem = service.getDefaultThemeItemFromThemeRes(context);
        }

        if (defaultOfficialItem == null) {
            ThemeLog.d(TAG, "get defaultOfficialItem by ARouter interface is null, get from provider then");
            defaultOfficialItem = TryUseUtils.getDefaultOfficialItemFromThemeRes(mContext);
        }
        if (defaultOfficialItem != null) {
            defaultOfficialItem.setSetHomeScreen(true);
            defaultOfficialItem.setSetLockScreen(true);
            ApplyParams applyParams = new ApplyParams(defaultOfficialItem.isSetHomeScreen(), defaultOfficialItem.isSetLockScreen());
            boolean applyOutSideScreen = CommonUtils2.getInstance().isFlip() && GlobalSettingsUtils
                    .getInt(ThemeApp.getInstance(), "theme_apply_outside_enabled", 1) == 1;
            applyParams.setSetOutsideScreen(applyOutSideScreen);
            if (mRestoreIds != null && mRestoreIds.size() > 0) {
                applyParams.setRestoreTypes(mRestoreIds);
            }
            FlipUtils.setForceRollbackFlipStyle(true);
            doApply(context, defaultOfficialItem, applyParams, false);
        } else {
            ThemeLog.d(TAG, "get default item from themeRes failed.");
        }
    }

    /**
     * Runs on the worker thread that handleUninstallRestore posts to. It starts local scans for
     * categories 7 and 5, then posts the restore to the main handler.
     */
    public final void scanAndRestore(final Context context) {
        ThemeLog.d(TAG, "handleUninstallRestore need scan then can get item from db.");
        LocalScanManager.getInstance().startScanLocalRes(7);
        LocalScanManager.getInstance().startScanLocalRes(5);
        try {
            if (null != mHandler) {
                mHandler.post(() -> restoreDefaultFromThemeRes(context));
            }
        } catch (Exception e) {
            ThemeLog.e(TAG, "call SCAN_OFFICIAL_AND_RELATED_RESOURCE ex:" + e.getMessage());
        }
    }

    /**
     * Removes the pending 15 s timeout and drops both fields, so the next dialog creates new ones.
     */
    public final void clearOnDismiss(DialogInterface dialog) {
        Handler handler = delayHandler;
        if (handler != null) {
            Runnable runnable = timeoutRunnable;
            if (runnable != null) {
                handler.removeCallbacks(runnable);
            }
            delayHandler = null;
            timeoutRunnable = null;
        }
    }

    /**
     * Same cleanup as clearOnDismiss, registered as the remote dialog's listener.
     */
    public final void clearRemoteOnDismiss(DialogInterface dialog) {
        Handler handler = delayHandler;
        if (handler != null) {
            Runnable runnable = timeoutRunnable;
            if (runnable != null) {
                handler.removeCallbacks(runnable);
            }
            delayHandler = null;
            timeoutRunnable = null;
        }
    }

    /**
     * 还原默认的AOD和字体。
     */
    public void unInstallRestoreFontOrClock() {
        // Both observables run on io and always emit true, so onNext fires once after both finish,
        // and errors are ignored. onNext reloads the font config if type 4 was restored, marks a
        // try-use end activity successful, schedules navigation, notifies listeners and closes the
        // uninstall dialog. The subscription is not kept in mDisposables.
        ThemeLog.d(TAG, "========unInstallRestoreFontOrClock==========");
        io.reactivex.Observable.zip(restoreDefaultFont(), restoreDefaultClock(),
                (fontResult, clockResult) -> zipBooleans(fontResult, clockResult))
                .subscribeOn(io.reactivex.schedulers.Schedulers.io()).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new io.reactivex.observers.DisposableObserver<ArrayList<Boolean>>() {
                    @Override
                    public void onComplete() {
                    }

                    @Override
                    public void onError(Throwable throwable) {
                    }

                    @Override
                    public void onNext(ArrayList<Boolean> result) {
                        if (mRestoreIds.contains(4)) {
                            ApplyThemeHelper.getInstance()
                                    .fontConfigChanged(true, mContext);
                        }

                        if (mContext instanceof ResTryUseEndActivity) {
                            ((ResTryUseEndActivity) mContext).setApplySuccess(true);
                        }
                        finishAfterApply();
                        ResDelOrApplyReceiverManager.notifyResApply(mContext);
                        releaseUninstallDialog();
                    }
                });
    }

    /**
     * Packs the two results in font, clock order.
     */
    public static ArrayList zipBooleans(Boolean fontResult, Boolean clockResult)
            throws Exception {
        ArrayList<Boolean> resultList = new ArrayList<>();
        resultList.add(fontResult);
        resultList.add(clockResult);

        return resultList;
    }

    /**
     * True when resPath has a "content" entry; exists() does not tell a directory from a file.
     */
    public static boolean hasContentDir(String resPath) {
        String contentPath = resPath + File.separator + "content";
        return new File(contentPath).exists();
    }

    /**
     * Skips unless the restore list holds 4. Otherwise it replaces the font link with a symlink to
     * a fixed system font and clears the using-font name; errors are logged, the try-use timer for
     * 4 is cancelled, and TRUE is still emitted.
     */
    public io.reactivex.Observable<Boolean> restoreDefaultFont() {
        return io.reactivex.Observable.create(emitter -> {
            if (!mRestoreIds.contains(4)) {
                emitter.onNext(Boolean.TRUE);
                emitter.onComplete();
                return;
            }

            deleteFontLink();
            try {
                Os.symlink("/system/fonts/DroidSansFallbackBBK.ttf", ThemeConstants.DATA_LINK_FONT_PATH);
                ThemeUtils.setUseringFontName(mContext, "", "");
            } catch (Exception e) {
                ThemeLog.d(TAG, e.getMessage());
            }

            TryUseUtils.cancelTryUseTimer(mContext, 4);
            emitter.onNext(Boolean.TRUE);
            emitter.onComplete();
        });
    }

    /**
     * Skips unless 7 is listed. It rescans clocks and installs the default clock on the io thread,
     * on both screens when the small screen exists, then posts type 7 cleanup; a missing item
     * skips the install. mThemeItem becomes the clock item.
     */
    public io.reactivex.Observable<Boolean> restoreDefaultClock() {
        return io.reactivex.Observable.create(emitter -> {
            if (!mRestoreIds.contains(7)) {
                emitter.onNext(Boolean.TRUE);
                emitter.onComplete();
                return;
            }
            LocalScanManager.getInstance().startScanLocalRes(7);
            String lastDefClockId = ThemeUtils.getDefaultPkgId(7);

            ThemeLog.d(TAG, "clockId:" + lastDefClockId);
            ThemeItem clockItem = ThemeUtils.getThemeItem(mContext, lastDefClockId, 7);
            ThemeLog.d(TAG, "ClockItem:" + clockItem);

            if (clockItem != null) {
                mThemeItem = clockItem;
                if (!ThemeUtils.isSmallScreenExist()) {
                    installSmallAndLargeClock(0, clockItem);
                } else {
                    ThemeLog.v(TAG, "apply to both screen");
                    installSmallAndLargeClock(2, clockItem);
                }
                ThreadManager.getInstance().postRunnable(new RemoveLastResFiles(this));
            }

            TryUseUtils.cancelTryUseTimer(mContext, 7);

            emitter.onNext(Boolean.TRUE);
            emitter.onComplete();
        });
    }

    /**
     * Synchronous install with no dialog or step machine. Inner resources only record and save the
     * clock, and display id 2 also sets force_update_status. endInstallClockNoNotify(false) saves
     * without notifying or showing a toast.
     */
    public final void installSmallAndLargeClock(int displayId, ThemeItem clockItem) {
        if (!clockItem.getIsInnerRes()) {
            clockItem.setDisplayId(displayId);
            setInitData(clockItem);
            if (displayId == 2) {
                try {
                    GlobalSettingsUtils.putInt(ThemeApp.getInstance(), "force_update_status", 1);
                } catch (Exception e) {
                    ThemeLog.v(TAG, "installSmallAndLargeClock e = " + e.toString());
                }
            }
            removeLastResFiles();
            copyClockResFiles();
        }
        endInstallClockNoNotify(false);
    }

    /**
     * Like installSmallAndLargeClock, but saves through saveClockForRestore and always notifies. A
     * null item still cancels the timer and returns SUCCESS.
     */
    public Result restoreTryUseClock(String clockId, ThemeItem clockItem) {
        ThemeLog.d(TAG, "clockId:" + clockId);
        ThemeLog.d(TAG, "ClockItem:" + clockItem);
        if (clockItem != null) {
            mThemeItem = clockItem;
            if (!ThemeUtils.isSmallScreenExist()) {
                restoreSmallAndLargeClock(0, clockItem);
            } else {
                ThemeLog.v(TAG, "apply to both screen");
                restoreSmallAndLargeClock(2, clockItem);
            }
        }
        TryUseUtils.cancelTryUseTimer(mContext, 7);
        ResDelOrApplyReceiverManager.notifyResApply(mContext);
        return Result.SUCCESS;
    }

    /**
     * Follows endInstallClockNoNotify, but uses FeatureSwitch.saveClockForRestore instead of
     * saveClock and shows no toast.
     */
    public final void restoreSmallAndLargeClock(int displayId, ThemeItem clockItem) {
        if (!clockItem.getIsInnerRes()) {
            clockItem.setDisplayId(displayId);
            setInitData(clockItem);
            if (displayId == 2) {
                try {
                    GlobalSettingsUtils.putInt(ThemeApp.getInstance(), "force_update_status", 1);
                } catch (Exception e) {
                    ThemeLog.v(TAG, "installSmallAndLargeClock e = " + e.toString());
                }
            }
            removeLastResFiles();
            copyClockResFiles();
        }
        if (mThemeItem.isIntendedForVipUse()) {
            TryUseUtils.markVipUseInfo(ThemeApp.getInstance(), mThemeItem);
        } else {
            TryUseUtils.markLastNormalThemeInfo(ThemeApp.getInstance(), mThemeItem.getPackageId(),
                    7, mThemeItem.getRight(), mThemeItem);
        }
        boolean isSupportSlideClock = ThemeUtils.isSmallScreenExist();
        FeatureSwitch.saveClockForRestore(mThemeItem, false);
        if (!isSupportSlideClock && mThemeItem != null && !"try".equals(mThemeItem.getRight())) {
            if (FeatureFlagReader.isClockEnabled(0)) {
                SharedPreferences sp = ThemeApp.getInstance()
                        .getSharedPreferences("tryuse", Context.MODE_PRIVATE);
                if (sp.getBoolean("needcloseclockaftertryuse", false)) {
                    FeatureFlagReader.setClockEnabled(0, 0);
                }
                sp.edit().putBoolean("needcloseclockaftertryuse", false).apply();
            }
        }
        if (isSupportSlideClock) {
            forceUpdateStatus();
        }
    }

    /**
     * Dismisses without writing apply_theme_status or removing mDismissRunnable, and nulls the
     * field only when the dialog was showing.
     */
    public void releasePreProgressDialog() {
        try {
            if ((mProgressDialog != null) && mProgressDialog.isShowing()) {
                ThemeLog.v(TAG, "releasePreProgressDialog: ");
                mProgressDialog.dismiss();
                mProgressDialog = null;
            }
        } catch (Exception e) {
            ThemeLog.e(TAG, "releasePreProgressDialog e is " + e.getMessage());
        }
    }

    /**
     * Always nulls the field and removes the 30 s runnable; apply_theme_status goes back to 1 only
     * when a showing dialog was closed. Timeouts and many paths call it, and repeat calls find
     * null and do nothing.
     */
    public void releaseProgressDialog() {
        try {
            if ((mProgressDialog != null) && mProgressDialog.isShowing()) {
                ThemeLog.v(TAG, "releaseProgressDialog: ");
                mProgressDialog.dismiss();
                Settings.System.putInt(ThemeApp.getInstance().getContentResolver(),
                        "apply_theme_status", 1);
            }
            mProgressDialog = null;
            ThemeApp.getInstance().getHandler().removeCallbacks(mDismissRunnable);
        } catch (Exception ignored) {
        }
    }

    /**
     * Replaces the dismiss listener, so clearOnDismiss no longer runs and a pending 15 s timeout
     * later calls releaseProgressDialog by itself; the new listener nulls the field.
     */
    public void releaseProgressDialogAndQuit() {
        try {
            if ((mProgressDialog != null) && mProgressDialog.isShowing()) {
                ThemeLog.v(TAG, "releaseProgressDialogAndQuit: ");
                mProgressDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        mProgressDialog = null;
                    }
                });
                mProgressDialog.dismiss();
                Settings.System.putInt(ThemeApp.getInstance().getContentResolver(),
                        "apply_theme_status", 1);
            }
            ThemeApp.getInstance().getHandler().removeCallbacks(mDismissRunnable);
        } catch (Exception ignored) {
        }
    }

    /**
     * Tear-down: clearing inUse ends the launcher wait in releaseAfterApply. All handler messages,
     * dialogs and menus are released, and the shared helper too.
     */
    public void releaseRes() {
        inUse = false;
        if (mHandler != null) {
            ThemeLog.nof(TAG, "ResApplyManager release handler.");
            mHandler.removeCallbacksAndMessages(null);
        }
        releaseProgressDialog();
        dismissApplyMenu();
        dismissPendingMenu();
        if (isUninstall) {
            isUninstall = false;
        }
        ApplyThemeHelper.getInstance().release();
    }

    public final void dismissApplyMenu() {
        try {
            if ((applyMenuDialog != null) && applyMenuDialog.isShowing()) {
                applyMenuDialog.dismiss();
            }
            applyMenuDialog = null;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public final void dismissPendingMenu() {
        try {
            if ((pendingMenuDialog != null) && pendingMenuDialog.isShowing()) {
                pendingMenuDialog.dismiss();
            }
            pendingMenuDialog = null;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * mContext is overwritten even when context is null, before the early return. The dialog uses
     * the apply animation and is centred; the 30 s dismiss runnable covers it, but the 15 s
     * timeout does not.
     */
    public void initUninstallProgressDialog(Context context, int msgRes) {
        ThemeLog.v(TAG, "initUninstallProgressDialog start.");
        mContext = context;
        if (context == null) {
            return;
        }

        mUninstallDialog = VDialogToolUtils.newInstance().buildVigourDialogBuilder(true, mContext, -1)
                .setVigourLoadingLayout(mContext.getResources().getString(msgRes)).create().getDialog();
        Window win = mUninstallDialog.getWindow();
        if (win != null) {
            win.setWindowAnimations(R.style.dialog_apply);
            win.setGravity(Gravity.CENTER);
        }
        ThemeUtils.setWindowType(win);
        ThemeUtils.setDialogStyle(mUninstallDialog);

        try {
            mUninstallDialog.show();
            adjustDialogWidth(mUninstallDialog.getWindow());
            ThemeLog.v(TAG, "mUninstallDialog.show ");
            ThemeApp.getInstance().getHandler().postDelayed(mDismissRunnable, PROGRESS_DISMISS_DELAY_MS);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Also removes the 30 s runnable, which then no longer covers the progress dialog either.
     */
    public void releaseUninstallDialog() {
        try {
            if ((mUninstallDialog != null) && mUninstallDialog.isShowing()) {
                ThemeLog.v(TAG, "releaseUninstallDialog: ");
                mUninstallDialog.dismiss();
            }
            mUninstallDialog = null;
            ThemeApp.getInstance().getHandler().removeCallbacks(mDismissRunnable);
        } catch (Exception ignored) {
        }
    }

    /**
     * Entry into the step machine. Theme categories 1, 10 and 18 bypass it and run
     * installThemeAsync on a worker thread. Otherwise mCurStep is incremented and one MSG_PROGRESS
     * is kept pending. Worker threads call it after copying, and the message is handled on the
     * main looper.
     */
    public final void postStepMessageDelayed(boolean resetStep, long time) {
        if (mThemeItem != null) {
            int category = mThemeItem.getCategory();
            if (1 == category || 10 == category || 18 == category) {
                ThemeLog.d(TAG, "postRunnableToWorkThread, startInstallThemeOrDiy");
                ThreadManager.getInstance().postRunnableToWorkThread(() -> installThemeAsync());
                return;
            }
        }
        if (mHandler == null) {
            return;
        }

        // resetStep jumps pr to maxState and stops the finish ticks, because the copy has ended.
        if (resetStep) {
            pr = maxState;
            mHandler.removeMessages(MSG_SCHEDULE_FINISH);
        }
        mCurStep++;
        mHandler.removeMessages(MSG_PROGRESS);
        mHandler.sendEmptyMessageDelayed(MSG_PROGRESS, time);
    }

    /**
     * Restarts the 180 ms tick; the handler re-posts it each time, so it repeats until it is
     * removed.
     */
    public final void scheduleFinishCheck() {
        if (mHandler != null) {
            mHandler.removeMessages(MSG_SCHEDULE_FINISH);
            mHandler.sendEmptyMessageDelayed(MSG_SCHEDULE_FINISH, 180);
        }
    }

    /**
     * Remote variant used by doApply, with the same 15 s timeout, 30 s runnable and
     * non-cancellable dialog. It neither resets the step counters nor releases an earlier dialog
     * before assigning mProgressDialog.
     */
    public void initRemoteProgressDialog(int msgRes) {
        if (mContext == null) {
            return;
        }
        ThemeLog.d(TAG, "=========initRemoteProgressDialog===========");
        mProgressDialog = VDialogToolUtils.newInstance().buildVigourDialogBuilder(true, mContext, -1)
                .setVigourLoadingLayout(mContext.getResources().getString(msgRes))
                .setCancelable(false)
                .create().setCanceledOnTouchOutside(false).getDialog();

        try {
            Window win = mProgressDialog.getWindow();
            if (win != null) {
                ThemeUtils.setWindowType(win);
            }
            setDialogCorner();
            if (delayHandler == null) {
                delayHandler = new Handler(Looper.getMainLooper());
            }
            mProgressDialog.setOnDismissListener(dialog -> clearRemoteOnDismiss(dialog));
            mProgressDialog.show();
            // 应用超时关闭
            if (timeoutRunnable == null) {
                timeoutRunnable = this::releaseProgressDialog;
            }
            if (delayHandler != null) {
                delayHandler.postDelayed(timeoutRunnable, dialogTimeout);
            }
            ThemeApp.getInstance().getHandler().postDelayed(mDismissRunnable, PROGRESS_DISMISS_DELAY_MS);
        } catch (Exception e) {
            ThemeLog.e(TAG, "initRemoteProgressDialog error", e);
        }
    }

    public final void showProgressDialog() {
        //初始化对话框
        initProgressDialog(false);
    }

    /**
     * Sets the bar to the absolute progress value from RestoreOfficialCallback, while
     * updateProgress counts ticks; without a bar nothing changes.
     */
    public void updateProgressDialog(int progress) {
        if (mProgressBar != null) {
            mProgressBar.setProgress(progress);
        }
    }

    /**
     * With max 2, ticks give pr 1, then 2, and it stays at 2; a finish tick caps at maxState 9
     * first, but max 2 still wins. With max 14, finish ticks stop at 9, and later progress ticks
     * can reach 14.
     */
    public void updateProgress(int type) {
        pr++;
        if (type == MSG_SCHEDULE_FINISH && pr > maxState) {
            pr = maxState;
        }
        if (pr > max) {
            pr = max;
        }
        if (mProgressBar != null) {
            mProgressBar.setProgress(pr);
        }
    }

    /**
     * Installs the font in one io chain and handles the result on main; chains already in
     * mDisposables are disposed first. Errors are only logged and leave the dialog to its
     * timeouts.
     */
    public final void startInstallFont(ThemeItem themeItem) {
        ThemeLog.d(TAG, "startInstallFont.");
        if (mDisposables == null) {
            mDisposables = new io.reactivex.disposables.CompositeDisposable();
        }
        mDisposables.clear();
        io.reactivex.disposables.Disposable disposable = ThemeAsyncTasks.getInstance()
                .startInstallFont(themeItem, mContext)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new io.reactivex.functions.Consumer<Enum>() {
                    @Override
                    public void accept(Enum result) throws Exception {
                        if (result == Result.SUCCESS) {
                            if (themeItem.isIntendedForVipUse()) {
                                TryUseUtils.markVipUseInfo(ThemeApp.getInstance(), mThemeItem);
                            } else {
                                TryUseUtils.markLastNormalThemeInfo(ThemeApp.getInstance(),
                                        mThemeItem.getPackageId(), 4,
                                        mThemeItem.getRight(), mThemeItem);
                            }
                        }
                        // A restore started by startRestoreFont deletes the replaced font if
                        // needed, shows the restore toast and clears the saved state; other
                        // results get the try or result toast.
                        if (!TextUtils.isEmpty(mPathBefore)) {
                            ThemeUtils.delFontTtfIfNeed(mPathBefore);
                            ToastUtils.showRestoreFontSuccessToast((Result) result, mRightBefore);
                            mPathBefore = "";
                            mRightBefore = "";
                        } else if (result == Result.SUCCESS && mApplyState == 1
                                && !mThemeItem.isIntendedForVipUse()) {
                            ToastUtils.showTryApplySuccessToast();
                        } else {
                            ToastUtils.showToastByApplyResult((Result) result);
                        }
                        // finishAfterApply clears handler messages, so the release message is
                        // posted after it; mIgnoreToast keeps releaseAfterApply from showing a
                        // second toast.
                        if (mFinishAfterApply) {
                            ThemeLog.d(TAG, "finishAfterApply.");
                            finishAfterApply();
                        }
                        ResDelOrApplyReceiverManager.notifyResApply(mContext);
                        if (mHandler != null) {
                            ResApplyManager.this.mIgnoreToast = true;
                            mHandler.sendEmptyMessageDelayed(MSG_RELEASE_AFTER_APPLY, 150);
                        }
                        ToastUtils.resetToast();
                    }
                }, new io.reactivex.functions.Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        ThemeLog.d(TAG, "error : " + throwable.getMessage());
                    }
                });
        mDisposables.add(disposable);
    }

    /**
     * Input skin steps. Res ids starting with the custom flag copy from the item's own path,
     * others by package id; step 3 closes the dialog and applies the skin.
     */
    public final void startInstallSyriBex() {
        ThemeLog.d(TAG, "startInstallSyriBex mCurStep = " + mCurStep);
        switch (mCurStep) {
            case 1:
                themeHelper.removeLastResFiles(12);
                postStepMessageDelayed(false, 1);
                break;
            case 2:
                scheduleFinishCheck();
                ThreadManager.getInstance().postRunnableToWorkThread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            if (mThemeItem.getResId().startsWith(ThemeConstants.SYRIBEX_CUSTOME_FLAG)) {
                                themeHelper.copyResFiles(ThemeApp.getInstance(),
                                        mThemeItem.getPackageId(), 12, mThemeItem.getPath());
                            } else {
                                themeHelper.copyResFiles(ThemeApp.getInstance(),
                                        mThemeItem.getPackageId(), 12);
                            }
                        } catch (Exception e) {
                            ThemeLog.v(TAG, "copySyriBexFiles e = " + e.toString());
                        }
                        postStepMessageDelayed(true, 100);
                    }
                });
                break;
            case 3:
                releaseProgressDialog();
                org.greenrobot.eventbus.EventBus.getDefault().post(new ResTryEndLoadingEventMessage(true));
                if (mHandler != null) {
                    mHandler.removeCallbacksAndMessages(null);
                }
                Result result = applySyriBex(mThemeItem);
                ThemeLog.d(TAG, "end apply SyriBex result = " + result);
                break;
            default:
                break;
        }
    }

    /**
     * After a theme apply, it either installs a DIY font or, when type 1 has a VIP restore item,
     * runs the restore chain. The release message is sent only when the last value is true, but
     * the follow-up (unlock backup, the helper's end of install, configuration update, third
     * icons, event 14) runs on each emission. Both run on the main looper, so the release is
     * handled after accept returns.
     */
    public final void installDiyFont(ThemeItem themeItem, boolean endTryUse) {
        if (mDisposables == null) {
            mDisposables = new io.reactivex.disposables.CompositeDisposable();
        }
        mDisposables.clear();
        mDisposables.add(((mVipUseEndItems.get(1) == null) ? ThemeAsyncTasks.getInstance()
                .installDiyItemFontIfNeed(themeItem, endTryUse, mContext)
                : ThemeAsyncTasks.getInstance()
                        .restoreVipUseAfterThemeIfNeed(endTryUse, mContext, mVipUseEndItems))
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new io.reactivex.functions.Consumer<ArrayList<Boolean>>() {
                    @Override
                    public void accept(ArrayList<Boolean> booleans) throws Exception {
                        if (booleans != null && booleans.size() > 0 && booleans.get(booleans.size() - 1)) {
                            if (mHandler != null) {
                                mHandler.removeCallbacksAndMessages(null);
                                mHandler.sendEmptyMessage(MSG_RELEASE_AFTER_APPLY);
                            }
                        }
                        ApplyThemeHelper.backupUnlockInfo(mContext, false, false, !ThemeUtils.isTryuseRes(mThemeItem.getRight()));
                        ThemeLog.d(TAG, "installDiyItemFontIfNeed , themeItem = " + themeItem.toSimpleString() + " endTryUse = " + endTryUse);
                        themeHelper.endInstallThemeOrDiy(ThemeApp.getInstance(), mThemeItem.getPackageId(),
                                mThemeItem.getRight(), 1, mThemeItem);
                        String packageId = mThemeItem.getPackageId();
                        ApplyThemeHelper.getInstance().updateThemeConfigouration(packageId);
                        ThemeUtils.setValueThirdIcon(mThemeItem);
                        ThemeLog.i(TAG, "mEndTryUse :" + mEndTryUse);
                        if (mEndTryUse) {
                            ResDelOrApplyReceiverManager.notifyResApply(mContext);
                        }
                        ResChangedEventMessage event = new ResChangedEventMessage(14, mThemeItem);
                        org.greenrobot.eventbus.EventBus.getDefault().post(event);
                    }
                }, new io.reactivex.functions.Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        ThemeLog.d(TAG, "error :" + throwable.getMessage());
                    }
                }));
    }

    /**
     * Subscriber for change type 14: a locked orientation is set back to unspecified.
     */
    @org.greenrobot.eventbus.Subscribe(threadMode = ThreadMode.MAIN)
    public void onHandleResChangedEvent(ResChangedEventMessage event) {
        if (event.getChangedType() == 14) {
            if (mContext instanceof Activity && ((Activity) mContext).getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_LOCKED) {
                ThemeLog.d(TAG, "SCREEN_ORIENTATION_UNSPECIFIED");
                ((Activity) mContext).setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
            }
        }
    }

    /**
     * Restores the backed-up official theme from LAST_OFFICIAL_DATA. A missing file, empty content
     * or missing resource path falls back to restoreDefaultOfficial. When extItem is given it
     * becomes the disassemble item; without it, the item's disassemble restore data is cleared.
     */
    public void restoreOfficial(Context context, ThemeItem extItem) {
        final File file = new File(ThemeConstants.LAST_OFFICIAL_DATA);
        if (file.exists()) {
            final String lastOfficialData = ThemeFileUtils.readFile(file);
            if (TextUtils.isEmpty(lastOfficialData)) {
                ThemeLog.e(TAG, "restoreOfficial data is empty.");
                restoreDefaultOfficial(context);
            } else {
                ThemeItem defaultOfficialItem = GsonUtil
                        .json2Bean(lastOfficialData, ThemeItem.class);
                if (!new File(defaultOfficialItem.getPath()).exists()) {
                    ThemeLog.d(TAG, "unfortunately resFile not exists,maybe res has been deleted,just restore default!");
                    restoreDefaultOfficial(context);
                } else {
                    defaultOfficialItem.setSetHomeScreen(true);
                    defaultOfficialItem.setSetLockScreen(true);
                    ApplyParams applyParams = new ApplyParams(defaultOfficialItem.isSetHomeScreen(),
                            defaultOfficialItem.isSetLockScreen());
                    if (null != extItem) {
                        applyParams.setDisassembleApplyItem(extItem);
                    } else {
                        defaultOfficialItem.clearDisassembleApplyRestoreData();
                    }
                    boolean applyOutSideScreen = CommonUtils2.getInstance().isFlip() && GlobalSettingsUtils.getInt(
                            ThemeApp.getInstance(), "theme_apply_outside_enabled", 1) == 1;
                    applyParams.setSetOutsideScreen(applyOutSideScreen);
                    doApply(context, defaultOfficialItem, applyParams, mEndTryUse);
                }
            }
        } else {
            ThemeLog.e(TAG, "restoreOfficial file is empty.");
            restoreDefaultOfficial(context);
        }
    }

    /**
     * Runs on a worker thread from doApply and uses the injected service with apply type 1.
     */
    public final void applyOfficialNow(ApplyParams applyParams, Context context, ThemeItem defaultOfficialItem,
            RestoreOfficialCallback callback, boolean endTryUse) {
        ThemeLog.d(TAG, "=======applyOfficial=========");
        applyParams.setApplyType(1);
        mApplyService.apply(context, defaultOfficialItem, applyParams, callback, endTryUse);
    }

    /**
     * Marks apply_theme_status 0 and shows the remote dialog unless uninstalling: the
     * switching-back text when the params carry VIP items, otherwise the try-use end text. The
     * apply then runs on a worker thread, and the callback holds this manager weakly.
     */
    public final void doApply(Context context, ThemeItem item, ApplyParams applyParams, boolean isFromTryuseEnd) {
        Settings.System.putInt(ThemeApp.getInstance().getContentResolver(),
                "apply_theme_status", 0);
        ThemeLog.i(TAG, "doApply initProgressDialog");
        int msgRes = (applyParams.getVipEndTypeAndItems() != null
                && applyParams.getVipEndTypeAndItems().size() > 0)
                ? R.string.switching_back_to_original : R.string.tryuse_end;
        if (!isUninstall) {
            initRemoteProgressDialog(msgRes);
        }
        String failStr = context.getString(R.string.application_of_failure);
        RestoreOfficialCallback restoreOfficialCallback = new RestoreOfficialCallback(this, failStr);
        ThreadManager.getInstance().postRunnable(
                () -> applyOfficialNow(applyParams, context, item, restoreOfficialCallback, isFromTryuseEnd));
    }

    /**
     * Fallback chain: the theme-db default through startApply, then the official item through
     * doApply, then parsing the system theme directory (the default path, else the custom one).
     * Parsing needs a description file and a content entry, and a directory without content tries
     * the db default again with mode 1. With no description in either directory it returns without
     * applying anything.
     */
    public void restoreDefaultOfficial(Context context) {
        ThemeLog.d(TAG, "start restoreDefaultOfficial.");
        ThemeLog.d(TAG, "first get item from db");
        ThemeItem defaultOfficialItem = TryUseUtils.getDefThemeItem(context, 1);

        if (defaultOfficialItem != null) {
            startApply(defaultOfficialItem);
            return;
        }
        ThemeLog.d(TAG, "get default item from theme db failed,try to get official.");
        defaultOfficialItem = TryUseUtils.getDefaultOfficialItem();
        if (defaultOfficialItem != null) {
            // 使用原版主题，主壁纸和锁屏都设置
            defaultOfficialItem.setSetHomeScreen(true);
            defaultOfficialItem.setSetLockScreen(true);
            ApplyParams applyParams = new ApplyParams(defaultOfficialItem.isSetHomeScreen(), defaultOfficialItem.isSetLockScreen());
            boolean applyOutSideScreen = CommonUtils2.getInstance().isFlip() && GlobalSettingsUtils
                    .getInt(ThemeApp.getInstance(), "theme_apply_outside_enabled", 1) == 1;
            applyParams.setSetOutsideScreen(applyOutSideScreen);
            if (mRestoreIds != null && mRestoreIds.size() > 0) {
                applyParams.setRestoreTypes(mRestoreIds);
            }
            doApply(context, defaultOfficialItem, applyParams, true);
        } else {
            ThemeLog.d(TAG, "get item from db failed, just generate item from system dir!");
            String resPath = ThemeConstants.DEFAULT_SYSTEM_THEME_PATH;
            String descPath = resPath + File.separator
                    + ThemeConstants.DESCRIPTION_FILE;
            File description = new File(descPath);
            if (!description.exists()) {
                ThemeLog.i(TAG, "1 restoreDefaultOfficial file not found!!!");
                resPath = ThemeConstants.DEFAULT_SYSTEM_THEME_PATH_CUSTOM;
                descPath = resPath + File.separator + ThemeConstants.DESCRIPTION_FILE;
                description = new File(descPath);
                if (!description.exists()) {
                    ThemeLog.i(TAG, "2 restoreDefaultOfficial file not found!!!");
                    return;
                }
            }
            if (hasContentDir(resPath)) {
                ThemeLog.i(TAG, "parse start");
                final ThemeItem item = ThemeXmlParser.parseOfficial(descPath);
                ThemeLog.i(TAG, "parse end");

                if (null != item) {
                    item.setPath(resPath);
                    // 使用原版主题，主壁纸和锁屏都设置
                    item.setSetHomeScreen(true);
                    item.setSetLockScreen(true);
                    ApplyParams applyParams = new ApplyParams(item.isSetHomeScreen(), item.isSetLockScreen());
                    boolean applyOutSideScreen = CommonUtils2.getInstance().isFlip() && GlobalSettingsUtils
                            .getInt(ThemeApp.getInstance(), "theme_apply_outside_enabled", 1) == 1;
                    applyParams.setSetOutsideScreen(applyOutSideScreen);
                    if (mRestoreIds != null && mRestoreIds.size() > 0) {
                        applyParams.setRestoreTypes(mRestoreIds);
                    }
                    doApply(context, item, applyParams, false);
                }

            } else {
                defaultOfficialItem = TryUseUtils.getDefThemeItem(mContext, 1);
                if (defaultOfficialItem != null) {
                    startApply(defaultOfficialItem, 1);
                }
            }

        }
    }

    /**
     * Mode 2 always clears liveWallpaperFlag; other modes copy lock into it.
     */
    public Result startApplyLiveWallpaper(ThemeItem themeItem, int mode, boolean lock) {
        boolean isLiveWallpaper;
        if (mode == 2) {
            isLiveWallpaper = false;
        } else {
            isLiveWallpaper = lock;
        }
        liveWallpaperFlag = isLiveWallpaper;
        return startApply(themeItem, mode);
    }

    /**
     * Only mode 13 does anything: it goes through the behavior wallpaper service and resets
     * fromMood. Other modes return FAILED and leave fromMood as it was, so the true set by
     * startApplyWallpaperFromMood lasts only for non-13 modes.
     */
    public Result startApplyWallpaper(ThemeItem themeItem, int mode, int currentIndex) {
        ThemeLog.d(TAG, " startApplyWallpaper:  type: " + mode);
        this.mThemeItem = themeItem;
        Result result = Result.FAILED;
        if (mode == 13) {
            BehaviorWallpaperService behaviorWallpaperService = ServiceLocator.getService(BehaviorWallpaperService.class);
            if (behaviorWallpaperService != null) {
                result = behaviorWallpaperService.setBehaviorWallpaper(mContext, mThemeItem);
            }
            fromMood = false;
        }
        return result;
    }

    public Result startApplyWallpaperFromMood(ThemeItem themeItem, int mode, int currentIndex) {
        ThemeLog.d(TAG, " startApplyWallpaperFromMood:  type: " + mode + " fromMood: " + true);
        fromMood = true;
        return startApplyWallpaper(themeItem, mode, currentIndex);
    }

    /**
     * Saves the replaced font's path and right for the font result handler, falls back to the
     * category 4 item with id "1", and starts the font install through the step machine after 500
     * ms. Each early exit clears the saved state.
     */
    public Result startRestoreFont(ThemeItem themeItem, ThemeItem restoreItem) {
        mPathBefore = themeItem.getPath();
        mRightBefore = themeItem.getRight();
        if (restoreItem == null) {
            restoreItem = ThemeUtils.getThemeItem(ThemeApp.getInstance(), "1", 4);
        }
        if (restoreItem == null) {
            mPathBefore = "";
            mRightBefore = "";
            return Result.FAILED;
        }
        ThemeLog.v(TAG, "startRestoreFont name=" + restoreItem.getName()
                + ", restoreSysPath=" + restoreItem.getSysFontResPath()
                + ", restorepath=" + restoreItem.getPath()
                + ", mPathBefore=" + mPathBefore
                + ", mRightBefore=" + mRightBefore);
        mThemeItem = restoreItem;
        Result result = Result.FAILED;
        if (!(mContext instanceof Activity)) {
            mPathBefore = "";
            mRightBefore = "";
            return result;
        }
        result = Result.SUCCESS;
        int newResId = VivoDataReporter.calculateNewResStatus(restoreItem);
        VivoDataReporter.getInstance().reportApplyStatus(restoreItem.getCategory(),
                themeItem.getPackageId(), restoreItem.getPackageId(), 1, newResId,
                restoreItem.getName());
        initProgressDialog(mEndTryUse);
        postStepMessageDelayed(false, 500);
        return result;
    }

    /**
     * Holds a strong reference to the manager until it runs, then removes type 7 leftovers on a
     * worker thread.
     */
    private static class RemoveLastResFiles implements Runnable {

        private final ResApplyManager manager;

        RemoveLastResFiles(ResApplyManager manager) {
            this.manager = manager;
        }

        @Override
        public void run() {
            manager.themeHelper.removeLastResFiles(7);
        }
    }

    /**
     * SETTING is what startApply returns while a theme apply is still in progress.
     */
    public enum Result {
        SUCCESS,
        FAILED,
        NO_FILE,
        SETTING
    }

    /**
     * Bridges ApplyService callbacks to the UI thread through the app handler and holds the
     * manager weakly; once the manager is collected, both callbacks return at once.
     */
    public static class RestoreOfficialCallback implements ApplyCallback {
        public final WeakReference<ResApplyManager> managerRef;
        public final String failMessage;

        public RestoreOfficialCallback(ResApplyManager manager, String failMessage) {
            managerRef = new WeakReference<>(manager);
            this.failMessage = failMessage;
        }

        @Override
        public void onProcess(Response response) {
            ResApplyManager manager = managerRef.get();
            if (manager == null) {
                ThemeLog.i(TAG, "restoreOfficial ref is null, has be collected");
                return;
            }
            // Progress 100 marks a try-use end activity as successful.
            ThemeApp.getInstance().getHandler().post(() -> {
                ThemeLog.d(TAG, "doApply updateProgressDialog = " + response.progress);
                manager.updateProgressDialog(response.progress);
                if (response.progress == 100 && manager.mContext instanceof ResTryUseEndActivity) {
                    ThemeLog.d(TAG, "========setApplySuccess========");
                    ((ResTryUseEndActivity) manager.mContext).setApplySuccess(true);
                }
            });
        }

        @Override
        public void onResponse(Response response) {
            ResApplyManager manager = managerRef.get();
            if (manager == null) {
                ThemeLog.i(TAG, "restoreOfficial ref is null, has be collected");
                return;
            }
            ThemeLog.e(TAG, "restoreOfficial result is " + response + ".");
            // Success closes both dialogs after 500 ms and posts the loading-end event. Failure
            // shows failMessage directly, not through the handler, and closes the progress dialog
            // on the app handler.
            if (response.isSuccess()) {
                ThemeApp.getInstance().getHandler().postDelayed(() -> {
                    ThemeLog.e(TAG, "releaseProgressDialogAndQuit, " + response);
                    manager.releaseProgressDialogAndQuit();
                    manager.releaseUninstallDialog();
                    org.greenrobot.eventbus.EventBus.getDefault().post(new ResTryEndLoadingEventMessage(true));
                }, 500L);
            } else {
                ToastUtils.showToast(ThemeApp.getInstance(), failMessage);
                ThemeApp.getInstance().getHandler().post(() -> manager.releaseProgressDialog());
            }
        }
    }
}
