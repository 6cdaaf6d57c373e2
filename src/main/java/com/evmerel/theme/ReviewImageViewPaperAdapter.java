/*
 * Feeds a RecyclerView-based pager that shows a theme item's preview pages. setThemeItem builds
 * imageList from the item's preview URLs or from cached preview names, with pads filtering by
 * orientation, and then requests a full refresh. getItemViewType picks a holder kind per page from
 * the URL and the item's category, and onCreateViewHolder and onBindViewHolder create and fill the
 * matching holder. Lists of two or more images are reported as 8000000 items so swiping seems
 * endless, and positions are folded back into the list with modulo. Attached holders are tracked
 * so releaseRes can stop their work.
 */
package com.evmerel.theme;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.compose.material.ripple.n_2;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import com.evmerel.theme.common.ThemeConstants;
import com.evmerel.theme.common.ThemeItem;
import com.evmerel.theme.utils.CommonUtils2;
import com.evmerel.theme.utils.PadPreviewUtils;
import com.evmerel.theme.utils.PreviewCacheUtils;
import com.evmerel.theme.utils.SharedPrefUtils;
import com.evmerel.theme.utils.ThemeLog;
import com.evmerel.theme.utils.ThemeUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;

import app.format.TextHelper;

public final class ReviewImageViewPaperAdapter extends RecyclerView.Adapter {
    private static final String TAG = "ReviewImageViewPaperAdapter";
    public static final int TYPE_LOADING = 0;
    public static final int TYPE_IMAGE_PREVIEW = 1;
    public static final int TYPE_IMAGE_PREVIEW_MORE_IMAGES = 3;
    public static final int TYPE_FONT_PREVIEW = 5;
    public static final int TYPE_VIDEO_PREVIEW = 2;
    public static final int TYPE_IMAGE_PREVIEW_2 = 4;
    public final int defaultViewType = TYPE_IMAGE_PREVIEW;
    public final LayoutInflater inflater;

    /**
     * Set by the constructor and replaced by setThemeItem. getItemViewType and newly created
     * holders read it.
     */
    public ThemeItem themeItem = null;
    /**
     * Page sources, filled by setThemeItem. While context is set, a null or empty list yields one
     * loading page.
     */
    public ArrayList imageList = null;
    /**
     * When null, getItemCount reports no pages at all.
     */
    public Context context = null;
    /**
     * Handed to video holders at creation; releaseRes sets it to null.
     */
    public FragmentManager fragment = null;
    /**
     * Cached by setThemeItem for filterPreviewUrls, where category 4 keeps only URLs containing
     * preview_fonts_0.
     */
    public int category = 1;
    /**
     * Holders currently attached to the window: added on attach and removed on detach.
     */
    public final HashSet holderSet = new HashSet<>();
    public boolean loading = false;
    public PreviewClickListener2 immersionCallback = null;
    public final HashMap itemCache = new HashMap<>();

    public ReviewImageViewPaperAdapter(Context context, FragmentManager fragment, ThemeItem themeItem) {
        this.context = context;
        this.fragment = fragment;
        this.themeItem = themeItem;
        this.inflater = LayoutInflater.from(context);
    }

    /**
     * Appends to dest, without clearing it, each src URL that does not end with the MP4 or GIF
     * suffix constant. When category is 4, only URLs containing preview_fonts_0 are kept. A null
     * or empty src adds nothing. Example: with category 1, [a.jpg, b.mp4] adds only a.jpg.
     */
    public final void filterPreviewUrls(ArrayList src, ArrayList dest) {
        if (src == null || src.isEmpty()) {
            return;
        }
        for (String tmp : (ArrayList<String>) src) {
            if (tmp.endsWith(ThemeConstants.MP4_SUFFIX) || tmp.endsWith(ThemeConstants.GIF_SUFFIX)) {
                continue;
            }
            if (category != 4) {
                dest.add(tmp);
            } else if (tmp.contains("preview_fonts_0")) {
                dest.add(tmp);
            }
        }
    }

