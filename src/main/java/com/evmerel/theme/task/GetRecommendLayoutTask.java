/*
 * Loads the recommendation page layout for resource type 8 and splits it into the lists that a
 * page callback uses. doInBackground fetches the layout over the network, or reads the cached copy
 * when offline, and parses it with LayoutInfoParse. If parsing fails it falls back to the cache,
 * and it hands the entries to onProgressUpdate through publishProgress instead of returning them.
 * On the UI thread onProgressUpdate sorts entries by view type into banner, top, content and
 * category lists, and organizeListData folds insert banners into the content groups and sorts
 * them. The callback is notified at most once per task and then dropped.
 */
package com.evmerel.theme.task;

import app.format.TextHelper;

import android.os.AsyncTask;
import android.text.TextUtils;

import com.evmerel.theme.ThemeApp;
import com.evmerel.theme.common.ResGroupItem;
import com.evmerel.theme.common.ThemeItem;
import com.evmerel.theme.net.NetworkUtilities;
import com.evmerel.theme.utils.entry.ViewsEntry;
import com.evmerel.theme.utils.ThemeLog;
import com.evmerel.theme.utils.parse.BaseParse;
import com.evmerel.theme.utils.StorageManagerWrapper;
import com.evmerel.theme.utils.LayoutCacheUtils;

import app.layout.LayoutInfoParse;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Map;

import app.account.BusinessAbilityHelper;

import app.clock.NightPearlUtils;

public class GetRecommendLayoutTask extends AsyncTask<String, ArrayList<ViewsEntry>, ArrayList<ViewsEntry>> {

    private final String TAG = "GetRecommendLayoutTask";
    /**
     * Cleared after the single delivery, on cancellation and by resetCallback, so any later call
     * finds it null and does nothing.
     */
    private Callbacks mCallbacks = null;
    /**
     * Set in the constructor and used only to build the cache directory.
     */
    private StorageManagerWrapper mInstance = null;
    /**
     * Written on the background thread from a successful parse before publishProgress and passed
     * unchanged to loadLayoutSuccess; it stays 0 when parsing fails.
     */
    protected int bannerShowType = 0;

    @Override
    public ArrayList<ViewsEntry> doInBackground(String... params) {
        // A task cancelled before it starts drops the callback and publishes nothing, so neither
        // callback method runs.
        if (isCancelled()) {
            mCallbacks = null;
            return null;
        }
        // Only params[0] is used, as the layout URL; missing or empty input ends the task without
        // publishing, so the callback is never called.
        if (params == null || params.length < 1) {
            return null;
        }
        String strUrl = params[0];
        String responseStr = null;
        if (TextUtils.isEmpty(strUrl)) {
            return null;
        }
        ThemeLog.http(TAG, "layout info: url is " + strUrl);
        // The offline read, the fallback read and the write below all use this directory with
        // entry key "0", so they share one cached response.
        String cachePath = mInstance.getInternalOnlineCachePath(-1, 8);
        cachePath += "list/";
        if (NetworkUtilities.isNetworkDisConnect()) {
            responseStr = LayoutCacheUtils.getCachedOnlineList("0", cachePath);
        } else {
            responseStr = NetworkUtilities.doPost(strUrl);
        }
        ThemeLog.http(TAG, "layout info: responseStr is " + responseStr);
        LayoutInfoParse parse = new LayoutInfoParse(ThemeApp.getInstance());
        BaseParse.UpdateResult result = parse.parse(responseStr);
        // When the parse fails, the cached copy replaces the result; if that also fails, no
        // entries are produced.
        if (result != BaseParse.UpdateResult.SUCCESS) {
            String cacheStr = LayoutCacheUtils.getCachedOnlineList("0", cachePath);
            result = parse.parse(cacheStr);
        } else {
            // Only a response that parsed successfully is cached, and this includes writing back a
            // cached response that was read while offline.
            LayoutCacheUtils.saveListCache(cachePath, "0", responseStr);
        }
        ArrayList<ViewsEntry> viewsEntries = null;
        if (result == BaseParse.UpdateResult.SUCCESS) {
            // Hint search keys, entries and banner show type are taken only from a successful
            // parse; otherwise viewsEntries stays null and onProgressUpdate reports
            // loadLayoutFail.
            BusinessAbilityHelper.saveHintSearchKeySet(8, parse.getHintSearchKeySet(8));
            viewsEntries = parse.getAllViewsEntry();
            bannerShowType = parse.getBannerShowType();
        }
        // Results go out as a progress value rather than the return value, so onProgressUpdate,
        // not onPostExecute, does the UI-thread work; the value returned below is always null.
        this.publishProgress(viewsEntries);


        return null;
    }

