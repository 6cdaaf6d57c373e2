/*
 * Pager adapter that builds one preview fragment per image URL of a theme item and sizes each page
 * as a fraction of the screen width. The constructor takes the URL list from an explicit list, the
 * theme item, a thumbnail or the offline cache. On pads it filters the list through
 * addPreviewUrls, then sets pageCount from it. getItem and refreshItems create fragments and keep
 * them in itemCache, which destroyItem clears slot by slot. setPrimaryItem and notifyItem record
 * currentPosition and refresh the items when it changes. updateData replaces the URLs and notifies
 * the pager.
 */
package app.dispatch2;

import android.content.Context;
import android.os.Bundle;
import android.util.SparseArray;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.profileinstaller.c_2;

import app.eventbus.EventBusHelper;
import app.fold.FoldScreenUtils;
import app.fold.FoldUtils;

import com.evmerel.theme.DataGather.VivoDataReporter;
import com.evmerel.theme.R;
import com.evmerel.theme.ResPreViewVideoItem;
import com.evmerel.theme.ThemeApp;
import com.evmerel.theme.common.ThemeConstants;
import com.evmerel.theme.common.ThemeItem;
import com.evmerel.theme.eventbus.PreviewSizeChangeMessage;
import com.evmerel.theme.net.NetworkUtilities;
import com.evmerel.theme.preview.ResPreviewImageItem;
import com.evmerel.theme.utils.CommonUtils2;
import com.evmerel.theme.utils.DensityUtil;
import com.evmerel.theme.utils.ScreenUtils;
import com.evmerel.theme.utils.PreviewCacheUtils;
import com.evmerel.theme.utils.PadPreviewUtils;
import com.evmerel.theme.utils.ThemeLog;
import com.evmerel.theme.utils.ThemeUtils;
import com.vivo.wallet.pay.plugin.model.PluginUtils;

import java.util.ArrayList;

public final class ResPreviewImageAdapter extends FragmentStatePagerAdapter {
    /**
     * Kept so resetLocalImg can remove the fragments this manager holds.
     */
    public final FragmentManager fragmentManager;
    /**
     * Application context taken from the constructor's context, used for orientation checks and
     * dimension lookups.
     */
    public Context appContext;
    public int contentType;
    /**
     * The last position seen by setPrimaryItem or notifyItem; it starts at 0, so a first primary
     * item at 0 triggers no refresh.
     */
    public int currentPosition;
    /**
     * When false, refreshItems does nothing, getPageWidth returns 1, and getItem reports an
     * exposure for each image page it builds.
     */
    public boolean isPagingEnabled;
    /**
     * URLs or cached local names, one per page. The constructor ends by replacing it with a copy,
     * and releaseRes sets it to null.
     */
    public ArrayList<String> imageUrls;
    /**
     * Fragments keyed by page index, filled by getItem and refreshItems; destroyItem stores null
     * at a destroyed index instead of removing the key.
     */
    public SparseArray<Fragment> itemCache;
    public ThemeItem themeItem;
    /**
     * Starts as 1 or 2 depending on resource type, and becomes the URL count once a non-empty list
     * is known.
     */
    public int pageCount;
    public int previewMode;
    public int resType;
    /**
     * Passed unchanged to every ResPreviewImageItem; -1 unless the caller gives another value.
     */
    public int startIndex;

