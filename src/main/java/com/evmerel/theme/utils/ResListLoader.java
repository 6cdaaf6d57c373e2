/*
 * Builds the displayed resource list for theme pages by merging fetched resources with banner
 * groups, explicit waterfall banners, CPD advertisements and list ads, and starts the background
 * requests that fetch them. insertNextPageRes moves a page's resources into the result list,
 * places banner groups that are due, and counts rows in pageListInfo.listCountFiltered. The banner
 * methods and insertListAd read that count and the result list's insert counters to decide where
 * extra items go. CPD ad choice is shared state: cpdInsertIndex and the per-resType package lists
 * in adPackageNames persist across calls on one loader, so later insertions can skip packages that
 * have already been placed.
 */
package com.evmerel.theme.utils;

import net.zalvabex.LoadCallback;

import android.text.TextUtils;

import com.evmerel.individualize.service.BehaviorWallpaperService;
import com.evmerel.theme.common.BannerComponentVo;
import com.evmerel.theme.common.BannerItem;
import com.evmerel.theme.common.ComponentVo;
import com.evmerel.theme.common.DoubleArrayList;
import com.evmerel.theme.common.ExplicitBannerItem;
import com.evmerel.theme.common.ListComponentVo;
import com.evmerel.theme.common.ThemeItem;
import com.evmerel.theme.common.ViewItemVo;
import com.evmerel.theme.rich.cpd.bean.BannerCpdAppDetailBean;
import com.evmerel.theme.rich.cpd.bean.BannerCpdMageBean;
import com.evmerel.theme.rich.cpd.bean.CpcAppDetailBean;
import com.evmerel.theme.service.PageInfoService;
import com.evmerel.theme.task.MemberInformationQuery;
import com.evmerel.theme.utils.requestAI.RequestAiItem;

import app.layout.LayoutParseBase;
import router.ServiceLocator;

import io.reactivex.BackpressureStrategy;
import io.reactivex.Flowable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

/**
 * getInstance hands out one lazily created object, and the CPD state fields below are shared only
 * between callers that use it rather than the public constructor.
 */
public final class ResListLoader {
    public static ResListLoader instance = null;
    public StorageManagerWrapper sharedConfig = null;
    /**
     * Maps a resType to the package names of CPD ads already placed for it. Both CPD methods
     * append to it, mageInsertBannerCpdData skips ads whose package is listed, and nothing in this
     * class clears it.
     */
    public final HashMap<Integer, ArrayList<String>> adPackageNames = new HashMap<>();
    /**
     * Maps a resType to resultList's size recorded when insertListAd runs for page 1. Every call
     * after that, and that call itself, subtracts it as the number of non-resource items at the
     * top, unless the list has a feed.
     */
    public final HashMap<Integer, Integer> firstPageSizes = new HashMap<>();
    public final BannerItemListComparator bannerCache = new BannerItemListComparator();
    public final BannerWaterfallComparator listItemCache = new BannerWaterfallComparator();

    /**
     * Index of the next advertisement that mageInsertBannerCpdData takes from the CPD list. It
     * only increases in this class and is shared across resTypes and across calls.
     */
    public int cpdInsertIndex = 0;

    public ResListLoader() {
        this.sharedConfig = StorageManagerWrapper.getInstance();
    }

    /**
     * Synchronized on the class so that two threads calling at the same moment cannot create two
     * instances.
     */
    public static synchronized ResListLoader getInstance() {
        if (instance == null) {
            instance = new ResListLoader();
        }
        return instance;
    }

    /**
     * Because of operator precedence this reads as ((downloaded-res filter or listCompVoResType
     * 100) and (listType 5 or 6 or not a banner)) or resType 13. For example, resType 13 always
     * returns true, while a banner list (isBanner 1) of listType 3 returns false even when its
     * type filters downloads.
     */
    public static boolean needFilterLocalRes(ResListUtils.ResListInfo resListInfo){
       return (ResListUtils.whetherFilterDownloadedRes(resListInfo.resType) || (resListInfo.listCompVoResType == 100)) &&
                (resListInfo.listType == 5 || resListInfo.listType == 6 ||
                resListInfo.isBanner != 1) || resListInfo.resType == 13;
    }

