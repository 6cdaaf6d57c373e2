/*
 * Arranges child chips in wrapping lines, running from the right edge when the locale is
 * right-to-left. onMeasure measures every child and counts line breaks. It hides the first child
 * of a line at or past mLineLimit and stops there. For the history type it also turns one chip
 * into a collapse/expand icon at a chosen break, remembering that index so later passes break at
 * the same child. onLayout then positions the measured children line by line and refreshes each
 * chip's delete icon from editMode and singleDeleteHistory. It reports showSize + 1 to a one-shot
 * LayoutComplete listener. reset() forgets the remembered break indices.
 */
package com.evmerel.theme.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import com.evmerel.theme.DataGather.VivoDataReporter;
import com.evmerel.theme.R;
import com.evmerel.theme.ThemeApp;
import com.evmerel.theme.utils.ResListUtils.ResListInfo;
import com.evmerel.theme.utils.ThemeLog;
import com.evmerel.theme.utils.ThemeUtils;
import com.evmerel.theme.utils.requestAI.RequestAiItem;

import java.util.HashMap;

public class SearchHotFlowLayout extends ViewGroup {
    public static final int HISTORY_VIEW_TYPE = 2;
    public static final int HOT_VIEW_TYPE = 1;
    public static final String SEARCH_HISTORY_STATUS_COLLAPSE = "search_history_status_collapse";
    public static final String SEARCH_HISTORY_STATUS_EXPAND = "search_history_status_expand";
    /**
     * Holds the result of TextUtils.getLayoutDirectionFromLocale, and a value above 0 means
     * right-to-left. Only the two-argument constructor sets it and the spacings, so the
     * one-argument constructor starts with LTR and zero spacing.
     */
    private int isRTL = 0;
    /**
     * 0 means no limit. A limit of n keeps n lines, because the child that would open line index n
     * is hidden.
     */
    private int mLineLimit = 0;
    /**
     * Index of the last child onMeasure kept. onLayout reports it plus one as the count shown.
     * With no children it keeps its earlier value.
     */
    private int showSize = 0;
    private boolean editMode = false;
    /**
     * Keyed by chip text. A chip whose text is a key shows its delete icon even outside edit mode.
     */
    private HashMap<String, String> singleDeleteHistory = new HashMap();
    private boolean mIsLongClick;
    private int mVerticalSpacing;
    private int mHorizontalSpacing;
    private int mViewType = 1;
    private boolean mIsSearchHistoryStatusCollapse = true;
    /**
     * -1 means no break index has been chosen yet. Each index is chosen at most once until
     * reset().
     */
    private int mFirstLineReplaceIndex = -1;
    private int mLastLineReplaceIndex = -1;
    private LayoutComplete layoutComplete;
    private ResListInfo mResListInfo = null;
    private RequestAiItem mRequestAiItem = null;
    private boolean reportHistoryExposure = false;

    public interface LayoutComplete {
        void onLayoutComplete(int showSize, int height);
    }

    public SearchHotFlowLayout(Context context) {
        super(context);
        this.layoutComplete = null;
    }

    public SearchHotFlowLayout(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        this.layoutComplete = null;
        this.mHorizontalSpacing = (int) ThemeApp.getInstance().getResources().getDimension(R.dimen.search_hot_flowlayout_item_padding_new);
        this.mVerticalSpacing = this.mHorizontalSpacing;
        this.isRTL = TextUtils.getLayoutDirectionFromLocale(ThemeUtils.sLocale);
    }

    /**
     * Forces a wrap at the remembered index for the current state. Once the chip before it has
     * shrunk to an icon, the next child might otherwise fit on that line, and the icon would no
     * longer end it.
     */
    private boolean needLineBreak(int index) {
        return (this.mIsSearchHistoryStatusCollapse
                && this.mFirstLineReplaceIndex == index)
                || (!this.mIsSearchHistoryStatusCollapse
                && this.mLastLineReplaceIndex == index);
    }

    private void replaceWithImage(boolean isLineBreak, int index) {
        // At a line break the given index is the child that wrapped, so the child before it, the
        // last one on the finished line, becomes the icon.
        if (isLineBreak) {
            index--;
        }

        // The exposure is reported at most once per instance, and only when both mResListInfo and
        // mRequestAiItem are non-null.
        if (!reportHistoryExposure && mResListInfo != null && mRequestAiItem != null) {
            VivoDataReporter.getInstance().reportHistorySearchButtonExposure(
                    mResListInfo.resType,
                    mIsSearchHistoryStatusCollapse
                            ? HISTORY_VIEW_TYPE
                            : 1,
                    mRequestAiItem.getRequestId());
            reportHistoryExposure = true;
        }

        View change = getChildAt(index);
        // A child that is not a SearchEditTextLayout is left unchanged.
        if (change instanceof SearchEditTextLayout) {
            ((SearchEditTextLayout) change).setCollapseOrExpand(mIsSearchHistoryStatusCollapse);
        }
    }

