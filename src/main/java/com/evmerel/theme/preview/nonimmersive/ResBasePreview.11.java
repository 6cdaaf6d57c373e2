package com.evmerel.theme.preview.nonimmersive;

import com.evmerel.theme.DataGather.DataGatherUtils;
import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.widget.RelativeLayout;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import app.grid.ResponsiveHost;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.evmerel.theme.DataGather.DataGatherUtils.DataGatherInfo;
import com.evmerel.theme.DataGather.VivoDataReporter;
import com.evmerel.theme.R;
import com.evmerel.theme.ThemeApp;
import com.evmerel.theme.base.ResDbUtils;
import com.evmerel.theme.common.ThemeItem;
import com.evmerel.theme.os.app.ProgressDialog;
import com.evmerel.theme.os.utils.ThemeAppIconManager;
import com.evmerel.theme.os.utils.ThemeIconUtils;
import com.evmerel.theme.recyclerview.ResRecyclerViewAdapter;
import com.evmerel.theme.rich.payment.utils.ContinueCallback;
import com.evmerel.theme.rich.payment.utils.IncidentCallback;
import com.evmerel.theme.rich.payment.utils.DialogUtils;
import com.evmerel.theme.service.BizCommonService;
import com.evmerel.theme.service.PurchaseService;
import com.evmerel.theme.service.VipPurchaseCallback;
import com.evmerel.theme.splash.SpanClickListener;
import com.evmerel.theme.task.GetVipMemberLogin;
import com.evmerel.theme.task.LoadLocalDataTask;
import com.evmerel.theme.utils.ResListUtils;
import com.evmerel.theme.utils.ThemeUtils;
import com.evmerel.theme.utils.ThreadManager;
import com.evmerel.theme.utils.ThemeLog;
import com.evmerel.theme.utils.RetryClickListener;
import com.evmerel.theme.utils.ThemeDialogManager;
import com.evmerel.theme.utils.ToastUtils;
import com.evmerel.theme.utils.MessageHandler2;
import com.evmerel.theme.utils.AccessibilityUtils;
import com.evmerel.theme.utils.NavBarManager;
import com.evmerel.theme.utils.NetworkChangeListener2;
import com.evmerel.theme.utils.DialogButtonListener;
import com.evmerel.theme.utils.FooterStateController;
import com.evmerel.theme.utils.CommonUtils2;
import com.evmerel.theme.utils.ExchangeCallback;
import com.evmerel.theme.widget.EasyDragViewPager;
import com.evmerel.theme.widget.ExchangeUpBottomWindow;
import com.evmerel.theme.widget.FooterNewView;
import com.evmerel.theme.widget.FreePickUpBottomWindow;
import com.evmerel.theme.widget.RelativeFootItemView;
import com.evmerel.theme.widget.ResPreviewBasicInfoLayout;
import com.evmerel.theme.widget.ResRecyclerViewScrollListener;
import com.evmerel.theme.widget.SaleCountdownLayout;
import com.evmerel.theme.widget.SmartWindowView;
import com.evmerel.theme.widget.custompercentview.DetailsPageBottomButtonView;
import com.torviria.core.utils.VThemeIconUtils;
import com.torviria.widget.sheet.v;
import com.torviria.widget.toolbar.VToolbar;

import snackbar.SnackBarActionCallback;

import gb.GoldCallback;
import gb.ResPreviewEventListener;
import app.preview.callbacks.QueryOfficialThemeStatusTask;
import app.preview.callbacks.PreviewMultiCallback;
import app.preview.callbacks.ScrollBottomListener;
import app.preview.callbacks.RetainSwitchOkListener;
import java.util.ArrayList;

import refresh.loadmore.LoadMoreListener;
import app.cpd.CpdNotificationHelper;
import app.cpd.CpdUtils;

import app.delete.EditDeleteCallback;

import image.ImageClickListener;

