/*
 * Feeds a ViewPager that previews a theme resource, one page per preview image. initData builds
 * the list of image URIs from the passed list, from the ThemeItem, or from cached names when
 * offline, and sets the page count from that list. getItem makes a ResPreviewImageItem for each
 * page, or a ResPreViewVideoItem for a .gif entry in preview type 2, and records it in
 * mFragmentArray. getPageWidth makes local multi-image pages narrower than the screen so that
 * neighbouring pages show. setPrimaryItem and notifyItem push the new position to every recorded
 * page, and updateData swaps the list and recreates all pages.
 */
package com.evmerel.theme;

import android.content.Context;
import android.os.Bundle;
import android.util.SparseArray;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.evmerel.theme.DataGather.VivoDataReporter;
import com.evmerel.theme.common.ThemeConstants;
import com.evmerel.theme.common.ThemeItem;
import com.evmerel.theme.eventbus.PreviewSizeChangeMessage;
import com.evmerel.theme.net.NetworkUtilities;
import com.evmerel.theme.utils.DensityUtil;
import com.evmerel.theme.utils.CommonUtils2;
import com.evmerel.theme.utils.ThemeLog;
import com.evmerel.theme.utils.PreviewCacheUtils;
import com.evmerel.theme.utils.ScreenUtils;
import com.evmerel.theme.utils.ScreenUtils;
import com.evmerel.theme.utils.ThemeUtils;

import java.util.ArrayList;

import app.fold.FoldScreenUtils;
import app.fold.FoldScreenUtils;

public class ResPreviewImageAdapter extends FragmentStatePagerAdapter {
    /**
     * Values for mPreviewMode; the code here only ever tests the mode against 1.
     */
    public static final int MODE_MULTI = 2;
    public static final int MODE_SINGLE = 1;
    public static final String TAG = "ResPreviewImageAdapter";
    /**
     * Substrings looked for in image URIs when mResType is 16; each one selects the S, L or M
     * widget width.
     */
    public static final String WIDGET_2X2 = "widget_2x2";
    public static final String WIDGET_4X2 = "widget_4x2";
    public static final String WIDGET_4X4 = "widget_4x4";
    /**
     * Kept so resetLocalImg can remove this pager's fragments from the manager.
     */
    public final FragmentManager mFragmentManager;
    public Context mContext = null;
    public ThemeItem mThemeItem = null;
    public int mResType = 1;
    public int mPreviewMode = 1;
    /**
     * Page count behind getCount: initData sets it to 2, or 1 for resource types 4, 2, 7 and 12,
     * and the size of a non-empty image list replaces either value.
     */
    public int mImageCount = 1;
    public ArrayList<String> mImageList = new ArrayList<>();
    /**
     * Maps a page position to its fragment; destroyItem stores null at the position rather than
     * removing the key.
     */
    public SparseArray<Fragment> mFragmentArray = new SparseArray<>();
    public boolean mIsLocal = true;
    /**
     * Last primary position, so the pages are refreshed only when the position really changes.
     */
    public int mCurrentPosition = 0;
    public int mSelectedIndex = -1;
    /**
     * A value of 2 lets entries ending in .gif become video pages in getItem.
     */
    public int mPreviewType = 1;

    public ResPreviewImageAdapter(FragmentManager mgr, Context context, ThemeItem item, int resType, int previewMode,
            ArrayList<String> imgList, boolean isLocal, int selectIndex, int previewType) {
        super(mgr);
        this.mFragmentManager = mgr;
        // All state except the fragment manager is set up by initData.
        initData(context, item, resType, previewMode, imgList, isLocal, selectIndex, previewType);
    }

