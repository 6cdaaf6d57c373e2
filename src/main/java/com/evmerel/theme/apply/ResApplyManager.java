/*
 * Drives applying, trial ending, refund restoring and uninstall restoring of theme resources, from
 * entry points such as startApply, startRestoreVipUseTypes, startRestoreRefundUseTypes and
 * handleUninstallRestore. Each path branches on the item's category and may stop at a confirm
 * dialog, whose decline sends change event 17. Otherwise it shows a progress dialog and hands the
 * work to ApplyService or ApplyThemeHelper, often on a worker thread. A main-looper handler
 * sequences the steps by message: start-install dispatches by category, progress ticks move the
 * bar, apply-end closes the dialog with toast and report, and activity-finish ends or notifies.
 * The current item, step and progress counters and the per-type item maps live in fields, so a new
 * entry point replaces the state of an apply still in flight.
 */
package com.evmerel.theme.apply;

import io.reactivex.android.schedulers.AndroidSchedulers;

import android.app.Activity;
import android.app.Dialog;
import android.app.Service;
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
import android.system.Os;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import androidx.compose.material.ripple.n_2;
import androidx.profileinstaller.c_2;

import com.alibaba.android.arouter.launcher.ARouter;
import com.evmerel.individualize.flip.dialog.ApplyThemeCallback;
import com.evmerel.individualize.flip.dialog.FlipApplyThemeConfirmDialog;
import com.evmerel.individualize.service.WallpaperOperateService;
import com.evmerel.theme.DataGather.DataGatherUtils;
import com.evmerel.theme.DataGather.VivoDataReporter;
import com.evmerel.theme.LogHelper;
import com.evmerel.theme.R;
import com.evmerel.theme.ThemeApp;
import com.evmerel.theme.apply.tryuse.ResTryUseEndActivity;
import com.evmerel.theme.tryuse.TryUseUtils;
import com.evmerel.theme.base.LocalScanManager;
import com.evmerel.theme.common.DisassembleApplyItem;
import com.evmerel.theme.common.ThemeConstants;
import com.evmerel.theme.common.ThemeItem;
import com.evmerel.theme.utils.ThemeFileUtils;
import com.evmerel.theme.eventbus.DesktopSwitchMessage;
import com.evmerel.theme.eventbus.ResChangedEventMessage;
import com.evmerel.theme.eventbus.ResTryEndLoadingEventMessage;
import com.evmerel.theme.eventbus.ResTryuseEventMessage;
import com.evmerel.theme.net.NetworkUtilities;
import com.evmerel.theme.os.app.VDialogToolUtils;
import com.evmerel.theme.os.app.VivoContextListDialog;
import com.evmerel.theme.os.utils.TorviRiaUtils;
import com.evmerel.theme.os.utils.ThemeIconUtils;
import com.evmerel.theme.rich.payment.utils.DialogUtils;
import com.evmerel.theme.service.AdExService;
import com.evmerel.theme.service.FlipStylePubService;
import com.evmerel.theme.service.NovolandService;
import com.evmerel.theme.utils.AodRelationUtils;
import com.evmerel.theme.utils.BackupAndRestoreHelper;
import com.evmerel.theme.utils.CommonUtils2;
import com.evmerel.theme.utils.ContextUtils2;
import com.evmerel.theme.utils.DefaultThemeXmlParser;
import com.evmerel.theme.utils.DensityUtil;
import com.evmerel.theme.utils.DeviceTypeUtils;
import com.evmerel.theme.utils.DisassembleApplyUtils;
import com.evmerel.theme.utils.ScreenUtils;
import com.evmerel.theme.utils.GsonUtil;
import com.evmerel.theme.utils.MaterialYouUtils;
import com.evmerel.theme.utils.MmkvUtils;
import com.evmerel.theme.utils.NavBarManager;
import com.evmerel.theme.utils.NumberUtils;
import com.evmerel.theme.utils.OsVersionUtils;
import com.evmerel.theme.utils.ResDelOrApplyReceiverManager;
import com.evmerel.theme.utils.ResListUtils;
import com.evmerel.theme.utils.GlobalSettingsUtils;
import com.evmerel.theme.utils.SharedPrefUtils;
import com.evmerel.theme.utils.InstallPathUtils;
import com.evmerel.theme.utils.ThemeLog;
import com.evmerel.theme.utils.ThemeUtils;
import com.evmerel.theme.utils.ThemeUtilsHelperImpl;
import com.evmerel.theme.utils.ThreadManager;
import com.evmerel.theme.utils.ToastUtils;
import com.evmerel.theme.wallpaper.bean.ThemeWallpaperInfo;
import com.evmerel.theme.wallpaper.bean.ThemeWallpaperInfoInUse;
import com.evmerel.theme.widget.vpoppush.VpopPushManager;
import com.evmerel.theme.widget.vpoppush.bean.BundleBean;
import com.evmerel.theme.widget.vpoppush.notice.BundleUtils;
import com.google.android.material.color.DynamicColors;
import com.torviria.widget.dialog.VDialogBuilder;
import com.torviria.core.utils.VNavigationBarUtils;
import com.torviria.core.utils.VReflectionUtils;
import com.torviria.core.utils.VRomVersionUtils;
import com.torviria.core.utils.VViewUtils;
import com.torviria.widget.components.progress.VProgressBar;
import com.vivo.nightpearl.utils.PrefsUtils;

import app.builder.DownloadTaskWrapper;
import app.builder.ThemeNotificationBuilder;
import app.eventbus.EventBusHelper;
import org.greenrobot.eventbus.Subscribe;
import ffpm.FFPMHelper;
import app.rx.ResultConsumer;
import wallpaper2.MiscHelpers;
import app.account.BusinessAbilityHelper;
import app.wallpaper.video.LiveWallpaperHelper;
import app.clock.NightPearlUtils;
import app.clock.NightPearlVersion;
import app.download2.ResNotificationSender;
import io.reactivex.ObservableEmitter;
import io.reactivex.Observable;
import report.DataReporter;
import app.resmgr.ResMgrFactoryProvider;
import app.service.RouteNavigator;
import app.schedulers.SchedulerConstants;
import app.tasks.TaskFactory;
import app.format.TextHelper;
import app.wallpaper3.WallpaperApplyCallback;
import app.wallpaper3.WallpaperBackAndRestoreHelper;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.ThreadMode;

/**
 * Every entry point writes mThemeItem and resets the progress counters, and the handler messages
 * and service callbacks read them later, so calls that overlap on one instance act on whichever
 * item was set last.
 */
public class ResApplyManager {
    /**
     * Shared-preference key read as a boolean with default false; when true, the flip confirm
     * dialog is skipped both in applyTheme and after the night-mode dialog.
     */
    public static final String FLIP_APPLY_NOT_REMIND_AGAIN = "flip_apply_not_remind_again";
    private static final String TAG = "ResApplyManager";
    /**
     * The helper instance fetched at construction; releaseRes calls release() on
     * ApplyThemeHelper.getInstance(), and each install step hands this helper the current item
     * first.
     */
    private ApplyThemeHelper mThemeHelper = ApplyThemeHelper.getInstance();
    /**
     * Replaced later by initUninstallProgressDialog and handleUninstallRestore; most apply paths
     * return FAILED unless it is an Activity, and applyTheme also accepts a Service.
     */
    private Context mContext = null;

    public Context getContext() {
        return mContext;
    }
    /**
     * The item being applied or restored, written by setInitData, every start and restore entry
     * point and the clock installers, and read later by handler messages and service callbacks, so
     * it must be set before notifyInstall is called.
     */
    private ThemeItem mThemeItem = null;
    public static int[] PAY_RES_TYPES = {1, 9, 4, 7, 18};
    /**
     * Handler message codes: start-install dispatches by category, progress-update ticks the bar
     * every 180 ms, activity-finish ends the activity or sends change event 14, and apply-end
     * closes the dialog and shows the result toast.
     */
    private static final int MSG_START_INSTALL_WHAT = 1000;
    private static final int MSG_PROGRESS_UPDATE_WHAT = 1001;
    private static final int MSG_ACTIVITY_FINISH_WHAT = 1004;
    private static final int MSG_APPLY_END_WHAT = 1005;
    private ArrayList<Integer> mNeedEndTypes = null;//7表示时钟，1表示主题
    /**
     * Filled by preInitVipTypeAndItems with, for each type whose VIP trial ends, the item to
     * restore; a stored value can be null. It travels to ApplyService and TaskFactory through
     * ApplyParams.
     */
    private SparseArray<ThemeItem> mVipTypeAndItems = new SparseArray<>();
    /**
     * Filled by initRestoreResList with, per type, the items to put back when a refund ends; type
     * 9 keeps the caller's wallpaper list, other types get a default item appended.
     */
    private SparseArray<ArrayList<ThemeItem>> mRefundTypeAndItems = new SparseArray<>();
    /**
     * The caller's per-type lists from startRestoreRefundUseTypes; hasFontAndMoreRes checks it to
     * decide which follow-up restores still run after the first one.
     */
    private SparseArray<ArrayList<ThemeItem>> mNeedEndTypeAndItems = null;
    /**
     * Types passed to handleUninstallRestore; the font and clock restore steps check it to skip
     * resources that were not uninstalled, and official restores copy it into ApplyParams.
     */
    private ArrayList<Integer> mUninstallRestoreTypes = null;
    /**
     * Copied into every ApplyParams built here; stays -1 until setRestoreResType is called.
     */
    private int mRestoreResType = -1;
    /**
     * True while ending a trial: it skips the night-mode and flip confirms and the launcher wait,
     * changes the progress and toast texts, and is passed to every ApplyService call.
     */
    private boolean mEndTryUse = false;

    public boolean isEndTryUse() {
        return mEndTryUse;
    }
    /**
     * When true, msgApplyEnd shows no toast; the font and VIP or refund restore callbacks set it
     * just before posting apply-end.
     */
    private boolean mIgnoreToast = false;
    private boolean mIgnoreSingleApplyFail = false;
    /**
     * Lets the font and restore callbacks call finishAfterApply; the two-argument constructor
     * leaves it true.
     */
    private boolean mNeedFinish = true;
    /**
     * Set only by the fromSetting constructor; it picks dialog button and progress colors and, for
     * a font on Android Q or later, makes activity-finish return to the launcher and finish the
     * task.
     */
    private boolean mFromSetting = false;

    /**
     * mState holds one of these: STATE_TRY_USE_NOW selects the trial toasts, goes to ApplyService
     * through ApplyParams, and makes the AOD-live confirm back up the AOD state before applying.
     */
    public static final int STATE_APPLY = 0;
    public static final int STATE_TRY_USE_NOW = 1;

    private int mState = STATE_APPLY;//0  设置   1 试用

    /**
     * SUCCESS is returned whenever a dialog or background apply has started, not only after the
     * work is done; SETTING comes from startApply while an earlier theme apply has not reached
     * apply-end, and NO_FILE is never returned by this class.
     */
    public enum Result {
        SUCCESS,
        FAILED,
        NO_FILE,
        SETTING
    }
    /**
     * Set by handleUninstallRestore and setUnInstall; while true the clock installers and
     * restoreOfficial show no progress dialog. releaseRes clears it.
     */
    private boolean mUnInstall = false;

    /**
     * Path and right of the font being replaced, set by startRestoreFont; doStartInstallFont uses
     * the path to remove the old unpacked ttf and then empties it.
     */
    private String mPathBefore = "";
    private String mRightBefore = "";

    /**
     * PROGRESS_MAX caps mCurProgress and is set per path: 2 for desktop, SyriBex and clocks, and
     * 100 for themes, whose service reports percentages. PROGRESS_COPY_MAX caps progress while
     * only the periodic ticks run.
     */
    private int PROGRESS_MAX = 14;
    private int PROGRESS_COPY_MAX = 9;
    /**
     * After 30 s, mRemoveProgressDlgRunnable dismisses any progress or uninstall dialog that is
     * still showing.
     */
    private static final int PROGRESS_DLG_SHOW_TIMEOUT = 30000;

    /**
     * mCurStep counts non-theme notifyInstall calls since the last initProgressDialog and selects
     * the desktop install step.
     */
    private int mCurProgress = 0;
    private int mCurStep = 0;

    /**
     * Volatile because workers release it while the main thread creates it; this one field serves
     * both the local and the remote progress dialogs.
     */
    private volatile Dialog mProgressDialog = null;
    private VivoContextListDialog mListDialog = null;
    private VivoContextListDialog mMusicSetDialog = null;
    private VProgressBar mProgressBar = null;
    private Dialog mUninstallDialog = null;
    /**
     * After 15 s the progress dialog becomes cancelable; the dismiss listener removes this timer.
     */
    private final int RELEASE_DIALOG_TIME = 15 * 1000;
    private Handler releaseDialogHandler;
    private Runnable releaseDialogHandlerRunnable;
    private int mLiveWallpaperSetType = -1; // 用来保存对锁屏壁纸和桌面壁纸的设置状态
    private boolean mMusicSwitch = false;
    private boolean mMp4HasMusic = false;
    /**
     * Holds the VIP and refund font restore subscriptions; each such restore clears it first, so
     * only the latest one is kept.
     */
    private io.reactivex.disposables.CompositeDisposable mCompositeDisposable = null;
    /**
     * Set after a theme apply starts and cleared by msgApplyEnd's theme branch when toasts are not
     * suppressed, so a second startApply in between returns SETTING.
     */
    private boolean mOnSetting = false;
    private boolean mSetFromMood = false;
    /**
     * Whether the clock apply schedules the activity finish when ApplyService answers; written by
     * applyClock(boolean, int).
     */
    private boolean notify = true;
    /**
     * Resolved through ARouter, eagerly only in the four-argument constructor; every method that
     * uses it looks it up again when null.
     */
    ApplyService mApplyService;

    /**
     * 标识当前是否仍在使用本管理器
     */
    private boolean mInUse = true;
    /**
     * 标识当前应用资源_是否需要上报
     */
    private boolean mNeedReportUsed = false;

    /**
     * Set false before a theme apply that needs a launcher refresh and true by
     * mLauncherCompleteCallback; msgApplyEnd waits on it for categories 1 and 18.
     */
    private boolean isLauncherComplete = false;

    /**
     * description：Launcher 已经完成 更新显示效果
     */
    LauncherAbilityHelper.LauncherCompleteCallback mLauncherCompleteCallback = () -> {
        ThemeLog.i(TAG, "LauncherCompleteCallback");
        isLauncherComplete = true;
    };

    /**
     * Bound to the main looper, so message handling and the dialog work it triggers run on the UI
     * thread even when workers post to it.
     */
    private Handler mHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                // Only desktop (3), font (4) and clock (7) items reach an install method here;
                // categories 1, 10, 18 and 20 go to a worker inside notifyInstall and never post
                // this message.
                case MSG_START_INSTALL_WHAT:
                    // Counts one step toward PROGRESS_MAX before dispatching.
                    updateProgress(MSG_START_INSTALL_WHAT);
                    if (mThemeItem != null) {
                        int resType = mThemeItem.getCategory();
                        // The helper reads the item during install, so it is handed over before
                        // each dispatch.
                        mThemeHelper.setThemeItem(mThemeItem);
                        if (1 == resType || 10 == resType || 18 == resType) {
                            ThemeLog.e(TAG, "Non Impl");
                        } else if (3 == resType) {
                            startInstallDesktop();
                        } else if (4 == resType) {
                            startInstallFont(mThemeItem);
                        } else if (7 == resType) {
                            startInstallClock();
                        }
                    }
                    break;
                case MSG_PROGRESS_UPDATE_WHAT:
                    // Ticks once and schedules the next tick 180 ms later, so progress keeps
                    // rising until something removes the message.
                    updateProgress(MSG_PROGRESS_UPDATE_WHAT);
                    notifyProgressChange();
                    break;
                case MSG_ACTIVITY_FINISH_WHAT:
                    // Skipped in lock-task mode and for non-Activity contexts.
                    if (mContext instanceof Activity && !ApplyThemeHelper.isInLockTaskMode()) {
                        // On Android Q or later, when opened from settings with a font, the task
                        // returns to the launcher and finishes with RESULT_CANCELED; the change
                        // event below is still sent.
                        if (ThemeUtils.isAndroidQorLater() && mFromSetting
                            && mThemeItem.getCategory() == 4) {
                            ThemeUtils.backToLauncher(ThemeApp.getInstance());
                            ((Activity) mContext).setResult(Activity.RESULT_CANCELED);
                            ((Activity) mContext).finishAffinity();
                        }
                        // Overseas, category 5 returns before sending the change event.
                        if (DeviceTypeUtils.isOverseas() && mThemeItem.getCategory() == 5) {
                            return;
                        }
                        // Change event 14 tells listeners that the apply finished.
                        sendThemeNotify(new ThemeNotificationBuilder().setResChangeEvent(14, mThemeItem).build());
                    }
                    break;
                case MSG_APPLY_END_WHAT:
                    // Overseas builds also send the floating-pop bundle after every apply end
                    // handled here.
                    msgApplyEnd();
                    if (DeviceTypeUtils.isOverseas()) {
                        BundleBean bean = assemblyBundleBean();
                        BundleUtils.get().send("suspendpop_visble", bean, VpopPushManager.class);
                    }
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Ends an apply: for categories 1 and 18 it first waits for the launcher, then dismisses the
     * dialog, posts the loading-end event, shows the result toast unless suppressed, reports
     * completion and fixes file modes on a background thread.
     */
    private void msgApplyEnd() {
        int resType = mThemeItem.getCategory();
        if (1 == resType || 18 == resType) {
            if (mInUse) { // 用户使用中
                // Re-posts itself every 100 ms until mLauncherCompleteCallback sets
                // isLauncherComplete; releaseRes sets mInUse false, which ends the wait at the
                // next run.
                if (!isLauncherComplete) { // launcher 未 ready
                    if (mHandler != null) {
                        ThemeLog.i(TAG, "wait for launcher process");
                        mHandler.removeMessages(MSG_APPLY_END_WHAT);
                        mHandler.sendEmptyMessageDelayed(MSG_APPLY_END_WHAT, 100);
                        return;
                    } else {
                        ThemeLog.e(TAG, "mHandler is null?");
                    }
                }
            } else {
                // Once released, pending re-posts are removed and the finish runs immediately.
                ThemeLog.nof(TAG, "is not inUse,give up recycler.");
                if (mHandler != null) {
                    mHandler.removeMessages(MSG_APPLY_END_WHAT);
                }
            }
        }
        ThemeLog.i(TAG, "releaseProgressDialog");
        releaseProgressDialog();
        EventBusHelper.getInstance().post(new ResTryEndLoadingEventMessage(true));
        if (!mIgnoreToast) {
            // Non-theme categories always get the plain success toast.
            if (1 != resType && 10 != resType && 18 != resType && 20 != resType) {
                ToastUtils.showToastByApplyResult(Result.SUCCESS);
            } else {
                // && binds tighter than ||, so the wallpaper-forbidden toast shows only when the
                // item has one of parts 109, 110 or 113 and the device disallows wallpaper.
                // Example: part 110 with wallpaper disallowed gives the forbidden toast; part 110
                // with wallpaper allowed takes the first branch.
                if (!ApplyThemeUtils.getDisassembleApplyType(mThemeItem, 109)
                        && !ApplyThemeUtils.getDisassembleApplyType(mThemeItem, 110)
                        && !ApplyThemeUtils.getDisassembleApplyType(mThemeItem, 113)
                        || !ThemeUtils.isDisallowSetWallpaper()) {
                    // Ending a trial shows no toast from this branch.
                    if (!mEndTryUse) {
                        boolean enableOutside = GlobalSettingsUtils.getInt(ThemeApp.getInstance(), "theme_apply_outside_enabled", 1) == 1;
                        FlipStylePubService flipStylePubService = RouteNavigator.getService(FlipStylePubService.class);
                        // On a flip device with the outside screen enabled, reaching 300 saved
                        // flip styles shows the limit tip instead of a success toast.
                        if (CommonUtils2.getInstance().isFlip() && enableOutside && flipStylePubService != null
                            && flipStylePubService.getFlipStyleCount() >= 300) { // 最多可以设置内外双屏独立的300个结果
                            DialogUtils.showFlipStyleMaxTip(ThemeApp.getInstance().getTopActivity());
                        } else if (mState == STATE_TRY_USE_NOW && !mThemeItem.isIntendedForVipUse()) {
                            ToastUtils.showTryApplySuccessToast();
                        } else {
                            ToastUtils.showToastByApplyResult(Result.SUCCESS);
                        }
                    }
                } else {
                    // 壁纸设置受限
                    ToastUtils.showToast(ThemeApp.getInstance(), R.string.wallpaper_setting_forbidden);
                }
                if (mOnSetting) {
                    mOnSetting = false;
                }
            }
        }
        VivoDataReporter.reportResourceApplyStatus(mThemeItem.getResId(), "complete", mThemeItem.getCategory());
        // Uses the category read at entry, so a later change to mThemeItem does not change which
        // directory is processed.
        ThreadManager.getInstance().postRunnable(() -> chmodFilesForType(resType));
    }