    /**
     * Fills carousel banner components with CPD ads. Every view item with content type 26 receives
     * the next advertisement from the bean, and it is removed when the bean, its data, its list or
     * the needed entry is missing. Items are visited from the end, so removing index j never
     * shifts an item not yet visited. As a result, the last such item of the first banner
     * component receives advertisement 0. cpdIndex runs across all banner components, and each
     * placed package name is recorded in adPackageNames for resType.
     */
    public void mageCarouselBannerCpdData(LayoutParseBase layoutParseBase, BannerCpdMageBean mBannerCpdMageBean, int resType) {

        PageInfoService pageInfoService = ServiceLocator.getService(PageInfoService.class);
        ArrayList<ComponentVo> bannerComponentVoList = null;
        if (pageInfoService != null) {
            bannerComponentVoList = pageInfoService.getComponentList(layoutParseBase);
        }

        int cpdIndex = 0;

        for (int i = 0; i < bannerComponentVoList.size(); i++) {
            ComponentVo componentVo = bannerComponentVoList.get(i);
            if (componentVo instanceof BannerComponentVo) {

                ArrayList<ViewItemVo> viewItemVoList = ((BannerComponentVo) componentVo).getList();
                for (int j = viewItemVoList.size() - 1; j >= 0; j--) {
                    ViewItemVo viewItemVo = viewItemVoList.get(j);
                    if (viewItemVo.getContentType() == 26) {
                        if (mBannerCpdMageBean == null || mBannerCpdMageBean.bean == null) {
                            viewItemVoList.remove(j);
                        } else {
                            BannerCpdAppDetailBean.CpdAdvertisementResponseVO cpdAdvertisementResponseVO = mBannerCpdMageBean.bean.getData();
                            ThemeLog.i("NetworkUtils", "mageCarouselBannerCpdData: data == "
                                    + cpdAdvertisementResponseVO + " viewItemVo == " + viewItemVo);
                            if (cpdAdvertisementResponseVO == null) {
                                viewItemVoList.remove(j);
                                continue;
                            }

                            ThemeLog.i("NetworkUtils", "mageCarouselBannerCpdData: viewItemVo.getContentType() == "
                                    + viewItemVo.getContentType() + " j = " + j + " getTitle = " + viewItemVo.getTitle());

                            List<BannerCpdAppDetailBean.CpdAppAdvertisementVO> advertisementList =
                                    cpdAdvertisementResponseVO.getAdvertisementList();
                            if (advertisementList == null || advertisementList.isEmpty()) {
                                viewItemVoList.remove(j);
                                continue;
                            }
                            ThemeLog.i("NetworkUtils", "mageCarouselBannerCpdData: advertisementList.size() == " + advertisementList.size()
                                    + " cpdPos == " + cpdIndex);
                            // Example: with two advertisements and cpdIndex 2, a third type-26
                            // item finds no entry and is removed, so no ad is reused.
                            if (advertisementList.size() < (cpdIndex + 1)) {
                                viewItemVoList.remove(j);
                                continue;
                            }
                            BannerCpdAppDetailBean.CpdAppAdvertisementVO cpdAppAdvertisementVO = advertisementList.get(cpdIndex);

                            if (cpdAppAdvertisementVO == null) {
                                viewItemVoList.remove(j);
                                continue;
                            }
                            // The list is put back after each addition, which stores a newly
                            // created list the first time a resType is seen.
                            ArrayList<String> adPackageNameList = adPackageNames.get(resType);
                            if (adPackageNameList == null) {
                                adPackageNameList = new ArrayList<>();
                            }
                            cpdAppAdvertisementVO.setServiceRequestId(cpdAdvertisementResponseVO.getThemeReqId());
                            viewItemVoList.get(j).setBannerCpdBean(cpdAppAdvertisementVO);
                            adPackageNameList.add(cpdAppAdvertisementVO.getAppDetail().getPackageName());
                            adPackageNames.put(resType, adPackageNameList);
                            cpdIndex++;
                        }
                    }
                }
            }
        }
    }

    /**
     * Places at most one banner group per call. The head of bannerList has CPD data merged into it
     * and is appended to resList as a single type-3 ThemeItem when the filtered row count matches
     * the group's row. A group that is not yet due stays at the head for a later call. Empty
     * groups, and groups emptied by the CPD merge, are dropped so the next group can become the
     * head.
     */
    public final void insertBannerItems(ArrayList<ArrayList<BannerItem>> bannerList, DoubleArrayList resList, NetworkUtils.PageListInfo pageListInfo,
                                   BannerCpdMageBean mBannerCpdMageBean, int resType) {
        if (bannerList.isEmpty()) {
            return;
        }
        // The count is read once; nothing in this method changes listCountFiltered, so the value
        // still holds after the CPD merge.
        int rowCount = pageListInfo.listCountFiltered.get();
        ArrayList<BannerItem> bannerItems = bannerList.get(0);
        if (bannerItems == null || bannerItems.isEmpty()) {
            bannerList.remove(0);
            return;
        }
        // The merge can remove type-26 items that got no ad, which is why emptiness is checked
        // again below.
        mageInsertBannerCpdData(bannerItems,mBannerCpdMageBean,rowCount,resType);

        if (bannerItems.isEmpty()) {
            bannerList.remove(0);
            return;
        }

        // 滚动条banner插入位置：在banner设置的banenrRow位插入banner元素
        BannerItem bannerItem = bannerItems.get(0);
        if (bannerItem == null) {
            bannerList.remove(0);
            return;
        }

        // 判断是否需要插入banner
        if (rowCount == bannerItem.getBanenrRow() - 1) {
            // banenrRow counts from 1 while the row count starts at 0, so a group with banenrRow 3
            // goes in when listCountFiltered is 2. Only an exact match inserts, and the group's
            // first item supplies the metadata for the whole group.
            ThemeItem bannerThemeItem = new ThemeItem();
            bannerThemeItem.setCategory(bannerItem.getResType());
            bannerThemeItem.setName(bannerItem.getTitle());
            bannerThemeItem.setPackageId(bannerItem.getContentId());
            bannerThemeItem.setBannerItems(bannerItems);
            bannerThemeItem.setLayoutType(bannerItem.getLayoutType());
            bannerThemeItem.setTraceInfo(bannerItem.getTraceInfo());
            bannerThemeItem.setDisplayType(bannerItem.getDisplayType());
            bannerThemeItem.setRealPos(pageListInfo.realPos);
            bannerThemeItem.setId(pageListInfo.moudleId);
            // The paper resource id and the diversion flag are copied only when they are set;
            // otherwise the ThemeItem keeps its defaults.
            if (!TextUtils.isEmpty(bannerItem.getPaperResId())) {
                bannerThemeItem.setResId(bannerItem.getPaperResId());
            }
            if (bannerItem.getPaperDiversionFlag() != 0) {
                bannerThemeItem.setDiversionFlag(bannerItem.getPaperDiversionFlag());
            }
            bannerThemeItem.setType(3);
            resList.add(bannerThemeItem);
            // insertBannersAndExplicitItems and insertListAd read bannerInsertNum to account for
            // items that are not resources.
            resList.bannerInsertNum++;
            bannerList.remove(0);
        }
    }

