/*
 * Hosts a ViewPager2 banner inside a nested scroll layout, with a page indicator below it, and
 * re-sizes and re-lays it out for each break point. The constructor reads styled attributes, swaps
 * a ScrollSpeedManger into the pager by reflection, and posts initBannerSize. On a break point
 * change, scale mode and type are resolved for the new level, where level 2 picks the small
 * overrides and other levels the big ones. A posted task then sizes the banner and calls
 * applyTypeLayout, which sets decorations, item count, loop flags, start position and offscreen
 * limit. Auto-looping is one delayed runnable that touch, focus, attach and detach start or stop.
 */
package com.vivo.rxui.view.banner;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.TypedArray;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import ui.grid.GridRuleBuilder;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.VivoPagerSnapHelper;
import androidx.viewpager2.widget.ViewPager2;

import app.render6.ViewRefreshRunnable;
import breakpoint.BreakPointChangeListener;
import breakpoint.BreakPointInfo;
import app.dispatch4.MessageDispatcher;
import app.grid.GridDelegate;
import app.grid.GridIndentContainer;
import app.grid.GridSpec;
import app.display.util.MiscUtils;
import ui.grid.GridRuleProvider;

import com.evmerel.theme.widget.vp.BannersAdapter;
import com.torviria.core.utils.VPixelUtils;
import com.torviria.core.utils.VViewUtils;
import com.torviria.widget.pageindicator.VPageIndicator;
import com.torviria.widget.pageindicator.VPageIndicatorImp;
import com.vivo.banner.R;
import com.vivo.springkit.nestedScroll.NestedScrollLayout3;

import java.lang.reflect.Field;

import vivo.util.VLog;

public class Banners<T, BA extends BannerAdapter> extends FrameLayout implements GridRuleProvider, BreakPointChangeListener {
    private static final String TAG = "banner_6.1.0.6Banners";
    private static final int APPLY_PARALLEL_BREAK_POINT_CHANGE = 4096;
    public static final int STATE_NONE = 0;
    public int type = 0;
    public int style = 0;
    /**
     * Visible items per page; -1 until set by the item_num attribute or initItemNum, and may be
     * fractional (e.g. 2.7), so counts derived from it use Math.ceil.
     */
    public float itemNum = -1;
    /**
     * Fixed at -1, so in initItemNum it never supplies an item count of its own.
     */
    public final float setItemNum = -1;
    public int realPosition = -1;
    public boolean loopEnabled = false;
    public boolean loopAllowed = false;
    public boolean autoLoop = false;
    public boolean forceLoop = false;
    public long loopDuration = 4000;
    public int scrollTime = 700;
    public int startPosition = 0;
    /**
     * Position captured before a break point change or on re-attach, then restored by
     * applyTypeLayout and applyParallelStateSafely; -1 means none saved.
     */
    public int savedPosition = -1;
    public int dotCount = 0;
    /**
     * Null lets updateDotsVisibility decide from type and count; a non-null value overrides that
     * decision.
     */
    public Boolean forceShowDots = null;
    public int bannerWidth = -1;
    public int maxItemWidth = -1;
    public int bannerHeight = -1;
    public int smallItemHeight = -1;
    public int bigItemHeight = -1;
    public int scaleMode = 0;
    public int smallScaleMode = -1;
    public int bigScaleMode = -1;
    public float aspectRatio = -1;
    public float smallAspectRatio = -1;
    public float bigAspectRatio = -1;
    public float heightPercentage = -1;
    public float smallHeightPercentage = -1;
    public float bigHeightPercentage = -1;
    public float widthPercentage = -1;
    public float smallWidthPercentage = -1;
    public float bigWidthPercentage = -1;
    public int containerWidth = -1;
    public int smallType = 0;
    public int bigType = 2;
    public boolean firstItemAlignAllowed = false;
    public boolean followRadius = true;
    public boolean showLargerSpacing = false;
    /**
     * Set while a deferred retry of applyParallelStateSafely is posted, so a zero-width pager
     * queues only one retry.
     */
    public boolean sizePending = false;
    public float viewPagerMinScale = 0.85f;
    public boolean foldedStateCarFullParent = false;
    public ScaleInTransformer.ScaleYPointPosition scaleYPointPosition = ScaleInTransformer.ScaleYPointPosition.CENTERN;
    public boolean unScrollableUnFullScreen = false;
    public boolean firstItemAlignStart = false;
    public boolean forceInfiniteLoop = false;
    public final ViewPager2 viewPager;
    public final NestedScrollLayout3 nestedScrollLayout;
    public final VPageIndicator pageIndicator;
    public RecyclerView recyclerView;
    public BannerAdapter adapter;
    public BannerStateListener listener;
    /**
     * Level from the latest BreakPointInfo; 2 selects the small* overrides, any other level the
     * big* ones, and 8 enables larger spacing in type 0.
     */
    public int breakPointLevel;
    public int itemMargin;
    public int pageMargin;
    public int unusedIndex = -1;
    public boolean needsRestore = false;
    public BannerItemDecoration itemDecoration;
    public VivoPagerSnapHelper snapHelper;
    public BreakPointInfo breakPointInfo;
    public int pendingFlags;
    public boolean showDots;
    public int unusedCounter = 0;
    public final BannerPageChangeCallback pageChangeCallback;
    /**
     * Bound to the main looper; initItemNum removes messages 0 and 1, then sends one of them
     * delayed.
     */
    public final MessageDispatcher handler = new MessageDispatcher(this, Looper.getMainLooper(), 10);
    public final Context appContext;
    public final ViewRefreshRunnable autoLoopRunnable;
    public Runnable sizeRunnable;
    public final GridDelegate gridContainer;

    @Override
    public GridIndentContainer getGridContainer() {
        return gridContainer;
    }

