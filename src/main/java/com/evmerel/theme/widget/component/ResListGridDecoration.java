/*
 * Computes per-item offsets for resource-list RecyclerViews by picking a leading inset (left, or
 * right in right-to-left locales) from a table of pixel spacings keyed by a layout type and a
 * column or span index. The constructor fills that table once: initFold has its own values, phones
 * get the values built inline, and pads get theirs from PadAdapterHelper. getItemOffsets then
 * branches on the same device checks, on the view and holder classes, and on whether
 * GridLayoutManager or StaggeredGridLayoutManager parameters are attached. setListType must be
 * called before layout for the branches that compare mListType to take effect. Edges a path does
 * not write are left as they arrive, which is zero from RecyclerView.
 */
package com.evmerel.theme.widget.component;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Rect;
import android.text.TextUtils;
import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.evmerel.theme.R;
import com.evmerel.theme.ThemeApp;
import com.evmerel.theme.recyclerview.BaseViewHolder;
import com.evmerel.theme.recyclerview.GridLayoutViewHolder;
import com.evmerel.theme.recyclerview.ResItemHolder;
import com.evmerel.theme.service.ExternalService;
import com.evmerel.theme.utils.CommonUtils2;
import com.evmerel.theme.utils.ScreenUtils;
import com.evmerel.theme.utils.PadAdapterHelper;
import com.evmerel.theme.utils.ResListUtils;
import com.evmerel.theme.utils.ThemeUtils;
import com.evmerel.theme.widget.ResItemLayout;
import com.evmerel.theme.widget.RingItemLayout;

import app.fold.FoldScreenUtils;
import app.fold.FoldUtils;
import app.service.RouteNavigator;

public class ResListGridDecoration extends RecyclerView.ItemDecoration {
    private static final String TAG = "ResListGridDecoration";
    /**
     * Both start at -1; initFold assigns only resType, so on fold devices subListType stays -1.
     */
    private int resType = -1;
    private int subListType = -1;
    /**
     * Written only by setListType; the initial -1 matches none of the list types compared below
     * (1, 2, 3, 6, 11).
     */
    private int mListType= -1;
    /**
     * Assigned only in initFold, so it is zero elsewhere; it is read only by adapterSettingsDecor
     * on the fold path.
     */
    private int space_9;
    /**
     * Loaded on the fold and phone paths; on pads it stays zero because PadAdapterHelper only
     * receives the table.
     */
    private int space_8;
    private int margin_20;

    /**
     * Computed once from ThemeUtils.sLocale at construction, so a later locale change needs a new
     * decoration instance.
     */
    private boolean mIsRtl;

    /**
     * Outer keys 2 and 3 double as column counts looked up directly by spanCount, 4 holds
     * staggered spacings for LTR, 6 holds the same two values swapped for RTL, and 5 is a mixed
     * set; the inner key is the column or span index.
     */
    private SparseArray<SparseIntArray> mPadingArray = new SparseArray<>();

    public ResListGridDecoration(Context context, int resType) {
        this(context, resType, -1);
    }