    /**
     * Inserts a due banner group, then possibly one explicit banner, then tries another banner
     * group, so a second group due at the same row can follow the explicit item.
     */
    public final void insertBannersAndExplicitItems(ArrayList<ArrayList<BannerItem>> bannerList, ArrayList<ExplicitBannerItem> explicitBannerList,
                                               DoubleArrayList resList, NetworkUtils.PageListInfo pageListInfo, BannerCpdMageBean mBannerCpdMageBean, int resType) {
        // 判断是否有bannerItems
        insertBannerItems(bannerList, resList, pageListInfo, mBannerCpdMageBean,resType);


        // The explicit item is considered only when the inserted-banner count and the row count
        // are both even and explicitBannerList is nonempty. For example, rowCount 4 with one
        // banner inserted waits.
        int rowCount = pageListInfo.listCountFiltered.get();
        // 在插入完banner后，再插入explicitItems
        if (resList.bannerInsertNum % 2 == 0 && rowCount % 2 == 0 && explicitBannerList.size() > 0) {
            // 判断是否需操作

            ExplicitBannerItem explicitBannerItem = explicitBannerList.get(0);
            // Unlike banner groups, an explicit item whose row has already passed is still
            // inserted once the parity check passes, because this test uses >= rather than
            // equality. Only the head of explicitBannerList is examined per call.
            if (rowCount >= explicitBannerItem.getWaterfallrow() - 1) {
                resList.add(explicitBannerItem);
                resList.expBannerInsertNum++;
                explicitBannerList.remove(0);
            }
        }

        insertBannerItems(bannerList, resList, pageListInfo, mBannerCpdMageBean,resType);
    }

