/*
 * Hosts a ViewPager2 of full-screen resource previews, one page fragment per ThemeItem in
 * previewItems, created by the inner FragmentStateAdapter. onCreate calls initData, which reads
 * the launch intent into fields, resolves the starting item and calls initViewPagerList to pick
 * the paging source. That source is either a copy of the cached list (useListData) or the single
 * item followed by pages of related items from GetRecommendDetailsTask. When the user nears the
 * end of the pager, loadNextPageData fetches more, and the result callbacks append to previewItems
 * and notify the adapter. Back presses, network changes and a one-shot live wallpaper overlay are
 * offered to the current page fragment first.
 */
package com.evmerel.theme;

import app.init.ResListCache;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.adapter.FragmentStateAdapter;
import androidx.viewpager2.widget.ViewPager2;

import com.evmerel.theme.DataGather.DataGatherUtils;
import com.evmerel.theme.DataGather.ExposeLogUtils;
import com.evmerel.theme.DataGather.VivoDataReporter;
import com.evmerel.theme.base.LocalItzLoader;
import com.evmerel.theme.base.LocalScanManager;
import com.evmerel.theme.common.ComponentVo;
import com.evmerel.theme.common.DoubleArrayList;
import com.evmerel.theme.common.ThemeConstants;
import com.evmerel.theme.common.ThemeItem;
import com.evmerel.theme.eventbus.ImmersionResPreviewActivityMessage;
import com.evmerel.theme.eventbus.ResTryEndLoadingEventMessage;
import com.evmerel.theme.net.NetworkUtilities;
import com.evmerel.theme.os.app.VivoBaseActivity;
import com.evmerel.theme.os.utils.ReflectionUnit;
import com.evmerel.theme.service.LiveWallpaperService;
import com.evmerel.theme.task.GetRecommendDetailsTask;
import com.evmerel.theme.task.GetResListTask;
import com.evmerel.theme.utils.AccessibilityUtils;
import com.evmerel.theme.utils.AccessibilityUtils2;
import com.evmerel.theme.utils.DensityUtil;
import com.evmerel.theme.utils.HomeKeyUtils;
import com.evmerel.theme.utils.NetworkChangeReceiverManager;
import com.evmerel.theme.utils.NetworkUtils;
import com.evmerel.theme.utils.ResListUtils;
import com.evmerel.theme.utils.SharedPrefUtils;
import com.evmerel.theme.utils.ThemeLog;
import app.point.ThemeSearchUtils;
import com.evmerel.theme.utils.ThemeUriUtils;
import com.evmerel.theme.utils.ThemeUtils;
import com.evmerel.theme.utils.ThreadPoolManager;
import com.evmerel.theme.utils.ToastUtils;
import com.evmerel.theme.utils.WindowUtil;
import vcard.ThemeVcardManager;
import app.init.OneShotHideable;
import app.intent.PadAdapterManager;
import app.tab.item.ListPresenter;
import router.ServiceLocator;
import app.requestinfo.RequestInfo;
import strings.StringBuilders;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import java.lang.ref.WeakReference;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.ListIterator;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Implements the callbacks of both fetch tasks and the network receiver, so loaded pages and
 * connectivity changes arrive here and are merged into the shared previewItems list.
 */