    /**
     * An explicit imgList takes priority; when it is null, the theme item supplies the URLs, and
     * when both are null the list stays empty.
     */
    public ResPreviewImageAdapter(FragmentManager
                                      fragmentManager,
                                  Context context, ThemeItem themeItem, int resType,
                                  int previewMode, ArrayList<String> imgList, boolean isPagingEnabled,
                                  int startIndex, int contentType) {
        super(fragmentManager);

        // Field defaults, most of which are overwritten by the assignments just below.
        this.appContext = null;
        this.resType = 1;
        this.themeItem = null;
        this.previewMode = 1;
        this.pageCount = 1;
        this.imageUrls = new ArrayList<>();
        this.itemCache = new SparseArray<>();
        this.isPagingEnabled = true;
        this.currentPosition = 0;
        this.startIndex = -1;
        this.contentType = 1;
        this.fragmentManager = fragmentManager;
        this.appContext = context.getApplicationContext();
        this.themeItem = themeItem;
        this.resType = resType;
        this.previewMode = previewMode;
        this.isPagingEnabled = isPagingEnabled;
        // Two pages by default, while resource types 4, 2, 7 and 12 start with one; either value
        // is replaced by the URL count when that count is above zero.
        this.pageCount = 2;
        this.startIndex = startIndex;
        this.contentType = contentType;
        if (resType == 4 || resType == 2 || resType == 7 || resType == 12) {
            this.pageCount = 1;
        }
        // Logs the candidate lists for diagnosis only; no state changes here.
        if (themeItem != null) {
            ThemeLog.d("ResPreviewImageAdapter", "initData themeitem previewuls is " + (themeItem.getPreviewUris() == null ? "" : themeItem.getPreviewUris().toString()));
            ThemeLog.d("ResPreviewImageAdapter", "initData themeitem getPreviewUrlList  is " + (themeItem.getPreviewUrlList() == null ? "" : themeItem.getPreviewUrlList().toString()));
            c_2.s(new StringBuilder("initData imgList is "), imgList != null ? imgList.toString() : "", "ResPreviewImageAdapter");
        }
        // With no explicit list, the URLs come from the theme item.
        if (imgList == null && this.themeItem != null) {
            // Resources whose id starts with SYRIBEX_CUSTOME_FLAG show a single page built from
            // the thumbnail.
            if (this.themeItem.getResId() == null || !this.themeItem.getResId().startsWith(ThemeConstants.SYRIBEX_CUSTOME_FLAG)) {
                // On a pad the list is rebuilt through addPreviewUrls, which drops video and GIF
                // entries; in landscape, types 1 and 105 use the landscape preview URLs instead.
                if (CommonUtils2.getInstance().isPad()) {
                    this.imageUrls.clear();
                    if (PadPreviewUtils.isScreenLandscape(appContext)) {
                        if (this.resType == 1 || this.resType == 105) {
                            addPreviewUrls(this.themeItem.getPreviewLandUrl());
                        } else {
                            addPreviewUrls(this.themeItem.getPreviewUrlList());
                        }
                    } else {
                        addPreviewUrls(this.themeItem.getPreviewUrlList());
                    }
                } else {
                    // Off a pad, the theme item's own list is taken without filtering; the copy
                    // made at the end detaches it.
                    this.imageUrls = this.themeItem.getPreviewUrlList();
                }
                // getPreviewUrlList may return null, and an empty list keeps the size checks below
                // from hitting null.
                if (this.imageUrls == null) {
                    this.imageUrls = new ArrayList<>();
                }
            } else {
                ArrayList thumbnailList = new ArrayList();
                thumbnailList.add(this.themeItem.getThumbnail());
                this.imageUrls = thumbnailList;
            }
        } else if (this.imageUrls != null && imgList != null) {
            if (CommonUtils2.getInstance().isPad()) {
                addPreviewUrls(imgList);
            } else {
                this.imageUrls.addAll(imgList);
            }
        }
        // When offline with no URLs, this falls back to the local names from PreviewCacheUtils. A pad
        // turns them into preview URLs for the current orientation and category.
        if (this.imageUrls != null && this.imageUrls.size() == 0 && themeItem != null && NetworkUtilities.isNetworkDisConnect()) {
            if (CommonUtils2.getInstance().isPad()) {
                this.imageUrls.clear();
                addPreviewUrls(PreviewCacheUtils.getInstance().getPreviewUrls(PreviewCacheUtils.getInstance().getItzImgNameList(themeItem), PadPreviewUtils.isScreenLandscape(appContext), themeItem.getCategory()));
            } else {
                this.imageUrls = PreviewCacheUtils.getInstance().getItzImgNameList(themeItem);
            }
        }
        // For example, three URLs give pageCount 3, while an empty list keeps the 1 or 2 set
        // above, so getCount still reports that many pages.
        if (this.imageUrls != null && this.imageUrls.size() > 0) {
            this.pageCount = this.imageUrls.size();
        }
        if (this.imageUrls != null) {
            // A shallow copy, so later clears and additions on imageUrls leave the list from the
            // theme item or the cache unchanged.
            this.imageUrls = (ArrayList) this.imageUrls.clone();
        }
    }

