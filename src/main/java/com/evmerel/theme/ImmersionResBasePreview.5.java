package com.evmerel.theme;

import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.Pair;
import android.view.View;
import android.view.ViewStub;
import android.view.Window;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.PagerAdapter;
import app.account.BusinessAbilityHelper;
import gb.GoldCallback;
import gb.ResPreviewEventListener;
import app.delete.EditDeleteCallback;
import app.format.DrawableLoader;
import app.format.TextHelper;
import app.grid.ResponsiveHost;
import listener.CashRedeemListener;
import listener.GoldPaymentCallback;
import app.payment.PaymentCallback;
import app.resources.ResourceProvider;
import app.service.RouteNavigator;
import app.symbol.FontSymbolSupport;
import com.evmerel.individualize.common.OneShotExtra;
import com.evmerel.theme.DataGather.DataGatherUtils;
import com.evmerel.theme.DataGather.VivoDataReporter;
import com.evmerel.theme.common.ThemeItem;
import com.evmerel.theme.download.common.Downloads;
import com.evmerel.theme.download.utils.DownloadDBUtils;
import com.evmerel.theme.net.NetworkUtilities;
import com.evmerel.theme.os.common.VTitleBarView;
import com.evmerel.theme.rich.payment.utils.ContinueCallback;
import com.evmerel.theme.rich.payment.utils.KeyUtils;
import com.evmerel.theme.service.CommonUiService;
import com.evmerel.theme.service.ShareService;
import com.evmerel.theme.service.VipPurchaseCallback;
import com.evmerel.theme.services.commercialize.AccountService;
import com.evmerel.theme.splash.SpanClickListener;
import com.evmerel.theme.task.LoadLocalDataTask;
import com.evmerel.theme.task.MemberInformationQuery;
import com.evmerel.theme.utils.ButtonTimeListener;
import com.evmerel.theme.utils.DeviceTypeUtils;
import com.evmerel.theme.utils.JsonParserUtils;
import com.evmerel.theme.utils.MessageHandler;
import com.evmerel.theme.utils.NavBarManager;
import com.evmerel.theme.utils.ResListUtils;
import com.evmerel.theme.utils.SharedPrefUtils;
import com.evmerel.theme.utils.SymbolsType;
import com.evmerel.theme.utils.SymbolsUtils;
import com.evmerel.theme.utils.ThemeLog;
import com.evmerel.theme.utils.ThemeUtils;
import com.evmerel.theme.utils.ToastUtils;
import com.evmerel.theme.widget.PreviewLabAdapter;
import com.evmerel.theme.widget.ResImmersionPreviewViewPager;
import com.evmerel.theme.widget.ResourceDetailsPopUpWindow;
import com.evmerel.theme.widget.VivoIndicatorLayout;
import com.evmerel.theme.widget.custompercentview.DetailsPageBottomButtonView;
import com.evmerel.theme.widget.custompercentview.TrialFunctionView;
import com.evmerel.theme.widget.progressbar.StoriesProgressView;
import com.torviria.core.utils.VViewUtils;
import java.util.ArrayList;
import java.util.HashMap;

