/*
 * Applies the result of a layout fetch (GetResLayoutTask) to the online resource list fragment.
 * With a non-empty entry list it updates the fragment's resource type, load count and colours, and
 * routes each entry by view type into the set-id, banner, top-tab, dalleNex or VIP slot. It then
 * builds the header views and banner items, fills the top description layout, and last calls
 * reloadList to fetch the list itself. With a null or empty list it chooses empty-state text from
 * network state and the result code, may report the failure, and shows the empty layout. All
 * results are written straight onto the shared fragment fields.
 */
package com.evmerel.theme.reslist;

import android.content.res.Resources;
import android.graphics.Color;
import android.os.Handler;
import android.text.TextUtils;

import com.evmerel.theme.R;
import com.evmerel.theme.ThemeApp;
import com.evmerel.theme.common.ThemeItem;
import com.evmerel.theme.net.NetworkUtilities;
import com.evmerel.theme.recyclerview.ResRecyclerViewAdapter;
import com.evmerel.theme.task.GetResLayoutTask;
import com.evmerel.theme.utils.ImageLoadUtils;
import com.evmerel.theme.utils.ImageLoadUtils.DIO_TYPE;
import com.evmerel.theme.utils.ImageLoadUtils.ImageLoadInfo;
import com.evmerel.theme.utils.ResListUtils;
import com.evmerel.theme.utils.ResListUtils.ResListInfo;
import com.evmerel.theme.utils.ThemeLog;
import com.evmerel.theme.utils.BottomTabHelper;
import com.evmerel.theme.utils.ThemeUtils;
import com.evmerel.theme.utils.entry.ViewsEntry;
import com.evmerel.theme.utils.parse.BaseParse.UpdateResult;
import app.account.BusinessAbilityHelper;
import ffpm.FFPMHelper;

import java.util.ArrayList;

public final class ResLayoutCallback implements GetResLayoutTask.Callback {
    public final ResListFragmentOnline fragment;

    public ResLayoutCallback(ResListFragmentOnline resListFragmentOnline) {
        this.fragment = resListFragmentOnline;
    }