    /**
     * Delegates with a zero default style attribute.
     */
    public Banners(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public Banners(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // Without attributes, the field initializers stay in force, e.g. smallType 0 and bigType
        // 2; with attributes, smallType and bigType default to -1, meaning fall back to type.
        if (attrs != null) {
            TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.Banners);
            try {
                type = a.getInt(R.styleable.Banners_banner_default_type, 0);
                style = a.getInt(R.styleable.Banners_banner_style, 0);
                smallType = a.getInt(R.styleable.Banners_banner_small_type, -1);
                bigType = a.getInt(R.styleable.Banners_banner_big_type, -1);
                scaleMode = a.getInt(R.styleable.Banners_banner_scale_mode, 0);
                smallScaleMode = a.getInt(R.styleable.Banners_banner_small_scale_mode, -1);
                bigScaleMode = a.getInt(R.styleable.Banners_banner_big_scale_mode, -1);
                bannerWidth = a.getDimensionPixelSize(R.styleable.Banners_banner_item_width, bannerWidth);
                bannerHeight = a.getDimensionPixelSize(R.styleable.Banners_banner_item_height, bannerHeight);
                smallItemHeight = a.getDimensionPixelSize(R.styleable.Banners_banner_small_item_height, smallItemHeight);
                bigItemHeight = a.getDimensionPixelSize(R.styleable.Banners_banner_big_item_height, bigItemHeight);
                aspectRatio = a.getFloat(R.styleable.Banners_banner_aspect_ratio, aspectRatio);
                smallAspectRatio = a.getFloat(R.styleable.Banners_banner_small_aspect_ratio, smallAspectRatio);
                bigAspectRatio = a.getFloat(R.styleable.Banners_banner_big_aspect_ratio, bigAspectRatio);
                heightPercentage = a.getFloat(R.styleable.Banners_banner_height_percentage, heightPercentage);
                widthPercentage = a.getFloat(R.styleable.Banners_banner_width_percentage, widthPercentage);
                smallHeightPercentage = a.getFloat(R.styleable.Banners_banner_small_height_percentage, smallHeightPercentage);
                bigHeightPercentage = a.getFloat(R.styleable.Banners_banner_big_height_percentage, bigHeightPercentage);
                smallWidthPercentage = a.getFloat(R.styleable.Banners_banner_small_width_percentage, smallWidthPercentage);
                bigWidthPercentage = a.getFloat(R.styleable.Banners_banner_big_width_percentage, bigWidthPercentage);
                itemNum = a.getFloat(R.styleable.Banners_banner_item_num, itemNum);
                itemMargin = a.getDimensionPixelSize(R.styleable.Banners_banner_item_margin, 0);
                pageMargin = a.getDimensionPixelSize(R.styleable.Banners_banner_page_margin, 0);
                autoLoop = a.getBoolean(R.styleable.Banners_banner_auto_loop, false);
                loopDuration = a.getInt(R.styleable.Banners_banner_loop_duration, 4000);
                showDots = a.getBoolean(R.styleable.Banners_banner_show_dots, false);
                MiscUtils.logResponsiveDebug(TAG, "parseAttributes: type=" + type + ", style=" + style +
                        ", scaleMode=" + scaleMode + ", smallType=" + smallType + ", bigType=" + bigType);
            } finally {
                // TypedArray must be recycled even if a read throws, hence the finally block.
                a.recycle();
            }
        }

        appContext = context;
        // The grid delegate and rule are set up before inflation; getGridContainer returns this
        // delegate.
        gridContainer = new GridDelegate(this, context, attrs, defStyleAttr);
        GridRuleBuilder gridRuleBuilder = new GridRuleBuilder(3);
        gridRuleBuilder.setType("window");
        initGridRule(gridRuleBuilder.build());
        // autoLoopRunnable is the single runnable that startAutoLoop posts and stopAutoLoop
        // removes.
        autoLoopRunnable = new ViewRefreshRunnable(this);

        pageChangeCallback = new BannerPageChangeCallback(this);

        LayoutInflater.from(context).inflate(R.layout.banners_view, this, true);

        // Overscroll is disabled on all four edges, so the pager does not bounce at its ends.
        nestedScrollLayout = findViewById(R.id.nested_scroll_layout);
        nestedScrollLayout.setIsDisplacement(false);
        nestedScrollLayout.setIsViewPager(true);
        nestedScrollLayout.setDisplacementThreshold(8);
        nestedScrollLayout.setVelocityThreshold(100);
        nestedScrollLayout.setLeftOverScrollEnable(false);
        nestedScrollLayout.setRightOverScrollEnable(false);
        nestedScrollLayout.setTopOverScrollEnable(false);
        nestedScrollLayout.setBottomOverScrollEnable(false);

        viewPager = findViewById(R.id.banners_content);
        pageIndicator = findViewById(R.id.page_dot);
        pageIndicator.setFollowSystemColor(false);
        pageIndicator.setColorType(1);

        // Shrink the indicator's inner vertical padding by 1dp
        View indicatorImp = pageIndicator;
        // Runs only when the indicator has bottom padding; e.g. 12 px bottom at 3 px per dp gives
        // top and bottom of 9 px, with start and end both set to the current end padding.
        int indicatorBottom = indicatorImp == null ? 0 : indicatorImp.getPaddingBottom();
        if (indicatorBottom > 0) {
            int spaceBottom = indicatorBottom - VPixelUtils.dp2Px(appContext, 1.0f);
            int paddingEnd = pageIndicator.getPaddingEnd();
            VPageIndicatorImp imp = pageIndicator;
            // The same padding values are mirrored into the indicator's own fields, so they match
            // what setPadding applies.
            imp.paddingStartEnd = paddingEnd;
            imp.paddingTopBottom = spaceBottom;
            imp.setPadding(paddingEnd, spaceBottom, paddingEnd, spaceBottom);
        }

        // LinearLayout params imply the inflated layout places the pager in a LinearLayout; the
        // pager fills it.
        viewPager.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        viewPager.registerOnPageChangeCallback(pageChangeCallback);
        // The pager itself is hidden from accessibility services.
        viewPager.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_NO);

