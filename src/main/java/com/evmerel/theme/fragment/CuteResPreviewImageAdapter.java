/*
 * Supplies the preview pages of a resource detail pager as fragments, one per preview URL. The
 * constructor builds the URL list from the passed previews, the item's own lists, or cached
 * offline image names, then fixes the page count. getItem creates an image or video page and
 * records it in itemCache by position, destroyItem clears that slot, and setPrimaryItem rebuilds
 * the cache when a slot is missing and tells every cached page which page is now primary.
 * getPageWidth sizes each page as a fraction of screen width so neighbouring previews peek in.
 * releaseRes nulls both the cache and the list, after which setPrimaryItem and updateData return
 * early.
 */
package com.evmerel.theme.fragment;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.util.SparseArray;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import logging.LogHelper;

import com.evmerel.theme.DataGather.DataGatherManager;
import com.evmerel.theme.R;
import com.evmerel.theme.ResPreViewVideoItem;
import com.evmerel.theme.ThemeApp;
import com.evmerel.theme.common.ThemeConstants;
import com.evmerel.theme.common.ThemeItem;
import com.evmerel.theme.eventbus.PreviewSizeChangeMessage;
import com.evmerel.theme.net.NetworkUtilities;
import com.evmerel.theme.utils.CommonUtils2;
import com.evmerel.theme.utils.ContextUtils2;
import com.evmerel.theme.utils.CuteResLayoutUtils;
import com.evmerel.theme.utils.DensityUtil;
import com.evmerel.theme.utils.DeviceTypeUtils;
import com.evmerel.theme.utils.ScreenUtils;
import com.evmerel.theme.utils.PadPreviewUtils;
import com.evmerel.theme.utils.PreviewCacheUtils;
import com.evmerel.theme.utils.ResListUtils;
import com.evmerel.theme.utils.ThemeLog;
import com.evmerel.theme.utils.ThemeUtils;
import com.evmerel.theme.utils.ResListUtils;
import com.vivo.wallet.pay.plugin.model.ValueLogger;

import app.eventbus.EventBusHelper;
import report.DataReporter;
import app.fold.FoldScreenUtils;
import app.fold.FoldUtils;

import java.util.ArrayList;

public final class CuteResPreviewImageAdapter extends FragmentStatePagerAdapter {
    public int resType = 1;
    public int mode = 1;
    public final FragmentManager fragmentManager;
    public Context context = null;
    public ThemeItem themeItem = null;
    public int count = 1;
    /**
     * Always holds the adapter's own list, because the constructor replaces it with a shallow
     * clone at the end.
     */
    public ArrayList previewUrls = new ArrayList<>();
    /**
     * Maps page position to the fragment created for it; a null value marks a destroyed page,
     * which setPrimaryItem treats as a stale cache.
     */
    public SparseArray itemCache = new SparseArray<>();
    public boolean scaled = true;
    public boolean noCache = false;
    /**
     * Last page reported by setPrimaryItem, used to skip repeated calls for the same page and to
     * pick the preview size posted by updateData.
     */
    public int primaryPosition = 0;
    public int selectedIndex = -1;
    public int previewType = 1;
    public ResListUtils.ResListInfo reslistInfo = new ResListUtils.ResListInfo();

