package com.evmerel.theme.preview;

import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;

import androidx.compose.material.ripple.n_2;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.profileinstaller.c_2;

import app.clock.NightPearlUtils;
import app.dispatch2.DialogConfirmClickListener;
import app.dispatch2.EmptyDialogClickListener;
import app.dispatch2.LiveWallpaperApplyCallback;
import app.dispatch2.NetworkRetryDialogListener;
import app.dispatch2.TaskBarStateListener;
import app.dispatch2.TryUseCountdownTimer;
import app.dispatch2.WallpaperApplyClickListener;
import app.dispatch2.WallpaperSwitchListener;
import app.eventbus.EventBusHelper;
import app.format.TextHelper;
import app.grid.ResponsiveHost;
import app.price.MathUtils;
import app.service.RouteNavigator;
import app.wallpaper.video.LiveWallpaperHelper;
import app.wallpaper3.WallpaperApplyCallback;
import gb.GoldCallback;
import gb.ResPreviewEventListener;
import com.evmerel.individualize.service.LiveWallpaperService;
import com.evmerel.individualize.service.WallpaperOperateService;
import com.evmerel.theme.ThemeApp;
import com.evmerel.theme.apply.ApplyParams;
import com.evmerel.theme.apply.ApplyThemeHelper;
import com.evmerel.theme.apply.ApplyThemeUtils;
import com.evmerel.theme.base.ResDbUtils;
import com.evmerel.theme.bizcommon.R;
import com.evmerel.theme.common.ThemeConstants;
import com.evmerel.theme.common.ThemeItem;
import com.evmerel.theme.eventbus.ResTryuseEventMessage;
import com.evmerel.theme.net.NetworkUtilities;
import com.evmerel.theme.operation.AdvertiseMent.DefaultUpCache;
import com.evmerel.theme.operation.AdvertiseMent.UpLoader;
import com.evmerel.theme.os.app.VDialogToolUtils;
import com.evmerel.theme.ixtavo.model.ResItem;
import com.evmerel.theme.rich.payment.utils.ContinueCallback;
import com.evmerel.theme.rich.payment.utils.DialogUtils;
import com.evmerel.theme.splash.SpanClickListener;
import com.evmerel.theme.task.LoadLocalDataTask;
import com.evmerel.theme.utils.CommonUtils2;
import com.evmerel.theme.utils.CoreDataPackageUtils;
import com.evmerel.theme.utils.GsonUtil;
import com.evmerel.theme.utils.MessageHandler2;
import com.evmerel.theme.utils.OsVersionUtils;
import com.evmerel.theme.utils.GlobalSettingsUtils;
import com.evmerel.theme.utils.SharedPrefUtils;
import com.evmerel.theme.utils.StorageCacheManager;
import com.evmerel.theme.utils.TaskBarManager;
import com.evmerel.theme.utils.ThemeDialogManager;
import com.evmerel.theme.utils.ThemeLog;
import com.evmerel.theme.utils.ThemeUriUtils;
import com.evmerel.theme.utils.ThemeUtils;
import com.evmerel.theme.utils.ToastUtils;
import com.evmerel.theme.utils.WeakReferenceHandler;
import com.evmerel.theme.wallpaper.bean.ThemeWallpaperInfo;
import com.evmerel.theme.wallpaper.bean.ThemeWallpaperInfoInUse;
import com.evmerel.theme.widget.custompercentview.DetailsPageBottomButtonView;
import com.evmerel.theme.widget.custompercentview.TrialFunctionView;
import com.evmerel.theme.widget.progressbar.StoriesProgressView;
import com.vivo.nightpearl.utils.PrefsUtils;
import com.vivo.wallet.pay.plugin.model.PluginUtils;

import java.io.File;

import app.delete.EditDeleteCallback;
import wallpaper2.MiscHelpers;

/**
 * Base for the lite immersive preview screen. It holds the previewed item, its pay state and
 * dialog helpers, and runs the wallpaper and resource apply flows that subclasses start.
 */
