/*
 * Computes the spacing around each item in the theme resource lists shown in grid and staggered
 * RecyclerViews. The constructor picks one of three setups by device: fold (initFold), pad
 * (PadSpacingUtils receives mPadingArray) or phone. The fold and phone setups fill mPadingArray, a
 * table of pixel widths keyed first by a column count or layout key and then by the item's
 * position in its row. getItemOffsets branches on the same device checks, then on the view and
 * holder classes, and maps each item to a key and a position; it writes an inset from the table,
 * or fixed dimensions for pads, banners and ring rows. setListType supplies mListType, which
 * several fold and phone rules read, so it should be set before layout runs.
 */
package com.evmerel.theme.widget;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Rect;
import android.text.TextUtils;
import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import app.fold.FoldScreenUtils;
import com.evmerel.theme.DataGather.ParamAppender;
import com.evmerel.theme.R;
import com.evmerel.theme.ThemeApp;
import com.evmerel.theme.recyclerview.WaterfallItemViewHolder;
import com.evmerel.theme.recyclerview.ResItemViewHolder;
import com.evmerel.theme.recyclerview.HeaderViewHolder;
import com.evmerel.theme.list.adapter.FooterViewHolder;
import com.evmerel.theme.utils.ThemeUtils;
import com.evmerel.theme.utils.CallbackConsumer;
import com.evmerel.theme.utils.PadSpacingUtils;
import com.evmerel.theme.utils.ResJumpUtils;
import com.evmerel.theme.utils.CommonUtils2;
import com.evmerel.theme.viewholder.ResViewHolder;
import com.evmerel.theme.widget.component.BehaviorListItemViewHolder;
import com.evmerel.theme.widget.component.CPCItemAdvViewHolder;
import com.evmerel.theme.widget.component.NewPageResItemViewHolder;
import com.evmerel.theme.widget.component.insert.QuickSearchBannerItemHolder;
import com.evmerel.theme.widget.component.insert.RankBannerItemHolder;

import kotlinx.coroutines.v_2;

/**
 * recyclerView item decoration for gridLayoutManager
 */
public class CuteResListGridDecoration extends RecyclerView.ItemDecoration {
    private static final String TAG = "ResListGridDecoration";
    /**
     * Outer keys used here are 2, 3 and 5 (column counts, with 5 also serving two-column font
     * items) and 4 and 6 (staggered left and right insets). Inner keys are row positions, and
     * values are pixel widths.
     */
    private SparseArray<SparseIntArray> mPadingArray = new SparseArray<>();
    /**
     * Set only through setListType and -1 until then, which matches none of the list types tested
     * below (1, 2, 3, 6, 11).
     */
    private int mListType = -1;
    /**
     * Read once from ThemeUtils.sLocale at construction; the phone grid branch instead checks each
     * view's own layout direction.
     */
    private boolean mIsRtl;
    /**
     * Pixel offsets loaded once at construction; they stay 0 on pads, and space_9 and margin_17
     * are loaded only by initFold.
     */
    private int space_2;
    private int space_3;
    private int space_8;
    private int space_9;
    private int margin_20;
    private int margin_17;

    /**
     * resType and subListType are read only by resetOutRectOfCollectListType; the fold setup never
     * sets subListType, so it stays -1 there.
     */
    private int resType = -1;
    private int subListType = -1;

    /**
     * Same as the three-argument form with no sub list type (-1).
     */
    public CuteResListGridDecoration(Context context, int type) {
        this(context, type, -1);
    }

