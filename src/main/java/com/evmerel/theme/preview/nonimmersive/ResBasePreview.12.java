package com.evmerel.theme.preview.nonimmersive;

import com.evmerel.theme.utils.CommonUtils2;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewStub;
import android.widget.RelativeLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import app.grid.ResponsiveHost;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.evmerel.theme.DataGather.DataGatherHelper;
import com.evmerel.theme.DataGather.DataGatherUtils;
import com.evmerel.theme.DataGather.PreviewRecommendExposeHelper;
import com.evmerel.theme.DataGather.VivoDataReporter;
import com.evmerel.theme.R;
import com.evmerel.theme.IxtaVoServiceManager;
import com.evmerel.theme.ThemeApp;
import com.evmerel.theme.common.ThemeConstants;
import com.evmerel.theme.common.ThemeItem;
import com.evmerel.theme.net.NetworkUtilities;
import com.evmerel.theme.os.app.VDialogToolUtils;
import com.evmerel.theme.refresh.layout.NestedScrollRefreshLoadMoreLayout;
import com.evmerel.theme.ixtavo.IxtaVoInterface;
import com.evmerel.theme.rich.payment.utils.ContinueCallback;
import com.evmerel.theme.rich.payment.utils.IncidentCallback;
import com.evmerel.theme.service.PurchaseService;
import com.evmerel.theme.service.VcardService;
import com.evmerel.theme.service.VipPurchaseCallback;
import com.evmerel.theme.services.commercialize.AccountService;
import com.evmerel.theme.splash.SpanClickListener;
import com.evmerel.theme.task.GetVipMemberLogin;
import com.evmerel.theme.task.LoadLocalDataTask;
import com.evmerel.theme.utils.AnimationUtils;
import com.evmerel.theme.utils.ResListUtils;
import com.evmerel.theme.utils.ThemeUtils;
import com.evmerel.theme.utils.TaskBarManager;
import com.evmerel.theme.utils.ThemeLog;
import com.evmerel.theme.utils.RetryClickListener;
import com.evmerel.theme.utils.ThemeDialogManager;
import com.evmerel.theme.utils.MessageHandler2;
import com.evmerel.theme.utils.PreviewFinishHelper;
import com.evmerel.theme.utils.GsonUtil;
import com.evmerel.theme.utils.DisassembleApplyUtils;
import com.evmerel.theme.utils.NavBarManager;
import com.evmerel.theme.utils.NetworkChangeListener2;
import com.evmerel.theme.utils.ResItemInfo;
import com.evmerel.theme.utils.ResEditionManager;
import com.evmerel.theme.utils.ConnectivityMonitor;
import com.evmerel.theme.utils.HomeKeyUtils;
import com.evmerel.theme.utils.DialogButtonListener;
import com.evmerel.theme.utils.OsVersionUtils;
import com.evmerel.theme.utils.ThemeUriUtils;
import com.evmerel.theme.utils.StorageCacheManager;
import com.evmerel.theme.utils.DeviceInfo;
import com.evmerel.theme.utils.ExchangeCallback;
import com.evmerel.theme.utils.ViewAnimationUtils;
import com.evmerel.theme.widget.ExchangeUpBottomWindow;
import com.evmerel.theme.widget.FooterNewView;
import com.evmerel.theme.widget.FreePickUpBottomWindow;
import com.evmerel.theme.widget.ResPreviewAuthorLayout;
import com.evmerel.theme.widget.ResPreviewBasicInfoLayout;
import com.evmerel.theme.widget.ResPreviewDescriptionLayout;
import com.evmerel.theme.widget.ResRecyclerViewScrollListener;
import com.evmerel.theme.widget.SaleCountdownLayout;
import com.evmerel.theme.widget.SmartWindowView;
import com.evmerel.theme.widget.VThemeDivider;
import com.evmerel.theme.widget.custompercentview.DetailsPageBottomButtonView;
import com.torviria.core.utils.VViewUtils;
import com.torviria.widget.recyclerview.VRecyclerView;
import com.torviria.widget.toolbar.VToolbar;

