/*
 * Lays out tag views for a RecyclerView in rows that fill from the start edge and wrap when the
 * next tag would pass the RecyclerView's width, optionally capping the number of rows and
 * mirroring positions for right-to-left layouts. Each call to onLayoutChildren scraps every view,
 * rebuilds all rows in one pass and records three results: the last tag index of the first row,
 * the index of the last shown tag when the row cap cut the list short, and the number of rows
 * shown. The getters return those values from the latest layout pass, so they are meaningful only
 * after a layout has run.
 */
package com.evmerel.theme.widget.searchhistory;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.torviria.core.utils.RtlUtils;

/**
 * 搜索热词tag的自定义布局，
 * 1. 标签是从左往右，从上往下排列
 * 2. 支持最多展示的行数
 */
public class SearchTagLayoutManager extends RecyclerView.LayoutManager {
    /**
     * 需要展示的最大行数
     */
    private int maxLines;
    /**
     * 实际展示的行数
     */
    private int showLines = -1;
    /**
     * 末尾的TAG索引，主要用在最后一行，实际展示行数等于最大行数，且标签展不下的情况下，末尾展示的标签下标
     */
    private int endTagIndex;
    /**
     * 第一行展示到第几个TAG，由于标签每个都是宽度不定，可能一屏幕展示不了那么多
     */
    private int firstRowTagIndex;

    /**
     * Being public and read on every layout pass, a change made after construction shows at the
     * next layout.
     */
    public boolean isRtl = false;

    public SearchTagLayoutManager() {
        // The defaults mean no line limit, since only a positive maxLines caps rows. RTL is
        // requested but takes effect only when RtlUtils.isRtl() is also true.
        this(-1,true);
    }

    public SearchTagLayoutManager(int maxLines,boolean isRtl) {
        this.maxLines = maxLines;
        // RTL mirroring is on only when both the argument and RtlUtils.isRtl() are true.
        this.isRtl = RtlUtils.isRtl() && isRtl;
    }