    public CuteResPreviewImageAdapter(FragmentManager fm, Context context, ThemeItem item,
                                      int resType, int mode, ArrayList<String> previews, boolean isScale, int selectIndex, int pType, boolean cache) {
        super(fm);
        this.fragmentManager = fm;
        this.context = context;
        this.themeItem = item;
        this.resType = resType;
        this.mode = mode;
        this.scaled = isScale;
        // Default page count is 2, reduced to 1 for resource types 4, 2, 7, 12 or secondary
        // subtype 5001; a non-empty URL list later overrides it unless the resource is a video
        // theme.
        int previewCount = 2;
        this.selectedIndex = selectIndex;
        this.previewType = pType;
        this.noCache = cache;

        if (resType == 4 || resType == 2 || resType == 7
                || resType == 12 || (item != null && item.getSecondarySubtype() == 5001)) {
            previewCount = 1;
        }
        this.count = previewCount;

        if (item != null) {
            ThemeLog.d("CuteResPreviewImageAdapter", "initData themeitem previewuls is "
                    + (item.getPreviewUris() == null ? "" : item.getPreviewUris().toString()));

            ThemeLog.d("CuteResPreviewImageAdapter", "initData themeitem getPreviewUrlList  is "
                    + (item.getPreviewUrlList() == null ? "" : item.getPreviewUrlList().toString()));

            LogHelper.logAppended(new StringBuilder("initData imgList is "),
                    previews != null ? previews.toString() : "", "CuteResPreviewImageAdapter");
        }

        // Without explicit previews the URLs come from the item: a resId starting with the custom
        // flag uses only the thumbnail, while others use the preview list, landscape URLs on a
        // landscape pad for types 1 and 105. If both previews and item are null the list stays
        // empty.
        if (previews == null && this.themeItem != null) {
            if (this.themeItem.getResId() != null && this.themeItem.getResId().startsWith(ThemeConstants.SYRIBEX_CUSTOME_FLAG)) {
                ArrayList thumbUrl = new ArrayList<>();
                thumbUrl.add(this.themeItem.getThumbnail());
                this.previewUrls = thumbUrl;
            } else {
                if (CommonUtils2.getInstance().isPad()) {
                    this.previewUrls.clear();
                    if (PadPreviewUtils.isScreenLandscape(this.context)) {
                        if (this.resType == 1 || this.resType == 105) {
                            addPreviewUrls(this.themeItem.getPreviewLandUrl());
                        } else {
                            addPreviewUrls(this.themeItem.getPreviewUrlList());
                        }
                    } else {
                        addPreviewUrls(this.themeItem.getPreviewUrlList());
                    }
                } else {
                    // On phones the item's list itself is taken here, which the clone below
                    // detaches from the item.
                    this.previewUrls = this.themeItem.getPreviewUrlList();
                }

                if (this.previewUrls == null) {
                    this.previewUrls = new ArrayList<>();
                }
            }
        } else if (this.previewUrls != null && previews != null) {
            if (CommonUtils2.getInstance().isPad()) {
                addPreviewUrls(previews);
            } else {
                this.previewUrls.addAll(previews);
            }
        }

        // When no URL was found and the network is down, cached image names for the item are used
        // so a preview can still show offline.
        if (this.previewUrls != null && this.previewUrls.size() == 0 && item != null && NetworkUtilities.isNetworkDisConnect()) {
            if (CommonUtils2.getInstance().isPad()) {
                this.previewUrls.clear();
                addPreviewUrls(PreviewCacheUtils.getInstance().getPreviewUrls(
                        PreviewCacheUtils.getInstance().getItzImgNameList(item),
                        PadPreviewUtils.isScreenLandscape(this.context), item.getCategory())
                );
            } else {
                this.previewUrls = PreviewCacheUtils.getInstance().getItzImgNameList(item);
            }
        }

        if (this.previewUrls != null && !this.previewUrls.isEmpty()) {
            // Example: resType 1 with five URLs sets count to 5, while a video theme keeps the
            // default count of 2 or 1.
            if (!(ResListUtils.isVideoThemeRes(this.resType, this.themeItem != null ? this.themeItem.getPreviews() : previews))) {
                this.count = this.previewUrls.size();
            }
        }

        if (this.previewUrls != null) {
            this.previewUrls = (ArrayList) this.previewUrls.clone();
        }
    }

