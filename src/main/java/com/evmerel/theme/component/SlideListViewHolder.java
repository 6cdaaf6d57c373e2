/*
 * View holder for a titled horizontal list component with an optional "more" link. A caller
 * inflates the layout with getView, calls initView to attach a padding decoration, a horizontal
 * LinearLayoutManager and a fresh SlideListRecyclerViewAdapter, then calls updateComponent, which
 * turns a ComponentData, ResGroupItem or SlideNewListCompVo into one ComponentData, fills the
 * title and more link and feeds the items to the adapter. initView must run before
 * updateComponent, which uses mAdapter without a null check. Clicks on more and the exposure
 * reports read the stored mData.
 */
package com.evmerel.theme.component;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.evmerel.theme.DataGather.VivoDataReporterOverseas;
import com.evmerel.theme.R;
import com.evmerel.theme.ThemeApp;
import com.evmerel.theme.common.ResGroupItem;
import com.evmerel.theme.common.SlideNewListCompVo;
import com.evmerel.theme.recyclerview.LRecyclerViewAdapter;
import com.evmerel.theme.recyclerview.MemoryPosRecycleView;
import com.evmerel.theme.recyclerview.ResItemViewHolder;
import com.evmerel.theme.utils.ResListUtils;
import com.evmerel.theme.utils.ThemeUtils;
import com.evmerel.theme.widget.component.ResListGridDecoration;

import com.evmerel.theme.utils.ThemeColorUtils;

import holder.ComponentHolder;
import holder.Exposable;


import com.evmerel.theme.utils.MaterialYouUtils;

/**
 * 横滑列表组件slidelist的展示viewholder
 */
public class SlideListViewHolder extends BaseCompViewHolder implements ComponentHolder, Exposable, View.OnClickListener {
    private static final String TAG = "SlideListViewHolder";

    private PaddingDecoration mPaddingDecoration;
    private MemoryPosRecycleView mRecyclerView;
    private SlideListRecyclerViewAdapter mAdapter;
    private TextView mTvTitle;
    private TextView mTvMore;
    private int mResType;

    private LRecyclerViewAdapter.OnImageClickListener mItemClickListener;
    /**
     * Last component data applied by updateComponent; null until then, which the reporting and
     * margin code check for.
     */
    ComponentData mData;

    /**
     * Looks up the title, more text and list in the inflated view, so the view must come from the
     * matching layout. When Material You is on, it recolors the title and more text and puts a
     * sized arrow icon on the more text.
     */
    public SlideListViewHolder(@NonNull View itemView) {
        super(itemView);
        mTvTitle = mRootView.findViewById(R.id.component_title);
        mTvMore = mRootView.findViewById(R.id.view_more_tv);
        mRecyclerView = mRootView.findViewById(R.id.list_content);

        Context context = itemView.getContext();
        if (null != context && MaterialYouUtils.isMaterialYouEnable(context)) {
            mTvTitle.setTextColor(ContextCompat.getColor(context, R.color.v14_title_text_color));
            if (null != mTvMore) {
                mTvMore.setTextColor(d6.ThemeColorUtils.getColor(context, android.R.attr.colorPrimary, 0));
                int drawablePadding = context.getResources().getDimensionPixelSize(R.dimen.component_title_more_padding);
                int iconWidth = context.getResources().getDimensionPixelSize(R.dimen.component_title_more_width);
                int iconHeight = context.getResources().getDimensionPixelSize(R.dimen.component_title_more_height);
                // mutate keeps changes to this drawable from reaching other drawables loaded from
                // the same resource.
                Drawable drawable_icon = ContextCompat.getDrawable(context, R.drawable.switch_material).mutate();
                drawable_icon.setBounds(0, 0, iconWidth, iconHeight);
                // setCompoundDrawables uses absolute left and right, so the side is picked by hand
                // from the app's stored locale: left for right-to-left, right otherwise.
                if (TextUtils.getLayoutDirectionFromLocale(ThemeUtils.sLocale) == View.LAYOUT_DIRECTION_RTL) {
                    mTvMore.setCompoundDrawables(drawable_icon, null, null, null);

                } else {
                    mTvMore.setCompoundDrawables(null, null, drawable_icon, null);
                }
                mTvMore.setCompoundDrawablePadding(drawablePadding);
            }
        }
    }

