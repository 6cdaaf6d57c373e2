/*
 * Loads the data behind the recommend page and publishes it through LiveData. getRecommendViewData
 * runs the first waterfall page request and the page layout request on the io scheduler, zips
 * them, drops a banner made only of ads, appends the waterfall component to the layout and posts
 * the page. loadWaterfallList posts later pages, and loadFloatButtonInfo posts the float button.
 * Both waterfall paths pass the server items through adjustItemLocal, which merges local download
 * and usage state taken from getLocalResItems. The post targets are created lazily, so
 * getRecommendGroupLiveData, getResList and getFloatButtonLiveData must run before their matching
 * load methods.
 */
package com.evmerel.theme.mvp.recommend.viewmodle;

import io.reactivex.schedulers.Schedulers;

import android.text.TextUtils;

import androidx.lifecycle.MutableLiveData;

import com.evmerel.theme.livewallpaper.LiveWallpaperUtils;

import com.evmerel.theme.ThemeApp;
import com.evmerel.theme.base.LocalItzLoader;
import com.evmerel.theme.base.mvp.model.BaseViewModel;
import com.evmerel.theme.common.BannerComponentVo;
import com.evmerel.theme.common.ComponentVo;
import com.evmerel.theme.common.PageComponentVo;
import com.evmerel.theme.common.ThemeItem;
import com.evmerel.theme.common.ViewItemVo;
import com.evmerel.theme.bean.WaterfallListComponentVo;
import com.evmerel.theme.utils.NetworkUtils;
import com.evmerel.theme.utils.ResListUtils;
import com.evmerel.theme.utils.ResEditionManager;
import com.evmerel.theme.utils.BaseUrlManager;
import com.evmerel.theme.utils.ThemeUtils;
import com.evmerel.theme.utils.requestAI.RequestAiItem;

import wallpaper.ApplyFlagUtils;

import reactive.ThemeObservable;
import reactive.ThemeEmitter;
import reactive.ThemeOnSubscribe;

import aod.AodLayerUtils;

import floatbutton.FloatButtonInfo;

import functions.ThemeBiFunction;
import functions.ThemeConsumer;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import log.LogUtils;


public class RecommendFragmentViewModel extends BaseViewModel {
    public static final String TAG = "RecommendFragmentViewModel";
    private MutableLiveData<PageComponentVo> recommendGroupDataMutableLiveData;
    /**
     * The list LiveData for the type most recently passed to getResList; loadWaterfallList always
     * posts here.
     */
    private MutableLiveData<WaterfallListComponentVo> listMutableLiveData;
    /**
     * Keeps one list LiveData per resource type, so switching types and back returns the same
     * instance and its last value.
     */
    private Map<Integer, MutableLiveData<WaterfallListComponentVo>> listLiveDataMap = new HashMap<>();
    private MutableLiveData<FloatButtonInfo> floatButtonMutableLiveData;
    /**
     * Set by getResList and getRecommendViewData. The request tasks read this field when they run,
     * not when they are built, so they use whatever type was set last.
     */
    private int mResType = 8;

    public MutableLiveData<FloatButtonInfo> getFloatButtonLiveData() {
        if (floatButtonMutableLiveData == null) {
            floatButtonMutableLiveData = new MutableLiveData<>();
        }
        return floatButtonMutableLiveData;
    }

    public MutableLiveData<PageComponentVo> getRecommendGroupLiveData() {
        if (recommendGroupDataMutableLiveData == null) {
            recommendGroupDataMutableLiveData = new MutableLiveData<>();
        }
        return recommendGroupDataMutableLiveData;
    }

    /**
     * Switches both mResType and the current list LiveData to this type, creating and caching a
     * new LiveData the first time a type is seen.
     */
    public MutableLiveData<WaterfallListComponentVo> getResList(int resType) {
        listMutableLiveData = listLiveDataMap.get(resType);
        mResType = resType;
        LogUtils.d(TAG, "getResList: listMutableLiveData = " + listMutableLiveData);
        if (listMutableLiveData == null) {
            listMutableLiveData = new MutableLiveData<>();
            listLiveDataMap.put(resType, listMutableLiveData);
        }
        return listMutableLiveData;
    }

