/*
 * Shows a comment screen: a rating header with the average score, a star bar and five per-star
 * percentage rows, above a paged comment list, a loading footer, and an empty layout used when the
 * first page fails. Paging is driven through mLoadState: a caller asks onStartLoad to begin (0 to
 * 2 for the first page, 1 to 3 for more), then reports the result through onDataLoadSucceed or
 * onDataLoadFailed, which move the state back to 1 or 0. Scrolling to rest on the last row asks
 * the LoadMoreListener for the next page. onScroll drives the toolbar divider, foot view divider
 * and scroll blur, which need initBlur to have run. initBlur in turn expects onFinishInflate to
 * have bound the list and header views.
 */
package com.evmerel.theme.comment;

import com.evmerel.theme.utils.CommonUtils2;
import app.blur.ListViewScrollBlur;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.PorterDuff;
import android.graphics.Typeface;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import breakpoint.BreakPointChangeListener;

import app.grid.GridDelegate;
import app.grid.GridIndentContainer;
import app.grid.GridIndentDelegate;

import com.evmerel.theme.ThemeApp;
import com.evmerel.theme.ThemeUiHelper;
import com.evmerel.theme.comment.components.RatingBarLayout;
import com.evmerel.theme.datamanager.bean.ThemeNotificationType;
import com.evmerel.theme.os.common.MarkupView;
import com.evmerel.theme.os.utils.ThemeAppIconManager;
import com.evmerel.theme.os.utils.ThemeIconUtils;
import com.evmerel.theme.utils.DensityUtil;
import com.evmerel.theme.utils.ThemeUtils;
import com.evmerel.theme.utils.ThemeLog;
import com.evmerel.theme.utils.FontUtils;
import com.evmerel.theme.utils.AccessibilityUtils;
import com.evmerel.theme.utils.AccessibilityUtils2;
import com.evmerel.theme.utils.VectorDrawableUtils;
import com.evmerel.theme.utils.OsVersionUtils;
import com.evmerel.theme.utils.StringResUtils;
import com.evmerel.theme.utils.SymbolsUtils;
import com.evmerel.theme.utils.DeviceInfo;
import com.evmerel.theme.widget.ResListFootLayout;
import com.evmerel.theme.widget.component.ListEmptyView;
import com.torviria.core.utils.VRoundedCornerDrawable;
import com.torviria.core.utils.VViewUtils;
import com.torviria.widget.button.VButton;
import com.torviria.widget.scrollbar.VFastListView;
import com.torviria.widget.toolbar.VToolbar;

import java.util.ArrayList;

import comment.CommentSummary;
import comment.CommentListAdapter;
import comment.CommentDataCallback;
import comment.ToolbarHeightListener;
import comment.CommentScrollListener;
import comment.EmptyActionClickListener;
import comment.EmptyActionListener;
import comment.LoadMoreListener;
import comment.DispatchRunnable;

import logging.ExceptionLogger;

import app.fold.FoldScreenUtils;

import app.task.FontSizeUtils;

import fontsymbol.FontSymbolHelper;
import fontsymbol.FontSymbolSupport;

import app.builder.DownloadTaskWrapper;
import app.builder.ThemeNotificationBuilder;

import app.resmgr.ResMgrFactoryProvider;

import app.customcall.ResNotificationMgr;


/**
 * Implements GridIndentDelegate by handing out mGridDelegate, and listens to its own list's scroll
 * events to drive paging and toolbar effects.
 */