    /**
     * Appends to mImageList and never clears it, so callers clear first when replacing; a null or
     * empty list adds nothing, and MP4 and GIF entries are always skipped.
     */
    public final void addFilteredImages(ArrayList<String> imgList) {
        if (imgList == null || imgList.isEmpty()) {
            return;
        }
        for (String uri : imgList) {
            if (uri.endsWith(ThemeConstants.MP4_SUFFIX) || uri.endsWith(ThemeConstants.GIF_SUFFIX)) {
                continue;
            }
            // Font resources keep only URIs containing preview_fonts_0; for example, of
            // "preview_fonts_0.png" and "preview_fonts_1.png" only the first is added.
            if (this.mResType == 4) {
                if (uri.contains("preview_fonts_0")) {
                    this.mImageList.add(uri);
                }
            } else {
                this.mImageList.add(uri);
            }
        }
    }

    /**
     * Scales the res_preview_height dimension by the aspect of the image at index, so index must
     * be a valid position in getNewPreviewImgs.
     */
    public final int computeItemWidth(int index) {
        int imgW = this.mThemeItem.getNewPreviewImgs().get(index).getWidth();
        int imgH = this.mThemeItem.getNewPreviewImgs().get(index).getHeight();
        int curWidth = 0;
        // An image within 10 px of the real screen height counts as a full-screen shot and takes
        // the screen's aspect: a 600 px preview height on a 1080 by 2400 screen gives
        // 600*1080/2400 = 270.
        if (Math.abs(imgH - ScreenUtils.realScreenHeight(ThemeApp.getInstance())) <= 10.0d) {
            double ratio = (double) this.mContext.getResources().getDimensionPixelSize(R.dimen.res_preview_height)
                    * ScreenUtils.screenWidth(ThemeApp.getInstance());
            double sheight = ScreenUtils.realScreenHeight(ThemeApp.getInstance());
            curWidth = (int) (ratio / sheight);
        } else {
            // Otherwise the image's own aspect is used: a 720 by 1440 image at a 600 px height
            // gives 300.
            curWidth = (int) ((double) this.mContext.getResources().getDimensionPixelSize(R.dimen.res_preview_height)
                    * imgW / imgH);
        }
        // On fold devices, for categories 1, 4 and 18, inner resources get a fixed fold width.
        // Other resources use the image aspect even when the full-screen branch was taken.
        if (CommonUtils2.getInstance().isFold() && (this.mThemeItem.getCategory() == 1
                || this.mThemeItem.getCategory() == 4 || this.mThemeItem.getCategory() == 18)) {
            if (this.mThemeItem.getIsInnerRes()) {
                curWidth = this.mContext.getResources().getDimensionPixelSize(R.dimen.preview_theme_fold_width);
            } else {
                curWidth = (int) ((double) this.mContext.getResources().getDimensionPixelSize(R.dimen.res_preview_height)
                        * imgW / imgH);
            }
        }
        return curWidth;
    }