    /**
     * The fold check wins over everything else; initFold fills its own table and the early return
     * skips the subListType assignment and the pad branch.
     */
    public ResListGridDecoration(Context context, int resType, int subListType) {
        if (CommonUtils2.getInstance().isFold()) {
            initFold(context, resType);
            return;
        }

        this.resType = resType;
        this.subListType = subListType;

        mIsRtl = TextUtils.getLayoutDirectionFromLocale(ThemeUtils.sLocale) == View.LAYOUT_DIRECTION_RTL;

        if (!CommonUtils2.getInstance().isPad()) {
            Resources resources = context.getResources();
            SparseIntArray data2 = new SparseIntArray();
            data2.put(0, resources.getDimensionPixelSize(R.dimen.reslist_item_two_space1_width));
            data2.put(1, resources.getDimensionPixelSize(R.dimen.reslist_item_two_space2_width));
            mPadingArray.put(2, data2);

            SparseIntArray data3 = new SparseIntArray();
            // Three-column values are scaled by the width change rate and truncated by the int
            // cast; for example, 24px at rate 1.1 gives 26.4, stored as 26.
            data3.put(0, (int) (resources.getDimensionPixelSize(R.dimen.reslist_item_three_space1_width) * ScreenUtils.getWidthDpChangeRate(ThemeApp.getInstance())));
            data3.put(1, (int) (resources.getDimensionPixelSize(R.dimen.reslist_item_three_space2_width) * ScreenUtils.getWidthDpChangeRate(ThemeApp.getInstance())));
            data3.put(2, (int) (resources.getDimensionPixelSize(R.dimen.reslist_item_three_space3_width) * ScreenUtils.getWidthDpChangeRate(ThemeApp.getInstance())));
            data3.put(3, (int) (resources.getDimensionPixelSize(R.dimen.reslist_item_three_space3_width) * ScreenUtils.getWidthDpChangeRate(ThemeApp.getInstance()))); // 不够3列的话给一个默认的
            mPadingArray.put(3, data3);

            SparseIntArray waterfall = new SparseIntArray();
            waterfall.put(0, (int) (resources.getDimensionPixelSize(R.dimen.reslist_item_waterfall_space1_width) * ScreenUtils.getWidthDpChangeRate(ThemeApp.getInstance())));
            waterfall.put(1, (int) (resources.getDimensionPixelSize(R.dimen.reslist_item_waterfall_space2_width) * ScreenUtils.getWidthDpChangeRate(ThemeApp.getInstance())));
            mPadingArray.put(4, waterfall);

            SparseIntArray fontData = new SparseIntArray();
            fontData.put(0, resources.getDimensionPixelSize(R.dimen.reslist_item_font_common_space1_width));
            fontData.put(1, resources.getDimensionPixelSize(R.dimen.reslist_item_font_common_space2_width));
            mPadingArray.put(5, fontData);

            // Key 6 mirrors key 4, so span 0 in RTL gets the spacing that span 1 gets in LTR.
            SparseIntArray reverseData = new SparseIntArray(); // 反向瀑布流
            reverseData.put(0, (int) (resources.getDimensionPixelSize(R.dimen.reslist_item_waterfall_space2_width) * ScreenUtils.getWidthDpChangeRate(ThemeApp.getInstance())));
            reverseData.put(1, (int) (resources.getDimensionPixelSize(R.dimen.reslist_item_waterfall_space1_width) * ScreenUtils.getWidthDpChangeRate(ThemeApp.getInstance())));
            mPadingArray.put(6, reverseData);

            // Read from the application resources rather than the passed context, so they follow
            // the app configuration.
            space_8 = ThemeApp.getInstance().getResources().getDimensionPixelOffset(R.dimen.space_8);
            margin_20 = ThemeApp.getInstance().getResources().getDimensionPixelOffset(R.dimen.margin_20);
        } else {
            // Pad spacing comes entirely from the helper, which writes into this table; space_8
            // and margin_20 are not set on this path.
            PadAdapterHelper.getInstance().adapterPadGridSpacing(context, resType, mPadingArray);
        }
    }