public class CommentView extends RelativeLayout implements CommentDataCallback, AbsListView.OnScrollListener, GridIndentDelegate {
    public static final int DEFAULT_STATE = 0;
    /**
     * Built once in the constructor. It holds the grid indent and card style decisions and
     * receives every configuration change through onConfigurationChanged.
     */
    public final GridDelegate mGridDelegate;
    public VFastListView mListView;
    public RelativeLayout mEmptyLayout;
    public ResListFootLayout mFootLayout;
    public TextView mAverageScoreView;
    public RatingBarLayout mRatingBar;
    public StarFlagPercentageView mFiveStarView;
    public StarFlagPercentageView mFourStarView;
    public StarFlagPercentageView mThreeStarView;
    public StarFlagPercentageView mTwoStarView;
    public StarFlagPercentageView mOneStarView;
    public Context mContext;
    /**
     * Created in onFinishInflate and never replaced; each successful page is appended to it rather
     * than replacing earlier rows.
     */
    public CommentListAdapter mAdapter;
    // 0: idle, 1: loaded, 2: loading the first page, 3: loading more
    public int mLoadState;
    public LoadMoreListener mScrollCallback;
    public EmptyActionListener mBtnClickCallback;
    /**
     * Starts true so the first scroll to the end can ask for more, then is overwritten by every
     * successful page's isHasMore; while false, onScrollStateChanged never calls the load-more
     * listener.
     */
    public boolean mHasMore;
    /**
     * Counts header views added to mListView; onScrollStateChanged subtracts it so the load-more
     * start index counts only comment rows.
     */
    public int mHeaderCount;
    /**
     * Starts as an empty summary and is replaced only when the first page arrives, so later pages
     * never change the header figures.
     */
    public CommentSummary mCommentSummary;
    public CommentScrollListener mScrollListener;
    public ListViewScrollBlur mScrollBlur;
    public View mHeaderView;
    public View mNavBarView;
    /**
     * Top offset of the first row at which the toolbar divider is hidden. At 0 the divider is
     * hidden while the first row's top is at or below the list top, and shown once it scrolls
     * above it.
     */
    public int mDividerThreshold;
    /**
     * Total comment count reported by the last successful page, not the number of rows held by the
     * adapter.
     */
    public int mTotalNum;
    /**
     * Set once the adapter held no more rows than the incoming page; nothing in this class resets
     * it to false.
     */
    public boolean mIsAddComment;
    public ImageView mEmptyIcon;
    /**
     * True while the list is in any non-idle scroll state; onScroll uses it to keep the blur
     * updating during a fling even when the list does not reach the foot view.
     */
    public boolean mIsScrolling;

    public RelativeLayout mHeaderRoot;
    /**
     * Integer part of the average score, kept so updateRatingStarColor can redraw the bar with the
     * same number of filled stars.
     */
    public int mStarCount;
    /**
     * Taken from the hosting CommentActivity in initBlur and null otherwise; onScroll checks it
     * before use.
     */
    public VToolbar mTitleBar;
    public MarkupView mFootView;