    /**
     * Builds two requests, the first waterfall page (page 0) and the page layout, and zips them,
     * so a page is posted only after both have emitted.
     */
    public void getRecommendViewData(int resType) {
        mResType = resType;
        ThemeObservable<WaterfallListComponentVo> waterfallListComponentVoTask = ThemeObservable.create(new ThemeOnSubscribe<WaterfallListComponentVo>() {
            @Override
            public void subscribe(final ThemeEmitter<WaterfallListComponentVo> emitter) throws Exception {
                RequestAiItem requestAiItem = new RequestAiItem(true);
                final String requestUrl = BaseUrlManager.getInstance().getRecommendWaterfallListUrl(mResType, 0, requestAiItem);
                final ResListUtils.ResListInfo info = new ResListUtils.ResListInfo();
                info.resType = mResType;
                NetworkUtils.getInstance().requestWaterfallListData(info,
                        requestUrl,
                        BaseUrlManager.getInstance().getRecommendWaterfallListUrlMap(mResType, 0, requestAiItem),
                        requestAiItem,
                        new NetworkUtils.LoadCallback<WaterfallListComponentVo>() {
                            @Override
                            public void onLoadFail() {
                                LogUtils.d(TAG, " requestWaterfallListData onLoadFail!");
                            }

                            @Override
                            public void onLoadSuccess(WaterfallListComponentVo data) {
                                LogUtils.d(TAG, " requestWaterfallListData onLoadSuccess: data = " + data);
                                // Only a non-empty list is adjusted. allWaterfallList keeps the
                                // server list, while waterfallList becomes the items not found
                                // locally. For server items A, B and C, where only B is installed,
                                // waterfallList becomes A and C.
                                if (data != null && data.getWaterfallList() != null && data.getWaterfallList().size() > 0) {
                                    data.setAllWaterfallList(data.getWaterfallList());
                                    ArrayList<ThemeItem> adjustItems = adjustItemLocal(mResType, data.getWaterfallList());
                                    if (null != adjustItems) {
                                        data.setWaterfallList(adjustItems);
                                    }
                                }
                                emitter.onNext(data);
                                emitter.onComplete();
                            }
                        }
                );
            }
        }).subscribeOn(Schedulers.io());

        ThemeObservable<PageComponentVo> recommendComponentVoTask = ThemeObservable.create(new ThemeOnSubscribe<PageComponentVo>() {
            @Override
            public void subscribe(final ThemeEmitter<PageComponentVo> recommendEmitter) throws Exception {
                String requestUrl = BaseUrlManager.getInstance().getQueryLayoutUrl(mResType, 5);
                HashMap<String, String> paramsMap = BaseUrlManager.getInstance().getQueryLayoutMap(mResType, 5);
                final ResListUtils.ResListInfo info = new ResListUtils.ResListInfo();
                info.resType = mResType;
                NetworkUtils.getInstance().requestRecommendLayoutData(
                        info,
                        requestUrl,
                        paramsMap,
                        new NetworkUtils.LoadCallback<PageComponentVo>() {
                            @Override
                            public void onLoadFail() {
                                LogUtils.d(TAG, " getRecommendLayoutData onLoadFail!");
                            }

                            @Override
                            public void onLoadSuccess(PageComponentVo recommendGroupData) {
                                LogUtils.d(TAG, " getRecommendLayoutData onLoadSuccess: mResType = " + mResType + " ;data = " + recommendGroupData);
                                recommendEmitter.onNext(recommendGroupData);
                                recommendEmitter.onComplete();
                            }
                        });
            }
        }).subscribeOn(Schedulers.io());
        // The combiner runs once both tasks have emitted, and its single result goes to the
        // consumer below.
        ThemeObservable.zip(waterfallListComponentVoTask, recommendComponentVoTask
                , new ThemeBiFunction<WaterfallListComponentVo, PageComponentVo, PageComponentVo>() {

                    @Override
                    public PageComponentVo apply(WaterfallListComponentVo waterfallListComponentVo, PageComponentVo recommendGroupData) throws Exception {
                        List<ComponentVo> recommendComponentList = recommendGroupData.getPageDataList();
                        LogUtils.d(TAG, " getRecommendViewData apply: mResType = " + mResType + " ;recommendComponentList = " + recommendComponentList + " ;waterfallListComponentVo = " + waterfallListComponentVo);
                        if (recommendComponentList == null) {
                            recommendComponentList = new ArrayList<>();
                        }
                        // Banner pruning runs before the waterfall component is added, so the
                        // search for a type 2 banner sees only layout components.
                        dealPageBannerValue(recommendGroupData);
                        // The waterfall component is appended last, so when the layout already had
                        // a list the feed ends up as its final component.
                        recommendComponentList.add(waterfallListComponentVo);
                        return recommendGroupData;
                    }
                }).subscribe(new ThemeConsumer<PageComponentVo>() {
            @Override
            public void accept(PageComponentVo recommendGroupData) throws Exception {
                LogUtils.d(TAG, " getRecommendViewData accept: ");
                // postValue is used because the emission comes from the io scheduler; the LiveData
                // must already exist through getRecommendGroupLiveData.
                recommendGroupDataMutableLiveData.postValue(recommendGroupData);
            }
        });


    }