    /**
     * 针对首页，广告插入逻辑不同
     */
    public final void insertListAd(ArrayList<ComponentVo> resList, ArrayList<ComponentVo> resultList, int resType,
                              NetworkUtils.PageListInfo pageListInfo, ResListUtils.ResListInfo resListInfo, int listAdType) {
        // Inserts list ads into resList, which holds the new page's items, at positions tracked by
        // ListAdDataHelper per resType and listAdType. Helper positions count resource items
        // across all pages. They are turned into resList indices by subtracting lastListSize, the
        // number of resource items already in resultList not counting banners or the recorded top
        // items.
        ListAdDataHelper listAdDataHelper = ListAdDataHelper.getInstance();
        if (!listAdDataHelper.isSupportListAd(resType, resListInfo)) {
            return;
        }
        // Banners and explicit items already in resultList are not resources, so they must not
        // shift ad positions.
        int bannerSize = 0;
        if (resultList instanceof DoubleArrayList) {
            bannerSize = ((DoubleArrayList) resultList).bannerInsertNum + ((DoubleArrayList) resultList).expBannerInsertNum;
        }

        int listShowNotResItemSize = 0;
        if (pageListInfo.pageIndex == 1) {
            firstPageSizes.put(resType, resultList.size());
        }
        if (firstPageSizes.get(resType) != null && !ThemeUtils.isHasFeed(resListInfo)) {
            //有顶部数据，插入时要把顶部的个数减去
            listShowNotResItemSize = firstPageSizes.get(resType);
        }

        //新增的数据个数
        int newListSize = resList.size();
        //加入广告前已存在资源列表的item数目
        int lastListSize = resultList.size() - bannerSize - listShowNotResItemSize;

        // Example: 20 new items and a resultList of 35 holding 3 banners and 2 recorded top items
        // give lastListSize 30 and allListSize 50.
        int allListSize = newListSize + lastListSize;

        //上一次插入广告后广告在列表中的位置
        int lastAdShowInListPos = listAdDataHelper.getNeedAdShowInListPos(resType, listAdType);
        ThemeLog.i("NetworkUtils", "insertListAd: newListSize = " + newListSize + " lastListSize = " + lastListSize
                + " allListSize = " + allListSize + " bannerSize = " + bannerSize + " listShowNotResItemSize = " + listShowNotResItemSize
                + " resType = " + resType + " lastAdShowInListPos = " + lastAdShowInListPos);
        int intervalAdPos = ListAdDataHelper.getIntervalAdPos(resType);
        ArrayList<CpcAppDetailBean.AdInfoVO> adInfoVOS = listAdDataHelper.getCurrentAllAdData(resType, resListInfo);

        //广告插入逻辑，lastAdShowInListPos上一次广告出现的位置
        if (intervalAdPos > 0 && allListSize - lastAdShowInListPos >= 0) {
            // Example: allListSize 50, a next position of 30 and interval 8 give 20 / 8 + 1 = 3
            // passes.
            int addNum = (allListSize - lastAdShowInListPos) / intervalAdPos + 1; //间隔之后应该插入广告的数的个数
            int insertSize = 0;
            ThemeLog.i("NetworkUtils", "insertListAd: addNum = " + addNum);
            for (int i = 0; i < addNum; i++) {
                // Re-read on every pass after the helper calls at the end of the previous pass. A
                // negative index means the position falls among items of earlier pages, and that
                // pass inserts and updates nothing.
                int nextAdPos = listAdDataHelper.getNeedAdShowInListPos(resType, listAdType) - lastListSize; //下一个广告应该插入的位置
                if (nextAdPos >= 0) {
                    insertSize++;
                    int showAdPos = listAdDataHelper.getShowAdPos(resType, listAdType);
                    ThemeLog.i("NetworkUtils", "insertListAd: addAdPos = " + nextAdPos + " showAdPos = " + showAdPos);
                    // When ad data is missing or used up, the slot is still spent:
                    // putNullCurrentAllAdData is called and both helper updates below run anyway.
                    if (adInfoVOS == null || adInfoVOS.isEmpty() || showAdPos >= adInfoVOS.size()) {
                        ThemeLog.i("NetworkUtils", "insertListAd: ad is not loaded");
                        listAdDataHelper.putNullCurrentAllAdData(resType, listAdType);
                    } else {
                        ThemeLog.i("NetworkUtils", "insertListAd: has ad");
                        CpcAppDetailBean.AdInfoVO adInfoVO = adInfoVOS.get(listAdDataHelper.getShowAdPos(resType, listAdType));
                        // An entry without app info leaves the slot with no item, but the show
                        // index below still advances.
                        if (adInfoVO.getAppInfo() != null) {
                            ThemeLog.i("NetworkUtils", "insertListAd: has ad info");
                            ThemeItem adThemeItem = new ThemeItem();
                            adThemeItem.setType(20);
                            adThemeItem.setAdInfoVO(adInfoVO);
                            adThemeItem.setCategory(1002);
                            adThemeItem.setListShowPos(listAdDataHelper.getShowAdPos(resType, listAdType));
                            adThemeItem.setListAdPos(nextAdPos);
                            resList.add(nextAdPos, adThemeItem); //不管类型，均插入到resList中
                        }
                    }
                    listAdDataHelper.setAdShowInListPos(resType, listAdType);
                    // The show index always becomes showAdPos + 1, using the value read at the
                    // start of this pass.
                    listAdDataHelper.setAdShowPos(resType, showAdPos + 1, listAdType, false, resListInfo);
                }
            }
            int newtLastAdShowInListPos = listAdDataHelper.getNeedAdShowInListPos(resType, listAdType);
            ThemeLog.i("NetworkUtils", "insertListAd: addCount = " + insertSize + " needAdShowInListPos = " + newtLastAdShowInListPos);
            // Recursion covers slots that become reachable only after the inserts grew resList. It
            // repeats while the next position is past the earlier pages and still inside resList
            // plus those pages. resultList is not changed, so lastListSize is the same in the
            // nested call.
            if (insertSize > 0 && newtLastAdShowInListPos > lastListSize &&
                    resList.size() + lastListSize > newtLastAdShowInListPos) {
                insertListAd(resList, resultList, resType, pageListInfo, resListInfo, listAdType);
            }
        } else if (pageListInfo.pageIndex == 1) {
            //第一页直接插入第N条
            int startAdPos = ListAdDataHelper.getStartAdPos(resType);
            // Reached on page 1 when no interval is set or the next position lies beyond all
            // items, and one ad goes at the start position. Example: startAdPos 4 with 10 new
            // items inserts at index 4, while 3 new items with allListSize 6 give index 6 - 4 = 2.
            if (allListSize >= startAdPos) {
                int insertPos = newListSize >= startAdPos ? startAdPos : allListSize - startAdPos;
                ThemeLog.i("NetworkUtils", "insertListAd: startAdPos = " + startAdPos + " insertPos = " + insertPos);
                if (adInfoVOS != null && !adInfoVOS.isEmpty()
                        && listAdDataHelper.getShowAdPos(resType, listAdType) < adInfoVOS.size()) {
                    ThemeLog.i("NetworkUtils", "insertListAd: has ad");
                    CpcAppDetailBean.AdInfoVO adInfoVO = adInfoVOS.get(listAdDataHelper.getShowAdPos(resType, listAdType));
                    if (adInfoVO != null && adInfoVO.getAppInfo() != null) {
                        ThemeItem adThemeItem = new ThemeItem();
                        adThemeItem.setType(20);
                        adThemeItem.setAdInfoVO(adInfoVO);
                        adThemeItem.setCategory(1002);
                        adThemeItem.setListShowPos(listAdDataHelper.getShowAdPos(resType, listAdType));
                        adThemeItem.setListAdPos(insertPos);
                        resList.add(insertPos, adThemeItem); //不管类型，均插入到resList中
                    }
                }
                // Both helper updates run whenever allListSize reaches startAdPos, whether or not
                // an ad was inserted, and the show index passed is insertPos + 1.
                listAdDataHelper.setAdShowInListPos(resType, listAdType);
                listAdDataHelper.setAdShowPos(resType, insertPos + 1, listAdType, false, resListInfo);
            }
        }
    }