    /**
     * Appends each URL except those ending in the MP4 or GIF suffix; for resource type 4, only
     * URLs containing preview_fonts_0 are kept. Null or empty input adds nothing. The list is
     * never cleared here, so every caller that replaces the URLs clears them first.
     */
    public final void addPreviewUrls(ArrayList<String> imgList) {
        if (imgList != null && !imgList.isEmpty()) {
            for (String url : imgList) {
                if (url.endsWith(ThemeConstants.MP4_SUFFIX)
                        || url.endsWith(ThemeConstants.GIF_SUFFIX)) {
                    continue;
                }
                //字体只添加主预览图
                if (resType == 4) {
                    if (url.contains("preview_fonts_0")) {
                        this.imageUrls.add(url);
                    }
                } else {
                    this.imageUrls.add(url);
                }
            }
        }
    }

    /**
     * Called when the shown position changes. If no fragment is cached at i, the whole cache is
     * dropped, a fresh image item is built for each URL and the pager is notified; otherwise the
     * cached fragments are reused. Each cached image item then gets updateItem(i) and
     * adaptTalkBack.
     */
    public final void refreshItems(int i) {

        // Returns early once releaseRes has nulled the cache, or when paging is off.
        if (itemCache == null || !isPagingEnabled) {
            return;
        }
        boolean notifyData = false;
        // A missing or null slot, for example one left by destroyItem, forces the full rebuild.
        if (itemCache.get(i) == null) {
            itemCache.clear();
            notifyData = true;
            for (int index = 0; index < imageUrls.size(); index++) {
                ResPreviewImageItem resPreviewImageItem = new ResPreviewImageItem(resType, previewMode, isPagingEnabled,themeItem.getIsInnerRes());
                if (themeItem != null) {
                    resPreviewImageItem.setData(themeItem, imageUrls, index,startIndex,this.pageCount);
                }
                itemCache.put(index, resPreviewImageItem);
            }
        }
        // get takes a key, not an index; after a rebuild the keys run from 0 to size-1, so every
        // rebuilt item is visited.
        for (int index = 0; index < itemCache.size(); index++) {
            Fragment fragment = itemCache.get(index);
            if (fragment != null && fragment instanceof ResPreviewImageItem) {
                ResPreviewImageItem imageItem = (ResPreviewImageItem) fragment;
                imageItem.updateItem(i);
                imageItem.adaptTalkBack();
            }
        }
        // The pager is notified last, so the rebuilt items are already updated for position i.
        if (notifyData) {
            notifyDataSetChanged();
        }
    }

    /**
     * Clears the cache slot first, leaving a null mapping, then lets the superclass remove the
     * fragment; any exception is logged and swallowed.
     */
    @Override
    public void destroyItem(ViewGroup viewGroup, int i, Object obj) {
        try {
            itemCache.put(i, null);
            super.destroyItem(viewGroup, i, obj);
        } catch (Exception e) {
            c_2.o(e, new StringBuilder("destroyItem: error == "), "ResPreviewImageAdapter");
        }
    }

    /**
     * Never below 1, so a zero or negative pageCount still shows one page.
     */
    @Override
    public int getCount() {
        return pageCount <= 0 ? 1 : pageCount;
    }

    /**
     * Builds a ResPreViewVideoItem only when contentType is 2 and URL i ends in .gif, and
     * otherwise an image item filled with the theme item's data. Either fragment is stored at i in
     * itemCache.
     */
    @Override
    public Fragment getItem(int i) {
        ResPreviewImageItem resPreviewImageItem = new ResPreviewImageItem(resType, previewMode, isPagingEnabled,themeItem.getIsInnerRes());
        Fragment fragment = resPreviewImageItem;
        if (this.contentType != 2 || imageUrls == null || imageUrls.isEmpty() || !imageUrls.get(i).endsWith(".gif")) {
            if (themeItem != null) {
                resPreviewImageItem.setData(themeItem, imageUrls, i,startIndex,this.pageCount);
                // Image exposures are reported here only when paging is off, with media kind 1;
                // the video branch reports kind 2.
                if (themeItem != null && imageUrls != null && imageUrls.size() > 0 && !isPagingEnabled) {
                    VivoDataReporter.getInstance().reportThePreviewOfTheDetailsPageIsExposed(themeItem.getCategory(),
                            themeItem.getResId(), i, 1, 1);
                }
            }
        } else {
            // The video fragment receives the theme item, its position and pageCount through its
            // argument bundle.
            fragment = new ResPreViewVideoItem();
            Bundle bundle = new Bundle();
            bundle.putSerializable("themeItem", themeItem);
            bundle.putInt("position", i);
            bundle.putInt("mImageCount", this.pageCount);
            fragment.setArguments(bundle);
            if (themeItem != null) {
                VivoDataReporter.getInstance().reportThePreviewOfTheDetailsPageIsExposed(themeItem.getCategory(),
                        themeItem.getResId(), i, 1, 2);
            }
        }
        itemCache.put(i, fragment);
        return fragment;
    }

