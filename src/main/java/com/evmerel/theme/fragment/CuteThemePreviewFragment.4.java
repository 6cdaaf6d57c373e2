package com.evmerel.theme.fragment;

import com.evmerel.theme.DataGather.DataGatherUtils;
import app.format.ErrorLogHelper;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.os.RemoteException;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import androidx.fragment.app.FragmentActivity;
import app.price.MathUtils;
import com.evmerel.individualize.service.LiveWallpaperService;
import com.evmerel.theme.DataGather.DataGatherUtils.DataGatherInfo;
import com.evmerel.theme.DataGather.DataReportHelper;
import com.evmerel.theme.DispatchAdapter;
import com.evmerel.theme.ThemeApp;
import com.evmerel.theme.ThemeServiceManager;
import com.evmerel.theme.common.ThemeItem;
import com.evmerel.theme.cuteui.R;
import com.evmerel.theme.os.utils.ThemeAppIconManager;
import com.evmerel.theme.refresh.layout.NestedScrollRefreshLoadMoreLayout;
import com.evmerel.theme.ixtavo.IxtaVoInterface;
import com.evmerel.theme.rich.payment.utils.IncidentCallback;
import com.evmerel.theme.service.VcardService;
import com.evmerel.theme.services.commercialize.AccountService;
import com.evmerel.theme.splash.SpanClickListener;
import com.evmerel.theme.utils.CommonUtils2;
import com.evmerel.theme.utils.DensityUtil;
import com.evmerel.theme.utils.DeviceTypeUtils;
import com.evmerel.theme.utils.DialogButtonListener;
import com.evmerel.theme.utils.DisassembleApplyUtils;
import com.evmerel.theme.utils.FooterStateController;
import com.evmerel.theme.utils.GsonUtil;
import com.evmerel.theme.utils.NavBarManager;
import com.evmerel.theme.utils.OsVersionUtils;
import com.evmerel.theme.utils.PreviewFinishHelper;
import com.evmerel.theme.utils.RegionUtils;
import com.evmerel.theme.utils.ResListUtils.ResListInfo;
import com.evmerel.theme.utils.ThemeLog;
import com.evmerel.theme.utils.ThemeUtils;
import com.evmerel.theme.utils.MessageHandler2;
import com.evmerel.theme.utils.ResListHelper;
import com.evmerel.theme.utils.ResItemInfo;
import com.evmerel.theme.utils.ResEditionManager;
import com.evmerel.theme.utils.NetworkChangeListener2;
import com.evmerel.theme.utils.ConnectivityMonitor;
import com.evmerel.theme.utils.ThemeUriUtils;
import com.evmerel.theme.utils.StorageCacheManager;
import com.evmerel.theme.wallpaper.bean.ThemeWallpaperInfoInUse;
import com.evmerel.theme.widget.EasyDragViewPager;
import com.evmerel.theme.widget.FooterNewView;
import com.evmerel.theme.widget.PreviewHeaderLayout;
import com.evmerel.theme.widget.ResPreviewRecoverLayout;
import com.torviria.widget.recyclerview.VRecyclerView;
import com.torviria.widget.toolbar.VToolbar;
import gb.GoldCallback;
import java.util.ArrayList;
import java.util.List;
import app.fold.LayoutFlags;
import wallpaper2.BoolLogHelper;
import app.resmgr.ResMgrFactoryProvider;
import app.service.RouteNavigator;
import app.delete.EditDeleteCallback;
import app.customcall.ListPresenter;
import app.resources.ResourceProvider;

