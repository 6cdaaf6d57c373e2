package com.evmerel.theme.preview;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;

import app.grid.ResponsiveHost;
import com.alibaba.android.arouter.launcher.ARouter;
import com.evmerel.individualize.flip.dialog.FlipApplyThemeConfirmDialog;
import com.evmerel.individualize.service.LiveWallpaperService;
import com.evmerel.theme.DataGather.DataGatherUtils;
import com.evmerel.theme.DataGather.VivoDataReporter;
import com.evmerel.theme.ThemeApp;
import com.evmerel.theme.ReviewImageViewPaperAdapter;
import com.evmerel.theme.apply.ApplyThemeHelper;
import com.evmerel.theme.base.ResDbUtils;
import com.evmerel.theme.bizcommon.R;
import com.evmerel.theme.common.ThemeConstants;
import com.evmerel.theme.common.ThemeItem;
import com.evmerel.theme.eventbus.ResChangedEventMessage;
import com.evmerel.theme.inputmethod.utils.InputCategoryManager;
import com.evmerel.theme.rich.payment.utils.ContinueCallback;
import com.evmerel.theme.payment.utils.PaymentDialogUtils;
import com.evmerel.theme.service.NovolandService;
import com.evmerel.theme.splash.SpanClickListener;
import com.evmerel.theme.task.LoadLocalDataTask;
import com.evmerel.theme.utils.ResListUtils;
import com.evmerel.theme.utils.ThemeUtils;
import com.evmerel.theme.utils.ThemeLog;
import com.evmerel.theme.utils.ThemeDialogManager;
import com.evmerel.theme.utils.ToastUtils;
import com.evmerel.theme.utils.MessageHandler;
import com.evmerel.theme.utils.GlobalSettingsUtils;
import com.evmerel.theme.utils.SharedPrefUtils;
import com.evmerel.theme.utils.AccessibilityUtils;
import com.evmerel.theme.utils.ResDelOrApplyReceiverManager;
import com.evmerel.theme.utils.NavBarManager;
import com.evmerel.theme.utils.OsVersionUtils;
import com.evmerel.theme.utils.CommonUtils2;
import com.evmerel.theme.widget.ThemeViewHelper;
import com.evmerel.theme.widget.WallpaperApplyPermissionDialog;
import com.evmerel.theme.widget.custompercentview.DetailsPageBottomButtonView;
import com.evmerel.theme.widget.progressbar.StoriesProgressView;
import com.vivo.wallet.pay.plugin.model.PluginUtils;

import gb.GoldCallback;
import gb.ResPreviewEventListener;
import app.dispatch2.ApplyCallbacks;
import app.dispatch2.FlipDialogListener;
import app.dispatch2.InputAdaptDialogCallback;
import app.dispatch2.InputMethodSwitchClickListener;
import app.account.BusinessAbilityHelper;
import app.builder.DeleteVO;
import app.builder.DeleteVOBuilder;
import app.builder.ThemeNotificationBuilder;
import app.customcall.ResDeleteMgr;
import app.delete.EditDeleteCallback;
import app.download2.CommonResDeleteMgr;
import app.logging.ConcatLogger;
import app.resources.ResourceProvider;
import app.service.RouteNavigator;
import app.wallpaper.video.LiveWallpaperHelper;
import point.report.ReportManager;
import java.util.Iterator;
import java.util.List;