        try {
            // ViewPager2 keeps its RecyclerView as child 0; its layout manager is replaced by a
            // ScrollSpeedManger with the same orientation.
            ViewGroup vp = getViewPager2();
            RecyclerView recyclerView = (RecyclerView) vp.getChildAt(0);
            recyclerView.setOverScrollMode(View.OVER_SCROLL_NEVER);
            LinearLayoutManager linearLayoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
            ScrollSpeedManger scrollSpeedManager = new ScrollSpeedManger(getContext(),
                    linearLayoutManager.getOrientation(), false);
            recyclerView.setLayoutManager(scrollSpeedManager);

            // 获取 ViewPager2 内的 mLayoutManager 字段
            Field field = ViewPager2.class.getDeclaredField("mLayoutManager");
            field.setAccessible(true);
            field.set(vp, scrollSpeedManager);

            // The page transformer and scroll event helpers each hold a layout manager field too;
            // each is updated only when the helper exists, so all of them read the same manager.
            field = ViewPager2.class.getDeclaredField("mPageTransformerAdapter");
            field.setAccessible(true);
            Object adapter = field.get(vp);
            if (adapter != null) {
                field = adapter.getClass().getDeclaredField("mLayoutManager");
                field.setAccessible(true);
                field.set(adapter, scrollSpeedManager);
            }

            field = ViewPager2.class.getDeclaredField("mScrollEventAdapter");
            field.setAccessible(true);
            Object eventAdapter = field.get(vp);
            if (eventAdapter != null) {
                field = eventAdapter.getClass().getDeclaredField("mLayoutManager");
                field.setAccessible(true);
                field.set(eventAdapter, scrollSpeedManager);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The RecyclerView is cached and hidden here; type 0 in applyTypeLayout is what makes it
        // visible again.
        initRecyclerView();
        if (sizeRunnable == null) {
            sizeRunnable = () -> initBannerSize(this);
        }
        // Removing first keeps at most one pending sizing pass; posting defers it until the view
        // has been laid out and has a width.
        removeCallbacks(sizeRunnable);
        post(sizeRunnable);
    }

    /**
     * Chooses ratio and percentages for the current level, then sizes by scale mode: 0 fixed, 1
     * aspect ratio, 2 percentage (type 0 only), anything else fixed.
     */
    public static void initBannerSize(Banners banner) {
        try {
            MiscUtils.logResponsiveDebug(TAG, "initBannerSize  mScaleMode == " + banner.scaleMode);
            int level = banner.breakPointLevel;
            // Small values apply only at level 2, otherwise big values, then the defaults
            float ratio = level == 2 && banner.smallAspectRatio > 0 ? banner.smallAspectRatio
                    : (banner.bigAspectRatio > 0 ? banner.bigAspectRatio : banner.aspectRatio);
            float heightPercent = level == 2 && banner.smallHeightPercentage > 0 ? banner.smallHeightPercentage
                    : (banner.bigHeightPercentage > 0 ? banner.bigHeightPercentage : banner.heightPercentage);
            float widthPercent = level == 2 && banner.smallWidthPercentage > 0 ? banner.smallWidthPercentage
                    : (banner.bigWidthPercentage > 0 ? banner.bigWidthPercentage : banner.widthPercentage);

            switch (banner.scaleMode) {
                case 0:
                    banner.initFixedSize();
                    break;
                case 1:
                    banner.initAspectRatioSize(ratio);
                    break;
                case 2:
                    if (banner.type != 0) {
                        MiscUtils.logResponsiveDebug(TAG,
                                "initPercentageSize: skip for non-FOLDED_STATE, current type=" + banner.type);
                        banner.initFixedSize();
                    } else {
                        // Percentage sizing is posted, so it runs after this method has already
                        // logged the size it has at this point.
                        banner.post(new PercentageSizeRunnable(banner, heightPercent, widthPercent));
                    }
                    break;
                default:
                    banner.initFixedSize();
                    MiscUtils.logResponsiveDebug(TAG, "Unknown scale mode: " + banner.scaleMode + ", using fixed size");
                    break;
            }
            MiscUtils.logResponsiveDebug(TAG, "initBannerSize: mode=" + banner.scaleMode + ", width="
                    + banner.bannerWidth + ", height=" + banner.bannerHeight);
        } catch (Exception e) {
            VLog.e("ResponsiveDebug/" + TAG, "initBannerSize error:", e);
            // Any exception during sizing still leaves the banner at its fixed height.
            banner.initFixedSize();
        }
    }

    /**
     * Lays out items side by side by padding the RecyclerView, then restores the saved position;
     * it needs the cached RecyclerView and a measured pager width.
     */
    public static void applyParallelStateSafely(Banners banner) {
        if (banner.recyclerView == null) return;

        View container = banner.viewPager;
        if (container == null) return;
        int containerWidth = container.getWidth();
        // At zero width a retry is posted once and this call ends; sizePending is not cleared
        // here.
        if (containerWidth <= 0) {
            if (!banner.sizePending) {
                banner.sizePending = true;
                banner.post(new ActionRunnable(banner, 1));
            }
            return;
        }

        // Decorations are removed before the shared itemDecoration is added, so only one copy is
        // ever attached.
        banner.clearItemDecorations();
        banner.recyclerView.setPadding(0, 0, 0, 0);

        if (banner.itemDecoration == null) {
            banner.itemDecoration = new BannerItemDecoration(banner);
        }
        banner.recyclerView.addItemDecoration(banner.itemDecoration);

        // With itemNum unset (<= 0), two items are assumed.
        float n = banner.itemNum > 0 ? banner.itemNum : 2;
        int paddingLeft, paddingRight;
        if (n > 2 && !banner.firstItemAlignAllowed) {
            // Example: n 3, width 1080, pageMargin 48, itemMargin 24 gives itemW 360, left
            // 180+48-12=216 and right 540+48-12=576.
            float itemW = containerWidth / n;
            paddingLeft = (int) ((n - 2) / 2 * itemW) + banner.pageMargin - banner.itemMargin / 2;
            paddingRight = (int) (n / 2 * itemW) + banner.pageMargin - banner.itemMargin / 2;
        } else if (n > 1) {
            paddingLeft = banner.firstItemAlignStart ? 0 : banner.pageMargin - banner.itemMargin / 2;
            paddingRight = containerWidth - banner.bannerWidth
                    - (banner.firstItemAlignStart ? banner.itemMargin : banner.pageMargin + banner.itemMargin / 2);
        } else {
            paddingLeft = banner.firstItemAlignStart ? 0 : banner.pageMargin - banner.itemMargin / 2;
            paddingRight = banner.pageMargin - banner.itemMargin / 2;
        }

        // Scrolling is stopped before the padding changes, so a fling does not continue against
        // the old padding.
        banner.recyclerView.stopScroll();
        // Negative results are clamped to 0; setPaddingRelative makes left and right follow layout
        // direction.
        banner.recyclerView.setPaddingRelative(Math.max(0, paddingLeft), 0, Math.max(0, paddingRight), 0);

        int saved = banner.savedPosition;
        if (saved != -1) {
            banner.setCurrentItem(saved, false);
        }
        int current = banner.getCurrentItem();
        // Jumping the layout manager to the current position realigns the item after the padding
        // change without animation.
        if (current == banner.startPosition || current == banner.savedPosition) {
            banner.recyclerView.getLayoutManager().scrollToPosition(current);
        }

        MiscUtils.logResponsiveDebug(TAG, "mApplyParallelStateSafely paddingLeft="
                + paddingLeft + ", paddingRight=" + paddingRight + ", vp2Width=" + containerWidth);
    }

    /**
     * Forces the grid gutter to 24 on the shared spec, then returns twice the margin, plus the gutter, plus twice the padding, in px. Example:
     * margin 48 px, gutter 72 px, padding 0 gives 168. With no break point info yet, pageMargin is
     * returned.
     */
    private int getGridSpacing() {
        if (breakPointInfo != null) {
            GridSpec op = breakPointInfo.gridSpec;
            op.gutter = 24;
            int dp2px = VPixelUtils.dp2Px(appContext, op.getGutterDp());
            // The margin goes through the spec's own toPx, while the gutter and padding are
            // converted with dp2Px.
            int spacing = op.toPx(op.marginDp) * 2 + dp2px;
            spacing = VPixelUtils.dp2Px(appContext, op.paddingDp) * 2 + spacing;
            MiscUtils.logResponsiveDebug(TAG, "getGridSpacing from GridOp: " + spacing);
            return spacing;
        } else {
            MiscUtils.logResponsiveDebug(TAG, "getGridSpacing failed, fallback to itemPageMargin: " + pageMargin);
            return pageMargin;
        }
    }

    @Override
    public final boolean dispatchTouchEvent(MotionEvent ev) {
        // While auto-looping, a press pauses the loop and a release, cancel or outside touch
        // restarts the full delay; the event is always passed on to super.
        if (autoLoop) {
            switch (ev.getActionMasked()) {
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                case MotionEvent.ACTION_OUTSIDE:
                    startAutoLoop();
                    break;
                case MotionEvent.ACTION_DOWN:
                    stopAutoLoop();
                    break;
                default:
                    break;
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    public final void setBannerHeight(int bannerHeight) {
        // Non-positive heights are ignored, so a failed calculation keeps the previous height.
        if (bannerHeight <= 0) {
            return;
        }
        this.bannerHeight = bannerHeight;
        // The field is updated at once, but the view change is posted through BannerHeightRunnable
        // with code 2.
        post(new BannerHeightRunnable(this, bannerHeight, 2));
    }

    public final void updateDotsVisibility() {
        // Computed mode: dots show only for a type other than 2 with more than one real item, and
        // showDots is updated to match; the forced branch leaves showDots unchanged.
        if (forceShowDots == null) {
            boolean show = type != 2 && getRealCount() > 1;
            showDots = show;
            pageIndicator.setVisibility(show ? View.VISIBLE : View.GONE);
        } else {
            pageIndicator.setVisibility(forceShowDots ? View.VISIBLE : View.GONE);
        }
    }

    public BannerAdapter getAdapter() {
        return adapter;
    }

    public int getBannerHeight() {
        return bannerHeight;
    }

    public int getBannerWidth() {
        return bannerWidth;
    }

    public int getBigScaleMode() {
        return bigScaleMode;
    }

    public int getBigType() {
        return bigType;
    }

    @Override
    public BreakPointChangeListener getBreakPointChangeListener() {
        return this;
    }

    public int getContainerWidth() {
        return containerWidth;
    }

    public int getCurrentItem() {
        // A position in adapter items, which under looping is not the real index.
        return getViewPager2().getCurrentItem();
    }

    public int getItemCount() {
        // Both counts are 0 without an adapter; getItemCount is the adapter's full count, while
        // getRealCount is used for dots, loop checks and modulo.
        return getAdapter() != null ? getAdapter().getItemCount() : 0;
    }

    public float getItemNum() {
        return itemNum;
    }

    public float getItemPageMargin() {
        return pageMargin;
    }

    public int getRealCount() {
        return getAdapter() != null ? getAdapter().getRealCount() : 0;
    }

    public int getScaleMode() {
        return scaleMode;
    }

    public int getScrollTime() {
        return scrollTime;
    }

    public int getSmallScaleMode() {
        return smallScaleMode;
    }

    public int getSmallType() {
        return smallType;
    }

    public int getStartPosition() {
        return startPosition;
    }

    public int getStyle() {
        return style;
    }

    public VPageIndicator getVPageIndicator() {
        return pageIndicator;
    }

    public ViewPager2 getViewPager2() {
        return viewPager;
    }

    public final void clearItemDecorations() {
        if (recyclerView != null) {
            // Removing from the last index down keeps the remaining indices valid during removal.
            for (int i = recyclerView.getItemDecorationCount() - 1; i >= 0; i--) {
                recyclerView.removeItemDecorationAt(i);
            }
        }
    }

    public final void initAspectRatioSize(float ratio) {
        // Non-positive ratios are rejected, falling back to fixed size.
        if (ratio <= 0) {
            MiscUtils.logResponsiveDebug(TAG, "Invalid aspectRatio: " + ratio);
            initFixedSize();
            return;
        }

        int width = getWidth();
        // Before this view is laid out, the parent's width is used instead.
        if (width <= 0) {
            ViewGroup parent = (ViewGroup) getParent();
            if (parent != null) {
                width = parent.getWidth();
            }
        }

        if (width > 0) {
            // adjustedWidth is the width left after an itemMargin on each side, e.g. 1080 - 2*24 =
            // 1032.
            int adjustedWidth = width - itemMargin * 2;

            if (type != 0 && maxItemWidth <= adjustedWidth) {
                // 非折叠态且固定宽度能放下时，使用固定宽度
                bannerWidth = maxItemWidth;
                // Example: maxItemWidth 800 and ratio 2 give height 400; a non-positive result is
                // dropped by setBannerHeight.
                int calculatedHeight = (int) (bannerWidth / ratio);
                setBannerHeight(calculatedHeight);
            } else {
                // 折叠态或固定宽度超出容器：使用自适应宽度
                bannerWidth = width;
                // Example: width 1080 and ratio 2 give height 540.
                int calculatedHeight = (int) (bannerWidth / ratio);
                setBannerHeight(calculatedHeight);
                MiscUtils.logResponsiveDebug(TAG, "initAspectRatioSize (FOLDED): adaptive width=" + bannerWidth +
                        ", calculated height=" + bannerHeight + ", ratio=" + ratio + ", level=" + breakPointLevel);
            }

            if (getAdapter() != null) {
                // The adapter is refreshed so bound items pick up the new bannerWidth.
                getAdapter().notifyDataSetChanged();
            }
        } else {
            MiscUtils.logResponsiveDebug(TAG, "initAspectRatioSize: cannot get valid width, fallback to fixed size");
            initFixedSize();
        }
    }

    public final int initDefaultScaleMode(int level) {
        MiscUtils.logResponsiveDebug(TAG, "initDefaultScaleMode level=" + level);
        // -1 in a level-specific mode means use scaleMode; e.g. level 8 with bigScaleMode -1 and
        // scaleMode 1 returns 1.
        return level == 2 ? (smallScaleMode == -1 ? scaleMode : smallScaleMode)
                : (bigScaleMode == -1 ? scaleMode : bigScaleMode);
    }

    public final int initDefaultType(int level) {
        MiscUtils.logResponsiveDebug(TAG, "initDefaultType level" + level);
        // Same fallback as the scale mode; without attributes bigType is 2, so any level except 2
        // returns type 2.
        return level == 2 ? (smallType == -1 ? type : smallType)
                : (bigType == -1 ? type : bigType);
    }

    public final void initFixedSize() {
        // Example: level 2 with smallItemHeight -1 falls back to bannerHeight; only a positive
        // target is applied.
        int targetHeight = breakPointLevel == 2 ? (smallItemHeight == -1 ? bannerHeight : smallItemHeight)
                : (bigItemHeight == -1 ? bannerHeight : bigItemHeight);
        if (targetHeight > 0) {
            setBannerHeight(targetHeight);
        }
        MiscUtils.logResponsiveDebug(TAG, "initFixedSize: width=" + bannerWidth + ", height=" + targetHeight);
    }

    /**
     * Derives itemNum and the loop flags from the type, then sets start position and page limit
     * and sends one delayed dispatcher message; stage decides which message.
     */
    public final void initItemNum(int type, int stage) {
        if (type == 0) {
            // Type 0 shows one item; looping follows loopAllowed and auto-loop follows forceLoop.
            itemNum = 1.0f;
            loopEnabled = loopAllowed;
            autoLoop = forceLoop;
        } else {
            float tempItemNum = setItemNum;
            MiscUtils.logResponsiveDebug(TAG, "initItemNum setItemNum=" + setItemNum
                    + ",mBannerItemWidth=" + bannerWidth + ",itemNum=" + itemNum);
            // Because setItemNum is -1, this branch runs only when bannerWidth is -1, which makes
            // itemNum -1.
            if (tempItemNum != -1 || bannerWidth == -1) {
                itemNum = tempItemNum;
            } else {
                // Example: pager 1080 px and bannerWidth 400 give 2.7; a non-positive result
                // becomes 2.
                itemNum = viewPager.getWidth() / (float) bannerWidth;
                if (itemNum <= 0) {
                    itemNum = 2.0f;
                }
            }
            // Looping requires at least itemNum real items, e.g. 2.7 visible with 2 real gives no
            // loop; forceInfiniteLoop keeps the current flag.
            if (loopAllowed && !forceInfiniteLoop) {
                loopEnabled = itemNum <= getRealCount();
            }
            if (forceLoop && !loopEnabled) {
                // forceLoop turns on auto-loop only when looping is off and the items fill the
                // page.
                autoLoop = itemNum <= getRealCount();
            }
        }

        MiscUtils.logResponsiveDebug(TAG, "initItemNum itemNum=" + itemNum);

        int realCount = getRealCount();
        int targetItemNum = (int) Math.ceil(itemNum);
        if (unScrollableUnFullScreen) {
            // Example: ceil(2.7) = 3 pages with 2 real items disables loops, auto-loop and user
            // swiping.
            if (realCount < targetItemNum) {
                loopEnabled = false;
                autoLoop = false;
                forceLoop = false;
                viewPager.setUserInputEnabled(false);
            } else {
                viewPager.setUserInputEnabled(true);
            }
        }

        updateDotsVisibility();

        if (getAdapter() != null) {
            getAdapter().setIsLoop(loopEnabled);
        }
        if (loopEnabled) {
            // When looping, the start is the middle item rounded down to a multiple of realCount,
            // so it shows real index 0; e.g. 1000 items and 3 real give 500 - 2 = 498. realCount
            // must be non-zero here.
            int basePos = getItemCount() / 2;
            setStartPosition(basePos - basePos % realCount);
        } else {
            setStartPosition(0);
        }
        // Example: ceil(2.7) = 3 plus 5 dots gives a limit of 8; setOffscreenPageLimit clamps
        // small values.
        int pageLimit = targetItemNum + dotCount;
        setOffscreenPageLimit(pageLimit);
        // Message 1 after a break point change, message 0 otherwise
        handler.removeMessages(0);
        handler.removeMessages(1);
        if (stage == APPLY_PARALLEL_BREAK_POINT_CHANGE) {
            handler.sendEmptyMessageDelayed(1, 50);
        } else {
            handler.sendEmptyMessageDelayed(0, 50);
        }
        MiscUtils.logResponsiveDebug(TAG, "initItemNum type : " + type + " , isFrom : " + stage + " , pageLimit : " + pageLimit);
    }

    /**
     * Clears padding and decorations, then rebuilds the layout for the current type; the argument
     * is passed on as initItemNum's stage and to BannerHeightRunnable.
     */
    public final void applyTypeLayout(int level) {
        // Nothing is laid out without an adapter or with zero real items, and the listener is not
        // notified.
        if (getAdapter() == null) {
            return;
        }
        if (getRealCount() <= 0) {
            return;
        }

        MiscUtils.logResponsiveDebug(TAG, "isFrom type:" + type + ", itemNum:" + itemNum + ",mScaleMode " + scaleMode + ",level" + breakPointLevel);

        // 使用封装后的方法清理Decoration
        clearItemDecorations();

        if (recyclerView != null) {
            recyclerView.setPadding(0, 0, 0, 0);
        }

        switch (type) {
            case 0:
                initItemNum(type, level);
                int space;
                if (style == 0) {
                    space = itemMargin;
                    // Level 8 with showLargerSpacing replaces itemMargin with the grid spacing,
                    // e.g. 168 px from getGridSpacing.
                    if (showLargerSpacing && breakPointLevel == 8) {
                        space = getGridSpacing();
                    }
                    recyclerView.addItemDecoration(new SpaceItemDecoration(space));
                    if (foldedStateCarFullParent) {
                        // Negative side margins of the same size extend the banner past its parent
                        // by the spacing on each side.
                        VViewUtils.setMargins(this, -space, 0, -space, 0);
                    }
                } else {
                    recyclerView.addItemDecoration(new SpaceItemDecoration(0));
                }
                if (savedPosition != -1) {
                    setCurrentItem(savedPosition, false);
                }
                if (recyclerView != null) recyclerView.setVisibility(View.VISIBLE);
                // The saved position is reduced to a real index, e.g. 7 with 3 real items goes to
                // 1.
                setCurrentItem(savedPosition % (getRealCount() != 0 ? getRealCount() : 1), false);
                updateAutoLoop();
                break;
            case 2:
                initItemNum(type, level);
                // Type 2 adds no decoration here; its height update is posted on the banner.
                post(new BannerHeightRunnable(this, level, 1));
                break;
            case 1:
                initItemNum(type, level);
                // Each item gets half the item margin per side, so two neighbors are one
                // itemMargin apart.
                recyclerView.addItemDecoration(new SpaceItemDecoration(itemMargin / 2));
                recyclerView.post(new BannerHeightRunnable(this, level, 0));
                break;
            default:
                break;
        }

        // The listener is told the type after any case, including unknown types.
        if (listener != null) {
            listener.onTypeChanged(type);
        }
    }

    public final void updateAutoLoop() {
        if (!autoLoop) return;

        // Auto-loop runs only when there are enough real items to fill ceil(itemNum) pages
        // (itemNum <= 0 counts as 1), e.g. 2.7 needs 3; forceInfiniteLoop skips the check.
        if (getRealCount() >= (int) Math.ceil(itemNum <= 0 ? 1 : itemNum) || forceInfiniteLoop) {
            startAutoLoop();
        } else {
            stopAutoLoop();
        }
    }

    @Override
    public final void onAttachedToWindow() {
        super.onAttachedToWindow();
        MiscUtils.logResponsiveDebug(TAG, "onAttachedToWindow");
        // Re-attaches the snap helper that onDetachedFromWindow removed, and hides the
        // RecyclerView again.
        initRecyclerView();

        // needsRestore is set only by onDetachedFromWindow, so a position is captured and
        // ActionRunnable code 0 posted only on re-attach.
        if (needsRestore) {
            savedPosition = getCurrentItem();

            if (viewPager != null) {
                viewPager.post(new ActionRunnable(this, 0));
            }
        }

        needsRestore = false;
        if (viewPager != null && pageChangeCallback != null) {
            try {
                // Unregistering first keeps the callback registered once, since the constructor
                // already registered it; an exception here is ignored.
                viewPager.unregisterOnPageChangeCallback(pageChangeCallback);
            } catch (Exception e) {
            }
        }

        if (viewPager != null && pageChangeCallback != null) {
            viewPager.registerOnPageChangeCallback(pageChangeCallback);
        }
        startAutoLoop();
    }

    @Override
    public final void onBreakPointChange(BreakPointInfo breakPointInfo) {
        // Only positions above 0 are saved, so position 0 keeps the previous savedPosition.
        if (getCurrentItem() > STATE_NONE) {
            savedPosition = getCurrentItem();
            MiscUtils.logResponsiveDebug(TAG, "onBreakPointChange save current position=" + savedPosition);
        }

        breakPointLevel = breakPointInfo.config.level;
        this.breakPointInfo = breakPointInfo;

        // Scale mode and type are resolved for the new level before the posted work, which needs
        // them.
        scaleMode = initDefaultScaleMode(breakPointLevel);
        MiscUtils.logResponsiveDebug(TAG, "onBreakPointChange mScaleMode == " + scaleMode);
        type = initDefaultType(breakPointLevel);
        MiscUtils.logResponsiveDebug(TAG, "onBreakPointChange initDefaultType type = " + type);

        if (viewPager != null) {
            // Sizing and relayout are posted, so they run after the current pass;
            // APPLY_PARALLEL_BREAK_POINT_CHANGE makes initItemNum send message 1.
            post(() -> {
                initBannerSize(this);
                applyTypeLayout(APPLY_PARALLEL_BREAK_POINT_CHANGE);
            });
        }

        // Dots are updated at once with the new type, before the posted relayout runs.
        updateDotsVisibility();
    }

    @Override
    public final void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        gridContainer.applyConfiguration(newConfig);
    }

    @Override
    public final void onDetachedFromWindow() {
        MiscUtils.logResponsiveDebug(TAG, "onDetachedFromWindow start clear");
        stopAutoLoop();

        if (handler != null) {
            // A null token removes every pending callback and message on the dispatcher.
            handler.removeCallbacksAndMessages(null);
        }
        removeCallbacks(autoLoopRunnable);
        if (sizeRunnable != null) {
            removeCallbacks(sizeRunnable);
        }

        if (viewPager != null && pageChangeCallback != null) {
            try {
                viewPager.unregisterOnPageChangeCallback(pageChangeCallback);
            } catch (Exception e) {
            }
        }

        clearItemDecorations();

        if (recyclerView != null && snapHelper != null) {
            try {
                // Detaching the snap helper here is undone by initRecyclerView on the next attach.
                snapHelper.attachToRecyclerView(null);
            } catch (Exception e) {
            }
        }

        if (recyclerView != null) {
            recyclerView.setPadding(0, 0, 0, 0);
            recyclerView.setOverScrollMode(View.OVER_SCROLL_IF_CONTENT_SCROLLS);
        }

        // pendingFlags and needsRestore mark the detach, so the next onAttachedToWindow restores
        // the position.
        pendingFlags = APPLY_PARALLEL_BREAK_POINT_CHANGE;
        needsRestore = true;
        super.onDetachedFromWindow();
    }

    @Override
    public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Posts ActionRunnable code 2 after every measure pass, so it can run many times during
        // layout.
        post(new ActionRunnable(this, 2));
    }

    @Override
    public final void onWindowFocusChanged(boolean hasWindowFocus) {
        super.onWindowFocusChanged(hasWindowFocus);
        MiscUtils.logResponsiveDebug(TAG, "onWindowFocusChanged hasWindowFocus=" + hasWindowFocus);

        // Gaining focus re-checks whether auto-loop may run; losing it pauses the loop.
        if (hasWindowFocus) {
            updateAutoLoop();
        } else {
            stopAutoLoop();
        }
    }


    public final void setAdapter(BannersAdapter adapter) {
        // Setting an adapter turns looping on before counts are checked; with zero real items the
        // method returns right after attaching it, with both loop flags still true.
        loopAllowed = true;
        loopEnabled = true;
        this.adapter = adapter;
        if (getAdapter() != null) {
            // Style and corner radius are pushed to the adapter before the pager binds it.
            getAdapter().setBannerStyle(style);
            getAdapter().setFollowRadius(followRadius);
        }
        viewPager.setAdapter(adapter);
        int realCount;
        if ((realCount = getRealCount()) == 0) {
            return;
        }
        int targetItemNum = (int) Math.ceil(itemNum);
        dotCount = realCount;
        if (unScrollableUnFullScreen) {
            if (realCount < targetItemNum) {
                loopEnabled = false;
                autoLoop = false;
                forceLoop = false;
                viewPager.setUserInputEnabled(false);
            } else {
                viewPager.setUserInputEnabled(true);
            }
        }
        if (getAdapter() != null) {
            getAdapter().setIsLoop(loopEnabled);
        }
        if (loopEnabled) {
            int basePos = getItemCount() / 2;
            setStartPosition(basePos - basePos % realCount);
        } else {
            setStartPosition(0);
        }
        // Jumps to the start position without animation, e.g. 498 for 3 real items among 1000.
        setCurrentItem(getStartPosition(), false);
        // Passing showDots lets setDotsVisible recompute dotCount and visibility.
        setDotsVisible(showDots);
        MiscUtils.logResponsiveDebug(TAG, "setAdapter mDotCounts:" + dotCount
                + ", showItemNum:" + targetItemNum + ", itemNum:" + itemNum);

        // Example: itemNum -1 gives ceil -1, so with one real item the limit 0 is clamped to 1.
        setOffscreenPageLimit(dotCount + targetItemNum);
    }

    public final void setCurrentItem(int position, boolean smoothScroll) {
        MiscUtils.logResponsiveDebug(TAG, "setCurrentItem:" + position);
        getViewPager2().setCurrentItem(position, smoothScroll);
    }

    public void setFirstItemAlignStart(boolean firstItemAlignStart) {
        // Stays false unless firstItemAlignAllowed is set.
        if (firstItemAlignAllowed) {
            this.firstItemAlignStart = firstItemAlignStart;
        } else {
            this.firstItemAlignStart = false;
        }
    }

    public void setFoldedStateCarFullParent(boolean isFull) {
        foldedStateCarFullParent = isFull;
    }

    public void setFollowRadius(boolean isFollowRadius) {
        followRadius = isFollowRadius;
    }

    public void setForceInfiniteLoop(boolean forceInfiniteLoop) {
        this.forceInfiniteLoop = forceInfiniteLoop;
    }

    public void setForceShowDots(boolean show) {
        // Once forced, updateDotsVisibility uses this value instead of type and count.
        this.forceShowDots = show;
        setDotsVisible(show);
    }

    public final void setDotsVisible(boolean isShow) {
        MiscUtils.logResponsiveDebug(TAG, "setDotsVisible isShow=" + isShow);
        // Without a forced value, updateDotsVisibility recomputes showDots from type and count, so
        // isShow may be replaced, e.g. false with type 0 and 3 real items ends visible.
        this.showDots = isShow;
        dotCount = getRealCount();
        MiscUtils.logResponsiveDebug(TAG, "addViewPagerDots count=" + dotCount + ",realPosition=" + realPosition);
        updateDotsVisibility();

        pageIndicator.setCount(dotCount);
        updateDotsVisibility();
    }

    public void setItemPaddingLeft(int itemPaddingLeft) {
        MiscUtils.logResponsiveDebug(TAG, "setItemPaddingLeft left=" + itemPaddingLeft + ",mRecyclerView=" + recyclerView);
        if (recyclerView != null) {
            // -1 keeps the current left padding; the other three sides are kept.
            recyclerView.setPadding(itemPaddingLeft == -1 ? recyclerView.getPaddingLeft() : itemPaddingLeft, recyclerView.getPaddingTop(), recyclerView.getPaddingRight(), recyclerView.getPaddingBottom());
        }
    }

    public void setItemPaddingRight(int itemPaddingRight) {
        MiscUtils.logResponsiveDebug(TAG, "setItemPaddingRight right=" + itemPaddingRight + ",mRecyclerView=" + recyclerView);
        if (recyclerView != null) {
            // -1 keeps the current right padding; the other three sides are kept.
            recyclerView.setPadding(recyclerView.getPaddingLeft(), recyclerView.getPaddingTop(), itemPaddingRight == -1 ? recyclerView.getPaddingRight() : itemPaddingRight, recyclerView.getPaddingBottom());
        }
    }

    public void setOffscreenPageLimit(int offscreenPageLimit) {
        // Values below 1 become 1, while -1 passes through, which ViewPager2 treats as its default
        // limit.
        if (offscreenPageLimit < 1 && offscreenPageLimit != -1) {
            MiscUtils.logResponsiveDebug(TAG, "setOffscreenPageLimit error :" + offscreenPageLimit);
            offscreenPageLimit = 1;
        }
        viewPager.setOffscreenPageLimit(offscreenPageLimit);
    }

    public void setScaleYPointPosition(ScaleInTransformer.ScaleYPointPosition scaleYPointPosition) {
        this.scaleYPointPosition = scaleYPointPosition;
    }

    public void setShowLagerSpacing(boolean showLagerSpacing) {
        this.showLargerSpacing = showLagerSpacing;
    }

    public final void setStartPosition(int startPosition) {
        this.startPosition = startPosition;
        MiscUtils.logResponsiveDebug(TAG, "mStartPosition:" + startPosition);
    }

    public void setUnScrollableUnFullScreen(boolean unScrollableUnFullScreen) {
        this.unScrollableUnFullScreen = unScrollableUnFullScreen;
    }

    public void setViewPagerMinScale(float scale) {
        // Clamped to 0.5..1, e.g. 0.3 gives 0.5 and 1.2 gives 1.0.
        this.viewPagerMinScale = Math.min(1.0f, Math.max(0.5f, scale));
    }

    public final void initRecyclerView() {
        if (viewPager == null) return;

        // The RecyclerView is cached once, from child 0 of the pager.
        if (recyclerView == null) {
            recyclerView = (RecyclerView) viewPager.getChildAt(0);
        }

        if (recyclerView != null) {
            // Kept invisible until type 0 in applyTypeLayout shows it.
            recyclerView.setVisibility(View.INVISIBLE);
            View child = viewPager.getChildAt(0);
            if (child instanceof RecyclerView) {
                // A fresh snap helper is built on each call and shared with the nested scroll
                // layout.
                snapHelper = new VivoPagerSnapHelper();
                if (recyclerView != null) {
                    try {
                        snapHelper.attachToRecyclerView(null);
                    } catch (Exception e) {
                    }
                }
                snapHelper.attachToRecyclerView((RecyclerView) child);
                if (nestedScrollLayout != null) {
                    nestedScrollLayout.setVivoPagerSnapHelper(snapHelper);
                }
                ((RecyclerView) child).setOverScrollMode(View.OVER_SCROLL_NEVER);
            }
            // Disabling clipToPadding lets neighboring items draw in the padding set by
            // applyParallelStateSafely.
            recyclerView.setClipToPadding(false);
        }
    }

    public final void startAutoLoop() {
        MiscUtils.logResponsiveDebug(TAG, "start mIsAutoLoop=" + autoLoop);
        // Requires both auto-loop and looping; removing first keeps at most one pending post, so
        // each call restarts the full loopDuration.
        if (autoLoop && loopEnabled) {
            stopAutoLoop();
            postDelayed(autoLoopRunnable, loopDuration);
        }
    }

    public final void stopAutoLoop() {
        MiscUtils.logResponsiveDebug(TAG, "stop mIsAutoLoop=" + autoLoop);
        // Removes the pending post only while autoLoop is true.
        if (autoLoop) removeCallbacks(autoLoopRunnable);
    }

}