    /**
     * Maps an adapter position to an imageList index. Only the 8000000-item looping mode folds it;
     * for example, with 3 images position 4000001 gives 4000001 % 3 = 2. In the other modes the
     * position is already an index.
     */
    public int countCurPos(int pos) {
        int res = pos;
        if (getItemCount() == 8000000) {
            res = pos % imageList.size();
        }
        return res;
    }

    /**
     * Gives the pager's start position. In looping mode it is the largest multiple of the list
     * size not above 4000000, so the start page shows index 0 and there is room to swipe both
     * ways; for example, 3 images give 4000000 - 1 = 3999999, and 3999999 % 3 = 0. Otherwise it
     * returns the item count itself, which is 0 or 1.
     */
    public int getInitCount() {
        int initPos;
        if (getItemCount() == 8000000) {
            initPos = 4000000 - 4000000 % imageList.size();
        } else {
            initPos = getItemCount();
        }
        return initPos;
    }

    /**
     * No context means no pages, one image gives one page, and two or more switch to looping with
     * 8000000. A null or empty list still gives one page, which getItemViewType turns into the
     * loading view.
     */
    @Override
    public int getItemCount() {
        if (context == null) {
            return 0;
        }
        if (imageList != null && !imageList.isEmpty()) {
            if (imageList.size() == 1) {
                return imageList.size();
            } else {
                return 8000000;
            }
        }
        return 1;
    }

    @Override
    public int getItemViewType(int position) {
        int viewType = TYPE_LOADING;
        if (imageList == null || imageList.size() <= 0) {
            ThemeLog.i(TAG, "getItemViewType: viewType is LOADING");
            return viewType;
        }
        int curIndex = countCurPos(position);
        // After folding, curIndex is below the list size for positions within getItemCount, so
        // this check passes in normal paging.
        if (imageList.size() >= curIndex + 1) {
            String url = (String) imageList.get(curIndex);
            // Category 16 is checked first and uses the second image holder for every URL, video
            // or not.
            if (themeItem.getCategory() == 16) {
                viewType = TYPE_IMAGE_PREVIEW_2;
            } else if (!TextUtils.equals(themeItem.getBaiduSkinToken(), "default")) {
                if (url.endsWith(".mp4") || url.endsWith(".gif")) {
                    viewType = TYPE_VIDEO_PREVIEW;
                } else if (themeItem.getCategory() == 12 || themeItem.getCategory() == 17) {
                    viewType = TYPE_IMAGE_PREVIEW_MORE_IMAGES;
                } else if (ThemeUtils.isOS5SystemFont(themeItem)) {
                    viewType = TYPE_FONT_PREVIEW;
                } else if (themeItem.getCategory() != 2 && themeItem.getCategory() != 14) {
                    viewType = TYPE_IMAGE_PREVIEW;
                }
            } else {
                viewType = TYPE_IMAGE_PREVIEW_MORE_IMAGES;
            }
        }
        return viewType;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder = null;
        View v = null;
        // Image, more-images, video and loading holders get a bare FrameLayout that fills its
        // parent (-1 is MATCH_PARENT). Font and second image holders inflate their own layouts.
        // Any other type, TYPE_LOADING included, falls through to the loading holder.
        switch (viewType) {
            case TYPE_IMAGE_PREVIEW:
            case TYPE_IMAGE_PREVIEW_MORE_IMAGES:
                v = new FrameLayout(context);
                v.setLayoutParams(new ViewGroup.LayoutParams(-1, -1));
                viewHolder = new ImagePreviewViewHolder(this, v);
                break;
            case TYPE_VIDEO_PREVIEW:
                v = new FrameLayout(context);
                v.setLayoutParams(new ViewGroup.LayoutParams(-1, -1));
                viewHolder = new VideoPreviewViewHolder(v, fragment, themeItem, immersionCallback);
                break;
            case TYPE_FONT_PREVIEW:
                v = this.inflater.inflate(R.layout.system_font_imageview_layout, parent, false);
                viewHolder = new FontPreviewViewHolder(v, themeItem, context);
                break;
            case TYPE_IMAGE_PREVIEW_2:
                v = this.inflater.inflate(R.layout.widget_page_imageview_layout, parent, false);
                viewHolder = new ImagePreviewViewHolder2(v, themeItem, imageList, context);
                break;
            default:
                v = new FrameLayout(context);
                v.setLayoutParams(new ViewGroup.LayoutParams(-1, -1));
                viewHolder = new LoadingViewHolder(this, v);
                break;
        }
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Delegates with null payloads, so both bind paths share one method and get the full
        // update.
        onBindViewHolder(holder, position, null);
    }