import listener.CashRedeemListener;
import listener.GoldPaymentCallback;
import app.service.RouteNavigator;
import app.fold.FoldScreenUtils;
import app.wallpaper.video.LiveWallpaperHelper;
import wallpaper2.MiscHelpers;
import com.vivo.wallet.pay.plugin.model.PluginUtils;

@Route(path = "/BaseRich/main/ResBasePreview")
public class ResBasePreview extends Fragment implements NetworkChangeListener2,
        DialogButtonListener, EditDeleteCallback, GoldPaymentCallback,
        SaleCountdownLayout.SaleCountdownEndCallback,
        ResPreviewEventListener, ExchangeCallback,
        FooterNewView.FootViewTipChangeListener, SnackBarActionCallback,
        LoadLocalDataTask.PreViewCallbacks, CashRedeemListener, ContinueCallback, VipPurchaseCallback,
        SpanClickListener, MessageHandler2, ImageClickListener, ResRecyclerViewScrollListener.ScrollCallback,
        LoadMoreListener, RetryClickListener, IncidentCallback, DetailsPageBottomButtonView.ButtonClickNotificationEvent,
        View.OnClickListener, FreePickUpBottomWindow.GoldCoinExchangeCallback,
        ExchangeUpBottomWindow.CallBack, GoldCallback, ResponsiveHost {

    public NavBarManager navBarHelper;
    public int lastBtnState;
    public Bundle pendingBundle;
    public DetailsPageBottomButtonView bottomButtonView;
    public PurchaseService purchaseService;
    public CpdNotificationHelper notificationHelper;
    public FreePickUpBottomWindow freePickUpWindow;
    public ExchangeUpBottomWindow exchangeUpWindow;
    public SmartWindowView smartWindowView;
    public String openId;
    public ScrollBottomListener payHelper;
    public VToolbar toolbar;
    public Context context = null;
    public RelativeLayout rootLayout = null;
    public EasyDragViewPager viewPager = null;
    public ResPreviewBasicInfoLayout basicInfoLayout = null;
    public FooterNewView footerView = null;
    public ResRecyclerViewAdapter recyclerAdapter = null;
    public int resType = 1;
    public int resIndex = -1;
    public String sourceTag = "";
    public String resId = "";
    public String newRight = "";
    public ThemeItem themeItem = null;
    public boolean hasPayed = false;
    public int downloadType = -1;
    public int selectedPosition = -1;
    public int clickBtnFlag = 0;
    public DataGatherUtils.DataGatherInfo dataGatherInfo = new DataGatherUtils.DataGatherInfo();
    public ResListUtils.ResListInfo resListInfo = new ResListUtils.ResListInfo();
    public ThemeDialogManager classicDesktopHelper = null;
    public FooterStateController bottomBar = null;
    public GetVipMemberLogin vipLoginTask = null;
    public LoadLocalDataTask loadLocalDataTask = null;
    public boolean downloadCancelled;
    public int footerPosition;
    public final RetainSwitchOkListener retainResCallback;
    public boolean hideFreeDialogFlag;
    public long lastClickTime;
    public RelativeLayout halfDetailContainer;
    public ProgressDialog progressDialog2;
    public boolean pendingUpdate;

    /**
     * Styling is skipped when rightView is null, either view is GONE, or theme editing is
     * unsupported. leftView is dereferenced whenever rightView is non-null, so it must not be null
     * then.
     */
    public final void styleFooterButtons(View leftView, View rightView) {
        if (rightView == null
                || leftView.getVisibility() == View.GONE
                || rightView.getVisibility() == View.GONE
                || !ThemeUtils.supportEditTheme()) {
            return;
        }

        int baseLeftColor = context.getColor(R.color.res_preview_center_footer_bg_inner_new_left_color);
        int leftColor;
        // In black-and-white night mode the resource color is used as is; otherwise it is passed
        // through the system color API.
        if (ThemeIconUtils.isSysBlackAndWhiteColorInNightMode()) {
            leftColor = baseLeftColor;
        } else {
            leftColor = ThemeIconUtils.getOS4SysColor(2, 1, baseLeftColor);
        }
        // Both resources must be shape drawables, or the GradientDrawable cast throws.
        GradientDrawable leftDrawable = (GradientDrawable) context.getResources().getDrawable(R.drawable.res_preview_center_footer_bg_inner_new_left);
        // The radius is derived from margin_23 through the icon manager, so both buttons get the
        // same rounding.
        leftDrawable.setCornerRadius(ThemeAppIconManager.getInstance().getRadius(context.getResources().getDimensionPixelOffset(R.dimen.margin_23), TypedValue.COMPLEX_UNIT_SP));
        // The left fill is a translucent tint of the accent: 20% alpha at night, 15% by day.
        // Black-and-white mode uses the opaque color instead.
        int leftNightColor = ThemeUtils.isNightMode() ? ThemeIconUtils.getColorWithAlpha(0.2f, leftColor) : ThemeIconUtils.getColorWithAlpha(0.15f, leftColor);
        if (ThemeIconUtils.isSysBlackAndWhiteColor()) {
            leftDrawable.setColor(leftColor);
        } else {
            leftDrawable.setColor(leftNightColor);
        }

        leftView.setBackground(leftDrawable);

        int baseRightColor = context.getColor(R.color.theme_blue_color);
        int rightColor;
        if (ThemeIconUtils.isSysBlackAndWhiteColorInNightMode()) {
            rightColor = baseRightColor;
        } else {
            rightColor = ThemeIconUtils.getOS4SysColor(2, 1, baseRightColor);
        }

        GradientDrawable rightDrawable = (GradientDrawable) context.getResources().getDrawable(R.drawable.res_preview_center_footer_bg_inner_new_right);
        rightDrawable.setCornerRadius(ThemeAppIconManager.getInstance().getRadius(context.getResources().getDimensionPixelOffset(R.dimen.margin_23), TypedValue.COMPLEX_UNIT_SP));
        rightDrawable.setColor(rightColor);

        rightView.setBackground(rightDrawable);

        if (leftView instanceof RelativeFootItemView) {
            // The left text reuses the right button's fill color, and becomes white in either
            // black-and-white mode.
            int leftTextColor = rightColor;
            if (ThemeIconUtils.isSysBlackAndWhiteColor()) {
                leftTextColor = context.getColor(R.color.white);
            }
            int leftTextColorInNightMode = leftTextColor;
            if (ThemeIconUtils.isSysBlackAndWhiteColorInNightMode()) {
                leftTextColorInNightMode = context.getColor(R.color.white);
            }
            ((RelativeFootItemView)leftView).setTextColor(leftTextColorInNightMode);
        }
        if (rightView instanceof RelativeFootItemView) {
            int rightTextColor =  context.getColor(R.color.white);
            if (ThemeIconUtils.isSysBlackAndWhiteColorInNightMode()) {
                rightTextColor = context.getColor(R.color.white);
            }
            ((RelativeFootItemView)rightView).setTextColor(rightTextColor);
        }
    }

    /**
     * Nothing happens without a dialog window and an attached activity. The light-navigation-bar
     * flag is added only in day mode.
     */
    public final void updateSheetNavigationBar(v bottomSheetDialog) {
        if (bottomSheetDialog == null || bottomSheetDialog.getWindow() == null || getActivity() == null) {
            return;
        }
        if (VThemeIconUtils.isNightMode(getActivity())) {
            int uiOptions = bottomSheetDialog.getWindow().getDecorView().getSystemUiVisibility();
            bottomSheetDialog.getWindow().getDecorView().setSystemUiVisibility(uiOptions);
        } else {
            int uiOptions = bottomSheetDialog.getWindow().getDecorView().getSystemUiVisibility();
            bottomSheetDialog.getWindow().getDecorView().setSystemUiVisibility(uiOptions | View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR);
        }
    }

    public ResPreviewBasicInfoLayout getBasicInfoLayout() {
        return this.basicInfoLayout;
    }

    @Override
    public Activity getResponsiveSubject() {
        // This returns null when the context is not an Activity.
        if (context instanceof Activity) {
            return (Activity) context;
        }
        return null;
    }

    public ViewPager getViewPager() {
        return viewPager;
    }

    @Override
    public void goldHideDetails(boolean val) {
        hideFreeDialogFlag = false;
        // Scrolling is re-enabled only when no exchange window is present, and only on the
        // BizCommon preview host.
        if (exchangeUpWindow == null) {
            if (RouteNavigator.isInstance(getActivity(), "/BizCommon/ResPreview")) {
                BizCommonService service = RouteNavigator.getService(BizCommonService.class);
                if (service != null) {
                    service.setScrollable(getActivity(), true);
                }
            }
        }
        if (themeItem != null && resListInfo != null && freePickUpWindow != null) {
            int clickModule = 0;
            ArrayList<Integer> freeOfChargeClickModule = freePickUpWindow.getFreeOfChargeClickModule();
            // This maps the clicked modules to one code: two or more give 3, none gives 4, and
            // exactly one gives that module's own value, e.g. [2] gives 2.
            if (freeOfChargeClickModule.size() >= 2) {
                clickModule = 3;
            } else if (freeOfChargeClickModule.size() == 0) {
                clickModule = 4;
            } else if (freeOfChargeClickModule.size() == 1) {
                clickModule = freeOfChargeClickModule.get(0);
            }
            VivoDataReporter.getInstance().reportExitHalfDetailExposure(themeItem, resListInfo, clickModule, freePickUpWindow.getReqId(),
                    freePickUpWindow.getCpdReqId(), System.currentTimeMillis() - lastClickTime);
            // The window is destroyed and released only when a half-detail container exists;
            // otherwise it is kept for reuse.
            if (halfDetailContainer != null) {
                if (freePickUpWindow != null) {
                    freePickUpWindow.onDestroy();
                }
                freePickUpWindow = null;
            }
        }
        // On foldables the pay button is re-enabled when the sheet closes.
        if (CommonUtils2.getInstance().isFold() && bottomButtonView != null) {
            bottomButtonView.setPayResLinearBottomEnable(true);
        }
    }

    @Override
    public void goldOnClick() {
        ThemeLog.i("ResBasePreview", " : goldOnClick");
        refreshGoldBalance();
        VivoDataReporter.getInstance().reportResPreviewBuyDialogClick("1",
                "3", purchaseService != null ? purchaseService.getButtonInclude() : "", themeItem);
    }

    @Override
    public void goldShouDetails() {
        // This marks the sheet as shown and stamps the open time that goldHideDetails uses for its
        // exit report.
        hideFreeDialogFlag = true;
        lastClickTime = System.currentTimeMillis();
    }

    /**
     * Priority on a foldable is launcher taskbar height if the taskbar is shown, else gesture bar,
     * else nav bar, else 0. Non-foldables never consider the taskbar. The helper is created lazily
     * with the application context.
     */
    public final int getNavBarHeight() {
        if (navBarHelper == null) {
            navBarHelper = new NavBarManager(ThemeApp.getInstance());
        }

        int launcherTaskBarSpace = 0;
        boolean showLauncherTask = false;
        if (CommonUtils2.getInstance().isFold()) {
            showLauncherTask = NavBarManager.getLauncherTaskBarShow(ThemeApp.getInstance());
            if (showLauncherTask) {
                launcherTaskBarSpace = NavBarManager.getLauncherTaskbarHeight(ThemeApp.getInstance());
            }
        }

        int navBarHeight = 0;
        if (CommonUtils2.getInstance().isFold()) {
            if (showLauncherTask) {
                navBarHeight = launcherTaskBarSpace;
            } else if (navBarHelper.getGestureBarOn()) {
                navBarHeight = navBarHelper.getGestureBarHeight();
            } else if (navBarHelper.getNavBarOn()) {
                navBarHeight = navBarHelper.getNavbarHeight();
            }
        } else {
            if (navBarHelper.getGestureBarOn()) {
                navBarHeight = navBarHelper.getGestureBarHeight();
            } else if (navBarHelper.getNavBarOn()){
                navBarHeight = navBarHelper.getNavbarHeight();
            }
        }

        return navBarHeight;
    }

    public void onPreviewStateChanged(boolean isChanged, boolean viewOtherRes) {
    }

    /**
     * The current footer state is snapshotted into lastBtnState, and the click flag is set both
     * here and on the footer before dispatching on that state.
     */
    public void handleLeftBtnClick(boolean isClick) {
        lastBtnState = footerView.getBtnState();
        ThemeLog.v("ResBasePreview", "handleLeftButtonClick start." + lastBtnState + ", " + this.newRight + ",fromUser=" + isClick);
        this.clickBtnFlag = 1;
        footerView.setClickBtnFlag(1);
        switch (lastBtnState) {
            case 1:
            case 44: {
                // The booking flag is cleared only for real user clicks, not programmatic calls.
                if (isClick) {
                    this.themeItem.setBookingDownload(false);
                }
                // The download starts only if checkMobileDialog returns true. The notification
                // handling and reporting below run either way.
                if (checkMobileDialog(isClick)) {
                    startDownloadRes("free", false);
                }
                if (this.notificationHelper == null) {
                    this.notificationHelper = new CpdNotificationHelper();
                }
                boolean cpdTaskHasFinish = CpdUtils.getCPDTaskFinishFlag();
                MiscHelpers.logDebugConcatBoolean("handleLeftBtnClick: cpdTaskHasFinish = ", cpdTaskHasFinish, "ResBasePreview");
                // The CPD notification is cancelled only once the CPD task reports finished.
                if (cpdTaskHasFinish) {
                    this.notificationHelper.cancelNotification();
                }
                if (resType == 12) {
                    VivoDataReporter.getInstance().reportSyriBexPreviewButtonClick(this.themeItem, 5);
                } else {
                    VivoDataReporter.getInstance().reportPreviewDownLoadClick(this.themeItem.getResId(),
                            this.themeItem.getCategory(), this.downloadType);
                }
                break;
            }
            case 56: {
                showPurchaseDialog(isClick);
                break;
            }
            case 3:
            case 6:
            case 11:
            case 12:
            case 24:
            case 25:
            case 30:
            case 31:
            case 34:
            case 35:
            case 43:
            case 45:
            case 46:
            case 47:
            case 48:
            case 49:
            case 50:
            case 59:
            case 60:
            case 61:
            case 62:
            case 63:
            case 65:
            case 66:
            case 67:
                startDeleteRes();
                break;
            case 27:
            case 40:
            case 52:
                // When the 56-layout dialog is needed, it is shown with this fragment as listener
                // and the method returns before downloading or reporting the try click.
                if (ThemeUtils.is56DialogNeedShow(resType, themeItem)) {
                    VivoDataReporter.getInstance().report56DialogExpose(1, ThemeUtils.is56Layout() ? 1 : 0);
                    DialogUtils.show56informationDialog(getContext(), ThemeUtils.is56Layout() ? R.string.apply_theme_mismatch_56_desktop_56 : R.string.theme_mismatch_56_desktop_non_56,
                            ThemeUtils.is56Layout() ? R.string.change_layout : R.string.use_continue,
                            ThemeUtils.is56Layout() ? R.string.dialog_goit_btn : R.string.cancel,
                            this,1, isClick, 1);
                    return;
                }
                checkAccountAndDownload(true, isClick);
                VivoDataReporter.getInstance().reportPreviewTryBtnClick(resType, resId, dataGatherInfo != null ? dataGatherInfo.keyword : "",
                        themeItem,1, footerView.getButtonText(2));
                break;
            case 37:
                // This is the same 56-layout guard as the trial states, but with code 7 in the
                // report and 5 passed to the dialog.
                if (ThemeUtils.is56DialogNeedShow(resType, themeItem)) {
                    VivoDataReporter.getInstance().report56DialogExpose(7, ThemeUtils.is56Layout() ? 1 : 0);
                    DialogUtils.show56informationDialog(getContext(), ThemeUtils.is56Layout() ? R.string.apply_theme_mismatch_56_desktop_56 : R.string.theme_mismatch_56_desktop_non_56,
                            ThemeUtils.is56Layout() ? R.string.change_layout : R.string.use_continue,
                            ThemeUtils.is56Layout() ? R.string.dialog_goit_btn : R.string.cancel,
                            this, 5,isClick, 7);
                    return;
                }
                VivoDataReporter.getInstance().reportPreviewBuyNowBtnClick(resType, themeItem, 1, false,
                        bottomBar != null && bottomBar.getLeftButton() instanceof RelativeFootItemView ?
                                ((RelativeFootItemView)(bottomBar.getLeftButton())).getText() : "");
                checkAccountAndDownload(false, isClick);
                break;
            case 23:
                // The retain-resource tip is shown only for user clicks; programmatic calls apply
                // directly.
                if (isClick && needShowRetainResSwitchTip()) {
                    showSwitchNowRetainResNoticeDialog(this.retainResCallback);
                    return;
                }
                VivoDataReporter.getInstance().reportResPreviewFooterButClick("3", resType, footerPosition, this.resId, false,
                        this.themeItem,  -1, this.resListInfo);
                // A category 105 item in night mode shows the night-mode dialog instead of
                // applying.
                if (ThemeUtils.isNightMode() && this.themeItem.getCategory() == 105) {
                    this.classicDesktopHelper.showCloseDownNightModeDialog();
                } else {
                    applyTheme();
                }
                break;
            case 2:
            case 20:
            case 28:
            case 29:
            case 41:
            case 42:
            case 57:
            case 58:
                VivoDataReporter.getInstance().reportPreviewCancelBtnClick(resType, this.resId);
                VivoDataReporter.getInstance().reportCancelDownloadClick(this.themeItem);
                cancelRes();
                break;
            case 64:
                // The edit-theme limit check continues through PreviewMultiCallback with code 1.
                ThemeDialogManager.checkShouldShowEditThemeOverLimitDialog(getContext(), new PreviewMultiCallback(this, 1));
                break;
            default:
                break;
        }
    }

    /**
     * Messages 103, 104 and 101 all reset the button state first. 105 expects msg.obj to be an
     * Integer and 107 expects a ThemeItem, or the casts fail.
     */
    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 101:
                initBtnState();
                return;
            case 102:
                if (this.themeItem != null) {
                    VivoDataReporter.getInstance().reportPageToBottom(2, resType, this.themeItem.getResId());
                }
                return;
            case 103:
                initBtnState();
                VivoDataReporter.getInstance().reportPreviewTryNowBtnClick(resType, themeItem, false, 2);
                // resType 16 passes false as the third flag; every other type passes true.
                if (resType == 16) {
                    startApplyRes(true, true, false, false);
                } else {
                    startApplyRes(true, true, true, false);
                }
                return;
            case 104:
                initBtnState();
                // This applies unless the type is 12 on a foldable device.
                if (resType != 12 || !FoldScreenUtils.foldAble) {
                    applyTheme();
                }
                return;
            case 105:
                showUpdatingProgress((int) msg.obj);
                return;
            case 107:
                ThemeItem item = (ThemeItem) msg.obj;
                updateDetailViews(item, false, false);
                // The official-theme status query runs through ThreadManager, not inline on this
                // handler.
                if (this.themeItem.getCategory() == 105) {
                    ThreadManager.getInstance().postRunnable(new QueryOfficialThemeStatusTask(ResBasePreview.this));
                }
                return;
            case 108:
                showLoadFail(7, this.hasPayed, false, null);
                return;
            case 109:
                this.bottomBar.setDownloadingWlanPauseView();
                return;
            case 110:
                // Initialisation is deferred to this message and uses the bundle stored in
                // pendingBundle.
                initOnCreate(pendingBundle);
                return;
            case 111:
                adjustFoldLayoutMargin();
                return;
            default:
                return;
        }
    }

    public void handleResDownloaded(boolean downloadSuccess, int errorType, boolean needDowngrade) {
        // themeItem must be non-null here; it is dereferenced before any check.
        String cid = this.themeItem.getPackageId();
        String result;
        if (downloadSuccess) {
            // Announced only when TalkBack is on, the item is flagged as downloaded and its paper
            // download was not cancelled.
            if (this.bottomButtonView != null && !this.themeItem.getPaperDownCaceled() && this.themeItem.getFlagDownload() && AccessibilityUtils.isTalkBackOpened(ThemeApp.getInstance())) {
                this.bottomButtonView.announceForAccessibility(getString(R.string.barrier_download_complete));
            }
            if (2 == this.themeItem.getCategory()) {
                String pkgName = LiveWallpaperHelper.getPackageNameFromDb(getContext(), cid);
                this.themeItem.setPackageName(pkgName);
            } else if (5 == this.themeItem.getCategory() ||
                    1 == this.themeItem.getCategory()) {
                String lockCid = ResDbUtils.queryLockCId(getContext(), this.themeItem.getCategory(), this.themeItem.getPackageId());
                // The lock cid replaces the item's cid only when the query returns a non-empty
                // value.
                if (!TextUtils.isEmpty(lockCid)) {
                    MiscHelpers.logDebugConcat("update unlock cid with ", lockCid, "ResBasePreview");
                    this.themeItem.setCId(lockCid);
                }
                String lockId = ResDbUtils.queryLockId(getContext(), this.themeItem.getCategory(), this.themeItem.getPackageId());
                // The lock id is taken only when it is all digits and the item has no lock id yet,
                // so an existing lock id is never overwritten.
                if (!TextUtils.isEmpty(lockId) && TextUtils.isDigitsOnly(lockId)) {
                    int lockIdValue = Integer.valueOf(lockId).intValue();
                    if (lockIdValue > -1 && TextUtils.isEmpty(this.themeItem.getLockId())) {
                        PluginUtils.appendIntAndDebug("update unlock id with ", lockIdValue, "ResBasePreview");
                        this.themeItem.setLockId(lockId);
                    }
                }
            } else if (resType == 7) {
                int offsetY = ResDbUtils.queryOffsetY(getContext(), cid);
                this.themeItem.setOffestY(offsetY);
            }
            // The new right is applied only on success; failed and cancelled downloads keep the
            // old one.
            this.themeItem.setRight(this.newRight);
            result = "complete";
        } else if (this.themeItem.getCategory() == 105 ? !downloadCancelled : !needDowngrade) {
            VivoDataReporter.getInstance().reportDownloadResultStatus(resType, "failed", this.resId, this.themeItem.getHasUpdate(), errorType, this.themeItem.getName());
            ToastUtils.showToast(ThemeApp.getInstance(), getString(R.string.download_failed));
            result = "failed";
        } else {
            result = "cancel";
        }

        VivoDataReporter.getInstance().reportResPreviewDownloadResult(this.themeItem, this.downloadType, result);
    }

    @Override
    public void hasCacheAndDisconnected(ThemeItem item, boolean isDownloading) {
    }

}
