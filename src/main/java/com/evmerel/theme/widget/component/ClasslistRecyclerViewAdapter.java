/*
 * Adapter for a list of ComponentVo items whose view-type codes and view holders come from
 * ClasslistRecyelerViewHelper. getRealItemViewType adds 1000 to the helper's code, and
 * getItemViewHolder subtracts it again before asking the helper for a holder. setCompList copies
 * items into a list the adapter owns, which binding, counting and the update methods all read; the
 * update methods find an item by equals and refresh just that position. When attached to a
 * GridLayoutManager it installs a span lookup, and releaseRes clears the view cache if one is set
 * and drops the click callback.
 */
package com.evmerel.theme.widget.component;

import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.evmerel.theme.common.ComponentVo;
import com.evmerel.theme.recyclerview.LRecyclerViewAdapter;
import com.evmerel.theme.recyclerview.ResItemViewHolder;
import com.evmerel.theme.utils.ResListUtils;

import java.util.ArrayList;
import java.util.List;

import layout.cache.ViewCacheManager;
import holder.ComponentHolder;

public class ClasslistRecyclerViewAdapter extends LRecyclerViewAdapter implements LRecyclerViewAdapter.OnImageClickListener {
    private static final String TAG = "ClasslistRecyclerViewAdapter";
    private ResListUtils.ResListInfo mResListInfo;
    private final int mPageType;
    /**
     * Receives image clicks forwarded by onImageClick; releaseRes clears it.
     */
    LRecyclerViewAdapter.OnImageClickListener mCallback;

    /**
     * Update kinds passed to handleItemChanged; updateDownloadInfo passes UPDATE_TYPE_DOWNLOAD.
     */
    private static final int UPDATE_TYPE_ALL = 1;
    private static final int UPDATE_TYPE_DOWNLOAD = 2;
    private static final int UPDATE_TYPE_APPLY = 3;

    private int mCurrentSpanCount;
    private RecyclerView mRecyclerView = null;
    /**
     * 申明为私有变量，通过getCompList()返回
     */
    private ArrayList<ComponentVo> mCompList = null;
    private int mResType = 1;
    private ViewCacheManager mResViewCacheManager; // 用于缓存布局
    /**
     * Grid span count, read from the layout manager on the first span-size query and then reused.
     */
    private int mSpanCount = 0;
    /**
     * Component type of the list; the value 259 enables full-span rows in onViewAttachedToWindow.
     */
    protected int mListCompType = 0;

    private String mCurHomeWallpaper = null;
    private String mCurLockWallpaper = null;
    private String mCurSecondLockWallpaper = null;

    public ClasslistRecyclerViewAdapter(RecyclerView recyclerView, int resType, int pageType) {
        initData(recyclerView, resType);
        mPageType = pageType;
    }

    private void initData(RecyclerView recyclerView, int resType) {
        mRecyclerView = recyclerView;
        mResType = resType;
        mCurrentSpanCount = ClasslistRecyelerViewHelper.getListColumnNum(resType);
    }

    /**
     * 判断 ClasslistRecyclerView 中的 item 是否需要跨列显示
     *
     * @param holder 需要判断的 holder
     * @return 是否需要跨列排列
     */
    private boolean isStaggeredGridLayoutSetFullSpan(@NonNull RecyclerView.ViewHolder holder) {
        // Only items already laid out by a StaggeredGridLayoutManager qualify, and among those,
        // every holder other than ClasslistResItemViewHolder spans the full width.
        boolean isSetFullSpan = false;
        final ViewGroup.LayoutParams p = holder.itemView.getLayoutParams();
        // 检查是否保持有效
        if (p == null || !(p instanceof StaggeredGridLayoutManager.LayoutParams)) {
            return isSetFullSpan;
        }

        if (!(holder instanceof ClasslistResItemViewHolder)) {
            isSetFullSpan = true;
        }

        return isSetFullSpan;
    }

    @Override
    public void bindItemViewHolder(RecyclerView.ViewHolder holder, int i) {
        // Binding without payloads goes through the three-argument overload.
        bindItemViewHolder(holder, i, null);
    }

    public ArrayList<ComponentVo> getCompList() {
        return mCompList;
    }

    @Override
    public RecyclerView.ViewHolder getItemViewHolder(ViewGroup viewGroup, int i) {
        return ClasslistRecyelerViewHelper.getViewHolderByViewType(viewGroup, toViewType(i), mPageType, mResType, mResViewCacheManager);
    }

    public ComponentVo getRealItem(int pos) {
        // Positions past the end of the list, or a missing list, give null rather than throwing.
        if (mCompList != null && pos < mCompList.size()) {
            return mCompList.get(pos);
        }
        return null;
    }

    @Override
    public int getRealItemCount() {
        return mCompList != null ? mCompList.size() : 0;
    }

