/*
 * Feeds a RecyclerView pager of theme previews and picks a loading, still-image, video (.mp4 or
 * .gif) or system-font holder for each position. setThemeItem copies the item's preview list into
 * imageList and refreshes the pager. With two or more entries, the adapter reports 8,000,000 items
 * and maps each position back through countCurPos, so paging wraps round in both directions from
 * getInitCount. Attached holders are kept in mHolderSet, so releaseRes can stop their image tasks
 * or release their videos.
 */
package com.evmerel.theme.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import com.evmerel.theme.common.ThemeItem;
import com.evmerel.theme.cuteui.R;
import com.evmerel.theme.utils.PreviewCacheUtils;
import com.evmerel.theme.utils.ThemeLog;
import com.evmerel.theme.utils.ThemeUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;

import app.format.TextHelper;
import org.json.JSONArray;

import vivo.restrictedusage.RestrictedUsageLogUtils;

public final class CutePreviewImageAdapter extends RecyclerView.Adapter {
    public FragmentManager childFragmentManager = null;
    public Context context = null;
    /**
     * Preview paths, one per real page, set only by setThemeItem; null or empty means a single
     * loading page.
     */
    public ArrayList imageList = null;
    public PreviewAdapterMarker mCallback;
    public final HashMap mHashMap;
    /**
     * Holders now on screen: added on attach, removed on detach and emptied by releaseRes.
     */
    public final HashSet mHolderSet;
    public int mType;
    public final int mViewType = 1;
    public ThemeItem themeItem = null;
    public ArrayList webpImageList = null;

    public CutePreviewImageAdapter(Context context2, FragmentManager supportFragmentManager, ThemeItem themeItem2) {
        this.mType = 1;
        this.mHolderSet = new HashSet();
        this.mCallback = null;
        this.mHashMap = new HashMap();
        this.context = context2;
        this.childFragmentManager = supportFragmentManager;
        this.themeItem = themeItem2;
    }

    /**
     * Maps an adapter position to an index in imageList, taking the modulo only in the looping
     * case; with 3 images, position 3999999 gives 0 and 4000001 gives 2.
     */
    public int countCurPos(int i) {
        return getItemCount() == 8000000 ? i % this.imageList.size() : i;
    }

    /**
     * Start position near the middle, rounded down to a multiple of the list size so it maps to
     * index 0: with 3 images, 4000000 % 3 is 1, giving 3999999.
     */
    public int getInitCount() {
        if (getItemCount() == 8000000) {
            return 4000000 - (4000000 % this.imageList.size());
        }
        return getItemCount();
    }

    /**
     * Zero pages without a context, one loading page while imageList is null or empty, one page
     * for a single image, and 8,000,000 for two or more so paging seems endless.
     */
    @Override
    public int getItemCount() {
        if (this.context == null) {
            return 0;
        }
        if (this.imageList == null || this.imageList.isEmpty()) {
            return 1;
        }
        return this.imageList.size() == 1 ? this.imageList.size() : 8000000;
    }

    @Override
    public int getItemViewType(int i) {
        // The default 0 has no case in onCreateViewHolder and so yields a LoadingViewHolder;
        // category 4 starts at 5, giving the system-font holder even while loading.
        int i2 = 0;
        if (this.themeItem.getCategory() == 4) {
            i2 = 5;
        }
        if (this.imageList == null || this.imageList.size() <= 0) {
            ThemeLog.i("CutePreviewImageAdapter", "getItemViewType: viewType is LOADING");
        } else {
            int countCurPos = countCurPos(i);
            // If the index falls outside the list, the default chosen above stands.
            if (this.imageList.size() >= countCurPos + 1) {
                String str = (String) this.imageList.get(countCurPos);
                if (str.endsWith(".mp4") || str.endsWith(".gif")) {
                    i2 = 2;
                } else if (ThemeUtils.isOverseasRom16SystemFont(this.themeItem)) {
                    i2 = 5;
                } else {
                    i2 = 1;
                }
            }
        }
        return i2;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        onBindViewHolder(viewHolder, i, (List<Object>) null);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View inflate;
        Context context2 = this.context;
        // Types 1 and 2 and the fallback each get a bare full-size FrameLayout (-1 is
        // MATCH_PARENT) that the holder fills; type 5 inflates its own layout.
        if (i == 1) {
            FrameLayout frameLayout = new FrameLayout(context2);
            frameLayout.setLayoutParams(new ViewGroup.LayoutParams(-1, -1));
            return new ImagePreviewViewHolder(this, frameLayout);
        } else if (i != 2) {
            if (i == 5) {
                inflate = LayoutInflater.from(context2).inflate(R.layout.ex_system_font_imageview_layout, viewGroup, false);
                return new SystemFontViewHolder(inflate, this.themeItem, context2);
            }
            FrameLayout frameLayout2 = new FrameLayout(context2);
            frameLayout2.setLayoutParams(new ViewGroup.LayoutParams(-1, -1));
            return new LoadingViewHolder(this, frameLayout2);
        } else {
            FrameLayout frameLayout3 = new FrameLayout(context2);
            inflate = frameLayout3;
            frameLayout3.setLayoutParams(new ViewGroup.LayoutParams(-1, -1));
            // After releaseRes the fragment manager passed here is null.
            return new VideoPreviewViewHolder(inflate, this.childFragmentManager, this.themeItem, this.mCallback);
        }
    }