    /**
     * Appends to previewUrls without clearing, so callers that want a fresh list clear it first.
     * MP4 and GIF entries are always dropped, and for resType 4 only URLs containing
     * preview_fonts_0 are kept.
     */
    public final void addPreviewUrls(ArrayList list) {
        if (list == null || list.isEmpty()) {
            return;
        }

        for (String url : (ArrayList<String>) list) {
            if (url.endsWith(ThemeConstants.MP4_SUFFIX) || url.endsWith(ThemeConstants.GIF_SUFFIX)) {
                continue;
            }

            if (this.resType == 4) {
                if (url.contains("preview_fonts_0")) {
                    this.previewUrls.add(url);
                }
            } else {
                this.previewUrls.add(url);
            }
        }
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        try {
            // Nulling the slot rather than removing it lets setPrimaryItem detect that the cache
            // no longer matches the live pages; any failure is logged and swallowed.
            this.itemCache.put(position, null);
            super.destroyItem(container, position, object);
        } catch (Exception e) {
            LogHelper.logError(e, new StringBuilder("destroyItem: error == "), "CuteResPreviewImageAdapter");
        }
    }

    @Override
    public int getCount() {
        // Clamped to at least one page, so an empty or zeroed count still yields a single
        // placeholder page.
        return this.count <= 0 ? 1 : this.count;
    }

    @Override
    public Fragment getItem(int position) {
        // Starts as an image page; with no theme item it is returned without data.
        Fragment item = new CuteResPreviewImageItem(this.resType, this.mode, this.scaled, this.themeItem != null && this.themeItem.getIsInnerRes(), this.noCache);
        // With preview type 2, a GIF URL at this position gets a video page whose arguments carry
        // the item, position and page count, and its exposure is reported with final argument 2.
        if (this.previewType == 2 && this.previewUrls != null && this.previewUrls.size() > 0
                && ((String) this.previewUrls.get(position)).endsWith(".gif")) {
            item = new ResPreViewVideoItem();
            Bundle bundle = new Bundle();
            bundle.putSerializable("themeItem", this.themeItem);
            bundle.putInt("position", position);
            bundle.putInt("mImageCount", this.count);
            item.setArguments(bundle);
            if (this.themeItem != null) {
                DataGatherManager.getInstance().reportThePreviewOfTheDetailsPageIsExposed(
                        this.themeItem.getCategory(), this.themeItem.getResId(), position, 1, 2);
            }
        } else if (this.themeItem != null) {
            ((CuteResPreviewImageItem) item).setData(this.themeItem, this.previewUrls, position, selectedIndex, count);
            ((CuteResPreviewImageItem) item).setReslistInfo(reslistInfo);
            // Image exposure is reported only for unscaled pagers with at least one URL and a
            // category other than 105, through DataReporter overseas and DataGatherManager
            // otherwise.
            if (this.themeItem != null && this.previewUrls != null && this.previewUrls.size() > 0
                    && !this.scaled && this.themeItem.getCategory() != 105) {
                if (DeviceTypeUtils.isOverseas()) {
                    DataReporter.getInstance().reportResourcePreviewExpose(this.themeItem.getCategory(), this.themeItem.getResId(),
                            ThemeApp.state, 9, CommonUtils2.getResTypeClass(this.themeItem), null, "2");
                } else {
                    DataGatherManager.getInstance().reportThePreviewOfTheDetailsPageIsExposed(
                            this.themeItem.getCategory(), this.themeItem.getResId(), position, 1, 1);
                }
            }
        }
        this.itemCache.put(position, item);
        return item;
    }

    @Override
    public int getItemPosition(Object object) {
        // POSITION_NONE makes the pager drop and recreate every page on notifyDataSetChanged,
        // which updateData and setPrimaryItem rely on after changing the list or cache.
        return POSITION_NONE;
    }

