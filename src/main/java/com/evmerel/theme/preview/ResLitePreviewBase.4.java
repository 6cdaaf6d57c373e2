package com.evmerel.theme.preview;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.Fragment;

import com.alibaba.android.arouter.launcher.ARouter;
import com.evmerel.individualize.flip.dialog.FlipApplyThemeConfirmDialog;
import com.evmerel.individualize.service.LiveWallpaperService;
import com.evmerel.individualize.service.WallpaperOperateService;
import com.evmerel.theme.DataGather.DataGatherManager;
import com.evmerel.theme.ThemeApp;
import com.evmerel.theme.apply.ApplyParams;
import com.evmerel.theme.apply.ApplyThemeHelper;
import com.evmerel.theme.tryuse.TryUseUtils;
import com.evmerel.theme.common.ThemeConstants;
import com.evmerel.theme.common.ThemeItem;
import com.evmerel.theme.common.ThemeResUtils;
import com.evmerel.theme.net.NetworkUtilities;
import com.evmerel.theme.ixtavo.model.ResItem;
import com.evmerel.theme.rich.payment.utils.ContinueCallback;
import com.evmerel.theme.rich.payment.utils.IncidentCallback;
import com.evmerel.theme.rich.payment.utils.DialogUtils;
import com.evmerel.theme.rich.payment.utils.PaymentOptions;
import com.evmerel.theme.service.NovolandService;
import com.evmerel.theme.splash.SpanClickListener;
import com.evmerel.theme.splash.SplashHelper;
import com.evmerel.theme.task.LoadLocalDataTask;
import com.evmerel.theme.utils.ResListUtils;
import com.evmerel.theme.utils.ThemeUtils;
import com.evmerel.theme.utils.ThreadManager;
import com.evmerel.theme.utils.ThemeLog;
import com.evmerel.theme.utils.LockScreenUtils2;
import com.evmerel.theme.utils.RetryClickListener;
import com.evmerel.theme.utils.ThemeDialogManager;
import com.evmerel.theme.utils.ToastUtils;
import com.evmerel.theme.utils.MessageHandler2;
import com.evmerel.theme.utils.GlobalSettingsUtils;
import com.evmerel.theme.utils.SharedPrefUtils;
import com.evmerel.theme.utils.GsonUtil;
import com.evmerel.theme.utils.NetworkChangeListener2;
import com.evmerel.theme.utils.DialogButtonListener;
import com.evmerel.theme.utils.OsVersionUtils;
import com.evmerel.theme.utils.ThemeUriUtils;
import com.evmerel.theme.utils.ThemeXmlParser;
import com.evmerel.theme.utils.CommonUtils2;
import com.evmerel.theme.wallpaper.bean.ThemeWallpaperInfo;
import com.evmerel.theme.wallpaper.bean.ThemeWallpaperInfoInUse;
import com.evmerel.theme.widget.FooterNewView;
import com.evmerel.theme.widget.RelativeFootItemView;
import com.evmerel.theme.widget.ResPreviewBasicInfoLayout;
import com.evmerel.theme.widget.ResPreviewDescriptionLayout;
import com.evmerel.theme.widget.ResRecyclerViewScrollListener;
import com.evmerel.theme.widget.WallpaperApplyPermissionDialog;
import com.evmerel.theme.widget.custompercentview.DetailsPageBottomButtonView;
import com.torviria.widget.recyclerview.VRecyclerView;
import com.vivo.nightpearl.utils.PrefsUtils;

import gb.GoldCallback;
import gb.ResPreviewEventListener;
import app.dispatch2.ApplyConfirmDialogListener;
import app.dispatch2.DismissDialogListener;
import app.dispatch2.ResPreviewCallbacks;
import app.dispatch2.ResApplyTask;
import app.dispatch2.AddKeyToZipRunnable;
import app.dispatch2.FlipApplyCallback;
import app.dispatch2.WallpaperApplyClickListener2;
import java.util.Iterator;
import java.util.List;

import refresh.loadmore.LoadMoreListener;

import app.delete.EditDeleteCallback;