public class ImmersionResLitePreviewBase extends Fragment implements ResPreviewEventListener, StoriesProgressView.StoriesListener, View.OnClickListener, MessageHandler2,
        DetailsPageBottomButtonView.ButtonClickNotificationEvent, EditDeleteCallback, LoadLocalDataTask.Callbacks,
        ContinueCallback, SpanClickListener, GoldCallback, ResponsiveHost {

    public ThemeItem themeItem;
    public ResItem resItem;

    public String packageId = "";
    /**
     * The default of 1 takes the wallpaper switch check in startApplyRes. A value of 18 skips the
     * lock engine check.
     */
    public int previewType = 1;

    public ThemeWallpaperInfoInUse mThemeWallpaperInfoInUse;

    public TrialFunctionView trialFunctionView;

    public UpLoader uploader;
    public boolean isResFromLocal;

    public TaskBarManager mTaskBarManager;
    public WeakReferenceHandler messageHandler;
    public ThemeUriUtils themeUriUtils = null;
    public Bundle extras = null;
    public boolean hasPayed = false;
    public boolean isLoading = false;
    public boolean isPaused = false;
    public boolean isApplying = false;
    public String sourceTag = "";
    public int pageIndex = 0;
    public int currentPosition = -1;

    public String lastResId = "";
    public String defaultDesc = "";

    public TryUseCountdownTimer countDownTimer;

    public String fromPackage = "";
    public String detailsPageTimeKey;
    public ThemeDialogManager dialogHelper = null;
    public VDialogToolUtils dialogTool;
    public boolean exposeReported = false;
    public ConstraintLayout constraintLayout;

    public boolean hasLoaded = false;

    public WallpaperApplyCallback applyCallback;
    public LiveWallpaperService mLiveWallpaperService;

    /**
     * Returns true only when the network is connected. When disconnected it always returns false.
     * Lite mode returns without any UI. Otherwise the online content dialog is shown if the online
     * switch is off, and a toast is shown if it is on.
     */
    public final boolean checkNetworkConnected() {
        if (NetworkUtilities.isNetworkDisConnect()) {
            if (CommonUtils2.getInstance().isLite()) {
                return false;
            }
            if (!SharedPrefUtils.getOnlineSwitchState()) {
                dialogHelper.showOnlineContentDialog();
            } else {
                ToastUtils.showToast(getActivity(), getString(R.string.new_empty_network_not_connected_text));
            }
            return false;
        }
        return true;
    }

    /**
     * When storage is short, initData and initView are both skipped, but onCreateFinish, the
     * status bar tweak and the uploader still run. The space dialogs need dialogHelper and an
     * attached activity; without them nothing is shown.
     */
    public final void initOnCreate(Bundle savedInstanceState) {
        ThemeLog.v("ImmersionResLitePreviewBase", "onCreate start.");

        if (!StorageCacheManager.getInstance().isEnoughSpace()) {
            if (dialogHelper != null && getActivity() != null) {
                // The clear space dialog is the fallback, shown only when the manage space dialog
                // reports it was not shown.
                if (!dialogHelper.showManageSpaceDialog(getActivity())) {
                    dialogHelper.showClearSpaceDialog();
                }
            }
        } else {
            // Data is initialized before the views so initView can read it. The task bar manager
            // exists only on fold devices.
            initData(savedInstanceState);
            if (CommonUtils2.getInstance().isFold()) {
                this.mTaskBarManager = new TaskBarManager(getActivity());
                this.mTaskBarManager.setCallback(new TaskBarStateListener(this));
            }
            initView();
        }

        // Runs on both branches, including the low storage one.
        onCreateFinish();

        if (ThemeUtils.isOS5SystemFont(themeItem)) {
            ThemeUtils.adaptStatusBar(getActivity());
        }

        uploader = UpLoader.getInstance();
        DefaultUpCache cache = new DefaultUpCache(new File(UpLoader.DEFAULT_CACHE_PATH));
        uploader.setCache(cache);
        uploader.start(getContext());

        //详情页 -- 记录进入详情页的开始时间
        long timestamp = System.currentTimeMillis();
        // The start time is stored as its decimal string under a key built from themeItem.
        detailsPageTimeKey = CoreDataPackageUtils.generateDetailsPageTimeKey(themeItem);
        CoreDataPackageUtils.onlineContentDetailsPageStartLoadTime(detailsPageTimeKey, "" + timestamp);
    }

    /**
     * The right becomes "try" only when the item is unpaid and its price is above zero. Free items
     * are "own" even when unpaid. lastResId, defaultDesc and the item's right always end up equal.
     */
    public final void updatePayState(boolean hasPayed) {
        this.hasPayed = hasPayed;
        themeItem.setHasPayed(hasPayed);

        if (!this.hasPayed && MathUtils.isFloatBiggerThanZero(themeItem.getPrice())) {
            lastResId = "try";
            defaultDesc = "try";
        } else {
            lastResId = "own";
            defaultDesc = "own";
        }
        themeItem.setRight(lastResId);
    }

    /**
     * Dismisses only a dialog that is showing, then drops the reference so the next dialog is
     * built fresh. If dismiss throws, the error is logged and the reference stays set.
     */
    public final void releaseProgressDialog() {
        try {
            if (dialogTool != null && dialogTool.getDialog() != null && dialogTool.getDialog().isShowing()) {
                dialogTool.dismiss();
            }
            dialogTool = null;
        } catch (Exception e) {
            ThemeLog.e("ImmersionResLitePreviewBase", "releaseProgressDialog err:", e);
        }
    }

    /**
     * Does nothing until messageHandler is assigned.
     */
    public final void sendRefreshMessage() {
        if (messageHandler != null) {
            Message msg = messageHandler.obtainMessage();
            msg.what = 112;
            messageHandler.sendMessage(msg);
        }
    }

    /**
     * Either shows a tips dialog (the types are listed below) or applies at once with an applyType
     * built from the home, lock and AOD switches. Category 105 treats both home and lock as
     * enabled, whatever the system settings say.
     */
    public final void applyWallpaperInfo(ThemeItem ti) {
        boolean isLiveWallpaper = false;
        boolean mHomeChangeEnable = ApplyThemeHelper.isHomeWallpaperChangeEnable(getContext());
        boolean mLockChangeEnable = ApplyThemeHelper.isLockScreenWallpaperChangeEnable(getContext());
        if (this.themeItem.getCategory() == 105) {
            mHomeChangeEnable = true;
            mLockChangeEnable = true;
        }
        boolean mAodSwitch = PrefsUtils.isAODSwitchOpen(0);
        c_2.v(PluginUtils.appendFlags("isHomeChangeEnable: ", mHomeChangeEnable, " isLockChangeEnable: ",
                mLockChangeEnable, " isAodSwitchOpen: "), mAodSwitch, "ImmersionResLitePreviewBase");
        String wallpaper = getString(R.string.wallpaper);

        boolean canNotLauncherOnly = false;
        boolean coverNotLauncherOnly = false;
        boolean isSupportPenetrateWallpaper = false,isCoverPenetrateWallpaper = false,isSupportPenetrateWallpaperAod = false;

        WallpaperOperateService mWallpaperOperateService = RouteNavigator.getService(WallpaperOperateService.class);
        ThemeWallpaperInfo isCanCoverOnly = null;
        if (ti != null) {
            String livePackName = ti.getPackageName();
            String serviceName = ti.getServiceName();
            String liveResId = ti.getResId();
            // An apk_res live wallpaper with inner id -1 takes its inner id from a related item of
            // res type 2 with the same resId. If several items match, the last one wins. An empty
            // resId leaves the id unchanged.
            if (ti.getInnerId() == -1 && TextUtils.equals(ti.getLWPackageType(), "apk_res")) {
                if (resItem != null) {
                    // The loop variable shadows the field. Inside the loop, resItem is the related
                    // item.
                    for (ResItem resItem : resItem.getRelatedResItems()) {
                        if (resItem.getResType() == 2 && TextUtils.equals(resItem.getResId(), ti.getResId())) {
                            // 增加liveId的判空
                            if (!TextUtils.isEmpty(ti.getResId())) {
                                ti.setInnerId(resItem.getInnerId());
                            }
                        }
                    }
                }
            }
            c_2.s(c_2.l("livePackName: ", livePackName, " serviceName: ", serviceName, " liveResId: "), liveResId,
                    "ImmersionResLitePreviewBase");
            if (mWallpaperOperateService != null) {
                isLiveWallpaper = LiveWallpaperHelper.isLiveWallpaperInstalled(ThemeApp.getInstance(), ti.getPackageName());
                ThemeLog.d("ImmersionResLitePreviewBase", "isLiveWallpaperInstalled: " + isLiveWallpaper);
                String wallpaperInfoJson = mWallpaperOperateService.getThemeWallpaperInfoFromThemeItem(ti);
                isCanCoverOnly = GsonUtil.json2Bean(wallpaperInfoJson, ThemeWallpaperInfo.class);
                MiscHelpers.logText("is applying wallpaperInfo: ", wallpaperInfoJson, "ImmersionResLitePreviewBase");
                if (isCanCoverOnly != null) {
                    // The AOD flag is set only when the item's supportApplyType is 24 and the
                    // clock is shown.
                    isSupportPenetrateWallpaper = isCanCoverOnly.supportApplyType == 24;
                    if (isSupportPenetrateWallpaper && NightPearlUtils.isShowClock()) {
                        isSupportPenetrateWallpaperAod = true;
                    }
                    canNotLauncherOnly = isCanCoverOnly.isBindWallpaper();
                    c_2.v(PluginUtils.appendFlags("is applying wallpaperInfo isApplyingPenetrateWallpaper: ",
                            isSupportPenetrateWallpaper, " isSupportPenetrateWallpaperAod: ",
                            isSupportPenetrateWallpaperAod, " isCanNotLauncherOnly: "), canNotLauncherOnly,
                            "ImmersionResLitePreviewBase");
                }
            }
        }

        // These flags describe the wallpaper currently in use, not the one being applied. They
        // feed only the type 3 and -1 decisions.
        String wallpaperInfoInUse = mWallpaperOperateService.getWallpaperInfoInUse(101);
        ThemeWallpaperInfo isDesktopApp = GsonUtil.json2Bean(wallpaperInfoInUse, ThemeWallpaperInfo.class);
        if (isDesktopApp != null) {
            isCoverPenetrateWallpaper = isDesktopApp.supportApplyType == 24;
            coverNotLauncherOnly = isDesktopApp.isBindWallpaper();
            c_2.v(new StringBuilder("in used wallpaperInfo: ").append(isDesktopApp)
                    .append(" isCoverPenetrateWallpaper: ").append(isCoverPenetrateWallpaper)
                    .append(" isCoverNotLauncherOnly: "), coverNotLauncherOnly, "ImmersionResLitePreviewBase");
        }

        int showDialogType = -1;
        // An installed live wallpaper that is found in the database replaces the in-use object
        // through a JSON round trip and gets type 2. An installed one that is not found gets type
        // 9, subtype 6 and custom property 1. On ROM 16, 1 << 4 (16) is also ORed into the parsed
        // item's custom property.
        if (mThemeWallpaperInfoInUse instanceof ThemeWallpaperInfo && isCanCoverOnly != null && isLiveWallpaper) {
            boolean isInnerLwp = ResDbUtils.queryResExistByResId(ThemeApp.getInstance(), isCanCoverOnly.type,
                    isCanCoverOnly.id.resId);
            PluginUtils.logFlag("is wallpaper in db, ret :", isInnerLwp, "ImmersionResLitePreviewBase");
            if (isInnerLwp) {
                mThemeWallpaperInfoInUse = GsonUtil.json2Bean(GsonUtil.bean2Json(isCanCoverOnly), ThemeWallpaperInfoInUse.class);
                mThemeWallpaperInfoInUse.type = 2;
            } else {
                mThemeWallpaperInfoInUse.type = 9;
                mThemeWallpaperInfoInUse.subType = 6;
                mThemeWallpaperInfoInUse.wallpaperCustomProperty = 1;
                if (OsVersionUtils.isSystemRom16Version()) {
                    isCanCoverOnly.wallpaperCustomProperty |= 1 << 4;
                }
            }
        } else {
            mThemeWallpaperInfoInUse.type = 9;
        }

        // 1: transition animation tips, 2: lock screen and launcher tips, 3: cannot apply to one side only
        if (isSupportPenetrateWallpaperAod && (!mHomeChangeEnable || !mLockChangeEnable || !mAodSwitch)
                && (mHomeChangeEnable || mLockChangeEnable || mAodSwitch)) {
            // Type 1 needs AOD support plus mixed switches, with at least one of home, lock and
            // AOD on and one off. For example, home on, lock on and AOD off gives 1.
            showDialogType = 1;
        } else if ((isSupportPenetrateWallpaper && !isSupportPenetrateWallpaperAod
                || canNotLauncherOnly && !isSupportPenetrateWallpaper && !isCoverPenetrateWallpaper)
                && (!mHomeChangeEnable || !mLockChangeEnable)
                && (mHomeChangeEnable || mLockChangeEnable)) {
            // Type 2 needs a penetrate wallpaper without AOD support, or a bound one while neither
            // side is penetrate, and exactly one of home and lock enabled.
            showDialogType = 2;
        } else if (!isCoverPenetrateWallpaper && !coverNotLauncherOnly || mHomeChangeEnable && mLockChangeEnable
                || !mHomeChangeEnable && !mLockChangeEnable) {
            // No dialog when the in-use wallpaper is neither penetrate nor bound, or when home and
            // lock are both on or both off.
            showDialogType = -1;
        } else {
            // Reached only when the in-use wallpaper is penetrate or bound and exactly one side is
            // enabled.
            showDialogType = 3;
        }

        if (showDialogType != -1) {
            String tips = "";
            if (showDialogType == 1) {
                tips = getString(R.string.show_support_transition_animation_tips);
            } else if (showDialogType == 2) {
                tips = getString(R.string.show_lock_and_launcher_tips);
            } else {
                // The message follows the disabled side. Home disabled uses the launcher-only
                // text; otherwise the lock-only text is used.
                tips = !mHomeChangeEnable ? getString(R.string.can_not_launcher_only_tips, wallpaper) :
                        getString(R.string.can_not_lock_only_tips, wallpaper);
            }
            String subTips = "";
            if (showDialogType == 1) {
                subTips = getString(R.string.off_screen_open_tips);
            }
            // Only type 1 gets the sub tips and the apply-to-all label.
            String applyText = showDialogType == 1 ? getString(R.string.apply_to_all) : getString(R.string.theme_apply_exchange);
            ThemeLog.d("ImmersionResLitePreviewBase", "showDialogType: " + showDialogType);
            // No apply starts on this branch. The listener receives the switch states so the
            // dialog choice can act on them.
            ThemeDialogManager.showTipsWallpaperDialog(getContext(), new WallpaperApplyClickListener(this, showDialogType, mAodSwitch, mHomeChangeEnable, mLockChangeEnable), tips, subTips, applyText);
        } else {

            // Both sides give applyType 3, or 4 with AOD support. Home only gives 1. Lock only
            // gives 2 and forces type 9. Neither gives -1.
            if (mHomeChangeEnable && mLockChangeEnable) {
                if (isSupportPenetrateWallpaperAod) {
                    mThemeWallpaperInfoInUse.applyType = 4;
                } else {
                    mThemeWallpaperInfoInUse.applyType = 3;
                }
            } else if (mHomeChangeEnable) {
                mThemeWallpaperInfoInUse.applyType = 1;
            } else if (mLockChangeEnable) {
                mThemeWallpaperInfoInUse.type = 9;
                mThemeWallpaperInfoInUse.applyType = 2;
            } else {
                mThemeWallpaperInfoInUse.applyType = -1;
            }

            // Type 9 gets subtype 10 for the default wallpaper. Otherwise it gets subtype 6 and is
            // marked official.
            if (mThemeWallpaperInfoInUse.type == 9) {
                if (mThemeWallpaperInfoInUse.isDefaultWallpaper) {
                    mThemeWallpaperInfoInUse.subType = 10;
                } else {
                    mThemeWallpaperInfoInUse.subType = 6;
                    mThemeWallpaperInfoInUse.isOfficial = true;
                }
            }
            ThemeLog.d("ImmersionResLitePreviewBase",
                    TextHelper.appendFlag("isSupportPenetrateWallpaperAod :", isSupportPenetrateWallpaperAod,
                            "themeWallpaperInfoInUse : ").append(mThemeWallpaperInfoInUse).toString());
            ApplyParams applyParams = new ApplyParams(mHomeChangeEnable, mLockChangeEnable, mThemeWallpaperInfoInUse);
            applyParams.setSetAod(mAodSwitch);
            startApplyWallpaper(applyParams);
        }
    }

    /**
     * The service is looked up once and then reused. Nothing is applied while the fragment is
     * detached from its activity. The callback is kept in applyCallback.
     */
    public final void startLiveWallpaperApply() {
        if (this.mLiveWallpaperService == null) {
            this.mLiveWallpaperService = RouteNavigator.getService(LiveWallpaperService.class);
        }
        if (mLiveWallpaperService != null) {
            if (getActivity() == null) {
                return;
            }
            ThemeLog.d("ImmersionResLitePreviewBase", "mLiveWallpaperService target is " + mLiveWallpaperService.hashCode());
            WallpaperOperateService mWallpaperOperateService = RouteNavigator.getService(WallpaperOperateService.class);
            if (mWallpaperOperateService != null) {
                String wallpaperInfoJson = mWallpaperOperateService.getThemeWallpaperInfoFromThemeItem(themeItem);
                ThemeWallpaperInfoInUse info = GsonUtil.json2Bean(wallpaperInfoJson, ThemeWallpaperInfoInUse.class);
                info.setApplyScene(ThemeConstants.LIVEWALLPAPER_APPLYFROM.WALLPAPER_DETAIL);
                applyCallback = new LiveWallpaperApplyCallback(this, info);
                mLiveWallpaperService.startApplyLiveWallpaper(getActivity(), info, true, applyCallback);
            }
        }
    }

    /**
     * The lock engine check runs only when requested and previewType is not 18. isResFromLocal is
     * updated only on that path.
     */
    public final void startApplyRes(boolean isTryUse, boolean checkLockEngineSupport, boolean isCutoutApply) {
        if (checkLockEngineSupport) {
            isResFromLocal = isTryUse;
            if (previewType != 18) {
                ThemeItem localtheme = null;
                int lockEngineVer = ThemeUtils.getMetaDataInt(ThemeApp.getInstance(), ThemeConstants.LOCK_ENGINE_PAGE_NAME, "lock_engine_version");
                if (!TextUtils.isEmpty(themeItem.getPackageId())) {
                    localtheme = ThemeUtils.getThemeItem(getActivity(), themeItem.getPackageId(),
                            themeItem.getCategory());
                }
                // The installed copy's lock engine version and gray value overwrite the previewed
                // item's values before the comparison.
                if (localtheme != null) {
                    themeItem.setLockEngineVer(localtheme.getLockEngineVer());
                    themeItem.setGrayValue(localtheme.getGrayValue());
                }

                boolean isSupprotFuntouchUIEngine = false;
                int resLockEngineSupportVer = themeItem.getLockEngineVer();
                ThemeLog.d("ImmersionResLitePreviewBase",
                        TextHelper.appendNumber("lockEngineVer: ", lockEngineVer, " grayvalue: ").append(themeItem.getGrayValue()).toString());
                ThemeLog.d("ImmersionResLitePreviewBase", "resLockEngineSupportVer:" + resLockEngineSupportVer);
                File mFile2 = new File(ThemeConstants.FUNTOUCH_UIENGINE_PATH);
                if (!mFile2.exists()) {
                    ThemeLog.d("ImmersionResLitePreviewBase", "FuntouchUIEngine.apk not exsit.");
                } else if (ApplyThemeUtils.isAppInstalled(ThemeConstants.FUNTOUCH_UIENGINE_PKGNAME)) {
                    ThemeLog.d("ImmersionResLitePreviewBase", ThemeConstants.FUNTOUCH_UIENGINE_PKGNAME + " is installed.");
                    isSupprotFuntouchUIEngine = true;
                } else {
                    ThemeLog.d("ImmersionResLitePreviewBase", "FuntouchUIEngine.apk exsit but not installed.");
                }
                MiscHelpers.logFlag("isSupprotFuntouchUIEngine:", isSupprotFuntouchUIEngine, "ImmersionResLitePreviewBase");
                // Apply stops only when the required engine version is higher than the installed
                // one and the engine apk both exists and is installed. Offline, a toast is shown.
                // Online, the update dialog is shown with a retry listener. A missing or
                // uninstalled apk lets the apply go on.
                if (lockEngineVer < resLockEngineSupportVer && isSupprotFuntouchUIEngine) {
                    if (NetworkUtilities.isNetworkDisConnect()) {
                        ToastUtils.showNetworkErrorToast();
                        return;
                    } else {
                        String fileSize = String.format(getActivity().getString(R.string.clock_updating_size), ThemeConstants.FUNTOUCH_ENGINE_DEFAULT_SIZE);
                        DialogUtils.showClockUpdateDialog(getContext(), fileSize, new EmptyDialogClickListener(), new NetworkRetryDialogListener(this));
                        return;
                    }
                }
            }
        }
        // When the classic desktop prompt is shown, the apply ends here and no try-use event is
        // posted.
        if (dialogHelper.promptUseClassicDesktopToApplyThemeDialog(getActivity(), previewType)) {
            return;
        }
        ThemeLog.i("ImmersionResLitePreviewBase", "reallyStartApplyRes: isDisassembleApply == " + this.themeItem.isDisassembleApply());
        // Both settings default to 1 (enabled) when absent. Only previewType 1 without disassemble
        // apply checks them.
        if (previewType == 1 && !this.themeItem.isDisassembleApply()) {
            int launcherEnable = GlobalSettingsUtils.getInt(ThemeApp.getInstance(), "change_launcher_wallpaper_enable", 1);
            int lockScreenEnable = GlobalSettingsUtils.getInt(ThemeApp.getInstance(), "change_lockscreen_wallpaper_enable", 1);
            n_2.u("launcherEnable=", launcherEnable, " lockScreenEnable=", lockScreenEnable, "ImmersionResLitePreviewBase");
            if (launcherEnable == 1 && lockScreenEnable == 1) {
                doApplyRes(isTryUse, isCutoutApply);
            } else {
                // The dialog is shown at most twice over the app's stored preferences. The counter
                // rises each time the dialog is shown, not on the user's choice. With counts 0 and
                // 1 the dialog is shown; from 2 on, the apply goes straight through.
                if (SharedPrefUtils.getIntSPValue("theme_apply_dailog_show_num", 0) < 2) {
                    int showNum = SharedPrefUtils.getIntSPValue("theme_apply_dailog_show_num", 0);
                    String title = getActivity().getString(R.string.continue_to_apply_theme_title);
                    String message = "";
                    if (launcherEnable == 0 && lockScreenEnable == 1) {
                        message = getActivity().getString(R.string.change_desktop_wallpaper_msg);
                    } else if (launcherEnable == 1 && lockScreenEnable == 0) {
                        message = getActivity().getString(R.string.change_lockscreen_wallpaper_msg);
                    } else if (launcherEnable == 0 && lockScreenEnable == 0) {
                        message = getActivity().getString(R.string.change_desktop_lockscreen_wallpaper_msg);
                    }
                    String negativeText = getActivity().getString(R.string.continue_use);
                    String positiveText = getActivity().getString(R.string.cancel);
                    WallpaperSwitchListener wallpaperSwitchListener = new WallpaperSwitchListener(ImmersionResLitePreviewBase.this,
                            launcherEnable, lockScreenEnable, isTryUse);
                    DialogConfirmClickListener dialogConfirmClickListener = new DialogConfirmClickListener(ImmersionResLitePreviewBase.this, isTryUse);
                    DialogUtils.showDialogWithText(getActivity(), title, message, negativeText, positiveText, wallpaperSwitchListener, dialogConfirmClickListener);
                    SharedPrefUtils.putIntSPValue("theme_apply_dailog_show_num", showNum + 1);
                } else {
                    doApplyRes(isTryUse, isCutoutApply);
                }
            }
        } else {
            doApplyRes(isTryUse, isCutoutApply);
        }
        // Posted even when the switch dialog is shown, before the user chooses. The early returns
        // above skip it.
        if (isTryUse) {
            EventBusHelper.getDefault().post(new ResTryuseEventMessage(packageId, previewType, true));
        }
    }

    /**
     * Removing every queued 101 before sending one collapses repeated calls into a single pending
     * message.
     */
    public void resetPendingMessage() {
        if (messageHandler != null) {
            messageHandler.removeMessages(101);
            messageHandler.sendEmptyMessage(101);
        }
    }
}