    /**
     * Shows toasts and lets callbacks finish the activity.
     */
    public ResApplyManager(Context context, boolean endTryUse) {
        this(context, endTryUse, false, true);
    }

    public ResApplyManager(Context context, boolean endTryUse, boolean ignoreToast, boolean needFinish) {
        mContext = context;
        mEndTryUse = endTryUse;
        mIgnoreToast = ignoreToast;
        mNeedFinish = needFinish;
        if (mCompositeDisposable == null) {
            mCompositeDisposable = new io.reactivex.disposables.CompositeDisposable();
        }
        // Injects any ARouter-annotated fields of this instance.
        ARouter.getInstance().inject(this);
        if (mApplyService == null) {
            // Only this constructor resolves ApplyService up front.
            mApplyService = ARouter.getInstance().navigation(ApplyService.class);
        }
    }

    /**
     * Copies needEndTypes, which startRestoreVipUseTypes and initProgressDialog read later; the
     * argument must not be null.
     */
    public ResApplyManager(Context context, boolean endTryUse, boolean ignoreToast, boolean needFinish, ArrayList<Integer> needEndTypes) {
        mContext = context;
        mEndTryUse = endTryUse;
        mIgnoreToast = ignoreToast;
        mNeedFinish = needFinish;
        if (mNeedEndTypes == null) {
            mNeedEndTypes = new ArrayList<>();
        }
        mNeedEndTypes.clear();
        mNeedEndTypes.addAll(needEndTypes);
        if (mCompositeDisposable == null) {
            mCompositeDisposable = new io.reactivex.disposables.CompositeDisposable();
        }
        ARouter.getInstance().inject(this);
    }

    /**
     * fromSetting changes the dialog colors and the font finish behaviour in the handler.
     */
    public ResApplyManager(Context context, boolean endTryUse, boolean ignoreToast, boolean needFinish, boolean fromSetting) {
        mContext = context;
        mEndTryUse = endTryUse;
        mIgnoreToast = ignoreToast;
        mNeedFinish = needFinish;
        mFromSetting = fromSetting;
        if (mCompositeDisposable == null) {
            mCompositeDisposable = new io.reactivex.disposables.CompositeDisposable();
        }
        ARouter.getInstance().inject(this);
    }

    /**
     * Sets the item used by later install steps without starting anything.
     */
    public void setInitData(ThemeItem themeItem) {
        mThemeItem = themeItem;
    }

    public void setInitData(ThemeItem themeItem, boolean fromMood) {
        mThemeItem = themeItem;
        mSetFromMood = fromMood;
    }

    /** Only mode 13 (behaviour wallpaper) applies anything; other modes return FAILED. */
    public Result startApplyWallpaper(ThemeItem themeItem, int mode, int currentIndex) {
        ThemeLog.d(TAG, " startApplyWallpaper:  type: " + mode);
        mThemeItem = themeItem;
        Result result = Result.FAILED;
        if (mode == 13) {
            com.evmerel.theme.service.BehaviorWallpaperService behaviorWallpaperService = router.ServiceLocator.getService(com.evmerel.theme.service.BehaviorWallpaperService.class);
            if (behaviorWallpaperService != null) {
                result = behaviorWallpaperService.setBehaviorWallpaper(mContext, mThemeItem);
            }
            // Mode 13 clears the mood flag set by startApplyWallpaperFromMood; other modes leave
            // it as it was.
            mSetFromMood = false;
        }
        return result;
    }

    /**
     * Marks the call as coming from mood before delegating; the flag is cleared again only for
     * mode 13.
     */
    public Result startApplyWallpaperFromMood(ThemeItem themeItem, int mode, int currentIndex) {
        ThemeLog.d(TAG, " startApplyWallpaperFromMood:  type: " + mode + " fromMood: " + true);
        mSetFromMood = true;
        return startApplyWallpaper(themeItem, mode, currentIndex);
    }

    /**
     * Must be set before starting the apply, because the install paths copy it into ApplyParams
     * and the toasts read it at the end.
     */
    public void setApplyState(int applyState) {
        mState = applyState;
    }

    /**
     * Reports with apply type 0.
     */
    public Result startApply(ThemeItem themeItem) {
        return startApply(themeItem, 0);
    }

    /**
     * Reports the apply, then branches by category: themes (1, 10, 18, 20) may stop at the
     * AOD-live confirm, clocks (7) may show the screen menu, and 12, 3, 4 and 5 start their own
     * apply; any other category returns FAILED. The type argument is only reported and stored
     * under applicationType.
     */
    public Result startApply(ThemeItem themeItem, int type) {
        com.vivo.wallet.pay.plugin.model.PluginUtils.logInt("startApply: type = ", type, TAG);
        mThemeItem = themeItem;

        Result result = Result.FAILED;
        int nowResType = themeItem.getCategory();

        DataGatherUtils.reportApplyResInfo(themeItem);
        // Read before anything changes, so the report carries the previous id next to the new one.
        String oldPackageId = ThemeUtils.getCurrentUseId(nowResType);
        int status = VivoDataReporter.calculateNewResStatus(mThemeItem);
        if (ThemeUtils.isOverseas()) {
            DataReporter.getInstance().reportApplyStatusOverseas(nowResType, oldPackageId, themeItem.getResId(), type, ThemeUtils.getResType(themeItem),
                    ThemeApp.getInstance().getPackageName(), themeItem.getName());
        } else {
            VivoDataReporter.getInstance().reportApplyStatus(nowResType, oldPackageId, themeItem.getPackageId(), type, status, mThemeItem.getName());
        }

        if (1 == nowResType || 10 == nowResType || 18 == nowResType || 20 == nowResType) {
            // Only category 10 is kept as the DIY item; other theme categories clear it.
            mThemeHelper.setDiyItem(nowResType == 10 ? mThemeItem : null);
            //寻常主题会关闭副屏动态
            if (nowResType != 18 && LiveWallpaperHelper.isAODUsingLive() && isThemeEffectAod(mContext)) {
                showDialogToNotifyUserThemeCloseAODLive();
                return Result.SUCCESS;
            }
            if ((mThemeItem.getCategory() == 1) || (mThemeItem.getCategory() == 18)) {
                Map<Integer, DisassembleApplyItem> map = mThemeItem.getDisassembleApplyItems();
                // The launcher wait is armed when no trial is ending and the item has no
                // split-apply map or has part 111; otherwise msgApplyEnd does not wait.
                if (!mEndTryUse && (map == null || map.containsKey(111))) { // 需要一个刷新动作
                    ThemeLog.i(TAG, "init ThemeHelper mLauncherCompleteCallback");
                    isLauncherComplete = false;
                    mThemeHelper.setLauncherCompleteCallback(mLauncherCompleteCallback);
                } else {
                    isLauncherComplete = true;
                }
            }
            // applyTheme runs before the SETTING check, so that check changes only the return
            // value and the applicationType write, not whether the apply starts.
            result = applyTheme();
            if (mOnSetting) {
                return Result.SETTING;
            }
            mOnSetting = true;
            MmkvUtils.putStringValue("applicationType", c_2.g(mThemeItem, new StringBuilder().append(nowResType)), "" + type);
        } else if (7 == nowResType) {
            MmkvUtils.putStringValue("applicationType", c_2.g(mThemeItem, new StringBuilder("7")), "" + type);
            // Without a small screen the clock applies at once, and its result (FAILED after the
            // try-use toast) is passed on. The menu's SUCCESS does not mean the clock is applied.
            if (!ThemeUtils.isSmallScreenExist()) {
                return applyClock();
            }
            showApplyMenu(mContext);
            return Result.SUCCESS;
        } else if (12 == nowResType) {
            result = applySyriBex();
        } else if (3 == nowResType) {
            result = applyDesktop();
        } else if (4 == nowResType) {
            MmkvUtils.putStringValue("applicationType", c_2.g(mThemeItem, new StringBuilder("4")), "" + type);
            result = applyFont();
        } else if (5 == nowResType) {
            // When the lock screen uses a live wallpaper, the item's lock id must support being
            // set as lock screen; an id that does not parse becomes -1 for this check.
            if (LiveWallpaperHelper.isLockIsUsingLivewallpaper(mContext)) {
                String id = this.mThemeItem.getLockId();
                ThemeLog.d(TAG, "startApply, unlock id : " + id);
                TextUtils.isEmpty(id);
                int idInt;
                try {
                    idInt = NumberUtils.parseInt(id);
                } catch (Exception exception) {
                    MiscHelpers.logDebug("startApply, ThemeConstants.UNLOCK, parseInt, lock id ", id, TAG);
                    idInt = -1;
                }
                if (!LiveWallpaperHelper.supportSettingAsLockscreen(mContext, idInt)) {
                    // The confirm runs applyUnlock; Cancel or dismissal sends change event 17.
                    showDialogToNotifyUserLockLiveIsNotSupport();
                    return Result.SUCCESS;
                }
            }
            if (ThemeUtils.isDisallowSetWallpaper()) {// 壁纸设置受限
                releaseProgressDialog();
                ToastUtils.showToast(ThemeApp.getInstance(), R.string.wallpaper_setting_forbidden);
                return Result.FAILED;
            } else {
                result = applyUnlock();
            }
        }

        return result;
    }

    /**
     * Needs an item and an Activity or Service context. It then shows the night-mode dialog, the
     * flip confirm, or the progress dialog with a worker install, and returns SUCCESS once one of
     * them is up, marking the apply status 0 in each case.
     */
    private Result applyTheme() {
        if (mThemeItem == null) {
            ThemeLog.e(TAG, "applyTheme failed, themeItem is invalid");
            return Result.FAILED;
        }
        VivoDataReporter.reportResourceApplyStatus(mThemeItem.getResId(), "startup", mThemeItem.getCategory());
        Result result = Result.SUCCESS;
        if (!((mContext instanceof Activity) || (mContext instanceof Service))) {
            ThemeLog.e(TAG, "applyTheme failed, context is invalid");
            return Result.FAILED;
        }

        boolean needShowCloseNightModeHint = ThemeUtils.needShowCloseNightModeHint();
        boolean isNeedChangeFlipStyle = false;
        // Part 112, or category 105, counts as having other parts, which enables the night-mode
        // dialog for whole themes.
        boolean hasOther = ApplyThemeUtils.getDisassembleApplyType(mThemeItem, 112);
        if (mThemeItem.getCategory() == 105) {
            hasOther = true;
        }
        ThemeLog.d(TAG, "applyTheme mThemeItem.getThemeStyle:" + mThemeItem.getThemeStyle() + ", needshowclosenightmodehint:" + needShowCloseNightModeHint + ",hasOther=" + hasOther + ", resType=" + mThemeItem.getCategory());
        // && binds tighter than ||: the dialog shows when a whole theme with other parts, or a
        // category 10 item unless overseas and iSVOSSystem, needs the night-mode hint and no trial
        // is ending. Example: a whole category 1 theme without part 112 skips the dialog.
        if (("whole".equals(mThemeItem.getThemeStyle())
                && hasOther
                || mThemeItem.getCategory() == 10
                && !(DeviceTypeUtils.isOverseas() && OsVersionUtils.iSVOSSystem()))
                && needShowCloseNightModeHint
                && !mEndTryUse) {
            ThemeLog.i(TAG, "applyTheme show nightMode Dialog");
            showCloseDownNightModeDialog();
        } else {
            if (mThemeItem != null) {
                if (mThemeItem.getDisassembleApplyTypeArray() != null && mThemeItem.getDisassembleApplyTypeArray().contains(109)) {
                    isNeedChangeFlipStyle = true;
                }
            }
            ThemeLog.i(TAG, "applyTheme: isNeedChangeFlipStyle == " + isNeedChangeFlipStyle);
            // The flip confirm appears only on flip devices, without "don't remind", with the
            // outside screen enabled, outside trial end and only for items with part 109. Its Cancel
            // sends change event 17, as the other confirm dialogs' Cancels do.
            if (CommonUtils2.getInstance().isFlip()
                    && !SharedPrefUtils.getBooleanSpValue(FLIP_APPLY_NOT_REMIND_AGAIN, false)
                    && GlobalSettingsUtils.getInt(ThemeApp.getInstance(), "theme_apply_outside_enabled", 1) == 1
                    && !mEndTryUse && isNeedChangeFlipStyle) {
                FlipApplyThemeConfirmDialog dialog = new FlipApplyThemeConfirmDialog(mContext);
                dialog.callback = new ApplyThemeCallback() {

                    @Override
                    public void onCancel() {
                        sendThemeNotify(new ThemeNotificationBuilder().setResChangeEvent(17, mThemeItem).build());
                    }

                    @Override
                    public void onFlipApplyTheme() {
                        initProgressDialog(mEndTryUse);
                        notifyInstall(false, 1);
                    }
                };
                dialog.show();
            } else {
                // Themes report percentages through onProcess, so the cap becomes 100 before the
                // dialog reads it.
                PROGRESS_MAX = 100;
                initProgressDialog(mEndTryUse);
                // The install runs off the main thread; its progress and end return through
                // ApplyService callbacks.
                ThreadManager.getInstance().postRunnableToWorkThread(this::doApplyThemeInstall);
            }
        }
        // Marked as applying; releaseProgressDialog writes 1 when it dismisses a showing dialog.
        ApplyThemeHelper.putApplyThemeStatus(0);
        return result;
    }

    /**
     * Requires an Activity; sets a cap of 2 and starts the three-step desktop install through the
     * handler after 300 ms.
     */
    private Result applyDesktop() {
        VivoDataReporter.reportResourceApplyStatus(mThemeItem.getResId(), "startup", mThemeItem.getCategory());
        Result result = Result.SUCCESS;
        if (!(mContext instanceof Activity)) {
            return Result.FAILED;
        }
        PROGRESS_MAX = 2;
        initProgressDialog();
        notifyInstall(false, 300);
        return result;
    }

    /**
     * Requires an Activity; the handler's category 4 branch then runs the font install on a worker
     * after 300 ms. PROGRESS_MAX keeps whatever value it already had.
     */
    private Result applyFont() {
        VivoDataReporter.reportResourceApplyStatus(mThemeItem.getResId(), "startup", mThemeItem.getCategory());
        Result result = Result.SUCCESS;
        if (!(mContext instanceof Activity)) {
            return Result.FAILED;
        }
        initProgressDialog();
        notifyInstall(false, 300);
        return result;
    }

    /**
     * Requires an Activity. When the input-method and skin checks in BusinessAbilityHelper pass,
     * the install runs on a worker; otherwise the switch-input-method dialog shows and SUCCESS is
     * returned.
     */
    private Result applySyriBex() {
        Result result = Result.SUCCESS;
        if (!(mContext instanceof Activity)) {
            return Result.FAILED;
        }
        PROGRESS_MAX = 2;

        if (BusinessAbilityHelper.isJoviIme(mContext) && BusinessAbilityHelper.isSupportSkin(mContext)) {
            VivoDataReporter.reportResourceApplyStatus(mThemeItem.getResId(), "startup", mThemeItem.getCategory());
            initProgressDialog();
            if (!BusinessAbilityHelper.isSupportSkin(mContext)) {
                return Result.FAILED;
            }
            ThreadManager.getInstance().postRunnableToWorkThread(this::doApplySyriBexService);
        } else {
            showNowNotJoviInputMethodDialog(12);
        }

        return result;
    }

    /**
     * Requires an Activity; queues doApplyUnlockService on a worker and sends the unlock-style
     * broadcast at once, before the service answers.
     */
    private Result applyUnlock() {
        VivoDataReporter.reportResourceApplyStatus(mThemeItem.getResId(), "startup", mThemeItem.getCategory());

        Result result = Result.SUCCESS;
        if (!(mContext instanceof Activity)) {
            return Result.FAILED;
        }

        initProgressDialog();
        ThreadManager.getInstance().postRunnableToWorkThread(this::doApplyUnlockService);
        ResDelOrApplyReceiverManager.notifyUnlockStyleApply(mContext);
        return result;
    }

    /**
     * Schedules the activity finish after the clock apply and uses menu index 0 (large).
     */
    public Result applyClock() {
        return this.applyClock(true);
    }

    public Result applyClock(boolean notify) {
        return applyClock(notify, 0);
    }

    /**
     * Handles trial setup and the AOD-infinity confirm, then passes type (0 large, 1 small, 2
     * both) to applyClockInternal.
     */
    private Result applyClock(boolean notify, int type) {
        VivoDataReporter.reportResourceApplyStatus(mThemeItem.getResId(), "startup", mThemeItem.getCategory());
        this.notify = notify;
        ThemeLog.v(TAG, "applyClock start.");
        //锁屏试用 需要清除时钟试用方案
        if (mThemeItem != null && "try".equals(mThemeItem.getRight())
                && TryUseUtils.isSupportClockCharge()) {
            // Remembers that AOD was off before the trial, so endInstallClockNoNotify or
            // installTryUseClock turns it off again when a non-trial clock is applied later
            // without a small screen.
            if (!PrefsUtils.isAODSwitchOpen(0)) {
                ThemeApp.getInstance().getSharedPreferences("tryuse", Context.MODE_PRIVATE).edit().putBoolean("needcloseclockaftertryuse", true).apply();
            }
            final String oldPackageId = ThemeUtils.getCurrentUseId(7);
            ThemeLog.d(TAG, "clock：currentUseId：" + oldPackageId);
            //clock try need backup
            AodRelationUtils.backupAodInfoBeforeTryuse();
            //fold
            if (CommonUtils2.getInstance().isFold()) {
                ThemeApp.getInstance();
                WallpaperBackAndRestoreHelper.backupBeforeTryUse(1);
                ThemeApp.getInstance();
                WallpaperBackAndRestoreHelper.backupBeforeTryUse(2);
            } else {
                BackupAndRestoreHelper.backupDesktopBeforeTryuse(ThemeApp.getInstance());
            }

            // Records the clock in use as the last normal one unless it is the running trial or is
            // already recorded. Example: using A with no trial records A; when A is already the
            // trial id nothing changes, so ending the trial still returns to the earlier clock.
            if (!TextUtils.isEmpty(oldPackageId)) {
                String tryuseId = TryUseUtils.getTryUseId(ThemeApp.getInstance(), 7);
                ThemeLog.d(TAG, "clock：tryuseId：" + tryuseId);
                //设置时钟试用，未结束之前，不进入if
                if (!TextUtils.equals(oldPackageId, tryuseId)) {
                    String lastApplyId = TryUseUtils.getLastNormalThemeId(7);
                    ThemeLog.d(TAG, "clock：lastApplyId：" + lastApplyId);
                    if (!TextUtils.equals(oldPackageId, lastApplyId)) {
                        TryUseUtils.setLastNormalThemeInfo(oldPackageId, 7);
                    }
                }
            }
        } else if (mThemeItem != null && "try".equals(mThemeItem.getRight())
                && !TryUseUtils.isSupportClockCharge()) {
            ToastUtils.showToast(mContext, R.string.aod_need_update_tips);
            return Result.FAILED;
        }

        // When NightPearlVersion.isVersionOne is false and the item has offset Y 1 while AOD and
        // AOD infinity are on without a background, the user is asked first; the confirm goes
        // straight to applyClockInternal, skipping these checks.
        if (!NightPearlVersion.isVersionOne(mContext)) {
            if (mThemeItem.getOffestY() == 1 && PrefsUtils.isAODSwitchOpen(0) && PrefsUtils.useAODInfinity() && !PrefsUtils.hasBkg()) {
                showDialogToNotifyUserStyleCloseAODLive(type);
                return Result.SUCCESS;
            } else {
                return applyClockInternal(type);
            }
        } else {
            return applyClockInternal(type);
        }

    }