    @Override
    public int getRealItemViewType(int pos) {
        ComponentVo componentVo = null;
        // Positions outside the list, like a null item, map to helper code 0. The result is then
        // shifted by 1000, e.g. a type-2 banner component gives helper code 1 and adapter type
        // 1001.
        if (pos >= 0 && pos < mCompList.size()) {
            componentVo = mCompList.get(pos);
        }
        int vType = 0;
        if (componentVo != null) {
            vType = ClasslistRecyelerViewHelper.conventCompTypeToViewType(componentVo, mPageType) ;
        }

        return fromViewType(vType);
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        if (recyclerView == null) {
            return;
        }
        super.onAttachedToRecyclerView(recyclerView);
        // The manager is captured only once, and only if it is a GridLayoutManager; a span lookup
        // is installed only when one was found.
        if (mLayoutManager == null) {
            RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
            if (layoutManager instanceof GridLayoutManager){
                mLayoutManager = (GridLayoutManager) layoutManager;
            }
        }
        if (mLayoutManager != null) {
            GridLayoutManager manager = (GridLayoutManager)mLayoutManager;
            manager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    // With a span count of 4, items whose adapter view type is 0 take one span and
                    // all other items take the full row of 4.
                    if (mSpanCount == 0){
                        mSpanCount = manager.getSpanCount();
                    }
                    boolean isBannerType = getItemViewType(position) == 0;
                    return isBannerType ? 1 : mSpanCount;
                }
            });
        }
    }

    @Override
    public void onImageClick(int type, int category, int position) {
        if (mCallback != null) {
            mCallback.onImageClick(type, category, position);
        }
    }

    @Override
    public void onViewAttachedToWindow(@NonNull RecyclerView.ViewHolder holder) {
        super.onViewAttachedToWindow(holder);
        // 此特性仅可在StaggeredGridLayout下可用
        if (mListCompType == 259
                && isStaggeredGridLayoutSetFullSpan(holder)) {
            // Full span is set only for list type 259 and for holders that
            // isStaggeredGridLayoutSetFullSpan accepts. The cast relies on that check having
            // confirmed the type of the layout params.
            StaggeredGridLayoutManager.LayoutParams layoutParams = ((StaggeredGridLayoutManager.LayoutParams) holder.itemView.getLayoutParams());
            layoutParams.setFullSpan(true);
        }
    }

    @Override
    public void onViewRecycled(RecyclerView.ViewHolder holder) {
        // Lets a ResItemViewHolder release its own resources before the base class handles
        // recycling.
        if(holder instanceof ResItemViewHolder){
            ((ResItemViewHolder)holder).viewHolderRecycler();
        }
        super.onViewRecycled(holder);
    }

    public void releaseRes() {
        if (mResViewCacheManager != null) {
            mResViewCacheManager.clearCacheView();
        }
        mCallback = null;
    }

    public void setCompList(ArrayList<ComponentVo> compList) {
        // A null list is ignored and the current items are kept. Otherwise the contents are
        // replaced in place, so the same list object returned by getCompList stays current.
        if (compList == null) {
            return;
        }
        if (mCompList != null) {
            mCompList.clear();
        } else {
            mCompList = new ArrayList<>();
        }
        mCompList.addAll(compList);
    }

    public void setOnClickCallback(LRecyclerViewAdapter.OnImageClickListener callback) {
        mCallback = callback;
    }

    public void setResListInfo(ResListUtils.ResListInfo resListInfo) {
        mResListInfo = resListInfo;
    }

    public void setResType(int resType) {
        mResType = resType;
        mCurrentSpanCount = ClasslistRecyelerViewHelper.getListColumnNum(resType);
    }

    public void updateDownloadInfo(ComponentVo componentVo) {
        if(mCompList == null){
            return;
        }
        // indexOf matches by equals, so only the first matching item is refreshed, and an item
        // that is not in the list is ignored.
        int position = mCompList.indexOf(componentVo);
        if (position >= 0) {
            handleItemChanged(position, UPDATE_TYPE_DOWNLOAD);
        }
    }

    public void updateItemInfo(ComponentVo componentVo) {
        if(mCompList == null){
            return;
        }
        int position = mCompList.indexOf(componentVo);
        if (position >= 0) {
            // Passes a null update kind, unlike the download path.
            handleItemChanged(position, null);
        }
    }

    @Override
    public boolean bindItemViewHolder(RecyclerView.ViewHolder viewHolder, int position, List<Object> list) {
        // Binds through ComponentHolder.updateComponent, passing this adapter, when the holder is
        // a ComponentHolder; other holders are not bound. The footer is shown on every bind, and
        // true is always returned.
        if (mCompList != null) {
            ComponentVo componentVo = mCompList.get(position);
            if (viewHolder instanceof ComponentHolder) {
                ((ComponentHolder)viewHolder).updateComponent(null,
                        position, mResType, componentVo, this);
            }
        }
        showFootView();

        return true;
    }

    /**
     * Shifts helper view-type codes by 1000 into the adapter's range; toViewType undoes the shift,
     * e.g. 72 becomes 1072 and back.
     */
    private int fromViewType(int type) {
        return type + 1000;
    }

    private int toViewType(int type) {
        return type - 1000;
    }
}