    /**
     * Returns page width as a fraction of screen width. Example with imageWidth 600, horizontal
     * margin 48, margin_8 of 24 and screenWidth 1080: page 0 gives 648/1080 = 0.6, a middle page
     * 624/1080 ≈ 0.58, and the last page 672/1080 ≈ 0.62.
     */
    @Override
    public float getPageWidth(int position) {
        boolean isInnerScreen = FoldScreenUtils.isInnerScreen();
        boolean isScreenLandscape = FoldUtils.isScreenLandscape(this.context);
        boolean isOfficialPhone = this.resType == 105;
        // Single-page and unscaled pagers fill the whole width.
        if (this.count <= 1 || !this.scaled) {
            return 1.0F;
        }

        int screenWidth = ScreenUtils.screenWidth(ThemeApp.getInstance());
        // Guards the division by screenWidth at the end against zero.
        if (screenWidth <= 0) {
            return 1.0F;
        }

        // On foldables the divisor becomes the real screen height on the inner screen in
        // landscape, and the real screen width in other inner-screen or landscape cases.
        if (CommonUtils2.getInstance().isFold()) {
            if (isInnerScreen) {
                if (isScreenLandscape) {
                    screenWidth = ScreenUtils.realScreenHeight(ThemeApp.getInstance());
                } else {
                    screenWidth = ScreenUtils.realScreenWidth(ThemeApp.getInstance(), 0);
                }
            } else if (isScreenLandscape) {
                screenWidth = ScreenUtils.realScreenWidth(ThemeApp.getInstance(), 0);
            }
        }
        if (CommonUtils2.getInstance().isPad()) {
            // Pads return their own ratio before any of the phone sizing below.
            return PadPreviewUtils.getPadPreviewWidthRate(this.context, this.resType, position, this.count);
        }

        boolean isWallpaperPhase2 = this.resType == 12;
        int imageWidth;
        // Widget previews start at the medium size and switch to the small, large or medium size
        // when the URL at this position names a 2x2, 4x2 or 4x4 widget.
        if (this.resType == 16) {
            imageWidth = this.context.getResources().getDimensionPixelSize(R.dimen.widget_preview_height_width_M);
            if (!(this.previewUrls.isEmpty()) && ((String) this.previewUrls.get(position)).contains("widget_2x2")) {
                imageWidth = this.context.getResources().getDimensionPixelSize(R.dimen.widget_preview_height_width_S);
            } else if (!(this.previewUrls.isEmpty()) && ((String) this.previewUrls.get(position)).contains("widget_4x2")) {
                imageWidth = this.context.getResources().getDimensionPixelSize(R.dimen.widget_preview_height_width_L);
            } else if (!(this.previewUrls.isEmpty()) && ((String) this.previewUrls.get(position)).contains("widget_4x4")) {
                imageWidth = this.context.getResources().getDimensionPixelSize(R.dimen.widget_preview_height_width_M);
            }
        } else if (isWallpaperPhase2) {
            imageWidth = this.context.getResources().getDimensionPixelSize(R.dimen.banner_item_width);
        } else {
            imageWidth = this.context.getResources().getDimensionPixelSize(R.dimen.res_preview_width);
        }

        // For types 1, 4 and 18 with size data for this position, the width is derived from the
        // preview image's own size.
        if ((this.resType == 1 || this.resType == 4 || this.resType == 18)
                && this.themeItem.getNewPreviewImgs() != null && this.themeItem.getNewPreviewImgs().size() > 0
                && this.themeItem.getNewPreviewImgs().size() > position && this.themeItem.getNewPreviewImgs().get(position) != null) {
            // In mode 1 with the network down for this type the derived width is skipped and the
            // dimension default stays.
            if (this.mode != 1 || !NetworkUtilities.isNetworkDisConnect(Integer.valueOf(this.resType))) {
                int originalWidth = this.themeItem.getNewPreviewImgs().get(position).getWidth();
                int originalHeight = this.themeItem.getNewPreviewImgs().get(position).getHeight();
                double scaledWidth;
                double baseHeight;
                // A full-screen preview is scaled by the device screen ratio instead of its own size
                if (Math.abs(originalHeight - ScreenUtils.realScreenHeight(ThemeApp.getInstance())) <= 10.0) {
                    scaledWidth = (double) this.context.getResources().getDimensionPixelSize(R.dimen.res_preview_height)
                            * ScreenUtils.screenWidth(ThemeApp.getInstance());
                    baseHeight = ScreenUtils.realScreenHeight(ThemeApp.getInstance());
                } else {
                    scaledWidth = (double) this.context.getResources().getDimensionPixelSize(R.dimen.res_preview_height)
                            * originalWidth;
                    baseHeight = originalHeight;
                }
                // Example: res_preview_height 1200 with a 1080x2400 image that is not full-screen
                // gives 1200*1080/2400 = 540.
                imageWidth = (int) (scaledWidth / baseHeight);

                // On foldables, categories 1, 4 and 18 ignore the full-screen case: inner
                // resources use a fixed fold width and others use the image's own aspect ratio.
                if (CommonUtils2.getInstance().isFold()) {
                    if (this.themeItem.getCategory() == 1 ||
                            this.themeItem.getCategory() == 4 ||
                            this.themeItem.getCategory() == 18) {
                        if (this.themeItem.getIsInnerRes()) {
                            imageWidth = this.context.getResources().getDimensionPixelSize(R.dimen.preview_theme_fold_width);
                        } else {
                            imageWidth = (int) ((double) this.context.getResources().getDimensionPixelSize(R.dimen.res_preview_height)
                                    * originalWidth / originalHeight);
                        }
                    }
                }
            }

            ValueLogger.logValue("new width: ", imageWidth, "CuteResPreviewImageAdapter");
        } else if (this.resType == 105) {
            imageWidth = this.context.getResources().getDimensionPixelSize(R.dimen.official_preview_small_width);
        }

        if (CommonUtils2.getInstance().isFold()) {
            // Type 5 on foldables scales the small official width by the density match factor.
            if (this.resType == 5) {
                imageWidth = (int) (DensityUtil.getMatchDensityValue() *
                        this.context.getResources().getDimensionPixelSize(R.dimen.official_preview_small_width));
            }
        }

        float pageRatio = 1.0F;
        // Overseas, inner resources of type 1 and type 105 get a fixed margin_200 width,
        // overriding everything above.
        if (DeviceTypeUtils.isOverseas()) {
            if (this.resType == 1 && this.themeItem.getIsInnerRes() || isOfficialPhone) {
                imageWidth = this.context.getResources().getDimensionPixelSize(R.dimen.margin_200);
            }
        }
        Activity activity = ContextUtils2.findActivity(this.context);
        // Without a host activity the margins cannot be read and the page keeps the full width of
        // 1.0.
        if (activity != null) {
            float totalSpace = 0.0f + imageWidth;
            int layoutMargin = CuteResLayoutUtils.getHorizontalMargin(activity);
            int layoutMargin8 = activity.getResources().getDimensionPixelOffset(com.evmerel.theme.cuteui.R.dimen.margin_8);
            // The first page adds the outer margin, the last adds both the gap and the outer
            // margin, and middle pages add only the gap.
            if (position == 0) {
                totalSpace += layoutMargin;
            } else if (position == this.count - 1) {
                totalSpace += layoutMargin8;
                totalSpace += layoutMargin;
            } else {
                totalSpace += layoutMargin8;
            }
            pageRatio = totalSpace / screenWidth;
        }

        return pageRatio;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        return super.instantiateItem(container, position);
    }