    /**
     * Keeps the last component of type 2 that is a BannerComponentVo and removes it when every
     * entry is a native ad. Three entries that are all ads remove it; two ads out of three keep
     * it. An empty entry list also removes it, because the count of 0 equals the size of 0.
     */
    private void dealPageBannerValue(PageComponentVo pageComponentVo) {
        List<ComponentVo> recommendComponentList = pageComponentVo.getPageDataList();
        if(recommendComponentList != null){
            BannerComponentVo bannerComponentVo = null;
            for(ComponentVo componentVo : recommendComponentList){
                if(componentVo.getType() == 2){
                    if(componentVo instanceof BannerComponentVo){
                        bannerComponentVo = (BannerComponentVo)componentVo;
                    }
                }
            }

            //移除顶部只有广告的banner
            if(bannerComponentVo != null){
                if(bannerComponentVo.getList() != null){
                    if(getAdNum(bannerComponentVo.getList()) == bannerComponentVo.getList().size()){
                        recommendComponentList.remove(bannerComponentVo);
                    }
                }
            }
        }
    }

    /**
     * Counts the entries flagged as native ads; a null list counts as 0.
     */
    private int getAdNum(ArrayList<ViewItemVo> componentVos) {
        int adNum = 0;
        if (componentVos != null) {
            for (ViewItemVo viewItemVo : componentVos) {
                if (viewItemVo.isNativeAd()) {
                    adNum++;
                }
            }
        }
        return adNum;
    }


    /**
     * Inserts a placeholder native-ad entry into the banner. A missing list becomes a one-entry
     * list. Otherwise the entry goes in at realPos when that lies in 1..size, and is appended in
     * every other case. For a size of 4, realPos 2 inserts at index 2, while realPos 0 or 5
     * appends at the end.
     */
    private void addNativeAdToBanner(BannerComponentVo bannerComponentVo, ComponentVo component) {
        if (bannerComponentVo != null && component != null) {
            ArrayList<ViewItemVo> viewItemVos = bannerComponentVo.getList();
            ViewItemVo viewItemVo = new ViewItemVo();
            viewItemVo.setNativeAd(true);
            String bannerAdId = UUID.randomUUID().toString();
            String bannerAdRequestId = UUID.randomUUID().toString();
            String bannerAdAssetId = UUID.randomUUID().toString();
            if (viewItemVos == null) {
                viewItemVos = new ArrayList<>();
                viewItemVos.add(viewItemVo);
                bannerComponentVo.setList(viewItemVos);
            } else {
                int realPos = component.getRealPos();
                if (realPos > 0 && realPos <= viewItemVos.size()) {
                    viewItemVos.add(realPos, viewItemVo);
                } else {
                    viewItemVos.add(viewItemVo);
                }
            }




        }
    }

    /**
     * Posts the float button result to its LiveData: null on failure and the parsed info on
     * success. getFloatButtonLiveData must have been called first, because the callbacks post
     * straight to the field.
     */
    public void loadFloatButtonInfo() {
        RequestAiItem requestAiItem = new RequestAiItem(true);
        String floatUrl = BaseUrlManager.getInstance().getFindFloatButtonUrl();
        LogUtils.d(TAG, "loadFloatButtonInfo: url = " + ThemeUtils.makeUrl(floatUrl, BaseUrlManager.getInstance().getFloatButtonUrlMap(requestAiItem)));
        NetworkUtils.getInstance().requestFloatButtonData(
                floatUrl, BaseUrlManager.getInstance().getFloatButtonUrlMap(requestAiItem), requestAiItem, new NetworkUtils.LoadCallback<FloatButtonInfo>() {
                    @Override
                    public void onLoadFail() {
                        LogUtils.d(TAG, "loadFloatButtonInfo onLoadFail!");
                        floatButtonMutableLiveData.postValue(null);
                    }

                    @Override
                    public void onLoadSuccess(FloatButtonInfo floatButtonInfo) {
                        LogUtils.d(TAG, " loadFloatButtonInfo data = " + floatButtonInfo.toString());
                        floatButtonMutableLiveData.postValue(floatButtonInfo);
                    }
                });
    }