    /**
     * Picks the image source in this order: a non-null imgList, even an empty one; otherwise the
     * ThemeItem's preview URLs, or its thumbnail when the resId starts with
     * SYRIBEX_CUSTOME_FLAG; then, if the list is still empty and the device is offline, cached
     * image names.
     */
    public final void initData(Context context, ThemeItem item, int resType, int previewMode, ArrayList<String> imgList,
            boolean isLocal, int selectIndex, int previewType) {
        // Keeps the application context, which outlives any Activity, because the adapter reads
        // resources and orientation from it later.
        this.mContext = context.getApplicationContext();
        this.mThemeItem = item;
        this.mResType = resType;
        this.mPreviewMode = previewMode;
        this.mIsLocal = isLocal;
        this.mImageCount = 2;
        this.mSelectedIndex = selectIndex;
        this.mPreviewType = previewType;
        if (resType == 4 || resType == 2 || resType == 7 || resType == 12) {
            this.mImageCount = 1;
        }
        if (item != null) {
            ThemeLog.d(TAG, "initData themeitem previewuls is "
                    + (item.getPreviewUris() == null ? "" : item.getPreviewUris().toString()));
            ThemeLog.d(TAG, "initData themeitem getPreviewUrlList  is "
                    + (item.getPreviewUrlList() == null ? "" : item.getPreviewUrlList().toString()));
            ThemeLog.d(TAG,
                    "initData imgList is " + (imgList != null ? imgList.toString() : ""));
        }
        // When a list is passed, or there is no item, only the passed list is used; if both are
        // null the list stays empty.
        if (imgList != null || this.mThemeItem == null) {
            if (this.mImageList != null && imgList != null) {
                if (CommonUtils2.getInstance().isPad()) {
                    addFilteredImages(imgList);
                } else {
                    this.mImageList.addAll(imgList);
                }
            }
        } else if (this.mThemeItem.getResId() == null
                || !this.mThemeItem.getResId().startsWith(ThemeConstants.SYRIBEX_CUSTOME_FLAG)) {
            if (CommonUtils2.getInstance().isPad()) {
                this.mImageList.clear();
                if (com.evmerel.theme.utils.PadPreviewUtils.isScreenLandscape(this.mContext)) {
                    if (this.mResType == 1 || this.mResType == 105) {
                        addFilteredImages(this.mThemeItem.getPreviewLandUrl());
                    } else {
                        addFilteredImages(this.mThemeItem.getPreviewUrlList());
                    }
                } else {
                    addFilteredImages(this.mThemeItem.getPreviewUrlList());
                }
            } else {
                // Phone devices take the item's list object itself; the clone at the end of this
                // method later replaces it with a copy.
                this.mImageList = this.mThemeItem.getPreviewUrlList();
            }
            if (this.mImageList == null) {
                this.mImageList = new ArrayList<>();
            }
        } else {
            // Custom resources preview a single entry, the item's thumbnail.
            ArrayList arrayList = new ArrayList();
            this.mImageList = arrayList;
            arrayList.add(this.mThemeItem.getThumbnail());
        }
        ArrayList<String> arrayList2 = this.mImageList;
        // The offline fallback runs only when the list is still empty and an item exists.
        if (arrayList2 != null && arrayList2.size() == 0 && item != null && NetworkUtilities.isNetworkDisConnect()) {
            if (CommonUtils2.getInstance().isPad()) {
                this.mImageList.clear();
                ArrayList<String> fileNameList = PreviewCacheUtils.getInstance().getItzImgNameList(item);
                ArrayList<String> previews = PreviewCacheUtils.getInstance()
                        .getPreviewUrls(fileNameList, com.evmerel.theme.utils.PadPreviewUtils.isScreenLandscape(this.mContext), item.getCategory());
                addFilteredImages(previews);
            } else {
                this.mImageList = PreviewCacheUtils.getInstance().getItzImgNameList(item);
            }
        }
        ArrayList<String> arrayList3 = this.mImageList;
        if (arrayList3 != null && arrayList3.size() > 0) {
            // An empty list keeps the default count of 1 or 2.
            this.mImageCount = this.mImageList.size();
        }
        if (this.mImageList != null) {
            // Shallow copy, so later clear and addAll calls on mImageList leave the ThemeItem's
            // own list untouched.
            this.mImageList = (ArrayList) arrayList3.clone();
        }
    }