import snackbar.SnackBarActionCallback;

import gb.GoldCallback;
import gb.ResPreviewEventListener;

import app.dispatch2.ResPreviewImageAdapter;
import app.fold.FoldStateTracker;
import app.fold.FoldUtils;
import app.price.MathUtils;
import app.account.BusinessAbilityHelper;
import app.resmgr.ResMgrFactoryProvider;
import app.resources.ResourceProvider;
import app.service.RouteNavigator;
import app.cpd.VisibilityHolder;
import app.format.TextHelper;
import app.customcall.ListPresenter;
import app.delete.EditDeleteCallback;
import org.greenrobot.eventbus.Subscribe;
import image.ImageClickListener;
import refresh.loadmore.LoadMoreListener;
import listener.CashRedeemListener;
import listener.GoldPaymentCallback;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.ThreadMode;

@Route(path = "/BaseRich/main/ResBasePreview")
public class ResBasePreview extends Fragment
        implements NetworkChangeListener2, DialogButtonListener, EditDeleteCallback, GoldPaymentCallback,
        SaleCountdownLayout.SaleCountdownEndCallback, ResPreviewEventListener, ExchangeCallback,
        FooterNewView.FootViewTipChangeListener, SnackBarActionCallback, LoadLocalDataTask.PreViewCallbacks,
        CashRedeemListener, ContinueCallback, VipPurchaseCallback, SpanClickListener, MessageHandler2,
        ImageClickListener, ResRecyclerViewScrollListener.ScrollCallback, LoadMoreListener, RetryClickListener,
        IncidentCallback, DetailsPageBottomButtonView.ButtonClickNotificationEvent, View.OnClickListener,
        FreePickUpBottomWindow.GoldCoinExchangeCallback, ExchangeUpBottomWindow.CallBack, GoldCallback,
        ResponsiveHost {
    public View rootView;
    public Context context = null;
    public FragmentActivity activity = null;

    public VToolbar toolbar;


    public ResPreviewBasicInfoLayout basicInfoLayout = null;
    public RelativeLayout bottomContainer = null;
    public ResPreviewDescriptionLayout descriptionLayout = null;
    public ResPreviewAuthorLayout authorLayout = null;
    public FooterNewView footerView = null;
    public VRecyclerView recyclerView = null;
    public RelativeLayout loadingLayout = null;
    public ResPreviewImageAdapter mPaymentHelper = null;
    public Bundle arguments = null;
    public ThemeUriUtils resUriHelper = null;
    public int resType = 1;
    public int mode = 1;
    public int listPosition = -1;
    public String fromPackage = "";
    public boolean isFirstLoad = false;
    public String authorizeId = "";
    public String resId = "";
    public String mLastRight = "";
    public String newRight = "";
    public ThemeItem themeItem = null;
    public boolean fromSetting = false;
    public int downloadState = -1;

    public int downloadType = -1;


    public NestedScrollRefreshLoadMoreLayout refreshLayout;

    public View foldHiddenView;

    public PreviewRecommendExposeHelper dataGatherer;
    public int exposePosition = 0;

    public DataGatherUtils.DataGatherInfo dataGatherInfo = new DataGatherUtils.DataGatherInfo();
    public ResListUtils.ResListInfo resListInfo = new ResListUtils.ResListInfo();
    public ConnectivityMonitor receiverHelper = null;
    public AccountService accountService = null;
    public PreviewFinishHelper activityHelper = null;
    public VcardService vcardService = null;

    public VDialogToolUtils desktopShortcutDialog;

    public PurchaseService purchaseService;
    public SmartWindowView smartWindowView;
    public boolean isExchange = false;
    public String redeemCode = "";
    public boolean isAiFont = false;
    public long lastActionTime;
    public String openId;
    public long clickApplyWidgetTime;
    public String applyWidgetId;

    public GetVipMemberLogin vipLoginTask = null;
    public LoadLocalDataTask loadLocalDataTask = null;

    public boolean isVipUser;
    public int authorizeType;
    public boolean bookingFlag = false;

    public boolean hasPayed = false;
    public boolean isPaused;
    public boolean isLocked;

    public NavBarManager navBarHelper;

    public boolean isTabShown;
    public boolean isLoginRequired;
    public boolean isBaiduSkinList;

    public boolean detailsHidden;
    public IxtaVoInterface mController;
    public FoldStateTracker configChangeChecker;

    public DetailsPageBottomButtonView bottomButtonView;

    public VThemeDivider divider;
    public boolean footViewVisible;
    public boolean bottomButtonVisible;

    public boolean basicInfoOverlapsFoot;

    public boolean isAuthorHidden;
    public ArrayList applyTypes;

    public boolean mApplyPending;
    public int mLastFoldState = -1;

    public ResourceProvider resManager;

    public ListPresenter resQueryManager;

    public void hideLoadingView() {
        // Does nothing until refreshLayout exists, and does nothing again once loadingLayout is
        // GONE, so repeated calls are harmless.
        if (refreshLayout == null || (loadingLayout != null && loadingLayout.getVisibility() == View.GONE)) {
            return;
        }
        ThemeLog.i("ResBasePreview", "hideLoadingView");
        if (refreshLayout != null) {
            refreshLayout.setVisibility(View.VISIBLE);
        }
        // Only one bottom bar is shown: a foldable that is not in split-screen layout uses
        // bottomButtonView, every other case uses footerView. Both views must be non-null here.
        if (!detailsHidden) {
            if (CommonUtils2.getInstance().isFold() && !isSplitScreenLayout()) {
                bottomButtonView.setVisibility(View.VISIBLE);
                bottomButtonVisible = true;
                if (divider != null) {
                    // The divider only appears while the list can still scroll down; at the bottom
                    // it would sit on top of the last row.
                    divider.setVisibility(recyclerView.canScrollVertically(1) ? View.VISIBLE : View.GONE);
                }
            } else {
                footerView.setVisibility(View.VISIBLE);
                footViewVisible = true;
                // Whether the basic info block overlaps the footer decides whether the footer
                // draws its dividing line; the result is kept in basicInfoOverlapsFoot.
                boolean overlaps = basicInfoLayout != null &&
                        ThemeUtils.checkViewOverlap(basicInfoLayout, footerView);
                basicInfoOverlapsFoot = overlaps;
                footerView.updateDividingLine(overlaps);
            }
        } else {
            // With details hidden, both bottom bars and the divider are hidden whatever the device
            // type.
            footerView.setVisibility(View.GONE);
            footViewVisible = false;
            bottomButtonView.setVisibility(View.GONE);
            bottomButtonVisible = false;
            if (divider != null) {
                divider.setVisibility(View.GONE);
            }
        }
        // loadingLayout becomes GONE only after the other views are set, and this GONE state is
        // what makes later calls return early.
        loadingLayout.setVisibility(View.GONE);


        // The coupon snackbar needs three things: bottomContainer not visible, a positive coupon
        // balance, and the item not yet paid. themeItem must already be set.
        if (!ResBasePreview.isVisibleLocal(bottomContainer, false ) && themeItem.getCouponBalance() > 0 && !hasPayed) {
            updateSnackBar(true);
        } else {
            updateSnackBar(false);
        }
        // The toolbar is looked up and set up at most once, and only when the network is
        // connected; after that toolbar is non-null and this is skipped.
        if (!NetworkUtilities.isNetworkDisConnect() && toolbar == null) {
            toolbar = rootView.findViewById(R.id.res_preview_title_view);
            initTitleView();
        }
    }


    @Override
    public void hidePurchasePopup() {
        // The service is destroyed and its field cleared, so a second call does nothing.
        if (purchaseService != null) {
            purchaseService.hidePurchaseLayout();
            purchaseService.onDestroy();
            purchaseService = null;
        }
    }


    /**
     * Delivered on the main thread. Only "not visible" events hide the smart window; "visible"
     * events are ignored here.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void hideSmartWindow(VisibilityHolder visible) {
        if (!visible.isVisible()) {
            if (this.smartWindowView != null) {
                this.smartWindowView.hideSmartWindow();
            }
        }
    }

    /**
     * Applies only to foldables. The bottom margin depends on whether a taskbar or navigation bar
     * is showing.
     */
    public final void updateBottomButtonMargin() {
        if (CommonUtils2.getInstance().isFold()) {
            if (OsVersionUtils.isSystemRom16Version()) {

                if (bottomButtonView != null) {
                    // On ROM 16, vertical padding is removed and the content is centred;
                    // horizontal padding is kept.
                    bottomButtonView.setPadding(bottomButtonView.getPaddingStart(), 0, bottomButtonView.getPaddingEnd(), 0);
                    bottomButtonView.setGravity(Gravity.CENTER);
                }

            }
            int marginBottom;

            if (navBarHelper == null) {
                // Created lazily with the application context, so it does not depend on this
                // fragment being attached.
                navBarHelper = new NavBarManager(ThemeApp.getInstance());
            }
            if (NavBarManager.getLauncherTaskBarShow(ThemeApp.getInstance())
                    || navBarHelper.getNavBarOn()) {
                // The bar height is subtracted from margin_46, so the button sits margin_46 above
                // the screen bottom. If the bar is taller than margin_46, the margin goes
                // negative.
                marginBottom = getResources().getDimensionPixelSize(R.dimen.margin_46) - getNavBarHeight();
            } else {
                // getContext() is null while detached, so the application context is used instead.
                boolean isLandscape = FoldUtils.isScreenLandscape(getContext() != null
                        ? getContext() : ThemeApp.getInstance());
                // margin_18 applies when there is no up-slider navigation, no style update is
                // needed, or the screen is landscape. Only portrait with an up-slider bar that
                // needs the update gets 0.
                if ((!TaskBarManager.isSupportUpSliderNavBar(ThemeApp.getInstance())
                        || !TaskBarManager.isNeedUpdateNavigationBarStyle(ThemeApp.getInstance())
                        || isLandscape)) {
                    marginBottom = getResources().getDimensionPixelSize(R.dimen.margin_18);
                } else {
                    marginBottom = 0;
                }
            }
            VViewUtils.setMarginBottom(bottomButtonView, marginBottom);
        }
    }

    public final void hideFoldHiddenView() {
        if (CommonUtils2.getInstance().isFold()) {
            if (foldHiddenView != null) {
                foldHiddenView.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Pads get no author section. A ViewStub can be inflated only once and leaves the hierarchy
     * afterwards, so a later call finds null and skips.
     */
    public void initAuthorView() {
        if (CommonUtils2.getInstance().isPad()) {
            return;
        }
        ViewStub viewStub = rootView.findViewById(R.id.preview_author_layout);
        if (viewStub != null) {
            authorLayout = (ResPreviewAuthorLayout)viewStub.inflate();
            authorLayout.setFragmentVisibility(getUserVisibleHint());
        }
    }


    /**
     * Returns false only when there are no arguments. A missing or wrong themeItem finishes the
     * activity but still returns true, so callers must check themeItem.
     */
    public boolean initData(Bundle savedInstanceState) {
        String ts;
        this.arguments = getArguments();
        if (this.arguments == null) return false;

        isTabShown = CommonUtils2.getInstance().isLite();
        StorageCacheManager.getInstance();
        this.resUriHelper = ThemeUriUtils.getInstance();
        try {
            this.resType = arguments.getInt("resType", 1);
            this.mode = arguments.getInt("listType", 1);
            this.hasPayed = arguments.getBoolean("payed", false);
            this.fromSetting = arguments.getBoolean("fromSetting", false);
            this.downloadState = arguments.getInt("edit_list_from", -1);
            this.bookingFlag = arguments.getBoolean("tryuse", false);
            this.isLocked = arguments.getBoolean("useVipRes", false);
            // The paused flag starts out equal to the locked (VIP resource) flag.
            this.isPaused = isLocked;
            this.downloadType = arguments.getInt("pos", -1);
            arguments.getInt("currentPosition", -1);
            this.exposePosition = arguments.getInt("pfrom", 0);
            this.isAuthorHidden = arguments.getBoolean("isDownloadByOfficial");
            mApplyPending = arguments.getBoolean("isTryUseButtonClick");
        } catch (Exception e) {
            ThemeLog.e("ResBasePreview", e.getMessage());
        }
        // Resource type 105 uses the resource platform interface. mController can still be null
        // afterwards, and the logs before and after show whether it was obtained.
        if (this.resType == 105) {
            ThemeLog.d("ResBasePreview", "getIxtaVoInterface1, mController is " + (mController == null ? "null" : "not null"));
            IxtaVoServiceManager manager = IxtaVoServiceManager.getInstance();
            mController = manager.getIxtaVoInterface();
            ThemeLog.d("ResBasePreview", "getIxtaVoInterface2, mController is " + (mController == null ? "null" : "not null"));
        }
        if (this.bookingFlag) {
            // Needs activity to be non-null when the "tryuse" argument is set.
            HomeKeyUtils.addPrivateFlags(this.activity.getWindow());
        }
        if (this.receiverHelper == null) {
            this.receiverHelper = new ConnectivityMonitor(this);
        }

        BusinessAbilityHelper.constructPaymentManager(
                authorizeType,
                this,
                false,
                !ThemeDialogManager.needShowUserInstructionDialog(),
                dataGatherInfo
        );

        accountService = RouteNavigator.getService(AccountService.class);
        if (accountService != null) {
            openId = accountService.getAccountInfo("openid");
        }
        // Login is required when there is no openid, no account service, no login, or an invalid
        // login.
        if (TextUtils.isEmpty(openId) || !BusinessAbilityHelper.isLogin() || BusinessAbilityHelper.isLoginInvalid()) {
            isLoginRequired = true;
        }

        if (this.activityHelper == null) {
            this.activityHelper = new PreviewFinishHelper(this.activity);
        }
        if (this.vcardService == null) {
            this.vcardService = RouteNavigator.getService(VcardService.class);
            if (this.vcardService != null) {
                this.vcardService.vcardStateReceiverManager(this.context, this);
                this.vcardService.registerReceiver(this);
            }
        }

        Object gatherInfoObject = ThemeUtils.getThemeSerializableExtra(this.arguments, "gatherInfo");
        // A missing or wrong-typed extra keeps the default DataGatherInfo created at field init.
        if (gatherInfoObject != null && (gatherInfoObject instanceof DataGatherUtils.DataGatherInfo)) {
            this.dataGatherInfo = (DataGatherUtils.DataGatherInfo) gatherInfoObject;
            ThemeLog.d("ResBasePreview", "mGatherInfo=" + this.dataGatherInfo.toString());
        }
        Object listInfoObject = ThemeUtils.getThemeSerializableExtra(this.arguments, "listInfo");
        if (listInfoObject != null && (listInfoObject instanceof ResListUtils.ResListInfo)) {
            resListInfo = (ResListUtils.ResListInfo) listInfoObject;
            // Sub-list type 17 marks this preview as opened from the Baidu skin list.
            isBaiduSkinList = resListInfo.subListType == 17;
            ThemeLog.d("ResBasePreview", "mListInfo=" + this.resListInfo.toString());
        }
        Object itemObject = ThemeUtils.getThemeSerializableExtra(this.arguments, "themeItem");
        this.isExchange = this.arguments.getBoolean("isExchange", false);
        this.redeemCode = this.arguments.getString("redeemCode");
        this.fromPackage = this.arguments.getString("frompkg");
        this.arguments.getBoolean("showTrank", true);
        if (this.receiverHelper != null) {
            // If initData runs again, the earlier registration is dropped before registering
            // again, so the receiver is never registered twice. isFirstLoad records that one
            // registration is active.
            if (this.isFirstLoad) {
                this.receiverHelper.unRegisterReceiver(this.activity);
                this.isFirstLoad = false;
            }
            this.receiverHelper.registerReceiver(this.activity, this.resType);
            this.isFirstLoad = true;
        }
        androidx.profileinstaller.c_2.s(new StringBuilder("mRedeemCode ====== "), this.redeemCode, "ResBasePreview");
        if ((itemObject == null) || !(itemObject instanceof ThemeItem)) {
            finishActivitySafely(this.activity);
        } else {
            this.themeItem = (ThemeItem) itemObject;
            this.authorizeId = themeItem.getPackageId();
            this.resId = themeItem.getResId();
            // mLastRight and newRight start equal. In mode 15 both are forced to "try", as is the
            // item's right.
            this.mLastRight = (this.newRight = themeItem.getRight());
            if (mode == 15) {
                themeItem.setRight("try");
                mLastRight = "try";
                newRight = "try";
            }
            ThemeLog.d("ResBasePreview", "packagename : " + themeItem.getPackageName());


            // Seeded from the item's source type only on the first call. Source 401 maps to list
            // position 8, 5 to 5 and 608 to 16; any other value leaves listPosition unchanged (-1
            // by default).
            if (mLastFoldState == -1) {
                mLastFoldState = themeItem.getResSourceType();
            }
            int i = mLastFoldState;
            if (i == 401) {
                listPosition = 8;
            } else if (i == 5) {
                listPosition = 5;
            } else if (i == 608) {
                listPosition = 16;
            }

            // The locally stored copy is looked up by package id first, and by res id only when
            // there is no package id.
            ThemeItem item = null;
            if (!TextUtils.isEmpty(themeItem.getPackageId())) {
                    item = ThemeUtils.getThemeItem(this.context, themeItem.getPackageId(), themeItem.getCategory());
            } else if (!TextUtils.isEmpty(themeItem.getResId())) {
                item = ThemeUtils.getThemeItemByResId(this.context, themeItem.getResId(), themeItem.getCategory());
            }

            if (item != null) {
                // After recreation the saved update flag wins over the one passed in the
                // arguments.
                if (savedInstanceState != null) {
                    item.setHasUpdate(savedInstanceState.getBoolean("has_Update"));
                } else {
                    item.setHasUpdate(themeItem.getHasUpdate());
                }

                if (!item.getHasUpdate()) {
                        List<ResItemInfo> mResEditionEntrys = ResEditionManager.getResEditionEntrys(themeItem.getCategory());

                        // The first entry matching by res id, or by Baidu skin token for category 17, decides the update flag
                        for (ResItemInfo entry : mResEditionEntrys) {
                            String resId = entry.getResId();
                            if (TextUtils.equals(item.getResId(), resId)) {
                                int edition = entry.getEdition();
                                if (edition > item.getEdition()) {
                                    item.setHasUpdate(true);
                                    ThemeLog.d("ResBasePreview", "hasUpdate from editManager");
                                }
                                // A matching res id ends the search even when its edition is not
                                // newer.
                                break;
                            } else {
                                if (item.getCategory() == 17) {
                                    if (TextUtils.equals(item.getBaiduSkinToken(), entry.getBaiduToken())) {
                                        ThemeLog.d("ResBasePreview", "hasUpdate from bdToken");
                                        item.setHasUpdate(true);
                                        break;
                                    }
                                }
                            }
                        }

                }

                // The stored item keeps the higher of the two editions.
                if (themeItem.getEdition() > item.getEdition()) {
                    item.setEdition(themeItem.getEdition());
                }
                item.setUsage(themeItem.getUsage());
                // Prices are copied only when the incoming price is zero or more; otherwise the
                // stored prices stay.
                if (MathUtils.isFloatBiggerOrEqualsZero(themeItem.getPrice())) {
                    item.setPrice(themeItem.getPrice());
                    item.setPrePrice(themeItem.getPrePrice());
                    item.setBeforeTaxprice(themeItem.getBeforeTaxprice());
                    item.setBeforeTaxPreprice(themeItem.getBeforeTaxPreprice());
                }
                item.setEndLeftTime(themeItem.getEndLeftTime());
                String intervalStr = themeItem.getColorInterval();;
                int hue = themeItem.getPreviewBackgroundHue();
                if (!TextUtils.isEmpty(intervalStr)) {
                    item.setColorInterval(intervalStr);
                }

                // The background hue is copied only for resource type 16 and only when positive.
                if ((resType == 16)
                        && (hue > 0)) {
                    item.setBackgroundHue(String.valueOf(hue));
                }
                if (themeItem != null) {
                    // Request-scoped values from the incoming item are saved before themeItem is
                    // replaced by the stored copy, then written onto that copy.
                    String requestId = this.themeItem.getRequestId();
                    String str = this.themeItem.getRequestTime();
                    long expireTime = this.themeItem.getExpireTime();
                    String privilegeToken = this.themeItem.getPrivilegeToken();
                    this.themeItem = item;
                    item.setRequestId(requestId);
                    this.themeItem.setRequestTime(str);
                    this.themeItem.setExpireTime(expireTime);
                    this.themeItem.setPrivilegeToken(privilegeToken);
                    this.themeItem.setFlagDownload(item.getFlagDownload());
                    this.themeItem.setFlagDownloading(item.getFlagDownloading());
                } else {
                    this.themeItem = item;
                }

            } else {
                // No local copy: the item is marked as not downloaded. Mode 15 sets list type 15,
                // and every other mode clears the path.
                this.themeItem.setFlagDownload(false);
                this.themeItem.setFlagDownloading(false);
                this.themeItem.setBookingDownload(false);
                if (this.mode == 15) {
                    this.themeItem.setListType(15);
                } else {
                    this.themeItem.setPath("");
                }
            }

            // Built-in resources, custom input skins and category 105 items with local type "0"
            // count as downloaded.
            if (this.themeItem.getIsInnerRes() ||
                    ThemeUtils.isCustomSyriBex(this.themeItem)
                    || (this.themeItem.getCategory() == 105
                    && TextUtils.equals(this.themeItem.getLocalResType(), "0"))) {
                this.themeItem.setFlagDownload(true);
                this.themeItem.setFlagDownloading(false);
            }
            this.themeItem.setPfrom(this.exposePosition);
            this.themeItem.setDownloadByOfficial(this.isAuthorHidden);
            if (this.resType == 12) {
                String packageId = this.themeItem.getPackageId();

                // For resource type 12 the default input skin ids are marked as inner. This runs
                // after the check above, so it does not set the download flag for them here.
                if (TextUtils.equals(packageId, ThemeConstants.INPUT_SKIN_DEFAULT_ID) ||
                        (TextUtils.equals(packageId, ThemeConstants.INPUT_SKIN_DEFAULT_FLAT_ID)) ||
                        (TextUtils.equals(packageId, ThemeConstants.INPUT_SKIN_DEFAULT_SIMULANT_ID)) ||
                        (TextUtils.equals(packageId, ThemeConstants.INPUT_SKIN_DEFAULT_BLUR_ID))
                        ) {
                    this.themeItem.setIsInnerRes(true);
                }

            }
            ThemeLog.d("ResBasePreview", "packagename : " + this.themeItem.getPackageName());
            // These fields are read again because themeItem may now be the stored copy.
            this.authorizeId = themeItem.getPackageId();
            this.resId = themeItem.getResId();
            this.mLastRight = (this.newRight = themeItem.getRight());
            ThemeUtils.setStartPath(this.listPosition, this.fromPackage);

            // List position 16 is reported with position 14. Resource type 7 opened with cfrom
            // 1111 outside a hot activation resets the start path and uses its own report.
            if (this.listPosition == 16) {
                DataGatherHelper.reportUserEnter(ThemeApp.getInstance(),resType, 14, 0L, fromPackage);
            } else {
                if (this.dataGatherInfo.cfrom == 1111
                        && this.resType == 7
                        && !ThemeConstants.sIsHotActivate) {
                    ThemeUtils.setStartPath(1, "");
                    VivoDataReporter.getInstance().reportUserEnter(1, 0L, "", 7, 2);
                } else {
                    DataGatherHelper.reportUserEnter(ThemeApp.getInstance(),resType, listPosition, 0L, fromPackage);
                }
            }

            this.isAiFont = this.themeItem.isAiFont();
            // The previous adapter is released before a new one replaces it below.
            if (this.mPaymentHelper != null) {
                this.mPaymentHelper.releaseRes();
            }
            boolean isResPreview = (savedInstanceState != null);
            if (isResPreview) {
                try {
                    ts = savedInstanceState.getString("savedInstanceStatePreviewUrlList");
                    String smartWindowState = savedInstanceState.getString("savedSmartWindowViewState", "");
                    int saveTaskId = savedInstanceState.getInt("savedSmartWindowViewTaskId", -1);
                    // The saved boolean becomes an animation state: true shows the smart window
                    // and false hides it.
                    AnimationUtils.AnimationState smartWindowShow = savedInstanceState.getBoolean("savedSmartWindowViewShow", false) ? AnimationUtils.AnimationState.STATE_SHOW : AnimationUtils.AnimationState.STATE_HIDDEN;
                    this.clickApplyWidgetTime = savedInstanceState.getLong("mClickApplyWidgetTime");
                    this.applyWidgetId = savedInstanceState.getString("mCurApplyWidgetId");
                    if (!TextUtils.isEmpty(smartWindowState)) {
                        // The smart window is rebuilt only when a state string was saved.
                        onClickGetEventsFree(false);
                        showSmartWindow(saveTaskId, smartWindowState);
                        ViewAnimationUtils.showOrHiddenAnimation(this.smartWindowView, smartWindowShow);
                    }
                    if (!TextUtils.isEmpty(ts)) {
                        ArrayList<String> urlList = GsonUtil.json2List(ts, String.class);
                        ThemeLog.d("ResBasePreview", "onSaveInstanceState: ");
                        // Saved preview URLs replace the item's list only when the list is
                        // non-empty.
                        if ((urlList != null) && (urlList.size() > 0)) {
                            this.themeItem.setPreviewUrl(urlList);
                        }
                    }
                    if (savedInstanceState.getBoolean("desktopShortcutPopShowing", false)) {
                        desktopShortcutDialog = ThemeDialogManager.showAddWallpaperShortcutsDialog(getContext(), null, getResTypeName(), this.resType, this.listPosition, 2, true);
                    }
                } catch (Exception e) {
                    // A failed restore is only logged; the adapter and the rest of the setup still
                    // run.
                    TextHelper.logExceptionError(e, new StringBuilder("savedInstanceStatePreviewUrlList ex:"), "ResBasePreview");
                }
            }

            this.mPaymentHelper = new ResPreviewImageAdapter(getChildFragmentManager(), this.context, this.themeItem, this.resType, this.mode, null, true, -1, 1);
            this.dataGatherer = new PreviewRecommendExposeHelper(this.resType, this.resId);
            // The hue is applied again because themeItem may have been replaced by the stored
            // copy.
            if (this.resType == 16) {
                int backgroundHue = themeItem.getPreviewBackgroundHue();
                if (backgroundHue > 0) {
                    themeItem.setBackgroundHue(String.valueOf(themeItem.getPreviewBackgroundHue()));
                }
            }

            // The resource manager and its query manager are chosen by the item's category.
            resManager = ResMgrFactoryProvider.getInstance().getResMgrFactory(themeItem.getCategory());
            resQueryManager = resManager.getResQueryMgr();
        }
        // VIP status and apply types are set only when an item was loaded.
        if (this.themeItem != null) {
            this.themeItem.setVipStatus(isVipUser);
            applyTypes = DisassembleApplyUtils.initApplyTypes(this.themeItem);
        }
        return true;
    }


}