public class ImmersionResPreviewActivity extends VivoBaseActivity implements GetRecommendDetailsTask.Callbacks,
        GetResListTask.Callbacks, NetworkChangeReceiverManager.NetworkChangeCallback, OneShotHideable {

    private static final String TAG = "ImmersionResPreviewActivity";
    /**
     * Log tag used only by the inner pager adapter, so fragment creation can be traced separately
     * from the activity.
     */
    private static final String TAG_PAGER_ADAPTER = "ImmersionResPreviewPagerAdapter";

    public ViewPager2 viewPager;
    /**
     * Backing list of the pager: the adapter's item count and every page lookup read it, so any
     * append must be followed by notifyDataSetChanged.
     */
    public ArrayList<ThemeItem> previewItems;
    public RelativeLayout viewPagerParent;
    public RelativeLayout oneShotPreviewLayout;
    public Fragment oneShotFragment;

    public NetworkChangeReceiverManager networkReceiverHelper = null;
    public boolean receiverRegistered = false;
    public ImmersionResPreviewAdapter pagerAdapter = null;
    public GetRecommendDetailsTask recommendDetailsTask = null;
    public GetResListTask resListTask = null;
    public ThemeItem themeItem = null;
    /**
     * Page number for the next recommendation or search request; starts at 1 and is advanced after
     * each recommendation request is posted.
     */
    public int recommendPageIndex = 1;
    public Intent intent = null;
    public int resType = 1;
    public boolean fromNoti = false;
    public boolean fromCpdNotification = false;
    public int listType = 1;
    public boolean payed = false;
    public boolean fromSetting = false;
    public boolean tryUse = false;
    public boolean useVipRes = false;
    public boolean notificationBuy = false;
    public boolean notificationTryUse = false;
    public boolean isDownloadByOfficial = false;
    public boolean isExchange = false;
    public String redeemCode = "";
    public String fromPkg = "";
    /**
     * Index of the tapped item in the source list; -1 when the intent has none. In list mode the
     * pager opens on it and treats it as the first page.
     */
    public int pos = -1;
    public int pfrom = 0;
    public DataGatherUtils.DataGatherInfo gatherInfo = new DataGatherUtils.DataGatherInfo();
    public ResListUtils.ResListInfo listInfo = new ResListUtils.ResListInfo();
    public NetworkUtils.PageListInfo pageListInfo = null;
    public ResListUtils.ResListLoadInfo resListLoadInfo = new ResListUtils.ResListLoadInfo();
    public Disposable loadDisposable = null;
    public CompositeDisposable disposables = null;
    public boolean isFromOutEntrance = false;
    public int resSourceType = -1;
    /**
     * Whether more related items exist, as last reported by updateRelateInfo; read by
     * hasMoreResources only when useListData is false.
     */
    public boolean hasMoreRelated = false;
    public static final int DEFAULT_POSITION = 0;
    /**
     * Shared by reference through getCancelIdList; this class never changes it, so its contents
     * come only from callers.
     */
    public final ArrayList<String> cancelIdList = new ArrayList<>();

    /**
     * True only while the user is actively dragging the pager; onPageScrolled uses it to tell an
     * overscroll attempt apart from a settled page.
     */
    public boolean isPageDragging = false;
    /**
     * Chosen in initViewPagerList: true when pages come from the cached resource list, false when
     * they come from recommendation requests; decides which loader and which end-of-data test
     * apply.
     */
    public boolean useListData;

    /**
     * Forwards a preview click to the page fragment currently on screen, if it is an
     * ImmersionResBasePreview.
     */
    public void previewClick() {
        Fragment currentFragment = getCurrentFragment();
        if (currentFragment instanceof ImmersionResBasePreview) {
            ((ImmersionResBasePreview) currentFragment).resPreviewClick();
        }
    }

    @Override
    public void attachBaseContext(Context base) {
        // The super call must run first so the base context is attached before display density
        // changes are disabled for this activity.
        super.attachBaseContext(base);
        DensityUtil.disabledDisplayDpiChange(this);
    }

    /**
     * Detaches the activity as the callback target before cancelling, so a stale task no longer
     * reports into this activity; a task that is already cancelled only has its callbacks cleared.
     */
    public final void cancelRecommendDetailsTask() {
        if (recommendDetailsTask != null) {
            recommendDetailsTask.setCallbacks(null);
            if (!recommendDetailsTask.isCancelled()) {
                recommendDetailsTask.cancel(true);
            }
        }
    }

    /**
     * Called for each live instance while the base class walks the activity stack: if the running
     * count for this tag has reached maxSurviveNum this instance finishes, otherwise the count is
     * incremented. For example, with a limit of 3 and a count already at 3, this instance
     * finishes.
     */
    @Override
    public void countOrReleaseSelf(ListIterator<WeakReference<Activity>> stackIterator, HashMap<String, Integer> currentCount) {
        super.countOrReleaseSelf(stackIterator, currentCount);
        Integer count = currentCount.get(getActivityTag());
        if (count == maxSurviveNum()) {
            finish();
        } else {
            currentCount.put(getActivityTag(), ++count);
        }
    }

    /**
     * Decides the initial pages and the paging mode. Without themeItem it does nothing; for items
     * that need no sliding the list holds only that item.
     */
    public final void initViewPagerList() {
        if(themeItem == null) {
            return;
        }
        if(!ThemeUtils.isImmersionPreviewNeedSlide(themeItem)) {
            // Only seeds the list when it is empty, so a second call does not add the starting
            // item again.
            if(previewItems != null && previewItems.size() <= 0) {
                previewItems.add(themeItem);
            }
            return;
        }

        boolean isStrategy = isUseListDataStrategy();
        ExposeLogUtils.logInfoWithBoolean("getViewPagerList: useListData == ", isStrategy, TAG);
        // The cache is used only when it holds at least two items; a single cached item is handled
        // like no cache, falling back to recommendations.
        if (isStrategy && ResListCache.items != null && ResListCache.items.size() > 1) {
            previewItems.clear();
            // Copies a shallow clone so later changes to the shared cache do not alter this
            // pager's list, then filters it for preview before use.
            previewItems.addAll((ArrayList<ThemeItem>) ResListCache.items.clone());
            ThemeUtils.filterWallpaperOnlineListInPreview(previewItems);
            this.useListData = true;
        } else {
            this.useListData = false;
            if(previewItems != null && previewItems.size() <= 0) {
                previewItems.add(themeItem);
            }
            // Starts with the tapped item alone and asks for the first page of related items,
            // which arrives through updateRelateInfo.
            getRecommendDetailsData();
        }
    }

    /**
     * In list mode, more data depends on the list's own hasMore flag, and a list whose id is 12
     * never loads more; otherwise it depends on the related-items flag. A null listInfo in list
     * mode yields false.
     */
    public final boolean hasMoreResources() {
        boolean hasMore;
        if (useListData) {
            hasMore = listInfo != null && listInfo.hasMore && listInfo.listId != 12;
        } else {
            hasMore = hasMoreRelated;
        }
        return hasMore;
    }

    /**
     * Same pattern as cancelRecommendDetailsTask: clears the callback first so a cancelled list
     * task no longer calls updateResList.
     */
    public final void exitGetResListTask() {
        if (resListTask != null) {
            resListTask.setCallback(null);
            if (!resListTask.isCancelled()) {
                resListTask.cancel(true);
            }
        }
    }

    /**
     * Looks up listInfo.listId in the strategy map; only a mapped value of exactly 1 selects list
     * data, while a missing id or any other value selects recommendation paging.
     */
    public final boolean isUseListDataStrategy() {
        if (listInfo == null) {
            return false;
        }
        Integer value = ThemeConstants.detailSlideResourceStrategyMap.get(listInfo.listId);
        return value != null && value > 0 && value == 1;
    }

    /**
     * Fetches the next page from whichever source the current mode uses. List mode has three
     * routes: a page-list request when pageListInfo carries a set id, a tab request when it
     * carries a tab component, or a GetResListTask when there is no pageListInfo.
     */
    public final void loadNextPageData() {
        ThemeLog.d(TAG, "start load next page data");
        if(useListData) {
            if (pageListInfo != null && listInfo != null) {
                // Stops before any request once the list reports no more data.
                if (!listInfo.hasMore) {
                    ThemeLog.d(TAG, "mResListInfo.hasMore is false, return.");
                    return;
                }
                if (!TextUtils.isEmpty(pageListInfo.setId)) {
                    ThemeLog.d(TAG, "getMoreWallpaperListWithNewUrl");
                    // Disposes the previous load so two pages cannot arrive out of order; the new
                    // load is added to disposables so onDestroy can dispose it.
                    if (loadDisposable != null && !loadDisposable.isDisposed()) {
                        loadDisposable.dispose();
                    }
                    DoubleArrayList<ComponentVo> componentVoList = new DoubleArrayList<>();
                    RequestInfo reportRequestInfo = new RequestInfo(true);
                    // Request type derived from listType: 4 gives 102, 5 gives 0 and every other
                    // value gives 103; a waterfall list also passes 13 instead of 1 as the layout
                    // value.
                    int type = 103;
                    if(listInfo.listType == 4) {
                        type = 102;
                    } else if(listInfo.listType == 5) {
                        type = 0;
                    }
                    loadDisposable = NetworkUtils.getInstance().requestListData(ThemeUriUtils.getInstance().
                                    getQueryPageListUrl(listInfo, themeItem.getCategory(), pageListInfo.setId,
                                            listInfo.isWaterfallList ? 13 : 1, pageListInfo.pageIndex, type,
                                            reportRequestInfo, ""), reportRequestInfo, listInfo,
                                    pageListInfo, componentVoList, new ImmersionPreviewLoadCallback(this, componentVoList),
                                    false);
                    disposables.add(loadDisposable);
                } else if (pageListInfo.mTabComponentVo != null) {
                    ThemeLog.d(TAG, "getMorePaperListUnderTabPage");
                    if (loadDisposable != null && !loadDisposable.isDisposed()) {
                        loadDisposable.dispose();
                    }
                    DoubleArrayList<ComponentVo> componentVoList = new DoubleArrayList<>();
                    RequestInfo reportRequestInfo = new RequestInfo(true);
                    // Tab lists page by pageListInfo.startIndex rather than pageIndex, and results
                    // are delivered through ImmersionPreviewSuccessCallback.
                    String url = ListPresenter.getRequestUrl(pageListInfo.mTabComponentVo, pageListInfo.startIndex, reportRequestInfo, listInfo);
                    loadDisposable = NetworkUtils.getInstance().requestTabItemListData(url, reportRequestInfo, listInfo, pageListInfo,
                            componentVoList, new ImmersionPreviewSuccessCallback(this, componentVoList));
                    disposables.add(loadDisposable);
                }
                // With pageListInfo present, the method ends here even when neither a set id nor a
                // tab component exists, so no request is made in that case.
                return;
            }

            if (listInfo == null) {
                return;
            }

            RequestInfo reportRequestInfo = new RequestInfo(true);

            androidx.recyclerview.widget.a_2.v(StringBuilders.create("loadNextPageData start. hasMore  is "),
                    listInfo.hasMore, TAG);
            String url = "";
            // Chooses the URL by resourceListType 1 to 4 first, then by subListType 16 or 12. Most
            // branches page by the online count already loaded, while type 3 pages by
            // recommendPageIndex; if nothing matches, url stays empty.
            if (listInfo.resourceListType == 1) {
                url = ThemeUriUtils.getInstance().getResourceListUri(listInfo.setId, listInfo, resListLoadInfo.resListCountOnline,
                        30, reportRequestInfo);
            } else if (listInfo.resourceListType == 2) {
                // Both search branches take the set id from ThemeSearchUtils for the list's
                // resource type and the keyword from gatherInfo.
                String setId = ThemeSearchUtils.getSetId(ThemeApp.getInstance(), listInfo.resType);
                String keyword = gatherInfo.keyword;
                url = ThemeUriUtils.getInstance().getSearchRecommendResListUri(listInfo.resType,
                        setId, keyword, resListLoadInfo.resListCountOnline,
                        gatherInfo.cfrom, reportRequestInfo);
            } else if (listInfo.resourceListType == 3) {
                String setId = ThemeSearchUtils.getSetId(ThemeApp.getInstance(), listInfo.resType);
                String keyword = gatherInfo.keyword;
                url = ThemeUriUtils.getInstance().getSearchResListUri(listInfo.resType,
                        setId, keyword, recommendPageIndex,
                        gatherInfo.cfrom, reportRequestInfo);
            } else if (listInfo.resourceListType == 4) {
                url = ThemeUriUtils.getInstance().getSubResListUri(listInfo, listInfo,
                        resListLoadInfo.resListCountOnline, reportRequestInfo);
            } else if (listInfo.subListType == 16) {
                url = ThemeUriUtils.getInstance().getSubResListUri(listInfo, listInfo,
                        resListLoadInfo.resListCountOnline, reportRequestInfo);
            } else if (listInfo.subListType == 12) {
                url = ThemeUriUtils.getInstance().getSubResListUri(listInfo, null,
                        resListLoadInfo.resListCountOnline, reportRequestInfo);
            }
            // The old list task is always cancelled, even when no new one is posted because the
            // URL is empty or hasMore is false.
            exitGetResListTask();
            if (!TextUtils.isEmpty(url) && listInfo.hasMore) {
                resListTask = new GetResListTask(listInfo, gatherInfo.cfrom, false, false, reportRequestInfo);
                resListTask.setActivity(this);
                // The task is given resListLoadInfo, whose onlineList updateResList later reads
                // when appending the results.
                resListTask.initList(resListLoadInfo);
                resListTask.setCallback(this);
                try {
                    ThreadPoolManager.getInstance().postTask(resListTask, new String[]{url});
                } catch (Exception e) {
                    androidx.recyclerview.widget.a_2.z(e, StringBuilders.create("loadNextPageData: error = "), TAG);
                }
            }
        } else {
            // Recommendation mode simply requests the next page number.
            getRecommendDetailsData();
        }
    }

    public ArrayList<String> getCancelIdList() {
        return cancelIdList;
    }

    /**
     * FragmentStateAdapter tags each page fragment as "f" plus its item id, and this adapter keeps
     * the default id, which equals the position. For example, current item 3 is looked up under
     * the tag "f3". Any failure, such as a missing pager or adapter, is logged and yields null.
     */
    public Fragment getCurrentFragment() {
        try {
            int curItem = viewPager.getCurrentItem();
            long curPosition = pagerAdapter.getItemId(curItem);
            return getSupportFragmentManager().findFragmentByTag("f" + curPosition);
        } catch (Exception e) {
            androidx.recyclerview.widget.a_2.z(e, StringBuilders.create("getCurrentFragment: error = "), TAG);
        }
        return null;
    }

    public ViewPager2 getImmersionViewPaper() {
        return viewPager;
    }

    /**
     * Cancels any previous request, then posts a new one for the current page number and advances
     * it, so the first call asks for page 1 and the next for page 2. Requires themeItem to be
     * non-null.
     */
    public void getRecommendDetailsData() {
        RequestInfo reportRequestInfo = new RequestInfo(true);
        cancelRecommendDetailsTask();
        recommendDetailsTask = new GetRecommendDetailsTask(themeItem.getCategory(), reportRequestInfo, themeItem, recommendPageIndex);
        recommendDetailsTask.setCallbacks(this);
        ThreadPoolManager.getInstance().postTask(recommendDetailsTask, new String[0]);
        ++recommendPageIndex;
    }

    public int getResThemeItemListSize() {
        if (previewItems == null) {
            return 0;
        }
        return previewItems.size();
    }

    /**
     * Reverses previewOneShotLiveWallpaper: pops the whole back stack, shows the pager again and
     * resumes video on the current page. Returns true only when a visible one-shot fragment was
     * closed, which lets onBackPressed consume the press.
     */
    @Override
    public boolean hideOneShotFragment() {
        if (oneShotFragment != null && oneShotFragment.isVisible()) {
            getSupportFragmentManager().popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
            viewPagerParent.setVisibility(View.VISIBLE);
            oneShotPreviewLayout.setVisibility(View.GONE);
            Fragment currentFragment = getCurrentFragment();
            if (currentFragment instanceof ImmersionResBasePreview) {
                ((ImmersionResBasePreview) currentFragment).resumeVideoFragment();
            }
            return true;
        }
        return false;
    }

    /**
     * Copies launch extras into fields, resolves themeItem, registers the network receiver and
     * fills the first pages. A missing intent leaves every default in place; a missing item or any
     * exception finishes the activity.
     */
    public void initData() {
        intent = getIntent();
        if (intent == null) {
            return;
        }

        try {
            resType = intent.getIntExtra("resType", 1);
            fromNoti = intent.getBooleanExtra("fromNoti", false);
            fromCpdNotification = intent.getBooleanExtra("fromCpdNotification", false);
            listType = intent.getIntExtra("listType", 1);
            payed = intent.getBooleanExtra("payed", false);
            fromSetting = intent.getBooleanExtra("fromSetting", false);
            tryUse = intent.getBooleanExtra("tryuse", false);
            // The try-use flow adds private window flags here; onResTryEndLoadingEventMessage
            // later checks for these same flags before finishing.
            if (tryUse) {
                ThemeLog.i(TAG, "initData : from try end dialog click buy res");
                HomeKeyUtils.addPrivateFlags(getWindow());
            }
            useVipRes = intent.getBooleanExtra("useVipRes",false);
            notificationBuy = intent.getBooleanExtra("notificationBuy", false);
            notificationTryUse = intent.getBooleanExtra("notificationTryuse",false);
            isDownloadByOfficial = intent.getBooleanExtra("isDownloadByOfficial", false);
            isExchange = intent.getBooleanExtra("isExchange", false);
            redeemCode = intent.getStringExtra("redeemCode");
            ThemeLog.d(TAG, "initData : has mRedeemCode = " + !TextUtils.isEmpty(redeemCode));
            fromPkg = intent.getStringExtra("frompkg");
            pos = intent.getIntExtra("pos", -1);
            ThemeLog.d(TAG, "initData : mPos = " + pos);
            pfrom = intent.getIntExtra("pfrom", 0);
            ThemeLog.d(TAG, "initData : mPform = " + pfrom);
            Object gatherInfoObj = ThemeUtils.getThemeSerializableExtra(intent, "gatherInfo");
            if (gatherInfoObj instanceof DataGatherUtils.DataGatherInfo) {
                gatherInfo = (DataGatherUtils.DataGatherInfo) gatherInfoObj;
                ThemeLog.d(TAG, "initData : mGatherInfo = " + gatherInfo.toString());
            }

            Object pageListInfoObj = ThemeUtils.getThemeSerializableExtra(intent, "pageListInfo");
            if (pageListInfoObj instanceof NetworkUtils.PageListInfo) {
                pageListInfo = (NetworkUtils.PageListInfo) pageListInfoObj;
            }

            // Created once here; loadNextPageData adds to it without a null check, so it must
            // exist before any page load.
            if (disposables == null) {
                disposables = new CompositeDisposable();
            }

            Object listInfoObj = ThemeUtils.getThemeSerializableExtra(intent, "listInfo");
            if (listInfoObj instanceof ResListUtils.ResListInfo) {
                listInfo = (ResListUtils.ResListInfo) listInfoObj;
                ThemeLog.d(TAG, "initData : mListInfo = " + listInfo.toString());
            }

            Object themeItemObj = ThemeUtils.getThemeSerializableExtra(intent, "themeItem");

            String action = intent.getAction();
            // Preview actions identify the resource by id extras instead of a serialized item; a
            // ThemeItem is built from them when at least one of resId or packageId is present.
            if (TextUtils.equals(action, "com.vivo.action.theme.localpreview") || TextUtils.equals(action, "com.vivo.action.theme.onlinepreview")) {
                String resId = intent.getStringExtra("resId");
                String pkgId = intent.getStringExtra("packageId");
                String name = intent.getStringExtra("name");
                String traceId = intent.getStringExtra("traceInfo");
                boolean fromClock = intent.getBooleanExtra("fromClock", false);
                // Starts a local resource scan for this type if none has run yet.
                if (!LocalScanManager.hasScan(resType)) {
                    LocalItzLoader.startScanRes(resType);
                }
                if (!TextUtils.isEmpty(resId) || !TextUtils.isEmpty(pkgId)) {
                    themeItemObj = new ThemeItem();
                    ((ThemeItem) themeItemObj).setResId(resId);
                    ((ThemeItem) themeItemObj).setPackageId(pkgId);
                    ((ThemeItem) themeItemObj).setName(name);
                    ((ThemeItem) themeItemObj).setCategory(resType);
                    ((ThemeItem) themeItemObj).setTraceInfo(traceId);
                    // Marks the gather source: 1111 when launched with fromClock, otherwise 999
                    // and the out-entrance flag that onBackPressed checks.
                    if (!fromClock) {
                        gatherInfo.cfrom = 999;
                        isFromOutEntrance = true;
                    } else {
                        gatherInfo.cfrom = 1111;
                    }
                } else {
                    ThemeLog.v(TAG, "initData : params is empty: resId = " + resId + ", pkgId = " + pkgId + ", name = " + name);
                }
            }

            if (networkReceiverHelper == null) {
                networkReceiverHelper = new NetworkChangeReceiverManager(this);
            }
            if (networkReceiverHelper != null) {
                // Unregisters before registering again, so repeated calls never leave two
                // registrations of the same receiver.
                if (receiverRegistered) {
                    networkReceiverHelper.unRegisterReceiver(this);
                    receiverRegistered = false;
                }
                networkReceiverHelper.registerReceiver(this, resType);
                receiverRegistered = true;
            }

            // An already set themeItem is kept; the intent's item is used only when no item exists
            // yet.
            if (themeItemObj instanceof ThemeItem || themeItem != null) {
                if (themeItem == null) {
                    themeItem = (ThemeItem) themeItemObj;
                }
                if (!TextUtils.isEmpty(themeItem.getBannerId())){
                    themeItem.setThumbnail("");
                }
                // Keeps the first resource source type seen, since -1 means not yet set.
                if (resSourceType == -1) {
                    resSourceType = themeItem.getResSourceType();
                }
                // Non-inner resources launched with list type 1 are moved to list type 2, which
                // the adapter passes to every page.
                if (listType == 1 && !themeItem.getIsInnerRes()) {
                    listType = 2;
                }
                if (previewItems == null) {
                    previewItems = new ArrayList<>();
                }

                String imagePath = themeItem.getFirstPreviewImagePath();
                // AI fonts, and inner resources of category 105, use the first preview URL as the
                // image instead of the first preview image path when that list is non-empty.
                if ((themeItem.isAiFont() || (themeItem.getCategory() == 105 && themeItem.getIsInnerRes())) &&
                        themeItem.getPreviewUrlList() != null && themeItem.getPreviewUrlList().size() > 0) {
                    imagePath = themeItem.getPreviewUrlList().get(0);
                }
                // True when the package id is non-empty; the key then uses the package id,
                // otherwise the resource id.
                boolean packageIdEmpty = !TextUtils.isEmpty(themeItem.getPackageId());
                ThemeLog.i(TAG, "initData firstPreviewImagePath == " + imagePath);
                String imageKey = packageIdEmpty ? themeItem.getPackageId() : themeItem.getResId();
                // The key joins id and category, for example package "p1" with category 4 gives
                // "p1_4".
                imageKey = imageKey + "_" + themeItem.getCategory();
                String previewImg = SharedPrefUtils.getPreviewImg(imageKey,"");
                ThemeLog.i(TAG, "initData previewImg == " + previewImg);
                // Saves the image path only when nothing is stored yet, so an earlier saved
                // preview image is never overwritten.
                if (TextUtils.isEmpty(previewImg) && !TextUtils.isEmpty(imagePath)) {
                    SharedPrefUtils.savePreviewImg(imageKey, imagePath, false);
                }
                initViewPagerList();
            } else {
                finish();
            }
        } catch (Exception e) {
            ThemeLog.i(TAG, "initData : error = " + e.getMessage());
            finish();
        }
    }

    /**
     * Limit used by countOrReleaseSelf: 1 in monkey mode, 2 below SDK 26 and 3 otherwise.
     */
    @Override
    public int maxSurviveNum() {
        if (ThemeUtils.isMonkeyMode()) {
            ThemeLog.d(TAG, "----maxSurviveNum with officially, return!");
            return 1;
        }
        return (ThemeUtils.getAndroidSDKVersion() < 26) ? 2 : 3;
    }

    /**
     * Handles back in order: close the one-shot overlay, let the current page consume it, apply
     * source-specific behaviour, report the back click for the current item, then run the default
     * back handling.
     */
    @Override
    public void onBackPressed() {
        if (hideOneShotFragment()) {
            return;
        }
        Fragment currentFragment = getCurrentFragment();
        if (currentFragment instanceof ImmersionResBasePreview) {
            boolean isHandOver = ((ImmersionResBasePreview) currentFragment).onBackPressed();
            if (isHandOver) {
                return;
            }
        }

        // Source type 5 restarts the Theme activity on top of a cleared task and finishes this
        // one; the method then continues to the reporting and the super call below.
        if (resSourceType == 5) {
            Intent intent = new Intent(this, Theme.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            try {
                startActivity(intent);
                finish();
            } catch (Exception e) {
                androidx.recyclerview.widget.a_2.z(e, StringBuilders.create("onBackPressed: error = "), TAG);
            }
        } else if (ThemeUtils.fromOutEntrance(resSourceType, isFromOutEntrance) && resSourceType != 6) {
            setResult(RESULT_CANCELED);
            finishAffinity();
        } else if (resSourceType == 401) {
            // 上报数据埋点
            VivoDataReporter.getInstance().reportPushPageBackClick();
        }

        int currentPosition;
        // Reports only when the current page index is inside previewItems, which guards against a
        // pager showing more pages than the list holds.
        if ((previewItems != null) && (viewPager != null) && ((currentPosition = viewPager.getCurrentItem()) < previewItems.size())) {
            ThemeItem itemFromPreviewFragment = previewItems.get(currentPosition);
            if (itemFromPreviewFragment != null) {
                VivoDataReporter.getInstance().reportImmersionResPreviewBackClick(itemFromPreviewFragment);
            }
        }
        super.onBackPressed();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Runs before super.onCreate, so the intent flag is in place before the base activity sees
        // the intent.
        PadAdapterManager.addCancelBreakFlag(getIntent(), false);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.immersion_res_preview_activity_layout);
        EventBus.getDefault().register(this);

        viewPagerParent = findViewById(R.id.view_pager_parent);
        oneShotPreviewLayout = findViewById(R.id.one_shot_preview_layout);

        // Must run before the adapter is created, because the adapter reads previewItems, pos and
        // useListData set here.
        initData();
        WindowUtil.getInstance().refreshSystemUI(this, !fromSetting);

        viewPager = findViewById(R.id.immersion_res_view_paper2);
        if (viewPager != null) {
            try {
                // Reads the pager's inner RecyclerView through reflection and raises its touch
                // slop by half, so a swipe must travel further before paging starts. For example,
                // a slop of 16 pixels becomes 24. A failure is logged and the default slop stays.
                Field recyclerViewField = ViewPager2.class.getDeclaredField("mRecyclerView");
                recyclerViewField.setAccessible(true);
                RecyclerView recyclerView = (RecyclerView) recyclerViewField.get(viewPager);
                Field mTouchSlopField = RecyclerView.class.getDeclaredField("mTouchSlop");
                mTouchSlopField.setAccessible(true);
                mTouchSlopField.set(recyclerView, (int) ((int) mTouchSlopField.get(recyclerView) * 1.5));
            } catch (Exception e) {
                ThemeLog.e(TAG, "initView: error", e);
            }
            viewPager.setPageTransformer(new BlankPageTransformer());
            // Keeps one page on each side alive, while the zero view cache stops detached pages
            // being cached beyond that.
            viewPager.setOffscreenPageLimit(1);
            View childAt = viewPager.getChildAt(0);
            if (childAt instanceof RecyclerView) {
                ((RecyclerView)childAt).setItemViewCacheSize(0);
            }
            pagerAdapter = new ImmersionResPreviewAdapter(this);
            viewPager.setAdapter(pagerAdapter);
            viewPager.registerOnPageChangeCallback(pageChangeCallback);
            // In list mode the pager opens straight on the tapped item, without animating through
            // the pages before it.
            if (useListData) {
                viewPager.setCurrentItem(pos, false);
            }
            AccessibilityUtils2.setViewNoAccessibility(viewPager);
        }

    }

    /**
     * Appends only ThemeItem entries from a loaded page, filters the whole list again and
     * refreshes the pager.
     */
    public void onDataLoadSucceed(DoubleArrayList<ComponentVo> modelList) {
        ThemeLog.i(TAG, "onDataLoadSucceed: data size is " + modelList.size());
        for(ComponentVo componentVo : modelList) {
            if(componentVo instanceof ThemeItem) {
                ThemeItem themeItem = (ThemeItem) componentVo;
                (previewItems).add(themeItem);
            }
        }
        ThemeUtils.filterWallpaperOnlineListInPreview(previewItems);
        if(pagerAdapter != null) {
            pagerAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Releases everything this activity registered or started: event bus, page callback, pending
     * loads, network receiver, both tasks, then the adapter's fragments and the item list.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        if (viewPager != null) {
            viewPager.unregisterOnPageChangeCallback(pageChangeCallback);
            viewPager.setPageTransformer(null);
        }

        if (disposables != null) {
            disposables.dispose();
        }

        if (networkReceiverHelper != null) {
            networkReceiverHelper.unRegisterReceiver(this);
        }
        cancelRecommendDetailsTask();
        exitGetResListTask();
        if(pagerAdapter != null) {
            pagerAdapter.release();
            pagerAdapter = null;
        }
        if(previewItems != null) {
            previewItems.clear();
        }
    }

    /**
     * Shows the mobile data toast only for the resource this activity opened, and only when free
     * data traffic is not active.
     */
    @Override
    public void onMobileConnectedToast(String assistantResOnlyId) {
        ExposeLogUtils.logVerboseConcat("onMobileConnectedToast resId:", assistantResOnlyId, TAG);
        if(themeItem != null && TextUtils.equals(assistantResOnlyId, themeItem.getResId())) {
            if (!ThemeVcardManager.freeDataTraffic()) {
                ToastUtils.showMobileConnectedToast();
            }
        }
    }

    /**
     * The current page is notified first; the activity then retries loading for network type 0
     * with a nonzero state.
     */
    @Override
    public void onNetworkChange(int networkType, int state) {
        Fragment currentFragment = getCurrentFragment();
        if (currentFragment instanceof ImmersionResBasePreview) {
            ((ImmersionResBasePreview) currentFragment).onNetworkChange(networkType, state);
        }

        if (networkType == 0 && state != 0) {
            if (previewItems == null) {
                previewItems = new ArrayList<ThemeItem>();
            }
            int currentPosition = viewPager != null ?  viewPager.getCurrentItem() : 0;
            if (previewItems == null) {
                previewItems = new ArrayList<ThemeItem>();
            }
            // With one item or none, the list is built again, which also requests recommendations
            // when that mode applies.
            if (previewItems.size() <= 1) {
                this.initViewPagerList();
            } else if (hasMoreResources() && currentPosition >= previewItems.size() - 3 && ThemeUtils.isImmersionPreviewNeedSlide(themeItem)) {
                loadNextPageData();
            }
        }
    }

    /**
     * Posts a lifecycle message labelled with this activity's pause, so event bus subscribers can
     * react.
     */
    @Override
    public void onPause() {
        super.onPause();
        // 发送
        EventBus.getDefault().post(new ImmersionResPreviewActivityMessage("ImmersionResPreviewActivity.onPause"));
    }

    /**
     * Runs on the main thread. After a successful try-end load in try-use mode, finishes only when
     * the window still carries every home key flag added in initData, read from privateFlags
     * through reflection.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onResTryEndLoadingEventMessage(ResTryEndLoadingEventMessage event) {
        if (event.success && tryUse) {
            try {
                WindowManager.LayoutParams attrs = getWindow().getAttributes();
                int privateFlags = (int) ReflectionUnit.maybeGetField(attrs.getClass(), "privateFlags").get(attrs);
                final int HomeFlags = HomeKeyUtils.getHomeKeyFlag();
                boolean isContains = (privateFlags & HomeFlags) == HomeFlags;
                ThemeLog.i(TAG, "onResTryEndLoadingEventMessage : privateFlags has contains = " + isContains);
                if (isContains) {
                    ThemeLog.i(TAG, "onResTryEndLoadingEventMessage : finish cur activity");
                    finish();
                }
            } catch (Exception e) {
                ExposeLogUtils.appendExceptionMessageInfo(e, StringBuilders.create("exception : "), TAG);
            }
        }
    }

    /**
     * Posts the matching resume message, the counterpart of the one sent from onPause.
     */
    @Override
    public void onResume() {
        super.onResume();
        // 发送
        EventBus.getDefault().post(new ImmersionResPreviewActivityMessage("ImmersionResPreviewActivity.onResume"));
    }

    /**
     * Drops all saved state when the bundle is judged too large, rather than saving an oversized
     * bundle.
     */
    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        if(ThemeUtils.isBundleTooLarge(outState)) {
            outState.clear();
            ThemeLog.d(TAG, "onSaveInstanceState bundle clear");
        }
    }

    /**
     * Puts a one-shot live wallpaper preview over the pager and adds it to the back stack, so back
     * or hideOneShotFragment can remove it. Nothing changes if the service or its fragment is
     * unavailable.
     */
    public void previewOneShotLiveWallpaper(Intent intent) {
        LiveWallpaperService service = ServiceLocator.getService(LiveWallpaperService.class);
        if (service != null) {
            oneShotFragment = service.provideOneShotLiveWallpaperPreviewFragment(intent, this);
            if (oneShotFragment == null) {
                return;
            }
            viewPagerParent.setVisibility(View.GONE);
            oneShotPreviewLayout.setVisibility(View.VISIBLE);
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            transaction.add(R.id.one_shot_preview_layout ,oneShotFragment);
            transaction.addToBackStack("OneShotLiveWallpaperPreviewFragment");
            // Allows committing after state is saved, so a call arriving late in the lifecycle
            // does not throw.
            transaction.commitAllowingStateLoss();
            // Pauses video on the page beneath the overlay; hideOneShotFragment resumes it.
            Fragment currentFragment = getCurrentFragment();
            if (currentFragment instanceof ImmersionResBasePreview) {
                ((ImmersionResBasePreview) currentFragment).pauseVideoFragment();
            }
        }
    }

    /**
     * Recommendation callback: hasMoreRelated is updated even for an empty result, while items are
     * appended only when non-empty and the activity is not finishing.
     */
    @Override
    public void updateRelateInfo(ArrayList<ThemeItem> infoList, boolean hasMore) {
        hasMoreRelated = hasMore;
        if (infoList != null && infoList.size() > 0 && !isFinishing()) {
            if (previewItems == null) {
                previewItems = new ArrayList<>();
            }
            previewItems.addAll(infoList);
            pagerAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void updateResList(boolean status, ResListUtils.ResListInfo listInfo, String strId, String curResId) {
        androidx.recyclerview.widget.a_2.s("updateResList, status is ", status, TAG);
        if (status && previewItems != null && (resListLoadInfo != null && resListLoadInfo.onlineList.size() > 0)) {
            previewItems.addAll((ArrayList) resListLoadInfo.onlineList.clone());
            ThemeUtils.filterWallpaperOnlineListInPreview(previewItems);
            if (pagerAdapter != null) {
                pagerAdapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public String getActivityTag() {
        return TAG;
    }

    @Override
    public boolean needCountOrReleaseSelf() {
        return true;
    }

    @Override
    public boolean useVivoCommonTitle() {
        return false;
    }

    @Override
    public boolean onHandleActivityCanRelease() {
        return true;
    }

    /**
     * 界面滑动状态变化
     */
    public ViewPager2.OnPageChangeCallback pageChangeCallback = new ViewPager2.OnPageChangeCallback() {

        @Override
        public void onPageScrollStateChanged(int state) {
            super.onPageScrollStateChanged(state);
            isPageDragging = state == ViewPager2.SCROLL_STATE_DRAGGING;
        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            super.onPageScrolled(position, positionOffset, positionOffsetPixels);
            // A zero pixel offset while dragging on the last or first page means the user is
            // pulling past that end.
            boolean isLastPosition = position == previewItems.size() - 1;
            boolean isFirstPosition = position == 0;
            if (isLastPosition && isPageDragging && positionOffsetPixels == 0) {
                // At the end, a hint appears only when nothing more will load or the network is
                // down, and only when there is more than one page.
                if (!hasMoreResources() || NetworkUtilities.isNetworkDisConnect()) {
                    if (previewItems != null && previewItems.size() > 1) {
                        showSwitchTip(ImmersionResPreviewActivity.this, true);
                        return;
                    }
                }
            }
            // At the first page, the hint for the other direction is shown, again only when there
            // is more than one page.
            if (isFirstPosition && isPageDragging && positionOffsetPixels == 0) {
                if (previewItems != null && previewItems.size() > 1) {
                    showSwitchTip(ImmersionResPreviewActivity.this, false);
                }
            }
        }

        @Override
        public void onPageSelected(int position) {
            super.onPageSelected(position);
            // Loads when exactly the third-to-last page is selected. For example, with 10 items,
            // selecting position 7 triggers a load, and a new load follows once the list has
            // grown.
            if (hasMoreResources()
                    && position == (previewItems.size() - 3)
                    && ThemeUtils.isImmersionPreviewNeedSlide(themeItem)) {
                loadNextPageData();
            }
        }
    };

    /**
     * A disconnected network always takes priority and shows the network error toast; otherwise
     * the message depends on which end was reached.
     */
    public static void showSwitchTip(ImmersionResPreviewActivity activity, boolean isLoadNext) {
        if (NetworkUtilities.isNetworkDisConnect()) {
            ToastUtils.showNetworkErrorToast();
        } else if (isLoadNext) {
            ToastUtils.showToast(ThemeApp.getInstance(),
                    activity.getResources().getString(R.string.slide_down_to_switch_resources));
        } else {
            ToastUtils.showToast(ThemeApp.getInstance(),
                    activity.getResources().getString(R.string.swipe_up_to_switch_resources));
        }
    }


    @Override
    public void onTaskCancelled() {

    }

    /**
     * Builds one page fragment per previewItems entry and passes each one its item and launch
     * context through arguments.
     */
    public class ImmersionResPreviewAdapter extends FragmentStateAdapter {
        public FragmentActivity activity;

        public ImmersionResPreviewAdapter(@NonNull FragmentActivity fragmentActivity) {
            super(fragmentActivity);
            activity = fragmentActivity;

        }

        @NonNull
        @Override
        public Fragment createFragment(int position) {
            androidx.recyclerview.widget.a_2.t(StringBuilders.createWithInt("createFragment: position=", position,
                    " mPos == "), ImmersionResPreviewActivity.this.pos, TAG_PAGER_ADAPTER);

            ThemeItem previewFragmentItem = previewItems.get(position);
            // Inner resources, custom items and category 105 use the local preview; AI fonts are
            // handled before this choice by a fragment from the service locator.
            int localType = previewFragmentItem.getIsInnerRes() || ThemeUtils.isCustomSyriBex(previewFragmentItem) ||
                    previewFragmentItem.getCategory() == 105 ? 1 : 0;

            Fragment childFragment = null;
            if (previewFragmentItem.isAiFont()) {
                childFragment = ServiceLocator.getFragment("/BizMakeFont/ImmersionResMakeFontPreview");
            } else if (localType != 0) {
                childFragment = new ImmersionResPreviewLocal();
            } else {
                childFragment = new ImmersionResPreviewOnline();
            }
            Bundle arguments = new Bundle();
            arguments.putInt("resType", previewFragmentItem.getCategory());
            arguments.putInt("listType",ImmersionResPreviewActivity.this.listType);
            if (previewFragmentItem.isAiFont()) {
                arguments.putString("taskId", previewFragmentItem.getTaskId());
                arguments.putBoolean("fromNoti", ImmersionResPreviewActivity.this.fromNoti);
            }
            boolean isStrategy = isUseListDataStrategy();
            // The launch page is pos in list mode and position 0 otherwise; only that page
            // receives the intent's purchase and try-use flags.
            boolean firstPosition = isStrategy ? (position == pos) : position == DEFAULT_POSITION;
            if (firstPosition) {
                //第一页显示当前点击资源
                arguments.putBoolean("payed", payed);
                arguments.putBoolean("notificationTryuse", notificationTryUse);
                arguments.putBoolean("fromCpdNotification", fromCpdNotification);
                arguments.putBoolean("notificationBuy", notificationBuy);
                arguments.putBoolean("tryuse", tryUse);
                arguments.putBoolean("isDownloadByOfficial", isDownloadByOfficial);
                arguments.putBoolean("useVipRes",useVipRes);
                arguments.putInt("pfrom",pfrom);
                arguments.putBoolean("isTryUseButtonClick", gatherInfo.fromTryUseButtonClick);
                if (isExchange && !TextUtils.isEmpty(redeemCode)) {
                    arguments.putString("redeemCode", redeemCode);
                    arguments.putString("frompkg", fromPkg);
                }
                arguments.putBoolean("isExchange", isExchange);
            } else {
                //后面页显示新的资源
                arguments.putBoolean("payed", false);
                arguments.putBoolean("notificationTryuse", false);
                arguments.putBoolean("fromCpdNotification", false);
                arguments.putBoolean("notificationBuy", false);
                arguments.putBoolean("tryuse", false);
                arguments.putBoolean("isDownloadByOfficial", false);
                arguments.putBoolean("useVipRes", false);
                arguments.putInt("pfrom", 16);
                // Once any other page is built, notificationBuy is cleared, so pages built later,
                // including a rebuilt launch page, no longer get it.
                if (notificationBuy) {
                    notificationBuy = false;
                }
                // In list mode, other pages also receive the redeem code and the exchange flag.
                if (isStrategy) {
                    if (isExchange && !TextUtils.isEmpty(redeemCode)) {
                        arguments.putString("redeemCode", redeemCode);
                        arguments.putString("frompkg", fromPkg);
                    }
                    arguments.putBoolean("isExchange", isExchange);
                }
            }

            // Writes the position into the shared item itself before it is serialized for the
            // fragment.
            previewFragmentItem.setIndex(position);
            arguments.putSerializable("themeItem", previewFragmentItem);
            arguments.putBoolean("fromSetting", fromSetting);
            arguments.putSerializable("listInfo", listInfo.getClone());
            arguments.putSerializable("gatherInfo", gatherInfo);
            arguments.putBoolean("vipFreeUse", previewFragmentItem.isVipFreeUse());
            arguments.putInt("pos", position);
            arguments.putBoolean("showTrank",previewFragmentItem.getShowTrank());
            ThemeLog.i(TAG_PAGER_ADAPTER, "getFragment: Category == " + previewFragmentItem.getCategory());
            childFragment.setArguments(arguments);
            return childFragment;
        }

        /**
         * Removes this activity's fragments from its fragment manager; onDestroy calls it before
         * dropping the adapter.
         */
        public void release() {
            if (activity != null) {
                ThemeUtils.removeFragments(activity.getSupportFragmentManager());
            }
        }

        @Override
        public int getItemCount() {
            // Follows previewItems directly, so appends are shown only after notifyDataSetChanged.
            if (previewItems == null) {
                return 0;
            }
            return previewItems.size();
        }
    }
}