    /**
     * After this call the adapter cannot rebuild its pages, because setPrimaryItem, updateData and
     * resetLocalImg all check for these null fields.
     */
    public void releaseRes() {
        if (this.itemCache != null) {
            this.itemCache.clear();
            this.itemCache = null;
        }
        if (this.previewUrls != null) {
            this.previewUrls.clear();
            this.previewUrls = null;
        }
    }

    /**
     * Offline, the URLs are replaced by cached image names; the fragments are removed from the
     * manager in every case so they are rebuilt from the new list.
     */
    public void resetLocalImg() {
        if (this.previewUrls != null && NetworkUtilities.isNetworkDisConnect()) {
            if (CommonUtils2.getInstance().isPad()) {
                this.previewUrls.clear();
                addPreviewUrls(PreviewCacheUtils.getInstance().getPreviewUrls(
                        PreviewCacheUtils.getInstance().getItzImgNameList(this.themeItem),
                        PadPreviewUtils.isScreenLandscape(this.context), this.themeItem.getCategory())
                );
            } else {
                this.previewUrls = PreviewCacheUtils.getInstance().getItzImgNameList(this.themeItem);
            }
        }
        ThemeUtils.removeFragments(this.fragmentManager);
    }

    @Override
    public void setPrimaryItem(ViewGroup container, int position, Object object) {
        super.setPrimaryItem(container, position, object);
        // Nothing is refreshed when the page is unchanged, the cache was released, or pages are
        // unscaled, but the position is still recorded.
        if (position == this.primaryPosition || this.itemCache == null || !this.scaled) {
            this.primaryPosition = position;
            return;
        }

        boolean cacheUpdated = false;
        Object cacheItem = this.itemCache.get(position);
        // A missing entry means pages were destroyed, so a fresh image page is built and cached
        // for every URL, with data when an item exists.
        if (cacheItem == null) {
            this.itemCache.clear();
            for (int i = 0; i < this.previewUrls.size(); i++) {
                Fragment nextItem = new CuteResPreviewImageItem(
                        this.resType, this.mode, this.scaled, this.themeItem != null && this.themeItem.getIsInnerRes(), this.noCache);
                if (this.themeItem != null) {
                    ((CuteResPreviewImageItem) nextItem).setData(
                            this.themeItem, this.previewUrls, i, this.selectedIndex, this.count);
                }
                this.itemCache.put(i, nextItem);
            }
            cacheUpdated = true;
        }

        // Loops over indices 0 to size-1 as keys, which matches the positions stored above; every
        // cached image page is told the new primary position and updates its accessibility text.
        for (int i = 0; i < this.itemCache.size(); i++) {
            Object presentItem = this.itemCache.get(i);
            if (presentItem != null && presentItem instanceof CuteResPreviewImageItem) {
                ((CuteResPreviewImageItem) presentItem).updateItem(position);
                ((CuteResPreviewImageItem) presentItem).adaptTalkBack();
            }
        }
        // The pager is only reset when the cache was rebuilt, so ordinary page swipes do not
        // recreate pages.
        if (cacheUpdated) {
            notifyDataSetChanged();
        }

        this.primaryPosition = position;
    }