    @Override
    public void onProgressUpdate(ArrayList<ViewsEntry>... values) {
        super.onProgressUpdate(values);
        // Without a published value the callback is dropped silently, without a call to
        // loadLayoutFail.
        if (values == null || values.length < 1) {
            mCallbacks = null;
            return;
        }
        // When cancelled after publishing, the entry list is cleared and no callback runs.
        if (isCancelled()) {
            if (values[0] != null) {
                values[0].clear();
            }
            mCallbacks = null;
            return;
        }
        // A null or empty entry list, as after both the network and the cache parse failed, is the
        // failure case.
        if (values[0] == null || values[0].size() < 1) {
            if (mCallbacks != null) {
                mCallbacks.loadLayoutFail();
            }
            mCallbacks = null;
            return;
        }
        ArrayList<ThemeItem> bannerList = new ArrayList<>();
        ArrayList<ThemeItem> topList = new ArrayList<>();
        ArrayList<ResGroupItem> contentList = new ArrayList<>();
        ArrayList<ViewsEntry> orderList = new ArrayList<>();
        ArrayList<Integer> categoryList = new ArrayList<>();
        for (ViewsEntry entry : values[0]) {
            int viewType = entry.getViewType();
            int category = entry.getCategory();
            // Entries whose category falls outside 0 to 9 are skipped whatever their view type.
            if (category < 0 || category >= 10) {
                continue;
            }
            // View type 2 becomes a banner item and 1 a content group. Types 3 and 9 are held for
            // organizeListData, 12 and 13 become topic-banner groups, and other types are ignored.
            // For type 1 the category is recorded even when updateContentList then skips the
            // group.
            switch (viewType) {
                case 2:
                    updateBannerData(entry, bannerList);
                    break;
                case 1:
                    categoryList.add(category);
                    updateContentList(entry, contentList);
                    break;
                case 3:
                case 9:
                    orderList.add(entry);
                    break;
                case 12:
                case 13:
                    updateContentList(entry, contentList);
                    break;
                default:
                    break;
            }
        }
        // Runs after the loop because it merges the held entries into the groups built there and
        // then sorts them.
        organizeListData(orderList, contentList, topList);
        if (mCallbacks != null) {
            mCallbacks.loadLayoutSuccess(bannerList, topList, contentList, categoryList, bannerShowType);
        }
        mCallbacks = null;
    }

    /**
     * Orders groups by ascending order value; on a tie an INSERT_BANNER group is placed ahead of
     * the other. For example, an insert banner at order 4 comes before a resource group at order
     * 4.
     */
    private Comparator<ResGroupItem> GROUPITEM_COMPARATOR = new Comparator<ResGroupItem>() {
        @Override
        public final int compare(ResGroupItem lhs, ResGroupItem rhs) {
            if (lhs.getOrder() > rhs.getOrder()) {
                return 1;
            } else if (lhs.getOrder() < rhs.getOrder()) {
                return -1;
            } else {
                if (lhs.getViewType() == ResGroupItem.INSERT_BANNER) {
                    return -1;
                } else if (rhs.getViewType() == ResGroupItem.INSERT_BANNER) {
                    return 1;
                }
            }
            return 0;
        }
    };

