package com.evmerel.theme;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;
import com.alibaba.android.arouter.launcher.ARouter;
import com.evmerel.theme.DataGather.DataReporter;
import com.evmerel.theme.DataGather.LogAppender;
import com.evmerel.theme.base.ResDbUtils;
import com.evmerel.theme.common.ThemeConstants;
import com.evmerel.theme.common.ThemeItem;
import com.evmerel.theme.common.ThemeResUtils;
import com.evmerel.theme.cpd.bean.CpdFreeAppDetailBriefVO;
import com.evmerel.theme.eventbus.RefreshVipEventMessage;
import com.evmerel.theme.eventbus.ResChangedEventMessage;
import com.evmerel.theme.eventbus.UpdateTryUseButtonEventMessage;
import com.evmerel.theme.net.NetworkUtilities;
import com.evmerel.theme.operation.AdvertiseMent.DefaultUpCache;
import com.evmerel.theme.operation.AdvertiseMent.UpLoader;
import com.evmerel.theme.recyclerview.FullyGridLayoutManager;
import com.evmerel.theme.recyclerview.ItemClickCallback;
import com.evmerel.theme.recyclerview.ResRecyclerViewAdapter;
import com.evmerel.theme.ixtavo.model.ResItem;
import com.evmerel.theme.service.NovolandService;
import com.evmerel.theme.service.ResServiceCallback;
import com.evmerel.theme.task.GetResPreviewDetailTask;
import com.evmerel.theme.task.LoadLocalDataTask;
import com.evmerel.theme.tryuse.TryUseUtils;
import com.evmerel.theme.utils.DescriptionParser;
import com.evmerel.theme.utils.CommonUtils2;
import com.evmerel.theme.utils.DownloadViewCallback;
import com.evmerel.theme.utils.DownloadViewHelper;
import com.evmerel.theme.utils.EditButtonClickListener;
import com.evmerel.theme.utils.LoadMoreListener;
import com.evmerel.theme.utils.ThemeLog;
import com.evmerel.theme.utils.MessageCallback;
import com.evmerel.theme.utils.MessageHandler;
import com.evmerel.theme.utils.PendingApplyResIds;
import com.evmerel.theme.utils.PriceUtils;
import com.evmerel.theme.utils.PromotionUtils;
import com.evmerel.theme.utils.ResApplyNotifier;
import com.evmerel.theme.utils.RetryClickListener;
import com.evmerel.theme.utils.SnackBarClickListener;
import com.evmerel.theme.utils.StorageDialogHelper;
import com.evmerel.theme.utils.StorageSpaceChecker;
import com.evmerel.theme.utils.ThreadManager;
import com.evmerel.theme.utils.ToastUtils;
import com.evmerel.theme.widget.EasyDragViewPager;
import com.evmerel.theme.widget.FooterNewView;
import com.evmerel.theme.widget.PayResCpdLayout;
import com.evmerel.theme.widget.PreviewHeaderLayout;
import com.evmerel.theme.widget.ResPreviewAuthorLayout;
import com.evmerel.theme.widget.ResPreviewBasicInfoLayout;
import com.evmerel.theme.widget.ResPreviewDescriptionLayout;
import com.evmerel.theme.widget.ResPreviewRecommendLayout;
import com.evmerel.theme.widget.ResRecyclerViewScrollListener;
import com.evmerel.theme.widget.SaleCountdownLayout;
import com.evmerel.theme.widget.TitleViewLayout;
import com.evmerel.theme.widget.component.ResListGridDecoration;
import com.torviria.widget.components.progress.VProgressBar;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import agreement.AgreeClickListener;
import banner.BannerDistanceListener;
import app.cpd.CpdUtils;
import cpd.CpdTaskEvent;
import notification.NotificationHelper;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import overseas.OverseasPayListener;
import payment.PayCallback;
import payment.PayHelper;
import payment.PurchasePopupListener;
import payment.RedeemListener;

/**
 * Base fragment for a resource preview page. Many of the listener methods below are empty hooks,
 * and the shared fields are public so other classes can set and read them.
 */
