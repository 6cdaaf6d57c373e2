/*
 * Computes item offsets for horizontal resource strips and, for resource type 6, for vertical
 * grids. Type 6 only adds top gaps between rows, plus a right gap between two columns on an
 * unembedded foldable inner screen. Other types get edge gaps on the outer items and item gaps
 * between them, mirrored for right-to-left locales unless the decoration belongs to the decorate
 * panel. updateEdgeSpaceValue must supply a context before the wider landscape edge on foldables
 * can apply.
 */
package com.evmerel.theme.widget.res.horizontal;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.evmerel.theme.R;
import com.evmerel.theme.ThemeApp;
import com.evmerel.theme.utils.CommonUtils2;
import com.evmerel.theme.utils.DensityUtil;
import com.evmerel.theme.utils.ThemeUtils;

import app.fold.FoldScreenUtils;
import app.fold.FoldUtils;

public class HorizontalScrollDecoration extends RecyclerView.ItemDecoration {
    /**
     * Not final because getItemOffsets raises it to 40 dp on a landscape foldable, and that value
     * is kept for later calls.
     */
    private int mEdgeSpace;
    private final int mItemSpace;
    private Context mContext;

    private boolean mFromSettings = false;
    private boolean mFromDecoratePanel = false;
    /**
     * Read once from the top activity in the type-based constructor; it stays false in the other
     * constructors.
     */
    private boolean isActivityEmbedded = false;
    private int mResType; //资源类型

   private static final int DEMESTIC_MARGIN_START_AND_END = 20;  //国内首尾间距(dp)
   private static final int OVERSEA_MARGIN_START_AND_END = 22; //海外首尾间距(dp)


    private boolean IsSecondPage;        //是否为二级页

    /**
     * Edges use 20 dp, or 22 dp overseas, from getPaddingOutter; gaps between items use a
     * dimension resource.
     */
    public HorizontalScrollDecoration() {
        this(getPaddingOutter(),
                ThemeApp.getInstance().getResources().getDimensionPixelSize(R.dimen.horizontal_scroll_item_margin));
    }

    /**
     * Resource type and the second-page flag are only set here, so the other constructors leave
     * the type at 0 and never take the type 6 branch.
     */
    public HorizontalScrollDecoration(int resType, boolean IsSecondPage) {
        this(ThemeApp.getInstance().getResources().getDimensionPixelSize(R.dimen.dimen_10),
                ThemeApp.getInstance().getResources().getDimensionPixelSize(R.dimen.recyclerview_item_margin));
            mResType = resType;
            this.IsSecondPage = IsSecondPage;
        Activity activity = ThemeApp.getInstance().getTopActivity();
        if (activity != null) {
            isActivityEmbedded = FoldScreenUtils.isActivityEmbedded(activity);
        }
    }

    public HorizontalScrollDecoration(int edgeSpace, int itemSpace) {
        this.mEdgeSpace = edgeSpace;
        this.mItemSpace = itemSpace;
    }

    public HorizontalScrollDecoration(int edgeSpace, int itemSpace, boolean fromDeEditor) {
        this(edgeSpace, itemSpace);
        mFromDecoratePanel = fromDeEditor;
    }

    private static int getPaddingOutter() {
        int paddingOutter = DensityUtil.dp2px(HorizontalScrollDecoration.DEMESTIC_MARGIN_START_AND_END);
        if (ThemeUtils.isOverseas()) {
            paddingOutter = DensityUtil.dp2px(HorizontalScrollDecoration.OVERSEA_MARGIN_START_AND_END);
        }
        return paddingOutter;
    }

    public int getEdgeSpace(){
        return mEdgeSpace;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        RecyclerView.Adapter adapter = parent.getAdapter();

        int position = parent.getChildAdapterPosition(view);
        if (adapter == null) {
            return;
        }
        int adapterItemCount = adapter.getItemCount();
        if (mResType == 6) {
            // Two columns: even positions are the left column and get a right gap, and every row
            // after the first gets a top gap of mItemSpace, e.g. position 3 gets only a top gap.
            if (FoldScreenUtils.isInnerScreen() && !isActivityEmbedded ) {
                //折叠屏内屏两列多行
                if (position % 2 == 0) {
                    if (position == 0) {
                        // The first row gets a dimen_12 top gap only on a second-level page.
                        if (IsSecondPage) {
                            outRect.set(0, ThemeApp.getInstance().getResources().getDimensionPixelSize(R.dimen.dimen_12), mItemSpace, 0);
                        } else {
                            outRect.set(0, 0, mItemSpace, 0);
                        }
                    } else {
                        outRect.set(0, mItemSpace, mItemSpace, 0);
                    }
                } else {
                    if (position == 1) {
                        if (IsSecondPage) {
                            outRect.set(0, ThemeApp.getInstance().getResources().getDimensionPixelSize(R.dimen.dimen_12), 0, 0);
                        } else {
                            outRect.set(0, 0, 0, 0);
                        }
                    } else {
                        outRect.set(0, mItemSpace, 0, 0);
                    }
                }
            } else {
                // One column: every item after the first gets a top gap of mItemSpace.
                if (position == 0) {
                    if (IsSecondPage) {
                        outRect.set(0, ThemeApp.getInstance().getResources().getDimensionPixelSize(R.dimen.dimen_12), 0, 0);
                    } else {
                        outRect.set(0, 0, 0, 0);
                    }
                } else {
                    outRect.set(0, mItemSpace, 0, 0);
                }

            }
            return;
        }

        // 折叠屏横屏时加大首尾间距
        if (mContext != null && !mFromSettings && CommonUtils2.getInstance().isFold() && FoldUtils.isScreenLandscape(mContext)) {
            mEdgeSpace = DensityUtil.dp2px(40);
        }

        // Layout direction 0 is left-to-right; the decorate panel always uses left-to-right
        // offsets regardless of locale.
        if (mFromDecoratePanel || TextUtils.getLayoutDirectionFromLocale(ThemeUtils.sLocale) == 0) {
            //从左往右
            if (adapterItemCount == 1) {
                outRect.set(mEdgeSpace, 0, mItemSpace, 0);
                return;
            }

            if (adapterItemCount > 1) {
                if (position == 0) {
                    outRect.set(mEdgeSpace, 0, mItemSpace, 0);
                    return;
                }

                // The end edge needs at least three items: with two items, position 1 takes the
                // plain item gap, while with three, position 2 gets the edge.
                if ((position == (adapterItemCount - 1)) && position >= 2) {
                    outRect.set(0, 0, mEdgeSpace, 0);
                    return;
                }

                outRect.set(0, 0, mItemSpace, 0);
            }

        } else {
            //从右往左
            if (adapterItemCount == 1) {
                outRect.set(mItemSpace, 0, mEdgeSpace, 0);
                return;
            }

            if (adapterItemCount > 1) {
                if (position == 0) {
                    outRect.set(mItemSpace, 0, mEdgeSpace, 0);
                    return;
                }

                if ((position == (adapterItemCount - 1)) && position >= 2) {
                    outRect.set(mEdgeSpace, 0, 0, 0);
                    return;
                }

                outRect.set(mItemSpace, 0, 0, 0);
            }
        }
    }

    public int getItemSpace() {
        return mItemSpace;
    }

    /**
     * Stores the context used for the landscape check; passing fromSettings as true keeps the edge
     * space unchanged.
     */
    public void updateEdgeSpaceValue(Context context, boolean fromSettings) {
        mContext = context;
        mFromSettings = fromSettings;
    }
}
