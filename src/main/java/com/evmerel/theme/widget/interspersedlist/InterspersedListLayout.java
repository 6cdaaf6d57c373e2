/*
 * Static helpers turn a category code (resType) and a direction, HORIZONTAL or VERTICAL, into list
 * settings. For one component, setComponentVoLocalFields stores display counts on the data,
 * getLayoutManager picks the RecyclerView layout manager, rasterization applies grid parameters
 * and edge spacing, ItemDecoration sets per-item gaps, and the update methods set the container's
 * bottom and side spacing. The layout manager has to be attached before rasterization runs,
 * because the vertical branch checks its type. Most methods group categories as 1, 2, 7, 9 and 14
 * against 4 and 12, with 6 handled only in some. Unknown input mostly logs and falls back to null,
 * 0 or Integer.MAX_VALUE.
 */
package com.evmerel.theme.widget.interspersedlist;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Rect;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.compose.material.ripple.n_2;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.evmerel.theme.R;
import com.evmerel.theme.ThemeApp;
import com.evmerel.theme.ThemeUiHelper;
import com.evmerel.theme.common.ComponentVo;
import com.evmerel.theme.common.InterspersedListComponentVo;
import com.evmerel.theme.recyclerview.FastScrollStaggeredGridLayoutManager;
import com.evmerel.theme.utils.DensityUtil;
import com.evmerel.theme.utils.CommonUtils2;
import com.evmerel.theme.utils.ThemeLog;
import com.evmerel.theme.utils.RecyclerListLayoutKt;
import com.evmerel.theme.utils.ScreenUtils;
import com.evmerel.theme.utils.ThemeUtils;
import com.evmerel.theme.widget.VGridRecyclerViewHorizontalRv;
import com.torviria.core.utils.VPixelUtils;
import com.torviria.core.utils.VViewUtils;
import com.vivo.wallet.pay.plugin.model.LogHelper;

import java.util.ArrayList;

public class InterspersedListLayout extends RelativeLayout {

    public static final String KEY_OBSERVER_DOWNLOAD_INTERSPERSED_LIST = "KEY_OBSERVER_DOWNLOAD_ INTERSPERSED_LIST";
    /**
     * 横向滚动
     */
    public final static int HORIZONTAL = 1;
    /**
     * 垂直滚动，固定，列表不滚动
     */
    public final static int VERTICAL = 2;

    private static final String TAG = "InterspersedListLayout";

    public int mResType;

    public InterspersedListLayout(Context context) {
        this(context, null);
    }