    /**
     * Differs from the phone table: key 3 holds only indices 0 and 1, so a third column reads 0;
     * the staggered values are not scaled; and key 5 holds eight entries, of which the fold
     * helpers read indices 0, 2, 3 and 6.
     */
    private void initFold(Context context, int resType) {
        this.resType = resType;
        mIsRtl = TextUtils.getLayoutDirectionFromLocale(ThemeUtils.sLocale) == View.LAYOUT_DIRECTION_RTL;
        Resources resources = context.getResources();

        SparseIntArray data2 = new SparseIntArray();
        data2.put(0, resources.getDimensionPixelSize(R.dimen.reslist_item_two_space1_width));
        data2.put(1, resources.getDimensionPixelSize(R.dimen.reslist_item_two_space2_width));
        mPadingArray.put(2, data2);

        SparseIntArray data3 = new SparseIntArray();
        data3.put(0, (int) (resources.getDimensionPixelSize(R.dimen.reslist_item_three_space1_width) * ScreenUtils.getWidthDpChangeRate(ThemeApp.getInstance())));
        data3.put(1, (int) (resources.getDimensionPixelSize(R.dimen.reslist_item_three_space2_width) * ScreenUtils.getWidthDpChangeRate(ThemeApp.getInstance())));
        mPadingArray.put(3, data3);

        SparseIntArray waterfall = new SparseIntArray();
        waterfall.put(0, resources.getDimensionPixelSize(R.dimen.reslist_item_waterfall_space1_width));
        waterfall.put(1, resources.getDimensionPixelSize(R.dimen.reslist_item_waterfall_space2_width));
        mPadingArray.put(4, waterfall);

        SparseIntArray fontData = new SparseIntArray();
        fontData.put(0, resources.getDimensionPixelSize(R.dimen.reslist_item_font_common_space1_width));
        fontData.put(1, resources.getDimensionPixelSize(R.dimen.reslist_item_font_common_space2_width));
        fontData.put(2, resources.getDimensionPixelSize(R.dimen.margin_4));
        // Index 3 is the base leading inset that fold layouts apply before any screen-specific
        // adjustment.
        fontData.put(3, resources.getDimensionPixelSize(R.dimen.fold_waterfall_item_gap_horizon));
        fontData.put(4, resources.getDimensionPixelSize(R.dimen.fold_waterfall_padding_bottom_add));
        fontData.put(5, resources.getDimensionPixelSize(R.dimen.fold_waterfall_padding_left_one));
        fontData.put(6, resources.getDimensionPixelSize(R.dimen.fold_waterfall_padding_left_two));
        fontData.put(7, resources.getDimensionPixelSize(R.dimen.fold_waterfall_padding_left_three));

        mPadingArray.put(5, fontData);

        SparseIntArray reverseData = new SparseIntArray(); // 反向瀑布流
        reverseData.put(0, resources.getDimensionPixelSize(R.dimen.reslist_item_waterfall_space2_width));
        reverseData.put(1, resources.getDimensionPixelSize(R.dimen.reslist_item_waterfall_space1_width));
        mPadingArray.put(6, reverseData);

        space_8 = ThemeApp.getInstance().getResources().getDimensionPixelOffset(R.dimen.space_8);
        margin_20 = ThemeApp.getInstance().getResources().getDimensionPixelOffset(R.dimen.margin_20);

        // Only this path assigns space_9, which adapterSettingsDecor uses for resType 4.
        space_9 = ThemeApp.getInstance().getResources().getDimensionPixelOffset(R.dimen.margin_9);
    }

    /**
     * Gives the first-column spacing of the three-column table: on phones and fold devices this is
     * the three_space1 dimension scaled by the width rate, and on pads it is whatever
     * PadAdapterHelper stored, or 0.
     */
    public int getPadingToUserGiftTitle() {
        return getPadingByPos(3, 0);
    }