    private Result applyClockInternal() {
        return applyClockInternal(0);
    }

    /**
     * @param type 0 大时钟 1 小时钟 2 大小时钟
     */
    private Result applyClockInternal(int type) {
        ThemeLog.v(TAG, "applyClockInternal start.");
        Result result = Result.SUCCESS;
        // Returns SUCCESS once the install has started, or, for built-in items, after
        // endInstallClock finished it synchronously.
        if (!(mContext instanceof Activity)) {
            return Result.FAILED;
        }
        switch (type) {
            case 0:
                installLargeClock();
                break;
            case 1:
                installSmallClock();
                break;
            case 2:
                installSmallAndLargeClock();
                break;
            default:
                break;
        }
        return result;
    }

    /**
     * Takes the menu index directly: 0 large, 1 small, 2 both, matching the order in
     * showApplyMenu, through the same trial checks and backups as applyClock(boolean).
     */
    private Result applyClock(int type) {
        return applyClock(true, type);
    }

    /**
     * 关闭方案动态时钟切换新方案
     */
    private void showDialogToNotifyUserStyleCloseAODLive(int type) {
        // Shown only while the activity is alive; otherwise nothing happens and the clock is not
        // applied.
        if (mContext instanceof Activity && !((Activity) mContext).isFinishing()) {
            VDialogToolUtils vDialog = VDialogToolUtils.newInstance();
            vDialog.buildVigourDialogBuilder(true, mContext, TorviRiaUtils.getVDialogType())
                .setTitle(PrefsUtils.getNightPearlString("disable_aod_infinity_tip"))
                .setPositiveButton(mContext.getString(R.string.downloading_continue), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        applyClockInternal(type);
                        vDialog.dismiss();
                    }
                })
                .setNegativeButton(mContext.getString(R.string.cancel), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        vDialog.dismiss();
                        sendThemeNotify(new ThemeNotificationBuilder().setResChangeEvent(17, mThemeItem).build());
                    }
                })
                .setOnCancelListener(d -> sendThemeNotify(new ThemeNotificationBuilder().setResChangeEvent(17, mThemeItem).build()))
                .create().show().setPositiveButtonColor(ThemeApp.getInstance().getColor(!mFromSetting ? R.color.theme_color : R.color.theme_blue_color));
        }
    }

    /**
     * Adds one step, capped at PROGRESS_COPY_MAX for progress ticks and at PROGRESS_MAX always.
     * Example with caps 9 and 14: a tick at 9 stays at 9, a start-install at 14 stays at 14. The
     * bar moves only when mProgressBar is set.
     */
    public void updateProgress(int what) {
        mCurProgress++;
        if (what == MSG_PROGRESS_UPDATE_WHAT) {
            if (mCurProgress > PROGRESS_COPY_MAX) {
                mCurProgress = PROGRESS_COPY_MAX;
            }
        }
        if (mCurProgress > PROGRESS_MAX) {
            mCurProgress = PROGRESS_MAX;
        }
        if (mProgressBar != null) {
            mProgressBar.setProgress(mCurProgress);
        }
    }

    /**
     * Sets an absolute value from the service, capped at PROGRESS_MAX; the what argument is not
     * read. Example: 120 with a cap of 100 shows 100.
     */
    private void updateProgress(int what, int progress) {
        mCurProgress = progress;
        if (progress > PROGRESS_MAX) {
            mCurProgress = PROGRESS_MAX;
        }
        if (mProgressBar != null) {
            mProgressBar.setProgress(mCurProgress);
        }
    }

    /**
     * Uses the normal text rather than the trial-ending text.
     */
    private void initProgressDialog() {
        initProgressDialog(false);
    }

    /**
     * initProgressDialog
     *
     * @param isForEndTryUse true：试用结束时展示的进度框，false：其他
     */
    public void initProgressDialog(boolean isForEndTryUse) {
        // Any previous dialog and its 30-second timer go first, so only one progress dialog is
        // held at a time.
        releaseProgressDialog();
        if (mContext == null) {
            return;
        }
        LogHelper.logBoolean("initProgressDialog start : isForEndTryUse = ", isForEndTryUse, TAG);
        // Resetting the step makes the next non-theme notifyInstall step 1 of the desktop install.
        mCurStep = 0;
        mCurProgress = 0;
        int resType = mThemeItem.getCategory();
        boolean isTrial = ThemeUtils.isTryuseRes(mThemeItem.getRight());

        Context dialogContext = mContext;
        if (DeviceTypeUtils.isOverseas() && MaterialYouUtils.isMaterialYouEnable(mContext)) {
            dialogContext = DynamicColors.wrapContextIfAvailable(mContext);
        }

        SparseArray<String> localSpecialMap;
        // Items with pfrom 15 in category 1 read the special trial duration table, others the
        // normal one.
        if (mThemeItem.getPfrom() == 15 && mThemeItem.getCategory() == 1) {
            localSpecialMap = ResListUtils.getSpecialTryUseDataString(mContext);
        } else {
            localSpecialMap = ResListUtils.getTryUseTimeDataString(mContext);
        }
        String tryUseTimeStr = "";
        // The trial text takes the first non-empty entry: key 200 as minutes, 201 as whole hours,
        // 202 as fractional hours, 203 as days; a missing table uses TryUseUtils.tryUseMinuteTime.
        // Example: key 201 holding "2" gives the hour plural for 2. A non-numeric entry throws
        // NumberFormatException out of this method; with no entries the text stays empty.
        if (localSpecialMap == null) {
            tryUseTimeStr = dialogContext.getResources().getString(R.string.tryuse_install_configurable, String.valueOf(TryUseUtils.tryUseMinuteTime));
        } else if (!TextUtils.isEmpty(localSpecialMap.get(200))) {
            int minutes = Integer.valueOf(localSpecialMap.get(200));
            tryUseTimeStr = dialogContext.getResources().getQuantityString(R.plurals.tryuse_install_configurable_with_mintue, minutes, minutes);
        } else if (!TextUtils.isEmpty(localSpecialMap.get(201))) {
            int hour = Integer.valueOf(localSpecialMap.get(201));
            tryUseTimeStr = dialogContext.getResources().getQuantityString(R.plurals.tryuse_install_configurable_with_hour_int, hour, hour);
        } else if (!TextUtils.isEmpty(localSpecialMap.get(202))) {
            float hour = Float.valueOf(localSpecialMap.get(202));
            tryUseTimeStr = dialogContext.getResources().getString(R.string.tryuse_install_configurable_with_hour_float, hour);
        } else if (!TextUtils.isEmpty(localSpecialMap.get(203))) {
            int days = Integer.valueOf(localSpecialMap.get(203));
            tryUseTimeStr = dialogContext.getResources().getQuantityString(R.plurals.tryuse_install_configurable_with_day_int, days, days);
        }
        // Overseas builds replace the text with getTryUseProgressText.
        if (DeviceTypeUtils.isOverseas()) {
            tryUseTimeStr = getTryUseProgressText(isTrial);
        }

        String progressDialogText;
        if (resType == 12) {
            progressDialogText = dialogContext.getResources().getString(((ThemeUtilsHelperImpl) ThemeUtilsHelperImpl.getInstance()).getSyriBexApplyMsgStrId()) + mThemeItem.getName();
        } else {
            if (ThemeUtils.isOverseas()) {
                progressDialogText = dialogContext.getString(R.string.applying);
            } else {
                progressDialogText = String.format(dialogContext.getString(R.string.progress_dialog_msg_res_install), mThemeItem.getName());
            }
        }

        VDialogBuilder builder = new VDialogBuilder(dialogContext, -1);

        // Trial ending shows the switch-back text when types to end were given, otherwise the
        // ending text; a non-VIP trial shows the duration, anything else the applying text.
        if (isForEndTryUse) {
            if (mNeedEndTypes != null && mNeedEndTypes.size() > 0) {
                builder.setLoadingLayout(0, dialogContext.getResources().getString(R.string.switching_back_to_original), true);
            } else {
                builder.setLoadingLayout(0, dialogContext.getResources().getString(R.string.res_tryuse_ending_alert_text), true);
            }
        } else {
            builder.setLoadingLayout(0, isTrial && !mThemeItem.isIntendedForVipUse() ? tryUseTimeStr : progressDialogText, true);
        }

        try {
            mProgressDialog = builder.create();
            builder.getProgressTextView().setMaxLines(100);
            if (releaseDialogHandler == null) {
                releaseDialogHandler = new Handler(Looper.getMainLooper());
            }
            // Dismissal cancels the 15-second cancel timer and clears its handler.
            mProgressDialog.setOnDismissListener(this::clearReleaseHandler);
            adapterCorner();
            Window window = mProgressDialog.getWindow();
            if (window != null) {
                ThemeUtils.setWindowType(window);
            }

            // Not cancelable until allowProgressDialogCancel runs 15 s after showing.
            mProgressDialog.setCancelable(false);
            mProgressDialog.setCanceledOnTouchOutside(false);
            ThemeUtils.setDialogStyle(mProgressDialog);
            mProgressDialog.show();

            if (releaseDialogHandlerRunnable == null) {
                releaseDialogHandlerRunnable = this::allowProgressDialogCancel;
            }
            if (releaseDialogHandler != null) {
                releaseDialogHandler.postDelayed(releaseDialogHandlerRunnable, RELEASE_DIALOG_TIME);
            }
            // mProgressBar is taken from this dialog only on overseas builds, so elsewhere
            // updateProgress changes the counters without a bar from this dialog.
            if (DeviceTypeUtils.isOverseas()) {
                if (builder.getProgressBar() != null) {
                    mProgressBar = (VProgressBar) builder.getProgressBar();
                    mProgressBar.setMax(PROGRESS_MAX);
                    CommonUtils2.getInstance().setProgressBarStyle(mProgressBar, mFromSetting);
                }
                // The CPD use report is sent once: the flag is cleared after reporting.
                if (mNeedReportUsed) {
                    AdExService adExService = RouteNavigator.getService(AdExService.class);
                    if (adExService != null) {
                        adExService.reportCpdResUsed(mThemeItem);
                    }
                    mNeedReportUsed = false;
                }
            }
            adjustDialogWidthDpChange(mProgressDialog.getWindow());
            adjustNavHeightForFold(mProgressDialog.getWindow());
            // Posted on ThemeApp's handler rather than mHandler, so the clear in finishAfterApply
            // does not remove it.
            ThemeApp.getInstance().getHandler().postDelayed(mRemoveProgressDlgRunnable, PROGRESS_DLG_SHOW_TIMEOUT);
        } catch (Exception e) {
            n_2.w("initProgressDialog err : ", e, TAG);
        }
    }

    /**
     * Example: an online extra-long trial with validity 7 gives the day plural for 7; offline, the
     * day text needs the CPD-used flag, otherwise the minute text is shown.
     */
    private String getTryUseProgressText(boolean isTrial) {
        String text;
        if (isTrial) {
            if (mThemeItem.isExtraLongTry() && (!NetworkUtilities.isNetworkDisConnect() || mThemeItem.isCpdResUsed())) {
                int validityPeriod = mThemeItem.getValidityPeriod();
                text = mContext.getResources().getQuantityString(R.plurals.res_trial_apply_loading_day, validityPeriod, validityPeriod);
            } else {
                text = TryUseUtils.tryUseMinuteTime == 30
                        ? mContext.getResources().getString(R.string.tryuse_thirty_mins_install)
                        : mContext.getResources().getString(R.string.tryuse_install);
            }
        } else {
            text = mEndTryUse
                    ? mContext.getResources().getString(((ThemeUtilsHelperImpl) ThemeUtilsHelperImpl.getInstance()).getResEndingTrialStrId())
                    : mContext.getResources().getString(R.string.applying);
        }
        return text;
    }

    /**
     * Theme categories go straight to a worker and ignore both arguments and the step counter.
     * Others bump mCurStep and post start-install after delay ms, replacing any pending one;
     * isCopyFileBefore jumps progress to PROGRESS_COPY_MAX and stops the tick loop.
     */
    public void notifyInstall(boolean isCopyFileBefore, long delay) {
        if (mThemeItem != null) {
            int resType = mThemeItem.getCategory();
            if (1 == resType || 10 == resType || 18 == resType || 20 == resType) {
                ThemeLog.d(TAG, "postRunnableToWorkThread, startInstallThemeOrDiy");
                ThreadManager.getInstance().postRunnableToWorkThread(this::startInstallThemeOrDiy);
                return;
            }
        }
        if (mHandler == null) {
            return;
        }

        if (isCopyFileBefore) {
            mCurProgress = PROGRESS_COPY_MAX;
            mHandler.removeMessages(MSG_PROGRESS_UPDATE_WHAT);
        }
        mCurStep++;
        mHandler.removeMessages(MSG_START_INSTALL_WHAT);
        mHandler.sendEmptyMessageDelayed(MSG_START_INSTALL_WHAT, delay);
    }

    /**
     * Removing before reposting keeps a single tick chain.
     */
    private void notifyProgressChange() {
        if (mHandler != null) {
            mHandler.removeMessages(MSG_PROGRESS_UPDATE_WHAT);
            mHandler.sendEmptyMessageDelayed(MSG_PROGRESS_UPDATE_WHAT, 180);
        }
    }

    /**
     * Shared timeout for both dialogs; each release method removes it.
     */
    private Runnable mRemoveProgressDlgRunnable = new Runnable() {
        @Override
        public void run() {
            releaseProgressDialog();
            releaseUninstallDialog();
        }
    };

    /**
     * Can be called repeatedly: it clears the field and the timeout even when nothing is showing.
     * Status 1 is written only for a dismissed dialog, and exceptions are dropped.
     */
    public void releaseProgressDialog() {
        try {
            if (mProgressDialog != null && mProgressDialog.isShowing()) {
                ThemeLog.v(TAG, "releaseProgressDialog: ");
                mProgressDialog.dismiss();
                ApplyThemeHelper.putApplyThemeStatus(1);
            }
            mProgressDialog = null;
            ThemeApp.getInstance().getHandler().removeCallbacks(mRemoveProgressDlgRunnable);
        } catch (Exception e) {

        }
    }

    /**
     * Dismisses without writing the apply status or removing the timeout; the field keeps its
     * dialog when that dialog is not showing.
     */
    public void releasePreProgressDialog() {
        try {
            if (mProgressDialog != null && mProgressDialog.isShowing()) {
                ThemeLog.v(TAG, "releasePreProgressDialog: ");
                mProgressDialog.dismiss();
                mProgressDialog = null;
            }
        } catch (Exception e) {
            TextHelper.logException(e, new StringBuilder("releasePreProgressDialog e is "), TAG);
        }
    }

    /**
     * Clears the field in a dismiss listener that replaces the one set by initProgressDialog; the
     * field stays set when the dialog is not showing.
     */
    public void releaseProgressDialogAndQuit() {
        try {
            if (mProgressDialog != null && mProgressDialog.isShowing()) {
                ThemeLog.v(TAG, "releaseProgressDialogAndQuit: ");
                mProgressDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialogInterface) {
                        mProgressDialog = null;
                    }
                });
                mProgressDialog.dismiss();
                ApplyThemeHelper.putApplyThemeStatus(1);
            }
            ThemeApp.getInstance().getHandler().removeCallbacks(mRemoveProgressDlgRunnable);
        } catch (Exception e) {

        }
    }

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
     * The timeout runnable is shared with the progress dialog, so releasing this dialog also
     * cancels that dialog's 30-second removal.
     */
    public void releaseUninstallDialog() {
        try {
            if (mUninstallDialog != null && mUninstallDialog.isShowing()) {
                ThemeLog.v(TAG, "releaseUninstallDialog: ");
                mUninstallDialog.dismiss();
            }
            mUninstallDialog = null;
            ThemeApp.getInstance().getHandler().removeCallbacks(mRemoveProgressDlgRunnable);
        } catch (Exception e) {

        }
    }

    /**
     * Nulls both, so the next dialog creates a fresh handler and runnable.
     */
    void clearReleaseHandler(DialogInterface dialog) {
        if (releaseDialogHandler != null) {
            if (releaseDialogHandlerRunnable != null) {
                releaseDialogHandler.removeCallbacks(releaseDialogHandlerRunnable);
            }
            releaseDialogHandler = null;
            releaseDialogHandlerRunnable = null;
        }
    }

    /**
     * 进度框显示过久时允许用户关闭
     */
    private void allowProgressDialogCancel() {
        if (mProgressDialog != null) {
            mProgressDialog.setCancelable(true);
        }
    }

    /**
     * Sets the bar directly, without the caps of updateProgress; the remote restore progress comes
     * through here.
     */
    public void updateProgressDialog(int curpos) {
        if (mProgressBar != null) {
            mProgressBar.setProgress(curpos);
        }
    }

    public void setEndTryUse(boolean endTryUse) {
        mEndTryUse = endTryUse;
    }

    public void setIgnoreToast(boolean ignoreToast) {
        mIgnoreToast = ignoreToast;
    }

    /**
     * Whether a step of the official apply chain that throws hands over to the next step instead
     * of ending the chain; not ignored by default.
     */
    public boolean isIgnoreSingleApplyFail() {
        return mIgnoreSingleApplyFail;
    }

    public void setNeedReportUsed(boolean isNeedReport) {
        mNeedReportUsed = isNeedReport;
    }

    /**
     * Only VDialog instances get fillet level 1.
     */
    private void adapterCorner() {
        if (mProgressDialog instanceof com.torviria.widget.dialog.VDialog) {
            ThemeLog.d(TAG, "set dialog corner");
            ((com.torviria.widget.dialog.VDialog) mProgressDialog).setMaxFilletLevel(1);
        }
    }

    /**
     * Scales the panel width by the width-dp change rate. Example: a dialog_width of 1000 px and
     * rate 0.9 give 900 px; a rate of exactly 1 leaves the width alone.
     */
    private void adjustDialogWidthDpChange(Window window) {
        float widthDpChangeRate = ScreenUtils.getWidthDpChangeRate(ThemeApp.getInstance());
        if (widthDpChangeRate != 1.0f && window != null) {
            View parentPanel = window.findViewById(R.id.parentPanel);
            if (parentPanel != null) {
                ViewGroup.LayoutParams params = parentPanel.getLayoutParams();
                params.width = (int) (ThemeApp.getInstance().getResources().getDimensionPixelSize(R.dimen.dialog_width) * widthDpChangeRate);
                parentPanel.setLayoutParams(params);
            }
        }
    }

    /**
     * 仅折叠屏使用, 适配导航栏高度
     */
    private void adjustNavHeightForFold(Window window) {
        if (CommonUtils2.getInstance().isFold() && !DeviceTypeUtils.isOverseas() && window != null) {
            try {
                final View parentPanel = window.findViewById(R.id.parentPanel);
                if (parentPanel != null && ContextUtils2.isContextValid(parentPanel.getContext())
                    && (VNavigationBarUtils.isNavigationBarShowV2(parentPanel.getContext()) || NavBarManager.getLauncherTaskBarShow(parentPanel.getContext()))) {
                    // Runs after the panel is laid out and sets its bottom margin to 28 dp plus
                    // the taller of navigation bar and task bar. Example: if 28 dp converts to 84
                    // px and the bars are 120 and 0 px, the margin is 204 px.
                    parentPanel.post(new Runnable() {
                        @Override
                        public void run() {
                            int barHeight = Math.max(VNavigationBarUtils.getNavigationBarHeightV2(window.getContext()),
                                NavBarManager.getLauncherTaskbarHeight(ThemeApp.getInstance()));
                            VViewUtils.setMarginBottom(parentPanel, DensityUtil.dp2px(28.0f) + barHeight);
                        }
                    });
                }
            } catch (Exception e) {
                n_2.w("adjustNavHeightForFold  err :  ", e, TAG);
            }
        }
    }

    /**
     * Replaces mContext with the given context, then shows a loading dialog with the given text
     * that the 30-second timeout or releaseUninstallDialog removes; show errors are printed and
     * ignored.
     */
    public void initUninstallProgressDialog(Context context, int resId) {
        ThemeLog.v(TAG, "initUninstallProgressDialog start.");
        mContext = context;
        if (mContext == null) {
            return;
        }
        mUninstallDialog = VDialogToolUtils.newInstance().buildVigourDialogBuilder(true, mContext, -1)
            .setVigourLoadingLayout(mContext.getResources().getString(resId))
            .create().getDialog();

        Window window = mUninstallDialog.getWindow();
        if (window != null) {
            window.setWindowAnimations(R.style.dialog_apply);
            window.setGravity(Gravity.CENTER);
        }
        ThemeUtils.setWindowType(window);
        ThemeUtils.setDialogStyle(mUninstallDialog);
        try {
            mUninstallDialog.show();
            adjustDialogWidthDpChange(mUninstallDialog.getWindow());
            ThemeLog.v(TAG, "mUninstallDialog.show ");
            ThemeApp.getInstance().getHandler().postDelayed(mRemoveProgressDlgRunnable, PROGRESS_DLG_SHOW_TIMEOUT);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Progress dialog for official restores, fed by LocalIxtaVoClientCallback through
     * updateProgressDialog; it gets the same 15-second cancel timer and 30-second removal as
     * initProgressDialog.
     */
    public void initRemoteProgressDialog(int titleResId) {
        if (mContext == null) {
            return;
        }
        VDialogBuilder builder = new VDialogBuilder(mContext, -1);
        builder.setLoadingLayout(0, mContext.getString(titleResId), true);
        builder.setCancelable(false);
        if (releaseDialogHandler == null) {
            releaseDialogHandler = new Handler(Looper.getMainLooper());
        }
        mProgressDialog = builder.create();
        try {
            Window window = mProgressDialog.getWindow();
            if (window != null) {
                ThemeUtils.setWindowType(window);
            }
        } catch (Exception e) {
            ThemeLog.e(TAG, "initRemoteProgressDialog: error ", e);
        }
        mProgressDialog.setCanceledOnTouchOutside(false);
        // The bar is assigned on every build here, so remote restore progress always reaches it.
        mProgressBar = (VProgressBar) builder.getProgressBar();
        VReflectionUtils.setNightMode(mProgressBar, 0);
        mProgressBar.setFollowSystemColor(true);

        mProgressDialog.setOnDismissListener(this::clearRemoteReleaseHandler);
        try {
            mProgressDialog.show();
            if (releaseDialogHandlerRunnable == null) {
                releaseDialogHandlerRunnable = this::allowProgressDialogCancel;
            }
            if (releaseDialogHandler != null) {
                releaseDialogHandler.postDelayed(releaseDialogHandlerRunnable, RELEASE_DIALOG_TIME);
            }
            ThemeApp.getInstance().getHandler().postDelayed(mRemoveProgressDlgRunnable, PROGRESS_DLG_SHOW_TIMEOUT);
        } catch (Exception e) {
            ThemeLog.e(TAG, "initRemoteProgressDialog error", e);
        }
    }

    void clearRemoteReleaseHandler(DialogInterface dialog) {
        if (releaseDialogHandler != null) {
            if (releaseDialogHandlerRunnable != null) {
                releaseDialogHandler.removeCallbacks(releaseDialogHandlerRunnable);
            }
            releaseDialogHandler = null;
            releaseDialogHandlerRunnable = null;
        }
    }

    /**
     * Title and message come from ThemeUtilsHelperImpl, with true selecting the title and false
     * the message.
     */
    public void showNowNotJoviInputMethodDialog(int syriBexType) {
        try {
            Resources res = ThemeApp.getInstance().getResources();
            String title = ((ThemeUtilsHelperImpl) ThemeUtilsHelperImpl.getInstance()).getSyriBexChangeDialogStr(true, syriBexType);
            String message = ((ThemeUtilsHelperImpl) ThemeUtilsHelperImpl.getInstance()).getSyriBexChangeDialogStr(false, syriBexType);
            String stringValue = res.getString(((ThemeUtilsHelperImpl) ThemeUtilsHelperImpl.getInstance()).getSwithStrId(), "");
            VDialogToolUtils.newInstance().buildVigourDialogBuilder(true, mContext, -2)
                .setTitle(title)
                .setMessage(message)
                .setPositiveButton(stringValue, this::confirmNotJoviInputMethod)
                .setNegativeButton(R.string.cancel, this::cancelNotJoviInputMethod)
                .create().show().setPositiveButtonColor(ThemeIconUtils.getOS4SysColor(
                2, 1, ThemeApp.getInstance().getColor(R.color.theme_color)));
        } catch (Exception e) {
            ThemeLog.e(TAG, "showNowNotJoviInputMethodDialog error", e);
        }
    }

    /**
     * A successful input-method switch starts the install path again; change event 8 is sent
     * either way, as Cancel does.
     */
    void confirmNotJoviInputMethod(DialogInterface dialog, int whichButton) {
        try {
            boolean hasInputMethodChanged = BusinessAbilityHelper.setDefaultInputMethod(mContext);
            if (hasInputMethodChanged) {
                initProgressDialog();
                notifyInstall(false, 300);
                VivoDataReporter.reportResourceApplyStatus(mThemeItem.getResId(), "startup", mThemeItem.getCategory());
            }
        } catch (Exception e) {
            MiscHelpers.logException(e, new StringBuilder("syriBex jump error "), TAG);
        }
        if (mThemeItem != null) {
            sendThemeNotify(new ThemeNotificationBuilder().setResChangeEvent(8, mThemeItem).build());
        }
    }

    void cancelNotJoviInputMethod(DialogInterface dialog, int whichButton) {
        if (mThemeItem != null) {
            sendThemeNotify(new ThemeNotificationBuilder().setResChangeEvent(8, mThemeItem).build());
        }
    }

    /**
     * Change type 14 on an activity whose requested orientation is 14
     * (ActivityInfo.SCREEN_ORIENTATION_LOCKED) resets it to -1 (SCREEN_ORIENTATION_UNSPECIFIED);
     * other events are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onHandleResChangedEvent(ResChangedEventMessage event) {
        if (event.getChangedType() == 14) {
            if (mContext instanceof Activity) {
                int orientation = ((Activity) mContext).getRequestedOrientation();
                if (orientation == 14) {
                    ThemeLog.d(TAG, "SCREEN_ORIENTATION_UNSPECIFIED");
                    ((Activity) mContext).setRequestedOrientation(-1);
                }
            }
        }
    }

    /**
     * Only the first type picks the restore: 1 restores the default theme after a scan, 4 or 7
     * restores font and clock together, 20 the control center, and other types do nothing. The
     * list must not be empty and is kept so each restore can check which types were removed.
     */
    public void handleUninstallRestore(ArrayList<Integer> resTypes, Context context) {
        c_2.w(resTypes, new StringBuilder("mRestoreIds.size()\uFF1A"), TAG);
        mUnInstall = true;
        mContext = context;
        mUninstallRestoreTypes = resTypes;
        int resType = resTypes.get(0);
        if (1 == resType) {
            ThreadManager.getInstance().postRunnable(() -> scanThenRestoreFromThemeRes(context));
        } else if (4 == resType || 7 == resType) {
           unInstallRestoreFontOrClock();
        } else if (20 == resType) {
            unInstallRestoreControlCenter();
        }
    }

    /**
     * Scans clock (7) and category 5 resources first so the default item can be read from the
     * database, then continues on the main-looper handler.
     */
    void scanThenRestoreFromThemeRes(Context context) {
        ThemeLog.d(TAG, "handleUninstallRestore need scan then can get item from db.");
        LocalScanManager.getInstance().startScanLocalRes(7);
        LocalScanManager.getInstance().startScanLocalRes(5);
        try {
            if (mHandler != null) {
                mHandler.post(() -> restoreFromThemeRes(context));
            }
        } catch (Exception e) {
            TextHelper.logException(e, new StringBuilder("call SCAN_OFFICIAL_AND_RELATED_RESOURCE ex:"), TAG);
        }
    }

    /**
     * Tries NovolandService, then the provider. With an item it restores the official theme on
     * home and lock with the flip force-rollback flag set; otherwise it applies the default theme
     * through startApply.
     */
    void restoreFromThemeRes(Context context) {
        NovolandService service = ARouter.getInstance().navigation(NovolandService.class);
        ThemeItem defaultItem;
        if (service != null) {
            defaultItem = service.getDefaultThemeItemFromThemeRes(context);
        } else {
            defaultItem = null;
        }
        if (defaultItem == null) {
            ThemeLog.d(TAG, "get defaultOfficialItem by ARouter interface is null, get from provider then");
            defaultItem = TryUseUtils.getDefaultOfficialItemFromThemeRes(mContext);
        }
        if (defaultItem != null) {
            ThemeLog.i(TAG, "handleUninstallRestore: path = " + defaultItem.getPath());
            defaultItem.setSetHomeScreen(true);
            defaultItem.setSetLockScreen(true);
            ApplyParams params = new ApplyParams(defaultItem.isSetHomeScreen(), defaultItem.isSetLockScreen());
            params.setRestoreResType(mRestoreResType);
            params.setSetOutsideScreen(CommonUtils2.getInstance().isFlip()
                    && GlobalSettingsUtils.getInt(ThemeApp.getInstance(), "theme_apply_outside_enabled", 1) == 1);
            if (mUninstallRestoreTypes != null && mUninstallRestoreTypes.size() > 0) {
                params.setRestoreTypes(mUninstallRestoreTypes);
            }
            ThemeLog.i("FlipUtils", "setForceRollbackFlipStyle isForceRollbackFlipStyle: true");
            // Written before the restore starts so the flip style rolls back as part of it.
            MmkvUtils.putBooleanValue("flip_spName_default", "force_rollback_flip_style", true);
            restoreOfficial(context, defaultItem, params, false);
        } else {
            ThemeLog.d(TAG, "get default item from themeRes failed.");
            ThemeItem defThemeItem = TryUseUtils.getDefThemeItem(context, 1);
            if (defThemeItem != null) {
                DisassembleApplyUtils.setDisassembleApplyDataByDefTheme(defThemeItem);
                startApply(defThemeItem);
            }
        }
    }

    /**
     * Always emits TRUE, so the zip in unInstallRestoreFontOrClock fires even when the font step
     * is skipped or the link fails.
     */
    void doRestoreDefaultFont(ObservableEmitter emitter) {
        if (!mUninstallRestoreTypes.contains(4)) {// 当前字体是否已经被卸载
            emitter.onNext(Boolean.TRUE);
            emitter.onComplete();
            return;
        }

        // The old link is removed first because symlink fails when the target path already exists.
        deleteVivoFontLink();
        try {
            Os.symlink("/system/fonts/DroidSansFallbackBBK.ttf", ThemeConstants.DATA_LINK_FONT_PATH);
            ThemeUtils.setUseringFontName(mContext, "", "");
        } catch (Exception e) {
            ThemeLog.d(TAG, e.getMessage());
        }
        TryUseUtils.cancelTryUseTimer(mContext, 4);
        emitter.onNext(Boolean.TRUE);
        emitter.onComplete();
    }

    /**
     * Installs the default clock synchronously without a dialog, on both displays (2) when a small
     * screen exists, else display 0, then clears old clock files on another thread.
     */
    void doRestoreDefaultClock(ObservableEmitter emitter) {
        if (!mUninstallRestoreTypes.contains(7)) {// 当前时钟是否已经被卸载
            emitter.onNext(Boolean.TRUE);
            emitter.onComplete();
            return;
        }

        LocalScanManager.getInstance().startScanLocalRes(7);
        // 还原到默认独立时钟
        String clockId = ThemeUtils.getDefaultPkgId(7);
        MiscHelpers.logDebug("clockId:", clockId, TAG);
        ThemeItem clockItem = ThemeUtils.getThemeItem(mContext, clockId, 7);
        ThemeLog.d(TAG, "ClockItem:" + clockItem);
        if (clockItem != null) {
            mThemeItem = clockItem;
            if (!ThemeUtils.isSmallScreenExist()) {
                installClock(0, clockItem);
            } else {
                ThemeLog.v(TAG, "apply to both screen");
                installClock(2, clockItem);
            }
            ThreadManager.getInstance().postRunnable(new Runnable() {
                @Override
                public void run() {
                    ApplyThemeHelper.getInstance().removeLastResFiles(7);
                }
            });
        }
        TryUseUtils.cancelTryUseTimer(mContext, 7);
        emitter.onNext(Boolean.TRUE);
        emitter.onComplete();
    }


    /**
     * Runs both restores on the background scheduler and handles the combined result on the main
     * thread; onError does nothing, so after a failure the uninstall dialog stays until its
     * 30-second timeout.
     */
    public void unInstallRestoreFontOrClock() {
        ThemeLog.d(TAG, "========unInstallRestoreFontOrClock==========");
        Observable.zip(restoreDefaultFont(), restoreDefaultClock(), ResApplyManager::buildBooleanPairList)
            .subscribeOn(SchedulerConstants.BACKGROUND)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(new io.reactivex.observers.DisposableObserver<ArrayList<Boolean>>() {
                @Override
                public void onNext(ArrayList<Boolean> dataList) {
                    // Font configuration is refreshed only when the font was among the uninstalled
                    // types.
                    if (mUninstallRestoreTypes.contains(4)) {
                        ApplyThemeHelper.getInstance().fontConfigChanged(true, mContext);
                    }

                    if (mContext instanceof ResTryUseEndActivity) {
                        ((ResTryUseEndActivity) mContext).setApplySuccess(true);
                    }
                    finishAfterApply();
                    ResDelOrApplyReceiverManager.notifyResApply(mContext);
                    releaseUninstallDialog();
                }

                @Override
                public void onError(Throwable e) {

                }

                @Override
                public void onComplete() {
                }
            });
    }

    public Observable restoreDefaultFont() {
        return Observable.create(this::doRestoreDefaultFont);
    }

    public Observable restoreDefaultClock() {
        return Observable.create(this::doRestoreDefaultClock);
    }

    /**
     * Restores defItem, or the font with id "1" when defItem is null, over themeItem and remembers
     * themeItem's path so the install callback can remove its ttf. On failure the remembered
     * values are cleared and FAILED returned; otherwise the font install starts through the
     * handler after 500 ms.
     */
    public Result startRestoreFont(ThemeItem themeItem, ThemeItem defItem) {
        mPathBefore = themeItem.getPath();
        mRightBefore = themeItem.getRight();

        ThemeItem clearItem = defItem;
        if (clearItem == null) {
            clearItem = ThemeUtils.getThemeItem(ThemeApp.getInstance(), "1", 4);
        }
        if (clearItem == null) {
            mPathBefore = "";
            mRightBefore = "";
            return Result.FAILED;
        }
        MiscHelpers.appendAndLog(new StringBuilder("startRestoreFont name=").append(clearItem.getName()).append(", restoreSysPath=")
            .append(clearItem.getSysFontResPath()).append(", restorepath=").append(clearItem.getPath())
            .append(", mPathBefore=").append(mPathBefore).append(", mRightBefore="), mRightBefore, TAG);
        mThemeItem = clearItem;
        Result result = Result.SUCCESS;

        if (!(mContext instanceof Activity)) {
            mPathBefore = "";
            mRightBefore = "";
            return Result.FAILED;
        }

        int status = VivoDataReporter.calculateNewResStatus(clearItem);
        if (ThemeUtils.isOverseas()) {
            DataReporter.getInstance().reportApplyStatusOverseas(clearItem.getCategory(), themeItem.getResId(), clearItem.getResId(), 1,
                ThemeUtils.getResType(clearItem), ThemeApp.getInstance().getPackageName(), clearItem.getName());
        } else {
            VivoDataReporter.getInstance().reportApplyStatus(clearItem.getCategory(), themeItem.getPackageId(), clearItem.getPackageId(),
                1, status, clearItem.getName());
        }
        VivoDataReporter.reportResourceApplyStatus(mThemeItem.getResId(), "startup", mThemeItem.getCategory());
        initProgressDialog(mEndTryUse);
        notifyInstall(false, 500);
        return result;
    }

    /**
     * Handles only the first type in mNeedEndTypes per call; needProcess rebuilds mVipTypeAndItems
     * first. Types 1, 18, 20 and 7 go through endVipUseThemeOrMore, 4 through endVipUseFontOrMore.
     * Without a saved item, 1, 18 and 20 use the default theme. Returns false only when that
     * default or the type list is missing.
     */
    public boolean startRestoreVipUseTypes(boolean needProcess) {
        if (mNeedEndTypes != null && mNeedEndTypes.size() > 0) {
            if (needProcess) {
                preInitVipTypeAndItems();
            }
            int nowResType = mNeedEndTypes.get(0);
            String currentUseId = TryUseUtils.getTryUseId(mContext, nowResType);
            // The current trial item; only the font path reads it.
            ThemeItem restoreItem = ThemeUtils.getThemeItem(mContext, currentUseId, nowResType);
            ThemeItem vipItem = mVipTypeAndItems.get(nowResType);
            if (vipItem != null) {
                MiscHelpers.logInt("startRestoreVipUseTypes endVipUse, nowResType:", nowResType, TAG);
                if (nowResType == 1
                        || nowResType == 18
                        || nowResType == 20
                        || nowResType == 7) {
                    //clock try is need restore
                    endVipUseThemeOrMore(vipItem);
                } else if (nowResType == 4) {
                    endVipUseFontOrMore(restoreItem, vipItem);
                }
                // The trial-ended event carries the trial id and the type.
                EventBusHelper.getInstance().post(new ResTryuseEventMessage(currentUseId, nowResType));
            } else {
                ThemeLog.i(TAG, "startRestoreVipUseTypes restore resType:" + nowResType + ",but themeItem is null");
                if (nowResType == 1 || nowResType == 18 || nowResType == 20) {
                    ThemeItem defItem = DisassembleApplyItem.getDefTheme();
                    if (defItem == null) {
                        ArrayList extra = n_2.o("default theme not exist");
                        extra.add(String.valueOf(nowResType));
                        extra.add(String.valueOf(TryUseUtils.getDefThemeItem(mContext, nowResType) != null));
                        FFPMHelper.getInstance().reportFFPMData("10003_44", 3, 1, extra);
                        ThemeLog.i(TAG, "startRestoreVipUseTypes restore failed, nowResType:" + nowResType + ", reason:default theme not exist");
                        return false;
                    }
                    defItem.setSetHomeScreen(true);
                    defItem.setSetLockScreen(true);
                    endVipUseThemeOrMore(defItem);
                    MiscHelpers.logInt("startRestoreVipUseTypes restore default, nowResType:", nowResType, TAG);
                }
            }
            return true;
        }
        ThemeLog.d(TAG, "restore fail because needEndTypes is null or size not over zero");
        return false;
    }

    /**
     * 本方法用于获取试用时保存的各个卡槽对应的主题
     */
    private void preInitVipTypeAndItems() {
        if (mNeedEndTypes == null || mNeedEndTypes.isEmpty()) {
            ThemeLog.i(TAG, "preInitVipTypeAndItems mNeedEndTypes empty");
            return;
        }
        ThemeLog.i(TAG, "preInitVipTypeAndItems mNeedEndTypes=" + mNeedEndTypes);
        for (int i = 0; i < mNeedEndTypes.size(); i++) {
            int nowResType = mNeedEndTypes.get(i);
            Map<Integer, DisassembleApplyItem> disassembleApplyItemMap = DisassembleApplyUtils.getDisassembleApplyItemMap();
            // Types 18 and 20 may restore into another type given by split-apply part 111 or 118.
            int restoreResType = nowResType;
            if (nowResType == 18 && disassembleApplyItemMap != null) {
                DisassembleApplyItem restoreItem = disassembleApplyItemMap.get(111);
                if (restoreItem != null) {
                    restoreResType = restoreItem.restoreResType;
                }
            }
            if (nowResType == 20 && disassembleApplyItemMap != null) {
                DisassembleApplyItem restoreItem = disassembleApplyItemMap.get(118);
                if (restoreItem != null) {
                    restoreResType = restoreItem.restoreResType;
                }
            }
            String currentUseId = TryUseUtils.getTryUseId(mContext, nowResType);
            String prePkgId;
            // Only types 1, 18 and 20 look up a previous id, first from the category 10 record,
            // then from restoreResType. Example: trial T with a category 10 record D restores D as
            // category 10.
            if (nowResType != 1 && nowResType != 18 && nowResType != 20) {
                prePkgId = "";
            } else {
                //先通过resType-10，获取原先试用的是主题还是风格
                prePkgId = TryUseUtils.getPreApplyId(mContext, 10, currentUseId);
                if (!TextUtils.isEmpty(prePkgId)) {
                    restoreResType = 10;
                } else {
                    prePkgId = TryUseUtils.getPreApplyId(mContext, restoreResType, currentUseId);
                }
            }
            ThemeItem restoreThemeItem = ThemeUtils.getThemeItem(mContext, prePkgId, restoreResType);
            // A backed-up official theme whose file exists wins for types 1, 18 and 20 and
            // switches the type to 105.
            if ((nowResType == 1 || nowResType == 18 || nowResType == 20) && ThemeUtils.hasBackupOfficial()) {
                ThemeItem item = ThemeUtils.getOfficialTheme();
                if (item != null) {
                    String path = item.getPath();
                    if (!TextUtils.isEmpty(path) && MiscHelpers.fileExists(path)) {
                        ThemeLog.e(TAG, "preInitVipTypeAndItems restoreOfficial item valid.");
                        restoreThemeItem = item;
                        restoreResType = 105;
                    }
                } else {
                    ThemeLog.e(TAG, "restoreOfficial file is empty.");
                }
            }
            if (restoreThemeItem == null) {
                // restoreResType is 105 here only when it came from part 111, because the backup
                // branch above leaves an item set.
                if (nowResType == 18 && restoreResType == 105) {
                    ThemeItem item = ThemeUtils.getOfficialTheme();
                    if (item != null) {
                        String path = item.getPath();
                        if (!TextUtils.isEmpty(path) && MiscHelpers.fileExists(path)) {
                            c_2.p("preInitVipTypeAndItems nowResType=", nowResType, ", prePkgId=", prePkgId, TAG);
                            restoreThemeItem = item;
                        }
                    } else {
                        ThemeLog.e(TAG, "restoreOfficial file is empty.");
                        String preApplyId = TryUseUtils.getPreApplyId(mContext, nowResType, currentUseId);
                        restoreThemeItem = ThemeUtils.getThemeItem(mContext, preApplyId, nowResType);
                    }
                } else {
                    String preApplyId = TryUseUtils.getPreApplyId(mContext, nowResType, currentUseId);
                    restoreThemeItem = ThemeUtils.getThemeItem(mContext, preApplyId, nowResType);
                    c_2.p("preInitVipTypeAndItems nowResType=", nowResType, ", prePkgId=", preApplyId, TAG);
                }
            }
            // A restore target that is itself a trial is replaced by the type's default item.
            if (restoreThemeItem != null && "try".equals(restoreThemeItem.getRight())) {
                ThemeLog.d(TAG, "preInitVipTypeAndItems nowResType=" + nowResType + ", getDefThemeItem");
                restoreThemeItem = TryUseUtils.getDefThemeItem(mContext, nowResType);
            }
            StringBuilder logBuilder = TextHelper.newBuilderWithInt("preInitVipTypeAndItems nowResType=", nowResType, ", themeItem=");
            String itemDesc = "";
            if (restoreThemeItem != null) {
                itemDesc = restoreThemeItem.getResId() + "-" + restoreThemeItem.getName();
            }
            c_2.s(logBuilder, itemDesc, TAG);
            // Stored even when null; startRestoreVipUseTypes then falls back to defaults.
            mVipTypeAndItems.put(nowResType, restoreThemeItem);
        }
    }

    /**
     * True when the caller's refund lists hold at least one item for resType.
     */
    public boolean hasFontAndMoreRes(int resType) {
        if (mNeedEndTypeAndItems != null && mNeedEndTypeAndItems.size() >= 0) {
            ArrayList<ThemeItem> list = mNeedEndTypeAndItems.get(resType);
            return list != null && !list.isEmpty();
        }
        return false;
    }

    /**
     * Returns unless font or clock refund lists exist; the dialog uses the trial-ending text only
     * when a font list exists. When the element from TextHelper.getFromEnd(dataList, 1) is true,
     * it finishes, broadcasts and posts apply-end with toasts suppressed.
     */
    public void endRefundUseFontOrMore() {
        boolean hasFontAndMore = hasFontAndMoreRes(4);
        boolean hasClockAndMore = hasFontAndMoreRes(7);
        if (!hasFontAndMore && !hasClockAndMore) {
            return;
        }
        initProgressDialog(hasFontAndMore);
        ThemeLog.d(TAG, "start endRefundUseFontOrMore");
        if (mCompositeDisposable == null) {
            mCompositeDisposable = new io.reactivex.disposables.CompositeDisposable();
        }
        // Drops any earlier restore subscription so only this one reports.
        mCompositeDisposable.clear();
        io.reactivex.disposables.Disposable subscribe = TaskFactory.getInstance().restoreRefundUseAfterThemeIfNeed(true, mContext, mRefundTypeAndItems)
            .subscribeOn(SchedulerConstants.BACKGROUND)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(new ResultConsumer<ArrayList<Boolean>>() {
                @Override
                public void accept(ArrayList<Boolean> dataList) {
                    if (dataList == null || dataList.size() <= 0 || !(Boolean) TextHelper.getFromEnd(dataList, 1)) {
                        return;
                    }

                    // finishAfterApply clears mHandler's queue, so apply-end is posted after it to
                    // keep it.
                    if (mNeedFinish) {
                        ThemeLog.d(TAG, "finishAfterApply.");
                        finishAfterApply();
                    }
                    ResDelOrApplyReceiverManager.notifyResApply(mContext);
                    if (mHandler != null) {
                        mIgnoreToast = true;
                        mHandler.sendEmptyMessageDelayed(MSG_APPLY_END_WHAT, 150);
                    }
                    ToastUtils.resetToast();
                }
            }, new ResultConsumer<Throwable>() {
                @Override
                public void accept(Throwable throwable) {
                    n_2.C(throwable, new StringBuilder("endRefundUseFontOrMore ex:"), TAG);
                }
            });
        mCompositeDisposable.add(subscribe);
    }

    /**
     * Takes over both inputs, builds the refund lists and starts the restore for the first type.
     * Precedence: 1 restores the default official theme, 9 the wallpapers, 18 or any icon list the
     * icon path, then 4 font and 7 clock. Example: types [4] with a non-empty 18 list take the
     * icon path; the font follows only when that icon item's category is 112.
     */
    public void startRestoreRefundUseTypes(SparseArray<ArrayList<ThemeItem>> needEndTypeAndItems, ArrayList<Integer> needEndTypes) {
        if (mNeedEndTypeAndItems != null) {
            mNeedEndTypeAndItems.clear();
        }
        mNeedEndTypeAndItems = needEndTypeAndItems;
        if (mNeedEndTypes != null) {
            mNeedEndTypes.clear();
        } else {
            mNeedEndTypes = new ArrayList<>();
        }
        mNeedEndTypes.addAll(needEndTypes);
        int nowResType = mNeedEndTypes.get(0);
        initRestoreResList();
        ThemeLog.d(TAG, "startRestoreRefundUseTypes mNeedEndTypes is " + mNeedEndTypes + ", mRefundTypeAndItems size is " + mRefundTypeAndItems.size() + "content is " + mRefundTypeAndItems);
        // The caller's map must be non-empty, since initRestoreResList fills the first type's list
        // only then.
        mThemeItem = mRefundTypeAndItems.get(nowResType).get(0);
        ThemeLog.d(TAG, "themeItem is " + mThemeItem);
        boolean hasFontAndMoreRes  = hasFontAndMoreRes(18);
        String currentUseId = null;
        if (mThemeItem != null) {
            if (nowResType == 1) {
                restoreDefaultOfficial(mContext, false);
            } else if (nowResType == 9) {
                endRefundUseWallpaperOrMore();
            } else if (nowResType == 18 || hasFontAndMoreRes) {
                if (nowResType != 18) {
                    mThemeItem = mRefundTypeAndItems.get(18).get(0);
                }
                endRefundUseIconsOrMore();
            } else if (nowResType == 4) {
                endRefundUseFontOrMore();
            } else if (nowResType == 7) {
                currentUseId = TryUseUtils.getTryUseId(mContext, nowResType);
                endRefundUseClockOrMore(currentUseId);
            }
        }
    }

    /**
     * For each type, appends its default item to the refund list: the type's own default, or when
     * that is null the default official item on system ROM 15 and the default theme elsewhere.
     * Type 9 instead takes the caller's wallpaper list whole when its first item is non-null.
     */
    public void initRestoreResList() {
        if (mNeedEndTypeAndItems == null || mNeedEndTypeAndItems.size() <= 0) {
            return;
        }
        for (int i = 0; i < mNeedEndTypes.size(); i++) {
            int nowResType = mNeedEndTypes.get(i);
            ArrayList<ThemeItem> temp = mRefundTypeAndItems.get(nowResType);
            if (temp == null) {
                temp = new ArrayList<ThemeItem>();
            }

            ThemeItem defItem = TryUseUtils.getDefThemeItem(mContext, nowResType);
            boolean addDefaultDefPkgId = true;
            if (nowResType == 9) {
                ArrayList<ThemeItem> wallpaperNeedRefundList = mNeedEndTypeAndItems.get(nowResType);
                if (wallpaperNeedRefundList != null && !wallpaperNeedRefundList.isEmpty() && (defItem = wallpaperNeedRefundList.get(0)) != null) {
                    addDefaultDefPkgId = false;
                    mRefundTypeAndItems.put(nowResType, wallpaperNeedRefundList);
                }
            }
            if (defItem == null) {
                if (OsVersionUtils.isSystemRom15Version()) {
                    defItem = TryUseUtils.getDefaultOfficialItem();
                } else {
                    defItem = TryUseUtils.getDefThemeItem(mContext, 1);
                }
            }
            if (addDefaultDefPkgId) {
                temp.add(defItem);
                mRefundTypeAndItems.put(nowResType, temp);
            }
        }
    }

    /**
     * Restores the saved item. Official or split-apply restores go through restoreOfficial as a
     * refund. Otherwise a DIY trial falls back to the default theme, as does a whole or DIY theme
     * needing the night-mode hint when there is no split map, and the result installs through
     * notifyInstall.
     */
    private void endVipUseThemeOrMore(ThemeItem themeItem) {
        ThemeItem restoreItem = themeItem;
        Map<Integer, DisassembleApplyItem> disassembleApplyItemMap = DisassembleApplyUtils.getDisassembleApplyItemMap();
        Map<Integer, DisassembleApplyItem> restoreItems = null;
        boolean hasOther = false;
        if (disassembleApplyItemMap != null) {
            // Part 116 items are worked out from the item whose trial ends and the category being
            // restored.
            restoreItems = DisassembleApplyUtils.getDisassembleApplyItemRestoreItems(disassembleApplyItemMap,
                    116, this.mThemeItem, restoreItem.getCategory());
            hasOther = true;
        }
        if (themeItem.getCategory() == 105 || restoreItems != null) {
            BackupAndRestoreHelper.removeOfficialFilesBeforeTryUseEnd();
            ThemeLog.i(TAG, "actual category is official,start restore official!");
            ApplyParams params = new ApplyParams(true, true);
            params.setRestoreResType(mRestoreResType);
            boolean isEnabled = CommonUtils2.getInstance().isFlip() && GlobalSettingsUtils.getInt(ThemeApp.getInstance(), "theme_apply_outside_enabled", 1) == 1;
            params.setSetOutsideScreen(isEnabled);
            params.setVipEndTypeAndItems(mVipTypeAndItems);
            if (restoreItems != null) {
                restoreItem.setDisassembleApplyItems(restoreItems);
                DisassembleApplyUtils.setDisassembleApplyDataThird(restoreItem, params);
            }
            restoreOfficial(mContext, restoreItem, params, true);
            return;
        }
        if (themeItem.getCategory() == 10) {
            if (BusinessAbilityHelper.hasTryDiyItem(themeItem)) {
                restoreItem = TryUseUtils.getDefThemeItem(mContext, 1);
                try {
                    // The DIY trial's backed-up desktop wallpaper folder has its mode opened up
                    // and is then deleted.
                    File dataFolder = new File(BackupAndRestoreHelper.backupDesktopWallpaperPath);
                    if (dataFolder.exists()) {
                        ApplyThemeUtils.chmodFile(dataFolder);
                        ApplyThemeUtils.rmFile(dataFolder);
                    }
                } catch (Exception e) {
                    TextHelper.logException(e, new StringBuilder("endVipUseThemeOrMore restore diy ex:"), TAG);
                }
            }
        }

        if (restoreItem != null) {
            // Only logged; no AOD-live confirm is shown when ending a trial.
            if (LiveWallpaperHelper.isAODUsingLive() && isThemeEffectAod(mContext)) {
                ThemeLog.v(TAG, "end use theme will close aod,just continue");
            }
            boolean needShowCloseNightModeHint = ThemeUtils.needShowCloseNightModeHint();
            ThemeLog.d(TAG, "applyTheme mThemeItem.getThemeStyle:" + restoreItem.getThemeStyle() + ", needshowclosenightmodehint:" + needShowCloseNightModeHint);
            if ((("whole".equals(restoreItem.getThemeStyle()) || restoreItem.getCategory() == 10) && needShowCloseNightModeHint) && !hasOther) {
                ThemeLog.v(TAG, "pre is whole theme,continue use will close night mode,just revert to default theme");
                restoreItem = TryUseUtils.getDefThemeItem(mContext, 1);
            }

            mThemeItem = restoreItem;
            int nowResType = mThemeItem.getCategory();
            mThemeHelper.setDiyItem(nowResType == 10 ? mThemeItem : null);
            String oldPackageId = ThemeUtils.getCurrentUseId(nowResType);
            VivoDataReporter.getInstance().reportApplyStatus(nowResType, oldPackageId, mThemeItem.getPackageId(),
                    1, VivoDataReporter.calculateNewResStatus(mThemeItem), mThemeItem.getName());

            initProgressDialog(mEndTryUse);
            // For theme categories this runs startInstallThemeOrDiy on a worker at once.
            notifyInstall(false, 1);
        }
    }

    /**
     * Same flow as endRefundUseFontOrMore, but it restores from mVipTypeAndItems and always shows
     * the trial-ending text; currentUseItem is not read.
     */
    private void endVipUseFontOrMore(ThemeItem currentUseItem, ThemeItem themeItem) {
        mThemeItem = themeItem;
        initProgressDialog(true);
        ThemeLog.d(TAG, "start endVipUseFontOrMore");
        if (mCompositeDisposable == null) {
            mCompositeDisposable = new io.reactivex.disposables.CompositeDisposable();
        }
        mCompositeDisposable.clear();
        io.reactivex.disposables.Disposable subscribe = TaskFactory.getInstance().restoreVipUseAfterThemeIfNeed(true, mContext, mVipTypeAndItems)
                .subscribeOn(SchedulerConstants.BACKGROUND)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ResultConsumer<ArrayList<Boolean>>() {
                    @Override
                    public void accept(ArrayList<Boolean> dataList) {
                        if (dataList == null || dataList.size() <= 0 || !(Boolean) TextHelper.getFromEnd(dataList, 1)) {
                            return;
                        }

                        if (mNeedFinish) {
                            ThemeLog.d(TAG, "finishAfterApply.");
                            finishAfterApply();
                        }
                        ResDelOrApplyReceiverManager.notifyResApply(mContext);
                        if (mHandler != null) {
                            mIgnoreToast = true;
                            mHandler.sendEmptyMessageDelayed(MSG_APPLY_END_WHAT, 150);
                        }
                        ToastUtils.resetToast();
                    }
                }, new ResultConsumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        n_2.C(throwable, new StringBuilder("endVipUseFontOrMore ex:"), TAG);
                    }
                });
        mCompositeDisposable.add(subscribe);
    }

    /**
     * Reports the switch away from the VIP trial id, installs on the large or both displays, then
     * on another thread asks for the trial-end notice and clears old clock files.
     */
    private void endVipUseClockOrMore(final String vipUsePkgId, ThemeItem themeItem) {
        mThemeItem = themeItem;
        VivoDataReporter.getInstance().reportApplyStatus(7, vipUsePkgId, themeItem.getPackageId(), 1,
                VivoDataReporter.calculateNewResStatus(themeItem), themeItem.getName());
        if (!ThemeUtils.isSmallScreenExist()) {
            installLargeClock();
        } else {
            ThemeLog.v(TAG, "apply to both screen");
            installSmallAndLargeClock();
        }
        ThreadManager.getInstance().postRunnable(new Runnable() {
            @Override
            public void run() {
                PrefsUtils.requestClockTryuseEndNotify(vipUsePkgId);
                ApplyThemeHelper.getInstance().removeLastResFiles(7);
            }
        });
    }

    /**
     * Restores the clock as endVipUseClockOrMore does, then also restores the official theme with
     * mThemeItem as a refund.
     */
    public void endRefundUseClockOrMore(final String resId) {
        if (!ThemeUtils.isSmallScreenExist()) {
            installLargeClock();
        } else {
            ThemeLog.v(TAG, "apply to both screen");
            installSmallAndLargeClock();
        }
        ThreadManager.getInstance().postRunnable(new Runnable() {
            @Override
            public void run() {
                PrefsUtils.requestClockTryuseEndNotify(resId);
                ApplyThemeHelper.getInstance().removeLastResFiles(7);
            }
        });
        endRefundUseIconsOrMore();
    }

    /**
     * Uses default ApplyParams; restoreOfficial fills the split data from the item when none is
     * set.
     */
    public void endRefundUseIconsOrMore() {
        ApplyParams params = new ApplyParams();
        restoreOfficial(mContext, mThemeItem, params, true);
    }

    /**
     * Finds the places (101 and 102, plus 103 and 104 on folding devices) whose wallpaper in use
     * belongs to a refunded package, resets each to the system default static wallpaper, then
     * continues with icons or font. Places whose info fails to parse or resolve are skipped.
     */
    private void endRefundUseWallpaperOrMore() {
        if (mRefundTypeAndItems == null || mRefundTypeAndItems.size() == 0) {
            return;
        }

        ArrayList<ThemeItem> wallpaperUseList = mRefundTypeAndItems.get(9);
        if (wallpaperUseList == null || wallpaperUseList.isEmpty()) {
            return;
        }
        ArrayList<String> refundPackageIds = new ArrayList<>();
        for (int i = 0; i < wallpaperUseList.size(); i++) {
            refundPackageIds.add(wallpaperUseList.get(i).getPackageId());
        }
        if (refundPackageIds.isEmpty()) {
            return;
        }
        ArrayList<Integer> wallpaperApplyPlace = new ArrayList<>();
        wallpaperApplyPlace.add(101);
        wallpaperApplyPlace.add(102);
        if (CommonUtils2.getInstance().isFold()) {
            wallpaperApplyPlace.add(103);
            wallpaperApplyPlace.add(104);
        }
        ArrayList<Integer> restoreWallpaperPlaces = new ArrayList<>();
        WallpaperOperateService service = RouteNavigator.getService(WallpaperOperateService.class);
        for (int i = 0; i < wallpaperApplyPlace.size(); i++) {
            Integer integer = wallpaperApplyPlace.get(i);
            String wallpaperInUse = service.getWallpaperInfoInUse(integer.intValue());
            ThemeWallpaperInfo themeWallpaperInfo = GsonUtil.json2Bean(wallpaperInUse, ThemeWallpaperInfo.class);
            if (themeWallpaperInfo == null) {
                continue;
            }
            String wallpaperId = themeWallpaperInfo.id.resId;
            ThemeItem item = ThemeUtils.getThemeItemByResId(mContext, wallpaperId, 9);
            if (item != null) {
                ThemeLog.i(TAG, "endRefundUseWallpaperOrMore: wallpaperId = " + wallpaperId + " wallpaperApplyPlace == " + integer + " currentPackageId = " + item.getPackageId());
                if (refundPackageIds.contains(item.getPackageId())) {
                    ThemeLog.i(TAG, "endRefundUseWallpaperOrMore: contains success");
                    restoreWallpaperPlaces.add(integer);
                }
            }
        }
        boolean hasFontAndMore = hasFontAndMoreRes(4);
        boolean hasClockAndMore = hasFontAndMoreRes(7);
        boolean hasIconAndMore = hasFontAndMoreRes(18);
        ThemeLog.i(TAG, "endRefundUseWallpaperOrMore: restore size = " + restoreWallpaperPlaces.size());
        if (restoreWallpaperPlaces.isEmpty()) {
            ThemeLog.i(TAG, "endRefundUseWallpaperOrMore: not need restore wallpaper");
            if (hasFontAndMore || hasClockAndMore || hasIconAndMore) {
                initProgressDialog();
                endRefundUseIconsOrMore();
            }
            return;
        }
        initProgressDialog();
        // A copy used as a countdown: each onResult removes one entry whatever its result, so
        // apply-end fires after the last answer when no other restore follows.
        final ArrayList<Integer> applySuccessLists = (ArrayList<Integer>) restoreWallpaperPlaces.clone();
        //恢复主题中的壁纸
        WallpaperApplyCallback callback = new WallpaperApplyCallback() {

            @Override
            public void onApplyMenuSelect(int place, int apply) {

            }

            @Override
            public void onResult(boolean result, String msg) {
                n_2.B(new StringBuilder("endRefundUseWallpaperOrMore onResult: ").append(applySuccessLists.size())
                        .append(" hasFontAndMoreRes = ").append(hasFontAndMore).append(" hasClockAndMoreRes = ")
                        .append(hasClockAndMore).append(" hasIconAndMoreRes = "), hasIconAndMore, TAG);
                if (!applySuccessLists.isEmpty()) {
                    applySuccessLists.remove(0);
                }
                if (applySuccessLists.isEmpty() && !hasFontAndMore && !hasClockAndMore && !hasIconAndMore) {
                    if (mHandler != null) {
                        mHandler.sendEmptyMessageDelayed(MSG_APPLY_END_WHAT, 150);
                    }
                    ResDelOrApplyReceiverManager.notifyResApply(mContext);
                }
            }
        };
        for (int i = 0; i < restoreWallpaperPlaces.size(); i++) {
            int place = restoreWallpaperPlaces.get(i);
            int which = 1001;
            int screenId = 1;
            // Example: 101 gives (1001, 1), 102 gives (1001, 2), 103 gives (1002, 1), and 104
            // falls into 102 for (1002, 2); any other place sends (-1, -1).
            switch (place) {
                case 101:
                    break;
                case 104:
                    which = 1002;
                    // 104 同样使用第二屏
                case 102:
                    screenId = 2;
                    break;
                case 103:
                    which = 1002;
                    break;
                default:
                    which = -1;
                    screenId = -1;
                    break;
            }
            service.setSysDefaultStaticWallpaper(which, screenId, 2, callback);
        }
        // Without icons this goes to the font path, which returns at once when neither font nor
        // clock lists exist.
        if (hasIconAndMore) {
            endRefundUseIconsOrMore();
        } else {
            endRefundUseFontOrMore();
        }
    }

    /** Restores the whole official theme, with no split-apply items. */
    public void restoreOfficial(Context ctx) {
        restoreOfficial(ctx, (Map<Integer, DisassembleApplyItem>) null);
    }

    /** Restores the official theme with the split-apply items of extItem, or whole without one. */
    public void restoreOfficial(Context ctx, ThemeItem extItem) {
        restoreOfficial(ctx, extItem == null ? null : extItem.getDisassembleApplyItems());
    }

    private void restoreOfficial(Context ctx, ThemeItem themeItem, ApplyParams params, boolean isRefund) {
        restoreOfficial(ctx, themeItem, params, isRefund, false);
    }

    /**
     * Marks status 0, shows the remote dialog unless uninstalling or fromLauncher is set, and runs
     * ApplyService with apply type 1 on a background thread. The callback's refund flag is set
     * only for category 112, and it decides whether font and clock restores follow.
     */
    private void restoreOfficial(Context ctx, ThemeItem themeItem, ApplyParams params, boolean isRefund, boolean fromLauncher) {
        ApplyThemeHelper.putApplyThemeStatus(0);
        ThemeLog.i(TAG, "doApply initProgressDialog");
        // Switch-back text when VIP types are being ended, otherwise the trial-end text.
        int titleResId = params.getVipEndTypeAndItems() != null && params.getVipEndTypeAndItems().size() > 0 ? R.string.switching_back_to_original : R.string.tryuse_end;
        if (!(mUnInstall || fromLauncher)) {
            initRemoteProgressDialog(titleResId);
        }

        String toastTxt = ctx.getString(R.string.application_of_failure);
        LocalIxtaVoClientCallback clientCallback = new LocalIxtaVoClientCallback(this, toastTxt);
        if (themeItem.getCategory() == 112 && isRefund) {
            clientCallback.setRefund(true);
        }
        ThreadManager.getInstance().postRunnable(() -> {
            ThemeLog.d(TAG, "=======applyOfficial=========");
            if (mApplyService == null) {
                mApplyService = ARouter.getInstance().navigation(ApplyService.class);
            }
            // Non-refund restores to home or lock convert the saved wallpaper info for the item,
            // passing whether from is 1.
            if (!isRefund) {
                if (params.isSetHomeScreen() || params.isSetLockScreen()) {
                    ThemeWallpaperInfoInUse wallpaperInfo = params.getThemeWallpaperInfoInUse();
                    if (wallpaperInfo != null) {
                        wallpaperInfo = wallpaperInfo.transform(themeItem, params.getFrom() == 1);
                        params.setThemeWallpaperInfoInUse(wallpaperInfo);
                    }
                }
            }
            params.setRefundTypeAndItems(mRefundTypeAndItems);
            // Receives restoreDefaultOfficial's isSysColorOrStyle when called from there.
            params.setSetSysColorOrStyle(fromLauncher);
            // Split data is filled from the item only when the caller gave none.
            if (params.getDisassembleApplyItems() == null) {
                DisassembleApplyUtils.setDisassembleApplyDataByOfficial(themeItem, params);
            }
            params.setApplyType(1);
            mApplyService.apply(ctx, themeItem, params, clientCallback, isRefund);
        });
    }

    /**
     * Zip combiner producing [font result, clock result].
     */
    private static ArrayList buildBooleanPairList(Boolean arg0, Boolean arg1) {
        ArrayList<Boolean> datas = new ArrayList<>();
        datas.add(arg0);
        datas.add(arg1);
        return datas;
    }

    /**
     * Treats the restore as a refund.
     */
    public void restoreDefaultOfficial(Context ctx) {
        restoreDefaultOfficial(ctx, true);
    }

    public void restoreDefaultOfficial(Context ctx, boolean isRefund) {
        restoreDefaultOfficial(ctx, isRefund, false);
    }

    /**
     * Tries three sources in order: the default theme from the database through startApply, the
     * default official item, then the system theme directories. When neither directory has the
     * description file it returns without restoring. The two flags reach only the official
     * restores, not startApply.
     */
    public void restoreDefaultOfficial(Context ctx, boolean isRefund, boolean isSysColorOrStyle) {
        ThemeLog.d(TAG, "start restoreDefaultOfficial.");
        ThemeLog.d(TAG, "first get item from db");
        ThemeItem defaultOfficialItem = TryUseUtils.getDefThemeItem(ctx, 1);
        if (defaultOfficialItem != null) {
            DisassembleApplyUtils.setDisassembleApplyDataByDefTheme(defaultOfficialItem);
            startApply(defaultOfficialItem);
        } else {
            ThemeLog.d(TAG, "get default item from theme db failed,try to get official.");
            defaultOfficialItem = TryUseUtils.getDefaultOfficialItem();
            if (defaultOfficialItem != null) {
                defaultOfficialItem.setSetHomeScreen(true);
                defaultOfficialItem.setSetLockScreen(true);
                ApplyParams params = new ApplyParams(defaultOfficialItem.isSetHomeScreen(), defaultOfficialItem.isSetLockScreen());
                params.setRestoreResType(mRestoreResType);
                boolean isEnabled = CommonUtils2.getInstance().isFlip() && GlobalSettingsUtils.getInt(ThemeApp.getInstance(), "theme_apply_outside_enabled", 1) == 1;
                params.setSetOutsideScreen(isEnabled);
                if (mUninstallRestoreTypes != null && !mUninstallRestoreTypes.isEmpty()) {
                    params.setRestoreTypes(mUninstallRestoreTypes);
                }
                restoreOfficial(ctx, defaultOfficialItem, params, isRefund, isSysColorOrStyle);
            } else {
                ThemeLog.d(TAG, "get item from db failed, just generate item from system dir!");
                String sysThemePath = ThemeConstants.DEFAULT_SYSTEM_THEME_PATH;
                StringBuilder pathBuilder = TextHelper.newBuilder(sysThemePath);
                String separator = File.separator;
                String configFilePath = pathBuilder.append(separator).append(ThemeConstants.DESCRIPTION_FILE).toString();
                if (!MiscHelpers.fileExists(configFilePath)) {
                    ThemeLog.i(TAG, "1 restoreDefaultOfficial file not found!!!");
                    sysThemePath = ThemeConstants.DEFAULT_SYSTEM_THEME_PATH_CUSTOM;
                    configFilePath = TextHelper.newBuilderTwo(sysThemePath, separator).append(ThemeConstants.DESCRIPTION_FILE).toString();
                    if (!MiscHelpers.fileExists(configFilePath)) {
                        ThemeLog.i(TAG, "2 restoreDefaultOfficial file not found!!!");
                        return;
                    }
                }
                // A directory with a content entry is parsed as an official theme; otherwise the
                // default theme is tried again and reported as type 1.
                if (isThemeIsOfficial(sysThemePath)) {
                    ThemeLog.i(TAG, "parse start");
                    ThemeItem item = DefaultThemeXmlParser.parseOfficial(configFilePath);
                    ThemeLog.i(TAG, "parse end");
                    if (item != null) {
                        item.setPath(sysThemePath);
                        item.setSetHomeScreen(true);
                        item.setSetLockScreen(true);
                        ApplyParams params = new ApplyParams(item.isSetHomeScreen(), item.isSetLockScreen());
                        params.setRestoreResType(mRestoreResType);
                        boolean isEnabled = CommonUtils2.getInstance().isFlip() && GlobalSettingsUtils.getInt(ThemeApp.getInstance(), "theme_apply_outside_enabled", 1) == 1;
                        params.setSetOutsideScreen(isEnabled);
                        if (mUninstallRestoreTypes != null && mUninstallRestoreTypes.size() > 0) {
                            params.setRestoreTypes(mUninstallRestoreTypes);
                        }
                        restoreOfficial(ctx, item, params, false, isSysColorOrStyle);
                    }
                } else {
                    defaultOfficialItem = TryUseUtils.getDefThemeItem(mContext, 1);
                    if (defaultOfficialItem != null) {
                        DisassembleApplyUtils.setDisassembleApplyDataByDefTheme(defaultOfficialItem);
                        startApply(defaultOfficialItem, 1);
                    }
                }
            }
        }
    }

    /**
     * With an official backup whose item has a path, category 105 and an existing file, it
     * restores that item with applyItems, as a refund when a trial is ending; a bad backup, or
     * neither backup nor items, restores the default. Without a backup but with items, the default
     * theme carries them through startApply, or the default official item through restoreOfficial.
     */
    public void restoreOfficial(Context ctx, Map<Integer, DisassembleApplyItem> applyItems) {
        boolean hasOfficial = BackupAndRestoreHelper.hasOfficialFilesBeforeTryUseEnd();
        if (hasOfficial) {
            ThemeItem item = ThemeUtils.getOfficialTheme();
            if (item == null || TextUtils.isEmpty(item.getPath()) || item.getCategory() != 105) {
                ThemeLog.d(TAG, "unfortunately resFile not exists,maybe res has been deleted,just restore default!");
                restoreDefaultOfficial(ctx);
                return;
            }
            if (new File(item.getPath()).exists()) {
                item.setSetHomeScreen(true);
                item.setSetLockScreen(true);
                ApplyParams params = new ApplyParams(item.isSetHomeScreen(), item.isSetLockScreen());
                if (applyItems != null) {
                    item.setDisassembleApplyItems(applyItems);
                    DisassembleApplyUtils.setDisassembleApplyDataThird(item, params);
                }
                params.setRestoreResType(mRestoreResType);
                boolean isEnabled = CommonUtils2.getInstance().isFlip() && GlobalSettingsUtils.getInt(ThemeApp.getInstance(), "theme_apply_outside_enabled", 1) == 1;
                params.setSetOutsideScreen(isEnabled);
                restoreOfficial(ctx, item, params, mEndTryUse);
            } else {
                ThemeLog.d(TAG, "unfortunately resFile not exists,maybe res has been deleted,just restore default!");
                restoreDefaultOfficial(ctx);
            }
        } else if (applyItems != null) {
            ThemeItem controlItem = TryUseUtils.getDefThemeItem(ctx, 1);
            if (controlItem != null) {
                controlItem.setDisassembleApplyItems(applyItems);
                startApply(controlItem);
            } else {
                controlItem = TryUseUtils.getDefaultOfficialItem();
                if (controlItem != null) {
                    controlItem.setSetHomeScreen(true);
                    controlItem.setSetLockScreen(true);
                    ApplyParams params = new ApplyParams(controlItem.isSetHomeScreen(), controlItem.isSetLockScreen());
                    params.setRestoreResType(mRestoreResType);
                    controlItem.setDisassembleApplyItems(applyItems);
                    DisassembleApplyUtils.setDisassembleApplyDataThird(controlItem, params);
                    boolean isEnabled = CommonUtils2.getInstance().isFlip() && GlobalSettingsUtils.getInt(ThemeApp.getInstance(), "theme_apply_outside_enabled", 1) == 1;
                    params.setSetOutsideScreen(isEnabled);
                    restoreOfficial(ctx, controlItem, params, mEndTryUse);
                }
            }
        } else {
            ThemeLog.e(TAG, "restoreOfficial file is empty.");
            restoreDefaultOfficial(ctx);
        }
    }

    private static boolean isThemeIsOfficial(String themeDataPath) {
        return MiscHelpers.fileExists(TextHelper.appendTwoAndBuild(TextHelper.newBuilder(themeDataPath), File.separator, "content"));
    }

    /**
     * Installs synchronously through ApplyThemeHelper, records split use data when the item has
     * parts, broadcasts and schedules the activity finish; the use data takes the right of
     * mThemeItem, not of themeItem.
     */
    public Result endInstallUnlock(ThemeItem themeItem) {
        Result result = mThemeHelper.installUnlockThemeItem(mContext, themeItem, mEndTryUse, STATE_TRY_USE_NOW == mState, true);
        if (themeItem.getDisassembleApplyItems() != null && !themeItem.getDisassembleApplyItems().isEmpty()) {
            DisassembleApplyUtils.setDisassembleApplyUseData(mContext, themeItem, mThemeItem.getRight(), mEndTryUse);
        }
        ResDelOrApplyReceiverManager.notifyResApply(mContext);
        finishAfterApply();
        ThemeLog.d(TAG, "end apply Unlock result =" + result);
        return result;
    }

    /**
     * Applies with toasts and report, then broadcasts, schedules the finish and, overseas, sends
     * the floating-pop bundle.
     */
    public Result endInstallClock() {
        Result result = endInstallClockNoNotify(true);
        ThemeLog.d(TAG, "clock-> clockItem:" + mThemeItem.getPackageId() + "-----" + mThemeItem.getPackageName() + "----" + mThemeItem.getPath() + "-----" + mThemeItem.getFilePath());
        ResDelOrApplyReceiverManager.notifyResApply(mContext);
        finishAfterApply();
        ThemeLog.d(TAG, "end apply Clock result = " + result);
        if (DeviceTypeUtils.isOverseas()) {
            BundleBean bean = assemblyBundleBean();
            BundleUtils.get().send("suspendpop_visble", bean, VpopPushManager.class);
        }
        return result;
    }

    /**
     * Describes mThemeItem for the floating pop: the first preview as thumbnail, paid and
     * from-setting always false, and the current time; an empty bean when no item is set.
     */
    public BundleBean assemblyBundleBean() {
        BundleBean bean = new BundleBean();
        if (mThemeItem == null) {
            return bean;
        }

        bean.setResId(mThemeItem.getResId());
        bean.setResType(mThemeItem.getCategory());
        bean.setTryType(mThemeItem.getTryType());
        if (mThemeItem.getPreviewList() != null && mThemeItem.getPreviewList().size() > 0) {
            bean.setThumbnail(mThemeItem.getPreviewList().get(0));
        }
        bean.setName(mThemeItem.getName());
        bean.setPackageId(mThemeItem.getPackageId());
        bean.setPrice(mThemeItem.getPrice());
        bean.setPayed(false);
        bean.setFromSetting(false);
        bean.setForH5Try(mThemeItem.getForH5Try());
        bean.setmIsInnerRes(mThemeItem.getIsInnerRes());
        bean.setTime(System.currentTimeMillis());
        return bean;
    }

    /**
     * Always returns SUCCESS; a null item only cancels the clock trial timer and broadcasts.
     */
    public Result restoreTryUseClock(String restoreId, ThemeItem themeItem) {
        ThemeLog.d(TAG, "clockId:" + restoreId);
        ResApplyManager.Result result = ResApplyManager.Result.SUCCESS;

        ThemeLog.d(TAG, "ClockItem:" + themeItem);
        if (themeItem != null) {
            mThemeItem = themeItem;
            if (!ThemeUtils.isSmallScreenExist()) {
                installTryUseClock(0, themeItem);
            } else {
                ThemeLog.v(TAG, "apply to both screen");
                installTryUseClock(2, themeItem);
            }
        }
        TryUseUtils.cancelTryUseTimer(mContext, 7);
        ResDelOrApplyReceiverManager.notifyResApply(mContext);
        return result;
    }

    /**
     * Writes the effect number, parsed by NumberUtils.parseInt, and the action string to global
     * settings.
     */
    public void applyFingerprint(String animType, String intentAction) {
        GlobalSettingsUtils.putInt(mContext, "udfp_unlock_effect_style", NumberUtils.parseInt(animType));
        GlobalSettingsUtils.putString(mContext, "udfp_unlock_res_effect_style", intentAction);
    }

    /**
     * Marks a local skin and stores its path and name in secure settings.
     */
    public void applyFloatBall(String skinName, String skinPath) {
        GlobalSettingsUtils.putSecureInt(mContext, "floating_ball_has_local_skin", 1);
        GlobalSettingsUtils.putSecureString(mContext, "floating_ball_has_local_skin_path", skinPath);
        GlobalSettingsUtils.putSecureString(mContext, "skinName", skinName);
    }

    /**
     * Returns false only for the default theme whose live system wallpaper supports the default
     * lock style, or when neither launcher nor lock-screen wallpaper changes are enabled; both
     * settings count as enabled when unset.
     */
    private boolean isThemeEffectAod(Context context) {
        if (TextUtils.equals(mThemeItem.getPackageId(), ThemeConstants.THEME_DEFAULT_ID)) {
            ThemeLog.d(TAG, "isThemeEffectAod, setting default theme");
            if (mThemeHelper.systemDefWallpaperIsLive(context)) {
                ThemeLog.d(TAG, "isThemeEffectAod, system def wallpaper is live");
                if (LiveWallpaperHelper.supportSettingAsLockscreen(context, ThemeUtils.getDefUnlockId())) {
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
     * Pads skip the dialog and continue at once. Continue may show the flip confirm, which here
     * does not require part 109 as it does in applyTheme; every way of declining sends event 17.
     */
    private void showCloseDownNightModeDialog() {
        try {
            if (CommonUtils2.getInstance().isPad()) {
                ThemeLog.d(TAG, "pad skip showCloseDownNightModeDialog operation");
                ThemeUtils.continueCloseNightModeHint();
                initProgressDialog();
                notifyInstall(false, 1);
                return;
            }
            VDialogToolUtils.newInstance().buildVigourDialogBuilder(true, mContext, TorviRiaUtils.getVDialogType())
                .setTitle(R.string.turn_off_dark_mode)
                .setMessage(R.string.tip_of_close_night_mode)
                .setPositiveButton(R.string.downloading_continue, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (CommonUtils2.getInstance().isFlip()
                                && !SharedPrefUtils.getBooleanSpValue(FLIP_APPLY_NOT_REMIND_AGAIN, false)
                                && GlobalSettingsUtils.getInt(ThemeApp.getInstance(), "theme_apply_outside_enabled", 1) == 1
                                && !mEndTryUse) {
                            FlipApplyThemeConfirmDialog flipApplyConfirmDialog = new FlipApplyThemeConfirmDialog(mContext);
                            flipApplyConfirmDialog.callback = new ApplyThemeCallback() {
                                @Override
                                public void onCancel() {
                                    sendThemeNotify(new ThemeNotificationBuilder().setResChangeEvent(17, mThemeItem).build());
                                }

                                @Override
                                public void onFlipApplyTheme() {
                                    // The night-mode hint is acknowledged only once the flip
                                    // confirm is accepted.
                                    ThemeUtils.continueCloseNightModeHint();
                                    initProgressDialog();
                                    notifyInstall(false, 1);
                                }
                            };
                            flipApplyConfirmDialog.show();
                        } else {
                            ThemeUtils.continueCloseNightModeHint();
                            initProgressDialog();
                            notifyInstall(false, 1);
                        }
                    }
                })
                .setNeutralButton(R.string.cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (mThemeItem != null) {
                            sendThemeNotify(new ThemeNotificationBuilder().setResChangeEvent(17, mThemeItem).build());
                        }
                    }
                })
                .setOnCancelListener(d -> sendThemeNotify(new ThemeNotificationBuilder().setResChangeEvent(17, mThemeItem).build()))
                .create()
                .setCancelOnSlideDown(false)
                .setCanceledOnTouchOutside(false)
                .show()
                .setPositiveButtonColor(mContext.getColor(R.color.theme_color));
        } catch (Exception e) {
            ThemeLog.e(TAG, "showCloseDownNightModeDialog err: ", e);
        }
    }

    /**
     * The message also mentions AOD when AOD uses a live wallpaper.
     */
    private void showDialogToNotifyUserLockLiveIsNotSupport() {
        try {
            VDialogToolUtils.newInstance().buildVigourDialogBuilder(true, mContext, -1)
                .setTitle(R.string.title_of_not_support_live_style)
                .setMessage(LiveWallpaperHelper.isAODUsingLive() ? R.string.tip_of_close_lock_and_aod_live : R.string.tip_of_close_lock_live)
                .setPositiveButton(R.string.downloading_continue, this::confirmLockLiveNotSupport)
                .setNegativeButton(R.string.cancel, (d, w) -> sendThemeNotify(new ThemeNotificationBuilder().setResChangeEvent(17, mThemeItem).build()))
                .setOnCancelListener(d -> sendThemeNotify(new ThemeNotificationBuilder().setResChangeEvent(17, mThemeItem).build()))
                .create()
                .show();
        } catch (Exception e) {
            ThemeLog.e(TAG, "showDialogToNotifyUserLockLiveIsNotSupport error", e);
        }
    }

    private void showDialogToNotifyUserThemeCloseAODLive() {
        try {
            VDialogToolUtils.newInstance().buildVigourDialogBuilder(true, mContext, -1)
                .setTitle(R.string.tips)
                .setMessage(R.string.tip_of_close_aod_live)
                .setPositiveButton(R.string.downloading_continue, this::confirmThemeCloseAodLive)
                .setNegativeButton(R.string.cancel, (d, w) -> sendThemeNotify(new ThemeNotificationBuilder().setResChangeEvent(17, mThemeItem).build()))
                .setOnCancelListener(d -> sendThemeNotify(new ThemeNotificationBuilder().setResChangeEvent(17, mThemeItem).build()))
                .create()
                .show();
        } catch (Exception e) {
            ThemeLog.e(TAG, "showDialogToNotifyUserThemeCloseAODLive error", e);
        }
    }

    /**
     * Starts the unlock apply, sends the wallpaper-set broadcast except during a try-use-now
     * apply, and tells the wallpaper service the live wallpaper changed, with which 1003 when
     * multiple wallpapers are supported, else 1001.
     */
    void confirmLockLiveNotSupport(DialogInterface dialog, int whichButton) {
        applyUnlock();
        if (STATE_TRY_USE_NOW != mState) {
            wallpaper2.LockScreenHelper.sendWallpaperSetDoneBroadcast(mContext);
        }
        WallpaperOperateService service = RouteNavigator.getService(WallpaperOperateService.class);
        if (service != null) {
            int which = ThemeUtils.isSupportMultiWallpaper() ? 1003 : 1001;
            service.notifyLiveWallpaperChanged(mContext, which, 0, 0);
        }
    }

    /**
     * Holds the manager weakly so a slow service answer does not keep it alive; once it is
     * collected both callbacks only log.
     */
    public static class LocalIxtaVoClientCallback implements ApplyCallback {
        private boolean isRefund = false;
        private final WeakReference<ResApplyManager> ref;
        private final String failTxt;

        public LocalIxtaVoClientCallback(ResApplyManager manager, String txt) {
            ref = new WeakReference<>(manager);
            failTxt = txt;
        }

        public void setRefund(boolean refund) {
            isRefund = refund;
        }

        @Override
        public void onProcess(Response response) {
            ResApplyManager manager = ref.get();
            if (manager == null) {
                ThemeLog.i(TAG, "restoreOfficial ref is null, has be collected");
                return;
            }
            // Progress is handed to ThemeApp's handler before touching the bar.
            ThemeApp.getInstance().getHandler().post(new Runnable() {
                @Override
                public void run() {
                    doUpdateRestoreProgress(response, manager);
                }
            });
        }

        @Override
        public void onResponse(final Response response) {
            ResApplyManager manager = ref.get();
            if (manager == null) {
                ThemeLog.i(TAG, "restoreOfficial ref is null, has be collected");
                return;
            }
            ThemeLog.e(TAG, "restoreOfficial result is " + response + ".");
            boolean hasFontAndMoreRes = manager.hasFontAndMoreRes(4);
            boolean hasClockAndMoreRes = manager.hasFontAndMoreRes(7);
            // For refunds with font or clock lists, the font and clock restore follows, and its
            // own end replaces the finish below.
            if (isRefund && (hasFontAndMoreRes || hasClockAndMoreRes)) {
                manager.endRefundUseFontOrMore();
            } else {
                if (response.isSuccess()) {
                    // The dialog closes 500 ms after success; the desktop-switch event 3 is posted
                    // at once.
                    ThemeApp.getInstance().getHandler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            doFinishRestoreResponse(response, manager);
                        }
                    }, 500);
                    DesktopSwitchMessage eventMessage = new DesktopSwitchMessage(3);
                    EventBusHelper.getInstance().post(eventMessage);
                } else {
                    ToastUtils.showToast(ThemeApp.getInstance(), failTxt);
                    ThemeApp.getInstance().getHandler().post(manager::releaseProgressDialog);
                }
            }
        }
    } // end of inner class LocalIxtaVoClientCallback

    static void doFinishRestoreResponse(Response response, ResApplyManager manager) {
        ThemeLog.e(TAG, "releaseProgressDialogAndQuit, " + response);
        manager.releaseProgressDialogAndQuit();
        manager.releaseUninstallDialog();
        EventBusHelper.getInstance().post(new ResTryEndLoadingEventMessage(true));
    }

    /**
     * At 100 an end-of-trial activity is told the apply succeeded.
     */
    static void doUpdateRestoreProgress(Response response, ResApplyManager manager) {
        n_2.x(new StringBuilder("doApply updateProgressDialog = "), response.progress, TAG);
        manager.updateProgressDialog(response.progress);
        if (response.progress == 100 && manager.mContext instanceof ResTryUseEndActivity) {
            ThemeLog.d(TAG, "========setApplySuccess========");
            ((ResTryUseEndActivity) manager.mContext).setApplySuccess(true);
        }
    }

    public void setUnInstall(boolean unInstall) {
        mUnInstall = unInstall;
    }

    /**
     * Copies the elements, so later changes to the caller's list are not seen.
     */
    public void setVipUseEndTypes(ArrayList<Integer> needEndTypes) {
        if (mNeedEndTypes == null) {
            mNeedEndTypes = new ArrayList<>();
        }
        mNeedEndTypes.clear();
        mNeedEndTypes.addAll(needEndTypes);
    }

    public void setRestoreResType(int restoreResType) {
        mRestoreResType = restoreResType;
    }

    /**
     * Does nothing without a handler or item. Clears every pending message on mHandler, including
     * ticks and a pending apply-end, then schedules activity-finish in 150 ms, so callers post
     * apply-end after this.
     */
    public void finishAfterApply() {
        if (mHandler == null || mThemeItem == null) {
            return;
        }
        mHandler.removeCallbacksAndMessages(null);
        Handler handler = mHandler;
        if (ThemeUtils.isAndroidQorLater() && mFromSetting) {
            mThemeItem.getCategory();
        }
        handler.sendEmptyMessageDelayed(MSG_ACTIVITY_FINISH_WHAT, 150);
    }

    public void sendThemeNotify(DownloadTaskWrapper wrapper) {
        ((ResNotificationSender) ResMgrFactoryProvider.getInstance().getResMgrFactory().getResNotificationMgr()).sendNotification(wrapper);
    }

    /**
     * Restores the control-center parts (115, category 20) from the current split-apply map over
     * the official theme.
     */
    private void unInstallRestoreControlCenter() {
        Map<Integer, DisassembleApplyItem> map = DisassembleApplyUtils.getDisassembleApplyItemMap(true);
        Map<Integer, DisassembleApplyItem> controlCenterMap = DisassembleApplyUtils.getDisassembleApplyItemRestoreItems(map,
                115, null, 20);
        restoreOfficial(ThemeApp.getInstance(), controlCenterMap);
    }

    /**
     * In try-use-now state the AOD live state is backed up first, then the theme applies and the
     * wallpaper service is told the live wallpaper changed. It calls applyTheme directly, skipping
     * the launcher-wait setup, SETTING tracking and applicationType write that startApply does
     * after its AOD check.
     */
    void confirmThemeCloseAodLive(DialogInterface dialog, int whichButton) {
        if (STATE_TRY_USE_NOW == mState) {
            BackupAndRestoreHelper.backupAodUsingLiveState(mContext);
        }
        applyTheme();
        WallpaperOperateService service = RouteNavigator.getService(WallpaperOperateService.class);
        if (service != null) {
            int which = ThemeUtils.isSupportMultiWallpaper() ? 1003 : 1001;
            service.notifyLiveWallpaperChanged(mContext, which, 0, 0);
        }
    }

    /**
     * Except on version one, records whether the item has an AOD background (offset Y 1) before
     * copying; copy errors are only logged.
     */
    public void copyClockResFiles() {
        if (!NightPearlVersion.isVersionOne(mContext)) {
            ThemeLog.i(TAG, "getOffestY = " + mThemeItem.getOffestY());
            PrefsUtils.setOnlineAodHasBkg(mThemeItem.getOffestY() == 1);
        }

        try {
            mThemeHelper.copyResFiles(ThemeApp.getInstance(), mThemeItem.getPackageId(), 7, mThemeItem.getDisplayId());
        } catch (Exception e) {
            ThemeLog.v(TAG, "copyUnlockFiles e = " + e.toString());
        }
    }

    /**
     * notification true applies the style with toasts and a report; false only saves the style
     * silently. Both record split use data and the VIP or last-normal info.
     */
    public Result endInstallClockNoNotify(boolean notification) {
        if (notification) {
            // A non-VIP trial gets the trial toast, ending a trial shows success only overseas,
            // and any other apply shows success.
            if (!mEndTryUse && mState == STATE_TRY_USE_NOW && !mThemeItem.isIntendedForVipUse()) {
                ToastUtils.showTryApplySuccessToast();
            } else {
                if (mEndTryUse) {
                    if (ThemeUtils.isOverseas()) {
                        ToastUtils.showToastByApplyResult(Result.SUCCESS);
                    }
                } else {
                    ToastUtils.showToastByApplyResult(Result.SUCCESS);
                }
            }

            VivoDataReporter.reportResourceApplyStatus(mThemeItem.getResId(), "complete", mThemeItem.getCategory());
        }
        if (mThemeItem.getDisassembleApplyItems() != null && !mThemeItem.getDisassembleApplyItems().isEmpty()) {
            DisassembleApplyUtils.setDisassembleApplyUseData(mContext, mThemeItem, mThemeItem.getRight(), mEndTryUse);
        }

        if (mThemeItem.isIntendedForVipUse()) {
            TryUseUtils.markVipUseInfo(ThemeApp.getInstance(), mThemeItem.getCategory(), mThemeItem.getRight(), mThemeItem.getPackageId());
        } else {
            TryUseUtils.markLastNormalThemeInfo(ThemeApp.getInstance(), mThemeItem.getPackageId(), 7, mThemeItem.getRight(), mThemeItem);
        }
        Result result = Result.SUCCESS;
        boolean smallScreenExist = ThemeUtils.isSmallScreenExist();

        if (notification) {
            NightPearlUtils.applyClockStyle(mContext, mThemeItem);
        } else {
            NightPearlUtils.saveClockStyle(mThemeItem);
        }
        // Applying a non-trial clock without a small screen turns AOD off when the trial began
        // with it off, then clears that mark.
        if (!smallScreenExist && mThemeItem != null && !"try".equals(mThemeItem.getRight())) {
            if (PrefsUtils.isAODSwitchOpen(0)) {
                SharedPreferences pre = ThemeApp.getInstance().getSharedPreferences("tryuse", Context.MODE_PRIVATE);
                if (pre.getBoolean("needcloseclockaftertryuse", false)) {
                    PrefsUtils.setAODSwitch(0, 0);
                }
                pre.edit().putBoolean("needcloseclockaftertryuse", false).apply();
            }
        }
        // With a small screen the global force-update status is raised.
        if (smallScreenExist) {
            forceUpdateStatus();
        }
        return result;
    }

    private void forceUpdateStatus() {
        try {
            GlobalSettingsUtils.putInt(ThemeApp.getInstance(), "force_update_status", 1);
        } catch (Exception e) {
            ThemeLog.v(TAG, "forceUpdateStatus all e = " + e.toString());
        }
    }

    /**
     * Display 2 covers both screens, and the status is raised before the install starts; built-in
     * items skip copying and finish through endInstallClock at once.
     */
    private void installSmallAndLargeClock() {
        mThemeItem.setDisplayId(2);
        if (!mThemeItem.getIsInnerRes()) {
            PROGRESS_MAX = 2;
            if (!mUnInstall) {
                initProgressDialog();
            }
            try {
                GlobalSettingsUtils.putInt(ThemeApp.getInstance(), "force_update_status", 1);
            } catch (Exception e) {
                ThemeLog.v(TAG, "installSmallAndLargeClock e = " + e.toString());
            }
            notifyInstall(false, 300);
        } else {
            endInstallClock();
        }
    }

    /**
     * Display 0; uses the trial-ending text while ending a trial.
     */
    private void installLargeClock() {
        mThemeItem.setDisplayId(0);
        if (!mThemeItem.getIsInnerRes()) {
            PROGRESS_MAX = 2;
            if (!mUnInstall) {
                initProgressDialog(mEndTryUse);
            }
            notifyInstall(false, 300);
        } else {
            endInstallClock();
        }
    }

    /**
     * Display 4096, with the normal progress text.
     */
    private void installSmallClock() {
        mThemeItem.setDisplayId(4096);
        if (!mThemeItem.getIsInnerRes()) {
            PROGRESS_MAX = 2;
            if (!mUnInstall) {
                initProgressDialog();
            }
            notifyInstall(false, 300);
        } else {
            endInstallClock();
        }
    }

    public void removeLastResFiles() {
        mThemeHelper.removeLastResFiles(7, mThemeItem.getDisplayId());
    }

    /**
     * Synchronous install without dialog or handler: built-in items skip the removal and copy,
     * then the style is saved without toasts.
     */
    private void installClock(int display, ThemeItem clockItem) {
        clockItem.setDisplayId(display);
        if (!clockItem.getIsInnerRes()) {
            // The removal and copy read mThemeItem, so the item is put there first.
            setInitData(clockItem);
            if (display == 2) {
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
     * Like installClock, but writes the clock style for each display itself instead of through
     * NightPearlUtils.
     */
    private void installTryUseClock(int display, ThemeItem clockItem) {
        clockItem.setDisplayId(display);
        if (!clockItem.getIsInnerRes()) {
            setInitData(clockItem);
            if (display == 2) {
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
            TryUseUtils.markVipUseInfo(ThemeApp.getInstance(), mThemeItem.getCategory(), mThemeItem.getRight(), mThemeItem.getPackageId());
        } else {
            TryUseUtils.markLastNormalThemeInfo(ThemeApp.getInstance(), mThemeItem.getPackageId(), 7, mThemeItem.getRight(), mThemeItem);
        }
        boolean smallScreenExist = ThemeUtils.isSmallScreenExist();
        if (mThemeItem != null) {
            String packageId = mThemeItem.getPackageId();
            int displayId = mThemeItem.getDisplayId();
            int clockId = 30000;
            try {
                clockId = NumberUtils.parseInt(packageId);
            } catch (Exception e) {
                // 解析失败时沿用默认时钟id
            }
            boolean tryuseRes = ThemeUtils.isTryuseRes(mThemeItem.getRight());
            // Display 2 writes both the 0 and the 4096 style.
            if (displayId == 2) {
                PrefsUtils.setClockStyle(clockId, 0, false, tryuseRes, false);
                PrefsUtils.setClockStyle(clockId, 4096, false, tryuseRes, false);
            } else {
                PrefsUtils.setClockStyle(clockId, displayId, false, tryuseRes, false);
            }
        }
        if (!smallScreenExist && mThemeItem != null && !"try".equals(mThemeItem.getRight())) {
            if (PrefsUtils.isAODSwitchOpen(0)) {
                SharedPreferences pre = ThemeApp.getInstance().getSharedPreferences("tryuse", Context.MODE_PRIVATE);
                if (pre.getBoolean("needcloseclockaftertryuse", false)) {
                    PrefsUtils.setAODSwitch(0, 0);
                }
                pre.edit().putBoolean("needcloseclockaftertryuse", false).apply();
            }
        }
        if (smallScreenExist) {
            forceUpdateStatus();
        }
    }

    private void startInstallClock() {
        ThemeLog.d(TAG, "startInstallClock mCurStep = " + mCurStep);
        ThreadManager.getInstance().postRunnableToWorkThread(this::doStartInstallClock);
    }

    /**
     * Applies on a worker; when the service answers, the dialog closes, mHandler is cleared and,
     * when notify is set, the activity finish is scheduled and overseas the floating pop is sent.
     */
    void doStartInstallClock() {
        if (mApplyService == null) {
            mApplyService = ARouter.getInstance().navigation(ApplyService.class);
        }
        if (mApplyService != null) {
            ApplyParams params = new ApplyParams();
            params.setRestoreResType(mRestoreResType);
            params.setApplyState(mState);
            DisassembleApplyUtils.setDisassembleApplyDataThird(mThemeItem, params);
            mApplyService.apply(mContext, mThemeItem, params, new ApplyCallback() {
                @Override
                public void onProcess(Response response) {

                }

                @Override
                public void onResponse(Response response) {
                    releaseProgressDialog();
                    EventBusHelper.getInstance().post(new ResTryEndLoadingEventMessage(true));
                    if (mHandler != null) {
                        // Clearing first stops any progress ticks; finishAfterApply then posts the
                        // finish.
                        mHandler.removeCallbacksAndMessages(null);
                    }
                    if (notify) {
                        ThemeLog.d(TAG, "clock-> clockItem:" + mThemeItem.getPackageId() + "-----" + mThemeItem.getPackageName() + "----" + mThemeItem.getPath() + "-----" + mThemeItem.getFilePath());
                        finishAfterApply();
                        if (DeviceTypeUtils.isOverseas()) {
                            BundleBean bean = assemblyBundleBean();
                            BundleUtils.get()
                                    .send("suspendpop_visble", bean, VpopPushManager.class);

                        }
                    }
                }
            }, mEndTryUse);
        }
    }

    /**
     * 按步骤安装桌面：1 删除旧资源，2 拷贝新资源，3 切换桌面
     */
    private void startInstallDesktop() {
        n_2.x(new StringBuilder("startInstallDesktop mCurStep = "), mCurStep, TAG);
        // Each step re-enters through notifyInstall, which increments mCurStep. Example:
        // applyDesktop makes step 1, the removal's notifyInstall makes step 2, and the copy's
        // notifyInstall(true, 100) makes step 3.
        switch (mCurStep) {
            case 1:
                try {
                    mThemeHelper.removeLastResFiles(3);
                } catch (Exception e) {
                    c_2.C(e, new StringBuilder("removeLastResFiles e: = "), TAG);
                }
                notifyInstall(false, 1);
                break;
            case 2:
                // Ticks run during the copy; the later notifyInstall(true, ...) stops them and
                // sets progress to the copy cap.
                notifyProgressChange();
                ThreadManager.getInstance().postRunnableToWorkThread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            mThemeHelper.copyResFiles(ThemeApp.getInstance(), mThemeItem.getPackageId(), 3);
                        } catch (Exception e) {
                            ThemeLog.v(TAG, "copyResFiles e = " + e.toString());
                        }
                        notifyInstall(true, 100);
                    }
                });
                break;
            case 3:
                releaseProgressDialog();
                EventBusHelper.getInstance().post(new ResTryEndLoadingEventMessage(true));
                ToastUtils.showToastByApplyResult(Result.SUCCESS);
                if (mHandler != null) {
                    mHandler.removeCallbacksAndMessages(null);
                }
                endInstallDesktop();
                break;
            // Any other step, such as one from an extra notifyInstall, only closes the dialog.
            default:
                releaseProgressDialog();
                n_2.x(new StringBuilder("startInstallDesktop releaseProgressDialog mCurStep = "), mCurStep, TAG);
                break;
        }
    }

    /**
     * Finds the scene activity of the item's package, or of the default package name when empty;
     * without one it returns FAILED. It broadcasts the change, then in lock-task mode stores the
     * component and returns FAILED; otherwise it stops the package, makes it the preferred home
     * and goes back to the launcher before the finish.
     */
    private Result endInstallDesktop() {
        Result result = Result.FAILED;
        String packageName = mThemeItem.getPackageName();
        ThemeLog.e(TAG, "applyDesktop pkgName = " + packageName);
        if (TextUtils.isEmpty(packageName)) {
            ThemeLog.d(TAG, "packageName == null, change to default zip pkg name.");
            packageName = "com.evmerel.scene.launcher.theme";
        }
        PackageManager packageManager = ThemeApp.getInstance().getPackageManager();
        Intent intent = new Intent();
        intent.setAction("com.evmerel.launcher.action.SCENE");
        List<ResolveInfo> list = packageManager.queryIntentActivities(intent, 0);
        ComponentName sceneComponent = null;
        if (list != null) {
            for (ResolveInfo info : list) {
                if (info != null) {
                    ActivityInfo activityInfo = info.activityInfo;
                    if (activityInfo != null && TextUtils.equals(activityInfo.packageName, packageName)) {
                        sceneComponent = new ComponentName(packageName, info.activityInfo.name);
                        break;
                    }
                }
            }
        }
        if (sceneComponent == null) {
            return result;
        }
        Result applyResult = Result.SUCCESS;
        ToastUtils.showToastByApplyResult(applyResult);
        ResDelOrApplyReceiverManager.notifyResApply(mContext);
        Intent changedIntent = new Intent("intent.action.desktop.changed");
        ThemeApp.getInstance().sendBroadcast(changedIntent);
        ThemeLog.v(TAG, "send broacast: intent.action.desktop.changed");
        Intent saveIntent = new Intent("action.bbk.theme.diy.auto.save");
        ThemeApp.getInstance().sendBroadcast(saveIntent);
        try {
            ThemeLog.v(TAG, "applyDesktop go home, sceneComp:" + sceneComponent);
            if (ApplyThemeHelper.isInLockTaskMode()) {
                ApplyThemeHelper.sComponentPkgName = packageName;
                ApplyThemeHelper.sComponentClassName = sceneComponent.getClassName();
                return result;
            }
            ApplyThemeHelper.sComponentPkgName = "";
            ThemeUtils.forceStopPkg(ThemeApp.getInstance(), packageName);
            ThemeUtils.setPreferedHome(packageManager, sceneComponent);
            ThemeUtils.backToLauncher(ThemeApp.getInstance());
        } catch (Exception e) {
            e.printStackTrace();
            return result;
        }
        try {
            finishAfterApply();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return applyResult;
    }

    /**
     * The menu order matches applyClock(int) indexes 0, 1 and 2; a menu already showing blocks a
     * second one.
     */
    public void showApplyMenu(final Context context) {

        if (!ThemeUtils.isSmallScreenExist()) {
            applyClock();
        } else {
            if (mListDialog != null) {
                if (mListDialog.isShowing()) {
                    return;
                }
            }
            ArrayList<String> mlist = new ArrayList<>(2);
            mlist.add(context.getResources().getString(R.string.set_as_large_clock));
            mlist.add(context.getResources().getString(R.string.set_as_small_clock));
            mlist.add(context.getResources().getString(R.string.wallpaper_set_all));

            mListDialog = new VivoContextListDialog(context, mlist);
            // picked tells the dismiss listener that an item was chosen, since cancel() also
            // dismisses.
            final boolean[] picked = new boolean[1];
            mListDialog.setOnItemClickListener(new VivoContextListDialog.OnItemClickListener() {
                @Override
                public void onItemClick(DialogInterface dialog, int which) {
                    picked[0] = true;
                    applyClock(which);
                    mListDialog.cancel();
                }
            });
            // Closed by Back or Cancel, no clock is set: the preview's "Applying" goes back (change event 17).
            mListDialog.setOnDismissListener(d -> {
                if (!picked[0]) {
                    sendThemeNotify(new ThemeNotificationBuilder().setResChangeEvent(17, mThemeItem).build());
                }
            });
            mListDialog.show();
        }
    }

    /**
     * Ends this manager's use: msgApplyEnd stops waiting for the launcher, pending messages and
     * dialogs go, the progress bar stops repeating, and the shared helper is released.
     */
    public void releaseRes() {
        mInUse = false;
        if (mHandler != null) {
            ThemeLog.nof(TAG, "ResApplyManager release handler.");
            mHandler.removeCallbacksAndMessages(null);
        }
        releaseProgressDialog();
        releaseMenuDialog();
        releaseMusicDialog();
        if (mProgressBar != null) {
            mProgressBar.closeRepeat();
        }
        if (mUnInstall) {
            mUnInstall = false;
        }
        ApplyThemeHelper.getInstance().release();
    }

    /**
     * Theme install: home and lock on, apply state, refund and VIP maps and split data go into the
     * params with apply type 3, and the service gets the application context.
     */
    void startInstallThemeOrDiy() {
        ApplyParams params = new ApplyParams(true, true);
        params.setRestoreResType(mRestoreResType);
        params.setApplyState(mState);
        mThemeHelper.setEndTryUse(mEndTryUse);
        if (mApplyService == null) {
            mApplyService = ARouter.getInstance().navigation(ApplyService.class);
        }
        if (mApplyService != null) {
            // When ending a trial of a category 1 item with no package id that used icons after
            // DIY, the default official item is first written as lastOfficialData JSON.
            if (mEndTryUse && mThemeItem != null && mThemeItem.isUsingIconsAfterUsingDiy()
                && mThemeItem.getCategory() == 1 && TextUtils.isEmpty(mThemeItem.getPackageId())) {
                ThemeItem item = TryUseUtils.getDefaultOfficialItem();
                if (null != item) {
                    ThemeFileUtils.writeFile(ThemeConstants.DATA_ROOT_PATH, "lastOfficialData", GsonUtil.bean2Json(item));
                }
            }
            DisassembleApplyUtils.setDisassembleApplyDataThird(mThemeItem, params);
            params.setRefundTypeAndItems(mRefundTypeAndItems);
            params.setApplyType(3);
            params.setVipEndTypeAndItems(mVipTypeAndItems);
            mApplyService.apply(ThemeApp.getInstance().getApplicationContext(), mThemeItem, params, new ApplyCallback() {
                @Override
                public void onProcess(Response response) {
                    com.vivo.wallet.pay.plugin.model.PluginUtils.appendIntAndInfo(new StringBuilder("onProcess::"), response.progress, TAG);
                    // Absolute progress from the service, capped by PROGRESS_MAX.
                    updateProgress(MSG_START_INSTALL_WHAT, response.progress);
                }

                @Override
                public void onResponse(Response response) {
                    ThemeLog.i(TAG, "onResponse, isSuccess: " + response.isSuccess());
                    // Only success posts apply-end; after a failed answer the dialog stays until
                    // the 15-second cancel and 30-second removal.
                    if (response.isSuccess() && mHandler != null) {
                        mHandler.removeMessages(MSG_APPLY_END_WHAT);
                        mHandler.sendEmptyMessage(MSG_APPLY_END_WHAT);
                    }
                }
            }, mEndTryUse);
        } else {
            ThemeLog.i(TAG, "internal error: ApplyService should not be null");
        }
    }

    void doApplyThemeInstall() {
        startInstallThemeOrDiy();
    }

	/**
	 * Calls singleApply with no params. On failure a newer resource without standard skin support
	 * gets the version-low toast, others the failure toast, and the activity finishes unless in
	 * lock-task mode; success sends event 14, opens the prompt and reports.
	 */
	void doApplySyriBexService() {
		if (mApplyService == null) {
			mApplyService = ARouter.getInstance().navigation(ApplyService.class);
		}
		if (mApplyService != null) {
			mApplyService.singleApply(mContext, mThemeItem, null, new ApplyCallback() {
				@Override
				public void onProcess(Response response) {

				}

				@Override
				public void onResponse(Response response) {
					releaseProgressDialog();
					EventBusHelper.getInstance().post(new ResTryEndLoadingEventMessage(true));
					ThemeLog.d(TAG, "end apply SyriBex result = " + response.isSuccess());
					ResDelOrApplyReceiverManager.notifyResApply(mContext);
					if (!response.isSuccess()) {
						if (ResListUtils.isNewSyriBexRes(mThemeItem.getVersion())) {
							if (!BusinessAbilityHelper.isSupportSkinStandardVersion()) {
								((ThemeUtilsHelperImpl) ThemeUtilsHelperImpl.getInstance()).showSyriBexVersionLowToast();
							} else {
								ToastUtils.showToastByApplyResult(Result.FAILED);
							}
						} else {
							ToastUtils.showToastByApplyResult(Result.FAILED);
						}
						if (mContext instanceof Activity && !ApplyThemeHelper.isInLockTaskMode()) {
							((Activity) mContext).finish();
						}
					} else {
						sendThemeNotify(new ThemeNotificationBuilder().setResChangeEvent(14, mThemeItem).build());
						//应用成功弹出引导弹窗
						startJumpSuccessPromptActivity();
						VivoDataReporter.reportResourceApplyStatus(mThemeItem.getResId(), "complete", mThemeItem.getCategory());
					}
				}
			}, mEndTryUse);
		}
	}

    /**
     * The answer finishes the activity and reports completion whether or not the service
     * succeeded.
     */
    void doApplyUnlockService() {
        if (mApplyService == null) {
            mApplyService = ARouter.getInstance().navigation(ApplyService.class);
        }
        if (mApplyService != null) {
            ApplyParams params = new ApplyParams();
            params.setRestoreResType(mRestoreResType);
            params.setApplyState(mState);
            DisassembleApplyUtils.setDisassembleApplyDataThird(mThemeItem, params);
            mApplyService.apply(mContext, mThemeItem, params, new ApplyCallback() {
                @Override
                public void onProcess(Response response) {

                }

                @Override
                public void onResponse(Response response) {
                    releaseProgressDialog();
                    EventBusHelper.getInstance().post(new ResTryEndLoadingEventMessage(true));
                    finishAfterApply();
                    ThemeLog.d(TAG, "end apply Unlock result =" + response.isSuccess());
                    VivoDataReporter.reportResourceApplyStatus(mThemeItem.getResId(), "complete", mThemeItem.getCategory());
                }
            }, mEndTryUse);
        }
    }

    /**
     * Opens no prompt for a newer resource without standard skin support, or when the route is
     * missing.
     */
    private void startJumpSuccessPromptActivity() {
        try {
            ThemeLog.d(TAG, "startJumpSuccessPromptActivity: theme version=" + mThemeItem.getVersion());

            if (ResListUtils.isNewSyriBexRes(mThemeItem.getVersion()) && !BusinessAbilityHelper.isSupportSkinStandardVersion()) {
                ((ThemeUtilsHelperImpl) ThemeUtilsHelperImpl.getInstance()).showSyriBexVersionLowToast();
                return;
            }
            Class routeClass = RouteNavigator.getRouteClass("/BizCommon/EnableSuccessPromptActivity");
            if (routeClass == null) {
                ThemeLog.e(TAG, "startJumpSuccessPromptActivity err, routeClass is null");
                return;
            }
            Intent intent = new Intent(mContext, routeClass);
            intent.putExtra("resId", mThemeItem.getResId());
            mContext.startActivity(intent);
        } catch (Exception e) {
            MiscHelpers.logException(e, new StringBuilder("startJumpSuccessPromptActivity: error"), TAG);
        }
    }

    private void startInstallFont(ThemeItem themeItem) {
        ThemeLog.d(TAG, "startInstallFont.");
        ThreadManager.getInstance().postRunnableToWorkThread(this::doStartInstallFont);
    }

    /**
     * Font apply on a worker; the answer is not checked for success.
     */
    void doStartInstallFont() {
        if (mApplyService == null) {
            mApplyService = ARouter.getInstance().navigation(ApplyService.class);
        }
        if (mApplyService != null) {
            ApplyParams params = new ApplyParams();
            params.setRestoreResType(mRestoreResType);
            params.setApplyState(mState);
            DisassembleApplyUtils.setDisassembleApplyDataThird(mThemeItem, params);
            mApplyService.apply(mContext, mThemeItem, params, new ApplyCallback() {
                @Override
                public void onProcess(Response response) {

                }

                @Override
                public void onResponse(Response response) {
                    // After startRestoreFont: the old font's unpacked ttf goes once its file is gone, with the restore toast.
                    if (!TextUtils.isEmpty(mPathBefore)) {
                        ThemeUtils.delFontTtfIfNeed(mPathBefore);
                        if (!mEndTryUse && TextUtils.equals(ThemeUtils.getCurrentUseId(4), mThemeItem.getPackageId())) {
                            ToastUtils.showToast(ThemeApp.getInstance(), R.string.font_restore_success);
                        }
                        mPathBefore = "";
                    }
                    // finishAfterApply clears the queue before apply-end is posted.
                    if (mNeedFinish) {
                        ThemeLog.d(TAG, "finishAfterApply.");
                        finishAfterApply();
                    }
                    if (mHandler != null) {
                        mIgnoreToast = true;
                        mHandler.sendEmptyMessageDelayed(MSG_APPLY_END_WHAT, 150);
                    }
                    ToastUtils.resetToast();
                }
            }, mEndTryUse);
        }
    }

    /**
     * Removes the font link; SecurityException is logged, and other failures of delete() only
     * return false.
     */
    private void deleteVivoFontLink() {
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
     * Category 10 opens up the theme data directory, others their install directory from
     * InstallPathUtils.
     */
    public static void chmodFilesForType(int resType) {
        ThemeLog.i(TAG, "chmodFile, " + Thread.currentThread().getName() + ", resType:" + resType);
        if (10 == resType) {
            File file = new File(ThemeConstants.DATA_THEME_PATH);
            ApplyThemeUtils.chmodFile(file);
        } else {
            File dataList = new File(InstallPathUtils.getDataInstallPath(resType));
            ApplyThemeUtils.chmodFile(dataList);
        }
        MiscHelpers.logInt("chmodFile, success, resType:", resType, TAG);
    }
}