    /**
     * 若resList后面不足一行的内容，放到下一页进行处理
     */
    public void insertNextPageRes(ArrayList<ComponentVo> resList, ArrayList<ArrayList<BannerItem>> bannerList, int resType,
                                  boolean loadVipPapers, ArrayList<ComponentVo> resultList, NetworkUtils.PageListInfo pageListInfo, int startIndex, ResListUtils.ResListInfo resListInfo) {
        // Runs before the trim below, so the trim works on whatever list adjustLocalRes leaves.
        NetworkUtils.adjustLocalRes(resList, loadVipPapers);
        // Trimming applies only when startIndex is not 0. It is skipped for resType 2 when no more
        // pages follow, so that final page keeps its partial row, and for customized lists of
        // businessType 1.
        if (startIndex != 0 && resList != null && !(resType == 2 && !resListInfo.hasMore)
                && !(resListInfo != null && resListInfo.isCustomized && resListInfo.businessType == 1)) {
            int count = resList.size();
            int cols = ResListUtils.getColsOfRow(resType);
            // Example: 14 items with 3 columns give col 2 and newSize 12, so items 12 and 13 are
            // cut. Together, count > cols and newSize > 1 keep at least one full row.
            if (count > cols) {
                int col = count % cols;
                int newSize = count - col;
                if (newSize < count && newSize > 1) {
                    ArrayList<ComponentVo> nextPageData = new ArrayList<>();
                    for (int j = newSize; j < count; j++) {
                        nextPageData.add(resList.get(j));
                    }
                    // removeAll compares with equals, so any earlier element equal to one of the
                    // trailing items is removed as well.
                    resList.removeAll(nextPageData);
                }
            }
        }

        // Elements of resList that are not ThemeItems are not copied into resultList; they only
        // give due banner groups a chance to be inserted ahead of their position.
        for (ComponentVo componentVo : resList) {
            // A fresh iterator per element lets several consecutive groups due at the same row go
            // in together, each removed from bannerList as it is placed.
            Iterator<ArrayList<BannerItem>> iterator = bannerList.iterator();
            int cols = ResListUtils.getColsOfRow(resType);
            while (iterator != null && iterator.hasNext()) {
                // 判断banner是否需要插入
                ArrayList<BannerItem> bannerItems = iterator.next();
                // Empty groups, or groups with a null first item, are skipped but left in
                // bannerList.
                if (bannerItems == null || bannerItems.size() <= 0) {
                    continue;
                }
                BannerItem bannerItem = bannerItems.get(0);
                if (bannerItem == null) {
                    continue;
                }

                int rowCount = pageListInfo.listCountFiltered.get();
                int curRowCount = 0;
                if (rowCount > 0) {
                    // Example: 7 counted items with 3 columns give curRowCount 2, so a group with
                    // banenrRow 3 is due. insertBannerItems instead compares banenrRow with the
                    // raw item count.
                    curRowCount = rowCount / cols;
                }
                if (bannerItem.getBanenrRow() == curRowCount + 1) { // 从0开始计数，因此加1
                    // 合并成一个ThemeItem(BANNER)
                    ThemeItem bannerThemeItem = new ThemeItem();
                    bannerThemeItem.setCategory(bannerItem.getResType());
                    bannerThemeItem.setName(bannerItem.getTitle());
                    bannerThemeItem.setPackageId(bannerItem.getContentId());
                    bannerThemeItem.setBannerItems(bannerItems);
                    bannerThemeItem.setLayoutType(bannerItem.getLayoutType());
                    bannerThemeItem.setTraceInfo(bannerItem.getTraceInfo());
                    bannerThemeItem.setDisplayType(bannerItem.getDisplayType());
                    bannerThemeItem.setRealPos(pageListInfo.realPos);
                    bannerThemeItem.setId(pageListInfo.moudleId);
                    if (!TextUtils.isEmpty(bannerItem.getPaperResId())) {
                        bannerThemeItem.setResId(bannerItem.getPaperResId());
                    }
                    if (bannerItem.getPaperDiversionFlag() != 0) {
                        bannerThemeItem.setDiversionFlag(bannerItem.getPaperDiversionFlag());
                    }
                    bannerThemeItem.setType(3);
                    resultList.add(bannerThemeItem);
                    iterator.remove();
                } else {
                    // Groups are treated as ordered by row: the first group that is not due ends
                    // the scan for this element.
                    break;
                }
            }
            // 根据数据分别设置数据
            if (componentVo instanceof ThemeItem) {
                ThemeItem themeItem = (ThemeItem) componentVo;
                // Only when startIndex is 0 are the module position and id stamped onto items.
                if (startIndex == 0) {
                    themeItem.setRealPos(pageListInfo.realPos);
                    themeItem.setId(pageListInfo.moudleId);
                }

                // Items flagged as inserted banners do not add to the filtered count. In feed
                // lists the position is stamped but the count does not advance, so every item
                // there gets the same real item position.
                if(!themeItem.isInsertBanner()) {
                    themeItem.setRealItemPos(pageListInfo.listCountFiltered.get());
                    int oldCount = pageListInfo.listCountFiltered.get();
                    if((resListInfo == null || !ThemeUtils.isHasFeed(resListInfo))){
                        oldCount++;
                    }
                    pageListInfo.listCountFiltered.set(oldCount);
                }


                BehaviorWallpaperService service = ServiceLocator.getService(BehaviorWallpaperService.class);
                if (service != null) {
                    // For resType 13, when the behavior type differs from the service's last one
                    // and the OS4 feature check fails, a type-1 ListComponentVo header titled by
                    // the service goes in before the item. The service then records the new type,
                    // so a run of equal types gets one header.
                    if (resType == 13 && themeItem.getBehaviortype() != service.getLastBehaviorType() && !OsVersionUtils.isFeatureForOS4()) {
                        ListComponentVo listComponentVo = new ListComponentVo();
                        listComponentVo.setType(1);
                        listComponentVo.setRedirectType(-1);
                        BehaviorWallpaperService service1 = ServiceLocator.getService(BehaviorWallpaperService.class);
                        listComponentVo.setTitle(service1 != null ? service1.getBehaviorTypeTitle(themeItem.getBehaviortype()) : "");
                        resultList.add(listComponentVo);
                        service.setLastBehaviorType(themeItem.getBehaviortype());
                    }
                }
                resultList.add(componentVo);
                // addItem is called only for resource items, not for the banners or headers added
                // above.
                if (resultList instanceof DoubleArrayList) {
                    ((DoubleArrayList) resultList).addItem();
                }
            }
        }
    }