public class ImmersionResBasePreview extends Fragment implements ResPreviewEventListener,
        StoriesProgressView.StoriesListener, View.OnClickListener,
        PreviewLabAdapter.Listener, ResourceDetailsPopUpWindow.ResourceDetailsShouHide,
        MessageHandler, DetailsPageBottomButtonView.ButtonClickNotificationEvent,
        PaymentCallback, VipPurchaseCallback, EditDeleteCallback, GoldPaymentCallback, CashRedeemListener
        , LoadLocalDataTask.Callbacks, ContinueCallback, SpanClickListener, GoldCallback, ButtonTimeListener, ResponsiveHost {
    public static final int CLOSE_MENU_ITEM_ID = 101;
    public static final int SHARE_MENU_ITEM_ID = 102;
    private static final String TAG = "ImmersionResBasePreview";
    public TrialFunctionView trialFunctionView;
    public VTitleBarView titleBarView;
    public TextView bottomTextView;
    public RelativeLayout advertisingModuleLayout;
    public ImageView advertisingIcon;
    public TextView advertisingName;
    public TextView advertisingDownload;
    public TextView advertisingData;
    public DetailsPageBottomButtonView bottomButtonView;
    public PreviewLabAdapter previewLabAdapter;
    public ThemeItem themeItem;
    public String packageId = "";
    public String resId = "";
    public int resType = 1;
    public DataGatherUtils.DataGatherInfo dataGatherInfo = new DataGatherUtils.DataGatherInfo();
    public ResListUtils.ResListInfo resListInfo = new ResListUtils.ResListInfo();
    public boolean isVipUser = false;
    public int downloadState = 0; // 0 默认
    public boolean isActivatable = false;  // 是否可激活
    public boolean hasPayed = false;
    public ConstraintLayout contentLayout;
    public ShareService shareService;
    public boolean fromSystemLocal = false;
    public boolean isDownloadPending = false;
    public boolean isDownloadByOfficial = false;
    public boolean isExchange = false;
    public int sourceType = -1;
    public int callbackId;
    public AccountService accountService;
    public int currentFrom = 0;
    public String currentResId = "";
    public NavBarManager navBarHelper;
    public View centerContentView;
    public View bottomBarView;
    public boolean isPreviewHidden = false;
    public View hiddenOverlayView;
    public ViewStub overlayStub;
    public boolean applyRequested;
    public boolean applying;
    public boolean usePackageId;
    public boolean isDownloadNeeded;
    public boolean isBuyClicked;
    public boolean isDownloadPaused;
    public ResourceProvider resManager;

    static public enum AccountLoadState {
        INIT,
        TRYUSE_LOAD,
        PURCHASE_LOAD,
        COLLECT_LOAD,
        CPD_RECEIVE,
        LOAD_CASH
    }

    public void enterPreviewMode() {
            //隐藏标题栏和底部按钮的显示
        int titleBarVisible = contentLayout.getVisibility();
        // Runs only while the content layout is visible, so a second call while already in preview
        // mode does nothing; isPreviewHidden is set only after this check passes.
        if (titleBarVisible != View.VISIBLE)
            return;

        contentLayout.setVisibility(View.INVISIBLE);
        isPreviewHidden = true;
        if(null != titleBarView) {
            titleBarView.getMenuItem(SHARE_MENU_ITEM_ID, false);
        }
        bottomBarView.setVisibility(View.GONE);
        if (bottomTextView != null) {
            bottomTextView.setVisibility(View.GONE);
        }


        // Immersive system UI flags are applied only on phone or flip devices, only when this
        // instance is the routed online preview, only for categories 2 and 14, and never for
        // interaction live wallpapers.
        if (DeviceTypeUtils.getInstance().isPhoneOrFlip() && RouteNavigator.isInstance(ImmersionResBasePreview.this, "/BaseRich/main/ImmersionResPreviewOnline")
                && (themeItem.getCategory() == 2 || themeItem.getCategory() == 14)
                && !isInteractionWallpaper()) {
            Window window = getActivity().getWindow();
            if (window != null) {
                View decorView = window.getDecorView();
                if (decorView != null){
                    int option = View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                            | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                            | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                            | View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_IMMERSIVE;
                    decorView.setSystemUiVisibility(option);
                }
            }
        }
        if (overlayStub != null) {
            if (themeItem != null &&
                    (themeItem.getCategory() == 2
                            || themeItem.getCategory() == 14
                            || themeItem.getCategory() == 9)) {
                // The stub is inflated at most once; after inflate() it is detached from its
                // parent, so the parent check keeps a second inflate from running.
                if (hiddenOverlayView == null) {
                    if (overlayStub != null && overlayStub.getParent() != null) {
                        hiddenOverlayView = overlayStub.inflate();
                    }
                }
                ThemeLog.d(TAG, "showPreviewLayout");
                ResImmersionPreviewViewPager videoPreview = hiddenOverlayView.findViewById(R.id.video_preview);
                VivoIndicatorLayout previewIndicator = hiddenOverlayView.findViewById(R.id.preview_indicator);
                RelativeLayout previewIndicatorLayout = hiddenOverlayView.findViewById(R.id.preview_indicator_layout);
                videoPreview.setIndicatorLayout(previewIndicator);
                // Category 9 shows a single fixed page, so paging is disabled and the indicator
                // row is hidden.
                if (themeItem.getCategory() == 9) {
                    videoPreview.setCanScroll(false);
                    previewIndicatorLayout.setVisibility(View.GONE);
                }
                CommonUiService commonUiService = RouteNavigator.getService(CommonUiService.class);
                if (commonUiService != null) {
                    View titleBarView2 = this.titleBarView;
                    // True only when the title bar exists and is VISIBLE; the adapter gets the
                    // title bar state as it is at this point.
                    boolean titleBarVisible2 = (titleBarView2 == null || titleBarView2.getVisibility() != View.VISIBLE) ? false : true;
                    PagerAdapter pagerAdapter = commonUiService.getResPreviewPageAdapter(themeItem, titleBarVisible2);
                    // The click report and the overlay display both depend on the service
                    // returning an adapter; with no adapter the overlay stays as it was.
                    if (pagerAdapter != null) {
                        VivoDataReporter.getInstance().reportImmersionResPreviewLookBtnClick(themeItem, sourceType);
                        videoPreview.setAdapter(pagerAdapter);
                        videoPreview.addOnPageChangeListener(new ImmersionPagePreviewListener(this));
                        videoPreview.setVisibility(View.VISIBLE);
                        previewIndicator.setVisibility(View.VISIBLE);
                        // The bottom margin is adjusted only if it is not already positive, so
                        // entering preview mode again does not add the bar heights a second time.
                        if (DeviceTypeUtils.getInstance().isPhoneOrFlip() && RouteNavigator.isInstance(ImmersionResBasePreview.this, "/BaseRich/main/ImmersionResPreviewOnline")
                                && (themeItem.getCategory() == 2 || themeItem.getCategory() == 14)
                                && !isInteractionWallpaper() && VViewUtils.getMarginBottom(previewIndicatorLayout) <= 0) {
                            int navigationBarHeight = 0;
                            if (this.navBarHelper != null) {
                                navigationBarHeight = this.navBarHelper.getNavbarHeight();
                            }
                            int titleBarHeight = getNavigationBarHeight();
                            // Margin changes go through the UI thread helper, with the navigation
                            // bar height taken as 0 when there is no navBarHelper.
                            ThemeUtils.runOnUiThread(new MarginBottomUpdateTask(previewIndicatorLayout, titleBarHeight, navigationBarHeight, 0));
                        }
                        hiddenOverlayView.setVisibility(View.VISIBLE);
                    }
                }
            }
        }

        reportEnlargeClick(true);

        HashMap<String, String> map = new HashMap<>();
        // The map accepts a null resid when there is no item.
        String resId = this.themeItem != null ? this.themeItem.getResId() : null;
        map.put("resid", resId);
        TextHelper.fillMap(this.resType, map, "themetype", "exposetype", "1");
        if (this.themeItem != null) {
            String requestId = this.themeItem.getRequestId();
            String requestTime = this.themeItem.getRequestTime();
            // Request id and time are added only as a pair, when both are non-empty.
            if (!TextUtils.isEmpty(requestId) && !TextUtils.isEmpty(requestTime)) {
                map.put("request_id", requestId);
                map.put("request_time", requestTime);
            }
            int pageFrom = this.themeItem.getPageFrom();
            map.put("page_from", String.valueOf(pageFrom));
        }
        VivoDataReporter.getInstance().reportWallpaperPreview(map, "021|001|02|064", 1);
        if(FontSymbolSupport.isSupported()){
            Drawable fontDrawable = SymbolsUtils.getInstance().getFontSymbolDrawableHelper(this.requireActivity(),1061022,4,SymbolsType.SYMBOL_WGHT_400_SIZE_30, "palette/white#100%_black#100%_black#30%", true,R.drawable.titleview_close_back_with_bg);
            // Falls back to the plain resource drawable when the symbol helper returns null, so
            // the close item always has an icon.
            if(fontDrawable == null){
                fontDrawable = DrawableLoader.loadDrawable(this.requireActivity(),R.drawable.titleview_close_back_with_bg);
            }
            this.titleBarView.addMenuItem(fontDrawable,CLOSE_MENU_ITEM_ID).setMenuItemTint(CLOSE_MENU_ITEM_ID, getActivity());
        }else {
            this.titleBarView.addMenuItem(R.drawable.titleview_close_back_with_bg, CLOSE_MENU_ITEM_ID).setMenuItemTint(CLOSE_MENU_ITEM_ID, getActivity());
        }

        // While in preview mode the close item replaces share, and the nav button and bottom bar
        // stay hidden until the preview ends.
        this.titleBarView.removeMenuItem(SHARE_MENU_ITEM_ID);
        this.titleBarView.getNavButtonView().setVisibility(View.GONE);
        this.bottomBarView.setVisibility(View.GONE);
        showExitPreviewPopWindow();
    }

    /**
     * False when there is no item or no one-shot extra.
     */
    public final boolean isInteractionWallpaper() {
        if (this.themeItem == null){
            return false;
        } else {
            OneShotExtra mExtra = this.themeItem.getOneShotExtra();
            if (mExtra == null) {
                return false;
            } else {
                return mExtra.isInteractionLiveWallpaper();
            }
        }
    }

    public final void startPurchase(boolean isTryUse, boolean power) {
        ThemeLog.i(TAG, " : startPurchase tryuse: " + isTryUse+"forceShowDlg :"+power);
        // The booking flag is cleared before the network check, so it stays cleared even when the
        // method returns early with a network toast.
        if(power){
            this.themeItem.setBookingDownload(false);
        }
        if (NetworkUtilities.isNetworkDisConnect()) {
            ToastUtils.showLongNetworkErrorToast();
            return;
        }
        if (null != themeItem && null != this.resListInfo) {
            String buttonString = ThemeApp.getInstance().getString(R.string.buy_right_now);
            VivoDataReporter.getInstance().reportImmersionResPreviewBuyBtnClick(themeItem, sourceType, false, buttonString, this.resListInfo);
        }
        //必须先判断是否登陆
        if (null != accountService && accountService.isLogin()) {
            if (isTryUse) {
                if (this.checkMobileAllowed(power)) {
                    DataGatherUtils.reportTryUseDownloadInfo(getActivity(), resType, dataGatherInfo, themeItem.getPackageId());
                    startDownloadAfterCheck(themeItem, themeItem.getHasUpdate(), "try");
                }
            } else {
                ThemeLog.i(TAG, " checkBought ");
                BusinessAbilityHelper.startCheckBought(callbackId, resId, resType);
            }
        } else {
            // 登录或者注册
            AccountLoadState accountLoadState;
            if (isTryUse)
                accountLoadState = AccountLoadState.INIT;
            else
                accountLoadState = AccountLoadState.INIT;
            if (null != accountService) {
                accountService.toVivoAccount(getActivity());
            }
        }
    }

    public void unregisterWidgetBroadcast() {
        ThemeLog.d(TAG, "unregisterWigdetBroadcast");

    }


    public final boolean isVideoPreviewAt(final int position, final ThemeItem themeItem) {
        // The size check keeps get() in range; for example, with 2 URLs, position 1 is checked and
        // position 2 returns false.
        if (themeItem != null && themeItem.getPreviewUrlList() != null && !themeItem.getPreviewUrlList().isEmpty() && themeItem.getPreviewUrlList().size() >= position + 1) {
            ArrayList<String> previewUrls = themeItem.getPreviewUrlList();
            String previewPath = previewUrls.get(position);
            // Counts as video only by suffix: ".mp4" or ".gif".
            return previewPath.endsWith(".mp4") || previewPath.endsWith(".gif");
        }

        return false;
    }

    public final boolean isGifPreviewAt(final int position, final ThemeItem themeItem) {
        // Only category 16 items count; unlike the video check, ".gif" may appear anywhere in the
        // URL.
        if (themeItem != null && themeItem.getPreviewUrlList() != null && themeItem.getPreviewUrlList().size() >= (position + 1) && themeItem.getCategory() == 16) {
            ArrayList<String> previewUrls = themeItem.getPreviewUrlList();
            return previewUrls.get(position).contains(".gif");
        }
        return false;
    }

    /**
     * 根据缓存的会员信息刷新VIP状态
     */
    public final void updateVipStatus() {
        String memInfo;
        boolean isLogin1 = BusinessAbilityHelper.isLogin();
        // State 1 marks a logged-out user, but cached member data below can still overwrite it.
        if (!isLogin1) {
            downloadState = 1;
        }
        // 设置VIP用户的信息
        memInfo = SharedPrefUtils.getStringSPValue("member_information_query", "");
        if (!TextUtils.isEmpty(memInfo)) {
            MemberInformationQuery memInfoQuery = JsonParserUtils.getMemberInformationQuery(memInfo);
            MemberInformationQuery.MemberData memberData = memInfoQuery != null ? memInfoQuery.getMemberData() : null;
            // Unparseable cache or missing member data returns here, leaving isVipUser, the
            // helper's VIP flag and the item's VIP status unchanged.
            if (memberData == null) {
                return;
            }

            isVipUser = memberData.isValid() && memberData.isActivated();
            isActivatable = memberData.isValid() && !memberData.isActivated();
            // Expiry is checked first: a nonzero end time in the past with invalid membership
            // gives 4, even when other flags would match. Otherwise 2 means neither valid nor
            // activated, 3 means VIP and 5 means valid but not yet activated.
            if (memberData.getEndTime() != 0 && memberData.getEndTime() < System.currentTimeMillis() && !memberData.isValid()) {
                downloadState = 4;
            } else if (!memberData.isValid() && !memberData.isActivated()) {
                downloadState = 2;
            } else if (isVipUser) {
                downloadState = 3;
            } else if (isActivatable) {
                downloadState = 5;
            }
            ThemeLog.i(TAG, "upVipUserStatus isVipStatus == " + downloadState);

        } else {
            // With no cached info both flags are cleared, but downloadState keeps its earlier
            // value.
            isVipUser = false;
            isActivatable = false;
            ThemeLog.i(TAG, "upVipUserStatus isVipStatus == " + downloadState);

        }

        BusinessAbilityHelper.setIsVipUser(callbackId, isVipUser);

        if (null != themeItem) {
            themeItem.setVipStatus(isVipUser);
        }
    }

    public final void continueDownload(boolean isVipTryFreeSign) {
        // The paused flag is cleared before the permission check, so it stays false even when the
        // permission request stops the resume.
        isDownloadPaused = false;
        if (!ThemeUtils.requestPermission(getActivity())) {
            return;
        }
        if (dataGatherInfo != null && themeItem != null) {
            VivoDataReporter.getInstance().reportImmersionResPreviewContinueBtnClick(themeItem, sourceType, dataGatherInfo);
        }
        if (isVipTryFreeSign) {
            // The last try-use and input-skin ids are recorded only for try-free resumes; input
            // skins are resType 12.
            if (ThemeUtils.isTryuseRes(currentResId)) {
                Downloads.sLastDownloadTryResId = themeItem.getResId();
            }
            if (this.resType == 12) {
            	Downloads.sLastDownloadSyriBexId = themeItem.getResId();
            }
            DownloadDBUtils.refreshBookingState(getActivity(), themeItem.getCategory(), themeItem.getPackageId(), themeItem.isBookingDownload());
        }

        if (resManager != null && resManager.getResDownloadMgr() != null) {
            // Category 105 items have their download state reset to 0 before resuming.
            if (themeItem.getCategory() == 105) {
                themeItem.setDownloadState(0);
            }
            resManager.getResDownloadMgr().resumeDownload(getContext(), themeItem, null);
        }

        //是否是预约下载的项，若为预约下载项则不弹商用授权提示？
        if (!themeItem.isBookingDownload()) {
            if (NetworkUtilities.isNetworkDisConnect()) {
                ToastUtils.showNetworkErrorToast();
            } else if (!BusinessAbilityHelper.isPaymentManagerReleased(callbackId) && ThemeUtils.isResCharge(resType) && !NetworkUtilities.isNetworkDisConnect() && KeyUtils.needReAuthorized(getActivity(), packageId, resType)) {
                BusinessAbilityHelper.startAuthorize(callbackId, packageId, themeItem, currentResId, hasPayed);
            }
        }

        // Items without an update get a fresh button state; items with one go through
        // updateResourceButton.
        if (themeItem != null && !themeItem.getHasUpdate()) {
            if (null != bottomButtonView) {
                bottomButtonView.initData(themeItem, false);
            }
        }
        if (themeItem != null && themeItem.getHasUpdate()) {
            updateResourceButton(themeItem);
        }
    }

    // first：是否需要提示安装或升级；second：是否需要升级
    public final Pair getSkinSupportState() {
        // resType 12 depends on Jovi and 17 on Baidu. App missing gives (true, false), installed
        // but unsupported gives (true, true), supported gives (false, false). Any other type never
        // needs a guide.
        boolean needGuide = true;
        boolean updateMode = false;
        if(resType == 12) {
            if (BusinessAbilityHelper.isInstalledJovi()) {
                if (BusinessAbilityHelper.isSupportSkin(ThemeApp.getInstance())) {
                    needGuide = false;
                } else {
                    updateMode = true;
                }
            }
        } else if (resType != 17) {
            needGuide = false;
        } else if (BusinessAbilityHelper.isInstalledBaidu()) {
            if (BusinessAbilityHelper.isSupportBaiduSkin(ThemeApp.getInstance())) {
                needGuide = false;
            } else {
                updateMode = true;
            }
        }
        return new Pair<>(needGuide, updateMode);
    }

    public final void onBottomButtonClick() {
        isBuyClicked = true;
        // Download state 1 with the downloading flag set is resumed. A booking download allowed on
        // the current network is started again as "try" instead.
        if ((themeItem.getDownloadState() == 1)
                && (themeItem.getFlagDownloading())) {
            if (!checkNetworkConnected()) {
                return;
            }
            if (themeItem.isBookingDownload() && checkMobileAllowedForUse("try",false)) {
                startDownloadAfterCheck(themeItem, false, "try");
            }else  {
                continueDownload(true);
            }
        } else if (themeItem != null && themeItem.getFlagDownload()) {
            if (needShowRetainDialog()) {
                showSwitchNowRetainResNoticeDialog(new ImmersionResPreviewRetainOkListener(ImmersionResBasePreview.this));
            }else {
                startDownloadWithOptions(true, true,true);
            }
        } else if (themeItem != null && !themeItem.getFlagDownloading()) {
            if (!checkNetworkConnected()) {
                return;
            } else {
                ThemeLog.i(TAG, "startTryUseDownLoad right : " + themeItem.getRight());
                if (checkMobileAllowedForUse(themeItem.getRight(),false)) {
                    startDownloadAfterCheck(themeItem, false, themeItem.getRight());
                }
            }
        } else {
            // Every other case pauses the running download.
            isDownloadNeeded = false;
            startPauseDownloadRes();
        }
    }

    public final void reportEnlargeClick(boolean isEnlarge) {
        HashMap<String, String> map = new HashMap();
        map.put("is_enlarge", isEnlarge ? "1" : "0");
        // Inner category 9 resources are reported by name, others by resId, and null is reported
        // when there is no item.
        String posId = themeItem != null ? themeItem.getCategory() == 9 && themeItem.getIsInnerRes() ? themeItem.getName() :
                themeItem.getResId() : null;
        map.put("resid", posId);
        TextHelper.fillMap(sourceType, map, "res_pos", "type", "1");
        map.put("themetype", String.valueOf(resType));
        VivoDataReporter.getInstance().reportClick("019|010|01|064", 1, map, null, false);
    }

}