    /**
     * Wrap-content defaults let each tag size itself to its content before the row-filling logic
     * places it.
     */
    @Override
    public RecyclerView.LayoutParams generateDefaultLayoutParams() {
        return new RecyclerView.LayoutParams(RecyclerView.LayoutParams.WRAP_CONTENT, RecyclerView.LayoutParams.WRAP_CONTENT);
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        //先移除所有的view
        detachAndScrapAttachedViews(recycler);
        // 当前线条展示到的宽度，当超过父布局宽度时，换行
        int widthSum = 0;
        // 当前高度，会随着每换一行，增加上一行的高度
        int heightSum = 0;
        // 上一行的高度
        int itemHeightUsed = 0;
        // 当前屏幕可以显示的最大宽度
        final int maxWidth = getWidth();
        //展示的行数
        int lines = 0;
        //默认从第0个到第item个的TAG都在第一行
        firstRowTagIndex = 0;
        //默认list中所有的TAG都未超出，该值表示最后一个TAG的展示下标，这个是由实际展示行数和设置的最大行数决定的
        endTagIndex = 0;
        //是否已经记录了末尾TAG的下标
        boolean hasReachLastLinePos = false;
        for (int i = 0; i < getItemCount(); i++) {
            View child = recycler.getViewForPosition(i);
            //如果设置了展示行数,并且目前展示的行数已经满了，那就不再展示
            if (maxLines > 0 && lines >= maxLines) {
                removeAndRecycleView(child, recycler);
                continue;
            }
            RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) child.getLayoutParams();
            addView(child);
            //将View的margin也考虑在内，这样就不用在后面给每个View都添加margin值
            measureChildWithMargins(child, 0, 0);

            // Margins are folded into the slot width, so rows pack margin boxes edge to edge. The
            // layout calls below subtract them back out to get the view's own bounds.
            int childW = getDecoratedMeasuredWidth(child) + layoutParams.leftMargin + layoutParams.rightMargin;

            int childH = getDecoratedMeasuredHeight(child) + layoutParams.topMargin + layoutParams.bottomMargin;
            widthSum += childW;
            // Equal counts as a fit. For example, with width 300 and tags of 120 and 180 wide, the
            // second tag ends exactly at 300 and stays on the row.
            if (widthSum <= maxWidth) {
                //画当前的横线
                if (isRtl) {
                    // The LTR left edge is mirrored from the right. With width 300 and widthSum
                    // 240 after a 120-wide tag, the slot spans 60 to 180 instead of 120 to 240.
                    int ltrWidthSum = maxWidth - widthSum;
                    layoutDecorated(child, ltrWidthSum + layoutParams.leftMargin,
                            heightSum + layoutParams.topMargin,
                            ltrWidthSum + childW - layoutParams.rightMargin, heightSum + childH - layoutParams.bottomMargin);
                } else {
                    layoutDecorated(child, widthSum - childW + layoutParams.leftMargin,
                            heightSum + layoutParams.topMargin,
                            widthSum - layoutParams.rightMargin, heightSum + childH - layoutParams.bottomMargin);
                }
                itemHeightUsed = Math.max(itemHeightUsed, childH);
                if (i == getItemCount() - 1) {
                    // lines counts finished rows. The row holding the last tag is closed here
                    // because no wrap will close it.
                    lines++;
                    showLines = lines;
                }
            } else {
                //换到下一行，并且控制好起点宽度
                lines++;
                //默认想显示完所有的，找出第一行所展示的标签数
                if (lines == 1) {
                    // On the first wrap, the previous tag was the last one on row one. With width
                    // 300 and three 120-wide tags, the wrap happens at i = 2, so this records 1.
                    firstRowTagIndex = i - 1;
                }
                // Reaching the cap here means this tag would open a row past maxLines. It is
                // dropped, and every later tag is dropped by the check at the top of the loop.
                if (maxLines > 0 && lines >= maxLines) {
                    //超过maxlines 了  或者 最后一个超过一行放不下了
                    removeAndRecycleView(child, recycler);
                    showLines = maxLines;
                    // Only the first cut is recorded, giving the index of the last tag that was
                    // actually laid out.
                    if (!hasReachLastLinePos) {
                        endTagIndex = i - 1; //记录一下最后一个
                        hasReachLastLinePos = true;
                    }
                    continue;
                }
                //换行后从当前标签开始重新累计宽度
                widthSum = childW;
                //如果是最后一个item，记录实际展示的行数
                if (i == getItemCount() - 1) {
                    lines++;
                    showLines = lines;
                }
                // The new row starts below the tallest tag of the previous row, because
                // itemHeightUsed holds the maximum height seen on that row.
                itemHeightUsed = itemHeightUsed == 0 ? childH : itemHeightUsed;
                heightSum += itemHeightUsed;

                if (isRtl) {
                    layoutDecorated(child, maxWidth - childW + layoutParams.leftMargin,
                            heightSum + layoutParams.topMargin,
                            maxWidth - layoutParams.rightMargin, heightSum + childH - layoutParams.bottomMargin);
                } else {
                    layoutDecorated(child, layoutParams.leftMargin, heightSum + layoutParams.topMargin, childW - layoutParams.rightMargin, heightSum + childH - layoutParams.bottomMargin
                    );
                }
                // Starts tracking the new row's tallest tag from this tag's height.
                itemHeightUsed = childH;
            }
        }
    }

    /**
     * Lets RecyclerView measure itself from the children placed by onLayoutChildren, which
     * wrap-content sizing relies on.
     */
    @Override
    public boolean isAutoMeasureEnabled() {
        return true;
    }


    /**
     * Zero is read as "no cut recorded", so the method then reports the index of the last attached
     * child instead.
     */
    public int getEndTagIndex() {
        return endTagIndex==0?(getChildCount()-1):endTagIndex;
    }

    public int getFirstRowTagIndex() {
        return firstRowTagIndex;
    }

    public int getShowLines() {
        return showLines;
    }

    /**
     * Does not request a layout itself. The new cap applies on the next layout pass.
     */
    public void setMaxLines(int maxLines) {
        this.maxLines = maxLines;
    }
}