    /**
     * In expanded history, the final child becomes the status icon if it sits past the first line.
     * It is called only for children that did not wrap.
     */
    private void replaceWithImageOnLastChild(int lineNum, int indexChild, int size) {
        if (mViewType == HISTORY_VIEW_TYPE && !mIsSearchHistoryStatusCollapse) {
            if (lineNum > 0 && indexChild == size - 1) {
                replaceWithImage(false, indexChild);
            }
        }
    }

    private void replaceWithImageOnLineBreak(int lineNum, int indexChild) {
        if (mViewType == HISTORY_VIEW_TYPE) {
            if (mIsSearchHistoryStatusCollapse && lineNum - 1 == 0) {
                if (mFirstLineReplaceIndex == -1) {
                    mFirstLineReplaceIndex = indexChild;
                    replaceWithImage(true, indexChild);
                }
            } else if (!mIsSearchHistoryStatusCollapse
                    && lineNum - 1 == 2
                    && mLastLineReplaceIndex == -1) {
                mLastLineReplaceIndex = indexChild;
                replaceWithImage(true, indexChild);
            }
        }
    }

    public boolean getEditMode() {
        return this.editMode;
    }

    public boolean needReset() {
        // A reset is wanted while all chips are in edit mode or while any single chip is marked
        // for deletion.
        return this.editMode
                || !(this.singleDeleteHistory.isEmpty());
    }