    public InterspersedListLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public InterspersedListLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView(context, attrs);
    }

    private void initView(Context context, AttributeSet attrs) {
    }

    public void initData(int resType) {
    }

    /**
     * Returns true only when direction is HORIZONTAL and orientation is any nonzero value; a
     * VERTICAL direction never bounces.
     */
    public static boolean isOnBounce(int direction, int orientation) {
        if (direction == HORIZONTAL && orientation != 0) {
            ThemeLog.d(TAG, "bounce on");
            return true;
        }
        return false;
    }

    public static boolean isHorizontalScroll(int direction) {
        return direction == HORIZONTAL;
    }

    public static boolean isVerticalFix(int direction) {
        return direction == VERTICAL;
    }

    /**
     * Writes lineCount, columnCount and finalDisplayNum onto the component from its subType and
     * category. A null or empty list returns before any setter runs, so the component keeps
     * whatever values it already had. An unknown subType, or an unknown category in either
     * direction, still reaches the setters and stores 0 in all three.
     */
    public static void setComponentVoLocalFields(final InterspersedListComponentVo componentVo) {
        // 初始化一列显示数量，行数，实际显示总数
        ArrayList<ComponentVo> list = componentVo.getResList();
        if (list == null || list.isEmpty()) {
            ThemeLog.d(TAG, "setComponentVoLocalFields: list is empty");
            return;
        }
        int finalDisplayNum = 0;
        int lineCount = 0;
        int columnCount = 0;

        if (componentVo.getSubType() == HORIZONTAL) {
            int resType = componentVo.getCategory();
            int maxDisplayNum = 0;
            switch (resType) {
                case 1:
                case 2:
                case 7:
                case 9:
                case 14:
                    maxDisplayNum = 10;
                    lineCount = 1;
                    columnCount = lineCount;
                    break;
                case 4:
                case 12:
                    maxDisplayNum = 16;
                    lineCount = 2;
                    columnCount = lineCount;
                    break;
                default:
                    ThemeLog.d(TAG, "resType error");
                    break;
            }
            // The list is capped at maxDisplayNum, then trimmed to a multiple of lineCount so
            // every column is full. For category 4 with 11 items: min(11, 16) = 11, 11 % 2 = 1, so
            // 10 items show in 2 rows. columnCount always ends at 0 here, so the columnCount =
            // lineCount assignments in the switch have no lasting effect.
            if (lineCount > 0) {
                finalDisplayNum = Math.min(list.size(), maxDisplayNum);
                if (lineCount > 1 && finalDisplayNum % lineCount != 0) {
                    finalDisplayNum -= finalDisplayNum % lineCount;
                }
                columnCount = 0;
            } else {
                // Reached only for an unknown category, where lineCount and columnCount are both
                // still 0, so all three fields end at 0.
                lineCount = columnCount;
                columnCount = 0;
            }
        } else if (componentVo.getSubType() == VERTICAL) {
            int resType = componentVo.getCategory();
            switch (resType) {
                case 1:
                case 2:
                case 7:
                case 9:
                case 14:
                    columnCount = 3;
                    break;
                case 4:
                case 12:
                    columnCount = 2;
                    break;
                case 6:
                    columnCount = 1;
                    break;
                default:
                    ThemeLog.d(TAG, "resType error");
                    break;
            }
            // Every item is kept, trimmed down to a multiple of columnCount, and lineCount stays
            // 0. For category 1 with 8 items: 8 % 3 = 2, so 6 items show. Category 6 has one
            // column, so the full list size is kept.
            if (columnCount > 0) {
                finalDisplayNum = list.size();
                if (columnCount > 1 && finalDisplayNum % columnCount != 0) {
                    finalDisplayNum -= finalDisplayNum % columnCount;
                }
            }
        } else {
            ThemeLog.d(TAG, "direction error");
        }

        componentVo.setLineCount(lineCount);
        componentVo.setColumnCount(columnCount);
        componentVo.setFinalDisplayNum(finalDisplayNum);
    }

    /**
     * Returns null for any combination not listed, so callers must handle null before setting it
     * on a RecyclerView. Horizontal uses 1 row for 1, 2, 7, 9 and 14 and 2 staggered rows for 4
     * and 12; vertical uses staggered columns for those groups and a plain vertical list for 6.
     */
    public static RecyclerView.LayoutManager getLayoutManager(Context context, int resType, int orientation) {
        RecyclerView.LayoutManager layoutManager = null;
        n_2.u("resType = ", resType, ",subType=", orientation, TAG);
        // horizontal
        if (orientation == HORIZONTAL) {
            switch (resType) {
                case 1:
                case 2:
                case 7:
                case 9:
                case 14:
                    layoutManager = new GridLayoutManager(context, 1, GridLayoutManager.HORIZONTAL, false);
                    break;
                case 4:
                case 12:
                    layoutManager = new FastScrollStaggeredGridLayoutManager(2, StaggeredGridLayoutManager.HORIZONTAL);
                    break;
                default:
                    ThemeLog.d(TAG, "resType error");
                    break;
            }
            // vertical
        } else if (orientation == VERTICAL) {
            switch (resType) {
                case 1:
                case 2:
                case 7:
                case 9:
                case 14:
                    // The span count depends on RecyclerListLayoutKt.currentGear(): 3 when it
                    // returns 1, otherwise 4. With 4 spans, ItemDecoration's spanIndex % 3 maps
                    // span 3 back to the first offset.
                    layoutManager = new FastScrollStaggeredGridLayoutManager(RecyclerListLayoutKt.currentGear() == 1 ? 3 : 4, StaggeredGridLayoutManager.VERTICAL);
                    break;
                case 4:
                case 12:
                    // Two spans when currentGear() returns 1, otherwise 4.
                    layoutManager = new FastScrollStaggeredGridLayoutManager(RecyclerListLayoutKt.currentGear() == 1 ? 2 : 4, StaggeredGridLayoutManager.VERTICAL);
                    break;
                case 6:
                    layoutManager = new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false);
                    ThemeLog.d(TAG, "resType error");
                    break;
                default:
                    ThemeLog.d(TAG, "resType error");
                    break;
            }
        } else {
            ThemeLog.d(TAG, "direction error");
        }
        return layoutManager;
    }

    /**
     * Returns a fixed count per category and direction; direction is ignored for 1, 2, 7, 9 and
     * 14. Unsupported pairs, such as 6 with HORIZONTAL or 4 with an unknown direction, return
     * Integer.MAX_VALUE, which no list size can reach.
     */
    public static int getMinDisplayNum(int resType, int orientation) {
        switch (resType) {
            case 1:
            case 2:
            case 7:
            case 9:
            case 14:
                return 4;
            case 4:
            case 12:
                if (orientation == HORIZONTAL) {
                    return 6;
                } else if (orientation == VERTICAL) {
                    return 5;
                }
                break;
            case 6:
                if (orientation == VERTICAL) {
                    return 5;
                }
                break;
            default:
                ThemeLog.d(TAG, "resType error");
                break;
        }
        return Integer.MAX_VALUE;
    }

    /**
     * Applies edge spacing and grid parameters, then always ends with
     * listChangesInTheNumberOfGrids, even after a direction or resType error. For VERTICAL the
     * layout manager must already be attached, since the negative padding step checks its type and
     * a null manager skips it.
     */
    public static void rasterization(VGridRecyclerViewHorizontalRv recyclerView, int resType, int direction) {
        if (direction == HORIZONTAL) {
            // A negative start/end margin pulls the view out by the adaptive margin and equal
            // padding moves the content back in, so the first item keeps its inset while the list
            // spans the margin area.
            VViewUtils.setMarginStartEnd(recyclerView, -RecyclerListLayoutKt.adaptiveListMargins());
            VViewUtils.setPaddingRelativeStartEnd(recyclerView, RecyclerListLayoutKt.adaptiveListMargins(), RecyclerListLayoutKt.adaptiveListMargins());
            // Column counts are passed in small, medium, large order for this resType.
            recyclerView.setHorizontalColumn(new int[]{RecyclerListLayoutKt.getSmallOpHorizontalColumn(resType), RecyclerListLayoutKt.getMediumOpHorizontalColumn(resType),
                    RecyclerListLayoutKt.getLargeOpHorizontalColumn(resType)}, resType);
            // 1, 2, 7, 9 and 14 share one argument set and 4 and 12 share another; they are listed
            // as separate cases but their arguments match.
            switch (resType) {
                case 1:
                case 2:
                    RecyclerListLayoutKt.rasterizationListParameters(recyclerView, 1, 1, 1, false, -1, -1, -1);
                    break;
                case 4:
                    RecyclerListLayoutKt.rasterizationListParameters(recyclerView, 2, 2, 2, true, 1, 1, 1);
                    break;
                case 7:
                case 9:
                    RecyclerListLayoutKt.rasterizationListParameters(recyclerView, 1, 1, 1, false, -1, -1, -1);
                    break;
                case 12:
                    RecyclerListLayoutKt.rasterizationListParameters(recyclerView, 2, 2, 2, true, 1, 1, 1);
                    break;
                case 14:
                    RecyclerListLayoutKt.rasterizationListParameters(recyclerView, 1, 1, 1, false, -1, -1, -1);
                    break;
                default:
                    ThemeLog.d(TAG, "resType error");
                    break;
            }
            // vertical
        } else if (direction == VERTICAL) {
            // Horizontal margin and padding are cleared first; the staggered-grid step below must
            // run after this, or the zero padding would overwrite it.
            VViewUtils.setMarginStartEnd(recyclerView, 0);
            VViewUtils.setPaddingRelativeStartEnd(recyclerView, 0, 0);
            // 瀑布流布局时用负的左右内边距抵消列间距的一半
            if (recyclerView.getLayoutManager() instanceof FastScrollStaggeredGridLayoutManager) {
                int marginSpace = RecyclerListLayoutKt.getListColumnSpacing();
                // Half the column spacing, negated: for 8 dp at a density of 3, dp2Px gives 24 px
                // and each side gets -12 px. setPadding sets left and right rather than start and
                // end, which makes no difference here since both sides match.
                int rvNegativeMargin = (-VPixelUtils.dp2Px(marginSpace)) / 2;
                recyclerView.setPadding(rvNegativeMargin, recyclerView.getPaddingTop(), rvNegativeMargin, recyclerView.getPaddingBottom());
            }
            switch (resType) {
                case 1:
                case 2:
                    RecyclerListLayoutKt.rasterizationListParameters(recyclerView, 12, 12, 12, false, 4, 3, 3);
                    break;
                case 4:
                    RecyclerListLayoutKt.rasterizationListParameters(recyclerView, 12, 12, 12, true, 6, 3, 3);
                    break;
                case 7:
                case 9:
                    RecyclerListLayoutKt.rasterizationListParameters(recyclerView, 12, 12, 12, false, 4, 3, 3);
                    break;
                case 12:
                    RecyclerListLayoutKt.rasterizationListParameters(recyclerView, 12, 12, 12, true, 6, 3, 3);
                    break;
                case 14:
                    RecyclerListLayoutKt.rasterizationListParameters(recyclerView, 12, 12, 12, false, 4, 3, 3);
                    break;
                default:
                    ThemeLog.d(TAG, "resType error");
                    break;
            }
        } else {
            ThemeLog.d(TAG, "direction error");
        }
        RecyclerListLayoutKt.listChangesInTheNumberOfGrids(recyclerView);

    }

    /**
     * Image items in a horizontal list get a larger negative end margin and the single-row
     * parameters whatever their resType; every other case delegates to the three-argument
     * overload.
     */
    public static void rasterization(VGridRecyclerViewHorizontalRv recyclerView, int resType, int direction, boolean isImageItem) {
        if (isImageItem && direction == HORIZONTAL) {
            int marginLeft = -RecyclerListLayoutKt.adaptiveListMargins();
            int marginRight = RecyclerListLayoutKt.adaptiveListMargins();
            // The end margin is the adaptive margin plus 8 dp, negated: with a 48 px margin and 8
            // dp = 24 px, start becomes -48 and end -72.
            int marginEnd = -(marginRight + VPixelUtils.dp2Px(8));
            VViewUtils.setMarginStartEnd(recyclerView, marginLeft, marginEnd);
            VViewUtils.setPaddingRelativeStartEnd(recyclerView, RecyclerListLayoutKt.adaptiveListMargins(), RecyclerListLayoutKt.adaptiveListMargins());
            recyclerView.setHorizontalColumn(new int[]{RecyclerListLayoutKt.getSmallOpHorizontalColumn(resType), RecyclerListLayoutKt.getMediumOpHorizontalColumn(resType),
                    RecyclerListLayoutKt.getLargeOpHorizontalColumn(resType)}, resType);
            RecyclerListLayoutKt.rasterizationListParameters(recyclerView, 1, 1, 1, false, -1, -1, -1);
            RecyclerListLayoutKt.listChangesInTheNumberOfGrids(recyclerView);
        } else {
            rasterization(recyclerView, resType, direction);
        }
    }

    /**
     * item之间边距
     */
    public static class ItemDecoration extends RecyclerView.ItemDecoration {

        /**
         * resType and orientation select the spacing rules in getItemOffsets; the no-argument
         * constructor leaves both at 0, which hits the default branch and adds no offsets.
         */
        private int resType;
        private int orientation;
        private InterspersedListBounceLayout mBounceLayout;
        private boolean mInSearchPage = false;

        public ItemDecoration() {
        }

        public ItemDecoration(InterspersedListBounceLayout bounceLayout, int itemType,
                              int orientation, boolean isInSearchPage) {
            resType = itemType;
            this.orientation = orientation;
            mBounceLayout = bounceLayout;
            mInSearchPage = isInSearchPage;
        }

        /**
         * Direction comes from ThemeUtils.sLocale, not from the RecyclerView's own layout
         * direction.
         */
        private boolean isLtrDirection() {
            return TextUtils.getLayoutDirectionFromLocale(ThemeUtils.sLocale) == View.LAYOUT_DIRECTION_LTR;
        }

        private void setLeftMargin(Rect outRect, RecyclerView parent) {
            setLeftRectMargin(outRect, parent.getResources().getDimensionPixelSize(R.dimen.interspersed_list_layout_left_margin));
        }

        /**
         * Left here means the start side: outRect.left for left-to-right locales, outRect.right
         * otherwise. setRightRectMargin mirrors this for the end side.
         */
        private void setLeftRectMargin(Rect outRect, int leftMargin) {
            if (isLtrDirection()) {
                outRect.left = leftMargin;
            } else {
                outRect.right = leftMargin;
            }
        }

        private void setRightRectMargin(Rect outRect, int rightMargin) {
            if (isLtrDirection()) {
                outRect.right = rightMargin;
            } else {
                outRect.left = rightMargin;
            }
        }

        @Override
        public void getItemOffsets(Rect outRect, View child, RecyclerView parent, RecyclerView.State state) {
            int position = parent.getChildAdapterPosition(child);
            if (parent.getAdapter() == null) {
                return;
            }
            // itemCount drives the last-position checks below, so the adapter null check has to
            // come first.
            int itemCount = parent.getAdapter().getItemCount();
            // 管理搜索结果页面内item的margin
            if (mInSearchPage) {
                int itemSpacing = parent.getResources().getDimensionPixelSize(R.dimen.interspersed_list_layout_item_8dp);
                setRightRectMargin(outRect, itemSpacing);
                // 统一管理搜索页面内item的margin
                int rvPadding;
                if (CommonUtils2.getInstance().isPad()) {
                    rvPadding = parent.getResources().getDimensionPixelSize(R.dimen.margin_30);
                } else {
                    rvPadding = ThemeUiHelper.getRecyclerviewLeftMargin(parent.getContext());
                }
                if (position == 0) {
                    setLeftRectMargin(outRect, rvPadding);
                }
                if (position == itemCount - 1) {
                    setRightRectMargin(outRect, rvPadding);
                }
                return;
            }
            switch (resType) {
                case 4:
                case 12:
                    //设置item的间距
                    if (orientation == HORIZONTAL) {
                        LogHelper.logValue("setSize   position is ", position, TAG);
                        // Both branches below rewrite the tag on every offset pass, so a recycled
                        // view always carries the value for its current position.
                        child.setTag(R.id.resitem_font_index, Integer.valueOf(position));
                        child.setContentDescription("index" + position);
                        int end = itemCount - 1;
                        int perEnd = end - 1;
                        int pre = end - 2;
                        if (position != end && position != perEnd) {
                            if (position != pre) {
                                float itemSpacing = parent.getResources().getDimensionPixelSize(R.dimen.interspersed_list_layout_item_8dp);
                                setRightRectMargin(outRect, (int) (itemSpacing * ScreenUtils.getWidthDpChangeRate(ThemeApp.getInstance())));
                            } else {
                                LogHelper.logValue("setSize -1 was set on ", position, TAG);
                                child.setTag(R.id.resitem_font_index, Integer.valueOf(-1));
                                child.setContentDescription("index  " + -1);
                            }
                        } else {
                            LogHelper.logValue("setSize -1 was set on ", position, TAG);
                            child.setTag(R.id.resitem_font_index, Integer.valueOf(-1));
                            child.setContentDescription("index  " + -1);
                        }
                        // Positions 0 and 1 both get the leading margin, matching the two rows the
                        // horizontal layout manager uses for these categories.
                        if (position == 0 || position == 1) {
                            setLeftMargin(outRect, parent);
                        }
                    } else {
                        // Only odd positions get a start gap, margin_4 times
                        // DensityUtil.getMatchDensityValue().
                        if (position % 2 != 0) {
                            float itemSpacing = parent.getResources().getDimensionPixelSize(R.dimen.margin_4);
                            setLeftRectMargin(outRect, (int) (itemSpacing * DensityUtil.getMatchDensityValue()));
                        }
                    }
                    break;
                case 1:
                case 2:
                case 7:
                case 9:
                case 14:
                    //设置item的间距
                    if (orientation == HORIZONTAL) {
                        // The last two positions get no end gap, and only position 0 gets the
                        // leading margin.
                        if (position != itemCount - 1 && position != itemCount - 2) {
                            int itemSpacing = parent.getResources().getDimensionPixelSize(R.dimen.interspersed_list_layout_item_8dp);
                            setRightRectMargin(outRect, itemSpacing);
                        }
                        if (position == 0) {
                            setLeftMargin(outRect, parent);
                        }
                    } else {
                        // Only staggered-grid children get offsets; spanIndex % 3 picks one of
                        // three start offsets. With 4 spans, span indexes 0 to 3 map to 0, 1, 2,
                        // 0.
                        if (child.getLayoutParams() instanceof StaggeredGridLayoutManager.LayoutParams) {
                            StaggeredGridLayoutManager.LayoutParams params = (StaggeredGridLayoutManager.LayoutParams) child.getLayoutParams();
                            int column = params.getSpanIndex() % 3;
                            if (column == 0) {
                                setLeftRectMargin(outRect, ThemeApp.getInstance().getResources().getDimensionPixelOffset(R.dimen.reslist_item_three_space1_width));
                            } else if (column == 1) {
                                setLeftRectMargin(outRect, ThemeApp.getInstance().getResources().getDimensionPixelOffset(R.dimen.reslist_item_three_space2_width));
                            } else {
                                setLeftRectMargin(outRect, ThemeApp.getInstance().getResources().getDimensionPixelOffset(R.dimen.reslist_item_three_space3_width));
                            }
                        }
                    }
                    break;
                // resType 6 adds no offsets in either direction.
                case 6:
                    break;
                default:
                    ThemeLog.d(TAG, "resType error");
                    break;
            }
        }
    }

    /**
     * Bottom spacing is applied as padding, which also sets the view's left, top and right padding
     * to 0. 4 and 12 pick a value by subType and get 0 for any other subType; 9 differs from 1, 2,
     * 7 and 14; unknown resTypes get 0.
     */
    static public void updateBottomMargin(View recommendView, int resType, int subType) {
        Resources res = ThemeApp.getInstance().getResources();
        int marginBottom = 0;
        switch (resType) {
            case 4:
            case 12:
                if (subType == HORIZONTAL) {
                    marginBottom = res.getDimensionPixelSize(R.dimen.interspersed_list_layout_horizontal_font_margin_bottom);
                } else if (subType == VERTICAL) {
                    marginBottom = res.getDimensionPixelSize(R.dimen.interspersed_list_layout_vertical_font_margin_bottom);
                }
                break;
            case 1:
            case 2:
            case 7:
            case 14:
                marginBottom = res.getDimensionPixelSize(R.dimen.interspersed_list_layout_theme_margin_bottom);
                break;
            case 9:
                marginBottom = res.getDimensionPixelSize(R.dimen.interspersed_list_layout_wallpaper_margin_bottom);
                break;
            case 6:
                marginBottom = res.getDimensionPixelSize(R.dimen.interspersed_list_layout_ring_margin_bottom);
                break;
            default:
                ThemeLog.d(TAG, "resType error");
                break;
        }
        LogHelper.logValue("update bottom margin = ", marginBottom, TAG);
        recommendView.setPadding(0, 0, 0, marginBottom);
    }

    /**
     * The parameter order is subType then resType, the reverse of updateBottomMargin. The layout
     * params are cast to RelativeLayout.LayoutParams, so the view must sit in a RelativeLayout.
     */
    static public void updateLeftAndRightMargin(View recommendView, int subType, int resType) {
        if (recommendView == null) {
            return;
        }
        Resources res = ThemeApp.getInstance().getResources();
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) recommendView.getLayoutParams();
        int marginLeft = 0;
        int marginRight = 0;
        // On a pad the margins are negative, pulling the view out over the page side margins;
        // otherwise both sides use the same positive value.
        if (subType == HORIZONTAL) {
            if (CommonUtils2.getInstance().isPad()) {
                marginLeft = -res.getDimensionPixelSize(R.dimen.common_list_page_side_margin_start);
                marginRight = -res.getDimensionPixelSize(R.dimen.common_list_page_side_margin_end);
            } else {
                marginRight = res.getDimensionPixelSize(R.dimen.interspersed_list_layout_hor_right_margin);
                marginLeft = marginRight;
            }
        } else {
            // 4 and 6 are symmetric and 12 uses margin_10 at the start and margin_4 at the end;
            // any other resType sets both to 0, clearing earlier margins.
            switch (resType) {
                case 4:
                case 6:
                    marginLeft = res.getDimensionPixelSize(R.dimen.interspersed_list_layout_vertical_margin);
                    marginRight = marginLeft;
                    break;
                case 12:
                    marginLeft = res.getDimensionPixelSize(R.dimen.margin_10);
                    marginRight = res.getDimensionPixelSize(R.dimen.margin_4);
                    break;
                default:
                    break;
            }
        }
        params.setMarginEnd(marginRight);
        params.setMarginStart(marginLeft);
        // Reassigning the params applies the new margins and requests a new layout.
        recommendView.setLayoutParams(params);
    }
}