    public void setResListInfo(ResListUtils.ResListInfo listInfo) {
        this.reslistInfo = listInfo;
    }

    /**
     * Ignores null or identical lists, a released adapter, and, in mode 1, any list of the same
     * length as the current one.
     */
    public void updateData(ArrayList<String> previews) {
        if (previews == null || this.previewUrls == null || previews.equals(this.previewUrls)) {
            return;
        }
        if (this.mode == 1 && this.previewUrls.size() == previews.size()) {
            return;
        }

        ThemeLog.d("CuteResPreviewImageAdapter", "updateData:" + previews);
        this.previewUrls.clear();

        if (CommonUtils2.getInstance().isPad()) {
            // On pads an empty list leaves the URLs cleared but returns before count or pages are
            // updated.
            if (previews.isEmpty()) {
                return;
            }
            addPreviewUrls(previews);
        } else {
            this.previewUrls.addAll(previews);
        }

        // Count can become 0 here; getCount still reports one page.
        this.count = this.previewUrls.size();

        // On foldables, when the primary page has a valid width and height, they are posted so
        // subscribers can resize that preview.
        if (CommonUtils2.getInstance().isFold() && this.themeItem != null
                && this.themeItem.getNewPreviewImgs() != null
                && this.primaryPosition >= 0 && this.primaryPosition < this.themeItem.getNewPreviewImgs().size()) {

            ThemeItem.NewSizeResOnlineImg newSizeImg = this.themeItem.getNewPreviewImgs().get(this.primaryPosition);
            if (newSizeImg != null) {
                int newWidth = newSizeImg.getWidth();
                int newHeight = newSizeImg.getHeight();
                if (newWidth > 0 && newHeight > 0) {
                    PreviewSizeChangeMessage message = new PreviewSizeChangeMessage();
                    message.pos = this.primaryPosition;
                    message.width = this.themeItem.getNewPreviewImgs().get(this.primaryPosition).getWidth();
                    message.height = this.themeItem.getNewPreviewImgs().get(this.primaryPosition).getHeight();
                    EventBusHelper.getDefault().post(message);
                }
            }
        }

        notifyDataSetChanged();
    }
}