    /**
     * Runs only in local mode. If there is no fragment for position, for example after destroyItem
     * stored null there, it creates one fragment per image into mFragmentArray. It then tells
     * every recorded item the new position, and calls notifyDataSetChanged only after such a
     * rebuild.
     */
    private void refreshFragments(int position) {
        SparseArray<Fragment> sparseArray;
        if (this.mIsLocal && (sparseArray = this.mFragmentArray) != null) {
            Fragment iItem = sparseArray.get(position);
            boolean isRefresh = false;
            if (iItem == null) {
                this.mFragmentArray.clear();
                for (int i = 0; i < this.mImageList.size(); i++) {
                    Fragment frag = new ResPreviewImageItem(this.mResType, this.mPreviewMode, this.mIsLocal,
                            this.mThemeItem.getIsInnerRes());
                    ThemeItem themeItem = this.mThemeItem;
                    if (themeItem != null) {
                        ((ResPreviewImageItem) frag).setData(themeItem, this.mImageList, i, this.mSelectedIndex,
                                this.mImageCount);
                    }
                    this.mFragmentArray.put(i, frag);
                }
                isRefresh = true;
            }
            for (int i2 = 0; i2 < this.mFragmentArray.size(); i2++) {
                Fragment iFrag = this.mFragmentArray.get(i2);
                if (iFrag != null && (iFrag instanceof ResPreviewImageItem)) {
                    ResPreviewImageItem item = (ResPreviewImageItem) iFrag;
                    item.updateItem(position);
                    item.adaptTalkBack();
                }
            }
            if (isRefresh) {
                notifyDataSetChanged();
            }
        }
    }

    @Override // androidx.fragment.app.FragmentStatePagerAdapter, androidx.viewpager.widget.PagerAdapter
    public void destroyItem(ViewGroup container, int position, Object object) {
        try {
            // Storing null keeps the key, so refreshFragments sees an empty slot here and
            // rebuilds. An exception from the superclass is logged and swallowed.
            this.mFragmentArray.put(position, null);
            super.destroyItem(container, position, object);
        } catch (Exception e) {
            ThemeLog.i(TAG, "destroyItem: error == " + e.getMessage());
        }
    }

    @Override // androidx.viewpager.widget.PagerAdapter
    public int getCount() {
        int i = this.mImageCount;
        // Never reports zero pages, so the pager always has at least one.
        if (i <= 0) {
            return 1;
        }
        return i;
    }

    @Override // androidx.fragment.app.FragmentStatePagerAdapter
    public Fragment getItem(int position) {
        Fragment f = null;
        // A ResPreviewImageItem is always built first, and it is returned unless the video branch
        // replaces it.
        ResPreviewImageItem frag = new ResPreviewImageItem(this.mResType, this.mPreviewMode, this.mIsLocal,
                this.mThemeItem.getIsInnerRes());
        f = frag;
        // Video pages get the item, position and count through a Bundle; putSerializable needs the
        // ThemeItem to be Serializable.
        if (this.mPreviewType == 2 && this.mImageList != null && !this.mImageList.isEmpty()
                && this.mImageList.get(position).endsWith(".gif")) {
            f = new ResPreViewVideoItem();
            Bundle args = new Bundle();
            args.putSerializable("themeItem", this.mThemeItem);
            args.putInt("position", position);
            args.putInt("mImageCount", this.mImageCount);
            f.setArguments(args);
            ThemeItem themeItem = this.mThemeItem;
            if (themeItem != null) {
                // Exposure is reported with a final argument of 2 for video pages and 1 for image
                // pages.
                VivoDataReporter.getInstance().reportThePreviewOfTheDetailsPageIsExposed(themeItem.getCategory(),
                        this.mThemeItem.getResId(), position, 1, 2);
            }
        } else {
            ThemeItem themeItem2 = this.mThemeItem;
            if (themeItem2 != null) {
                frag.setData(themeItem2, this.mImageList, position, this.mSelectedIndex, this.mImageCount);
                ThemeItem themeItem3 = this.mThemeItem;
                if (themeItem3 != null) {
                    ArrayList<String> arrayList = this.mImageList;
                    // Image page exposure is reported only for online previews with a non-empty
                    // list.
                    if (arrayList != null && arrayList.size() > 0 && !this.mIsLocal) {
                        VivoDataReporter.getInstance().reportThePreviewOfTheDetailsPageIsExposed(
                                themeItem3.getCategory(), this.mThemeItem.getResId(), position, 1, 1);
                    }
                }
            }
        }
        // Recorded so refreshFragments and getPageWidth can reach the live page.
        this.mFragmentArray.put(position, f);
        return f;
    }