    @Override // com.evmerel.theme.task.GetResLayoutTask.Callback
    public void updateLayoutResult(ArrayList<ViewsEntry> entries, int bannerPosition, UpdateResult result, String bgColor,
            String extraInfo, int resType, String errorInfo) {
        int i = ResListFragmentOnline.DEFAULT_VALUE;
        ResListFragmentOnline fragment = this.fragment;
        ThemeLog.v("ResListFragmentOnline", "updateLayoutResult isBanner:" + fragment.resListInfo.isBanner);
        // A null or empty entry list skips this whole branch and falls through to the empty-state
        // handling at the end.
        if (entries != null && entries.size() != 0) {
            ResListInfo listInfo = fragment.resListInfo;
            int currentResType = listInfo.resType;
            // Only an unset type (0 or -1) takes the server's resType, so a type the list was
            // opened with is kept. The adapter's category switches along with it.
            if (currentResType == 0 || currentResType == -1) {
                listInfo.resType = resType;
                fragment.mAdapter.setCategory(resType, fragment.context);
            }
            fragment.titleViewLayout.setStatusBarTranslucent(fragment.resListInfo.statusBarTranslucent);
            ResListInfo bannerInfo = fragment.resListInfo;
            boolean nonBanner;
            // isBanner equal to 1 marks a banner list. Any other value counts as non-banner when
            // the load count is looked up for the possibly just-updated resType.
            if (bannerInfo.isBanner != 1) {
                nonBanner = true;
            } else {
                nonBanner = false;
            }
            fragment.loadCount = ResListUtils.getResListLoadCount(bannerInfo.resType, nonBanner);
            ResListInfo layoutInfo = fragment.resListInfo;
            // The server background colour is applied only on a translucent page that shows back
            // and is not at layout level 1. Color.parseColor throws IllegalArgumentException on a
            // malformed colour string.
            if (layoutInfo.layoutLever != 1 && layoutInfo.showBack && layoutInfo.statusBarTranslucent && !TextUtils.isEmpty(bgColor)) {
                fragment.mRefreshLayout.setBackgroundColor(Color.parseColor(bgColor));
            }
            // Sort the layout entries by their view type
            for (int index = 0; index < entries.size(); index++) {
                ViewsEntry entry = entries.get(index);
                // A view-type 1 entry carries the set id, which is stored on both the fragment and
                // resListInfo and saved when search is shown. It also picks the list URI: resType
                // 6 gets the paper list URI, and any other type gets api19Url. If several type-1
                // entries arrive, the last one wins.
                if (entry.getViewType() == 1) {
                    String contentId = entry.getContentId();
                    fragment.setId = contentId;
                    ResListInfo setIdInfo = fragment.resListInfo;
                    setIdInfo.setId = contentId;
                    if (setIdInfo.showSearch) {
                        BusinessAbilityHelper.saveSetId(fragment.context, setIdInfo.resType, contentId);
                    }
                    if (fragment.resListInfo.resType == 6) {
                        fragment.resListUri = BottomTabHelper.PAPER_RES_LIST_URI;
                    } else {
                        fragment.resListUri = BottomTabHelper.api19Url;
                    }
                } else if (entry.getViewType() == 2) {
                    // Banner entries are appended in arrival order, which is the order the banner
                    // items are built in below.
                    fragment.bannerList.add(entry);
                } else if (entry.getViewType() != 5 && entry.getViewType() != 4) {
                    if (entry.getViewType() == 8) {
                        fragment.topTabEntries.add(entry);
                    } else if (entry.getViewType() == 12 || entry.getViewType() == 13) {
                        fragment.dalleNexList.add(entry);
                    }
                } else {
                    fragment.vipEntry = entry;
                }
            }
            // A positive bannerPosition with banners present is replaced by the banner count. For
            // example, bannerPosition 2 with 5 banners gives 5. A bannerPosition of 0 or below, or
            // an empty bannerList, keeps bannerPosition as it is.
            int bannerStart = bannerPosition > 0 && fragment.bannerList.size() > 0 ? fragment.bannerList.size() : bannerPosition;
            ViewsEntry entry = fragment.vipEntry;
            // A VIP entry with a picture changes the status bar only on a translucent page,
            // through updateStatusBar(false). Without a VIP picture, updateStatusBar(true) is
            // always called.
            if (entry != null && !TextUtils.isEmpty(entry.getPicPath())) {
                if (fragment.resListInfo.statusBarTranslucent) {
                    fragment.updateStatusBar(false);
                }
            } else {
                fragment.updateStatusBar(true);
            }
            fragment.reportFragmentLoaded();
            fragment.addHeaderViews();
            Handler handler = fragment.handler;
            if (handler != null) {
                // Exposure reporting runs 300 ms later through the handler. With no handler it is
                // skipped for this load.
                handler.postDelayed(fragment::reportExposeDataOnCreateView, 300L);
            }
            // Banner items are rebuilt from scratch, one ThemeItem per banner entry, into the same
            // list that BannerExposeRunnable reports. If exposedBannerItems is null, no items are
            // collected and the banner view ends up hidden.
            if (fragment.bannerLayout != null) {
                ArrayList bannerItems = fragment.exposedBannerItems;
                if (bannerItems != null) {
                    bannerItems.clear();
                }
                int bannerIndex = 0;
                while (true) {
                    ArrayList bannerEntries = fragment.bannerList;
                    if (bannerIndex >= bannerEntries.size()) {
                        break;
                    }
                    ViewsEntry bannerEntry = (ViewsEntry) bannerEntries.get(bannerIndex);
                    ThemeItem item = new ThemeItem();
                    // Paper id and diversion flag are copied only when present (non-empty,
                    // non-zero). The other fields are copied unconditionally.
                    if (!TextUtils.isEmpty(bannerEntry.getPaperId())) {
                        item.setResId(bannerEntry.getPaperId());
                    }
                    if (bannerEntry.getPaperDiversionFlag() != 0) {
                        item.setDiversionFlag(bannerEntry.getPaperDiversionFlag());
                    }
                    item.setPackageId(bannerEntry.getContentId());
                    item.setName(bannerEntry.getTitle());
                    item.setLayoutType(bannerEntry.getContentType());
                    item.setCategory(bannerEntry.getCategory());
                    item.setThumbnail(bannerEntry.getPicPath());
                    item.setBannerId(bannerEntry.getViewId());
                    item.setDescription(bannerEntry.getDescription());
                    if (bannerItems != null) {
                        bannerItems.add(item);
                    }
                    bannerIndex++;
                }
                // The banner view becomes VISIBLE with the items and start index only when at
                // least one item was built; otherwise it is set GONE.
                if (bannerItems != null && bannerItems.size() > 0) {
                    fragment.bannerLayout.setVisibility(0);
                    fragment.bannerLayout.setBannerData(bannerItems, bannerStart);
                } else {
                    fragment.bannerLayout.setVisibility(8);
                }
            }
            ViewsEntry descEntry = fragment.vipEntry;
            if (descEntry != null && fragment.topImgTextLayout != null) {
                String description = descEntry.getDescription();
                String descriptionColor = fragment.vipEntry.getDescriptionColor();
                String picPath = fragment.vipEntry.getPicPath();
                boolean hasDesc = !TextUtils.isEmpty(description);
                boolean hasPic = !TextUtils.isEmpty(picPath);
                Resources resources = ThemeApp.getInstance().getResources();
                // showVip needs VIP support for the type or a layout level other than 1, and in
                // both cases the member storage status must be off.
                boolean showVip = (ThemeUtils.isSupportVip(fragment.resListInfo.resType) || fragment.resListInfo.layoutLever != 1)
                        && !ThemeUtils.isMemberStorageStatus();
                if (hasDesc) {
                    fragment.topImgTextLayout.getDescTextView().setText(description);
                    ResListInfo descInfo = fragment.resListInfo;
                    // The server's description colour is used only on a translucent, back-enabled
                    // page below level 1, and only when a colour is given. Every other case gets
                    // primary_text_normal_light.
                    if (descInfo.layoutLever != 1 && descInfo.showBack && descInfo.statusBarTranslucent) {
                        if (!TextUtils.isEmpty(descriptionColor)) {
                            fragment.topImgTextLayout.getDescTextView().setTextColor(Color.parseColor(descriptionColor));
                        } else {
                            fragment.topImgTextLayout.getDescTextView().setTextColor(resources.getColor(R.color.primary_text_normal_light));
                        }
                    } else {
                        fragment.topImgTextLayout.getDescTextView().setTextColor(resources.getColor(R.color.primary_text_normal_light));
                    }
                }
                if (hasPic) {
                    ImageLoadInfo imageInfo = new ImageLoadInfo();
                    imageInfo.imageView = fragment.topImgTextLayout.getDescImageView();
                    imageInfo.url = picPath;
                    imageInfo.dio_type = DIO_TYPE.NORMAL;
                    ImageLoadUtils.loadImg(imageInfo, 0);
                }
                // Called with both flags even when there is neither text nor picture.
                fragment.topImgTextLayout.updateDescription(hasPic, hasDesc, showVip);
            }
            ThemeLog.d("ResListFragmentOnline", "Done startGetResLayout, try to get reslist");
            // The list load starts only after the set id, list URI and load count have been
            // written above.
            fragment.reloadList();
            return;
        }
        ResRecyclerViewAdapter mAdapter = fragment.mAdapter;
        // Empty-state text is chosen only when the adapter is missing or holds no real items.
        // Whatever the adapter holds, the steps after this block still hide the list.
        if (mAdapter == null || mAdapter.getRealItemCount() <= 0) {
            // A disconnected network gets the network empty text. Otherwise, an off-shelves result
            // shows empty state 7, and a non-success result that has error info is reported under
            // 10003_1 with the result name.
            if (NetworkUtilities.isNetworkDisConnect(fragment.resListInfo)) {
                fragment.setEmptyText(false, true);
            } else {
                if (result == UpdateResult.OffSHELVES && !NetworkUtilities.isNetworkDisConnect(fragment.resListInfo)) {
                    fragment.showEmptyState(7);
                }
                if (result != UpdateResult.SUCCESS && !TextUtils.isEmpty(errorInfo)) {
                    ArrayList<String> reportList = new ArrayList<>();
                    reportList.add(String.valueOf(result));
                    reportList.add(fragment.buildLayoutUri());
                    reportList.add(errorInfo);
                    FFPMHelper.getInstance().reportFFPMData("10003_1", 1, 1, 1, String.valueOf(result));
                }
                fragment.setEmptyText(false, false);
            }
        }
        // Runs for every null or empty entry list: refreshing stops, the list and loading layouts
        // go GONE, and the empty layout becomes VISIBLE.
        fragment.isRefreshing = false;
        fragment.listLayout.setVisibility(8);
        fragment.emptyLayout.setVisibility(0);
        fragment.mLoadingLayout.setVisibility(8);
    }
}