    /**
     * Gives the list a category-specific bottom margin for categories 9 and 4 and 0 for all
     * others, which also resets a margin left from earlier data; the params must be RelativeLayout
     * params or the cast throws.
     */
    private void adjustViewForBottom(Context context) {
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) mRecyclerView.getLayoutParams();
        if (mData != null && mData.category == 9) {
            params.bottomMargin = context.getResources().getDimensionPixelSize(R.dimen.kwgt_list_recyclerview_padding_bottom);
        } else if (mData != null && mData.category == 4) {
            params.bottomMargin = context.getResources().getDimensionPixelSize(R.dimen.lockstyle_list_recyclerview_padding_bottom);
        } else {
            params.bottomMargin = 0;
        }
        mRecyclerView.setLayoutParams(params);
    }

    public static View getView(Context context) {
        return BaseCompViewHolder.inflateView(context, R.layout.pick_list_activity_component_list_item);
    }

    public MemoryPosRecycleView getRecycleView() {
        return mRecyclerView;
    }

    /**
     * Horizontal and not reversed; being protected, a subclass can override it to supply another
     * manager.
     */
    protected void initLayoutManager() {
        mRecyclerView.setLayoutManager(new LinearLayoutManager(ThemeApp.getInstance(), LinearLayoutManager.HORIZONTAL, false));
    }

    public void initView(Context context) {
        // Removes the previous decoration first so repeated calls don't stack padding.
        if (null != mPaddingDecoration) {
            mRecyclerView.removeItemDecoration(mPaddingDecoration);
        }
        // Built with mResType as it stands now; a later updateComponent changes mResType without
        // rebuilding the decoration.
        mPaddingDecoration = new PaddingDecoration(context, mResType);
        mRecyclerView.addItemDecoration(mPaddingDecoration);
        mRecyclerView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        initLayoutManager();
        // Each call replaces the adapter, dropping the items shown before.
        mAdapter = new SlideListRecyclerViewAdapter(context);
        mRecyclerView.setAdapter(mAdapter);
    }

    @Override
    public void onClick(View v) {
        if (mItemClickListener != null) {
            // Reports the click with the fixed arguments -1, -1 and 3 rather than an item
            // position.
            mItemClickListener.onImageClick(-1, -1, 3);
        }
    }

    @Override
    public void recycleView() {
        super.recycleView();
    }

    @Override
    public void reportExposeData(int position, boolean isMove, ResListUtils.ResListInfo resListInfo) {
        // Exposure of the list items is left to the recycler view itself.
        if (null != mRecyclerView) {//列表导流上报
            mRecyclerView.reportExpose(position, isMove, true);
        }
        if (null != mTvMore && mData != null && mTvMore.getVisibility() == View.VISIBLE) {//更多上报
            int viewType = mData.viewType;
            // A slide-list view type is reported as 10, and other view types pass through; when
            // isMove is true the first argument is 8 instead of mResType.
            if (viewType == ResGroupItem.SLIDE_LIST) {
                viewType = 10;
            }
            VivoDataReporterOverseas.getInstance().reportMoreButtonExpose(isMove ? 8 : mResType, mData.category, mData.redirectPage, mData.title, viewType);
        }
    }

    public void reportMoreExpose() {// 新列表更多上报
        if (null != mTvMore && mData != null && mTvMore.getVisibility() == View.VISIBLE) {//更多上报
            // Unlike reportExposeData, this report carries the component id and no view type.
            VivoDataReporterOverseas.getInstance().reportSlideNewListMoreButtonExpose(mResType, mData.category, mData.componentId, mData.redirectPage, mData.title);
        }
    }

    @Override
    public void updateComponent(Context context, int resType, int category, Object object, LRecyclerViewAdapter.OnImageClickListener callback) {
        // Example: a ResGroupItem with a non-empty redirect page yields hasMore true, while a
        // SlideNewListCompVo needs both a positive redirect page and a positive sub type.
        ComponentData data = null;
        if (object instanceof ComponentData) {
            data = (ComponentData) object;
        } else if (object instanceof ResGroupItem) {
            ResGroupItem item = (ResGroupItem) object;
            data = new ComponentData();
            data.category = item.getCategory();
            data.viewType = item.getViewType();
            data.title = item.getTitle();
            // The ResGroupItem itself serves as the item list.
            data.itemList = item;
            data.maxItem = item.getMaxItem();
            data.redirectPage = item.getRedirectPage();
            data.hasMore = !TextUtils.isEmpty(item.getRedirectPage());
        } else if (object instanceof SlideNewListCompVo) {
            SlideNewListCompVo vo = (SlideNewListCompVo) object;
            data = new ComponentData();
            data.category = vo.getCategory();
            data.title = vo.getTitle();
            data.itemList = vo.getmItemList();
            data.maxItem = vo.getResourceShowNum();
            // The int redirect page is stored as text, so 0 becomes "0" and still reaches the
            // reporters.
            data.redirectPage = String.valueOf(vo.getRedirectPage());
            if (vo.getRedirectPage() > 0 && vo.getSubType() > 0) {
                data.hasMore = true;
            }
        }
        // Any other object type, or null, leaves the holder as it was.
        if (data != null) {
            // The category argument, not resType, becomes mResType, while the adapter gets
            // mData.category.
            mResType = category;
            mData = data;
            mTvTitle.setText(mData.title);
            mTvTitle.setTypeface(Typeface.create("sans-serif-medium", Typeface.NORMAL));

            mTvMore.setVisibility(mData.hasMore ? View.VISIBLE : View.GONE);
            mTvMore.setOnClickListener(this);

            mItemClickListener = callback;
            // initData must come before setThemeList so the maxItem cap is applied.
            mAdapter.initData(mData.category, mData.maxItem, callback);
            mAdapter.setThemeList(mData.itemList);
            // A full refresh is needed here because setThemeList does not notify.
            mAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Rebinds every item so that changes in the items' state are redrawn.
     */
    public void updateDownloadInfo() {
        if (null != mAdapter) {
            mAdapter.notifyDataSetChanged();
        }
    }

    private static class PaddingDecoration extends ResListGridDecoration {
        /**
         * Static, so the value is shared by all decorations and set again by each constructor.
         */
        private static int itemOffset;

        public PaddingDecoration(Context context, int resType) {
            super(context, resType);
            itemOffset = ThemeApp.getInstance().getResources().getDimensionPixelOffset(R.dimen.font_list_item_padding_bottom);
        }

        @Override
        public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
            final RecyclerView.ViewHolder holder = parent.getChildViewHolder(view);
            if (holder instanceof ResItemViewHolder) {
                //横向
                outRect.right = outRect.left = itemOffset;
            }
        }
    }
}