    public CuteResListGridDecoration(Context context, int resType, int subListType) {
        // The fold check comes first and returns, so a fold device never builds the pad or phone
        // tables even if isPad() would also be true.
        if (CommonUtils2.getInstance().isFold()) {
            initFold(context, resType);
            return;
        }
        this.resType = resType;
        this.subListType = subListType;
        mIsRtl = TextUtils.getLayoutDirectionFromLocale(ThemeUtils.sLocale) == View.LAYOUT_DIRECTION_RTL;
        if (CommonUtils2.getInstance().isPad()) {
            PadSpacingUtils.getInstance().adapterPadGridSpacing(context, resType, mPadingArray);
        } else {
            // Each block fills spaceTwo, passes it to v_2.e with a key, and continues with the
            // array that call returns as the working array for the next key.
            Resources res = context.getResources();
            SparseIntArray spaceTwo = new SparseIntArray();
            spaceTwo.put(0, res.getDimensionPixelSize(R.dimen.reslist_item_two_space1_width));
            spaceTwo.put(1, res.getDimensionPixelSize(R.dimen.reslist_item_two_space2_width));
            spaceTwo = v_2.e(mPadingArray, 2, spaceTwo);
            // Key 3 holds three-column widths. In LTR position 0 gets space1, 1 gets space2 and 2
            // and 3 get space3; in RTL the order is reversed, so position 0 gets space3.
            if (mIsRtl) {
                spaceTwo.put(0, res.getDimensionPixelSize(R.dimen.reslist_item_three_space3_width));
                spaceTwo.put(1, res.getDimensionPixelSize(R.dimen.reslist_item_three_space2_width));
                spaceTwo.put(2, res.getDimensionPixelSize(R.dimen.reslist_item_three_space1_width));
                spaceTwo.put(3, res.getDimensionPixelSize(R.dimen.reslist_item_three_space1_width));
            } else {
                spaceTwo.put(0, res.getDimensionPixelSize(R.dimen.reslist_item_three_space1_width));
                spaceTwo.put(1, res.getDimensionPixelSize(R.dimen.reslist_item_three_space2_width));
                spaceTwo.put(2, res.getDimensionPixelSize(R.dimen.reslist_item_three_space3_width));
                spaceTwo.put(3, res.getDimensionPixelSize(R.dimen.reslist_item_three_space3_width));
            }
            spaceTwo = v_2.e(mPadingArray, 3, spaceTwo);
            // Key 4 holds the left insets for the two spans of staggered (waterfall) lists,
            // indexed by span index.
            spaceTwo.put(0, res.getDimensionPixelSize(R.dimen.reslist_item_waterfall_space1_width));
            spaceTwo.put(1, res.getDimensionPixelSize(R.dimen.reslist_item_waterfall_space2_width));
            spaceTwo = v_2.e(mPadingArray, 4, spaceTwo);
            // Key 5 holds the widths used for type 4 items laid out in two columns, which
            // getItemOffsets redirects to this key.
            spaceTwo.put(0, res.getDimensionPixelSize(R.dimen.reslist_item_font_common_space1_width));
            spaceTwo.put(1, res.getDimensionPixelSize(R.dimen.reslist_item_font_common_space2_width));
            spaceTwo = v_2.e(mPadingArray, 5, spaceTwo);

            // Key 6 swaps the two waterfall widths and serves as the right inset in RTL; it is
            // stored with a direct put rather than through v_2.e.
            spaceTwo.put(0, res.getDimensionPixelSize(R.dimen.reslist_item_waterfall_space2_width));
            spaceTwo.put(1, res.getDimensionPixelSize(R.dimen.reslist_item_waterfall_space1_width));
            mPadingArray.put(6, spaceTwo);

            space_2 = ThemeApp.getInstance().getResources().getDimensionPixelOffset(R.dimen.space_2);
            space_3 = ThemeApp.getInstance().getResources().getDimensionPixelOffset(R.dimen.space_3);
            space_8 = ThemeApp.getInstance().getResources().getDimensionPixelOffset(R.dimen.space_8);
            margin_20 = ThemeApp.getInstance().getResources().getDimensionPixelOffset(R.dimen.margin_20);
        }
    }