    public SparseArray<Fragment> getItemArray() {
        return this.itemCache;
    }

    // POSITION_NONE: pages are rebuilt on every data change
    @Override
    public int getItemPosition(Object obj) {
        return -2;
    }

    /**
     * Returns this page's width as a fraction of the screen width: item width plus leading and
     * trailing space, divided by the screen width. One page, or paging turned off, gives 1. On
     * folds the screen width is replaced by a real screen dimension, and on pads the rate comes
     * from PadPreviewUtils.
     */
    @Override
    public float getPageWidth(int i) {
        boolean isInnerScreen = FoldScreenUtils.isInnerScreen();
        boolean isScreenLandscape = FoldUtils.isScreenLandscape(appContext);
        if (this.pageCount <= 1 || !isPagingEnabled) {
            return 1.0f;
        }
        int screenWidth = ScreenUtils.screenWidth(ThemeApp.getInstance());
        // A non-positive width would mean dividing by zero below.
        if (screenWidth <= 0) {
            return 1.0f;
        }
        // On folds, the inner screen uses the real height in landscape and the real width in
        // portrait; the outer screen switches to the real width only in landscape.
        if (CommonUtils2.getInstance().isFold()) {
            if (isInnerScreen) {
                if (isScreenLandscape) {
                    screenWidth = ScreenUtils.realScreenHeight(ThemeApp.getInstance());
                } else {
                    screenWidth = ScreenUtils.realScreenWidth(ThemeApp.getInstance(),0);
                }
            } else if (isScreenLandscape) {
                screenWidth = ScreenUtils.realScreenWidth(ThemeApp.getInstance(),0);
            }
        }
        // Pads skip all the width and spacing arithmetic below.
        if (CommonUtils2.getInstance().isPad()) {
            return PadPreviewUtils.getPadPreviewWidthRate(appContext, this.resType, i, this.pageCount);
        }
        boolean isBanner = this.resType == 12;
        // Base width: medium widget size for type 16, banner width for type 12, and the standard
        // preview width otherwise.
        int itemWidth = this.resType == 16 ? appContext.getResources().getDimensionPixelSize(R.dimen.widget_preview_height_width_M) : isBanner ? appContext.getResources().getDimensionPixelSize(R.dimen.banner_item_width) : appContext.getResources().getDimensionPixelSize(R.dimen.res_preview_width);
        // Widget previews pick their width from the grid tag in the URL; a URL with no tag keeps
        // the medium width.
        if (this.resType == 16) {
            if (!imageUrls.isEmpty() && imageUrls.get(i).contains("widget_2x2")) {
                itemWidth = appContext.getResources().getDimensionPixelSize(R.dimen.widget_preview_height_width_S);
            } else if (!imageUrls.isEmpty() && imageUrls.get(i).contains("widget_4x2")) {
                itemWidth = appContext.getResources().getDimensionPixelSize(R.dimen.widget_preview_height_width_L);
            } else if (!imageUrls.isEmpty() && imageUrls.get(i).contains("widget_4x4")) {
                itemWidth = appContext.getResources().getDimensionPixelSize(R.dimen.widget_preview_height_width_M);
            }
        }
        // For types 1, 4 and 18, when page i has measured image dimensions, the width is scaled
        // from the preview height by an aspect ratio.
        if ((this.resType == 1 || this.resType == 4 || this.resType == 18) && themeItem.getNewPreviewImgs() != null && themeItem.getNewPreviewImgs().size() > 0 && themeItem.getNewPreviewImgs().size() > i && themeItem.getNewPreviewImgs().get(i) != null) {
            // Skipped when previewMode is 1 and the network check for this type reports a
            // disconnect; the base width then stays.
            if (previewMode != 1 || !NetworkUtilities.isNetworkDisConnect(Integer.valueOf(resType))) {
                int width = themeItem.getNewPreviewImgs().get(i).getWidth();
                int height = themeItem.getNewPreviewImgs().get(i).getHeight();
                // An image within 10 px of the real screen height counts as full-screen and uses
                // the screen's own ratio. For example, a 1000 px preview height on a 1080x2400
                // screen gives 450 px, and a 900x1600 image outside that range gives 562 px.
                if (Math.abs(height - ScreenUtils.realScreenHeight(ThemeApp.getInstance())) <= 10.0d) {
                    itemWidth = (int) ((double) appContext.getResources().getDimensionPixelSize(R.dimen.res_preview_height) * ScreenUtils.screenWidth(ThemeApp.getInstance()) / ScreenUtils.realScreenHeight(ThemeApp.getInstance()));
                } else {
                    itemWidth = (int) ((double) appContext.getResources().getDimensionPixelSize(R.dimen.res_preview_height) * width / height);
                }
                // On folds, for categories 1, 4 and 18, inner resources take a fixed fold width
                // and the others keep the ratio-based width.
                if (CommonUtils2.getInstance().isFold() && (themeItem.getCategory() == 1 || themeItem.getCategory() == 4 || themeItem.getCategory() == 18)) {
                    if (themeItem.getIsInnerRes()) {
                        itemWidth = appContext.getResources().getDimensionPixelSize(R.dimen.preview_theme_fold_width);
                    } else {
                        itemWidth = (int) ((double) appContext.getResources().getDimensionPixelSize(R.dimen.res_preview_height) * width / height);
                    }
                }
            }

            PluginUtils.logValue("new width: ", itemWidth, "ResPreviewImageAdapter");
        } else if (this.resType == 105) {
            itemWidth = appContext.getResources().getDimensionPixelSize(R.dimen.official_preview_small_width);
        }
        // Type 5 on folds scales the small official width by the density factor.
        if (CommonUtils2.getInstance().isFold() && this.resType == 5) {
            itemWidth = (int) (DensityUtil.getMatchDensityValue() * appContext.getResources().getDimensionPixelSize(R.dimen.official_preview_small_width));
        }
        // startSpace leads page 0, itemSpace leads every other page (margin_20 for banners),
        // trailingSpace ends all pages but the last, and lastItemSpace ends the last.
        int startSpace = appContext.getResources().getDimensionPixelSize(R.dimen.res_preview_space1_width);
        int itemSpace = isBanner ? appContext.getResources().getDimensionPixelSize(R.dimen.margin_20) : appContext.getResources().getDimensionPixelSize(R.dimen.res_preview_space2_width);
        int trailingSpace = appContext.getResources().getDimensionPixelSize(R.dimen.res_preview_space3_width);
        int lastItemSpace = appContext.getResources().getDimensionPixelSize(R.dimen.res_preview_space1_width);
        // With two widgets on a fold's inner screen, page 0's leading space centres both widgets,
        // less a margin that depends on orientation. For example, 1800 px minus 600+600 gives 300
        // before the margin. The value is also passed to the cached first fragment.
        if (this.resType == 16 && i == 0 && this.imageUrls.size() == 2 && FoldScreenUtils.isInnerScreen()) {
            int totalWidgetWidth = 0;
            for (int index = 0; index < imageUrls.size(); index++) {
                if (imageUrls.get(index).contains("widget_2x2")) {
                    totalWidgetWidth += appContext.getResources().getDimensionPixelSize(R.dimen.widget_preview_height_width_S);
                } else if (imageUrls.get(index).contains("widget_4x2")) {
                    totalWidgetWidth += appContext.getResources().getDimensionPixelSize(R.dimen.widget_preview_height_width_L);
                } else if (imageUrls.get(index).contains("widget_4x4")) {
                    totalWidgetWidth += appContext.getResources().getDimensionPixelSize(R.dimen.widget_preview_height_width_M);
                }
            }
            startSpace = isScreenLandscape ? ((screenWidth - totalWidgetWidth) / 2) - appContext.getResources().getDimensionPixelSize(R.dimen.res_preview_margin) : ((screenWidth - totalWidgetWidth) / 2) - appContext.getResources().getDimensionPixelSize(R.dimen.margin_4);
            if (getItemArray() != null && getItemArray().size() > 0) {
                Object obj = getItemArray().get(i);
                if (obj instanceof ResPreviewImageItem) {
                    ((ResPreviewImageItem) obj).setFirstSheetStartDistance(startSpace);
                }
            }
        }
        // Checked again because a fold's real dimension may have replaced the width above.
        if (screenWidth <= 0) {
            return 1.0f;
        }
        // For example, itemWidth 600 with spaces of 40 and 20 on a 1080 px screen makes page 0
        // (600+40+20)/1080, about 0.61.
        if (i == 0) {
            return (float) (itemWidth + startSpace + trailingSpace) / screenWidth;
        }
        if (i == this.pageCount - 1) {
            return (float) (itemWidth + itemSpace + lastItemSpace) / screenWidth;
        }
        return (float) (itemWidth + itemSpace + trailingSpace) / screenWidth;
    }