    /**
     * Each request method runs its task through Flowable.fromCallable with the
     * SchedulerUtils.io2main transformer and reports to the callback through separate success and
     * error consumers. The returned Disposable is the caller's handle for stopping delivery.
     */
    public Disposable requestFeedbackTags(int taskId, ArrayList<ComponentVo> resultList, ResListUtils.ResListInfo baseInfo, LoadCallback callBack) {
        return Flowable.fromCallable(new FeedbackTagTask(taskId, resultList, baseInfo)).
                compose(SchedulerUtils.io2main()).
                subscribe(new FontLoadConsumer(callBack), new LayoutErrorConsumer(callBack));
    }

    public Disposable requestResLayoutData(boolean forceLoad, ResListUtils.ResListInfo resListInfo, LoadCallback callback) {
        LayoutLoadCallable layoutLoadCallable = new LayoutLoadCallable(this, resListInfo, forceLoad);
        return Flowable.fromCallable(layoutLoadCallable).compose(SchedulerUtils.io2main())
                .subscribe(new ComponentLoadCallback(callback), new LayoutErrorConsumer(callback));
    }

    public Disposable requestTabItemListData(String tabItemUrl, RequestAiItem aiItem, ResListUtils.ResListInfo baseInfo, NetworkUtils.PageListInfo pageListInfo, ArrayList<ComponentVo> resultList, LoadCallback callback) {
        return Flowable.fromCallable(new ResListPageTask(this, baseInfo, pageListInfo, tabItemUrl, resultList, aiItem)).
                compose(SchedulerUtils.io2main()).
                subscribe(new LoadSuccessConsumer(callback), new NetworkErrorConsumer2(callback));
    }

