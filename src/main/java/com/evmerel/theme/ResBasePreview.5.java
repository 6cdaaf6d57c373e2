package com.evmerel.theme;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import com.evmerel.theme.DataGather.DataGatherUtils;
import com.evmerel.theme.DataGather.LocalReportUtils;
import com.evmerel.theme.DataGather.LogConcatHelper;
import com.evmerel.theme.DataGather.PreviewReporter;
import com.evmerel.theme.common.ThemeConstants;
import com.evmerel.theme.common.ThemeItem;
import com.evmerel.theme.refresh.layout.NestedScrollRefreshLoadMoreLayout;
import com.evmerel.theme.ixtavo.IPlatformInterface;
import com.evmerel.theme.task.GetResPreviewDetailTask;
import com.evmerel.theme.task.LoadLocalDataTask;
import com.evmerel.theme.utils.ActivityHelper;
import com.evmerel.theme.utils.CollectDataHelper;
import com.evmerel.theme.utils.DetailsUriProvider;
import com.evmerel.theme.utils.SyriBexController;
import com.evmerel.theme.utils.JsonUtils;
import com.evmerel.theme.utils.ThemeLog;
import com.evmerel.theme.utils.SharedPrefUtils;
import com.evmerel.theme.utils.PrefUtils;
import com.evmerel.theme.utils.PreviewBottomHelper;
import com.evmerel.theme.utils.ResFootBarController;
import com.evmerel.theme.utils.ResListLauncher;
import com.evmerel.theme.utils.ResListUtils;
import com.evmerel.theme.utils.ResReceiverHelper;
import com.evmerel.theme.utils.StorageManager;
import com.evmerel.theme.utils.CommonUtils2;
import com.evmerel.theme.utils.ThemeUtils;
import com.evmerel.theme.utils.UserAgreementDialogHelper;
import com.evmerel.theme.utils.WindowUtils;
import com.evmerel.theme.widget.FooterNewView;
import com.evmerel.theme.widget.PayResCpdLayout;
import com.evmerel.theme.widget.PreviewHeaderLayout;
import com.evmerel.theme.widget.ResPreviewAuthorLayout;
import com.evmerel.theme.widget.ResPreviewBasicInfoLayout;
import com.evmerel.theme.widget.ResPreviewDescriptionLayout;
import com.evmerel.theme.widget.ResPreviewRecoverLayout;
import com.evmerel.theme.widget.ResRecyclerViewScrollListener;
import com.evmerel.theme.widget.SaleCountdownLayout;
import com.evmerel.theme.widget.TitleViewLayout;
import account.AccountHelper;
import account.AuthorizeManager;
import receiver.NetworkChangeReceiver;
import web.H5EnterManager;
import java.util.ArrayList;

/**
 * Base fragment for a resource preview page. It reads the page state from the arguments and sets
 * the footer button state from the item and the payment, exchange and authorization flags.
 */