    public SparseArray<Fragment> getItemArray() {
        return this.mFragmentArray;
    }

    @Override // androidx.viewpager.widget.PagerAdapter
    public int getItemPosition(Object object) {
        // -2 is PagerAdapter.POSITION_NONE. Every notifyDataSetChanged therefore makes the pager
        // destroy and recreate all pages, which is how updateData and refreshFragments take
        // effect.
        return -2;
    }

    @Override // androidx.viewpager.widget.PagerAdapter
    public float getPageWidth(int position) {
        int width;
        boolean isInnerScreen = FoldScreenUtils.isInnerScreen();
        boolean isLandScape = FoldScreenUtils.isScreenLandscape(this.mContext);
        // A single page, or an online preview, fills the whole pager.
        if (this.mImageCount <= 1 || !this.mIsLocal) {
            return 1.0f;
        }
        int width2 = ScreenUtils.screenWidth(ThemeApp.getInstance());
        if (width2 <= 0) {
            return 1.0f;
        }
        // The denominator: fold devices use the real height on the inner screen in landscape, and
        // the real width on the inner screen in portrait or on the outer screen in landscape;
        // other cases use screenWidth.
        if (!CommonUtils2.getInstance().isFold()) {
            width = width2;
        } else if (isInnerScreen) {
            if (isLandScape) {
                width = ScreenUtils.realScreenHeight(ThemeApp.getInstance());
            } else {
                width = ScreenUtils.realScreenWidth(ThemeApp.getInstance(), 0);
            }
        } else if (isLandScape) {
            width = ScreenUtils.realScreenWidth(ThemeApp.getInstance(), 0);
        } else {
            width = width2;
        }
        // Pad devices return here, before any width or padding is worked out.
        if (CommonUtils2.getInstance().isPad()) {
            return (float) com.evmerel.theme.utils.PadPreviewUtils.getPadPreviewWidthRate(this.mContext, this.mResType, position, this.mImageCount);
        }
        boolean isBanner = this.mResType == 12;
        int dstWidth = !isBanner ? this.mContext.getResources().getDimensionPixelSize(R.dimen.res_preview_width)
                : this.mContext.getResources().getDimensionPixelSize(R.dimen.banner_item_width);
        // Widgets default to the M width when the list is empty or no marker matches.
        if (this.mResType == 16) {
            dstWidth = this.mContext.getResources().getDimensionPixelSize(R.dimen.widget_preview_height_width_M);
            if (!this.mImageList.isEmpty() && this.mImageList.get(position).contains(WIDGET_2X2)) {
                dstWidth = this.mContext.getResources().getDimensionPixelSize(R.dimen.widget_preview_height_width_S);
            } else if (!this.mImageList.isEmpty() && this.mImageList.get(position).contains(WIDGET_4X2)) {
                dstWidth = this.mContext.getResources().getDimensionPixelSize(R.dimen.widget_preview_height_width_L);
            } else if (!this.mImageList.isEmpty() && this.mImageList.get(position).contains(WIDGET_4X4)) {
                dstWidth = this.mContext.getResources().getDimensionPixelSize(R.dimen.widget_preview_height_width_M);
            }
        }
        if (((this.mResType == 1 || this.mResType == 4 || this.mResType == 18)
                && this.mThemeItem.getNewPreviewImgs() != null && this.mThemeItem.getNewPreviewImgs().size() > 0
                && this.mThemeItem.getNewPreviewImgs().size() > position)
                && this.mThemeItem.getNewPreviewImgs().get(position) != null) {
            // In single mode while offline for this type, the dimension width is kept rather than
            // the per-image width.
            if (this.mPreviewMode != 1
                    || !NetworkUtilities.isNetworkDisConnect(Integer.valueOf(this.mResType))) {
                dstWidth = computeItemWidth(position);
            }
            ThemeLog.d(TAG, "new width: " + dstWidth);
        } else if (this.mResType == 105) {
            dstWidth = this.mContext.getResources().getDimensionPixelSize(R.dimen.official_preview_small_width);
        }
        // Fold devices with resource type 5 override any width chosen above with a density-scaled
        // small width.
        if (CommonUtils2.getInstance().isFold() && this.mResType == 5) {
            dstWidth = (int) (DensityUtil.getMatchDensityValue()
                    * this.mContext.getResources().getDimensionPixelSize(R.dimen.official_preview_small_width));
        }
        int paddingStartWidth = this.mContext.getResources().getDimensionPixelSize(R.dimen.res_preview_space1_width);
        int paddingBetweenWidth = !isBanner
                ? this.mContext.getResources().getDimensionPixelSize(R.dimen.res_preview_space2_width)
                : this.mContext.getResources().getDimensionPixelSize(R.dimen.margin_20);
        int paddingViewWidth = this.mContext.getResources().getDimensionPixelSize(R.dimen.res_preview_space3_width);
        int paddingEndWidth = this.mContext.getResources().getDimensionPixelSize(R.dimen.res_preview_space1_width);
        // Centres a pair of widget previews on the inner screen. The start padding becomes half
        // the unused width minus a margin: 1800 px with widths of 600 and 900 gives (1800-1500)/2
        // = 150, less the margin. That padding is also handed to the first page's fragment.
        if (this.mResType == 16 && position == 0 && this.mImageList.size() == 2 && FoldScreenUtils.isInnerScreen()) {
            int itemWidth = 0;
            for (int i = 0; i < this.mImageList.size(); i++) {
                if (this.mImageList.get(i).contains(WIDGET_2X2)) {
                    itemWidth += this.mContext.getResources().getDimensionPixelSize(R.dimen.widget_preview_height_width_S);
                } else if (this.mImageList.get(i).contains(WIDGET_4X2)) {
                    itemWidth += this.mContext.getResources().getDimensionPixelSize(R.dimen.widget_preview_height_width_L);
                } else if (this.mImageList.get(i).contains(WIDGET_4X4)) {
                    itemWidth += this.mContext.getResources().getDimensionPixelSize(R.dimen.widget_preview_height_width_M);
                }
            }
            if (isLandScape) {
                paddingStartWidth = ((width - itemWidth) / 2) - this.mContext.getResources().getDimensionPixelSize(R.dimen.res_preview_margin);
            } else {
                paddingStartWidth = ((width - itemWidth) / 2) - this.mContext.getResources().getDimensionPixelSize(R.dimen.margin_4);
            }
            if (getItemArray() != null && getItemArray().size() > 0) {
                Fragment iItem = getItemArray().get(position);
                if (iItem instanceof ResPreviewImageItem) {
                    ((ResPreviewImageItem) iItem).setFirstSheetStartDistance(paddingStartWidth);
                }
            }
        }
        if (width <= 0) {
            return 1.0f;
        }
        // Page width as a fraction of the screen; first and last pages also carry the edge padding
        if (position == 0) {
            // Example: a content width of 300 with start padding 40 and view padding 20 on 1080 px
            // gives 360/1080 ≈ 0.333.
            return ((float) (dstWidth + paddingStartWidth + paddingViewWidth)) / ((float) width);
        }
        // There are at least two pages by this point, so the first page is never also the last.
        if (position == this.mImageCount - 1) {
            return ((float) (dstWidth + paddingBetweenWidth + paddingEndWidth)) / ((float) width);
        }
        return ((float) (dstWidth + paddingBetweenWidth + paddingViewWidth)) / ((float) width);
    }