    public Disposable requestListData(String resListUrl, RequestAiItem aiItem, ResListUtils.ResListInfo baseInfo, NetworkUtils.PageListInfo pageListInfo, ArrayList<ComponentVo> componentVoArrayList, LoadCallback callback, boolean isLoadMore) {
        // Convenience overload that passes no SingleImmediateEventTask.
        return requestListData(resListUrl, aiItem, baseInfo, pageListInfo, componentVoArrayList, callback, isLoadMore, null);
    }

    public Disposable requestListData(String resListUrl, RequestAiItem aiItem, ResListUtils.ResListInfo baseInfo, NetworkUtils.PageListInfo pageListInfo, ArrayList<ComponentVo> componentVoArrayList,
                                      LoadCallback callback, boolean isLoadMore, SingleImmediateEventTask uriGenerator) {
        return Flowable.fromCallable(new ResListRequestTask(this, uriGenerator, resListUrl, baseInfo, pageListInfo, isLoadMore, aiItem, componentVoArrayList)).
                compose(SchedulerUtils.io2main()).
                subscribe(new LoadSuccessConsumer(callback), new NetworkErrorConsumer2(callback));
    }

    /**
     * Compares calendar dates in the default time zone, not elapsed time: a timestamp at 23:59 of
     * the previous day gives false even though it is one minute old. duration is read as epoch
     * milliseconds by new Date(long), and a new SimpleDateFormat is built per call, so concurrent
     * callers share no formatter.
     */
    public static boolean isSameDay(ResListLoader resListLoader, long duration) {
        Date date = new Date(duration);
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
        String newTime = simpleDateFormat.format(date);
        String currentTime = simpleDateFormat.format(new Date());
        return newTime.equals(currentTime);
    }

    public Disposable requestCouponInfoListData(LoadCallback callback,int couponType) {
        return Flowable.fromCallable(new CouponListTask(couponType)).
                compose(SchedulerUtils.io2main()).
                subscribe(new CouponListConsumer(callback), new LayoutErrorConsumer(callback));

    }

    /**
     * Both sources receive the same one-element array, zip pairs their first emissions through
     * BannerCpdResponseMapper, and BannerBeanConsumer writes into that array. Every stage uses
     * Schedulers.trampoline(), which runs work on the calling thread, so subscription happens
     * before this method returns. The returned bean is whatever the array holds at that point,
     * which is the freshly constructed bean if nothing replaced it.
     */
    public static BannerCpdMageBean fetchBannerCpdBean(ResListLoader resListLoader, String cpdUrl, int preRow, int cols,
                                                 String title, int listSize, boolean isForce, ResListUtils.ResListInfo resListInfo){
        BannerCpdMageBean[] mBannerCpdMageBeans = {new BannerCpdMageBean()};
        Flowable<BannerCpdMageBean> mBannerCpdFlowable = Flowable.create(new PostResponseSource(cpdUrl, mBannerCpdMageBeans), BackpressureStrategy.BUFFER).subscribeOn(Schedulers.trampoline());

        Flowable<BannerCpdMageBean> requestBannerCpdFlowable = Flowable.create(new BannerCpdSubscriber(
                preRow, resListInfo, isForce, cols, title, listSize, mBannerCpdMageBeans),
                BackpressureStrategy.BUFFER).subscribeOn(Schedulers.trampoline());

        // 两个请求的结果合并后写入共享的数组中
        Flowable.zip(mBannerCpdFlowable, requestBannerCpdFlowable, new BannerCpdResponseMapper())
                .subscribeOn(Schedulers.trampoline())
                .subscribe(new BannerBeanConsumer(mBannerCpdMageBeans));

        return mBannerCpdMageBeans[0];
    }