    /**
     * A missing table and a missing position both give 0 (SparseIntArray returns 0 for an absent
     * key), so an unexpected column count or position yields no inset rather than an error.
     * Example: on a fold device getPadingByPos(5, 3) returns the fold_waterfall_item_gap_horizon
     * width.
     */
    private int getPadingByPos(int listType, int pos) {
        SparseIntArray paddingIntArray = mPadingArray.get(listType);
        if (paddingIntArray != null) {
            Integer value = paddingIntArray.get(pos);
            if (value != null) {
                return value;
            }
        }
        return 0;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int pos;
        RecyclerView.ViewHolder holder = parent.getChildViewHolder(view);
        // Fold devices use a separate rule set and skip everything below.
        if (CommonUtils2.getInstance().isFold()) {
            getItemOffsetsByFold(outRect, view, parent, state);
            return;
        }

        // Pad rules use fixed dimensions, not the table. Headers get only a left inset; resource
        // items get a left inset and a bottom inset. For resType 9 or 2 that bottom is 0, because
        // isPad() is already true inside this branch.
        if (CommonUtils2.getInstance().isPad()) {
            if (holder instanceof HeaderViewHolder) {
                outRect.set(view.getContext().getResources().getDimensionPixelSize(R.dimen.margin_grid_item_pad), 0, 0, 0);
            } else if (holder instanceof ResItemViewHolder) {
                int padLeft = view.getContext().getResources().getDimensionPixelSize(R.dimen.margin_grid_item_pad);
                outRect.set(padLeft, 0, 0,
                        resType == 9 || resType == 2
                                ? (CommonUtils2.getInstance().isPad() ? 0 : view.getContext().getResources().getDimensionPixelSize(R.dimen.margin_grid_item_pad))
                                : view.getContext().getResources().getDimensionPixelSize(R.dimen.margin_grid_item_pad_bottom)
                );
            }

            // This check is independent of the holder checks above and runs after them, so a
            // banner's values replace any set earlier. Its left inset is minus margin_22 and its
            // right inset is minus margin_30, which widens the banner past its slot on both sides.
            if (view instanceof ResBannerLayout) {
                int left = -view.getContext().getResources().getDimensionPixelSize(R.dimen.margin_30);
                int bottom = view.getContext().getResources().getDimensionPixelSize(R.dimen.comp_list_title_margin);
                outRect.set(-view.getContext().getResources().getDimensionPixelSize(R.dimen.margin_22), 0, left, bottom);
            }
            // Pads return here, so none of the phone rules below apply to them.
            return;
        }
        int type;
        if (view instanceof CuteResItemLayout) {
            if (holder instanceof ResViewHolder) {
                type = ((ResViewHolder) holder).getResType();
                ViewGroup.LayoutParams lp = view.getLayoutParams();
                if (lp instanceof GridLayoutManager.LayoutParams) {
                    int column;
                    GridLayoutManager.LayoutParams layoutParams = (GridLayoutManager.LayoutParams) lp;
                    // List type 11 forces a three-column table regardless of the resource type's
                    // usual column count.
                    if (mListType == 11) {
                        column = 3;
                    } else {
                        column = ResJumpUtils.INSTANCE.getColsOfRow(type);
                    }
                    // The position is the column index in units of the item's span. Example: in a
                    // 6-span grid, an item with span size 2 at span index 4 gets pos 4 / 2 = 2,
                    // the third column.
                    pos = layoutParams.getSpanIndex();
                    int span = layoutParams.getSpanSize();
                    if (span > 0) {
                        pos /= span;
                    }
                    // on pad the first column's padding is used for every item
                    int paddingPos = 0;
                    // Type 4 items in two columns read key 5 (the font widths) instead of key 2.
                    if (((CuteResItemLayout) view).getResType() == 4 && column == 2) {
                        column = 5;
                    }

                    if (CommonUtils2.getInstance().isPad()) {
                        if (holder instanceof NewPageResItemViewHolder && (type == 4 || type == 12)) {
                            int bottom = view.getContext().getResources().getDimensionPixelSize(R.dimen.margin_17);
                            outRect.set(space_8, 0, 0, bottom);
                            return;
                        } else if (type == 12 && (holder instanceof NewPageResItemViewHolder || holder instanceof ResViewHolder)) {
                            int bottom = view.getContext().getResources().getDimensionPixelSize(R.dimen.margin_17);
                            outRect.set(space_8, 0, 0, bottom);
                            return;
                        }

                    } else {
                        // On phones the padding follows the item's own column.
                        paddingPos = pos;
                    }
                    // The side is chosen by the view's layout direction: the right inset in RTL,
                    // the left inset otherwise.
                    if (view.getLayoutDirection() == View.LAYOUT_DIRECTION_RTL) {
                        outRect.right = getPadingByPos(column, paddingPos);
                    } else {
                        outRect.left = getPadingByPos(column, paddingPos);
                    }
                    // Runs last so that, for collect lists, its value replaces the column inset
                    // just written.
                    resetOutRectOfCollectListType(outRect);
                } else if (lp instanceof StaggeredGridLayoutManager.LayoutParams) {
                    // Here the left inset from key 4 is always set, and RTL adds a right inset
                    // from key 6, so RTL items get both sides.
                    pos = ((StaggeredGridLayoutManager.LayoutParams) lp).getSpanIndex();
                    if (mIsRtl) {
                        outRect.right = getPadingByPos(6, pos);
                    }
                    outRect.left = getPadingByPos(4, pos);
                }
            }
        } else if (holder instanceof CPCItemAdvViewHolder) {
            // Advertisement items in staggered lists follow the same rule as staggered resource
            // items; in other layouts they get no offsets.
            ViewGroup.LayoutParams lp = view.getLayoutParams();
            if (lp instanceof StaggeredGridLayoutManager.LayoutParams) {
                pos = ((StaggeredGridLayoutManager.LayoutParams) lp).getSpanIndex();
                if (mIsRtl) {
                    outRect.right = getPadingByPos(6, pos);
                }
                outRect.left = getPadingByPos(4, pos);
            }
        } else if (holder instanceof WaterfallItemViewHolder) {
            // The cast is unchecked, so these holders must sit in a StaggeredGridLayoutManager or
            // a ClassCastException follows. Unlike resource items, only one side is set: right in
            // RTL, left otherwise.
            pos = ((StaggeredGridLayoutManager.LayoutParams) view.getLayoutParams()).getSpanIndex();
            if (mIsRtl) {
                outRect.right = getPadingByPos(6, pos);
            } else {
                outRect.left = getPadingByPos(4, pos);
            }
        } else if (holder instanceof RankBannerItemHolder || holder instanceof QuickSearchBannerItemHolder) {
            pos = ((StaggeredGridLayoutManager.LayoutParams) view.getLayoutParams()).getSpanIndex();
            if (mIsRtl) {
                outRect.right = getPadingByPos(6, pos);
            } else {
                outRect.left = getPadingByPos(4, pos);
            }
        } else if (holder instanceof BehaviorListItemViewHolder) {
            // Behavior list rows get only a bottom gap of space_8 and no horizontal inset.
            outRect.set(0,0,0,space_8);
        }
    }