public class ResBasePreview extends Fragment
        implements RetryClickListener, DownloadViewCallback, EditButtonClickListener, PayCallback,
            SaleCountdownLayout.SaleCountdownEndCallback, GetResPreviewDetailTask.Callbacks,
            SnackBarClickListener, FooterNewView.FootViewTipChangeListener, BannerDistanceListener,
            LoadLocalDataTask.PreViewCallbacks, PurchasePopupListener, RedeemListener, ResServiceCallback,
            OverseasPayListener, MessageCallback, ItemClickCallback,
            ResRecyclerViewScrollListener.ScrollCallback, AgreeClickListener, LoadMoreListener {

    public enum LoadControllType {
        NOTIFY,
        WAIT
    }

    public enum AccountLoadState {
        INIT,
        TRYUSE_LOAD,
        PURCHASE_LOAD,
        COLLECT_LOAD,
        CPD_RECEIVE,
        LOAD_CASH
    }

    public UpLoader advertiseUploader;
    public MessageHandler handler;
    public PayResCpdLayout payCpdLayout;
    public View discountTipLayout;
    public TextView installTextView;
    public CpdFreeAppDetailBriefVO cpdFreeAppDetail;
    public int lastRefreshType;
    public Context context = null;
    public FragmentActivity activity = null;
    public RelativeLayout topLayout = null;
    public TitleViewLayout titleViewLayout = null;
    public EasyDragViewPager viewPager = null;
    public ResPreviewBasicInfoLayout basicInfoLayout = null;
    public RelativeLayout bottomLayout = null;
    public ResPreviewDescriptionLayout descriptionLayout = null;
    public ResPreviewRecommendLayout recommendLayout = null;
    public ResPreviewAuthorLayout authorLayout = null;
    public FooterNewView footerView = null;
    public PreviewHeaderLayout headerLayout = null;
    public RecyclerView recyclerView = null;
    public ResRecyclerViewAdapter recyclerAdapter = null;
    public ResRecyclerViewScrollListener scrollListener = null;
    public SaleCountdownLayout saleCountdownLayout = null;
    public RelativeLayout loadLayout = null;
    public Bundle argsBundle = null;
    public int resType = 1;
    public int fontIndex = 1;
    public boolean isUndercarriage = false;
    public int itemPosition = -1;
    public String fromPackage = "";
    public String packageId = "";
    public String resId = "";
    public String lastRight = "";
    public String newRight = "";
    public ThemeItem themeItem = null;
    public boolean hasPayed = false;
    public boolean isVerifyFailed = false;
    public int exposeSource = 0;
    public StorageDialogHelper dialogHelper = null;
    public DownloadViewHelper downloadViewHelper = null;
    public PayHelper authorizeHelper = null;
    public boolean isExchange = false;//是否是兑换商品
    public final ArrayList cachedItems = new ArrayList<>();
    public LoadLocalDataTask loadLocalDataTask = null;
    public String cacheKey = "";
    public final String tag;
    public boolean isFirstResume;
    public boolean isDownloadByOfficial;
    public boolean isDataRefreshed;
    public boolean isVipMember;
    public boolean isVipQueried;
    public boolean isDownloadPending;
    public boolean delIconClicked;
    public int scrollY;
    public final int resListType;
    public final int authorListType;
    public View rootView;

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void upDataBtnState(CpdTaskEvent event) {
        // Events with no id or with another resource's id are ignored, so only this page's CPD
        // task changes its buttons.
        if (event == null || !TextUtils.equals(event.getResId(), resId)) {
            return;
        }
        ThemeLog.i("ResBasePreview", "wolf-cpd: upDataBtnState = isTaskSuccess " + event.isTaskSuccess());
        ThemeLog.i("ResBasePreview", "wolf-cpd: is refrech btn state ");
        // Both outcomes set lastRight and newRight to "own". Only a successful task also clears
        // try-use data, marks the item paid and stops a running try-use timer and notification.
        if (!event.isTaskSuccess()) {
            newRight = "own";
            lastRight = "own";
        } else {
            clearSpecialTryUseData();
            newRight = "own";
            lastRight = newRight;
            hasPayed = true;
            themeItem.setRight("own");
            if (themeItem.getIsTryUsing()) {
                TryUseUtils.cancelTryUseTimer(context, resType);
                NotificationHelper.getInstance().canelNotification(themeItem.getCategory());
            }
        }
        // The buttons are refreshed and the try-use button update is broadcast in both branches.
        initBtnState();
        UpdateTryUseButtonEventMessage msg = new UpdateTryUseButtonEventMessage(themeItem);
        EventBus.getDefault().post(msg);
    }

    @Override
    public void updateDetailViews(ThemeItem item, boolean cache, boolean hasPayed) {//获取数据的回调
        if (viewPager != null) {
            viewPager.setVisibility(View.VISIBLE);
        }

        LogAppender.appendBooleanAndLog(new StringBuilder().append("updateDetailViews mHasPayed:").append(this.hasPayed)
                .append(", hasPayed:").append(hasPayed)
                .append(", cache:").append(cache)
                .append(", item:").append(item)
                .append(", priceErr:"), isVerifyFailed, "ResBasePreview");
        // Ids passed in before loading win; the loaded item only fills them when they are empty.
        if (TextUtils.isEmpty(packageId)) {
            packageId = item.getPackageId();
        }
        if (TextUtils.isEmpty(resId)) {
            resId = item.getResId();
        }
        // Only a network result, not a cached one, counts as a refresh.
        if (!cache) {
            isDataRefreshed = true;
        }

        // Exposure is reported only for network data while the page is visible, so cached redraws
        // and hidden pages are not counted.
        if (!cache && getUserVisibleHint()) {
            DataReporter.getInstance().reportResPreviewExpose(resType, item, exposeSource);
            DataReporter.getInstance().reportSyriBexPreviewExpose(resType, item.getResId(), exposeSource, themeItem);
        }

        // The description is hidden for inner resources. It is also hidden when offline and the
        // type is 105 or the resource was downloaded by official.
        if (themeItem.getIsInnerRes() || (NetworkUtilities.isNetworkDisConnect()
                && (resType == 105 || isDownloadByOfficial))) {
            showDescriptionLayout(false);
        } else {
            showDescriptionLayout(true);
        }

        // This runs only after an earlier price check failed, on fresh data, while the activity is
        // alive. The new price is saved, shown, and the pay order is started again.
        if (authorizeHelper != null && activity != null && !activity.isFinishing() && isVerifyFailed && !cache) {
            ResDbUtils.updateDbWithPrice(context, resType, packageId, item.getPrice(), item.getBeforeTaxprice());
            updateThemeItemInfo(item);
            if (basicInfoLayout != null) {
                basicInfoLayout.setPrice(themeItem, cache, isVipMember);
            }
            initBtnState();
            authorizeHelper.startLoadPayOrder(themeItem);
            ResApplyNotifier.notifyResApply(context);
        }
    }

    @Override
    public void showLoadFail(int result, boolean cache, boolean netError, GetResPreviewDetailTask.LoadFailInfo loadFailInfo) {
        // Only result 7 without a network error sets isUndercarriage, so connection failures never
        // do.
        if (result == 7 && !netError) {
            isUndercarriage = true;
        }
    }

    @Override
    public void hidePurchasePopup() {

    }

    public void updateDiscountViewIfNeeded(ThemeItem resItem) {
        if (discountTipLayout != null && PromotionUtils.isDoubleOnePromotion()) {
            TextView discountCountTv = discountTipLayout.findViewById(R.id.tv_discount_count);
            float curPrice = resItem.getPrice();
            float prePrice = resItem.getPrePrice();
            // Equal prices show no tip, and a zero prePrice would divide by zero. Example:
            // curPrice 6, prePrice 10 gives 60 to getFormatDiscount.
            if (curPrice != prePrice && prePrice != 0) {
                String formatStr = ThemeApp.getInstance().getString(R.string.buy_activity_tips_count);
                String formatDiscount = PriceUtils.getFormatDiscount(curPrice * 100 / prePrice);
                discountCountTv.setText(String.format(formatStr, formatDiscount));
            }
        }
    }

    public ResPreviewBasicInfoLayout getBasicInfoLayout() {
        return basicInfoLayout;
    }

    @Override
    public void onBannerDistanceChanged(int i) {

    }

    public void updateInstallTextView(boolean isDownloaded) {
        if (installTextView != null) {
            installTextView.setSelected(isDownloaded);
            if (isDownloaded) {
                installTextView.setText(getString(R.string.res_cpd_get_app_open));
            } else {
                installTextView.setText(getString(R.string.res_cpd_get_app_install));
            }
        }
    }

    @Override
    public void hasCacheAndDisconnected(ThemeItem item, boolean hasPayed) {
    }

    @Override
    public void noCacheAndDisconnected(boolean disconnected) {
    }

    @Override
    public void onLoadMore() {
    }

    @Override
    public void retryClick() {
    }

    @Override
    public void editBtnClick() {
    }

    @Override
    public void updateRedeemLayout(String str, int useCash) {
        ToastUtils.showToast(getContext(), str);
        themeItem.setCashPrice(useCash);
        // The toast and cash price are set first; the exchange layout is updated only when
        // basicInfoLayout exists.
        if (basicInfoLayout != null && themeItem != null) {
            basicInfoLayout.setExchangeLayout(useCash, needMemberOpenGuide());
        }
    }

    @Override
    public void doAgreeClick() {
    }

    @Override
    public void doSnackBarContentClick() {
    }

    @Override
    public void doDelIconClick() {
        delIconClicked = true;
    }

    public ViewPager getViewPager() {
        return viewPager;
    }

    @Override
    public void updateLocalData(ArrayList<ArrayList<ThemeItem>> data) {

    }

    public void setLoadLayoutVisible(boolean visible) {
    }

    public final boolean isVipFreeUseType() {
        // True only for members, types 1, 4 or 7, and an item flagged as free for VIP use.
        return (isVipMember && (resType == 1 || resType == 4 || resType == 7)
                && (themeItem != null && themeItem.isVipFreeUse()));
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void vipRefreshEvent(RefreshVipEventMessage event) {
        // A reload runs only when the event says membership was queried and isVipQueried is not
        // set. Otherwise the flag is cleared so the next event is handled. refreshType other than
        // 0 or 1 does nothing.
        if (event.isVipMemberQueried && !isVipQueried) {
            LogAppender.appendIntAndLog(new StringBuilder().append(": refreshType == "), event.refreshType, "ResBasePreview");
            if (event.refreshType == 0) {
                reloadPreview(false, event.isFromNetWork);
            } else if (event.refreshType == 1) {
                reloadPreview(true, event.isFromNetWork);
            }
        } else {
            isVipQueried = false;
        }
    }

    @Override
    public void onOverseasPayOrderSuccess(String orderNum, String cash, String currency, String payType) {
    }

    public final void reloadLocalData(ArrayList data, int type) {
        // Only a task of the same refresh type is cancelled. resetCallback runs first so a late
        // result cannot reach this fragment. A task of another type keeps running.
        if (lastRefreshType == type) {
            if (loadLocalDataTask != null) {
                loadLocalDataTask.resetCallback();
                if (!loadLocalDataTask.isCancelled()) {
                    loadLocalDataTask.cancel(true);
                }
            }
        }

        loadLocalDataTask = new LoadLocalDataTask(themeItem.getCategory(), 1, data, this);
        loadLocalDataTask.setRefreshType(type);
        ThreadManager.getInstance().postTask(loadLocalDataTask, new String[]{""});
        lastRefreshType = type;
    }

    public final boolean canReceiveCpdFree() {
        // Pads can always receive. Otherwise the item must be paid and the free-receive flag must
        // be unset.
        if (CommonUtils2.getInstance().isPad()) return true;
        boolean iapFreeReceiveFlag = CpdUtils.getIsCPDFreeReceiveFlag();
        return !iapFreeReceiveFlag && hasPayed;
    }

    public final boolean isVipRetainNeeded() {
        // Members never need a retain notice. Types other than 105 check their own type. Type 105
        // checks type 1, then the related items of category 7 and 4.
        if (!isVipMember) {
            if (resType != 105) {
                return TryUseUtils.isCurVipRetain(context, resType);
            }
            if (TryUseUtils.isCurVipRetain(context, 1)) {
                return true;
            }
            if (themeItem != null) {
                ThemeItem component = null;
                if (themeItem.getIsInnerRes()) {
                    NovolandService service = ARouter.getInstance().navigation(NovolandService.class);
                    ThemeItem resInfo = null;
                    if (service != null) {
                        resInfo = service.getResInfoByResId(context, themeItem.getResId());
                    }
                    if (resInfo != null) {
                        // The file path is joined directly with the name, so it must already end
                        // with a separator for this to point inside the resource directory.
                        String statsJsonName = resInfo.getFilePath() + "description.xml";
                        ResItem resItem = DescriptionParser.parse(statsJsonName);
                        if (resItem != null) {
                            resItem.setFilePath(resInfo.getFilePath());
                            component = ThemeResUtils.resItemToThemeItem(resItem);
                        } else {
                            ThemeLog.e("ResBasePreview", "query, resItem is null, local!");
                        }
                    }
                } else {
                    component = themeItem;
                }
                if (component != null) {
                    List<ThemeItem> linkItemList = component.getRelatedResItems();
                    if (linkItemList != null && linkItemList.size() > 0) {
                        for (ThemeItem linkItem : linkItemList) {
                            // A category 7 item that is not retained moves on to the next item
                            // without the category 4 check.
                            if (linkItem.getCategory() == 7) {
                                if (TryUseUtils.isCurVipRetain(context, 7)) {
                                    return true;
                                }
                                continue;
                            }
                            if (linkItem.getCategory() == 4 && TryUseUtils.isCurVipRetain(context, 4)) {
                                return true;
                            }
                        }
                    }
                }
            }
        }
        return false;
    }

    public final void initPreviewOnCreate(Bundle savedInstanceState) {
        ThemeLog.v("ResBasePreview", "onCreate start.");
        if (savedInstanceState != null) {
            scrollY = savedInstanceState.getInt("scrollY");
        }
        // Each exit from this block, including the low-storage path, a failed initData and the
        // early break, still reaches the VIP, EventBus and uploader steps below.
        initViews:
        if (!StorageSpaceChecker.getInstance().isEnoughSpace()) {
            if (dialogHelper != null && !dialogHelper.showManageSpaceDialog(activity)) {
                dialogHelper.showClearSpaceDialog();
            }
        } else if (initData(savedInstanceState)) {
            // initData has filled resId by now, so the key is tag plus the final id.
            cacheKey = tag + resId;

            final ThemeItem item = themeItem;

            ThemeLog.d("ResBasePreview", "COCO-initDelayedLoadingView " + (item != null ? item.getName() : "") + " at " + System.currentTimeMillis());
            recyclerView = rootView.findViewById(R.id.resource_scrollview);

            // Types 4 and 12 use two columns; all others use three.
            int spanCount = resType == 4 || resType == 12 ? 2 : 3;
            LinearLayoutManager layoutManager = new FullyGridLayoutManager(context, spanCount);
            layoutManager.setRecycleChildrenOnDetach(true);
            recyclerView.setLayoutManager(layoutManager);
            scrollListener = new ResRecyclerViewScrollListener();
            if (scrollY != -1) {
                scrollListener.setScrollY(scrollY);
            }

            scrollListener.setScrollCallback(this);
            recyclerAdapter = new ResRecyclerViewAdapter(recyclerView, resType, 2, true);
            recyclerAdapter.setOnClickCallback(this);
            recyclerAdapter.setSpecialListType(2);
            recyclerAdapter.setPreviewRecommend(true);
            recyclerView.addItemDecoration(new ResListGridDecoration(context, resType));
            // An existing header is reused, not built again.
            if (headerLayout == null) {
                headerLayout = new PreviewHeaderLayout(context);
            }
            recyclerAdapter.addHeaderView(headerLayout);
            recyclerView.setAdapter(recyclerAdapter);

            if (item != null) {
                // Inner, AI-font and custom input-skin resources only load the view and skip the rest of the setup
                if (item.getIsInnerRes() || item.isAiFont() || (!TextUtils.isEmpty(resId) && resId.contains(ThemeConstants.SYRIBEX_CUSTOME_FLAG))) {
                    // Message 106 is sent at once. The footer, download helper, title view and
                    // load layout are then left unset for these resources.
                    handler.sendEmptyMessage(106);
                    break initViews;
                }

                basicInfoLayout = headerLayout.findViewById(R.id.preview_basicinfo_layout);
                payCpdLayout = basicInfoLayout.findViewById(R.id.res_cpd_exchange_layout);
                // The footer and DownloadViewHelper are created only once per fragment.
                if (downloadViewHelper == null) {
                    footerView = (FooterNewView) rootView.findViewById(R.id.footer_view);
                    footerView.initType(resType);
                    footerView.setUsage(themeItem.getUsage());
                    if (PromotionUtils.isDoubleOnePromotion()) {
                        footerView.setFootViewTipChangeListener(this);
                    }
                    downloadViewHelper = new DownloadViewHelper(footerView, saleCountdownLayout, this);
                }
            }

            titleViewLayout = (TitleViewLayout) rootView.findViewById(R.id.titleview_layout);
            // The load layout is looked up once and shown until loading ends.
            if (loadLayout == null) {
                loadLayout = (RelativeLayout) rootView.findViewById(R.id.load_layout);
                final VProgressBar progressBar = (VProgressBar) rootView.findViewById(R.id.progress);
                loadLayout.setOnClickListener(new LoadLayoutClickListener());
                loadLayout.setVisibility(View.VISIBLE);
            }
            initTitleView();

            // A visible page starts loading at once; a page not yet visible waits 1000 ms.
            handler.sendEmptyMessageDelayed(106, getUserVisibleHint() ? 0L : 1000L);
        }
        updateVipUserStatus();
        // This must run only once per instance, since EventBus rejects a subscriber that is
        // already registered.
        EventBus.getDefault().register(this);
        advertiseUploader = UpLoader.getInstance();
        advertiseUploader.setCache(new DefaultUpCache(new File(UpLoader.DEFAULT_CACHE_PATH)));
        advertiseUploader.start(context);
    }

    @Override
    public void onScrollChange(int scroll) {
    }

    @Override
    public void onScrolling() {

    }

    @Override
    public void updateLocalData(ArrayList<ArrayList<ThemeItem>> data, int type) {
        // Only the list matching the finished task's type is refreshed, and only while that list
        // is visible.
        if (type == resListType) {
            if(recommendLayout != null && (recommendLayout.getVisibility() == View.VISIBLE)) {
                if (recyclerAdapter != null) {
                    recyclerAdapter.notifyDataSetChanged();
                }
            }
        } else if (type == authorListType) {
            if(authorLayout != null && (authorLayout.getVisibility() == View.VISIBLE)) {
                if (authorLayout.getAdapter() != null) {
                    authorLayout.getAdapter().notifyDataSetChanged();
                }
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onHandleResChangedEvent(final ResChangedEventMessage msg) {
        ThemeLog.d("ResBasePreview", "onHandleResChangedEvent");
        // The branch below runs only when the event changed this page's item.
        if (ResChangedEventMessage.adjustItemWithResChangedEvent(themeItem, msg)) {
            if (msg.getChangedType() == 8) {
                handleResDownloaded(themeItem.getFlagDownload(), msg.getDownState());
                // An item that has an update and is downloaded returns here, before any pending
                // apply or the 101 refresh.
                if ((this.themeItem.getHasUpdate() && this.themeItem.getFlagDownload())) {
                    return;
                }

                // A pending download that is now complete goes to apply. The main resource goes
                // through 103 or the retain dialog, the font goes through 104, and both return
                // without 101.
                if (isDownloadPending && this.themeItem.getFlagDownload()) {
                    if (TextUtils.equals(themeItem.getResId(), PendingApplyResIds.pendingResId)) {
                        updateVipUserStatus();
                        if (themeItem.isVipFreeUse() || argsBundle != null && argsBundle.getBoolean("vipFreeUse")) {
                            // VIP free-use flags are set only for members and never for exchange
                            // items.
                            if (!isExchange && isVipMember) {
                                themeItem.setVipFreeUse(true);
                                themeItem.setIntendedForVipUse(true);
                            }
                        }
                        // When a retain notice is needed, the dialog replaces message 103.
                        if (isVipRetainNeeded()) {
                            initBtnState();
                            showSwitchNowRetainResNoticeDialog(new PreviewRetainNoticeCallback(this, 1));
                            return;
                        }
                        handler.sendEmptyMessage(103);
                        return;
                    } else if (TextUtils.equals(themeItem.getResId(), PendingApplyResIds.pendingFontResId)) {
                        handler.sendEmptyMessage(104);
                        return;
                    }
                }
            } else if (msg.getChangedType() == 2) {
                newRight = themeItem.getRight();
            } else if (msg.getChangedType() == 11) {
                newRight = themeItem.getRight();
                hasPayed = themeItem.getHasPayed();
            } else if (msg.getChangedType() == 13) {
                newRight = themeItem.getRight();
                hasPayed = themeItem.getHasPayed();
                isExchange = themeItem.getIsExchange();
            } else if (msg.getChangedType() == 1) {
                // && binds tighter than ||, so this is fontIndex 1, or fontIndex 2 with type 4.
                if (fontIndex == 1 || fontIndex == 2 && resType == 4) {
                    ThemeLog.d("ResBasePreview", "delete finish");
                    activity.finish();
                }
            }
            // Every matched event that did not return above refreshes the page.
            handler.sendEmptyMessage(101);
        }

        // Type 14 is checked even when the item did not match. The page refreshes only for a
        // try-using item of category 4 or 1.
        if (msg.getChangedType() == 14) {
            if (this.themeItem.getIsTryUsing() && (this.themeItem.getCategory() == 4 || this.themeItem.getCategory() == 1)) {
                handler.sendEmptyMessage(101);
            }
        }

        if (cachedItems != null && cachedItems.size() > 0) {
            if(recommendLayout != null && (recommendLayout.getVisibility() == View.VISIBLE)) {
                // Type 14 reloads the whole recommend list. Other types update cachedItems in
                // place, and only a visible, non-empty list is touched.
                if (msg.getChangedType() == 14) {
                    reloadLocalData(cachedItems, resListType);
                    handler.sendEmptyMessage(101);
                } else {
                    ResChangedEventMessage.syncListWithChanged(msg, cachedItems, false, new RecommendListChangedCallback(this));
                }
            }
        }

        int authorListSize = 0;
        if (themeItem != null && themeItem.getAuthorList() != null) {
            authorListSize = themeItem.getAuthorList().size();
        }
        // Author lists are skipped for type 105 and for official downloads, and also when the list
        // is empty or hidden.
        if(authorLayout != null && authorListSize > 0 && (authorLayout.getVisibility() == View.VISIBLE) && resType != 105 && !isDownloadByOfficial) {
            if (msg.getChangedType() == 14) {
                reloadLocalData(themeItem.getAuthorList(), authorListType);
                handler.sendEmptyMessage(101);
            } else {
                ResChangedEventMessage.syncListWithChanged(msg, themeItem.getAuthorList(), false, new AuthorListChangedCallback(this));
            }
        }
    }
}