    @Override
    public void onLayout(boolean isAnimation, int left, int top, int right, int bottom) {
        int width = right - left;
        int paddingStart = getPaddingStart();
        int childTop = getPaddingTop();
        int paddingEnd = getPaddingEnd();
        // In LTR this is the left x of the next child, despite its name. In RTL it is the right
        // edge of the next child.
        int childRight = this.isRTL > 0 ? width - paddingStart : paddingStart;
        int count = getChildCount();
        int lineHeight = 0;

        for (int i = 0; i < count; ++i) {
            View child = this.getChildAt(i);
            if (child instanceof SearchEditTextLayout) {
                SearchEditTextLayout sChildLayout = (SearchEditTextLayout) child;
                CharSequence textCharSequence = sChildLayout.getText();
                String statusString = sChildLayout.getTextViewTag();
                int isStatusView = !TextUtils.equals(statusString, SEARCH_HISTORY_STATUS_COLLAPSE) && !TextUtils.equals(statusString, SEARCH_HISTORY_STATUS_EXPAND) ? 0 : 1;
                // Status chips never show the delete icon, even in edit mode.
                sChildLayout.updateEditMode((this.editMode || this.singleDeleteHistory.containsKey(String.valueOf(textCharSequence))) && isStatusView == 0);
            }

            // GONE children, such as the one onMeasure hid at the line limit, take no space.
            if (child.getVisibility() != View.GONE) {
                int childWidth = child.getMeasuredWidth();
                int childHeight = child.getMeasuredHeight();
                lineHeight = Math.max(childHeight, lineHeight);
                if (this.isRTL > 0) {
                    if (childRight - childWidth - paddingEnd < 0) {
                        childRight = width - paddingStart;
                        // The top advances by the spacing plus the tallest child of the line just
                        // ended. The new line's height then starts from this child.
                        childTop += this.mVerticalSpacing + lineHeight;
                        lineHeight = childHeight;
                    }

                    child.layout(childRight - childWidth, childTop, childRight, childTop + childHeight);
                    childRight -= childWidth + this.mHorizontalSpacing;
                } else {
                    // With width 300, both paddings 16, spacing 8 and 120-px children, the first
                    // child sits at 16 and the cursor moves to 144. The second fits because
                    // 144+120+16 = 280 ≤ 300, and the cursor moves to 272. The third needs 408 >
                    // 300 and wraps back to 16.
                    if (childRight + childWidth + paddingEnd > width || this.needLineBreak(i)) {
                        childTop += this.mVerticalSpacing + lineHeight;
                        childRight = paddingStart;
                        lineHeight = childHeight;
                    }

                    child.layout(childRight, childTop, childRight + childWidth, childTop + childHeight);
                    childRight += childWidth + this.mHorizontalSpacing;
                }
            }
        }
        ThemeLog.debug("wolfwolf", "onLayout: showSize = " + (showSize + 1));
        // Told once per page: the listener adds each count to the words shown so far.
        if (layoutComplete != null) {
            layoutComplete.onLayoutComplete(showSize + 1, mViewType);
            layoutComplete = null;
        }
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Takes the width from the spec, which is 0 under UNSPECIFIED because the desired size
        // passed in is 0.
        int widthSize = resolveSize(0, widthMeasureSpec);
        int maxLineWidth = widthSize;
        int paddingLeft = getPaddingStart();
        int paddingTop = getPaddingTop();
        // Despite its name, this holds the end padding, which each wrap test subtracts.
        int curViewWidth = getPaddingEnd();
        int paddingBottom = getPaddingBottom();
        int curRight = this.isRTL > 0 ? maxLineWidth - paddingLeft : paddingLeft;
        int count = this.getChildCount();
        int lineHeight = 0;
        int lineCount = 0;
        View mStatusTextView = null;

        for (int i = 0; i < count; ++i) {
            View child = this.getChildAt(i);
            // Scale and visibility are reset on every pass, so a child hidden by an earlier pass
            // is measured again and can reappear.
            child.setScaleX(1.0F);
            child.setScaleY(1.0F);
            child.setVisibility(View.VISIBLE);
            this.measureChild(child, widthMeasureSpec, heightMeasureSpec);

            int curChildWidth = child.getMeasuredWidth();
            int curChildHeight = child.getMeasuredHeight();
            lineHeight = Math.max(curChildHeight, lineHeight);
            if (this.isRTL > 0) {
                if (curRight - curChildWidth - curViewWidth < 0 || this.needLineBreak(i)) {
                    ++lineCount;
                    this.replaceWithImageOnLineBreak(lineCount, i);
                    // 当前实际显示的行数已大于我们限制的最大行数，不显示当前View
                    if (lineCount >= this.mLineLimit && this.mLineLimit != 0) {
                        child.setVisibility(View.GONE);
                        // Children after this one are not measured in this pass, and showSize
                        // stays at the previous child.
                        break;
                    }

                    // The cursor is placed past the child that opens the new line, because that
                    // child is already counted on it.
                    curRight = maxLineWidth - paddingLeft - curChildWidth - this.mHorizontalSpacing;
                    // The top padding variable becomes the running top of the current line.
                    paddingTop += this.mVerticalSpacing + lineHeight;
                    lineHeight = curChildHeight;
                } else {
                    curRight -= curChildWidth + this.mHorizontalSpacing;
                    replaceWithImageOnLastChild(lineCount, i, count);
                }
            } else if (curRight + curChildWidth + curViewWidth > maxLineWidth || this.needLineBreak(i)) {
                ++lineCount;
                this.replaceWithImageOnLineBreak(lineCount, i);
                if (lineCount >= this.mLineLimit && this.mLineLimit != 0) {
                    child.setVisibility(View.GONE);
                    break;
                }

                curRight = paddingLeft + curChildWidth + this.mHorizontalSpacing;
                paddingTop += this.mVerticalSpacing + lineHeight;
                lineHeight = curChildHeight;
            } else {
                curRight += curChildWidth + this.mHorizontalSpacing;
                replaceWithImageOnLastChild(lineCount, i, count);
            }

            this.showSize = i;
            // An expand-state chip still on the first line is collected here. If several match,
            // only the last one is kept.
            if (child instanceof SearchEditTextLayout && lineCount == 0
                    && TextUtils.equals(((SearchEditTextLayout) child).getTextViewTag(), SEARCH_HISTORY_STATUS_EXPAND)) {
                mStatusTextView = child;
            }
        }

        if (mStatusTextView != null) {
            // The view is removed after the loop so that child indices stay stable while the loop
            // iterates.
            this.removeView(mStatusTextView);
        }

        // Two 40-px lines with spacing 8 and 10-px top and bottom padding give 10+8+40 = 58, then
        // 58+40+10 = 108 before resolveSize applies the spec.
        int maxHeight = paddingTop + lineHeight + paddingBottom;
        maxHeight = resolveSize(maxHeight, heightMeasureSpec);
        setMeasuredDimension(widthSize, maxHeight);
    }

    /**
     * Call this before a new measure so the break and icon positions can be chosen again for the
     * current chips and state.
     */
    public void reset() {
        mFirstLineReplaceIndex = -1;
        mLastLineReplaceIndex = -1;
    }

    public void setEditMode(boolean editMode, boolean isLongClick) {
        this.editMode = editMode;
        // Per-chip delete marks are dropped whenever edit mode is set. The layout request makes
        // onLayout refresh every chip's delete icon.
        this.singleDeleteHistory.clear();
        mIsLongClick = isLongClick;
        this.requestLayout();
    }

    public void setItemSpace(float horizontalSpacing, float verticalSpacing) {
        // The values are truncated to whole pixels. No layout is requested, so they take effect on
        // the next pass.
        mHorizontalSpacing = (int) horizontalSpacing;
        mVerticalSpacing = (int) verticalSpacing;
    }

    public void setLayoutComplete(LayoutComplete layoutComplete) {
        // The listener is cleared after its first onLayout call, so it must be set again to
        // receive another count.
        this.layoutComplete = layoutComplete;
    }

    public void setLineLimit(int lineLimit) {
        this.mLineLimit = lineLimit;
    }

    public void setViewType(int viewType) {
        // HOT_VIEW_TYPE (1) or HISTORY_VIEW_TYPE (2). Only the history type turns chips into
        // status icons.
        this.mViewType = viewType;
    }
}