    /**
     * Fold rules: the column inset is computed as on phones, then replaced when
     * FoldScreenUtils.isFoldAdapt is set. Here direction comes from mIsRtl rather than from the
     * view.
     */
    private void getItemOffsetsByFold(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        RecyclerView.ViewHolder holder = parent.getChildViewHolder(view);
        int pos;
        if (view instanceof ResItemLayout) {
            if (holder instanceof ResItemViewHolder) {
                int type = ((ResItemViewHolder) holder).getResType();
                ViewGroup.LayoutParams lp = view.getLayoutParams();
                if (lp instanceof GridLayoutManager.LayoutParams) {
                    GridLayoutManager.LayoutParams layoutParams = (GridLayoutManager.LayoutParams) lp;
                    int column = ResJumpUtils.INSTANCE.getColsOfRow(type);
                    pos = layoutParams.getSpanIndex();
                    int span = layoutParams.getSpanSize();
                    if (span > 0) {
                        pos /= span;
                    }
                    // Type 7 items in list type 6 use the clock page padding and skip every later
                    // rule.
                    if (mListType == 6 && type == 7) {
                        updateClockClassPagePadding(outRect, pos);
                        return;
                    }
                    if (type == 4 && column == 2) {
                        column = 5;
                    }
                    if (mIsRtl) {
                        outRect.right = getPadingByPos(column, pos);
                    } else {
                        outRect.left = getPadingByPos(column, pos);
                    }
                    // The fold-adapted inset replaces the column inset with key 5 position 3, the
                    // horizontal gap. A settings screen or a screen other than the first fold
                    // screen then refines it further.
                    if (FoldScreenUtils.isFoldAdapt) {
                        if (mIsRtl) {
                            outRect.right = getPadingByPos(5, 3);
                        } else {
                            outRect.left = getPadingByPos(5, 3);
                        }
                        // A context that is not a FragmentActivity becomes null and skips the
                        // settings branch.
                        FragmentActivity activity = view.getContext() instanceof FragmentActivity
                                ? (FragmentActivity) view.getContext() : null;
                        // On the first fold screen, outside settings, the key 5 position 3 inset
                        // stays as set above.
                        if (activity != null && app.fold.FoldScreenUtils.isFromSettings(activity)) {
                            adapterSettingsDecor(outRect, type, view);
                        } else if (!ThemeUtils.isFirstFoldScreen(view.getContext())) {
                            adapterFoldScreenSize(outRect, pos, type);
                        }
                    }
                } else if (lp instanceof StaggeredGridLayoutManager.LayoutParams) {
                    // Staggered fold items use the waterfall keys first; the isFoldAdapt block
                    // below then sets the bottom and may replace the horizontal inset.
                    pos = ((StaggeredGridLayoutManager.LayoutParams) lp).getSpanIndex();
                    if (mIsRtl) {
                        outRect.right = getPadingByPos(6, pos);
                    } else {
                        outRect.left = getPadingByPos(4, pos);
                    }
                    if (FoldScreenUtils.isFoldAdapt) {
                        // Type 16 loses both vertical offsets. All other types get the bottom from
                        // key 5 position 4.
                        if (type == 16) {
                            outRect.top = 0;
                            outRect.bottom = 0;
                        } else {
                            outRect.bottom = getPadingByPos(5, 4);
                        }
                        // On the first fold screen the horizontal gap replaces the waterfall
                        // inset. Types 4, 12 and 16 end with a zero bottom, while other types keep
                        // key 5 position 4. Other screens go through adapterFoldScreenSize.
                        if (ThemeUtils.isFirstFoldScreen(view.getContext())) {
                            if (mIsRtl) {
                                outRect.right = getPadingByPos(5, 3);
                            } else {
                                outRect.left = getPadingByPos(5, 3);
                            }
                            if (type != 4 && type != 12) {
                                if (type == 16) {
                                    outRect.bottom = 0;
                                }
                            } else if (mListType == 2) {
                                outRect.bottom = 0;
                            } else {
                                outRect.bottom = 0;
                            }
                        } else {
                            adapterFoldScreenSize(outRect, pos, type);
                        }
                    }
                }
            }
        } else if (holder instanceof WaterfallItemViewHolder) {
            // The same unchecked cast as on phones: these holders must use
            // StaggeredGridLayoutManager layout params.
            pos = ((StaggeredGridLayoutManager.LayoutParams) view.getLayoutParams()).getSpanIndex();
            if (mIsRtl) {
                outRect.right = getPadingByPos(6, pos);
            } else {
                outRect.left = getPadingByPos(4, pos);
            }
        } else if (holder instanceof RankBannerItemHolder || holder instanceof QuickSearchBannerItemHolder) {
            pos = ((StaggeredGridLayoutManager.LayoutParams) view.getLayoutParams()).getSpanIndex();
            if (mIsRtl) {
                outRect.right = getPadingByPos(6, pos);
            } else {
                outRect.left = getPadingByPos(4, pos);
            }
        } else if (holder instanceof FooterViewHolder) {
            // footers keep their default offsets
        } else if (holder instanceof BehaviorListItemViewHolder) {
            // Behavior list rows get the same bottom-only gap as on phones.
            outRect.set(0,0,0,space_8);
        } else if (view instanceof RingItemLayout && FoldScreenUtils.isFoldAdapt) {
            // 站内外铃声内部边距
            pos = ((GridLayoutManager.LayoutParams) view.getLayoutParams()).getSpanIndex();
            // The cast requires GridLayoutManager layout params. On the inner screen the first
            // column gets margin_9 on the left and margin_19 or margin_24 on the right, depending
            // on isMarginAlt. Later columns get margin_28 on the left only. Other screens clear
            // both sides.
            if (FoldScreenUtils.isInnerScreen()) {
                if (pos != 0) {
                    outRect.left = ThemeApp.getInstance().getResources().getDimensionPixelOffset(R.dimen.margin_28);
                    outRect.right = 0;
                } else {
                    outRect.left = ThemeApp.getInstance().getResources().getDimensionPixelOffset(R.dimen.margin_9);
                    outRect.right = ThemeApp.getInstance().getResources().getDimensionPixelOffset(FoldScreenUtils.isMarginAlt ? R.dimen.margin_19 : R.dimen.margin_24);
                }
            } else {
                outRect.left = 0;
                outRect.right = 0;
            }
        }
    }