    @Override
    public Object instantiateItem(ViewGroup viewGroup, int i) {
        return super.instantiateItem(viewGroup, i);
    }

    /**
     * Same rule as setPrimaryItem: refresh only when the position differs from the last one, then
     * record the new position.
     */
    public void notifyItem(int i) {
        if (i != currentPosition) {
            refreshItems(i);
        }
        currentPosition = i;
    }

    /**
     * Empties the fragment cache and URL list and sets both to null; after this, refreshItems
     * returns early.
     */
    public void releaseRes() {
        if (itemCache != null) {
            itemCache.clear();
            itemCache = null;
        }
        if (imageUrls != null) {
            imageUrls.clear();
            imageUrls = null;
        }
    }

    /**
     * When offline, swaps in the cached local names, rebuilt as orientation-specific URLs on pads.
     * It then has ThemeUtils remove the fragments held by the fragment manager. pageCount is left
     * as it is.
     */
    public void resetLocalImg() {
        if (imageUrls != null && NetworkUtilities.isNetworkDisConnect()) {
            if (CommonUtils2.getInstance().isPad()) {
                imageUrls.clear();
                addPreviewUrls(PreviewCacheUtils.getInstance().getPreviewUrls(PreviewCacheUtils.getInstance().getItzImgNameList(themeItem), PadPreviewUtils.isScreenLandscape(appContext), themeItem.getCategory()));
            } else {
                imageUrls = PreviewCacheUtils.getInstance().getItzImgNameList(themeItem);
            }
        }
        ThemeUtils.removeFragments(fragmentManager);
    }