    /**
     * Attaches CPD ads to the items at the front of a banner group that are due at rowCount. It
     * scans in order and stops at the first item belonging to another row. Ads are taken in order
     * starting at cpdInsertIndex. A link-ad item that cannot get one is removed if its layout type
     * is 26 and otherwise kept unchanged, and items that are not link ads are left as they are.
     */
    public void mageInsertBannerCpdData(ArrayList<BannerItem> bannerItems, BannerCpdMageBean mBannerCpdMageBean,
                                         int rowCount, int resType) {
        Iterator<BannerItem> iterator = bannerItems.iterator();
        while (iterator.hasNext()) {
            BannerItem componentVo = iterator.next();
            if (rowCount != componentVo.getBanenrRow() - 1) {
                break;
            }
            ThemeLog.i("NetworkUtils", "mageInsertBannerCpdData: componentVo.getLayoutType() == "
                    + componentVo.getLayoutType() + " componentVo.getTitle() == " + componentVo.getTitle()
                    + " componentVo.isLinkAd() == " + componentVo.isLinkAd());
            //插入cpd数据，替换掉banner数据
            if (componentVo.isLinkAd()) {
                if(mBannerCpdMageBean == null || mBannerCpdMageBean.bean == null
                        || mBannerCpdMageBean.bean.getData() == null
                        || mBannerCpdMageBean.bean.getData().getAdvertisementList() == null){
                    if (componentVo.getLayoutType() == 26) {
                        iterator.remove();
                    }
                    continue;
                }

                List<BannerCpdAppDetailBean.CpdAppAdvertisementVO> advertisementList =
                        mBannerCpdMageBean.bean.getData().getAdvertisementList();
                // Example: with three advertisements, cpdInsertIndex 3 means the list is used up,
                // so the remaining link items get no ad.
                if(advertisementList.size() < cpdInsertIndex + 1){
                    if (componentVo.getLayoutType() == 26) {
                        iterator.remove();
                    }
                    continue;
                }
                BannerCpdAppDetailBean.CpdAppAdvertisementVO cpdAppAdvertisementVO = advertisementList.get(cpdInsertIndex);
                if(cpdAppAdvertisementVO == null || cpdAppAdvertisementVO.getAppDetail() == null){
                    if (componentVo.getLayoutType() == 26) {
                        iterator.remove();
                    }
                    continue;
                }
                //cpd插入的包名要去重
                ArrayList<String> adPackageNameList = adPackageNames.get(resType);
                // A duplicate package advances the index and restarts the scan from the group's
                // first item. The return then abandons this iterator, which may be stale after the
                // nested call removed items. Each consecutive duplicate adds one level of
                // recursion. Example: ads A, B, C with A's package already placed and index 0 make
                // the first link item take B, leaving the index at 2.
                if(adPackageNameList != null && adPackageNameList.contains(cpdAppAdvertisementVO.getAppDetail().getPackageName())){
                    cpdInsertIndex++;
                    mageInsertBannerCpdData(bannerItems,mBannerCpdMageBean,rowCount,resType);
                    ThemeLog.i("NetworkUtils", "mageInsertBannerCpdData: same PackageName = "
                            + cpdAppAdvertisementVO.getAppDetail().getPackageName());
                    return;
                }else {
                    if (adPackageNameList == null) {
                        adPackageNameList = new ArrayList<>();
                    }
                    ThemeLog.i("NetworkUtils", "mageInsertBannerCpdData: cpdAppAdvertisementVO == "
                            + cpdAppAdvertisementVO.isHasShowCpd());
                    cpdAppAdvertisementVO.setServiceRequestId(mBannerCpdMageBean.bean.getData().getThemeReqId());
                    cpdAppAdvertisementVO.setHasShowCpd(true);
                    componentVo.setBannerCpdBean(cpdAppAdvertisementVO);
                    adPackageNameList.add(cpdAppAdvertisementVO.getAppDetail().getPackageName());
                    adPackageNames.put(resType, adPackageNameList);
                    cpdInsertIndex++;
                }
            }
        }
    }

    /**
     * Removes the first four ThemeItem elements from arrayList and leaves other component types in
     * place, removing fewer if fewer exist. Any exception during the scan, including one from a
     * null list, is caught and logged, and elements removed before it stay removed.
     */
    public static void removeThemeItems(ResListLoader resListLoader, ArrayList<ComponentVo> arrayList) {
        try {
            Iterator<ComponentVo> it = arrayList.iterator();
            int i = 0;
            while (true) {
                if (it.hasNext()) {
                    ComponentVo next = it.next();
                    if (next instanceof ThemeItem) {
                        it.remove();
                        i++;
                        ThemeLog.i("NetworkUtils", "filteringListData: delet");
                        if (i == 4) {
                            return;
                        }
                    } else {
                        continue;
                    }
                } else {
                    return;
                }
            }
        } catch (Exception e) {
            ThemeLog.e("NetworkUtils", "filteringListData: " + e.getMessage());
        }
    }

    /**
     * Returns true only when CPD is supported, the stored CPD switch is on, and the user is not a
     * valid, activated member.
     */
    public static boolean hasNeedLoadBannerAd(){
        //广告总开关+会员是否在有效期判断
        if(!CommonUtils2.getInstance().isSupportCpd()){
            return false;
        }

        boolean isVipUser = false;
        // Membership comes from JSON saved under the member_information_query preference; an empty
        // value, a null parse result or missing member data counts as not a member.
        String localState = SharedPrefUtils.getStringSPValue("member_information_query", "");
        if (!TextUtils.isEmpty(localState)) {
            MemberInformationQuery memberInformationQuery = JsonParserUtils.getMemberInformationQuery(localState);
            MemberInformationQuery.MemberData memberData = memberInformationQuery != null ? memberInformationQuery.getMemberData() : null;
            boolean isValid = memberData != null && memberData.isValid();
            isVipUser = isValid && memberData.isActivated();
        }
        ThemeLog.i("NetworkUtils", "hasNeedLoadBannerAd: getCpdSwitchState == "
                + SharedPrefUtils.getCpdSwitchState() + "  isVipUser == " + isVipUser);

        return SharedPrefUtils.getCpdSwitchState() && !isVipUser;
    }


}