    /**
     * On the inner screen the inset is the fold horizontal gap. Elsewhere, positions 0 to 2 each
     * get a dimension scaled by the width rate, and later positions get 0.
     */
    private void updateClockClassPagePadding(Rect outRect, int index) {
        if (FoldScreenUtils.isInnerScreen()) {
            if (mIsRtl) {
                outRect.right = getPadingByPos(5, 3);
            } else {
                outRect.left = getPadingByPos(5, 3);
            }
        } else {
            // The product is truncated by the int cast. Example: a 30 px padding with a rate of
            // 0.9 gives 27; with a rate of 0.95 it gives 28 (28.5 truncated).
            float dpCutRate = CallbackConsumer.getWidthDpChangeRate(ThemeApp.getInstance());
            int padding;
            Resources res = ThemeApp.getInstance().getResources();
            switch (index) {
                case 0:
                    padding = res.getDimensionPixelSize(R.dimen.reslist_item_three_space1_width);
                    break;
                case 1:
                    padding = res.getDimensionPixelSize(R.dimen.margin_7);
                    break;
                case 2:
                    padding = res.getDimensionPixelSize(R.dimen.reslist_item_three_space3_width);
                    break;
                default:
                    padding = 0;
                    break;
            }

            if (mIsRtl) {
                outRect.right = (int) (padding * dpCutRate);
            } else {
                outRect.left = (int) (padding * dpCutRate);
            }
        }
    }