    /**
     * Payload code that tells image holders to reload their image instead of doing a full update.
     */
    private static final int RE_LOAD = 101;

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position, List payloads) {
        // Holders receive the folded list index, not the raw pager position.
        int curIndex = countCurPos(position);
        if (viewHolder instanceof ImagePreviewViewHolder) {
            // Only the first payload is inspected, and it is cast to Integer, so payloads sent to
            // this adapter must be Integer codes.
            if (payloads != null && payloads.size() > 0 && ((Integer) payloads.get(0)).intValue() == RE_LOAD) {
                ((ImagePreviewViewHolder) viewHolder).reLoadImage(curIndex);
            } else {
                ((ImagePreviewViewHolder) viewHolder).upDateView(curIndex);
            }
        } else if (viewHolder instanceof LoadingViewHolder) {
            ((LoadingViewHolder) viewHolder).upDateView();
        } else if (viewHolder instanceof VideoPreviewViewHolder) {
            ((VideoPreviewViewHolder) viewHolder).upDateView();
        } else if (viewHolder instanceof ImagePreviewViewHolder2) {
            if (payloads != null && payloads.size() > 0 && ((Integer) payloads.get(0)).intValue() == RE_LOAD) {
                ((ImagePreviewViewHolder2) viewHolder).reLoadImage(curIndex);
            } else {
                ((ImagePreviewViewHolder2) viewHolder).upDateView(curIndex, false);
            }
        } else if (viewHolder instanceof FontPreviewViewHolder) {
            ((FontPreviewViewHolder) viewHolder).upDateView();
        }
    }

    @Override
    public void onViewAttachedToWindow(RecyclerView.ViewHolder viewHolder) {
        // Video holders refresh on every attach, because detaching releases them.
        super.onViewAttachedToWindow(viewHolder);
        if (viewHolder instanceof VideoPreviewViewHolder) {
            ((VideoPreviewViewHolder) viewHolder).upDateView();
        }
        // Tracked so releaseRes can stop the work of holders that are still on screen.
        holderSet.add(viewHolder);
    }

    @Override
    public void onViewDetachedFromWindow(RecyclerView.ViewHolder viewHolder) {
        super.onViewDetachedFromWindow(viewHolder);
        // Each holder kind stops its work on detach: image holders end their preview-image task,
        // while video, second image and font holders release. Loading holders need nothing.
        if (viewHolder instanceof ImagePreviewViewHolder) {
            ((ImagePreviewViewHolder) viewHolder).exitGetPreImgTask();
        } else if (viewHolder instanceof VideoPreviewViewHolder) {
            ((VideoPreviewViewHolder) viewHolder).release();
        } else if (viewHolder instanceof ImagePreviewViewHolder2) {
            ((ImagePreviewViewHolder2) viewHolder).release();
        } else if (viewHolder instanceof FontPreviewViewHolder) {
            ((FontPreviewViewHolder) viewHolder).release();
        }
        // A failure to remove the holder is logged rather than thrown.
        try {
            holderSet.remove(viewHolder);
        } catch (Exception e) {
            TextHelper.logExceptionError(e, new StringBuilder("mImagePreviewViewHolderPos remove ex:"), TAG);
        }
    }

    /**
     * Stops the work of every holder in holderSet the same way onViewDetachedFromWindow does, then
     * empties the set and clears the fragment manager reference. Video holders created afterwards
     * receive null for it.
     */
    public void releaseRes() {
        if (holderSet.size() > 0) {
            for (Iterator it = holderSet.iterator(); it.hasNext(); ) {
                Object obj = it.next();
                if (obj instanceof ImagePreviewViewHolder) {
                    ((ImagePreviewViewHolder) obj).exitGetPreImgTask();
                } else if (obj instanceof VideoPreviewViewHolder) {
                    ((VideoPreviewViewHolder) obj).release();
                } else if (obj instanceof ImagePreviewViewHolder2) {
                    ((ImagePreviewViewHolder2) obj).release();
                } else if (obj instanceof FontPreviewViewHolder) {
                    ((FontPreviewViewHolder) obj).release();
                }
            }
            holderSet.clear();
        }
        if (fragment != null) {
            fragment = null;
        }
    }

    /**
     * Video holders get this callback only at creation, so it must be set before they are created
     * to reach them.
     */
    public void setImmersionImgAdapterCallBack(PreviewClickListener2 accountCallback) {
        this.immersionCallback = accountCallback;
    }

    @SuppressLint("NotifyDataSetChanged")
    public void setThemeItem(ThemeItem themeItem) {
        // A null item leaves the current pages unchanged.
        if (themeItem == null) {
            return;
        }
        this.themeItem = themeItem;
        // Cached before any filtering, because filterPreviewUrls reads category.
        category = this.themeItem.getCategory();
        // A null preview list on the item skips every fallback and leaves zero images, so a single
        // loading page shows.
        if (this.themeItem.getPreviewUrlList() != null) {
            ArrayList previewList = this.themeItem.getPreviewUrlList();
            if (previewList == null || previewList.size() <= 0) {
                // Fallbacks for an empty list: the custom kind uses the thumbnail and saves it
                // under packageId or, when that is empty, resId, joined with the category
                // (packageId p1 and category 3 give p1_3). Category 17 takes the list returned by
                // n_2.o for "default", and other items read the item's list again.
                if (ThemeUtils.isCustomSyriBex(this.themeItem)) {
                    previewList = new ArrayList<>();
                    previewList.add(this.themeItem.getThumbnail());
                    SharedPrefUtils.savePreviewImg(TextHelper.newStringBuilder(!TextUtils.isEmpty(themeItem.getPackageId()) ? themeItem.getPackageId() : themeItem.getResId(), "_").append(themeItem.getCategory()).toString(), this.themeItem.getThumbnail(), false);
                } else if (this.themeItem.getCategory() == 17) {
                    previewList = n_2.o("default");
                } else {
                    previewList = this.themeItem.getPreviewUrlList();
                    if (previewList == null) {
                        previewList = new ArrayList<>();
                    }
                }
            }
            // If the list is still empty, pads add cached preview names for the current
            // orientation, filtered into previewList, while phones take the cached name list
            // directly.
            if (previewList.size() <= 0) {
                if (CommonUtils2.getInstance().isPad()) {
                    ArrayList<String> itzNameList = PreviewCacheUtils.getInstance().getItzImgNameList(this.themeItem);
                    boolean isLand = PadPreviewUtils.isScreenLandscape(this.context);
                    ArrayList<String> padPreviewUrlList = PreviewCacheUtils.getInstance().getPreviewUrls(itzNameList, isLand, this.themeItem.getCategory());
                    filterPreviewUrls(padPreviewUrlList, previewList);
                } else {
                    previewList = PreviewCacheUtils.getInstance().getItzImgNameList(this.themeItem);
                }
            }
            // An inner item with nothing found gets one empty-string entry, so the list is no
            // longer empty.
            if (previewList != null && previewList.size() <= 0 && ThemeUtils.isInnerSyriBex(this.themeItem)) {
                previewList.add("");
            }
            // Pads keep a filtered copy without MP4 and GIF suffix URLs. Phones keep a shallow
            // clone, so later changes to the item's list do not change imageList.
            if (CommonUtils2.getInstance().isPad()) {
                if (imageList == null) {
                    imageList = new ArrayList<>();
                } else {
                    imageList.clear();
                }
                filterPreviewUrls(previewList, imageList);
            } else {
                imageList = (ArrayList) previewList.clone();
            }
            // The item gets previewList back unfiltered, including any fallback entries found
            // above.
            this.themeItem.setPreviewUrl(previewList);
        } else {
            imageList = new ArrayList<>();
        }
        // Logs the final page list as JSON, then refreshes everything, because both the item count
        // and every page may have changed.
        ThemeLog.i(TAG, "setThemeItem: mImageList = " + new JSONArray(imageList));
        notifyDataSetChanged();
    }
}