    public CommentView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Resets every field explicitly, then decides grid layout. On ROM 15 with a device that is not
     * a phone or flip, indent and card style are switched on. Otherwise indent is switched off
     * when the screen is not the inner screen or the ROM is not 15. For example, ROM 15 on the
     * inner screen of a phone or flip matches neither branch, so the indent stays as GridDelegate
     * set it from the attributes.
     */
    public CommentView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.mListView = null;
        this.mEmptyLayout = null;
        this.mFootLayout = null;
        this.mAverageScoreView = null;
        this.mRatingBar = null;
        this.mFiveStarView = null;
        this.mFourStarView = null;
        this.mThreeStarView = null;
        this.mTwoStarView = null;
        this.mOneStarView = null;
        this.mContext = null;
        this.mAdapter = null;
        this.mLoadState = 0;
        this.mScrollCallback = null;
        this.mBtnClickCallback = null;
        this.mHasMore = true;
        this.mHeaderCount = 0;
        this.mCommentSummary = new CommentSummary();
        this.mScrollListener = null;
        this.mScrollBlur = null;
        this.mDividerThreshold = 0;
        this.mTotalNum = 0;
        this.mIsAddComment = false;
        // Assigned after the null reset above, so mContext ends up holding the constructor's
        // context.
        this.mContext = context;
        this.mGridDelegate = new GridDelegate(this, context, attrs, defStyle, -1);
        if (OsVersionUtils.isSystemRom15Version() && !CommonUtils2.getInstance().isPhoneOrFlip()) {
            if (!mGridDelegate.mIsGridIndent) {
                mGridDelegate.setGridIndent(true);
            }
            mGridDelegate.setCardStyle(true);
        } else if (!FoldScreenUtils.isInnerScreen() || !OsVersionUtils.isSystemRom15Version()) {
            mGridDelegate.setGridIndent(false);
        }
    }

    /**
     * Binds the five percentage rows from the inflated header, tells each which star level it
     * represents and zeroes every bar, so the header shows empty bars until the first page
     * arrives. The view must contain all five ids, otherwise the calls that follow fail on a null
     * row.
     */
    public void initHeaderView(View view) {
        this.mFiveStarView = view.findViewById(R.id.five_star_percentage);
        this.mFourStarView = view.findViewById(R.id.four_star_percentage);
        this.mThreeStarView = view.findViewById(R.id.three_star_percentage);
        this.mTwoStarView = view.findViewById(R.id.two_star_percentage);
        this.mOneStarView = view.findViewById(R.id.one_star_percentage);
        this.mFiveStarView.setStarNums(5);
        this.mFourStarView.setStarNums(4);
        this.mThreeStarView.setStarNums(3);
        this.mTwoStarView.setStarNums(2);
        this.mOneStarView.setStarNums(1);
        this.mFiveStarView.updatePercentageView(0);
        this.mFourStarView.updatePercentageView(0);
        this.mThreeStarView.updatePercentageView(0);
        this.mTwoStarView.updatePercentageView(0);
        this.mOneStarView.updatePercentageView(0);
    }

    @Override
    public final void onFinishInflate() {
        super.onFinishInflate();
        Context context = this.getContext();
        this.mListView = findViewById(R.id.comment_list_view);
        this.mEmptyLayout = findViewById(R.id.empty_layout);
        ThemeUtils.setNightMode((ImageView) this.mEmptyLayout.findViewById(R.id.empty_icon), 0);
        this.mFootLayout = new ResListFootLayout(context);
        this.mFootLayout.updateFootLayout(true, false);
        // The footer is added before setAdapter, so it stays attached as the last list row and the
        // ListView counts it in getCount.
        this.mListView.addFooterView(this.mFootLayout);
        this.mAdapter = new CommentListAdapter(context);
        this.mAdapter.setSystemIndentSupport(isSystemIndentSupport());
        this.mListView.setAdapter(this.mAdapter);

        this.mHeaderView = LayoutInflater.from(context).inflate(R.layout.comment_list_view_header, this.mListView, false);
        this.mHeaderRoot = this.mHeaderView.findViewById(R.id.root_header_comment);
        View vLine = this.mHeaderView.findViewById(R.id.vertical_line);
        View div = this.mHeaderView.findViewById(R.id.div);
        ThemeUtils.setNightMode(div, 0);
        ThemeUtils.setNightMode(vLine, 0);
        initHeaderView(this.mHeaderView);
        // The header is added as a list row, so it scrolls with the comments; the increment below
        // keeps mHeaderCount equal to the number of headers added.
        this.mListView.addHeaderView(this.mHeaderView);
        this.mHeaderCount++;
        this.mListView.setHeaderDividersEnabled(false);
        // This view receives its own scroll callbacks, which is how paging and the divider and
        // blur updates below are triggered.
        this.mListView.setOnScrollListener(this);
        this.mAverageScoreView = this.mHeaderView.findViewById(R.id.comment_average_score);
        ThemeUtils.setNightMode(mAverageScoreView, 0);
        FontSizeUtils.resetFontsizeIfneeded(ThemeApp.getInstance(), mAverageScoreView, 6);
        Typeface tpf = FontUtils.getHanYiTypeface(65, 0, true, true);
        this.mAverageScoreView.setTypeface(tpf);
        this.mRatingBar = this.mHeaderView.findViewById(R.id.average_comment_score_ratingbar);
        ThemeUtils.setNightMode(mRatingBar, 0);
        this.mRatingBar.setClickable(false);
        // The bar starts with five stars and is replaced by the truncated average once
        // updateHeaderView runs for the first page.
        this.mRatingBar.setStar(5, false);
    }

    /**
     * Sends a footer-button event carrying the given flag through the notification manager of
     * resource factory 0. Every start and success path sends true; only a failed first page, which
     * shows the empty layout, sends false.
     */
    public void sendThemeNotification(boolean isShowFooterBtn) {
        ResNotificationMgr resNotificationMgr = ResMgrFactoryProvider.getInstance().getResMgrFactory(0).getResNotificationMgr();
        DownloadTaskWrapper notification = new ThemeNotificationBuilder()
                .setCommonEvent(ThemeNotificationType.THEME_NOTIFICATION_TYPE_SHOW_FOOTER_BTN, isShowFooterBtn).build();
        resNotificationMgr.sendNotification(notification);
    }

    /**
     * Falls back to 0 when no summary is set.
     */
    public float getAveScore() {
        if (this.mCommentSummary != null) {
            return this.mCommentSummary.getAveScore();
        }
        return 0.0f;
    }

    public ListView getListView() {
        return this.mListView;
    }

    public int getTotalCommentNum() {
        if (this.mCommentSummary != null) {
            return this.mCommentSummary.getTotalNum();
        }
        return 0;
    }

    /**
     * Returns the server's total from the last page, which can be larger than the number of rows
     * currently loaded.
     */
    public int getCount() {
        return this.mTotalNum;
    }

    public void setResId(String resId) {
    }

    public void setScrollCallback(LoadMoreListener cb) {
        this.mScrollCallback = cb;
    }

    public void setBtnClickCallback(EmptyActionListener cb) {
        this.mBtnClickCallback = cb;
    }

    @Override
    public boolean onStartLoad() {
        ThemeLog.d("CommentView", "on start load");
        if (this.mLoadState == 2 || this.mLoadState == 3) {
            ThemeLog.d("CommentView", "loading return");
            return false;
        }
        if (this.mLoadState == 0) {
            ThemeLog.d("CommentView", "start loading");
            this.mLoadState = 2;
            this.mFootLayout.setVisibility(View.VISIBLE);
            this.mListView.setVisibility(View.GONE);
            this.mEmptyLayout.setVisibility(View.GONE);
            sendThemeNotification(true);
            return true;
        } else if (this.mLoadState == 1) {
            ThemeLog.d("CommentView", "loading more");
            this.mLoadState = 3;
            this.mListView.setVisibility(View.VISIBLE);
            this.mFootLayout.setVisibility(View.VISIBLE);
            this.mEmptyLayout.setVisibility(View.GONE);
            sendThemeNotification(true);
            return true;
        }
        return false;
    }

    @Override
    public void onDataLoadSucceed(CommentSummary commentSummary) {
        int curState = this.mLoadState;
        this.mLoadState = 1;
        if (curState == 2) {
            ThemeLog.d("CommentView", "update header view");
            this.mCommentSummary = commentSummary;
            // Must run before updateHeaderView, which reads the per-star percentages from the
            // summary.
            this.mCommentSummary.setScorePercentage();
            updateHeaderView(this.mCommentSummary);
        }
        this.mHasMore = commentSummary.isHasMore();
        this.mFootLayout.setVisibility(View.GONE);
        this.mListView.setVisibility(View.VISIBLE);
        this.mEmptyLayout.setVisibility(View.GONE);
        sendThemeNotification(true);

        ArrayList<CommentItem> items = commentSummary.getCommentList();
        // Checked before the new items are appended. For example, an empty adapter and a page of
        // 20 give 0 <= 20, so the flag is set on the first page.
        if (this.mAdapter.getCount() <= items.size()) {
            this.mIsAddComment = true;
        }

        // Replaced on every page, so getCount reflects the latest total the server reported.
        this.mTotalNum = commentSummary.getTotalNum();
        this.mAdapter.addDataItems(items);
        this.mAdapter.notifyDataSetChanged();
    }

    /**
     * Fills the header from a summary. The score text is the float as Java prints it, for example
     * 4.5 gives "4.5". The cast truncates, so both 4.5 and 4.9 give four filled stars. When the
     * header is visible, its children are hidden from accessibility and the root gets one plural
     * description using the same whole score. Any exception is logged, which leaves the remaining
     * header views unchanged but lets onDataLoadSucceed carry on updating the list.
     */
    public void updateHeaderView(CommentSummary summary) {
        try {
            this.mAverageScoreView.setText("" + summary.getAveScore());
            this.mStarCount = (int) summary.getAveScore();
            this.mRatingBar.setStar(this.mStarCount, false);

            this.mFiveStarView.updatePercentageView(summary.getFiveStarPercentage());
            this.mFourStarView.updatePercentageView(summary.getFourStarPercentage());
            this.mThreeStarView.updatePercentageView(summary.getThreeStarPercentage());
            this.mTwoStarView.updatePercentageView(summary.getTwoStarPercentage());
            this.mOneStarView.updatePercentageView(summary.getOneStarPercentage());

            if (AccessibilityUtils2.isViewVisible(this.mHeaderRoot)){
                AccessibilityUtils2.ignoreAllChildViewAccessibility(this.mHeaderRoot);
                int showScore = (int)summary.getAveScore();
                AccessibilityUtils2.setPlainTextDesc(this.mHeaderRoot,getResources().getQuantityString(R.plurals.desc_score, showScore, showScore));
            }
        } catch (Exception e) {
            ExceptionLogger.log(e, new StringBuilder("e == "), "CommentView");
        }
    }

    @Override
    public void onDataLoadFailed() {
        if (this.mLoadState == 2) {
            this.mLoadState = 0;
            this.mFootLayout.setVisibility(View.GONE);
            this.mListView.setVisibility(View.GONE);
            TextView textText = this.mEmptyLayout.findViewById(R.id.empty_text);
            TextView textSubText = this.mEmptyLayout.findViewById(R.id.empty_sub_text);
            VButton actionBtn = this.mEmptyLayout.findViewById(R.id.empty_set_action);
            this.mEmptyIcon = this.mEmptyLayout.findViewById(R.id.empty_icon);
            // The icon is made visible first because updateEmptyIconColor does nothing unless the
            // icon is already visible.
            this.mEmptyIcon.setVisibility(View.VISIBLE);
            if (OsVersionUtils.isSystemRom16Version()) {
                updateEmptyIconColor();
            } else {
                this.mEmptyIcon.setImageResource(R.drawable.empty_pic_no_mixture_svg);
                // The drawable is started only when it is Animatable; other drawables are shown
                // still.
                Drawable drawable = this.mEmptyIcon.getDrawable();
                if (drawable instanceof Animatable) {
                    Animatable animation = (Animatable) drawable;
                    animation.start();
                }
            }

            textText.setText(R.string.hint_str_no_comment_OS_4_0);
            textText.setTextColor(this.mContext.getResources().getColor(R.color.theme_empty_text_color_sub));
            // The sub text is filled but hidden a few lines below, so only the main text shows.
            textSubText.setText(R.string.hint_sub_str_no_comment_OS_4_0);
            actionBtn.setText(StringResUtils.getString(R.string.write_comment));

            this.mEmptyLayout.setVisibility(View.VISIBLE);
            sendThemeNotification(false);
            textSubText.setVisibility(View.GONE);
            actionBtn.setVisibility(View.VISIBLE);
            actionBtn.setOnClickListener(new EmptyActionClickListener(this));
            if (AccessibilityUtils2.isViewVisible(actionBtn)) {
                AccessibilityUtils2.setDoubleTapDesc(actionBtn,
                        StringResUtils.getString(R.string.write_comment) + StringResUtils.getString(R.string.speech_text_button));
            }
            ListEmptyView.setEmptyTextWeight(textText);
            ListEmptyView.setEmptySubTextWeight(textSubText);
            // The text weights and centering are applied after the texts and visibility are set,
            // so they work on the final content.
            ListEmptyView.setEmptyLayoutCenterInScreen((ViewGroup) this.mEmptyLayout.findViewById(com.evmerel.theme.R.id.empty_layout_content));
        } else if (this.mLoadState == 3) {
            // Back to loaded, so the next scroll to the end asks the failed page again.
            this.mLoadState = 1;
            this.mFootLayout.setVisibility(View.GONE);
            this.mListView.setVisibility(View.VISIBLE);
            this.mEmptyLayout.setVisibility(View.GONE);
            sendThemeNotification(true);
        }
    }

    public boolean getIsAddComment() {
        return this.mIsAddComment;
    }

    @Override
    public void onScrollStateChanged(AbsListView absListView, int i) {
        if (i == 0) {
            // Idle is state 0 in AbsListView, so any other state, touch or fling, counts as
            // scrolling.
            mIsScrolling = false;
            // Load-more fires only when scrolling comes to rest with the last adapter row visible
            // and the previous page reported more data. ListView counts header and footer rows in
            // getCount(), so both are subtracted before the value is passed as the start index.
            if (mHasMore && absListView.getLastVisiblePosition() == absListView.getCount() - 1 && this.mScrollCallback != null) {
                ThemeLog.d("CommentView", "comment list view scroll load more startIndex: " + absListView.getCount());
                // For example, one header, 20 comments and one footer give getCount 22. The last
                // visible position 21 matches 22 - 1, and the start index passed is 22 - 1 - 1 =
                // 20. The logged value is the raw count, 22.
                this.mScrollCallback.onScrollLoadMore(absListView.getCount() - mHeaderCount - mListView.getFooterViewsCount());
            }
        } else {
            mIsScrolling = true;
        }
    }

    @Override
    public void onScroll(AbsListView absListView, int firstVisibleItem, int i1, int i2) {
        boolean show = true;
        if (firstVisibleItem == 0) {
            View firstChildView = this.mListView.getChildAt(0);
            if (firstChildView != null) {
                if (firstChildView.getTop() >= mDividerThreshold) {
                    show = false;
                }
            } else {
                show = false;
            }
        }
        if (mTitleBar != null) {
            mTitleBar.setTitleDividerVisibility(show);
        }
        // show is reused: from here it means the list content overlaps the foot view, which
        // decides both the divider color and whether the blur updates.
        show = false;
        if (mFootView != null) {
            if (this.mListView != null) {
                int last = this.mListView.getChildCount() - 1;
                if (last >= 0) {
                    View lastChildView = this.mListView.getChildAt(last);
                    if (lastChildView != null) {
                        if (lastChildView.getBottom() > mFootView.getTop()) {
                            show = true;
                            mFootView.setDividerColor(mContext.getResources().getColor(R.color.torviria_vtoolbar_divider_color_rom15_0));
                        } else {
                            mFootView.setDividerColor(0);
                        }
                    }
                }
            }
        }

        if (CommonUtils2.getInstance().isEnableBlur(mContext)) {
            if (this.mScrollBlur != null && mScrollListener != null) {
                if (show || mIsScrolling) {
                    this.mScrollBlur.updateScrollBlur(this.mListView, mTitleBar, mFootView, mScrollListener);
                }
            }
        }
    }

    /**
     * Used on ROM 16, and only while the empty icon is visible. It recolors the animated vector
     * resource with the theme base color before loading that resource into the icon, then starts
     * it when the drawable is Animatable.
     */
    public void updateEmptyIconColor() {
        if (mContext != null && this.mEmptyIcon != null && this.mEmptyIcon.getVisibility() == View.VISIBLE) {
            int color = mContext.getColor(R.color.theme_base_color);
            VectorDrawableUtils.updateDynamicIconColor(mContext, R.drawable.empty_pic_no_mixture_svg_os_6_0, "_R_G_L_0_G_L_0_G_D_0_P_0", color);
            if (this.mEmptyIcon != null) {
                this.mEmptyIcon.setImageResource(R.drawable.empty_pic_no_mixture_svg_os_6_0);
                Drawable drawable = this.mEmptyIcon.getDrawable();
                if (drawable instanceof Animatable) {
                    Animatable animation = (Animatable) drawable;
                    animation.start();
                }
            }
        }
    }

    /**
     * Rebuilds the filled and empty star drawables with system colors, falling back to the
     * histogram resource colors. It reapplies mStarCount so the bar redraws with the new
     * drawables, and refreshes each percentage row and the adapter so list rows redraw too.
     * mRatingBar is not null-checked, so this needs onFinishInflate to have run.
     */
    public void updateRatingStarColor() {
        Drawable full = createFontSymbolDrawable(R.drawable.comment_average_star_full,
                ThemeIconUtils.getOS4SysColor(2, 1, ThemeApp.getInstance().getColor(R.color.score_percentage_area_histogram_foreground_color)));
        Drawable empty = createFontSymbolDrawable(R.drawable.comment_average_star_empty,
                ThemeIconUtils.getOS4SysColor(11, 7, ThemeApp.getInstance().getColor(R.color.score_percentage_area_histogram_background_color)));
        mRatingBar.setStarFillDrawable(full);
        mRatingBar.setStarEmptyDrawable(empty);
        mRatingBar.setStar(mStarCount, false);
        if (mFiveStarView != null) {
            mFiveStarView.updateReviewPentagramColors();
        }
        if (mFourStarView != null) {
            mFourStarView.updateReviewPentagramColors();
        }
        if (mThreeStarView != null) {
            mThreeStarView.updateReviewPentagramColors();
        }
        if (mTwoStarView != null) {
            mTwoStarView.updateReviewPentagramColors();
        }
        if (mOneStarView != null) {
            mOneStarView.updateReviewPentagramColors();
        }
        if (mAdapter != null) {
            mAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Tries to build a font-symbol drawable when symbols are supported and a context is present,
     * using the tinted resource as its base layer. When symbols are unsupported, or the helper
     * yields null, it returns the plain resource tinted with SRC_IN, which keeps the drawable's
     * shape and replaces its color.
     */
    public final Drawable createFontSymbolDrawable(int id, int color) {
        Drawable fontSymbolDrawable = null;
        if (FontSymbolSupport.isSupported() && mContext != null) {
            Drawable firstLayer = getResources().getDrawable(id);
            firstLayer.setColorFilter(color, PorterDuff.Mode.SRC_IN);

            FontSymbolHelper helper = SymbolsUtils.getInstance().getFontSymbolHelper(1073167, 500,
                    DensityUtil.sp2pxInt(9), firstLayer, 3);
            helper.setColor(color);

            fontSymbolDrawable = SymbolsUtils.getInstance().getFontSymbolDrawable(mContext, helper);
        }

        if (fontSymbolDrawable == null) {
            fontSymbolDrawable = getResources().getDrawable(id);
            fontSymbolDrawable.setColorFilter(color, PorterDuff.Mode.SRC_IN);
        }
        return fontSymbolDrawable;
    }

    /**
     * Adds a one-unit padding to a percentage row only on the inner screen with ROM 16; in every
     * other case the row is left as it is.
     */
    private void setFlagPadding(StarFlagPercentageView percentageView) {
        if (FoldScreenUtils.isInnerScreen() && OsVersionUtils.isSystemRom16Version()) {
            int padding = getResources().getDimensionPixelSize(R.dimen.dimen_1);
            percentageView.setPaddingSize(padding, padding);
        }
    }

    /**
     * Call after onFinishInflate. When hosted by CommentActivity, it takes the toolbar, foot and
     * nav bar views, starts both blurs at alpha 0 and turns off clip-to-padding so rows can draw
     * under the toolbar. The scroll listener and blur helper are created in every case, which is
     * what onScroll needs before it updates blur. On ROM 15 with system indent, the rest restyles
     * the page and header as a card and returns early if any bar or row view is missing.
     */
    public void initBlur() {
        if (this.mContext instanceof CommentActivity activity) {
            this.mFootView = activity.getFootView();
            this.mTitleBar = activity.getVTitleBar();
            this.mNavBarView = activity.getNavBarView();
            if (this.mTitleBar != null && this.mListView != null) {
                activity.updateFooterViewBlur(0f);
                this.mTitleBar.setVToolbarBlureAlpha(0f);
                // Without this, rows would be clipped at the list padding instead of scrolling
                // visibly behind the toolbar and foot view.
                this.mListView.setClipToPadding(false);
                this.mTitleBar.addTitleCallBack(new ToolbarHeightListener(this), true);
            }
        }
        this.mScrollListener = new CommentScrollListener(this);
        this.mScrollBlur = new ListViewScrollBlur();
        if (OsVersionUtils.isSystemRom15Version() && isSystemIndentSupport()) {
            setBackgroundColor(mContext.getResources().getColor(R.color.local_bg_color));
            if (this.mFootView == null || this.mNavBarView == null) {
                return;
            }
            this.mFootView.setDividerColor(0);
            this.mFootView.setBackgroundColor(mContext.getResources().getColor(R.color.local_bg_color));
            this.mNavBarView.setBackgroundColor(mContext.getResources().getColor(R.color.local_bg_color));
            if (this.mFiveStarView == null || this.mFourStarView == null || this.mThreeStarView == null
                    || this.mTwoStarView == null || this.mOneStarView == null) {
                return;
            }
            // The outer screen gets side padding, a score no longer centered horizontally, and
            // smaller, tighter star rows. The inner screen keeps the layout and, on ROM 16, only
            // widens the star area and pads the rows.
            if (!FoldScreenUtils.isInnerScreen()) {
                ThemeUiHelper.setPaddingLeftRight(this,
                        mContext.getResources().getDimensionPixelSize(R.dimen.dimen_20),
                        mContext.getResources().getDimensionPixelSize(R.dimen.dimen_20));
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) this.mAverageScoreView.getLayoutParams();
                layoutParams.removeRule(RelativeLayout.CENTER_HORIZONTAL);
                this.mAverageScoreView.setLayoutParams(layoutParams);
                this.mFiveStarView.updateStartViewSize(getResources().getDimensionPixelSize(R.dimen.dimen_14), getResources().getDimensionPixelSize(R.dimen.margin_3));
                this.mFourStarView.updateStartViewSize(getResources().getDimensionPixelSize(R.dimen.dimen_14), getResources().getDimensionPixelSize(R.dimen.margin_3));
                this.mThreeStarView.updateStartViewSize(getResources().getDimensionPixelSize(R.dimen.dimen_14), getResources().getDimensionPixelSize(R.dimen.margin_3));
                this.mTwoStarView.updateStartViewSize(getResources().getDimensionPixelSize(R.dimen.dimen_14), getResources().getDimensionPixelSize(R.dimen.margin_3));
                this.mOneStarView.updateStartViewSize(getResources().getDimensionPixelSize(R.dimen.dimen_14), getResources().getDimensionPixelSize(R.dimen.margin_3));
                VViewUtils.setMarginTop(this.mFourStarView, getResources().getDimensionPixelSize(R.dimen.margin_2));
                VViewUtils.setMarginTop(this.mThreeStarView, getResources().getDimensionPixelSize(R.dimen.margin_2));
                VViewUtils.setMarginTop(this.mTwoStarView, getResources().getDimensionPixelSize(R.dimen.margin_2));
                VViewUtils.setMarginTop(this.mOneStarView, getResources().getDimensionPixelSize(R.dimen.margin_2));
                this.mRatingBar.updateViewStyle(getResources().getDimensionPixelSize(R.dimen.dimen_14), getResources().getDimensionPixelSize(R.dimen.margin_3), null, null);
            } else {
                if (FoldScreenUtils.isInnerScreen() && OsVersionUtils.isSystemRom16Version()) {
                    this.mFiveStarView.updateStarsViewSize(getResources().getDimensionPixelSize(R.dimen.margin_90));
                    this.mFourStarView.updateStarsViewSize(getResources().getDimensionPixelSize(R.dimen.margin_90));
                    this.mThreeStarView.updateStarsViewSize(getResources().getDimensionPixelSize(R.dimen.margin_90));
                    this.mTwoStarView.updateStarsViewSize(getResources().getDimensionPixelSize(R.dimen.margin_90));
                    this.mOneStarView.updateStarsViewSize(getResources().getDimensionPixelSize(R.dimen.margin_90));
                }
                setFlagPadding(this.mOneStarView);
                setFlagPadding(this.mTwoStarView);
                setFlagPadding(this.mThreeStarView);
                setFlagPadding(this.mFourStarView);
                setFlagPadding(this.mFiveStarView);
            }
            // Gives the header a rounded card background whose radius comes from the current icon
            // style, plus its own padding and top margin.
            if (this.mHeaderRoot != null) {
                float radius = ThemeAppIconManager.getInstance().getFilletByStyle(ThemeApp.getInstance(), ThemeApp.getInstance().getResources().getDimensionPixelSize(com.evmerel.theme.R.dimen.dimen_12), 100);
                VRoundedCornerDrawable vRoundedCornerDrawableOne = new VRoundedCornerDrawable();
                vRoundedCornerDrawableOne.setCornerRadius(radius);
                vRoundedCornerDrawableOne.setG2RoundRect(true);
                vRoundedCornerDrawableOne.setColor(ThemeApp.getInstance().getResources().getColor(R.color.msgbox_body_bg_color));
                this.mHeaderRoot.setBackground(vRoundedCornerDrawableOne);
                VViewUtils.setPadding(this.mHeaderRoot, mContext.getResources().getDimensionPixelSize(R.dimen.dimen_17),
                        mContext.getResources().getDimensionPixelSize(R.dimen.dimen_16),
                        mContext.getResources().getDimensionPixelSize(R.dimen.dimen_16),
                        mContext.getResources().getDimensionPixelSize(R.dimen.dimen_16));
                VViewUtils.setMarginTop(this.mHeaderRoot, mContext.getResources().getDimensionPixelSize(R.dimen.dimen_12));
            }
            if (this.mHeaderView != null) {
                VViewUtils.setPaddingBottom(this.mHeaderView, mContext.getResources().getDimensionPixelSize(R.dimen.dimen_16));
            }
            // The five percentage labels are gathered in the same five-to-one order as the rows.
            ArrayList labelViews = new ArrayList<>();
            View fiveStarLabelView = this.mFiveStarView.findViewById(R.id.percentage_text);
            View fourStarLabelView = this.mFourStarView.findViewById(R.id.percentage_text);
            View threeStarLabelView = this.mThreeStarView.findViewById(R.id.percentage_text);
            View twoStarLabelView = this.mTwoStarView.findViewById(R.id.percentage_text);
            View oneStarLabelView = this.mOneStarView.findViewById(R.id.percentage_text);
            labelViews.add(fiveStarLabelView);
            labelViews.add(fourStarLabelView);
            labelViews.add(threeStarLabelView);
            labelViews.add(twoStarLabelView);
            labelViews.add(oneStarLabelView);
            // Posting to the five-star row defers the runnable to the view's message queue instead
            // of running it inside initBlur.
            this.mFiveStarView.post(new DispatchRunnable(0, this, labelViews));
        }
    }

    @Override
    public GridIndentContainer getGridContainer() {
        return mGridDelegate;
    }

    @Override
    public BreakPointChangeListener getBreakPointChangeListener() {
        // Returns null, so no breakpoint change listener is offered.
        return null;
    }

    @Override
    public final void onConfigurationChanged(Configuration cfg) {
        super.onConfigurationChanged(cfg);
        mGridDelegate.applyConfiguration(cfg);
    }
}