    @Override
    public void onViewAttachedToWindow(RecyclerView.ViewHolder viewHolder) {
        super.onViewAttachedToWindow(viewHolder);
        if (viewHolder instanceof VideoPreviewViewHolder) {
            ((VideoPreviewViewHolder) viewHolder).upDateView();
        }
        this.mHolderSet.add(viewHolder);
    }

    @Override
    public void onViewDetachedFromWindow(RecyclerView.ViewHolder viewHolder) {
        super.onViewDetachedFromWindow(viewHolder);
        // Holders leaving the screen stop their pending preview task or release their video
        // fragment.
        if (viewHolder instanceof ImagePreviewViewHolder) {
            ((ImagePreviewViewHolder) viewHolder).exitGetPreImgTask();
        } else if (viewHolder instanceof VideoPreviewViewHolder) {
            ((VideoPreviewViewHolder) viewHolder).release();
        }
        try {
            this.mHolderSet.remove(viewHolder);
        } catch (Exception e) {
            TextHelper.logExceptionError(e, new StringBuilder("mImagePreviewViewHolderPos remove ex:"), "CutePreviewImageAdapter");
        }
    }

    /**
     * Cleans up each holder still in mHolderSet the same way a detach would, then drops the
     * fragment manager.
     */
    public void releaseRes() {
        HashSet hashSet = this.mHolderSet;
        if (!hashSet.isEmpty()) {
            Iterator it = hashSet.iterator();
            while (it.hasNext()) {
                RecyclerView.ViewHolder viewHolder = (RecyclerView.ViewHolder) it.next();
                if (viewHolder instanceof ImagePreviewViewHolder) {
                    ((ImagePreviewViewHolder) viewHolder).exitGetPreImgTask();
                } else if (viewHolder instanceof VideoPreviewViewHolder) {
                    ((VideoPreviewViewHolder) viewHolder).release();
                }
            }
            hashSet.clear();
        }
        if (this.childFragmentManager != null) {
            this.childFragmentManager.removeFragmentOnAttachListener(null);
            this.childFragmentManager = null;
        }
    }

    public void setImmersionImgAdapterCallBack(PreviewAdapterMarker previewAdapterMarker) {
        this.mCallback = previewAdapterMarker;
    }

    @SuppressLint("NotifyDataSetChanged")
    public void setThemeItem(ThemeItem themeItem2) {
        // Null is ignored. The lists are copied as shallow ArrayList clones, so later changes to
        // the item's own lists do not alter the pages; webpImageList keeps its old value when
        // getLdPreviewList returns null.
        if (themeItem2 != null) {
            this.themeItem = themeItem2;
            this.mType = themeItem2.getCategory();
            if (this.themeItem.getPreviewUrlList() != null) {
                ArrayList<String> previewUrlList = this.themeItem.getPreviewUrlList();
                if (previewUrlList == null || previewUrlList.isEmpty()) {
                    previewUrlList = this.themeItem.getPreviewUrlList();
                    if (previewUrlList == null) {
                        previewUrlList = new ArrayList<>();
                    }
                }
                // With no preview URLs, the image names from PreviewCacheUtils are used instead, and that
                // list is also stored back on the item.
                if (previewUrlList.isEmpty()) {
                    previewUrlList = PreviewCacheUtils.getInstance().getItzImgNameList(this.themeItem);
                }
                this.imageList = (ArrayList) previewUrlList.clone();
                this.themeItem.setPreviewUrl(previewUrlList);
            } else {
                this.imageList = new ArrayList<>();
            }
            if (this.themeItem.getLdPreviewList() != null) {
                this.webpImageList = (ArrayList) this.themeItem.getLdPreviewList().clone();
            }
            ThemeLog.i("CutePreviewImageAdapter", "setThemeItem: mImageList = " + new JSONArray(this.imageList) + ", mImageWebpList = " + new JSONArray(this.webpImageList));
            // Every page is rebound, since the count can jump between 1 and 8,000,000.
            notifyDataSetChanged();
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i, List list) {
        // Payload 101 only reloads an image holder's picture; any other payload, or none, does a
        // full update. Only the first payload entry is read, and it must be an Integer.
        int countCurPos = countCurPos(i);
        if (viewHolder instanceof ImagePreviewViewHolder) {
            if (list == null || list.isEmpty() || ((Integer) list.get(0)).intValue() != 101) {
                ((ImagePreviewViewHolder) viewHolder).upDateView(countCurPos);
            } else {
                ((ImagePreviewViewHolder) viewHolder).reLoadImage(countCurPos);
            }
        } else if (viewHolder instanceof LoadingViewHolder) {
            ((LoadingViewHolder) viewHolder).upDateView();
        } else if (viewHolder instanceof VideoPreviewViewHolder) {
            ((VideoPreviewViewHolder) viewHolder).upDateView();
        } else if (viewHolder instanceof SystemFontViewHolder) {
            RestrictedUsageLogUtils.logRestrictedUsage(6);
            ((SystemFontViewHolder) viewHolder).upDateView();
        }
    }
}