    /**
     * Called by the pager for the shown page; a change of position rebuilds or updates the items
     * through refreshItems.
     */
    @Override
    public void setPrimaryItem(ViewGroup viewGroup, int i, Object obj) {
        super.setPrimaryItem(viewGroup, i, obj);
        if (i != currentPosition) {
            refreshItems(i);
        }
        currentPosition = i;
    }

    /**
     * Replaces the URLs with arrayList and sets pageCount to the new size. In previewMode 1, a
     * list of the same length is ignored; for example, three new URLs over three old ones change
     * nothing. Null input, or a list already nulled by releaseRes, is also ignored.
     */
    public void updateData(ArrayList<String> arrayList) {
        if (arrayList != null && imageUrls != null) {
            if (previewMode == 1 && this.imageUrls.size() == arrayList.size()) {
                return;
            }
            ThemeLog.d("ResPreviewImageAdapter", "updateData:" + arrayList.toString());
            imageUrls.clear();
            if (CommonUtils2.getInstance().isPad()) {
                // On a pad, an empty new list returns right after the clear, before pageCount or
                // the pager are updated.
                if (arrayList.isEmpty()) {
                    return;
                }
                addPreviewUrls(arrayList);
            } else {
                imageUrls.addAll(arrayList);
            }
            pageCount = imageUrls.size();
            // On folds, when the current page has measured dimensions with both sides positive,
            // they are posted as a PreviewSizeChangeMessage before the pager is notified.
            if (CommonUtils2.getInstance().isFold() && themeItem != null && themeItem.getNewPreviewImgs() != null && currentPosition >= 0 && currentPosition < themeItem.getNewPreviewImgs().size() && themeItem.getNewPreviewImgs().get(currentPosition) != null) {
                int width = themeItem.getNewPreviewImgs().get(currentPosition).getWidth();
                int height = themeItem.getNewPreviewImgs().get(currentPosition).getHeight();
                if (width > 0 && height > 0) {
                    PreviewSizeChangeMessage previewSizeChangeMessage = new PreviewSizeChangeMessage();
                    previewSizeChangeMessage.pos = currentPosition;
                    previewSizeChangeMessage.width = themeItem.getNewPreviewImgs().get(currentPosition).getWidth();
                    previewSizeChangeMessage.height = themeItem.getNewPreviewImgs().get(currentPosition).getHeight();
                    EventBusHelper.getDefault().post(previewSizeChangeMessage);
                }
            }
            notifyDataSetChanged();
        }
    }
}