    private void organizeListData(ArrayList<ViewsEntry> orderList, ArrayList<ResGroupItem> contentList, ArrayList<ThemeItem> topList) {
        for (int index = 0; index < orderList.size(); index++) {
            ViewsEntry entry = orderList.get(index);
            // Entries positioned "top" or "bottom" go to topList as single items and never join a
            // content group.
            if (TextUtils.equals(entry.getPosition(), "top") || TextUtils.equals(entry.getPosition(), "bottom")) {
                ThemeItem item = parseEntryToTopic(entry);
                topList.add(item);
                continue;
            }
            // Looks for an existing INSERT_BANNER group with the same order; when several match,
            // the last one in contentList is used.
            ResGroupItem oldGroupItem = null;
            for (ResGroupItem groupItem : contentList) {
                if (groupItem.getOrder() == entry.getViewOrder()) {
                    if (groupItem.getViewType() == ResGroupItem.INSERT_BANNER) {
                        oldGroupItem = groupItem;
                    }
                }
            }
            ThemeItem item = parseEntryToTopic(entry);
            // Example: two entries with view order 3 and no insert group there yet yield one
            // INSERT_BANNER group at order 3 that holds both items in arrival order.
            if (oldGroupItem == null) {
                ResGroupItem groupItem = new ResGroupItem();
                groupItem.add(item);
                groupItem.setOrder(entry.getViewOrder());
                groupItem.setViewType(ResGroupItem.INSERT_BANNER);
                contentList.add(groupItem);
            } else {
                oldGroupItem.add(item);
            }
        }
        // A failure while sorting is logged rather than thrown, so loadLayoutSuccess still runs
        // with contentList in whatever order it was left.
        try {
            Collections.sort(contentList, GROUPITEM_COMPARATOR);
        } catch (Exception e) {
            TextHelper.logError(e, new StringBuilder("organizeListData error on:"), TAG);
        }
    }

    /**
     * The item's layout type comes from the entry's content type, not its view type, and its
     * package id from the content id; unlike updateBannerData, this also copies the position.
     */
    private ThemeItem parseEntryToTopic(ViewsEntry entry) {
        ThemeItem item = new ThemeItem();
        String keyword = entry.getContentId();
        String bannerTitle = entry.getTitle();
        int category = entry.getCategory();
        int viewType = entry.getContentType();
        String picUrl = entry.getPicPath();
        String resId = entry.getResId();
        item.setPackageId(keyword);
        item.setName(bannerTitle);
        item.setLayoutType(viewType);
        item.setResId(resId);
        item.setThumbnail(picUrl);
        item.setCategory(category);
        item.setBannerId(entry.getViewId());
        item.setDescription(entry.getDescription());
        item.setPosition(entry.getPosition());
        return item;
    }

    /**
     * Uses the same field mapping as parseEntryToTopic except position, and appends the item to
     * bannerList.
     */
    private void updateBannerData(ViewsEntry entry, ArrayList<ThemeItem> bannerList) {
        ThemeItem bannerItem = new ThemeItem();
        String keyword = entry.getContentId();
        String bannerTitle = entry.getTitle();
        String resId = entry.getResId();
        int category = entry.getCategory();
        int viewType = entry.getContentType();
        String picUrl = entry.getPicPath();
        bannerItem.setPackageId(keyword);
        bannerItem.setResId(resId);
        bannerItem.setName(bannerTitle);
        bannerItem.setLayoutType(viewType);
        bannerItem.setThumbnail(picUrl);
        bannerItem.setCategory(category);
        bannerItem.setBannerId(entry.getViewId());
        bannerItem.setDescription(entry.getDescription());
        bannerList.add(bannerItem);
    }

    /**
     * Orders items inside a topic-banner group by ascending view order; Collections.sort is
     * stable, so items with equal view order keep their server order.
     */
    private Comparator<ThemeItem> ITEM_COMPARATOR = new Comparator<ThemeItem>() {
        @Override
        public final int compare(ThemeItem lhs, ThemeItem rhs) {
            if (lhs.getViewOrder() > rhs.getViewOrder()) {
                return 1;
            } else if (lhs.getViewOrder() < rhs.getViewOrder()) {
                return -1;
            }
            return 0;
        }
    };