public class ImmersionResLitePreviewBase extends Fragment implements ResPreviewEventListener,
        StoriesProgressView.StoriesListener,
        View.OnClickListener, MessageHandler,
        DetailsPageBottomButtonView.ButtonClickNotificationEvent, EditDeleteCallback,
        LoadLocalDataTask.Callbacks, ContinueCallback, SpanClickListener, GoldCallback, ResponsiveHost {

    public String packageId = "";
    public String resId = "";
    public int previewType = 1;
    public String detailsPageTimeKey;
    public DataGatherUtils.DataGatherInfo dataGatherInfo = new DataGatherUtils.DataGatherInfo();

    public ResListUtils.ResListInfo resListInfo = new ResListUtils.ResListInfo();

    public boolean isVipUser = false;
    public boolean hasPayed = false;
    public int previewMode = 1;
    public boolean stateChanged = false;
    public boolean isExchange = false;
    public String redeemCode = "";
    public int downloadState = -1;
    /**
     * Right value given to the item after a download and when a paid trial is re-applied. The
     * value "own" marks the item paid in handleMessage 112.
     */
    public String lastResId = "";
    public Long delayMillis = 2000L;
    public NavBarManager navBarHelper;
    public ResourceProvider downloadHelper;
    public ApplyCallbacks immersionHelper;
    public ReviewImageViewPaperAdapter previewAdapter;
    public DetailsPageBottomButtonView bottomButtonView;
    public View shadowView;
    public ConstraintLayout constraintLayout;
    public ThemeViewHelper themeViewHelper;

    public ThemeDialogManager dialogHelper = null;

    public ThemeItem themeItem;

    public boolean exposeReported = false;
    public boolean isDownloading = false;
    public boolean detailsUpdated = false;
    public boolean collectState = false;
    public boolean isUserCancelDownload;

    @Override
    public Activity getResponsiveSubject() {
        // Returns null when the context is not an Activity.
        if (getContext() instanceof Activity) {
            return (Activity) getContext();
        }
        return null;
    }

    @Override
    public void continueEvent(int dialogId, boolean status) {
        // Resumes the action that was waiting on the dialog identified by dialogId.
        switch (dialogId) {
            case 3:
                // For previewType 105 in night mode, the night-mode dialog is shown and nothing is
                // reported or applied.
                if (previewType == 105 && ThemeUtils.isNightMode()) {
                    dialogHelper.showCloseDownNightModeDialog();
                    return;
                }
                VivoDataReporter.reportResourceApplyStatus(themeItem.getResId(), "startup", themeItem.getCategory());
                applyTheme(Boolean.TRUE);
                break;
            case 30:
                // A user who is not logged in is sent to the account page and nothing else
                // happens. When logged in, a downloaded item is applied as a trial. An item not
                // yet downloading is downloaded with right "try" once the network check passes. An
                // item already downloading is left alone.
                if (BusinessAbilityHelper.isLogin()) {
                    if (themeItem != null && themeItem.getFlagDownload()) {
                        ReportManager.getInstance().reportTaskCompleted("1004",
                                themeItem.getResId(), String.valueOf(themeItem.getCategory()));
                        VivoDataReporter.getInstance().reportPreviewTryNowBtnClick(previewType, themeItem, false, 1);
                        applyRes(true, true, false);
                    } else if (themeItem != null && !themeItem.getFlagDownloading()) {
                        if (!checkNetworkConnected()) {
                            return;
                        }
                        startDownload(themeItem, false, "try");
                    }
                } else {
                    BusinessAbilityHelper.toVivoAccount((Activity) getContext());
                }
                break;
            case 34:
                showPurchasePopUpWindow(true, false);
                break;
            default:
                break;
        }
    }

    // Input method resources (types 12 and 17) must match the current input category before going on
    public final void checkInputMethodAdapt(boolean continueAction, boolean actionOption) {
        // When the current input category differs, the dialog's listener gets continueAction and
        // actionOption so it can resume the same step after switching.
        if (previewType == 12 || previewType == 17) {
            int currentInputCategory = InputCategoryManager.getInstance().getCurrentInputCategory();
            if (currentInputCategory != previewType) {
                int inputCategory = previewType == 12 ? 1 : previewType == 17 ? 3 : 0;
                PaymentDialogUtils.showInputResourceNotAdaptDialog(getActivity(), previewType,
                        new InputMethodSwitchClickListener(this, inputCategory, continueAction, actionOption),
                        new InputAdaptDialogCallback(this));
                VivoDataReporter.getInstance().reportInputDialogExposure(previewType);
                return;
            }
        }
        // Reached when no input check applies or the category already matches.
        if (continueAction) {
            continueAfterInputCheck(actionOption);
        } else {
            applyTheme(Boolean.TRUE);
        }
    }

    /**
     * Always passes false for the last two flags of applyResInternal.
     */
    public final void applyRes(boolean submitData, boolean showLoadingPop, boolean isUseFree) {
        applyResInternal(submitData, showLoadingPop, isUseFree, false, false);
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 101:
                if (previewAdapter != null) {
                    refreshPreview();
                }
                break;
            case 112:
                // The item counts as paid only when lastResId is "own".
                hasPayed = TextUtils.equals(lastResId, "own");
                if (themeItem != null) {
                    themeItem.setHasPayed(hasPayed);
                }
                isDownloading = true;
                // The item is re-initialised only after the details have loaded. Before that, only
                // the flags are set.
                if (detailsUpdated) {
                    if (themeItem != null) {
                        setInitDataSuccess(themeItem);
                    }
                }
                break;
            case 113:
                // The apply status is stored before the buttons are rebuilt so initData sees it.
                ApplyThemeHelper.putApplyThemeStatus(1);
                if (bottomButtonView != null) {
                    bottomButtonView.initData(themeItem, false);
                }
                break;
            case 114:
                if (bottomButtonView != null) {
                    bottomButtonView.initData(themeItem, false, true);
                }
                break;
            case 115:
                startStories();
                break;
            default: {
                break;
            }
        }
    }

    @Override
    public void deleteEnd() {
        if (themeItem != null) {
            ThemeLog.info("ImmersionResLitePreviewBase", "25_ResChangedEventMessage, ResId : " + themeItem.getResId());
        }
        if (getActivity() != null) {
            sendNotification(new ThemeNotificationBuilder().setResChangeEvent(1, themeItem).build());
            ResDelOrApplyReceiverManager.notifyResDel(getActivity(), themeItem);

            // usingId is read before the delete request so the result intent carries the id in use
            // at delete time.
            String usingId = ThemeUtils.getCurrentUseId(previewType, true, ThemeUtils.isTryuseRes(themeItem.getRight()));
            ThemeLog.verbose("ImmersionResLitePreviewBase", "deleteEnd usingId:" + usingId + ", id:" + themeItem.getPackageId() + ",right:" + themeItem.getRight());
            if (getActivity() != null) {
                Intent intent = getActivity().getIntent();
                intent.putExtra("delete", true);
                intent.putExtra("usingId", usingId);
                intent.putExtra("themeItem", themeItem);
                if (downloadHelper != null && downloadHelper.getResFuncMgr() != null) {
                    ResDeleteMgr resDeleteMgr = downloadHelper.getResFuncMgr();
                    Context context = getContext();
                    DeleteVO deleteVO = new DeleteVOBuilder().setIntentData(intent).build();
                    ((CommonResDeleteMgr) resDeleteMgr).deleteRes(context, null, deleteVO);
                }
            }

            collectSetResult();
            exchangeSetResult();
            if (resListInfo.subListType == 15) {
                BusinessAbilityHelper.notifyDiyResourceChanged(getActivity());
            }

            // For previewType 4, when the deleted package is still the one in use, the activity
            // stays open. Every other delete finishes it.
            if (previewType == 4 && TextUtils.equals(usingId, themeItem.getPackageId())) {
                return;
            }

            getActivity().finish();
        }
    }

    public final boolean shouldShowIncompleteDialog() {
        // Shown only for previewType 105 on ROM 15, for a downloaded, non-inner resource that is
        // not officially complete. A true result means the caller must stop.
        if (previewType == 105 && OsVersionUtils.isSystemRom15Version()
                && themeItem != null && !themeItem.isOfficialIntegrity() && !themeItem.getIsInnerRes() && themeItem.getFlagDownload()) {
            VivoDataReporter.getInstance().incompleteBouncedExpose(previewType, resId);
            dialogHelper.showResIncompleteDialog(getActivity(), previewType, resId);
            return true;
        }
        return false;
    }

    public final void exchangeSetResult() {
        Activity activity = getActivity();
        if (activity != null) {
            Intent intent = activity.getIntent();
            if (intent == null) {
                return;
            }
            // A result is set only for redeem-code flows. The launching intent is reused as the
            // result, so its URI grant flags are stripped first and are not handed back to the
            // caller.
            if (!TextUtils.isEmpty(redeemCode)) {
                intent.putExtra("delete", false);
                intent.putExtra("exchangeStatus", isExchange);
                intent.removeFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                intent.removeFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                // -1 is Activity.RESULT_OK.
                activity.setResult(-1, intent);
            }
        }
    }

    public final void showSystemUi() {
        Window window = getActivity().getWindow();
        if (window != null) {
            View decorView = window.getDecorView();
            if (decorView != null) {
                decorView.setSystemUiVisibility(0x700);
            }
            // Color 0 makes both system bars fully transparent.
            window.setNavigationBarColor(0);
            window.setStatusBarColor(0);
            if (Build.VERSION.SDK_INT >= 29) {
                androidx.core.view.accessibility.a.r(window);
            }
            ThemeLog.info("ImmersionResLitePreviewBase", "showSystemUI SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN");
        }
    }

    public final void applyTheme(Boolean isUseFree) {
        // When this prompt is shown, the apply is left to the prompt.
        if (dialogHelper.promptUseClassicDesktopToApplyThemeDialog(getActivity(), previewType)) {
            return;
        }

        ThemeItem relatedItem = getRelatedThemeItem();
        ThemeItem wallpaperItem = null;
        ThemeItem resInfoByResId = null;
        // Only inner resources look up stored resource info. Its default flag is copied onto the
        // wallpaper item.
        if (themeItem != null && themeItem.getIsInnerRes()) {
            NovolandService novolandService = ARouter.getInstance().navigation(NovolandService.class);
            if (novolandService != null) {
                resInfoByResId = novolandService.getResInfoByResId(getActivity(), themeItem.getResId());
            }
        }
        if (relatedItem != null) {
            List<ThemeItem> relatedResItems = relatedItem.getRelatedResItems();
            // Only the first related item of category 2 is used as the wallpaper.
            if (relatedResItems != null && relatedResItems.size() > 0) {
                Iterator<ThemeItem> it = relatedResItems.iterator();
                while (it.hasNext()) {
                    ThemeItem item = it.next();
                    if (item.getCategory() == 2) {
                        if (resInfoByResId != null) {
                            item.setDefault(resInfoByResId.isDefault());
                        }
                        wallpaperItem = item;
                        break;
                    }
                }
            }
        }
        // An online live wallpaper bundled with the theme must be installed before applying. When
        // the install service is found, applying stops here and ApplyCallbacks resumes it. Without
        // the service it falls through to the normal path.
        if (wallpaperItem != null
                && wallpaperItem.getPackageName() != null
                && ThemeConstants.ONLINE_LIVE_PKG_NAME.equals(wallpaperItem.getPackageName())
                && !LiveWallpaperHelper.isLiveWallpaperInstalled(getActivity(), wallpaperItem.getPackageName())) {
            immersionHelper = new ApplyCallbacks(this);
            LiveWallpaperService lwService = RouteNavigator.getService(LiveWallpaperService.class);
            if (lwService != null) {
                lwService.installLiveWallpaperApk(getActivity(), themeItem, immersionHelper, true, false);
                return;
            }
        }
        // A non-null dialog means a permission is still needed. Applying stops here and continues
        // through ApplyCallbacks.
        WallpaperApplyPermissionDialog permissionDialog = ThemeUtils.getApplyPermissionDialog(themeItem, getActivity(), new ApplyCallbacks(this));
        if (permissionDialog != null) {
            permissionDialog.show();
            return;
        }
        ThemeLog.debug("ImmersionResLitePreviewBase", "doApply startApplyRes" + previewType);
        ThemeLog.debug("ImmersionResLitePreviewBase", "mHasPayed:" + hasPayed + ",themeItem.getRight:" + themeItem.getRight());
        //如果时试用在次应用时调整为购买的状态
        if (hasPayed && TextUtils.equals("try", themeItem.getRight())) {
            themeItem.setRight(lastResId);
        }

        if (themeItem != null && themeItem.isAiFont()) {
            VivoDataReporter.getInstance().reportAIFontApplyClick(previewMode);
        }
        if (previewType == 105) {
            // On ROM 15 this case is caught earlier by shouldShowIncompleteDialog. Here it blocks
            // only free use of a non-inner incomplete resource on older ROMs.
            if (themeItem != null && !themeItem.isOfficialIntegrity() && isUseFree && !themeItem.getIsInnerRes()
                    && !OsVersionUtils.isSystemRom15Version()) {
                VivoDataReporter.getInstance().incompleteBouncedExpose(previewType, resId);
                dialogHelper.showResUseCannotBdDeleted(getActivity(), previewType, resId);
                return;
            }
            // The flip confirmation appears only on flip devices, when the user has not chosen
            // "not remind again" and the outside-apply setting is 1 (its default). Otherwise the
            // wallpaper is applied at once.
            if (CommonUtils2.getInstance().isFlip()
                    && !SharedPrefUtils.getBooleanSpValue("flip_apply_not_remind_again", false)
                    && GlobalSettingsUtils.getInt(ThemeApp.getInstance(), "theme_apply_outside_enabled", 1) == 1) {
                FlipApplyThemeConfirmDialog flipApplyDialog = new FlipApplyThemeConfirmDialog(getActivity());
                flipApplyDialog.callback = new FlipDialogListener(this, wallpaperItem);
                flipApplyDialog.showDialog();
            } else {
                applyWallpaperInfo(wallpaperItem);
            }
        } else {
            // submitData is true only when the item is meant for VIP use, the user is VIP and the
            // item is VIP-free.
            applyRes(themeItem != null && themeItem.isIntendedForVipUse() && isVipUser && themeItem.isVipFreeUse(), true, false);
        }
    }

    public final int getNavBarHeight() {
        if (navBarHelper == null) {
            // Created lazily with the application context so it does not hold this screen.
            navBarHelper = new NavBarManager(ThemeApp.getInstance());
        }
        boolean isFoldAndInLauncherTaskbar = false;
        int launcherTaskbarHeight = 0;
        // On fold devices with the launcher taskbar shown, the taskbar height is used. Otherwise
        // the gesture bar wins over the nav bar, and the height is 0 when neither is on.
        if (CommonUtils2.getInstance().isFold()) {
            isFoldAndInLauncherTaskbar = navBarHelper.getLauncherTaskBarShow();
            if (isFoldAndInLauncherTaskbar) {
                launcherTaskbarHeight = NavBarManager.getLauncherTaskbarHeight(ThemeApp.getInstance());
            }
        }
        int bottomHeight = 0;
        if (CommonUtils2.getInstance().isFold()) {
            if (isFoldAndInLauncherTaskbar) {
                bottomHeight = launcherTaskbarHeight;
            } else {
                if (navBarHelper.getGestureBarOn()) {
                    bottomHeight = navBarHelper.getGestureBarHeight();
                } else if (navBarHelper.getNavBarOn()) {
                    bottomHeight = navBarHelper.getNavbarHeight();
                }
            }
        } else {
            if (navBarHelper.getGestureBarOn()) {
                bottomHeight = navBarHelper.getGestureBarHeight();
            } else if (navBarHelper.getNavBarOn()) {
                bottomHeight = navBarHelper.getNavbarHeight();
            }
        }
        return bottomHeight;
    }

    @Override
    public void hasCacheAndDisconnected(ThemeItem themeItem, boolean isDownload) {

    }

    public void handleResDownloaded(boolean success,ResChangedEventMessage resChangedEventMessage) {
        String packageId = themeItem.getPackageId();
        String status = "complete";
        if (!success) {
            //取消重复下载走这个分支
            if (resChangedEventMessage.isRepeatCanCel()) {
                return;
            }
            boolean isCancelDownload = false;
            // For category 105 the cancel state comes from the user's own action, not from the
            // event message.
            if (themeItem.getCategory() == 105) {
                isCancelDownload = isUserCancelDownload;
            } else {
                isCancelDownload = resChangedEventMessage.isCancelDownload();
            }
            if (isCancelDownload) {
                status = "cancel";
            } else {
                status = "failed";
                VivoDataReporter.getInstance().reportDownloadResultStatus(previewType, "failed", resId, themeItem.getHasUpdate(), resChangedEventMessage.getDownState(), themeItem.getName());
                // 17不需要缺失toast提示
                if (previewType != 17) {
                    ToastUtils.showToast(ThemeApp.getInstance(), getString(R.string.download_failed));
                }
                if (bottomButtonView != null) {
                    bottomButtonView.cancelDownloadSuccessful();
                }
            }
        } else {
            if (null != bottomButtonView && !themeItem.getPaperDownCaceled()
                    && themeItem.getFlagDownload() && AccessibilityUtils.isTalkBackOpened(ThemeApp.getInstance())) {
                bottomButtonView.announceForAccessibility(getString(com.evmerel.theme.R.string.barrier_download_complete));
            }
            // After a live wallpaper (category 2) downloads, its package name is refreshed from
            // the database. The inner id is taken from the event only when the item has none (0 or
            // below). For "apk" packages the edition is updated unless the lookup returns -1.
            if (2 == themeItem.getCategory()) {
                String mPackageName = LiveWallpaperHelper.getPackageNameFromDb(getContext(), packageId);
                themeItem.setPackageName(mPackageName);
                if (themeItem.getInnerId() <= 0) {
                    themeItem.setInnerId(resChangedEventMessage.getItem().getInnerId());
                }
                if (TextUtils.equals(themeItem.getLWPackageType(), "apk")) {
                    int mEdition = LiveWallpaperHelper.getEditionFromDb(getContext(), themeItem.getPackageId());
                    if (mEdition != -1) {
                        themeItem.setEdition(mEdition);
                    }
                }
            } else if (5 != themeItem.getCategory() && 1 != themeItem.getCategory()) {
                if (previewType == 7) {
                    int mOffestY = ResDbUtils.queryOffsetY(getContext(), packageId);
                    themeItem.setOffestY(mOffestY);
                } else if (previewType == 16) {
                    int edition = BusinessAbilityHelper.getWidegtEditionFromDb(getContext(), themeItem.getPackageId());
                    if (edition != -1) {
                        themeItem.setEdition(edition);
                    }
                    int engineVersion = BusinessAbilityHelper.getWidegtEngineVersionFromDb(getContext(), themeItem.getPackageId());
                    if (engineVersion != -1) {
                        themeItem.setEngineVersion(String.valueOf(engineVersion));
                    }
                    ThemeLog.debug("ImmersionResLitePreviewBase", "handleResDownloaded : Widget updated , edition = " + themeItem.getEdition() + " ,engineVersion = " + themeItem.getEngineVersion());
                }
            } else {
                // Categories 1 and 5 pick up lock ids saved by the download. The lock id is filled
                // only when the item has none yet.
                String lockCId = ResDbUtils.queryLockCId(getContext(), themeItem.getCategory(), themeItem.getPackageId());
                if (!TextUtils.isEmpty(lockCId)) {
                    ConcatLogger.debugConcat("update unlock cid with ", lockCId, "ImmersionResLitePreviewBase");
                    themeItem.setCId(lockCId);
                }
                String lockId = ResDbUtils.queryLockId(getContext(), themeItem.getCategory(), themeItem.getPackageId());
                // lockId is read from db; use it only when it is digits only and not below zero
                if (!TextUtils.isEmpty(lockId) && TextUtils.isDigitsOnly(lockId)) {
                    int id = Integer.valueOf(lockId);
                    if (id > -1 && TextUtils.isEmpty(themeItem.getLockId())) {
                        PluginUtils.appendIntAndDebug("update unlock id with ", id, "ImmersionResLitePreviewBase");
                        themeItem.setLockId(lockId);
                    }
                }
            }
            androidx.profileinstaller.c_2.s(new StringBuilder("mNewRight:"), lastResId, "ImmersionResLitePreviewBase");
            // On success the item's right always becomes lastResId.
            themeItem.setRight(lastResId);
        }
        // Reported once for every outcome except a cancelled repeat: "complete", "cancel" or
        // "failed".
        VivoDataReporter.getInstance().reportResPreviewDownloadResult(themeItem, downloadState, status);
    }
}
