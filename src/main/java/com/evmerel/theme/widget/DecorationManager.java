/*
 * Supplies the RecyclerView item decoration for resource lists, which sets the gap beside each
 * item. getResListDecoration works on the lazily created singleton. It returns
 * ResListGridDecoration unless the device is foldable and the context is a FragmentActivity; in
 * that case FoldScreenUtils.isFromSettings chooses the settings variant or the normal one. Both
 * inner decorations work out one pixel gap from dimension resources, based on inner or outer
 * screen, resource type and list type. They put that gap on the right edge, or on the left edge
 * when the locale in ThemeUtils.sLocale is right-to-left. Both are non-static inner classes, so
 * each instance keeps a reference to the DecorationManager that created it.
 */
package com.evmerel.theme.widget;

import android.content.Context;
import android.graphics.Rect;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.fold.FoldScreenUtils;
import com.evmerel.theme.R;
import com.evmerel.theme.utils.ThemeUtils;
import com.evmerel.theme.utils.SharedPrefUtils;
import com.evmerel.theme.widget.component.ResListGridDecoration;

/**
 * 负责管理不同样式的RecyclerView的ItemDecoration
 */
public class DecorationManager {

    /**
     * volatile makes a fully built instance visible to every thread, which the double-checked
     * locking in getInstance depends on.
     */
    private static volatile DecorationManager sInstance;

    /**
     * Private so that getInstance is the only way to get an instance.
     */
    private DecorationManager() {

    }

    public static DecorationManager getInstance() {
        // The first check skips the lock once the instance exists. The second check inside the
        // lock stops two threads that both saw null from each creating an instance.
        if (sInstance == null) {
            synchronized (DecorationManager.class) {
                if (sInstance == null) {
                    sInstance = new DecorationManager();
                }
            }
        }
        return sInstance;
    }

    /**
     * 获取普通列表相应的ItemDecoration
     *
     * @param context  context
     * @param resType  资源类型
     * @param listType 列表类型
     * @return ItemDecoration
     */
    public RecyclerView.ItemDecoration getResListDecoration(Context context, int resType,
            int listType) {

        // Non-foldable devices and a null context both fall back to the grid decoration.
        if (!FoldScreenUtils.foldAble || context == null) {
            return new ResListGridDecoration(context, resType, listType);
        }

        if (!(context instanceof FragmentActivity)) {
            // 折叠屏其他的未知情况，采用默认处理逻辑
            return new ResListGridDecoration(context, resType, listType);
        }

        // Fold devices opened from settings get the settings spacing, and all other
        // FragmentActivity hosts get the normal fold spacing.
        if (app.fold.FoldScreenUtils.isFromSettings((FragmentActivity) context)) {
            return new ResItemFromSettingDecoration(context, resType, listType);
        } else {
            return new ResItemDecoration(context, resType, listType);
        }
    }

    /**
     * 正常列表的decoration
     */
    public class ResItemDecoration extends RecyclerView.ItemDecoration {

        /**
         * Fixed at construction; getItemOffsets reads them on every layout pass.
         */
        private final Context mContext;
        private final int mResType;
        private final int mListType;