    /**
     * Builds the same keys as the phone setup with three differences. Key 3 has only two entries,
     * each passed through ParamAppender.append and cast to int. Key 3 is not mirrored for RTL. Key
     * 5 holds eight entries that the fold rules address by index: 0 and 1 are font widths, 2 is
     * margin_4, 3 the horizontal gap, 4 the extra bottom, and 5 to 7 the left paddings.
     */
    private void initFold(Context context, int type) {
        resType = type;
        mIsRtl = TextUtils.getLayoutDirectionFromLocale(ThemeUtils.sLocale) == View.LAYOUT_DIRECTION_RTL;
        Resources res = context.getResources();
        SparseIntArray spaceTwo = new SparseIntArray();
        spaceTwo.put(0, res.getDimensionPixelSize(R.dimen.reslist_item_two_space1_width));
        spaceTwo.put(1, res.getDimensionPixelSize(R.dimen.reslist_item_two_space2_width));
        spaceTwo = v_2.e(mPadingArray, 2, spaceTwo);
        spaceTwo.put(0, (int) ParamAppender.append(res.getDimensionPixelSize(R.dimen.reslist_item_three_space1_width)));
        spaceTwo.put(1, (int) ParamAppender.append(res.getDimensionPixelSize(R.dimen.reslist_item_three_space2_width)));
        spaceTwo = v_2.e(mPadingArray, 3, spaceTwo);
        spaceTwo.put(0, res.getDimensionPixelSize(R.dimen.reslist_item_waterfall_space1_width));
        spaceTwo.put(1, res.getDimensionPixelSize(R.dimen.reslist_item_waterfall_space2_width));
        spaceTwo = v_2.e(mPadingArray, 4, spaceTwo);

        spaceTwo.put(0, res.getDimensionPixelSize(R.dimen.reslist_item_font_common_space1_width));
        spaceTwo.put(1, res.getDimensionPixelSize(R.dimen.reslist_item_font_common_space2_width));
        spaceTwo.put(2, res.getDimensionPixelSize(R.dimen.margin_4));
        spaceTwo.put(3, res.getDimensionPixelSize(R.dimen.fold_waterfall_item_gap_horizon)); // 左右间距
        spaceTwo.put(4, res.getDimensionPixelSize(R.dimen.fold_waterfall_padding_bottom_add));
        spaceTwo.put(5, res.getDimensionPixelSize(R.dimen.fold_waterfall_padding_left_one));
        spaceTwo.put(6, res.getDimensionPixelSize(R.dimen.fold_waterfall_padding_left_two));
        spaceTwo.put(7, res.getDimensionPixelSize(R.dimen.fold_waterfall_padding_left_three));

        spaceTwo = v_2.e(mPadingArray, 5, spaceTwo);

        spaceTwo.put(0, res.getDimensionPixelSize(R.dimen.reslist_item_waterfall_space2_width));
        spaceTwo.put(1, res.getDimensionPixelSize(R.dimen.reslist_item_waterfall_space1_width));
        mPadingArray.put(6, spaceTwo);

        // Unlike the phone setup, this one also loads space_9 and margin_17.
        space_2 = ThemeApp.getInstance().getResources().getDimensionPixelOffset(R.dimen.space_2);
        space_3 = ThemeApp.getInstance().getResources().getDimensionPixelOffset(R.dimen.space_3);
        space_8 = ThemeApp.getInstance().getResources().getDimensionPixelOffset(R.dimen.space_8);
        margin_20 = ThemeApp.getInstance().getResources().getDimensionPixelOffset(R.dimen.margin_20);
        space_9 = ThemeApp.getInstance().getResources().getDimensionPixelOffset(R.dimen.margin_9);
        margin_17 = ThemeApp.getInstance().getResources().getDimensionPixelOffset(R.dimen.margin_17);
    }