    /**
     * Loads the given waterfall page for mResType and posts into listMutableLiveData, both of
     * which the last getResList call set. A failure or null data posts null, so observers get a
     * value either way.
     */
    public void loadWaterfallList(int page) {
        RequestAiItem requestAiItem = new RequestAiItem(true);
        String floatUrl = BaseUrlManager.getInstance().getRecommendWaterfallListUrl(mResType, page, requestAiItem);
        LogUtils.d(TAG, "loadWaterfallList: url = " + ThemeUtils.makeUrl(floatUrl, BaseUrlManager.getInstance().getRecommendWaterfallListUrlMap(mResType, page, requestAiItem)));
        ResListUtils.ResListInfo info = new ResListUtils.ResListInfo();
        info.resType = mResType;
        NetworkUtils.getInstance().requestWaterfallListData(
                info,
                floatUrl,
                BaseUrlManager.getInstance().getRecommendWaterfallListUrlMap(mResType, page, requestAiItem),
                requestAiItem,
                new NetworkUtils.LoadCallback<WaterfallListComponentVo>() {
                    @Override
                    public void onLoadFail() {
                        LogUtils.d(TAG, " requestWaterfallListData onLoadFail!");
                        listMutableLiveData.postValue(null);
                    }

                    @Override
                    public void onLoadSuccess(WaterfallListComponentVo data) {
                        LogUtils.d(TAG, " loadWaterfallList onLoadSuccess: data = " + data);
                        if (data != null) {
                            // Same adjustment as the first page: the full server list is kept
                            // apart, and only items not found locally stay in waterfallList.
                            if (data != null && data.getWaterfallList() != null && data.getWaterfallList().size() > 0) {
                                data.setAllWaterfallList(data.getWaterfallList());
                                ArrayList<ThemeItem> adjustItems = adjustItemLocal(mResType, data.getWaterfallList());
                                if(null != adjustItems) {
                                    data.setWaterfallList(adjustItems);
                                }
                            }
                            LogUtils.d(TAG, " loadWaterfallList onLoadSuccess: WaterfallListSize = " + data.getWaterfallList().size());
                            listMutableLiveData.postValue(data);
                        } else {
                            listMutableLiveData.postValue(null);
                        }
                    }
                });
    }

    /**
     * Matches each server item against local items. A matched item gets its local download and
     * usage state copied in but is left out of the result. An unmatched item is reset to not
     * downloaded and added. The clone is shallow, so the items themselves are changed in place for
     * both lists. The result is always a new list, and it is empty when every item is local.
     */
    private ArrayList<ThemeItem> adjustItemLocal(int resType, ArrayList<ThemeItem> onLineList) {
        ArrayList<ThemeItem> adjustItems = new ArrayList<>();
        Map<Integer, ArrayList<ThemeItem>> localResMap = new HashMap<Integer, ArrayList<ThemeItem>>();
        ArrayList<ThemeItem> onLineClone = (ArrayList<ThemeItem>)onLineList.clone();
        String id = ThemeUtils.getCurrentUseId(resType);
        // selected and defaultPkg both come from the same call, so they hold the same package id.
        String selected = String.valueOf(AodLayerUtils.getDefaultLayer(0));
        String defaultPkg = String.valueOf(AodLayerUtils.getDefaultLayer(0));
        // For types other than 99 and 8, one local list for resType serves every item. For those
        // two types, each item is matched against the local list of its own category.
        if(resType != 99 &&
                resType != 8) {
            ArrayList<ThemeItem> local = (ArrayList<ThemeItem>)getLocalResItems(resType, 2).clone();
            for (ThemeItem innerTemp : onLineClone) {
                ThemeItem themeItem = null;
                boolean isContain = false;
                // Category 2 items start with usage cleared; a local match restores usage from the
                // local item.
                if (2 == innerTemp.getCategory()) {
                    innerTemp.setUsage(false);
                }
                for (ThemeItem item : local) {
                    // Matching relies on ThemeItem.equals, and the first equal local item wins.
                    if (item != null && item.equals(innerTemp)) {
                        isContain = true;
                        themeItem = item;
                        break;
                    }
                }
                if (isContain) {
                    adjustItemLocalFind(themeItem, innerTemp, selected, defaultPkg);
                } else {
                    adjustItemLocalNotFind(innerTemp, id, selected, defaultPkg);
                    adjustItems.add(innerTemp);
                }
            }
        }else{
            // local items are looked up per category and cached in localResMap
            for (ThemeItem innerTemp : onLineClone) {
                int category = innerTemp.getCategory();
                ArrayList<ThemeItem> local = localResMap.get(category);
                // An empty result is cached but fetched again on the next lookup, so a category
                // with no local items is queried once per item of that category.
                if(local == null || local.size() <= 0){
                    local = getLocalResItems(category,
                            2);
                    localResMap.put(category,local);
                }
                local = (ArrayList<ThemeItem>)local.clone();
                ThemeItem themeItem = null;
                boolean isContain = false;
                if (2 == innerTemp.getCategory()) {
                    innerTemp.setUsage(false);
                }
                for (ThemeItem item : local) {
                    if (item != null && item.equals(innerTemp)) {
                        isContain = true;
                        themeItem = item;
                        break;
                    }
                }
                if (isContain) {
                    adjustItemLocalFind(themeItem, innerTemp, selected, defaultPkg);
                } else {
                    adjustItemLocalNotFind(innerTemp, id, selected, defaultPkg);
                    adjustItems.add(innerTemp);
                }
            }

        }
        return adjustItems;
    }