    @Override // androidx.viewpager.widget.PagerAdapter
    @NonNull
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        return super.instantiateItem(container, position);
    }

    /**
     * Same position check as setPrimaryItem, for callers outside the pager.
     */
    public void notifyItem(int position) {
        if (position != this.mCurrentPosition) {
            refreshFragments(position);
        }
        this.mCurrentPosition = position;
    }

    /**
     * Both collections end up null, not empty; refreshFragments and updateData then skip their
     * work because they check for null.
     */
    public void releaseRes() {
        SparseArray<Fragment> sparseArray = this.mFragmentArray;
        if (sparseArray != null) {
            sparseArray.clear();
            this.mFragmentArray = null;
        }
        ArrayList<String> arrayList = this.mImageList;
        if (arrayList != null) {
            arrayList.clear();
            this.mImageList = null;
        }
    }

    /**
     * Only when offline does it replace the list with cached names, or on a pad with filtered
     * cached preview URLs for the current orientation. Fragments are removed from the manager in
     * every case, and mImageCount is not changed here.
     */
    public void resetLocalImg() {
        if (this.mImageList != null && NetworkUtilities.isNetworkDisConnect()) {
            if (CommonUtils2.getInstance().isPad()) {
                this.mImageList.clear();
                ArrayList<String> fileNameList = PreviewCacheUtils.getInstance().getItzImgNameList(this.mThemeItem);
                ArrayList<String> previews = PreviewCacheUtils.getInstance().getPreviewUrls(fileNameList,
                        com.evmerel.theme.utils.PadPreviewUtils.isScreenLandscape(this.mContext), this.mThemeItem.getCategory());
                addFilteredImages(previews);
            } else {
                this.mImageList = PreviewCacheUtils.getInstance().getItzImgNameList(this.mThemeItem);
            }
        }
        ThemeUtils.removeFragments(this.mFragmentManager);
    }

    @Override // androidx.fragment.app.FragmentStatePagerAdapter, androidx.viewpager.widget.PagerAdapter
    public void setPrimaryItem(ViewGroup container, int position, Object object) {
        // The superclass runs first so the pager's primary fragment is set before the pages hear
        // the new position.
        super.setPrimaryItem(container, position, object);
        if (position != this.mCurrentPosition) {
            refreshFragments(position);
        }
        this.mCurrentPosition = position;
    }

    public void updateData(ArrayList<String> imgList) {
        if (imgList != null && this.mImageList != null) {
            // In single mode a list of the same size is ignored; any other change replaces the
            // list.
            if (this.mPreviewMode != 1 || this.mImageList.size() != imgList.size()) {
                ThemeLog.d(TAG, "updateData:" + imgList.toString());
                this.mImageList.clear();
                if (CommonUtils2.getInstance().isPad()) {
                    if (imgList.isEmpty()) {
                        return;
                    }
                    addFilteredImages(imgList);
                } else {
                    this.mImageList.addAll(imgList);
                }
                this.mImageCount = this.mImageList.size();
                // Fold devices post the current image's size on the EventBus, but only when that
                // image exists and has a positive width and height.
                if (CommonUtils2.getInstance().isFold()) {
                    int currentPos = this.mCurrentPosition;
                    if (this.mThemeItem != null && this.mThemeItem.getNewPreviewImgs() != null && currentPos >= 0
                            && currentPos < this.mThemeItem.getNewPreviewImgs().size()
                            && this.mThemeItem.getNewPreviewImgs().get(this.mCurrentPosition) != null) {
                        int width = this.mThemeItem.getNewPreviewImgs().get(this.mCurrentPosition).getWidth();
                        int height = this.mThemeItem.getNewPreviewImgs().get(this.mCurrentPosition).getHeight();
                        if (width > 0 && height > 0) {
                            PreviewSizeChangeMessage message = new PreviewSizeChangeMessage();
                            message.pos = this.mCurrentPosition;
                            message.width = this.mThemeItem.getNewPreviewImgs().get(this.mCurrentPosition).getWidth();
                            message.height = this.mThemeItem.getNewPreviewImgs().get(this.mCurrentPosition).getHeight();
                            org.greenrobot.eventbus.EventBus.getDefault().post(message);
                        }
                    }
                }
                notifyDataSetChanged();
            }
        }
    }
}
