/*
 * Shows a search-history panel in one of two modes fixed at construction: wrapped tags laid out by
 * SearchTagLayoutManager that can collapse to one row, or a vertical list whose row 0 is a title
 * entry. The mTags list of SearchHistoryTagBean is the state shared with SearchHistoryAdapter;
 * setTags, addTag, item deletes and deleteAll edit it and then notify the adapter. In tag mode,
 * each data change queues a runnable. It reads the line count and row indices from the layout
 * manager, places the expand and close-up buttons through setExpandButton, and then lets
 * setExpandMode size the tag area and set per-tag animation flags. Delete mode, entered by a long
 * press or setDeleteAllModes, slides in the delete text and hides those buttons until
 * checkOutDelete leaves it.
 */
package com.evmerel.theme.widget.searchhistory;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.TypedArray;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.view.AccessibilityDelegateCompat;
import androidx.core.view.ViewCompat;
import androidx.core.view.accessibility.AccessibilityNodeInfoCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.evmerel.theme.R;
import com.torviria.core.utils.VThemeIconUtils;
import com.torviria.core.utils.a0_2;
import com.torviria.core.utils.VViewUtils;
import com.torviria.core.utils.VCollectionUtils;
import com.torviria.core.utils.j_2;
import com.torviria.core.utils.k_2;
import com.torviria.core.utils.m_2;
import com.torviria.core.utils.VLogUtils;
import com.torviria.core.utils.VPixelUtils;
import com.torviria.core.utils.VResUtils;
import com.torviria.core.utils.VStringUtils;

import java.util.ArrayList;

public class VSearchHistoryView extends RelativeLayout {
    private static final int DEFAULT_TAG_MAX_LINE = 3;
    private static final String TAG = "VSearchHistoryView";

    /**
     * Callbacks to the host. The position given to onItemClick counts real tags only: in list mode
     * the title row at index 0 is subtracted, so the first history entry is 0 in both modes.
     */
    public interface SearchHistoryListener {
        void onDeleteAllClick();

        void onItemClick(int position, String title, boolean isDelete);

        void onItemLongClick(int position);

        void onDeleteAll();

        void onExitDeleteAll();
    }

    /**
     * In tag mode this makes the tag area collapse to mOneLineHeight, with the expand and close-up
     * buttons switching between one line and mShowTagLine lines; setSupportExpand refuses to
     * change it in list mode.
     */
    private boolean isSupportExpand;
    private boolean isDeleteMode = false;
    private boolean isAutoSkin;
    private boolean isSupportRtl;
    private boolean isTagShow;
    /**
     * Passed to SearchTagLayoutManager as its line limit; setExpandButton also compares against it
     * to decide whether the close-up button may take an extra line.
     */
    private int mTagMaxLine;
    /**
     * Caps the width of a single tag, both in the estimate made by getTagWidth and in the adapter,
     * which receives the same value.
     */
    private int mTagMaxWidth;
    private final Context mContext;
    /**
     * Handed to the SearchHistoryAdapter constructor; this view edits the list in place and then
     * notifies the adapter. In list mode index 0 holds the title bean and history starts at 1.
     */
    private ArrayList<SearchHistoryTagBean> mTags = new ArrayList<>();
    private View mRootView;
    private TextView mTitleText;
    private String mTitle;
    private View mDeleteAllView;
    private ImageView mDeleteAllImg;
    private TextView mDeleteText;
    private View mExpandButton;
    private ImageView mExpandButtonImg;
    private View mCloseUpButton;
    private ImageView mCloseUpButtonImg;
    private RecyclerView mRecyclerView;
    private View mListShowView;
    private SearchTagLayoutManager mTagLayoutManager;
    /**
     * True while the tag area shows all lines; setExpandMode sets it, and deleteAll resets it to
     * false once the tags are cleared.
     */
    private boolean isExpandMode = false;
    /**
     * Set by setExpandButton when the expand button has to sit on top of the last tag of the first
     * row rather than after it; setExpandMode and setDeleteAllModes then start their tag loops at
     * that tag instead of the next one.
     */
    private boolean isFirstLastTagGone = false;
    /**
     * Set when the close-up button replaces the end tag on the last allowed line; the end tag's
     * bean is then marked not shown while expanded.
     */
    private boolean isEndTagGone = false;
    /**
     * Set when the close-up button needs a line of its own below the tags, which adds one
     * mOneLineHeight to the expanded height.
     */
    private boolean isNewlineShow = false;
    /**
     * When true, a long press on an item also switches on delete mode before the host hears
     * onItemLongClick.
     */
    private boolean isSupportDefaultLong = true;
    /**
     * Line count last read from SearchTagLayoutManager.getShowLines; the runnables compare against
     * it so that the tag area is only resized when the count changes.
     */
    private int mShowTagLine;

    /**
     * All sizes are converted from dp once, when the class loads; the view's arithmetic then works
     * in pixels.
     */
    private static final int DEFAULT_TAG_MAX_WIDTH = VPixelUtils.dp2Px(90);
    private static final int DEFAULT_ONE_LINE_TAG_HEIGHT = VPixelUtils.dp2Px(40);
    private static final int DEFAULT_ONE_LINE_LIST_HEIGHT = VPixelUtils.dp2Px(46);
    private static final int DP_16 = VPixelUtils.dp2Px(16);
    private static final int EXPAND_DEFAULT_WIDTH = VPixelUtils.dp2Px(40);
    private static final int PAGE_START_END_MARGIN = VPixelUtils.dp2Px(24);

    private View mTagShowLayout;
    /**
     * 10dp in tag mode, left at 0 in list mode; it is added to the top margin of both the expand
     * and the close-up buttons.
     */
    private int mTagTopMargin;
    private View mTitleLayout;

    /**
     * Adapter position of the last tag on the first row, as reported by the layout manager; the
     * expand button is placed against this tag.
     */
    private int mFirstRowTagIndex;
    /**
     * Adapter position of the last visible tag, as reported by the layout manager; the close-up
     * button is placed against this tag.
     */
    private int mEndTagIndex;
    /**
     * Height of one tag line; 40dp by default, raised to 44dp or 48dp in initView for font levels
     * 6 and 7.
     */
    private int mOneLineHeight = DEFAULT_ONE_LINE_TAG_HEIGHT;
    /**
     * Width of the delete text minus 24dp plus 6dp; it is used as a negative end margin that
     * pushes the delete-all layout past the edge until delete mode slides it back.
     */
    private int mDeleteViewOff;
    private SearchHistoryAdapter mHistoryAdapter;
    private SearchHistoryListener mListener;
    /**
     * TextView that is never attached to the layout and is used only to measure tag text; it is
     * created only when tags and expand are both on, so getTagWidth returns -1 otherwise.
     */
    private TextView mTagText;
    private boolean isFollowColor = VThemeIconUtils.getFollowSystemColor();
    /**
     * Copy of isExpandMode taken when delete mode opens, so that leaving delete mode brings back
     * the close-up or the expand button and the matching height.
     */
    private boolean isDeleteExpand = false;
    /**
     * Set while deleteAll runs and cleared by setTags or addTag; leaving delete mode skips
     * restoring the buttons while it is true.
     */
    private boolean isRunDeleteAll = false;