    /**
     * Copies the local item's usage, download progress and flags, install state, path, rights and
     * ids onto the server item. A clock item (category 7, with the small screen present) gets its
     * clock flag from comparing its package id with selected and defaultPkg, and category 9 also
     * takes the local use flag.
     */
    public static void adjustItemLocalFind(ThemeItem item, ThemeItem onlineItem, String selected, String defaultPkg) {
        onlineItem.setUsage(item.getUsage());
        if (onlineItem.getCategory() == 7 && ThemeUtils.isSmallScreenExist()) {
            if (TextUtils.equals(onlineItem.getPackageId(), selected)) {
                if (TextUtils.equals(onlineItem.getPackageId(), defaultPkg)) {
                    onlineItem.setUsage(true);
                    onlineItem.setClockUseFlag(0);
                } else {
                    onlineItem.setUsage(true);
                    onlineItem.setClockUseFlag(4);
                }
            } else if (TextUtils.equals(onlineItem.getPackageId(), defaultPkg)) {
                onlineItem.setUsage(true);
                onlineItem.setClockUseFlag(5);
            } else {
                onlineItem.setClockUseFlag(0);
            }
        } else if (onlineItem.getCategory() == 9) {
            onlineItem.setUsage(item.getUsage());
            onlineItem.setUseFlag(item.getUseFlag());
        }

        onlineItem.setFlagDownload(item.getFlagDownload());
        onlineItem.setFlagDownloading(item.getFlagDownloading());
        onlineItem.setDownloadingProgress(item.getDownloadingProgress());
        onlineItem.setFlagInstalled(item.getFlagInstalled());
        onlineItem.setBookingDownload(item.isBookingDownload());
        onlineItem.setDownloadNetChangedType(item.getDownloadNetChangedType());
        onlineItem.setDownloadState(item.getDownloadState());
        if (2 == onlineItem.getCategory()) {
            // A category 2 package name is overwritten only when the local one is non-empty.
            if (!TextUtils.isEmpty(item.getPackageName())) {
                onlineItem.setPackageName(item.getPackageName());
            }
        }
        onlineItem.setPath(item.getPath());
        onlineItem.setRight(item.getRight());
        onlineItem.setCId(item.getCId());
        onlineItem.setLockId(item.getLockId());
        // An update is flagged only for a downloaded local item whose edition is lower than a
        // server edition above 1. Local 2 against server 3 gives true. Local 1 against server 1
        // gives false, and a server edition of 1 never flags.
        if (item.getFlagDownload() && item.getEdition() < onlineItem.getEdition() && onlineItem.getEdition() > 1) {
            onlineItem.setHasUpdate(true);
        } else {
            onlineItem.setHasUpdate(false);
        }
    }