public class ResBasePreview extends Fragment implements com.evmerel.theme.utils.ResReceiverCallback , com.evmerel.theme.utils.FootBarCallback,
        com.evmerel.theme.utils.PreviewStateListener, account.AuthorizeCallback,
        SaleCountdownLayout.SaleCountdownEndCallback, GetResPreviewDetailTask.Callbacks, com.evmerel.theme.utils.ResItemCallback,
        FooterNewView.FootViewTipChangeListener, preview.PreviewListener, LoadLocalDataTask.PreViewCallbacks,
        account.AccountStateListener, account.PayResultCallback, com.evmerel.theme.service.ServiceCallback, dialog.DialogResultListener,
        com.evmerel.theme.utils.ResChangeCallback, com.evmerel.theme.recyclerview.ItemClickListener, ResRecyclerViewScrollListener.ScrollCallback, callback.LoadCallback, com.evmerel.theme.utils.ConfigChangeListener {

    public Context context = null;
    public FragmentActivity activity = null;
    public View rootView2;
    public TitleViewLayout titleViewLayout = null;
    public ResPreviewBasicInfoLayout basicInfoLayout = null;
    public ResPreviewDescriptionLayout descriptionLayout = null;
    public ResPreviewAuthorLayout authorLayout = null;
    public FooterNewView footerView = null;
    public PreviewHeaderLayout headerLayout = null;
    public NestedScrollRefreshLoadMoreLayout refreshLayout;
    public RecyclerView recyclerView = null;
    public PreviewBottomHelper bottomHelper = null;
    public RelativeLayout loadLayout = null;
    public ResPreviewImageAdapter imageAdapter = null;
    public PayResCpdLayout payCpdLayout;
    public ResPreviewRecoverLayout recoverLayout;
    public Bundle argsBundle = null;
    public DetailsUriProvider actionCallback = null;

    // info
    public int resType = 1; //当前页面的资源类型
    public int fontIndex = 1;
    public int currentIndex = -1;
    public String fromPackage = "";
    public boolean receiverRegistered = false;

    public String packageId = "";
    public String resId = "";
    public String lastRight = "";
    public String newRight = "";
    public ThemeItem themeItem = null;
    public boolean hasPayed = false;
    public boolean fromSetting = false;
    public boolean isTryUseButtonClick;
    public boolean isTryUseBought = false;
    public int position = -1;
    public int exposeSource = 0;
    public int fromType = -1;
    public DataGatherUtils.DataGatherInfo dataGatherInfo = new DataGatherUtils.DataGatherInfo();
    public PreviewReporter gatherReporter;
    public ResListUtils.ResListInfo resListInfo = new ResListUtils.ResListInfo();

    // helper
    public ResReceiverHelper receiverHelper = null;
    public ResFootBarController downloadViewHelper = null; // 底部控制器
    public AuthorizeManager authorizeHelper = null;
    public AccountHelper accountManager = null;
    public ActivityHelper activityHelper = null;
    public NetworkChangeReceiver fontHelper = null;

    // flag
    public boolean isLite = false;
    public boolean isFontRes = false;
    public String exchangeFrom = "";
    public boolean isExchange = false;
    public boolean isDownloadByOfficial = false;
    public boolean isAutoDownloading = false;
    public boolean useVipRes = false;
    public boolean authorizeStarted = false;
    public boolean authorizeRequested = false;
    public boolean detailUpdateEnd = false;
    public String accountOpenId;
    public final ArrayList cachedItems = new ArrayList<>();
    public final String previewTag;
    public IPlatformInterface ixtaVoInterface;

    /**
     * Pads get no author section. The stub is inflated only when it is found.
     */
    public void initAuthorView() {
        if (CommonUtils2.getInstance().isPad()) {
            return;
        }
        ViewStub authorStub = (ViewStub) rootView2.findViewById(R.id.preview_author_layout);
        if (authorStub != null) {
            authorLayout = (ResPreviewAuthorLayout) authorStub.inflate();
            // The new layout starts with the fragment's current user-visible hint.
            authorLayout.setFragmentVisibility(getUserVisibleHint());
        }
    }

    /**
     * Picks the footer button state from themeItem and the page flags. It does nothing when
     * themeItem or context is null. Inner resources are handled first and return early. Then comes
     * the downloaded path (or fontIndex 15), then downloading, then not downloaded.
     */
    public void initBtnState() {
        if (themeItem == null || context == null) {
            return;
        }
        // step:1 如果是内置皮肤
        if (themeItem.getIsInnerRes()) {
            if (downloadViewHelper != null) {
                // 如果已经是当前使用的内置皮肤
                if (resType == 12 &&
                        TextUtils.equals(themeItem.getPackageId(), ThemeUtils.getCurrentUseId(resType, true, false))) {
                    // 设置 已使用 状态
                    downloadViewHelper.setInnerUsingView();
                } else {//否则如果是还没使用的内置皮肤，则设置 内置皮肤 状态
                    downloadViewHelper.setInnerView();
                }
                // 设置皮肤按钮背景
                View leftBtn = downloadViewHelper.getLeftButton();
                if (themeItem != null && themeItem.getIsInnerRes() && leftBtn != null) {
                    leftBtn.setBackgroundResource(R.drawable.res_preview_center_footer_bg_inner);
                }
            }
            return;
        }
        // step:2 在线资源
        int price = themeItem.getPrice();
        int prePrice = themeItem.getPrePrice();
        int progress = themeItem.getDownloadingProgress();
        // These page flags are copied into themeItem before a view is chosen, so the footer
        // controller reads the same values as this method.
        themeItem.setDetailUpdateEnd(detailUpdateEnd);
        themeItem.setHasPayed(hasPayed);
        themeItem.setIsExchange(isExchange);
        themeItem.setRedeemCode(exchangeFrom);
        ThemeLog.v("ResBasePreview", "initBtnState " + themeItem.getFlagDownload() + ", " + themeItem.getFlagDownloading()
                + ", progress:" + progress + ", mHasPayed:" + hasPayed + ", price:" + price + ", prePrice:" + prePrice + ", newRight:" + newRight
                + ", oldRight:" + lastRight + ", mIsExchange:" + isExchange + ", mRedeemCode:" + exchangeFrom + "   name = " + themeItem.getName()
                + ",getHasUpdate: " + themeItem.getHasUpdate());
        // With fontIndex 15 the item takes the downloaded path even when its download flag is
        // false.
        if (themeItem.getFlagDownload() || fontIndex == 15) {
            // 可升级的资源，并且正在下载中
            if (themeItem.getHasUpdate() && themeItem.getFlagDownloading()) {
                updateDownloadBtnState(price, progress);
            } else { // 已下载的资源
                if (downloadViewHelper != null) {
                    if (isFontRes) {
                        downloadViewHelper.setMakeFontDownloadedView(3);
                        downloadViewHelper.hindStrokeShouSegmentation();
                    } else {
                        String dropThemePackageId = (String) PrefUtils.getParam(context, "themePackageId", "");
                        String clockPackageId = (String) PrefUtils.getParam(context, "clockPackageId", "");
                        String bigClockPackageId = (String) PrefUtils.getParam(context, "clockBigPackageId", "");
                        String currentUseId = ThemeUtils.getCurrentUseId(resType, true, true);
                        boolean isUsing;
                        // For listType 15 with category 7, the stored big clock id is compared
                        // with the current use id when it is non-empty. Otherwise the item's own
                        // package id is compared.
                        if (themeItem.getListType() == 15 && themeItem.getCategory() == 7 &&
                                !TextUtils.isEmpty(bigClockPackageId)) {
                            isUsing = TextUtils.equals(bigClockPackageId, currentUseId);
                        } else {
                            isUsing = TextUtils.equals(themeItem.getPackageId(), currentUseId);
                        }
                        // Try-using is set only when the item is in use, not paid for and priced
                        // above zero.
                        themeItem.setIsTryUsing(isUsing && !hasPayed && themeItem.getPrice() > 0);

                        // 满足条件：当前为皮肤、当前皮肤是这个资源则为 true
                        boolean isCurrent = resType == 12 && isUsing;
                        // 有更新
                        if (themeItem.getHasUpdate()) {
                            refreshUpdateView(isCurrent);
                        }
                        // 是否可试用
                        else if (ThemeUtils.isTryuseRes(newRight)) { //试用的
                            if (isExchange) {
                                if (hasPayed) {
                                    downloadViewHelper.setLoadingView();
                                    authorizeHelper.startAuthorize(packageId, themeItem, "own", hasPayed);
                                } else {
                                    if (isUsing) {
                                        downloadViewHelper.setExchangeDownloadedTryUsingView(themeItem);
                                    }else{
                                        downloadViewHelper.setExchangeDownloadedView(themeItem);
                                    }
                                }
                            } else if (hasPayed) {
                                downloadViewHelper.setLoadingView();
                                authorizeHelper.startAuthorize(packageId, themeItem, "own", hasPayed); //查看是否授权
                            } else if (fontIndex != 1 || authorizeStarted) {
                                if (isUsing) { //下载并使用了的试用
                                    if (isVipFreeUseType()) {
                                        updateVipTip(View.VISIBLE);
                                        downloadViewHelper.setChargeVipTryUsingView(themeItem);
                                    } else {
                                        updateVipTip(View.GONE);
                                        if (themeItem.getListType() == 15) {
                                            if (!(themeItem.getPackageId().equals(dropThemePackageId) || themeItem.getPackageId().equals(clockPackageId) ||
                                                    (currentUseId.equals(bigClockPackageId) && themeItem.getPackageId().equals(clockPackageId)))) {
                                                downloadViewHelper.setChargeUsbStartTryUseView();
                                            } else {
                                                downloadViewHelper.setChargeUsbStopTryUseView();
                                            }
                                        } else {
                                            downloadViewHelper.setChargeTryUsingView(themeItem);
                                        }
                                    }
                                } else { //下载了未使用的试用
                                    if (isVipFreeUseType()) {
                                        updateVipTip(View.VISIBLE);
                                        downloadViewHelper.setChargeVipTryuseDownloadedView(themeItem);
                                    } else {
                                        updateVipTip(View.GONE);
                                        if (fontIndex == 15) {
                                            downloadViewHelper.setChargeUsbStartTryUseView();
                                        } else {
                                            downloadViewHelper.setChargeTryuseDownloadedView(themeItem);
                                        }
                                    }
                                }
                            } else {//先授权
                                authorizeStarted = true;
                                downloadViewHelper.setLoadingView();
                                authorizeHelper.startAuthorize(packageId, themeItem, "own", hasPayed);
                            }
                        } else if (themeItem.getPrice() >= 0 &&
                                (themeItem.getVerifyFlag() == 0 ||
                                        (!TextUtils.equals(themeItem.getOpenId(), accountManager.getAccountInfo("openid")))
                                )) {
                            if (hasPayed) {
                                // With no openid, authorization is skipped and the
                                // owned-downloaded view is shown straight away.
                                if (TextUtils.isEmpty(accountManager.getAccountInfo("openid"))) {
                                    downloadViewHelper.setChargeOwnDownloadedView(themeItem);
                                } else {
                                    downloadViewHelper.setLoadingView();
                                    authorizeHelper.startAuthorize(packageId, themeItem, "own", hasPayed);
                                }
                            } else if (isExchange) {
                                // Exchange items show loading until detailUpdateEnd is true. The
                                // exchange view is shown only after that.
                                if (detailUpdateEnd) {
                                    downloadViewHelper.setExchangeOwnDownloadedView(themeItem);
                                } else {
                                    downloadViewHelper.setLoadingView();
                                }
                            } else {
                                if (fontIndex != 1 || authorizeStarted) {
                                    if (TextUtils.isEmpty(accountManager.getAccountInfo("openid"))) {
                                        downloadViewHelper.setChargeOwnDownloadedView(themeItem);
                                    } else if (!authorizeRequested) {
                                        authorizeHelper.startAuthorize(packageId, themeItem, "own", hasPayed);
                                        authorizeRequested = true;
                                    }
                                } else {//先授权
                                    authorizeStarted = true;
                                    downloadViewHelper.setLoadingView();
                                    authorizeHelper.startAuthorize(packageId, themeItem, "own", hasPayed);
                                }
                            }
                        } else {
                            if (resType == 12 && SharedPrefUtils.getOnlineSwitchState()) {
                                if (downloadViewHelper instanceof SyriBexController) { //兼容輸入法皮肤
                                    ((SyriBexController) downloadViewHelper).setSyriBexDownloadedView(isCurrent);
                                } else {
                                    downloadViewHelper.setDownloadedView(3);
                                }
                            } else {
                                downloadViewHelper.setDownloadedView(3);
                            }
                        }
                        updateFootButtonStyle();
                        // Once paid, the pay layout is hidden on the downloaded path.
                        if (hasPayed && payCpdLayout != null) {
                            payCpdLayout.setVisibility(View.GONE);
                        }
                    }
                }
            }
        } else if (themeItem.getFlagDownloading()) {
            updateDownloadBtnState(price, progress);
        } else {
            updateUndownloadedBtnState(price);
        }
        // This runs after the downloaded, downloading and not-downloaded paths alike, but not for
        // inner resources, which return earlier.
        if (canReceiveCpdFree()) {
            if (payCpdLayout != null) {
                payCpdLayout.setVisibility(View.GONE);
            }
        }
    }

    /**
     * 识别从bundle中过来的相关信息
     *
     * @param bundle 保存的实例状态
     */
    public boolean initData(Bundle bundle) {
        this.argsBundle = getArguments();
        if (this.argsBundle == null) {
            return false;
        }
        isLite = CommonUtils2.getInstance().isLite();
        StorageManager.getInstance();

        actionCallback = DetailsUriProvider.getInstance();

        //第一步，解析bundle中的信息
        try {
            resType = this.argsBundle.getInt("resType", 1);
            fontIndex = this.argsBundle.getInt("listType", 1);
            hasPayed = this.argsBundle.getBoolean("payed", false);
            fromSetting = this.argsBundle.getBoolean("fromSetting", false);
            isTryUseBought = this.argsBundle.getBoolean("tryuse", false);
            // Both isAutoDownloading and useVipRes take the "useVipRes" argument.
            isAutoDownloading = useVipRes = this.argsBundle.getBoolean("useVipRes", false);
            position = this.argsBundle.getInt("pos", -1);
            this.argsBundle.getInt("currentPosition", -1);
            exposeSource = this.argsBundle.getInt("pfrom", 0);
            isDownloadByOfficial = this.argsBundle.getBoolean("isDownloadByOfficial");
            isTryUseButtonClick = this.argsBundle.getBoolean("isTryUseButtonClick");
        } catch (Exception e) {
            ThemeLog.e("ResBasePreview", e.getMessage());
        }
        // Only resType 105 fetches the platform interface. It may be null, and the log records
        // which.
        if (this.resType == 105) {
            ThemeLog.d("ResBasePreview", "getIxtaVoInterface1, mController is " + (this.ixtaVoInterface != null ? "not null" : "null"));
            IPlatformInterface platformInterface = IxtaVoManager.getInstance().getIxtaVoInterface();
            this.ixtaVoInterface = platformInterface;
            ThemeLog.d("ResBasePreview", "getIxtaVoInterface2, mController is " + (platformInterface != null ? "not null" : "null"));
        }
        if (isTryUseBought) {
            WindowUtils.addPrivateFlags(activity.getWindow());
        }

        //第二步，初始化helper
        if (receiverHelper == null) {
            receiverHelper = new ResReceiverHelper(this);
        }
        if (authorizeHelper == null) {
            authorizeHelper = new AuthorizeManager(this, false, !UserAgreementDialogHelper.needShowUserInstructionDialog(), dataGatherInfo);
        }
        //账号信息维护
        accountManager = AccountHelper.getInstance();
        if (accountManager != null) {
            accountOpenId = accountManager.getAccountInfo("openid");
        }
        if (activityHelper == null) {
            activityHelper = new ActivityHelper(activity);
        }
        if (fontHelper == null) {
            fontHelper = new NetworkChangeReceiver(context, this);
            fontHelper.registerReceiver();
        }

        //解析传入的数据上报和流转信息
        Object gatherObj = ThemeUtils.getThemeSerializableExtra(this.argsBundle, "gatherInfo");
        if (gatherObj != null && gatherObj instanceof DataGatherUtils.DataGatherInfo) {
            this.dataGatherInfo = (DataGatherUtils.DataGatherInfo) gatherObj;
            ThemeLog.d("ResBasePreview", "mGatherInfo=" + dataGatherInfo.toString());
        }
        Object listInfoObj = ThemeUtils.getThemeSerializableExtra(this.argsBundle, "listInfo");
        if (listInfoObj != null && listInfoObj instanceof ResListUtils.ResListInfo) {
            this.resListInfo = (ResListUtils.ResListInfo) listInfoObj;
            ThemeLog.d("ResBasePreview", "mListInfo=" + resListInfo.toString());
        }
        Object itemObj = ThemeUtils.getThemeSerializableExtra(this.argsBundle, "themeItem");
        this.isExchange = this.argsBundle.getBoolean("isExchange", false);
        this.exchangeFrom = this.argsBundle.getString("redeemCode");
        this.fromPackage = this.argsBundle.getString("frompkg");
        this.argsBundle.getBoolean("showTrank", true);
        // Any earlier registration is undone first, so calling initData again leaves exactly one
        // receiver, registered for the current resType.
        if (receiverHelper != null) {
            if (receiverRegistered) {
                receiverHelper.unRegisterReceiver(activity);
                receiverRegistered = false;
            }
            receiverHelper.registerReceiver(activity, resType);
            receiverRegistered = true;
        }

        LogConcatHelper.appendAndLog(new StringBuilder("mRedeemCode ====== "), exchangeFrom, "ResBasePreview");
        //处理数据
        if (itemObj == null || !(itemObj instanceof ThemeItem)) {
            activity.finish();
            return true;
        }

        this.themeItem = (ThemeItem) itemObj;
        this.packageId = themeItem.getPackageId();
        this.resId = themeItem.getResId();
        this.newRight = themeItem.getRight();
        this.lastRight = newRight;

        // With fontIndex 15 the right becomes "try" on the item and in both right fields.
        if (fontIndex == 15) {
            themeItem.setRight("try"); // 全部改为试用
            newRight = "try";
            lastRight = "try";
        }
        ThemeLog.d("ResBasePreview", "packagename : " + themeItem.getPackageName());

        //判断入口来源
        if (fromType == -1) {
            fromType = themeItem.getResSourceType();
        }
        int sourceType = fromType;
        // Only 401 and 5 change currentIndex. Any other source leaves its current value, -1 by
        // default.
        if (sourceType == 401) {
            currentIndex = 8;
        } else if (sourceType == 5) {
            currentIndex = 5;
        }


        // 查询本地对应的themeItem
        ThemeItem themeItemNew = null;
        // The lookup uses packageId first and falls back to resId. If both are empty, themeItemNew
        // stays null and the item counts as not downloaded.
        if (!TextUtils.isEmpty(themeItem.getPackageId())) {
            themeItemNew = ThemeUtils.getThemeItem(context, themeItem.getPackageId(), themeItem.getCategory());
        } else if (!TextUtils.isEmpty(themeItem.getResId())) {
            themeItemNew = ThemeUtils.getThemeItemByResId(context, themeItem.getResId(), themeItem.getCategory());
        }
        // Not found locally means not downloaded, so the download flags are cleared. The path is
        // cleared too, except with fontIndex 15, where listType is forced to 15 instead.
        if(themeItemNew == null) {
            themeItem.setFlagDownload(false);
            themeItem.setFlagDownloading(false);
            themeItem.setBookingDownload(false);
            if(fontIndex == 15) {
                themeItem.setListType(15);
            }else {
                themeItem.setPath("");
            }
        }else {
            // When restoring from saved state, the saved has_Update value wins over the passed
            // item's.
            if (bundle != null) {
                themeItemNew.setHasUpdate(bundle.getBoolean("has_Update"));
            } else {
                themeItemNew.setHasUpdate(themeItem.getHasUpdate());
            }
            // Only a higher edition from the passed item replaces the local one, so the edition
            // never goes down here.
            if (themeItem.getEdition() > themeItemNew.getEdition()){
                themeItemNew.setEdition(themeItem.getEdition());
            }
            themeItemNew.setUsage(themeItem.getUsage());
            // A negative price on the passed item leaves all four local price fields unchanged.
            if (themeItem.getPrice() >= 0) {
                themeItemNew.setPrice(themeItem.getPrice());
                themeItemNew.setPrePrice(themeItem.getPrePrice());
                themeItemNew.setBeforeTaxprice(themeItem.getBeforeTaxprice());
                themeItemNew.setBeforeTaxPreprice(themeItem.getBeforeTaxPreprice());
            }

            themeItemNew.setEndLeftTime(themeItem.getEndLeftTime());
            // The page switches to the local item but keeps the request id, request time, expire
            // time and privilege token from the passed item.
            if (themeItem != null) {
                String requestId = themeItem.getRequestId();
                String requestTime = themeItem.getRequestTime();
                long expireTime = themeItem.getExpireTime();
                String token = themeItem.getPrivilegeToken();
                themeItem = themeItemNew;
                themeItem.setRequestId(requestId);
                themeItem.setRequestTime(requestTime);
                themeItem.setExpireTime(expireTime);
                themeItem.setPrivilegeToken(token);

                themeItem.setFlagDownload(themeItemNew.getFlagDownload());
                themeItem.setFlagDownloading(themeItemNew.getFlagDownloading());
            } else {
                themeItem = themeItemNew;
            }
        }

        this.themeItem.setPfrom(exposeSource);
        this.themeItem.setDownloadByOfficial(isDownloadByOfficial);

        // 如果是皮肤，且是内置皮肤则设置字段 isInnerRes
        if (resType == 12 && (TextUtils.equals(themeItem.getPackageId(), ThemeConstants.INPUT_SKIN_DEFAULT_ID) || TextUtils.equals(themeItem.getPackageId(), ThemeConstants.INPUT_SKIN_DEFAULT_FLAT_ID)
                || TextUtils.equals(themeItem.getPackageId(), ThemeConstants.INPUT_SKIN_DEFAULT_SIMULANT_ID) || TextUtils.equals(themeItem.getPackageId(), ThemeConstants.INPUT_SKIN_DEFAULT_BLUR_ID))) {
            themeItem.setIsInnerRes(true);
        }
        ThemeLog.d("ResBasePreview", "packagename : " + themeItem.getPackageName());
        // Ids and rights are read again because themeItem may now be the local copy. This can also
        // overwrite the "try" right set above for fontIndex 15.
        packageId = themeItem.getPackageId();
        resId = themeItem.getResId();
        newRight = themeItem.getRight();
        lastRight = newRight;
        CollectDataHelper.getInstance().collectData("101412", resType);
        ThemeUtils.setStartPath(currentIndex, fromPackage);
        LocalReportUtils.reportUserEnter(ThemeApp.getInstance(), resType, currentIndex, 0L, fromPackage);

        H5EnterManager.getInstance().setH5EnterPreview(fromType == 7);
        // 是否为AI字体
        this.isFontRes = themeItem.isAiFont();

        // The previous adapter's resources are released before a new adapter replaces it.
        if (imageAdapter != null) {
            imageAdapter.releaseRes();
        }

        // 恢复保存的预览图列表
        if (bundle != null) {
            try {
                String lstOldUrl = bundle.getString("savedInstanceStatePreviewUrlList");
                if (!TextUtils.isEmpty(lstOldUrl)) {
                    ArrayList urlList = JsonUtils.json2List(lstOldUrl,String.class);
                    ThemeLog.d("ResBasePreview", "onSaveInstanceState: ");
                    if (urlList != null && urlList.size() > 0) {
                        themeItem.setPreviewUrl(urlList);
                    }
                }
            } catch (Exception e) {
                androidx.preference.a_2.n(e, new StringBuilder("savedInstanceStatePreviewUrlList ex:"), "ResBasePreview");
            }
        }

        // The adapter is built last, so it receives the final merged themeItem.
        imageAdapter = new ResPreviewImageAdapter(getChildFragmentManager(), context, themeItem, resType, fontIndex, null, true, -1, 1);
        gatherReporter = new PreviewReporter(resType, resId);

        return true;
    }

    /**
     * Inner items, AI fonts and custom input-skin ids skip the loading state. Otherwise
     * footerView, loadLayout, titleViewLayout and the previewHSBBg view must exist.
     */
    public final void initLoadingView() {
        if ((themeItem != null && (themeItem.getIsInnerRes() || themeItem.isAiFont())) || (!TextUtils.isEmpty(resId) && resId.contains(ThemeConstants.SYRIBEX_CUSTOME_FLAG))) {//自定义输入法皮肤不用显示Loading 框
            return;
        }
        footerView.setVisibility(View.GONE);
        loadLayout.setVisibility(View.VISIBLE);
        View previewHSBBg = this.rootView2.findViewById(R.id.previewHSBBg);
        previewHSBBg.setVisibility(View.GONE);
        if (refreshLayout != null) {
            refreshLayout.setVisibility(View.INVISIBLE);
        }
        ResListLauncher.updateStatusBarTextColor(activity, false);
        titleViewLayout.resetEmptyPreviewTitle();
        updateSnackBar(false);
    }

    public void initRecoverView() {
        // The stub is inflated once. Later calls reuse recoverLayout and only resize it.
        if (recoverLayout == null) {
            ViewStub recoverStub = (ViewStub) rootView2.findViewById(R.id.preview_recover_stub);
            if (recoverStub != null) {
                recoverLayout = (ResPreviewRecoverLayout) recoverStub.inflate();
            }
        }
        ViewGroup.LayoutParams params = recoverLayout.getLayoutParams();
        ImageView footerShadow = (ImageView) rootView2.findViewById(R.id.footer_shadow);
        RelativeLayout footerBg = (RelativeLayout) rootView2.findViewById(R.id.footer_bg);
        int heightFootShadow = footerShadow.getHeight();
        int heightBg = footerBg.getHeight();
        RelativeLayout privewInitSpace = (RelativeLayout) rootView2.findViewById(R.id.preivew_init_space);
        int heightInitSpace = privewInitSpace.getHeight();
        int heightHeader = headerLayout.getHeight();
        // The recover view fills the list height minus the header's extra height over the init
        // space, minus the footer shadow's extra height over the footer background. Example: list
        // 2000, header 900, init space 100, shadow 60, background 160 gives 2000 - 800 - (-100) =
        // 1300. Views read 0 before their first layout pass.
        params.height = recyclerView.getHeight() - (heightHeader -heightInitSpace ) - (heightFootShadow - heightBg);
        recoverLayout.setLayoutParams(params);
        recoverLayout.setAuthorTips(themeItem.getAuthor());
    }

}