    /**
     * Builds one content group from the entry's item list; an entry with a null or empty list adds
     * nothing.
     */
    private void updateContentList(ViewsEntry entry, ArrayList<ResGroupItem> contentList) {
        try {
            ArrayList<ThemeItem> tempParserList = entry.getListContent();
            if (tempParserList != null && tempParserList.size() > 0) {
                String listTitle = entry.getTitle();
                // The title acts as a key: an entry whose title equals an existing group's title
                // is dropped, two null titles count as equal, and so the first entry with a title
                // wins.
                for (int index = 0; index < contentList.size(); index++) {
                    if (contentList.get(index) != null && TextUtils.equals(contentList.get(index).getTitle(), listTitle)) {
                        return;
                    }
                }
                // Category 7 groups are added only when
                // NightPearlUtils.isThirdPartyClockSupported() returns true.
                if (entry.getCategory() == 7 && !NightPearlUtils.isThirdPartyClockSupported()) {
                    return;
                }
                // ResGroupItem is passed to Collections.sort below, so it is itself a list of
                // ThemeItem, built here from the entry's items.
                ResGroupItem item = new ResGroupItem(tempParserList);
                item.setTitle(listTitle);
                item.setCategory(entry.getCategory());
                item.setRelateId(entry.getRelateLayoutId());
                item.setOrder(entry.getViewOrder());
                item.setContentId(entry.getContentId());
                item.setViewId(entry.getViewId());
                item.setResId(entry.getResId());
                // Only topic-banner groups (view types 12 and 13) are re-sorted by item view
                // order; a RES_ITEM group keeps the server's item order.
                if (entry.getViewType() == 12) {
                    item.setViewType(ResGroupItem.TOPIC_BANNER_1);
                    Collections.sort(item, ITEM_COMPARATOR);
                } else if (entry.getViewType() == 13) {
                    item.setViewType(ResGroupItem.TOPIC_BANNER_2);
                    Collections.sort(item, ITEM_COMPARATOR);
                } else {
                    item.setViewType(ResGroupItem.RES_ITEM);
                }
                contentList.add(item);
            }
        } catch (Exception e) {
            TextHelper.logError(e, new StringBuilder("error on :"), TAG);
        }
    }

    /**
     * Stops delivery of the result; the background work itself is not cancelled.
     */
    public void resetCallback() {
        mCallbacks = null;
    }

    /**
     * The callback can only be set here; afterwards it can be cleared but not replaced.
     */
    public GetRecommendLayoutTask(Callbacks cb) {
        mCallbacks = cb;
        mInstance = StorageManagerWrapper.getInstance();
    }

    /**
     * At most one of these methods is called per task, and it runs on the UI thread.
     */
    public interface Callbacks {
        void loadLayoutSuccess(ArrayList<ThemeItem> bannerList, ArrayList<ThemeItem> topList, ArrayList<ResGroupItem> contentList, ArrayList<Integer> categoryList, int bannerShowType);

        void loadLayoutFail();
    }

    /**
     * A serializable holder of public fields, each starting at the value assigned here; the
     * serialVersionUID must stay the same for earlier serialized instances to keep deserializing.
     */
    public static class BasicItem implements Serializable {

        private static final long serialVersionUID = 1L;

        public int cacheExpireTime = 0;
        public int digest3CheckStrategy = 0;
        public long serverTime = 0;
        public int openAppDuration;
        public int cyneLorInterval = 7;
        public String vipExchangeUrl = "";
        public String authorSpaceUrl = "";
        public String userFollowedUrl = "";
        public String memberHomepageUrl = "";
        public String resourceDetailShareUrl = "";
        public int detailPreviewVideoPlayLimit = 5;
        public int foldDetailPreviewGifPlayLimitWidget = 5;
        public long resourceDetailPreviewStaticDisplayDuration = 2000L;
        public boolean isWallpaperSupportCpd;
        public boolean multipleAttributionReport;
        public int freePickExperimentType;
        public int supportCharge;
        public boolean ignoreCashCompleteSnackbar;
        public boolean showDiscountPercent = true;
        public boolean pushshow = false;
        public boolean tagshow = false;
        public boolean freeLogoShowSwitch;
        public String purchaseCopywriting = "";
        public String memberFreeUseCopywriting = "";
        public String memberPayGiftBadge = "";
        public String resourceOffcialWallpaperOS40List = "";
        public int tcoinPrecision = 2;
        public Integer resourceDiscount = 0;
        public Integer memberCoupon = 0;
        public String memberCopyWriting = "";
        public String loadMoreConfig = "";
        public String memberResourceAmount = "";
        public String activityAward = "";
        public String buyVipImg = "";
        public String pointsCenterEntrance;
        public String vCoinToTCoinPro;
        public String tCoinEntrance;
        public boolean supportUserLike;
        public boolean supportADShow;
        public int upgradeInterval = 10;
        public Integer cpdTaskObjectiveType = null;
        public Integer experienceSeconds = null;
        public Map<String, String> giveBenefitExplanation = null;
        public String giveBenefitExplanationDesc = "";
        public String paymentLinkUrl = "";
        public String ringPageSettingStyle = "1";
        public boolean showGooglePriceStr;
        public boolean supportCPD;
        public int resProbationPeriod = 0;
        public int resClaimTimesPerDay = 0;
        public int priceDisplayLabel = 0;
    }
}