        /**
         * 构造函数
         *
         * @param context  context
         * @param resType  资源类型
         * @param listType 列表类型
         */
        public ResItemDecoration(Context context, int resType, int listType) {
            mContext = context;
            mResType = resType;
            mListType = listType;
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent,
                RecyclerView.State state) {

            /**
             * 二折屏左右两侧列表间距
             */
            super.getItemOffsets(outRect, view, parent, state);
            // The super call resets outRect to zero, so only the edges assigned below end up
            // non-zero. Screen state is read on each call, so a fold change takes effect on the
            // next layout pass.
            boolean isInnerScreen = FoldScreenUtils.isInnerScreen();
            // The direction comes from the stored locale, not from the view's own layout
            // direction.
            boolean isRtlLayout = TextUtils.getLayoutDirectionFromLocale(ThemeUtils.sLocale)
                    == View.LAYOUT_DIRECTION_RTL;
            int gap;

            // Resource type 4 uses its own inner and outer dimensions and ignores the list type.
            if (mResType == 4) {
                // 字体页面特殊处理
                if (isInnerScreen) {
                    gap = mContext.getResources().getDimensionPixelOffset(
                            R.dimen.gap_local_res_font_inner_por);
                } else {
                    gap = mContext.getResources().getDimensionPixelOffset(
                            R.dimen.gap_res_item_two_columns_outer_por);
                }
            } else {
                // 其他正常页面
                if (isInnerScreen) {
                    // 大屏间距
                    gap = mContext.getResources().getDimensionPixelOffset(
                            R.dimen.recyclerview_item_margin);
                    // For resource type 6 in a grid, every column except span index 0 also gets
                    // margin_19_5 on its leading edge. Example, left to right at span index 1:
                    // left = margin_19_5 and right = recyclerview_item_margin. Span index 0
                    // switches its gap to margin_28 only when newUiEnabled is set.
                    if (mResType == 6) {
                        // 该资源类型按列位置单独设置间距
                        ViewGroup.LayoutParams lp = view.getLayoutParams();
                        // Items from other layout managers have no span index, so they keep only
                        // the plain gap.
                        if (lp instanceof GridLayoutManager.LayoutParams) {
                            int index = ((GridLayoutManager.LayoutParams) lp).getSpanIndex();
                            if (index != 0) {
                                int margin = mContext.getResources().getDimensionPixelOffset(
                                        R.dimen.margin_19_5);
                                if (isRtlLayout) {
                                    outRect.right = margin;
                                } else {
                                    outRect.left = margin;
                                }
                            } else if (FoldScreenUtils.newUiEnabled) {
                                gap = mContext.getResources().getDimensionPixelOffset(
                                        R.dimen.margin_28);
                            }
                        }
                    }
                } else {
                    // 小屏间距
                    if (mListType == 1
                            || mListType == 2
                            || mListType == 3
                            || (mListType == 1004
                            && mResType == 13)) {
                        // List types 1, 2 and 3, and list type 1004 only with resource type 13,
                        // use the local outer gap. Every other combination uses the two-column
                        // gap.
                        gap = mContext.getResources().getDimensionPixelOffset(
                                R.dimen.gap_local_res_item_outer_por);
                    } else {
                        //其他
                        gap = mContext.getResources().getDimensionPixelOffset(
                                R.dimen.gap_res_item_two_columns_outer_por);
                    }
                }
            }

            // RTL布局时间距设置在左侧
            if (isRtlLayout) {
                // Only the trailing edge gets the gap. The leading edge stays zero unless the
                // resource type 6 branch set it.
                outRect.left = gap;
            } else {
                outRect.right = gap;
            }
        }
    }

    /**
     * 来自设置的列表decoration
     */
    public class ResItemFromSettingDecoration extends RecyclerView.ItemDecoration {

        /**
         * Same inputs as the normal decoration. The resource and list types matter only on the
         * outer screen here.
         */
        private final Context mContext;
        private final int mResType;
        private final int mListType;

        /**
         * 构造函数
         *
         * @param context  context
         * @param resType  资源类型
         * @param listType 列表类型
         */
        public ResItemFromSettingDecoration(Context context, int resType, int listType) {
            mContext = context;
            mResType = resType;
            mListType = listType;
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent,
                RecyclerView.State state) {

            /**
             * 二折屏左右两侧列表间距
             */
            super.getItemOffsets(outRect, view, parent, state);
            // Orientation is used only on the inner screen.
            boolean isLand = FoldScreenUtils.isScreenLandscape(mContext);
            boolean isInnerScreen = FoldScreenUtils.isInnerScreen();
            boolean isRtlLayout = TextUtils.getLayoutDirectionFromLocale(ThemeUtils.sLocale)
                    == View.LAYOUT_DIRECTION_RTL;
            int gap;
            if (isInnerScreen) {
                if (isLand) {
                    gap = mContext.getResources().getDimensionPixelOffset(
                            R.dimen.gap_local_res_item_outer_por);
                } else {
                    gap = mContext.getResources().getDimensionPixelOffset(
                            R.dimen.gap_from_setting_res_item_inner);
                }
                // When this shared preference is set, dimen_8 replaces the gap chosen from
                // orientation.
                if (SharedPrefUtils.isSettingSixPercent()) {
                    gap = mContext.getResources().getDimensionPixelOffset(R.dimen.dimen_8);
                }

            } else {
                // 小屏间距
                if (mListType == 1
                        || mListType == 2
                        || mListType == 3
                        || (mListType == 1004
                        && mResType == 13)) {
                    // Same outer-screen rule as the normal decoration: list types 1 to 3, or 1004
                    // with resource type 13, take the local outer gap.
                    gap = mContext.getResources().getDimensionPixelOffset(
                            R.dimen.gap_local_res_item_outer_por);
                } else {
                    //其他
                    gap = mContext.getResources().getDimensionPixelOffset(
                            R.dimen.gap_res_item_two_columns_outer_por);
                }
            }

            // RTL布局时间距设置在左侧
            if (isRtlLayout) {
                outRect.left = gap;
            } else {
                outRect.right = gap;
            }
        }
    }
}