    /**
     * Receives item events from the adapter: long presses, taps and delete-icon taps on a row,
     * plus the adapter's own delete-all tap.
     */
    private SearchHistoryAdapter.SearchHistoryItemClickListener itemClickListener = new SearchHistoryAdapter.SearchHistoryItemClickListener() {
        @Override
        public void onClick(int position, boolean isDeleteClick, boolean isLongClick) {
            // A long press never falls through to the click handling below; it only may open
            // delete mode and notifies the host.
            if (isLongClick) {
                if (isSupportDefaultLong) {
                    setDeleteAllModes(true);
                }
                if (mListener != null) {
                    mListener.onItemLongClick(position);
                }
                return;
            }
            // The title falls back to an empty string when no bean is found at position, so the
            // host still gets a non-null title.
            SearchHistoryTagBean bean = VCollectionUtils.getItem(mTags, position);
            String title = bean != null ? bean.getTitle() : "";
            // Row removal is animated by the adapter first; the list itself is only trimmed below
            // when at least one real item will be left.
            if (isDeleteClick && mHistoryAdapter != null && mRecyclerView != null) {
                mHistoryAdapter.notifyItemRemoved(position);
                // In tag mode the threshold of 1 means this is the last tag; in list mode 2 covers
                // the title row plus the last entry, so removing it clears the whole panel through
                // deleteAll instead.
                if (VCollectionUtils.size(mTags) <= (isTagShow ? 1 : 2)) {
                    deleteAll();
                } else {
                    mTags.remove(position);
                    // Waits 350 ms, the length of the other height animations here, before
                    // resizing. Tag mode lets the layout manager recount the lines; list mode
                    // animates to one row height per bean, for example title plus 3 entries gives
                    // 4 × 46dp = 184dp.
                    mRecyclerView.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (isTagShow) {
                                updateExpandButton(false);
                            } else {
                                setHeightAndAnim(mListShowView, VCollectionUtils.size(mTags) * DEFAULT_ONE_LINE_LIST_HEIGHT, false);
                            }
                        }
                    }, 350);
                }
            }
            // A tap on the list-mode title row only leaves delete mode; every other tap, delete
            // taps included, is reported with the title-adjusted position.
            if (!isTagShow && position == 0) {
                checkOutDelete();
            } else if (mListener != null) {
                mListener.onItemClick(isTagShow ? position : position - 1, title, isDeleteClick);
            }
        }

        @Override
        public void onDeleteClick() {
            if (mListener != null) {
                mListener.onDeleteAllClick();
            }
        }
    };

    public VSearchHistoryView(Context context) {
        this(context, null);
    }

    public VSearchHistoryView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Reads the styled attributes (tag mode off, expand off, 3 lines, 90dp tag width, RTL and auto
     * skin on by default) before initView, because initView branches on them.
     */
    public VSearchHistoryView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.VSearchHistoryView, defStyleAttr, 0);
        isTagShow = typedArray.getBoolean(R.styleable.VSearchHistoryView_isShowTag, false);
        mTitle = typedArray.getString(R.styleable.VSearchHistoryView_titleString);
        isSupportExpand = typedArray.getBoolean(R.styleable.VSearchHistoryView_isExpand, false);
        mTagMaxLine = typedArray.getInteger(R.styleable.VSearchHistoryView_tagMaxLine, 3);
        mTagMaxWidth = typedArray.getDimensionPixelOffset(R.styleable.VSearchHistoryView_tagMaxWidth, DEFAULT_TAG_MAX_WIDTH);
        isSupportRtl = typedArray.getBoolean(R.styleable.VSearchHistoryView_isSupportRtl, true);
        isAutoSkin = typedArray.getBoolean(R.styleable.VSearchHistoryView_isAutoSkin, true);
        mTagMaxLine = mTagMaxLine > 0 ? mTagMaxLine : 3; // 最大限制值最小为1
        initView();
    }

    public void updateExpandButton(boolean isShowExpandButton) {
        updateExpandButton(isShowExpandButton, false);
    }

    /**
     * The layout manager values are read from a runnable queued on the RecyclerView, not inline.
     * isShowExpandButton decides whether setExpandMode runs afterwards; isSetTag is forwarded as
     * its checkShowLine flag.
     */
    private void updateExpandButton(final boolean isShowExpandButton, final boolean isSetTag) {
        if (!isTagShow || mTagLayoutManager == null) {
            return;
        }
        mRecyclerView.post(new Runnable() {
            @Override
            public void run() {
                // Resizes only when the line count changed: collapsed with expand support keeps
                // one line at once, otherwise the area animates to lines × line height, for
                // example 3 × 40dp = 120dp.
                if (mShowTagLine != mTagLayoutManager.getShowLines()) {
                    mShowTagLine = mTagLayoutManager.getShowLines();
                    if (!isExpandMode && isSupportExpand) {
                        VViewUtils.setHeight(mTagShowLayout, mOneLineHeight);
                    } else {
                        setHeightAndAnim(mTagShowLayout, mShowTagLine * mOneLineHeight, false);
                    }
                }
                mFirstRowTagIndex = mTagLayoutManager.getFirstRowTagIndex();
                mEndTagIndex = mTagLayoutManager.getEndTagIndex();
                if (isSupportExpand) {
                    setExpandButton();
                    // Button positions are refreshed on every call, but the mode, height and bean
                    // flags are only applied when the caller asked for it.
                    if (isShowExpandButton) {
                        setExpandMode(isExpandMode, isSetTag);
                    }
                }
            }
        });
    }

    /**
     * Counts real entries only: tag mode needs at least one, while list mode needs more than one
     * because mTags may already hold the title row.
     */
    private void checkShowView() {
        if (VCollectionUtils.size(mTags) > (isTagShow ? 0 : 1)) {
            VViewUtils.setVisibility(this, View.VISIBLE);
            VViewUtils.setViewAlpha(mTitleLayout, 1);
            VViewUtils.setViewAlpha(mExpandButton, 1);
            VViewUtils.setViewAlpha(mCloseUpButton, 1);
            // Passes -2, the value of ViewGroup.LayoutParams.WRAP_CONTENT, so the view regains its
            // natural height after deleteAll animated it to 0 and set it GONE.
            VViewUtils.setHeight(this, -2);

        } else {
            deleteAll();
        }
    }


    /**
     * Estimates, before any layout, which tag would have to be hidden so the expand button fits at
     * the end of the first line; -1 means none. Widths come from getTagWidth and are summed until
     * the line overflows.
     */
    private int getFirstLineLastTagIndex(final ArrayList<String> tags) {
        if (!isTagShow || !isSupportExpand || VCollectionUtils.isEmpty(tags) || mContext == null) {
            return -1;
        }
        int maxLineWidth = j_2.h(mContext) - DP_16 * 2;
        int width = 0;
        int lastTagIndex = 0;
        for (int i = 0; i < VCollectionUtils.size(tags); i++) {
            lastTagIndex = i;
            width += getTagWidth(VCollectionUtils.getItem(tags, lastTagIndex));
            // The loop stops at the first tag that pushes the sum past the line width; if the last
            // tag still fits, everything is on one line and -1 is returned.
            if (width > maxLineWidth) {
                break;
            }
            if (i == VCollectionUtils.size(tags) - 1) {
                lastTagIndex = -1;
                break;
            }
        }
        // Worked example at one pixel per dp, line width 300, widths 100, 140 and 150: the sum
        // reaches 390 at index 2, then 390 − 150 + 40 = 280, and 280 + 8 + 16 = 304 is not below
        // 300, so index 1 is returned. With a middle width of 120 the result is 284, so -1 is
        // returned.
        width = width - getTagWidth(VCollectionUtils.getItem(tags, lastTagIndex)) + EXPAND_DEFAULT_WIDTH;
        if (width + DP_16 / 2 + DP_16 < maxLineWidth) {
            lastTagIndex = -1;
        } else {
            lastTagIndex--;
        }
        return lastTagIndex;
    }

    /**
     * Width is the measured text plus 48dp for padding, capped at mTagMaxWidth; it returns -1 when
     * the measuring TextView does not exist or the tag is empty.
     */
    private int getTagWidth(String tag) {
        if (mTagText == null || VStringUtils.isEmpty(tag)) {
            return -1;
        }
        int tagWidth = (int) mTagText.getPaint().measureText(tag) + 3 * DP_16;
        return Math.min(tagWidth, mTagMaxWidth);
    }

    /**
     * Runs once, guarded by mRootView. Mode-specific views and the RecyclerView are chosen first,
     * because the later listeners, item animator, layout manager and adapter all attach to that
     * RecyclerView.
     */
    private void initView() {
        if (mRootView == null) {
            // Inflated with attachToRoot true, so the returned view is this layout and every
            // lookup below searches inside it.
            mRootView = LayoutInflater.from(mContext).inflate(R.layout.torviria_search_history_view_layout, this, true);
            mListShowView = mRootView.findViewById(R.id.search_history_list_show_layout);
            mTitleLayout = mRootView.findViewById(R.id.search_history_title_layout);
            mTitleText = mRootView.findViewById(R.id.search_history_title_text);
            mDeleteAllView = mRootView.findViewById(R.id.search_history_delete_all_layout);
            mDeleteText = mRootView.findViewById(R.id.search_history_delete_all_text);
            mExpandButton = mRootView.findViewById(R.id.search_history_expand_button);
            mExpandButtonImg = mRootView.findViewById(R.id.expand_button_img);
            mCloseUpButton = mRootView.findViewById(R.id.search_history_close_up_button);
            mCloseUpButtonImg = mRootView.findViewById(R.id.close_up_button_img);


            mTagShowLayout = mRootView.findViewById(R.id.search_history_tag_layout);
            mDeleteAllImg = mRootView.findViewById(R.id.search_history_delete_img);
            // Tag mode uses the tag RecyclerView and title row and hides the list container; the
            // else branch does the opposite, with the title drawn as list row 0.
            if (isTagShow) {
                mTagTopMargin = VPixelUtils.dp2Px(10);
                mRecyclerView = mRootView.findViewById(R.id.search_history_tag_recyclerView);
                VViewUtils.setVisibility(mListShowView, GONE);
                VViewUtils.setVisibility(mTitleLayout, VISIBLE);
                VViewUtils.setVisibility(mTagShowLayout, VISIBLE);
                int fontLevel = SearchHistoryAnimUtils.getFontLevel(mContext);
                // Larger font levels get taller lines and taller expand and close-up buttons, so
                // every height computed later from mOneLineHeight scales with them.
                if (fontLevel == 6) {
                    mOneLineHeight = VPixelUtils.dp2Px(44);
                    VViewUtils.setHeight(mExpandButton, VPixelUtils.dp2Px(28));
                    VViewUtils.setHeight(mCloseUpButton, VPixelUtils.dp2Px(28));
                } else if (fontLevel == 7) {
                    mOneLineHeight = VPixelUtils.dp2Px(48);
                    VViewUtils.setHeight(mExpandButton, VPixelUtils.dp2Px(32));
                    VViewUtils.setHeight(mCloseUpButton, VPixelUtils.dp2Px(32));
                }
                if (m_2.e(mContext)) {
                    int titleTextLightId = m_2.c(mContext, "vigour_text_color_secondary_light", "color", "vivo");
                    mTitleText.setTextColor(VResUtils.getColor(mContext, titleTextLightId));
                    int deleteIconLightId = m_2.c(mContext, "title_btn_text_defualt_normal_light", "color", "vivo");
                    mDeleteAllImg.setColorFilter(VResUtils.getColor(mContext, deleteIconLightId));;
                    mDeleteText.setTextColor(VResUtils.getColor(mContext, deleteIconLightId));;
                }
            } else {
                mRecyclerView = mRootView.findViewById(R.id.search_history_list_recyclerView);
                VViewUtils.setVisibility(mListShowView, View.VISIBLE);
                VViewUtils.setVisibility(mTitleLayout, GONE);
                VViewUtils.setVisibility(mTagShowLayout, GONE);
            }
            // Nested scrolling stays on only for the list, since the tag area is sized explicitly
            // to its line count.
            mRecyclerView.setNestedScrollingEnabled(!isTagShow);
            mDeleteAllView.setOnClickListener(mOnClickListener);
            mExpandButton.setOnClickListener(mOnClickListener);
            mCloseUpButton.setOnClickListener(mOnClickListener);
            mTitleText.setFocusable(true);
            mTitleText.setFocusableInTouchMode(true);
            // The item animator receives the mode, so removal animations differ between tags and
            // list rows.
            mRecyclerView.setItemAnimator(new SearchHistoryItemAnimator(isTagShow));
            a0_2.B(mTitleText);
            a0_2.B(mDeleteText);
            mExpandButton.setContentDescription(VResUtils.getString(mContext, R.string.torviria_search_history_open));
            mCloseUpButton.setContentDescription(VResUtils.getString(mContext, R.string.torviria_search_history_close));

            VViewUtils.setClickAnimByTouchListener(mDeleteAllView);
            VViewUtils.setClickAnimByTouchListener(mExpandButton);
            VViewUtils.setClickAnimByTouchListener(mCloseUpButton);
            // The delete text starts fully transparent; setDeleteAllModes fades it in together
            // with the pan.
            VViewUtils.setViewAlpha(mDeleteText, 0f);
            // Starts collapsed to one line before any tag arrives, and creates the measuring
            // TextView at 12sp for getFirstLineLastTagIndex.
            if (isTagShow && isSupportExpand) {
                VViewUtils.setHeight(mTagShowLayout, mOneLineHeight);
                mTagText = new TextView(mContext);
                mTagText.setTextSize(12);
                a0_2.B(mTagText);
            }
            // Only tag mode gets 16dp start and end padding; getFirstLineLastTagIndex subtracts
            // the same 2 × 16dp from the line width.
            VViewUtils.setPaddingRelativeStartEnd(mTagShowLayout, isTagShow ? DP_16 : 0, isTagShow ? DP_16 : 0);
            if (!VStringUtils.isEmpty(mTitle)) {
                mTitleText.setText(mTitle);
            }
            RecyclerView.LayoutManager layoutManager = null;
            SearchTagLayoutManager searchTagLayoutManager = null;
            if (isTagShow) {
                searchTagLayoutManager = new SearchTagLayoutManager(mTagMaxLine, isSupportRtl);
                layoutManager = searchTagLayoutManager;
            }
            mTagLayoutManager = searchTagLayoutManager;
            // The list mode gets a plain LinearLayoutManager; mTagLayoutManager stays null there,
            // so every tag-only method returns early.
            mRecyclerView.setLayoutManager(isTagShow ? layoutManager : new LinearLayoutManager(mContext));

            mHistoryAdapter = new SearchHistoryAdapter(mContext, mTags, isTagShow, isFollowColor, itemClickListener, mTagMaxWidth, isAutoSkin);
            mHistoryAdapter.setSupportRtl(isSupportRtl);
            mRecyclerView.setAdapter(mHistoryAdapter);
            // Queues the first button placement; with an empty list the layout manager returns
            // nothing useful, and setExpandButton exits when it finds no view for either index.
            updateExpandButton(true);
            setExpandButtonColor();
            setRecycleViewEmptyClick();
            int deleteTextWidth = (int) mDeleteText.getPaint().measureText(mDeleteText.getText().toString());
            // Example at one pixel per dp: delete text 60 wide gives 60 − 24 + 6 = 42, so the
            // delete-all layout sits 42 past the end and only its icon shows.
            mDeleteViewOff = deleteTextWidth - PAGE_START_END_MARGIN + VPixelUtils.dp2Px(6);
            VViewUtils.setWidth(mDeleteText, deleteTextWidth);
            VViewUtils.setMarginEnd(mDeleteAllView, -mDeleteViewOff);
            if (k_2.e(mContext)) {
                VViewUtils.setMarginEnd(mDeleteAllImg, mDeleteViewOff + PAGE_START_END_MARGIN);
            }
            setAccessibilityDelegate();
        }
    }

    /**
     * The descriptions are read each time a node is built, so the delete-all label follows
     * isDeleteMode without re-registering; all three views report themselves as Button.
     */
    private void setAccessibilityDelegate() {
        ViewCompat.setAccessibilityDelegate(mDeleteAllView, new AccessibilityDelegateCompat(){
            @Override
            public void onInitializeAccessibilityNodeInfo(View host, AccessibilityNodeInfoCompat info) {
                super.onInitializeAccessibilityNodeInfo(host, info);
                info.setContentDescription(isDeleteMode ? VResUtils.getString(mContext, R.string.torviria_search_history_delete_all_talkback)
                    :  VResUtils.getString(mContext, R.string.torviria_search_history_delete));
                info.setClassName(Button.class.getName());
            }
        });

        ViewCompat.setAccessibilityDelegate(mCloseUpButton, new AccessibilityDelegateCompat(){
            @Override
            public void onInitializeAccessibilityNodeInfo(View host, AccessibilityNodeInfoCompat info) {
                super.onInitializeAccessibilityNodeInfo(host, info);
                info.setContentDescription(VResUtils.getString(mContext, R.string.torviria_search_history_open));
                info.setClassName(Button.class.getName());
            }
        });

        ViewCompat.setAccessibilityDelegate(mExpandButton, new AccessibilityDelegateCompat(){
            @Override
            public void onInitializeAccessibilityNodeInfo(View host, AccessibilityNodeInfoCompat info) {
                super.onInitializeAccessibilityNodeInfo(host, info);
                info.setContentDescription(VResUtils.getString(mContext, R.string.torviria_search_history_close));
                info.setClassName(Button.class.getName());
            }
        });
    }

    /**
     * Puts back every tag hidden for the expand or close-up button, notifying only the rows that
     * changed.
     */
    private void restoreTagsState() {
        if (!isTagShow || VCollectionUtils.isEmpty(mTags)) {
            return;
        }
        for (int i = 0; i < VCollectionUtils.size(mTags); i++) {
            SearchHistoryTagBean bean = VCollectionUtils.getItem(mTags, i);
            if (bean != null && !bean.isShow()) {
                bean.setShow(true);
                mHistoryAdapter.notifyItemChanged(i);
            }
        }
    }

    /**
     * Places both buttons from the current on-screen positions of the first-row and end tags, then
     * hides them; visibility is decided later by setExpandMode, addTag or delete mode.
     */
    private void setExpandButton() {
        if (mExpandButton == null || mTagLayoutManager == null || mCloseUpButton == null) {
            return;
        }
        View firstTagView = mTagLayoutManager.findViewByPosition(mFirstRowTagIndex);
        View endTagView = mTagLayoutManager.findViewByPosition(mEndTagIndex);
        // Either tag may not be laid out yet; in that case the previous margins and the gone flags
        // are kept.
        if (firstTagView == null || endTagView == null) {
            return;
        }
        // firstCount is the full width of the layout manager in pixels and serves as the line
        // width for both placements.
        int firstCount = mTagLayoutManager.getWidth();
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) mExpandButton.getLayoutParams();
        int firstEndMargin = 0;
        int firstTagX = (int) firstTagView.getX();
        int firstTagWidth = firstTagView.getWidth();
        boolean gearShow = k_2.e(mContext) && isSupportRtl;
        if (gearShow) {
            // Since firstCount appears on both sides, this holds when firstTagX exceeds 40dp +
            // 16dp.
            if (firstCount - firstTagX + EXPAND_DEFAULT_WIDTH + DP_16 < firstCount) {
                firstEndMargin = firstCount - firstTagX + DP_16;
                isFirstLastTagGone = false;
            } else {
                firstEndMargin = (int) (firstCount - firstTagView.getX() - firstTagView.getWidth());
                isFirstLastTagGone = true;
            }
        } else {
            // Example at one pixel per dp, width 328, tag at x 200 with width 60: 200 + 60 + 40 +
            // 16 = 316 < 328, so the button starts at 276. With a tag width of 80 the sum is 336,
            // and the button starts at 200 on top of the tag.
            if (firstTagX + firstTagWidth + EXPAND_DEFAULT_WIDTH + DP_16 < firstCount) {
                firstEndMargin = firstTagX + firstTagWidth + DP_16;
                isFirstLastTagGone = false;
            } else {
                firstEndMargin = firstTagX;
                isFirstLastTagGone = true;
            }
        }
        params.setMarginStart(firstEndMargin);
        params.topMargin = mTagTopMargin;
        mExpandButton.setLayoutParams(params);

        int endTagWidth = endTagView.getWidth();
        int endTagX = (int) endTagView.getX();
        int endMargin = endTagX;
        int endTop = 0;
        gearShow = k_2.e(mContext) && isSupportRtl;
        // The end of the close-up button if placed right after the end tag; the three branches
        // below choose the same line, a new line, or covering the end tag.
        int endTagEnd = gearShow ? firstCount - endTagX + EXPAND_DEFAULT_WIDTH
                : endTagX + endTagWidth + EXPAND_DEFAULT_WIDTH;
        //行尾显示展开按钮
        if (endTagEnd + DP_16 <= firstCount) {
            //同行显示富余西东
            endTop = mTagTopMargin + (mShowTagLine - 1) * mOneLineHeight;
            // Example at one pixel per dp, width 328, end tag at x 200 with width 60: 200 + 60 +
            // 40 = 300 and 300 + 16 ≤ 328, so the margin is 276 on the last line.
            if (k_2.d() && isSupportRtl) {
                endMargin = firstCount - endTagX + DP_16;
            } else {
                endMargin = endTagX + endTagWidth + DP_16;
            }
            isEndTagGone = false;
            isNewlineShow = false;
        } else if (mShowTagLine < mTagMaxLine) {
            // 另起一行
            endTop = mTagTopMargin + mShowTagLine * mOneLineHeight;
            // With two shown lines the top becomes 10 + 2 × 40 = 90dp and the margin 8dp, and
            // setExpandMode adds one more line of height.
            endMargin = DP_16 / 2;
            isEndTagGone = false;
            isNewlineShow = true;
        } else {
            // 替换收起至上一行行尾
            if (k_2.d() && isSupportRtl) {
                // Outside this condition the margin keeps endTagX, so the button starts where the
                // end tag starts.
                endMargin = mRecyclerView.getMeasuredWidth() - endTagX - endTagWidth;
            }
            endTop = mTagTopMargin + (mShowTagLine - 1) * mOneLineHeight;
            isEndTagGone = true;
            isNewlineShow = false;
        }
        FrameLayout.LayoutParams closeParams = (FrameLayout.LayoutParams) mCloseUpButton.getLayoutParams();
        closeParams.setMarginStart(endMargin);
        closeParams.topMargin = endTop;
        mCloseUpButton.setLayoutParams(closeParams);
        // Both are hidden here; callers make one visible afterwards, so placement and showing stay
        // separate steps.
        VViewUtils.setVisibility(mExpandButton, GONE);
        VViewUtils.setVisibility(mCloseUpButton, GONE);
    }

    /**
     * Skipped when auto skin is off; setSkinMode colours the buttons in that case.
     */
    private void setExpandButtonColor() {
        if (mCloseUpButton == null || mExpandButton == null || !isAutoSkin) {
            return;
        }

        // One of three callbacks is chosen by VThemeIconUtils: a dynamic colour for day or night,
        // or the resource colours in setViewDefaultColor, which also tint the arrow images.
        VThemeIconUtils.setSystemColorOS4(mContext, isFollowColor, new VThemeIconUtils.ISystemColorRom14() {
            @Override
            public void setMyDynamicColor() {
                int color = VThemeIconUtils.getMyDynamicColorByType(mContext, VThemeIconUtils.MY_NEUTRAL, VThemeIconUtils.MY_INDEX_10);
                ViewUtils.setViewDrawable(mExpandButton, R.drawable.torviria_search_history_icon_tag_bg, color, 0.04f);
                ViewUtils.setViewDrawable(mCloseUpButton, R.drawable.torviria_search_history_icon_tag_bg, color, 0.04f);
            }

            @Override
            public void setMyDynamicColorNightMode() {
                int color = VThemeIconUtils.getMyDynamicColorByType(mContext, VThemeIconUtils.MY_NEUTRAL, VThemeIconUtils.MY_INDEX_90);
                ViewUtils.setViewDrawable(mExpandButton, R.drawable.torviria_search_history_icon_tag_bg, color, 0.15f);
                ViewUtils.setViewDrawable(mCloseUpButton, R.drawable.torviria_search_history_icon_tag_bg, color, 0.15f);
            }

            @Override
            public void setViewDefaultColor() {
                int tagBgId = R.color.torviria_search_layout_tag_bg;
                int tagArrowId = R.color.torviria_search_history_expand_arrow;
                if (m_2.e(mContext)) {
                    tagArrowId = m_2.c(mContext, "title_btn_text_defualt_normal_light", "color", "vivo");
                    tagBgId = m_2.c(mContext, "torviria_search_layout_tag_bg", "color", "vivo");
                }

                mExpandButtonImg.setColorFilter(VResUtils.getColor(mContext, tagArrowId));
                mCloseUpButtonImg.setColorFilter(VResUtils.getColor(mContext, tagArrowId));
                ViewUtils.setViewDrawable(mExpandButton, R.drawable.torviria_search_history_icon_tag_bg, VResUtils.getColor(mContext, tagBgId), 0.0f);
                ViewUtils.setViewDrawable(mCloseUpButton, R.drawable.torviria_search_history_icon_tag_bg, VResUtils.getColor(mContext, tagBgId), 0.0f);
            }
        });
    }

    /**
     * Sets isExpandMode at once, but applies the new height in a posted runnable: immediately for
     * expand, 250 ms later for collapse, after the 200 ms button fades started below.
     */
    private void setExpandMode(final boolean isExpand, boolean checkShowLine) {
        if (!isTagShow || mHistoryAdapter == null || mTagShowLayout == null) {
            return;
        }
        isExpandMode = isExpand;
        postDelayed(new Runnable() {
            @Override
            public void run() {
                ViewGroup.LayoutParams layoutParams = mTagShowLayout.getLayoutParams();
                if (isExpand) {
                    // Expanded height is one line per shown line plus one when the close-up button
                    // got its own line; collapsed height is always one line.
                    int tagLine = isNewlineShow ? mShowTagLine + 1 : mShowTagLine;
                    layoutParams.height = tagLine * mOneLineHeight;
                } else {
                    layoutParams.height = mOneLineHeight;
                }
                mTagShowLayout.setLayoutParams(layoutParams);
            }
        }, isExpand ? 0 : 250);
        // checkShowLine comes only from setTags through updateExpandButton. Collapsed with more
        // than one line outside delete mode, it just shows the expand button and returns without
        // touching bean flags or setDeleteAnim.
        if (checkShowLine && !isExpandMode && isSupportExpand && mTagMaxLine > 1 && mShowTagLine > 1 && !isDeleteMode) {
            VViewUtils.setVisibility(mExpandButton, View.VISIBLE);
            VViewUtils.setViewAlpha(mExpandButton, 1);
            return;
        } else {
            restoreTagsState();
            // With nothing to fold (no expand support, a one-line limit, a single shown line) or
            // in delete mode, both buttons are hidden after the tags are restored.
            if (!isSupportExpand || mTagMaxLine <= 1 || mShowTagLine <= 1 || isDeleteMode) {
                VViewUtils.setVisibility(mExpandButton, GONE);
                VViewUtils.setVisibility(mCloseUpButton, GONE);
            } else {
                // The animation starts at the first-row last tag when the expand button covers it,
                // otherwise one tag later; for mFirstRowTagIndex 3 that is 3 or 4.
                int start = isFirstLastTagGone ? mFirstRowTagIndex : (mFirstRowTagIndex + 1);
                for (int i = start; i < VCollectionUtils.size(mTags); i++) {
                    SearchHistoryTagBean bean = VCollectionUtils.getItem(mTags, i);
                    if (bean != null) {
                        bean.setStartExpand(isExpand);
                        bean.setStartCloseUp(!isExpand);
                        mHistoryAdapter.notifyItemChanged(i);
                    }
                }
                VViewUtils.setVisibility(mExpandButton, VISIBLE);
                VViewUtils.setVisibility(mCloseUpButton, VISIBLE);
                // The two buttons cross-fade over 200 ms: expanding fades the expand button out
                // and the close-up button in, and collapsing does the reverse.
                SearchHistoryAnimUtils.startShowHideAnim(mExpandButton, isExpand ? 1 : 0, isExpand ? 0 : 1, 200,
                        SearchHistoryAnimUtils.INTERPOLATOR_SHOW_HIDE_2, isExpand);
                SearchHistoryAnimUtils.startShowHideAnim(mCloseUpButton, isExpand ? 0 : 1, isExpand ? 1 : 0, 200,
                        SearchHistoryAnimUtils.INTERPOLATOR_SHOW_HIDE_2, !isExpand);
                // While expanded the end tag hides when the close-up button covers it;
                // restoreTagsState above has already reset every tag to shown.
                SearchHistoryTagBean closeBean = VCollectionUtils.getItem(mTags, mEndTagIndex);
                if (closeBean != null) {
                    VLogUtils.d("VSearchHistoryView setExpandMode endTag show state: " + !isEndTagGone);
                    closeBean.setShow(!isEndTagGone);
                    mHistoryAdapter.notifyItemChanged(mEndTagIndex);
                }

            }
        }
        mHistoryAdapter.setDeleteAnim(false);
    }

    /**
     * Animates the layout height from the current measured height to height over 350 ms; with
     * isHide the view is set GONE at the end, which deleteAll uses to close the panel after
     * reaching 0.
     */
    private void setHeightAndAnim(final View view, int height, boolean isHide ) {
        if (view == null) {
            return;
        }
        ValueAnimator heightAnim = ValueAnimator.ofInt(view.getHeight(), height).setDuration(350);
        heightAnim.setInterpolator(SearchHistoryAnimUtils.INTERPOLATOR_VIEW_HIDE);
        heightAnim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                int height = (int) animation.getAnimatedValue();
                VViewUtils.setHeight(view, height);
            }
        });
        heightAnim.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                if (isHide) {
                    VViewUtils.setVisibility(view, GONE);
                }
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        heightAnim.start();
    }

    /**
     * Taps on empty space inside the RecyclerView leave delete mode; taps on a row go to the
     * adapter instead.
     */
    private void setRecycleViewEmptyClick() {
        if (mRecyclerView == null) {
            return;
        }
        GestureDetector gestureDetector = new GestureDetector(mContext, new GestureDetector.OnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                return false;
            }

            @Override
            public void onShowPress(MotionEvent e) {

            }

            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                // Only a tap with no child under it counts; it is then consumed after
                // checkOutDelete.
                View childViewUnder = mRecyclerView.findChildViewUnder(e.getX(), e.getY());
                if (childViewUnder == null) {
                    VLogUtils.d(TAG, "onSingleTapUp");
                    checkOutDelete();
                    return true;
                } else {
                    VLogUtils.d(TAG, "onSingleTapUp : childViewUnder not null");
                    return false;
                }
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                return false;
            }

            @Override
            public void onLongPress(MotionEvent e) {

            }

            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                return false;
            }
        });
        mRecyclerView.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (v instanceof RecyclerView) {
                    return gestureDetector.onTouchEvent(event);
                }
                return false;
            }
        });
    }

    /**
     * Holds a single listener; a second call replaces the first. It is told the new isExpandMode
     * after each expand or close-up tap.
     */
    public void addButtonClickListen(ExpandButtonClickListener listener) {
        this.expandButtonClickListener = listener;
    }

    /**
     * New tags go to the front, at 0 in tag mode or 1 in list mode, just after the title row that
     * is created when the list is empty.
     */
    public void addTag(String tag) {
        if (mTags == null || VStringUtils.isEmpty(tag) || mHistoryAdapter == null) {
            VLogUtils.d("VSearchHistoryViewaddTag mTags|string|mHistoryAdapter == null return");
            return;
        }

        isRunDeleteAll = false;
        if (VCollectionUtils.isEmpty(mTags) && !isTagShow) {
            VCollectionUtils.addItem(mTags, 0, new SearchHistoryTagBean(mTitle, true));
        }
        VCollectionUtils.addItem(mTags, isTagShow ? 0 : 1, new SearchHistoryTagBean(tag, true));
        checkShowView();
        mHistoryAdapter.setDeleteAnim(false);
        mHistoryAdapter.notifyDataSetChanged();
        if (!isTagShow) {
            // One row height per bean, title included; for example the title plus 2 entries gives
            // 3 × 46dp = 138dp.
            VViewUtils.setHeight(mListShowView, VCollectionUtils.size(mTags) * DEFAULT_ONE_LINE_LIST_HEIGHT);
        }
        if (isTagShow) {
            // After layout, the runnable re-reads lines and indices and directly sets visibility
            // and height for the current mode, without the fades that setExpandMode plays.
            mRecyclerView.post(new Runnable() {
                @Override
                public void run() {
                    if (mShowTagLine != mTagLayoutManager.getShowLines()) {
                        mShowTagLine = mTagLayoutManager.getShowLines();
                        VViewUtils.setHeight(mTagShowLayout, mOneLineHeight * mShowTagLine);
                    }
                    if (!isSupportExpand) {
                        VLogUtils.d("VSearchHistoryViewaddTag isSupportExpand is false return");
                        return;
                    }
                    mFirstRowTagIndex = mTagLayoutManager.getFirstRowTagIndex();
                    mEndTagIndex = mTagLayoutManager.getEndTagIndex();
                    setExpandButton();
                    // With a single line no button is changed here, so the previous visibility
                    // stays as setExpandButton left it, which is gone.
                    if (mShowTagLine > 1) {
                        if (isExpandMode) {
                            VViewUtils.setVisibility(mExpandButton, GONE);
                            VViewUtils.setVisibility(mCloseUpButton, VISIBLE);
                            SearchHistoryTagBean closeBean = VCollectionUtils.getItem(mTags, mEndTagIndex);
                            if (closeBean != null) {
                                closeBean.setShow(!isEndTagGone);
                                mHistoryAdapter.notifyItemChanged(mEndTagIndex, closeBean);
                            }
                            VViewUtils.setHeight(mTagShowLayout,
                                    mOneLineHeight * (isNewlineShow ? mShowTagLine + 1 : mShowTagLine));
                        } else {
                            VViewUtils.setVisibility(mExpandButton, VISIBLE);
                            VViewUtils.setVisibility(mCloseUpButton, GONE);
                            // Collapsed: the first-row last tag is hidden when the expand button
                            // was placed over it, and the area stays one line tall.
                            SearchHistoryTagBean expandBean = VCollectionUtils.getItem(mTags, mFirstRowTagIndex);
                            if (expandBean != null) {
                                expandBean.setShow(!isFirstLastTagGone);
                                mHistoryAdapter.notifyItemChanged(mFirstRowTagIndex, expandBean);
                            }
                            VViewUtils.setHeight(mTagShowLayout, mOneLineHeight);
                        }
                    }
                }
            });
        }
    }


    /**
     * Does nothing outside delete mode, so the host hears onExitDeleteAll only once per exit.
     */
    public void checkOutDelete() {
        if (isDeleteMode) {
            setDeleteAllModes(false);
            if (mListener != null) {
                mListener.onExitDeleteAll();
            }
        }
    }

    /**
     * Starts the adapter's delete-all animation and clears mTags only when it ends, so the rows
     * stay bound while they animate out. The host gets onDeleteAll after clearing.
     */
    public void deleteAll() {
        mHistoryAdapter.startDeleteAllAnim();
        isRunDeleteAll = true;
        if (isTagShow) {
            SearchHistoryAnimUtils.startShowHideAnim(mCloseUpButton, 1, 0, 350,
                    SearchHistoryAnimUtils.INTERPOLATOR_VIEW_HIDE, null);
            SearchHistoryAnimUtils.startShowHideAnim(mExpandButton, 1, 0, 350,
                    SearchHistoryAnimUtils.INTERPOLATOR_VIEW_HIDE, null);
            // In tag mode the buttons and title fade for 350 ms, and the end of the title fade
            // does the cleanup and also leaves delete mode.
            SearchHistoryAnimUtils.startShowHideAnim(mTitleLayout, 1, 0, 350,
                    SearchHistoryAnimUtils.INTERPOLATOR_VIEW_HIDE, new Animator.AnimatorListener() {
                        @Override
                        public void onAnimationStart(Animator animation) {
                        }

                        @Override
                        public void onAnimationEnd(Animator animation) {
                            mTags.clear();
                            isExpandMode = false;
                            if (mListener != null) {
                                mListener.onDeleteAll();
                            }
                            mHistoryAdapter.setStartDeleteAllAnim(false);
                            // The view itself shrinks to 0 and goes GONE; checkShowView restores
                            // wrap-content height when tags return.
                            setHeightAndAnim(VSearchHistoryView.this, 0, true);
                            checkOutDelete();
                        }

                        @Override
                        public void onAnimationCancel(Animator animation) {
                        }

                        @Override
                        public void onAnimationRepeat(Animator animation) {
                        }
                    });
        } else {
            // The list mode has no title fade to wait for, so the same cleanup runs after a fixed
            // 350 ms.
            postDelayed(() -> {
                mTags.clear();
                isExpandMode = false;
                if (mListener != null) {
                    mListener.onDeleteAll();
                }
                mHistoryAdapter.setStartDeleteAllAnim(false);
                setHeightAndAnim(VSearchHistoryView.this, 0, true);
            }, 350);
        }
    }

    public TextView getDeleText() {
        return mDeleteText;
    }

    public int getTagMaxLine() {
        return mTagMaxLine;
    }

    public TextView getTitleText() {
        return mTitleText;
    }

    public boolean isDeleteMode() {
        return isDeleteMode;
    }

    public boolean isExpandMode() {
        return isExpandMode;
    }

    /**
     * True when either button is visible, including during a fade, since both are made VISIBLE
     * before their fades start.
     */
    public boolean isShowExpandButton() {
        return mCloseUpButton.getVisibility() == View.VISIBLE || mExpandButton.getVisibility() == VISIBLE;
    }

    public boolean isSupportExpand() {
        return isSupportExpand;
    }

    /**
     * Re-applies colours only under auto skin, and re-places the buttons because the tag positions
     * may have changed with the new configuration.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (isAutoSkin) {
            setFollowColor(isFollowColor);
        }
        if (isTagShow && isSupportExpand) {
            updateExpandButton(true);
        }
    }

    /**
     * Clears any view Animation set on this layout itself.
     */
    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        clearAnimation();
    }

    /**
     * Ignores ids of 0 or below, so a missing resource id leaves the current tint.
     */
    public void setDeleteAllImgColor(int colorId) {
        if (mDeleteAllImg != null && colorId > 0) {
            mDeleteAllImg.setColorFilter(VResUtils.getColor(mContext, colorId));
        }
    }

    /**
     * Stores the flag first, because the accessibility delegate and setExpandMode read
     * isDeleteMode. Tag mode then pans the delete-all layout over 150 ms between 0 and -panOffX
     * while the delete text fades.
     */
    public void setDeleteAllModes(boolean isOpen) {
        if (mDeleteAllView == null || mDeleteText == null || mHistoryAdapter == null
                || mRecyclerView == null) {
            return;
        }

        isDeleteMode = isOpen;
        if (isTagShow) {
            // Pan distance is mDeleteViewOff + PAGE_START_END_MARGIN, which equals the delete text
            // width plus VPixelUtils.dp2Px(6). The sign flips in RTL.
            int panOffX = (mDeleteViewOff + PAGE_START_END_MARGIN) * (k_2.e(mContext) && isSupportRtl ? -1 : 1);
            SearchHistoryAnimUtils.startPanShowAnim(mDeleteAllView, mDeleteText,
                    isDeleteMode ? 0 : -panOffX, isDeleteMode ? -panOffX : 0, isDeleteMode ? 0 : 1,
                    isDeleteMode ? 1 : 0, 150);
        }
        // Opening shows every tag at full height and hides whichever button is showing; closing
        // brings back the one recorded in isDeleteExpand.
        if (isSupportExpand) {
            if (isOpen) {
                restoreTagsState();
                VViewUtils.setHeight(mTagShowLayout, mShowTagLine * mOneLineHeight);
                isDeleteExpand = isExpandMode;
                if (isExpandMode) {
                    SearchHistoryAnimUtils.startShowHideAnim(mCloseUpButton, 1, 0, 200,
                            SearchHistoryAnimUtils.INTERPOLATOR_SHOW_HIDE_2, true);
                } else {
                    // Collapsed: every tag from the first-row last tag onward is marked to play
                    // the expand animation as the area opens to full height.
                    for (int i = mFirstRowTagIndex; i < VCollectionUtils.size(mTags); i++) {
                        SearchHistoryTagBean bean = VCollectionUtils.getItem(mTags, i);
                        if (bean != null) {
                            bean.setStartExpand(true);
                        }
                    }
                    SearchHistoryAnimUtils.startShowHideAnim(mExpandButton, 1, 0, 200,
                            SearchHistoryAnimUtils.INTERPOLATOR_SHOW_HIDE_2, true);
                }
                mHistoryAdapter.setShowDeleteImg(true);
            } else {
                // Skipped when a delete-all is running or only one line shows, since there is no
                // button to bring back.
                if (!isRunDeleteAll && mShowTagLine > 1) {
                    if (isDeleteExpand) {
                        VViewUtils.setVisibility(mCloseUpButton, VISIBLE);
                        SearchHistoryAnimUtils.startShowHideAnim(mCloseUpButton, 0, 1, 200,
                                SearchHistoryAnimUtils.INTERPOLATOR_SHOW_HIDE_2, false);
                        SearchHistoryTagBean closeBean = VCollectionUtils.getItem(mTags, mEndTagIndex);
                        if (closeBean != null) {
                            closeBean.setStartCloseUp(isEndTagGone);
                        }
                    } else {
                        VViewUtils.setVisibility(mExpandButton, VISIBLE);
                        SearchHistoryAnimUtils.startShowHideAnim(mExpandButton, 0, 1, 200,
                                SearchHistoryAnimUtils.INTERPOLATOR_SHOW_HIDE_2, false);
                        // Same start rule as in setExpandMode: the covered tag is included only
                        // when the expand button sits on it.
                        int startIndex = isFirstLastTagGone ? mFirstRowTagIndex : (mFirstRowTagIndex + 1);
                        for (int i = startIndex; i < VCollectionUtils.size(mTags); i++) {
                            SearchHistoryTagBean bean = VCollectionUtils.getItem(mTags, i);
                            if (bean != null) {
                                bean.setStartCloseUp(true);
                            }
                        }

                    }
                }
                mHistoryAdapter.setShowDeleteImg(false);
                // The height is set after 300 ms, after the 200 ms button fade, back to full lines
                // or to one line according to the state at entry.
                mRecyclerView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (isDeleteExpand) {
                            VViewUtils.setHeight(mTagShowLayout, mOneLineHeight * mShowTagLine);
                        } else {
                            VViewUtils.setHeight(mTagShowLayout, mOneLineHeight);
                        }
                    }
                }, 300);
            }
        } else {
            // Without expand support only the per-item delete icons change.
            mHistoryAdapter.setShowDeleteImg(isOpen);
        }
    }

    /**
     * Stored before recolouring, because setExpandButtonColor reads isFollowColor.
     */
    public void setFollowColor(boolean isFollow) {
        isFollowColor = isFollow;
        setExpandButtonColor();
        if (mHistoryAdapter != null) {
            mHistoryAdapter.setFollowColor(isFollowColor);
        }
    }

    public void setListener(SearchHistoryListener listener) {
        this.mListener = listener;
    }

    /**
     * Works only with auto skin off; otherwise the theme callbacks in setExpandButtonColor own the
     * colours.
     */
    public void setSkinMode(boolean isLightMode) {
        if (isAutoSkin) {
            return;
        }
        if (mExpandButton != null && mCloseUpButton != null
                && mExpandButtonImg != null && mCloseUpButtonImg != null) {
            // One tinted drawable is set as the background of both buttons.
            Drawable tagBg = VResUtils.getDrawable(mContext, R.drawable.torviria_search_history_icon_tag_bg);
            tagBg.setColorFilter(VResUtils.getColor(mContext, isLightMode ? R.color.torviria_sh_tag_bg_light : R.color.torviria_sh_tag_bg_dark), PorterDuff.Mode.SRC);
            mCloseUpButton.setBackground(null);
            mExpandButton.setBackground(null);
            mCloseUpButton.setBackground(tagBg);
            mExpandButton.setBackground(tagBg);
            int arrowId = VResUtils.getColor(mContext, isLightMode ? R.color.torviria_sh_expand_arrow_light : R.color.torviria_sh_expand_arrow_dark);
            mExpandButtonImg.setColorFilter(arrowId);
            mCloseUpButtonImg.setColorFilter(arrowId);
        }
        if (mTitleText != null && mDeleteText != null && mDeleteAllImg != null) {
            int deleteId = isLightMode ? R.color.torviria_sh_delete_all_icon_light : R.color.torviria_sh_delete_all_icon_dark;
            mTitleText.setTextColor(VResUtils.getColor(mContext, isLightMode ?
                    R.color.torviria_sh_title_color_light : R.color.torviria_sh_title_color_dark));
            mDeleteText.setTextColor(VResUtils.getColor(mContext, deleteId));
            mDeleteAllImg.setColorFilter(VResUtils.getColor(mContext, deleteId));
        }
        if (mHistoryAdapter != null) {
            mHistoryAdapter.setSkinMode(isLightMode);
            mHistoryAdapter.notifyDataSetChanged();
            // Buttons are placed again and the mode is applied only in tag mode with expand
            // support.
            updateExpandButton(isTagShow && isSupportExpand);
        }
    }

    public void setSupportDefaultLong(boolean isOpen) {
        isSupportDefaultLong = isOpen;
    }

    /**
     * Turning support off expands everything through setExpandMode, whose no-support branch also
     * hides both buttons.
     */
    public void setSupportExpand(boolean isOpen) {
        if (!isTagShow) {
            return;
        }
        isSupportExpand = isOpen;
        if (mHistoryAdapter == null) {
            return;
        }
        if (isSupportExpand) {
            updateExpandButton(true);
        } else {
            setExpandMode(true, false);
            mHistoryAdapter.setDeleteAnim(false);
            mHistoryAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Non-positive values and the list mode are ignored; a valid value is stored even before the
     * layout manager exists.
     */
    public void setTagMaxLine(int lineNum) {
        if (!isTagShow || lineNum <= 0) {
            return;
        }
        mTagMaxLine = lineNum;
        if (mTagLayoutManager == null || mHistoryAdapter == null) {
            return;
        }
        mTagLayoutManager.setMaxLines(mTagMaxLine);
        mHistoryAdapter.setDeleteAnim(false);
        mHistoryAdapter.notifyDataSetChanged();
        updateExpandButton(true);
    }

    /**
     * Affects new tag layout and the measurements in getTagWidth on later setTags calls.
     */
    public void setTagMaxWidth(int pxSize) {
        mTagMaxWidth = pxSize;
        if (mHistoryAdapter != null) {
            mHistoryAdapter.setTagMaxWidth(mTagMaxWidth);
        }
    }

    /**
     * Gears outside 1 to 7 are dropped without any change.
     */
    public void setTagTextMaxGear(int gear) {
        if (gear < 1 || gear > 7) {
            return;
        }
        if (mHistoryAdapter != null) {
            mHistoryAdapter.setTagTextMaxGear(gear);
        }
    }

    /**
     * Replaces every tag. Blank entries are removed from the caller's own list, so the list passed
     * in is changed, before the first-line index is estimated.
     */
    public void setTags(ArrayList<String> tags) {
        if (mTags == null || mHistoryAdapter == null) {
            VLogUtils.d("VSearchHistoryViewsetTags mTags|mHistoryAdapter == null return");
            return;
        }
        mTags.clear();
        isRunDeleteAll = false;
        for (int i = 0; i < VCollectionUtils.size(tags); i++) {
            if (VStringUtils.isEmpty(VCollectionUtils.getItem(tags, i))) {
                VLogUtils.d("VSearchHistoryView item is null and remove " + i);
                tags.remove(i);
                // the next item has moved into index i, check it again
                i--;
            }
        }
        // Computed on the cleaned list, so the index matches positions in mTags, which is built
        // with the same order.
        int firstLineLastTagIndex = getFirstLineLastTagIndex(tags);
        VLogUtils.d("VSearchHistoryView setTags getFirstLineLastTagIndex " + firstLineLastTagIndex + " isTagShow " + isTagShow);
        for (int i = 0; i < VCollectionUtils.size(tags); i++) {
            // The show flag is false only at firstLineLastTagIndex; with -1 every tag starts
            // shown.
            VCollectionUtils.addItem(mTags, i, new SearchHistoryTagBean(VCollectionUtils.getItem(tags, i), firstLineLastTagIndex != i));
        }
        checkShowView();
        if (!isTagShow) {
            // 单行模式，默认显示首行标题
            VCollectionUtils.addItem(mTags, 0, new SearchHistoryTagBean(mTitle, true));
        }
        mHistoryAdapter.setDeleteAnim(false);
        mHistoryAdapter.notifyDataSetChanged();
        if (!isTagShow) {
            VViewUtils.setHeight(mListShowView, VCollectionUtils.size(mTags) * DEFAULT_ONE_LINE_LIST_HEIGHT);
        }
        // isSetTag true sends setExpandMode down the path that, when collapsed with several lines,
        // only shows the expand button.
        updateExpandButton(true, true);
    }

    /**
     * In list mode the title row 0 is replaced and redrawn; in tag mode only the title TextView
     * changes.
     */
    public void setTitleString(String titleStr) {
        mTitle = titleStr;
        if (mTitleText != null) {
            mTitleText.setText(titleStr);
        }
        if (!isTagShow && mHistoryAdapter != null && !VCollectionUtils.isEmpty(mTags)) {
            mTags.set(0, new SearchHistoryTagBean(titleStr, true));
            mHistoryAdapter.notifyItemChanged(0);
        }
    }


    private ExpandButtonClickListener expandButtonClickListener;
    /**
     * One listener for the delete-all, expand and close-up views, dispatched by identity. Fast
     * repeated taps on the two buttons are dropped before the mode changes.
     */
    private final OnClickListener mOnClickListener = new OnClickListener() {
        @Override
        public void onClick(View v) {
            if (v == mDeleteAllView) {
                if (mListener != null) {
                    mListener.onDeleteAllClick();
                }
            } else if (v == mExpandButton) {
                if (FastClickUtil.isFastClick()) {
                    return;
                }
                if (!isTagShow || !isSupportExpand) {
                    return;
                }
                // The expand button always asks for expand and the close-up button for collapse,
                // and expandButtonClickListener then receives the new isExpandMode.
                setExpandMode(true, false);
                if (expandButtonClickListener != null) {
                    expandButtonClickListener.buttonClick(isExpandMode);
                }
            } else if (v == mCloseUpButton) {
                if (FastClickUtil.isFastClick()) {
                    return;
                }
                if (!isTagShow || !isSupportExpand) {
                    return;
                }
                setExpandMode(false, false);
                if (expandButtonClickListener != null) {
                    expandButtonClickListener.buttonClick(isExpandMode);
                }
            }
        }
    };

}