    /**
     * Adjusts only the left and bottom insets, so in RTL the right inset set by the caller stays
     * as it was.
     */
    private void adapterFoldScreenSize(Rect outRect, int pos, int resType) {
        // List type 3 ignores the position. Type 4 gets margin_8 left and margin_3 bottom; other
        // types get margin_7_5 left.
        if (mListType == 3) {
            if (resType == 4) {
                outRect.left = ThemeApp.getInstance().getResources().getDimensionPixelOffset(R.dimen.margin_8);
                outRect.bottom = ThemeApp.getInstance().getResources().getDimensionPixelOffset(R.dimen.margin_3);
            } else {
                outRect.left = ThemeApp.getInstance().getResources().getDimensionPixelOffset(R.dimen.margin_7_5);
            }
        } else {
            switch (pos) {
                // First column: left is cleared unless the list type is 1 or the type is 13. Type
                // 4 always clears it and gets a bottom of 0 in list type 2, or margin_4 otherwise.
                case 0:
                    if (mListType != 1 && resType != 13) {
                        outRect.left = 0;
                    }
                    if (resType == 4) {
                        outRect.left = 0;
                        if (mListType == 2) {
                            outRect.bottom = 0;
                        } else {
                            outRect.bottom = ThemeApp.getInstance().getResources().getDimensionPixelOffset(R.dimen.margin_4);
                        }
                    } else if (mListType != 1 && resType != 13) {
                        outRect.left = 0;
                    }
                    break;
                default:
                    // Later columns: type 4 gets margin_4 left and the same bottom rule as the
                    // first column. Type 13 reads key 5 position 6, and other types read key 5
                    // position 2 (margin_4).
                    if (resType == 4) {
                        outRect.left = ThemeApp.getInstance().getResources().getDimensionPixelOffset(R.dimen.margin_4);
                        if (mListType == 2) {
                            outRect.bottom = 0;
                        } else {
                            outRect.bottom = ThemeApp.getInstance().getResources().getDimensionPixelOffset(R.dimen.margin_4);
                        }
                    } else {
                        if (resType == 13) {
                            outRect.left = getPadingByPos(5, 6);
                        } else {
                            outRect.left = getPadingByPos(5, 2);
                        }
                    }
                    break;
            }
        }
    }

    private void adapterSettingsDecor(Rect outRect, int resType, View view) {
        // The check repeats the caller's and casts the context without testing it, so the context
        // must be a FragmentActivity.
        if (!app.fold.FoldScreenUtils.isFromSettings((FragmentActivity) view.getContext())) {
            return;
        }
        // Type 4 gets space_9. Other types get key 5 position 0 in landscape or space_8 in
        // portrait, and type 13 always ends with space_8 because its check comes after the
        // landscape choice.
        if (resType == 4) {
            outRect.left = space_9;
        } else {
            if (FoldScreenUtils.isScreenLandscape(view.getContext())) {
                outRect.left = getPadingByPos(5, 0);
            } else {
                outRect.left = space_8;
            }
            if (resType == 13) {
                outRect.left = space_8;
            }
        }
    }

    private void resetOutRectOfCollectListType(Rect outRect) {
        // Only type 4 lists with sub list type 16 are changed: the leading side gets space_8,
        // replacing the column inset.
        if (resType == 4 && subListType == 16) {
            if (mIsRtl) {
                outRect.right = space_8;
            } else {
                outRect.left = space_8;
            }
        }
    }

    /**
     * Read on every offset pass, so a change takes effect the next time RecyclerView asks for item
     * offsets.
     */
    public void setListType(int type) {
        mListType = type;
    }
}