    /**
     * A missing type returns 0 through the fallback below, and a missing pos also yields 0 because
     * SparseIntArray.get returns 0 for absent keys.
     */
    private int getPadingByPos(int type, int pos) {
        SparseIntArray data = mPadingArray.get(type);
        if (data != null) {
            Integer value = data.get(pos);
            if (value != null) {
                return value;
            }
        }

        return 0;
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view,
                               @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {

        // Fetched before the fold check so the pad and phone branches can test the holder class;
        // the fold path fetches it again itself.
        RecyclerView.ViewHolder viewHolder = parent.getChildViewHolder(view);
        if (CommonUtils2.getInstance().isFold()) {
            getItemOffsetsByFold(outRect, view, parent, state);
            return;
        }

        if (CommonUtils2.getInstance().isPad()) {
            // Pad grids use one uniform margin on the leading edge; resType 12 and 9 always put it
            // on the left, whatever the text direction.
            if (viewHolder instanceof BaseViewHolder) {
                int margin_grid_item_pad = view.getContext().getResources().getDimensionPixelSize(R.dimen.margin_grid_item_pad);
                if (resType == 12 || resType == 9) {
                    outRect.set(margin_grid_item_pad, 0, 0, 0);
                } else {
                    outRect.set(mIsRtl ? 0 : margin_grid_item_pad, 0, mIsRtl ? margin_grid_item_pad : 0, 0);
                }
            } else if (viewHolder instanceof ResItemHolder) {

                int margin_grid_item_pad = view.getContext().getResources().getDimensionPixelSize(R.dimen.margin_grid_item_pad);

                int margin_grid_item_pad_bottom;

                // On pads, resType 9 and 2 get no bottom gap, while every other resType gets the
                // margin_grid_item_pad_bottom dimension.
                if (resType == 9 || resType == 2) {
                    if (CommonUtils2.getInstance().isPad()) { // pad下底部无间距
                        margin_grid_item_pad_bottom = 0;
                    } else {
                        margin_grid_item_pad_bottom = margin_grid_item_pad;
                    }
                } else {
                    margin_grid_item_pad_bottom = view.getContext().getResources().getDimensionPixelSize(R.dimen.margin_grid_item_pad_bottom);
                }
                // For these sub-list types only the LTR left inset is set; in RTL both horizontal
                // edges are zero and only the bottom gap applies.
                if (subListType == 24 || subListType == 17
                        || subListType == 16 || subListType == 18) {
                    outRect.set(mIsRtl ? 0 : margin_grid_item_pad, 0, 0, margin_grid_item_pad_bottom);
                } else {
                    outRect.set(mIsRtl ? 0 : margin_grid_item_pad, 0, mIsRtl ? margin_grid_item_pad : 0, margin_grid_item_pad_bottom);
                }
            }
        } else {

            // The phone path only adjusts ResItemLayout views; of the other views, only
            // BehaviorListItemViewHolder rows get a bottom gap.
            if (view instanceof ResItemLayout) {
                boolean bIsGiftViewHolder = false;

                // When ExternalService is not registered, the gift check stays false and only
                // ResItemHolder items are decorated.
                ExternalService externalService = RouteNavigator.getService(ExternalService.class);
                if (externalService != null) {
                    bIsGiftViewHolder = RouteNavigator.getService(ExternalService.class).isInstanceOfUserGiftViewHolder(viewHolder);
                }

                boolean isResItemHolder = viewHolder instanceof ResItemHolder;
                if (isResItemHolder || bIsGiftViewHolder) {
                    // The holder's resType decides the column count, and so which spacing table
                    // row is read.
                    int finalResType = 1;
                    if (isResItemHolder) {
                        finalResType = ((ResItemHolder) viewHolder).getResType();
                    } else if (externalService != null) {
                        finalResType = externalService.getUserGifrViewHolderResType(viewHolder);
                    }

                    ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
                    if (layoutParams instanceof GridLayoutManager.LayoutParams) {
                        GridLayoutManager.LayoutParams gridLayoutParams = ((GridLayoutManager
                                .LayoutParams) layoutParams);
                        int spanCount;
                        // List type 11 forces three columns whatever the resType reports.
                        if (mListType == 11) {
                            spanCount = 3;
                        } else {
                            spanCount = ResListUtils.getColsOfRow(finalResType);
                        }
                        // Dividing the span index by the span size turns spans into a column
                        // number; with six spans and items two spans wide, span index 4 becomes
                        // column 2, which reads index 2 of the key 3 table. The size check avoids
                        // dividing by zero.
                        int position = gridLayoutParams.getSpanIndex();
                        int size = gridLayoutParams.getSpanSize();
                        if (size > 0) {
                            position = position / size;
                        }
                        // This uses the view's own resType, not finalResType; a two-column type-4
                        // view reads the key 5 spacing set instead of key 2.
                        if (((ResItemLayout) view).getResType() == 4 && spanCount == 2) {
                            spanCount = 5;
                        }
                        // on pad the first column's padding is used for every item
                        int column = 0;
                        if (CommonUtils2.getInstance().isPad()) {
                            boolean isNewPageHolder = viewHolder instanceof NewPageResItemViewHolder;
                            if (isNewPageHolder && (finalResType == 4 || finalResType == 12)) {
                                int margin_17 = view.getContext().getResources().getDimensionPixelSize(R.dimen.margin_17);
                                outRect.set(space_8, 0, 0, margin_17);
                                return;
                            }
                            if (finalResType == 12 && (isNewPageHolder || isResItemHolder)) {
                                int margin_17 = view.getContext().getResources().getDimensionPixelSize(R.dimen.margin_17);
                                outRect.set(space_8, 0, 0, margin_17);
                                return;
                            }
                        } else {
                            column = position;
                        }
                        // Only one horizontal edge is written; a spanCount with no table entry,
                        // such as 1 or 4, yields 0.
                        if (mIsRtl) {
                            outRect.right = getPadingByPos(spanCount, column);
                        } else {
                            outRect.left = getPadingByPos(spanCount, column);
                        }
                        // Runs last so that its collect-list inset overrides the table value.
                        resetOutRectOfCollectListType(outRect);
                    } else if (layoutParams instanceof StaggeredGridLayoutManager.LayoutParams) {
                        StaggeredGridLayoutManager.LayoutParams staggered = (StaggeredGridLayoutManager.LayoutParams) layoutParams;
                        // Staggered items use the span index directly, with no span-size division.
                        int spanIndex = staggered.getSpanIndex();
                        if (mIsRtl) {
                            outRect.right = getPadingByPos(6, spanIndex);
                        }
                        outRect.left = getPadingByPos(4, spanIndex);
                    }
                }
            } else {
                if (viewHolder instanceof BehaviorListItemViewHolder) {
                    outRect.set(0, 0, 0, space_8);
                }
            }
        }

    }

    /**
     * Fold offsets start from the table inset for the item's column, then, when
     * FoldScreenUtils.foldAble is set, overwrite it with the (5,3) base inset and then with
     * settings-specific or screen-size values. Later assignments win, so the order of these steps
     * decides the result.
     */
    private void getItemOffsetsByFold(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        RecyclerView.ViewHolder viewHolder = parent.getChildViewHolder(view);
        if (view instanceof ResItemLayout) {
            if (viewHolder instanceof ResItemHolder) {
                int finalResType = ((ResItemHolder) viewHolder).getResType();
                ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
                if (layoutParams instanceof GridLayoutManager.LayoutParams) {
                    GridLayoutManager.LayoutParams gridLayoutParams = ((GridLayoutManager
                            .LayoutParams) layoutParams);
                    int spanCount = ResListUtils.getColsOfRow(finalResType);
                    int position = gridLayoutParams.getSpanIndex();
                    int size = gridLayoutParams.getSpanSize();
                    if (size > 0) {
                        position = position / size;
                    }

                    // List type 6 with resType 7 is handled entirely by
                    // updateClockClassPagePadding and skips every later step.
                    if (mListType == 6 && finalResType == 7) {
                        updateClockClassPagePadding(outRect, position);
                        return;
                    }

                    if (finalResType == 4 && spanCount == 2) {
                        spanCount = 5;
                    }
                    if (mIsRtl) {
                        outRect.right = getPadingByPos(spanCount, position);
                    } else {
                        outRect.left = getPadingByPos(spanCount, position);
                    }

                    // Overwrites the column inset set just above; on the first fold screen outside
                    // settings, the (5,3) inset is the final value.
                    if (FoldScreenUtils.foldAble) {
                        if (mIsRtl) {
                            outRect.right = getPadingByPos(5, 3);
                        } else {
                            outRect.left = getPadingByPos(5, 3);
                        }
                        // The settings check needs a FragmentActivity context; with any other
                        // context the settings branch is skipped.
                        FragmentActivity fragmentActivity = null;
                        if (view.getContext() instanceof FragmentActivity) {
                            fragmentActivity = (FragmentActivity) view.getContext();
                        }
                        if (fragmentActivity != null && FoldScreenUtils.isFromSettings(fragmentActivity)) {
                            adapterSettingsDecor(outRect, finalResType, view);
                        } else if (!ThemeUtils.isFirstFoldScreen(view.getContext())) {
                            adapterFoldScreenSize(outRect, position, finalResType);
                        }
                    }
                } else if (layoutParams instanceof StaggeredGridLayoutManager.LayoutParams) {
                    StaggeredGridLayoutManager.LayoutParams staggered = (StaggeredGridLayoutManager.LayoutParams) layoutParams;
                    int spanIndex = staggered.getSpanIndex();
                    if (mIsRtl) {
                        outRect.right = getPadingByPos(6, spanIndex);
                    } else {
                        outRect.left = getPadingByPos(4, spanIndex);
                    }

                    if (FoldScreenUtils.foldAble) {
                        // resType 16 loses its vertical offsets on every foldable screen, before
                        // the screen-specific branch runs.
                        if (finalResType == 16) {
                            outRect.top = 0;
                            outRect.bottom = 0;
                        }
                        if (ThemeUtils.isFirstFoldScreen(view.getContext())) {
                            if (mIsRtl) {
                                outRect.right = getPadingByPos(5, 3);
                            } else {
                                outRect.left = getPadingByPos(5, 3);
                            }
                            if (finalResType == 4 || finalResType == 12) {
                                if (mListType == 2) {
                                    outRect.bottom = 0;
                                } else {
                                    outRect.bottom = 0;
                                }
                            } else if (finalResType == 16) {
                                outRect.bottom = 0;
                            }
                        } else {
                            // Receives the span index directly, so a first span of 0 takes the
                            // first-column rules.
                            adapterFoldScreenSize(outRect, spanIndex, finalResType);
                        }
                    }
                }
            }
        } else if (viewHolder instanceof GridLayoutViewHolder) {
            // grid layout rows keep the default offsets
        } else if (viewHolder instanceof BehaviorListItemViewHolder) {
            outRect.set(0, 0, 0, space_8);
        } else if (view instanceof RingItemLayout && FoldScreenUtils.foldAble) {
            // Precondition: ring items must be laid out by GridLayoutManager, because the params
            // are cast without a type check.
            boolean foldLandscape = FoldScreenUtils.isInnerScreen() && FoldUtils.isScreenLandscape(ThemeApp.getInstance());
            ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
            int position = 0;
            GridLayoutManager.LayoutParams gridLayoutParams = ((GridLayoutManager.LayoutParams) layoutParams);
            position = gridLayoutParams.getSpanIndex();
            // On the inner screen the first column gets margin_8 on the left and margin_19 or
            // margin_24 on the right depending on newUiEnabled, and other columns get margin_28 on
            // the left with margin_1 on the right only in portrait; on the outer screen both
            // horizontal edges are zero.
            if (FoldScreenUtils.isInnerScreen()) {
                if (position != 0) {
                    outRect.left = ThemeApp.getInstance().getResources().getDimensionPixelOffset(R.dimen.margin_28);
                    outRect.right = 0;
                    if (!foldLandscape) {
                        outRect.right = ThemeApp.getInstance().getResources().getDimensionPixelOffset(R.dimen.margin_1);
                    }
                } else {
                    outRect.left = ThemeApp.getInstance().getResources().getDimensionPixelOffset(R.dimen.margin_8);
                    outRect.right = ThemeApp.getInstance().getResources().getDimensionPixelOffset(FoldScreenUtils.newUiEnabled ? R.dimen.margin_19 : R.dimen.margin_24);
                }
            } else {
                outRect.left = 0;
                outRect.right = 0;
            }
        }
    }

    /**
     * The inner screen reuses the (5,3) base inset. Otherwise the three column spacings come
     * straight from dimensions scaled by the width rate; for example, position 1 becomes margin_5
     * times the rate, and positions past 2 get 0.
     */
    private void updateClockClassPagePadding(Rect outRect, int position) {
        if (FoldScreenUtils.isInnerScreen()) {
            if (mIsRtl) {
                outRect.right = getPadingByPos(5, 3);
            } else {
                outRect.left = getPadingByPos(5, 3);
            }
        } else {
            float rate  = ScreenUtils.getWidthDpChangeRate(ThemeApp.getInstance());
            int temp = 0;
            Resources resources = ThemeApp.getInstance().getResources();

            switch (position) {
                case 0:
                    temp = resources.getDimensionPixelSize(R.dimen.reslist_item_three_space1_width);
                    break;
                case 1:
                    temp = resources.getDimensionPixelSize(R.dimen.margin_5);
                    break;
                case 2:
                    temp = resources.getDimensionPixelSize(R.dimen.reslist_item_three_space3_width);
                    break;
            }

            if (mIsRtl) {
                outRect.right = (int) (temp * rate);
            } else {
                outRect.left = (int)(temp * rate);
            }

        }
    }

    /**
     * Writes only left and bottom, so in RTL the right inset set earlier stays. For list type 3
     * the left inset is fixed for every column, and resType 4 also gets a margin_3 bottom. For
     * other list types, non-first columns get margin_4 (resType 4), key 5 index 6 (resType 13) or
     * key 5 index 2, and the first column is zeroed unless the list type is 1 or the resType is
     * 13, which keep the incoming (5,3) inset. resType 4 is zeroed in the first column in every
     * case.
     */
    private void adapterFoldScreenSize(Rect outRect, int position, int finalResType) {
        if (mListType == 3) {
            if (finalResType == 4) {
                outRect.left = ThemeApp.getInstance().getResources().getDimensionPixelOffset(R.dimen.margin_8);
                outRect.bottom = ThemeApp.getInstance().getResources().getDimensionPixelOffset(R.dimen.margin_3);
            } else {
                outRect.left = ThemeApp.getInstance().getResources().getDimensionPixelOffset(R.dimen.margin_7_5);
            }
        } else {
            if (position != 0) {
                if (finalResType == 4) {
                    outRect.left = ThemeApp.getInstance().getResources().getDimensionPixelOffset(R.dimen.margin_4);
                    if (mListType == 2) {
                        outRect.bottom = 0;
                    }
                } else if (finalResType == 13) {
                    outRect.left = getPadingByPos(5, 6);
                } else {
                    outRect.left = getPadingByPos(5, 2);
                }
            } else {
                if (mListType != 1 && finalResType != 13) {
                    outRect.left = 0;
                }
                if (finalResType == 4) {
                    outRect.left = 0;
                    if (mListType == 2) {
                        outRect.bottom = 0;
                    }
                } else if (mListType != 1 && finalResType != 13) {
                    outRect.left = 0;
                }
            }
        }

    }

    /**
     * Offsets already computed change only on a later layout pass, so callers set this before the
     * list lays out.
     */
    public void setListType(int type) {
        mListType = type;
    }

    /**
     * Repeats the settings check and casts the context, which relies on the caller having checked
     * for FragmentActivity. resType 4 gets space_9. Others get key 5 index 0 in landscape and
     * space_8 in portrait, and resType 13 always ends at space_8 because that assignment comes
     * last.
     */
    private void adapterSettingsDecor(Rect outRect, int finalResType, View view) {
        if (!FoldScreenUtils.isFromSettings((FragmentActivity) view.getContext())) return;
        if (finalResType == 4) {
            outRect.left = space_9;
        } else {
            if (FoldUtils.isScreenLandscape(view.getContext())) {
                outRect.left = getPadingByPos(5, 0);
            } else {
                outRect.left = space_8;
            }
            if (finalResType == 13) {
                outRect.left = space_8;
            }
        }
    }

    /**
     * Matches on the constructor's resType, not the holder's; for resType 4 with sub-list 16 it
     * replaces the table inset on the leading edge with space_8.
     */
    private void resetOutRectOfCollectListType(Rect outRect) {
        if (resType == 4 && subListType == 16) {
            if (mIsRtl) {
                outRect.right = space_8;
            } else {
                outRect.left = space_8;
            }
        }
    }

}
