/*
 * Shows filter tags in a wrapping flow layout and tracks which tag positions are selected.
 * setAdapter registers this view with the FilterTagAdapter, seeds the selection from the items'
 * own selected flags, and then keeps the set the adapter returns. changeAdapter rebuilds one
 * TagContainerLayout per item, and child index equals item position. Clicks go through doSelect,
 * which updates the checked views, the adapter callbacks and the position set, then notifies
 * listeners. Selected positions survive state saving as an underscore-joined string.
 */
package com.evmerel.theme.widget.component.filtertaglist;

import android.content.Context;
import android.content.res.TypedArray;
import android.os.Bundle;
import android.os.Parcelable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;

import com.evmerel.theme.R;
import com.evmerel.theme.ThemeApp;
import com.evmerel.theme.utils.DensityUtil;
import com.evmerel.theme.utils.NumberUtils;
import com.evmerel.theme.utils.ThemeLog;
import com.evmerel.theme.widget.SearchHotFlowLayout;

import java.util.HashSet;
import java.util.Set;

public class TagFlowLayout extends SearchHotFlowLayout implements TagAdapter.OnDataChangedListener {
    private static final String TAG = "TagFlowLayout";
    private static final String KEY_ORIGIN_BUNDLE = "key_origin_bundle";
    private static final String KEY_SELECTED_POS = "key_selected_pos";
    private OnSelectListener mOnSelectListener;
    private OnTagClickListener mOnTagClickListener;

    /**
     * Upper limit on selected tags; -1 (the default) or any value not above zero means no limit.
     */
    private int mSelectedMax = -1;
    private FilterTagAdapter mTagAdapter; // view 适配器
    /**
     * Item positions currently selected; after setAdapter this holds the set returned by the
     * adapter.
     */
    private Set<Integer> mSelectedViewPositionInfo = new HashSet<>();

    private DensityUtil mDensityUtil;   // 密度转换类