public class CuteThemePreviewFragment extends androidx.fragment.app.Fragment implements NetworkChangeListener2, DialogButtonListener, SpanClickListener,
        EditDeleteCallback,
        MessageHandler2, IncidentCallback,
        View.OnClickListener,
        GoldCallback {

    public Context context = null;
    public FragmentActivity activity = null;
    public EasyDragViewPager viewPager = null;
    public FooterNewView footerView = null;
    public PreviewHeaderLayout headerLayout = null;
    public VRecyclerView recyclerView = null;
    public RelativeLayout bottomLayout = null;
    public CuteResPreviewImageAdapter pagerAdapter = null;
    public ThemeWallpaperInfoInUse wallpaperInUse;

    public Bundle argBundle = null;
    public ThemeUriUtils mPreviewUtils = null;
    public int resType = 1;
    public int downloadType = 1;
    public int reportSource = -1;
    public String fromPackage = "";
    public boolean receiverRegistered = false;
    public String packageId = "";
    public String resId = "";
    public String mOldRight = "";
    public String downloadRight = "";
    public ThemeItem themeItem = null;
    public boolean fromSetting = false;
    public int editListFrom = -1;
    public int position = -1;
    public int exposeFrom = 0;
    public int jumpSource = -1;
    public int clickBtnFlag = 0;

    public DataGatherInfo dataGatherInfo = new DataGatherInfo();
    public ResListInfo listInfo = new ResListInfo();
    public ConnectivityMonitor downloadReceiverManager = null;
    public FooterStateController downloadStateHelper = null;

    public AccountService accountService = null;
    public PreviewFinishHelper dialogHelper = null;
    public VcardService vcardService = null;
    public String mRedeemCode = "";

    public boolean downloadByOfficial = false;
    public boolean isLite;
    public ArrayList applyTypes;

    public int pendingDialogType = -1;


    public View rootView;
    public NavBarManager bottomBarHelper;
    public PreviewExtraHelper previewExtraHelper;

    public ResPreviewRecoverLayout recoverLayout = null;
    public ResourceProvider resMgrFactory;
    public ListPresenter mResQueryManager;
    public boolean isAccountChanged;

    public int dialogType = -1;
    public IxtaVoInterface ixtaVoController;

    public NestedScrollRefreshLoadMoreLayout refreshLayout;
    public View contentView;
    public VToolbar toolbar;


    public boolean initData(Bundle savedInstanceState) {
        argBundle = getArguments();
        // False only when there are no arguments. A missing theme item still returns true, after
        // finishWithoutItem has been called.
        if (argBundle == null) {
            return false;
        }
        isLite = CommonUtils2.getInstance().isLite();
        StorageCacheManager.getInstance();

        mPreviewUtils = ThemeUriUtils.getInstance();

        try {
            resType = argBundle.getInt("resType", 1);
            downloadType = argBundle.getInt("listType", 1);
            fromSetting = argBundle.getBoolean("fromSetting", false);
            editListFrom = argBundle.getInt("edit_list_from", -1);
            position = argBundle.getInt("pos", -1);
            argBundle.getInt("currentPosition", -1);
            exposeFrom = argBundle.getInt("pfrom", 0);
            downloadByOfficial = argBundle.getBoolean("isDownloadByOfficial");
        } catch (Exception e) {
            ThemeLog.e("CuteThemePreviewFragment", e.getMessage());
        }

        if (savedInstanceState != null) {
            // Restores the dialog state that was saved under CUR_DOWNLOAD_STATE; -1 when it is
            // absent.
            dialogType = savedInstanceState.getInt("CUR_DOWNLOAD_STATE", -1);
            androidx.compose.material.ripple.n_2.x(new StringBuilder("get downloadState from bundle:"), dialogType,
                    "CuteThemePreviewFragment");
        }

        if (resType == 105) {
            ThemeLog.d("CuteThemePreviewFragment", "getIxtaVoInterface1, mController is " + (ixtaVoController != null ? "not null" : "null"));
            ixtaVoController = ThemeServiceManager.getInstance().getIxtaVoInterface();
            ThemeLog.d("CuteThemePreviewFragment", "getIxtaVoInterface2, mController is " + (ixtaVoController != null ? "not null" : "null"));
        }

        // These helpers and services are created once; a repeated initData reuses them.
        if (downloadReceiverManager == null) {
            downloadReceiverManager = new ConnectivityMonitor(this);
        }

        AccountService as = RouteNavigator.getService(AccountService.class);
        accountService = as;
        if (accountService != null) {
            as.getAccountInfo("openid");
        }

        if (dialogHelper == null) {
            dialogHelper = new PreviewFinishHelper(activity);
        }

        if (vcardService == null) {
            vcardService = RouteNavigator.getService(VcardService.class);
            if (vcardService != null) {
                vcardService.vcardStateReceiverManager(context, this);
                vcardService.registerReceiver(this);
            }
        }

        // 获取实体对象
        Object objGatherInfo = ThemeUtils.getThemeSerializableExtra(argBundle, "gatherInfo");
        if (null != objGatherInfo && objGatherInfo instanceof DataGatherInfo) {
            dataGatherInfo = (DataGatherInfo) objGatherInfo;
            ThemeLog.d("CuteThemePreviewFragment", "mGatherInfo=" + dataGatherInfo.toString());
        }
        Object listInfoObj = ThemeUtils.getThemeSerializableExtra(argBundle, "listInfo");
        if (null != listInfoObj && listInfoObj instanceof ResListInfo) {
            listInfo = (ResListInfo) listInfoObj;
            ThemeLog.d("CuteThemePreviewFragment", "mListInfo=" + listInfo.toString());
        }

        // 获取资源对象
        Object objThemeItem = ThemeUtils.getThemeSerializableExtra(argBundle, "themeItem");
        mRedeemCode = argBundle.getString("redeemCode");
        fromPackage = argBundle.getString("frompkg");

        // Unregisters first when already registered, so calling initData again never leaves two
        // registrations. receiverRegistered must track every register and unregister call.
        if (downloadReceiverManager != null) {
            if (receiverRegistered) {
                downloadReceiverManager.unRegisterReceiver(activity);
                receiverRegistered = false;
            }
            downloadReceiverManager.registerReceiver(activity, resType);
            receiverRegistered = true;
        }
        androidx.profileinstaller.c_2.s(new StringBuilder("mRedeemCode ====== "), mRedeemCode, "CuteThemePreviewFragment");
        if (objThemeItem != null && objThemeItem instanceof ThemeItem) {
            themeItem = (ThemeItem) objThemeItem;
            if (resType == 105) {
                themeItem.setOfficial(true);
            }
            ThemeLog.d("CuteThemePreviewFragment", "first init ThemeItem data, mThemeItem = " + themeItem.toString());
            adjustThemeItem(themeItem);
            packageId = themeItem.getPackageId();
            resId = themeItem.getResId();
            mOldRight = themeItem.getRight();
            downloadRight = mOldRight;
            // List type 15 forces the "try" right on the item and on both right fields together.
            if (downloadType == 15) {
                themeItem.setRight("try");
                mOldRight = "try";
                downloadRight = "try";
            }
            ThemeLog.d("CuteThemePreviewFragment", "packagename : " + themeItem.getPackageName());

            // Only fills jumpSource when nothing set it earlier. Values other than 401, 5 and 608
            // leave reportSource at -1.
            if (jumpSource == -1) {
                jumpSource = themeItem.getResSourceType();
            }
            if (jumpSource == 401) {
                reportSource = 8;
            } else if (jumpSource == 5) {
                reportSource = 5;
            } else if (jumpSource == 608) {
                reportSource = 16;
            }

            ThemeItem dbItem = null;
            // Look up by package id first and fall back to resId. If both are empty, dbItem stays
            // null and the list data is used.
            if (!TextUtils.isEmpty(themeItem.getPackageId())) {
                dbItem = ThemeUtils.getThemeItem(context, themeItem.getPackageId(), themeItem.getCategory());
            } else if (!TextUtils.isEmpty(themeItem.getResId())) {
                dbItem = ThemeUtils.getThemeItemByResId(context, themeItem.getResId(), themeItem.getCategory());
            }

            if (dbItem != null) {
                // On restore, the saved update flag wins over the flag in the arguments.
                if (savedInstanceState != null) {
                    dbItem.setHasUpdate(savedInstanceState.getBoolean("has_Update"));
                } else {
                    dbItem.setHasUpdate(themeItem.getHasUpdate());
                }
                // Only scans when nothing has flagged an update yet. The first entry with the same
                // resId decides and stops the loop. In category 17, an entry with the same token
                // also counts as an update.
                if (dbItem != null && !dbItem.getHasUpdate()) {
                    List<ResItemInfo> resEditionEntrys = ResEditionManager.getResEditionEntrys(themeItem.getCategory());
                    for (ResItemInfo resItemInfo : resEditionEntrys) {
                        if (TextUtils.equals(dbItem.getResId(), resItemInfo.getResId())) {
                            if (resItemInfo.getEdition() > dbItem.getEdition()) {
                                dbItem.setHasUpdate(true);
                                ThemeLog.d("CuteThemePreviewFragment", "hasUpdate from editManager");
                            }
                            break;
                        }
                        if (dbItem.getCategory() == 17
                                && TextUtils.equals(dbItem.getBaiduSkinToken(), resItemInfo.getBaiduToken())) {
                            ThemeLog.d("CuteThemePreviewFragment", "hasUpdate from bdToken");
                            dbItem.setHasUpdate(true);
                            break;
                        }
                    }
                }
                // The edition only moves up. The higher of the DB and list values is kept.
                if (themeItem != null && themeItem.getEdition() > dbItem.getEdition()) {
                    dbItem.setEdition(themeItem.getEdition());
                }

                dbItem.setUsage(themeItem.getUsage());
                // Prices come from the list item only when its price passes
                // isFloatBiggerOrEqualsZero; otherwise the DB prices stay.
                if (MathUtils.isFloatBiggerOrEqualsZero(themeItem.getPrice())) {
                    dbItem.setPrice(themeItem.getPrice());
                    dbItem.setPrePrice(themeItem.getPrePrice());
                    dbItem.setBeforeTaxprice(themeItem.getBeforeTaxprice());
                    dbItem.setBeforeTaxPreprice(themeItem.getBeforeTaxPreprice());
                }
                dbItem.setEndLeftTime(themeItem.getEndLeftTime());
                String colorIntervalColor = themeItem.getColorInterval();
                // An empty color interval never overwrites the DB value.
                if (!TextUtils.isEmpty(colorIntervalColor)) {
                    dbItem.setColorInterval(colorIntervalColor);
                }
                // Always true here, since themeItem was set above. The request fields are read
                // before themeItem is replaced by the DB copy and are then written back, so the DB
                // data wins except for this request metadata.
                if (themeItem != null) {
                    String requestId = themeItem.getRequestId();
                    String requestTime = themeItem.getRequestTime();
                    long expireTime = themeItem.getExpireTime();
                    String privilegeToken = themeItem.getPrivilegeToken();
                    themeItem = dbItem;
                    themeItem.setRequestId(requestId);
                    themeItem.setRequestTime(requestTime);
                    themeItem.setExpireTime(expireTime);
                    themeItem.setPrivilegeToken(privilegeToken);
                    themeItem.setFlagDownload(dbItem.getFlagDownload());
                    themeItem.setFlagDownloading(dbItem.getFlagDownloading());
                    ThemeLog.d("CuteThemePreviewFragment", "init ThemeItem data from DB, when mThemeItem not null, after use db data ,mThemeItem = " + themeItem.toString());
                } else {
                    themeItem = dbItem;
                    ThemeLog.d("CuteThemePreviewFragment", "init ThemeItem data from DB, when mThemeItem null, mThemeItem = " + themeItem.toString());
                }
            } else {
                // Not found in the DB, so the item is marked not downloaded. Its path is cleared
                // except for list type 15, which keeps the path and is tagged as type 15.
                themeItem.setFlagDownload(false);
                themeItem.setBookingDownload(false);
                if (downloadType == 15) {
                    themeItem.setListType(15);
                } else {
                    themeItem.setPath("");
                }
                ThemeLog.d("CuteThemePreviewFragment", "when db is null, init ThemeItem data from list, mThemeItem = " + themeItem.toString());
            }
            // Inner resources, and category 105 items whose local type is "0", always count as
            // downloaded and not downloading.
            if (themeItem.getIsInnerRes() || (themeItem.getCategory() == 105 && TextUtils.equals(themeItem.getLocalResType(), "0"))) {
                themeItem.setFlagDownload(true);
                themeItem.setFlagDownloading(false);
            }
            themeItem.setPfrom(exposeFrom);
            themeItem.setDownloadByOfficial(downloadByOfficial);
            ThemeLog.d("CuteThemePreviewFragment", "packagename : " + themeItem.getPackageName());
            // Re-read after the possible swap to the DB copy, so these fields now follow the DB
            // item, not the "try" values set for list type 15.
            packageId = themeItem.getPackageId();
            resId = themeItem.getResId();
            mOldRight = themeItem.getRight();
            downloadRight = mOldRight;
            ThemeUtils.setStartPath(reportSource, fromPackage);
            // Source 16 is reported to DataReportHelper as 14.
            if (reportSource == 16) {
                DataReportHelper.reportUserEnter(ThemeApp.getInstance(), resType,
                        14, 0L, fromPackage);
            } else {
                DataReportHelper.reportUserEnter(ThemeApp.getInstance(), resType,
                        reportSource, 0L, fromPackage);
            }
            // Releases the old adapter before a new one replaces it, so a repeated init does not
            // hold two adapters' resources.
            if (pagerAdapter != null) {
                pagerAdapter.releaseRes();
            }
            // Restored preview URLs replace the item's list only when they parse to a non-empty
            // list. Parse errors are logged and the item's own URLs stay.
            if (savedInstanceState != null) {
                try {
                    String json = savedInstanceState.getString("savedInstanceStatePreviewUrlList");
                    if (!TextUtils.isEmpty(json)) {
                        ArrayList<String> previewUrls = GsonUtil.json2List(json, String.class);
                        ThemeLog.d("CuteThemePreviewFragment", "onSaveInstanceState: ");
                        if (previewUrls != null && previewUrls.size() > 0) {
                            this.themeItem.setPreviewUrl(previewUrls);
                        }
                    }
                } catch (Exception e) {
                    ErrorLogHelper.appendAndLogError(e, new StringBuilder("savedInstanceStatePreviewUrlList ex:"),
                            "CuteThemePreviewFragment");
                }

            }

            pagerAdapter = new CuteResPreviewImageAdapter(getChildFragmentManager(),
                    context, themeItem, resType, downloadType, null, true, -1, 1, fromSetting);

            resMgrFactory = ResMgrFactoryProvider.getInstance().getResMgrFactory(themeItem.getCategory());
            mResQueryManager = resMgrFactory.getResQueryMgr();
        } else {
            finishWithoutItem(activity);
        }

        bottomBarHelper = new NavBarManager(ThemeApp.getInstance());
        bottomBarHelper.addListener(new DispatchAdapter(1, this));
        // This runs after the local-type "0" check, so that check sees the value the item arrived
        // with, and every category 105 item then leaves with "3".
        if (themeItem != null && themeItem.getCategory() == 105) {
            themeItem.setLocalResType("3");
        }
        if (pagerAdapter != null) {
            pagerAdapter.setResListInfo(listInfo);
        }

        if (themeItem != null) {
            // Computed from the final item, after the DB merge and the local type change.
            applyTypes = DisassembleApplyUtils.initApplyTypes(themeItem);
        }

        return true;
    }

    public final void initLoadingView() {
        ThemeItem themeItem = this.themeItem;
        // Inner resources skip the loading state entirely.
        if (themeItem != null && themeItem.getIsInnerRes()) {
            return;
        }
        footerView.setVisibility(View.GONE);
        bottomLayout.setVisibility(View.VISIBLE);
        View refreshLayout = this.refreshLayout;
        if (refreshLayout != null) {
            // INVISIBLE, not GONE, so the refresh layout keeps its space while the loading state
            // shows.
            refreshLayout.setVisibility(View.INVISIBLE);
        }
    }

    public void initRecoverView() {
        if (this.recoverLayout == null) {
            // ViewStub.inflate() swaps the stub out of the hierarchy, so a second lookup returns
            // null; the inflated layout is cached in recoverLayout and reused.
            ViewStub stub = (ViewStub) rootView.findViewById(R.id.preview_recover_stub);
            if (stub != null) {
                this.recoverLayout = (ResPreviewRecoverLayout) stub.inflate();
            }
        }
        View recoverLayout = this.recoverLayout;
        if (recoverLayout == null) {
            return;
        }
        ViewGroup.LayoutParams layoutParams = recoverLayout.getLayoutParams();
        int height;
        if (LayoutFlags.wrapContentHeight) {
            height = ViewGroup.LayoutParams.WRAP_CONTENT;
        } else {
            View footerShadow = (ImageView) rootView.findViewById(R.id.footer_shadow);
            View footerBg = (RelativeLayout) rootView.findViewById(R.id.footer_bg);
            int shadowHeight = footerShadow.getHeight();
            int bgHeight = footerBg.getHeight();
            int spaceHeight = ((RelativeLayout) rootView.findViewById(R.id.preivew_init_space)).getHeight();
            int headerHeight = headerLayout.getHeight();
            // Derived height, e.g. recycler 2000, header 300, space 100, shadow 20, footer bg 150:
            // 2000 - (300 - 100) - (20 - 150) = 1930 px. Every view must already be laid out, or
            // its height reads 0 and the result is wrong.
            height = recyclerView.getHeight() - (headerHeight - spaceHeight) - (shadowHeight - bgHeight);
        }
        layoutParams.height = height;
        this.recoverLayout.setLayoutParams(layoutParams);
        this.recoverLayout.setAuthorTips(themeItem.getAuthor());
    }

    public final void initTitleView() {
        if (toolbar == null) {
            return;
        }
        if (!themeItem.getIsInnerRes() && ThemeUtils.isEditThemeOnline(themeItem)) {
            // A zero-width space gives online editable themes a title that is not empty but shows
            // nothing.
            toolbar.setTitle("\u200b");
        } else if (DeviceTypeUtils.isOverseas()) {
            LiveWallpaperService service = RouteNavigator.getService(LiveWallpaperService.class);
            // Overseas titles use the service's official name, falling back to the item name when
            // that is empty. The "ID" country code and a missing service use the local name lookup
            // instead.
            if (service != null && !"ID".equals(RegionUtils.getCountryCodeByVivoProperties())) {
                String officeThemeName = service.getOfficeThemeNameByStringId(getContext(), themeItem);
                toolbar.setTitle(TextUtils.isEmpty(officeThemeName) ? themeItem.getName() : officeThemeName);
            } else {
                String localThemeName = ResListHelper.getLocalThemeName(null, context.getResources(), themeItem.getName());
                toolbar.setTitle(localThemeName);
            }
        } else {
            toolbar.setTitle(themeItem.getName());
        }
        toolbar.showInCenter(false);
        toolbar.setNavigationIcon(3909);
        toolbar.setNavigationOnClickListener(new FragmentViewClickListener(this, 0));
        updateToolbar();
        toolbar.bringToFront();
        // Only API 30 and below fit the toolbar height from window insets.
        if (Build.VERSION.SDK_INT <= 30) {
            toolbar.setFitSystemHeightByWindowInsets(true);
        }
        if (CommonUtils2.getInstance().isEnableBlur(getContext())) {
            toolbar.setUseVToolbarOSBackground(true);
            // Blur starts fully transparent; with no blur, the background is set to transparent
            // color 0.
            toolbar.setVToolbarBlureAlpha(0.0F);
        } else {
            toolbar.setUseVToolbarOSBackground(false);
            toolbar.setBackgroundColor(0);
        }
    }

    /**
     * Replays the button tapped before the pending step: 1 left, 2 center, 3 right, 4 download.
     * The handlers get false; leftBtnClick passes true for a fresh tap. Any other flag only
     * refreshes the button state.
     */
    public final void continueHandleClick() {
        ThemeLog.d("CuteThemePreviewFragment", "continueHandleClick");
        initBtnState();
        if (clickBtnFlag == 1) {
            handleLeftBtnClick(false);
        } else if (clickBtnFlag == 2) {
            handleCenterButtonClick(false);
        } else if (clickBtnFlag == 3) {
            handleRightBtnClick(false);
        } else if (clickBtnFlag == 4) {
            startDownloadRes(downloadRight, true);
        }
    }

    public final void doRealApply3(String category, String packageName) {
        try {
            // keeps the RemoteException catch below valid
            if (false) {
                throw (RemoteException) null;
            }
            ThemeLog.d("CuteThemePreviewFragment", "doRealApply() mController: " + (ixtaVoController != null ? "not null" : "null"));
            if (ixtaVoController != null) {
                // Fragment.getString needs an attached context, so a detached fragment takes the
                // failure text from the application instead.
                String str = getContext() != null ? getString(R.string.application_of_failure) : ThemeApp.getInstance().getString(R.string.application_of_failure);
                ThemeApplyResponseCallback themeApplyResponseCallback = new ThemeApplyResponseCallback(this, str, this.wallpaperInUse);
                this.ixtaVoController.doApply(category, packageName, themeApplyResponseCallback);
                return;
            }
            ThemeLog.d("CuteThemePreviewFragment", "doRealApplyOfficial() mController doApply is null, releaseProgressDialog");
            // With no controller, task 4 is posted to the main handler. A RemoteException posts
            // task 5.
            ThemeApp.getInstance().getHandler().post(new ThemePreviewActionTask(this, 4));
        } catch (RemoteException e) {
            ThemeLog.e("CuteThemePreviewFragment", "applyOfficial error； " + e.getMessage());
            ThemeApp.getInstance().getHandler().post(new ThemePreviewActionTask(this, 5));
        }
    }

    @Override
    public void leftBtnClick() {
        handleLeftBtnClick(true);
    }

    public final int getFilletRadius() {
        int radius;
        // 8 dp when the icon radius level is 1, or on overseas devices not on ROM 15. Otherwise
        // half the button height gives a pill shape, e.g. a 48 px button gives a radius of 24.
        if (ThemeAppIconManager.getInstance().getIconRadiusLevel() == 1 || !OsVersionUtils.isSystemRom15Version() && DeviceTypeUtils.isOverseas()) {
            radius = DensityUtil.dp2px(8.0F);
        } else {
            radius = downloadStateHelper.getFooterView().getButtonHeight() / 2;
        }
        return ThemeAppIconManager.getInstance().getFilletByStyle(context, radius, true, 102, 2);
    }

    public void noCacheAndDisconnected(boolean hasPayed) {
        if (this.activity.isFinishing() || this.themeItem == null) {
            return;
        }
        // Stays true unless the item is downloaded; only that path clears it after refreshing the
        // views.
        this.isAccountChanged = true;
        BoolLogHelper.logWithBoolean("noCacheAndDisconnected: hasPayed=", hasPayed, "CuteThemePreviewFragment");
        if (this.themeItem.getFlagDownload()) {
            View easyDragViewPager = this.viewPager;
            if (easyDragViewPager != null) {
                easyDragViewPager.setVisibility(View.VISIBLE);
            }
            refreshThemeInfoViews(true);
            initBtnState();
            if (CommonUtils2.getInstance().isLite() && this.resType != 105 && this.recoverLayout == null) {
                initRecoverView();
            }
            this.isAccountChanged = false;
        } else {
            // A resource that is not downloaded cannot be shown offline, so the list is hidden and
            // the no-network view appears.
            setLoadLayoutVisible(false);
            this.recyclerView.setVisibility(View.GONE);
            showNoNetworkView(true, true);
        }
        // The loading view is hidden on both paths.
        this.hideLoadingView();

    }
}