    /**
     * Resets every download field for an item with no local copy. Usage becomes true only when the
     * package id equals the id in current use for the type, and clock items then take the same
     * selected and default comparison as a local match.
     */
    public static void adjustItemLocalNotFind(ThemeItem onlineItem, String id, String selected, String defaultPkg) {
        onlineItem.setFlagDownload(false);
        onlineItem.setFlagDownloading(false);
        onlineItem.setBookingDownload(false);
        onlineItem.setDownloadingProgress(0);
        onlineItem.setDownloadNetChangedType(-1);
        onlineItem.setFlagInstalled(false);
        onlineItem.setHasUpdate(false);
        onlineItem.setUsage(TextUtils.equals(onlineItem.getPackageId(), id));
        if (onlineItem.getCategory() == 7 && ThemeUtils.isSmallScreenExist()) {
            if (TextUtils.equals(onlineItem.getPackageId(), selected)) {
                if (TextUtils.equals(onlineItem.getPackageId(), defaultPkg)) {
                    onlineItem.setUsage(true);
                    onlineItem.setClockUseFlag(0);
                } else {
                    onlineItem.setUsage(true);
                    onlineItem.setClockUseFlag(4);
                }
            } else if (TextUtils.equals(onlineItem.getPackageId(), defaultPkg)) {
                onlineItem.setUsage(true);
                onlineItem.setClockUseFlag(5);
            } else {
                onlineItem.setClockUseFlag(0);
            }
        }
    }

    /**
     * Type 9 goes to the wallpaper loader, where any mode other than 2 turns on the search
     * sources; adjustItemLocal passes 2. Other types come from LocalItzLoader and are checked
     * against the stored editions, and the list is sorted only when that edition map is non-empty.
     */
    public static ArrayList<ThemeItem> getLocalResItems(int resType, int mode) {
        if (9 == resType) {
            return getLocalWallpaper(mode != 2);
        }

        HashMap<String, Integer> themeEditions = ResEditionManager.getResEditionMaps(resType);
        ArrayList<ThemeItem> result = LocalItzLoader.getInstances().getLocalResItems(ThemeApp.getInstance(), resType, mode);
        if (result != null && result.size() > 0) {
            if (themeEditions != null && themeEditions.size() > 0) {
                for (ThemeItem item : result) {
                    String resId = item.getResId();
                    // The lookup is keyed by resId. A stored edition of 3 against a local edition
                    // of 2 sets hasUpdate, while a local edition of 3 or more drops the stored
                    // entry.
                    if(themeEditions.containsKey(resId)){
                        if (themeEditions.get(resId) > item.getEdition()) {
                            // 本地资源有更新
                            item.setHasUpdate(true);
                            LogUtils.d(TAG, "getLocalResItems hasUpdate resType:" + resType + ",resId:" + item.getResId());
                        } else {
                            // 本地资源已更新,从List中移除
                            LogUtils.d(TAG, "getLocalResItems local res already updated.");
                            ResEditionManager.removeResEditonEntry(resType, item.getPackageId());
                        }
                    }
                }
                try {
                    // A failed sort is only logged, and the list keeps its loaded order.
                    Collections.sort(result, ThemeUtils.resComparator);
                } catch (Exception e) {
                    LogUtils.v(TAG, "error on :" + e.getMessage());
                }
            }
        }


        return result;
    }

    /**
     * Builds the wallpaper list: when ThemeUtils.isVivoPhone() returns true and isSearch is set,
     * live wallpapers come first and inner wallpapers are appended after the downloaded ones.
     * Downloaded papers and type 9 papers from the database are always added, then everything is
     * sorted. An exception is only printed, and whatever was collected up to that point is
     * returned.
     */
    private static ArrayList<ThemeItem> getLocalWallpaper(boolean isSearch) {
        String current = ApplyFlagUtils.getCurWallpaper();
        ArrayList<ThemeItem> livepaper = new ArrayList<ThemeItem>();
        try {
            if (ThemeUtils.isVivoPhone()) {
                if (isSearch) {
                    livepaper = ApplyFlagUtils.loadLiveWallpapers();
                }
            }
            LogUtils.i(TAG, " livepaper.size=" + livepaper.size());
            ApplyFlagUtils.getDownloadedPaper(ThemeApp.getInstance(), livepaper);
            ApplyFlagUtils.getPaperFromDb(ThemeApp.getInstance(), livepaper,
                    9);
            if (ThemeUtils.isVivoPhone()) {
                if (isSearch) {
                    ArrayList<ThemeItem> innerTemp = ApplyFlagUtils
                            .loadInnerWallpapers();
                    LogUtils.i(TAG, " innerpaper.size=" + innerTemp.size());
                    livepaper.addAll(innerTemp);
                }
            }
            Collections.sort(livepaper,
                    LiveWallpaperUtils.wallpaperComparator);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return livepaper;
    }
}