    public TagFlowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initData();
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.TagFlowLayout);
        // The max_select attribute overrides the limit; the context-only constructor keeps the -1
        // default.
        mSelectedMax = typedArray.getInt(R.styleable.TagFlowLayout_max_select, -1);
        typedArray.recycle();
    }

    public TagFlowLayout(Context context) {
        super(context, null);
        initData();
    }

    private void initData() {
        mDensityUtil = new DensityUtil();
        int topMargin = ThemeApp.getInstance().getResources().getDimensionPixelSize(R.dimen.filter_tag_layout_top_margin);
        int sideMargin = ThemeApp.getInstance().getResources().getDimensionPixelSize(R.dimen.filter_tag_layout_both_side_margin);

        int horizontalMargin = ThemeApp.getInstance().getResources().getDimensionPixelSize(R.dimen.filter_tag_margin);
        int verticalMargin = ThemeApp.getInstance().getResources().getDimensionPixelSize(R.dimen.filter_tag_vertical_margin);
        // Horizontal and vertical gaps between tags come from dimension resources.
        this.setItemSpace(horizontalMargin, verticalMargin);

        // Side and top padding are applied, with no bottom padding.
        setPadding(sideMargin, topMargin, sideMargin, 0);
    }

    private void doSelect(final TagContainerLayout child, final int position) {
        if (!child.isChecked()) {
            // With a limit of one and one tag already selected, a click on another tag moves the
            // selection, e.g. {2} then a click on 5 gives {5}, instead of being refused by the
            // limit check below.
            if (1 == mSelectedMax && mSelectedViewPositionInfo.size() == 1) {
                // 变更选择,也就是切换
                Integer preSelected = mSelectedViewPositionInfo.iterator().next();
                // getChildAt works with the position because changeAdapter adds children in item
                // order.
                TagContainerLayout preSelectedView = (TagContainerLayout) getChildAt(preSelected);
                setChildUnChecked(preSelected, preSelectedView);
                setChildChecked(position, child);
                mSelectedViewPositionInfo.remove(preSelected);
            } else {
                // 是否超过最大可选个数
                if (mSelectedMax > 0 && mSelectedViewPositionInfo.size() >= mSelectedMax) {
                    // The click is ignored at the limit, and the select listener is not notified.
                    return;
                }
                // 未选中情况下的处理
                setChildChecked(position, child);
            }
            mSelectedViewPositionInfo.add(position);
        } else {
            setChildUnChecked(position, child);
            mSelectedViewPositionInfo.remove(position);
        }
        //点击之后通知选择结果
        if (mOnSelectListener != null) {
            // The listener receives a copy, so changes it makes do not affect the tracked
            // selection.
            mOnSelectListener.onSelected(new HashSet<Integer>(mSelectedViewPositionInfo));
        }
    }

    private void setChildChecked(int position, TagContainerLayout view) {
        view.setChecked(true);
        // The adapter is told about every check so it can restyle the tag view.
        mTagAdapter.onSelected(position, view.getTagView());
    }

    private void setChildUnChecked(int position, TagContainerLayout view) {
        view.setChecked(false);
        mTagAdapter.unSelected(position, view.getTagView());
    }

    public FilterTagAdapter getAdapter() {
        return mTagAdapter;
    }

    /**
     * 获取当前所有的已选择项集合
     */
    public Set<Integer> getSelectedInfo() {
        // Returns a copy, so callers cannot alter the tracked selection.
        return new HashSet<>(mSelectedViewPositionInfo);
    }

    private void changeAdapter() {
        // All children are rebuilt from scratch, so each container's index matches its item
        // position.
        removeAllViews();
        FilterTagAdapter adapter = mTagAdapter;
        for (int i = 0; i < adapter.getCount(); i++) {
            //往每一个位置,添加View
            View tagView = adapter.getView(this, i, adapter.getItem(i));
            final TagContainerLayout tagViewContainer = new TagContainerLayout(getContext());
            // The tag view mirrors its container's pressed and checked state.
            tagView.setDuplicateParentStateEnabled(true);
            if (tagView.getLayoutParams() != null) {
                // Layout params supplied by the tag view move to the container, and the tag itself
                // is then set to fill the container.
                tagViewContainer.setLayoutParams(tagView.getLayoutParams());
            } else {
                ViewGroup.MarginLayoutParams lp = new ViewGroup.MarginLayoutParams(
                        ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT);
                // Without supplied params the container gets 8 dp margins on every side.
                lp.setMargins(DensityUtil.dp2px(8.0f), DensityUtil.dp2px(8.0f), DensityUtil.dp2px(8.0f), DensityUtil.dp2px(8.0f));
                tagViewContainer.setLayoutParams(lp);
            }
            ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            tagView.setLayoutParams(lp);
            tagViewContainer.addView(tagView);
            addView(tagViewContainer);

            if (mTagAdapter.setSelected(i, adapter.getItem(i))) {
                // This only checks the view; the position set was already filled by
                // syncSelectInfoFromAdapterData.
                setChildChecked(i, tagViewContainer);
            }

            // The tag view is made non-clickable so that touches reach the container's listener.
            tagView.setClickable(false);
            final int finalI = i;

            //tag的点击事件
            tagViewContainer.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    doSelect(tagViewContainer, finalI);
                    mTagAdapter.notifyDataChanged();
                    if (mOnTagClickListener != null) {
                        // The value returned by onTagClick is not used here.
                        mOnTagClickListener.onTagClick(tagViewContainer, finalI, TagFlowLayout.this);
                    }
                }
            });
        }
    }

    @Override
    public void onChanged() {
        // The selection is rebuilt from the items' selected flags before the views are recreated.
        mSelectedViewPositionInfo.clear();
        syncSelectInfoFromAdapterData();
        changeAdapter();
    }

    // 如果默认相关数据有勾选项,则会在adapter中记录并可以得到通知,这里需要同步一下这些数据到当前viewGroup中
    private void syncSelectInfoFromAdapterData() {
        // A missing adapter or an empty item list leaves the selection empty.
        if (mTagAdapter != null && mTagAdapter.getCount() > 0) {
            for (int i = 0; i < mTagAdapter.getCount(); i++) {
                if (mTagAdapter.getItem(i).isSelected()) {
                    mSelectedViewPositionInfo.add(i);
                }
            }
        }
    }

    public void setAdapter(FilterTagAdapter adapter) {
        mTagAdapter = adapter;
        mTagAdapter.addOnDataChangedListener(this);
        mSelectedViewPositionInfo.clear();
        syncSelectInfoFromAdapterData();

        // The set synced just above is replaced by the adapter's set before the views are built.
        mSelectedViewPositionInfo = mTagAdapter.getSelectedViewPositionInfo();
        changeAdapter();
    }

    public void setMaxSelectCount(int count) {
        final int selectedCount = mSelectedViewPositionInfo.size();
        if (selectedCount > count) {
            // If more positions are already selected than the new limit, e.g. 3 selected and a
            // limit of 2, the recorded positions are emptied.
            ThemeLog.d(TAG, "now selected num is more than U set,just clear");
            mSelectedViewPositionInfo.clear();
        }
        mSelectedMax = count;
    }

    @Override
    @Nullable
    public Parcelable onSaveInstanceState() {
        Bundle bundle = new Bundle();
        bundle.putParcelable(KEY_ORIGIN_BUNDLE, super.onSaveInstanceState());
        // An empty string is stored when nothing is selected.
        String selectPos = "";
        if (mSelectedViewPositionInfo != null && mSelectedViewPositionInfo.size() > 0) {
            StringBuilder builder = new StringBuilder();
            for (Integer pos : mSelectedViewPositionInfo) {
                builder.append(pos);
                builder.append("_");
            }
            final String tmpStr = builder.toString();
            // Positions {1, 4, 7} become "1_4_7", with the trailing underscore cut off; the order
            // follows HashSet iteration.
            selectPos = tmpStr.substring(0, tmpStr.length() - 1);
        }
        bundle.putString(KEY_SELECTED_POS, selectPos);
        return bundle;
    }

    @Override
    public void onRestoreInstanceState(Parcelable state) {
        if (state instanceof Bundle) {
            Bundle bundle = (Bundle) state;
            String selectPos = bundle.getString(KEY_SELECTED_POS);
            if (!TextUtils.isEmpty(selectPos)) {
                String[] posArray = selectPos.split("_");
                if (posArray.length > 0) {
                    for (String mSelectPos : posArray) {
                        // Each stored piece is parsed back to a position and added to the set.
                        final int setPos = NumberUtils.parseInt(mSelectPos);
                        mSelectedViewPositionInfo.add(setPos);
                        final TagContainerLayout curTagLayout = (TagContainerLayout) getChildAt(setPos);
                        // A position with no matching child is still recorded, but no view is
                        // checked for it.
                        if (curTagLayout != null) {
                            setChildChecked(setPos, curTagLayout);
                        }
                    }
                }
            }
            // The parent's own state was stored under a separate key, so it is unwrapped before it
            // is passed on.
            super.onRestoreInstanceState(bundle.getParcelable(KEY_ORIGIN_BUNDLE));
            return;
        }
        // State that is not a Bundle goes to the parent unchanged.
        super.onRestoreInstanceState(state);
    }

    public void setOnSelectListener(OnSelectListener onSelectListener) {
        mOnSelectListener = onSelectListener;
    }

    public void setOnTagClickListener(OnTagClickListener onTagClickListener) {
        mOnTagClickListener = onTagClickListener;
    }

    public interface OnSelectListener {
        void onSelected(Set<Integer> selectPosSet);
    }

    public interface OnTagClickListener {
        boolean onTagClick(View view, int position, TagFlowLayout parent);
    }

}