import app.account.BusinessAbilityHelper;
import app.service.RouteNavigator;
import app.wallpaper.video.LiveWallpaperHelper;
import app.clock.NightPearlUtils;
import app.price.MathUtils;
import app.exposure.ThreadRunner;
import app.builder.DownloadVOBuilder;
import app.builder.DeleteVOBuilder;
import app.resources.ResourceProvider;
import app.download2.CommonResDeleteMgr;
import app.grid.ResponsiveHost;
import app.grid.ResponsiveManager;
import image.ImageClickListener;
import listener.CashRedeemListener;

/**
 * Shared preview page logic for one resource: applying it, cancelling its download and deleting
 * it.
 */
public class ResLitePreviewBase extends Fragment implements NetworkChangeListener2, DialogButtonListener,
        EditDeleteCallback, ResPreviewEventListener, FooterNewView.FootViewTipChangeListener, LoadLocalDataTask.PreViewCallbacks,
        CashRedeemListener, ContinueCallback, SpanClickListener, MessageHandler2, ImageClickListener, ResRecyclerViewScrollListener.ScrollCallback,
        LoadMoreListener, RetryClickListener, IncidentCallback, DetailsPageBottomButtonView.ButtonClickNotificationEvent, View.OnClickListener, GoldCallback, ResponsiveHost {
    public Dialog dialog;

    public ResourceProvider downloadHolder;

    public View contentView2;
    public Context context = null;
    public FragmentActivity activity = null;

    public ResPreviewBasicInfoLayout basicInfoLayout = null;
    public RelativeLayout descContainer = null;
    public ResPreviewDescriptionLayout descriptionLayout = null;
    public FooterNewView footerView = null;
    public DetailsPageBottomButtonView bottomButtonView;

    public VRecyclerView recyclerView = null;

    public Bundle arguments = null;

    public ThemeUriUtils previewDataHelper = null;

    public boolean isInitialized;

    public int resType = 1;
    public String resId = "";
    public String resId2 = "";

    public String oldRight = "";
    public String resSource = "";

    public ThemeItem themeItem;

    public boolean downloadCancelled;
    public int downloadPosition;

    public ThemeWallpaperInfoInUse wallpaperInUse;
    public ResListUtils.ResListInfo resListInfo;
    public int authorizeType;

    public SplashHelper splashHelper;

    public ThemeDialogManager dialogHelper;
    public ResPreviewCallbacks footerHelper;

    public final ResponsiveManager lifecycleHelper;

    public final void startApplyRes(boolean isVipFreeUse, boolean userVisibleHint, boolean autoApply, boolean isAutoUse) {
        // Auto apply never proceeds for resType 4 while apply selection is enabled, nor while the
        // page is not visible to the user.
        if (isApplySelectEnabled() && resType == 4 && autoApply) {
            return;
        }
        if (autoApply && !getUserVisibleHint()) {
            return;
        }
        // A manual resType 4 apply with selection enabled only opens the selection dialog.
        if (!isAutoUse && resType == 4 && isApplySelectEnabled()) {
            showApplySelectDialog(isVipFreeUse, userVisibleHint, autoApply);
            return;
        } else if (userVisibleHint && TryUseUtils.isSupportVipFreeResType(resType) && themeItem.isVipFreeUse()
                && themeItem.isIntendedForVipUse()) {
            // VIP free use re-authorizes online and passes autoApply through. Offline only a toast
            // is shown and nothing is applied.
            if (!NetworkUtilities.isNetworkDisConnect()) {
                ThemeLog.d("ResLitePreviewBase ", "vip free use, startApplyRes: need startAuthorize again");
                PaymentOptions paymentOptions = new PaymentOptions();
                paymentOptions.setCheckPurpose(1);
                paymentOptions.setAutoApply(autoApply);
                BusinessAbilityHelper.startAuthorize(authorizeType, resId, themeItem, "try", false, true, paymentOptions);
            } else {
                ToastUtils.showToast(context, getString(com.evmerel.theme.bizcommon.R.string.new_empty_network_not_connected_text));
            }
        }
        else {
            // A special try count of exactly 1 for resType 1 or 3 first asks the user to give up
            // the special try. The confirm listener keeps the same three flags.
            if (TryUseUtils.getSpecialTryUseSPtimes() == 1 && (resType == 1 || resType == 3)) {
                ApplyConfirmDialogListener confirmDialogListener = new ApplyConfirmDialogListener(this, isVipFreeUse, userVisibleHint, autoApply);
                DismissDialogListener dismissDialogListener = new DismissDialogListener();
                String text = getString(com.evmerel.theme.bizcommon.R.string.benefit_try_give_up_toast);
                DialogUtils.showGiveUpSpecialTryDialog(getContext(), text, confirmDialogListener, dismissDialogListener);
            } else if (!shouldShowSpecialTryUse() || autoApply) {
                applyTheme(isVipFreeUse, userVisibleHint, autoApply);
            } else {
                if (!NetworkUtilities.isNetworkDisConnect()) {
                    ThemeLog.d("ResLitePreviewBase ", "startApplyRes: need startAuthorize again");
                    BusinessAbilityHelper.startAuthorize(authorizeType, resId, themeItem, "try", false, true);
                } else {
                    ToastUtils.showToast(context, getString(com.evmerel.theme.bizcommon.R.string.benefit_try_connect_network_toast));
                }
            }
        }
    }


    public void applyRes() {
        // A true result means a prompt took over and nothing is applied.
        if (dialogHelper.promptUseClassicDesktopToApplyThemeDialog(context, resType)) {
            return;
        }
        // The fold branch handles every case and always returns. The code after it runs only on
        // non-fold devices.
        if (CommonUtils2.getInstance().isFold()) {
            ThemeItem themeItemTemp = null;
            ThemeItem wallpaperItem = null;

            // Inner resources are looked up again and reparsed from description.xml so their
            // related items come from the file. If the service, the lookup or the parse yields
            // null, themeItemTemp stays null, no live item is found and the install check below is
            // skipped. getFilePath() is joined directly with the file name, so it is expected to
            // end with a separator.
            if (themeItem.getIsInnerRes()) {
                NovolandService mNovolandService = ARouter.getInstance().navigation(NovolandService.class);

                if (mNovolandService != null) {
                    wallpaperItem = mNovolandService.getResInfoByResId(context, themeItem.getResId());
                }

                if (wallpaperItem != null) {
                    ResItem resItem = ThemeXmlParser.parse(wallpaperItem.getFilePath() + "description.xml");
                    if (resItem != null) {
                        resItem.setFilePath(wallpaperItem.getFilePath());
                        themeItemTemp = ThemeResUtils.resItemToThemeItem(resItem);
                    } else {
                        ThemeLog.e("ResLitePreviewBase ", "getResInfoByResId resItem null!");
                    }
                }
            } else {
                themeItemTemp = themeItem;
            }

            ThemeItem liveItem = null;
            if (themeItemTemp != null) {
                // Only the first related item with category 2 is used. For inner resources it
                // takes the default flag of the looked-up item.
                List<ThemeItem> itemList = themeItemTemp.getRelatedResItems();
                if (itemList != null && itemList.size() > 0) {
                    Iterator<ThemeItem> it = itemList.iterator();
                    while (it.hasNext()) {
                        ThemeItem item = it.next();
                        if (item.getCategory() == 2) {
                            liveItem = item;
                            if (wallpaperItem != null) {
                                liveItem.setDefault(wallpaperItem.isDefault());
                            }
                            break;
                        }
                    }
                }
            }

            // A missing online live wallpaper package starts an install with footerHelper as
            // callback and ends this call. If the service is unavailable, the flow falls through
            // to the permission check.
            if (liveItem != null && liveItem.getPackageName() != null && ThemeConstants.ONLINE_LIVE_PKG_NAME.equals(liveItem.getPackageName())
                    && !LiveWallpaperHelper.isLiveWallpaperInstalled(context, liveItem.getPackageName())) {
                footerHelper = new ResPreviewCallbacks(this, 4);
                LiveWallpaperService mLiveWallpaperService = RouteNavigator.getService(LiveWallpaperService.class);
                if (mLiveWallpaperService != null) {
                    mLiveWallpaperService.installLiveWallpaperApk(context, themeItem, footerHelper, true, false);
                    return;
                }
            }

            // A returned permission dialog ends this call. Applying continues only through its
            // callback.
            WallpaperApplyPermissionDialog permissionDialogNew = ThemeUtils.getApplyPermissionDialog(themeItem, context, new ResPreviewCallbacks(this, 5));
            if (permissionDialogNew != null) {
                permissionDialogNew.show();
                return;
            }
            if (resType == 105) {
                boolean isHomeWallpaperEnable = ApplyThemeHelper.isHomeWallpaperChangeEnable(context);
                boolean isLockScreenWallpaperEnable = ApplyThemeHelper.isLockScreenWallpaperChangeEnable(context);

                // Category 105 items override both system switches to enabled. Such items never
                // reach applyType -1 and never trigger dialog types 2 or 3, which need exactly one
                // switch on. Type 1 can still appear when AOD is off.
                if (themeItem.getCategory() == 105) {
                    isHomeWallpaperEnable = true;
                    isLockScreenWallpaperEnable = true;
                }

                boolean isAodSwitchOpen = PrefsUtils.isAODSwitchOpen(0);

                ThemeLog.d("ResLitePreviewBase ", "isHomeChangeEnable: " + isHomeWallpaperEnable + " isLockChangeEnable: " + isLockScreenWallpaperEnable
                        + " isAodSwitchOpen: " + isAodSwitchOpen);

                boolean isApplyingPenetrateWallpaper = false;
                boolean isSupportPenetrateWallpaperAod = false;
                boolean isCanNotLauncherOnly = false;
                String livePackName = "";
                String livePackServiceName = "";
                String liveResId = "";
                ThemeWallpaperInfo wallpaperInfoFromLive = null;
                WallpaperOperateService mWallpaperOperateService = RouteNavigator.getService(WallpaperOperateService.class);
                if (liveItem != null) {
                    livePackName = liveItem.getPackageName();
                    livePackServiceName = liveItem.getServiceName();
                    liveResId = liveItem.getResId();
                    ThemeLog.d("ResLitePreviewBase ", "livePackName: " + livePackName + " serviceName: " + livePackServiceName + " liveResId: " + liveResId);

                    if (mWallpaperOperateService != null) {
                        String wallpaperInfoFromLiveStr = mWallpaperOperateService.getThemeWallpaperInfoFromThemeItem(liveItem);
                        wallpaperInfoFromLive = GsonUtil.json2Bean(wallpaperInfoFromLiveStr, ThemeWallpaperInfo.class);
                        ThemeLog.d("ResLitePreviewBase ", "is applying wallpaperInfo: " + wallpaperInfoFromLiveStr);
                        if (wallpaperInfoFromLive != null) {
                            // supportApplyType 24 is what this method treats as a penetrate
                            // wallpaper. AOD support counts only when both that and the device
                            // check hold.
                            isApplyingPenetrateWallpaper = wallpaperInfoFromLive.supportApplyType == 24;
                            isSupportPenetrateWallpaperAod = isApplyingPenetrateWallpaper && NightPearlUtils.isPenetrateAodSupported();
                            isCanNotLauncherOnly = wallpaperInfoFromLive.isBindWallpaper();
                            ThemeLog.v("ResLitePreviewBase ", "is applying wallpaperInfo isApplyingPenetrateWallpaper: " + isApplyingPenetrateWallpaper
                                    + " isSupportPenetrateWallpaperAod: " + isSupportPenetrateWallpaperAod + " isCanNotLauncherOnly: "
                                    + isCanNotLauncherOnly);
                        }
                    }
                }

                // Main (101) and secondary (103) desktop info are both read. Only when both parse
                // are the cover flags and the screen name set; otherwise they stay false and "".
                String wallpaperInUseInfoStr = mWallpaperOperateService.getWallpaperInfoInUse(101);
                ThemeWallpaperInfo wallpaperInUseInfoHome = GsonUtil.json2Bean(wallpaperInUseInfoStr, ThemeWallpaperInfo.class);
                wallpaperInUseInfoStr = mWallpaperOperateService.getWallpaperInfoInUse(103);
                ThemeWallpaperInfo wallpaperInUseInfoSecondHome = GsonUtil.json2Bean(wallpaperInUseInfoStr, ThemeWallpaperInfo.class);

                String wallpaperInUseOnlyScreen = "";
                boolean isCoverPenetrateWallpaper = false;
                boolean isCoverNotLauncherOnly = false;
                if (wallpaperInUseInfoHome != null && wallpaperInUseInfoSecondHome != null) {
                    int wallpaperHomeApplyType = wallpaperInUseInfoHome.supportApplyType;
                    int wallpaperSecondApplyType = wallpaperInUseInfoSecondHome.supportApplyType;
                    ThemeLog.d("ResLitePreviewBase ", "in used wallpaperInfoInUseMainDesktop: " + wallpaperInUseInfoHome + " wallpaperInfoInUseSecondaryDesktop: " + wallpaperInUseInfoSecondHome);
                    // Name of the screen(s) whose current wallpaper is bound to the lock screen
                    if (wallpaperInUseInfoHome.isBindWallpaper() && wallpaperInUseInfoSecondHome.isBindWallpaper()) {
                        wallpaperInUseOnlyScreen = context.getString(com.evmerel.theme.bizcommon.R.string.fold_outer_and_inner_screen);
                    } else if (wallpaperInUseInfoHome.isBindWallpaper()) {
                        wallpaperInUseOnlyScreen = context.getString(com.evmerel.theme.bizcommon.R.string.inner_screen);
                    } else if (wallpaperInUseInfoSecondHome.isBindWallpaper()) {
                        wallpaperInUseOnlyScreen = context.getString(com.evmerel.theme.bizcommon.R.string.out_screen);
                    }
                    isCoverPenetrateWallpaper = wallpaperHomeApplyType == 24 || wallpaperSecondApplyType == 24;
                    isCoverNotLauncherOnly = wallpaperInUseInfoHome.isBindWallpaper() || wallpaperInUseInfoSecondHome.isBindWallpaper();

                    ThemeLog.d("ResLitePreviewBase ", "in used wallpaperInfo isCoverPenetrateWallpaper: " + isCoverPenetrateWallpaper
                            + " isCoverNotLauncherOnly: " + isCoverNotLauncherOnly);
                }

                // When the live info parsed, wallpaperInUse is replaced by a new object converted
                // through JSON, with type 2. Otherwise the existing object is changed in place, so
                // it must not be null here. On ROM 16 the property becomes 1 | 0x10 = 0x11.
                if (wallpaperInUse instanceof ThemeWallpaperInfo && wallpaperInfoFromLive != null) {
                    String wallpaperInUseInfoJson = GsonUtil.bean2Json(wallpaperInfoFromLive);
                    wallpaperInUse = GsonUtil.json2Bean(wallpaperInUseInfoJson, ThemeWallpaperInfoInUse.class);
                    wallpaperInUse.type = 2;
                } else {
                    wallpaperInUse.type = 9;
                    wallpaperInUse.subType = 6;
                    wallpaperInUse.wallpaperCustomProperty = 1;
                    if (OsVersionUtils.isSystemRom16Version()) {
                        wallpaperInUse.wallpaperCustomProperty |= 0x10;
                    }
                }

                // 1: penetrate wallpaper AOD tips, 2: lock and launcher tips, 3: fold screen bound wallpaper tips
                int showDialogType = -1;
                // Dialog type 1 needs penetrate AOD support and a mixed state of the home, lock
                // screen and AOD switches, meaning at least one is off and at least one is on.
                // With all three on or all three off, no type 1 dialog is shown. For example, home
                // on, lock on and AOD off gives type 1.
                if (isSupportPenetrateWallpaperAod && (!isHomeWallpaperEnable || !isLockScreenWallpaperEnable || !isAodSwitchOpen)
                        && (isHomeWallpaperEnable || isLockScreenWallpaperEnable || isAodSwitchOpen)) {
                    showDialogType = 1;
                } else if (((isApplyingPenetrateWallpaper && !isSupportPenetrateWallpaperAod)
                        || (isCanNotLauncherOnly && !isApplyingPenetrateWallpaper && !isCoverPenetrateWallpaper)) &&
                        ((!(isHomeWallpaperEnable && isLockScreenWallpaperEnable))
                                && ((isHomeWallpaperEnable || isLockScreenWallpaperEnable)))) {
                    // Type 2 is picked when exactly one of home and lock screen is enabled, and
                    // either the new wallpaper is penetrate without AOD support, or it is bound
                    // while neither it nor the wallpaper in use is penetrate.
                    showDialogType = 2;
                } else if ((isCoverPenetrateWallpaper || isCoverNotLauncherOnly)
                        && !(isHomeWallpaperEnable && isLockScreenWallpaperEnable)
                        && !(!isHomeWallpaperEnable && !isLockScreenWallpaperEnable)) {
                    // Type 3 covers a wallpaper in use on either screen that is penetrate or
                    // bound. The two negated terms together mean exactly one of home and lock
                    // screen is enabled, so both on or both off skips the dialog.
                    showDialogType = 3;
                }

                if (showDialogType != -1) {
                    // For type 3 the title depends on which screen is enabled: the lock-only text
                    // when home is enabled, otherwise the launcher-only text. Both fill in
                    // wallpaperInUseOnlyScreen, which stays "" when either in-use info failed to
                    // parse or neither screen is bound.
                    String title = showDialogType == 1 ? getString(com.evmerel.theme.bizcommon.R.string.show_support_transition_animation_tips)
                            : (showDialogType == 2 ? getString(com.evmerel.theme.bizcommon.R.string.show_lock_and_launcher_tips)
                            : (isHomeWallpaperEnable ? getString(com.evmerel.theme.bizcommon.R.string.fold_wallpaper_can_not_lock_only_tips, wallpaperInUseOnlyScreen)
                            : getString(com.evmerel.theme.bizcommon.R.string.fold_wallpaper_can_not_launcher_only_tips, wallpaperInUseOnlyScreen)));
                    String msg = showDialogType == 1 ? getString(com.evmerel.theme.bizcommon.R.string.off_screen_open_tips) : "";
                    String buttonStr = showDialogType == 1 ? getString(com.evmerel.theme.bizcommon.R.string.apply_to_all) : getString(com.evmerel.theme.bizcommon.R.string.theme_apply_exchange);
                    ThemeLog.d("ResLitePreviewBase ", "showDialogType: " + showDialogType);
                    LockScreenUtils2.showTipsWallpaperDialog(context, new WallpaperApplyClickListener2(this, showDialogType, isAodSwitchOpen, isHomeWallpaperEnable, isLockScreenWallpaperEnable), title, msg, buttonStr);
                } else {
                    // applyType mapping: both enabled gives 4 with penetrate AOD support and 3
                    // without it; home only gives 1; lock only gives 2 and forces type back to 9,
                    // even over the 2 set from the live info; neither gives -1. The apply still
                    // runs with -1.
                    if (isHomeWallpaperEnable && isLockScreenWallpaperEnable) {
                        if (isSupportPenetrateWallpaperAod) {
                            wallpaperInUse.applyType = 4;
                        } else {
                            wallpaperInUse.applyType = 3;
                        }
                    } else if (isHomeWallpaperEnable) {
                        wallpaperInUse.applyType = 1;
                    } else if (isLockScreenWallpaperEnable) {
                        wallpaperInUse.type = 9;
                        wallpaperInUse.applyType = 2;
                    } else {
                        wallpaperInUse.applyType = -1;
                    }
                    ApplyParams applyParams = new ApplyParams(isHomeWallpaperEnable, isLockScreenWallpaperEnable, wallpaperInUse);
                    applyParams.setSetAod(isAodSwitchOpen);
                    applyInWorkThread(applyParams);
                }

            } else {
                // Non-105 types apply as a manual, visible, non-VIP request.
                startApplyRes(false, true, false, false);
            }
            return;
        }

        ThemeItem liveItem = null;
        List<ThemeItem> itemList = themeItem.getRelatedResItems();
        if (itemList != null && itemList.size() > 0) {
            Iterator<ThemeItem> it = itemList.iterator();
            while (it.hasNext()) {
                ThemeItem item = it.next();
                if (item.getCategory() == 2) {
                    liveItem = item;
                    break;
                }
            }
        }
        if (liveItem != null && liveItem.getPackageName() != null && ThemeConstants.ONLINE_LIVE_PKG_NAME.equals(liveItem.getPackageName())
                && !LiveWallpaperHelper.isLiveWallpaperInstalled(context, liveItem.getPackageName())) {
            footerHelper = new ResPreviewCallbacks(this, 0);
            LiveWallpaperService mLiveWallpaperService = RouteNavigator.getService(LiveWallpaperService.class);
            if (mLiveWallpaperService != null) {
                mLiveWallpaperService.installLiveWallpaperApk(context, themeItem, footerHelper, true, false);
                return;
            }
        }
        WallpaperApplyPermissionDialog permissionDialog = ThemeUtils.getApplyPermissionDialog(themeItem, context, new ResPreviewCallbacks(this, 1));
        if (permissionDialog != null) {
            permissionDialog.show();
            return;
        }
        if (resType == 105) {
            // The flip confirmation shows only when "not remind again" is unset and
            // theme_apply_outside_enabled is 1, which is also its default when absent.
            if (CommonUtils2.getInstance().isFlip()
                    && !SharedPrefUtils.getBooleanSpValue("flip_apply_not_remind_again", false)
                    && GlobalSettingsUtils.getInt(ThemeApp.getInstance(), "theme_apply_outside_enabled", 1) == 1) {
                FlipApplyThemeConfirmDialog dialog = new FlipApplyThemeConfirmDialog(context);
                dialog.flipApplyCallback = new FlipApplyCallback(this);
                dialog.showDialog();
            } else {
                // Without the dialog, the apply runs on a background thread.
                ThreadManager.getInstance().postRunnable(new ResApplyTask(this, 2));
            }
        } else {
            // Same manual arguments as the fold path for non-105 types.
            startApplyRes(false, true, false, false);
        }
    }

    public final void cancelDownload3() {
        // The flag is set before reporting and cancelling, so the order of these steps is kept.
        this.downloadCancelled = true;
        DataGatherManager.getInstance().reportPreviewDownLoadResult(this.themeItem, this.downloadPosition, "cancel");
        DataGatherManager.getInstance().reportDownloadResultStatus(themeItem.getCategory(), "cancel", themeItem.getResId(), themeItem.getHasUpdate(), themeItem.getName());

        if (this.downloadHolder != null && this.downloadHolder.getResDownloadMgr() != null) {
            this.downloadHolder.getResDownloadMgr().cancelDownload(this.context, this.themeItem,
                    new DownloadVOBuilder()
                            .setUpdate(this.themeItem.getHasUpdate())
                            .build());
        }
        // The key is added to the zip on a background thread only for a paid item that was
        // downloaded, whose current source is not try-use but whose previous right was.
        if (MathUtils.isFloatBiggerThanZero(themeItem.getPrice()) &&
                !ThemeUtils.isTryuseRes(resSource) &&
                themeItem.getFlagDownload() &&
                ThemeUtils.isTryuseRes(oldRight)) {
            ThreadRunner.getInstance().runThread(
                    new AddKeyToZipRunnable(themeItem.getPath(),
                            resType, themeItem.getPackageId()));
        }

        if (this.bottomButtonView != null) {
            this.bottomButtonView.stopProgressAnim();
        }

        // initBtnState runs while resSource still holds the cancelled download's value. resSource
        // reverts to oldRight only afterwards.
        initBtnState();
        this.resSource = this.oldRight;
    }




    public final void deleteCurrentRes() {
        // A finishing activity gets no report and no delete.
        if (this.activity.isFinishing()) {
            return;
        }
        DataGatherManager.getInstance().reportResPreviewDeleteButtonClick(this.themeItem, resListInfo.pfrom);
        // Only resType 105 refuses deleting an item in use. Other types proceed to delete.
        if (this.themeItem.getUsage() && this.resType == 105) {
            ToastUtils.showToast(ThemeApp.getInstance(), getString(com.evmerel.theme.bizcommon.R.string.use_cannot_be_deleted));
            return;
        }
        // The function manager is cast to CommonResDeleteMgr. This object receives the delete
        // result.
        if (this.downloadHolder != null && this.downloadHolder.getResFuncMgr() != null) {
            ((CommonResDeleteMgr) this.downloadHolder.getResFuncMgr()).deleteRes(this.getContext(), this.themeItem,
                    new DeleteVOBuilder()
                            .setCallback(this)
                            .build());
        }

        ThemeLog.d("ResLitePreviewBase ", "startDeleteRes, packagename : " + this.themeItem.getPackageName());
        // The click is reported only when the left footer button currently reads as the delete
        // text. resType 12 uses the input skin report with 9.
        if (footerView.getLeftButton() != null && getString(com.evmerel.theme.bizcommon.R.string.delete).equals(((RelativeFootItemView) footerView.getLeftButton()).getText())) {
            if (this.resType == 12) {
                DataGatherManager.getInstance().reportSyriBexPreviewButtonClick(this.themeItem, 9);
            } else {
                DataGatherManager.getInstance().reportPreviewDeleteBtnClick(this.resType, resId2);
            }
        }
    }
}
