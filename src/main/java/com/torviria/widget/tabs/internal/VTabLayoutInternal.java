/*
 * Implements a horizontally scrolling tab bar that keeps a list of Tab models, each bound to a
 * pooled TabView inside one SlidingTabStrip child, and draws a single Drawable indicator below,
 * through or above the selected tab. Selection comes from TabView.performClick, Tab.select or the
 * pager, and goes through selectTab, which scrolls this view, animates the indicator and text, and
 * notifies selectedListeners. When linked to a ViewPager, TabLayoutOnPageChangeListener feeds page
 * offsets into setScrollPosition and records the pager scroll states. The text scale, color and
 * translation code reads those states to choose between following a drag frame by frame and
 * running its own animations. Tabs are rebuilt from the PagerAdapter by populateTabsFromAdapter
 * whenever the adapter or its data changes.
 */
package com.torviria.widget.tabs.internal;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ArgbEvaluator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.database.DataSetObserver;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.RippleDrawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.StateSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.PointerIcon;
import android.view.SoundEffectConstants;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.ViewTreeObserver;
import android.view.accessibility.AccessibilityNodeInfo;
import android.view.animation.Interpolator;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.graphics.drawable.DrawableCompat;
import androidx.core.util.Pools;
import androidx.core.view.PointerIconCompat;
import androidx.core.view.ViewCompat;
import androidx.core.view.accessibility.AccessibilityNodeInfoCompat;
import androidx.core.view.accessibility.AccessibilityViewCommand;
import androidx.core.view.animation.PathInterpolatorCompat;
import androidx.core.widget.TextViewCompat;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import view.animation.AnimUtils;
import view.cursor.CursorHelper;
import hover.anim.HoverItem;
import hover.HoverRectStrategy;
import app.hover.HoverViewBase;
import text2.ConcatUtils;
import app.settings.scroll.CommonUtils;
import app.settings.scroll.SpringEffectHelper2;
import app.tabindicator.TabColorStates;
import app.tabindicator.TabIndicatorController;
import app.tabindicator.TabLayoutIndicator;
import app.tabindicator.TabSelectedListener;
import app.tabindicator.TabTextColorUpdater;
import app.tabindicator.TabTranslationUpdater;
import app.tabs.TabViewProvider;
import app.dalletec.DeviceUtils;
import app.dalletec.LogUtils2;
import app.dalletec.ReflectionUtils;
import app.dalletec.ResourceHelper;
import app.dalletec.RomVersionUtils;
import app.dalletec.ThemeIconUtils2;
import app.dalletec.ThemeUtils2;

import com.torviria.widget.tabs.R;
import com.torviria.widget.tabs.VTabItemStartOverImpl;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Iterator;

import vivo.util.VLog;

/**
 * Tab导航容器，用于展示模块化导航。
 *
 * <p>具体展示哪些Tab子项或信息交由{@link Tab}处理。
 *
 * <p>Tab子项可通过xml或调用<code>addTab()</code>添加，Tab名称和ICON展示详情可查看{@link Tab}。
 *
 **/
@ViewPager.DecorView
public class VTabLayoutInternal extends HorizontalScrollView {

  /**
   * Style used by the constructor whenever the caller passes no positive defStyleRes.
   */
  public static final int DEFAULT_STYLE = R.style.Vigour_Widget_VTabLayout;
  /**
   * Static and synchronized, so every instance in the process shares these up to 16 recycled Tab
   * objects; tabs are reset before release and handed out again by newTab, so a Tab reference must
   * not be used after its removal.
   */
  public static final Pools.Pool<Tab> TAB_POOL = new Pools.SynchronizedPool<>(16);
  /**
   * One-shot static flag: the next indicator animator created by animateIndicatorTo, in whichever
   * instance runs first, gets an 80 ms start delay and clears the flag.
   */
  public static boolean sDelayNextIndicatorAnim = false;

  /**
   * Set once in the constructor from the theme; when true the constructor replaces the indicator
   * color and, if text colors are configured, both text colors with colors looked up from the
   * theme by name.
   */
  public boolean isNightMode = false;
  /**
   * Tri-state: only Boolean.TRUE makes setCanvasNightMode adjust the canvas; null and FALSE both
   * leave it alone.
   */
  public Boolean canvasNightMode = null;
  /**
   * Lower bound for the strip's end padding in scrollable and auto modes inside
   * applyModeAndGravity; setTabLayoutPaddingEnd also writes it to the strip directly.
   */
  public int tabLayoutPaddingEnd = 0;

  /**
   * Replaced by setTabIndicatorAnimationMode: a plain TabHoverRectHelper for mode 0 and a
   * TabLayoutIndicator for mode 1.
   */
  public TabHoverRectHelper indicatorStrategy;

  /**
   * The only direct child of this scroll view; it holds one TabView per tab in tab order and draws
   * the indicator in its own draw.
   */
  public final SlidingTabStrip tabStrip;

  /**
   * Configured tab paddings; the getTabPadding getters pass them to indicatorController as
   * fallback values, so the padding actually applied to a TabView is whatever the controller
   * returns.
   */
  public int tabPaddingStart;
  public int tabPaddingTop;
  public int tabPaddingEnd;
  public int tabPaddingBottom;

  public int tabTextAppearance;
  public ColorStateList tabTextColors;
  /**
   * End colors for the text color animation and for the drag interpolations; the constructor fills
   * them only when vtabTextColor is present, otherwise they stay 0.
   */
  public int selectedTextColor;
  public int normalTextColor;
  public float tabTextSize;
  /**
   * selectedTextSize / unselectedTextSize is the scale ratio read by applyTextScale,
   * setScrollPosition, scrollToTabPosition and the strip's onMeasure.
   */
  public float selectedTextSize;
  public float unselectedTextSize;
  public ColorStateList tabIconTint;
  /**
   * Null leaves the icon's own tint mode; the constructor switch yields null for an unset
   * attribute or any value it does not list.
   */
  public PorterDuff.Mode tabIconTintMode;
  public ColorStateList tabRippleColor;

  /**
   * 通过Drawable实现指示器;
   * 可通过{@link #setSelectedTabIndicator(Drawable)} 和 {@link #setSelectedTabIndicator(int)} 进行设置;
   * 默认为GradientDrawable;
   */
  public Drawable selectedIndicator = new GradientDrawable();

  /* 指示器颜色，非透明时用于对selectedIndicator着色 */
  public int selectedIndicatorColor = Color.TRANSPARENT;

  /** 指示器位置：0 底部，1 居中，2 顶部，3 拉伸 */
  public int tabIndicatorGravity;
  /**
   * 0 selects TabHoverRectHelper and 1 TabLayoutIndicator as indicatorStrategy; any other value
   * makes setTabIndicatorAnimationMode throw.
   */
  public int indicatorAnimationMode;

  /** TabView文字底部的Y（加上indicatorPadding），用于绘制底部指示器 */
  public int indicatorOffsetY = -1;

  /** 偏移indicator的垂直位置; */
  public int indicatorPadding = CommonUtils.dpToPx(0.0F);

  /**
   * Changed through setTabIndicatorFullWidth, which recomputes the indicator bounds at once.
   */
  public boolean indicatorFullWidth;
  /**
   * While true, the strip's onLayout does not move a running indicator animation onto the new
   * child views.
   */
  public boolean indicatorLocked = false;
  /**
   * -1 means unset: setSelectedTabIndicator then uses the drawable's intrinsic height.
   */
  public int selectedIndicatorHeight = -1;

  /**
   * Tab models in display order; each tab's position equals its index here and its TabView's index
   * in tabStrip, which addTab and removeTabAt keep true by renumbering.
   */
  public final ArrayList<Tab> tabs = new ArrayList<>();
  /**
   * Null while nothing is selected, in which case getSelectedTabPosition reports -1.
   */
  public Tab selectedTab;

  public boolean inlineLabel;
  public boolean unboundedRipple;

  /**
   * Resource id of each TabView's baseBackground, which this layout's onDraw paints behind the tab
   * instead of installing it as the view background; 0 means none.
   */
  public final int tabBackgroundRes;

  /**
   * Recomputed in onMeasure from configuredMaxWidth or the width spec; TabView.onMeasure limits
   * its width spec to it.
   */
  public int tabMaxWidth = Integer.MAX_VALUE;

  /**
   * -1 when unset, in which case getTabMinWidth returns scrollableMinWidth in scrollable and auto
   * modes and 0 in fixed mode.
   */
  public final int tabMinWidth;
  public final int scrollableMinWidth;

  /** 0 scrollable，1 fixed，2 auto */
  public int tabMode;
  /**
   * From vtabMaxWidth or setTabMaxWidth; a value of 0 or -1 makes onMeasure derive tabMaxWidth
   * from the width spec minus dpToPx(56).
   */
  public int configuredMaxWidth;
  /**
   * Start inset of the strip in scrollable and auto modes, reduced by the tab start padding in
   * applyModeAndGravity.
   */
  public int tabContentStart;
  /**
   * 0 fill, 1 center, 2 start, as read by applyModeAndGravity, updateTabViewLayoutParams and the
   * strip's onMeasure, which may set it back to 0 when tabs do not fit.
   */
  public int tabGravity;
  /**
   * Stored by setContentInsetEnd and reused by applyModeAndGravity.
   */
  public int contentInsetEnd;

  /**
   * Walked from the end by selectTab, so the listener added last is notified first; the add
   * methods skip listeners already present.
   */
  public final ArrayList<OnTabSelectedListener> selectedListeners = new ArrayList<>();

  /** 本地OnTabSelectedListener */
  public OnTabSelectedListener onTabSelectedListener;

  /**
   * Per-instance pool of up to 12 detached TabViews, filled by removeTabViewAt and drained by
   * newTab.
   */
  public final Pools.Pool<TabView> tabViewPool = new Pools.SimplePool<>(12);

  /**
   * Created lazily by ensureScrollAnimator; its update listener drives scrollTo with integer
   * values.
   */
  public ValueAnimator scrollAnimator;
  /**
   * Curve for the 300 ms text color and translation animations run on selection changes.
   */
  public final Interpolator selectAnimInterpolator;
  /**
   * Curve for the indicator and scroll animators when the merged ROM version is 14 or above; below
   * that AnimUtils.defaultInterpolator is used.
   */
  public final Interpolator indicatorInterpolator;

  /**
   * When false, scrollToTabPosition jumps instead of animating and TabView.setSelected skips its
   * animations; every tab click sets it back to true.
   */
  public boolean smoothScrollEnabled = true;
  /**
   * One-shot flag: the next custom view attached by TabView.updateTab gets WRAP_CONTENT layout
   * params, then the flag clears.
   */
  public boolean pendingWrapContent = false;
  /**
   * Base duration in ms for indicator and scroll animations, 300 unless the attribute sets it.
   */
  public int indicatorAnimationDuration;

  public ViewPager viewPager;
  public PagerAdapter pagerAdapter;
  public DataSetObserver pagerObserver;
  public TabLayoutOnPageChangeListener pageChangeListener;
  public PagerAdapterChangeListener adapterChangeListener;
  /**
   * True only when onAttachedToWindow linked a ViewPager parent by itself, so onDetachedFromWindow
   * undoes that link.
   */
  public boolean autoSetupViewPager;
  /**
   * Both flags serve the layoutVariant 11 overflow check in TabView.onLayout: contentOverflow
   * holds the last result and autoTabModeApplied records that fixed mode was switched to
   * scrollable automatically.
   */
  public boolean autoTabModeApplied;
  public boolean contentOverflow = false;
  /**
   * Kept so the next setupWithViewPager call can remove the listener it added before.
   */
  public OnTabSelectedListener viewPagerTabListener;
  /**
   * When set, populateTabsFromAdapter lets it configure each new tab instead of using the
   * adapter's page title.
   */
  public TabConfigurationStrategy tabConfigurationStrategy;

  /**
   * When true, onLayout and setSpringEffectDisabled keep the spring effect switched off.
   */
  public boolean springEffectDisabled = false;
  // true while the paired pager is being dragged by the user
  public boolean pageDragging;
  /**
   * Height in dp that getDefaultHeight returns unless a tab stacks an icon above text.
   */
  public int defaultHeight = 48;
  /**
   * Chooses behaviour branches: 10 enables hover effects and the enlarged scroll limit in
   * scrollToTabPosition, 11 enables the automatic mode switch and the fixed translation pairs in
   * TabView.
   */
  public int layoutVariant = 10;

  /**
   * Current and previous ViewPager scroll states (0 idle, 1 dragging, 2 settling), written by
   * TabLayoutOnPageChangeListener or updateViewPageScrollState and read by the text code to tell a
   * finger drag from a programmatic change.
   */
  public int scrollState = 0;
  public int previousScrollState = 0;

  /**
   * Vertical offsets of tab text in the selected and unselected states; updateTabTextTransition
   * blends between them and TabView.setSelected applies or animates them.
   */
  public int selectedTextTranslationY = 0;
  public int unselectedTextTranslationY = 0;
  /**
   * Shared evaluator for the color blends in updateTabTextTransition and applyTextScale.
   */
  public ArgbEvaluator argbEvaluator;

  /**
   * Indicator color after theme and night-mode substitution in the constructor.
   */
  public int defaultIndicatorColor;

  /**
   * Tablet hover helper; setHoverEffect accepts it only when layoutVariant is 10.
   */
  public CursorHelper hoverEffect;
  /**
   * Rebuilds the hover targets; postHoverRefresh removes and reposts this same instance to
   * debounce.
   */
  public final Runnable hoverRefreshRunnable;
  /**
   * Hides the hover highlight on any scroll in the view tree; registered only on tablets, between
   * attach and detach.
   */
  public final ViewTreeObserver.OnScrollChangedListener scrollChangedListener;

  /**
   * Custom accessibility action that TabView puts in place of its click action while it is
   * unselected.
   */
  public CharSequence accessibilityActionLabel;
  public AccessibilityViewCommand accessibilityActionCommand;
  public AccessibilityNodeInfoCompat.AccessibilityActionCompat accessibilityAction;

  public VTabLayoutInternal(Context context) {
    this(context, null);
  }

  public VTabLayoutInternal(Context context, AttributeSet attrs) {
    this(context, attrs, 0);
  }

  public VTabLayoutInternal(Context context, AttributeSet attrs, int defStyleAttr) {
    this(context, attrs, defStyleAttr, 0);
  }

  public VTabLayoutInternal(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
    super(context, attrs, defStyleAttr, defStyleRes);
    CommonUtils.dpToPx(-1.5F);
    // Cubic Bezier curves built once per instance and reused by every text, scroll and indicator
    // animation.
    selectAnimInterpolator = PathInterpolatorCompat.create(0.68F, 0.6F, 0.2F, 1.0F);
    indicatorInterpolator = PathInterpolatorCompat.create(0.28F, 0.4F, 0.2F, 1.0F);
    indicatorController = new TabIndicatorController(this);
    // A method reference stored in a final field so postHoverRefresh can remove and repost the
    // same Runnable.
    hoverRefreshRunnable = this::buildHoverEffect2;
    scrollChangedListener = () -> {
      if (DeviceUtils.isTabletDevice()) {
        CursorHelper effect = hoverEffect;
        if (effect != null) {
          effect.hideTarget(VTabLayoutInternal.this.tabStrip);
        }
      }
    };
    // Ensure we are using the correctly themed context rather than the context that was passed in.
    context = getContext();
    isNightMode = ThemeUtils2.isGlobalThemeWhole(context);
    argbEvaluator = new ArgbEvaluator();
    setHorizontalScrollBarEnabled(false);

    // The strip must exist before the attributes are read, because setSelectedTabIndicator,
    // setTabIndicatorFullWidth and the other setters below call into it.
    tabStrip = new SlidingTabStrip(context);
    // super.addView bypasses this class's addView overrides, which accept only tab items.
    super.addView(tabStrip, 0, new FrameLayout.LayoutParams(
        ViewGroup.LayoutParams.WRAP_CONTENT,
        ViewGroup.LayoutParams.MATCH_PARENT
    ));

    // Falls back to DEFAULT_STYLE unless the caller gives a positive defStyleRes.
    TypedArray a =
        context.obtainStyledAttributes(
            attrs, R.styleable.VDesignTabLayout, defStyleAttr, defStyleRes > 0 ? defStyleRes : DEFAULT_STYLE);
    // selectedIndicatorHeight is still -1 here, so the indicator height comes from the drawable's
    // intrinsic height; a missing drawable is replaced by a new GradientDrawable.
    setSelectedTabIndicator(a.getDrawable(R.styleable.VDesignTabLayout_vtabIndicator));
    int indicatorColor = a.getColor(R.styleable.VDesignTabLayout_vtabIndicatorColor, Color.TRANSPARENT);

    /**
     * 指示器颜色为默认色时，替换为主题色
     */
    int themeIndicatorColor = ResourceHelper.getColorSafe(context, R.color.torviria_vtablayout_item_indicator_color_rom13_0);
    // An attribute color equal to the library's default indicator color is swapped for the theme
    // color; any other color is kept.
    if (indicatorColor == themeIndicatorColor) {
      indicatorColor = ThemeIconUtils2.getThemeColor(context);
    }

    // Night mode overrides both the attribute color and the theme color.
    if (isNightMode) {
      indicatorColor = ResourceHelper.getColorSafe(context, ThemeUtils2.getCachedResourceId(context, "title_btn_text_defualt_normal_light", "color", "vivo"));
    }

    defaultIndicatorColor = indicatorColor;
    setSelectedTabIndicatorColor(indicatorColor);
    // Any positive configured height is replaced by a fixed dimension on ROM version 14 and above;
    // an unset -1 stays -1.
    selectedIndicatorHeight = a.getDimensionPixelSize(R.styleable.VDesignTabLayout_vtabIndicatorHeight, -1);
    if (selectedIndicatorHeight > 0 && RomVersionUtils.getMergedRomVersion(context) >= 14.0F) {
      selectedIndicatorHeight = ResourceHelper.getDimensionPixelSafe(context, R.dimen.torviria_vtablayout_item_indicator_height_rom14_0);
    }
    // With -1 the bounds become top 0, bottom -1, so their height is -1 and draw falls back to the
    // drawable's intrinsic height.
    tabStrip.setIndicatorHeight(selectedIndicatorHeight);

    setSelectedTabIndicatorGravity(a.getInt(R.styleable.VDesignTabLayout_vtabIndicatorGravity, 0));
    setTabIndicatorAnimationMode(a.getInt(R.styleable.VDesignTabLayout_vtabIndicatorAnimationMode, 0));
    setTabIndicatorFullWidth(a.getBoolean(R.styleable.VDesignTabLayout_vtabIndicatorFullWidth, true));

    // vtabPadding is the fallback for each side: with padding 8 and only paddingStart 12 set,
    // start is 12 and top, end and bottom are 8.
    final int padding = a.getDimensionPixelSize(R.styleable.VDesignTabLayout_vtabPadding, 0);
    tabPaddingStart = a.getDimensionPixelSize(R.styleable.VDesignTabLayout_vtabPaddingStart, padding);
    tabPaddingTop = a.getDimensionPixelSize(R.styleable.VDesignTabLayout_vtabPaddingTop, padding);
    tabPaddingEnd = a.getDimensionPixelSize(R.styleable.VDesignTabLayout_vtabPaddingEnd, padding);
    tabPaddingBottom = a.getDimensionPixelSize(R.styleable.VDesignTabLayout_vtabPaddingBottom, padding);

    tabTextAppearance = a.getResourceId(R.styleable.VDesignTabLayout_vtabTextAppearance, -1);
    // Text colors are set only when vtabTextColor is present; in night mode two theme colors are
    // built into a selected/default list instead of reading the attribute list.
    if (a.hasValue(R.styleable.VDesignTabLayout_vtabTextColor)) {
      if (isNightMode) {
        selectedTextColor = ResourceHelper.getColorSafe(context, ThemeUtils2.getCachedResourceId(context, "text_menu_color", "color", "vivo"));
        normalTextColor = ResourceHelper.getColorSafe(context, ThemeUtils2.getCachedResourceId(context, "vigour_tmbsel_text_color_light", "color", "vivo"));
        tabTextColors = createTextColorStateList(normalTextColor, selectedTextColor);
      } else {
        tabTextColors = a.getColorStateList(R.styleable.VDesignTabLayout_vtabTextColor);
        // Pulls the two end colors out of the attribute list, using library resource colors for a
        // state the list does not cover.
        selectedTextColor = tabTextColors.getColorForState(HorizontalScrollView.SELECTED_STATE_SET, ResourceHelper.getColorSafe(context, R.color.torviria_vtablayout_item_select_color_rom13_0));
        normalTextColor = tabTextColors.getColorForState(HorizontalScrollView.EMPTY_STATE_SET, ResourceHelper.getColorSafe(context, R.color.torviria_vtablayout_item_normal_color_rom13_0));
      }
    }

    // Now read the tab text color from the attributes
    if (a.hasValue(R.styleable.VDesignTabLayout_vtabSelectedTextColor)) {
      // Keeps the list's default color and replaces only the selected color.
      int selected = a.getColor(R.styleable.VDesignTabLayout_vtabSelectedTextColor, 0);
      tabTextColors = createTextColorStateList(tabTextColors.getDefaultColor(), selected);
    }

    tabIconTint = a.getColorStateList(R.styleable.VDesignTabLayout_vtabIconTint);
    PorterDuff.Mode mode;
    // Maps the attribute's tint mode integers to PorterDuff modes, with unset (-1) and unlisted
    // values giving null.
    switch (a.getInt(R.styleable.VDesignTabLayout_vtabIconTintMode, -1)) {
      case 3:
        mode = PorterDuff.Mode.SRC_OVER;
        break;
      case 5:
        mode = PorterDuff.Mode.SRC_IN;
        break;
      case 9:
        mode = PorterDuff.Mode.SRC_ATOP;
        break;
      case 14:
        mode = PorterDuff.Mode.MULTIPLY;
        break;
      case 15:
        mode = PorterDuff.Mode.SCREEN;
        break;
      case 16:
        mode = PorterDuff.Mode.ADD;
        break;
      default:
        mode = null;
        break;
    }
    tabIconTintMode = mode;

    tabRippleColor = a.getColorStateList(R.styleable.VDesignTabLayout_vtabRippleColor);
    // Base animation duration, 300 ms by default; ensureScrollAnimator adds 60 ms for scrolling.
    indicatorAnimationDuration = a.getInt(R.styleable.VDesignTabLayout_vtabIndicatorAnimationDuration, 300);

    tabMinWidth = a.getDimensionPixelSize(R.styleable.VDesignTabLayout_vtabMinWidth, -1);
    configuredMaxWidth = a.getDimensionPixelSize(R.styleable.VDesignTabLayout_vtabMaxWidth, -1);
    tabBackgroundRes = a.getResourceId(R.styleable.VDesignTabLayout_vtabBackground, 0);
    tabContentStart = a.getDimensionPixelSize(R.styleable.VDesignTabLayout_vtabContentStart, 0);
    // Defaults are mode 1 (fixed) and gravity 0 (fill).
    tabMode = a.getInt(R.styleable.VDesignTabLayout_vtabMode, 1);
    tabGravity = a.getInt(R.styleable.VDesignTabLayout_vtabGravity, 0);
    inlineLabel = a.getBoolean(R.styleable.VDesignTabLayout_vtabInlineLabel, false);
    unboundedRipple = a.getBoolean(R.styleable.VDesignTabLayout_vtabUnboundedRipple, false);
    a.recycle();

    // Minimum tab width used in scrollable and auto modes when vtabMinWidth is unset.
    scrollableMinWidth = ResourceHelper.getDimensionPixelSafe(context, R.dimen.torviria_vtablayout_tab_scrollable_min_width);

    // Runs once every field it reads is set; indicatorController was created at the top of the
    // constructor, so the padding getters already work.
    applyModeAndGravity();

    // 根据xml中的模式分别记录scrollable与fixed模式下的tab左右内边距
    TypedArray paddingArray = context.obtainStyledAttributes(attrs, R.styleable.VDesignTabLayout, defStyleAttr, defStyleRes);
    int xmlTabMode = paddingArray.getInt(R.styleable.VDesignTabLayout_vtabMode, 1);
    // Indices 0 and 2 are start and end, the same indices getTabPaddingStart and getTabPaddingEnd
    // pass to the controller.
    TabIndicatorController.IndicatorPaddings xmlPaddings = new TabIndicatorController.IndicatorPaddings();
    int xmlPadding = paddingArray.getDimensionPixelSize(R.styleable.VDesignTabLayout_vtabPadding, 0);
    xmlPaddings.setPadding(0, paddingArray.getDimensionPixelSize(R.styleable.VDesignTabLayout_vtabPaddingStart, xmlPadding));
    xmlPaddings.setPadding(2, paddingArray.getDimensionPixelSize(R.styleable.VDesignTabLayout_vtabPaddingEnd, xmlPadding));
    // The XML paddings belong to the declared mode; the other mode gets a subtitle padding
    // dimension on both sides. Example: vtabMode 0 stores the XML values as scrollable paddings
    // and the fixed-mode dimension for fixed.
    if (xmlTabMode == 0) {
      indicatorController.scrollablePadding = xmlPaddings;
      TabIndicatorController.IndicatorPaddings fixedPaddings = new TabIndicatorController.IndicatorPaddings();
      indicatorController.fixedPadding = fixedPaddings;
      int subtitlePadding = context.getResources()
          .getDimensionPixelSize(R.dimen.torviria_vtablayout_4_subtitle_tab_padding);
      int[] values = fixedPaddings.paddings;
      values[0] = subtitlePadding;
      values[2] = subtitlePadding;
    } else {
      indicatorController.fixedPadding = xmlPaddings;
      TabIndicatorController.IndicatorPaddings scrollablePaddings = new TabIndicatorController.IndicatorPaddings();
      indicatorController.scrollablePadding = scrollablePaddings;
      int subtitlePadding = context.getResources()
          .getDimensionPixelSize(R.dimen.torviria_vtablayout_4_subtitle_tab_scrollable_padding);
      int[] values = scrollablePaddings.paddings;
      values[0] = subtitlePadding;
      values[2] = subtitlePadding;
    }
    paddingArray.recycle();

    /* 调整tablayout左右弹性 */
    setSpringEffect(true);
  }

  /**
   * Declared after the constructor but assigned at its start, before anything reads it.
   */
  public final TabIndicatorController indicatorController;

  public static ColorStateList createTextColorStateList(int defaultColor, int selectedColor) {
    final int[][] states = new int[2][];
    final int[] colors = new int[2];
    int i = 0;

    // Order matters: a ColorStateList returns the first entry whose state set matches, and
    // EMPTY_STATE_SET matches every state, so the selected entry must come first.
    states[i] = HorizontalScrollView.SELECTED_STATE_SET;
    colors[i] = selectedColor;
    i++;

    // Default enabled state
    states[i] = HorizontalScrollView.EMPTY_STATE_SET;
    colors[i] = defaultColor;
    i++;

    return new ColorStateList(states, colors);
  }

  /** 根据当前mode与gravity设置SlidingTabStrip */
  public final void applyModeAndGravity() {
    // Only scrollable (0) and auto (2) modes inset the strip; fixed mode clears its horizontal
    // padding. Example: tabContentStart 24 with a tab start padding of 16 gives a strip start
    // padding of 8, and a start padding above 24 clamps it to 0.
    int paddingStart = 0;
    int paddingEnd = 0;
    if (tabMode == 0 || tabMode == 2) {
      // If we're scrollable, or fixed at start, inset using padding
      paddingStart = Math.max(0, tabContentStart - getTabPaddingStart());
      paddingEnd = Math.max(tabLayoutPaddingEnd, contentInsetEnd - getTabPaddingStart());
    }
    ViewCompat.setPaddingRelative(tabStrip, paddingStart, 0, paddingEnd, 0);

    // Fixed and auto modes always center the tabs; scrollable mode honours center or start and
    // treats fill as start.
    switch (tabMode) {
      case 2:
      case 1:
        if (tabGravity == 2) {
          VLog.w("VTabLayoutInternal", "GRAVITY_START is not supported with the current tab mode, GRAVITY_CENTER will be used instead");
        }
        tabStrip.setGravity(Gravity.CENTER_HORIZONTAL);
        break;
      case 0:
        switch (tabGravity) {
          case 1:
            tabStrip.setGravity(Gravity.CENTER_HORIZONTAL);
            break;
          case 2:
            tabStrip.setGravity(Gravity.START);
            break;
          case 0:
            VLog.w("VTabLayoutInternal", "MODE_SCROLLABLE + GRAVITY_FILL is not supported, GRAVITY_START will be used instead");
            tabStrip.setGravity(Gravity.START);
            break;
        }
        break;
    }
    // Widths and paddings depend on mode and gravity, so each child gets new layout params and a
    // layout request and each tab is repadded.
    applyTabWidths(true);
    for (Tab tab : tabs) {
      updateTabPadding(tab);
    }
  }

  /**
   * Called before drawing both this layout and the strip, so both canvases get the same treatment.
   */
  private void setCanvasNightMode(Canvas canvas) {
    boolean nightMode = this.canvasNightMode != null && this.canvasNightMode;
    if (nightMode) {
      ReflectionUtils.setCanvasNightMode(canvas, 0);
    }
  }

  /**
   * Debounces hover rebuilds: each call drops the pending run and posts a new one 1000 ms later,
   * so a burst of size changes or detaches rebuilds once.
   */
  public static void postHoverRefresh(VTabLayoutInternal tabLayout) {
    if (DeviceUtils.isTabletDevice() && tabLayout.hoverEffect != null) {
      tabLayout.removeCallbacks(tabLayout.hoverRefreshRunnable);
      tabLayout.postDelayed(tabLayout.hoverRefreshRunnable, 1000L);
    }
  }

  /**
   * Animates translationY from the opposite state's offset to the target state's offset over 300
   * ms; TabTranslationUpdater applies each value to the view. Each call starts a fresh animator
   * that is not kept anywhere.
   */
  public static void animateTextTranslation(VTabLayoutInternal tabLayout, View textView, boolean selected) {
    float startTextTranslation = selected ? tabLayout.unselectedTextTranslationY : tabLayout.selectedTextTranslationY;
    float endTextTranslation = selected ? tabLayout.selectedTextTranslationY : tabLayout.unselectedTextTranslationY;
    ValueAnimator valueAnimator = ValueAnimator.ofFloat(startTextTranslation, endTextTranslation);
    valueAnimator.setDuration(300L);
    valueAnimator.setInterpolator(tabLayout.selectAnimInterpolator);
    valueAnimator.addUpdateListener(new TabTranslationUpdater(tabLayout, textView));
    valueAnimator.start();
  }

  /**
   * Scales text only when both tabs hold a TextView as their custom view; it returns early for a
   * missing or unmeasured target, for custom views of another type and for a negative fraction.
   */
  public static void updateTextScale(VTabLayoutInternal tabLayout, View from, View to, float fraction) {
    TabView fromTabTextView = (TabView) from;
    TabView toTabTextView = (TabView) to;
    if (toTabTextView == null || fromTabTextView == null || toTabTextView.getWidth() <= 0) {
      return;
    }
    View fromView = fromTabTextView.customView;
    if (!(fromView instanceof TextView)) {
      return;
    }
    View toView = toTabTextView.customView;
    if (!(toView instanceof TextView) || fraction < 0.0F) {
      return;
    }
    TextView fromTextView = (TextView) fromView;
    TextView toTextView = (TextView) toView;
    int scrollState = tabLayout.scrollState;
    int previousScrollState = tabLayout.previousScrollState;
    // During a drag, or when a drag turns into settling or settling back into a drag, the target
    // tab scales toward selected by fraction and the source by 1 - fraction: at 0.3 the target is
    // 30 % of the way to selected and the source 70 %.
    if (scrollState == ViewPager.SCROLL_STATE_DRAGGING && previousScrollState == ViewPager.SCROLL_STATE_IDLE
        || scrollState == ViewPager.SCROLL_STATE_DRAGGING && previousScrollState == ViewPager.SCROLL_STATE_SETTLING
        || scrollState == ViewPager.SCROLL_STATE_SETTLING && previousScrollState == ViewPager.SCROLL_STATE_DRAGGING) {
      tabLayout.applyTextScale(toTextView, fraction, tabLayout.normalTextColor, tabLayout.selectedTextColor, tabLayout.unselectedTextSize, tabLayout.selectedTextSize);
      tabLayout.applyTextScale(fromTextView, 1.0F - fraction, tabLayout.normalTextColor, tabLayout.selectedTextColor, tabLayout.unselectedTextSize, tabLayout.selectedTextSize);
    }
    // At rest with zero offset: when source and target are the same tab it snaps to its own
    // selected state; for two different tabs the target gets 0 and the source 1, fully selected.
    if (tabLayout.scrollState == ViewPager.SCROLL_STATE_IDLE && Math.abs(fraction) < 1e-6) {
      if (fromTextView == toTextView) {
        tabLayout.applyTextScale(toTextView, toTabTextView.isSelected() ? 1 : 0, tabLayout.normalTextColor, tabLayout.selectedTextColor, tabLayout.unselectedTextSize, tabLayout.selectedTextSize);
      } else {
        tabLayout.applyTextScale(toTextView, fraction, tabLayout.normalTextColor, tabLayout.selectedTextColor, tabLayout.unselectedTextSize, tabLayout.selectedTextSize);
        tabLayout.applyTextScale(fromTextView, 1.0F - fraction, tabLayout.normalTextColor, tabLayout.selectedTextColor, tabLayout.unselectedTextSize, tabLayout.selectedTextSize);
      }
    }
  }

  /**
   * Returns dp, converted by onMeasure: 72 when any tab has both an icon and text and labels are
   * stacked, otherwise defaultHeight.
   */
  private int getDefaultHeight() {
    boolean hasIconAndText = false;
    for (int i = 0, count = tabs.size(); i < count; i++) {
      Tab tab = tabs.get(i);
      if (tab != null && tab.drawable != null && !TextUtils.isEmpty(tab.text)) {
        hasIconAndText = true;
        break;
      }
    }
    /**
     * 默认高度
     * 同时有图标和文字且图标不与文字同行时为72，否则为defaultHeight
     */
    return hasIconAndText && !inlineLabel ? 72 : defaultHeight;
  }

  /**
   * A configured minimum wins; otherwise scrollable and auto modes use scrollableMinWidth and
   * fixed mode 0.
   */
  private int getTabMinWidth() {
    if (tabMinWidth != -1) {
      // If we have been given a min width, use it
      return tabMinWidth;
    }
    return (tabMode == 0 || tabMode == 2) ? scrollableMinWidth : 0;
  }

  private int getTabPaddingBottom() {
    // Each padding getter passes a side index (0 start, 1 top, 2 end, 3 bottom) with the
    // configured field as fallback to indicatorController.
    return indicatorController.getPadding(3, tabPaddingBottom);
  }

  private int getTabPaddingEnd() {
    return indicatorController.getPadding(2, tabPaddingEnd);
  }

  private int getTabPaddingStart() {
    return indicatorController.getPadding(0, tabPaddingStart);
  }

  private int getTabPaddingTop() {
    return indicatorController.getPadding(1, tabPaddingTop);
  }

  private int getTabScrollRange() {
    // How far the strip is wider than the visible area, never below 0;
    // shouldDelayChildPressedState uses it to tell whether this view can scroll.
    return Math.max(0, tabStrip.getWidth() - getWidth() - getPaddingLeft() - getPaddingRight());
  }

  /**
   * Same scroll-state gating as updateTextScale, but it moves and recolors through
   * updateTabTextTransition, so it also covers tabs with the default text view.
   */
  public static void updateTextTranslation(VTabLayoutInternal tabLayout, View from, View to, float fraction) {
    if (fraction < 0) {
      return;
    }
    int scrollState = tabLayout.scrollState;
    int previousScrollState = tabLayout.previousScrollState;
    if (scrollState == ViewPager.SCROLL_STATE_DRAGGING && previousScrollState == ViewPager.SCROLL_STATE_IDLE
        || scrollState == ViewPager.SCROLL_STATE_SETTLING && previousScrollState == ViewPager.SCROLL_STATE_DRAGGING
        || scrollState == ViewPager.SCROLL_STATE_DRAGGING && previousScrollState == ViewPager.SCROLL_STATE_SETTLING) {
      tabLayout.updateTabTextTransition(to, fraction, tabLayout.normalTextColor, tabLayout.selectedTextColor);
      tabLayout.updateTabTextTransition(from, 1f - fraction, tabLayout.normalTextColor, tabLayout.selectedTextColor);
    }
    if (tabLayout.scrollState == ViewPager.SCROLL_STATE_IDLE && Math.abs(fraction) < 1e-6) {
      if (from == to) {
        tabLayout.updateTabTextTransition(to, to.isSelected() ? 1f : 0f, tabLayout.normalTextColor, tabLayout.selectedTextColor);
      } else {
        tabLayout.updateTabTextTransition(to, fraction, tabLayout.normalTextColor, tabLayout.selectedTextColor);
        tabLayout.updateTabTextTransition(from, 1f - fraction, tabLayout.normalTextColor, tabLayout.selectedTextColor);
      }
    }
  }

  /**
   * Empty text is skipped. Otherwise an ARGB animation runs between the two end colors for 300 ms,
   * with TabTextColorUpdater applying each frame and TabSelectedListener handling the end of the
   * run.
   */
  public static void animateTextColor(VTabLayoutInternal tabLayout, TextView textView, boolean selected) {
    if (!TextUtils.isEmpty(textView.getText())) {
      final int startColor = selected ? tabLayout.normalTextColor : tabLayout.selectedTextColor;
      final int endColor = selected ? tabLayout.selectedTextColor : tabLayout.normalTextColor;
      ValueAnimator valueAnimator = ValueAnimator.ofInt(startColor, endColor);
      valueAnimator.setDuration(300L);
      valueAnimator.setEvaluator(new ArgbEvaluator());
      valueAnimator.setInterpolator(tabLayout.selectAnimInterpolator);
      valueAnimator.addUpdateListener(new TabTextColorUpdater(tabLayout, startColor, selected, endColor, valueAnimator, textView));
      valueAnimator.addListener(new TabSelectedListener(tabLayout, textView, selected));
      valueAnimator.start();
    }
  }

  /**
   * A position at or past the child count changes nothing; a negative position deselects every
   * child, and any other marks exactly one child selected and activated.
   */
  private void setSelectedTabView(int position) {
    final int tabCount = tabStrip.getChildCount();
    if (position < tabCount) {
      for (int i = 0; i < tabCount; i++) {
        final View child = tabStrip.getChildAt(i);
        child.setSelected(i == position);
        child.setActivated(i == position);
      }
    }
  }

  /**
   * 判断当前弹性阻尼是否可用，若不兼容则切换为默认效果
   */
  private void setSpringEffect(boolean enable) {
    // Enabling always registers the spring effect first; if the scroll view's private left edge
    // glow reads as null, the effect is switched off, overscroll forced to OVER_SCROLL_ALWAYS and
    // the effect switched on again.
    Context context = getContext();
    if (!enable) {
      SpringEffectHelper2.setSpringEffect(getContext(), this, false);
    } else {
      SpringEffectHelper2.setSpringEffect(context, this, true);
      boolean overScroll = false;
      // The reflection runs only while CommonUtils.cachedFlag is null or false. A
      // failure sets it to true, so later calls skip the lookup. The field handle is cached in
      // CommonUtils.reflectField.
      boolean flingEffectSupported = CommonUtils.cachedFlag == null || !CommonUtils.cachedFlag;
      if (flingEffectSupported) {
        try {
          if (CommonUtils.reflectField == null) {
            CommonUtils.reflectField = HorizontalScrollView.class.getDeclaredField("mEdgeGlowLeft");
            CommonUtils.reflectField.setAccessible(true);
          }
          Object left = CommonUtils.reflectField.get(this);
          overScroll = left == null;
        } catch (Exception e) {
          CommonUtils.cachedFlag = true;
          overScroll = false;
        }
      }
      // Reached only when the field lookup succeeded and found no edge glow; a failed lookup
      // leaves overScroll false.
      if (overScroll) {
        SpringEffectHelper2.setSpringEffect(getContext(), this, false);
        setOverScrollMode(View.OVER_SCROLL_ALWAYS);
        SpringEffectHelper2.setSpringEffect(getContext(), this, true);
      }
    }
  }

  /**
   * Discards every tab and adds one per adapter page without selecting any; afterwards the pager's
   * current item is selected if it is in range. A null or empty adapter leaves no tabs and no
   * selection.
   */
  public void populateTabsFromAdapter() {
    removeAllTabs();

    if (pagerAdapter != null) {
      final int adapterCount = pagerAdapter.getCount();
      for (int i = 0; i < adapterCount; i++) {
        if (tabConfigurationStrategy == null) {
          Tab tab = newTab();
          tab.setText(pagerAdapter.getPageTitle(i));
          addTab(tab, false);
        } else {
          Tab tab = newTab();
          tabConfigurationStrategy.configureTab(tab, i);
          addTab(tab, false);
        }
      }

      // Make sure we reflect the currently set ViewPager item
      if (viewPager != null && adapterCount > 0) {
        final int curItem = viewPager.getCurrentItem();
        // After removeAllTabs the selected position is -1, so any valid current item passes this
        // check.
        if (curItem != getSelectedTabPosition() && curItem < getTabCount()) {
          selectTab(getTabAt(curItem), smoothScrollEnabled);
        }
      }
    }
  }

  /**
   * Views are removed from the last index down so the remaining indices stay valid; listeners are
   * not told that the selection was cleared.
   */
  public void removeAllTabs() {
    // Remove all the views
    for (int i = tabStrip.getChildCount() - 1; i >= 0; i--) {
      removeTabViewAt(i);
    }

    // Now clear out the tabs
    for (Iterator<Tab> i = tabs.iterator(); i.hasNext(); ) {
      Tab tab = i.next();
      i.remove();
      // Each tab is reset before going to the shared pool so newTab never hands out one with a
      // stale parent or view.
      tab.reset();
      TAB_POOL.release(tab);
    }

    selectedTab = null;
  }

  /**
   * setTab(null) runs updateTab, which removes the custom view and falls back to default views
   * before the TabView enters the pool.
   */
  public final void removeTabViewAt(int position) {
    final TabView view = (TabView) tabStrip.getChildAt(position);
    tabStrip.removeViewAt(position);
    if (view != null) {
      view.setTab(null);
      view.setSelected(false);
      tabViewPool.release(view);
    }
    requestLayout();
  }

  /**
   * Sets the currently selected tab.
   *
   * <p>This tab must have previously been added to this layout.
   *
   * @param tab The tab to select
   */
  public void selectTab(Tab tab, boolean updateIndicator) {
    final Tab currentTab = selectedTab;

    // Reselecting the current tab notifies onTabReselected and scrolls to it again; passing null
    // while nothing is selected does nothing.
    if (currentTab == tab) {
      if (currentTab != null) {
        for (int i = selectedListeners.size() - 1; i >= 0; i--) {
          selectedListeners.get(i).onTabReselected(tab);
        }
        scrollToTabPosition(tab.position);
      }
    } else {
      final int newPosition = tab != null ? tab.position : -1;
      if (updateIndicator) {
        // With an earlier selection the strip animates through scrollToTabPosition, and -1 returns
        // there at once; the first selection jumps directly with setScrollPosition.
        if ((currentTab != null && currentTab.position != -1) || newPosition == -1) {
          scrollToTabPosition(newPosition);
        } else {
          setScrollPosition(newPosition, 0f, true, true);
        }
        // View states change before selectedTab does, so TabView.setSelected still sees the
        // earlier selectedTab when deciding whether to animate. With updateIndicator false, as
        // onPageSelected passes during drags, neither scrolling nor view states change here.
        if (newPosition != -1) {
          setSelectedTabView(newPosition);
        }
      }

      // Listeners hear onTabUnselected for the old tab before onTabSelected for the new one, each
      // list walked from the end.
      selectedTab = tab;
      if (currentTab != null) {
        for (int i = selectedListeners.size() - 1; i >= 0; i--) {
          selectedListeners.get(i).onTabUnselected(currentTab);
        }
      }
      if (tab != null) {
        for (int i = selectedListeners.size() - 1; i >= 0; i--) {
          selectedListeners.get(i).onTabSelected(tab);
        }
      }
    }
  }

  /**
   * The observer is created once and reused for every later adapter; with addObserver false the
   * new adapter is not watched, yet the tabs are still rebuilt from it.
   */
  public void setPagerAdapterInternal(final PagerAdapter adapter, final boolean addObserver) {
    if (pagerAdapter != null && pagerObserver != null) {
      // If we already have a PagerAdapter, unregister our observer
      pagerAdapter.unregisterDataSetObserver(pagerObserver);
    }

    // Update the adapter reference
    pagerAdapter = adapter;

    if (addObserver && adapter != null) {
      // Register our observer on the new adapter
      if (pagerObserver == null) {
        pagerObserver = new PagerDataSetObserver();
      }
      adapter.registerDataSetObserver(pagerObserver);
    }

    // Finally make sure we reflect the new adapter
    populateTabsFromAdapter();
  }

  /**
   * Set the scroll position of the tabs. This is useful for when the tabs are being displayed as
   * part of a scrolling container such as ViewPager.
   *
   * <p>Calling this method does not update the selected tab, it is only used for drawing purposes.
   *
   * @param position current scroll position
   * @param positionOffset Value from [0, 1) indicating the offset from {@code position}.
   * @param updateSelectedText Whether to update the text's selected state.
   * @param updateIndicatorPosition Whether to update the indicator position.
   */
  public void setScrollPosition(
      int position, float positionOffset, boolean updateSelectedText, boolean updateIndicatorPosition) {
    // Rounds to the nearest tab, so the highlighted text flips past halfway: position 2 with
    // offset 0.6 gives 3. A rounded value outside the strip changes nothing, not even the scroll.
    final int roundedPosition = Math.round(position + positionOffset);
    if (roundedPosition < 0 || roundedPosition >= tabStrip.getChildCount()) {
      return;
    }

    if (updateIndicatorPosition) {
      // A running indicator animation is cancelled so the pager offset takes over the bounds.
      if (tabStrip.indicatorAnimator != null && tabStrip.indicatorAnimator.isRunning()) {
        tabStrip.indicatorAnimator.cancel();
      }
      tabStrip.selectedPosition = position;
      tabStrip.positionOffset = positionOffset;
      View fromtabView = tabStrip.getChildAt(position);
      // The target is the next tab, or null when position is the last one.
      View totabView = tabStrip.getChildAt(tabStrip.selectedPosition + 1);
      float percent = tabStrip.positionOffset;
      boolean hasVisibleStartChild = fromtabView != null && fromtabView.getWidth() > 0;
      if (hasVisibleStartChild) {
        // The text size ratio lets the hover rectangles account for the larger text of the
        // selected tab.
        float textSizeRatio = selectedTextSize / unselectedTextSize;

        RectF fromRectF = TabHoverRectHelper.calculateHoverRect(this, fromtabView, textSizeRatio);
        RectF toRectF = TabHoverRectHelper.calculateHoverRect(this, totabView, textSizeRatio);

        // AnimUtils.lerp blends the edges of the two rectangles by the page offset; only left and
        // right change, because draw recomputes top and bottom.
        int lerpLeft = AnimUtils.lerp((int) fromRectF.left, (int) toRectF.left, percent);
        int lerpRight = AnimUtils.lerp((int) fromRectF.right, (int) toRectF.right, percent);
        selectedIndicator.setBounds(lerpLeft, selectedIndicator.getBounds().top, lerpRight, selectedIndicator.getBounds().bottom);
        updateTextScale(this, fromtabView, totabView, percent);
        updateTextTranslation(this, fromtabView, totabView, percent);
      } else {
        // Left and right of -1 give a zero width, which draw treats as nothing to draw.
        selectedIndicator.setBounds(-1, selectedIndicator.getBounds().top, -1, selectedIndicator.getBounds().bottom);
      }

      // Invalidate the view so it gets repainted
      ViewCompat.postInvalidateOnAnimation(tabStrip);
    }

    // Now update the scroll position, canceling any running animation
    if (scrollAnimator != null && scrollAnimator.isRunning()) {
      scrollAnimator.cancel();
    }
    // A negative position can reach here, since -1 with offset 0.6 rounds to 0; it scrolls to 0.
    final int scrollX = position < 0 ? 0 : calculateScrollOffset(position, positionOffset);
    scrollTo(scrollX, 0);

    // Update the 'selected state' view as we scroll, if requested
    if (updateSelectedText) {
      // Uses the rounded position, so the selected text changes once the pager is more than
      // halfway to the next page.
      setSelectedTabView(roundedPosition);
    }
  }

  /**
   * Listeners from any earlier pager are removed first, so repeated calls do not stack them.
   */
  public final void setupWithViewPager(final ViewPager viewPager, boolean autoRefresh, boolean implicitSetup) {
    if (this.viewPager != null) {
      // If we've already been setup with a ViewPager, remove us from it
      if (pageChangeListener != null) {
        this.viewPager.removeOnPageChangeListener(pageChangeListener);
      }
      if (adapterChangeListener != null) {
        this.viewPager.removeOnAdapterChangeListener(adapterChangeListener);
      }
    }

    // Remove any currently set listener
    if (viewPagerTabListener != null) {
      selectedListeners.remove(viewPagerTabListener);
      viewPagerTabListener = null;
    }

    if (viewPager != null) {
      this.viewPager = viewPager;

      // Add our custom OnPageChangeListener to the ViewPager
      if (pageChangeListener == null) {
        pageChangeListener = new TabLayoutOnPageChangeListener(this);
      }
      // The listener object is reused across pagers, so its recorded states are reset to idle.
      pageChangeListener.scrollState = ViewPager.SCROLL_STATE_IDLE;
      pageChangeListener.previousScrollState = ViewPager.SCROLL_STATE_IDLE;
      viewPager.addOnPageChangeListener(pageChangeListener);

      // Now we'll add a tab selected listener to set ViewPager's current item
      ViewPagerTabSelectedListener tabListener = new ViewPagerTabSelectedListener(viewPager);
      viewPagerTabListener = tabListener;
      if (!selectedListeners.contains(tabListener)) {
        selectedListeners.add(tabListener);
      }

      // Now we'll populate ourselves from the pager adapter, adding an observer if
      // autoRefresh is enabled
      final PagerAdapter adapter = viewPager.getAdapter();
      // Without an adapter no tabs are built now; the adapter change listener builds them once the
      // pager gets one.
      if (adapter != null) {
        setPagerAdapterInternal(adapter, autoRefresh);
      }

      // Add a listener so that we're notified of any adapter changes
      if (adapterChangeListener == null) {
        adapterChangeListener = new PagerAdapterChangeListener();
      }
      // autoRefresh decides whether later adapters are watched for data changes.
      adapterChangeListener.populateOnChange = autoRefresh;
      viewPager.addOnAdapterChangeListener(adapterChangeListener);
      // Snaps indicator, scroll and selected text to the pager's current page without animation.
      setScrollPosition(viewPager.getCurrentItem(), 0f, true, true);
    } else {
      // We've been given a null ViewPager so we need to clear out the internal state,
      // listeners and observers
      this.viewPager = null;
      // Unregisters the adapter observer and removes every tab; the earlier pager's listeners were
      // already removed above.
      setPagerAdapterInternal(null, false);
    }

    autoSetupViewPager = implicitSetup;
  }

  public final void updateAllTabViews() {
    for (int i = 0, z = tabs.size(); i < z; i++) {
      // Rebinding each TabView reapplies the current text colors, icon tint and text to it.
      tabs.get(i).updateView();
    }
  }

  public final void updateTabPadding(Tab tab) {
    ViewCompat.setPaddingRelative(
        tab.tabView,
        getTabPaddingStart(), getTabPaddingTop(), getTabPaddingEnd(), getTabPaddingBottom());
  }

  public final void updateTabViewLayoutParams(LinearLayout.LayoutParams lp) {
    // Only fixed mode with fill gravity splits the width by equal weight; every other combination
    // wraps content.
    if (tabMode == 1 && tabGravity == 0) {
      lp.width = 0;
      lp.weight = 1;
    } else {
      lp.width = ViewGroup.LayoutParams.WRAP_CONTENT;
      lp.weight = 0;
    }
  }

  public void applyTabWidths(boolean needsUpdate) {
    for (int i = 0; i < tabStrip.getChildCount(); i++) {
      View child = tabStrip.getChildAt(i);
      child.setMinimumWidth(getTabMinWidth());
      updateTabViewLayoutParams((LinearLayout.LayoutParams) child.getLayoutParams());
      if (needsUpdate) {
        child.requestLayout();
      }
    }
    // needsLayout makes the next onLayout of this view request a strip layout even when the
    // children were not asked to relayout here.
    tabStrip.needsLayout = true;
  }

  @Override
  public void addView(View child) {
    // Every addView overload goes through addViewInternal, so only tab item views are accepted as
    // children from outside.
    addViewInternal(child);
  }

  public long getScrollDuration() {
    return scrollAnimator != null ? scrollAnimator.getDuration() : 0L;
  }

  /**
   * 获取当前选中Tab位置.
   */
  public int getSelectedTabPosition() {
    return selectedTab != null ? selectedTab.position : -1;
  }

  /**
   * 获取全部Tab总数.
   */
  public int getTabCount() {
    return tabs.size();
  }

  public int getTabGravity() {
    return tabGravity;
  }

  /**
   * Gets the icon tint
   *
   * @see #setTabIconTint
   */
  public ColorStateList getTabIconTint() {
    return tabIconTint;
  }

  public int getTabIndicatorAnimationMode() {
    return indicatorAnimationMode;
  }

  public int getTabIndicatorGravity() {
    return tabIndicatorGravity;
  }

  public int getTabMaxWidth() {
    return tabMaxWidth;
  }

  public int getTabMode() {
    return tabMode;
  }

  public ColorStateList getTabRippleColor() {
    return tabRippleColor;
  }

  public Drawable getTabSelectedIndicator() {
    return selectedIndicator;
  }

  public ColorStateList getTabTextColors() {
    return tabTextColors;
  }

  public void clearOnTabSelectedListeners() {
    selectedListeners.clear();
  }

  /** Records the pager's scroll state; the indicator reads it with the one before. */
  public void updateViewPageScrollState(int state) {
    previousScrollState = scrollState;
    scrollState = state;
  }

  /** Removes the tab at the position; a removed selected tab passes the selection to the one before. */
  public void removeTabAt(int position) {
    // Captured before removal; with no selection it defaults to 0.
    final int selectedPosition = selectedTab != null ? selectedTab.position : 0;
    removeTabViewAt(position);
    final Tab removedTab = tabs.remove(position);
    if (removedTab != null) {
      removedTab.reset();
      TAB_POOL.release(removedTab);
    }
    final int count = tabs.size();
    // Renumbers the tabs that moved down one index so position still equals index.
    for (int i = position; i < count; i++) {
      tabs.get(i).position = i;
    }
    // Example: removing selected tab 3 selects the new tab 2, removing selected tab 0 selects the
    // tab that moved into index 0, and removing the last remaining tab selects null.
    if (selectedPosition == position) {
      selectTab(tabs.isEmpty() ? null : tabs.get(Math.max(0, position - 1)), true);
    }
  }

  public void addOnTabSelectedListener(TabSelectionListener listener) {
    if (!selectedListeners.contains(listener)) {
      selectedListeners.add(listener);
    }
  }

  /**
   * 在末尾增加tab, 若setSelected=true, tab会被选中并显示.
   * 若tab attach(parent属性)不属于当前VTabLayout, 抛出IllegalArgumentException;
   * @param tab The tab to add
   * @param setSelected 增加后立即显示
   */
  public void addTab(Tab tab, boolean setSelected) {
    final int position = tabs.size();
    // Tabs must come from this layout's newTab, which sets parent to this.
    if (tab.parent != this) {
      throw new IllegalArgumentException("Tab belongs to a different TabLayout.");
    }
    tab.position = position;
    tabs.add(position, tab);

    final int count = tabs.size();
    for (int i = position + 1; i < count; i++) {
      tabs.get(i).position = i;
    }
    // Configure the tab view
    final TabView tabView = tab.tabView;
    // A tab view starts unselected; its selected state is set only through selectTab and
    // setScrollPosition.
    tabView.setSelected(false);
    tabView.setActivated(false);
    LinearLayout.LayoutParams lp =
        new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
    updateTabViewLayoutParams(lp);
    // The strip index equals the tab position, keeping views and models in the same order.
    tabStrip.addView(tabView, tab.position, lp);

    if (setSelected) {
      // After the check above parent is this layout, so the selection goes through this layout's
      // selectTab.
      VTabLayoutInternal parent = tab.parent;
      if (parent == null) {
        throw new IllegalArgumentException("Tab not attached to a TabLayout");
      }
      parent.selectTab(tab, true);
    }
  }

  public final void addViewInternal(final View child) {
    // Turns an inflated tab item into a Tab; the item view itself is never added, only its text,
    // icon, layout and description are copied. The first item added becomes the selected tab.
    if (!(child instanceof VTabItemInternal)) {
      throw new IllegalArgumentException("Only TabItem instances can be added to TabLayout");
    }
    VTabItemInternal item = (VTabItemInternal) child;
    Tab tab = newTab();
    if (item.text != null) {
      tab.setText(item.text);
    }
    if (item.icon != null) {
      tab.drawable = item.icon;
      VTabLayoutInternal parent = tab.parent;
      // An icon changes the width needs for center gravity or auto mode, so tab widths are
      // reapplied first.
      if (parent.tabGravity == 1 || parent.tabMode == 2) {
        parent.applyTabWidths(true);
      }
      tab.updateView();
    }
    if (item.layoutResId != 0) {
      // Inflates with the TabView as parent for layout params only, without attaching; updateView
      // then attaches it in updateTab.
      tab.customView = LayoutInflater.from(tab.tabView.getContext()).inflate(item.layoutResId, tab.tabView, false);
      tab.updateView();
    }
    if (!TextUtils.isEmpty(item.getContentDescription())) {
      tab.contentDescription = item.getContentDescription();
      tab.updateView();
    }
    addTab(tab, tabs.isEmpty());
  }

  public final void updateTabTextTransition(View tabView, float fraction, int colorFrom, int colorTo) {
    if (!(tabView instanceof TabView)) {
      return;
    }
    TabView tabTextView = (TabView) tabView;
    // Example: selected offset -3 px, unselected 2 px, fraction 0.4 gives 0.4 × -5 + 2 = 0 px and
    // a color 40 % of the way from colorFrom to colorTo. A default text view moves and recolors
    // itself; otherwise the custom view moves while only its text view is recolored.
    float ty = selectedTextTranslationY - unselectedTextTranslationY;
    int color = (Integer) argbEvaluator.evaluate(fraction, colorFrom, colorTo);
    float selectTextTranslation = fraction * ty + unselectedTextTranslationY;
    if (tabTextView.textView != null) {
      tabTextView.textView.setTranslationY(selectTextTranslation);
      tabTextView.textView.setTextColor(color);
    } else if (tabTextView.customView != null && tabTextView.customTextView != null) {
      tabTextView.customView.setTranslationY(selectTextTranslation);
      tabTextView.customTextView.setTextColor(color);
    }
  }

  public final void applyTextScale(TextView textView, float scalePercent, int colorFrom, int colorTo, float unselectTextSize, float selectTextSize) {
    // Example: sizes 14 and 18 at scalePercent 0.5 give a scale of 4 / 14 × 0.5 + 1 ≈ 1.143; 0
    // keeps the unselected size and 1 reaches 18 / 14.
    float scale = (selectTextSize - unselectTextSize) / unselectTextSize * scalePercent + 1.0F;
    float[] psArray = measureTextSizes(textView, unselectTextSize, selectTextSize);
    // The pivot sits at the text's start edge, the right edge for RTL text, and on the baseline,
    // so scaled text grows away from its start while its baseline stays put; measureTextSizes has
    // left the paint at the unselected size.
    textView.setPivotX(CommonUtils.isRtlText(textView) ? textView.getWidth() : 0.0F);
    textView.setPivotY(textView.getBaseline());
    textView.setScaleX(scale);
    textView.setScaleY(scale);
    textView.setWidth((int) ConcatUtils.scaleOffsetFloat(psArray[0], psArray[1], scalePercent, psArray[1]));
    textView.setTextColor((Integer) argbEvaluator.evaluate(scalePercent, colorFrom, colorTo));
  }

  @Override
  public void onAttachedToWindow() {
    super.onAttachedToWindow();
    // Links to a ViewPager parent only when no pager is set; the Class.forName lookup keeps this
    // from failing if the pager class is absent at runtime. Such a link is marked implicit and
    // undone on detach.
    if (viewPager == null) {
      ViewParent parent = getParent();
      boolean parentIsViewPager = false;
      try {
        Class.forName("androidx.viewpager.widget.ViewPager");
        parentIsViewPager = parent instanceof ViewPager;
      } catch (ClassNotFoundException e) {
        // ViewPager is not available
      }
      if (parentIsViewPager) {
        setupWithViewPager((ViewPager) parent, true, true);
      }
    }
    // Registers the hover-hiding scroll listener on tablets only, matching the removal in
    // onDetachedFromWindow.
    if (DeviceUtils.isTabletDevice()) {
      getViewTreeObserver().addOnScrollChangedListener(scrollChangedListener);
    }
  }

  @Override
  public void onDetachedFromWindow() {
    super.onDetachedFromWindow();
    // Only an implicit link is torn down, so a pager set by the caller survives detach and
    // reattach.
    if (autoSetupViewPager) {
      setupWithViewPager(null);
      autoSetupViewPager = false;
    }
    if (DeviceUtils.isTabletDevice()) {
      getViewTreeObserver().removeOnScrollChangedListener(scrollChangedListener);
    }
  }

  @Override
  public void onDraw(Canvas canvas) {
    setCanvasNightMode(canvas);
    // Draw the background drawable of each tab
    for (int i = 0; i < tabStrip.getChildCount(); i++) {
      // Paints each tab's base background using the TabView's bounds before the children draw, so
      // tab content appears over it.
      View child = tabStrip.getChildAt(i);
      if (child instanceof TabView) {
        TabView tabView = (TabView) child;
        setCanvasNightMode(canvas);
        if (tabView.baseBackground != null) {
          tabView.baseBackground.setBounds(tabView.getLeft(), tabView.getTop(), tabView.getRight(), tabView.getBottom());
          tabView.baseBackground.draw(canvas);
        }
      }
    }
    super.onDraw(canvas);
  }

  @Override
  public void onInitializeAccessibilityNodeInfo(AccessibilityNodeInfo info) {
    super.onInitializeAccessibilityNodeInfo(info);
    AccessibilityNodeInfoCompat.wrap(info);
  }

  @Override
  public void onLayout(boolean changed, int l, int t, int r, int b) {
    super.onLayout(changed, l, t, r, b);
    // needsLayout, set by applyTabWidths, forces another strip layout.
    if (tabStrip.needsLayout) {
      tabStrip.requestLayout();
    }
    // Runs on every layout: the spring effect is on only while the strip is wider than this view
    // and not disabled.
    setSpringEffect(!springEffectDisabled && tabStrip.getWidth() > getWidth());
  }

  @Override
  public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
    // Example: with a 48 dp default height, an AT_MOST spec of at least that size gives the strip
    // a 48 dp minimum height, and an UNSPECIFIED spec becomes exactly 48 dp plus vertical padding.
    final int idealHeight = Math.round(CommonUtils.dpToPx(getDefaultHeight()));
    final int heightMode = MeasureSpec.getMode(heightMeasureSpec);
    if (heightMode == MeasureSpec.AT_MOST) {
      if (getChildCount() == 1 && MeasureSpec.getSize(heightMeasureSpec) >= idealHeight) {
        getChildAt(0).setMinimumHeight(idealHeight);
      }
    } else if (heightMode == MeasureSpec.UNSPECIFIED) {
      heightMeasureSpec = MeasureSpec.makeMeasureSpec(
          idealHeight + getPaddingTop() + getPaddingBottom(), MeasureSpec.EXACTLY);
    }

    final int specWidth = MeasureSpec.getSize(widthMeasureSpec);
    // Example: a 400 px spec with no configured maximum gives tabMaxWidth 400 minus dpToPx(56); an
    // unspecified width keeps the previous value.
    if (MeasureSpec.getMode(widthMeasureSpec) != MeasureSpec.UNSPECIFIED) {
      // If we don't have an unspecified width spec, use the given size to calculate
      // the max tab width
      tabMaxWidth = configuredMaxWidth > 0 ? configuredMaxWidth : specWidth - CommonUtils.dpToPx(56);
    }

    super.onMeasure(widthMeasureSpec, heightMeasureSpec);

    if (getChildCount() == 1) {
      // 只有SlidingTabStrip一个子项时，按模式让其撑满宽度
      final View child = getChildAt(0);
      boolean remeasure = false;
      // Scrollable and auto modes stretch only a strip narrower than this view; fixed mode forces
      // it to exactly this view's width, shrinking a wider strip.
      switch (tabMode) {
        case 0:
        case 2:
          remeasure = child.getMeasuredWidth() < getMeasuredWidth();
          break;
        case 1:
          remeasure = child.getMeasuredWidth() != getMeasuredWidth();
          break;
        default:
          break;
      }
      if (remeasure) {
        int childHeightMeasureSpec = getChildMeasureSpec(heightMeasureSpec,
            getPaddingTop() + getPaddingBottom(), child.getLayoutParams().height);
        int childWidthMeasureSpec = MeasureSpec.makeMeasureSpec(getMeasuredWidth(), MeasureSpec.EXACTLY);
        child.measure(childWidthMeasureSpec, childHeightMeasureSpec);
      }
    }
  }

  public void scrollToTabPosition(int newPosition) {
    if (newPosition == -1) {
      return;
    }

    // Animates only when attached, laid out and every tab already has a width; otherwise it falls
    // through to an immediate setScrollPosition.
    if (getWindowToken() != null && ViewCompat.isLaidOut(this)) {
      boolean hasUnmeasuredChild = false;
      for (int i = 0, count = tabStrip.getChildCount(); i < count; i++) {
        if (tabStrip.getChildAt(i).getWidth() <= 0) {
          hasUnmeasuredChild = true;
          break;
        }
      }
      if (!hasUnmeasuredChild && smoothScrollEnabled) {
        final int startScrollX = getScrollX();
        final int childCount = tabStrip.getChildCount();
        int maxScrollX;
        if (childCount < 1) {
          maxScrollX = 0;
        } else {
          // For layoutVariant 10 the scroll limit grows by how much the target tab's content
          // widens at the selected text size. Example: content 100 px, ratio 1.2, custom view
          // scale 1 gives 120 px and 20 px extra.
          maxScrollX = tabStrip.getWidth() - getWidth();
          if (layoutVariant == 10) {
            View child = childCount > newPosition ? tabStrip.getChildAt(newPosition) : null;
            int scaledExtra;
            if (child instanceof TabView) {
              float textSizeRatio = selectedTextSize / unselectedTextSize;
              TabView tabView = (TabView) child;
              scaledExtra = tabView.getScaledWidth(textSizeRatio) - tabView.getContentWidth();
            } else {
              scaledExtra = 0;
            }
            maxScrollX += scaledExtra;
          }
        }
        // The centered offset is capped at maxScrollX; fixed mode makes calculateScrollOffset
        // return 0.
        final int targetScrollX = Math.min(calculateScrollOffset(newPosition, 0.0F), maxScrollX);
        int duration = indicatorAnimationDuration;
        if (RomVersionUtils.getMergedRomVersion(getContext()) >= 14.0F) {
          // Example on ROM 14 or above: moving from tab 0 to tab 3 adds |3 - 0 - 1| × 50 = 100 ms
          // to a 300 ms base for 400 ms, and the sum is capped at 1000 ms.
          int extraDuration = Math.abs(newPosition - getSelectedTabPosition() - 1) * 50;
          duration = Math.min(indicatorAnimationDuration + extraDuration, 1000);
        }

        // The scroll animator runs only when the scroll position actually changes, but the
        // indicator animates either way.
        if (startScrollX != targetScrollX) {
          ensureScrollAnimator();
          if (RomVersionUtils.getMergedRomVersion(getContext()) >= 14.0F) {
            scrollAnimator.setDuration(duration);
          }
          onScrollAnimatorReady();
          scrollAnimator.setIntValues(startScrollX, targetScrollX);
          scrollAnimator.start();
        }

        // Now animate the indicator
        if (tabStrip.indicatorAnimator != null) {
          tabStrip.indicatorAnimator.cancel();
        }
        tabStrip.animateIndicatorTo(true, newPosition, duration);
        return;
      }
    }
    // If we don't have a window token, or we haven't been laid out yet just draw the new
    // position now
    setScrollPosition(newPosition, 0f, true, true);
  }

  public final void buildHoverEffect2() {
    // Collects every tab at least 1 dp in both directions, gives it an arrow pointer in place of
    // the hand set by TabView, and registers them as hover items for the strip unless the
    // manager's map already holds an entry for it.
    if (DeviceUtils.isTabletDevice() && null != hoverEffect) {
      final int childCount = tabStrip.getChildCount();
      final ArrayList<View> targets = new ArrayList<>();
      final ArrayList<Integer> width = new ArrayList<>();
      final ArrayList<Integer> height = new ArrayList<>();

      for (int i = 0; i < childCount; i++) {
        View child = tabStrip.getChildAt(i);

        // Sizes are rounded to dp with the system density, then passed back through the manager's
        // dpToPx when the items are built.
        int displayWidth = Math.round(child.getWidth() / Resources.getSystem().getDisplayMetrics().density);
        int displayHeight = Math.round(child.getHeight() / Resources.getSystem().getDisplayMetrics().density);

        if (displayWidth >= 1 && displayHeight >= 1) {
          targets.add(child);
          width.add(displayWidth);
          height.add(displayHeight);
          child.setPointerIcon(PointerIcon.getSystemIcon(getContext(), PointerIcon.TYPE_ARROW));
        }
      }

      LogUtils2.logInfoTagged("VTabLayoutInternal", "buildHoverEffect(), childCount:" + childCount);
      hoverEffect.removeTarget(tabStrip);
      SlidingTabStrip strip = tabStrip;
      HoverRectStrategy strategy = new HoverRectStrategy(0);
      if (hoverEffect.isActive()) {
        HoverViewBase manager = hoverEffect.shadowHelper;
        if (!targets.isEmpty() && strip != null && !width.isEmpty() && !height.isEmpty()
            && !manager.viewItemMap.containsKey(strip)) {
          int size = targets.size();
          // The three lists are filled together in the loop above, so their sizes match here.
          if (width.size() != height.size() || width.size() != size) {
            throw new IllegalArgumentException("the size of width must equals to the size of height");
          }
          ArrayList<HoverItem> items = new ArrayList<>();
          for (int i = 0; i < targets.size(); i++) {
            View view = targets.get(i);
            if (view != null) {
              // 默认悬浮框的圆角值为8
              items.add(new HoverItem(view, manager.dpToPx(width.get(i)), manager.dpToPx(height.get(i)),
                  manager.dpToPx(8), strategy, strip));
            }
          }
          manager.viewItemMap.put(strip, items);
        }
      }
      // The highlight is hidden after every rebuild, whether or not new items were registered.
      hoverEffect.hideTarget(tabStrip);
    }
  }

  public final int calculateScrollOffset(int position, float positionOffset) {
    // Fixed mode and a missing child return 0; the result is not clamped, since
    // HorizontalScrollView.scrollTo clamps to the scroll range.
    if (tabMode != 0 && tabMode != 2) {
      return 0;
    }
    final View selectedChild = tabStrip.getChildAt(position);
    if (selectedChild == null) {
      return 0;
    }
    final View nextChild =
        position + 1 < tabStrip.getChildCount() ? tabStrip.getChildAt(position + 1) : null;
    final int selectedWidth = selectedChild.getWidth();
    final int nextWidth = nextChild != null ? nextChild.getWidth() : 0;

    // base scroll amount: places center of tab in center of parent
    int scrollBase = selectedChild.getLeft() + (selectedWidth / 2) - (getWidth() / 2);
    // offset amount: fraction of the distance between centers of tabs
    int scrollOffset = (int) ((selectedWidth + nextWidth) * 0.5f * positionOffset);

    // Example in LTR: a tab at left 300 and 100 wide, the next 120 wide, a view 400 wide, offset
    // 0.5: base 300 + 50 - 200 = 150, offset (100 + 120) × 0.5 × 0.5 = 55, result 205; RTL
    // subtracts the offset instead, giving 95.
    return (ViewCompat.getLayoutDirection(this) == ViewCompat.LAYOUT_DIRECTION_LTR)
        ? scrollBase + scrollOffset
        : scrollBase - scrollOffset;
  }

  public void setContentInsetEnd(int contentInsetEnd) {
    this.contentInsetEnd = contentInsetEnd;
    int paddingEnd = 0;
    // Only scrollable and auto modes use the inset; fixed mode sets the end padding to 0. Example:
    // inset 20 with a tab end padding of 12 gives 8.
    if (tabMode == 0 || tabMode == 2) {
      paddingEnd = Math.max(0, contentInsetEnd - getTabPaddingEnd());
    }
    ViewCompat.setPaddingRelative(tabStrip, tabStrip.getPaddingStart(), 0, paddingEnd, 0);
  }

  /**
   * Set the default layout height used when measuring.
   *
   * @param defaultHeight tab layout default height
   */
  public void setDefaultHeight(int defaultHeight) {
    // Value in dp, read on the next measure; nothing here requests a layout.
    this.defaultHeight = defaultHeight;
  }

  @Override
  public void setElevation(float elevation) {
    super.setElevation(elevation);
  }

  public void setHoverEffect(CursorHelper hoverEffect) {
    // Ignored unless layoutVariant is 10; builds the hover items at once.
    if (10 == layoutVariant) {
      this.hoverEffect = hoverEffect;
      buildHoverEffect2();
    }
  }

  /**
   * Set whether this TabLayout is in inline label mode.
   *
   * If {@code true}, icons will be displayed beside the tab labels. If {@code false} icons
   * will be above the labels (stacked).
   *
   * @param inline whether tabs use inline labels with icons
   */
  public void setInlineLabel(boolean inline) {
    if (inlineLabel != inline) {
      inlineLabel = inline;
      for (int i = 0; i < tabStrip.getChildCount(); i++) {
        View view = tabStrip.getChildAt(i);
        if (view instanceof TabView) {
          TabView tabView = (TabView) view;
          tabView.setOrientation(inlineLabel ? LinearLayout.HORIZONTAL : LinearLayout.VERTICAL);
          // Tabs with a custom text or icon view only change orientation; default views are
          // rebound.
          if (tabView.customTextView == null && tabView.customIconView == null) {
            tabView.updateTextAndIcon(
                tabView.textView,
                tabView.iconView);
          }
        }
      }
      applyModeAndGravity();
    }
  }

  /**
   * @see #setInlineLabel(boolean)
   */
  public void setInlineLabelResource(int inlineResourceId) {
    setInlineLabel(getResources().getBoolean(inlineResourceId));
  }

  @Deprecated
  public void setOnTabSelectedListener(TabSelectionListener listener) {
    setOnTabSelectedListener((OnTabSelectedListener) listener);
  }

  public void setScrollAnimatorListener(Animator.AnimatorListener listener) {
    // Creates the animator on demand so listeners can be attached before the first scroll.
    ensureScrollAnimator();
    scrollAnimator.addListener(listener);
  }

  /**
   * Sets the tab indicator's collection using a given {@link Drawable}.
   *
   * @param drawable {@link Drawable} to be used as the indicator; null is replaced by a GradientDrawable.
   */
  public void setSelectedTabIndicator(Drawable drawable) {
    // The same instance does nothing; a new drawable gets the configured height, or its intrinsic
    // height while the height is unset (-1).
    if (selectedIndicator != drawable) {
      if (drawable == null) {
        drawable = new GradientDrawable();
      }
      selectedIndicator = drawable;
      int tempselectedIndicatorHeight = selectedIndicatorHeight == -1 ? drawable.getIntrinsicHeight() : selectedIndicatorHeight;
      tabStrip.setIndicatorHeight(tempselectedIndicatorHeight);
    }
  }

  /**
   * Sets the color to draw the tab indicator in.
   *
   * @param color A color as a literal integer value
   */
  public void setSelectedTabIndicatorColor(int color) {
    selectedIndicatorColor = color;
    // Transparent means draw the indicator untinted; applyTabWidths(false) only marks the strip
    // for layout without requesting one.
    applyTabWidths(false);
  }

  /**
   * Sets the gravity of the tab indicator
   */
  public void setSelectedTabIndicatorGravity(int indicatorGravity) {
    if (tabIndicatorGravity != indicatorGravity) {
      tabIndicatorGravity = indicatorGravity;
      ViewCompat.postInvalidateOnAnimation(tabStrip);
    }
  }

  /**
   * Sets the height to draw the tab indicator
   *
   * @param height A height value as an integer value
   */
  @Deprecated
  public void setSelectedTabIndicatorHeight(int height) {
    // Unlike setSelectedTabIndicator this passes the height straight through; -1 again makes draw
    // use the intrinsic height.
    this.selectedIndicatorHeight = height;
    tabStrip.setIndicatorHeight(height);
  }

  public void setTabConfigurationStrategy(TabConfigurationStrategy strategy) {
    this.tabConfigurationStrategy = strategy;
  }

  /**
   * Set the gravity of the tabs.
   *
   * @param gravity GRAVITY_FILL(0), GRAVITY_CENTER(1) or GRAVITY_START(2)
   */
  public void setTabGravity(int gravity) {
    if (tabGravity != gravity) {
      tabGravity = gravity;
      applyModeAndGravity();
    }
  }

  /**
   * Sets the icon tint based on the given color state list.
   *
   * @param iconTint the tint {@link ColorStateList} to be used for the tab icon
   */
  public void setTabIconTint(ColorStateList iconTint) {
    if (tabIconTint != iconTint) {
      tabIconTint = iconTint;
      updateAllTabViews();
    }
  }

  /**
   * Sets the icon tint based on the given color resource.
   *
   * @param resourceId color resource to be used for the icon tint
   */
  public void setTabIconTintResource(int resourceId) {
    setTabIconTint(ResourceHelper.getColorStateListSafe(getContext(), resourceId));
  }

  /**
   * Set the indicator animation mode.
   *
   * @param mode 0 for linear, 1 for elastic
   */
  public void setTabIndicatorAnimationMode(int mode) {
    // A new strategy object is created on every call, even for the current mode.
    indicatorAnimationMode = mode;
    switch (mode) {
      case 0:
        indicatorStrategy = new TabHoverRectHelper();
        break;
      case 1:
        indicatorStrategy = new TabLayoutIndicator();
        break;
      default:
        throw new IllegalArgumentException(mode + " is not a valid TabIndicatorAnimationMode");
    }
  }

  /**
   * Set whether the tab indicator spans the full width of the tab.
   *
   * @param tabIndicatorFullWidth whether the tab indicator spans the full width.
   */
  public void setTabIndicatorFullWidth(boolean tabIndicatorFullWidth) {
    indicatorFullWidth = tabIndicatorFullWidth;
    tabStrip.updateIndicatorBounds();
    ViewCompat.postInvalidateOnAnimation(tabStrip);
  }

  /** Whether the tab indicator spans the full width of its tab. */
  public boolean isTabIndicatorFullWidth() {
    return indicatorFullWidth;
  }

  public void setTabLayoutPaddingEnd(int tabLayoutPaddingEnd) {
    this.tabLayoutPaddingEnd = tabLayoutPaddingEnd;
    // Sets the strip's end padding directly in any mode; a later applyModeAndGravity applies its
    // own rule again.
    ViewCompat.setPaddingRelative(this.tabStrip, this.tabStrip.getPaddingStart(), 0, tabLayoutPaddingEnd, 0);
  }

  public void setTabMaxWidth(int maxWidth) {
    // Takes effect on the next measure; nothing here requests a layout.
    configuredMaxWidth = maxWidth;
  }

  public void setTabMode(int mode) {
    if (mode != tabMode) {
      // Switching to fixed clears the overflow bookkeeping, so TabView.onLayout evaluates overflow
      // afresh.
      if (mode == 1) {
        autoTabModeApplied = false;
        contentOverflow = false;
      }
      tabMode = mode;
      applyModeAndGravity();
    }
  }

  public void setTabPaddingBottom(int paddingBottom) {
    if (paddingBottom != tabPaddingBottom) {
      // Each padding setter resets its side in indicatorController with the getters' index (3
      // bottom, 2 end, 0 start, 1 top) before storing the value and repadding every tab.
      indicatorController.resetPadding(3);
      tabPaddingBottom = paddingBottom;
      for (Tab tab : tabs) {
        updateTabPadding(tab);
      }
    }
  }

  public void setTabPaddingEnd(int paddingEnd) {
    if (paddingEnd != tabPaddingEnd) {
      indicatorController.resetPadding(2);
      tabPaddingEnd = paddingEnd;
      for (Tab tab : tabs) {
        updateTabPadding(tab);
      }
    }
  }

  public void setTabPaddingStart(int paddingStart) {
    if (paddingStart != tabPaddingStart) {
      indicatorController.resetPadding(0);
      tabPaddingStart = paddingStart;
      for (Tab tab : tabs) {
        updateTabPadding(tab);
      }
    }
  }

  public void setTabPaddingTop(int paddingTop) {
    if (paddingTop != tabPaddingTop) {
      indicatorController.resetPadding(1);
      tabPaddingTop = paddingTop;
      for (Tab tab : tabs) {
        updateTabPadding(tab);
      }
    }
  }

  public void setTabRippleColor(ColorStateList color) {
    if (tabRippleColor != color) {
      tabRippleColor = color;
      // Each TabView rebuilds its background so the new ripple colors apply.
      for (int i = 0; i < tabStrip.getChildCount(); i++) {
        View child = tabStrip.getChildAt(i);
        if (child instanceof TabView) {
          ((TabView) child).updateBackground(getContext());
        }
      }
    }
  }

  public void setTabRippleColorResource(int tabRippleColorResourceId) {
    setTabRippleColor(ResourceHelper.getColorStateListSafe(getContext(), tabRippleColorResourceId));
  }

  public void setTabTextColors(ColorStateList textColor) {
    if (tabTextColors != textColor) {
      tabTextColors = textColor;
      updateAllTabViews();
    }
  }

  public void setTabTextSize(float textSize) {
    if (tabTextSize != textSize) {
      tabTextSize = textSize;
      updateAllTabViews();
    }
  }

  /**
   * @deprecated Use {@link #setupWithViewPager(ViewPager)} to link a TabLayout with a ViewPager
   *     together. When that method is used, the TabLayout will be automatically updated when the
   *     {@link PagerAdapter} is changed.
   */
  @Deprecated
  public void setTabsFromPagerAdapter(final PagerAdapter adapter) {
    setPagerAdapterInternal(adapter, false);
  }

  /**
   * Set whether the ripple effect should be drawn without bounds.
   *
   * @param unboundedRipple whether the ripple should be unbounded
   */
  public void setUnboundedRipple(boolean unboundedRipple) {
    if (this.unboundedRipple != unboundedRipple) {
      this.unboundedRipple = unboundedRipple;
      for (int i = 0; i < tabStrip.getChildCount(); i++) {
        View view = tabStrip.getChildAt(i);
        if (view instanceof TabView) {
          TabView tabView = (TabView) view;
          tabView.updateBackground(getContext());
        }
      }
    }
  }

  /**
   * @see #setUnboundedRipple(boolean)
   */
  public void setUnboundedRippleResource(int unboundedRippleResourceId) {
    setUnboundedRipple(getResources().getBoolean(unboundedRippleResourceId));
  }

  public void setupWithViewPager(final ViewPager viewPager) {
    // A caller-made link: adapters are observed and the link is not implicit, so it survives
    // detach.
    setupWithViewPager(viewPager, true, false);
  }

  @Override
  public boolean shouldDelayChildPressedState() {
    // Child pressed states are delayed only when the strip can actually scroll.
    return getTabScrollRange() > 0;
  }

  public void setSpringEffectDisabled(boolean disabled) {
    if (springEffectDisabled != disabled) {
      springEffectDisabled = disabled;
      setSpringEffect(!disabled && tabStrip.getWidth() > getWidth());
    }
  }

  /** Creates a scroll animator if one does not already exist. */
  public final void ensureScrollAnimator() {
    // Starts at base duration plus 60 ms; scrollToTabPosition overrides it per scroll on ROM 14
    // and above. The update listener casts to Integer, so values must be set with setIntValues.
    if (scrollAnimator == null) {
      scrollAnimator = new ValueAnimator();
      if (RomVersionUtils.getMergedRomVersion(getContext()) >= 14.0F) {
        scrollAnimator.setInterpolator(indicatorInterpolator);
      } else {
        scrollAnimator.setInterpolator(AnimUtils.defaultInterpolator);
      }
      scrollAnimator.setDuration(indicatorAnimationDuration + 60);
      onScrollAnimatorReady();
      scrollAnimator.addUpdateListener(
          animator -> scrollTo((Integer) animator.getAnimatedValue(), 0));
    }
  }

  /**
   * 获取指定位置Tab，若position不在有效范围(tabs.size())内，则返回NULL
   * @param position index of the tab expected.
   * @return Tab instance of the given {@code position}.
   */
  public Tab getTabAt(int position) {
    return (position < 0 || position >= getTabCount()) ? null : tabs.get(position);
  }

  /** Measures the text width at the selected size (index 0) and the unselected size (index 1). */
  public float[] measureTextSizes(TextView textView, float unselectTextSize, float selectTextSize) {
    // Changes the text view's own paint to each size in turn and leaves it at the unselected size.
    float[] sizes = new float[2];
    textView.getPaint().setTextSize(selectTextSize);
    sizes[0] = textView.getPaint().measureText(textView.getText().toString());
    textView.getPaint().setTextSize(unselectTextSize);
    sizes[1] = textView.getPaint().measureText(textView.getText().toString());
    return sizes;
  }

  public Tab newTab() {
    // Reuses pooled Tab and TabView objects when available; a pooled Tab comes reset.
    Tab tab = TAB_POOL.acquire();
    if (tab == null) {
      tab = new Tab();
    }
    tab.parent = this;

    TabView tabView = tabViewPool != null ? tabViewPool.acquire() : null;
    if (tabView == null) {
      tabView = new TabView(getContext());
    }
    // setTab runs updateTab, which inflates the default icon and text views the first time a
    // TabView is used.
    tabView.setTab(tab);
    tabView.setFocusable(true);
    tabView.setMinimumWidth(getTabMinWidth());
    tabView.setLayoutDirection(getLayoutDirection());
    // A new tab has no text yet, so this usually sets a null description; setText fills it later.
    if (TextUtils.isEmpty(tab.contentDescription)) {
      tabView.setContentDescription(tab.text);
    } else {
      tabView.setContentDescription(tab.contentDescription);
    }
    tab.tabView = tabView;
    if (tab.id != NO_ID) {
      tabView.setId(tab.id);
    }
    updateTabPadding(tab);

    return tab;
  }

  @Override
  public void addView(View child, int index) {
    addViewInternal(child);
  }

  @Override
  public FrameLayout.LayoutParams generateLayoutParams(AttributeSet attrs) {
    // XML attributes are ignored and default params returned, since child items become tabs
    // anyway.
    return generateDefaultLayoutParams();
  }

  @Deprecated
  public void setOnTabSelectedListener(OnTabSelectedListener listener) {
    // Replaces only the listener set through this method; listeners from addOnTabSelectedListener
    // stay.
    if (onTabSelectedListener != null) {
      selectedListeners.remove(onTabSelectedListener);
    }
    onTabSelectedListener = listener;
    if (listener != null && !selectedListeners.contains(listener)) {
      selectedListeners.add(listener);
    }
  }

  @Override
  public void addView(View child, ViewGroup.LayoutParams params) {
    addViewInternal(child);
  }

  @Override
  public void addView(View child, int index, ViewGroup.LayoutParams params) {
    addViewInternal(child);
  }

  /**
   * Sets the tab indicator's collection using a given resource.
   *
   * @param resId A resource for the {@link Drawable} to be used as the indicator.
   */
  public void setSelectedTabIndicator(int resId) {
    if (resId != 0) {
      setSelectedTabIndicator(ResourceHelper.getDrawableSafe(getContext(), resId));
    } else {
      setSelectedTabIndicator(null);
    }
  }

  /**
   * Hook called when the scroll animator is created and before each animated scroll; empty here,
   * subclasses can override it.
   */
  public void onScrollAnimatorReady() {
    // Do nothing if we use the default animator which doesn't free any resources
  }

  public interface TabConfigurationStrategy {
    void configureTab(Tab tab, int position);
  }

  /**
   * A {@link ViewPager.OnAdapterChangeListener} which updates the TabLayout if it is still
   * linked to the same ViewPager.
   */
  public class PagerAdapterChangeListener implements ViewPager.OnAdapterChangeListener {

    /**
     * Copied from setupWithViewPager's autoRefresh; decides whether a newly set adapter is
     * observed.
     */
    public boolean populateOnChange;

    @Override
    public void onAdapterChanged(
        ViewPager viewPager,
        PagerAdapter oldAdapter,
        PagerAdapter newAdapter) {
      // Ignores changes from a pager this layout is no longer linked to.
      if (VTabLayoutInternal.this.viewPager == viewPager) {
        setPagerAdapterInternal(newAdapter, populateOnChange);
      }
    }
  }

  /** Repopulates the tabs when the pager adapter's data changes. */
  public class PagerDataSetObserver extends DataSetObserver {
    /**
     * Both data change and invalidation rebuild every tab, resetting the selection to the pager's
     * current item.
     */
    @Override
    public void onChanged() {
      populateTabsFromAdapter();
    }

    @Override
    public void onInvalidated() {
      populateTabsFromAdapter();
    }
  }

  /**
   * A {@link TabSelectionListener} class which contains the necessary calls back to the provided
   * {@link ViewPager} so that the tab position is kept in sync.
   */
  public static class ViewPagerTabSelectedListener implements TabSelectionListener {
    /**
     * Keeps the pager's current item equal to the selected tab; reselect and unselect need no
     * pager change.
     */
    private final ViewPager viewPager;

    public ViewPagerTabSelectedListener(ViewPager viewPager) {
      this.viewPager = viewPager;
    }

    @Override
    public void onTabSelected(Tab tab) {
      int currntPosition = viewPager.getCurrentItem();
      int tabPosition = tab.position;
      // Skips setCurrentItem when the pager already shows that page, avoiding a redundant page
      // change.
      if (currntPosition != tabPosition) {
        viewPager.setCurrentItem(tabPosition);
      }
    }

    @Override
    public void onTabReselected(Tab tab) {}

    @Override
    public void onTabUnselected(Tab tab) {}
  }

  /**
   * Holds the layout weakly, so a pager that outlives it does not keep it alive; every callback
   * checks for a cleared reference.
   */
  public static class TabLayoutOnPageChangeListener implements ViewPager.OnPageChangeListener {
    /**
     * Its own copy of the pager states for the gating below; the layout's copy is updated
     * alongside it.
     */
    public int previousScrollState;
    public int scrollState;
    public final WeakReference<VTabLayoutInternal> tabLayoutRef;

    public TabLayoutOnPageChangeListener(VTabLayoutInternal vTabLayout) {
      tabLayoutRef = new WeakReference<>(vTabLayout);
    }

    @Override
    public void onPageScrollStateChanged(final int state) {
      VTabLayoutInternal vTabLayout = tabLayoutRef.get();
      if (vTabLayout != null) {
        // The layout's states shift only on an actual change, while this listener's pair shifts on
        // every callback.
        int currentState = vTabLayout.scrollState;
        if (currentState != state) {
          vTabLayout.previousScrollState = currentState;
          vTabLayout.scrollState = state;
        }
      }
      previousScrollState = scrollState;
      scrollState = state;
    }

    @Override
    public void onPageScrolled(
        final int position, final float positionOffset, final int positionOffsetPixels) {
      VTabLayoutInternal vTabLayout = tabLayoutRef.get();
      if (vTabLayout != null) {
        // A drag (1 after 0) updates both indicator and text; settling after idle, as a smooth
        // setCurrentItem produces, skips both so the selectTab animation drives them; settling
        // after a drag still updates both.
        boolean updateSelectedText = scrollState != ViewPager.SCROLL_STATE_SETTLING
            || previousScrollState == ViewPager.SCROLL_STATE_DRAGGING;
        boolean updateIndicatorPosition = scrollState != ViewPager.SCROLL_STATE_SETTLING
            || previousScrollState != ViewPager.SCROLL_STATE_IDLE;
        if (updateIndicatorPosition) {
          vTabLayout.setScrollPosition(position, positionOffset, updateSelectedText, updateIndicatorPosition);
        }
      }
    }

    @Override
    public void onPageSelected(final int position) {
      // Select the tab, only updating the indicator if we're not being dragged/settled
      // (since onPageScrolled will handle that).
      VTabLayoutInternal vTabLayout = tabLayoutRef.get();
      if (vTabLayout != null && vTabLayout.getSelectedTabPosition() != position && position < vTabLayout.getTabCount()) {
        // selectTab moves the indicator only at idle or for settling that began at idle; during
        // drags onPageScrolled already moves it.
        final boolean updateIndicator = scrollState == ViewPager.SCROLL_STATE_IDLE
            || (scrollState == ViewPager.SCROLL_STATE_SETTLING && previousScrollState == ViewPager.SCROLL_STATE_IDLE);
        Tab vTab = vTabLayout.getTabAt(position);
        Tab selectedTab = vTabLayout.getTabAt(vTabLayout.getSelectedTabPosition());

        // 拖动后进入settling时，标记新旧两个tab
        if (scrollState == ViewPager.SCROLL_STATE_SETTLING && previousScrollState == ViewPager.SCROLL_STATE_DRAGGING) {
          if (vTab != null) {
            vTab.badgeVisible = true;
          }
          if (selectedTab != null) {
            selectedTab.badgeVisible = true;
          }
        }

        vTabLayout.selectTab(vTab, updateIndicator);
      }
    }
  }

  /**
   * LinearLayout holding the TabViews; it draws the shared indicator before its children and
   * tracks its own selected position and the indicator's last resting edges.
   */
  public class SlidingTabStrip extends LinearLayout {
    /**
     * Current indicator animation; setScrollPosition and scrollToTabPosition cancel it before
     * taking over.
     */
    public ValueAnimator indicatorAnimator;
    public float positionOffset;
    /**
     * Indicator edges saved before an animation starts and after it ends or is cancelled; each
     * animation blends from them.
     */
    public int startLeft = 0;
    public int startRight = 0;
    /**
     * True from the start of an indicator animation until it ends or is cancelled; while set,
     * onLayout does not snap the bounds.
     */
    public boolean animating = false;
    /**
     * -1 until a position is set; ViewGroup.getChildAt returns null for it, which the callers
     * handle.
     */
    public int selectedPosition = -1;
    public boolean needsLayout = false;

    public SlidingTabStrip(Context context) {
      super(context);
      // LinearLayout skips draw by default, and the indicator is painted in draw.
      setWillNotDraw(false);
    }

    public final void updateIndicatorBounds() {
      View currentTabView = this.getChildAt(selectedPosition);
      // Snaps the indicator horizontally to the current tab's hover rectangle; top and bottom are
      // kept for draw to recompute.
      RectF hoverRect = TabHoverRectHelper.calculateHoverRect(VTabLayoutInternal.this, currentTabView, -1f);
      selectedIndicator.setBounds((int) hoverRect.left, selectedIndicator.getBounds().top, (int) hoverRect.right, selectedIndicator.getBounds().bottom);
    }

    public void setIndicatorHeight(int indicatorHeight) {
      Rect bounds = selectedIndicator.getBounds();
      // Encodes the height as bounds from 0 to the height, which draw reads back as the bounds
      // height.
      selectedIndicator.setBounds(bounds.left, 0, bounds.right, indicatorHeight);
      requestLayout();
    }

    /** 保存indicator上一个位置 * */
    public void saveIndicatorBounds() {
      if (selectedIndicator != null) {
        if (startLeft != selectedIndicator.getBounds().left || startRight != selectedIndicator.getBounds().right) {
          startLeft = selectedIndicator.getBounds().left;
          startRight = selectedIndicator.getBounds().right;
        }
      }
    }

    /**
     * animate为true时新建动画移动指示器，否则把更新监听换到正在运行的动画上
     */
    public final void animateIndicatorTo(boolean animate, final int position, int duration) {
      // Start and end views are captured now; the listener keeps using them until a later call
      // swaps it.
      final View startChild = getChildAt(selectedPosition);
      final View endChild = getChildAt(position);
      // A missing target view just snaps the indicator to the current selection.
      if (endChild == null) {
        // If we don't have a view, just update the bounds for now
        updateIndicatorBounds();
        return;
      }

      ValueAnimator.AnimatorUpdateListener updateListener =
          animator -> {
            final float fraction = animator.getAnimatedFraction();
            View fromTabView = startChild;
            View toTabView = endChild;
            boolean hasVisibleStartChild = fromTabView != null && fromTabView.getWidth() > 0;
            // Blends from the saved startLeft and startRight toward the target's hover rectangle,
            // recomputed every frame so it follows layout changes; text scale and translation
            // follow the same fraction. A zero-width start view hides the indicator.
            if (hasVisibleStartChild) {
              RectF hoverRect =
                  TabHoverRectHelper.calculateHoverRect(VTabLayoutInternal.this, toTabView, -1f);
              int finalStartLeft = (int) hoverRect.left;
              int finalEndLeft = (int) hoverRect.right;

              /* 移动指示器位置 */
              selectedIndicator.setBounds(AnimUtils.lerp(startLeft, finalStartLeft, fraction), selectedIndicator.getBounds().top, AnimUtils.lerp(startRight, finalEndLeft, fraction), selectedIndicator.getBounds().bottom);
              updateTextScale(VTabLayoutInternal.this, fromTabView, toTabView, fraction);
              updateTextTranslation(VTabLayoutInternal.this, fromTabView, toTabView, fraction);
            } else {
              selectedIndicator.setBounds(-1, selectedIndicator.getBounds().top, -1, selectedIndicator.getBounds().bottom);
            }

            ViewCompat.postInvalidateOnAnimation(SlidingTabStrip.this);
          };

      // animate false comes from onLayout only while indicatorAnimator exists and runs; it keeps
      // the running timing and swaps in a listener built from the new child views.
      if (animate) {
        indicatorAnimator = new ValueAnimator();
        ValueAnimator animator = indicatorAnimator;
        if (RomVersionUtils.getMergedRomVersion(getContext()) >= 14.0F) {
          animator.setInterpolator(indicatorInterpolator);
        } else {
          animator.setInterpolator(AnimUtils.defaultInterpolator);
        }
        animator.setDuration(duration);
        animator.setFloatValues(0.0F, 1.0F);
        animator.addUpdateListener(updateListener);
        animator.addListener(
            new AnimatorListenerAdapter() {
              @Override
              public void onAnimationCancel(Animator animator) {
                saveIndicatorBounds();
                animating = false;
              }

              @Override
              public void onAnimationEnd(Animator animator) {
                // Set at both start and end, so a relayout during the animation already targets
                // the new tab and a cancel leaves it there.
                selectedPosition = position;
                saveIndicatorBounds();
                animating = false;
              }

              @Override
              public void onAnimationStart(Animator animator) {
                selectedPosition = position;
              }
            });
        // The delay applies only to this animator; the static flag is cleared so later animations
        // start at once.
        if (sDelayNextIndicatorAnim) {
          animator.setStartDelay(80L);
          sDelayNextIndicatorAnim = false;
        }

        animating = true;
        // Saving just before start fixes the starting edges at the indicator's current place.
        saveIndicatorBounds();
        animator.start();
      } else {
        indicatorAnimator.removeAllUpdateListeners();
        indicatorAnimator.addUpdateListener(updateListener);
      }
    }

    @Override
    public void draw(Canvas canvas) {
      setCanvasNightMode(canvas);
      // Draws the indicator before the children so tab content sits on top.
      int indicatorHeight = selectedIndicator.getBounds().height();
      // A negative bounds height, as left by setIndicatorHeight(-1), falls back to the drawable's
      // intrinsic height.
      indicatorHeight = indicatorHeight < 0 ? selectedIndicator.getIntrinsicHeight() : indicatorHeight;

      int indicatorTop = 0;
      int indicatorBottom;

      switch (tabIndicatorGravity) {
        // Example for bottom gravity with a 6 px indicator on a 100 px strip: indicatorOffsetY -1
        // gives top 94 and bottom 100; indicatorOffsetY 80 gives top 80 and bottom 86.
        case 0:
          /* 默认模式，indicator显示在item下方 */
          indicatorTop = indicatorOffsetY;
          if (indicatorTop != -1) {
            indicatorBottom = indicatorTop + indicatorHeight;
          } else {
            indicatorTop = getHeight() - indicatorHeight;
            indicatorBottom = getHeight();
          }
          break;
        // Example: strip 100 px, indicator 6 px, indicatorPadding 4: top 47 + 4 = 51, bottom 53 +
        // 4 = 57.
        case 1:
          // 在中心点上下偏移 indicatorHeight/2
          indicatorTop = (getHeight() - indicatorHeight) / 2;
          indicatorTop += indicatorPadding;

          indicatorBottom = (getHeight() + indicatorHeight) / 2;
          indicatorBottom += indicatorPadding;
          break;
        // Top gravity spans 0 to the indicator height; stretch (3) spans the whole strip height;
        // any other value gives a bottom of 0.
        case 2:
          indicatorBottom = indicatorHeight;
          break;
        case 3:
          indicatorBottom = getHeight();
          break;
        default:
          indicatorBottom = 0;
          break;
      }

      // Zero width, as set when no start view is visible, skips the indicator entirely.
      if (selectedIndicator.getBounds().width() > 0) {
        Rect indicatorBounds = selectedIndicator.getBounds();
        selectedIndicator.setBounds(indicatorBounds.left, indicatorTop, indicatorBounds.right, indicatorBottom);

        /* 指示器颜色非透明时，使用indicatorColor做tint */
        Drawable indicator = selectedIndicator;
        // A transparent color clears any tint so the drawable's own colors show.
        if (selectedIndicatorColor != Color.TRANSPARENT) {
          indicator = DrawableCompat.wrap(indicator);
          DrawableCompat.setTint(indicator, selectedIndicatorColor);
        } else {
          DrawableCompat.setTintList(indicator, (ColorStateList) null);
        }
        indicator.draw(canvas);
      }
      super.draw(canvas);
    }

    @Override
    public void onLayout(boolean changed, int l, int t, int r, int b) {
      // Cleared before laying out so a later applyTabWidths can set it again.
      needsLayout = false;
      super.onLayout(changed, l, t, r, b);
      // While an animation runs its listener is rebuilt with the new child views; at idle without
      // animation the bounds snap to the selected tab; during a drag neither happens, since
      // setScrollPosition owns the bounds.
      if (indicatorAnimator != null && indicatorAnimator.isRunning()) {
        // An animation is running; move its update listener over to the new layout
        if (!indicatorLocked) {
          animateIndicatorTo(false, selectedPosition, -1);
        }
      } else if (scrollState == ViewPager.SCROLL_STATE_IDLE && !animating) {
        updateIndicatorBounds();
      }
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
      super.onMeasure(widthMeasureSpec, heightMeasureSpec);

      // Equal widths apply only under an exact width spec, which this view's onMeasure gives when
      // it remeasures the strip.
      if (MeasureSpec.getMode(widthMeasureSpec) != MeasureSpec.EXACTLY) {
        return;
      }

      // Center gravity or auto mode: give every tab the width of the widest one if they all fit
      if (tabGravity == 1 || tabMode == 2) {
        final int count = getChildCount();
        float textSizeRatio = selectedTextSize / unselectedTextSize;
        // True when selected and unselected text sizes differ, so a custom view may grow once
        // selected.
        boolean hasScale = Math.abs(textSizeRatio - 1f) > 1e-6;
        // First we'll find the widest tab
        int largestTabWidth = 0;
        for (int i = 0, z = count; i < z; i++) {
          View child = getChildAt(i);
          if (child.getVisibility() == View.VISIBLE) {
            int childWidth;
            if (child instanceof TabView && hasScale) {
              TabView tabView = (TabView) child;
              // 内容项会产生偏移量，避免视图被裁剪，预估缩放后的值
              View customView = tabView.customView;
              if (customView != null && customView.getVisibility() == View.VISIBLE) {
                float scaleX = tabView.customView.getScaleX();
                // Example: ratio 1.2, current scaleX 1.0, custom view 100 px gives extra (1.2 -
                // 1.0) / 1.0 × 100 = 20 px; a view already at scale 1.2 or more adds nothing.
                int extra = textSizeRatio > scaleX
                    ? (int) ((textSizeRatio - scaleX) / scaleX * tabView.customView.getMeasuredWidth()) : 0;
                childWidth = tabView.getMeasuredWidth() + extra;
              } else {
                childWidth = tabView.getMeasuredWidth();
              }
            } else {
              childWidth = child.getMeasuredWidth();
            }
            largestTabWidth = Math.max(largestTabWidth, childWidth);
          }
        }

        if (largestTabWidth <= 0) {
          return;
        }

        int minWidthPadding = CommonUtils.dpToPx(16);
        boolean remeasure = true;
        // Example: 4 tabs with the widest 80 px on a 400 px strip and a 32 px margin value: 320 <=
        // 400 - 64 = 336, so all tabs become 80 px wide. If they do not fit, gravity falls back to
        // fill for good.
        if (largestTabWidth * count <= getMeasuredWidth() - minWidthPadding * 2) {
          remeasure = false;
          for (int i = 0; i < count; i++) {
            LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) getChildAt(i).getLayoutParams();
            // Remeasures only if some layout param changed, so equal widths cost no second pass.
            if (lp.width != largestTabWidth || lp.weight != 0) {
              lp.width = largestTabWidth;
              lp.weight = 0;
              remeasure = true;
            }
          }
        } else {
          // 视图超出范围，切换为fill gravity
          tabGravity = 0;
          // Reapplies layout params under the new fill gravity; the remeasure below then uses
          // them.
          applyTabWidths(false);
        }

        if (remeasure) {
          super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
      }
    }

    @Override
    public void onRtlPropertiesChanged(int layoutDirection) {
      super.onRtlPropertiesChanged(layoutDirection);
    }
  }

  /**
   * Create a default view to be used for tabs.
   */
  public final class TabView extends LinearLayout {
    /**
     * One tab cell: it hosts either the tab's custom view or inflated default icon and text views,
     * keeps a background painted by the layout, and handles click, selection animation,
     * accessibility text and width caps; tab is null while the view sits in the pool.
     */
    public Tab tab;
    public TextView textView;
    public ImageView iconView;
    public View customView;
    /**
     * Text and icon found inside a custom view, either from a TabViewProvider or by the
     * android.R.id.text1 and android.R.id.icon ids; either may be null.
     */
    public TextView customTextView;
    public ImageView customIconView;
    /**
     * Painted by VTabLayoutInternal.onDraw rather than installed as this view's background;
     * drawableStateChanged keeps its state in step.
     */
    public Drawable baseBackground;
    /**
     * Appended after a comma to the accessibility description when not empty.
     */
    public CharSequence badgeContentDescription;

    public TabView(Context context) {
      super(context);
      updateBackground(context);
      // Paddings come from the layout's getters at creation; newTab applies them again through
      // updateTabPadding.
      ViewCompat.setPaddingRelative(
          this,
          getTabPaddingStart(),
          getTabPaddingTop(),
          getTabPaddingEnd(),
          getTabPaddingBottom());
      setGravity(Gravity.CENTER);
      setOrientation(inlineLabel ? HORIZONTAL : VERTICAL);
      setClickable(true);
      if (context.getApplicationContext() != null) {
        // Hand pointer for the tab; buildHoverEffect2 may replace it with an arrow on tablets.
        ViewCompat.setPointerIcon(this, PointerIconCompat.getSystemIcon(context.getApplicationContext(), PointerIconCompat.TYPE_HAND));
      }
    }

    public int getScaledWidth(float textSizeRatio) {
      int contentWidth = getContentWidth();
      if (textSizeRatio < 0) {
        return contentWidth;
      }
      // Example: content 100 px, ratio 1.2, custom view already at scale 1.2: 100 × 1.2 / 1.2 =
      // 100, so an enlarged view counts no growth; a negative ratio returns the plain content
      // width.
      return (int) (contentWidth * textSizeRatio /
          (this.customView != null ? this.customView.getScaleX() : 1));
    }

    /** Binds the tab's custom view, or the default icon and text views, to this TabView. */
    public final void updateTab() {
      // Binds the current tab: a custom view wins over the default views, and a null tab reverts
      // to defaults.
      final Tab tab = this.tab;
      final View customView = tab != null ? tab.customView : null;
      if (customView != null) {
        final ViewParent customParent = customView.getParent();
        // A view can have only one parent, so the custom view is taken out of any other parent
        // before being added here.
        if (customParent != this) {
          if (customParent != null) {
            ((ViewGroup) customParent).removeView(customView);
          }
          if (pendingWrapContent) {
            addView(customView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            pendingWrapContent = false;
          } else {
            addView(customView);
          }
        }
        this.customView = customView;
        if (textView != null) {
          textView = null;
        }
        if (iconView != null) {
          iconView = null;
        }

        if (customView instanceof TextView) {
          TextView customText = (TextView) customView;
          if (tabTextColors != null) {
            customText.setTextColor(tabTextColors);
          }
          CharSequence text = customText.getText();
          // A plain TextView custom view supplies both the tab text and its content description,
          // overwriting earlier values.
          tab.contentDescription = tab.text = text;
          // Unselected custom text is reset to scale 1 so a reused view does not keep an enlarged
          // size.
          if (!tab.isSelectedTab()) {
            customText.setScaleX(1f);
            customText.setScaleY(1f);
          }
        }
        if (customView instanceof TabViewProvider) {
          TabViewProvider customTabView = (TabViewProvider) customView;
          customTextView = customTabView.getTextView();
          if (customTextView != null) {
            CharSequence text = customTabView.getTextView().getText();
            tab.contentDescription = tab.text = text;
            if (tabTextColors != null) {
              customTextView.setTextColor(tabTextColors);
            }
          }
          customIconView = customTabView.getIconView();
        } else {
          // Non-provider custom views are searched by the standard text1 and icon ids.
          customTextView = (TextView) customView.findViewById(android.R.id.text1);
          if (customTextView != null) {
            TextViewCompat.getMaxLines(customTextView);
          }
          customIconView = (ImageView) customView.findViewById(android.R.id.icon);
        }
      } else {
        // We do not have a custom view. Remove the custom view and revert to our default textView
        // and iconView stuff
        if (this.customView != null) {
          removeView(this.customView);
          this.customView = null;
        }
        customTextView = null;
        customIconView = null;
      }

      // Default views are inflated once and kept across rebinds; the icon is inserted at index 0
      // so it sits before or above the text.
      if (this.customView == null) {
        if (iconView == null) {
          ImageView iconView =
              (ImageView) LayoutInflater.from(getContext())
                  .inflate(R.layout.torviria_vtablayout_layout_tab_icon, this, false);
          this.iconView = iconView;
          addView(iconView, 0);
        }
        if (textView == null) {
          TextView textView =
              (TextView) LayoutInflater.from(getContext())
                  .inflate(R.layout.torviria_vtablayout_layout_tab_text, this, false);
          this.textView = textView;
          // 强制不换行
          textView.setMaxLines(1);
          textView.setSingleLine(true);
          textView.setEllipsize(null);
          addView(textView);
          TextViewCompat.getMaxLines(textView);
        }
        // Text appearance is reapplied on every rebind, then tabTextColors overrides its color
        // when set.
        TextViewCompat.setTextAppearance(textView, tabTextAppearance);

        if (tabTextColors != null) {
          textView.setTextColor(tabTextColors);
        }

        updateTextAndIcon(textView, iconView);
      }

      if (tab != null && !TextUtils.isEmpty(tab.contentDescription)) {
        setContentDescription(tab.contentDescription);
      }

      // Finally update our selected state
      final boolean selected = tab != null && tab.isSelectedTab();
      // Selected state is taken from the layout's current selection, so a rebind matches it.
      setSelected(selected);
    }

    /**
     * Builds a transparent content drawable and, with a ripple color, wraps it in a RippleDrawable
     * whose selected state uses the selected-pressed color and every other state the pressed
     * color; an unbounded ripple drops content and mask so it is not clipped.
     */
    public final void updateBackground(Context context) {
      if (tabBackgroundRes != 0) {
        baseBackground = ResourceHelper.getDrawableSafe(context, tabBackgroundRes);
        if (baseBackground != null && baseBackground.isStateful()) {
          baseBackground.setState(getDrawableState());
        }
      } else {
        baseBackground = null;
      }

      GradientDrawable contentDrawable = new GradientDrawable();
      Drawable background = contentDrawable;
      contentDrawable.setColor(Color.TRANSPARENT);
      if (tabRippleColor != null) {
        GradientDrawable maskDrawable = new GradientDrawable();
        maskDrawable.setCornerRadius(1.0E-5F);
        maskDrawable.setColor(Color.WHITE);
        final int[][] states = new int[2][];
        final int[] colors = new int[2];
        states[0] = TabColorStates.selectedState;
        colors[0] = TabColorStates.getStateColor(tabRippleColor, TabColorStates.selectedPressedState);
        states[1] = StateSet.NOTHING;
        colors[1] = TabColorStates.getStateColor(tabRippleColor, TabColorStates.pressedState);
        ColorStateList rippleColor = new ColorStateList(states, colors);
        background =
            new RippleDrawable(
                rippleColor,
                unboundedRipple ? null : contentDrawable,
                unboundedRipple ? null : maskDrawable);
      }
      ViewCompat.setBackground(this, background);
      // The layout is invalidated because it paints baseBackground.
      VTabLayoutInternal.this.invalidate();
    }

    public final void updateTextAndIcon(final TextView textView, final ImageView iconView) {
      // Tints a mutated wrapper of the tab's icon so the shared drawable is not tinted for other
      // users; a null tint list clears the tint.
      final Drawable mainIconDrawable = tab != null && tab.drawable != null
          ? DrawableCompat.wrap(tab.drawable).mutate()
          : null;
      if (mainIconDrawable != null) {
        DrawableCompat.setTintList(mainIconDrawable, tabIconTint);
        if (tabIconTintMode != null) {
          DrawableCompat.setTintMode(mainIconDrawable, tabIconTintMode);
        }
      }

      final CharSequence labelText = tab != null ? tab.text : null;

      // Each present part is shown and makes the whole TabView visible; a missing icon or empty
      // label hides its view and clears it.
      if (iconView != null) {
        if (mainIconDrawable != null) {
          iconView.setImageDrawable(mainIconDrawable);
          iconView.setVisibility(VISIBLE);
          setVisibility(VISIBLE);
        } else {
          iconView.setVisibility(GONE);
          iconView.setImageDrawable(null);
        }
      }

      // Update the text
      final boolean hasText = !TextUtils.isEmpty(labelText);
      if (textView != null) {
        if (hasText) {
          textView.setText(labelText);
          textView.setVisibility(VISIBLE);
          setVisibility(VISIBLE);
        } else {
          textView.setVisibility(GONE);
          textView.setText(null);
        }
      }
    }

    @Override
    public void drawableStateChanged() {
      // Both this view and the layout are invalidated when the base background's state changes,
      // since the layout paints it.
      super.drawableStateChanged();
      int[] state = getDrawableState();
      boolean changed = false;

      if (baseBackground != null && baseBackground.isStateful()) {
        changed |= baseBackground.setState(state);
      }

      if (changed) {
        invalidate();
        VTabLayoutInternal.this.invalidate();
      }
    }

    /** Returns the content height, when visible, of all of the text and image views */
    public int getContentHeight() {
      // Spans from the topmost to the bottommost visible view among text, icon and custom view; 0
      // when none is visible.
      View[] views = new View[] {textView, iconView, customView};

      int top = 0;
      int bottom = 0;
      boolean initialized = false;

      for (View view : views) {
        if (view != null && view.getVisibility() == VISIBLE) {
          top = initialized ? Math.min(top, view.getTop()) : view.getTop();
          bottom = initialized ? Math.max(bottom, view.getBottom()) : view.getBottom();
          initialized = true;
        }
      }

      return bottom - top;
    }

    /** Returns the content width, when visible, of the farthest left and right text or image */
    public int getContentWidth() {
      // Example: visible icon at 10..40 and text at 20..90 give 90 - 10 = 80; 0 when none is
      // visible.
      View[] views = new View[] {textView, iconView, customView};

      int left = 0;
      int right = 0;
      boolean initialized = false;

      for (View view : views) {
        if (view != null && view.getVisibility() == VISIBLE) {
          left = initialized ? Math.min(left, view.getLeft()) : view.getLeft();
          right = initialized ? Math.max(right, view.getRight()) : view.getRight();
          initialized = true;
        }
      }

      return right - left;
    }

    public Tab getTab() {
      return tab;
    }

    /*
     * 依次取customView、textView、customTextView中第一个可见的TextView；
     * 若都不满足且customView为TabViewProvider，则取其TextView
     */
    public TextView getTextView() {
      TextView page = null;
      for (View view : new View[] {customView, textView, customTextView}) {
        if (view instanceof TextView && view.getVisibility() == VISIBLE) {
          page = (TextView) view;
          break;
        }
      }
      if (page == null && customView instanceof TabViewProvider) {
        return ((TabViewProvider) customView).getTextView();
      }
      return page;
    }

    @Override
    public void onDetachedFromWindow() {
      super.onDetachedFromWindow();
      // A removed tab changes the hover targets, so a rebuild is scheduled.
      postHoverRefresh(VTabLayoutInternal.this);
    }

    @Override
    public void onInitializeAccessibilityNodeInfo(AccessibilityNodeInfo info) {
      super.onInitializeAccessibilityNodeInfo(info);
      // 增加选中状态和未选中状态的描述
      CharSequence itemDesc = getContentDescription();
      // Example: an unselected tab described as Music with badge text 3 new reads as the unselect
      // string, then Music, 3 new.
      if (!TextUtils.isEmpty(badgeContentDescription)) {
        itemDesc = itemDesc + ", " + badgeContentDescription;
      }
      AccessibilityNodeInfoCompat compatInfo = AccessibilityNodeInfoCompat.wrap(info);
      // A selected tab is announced as not clickable and loses its click action, since tapping it
      // again only reselects.
      if (isSelected()) {
        compatInfo.setClickable(false);
        compatInfo.removeAction(AccessibilityNodeInfoCompat.AccessibilityActionCompat.ACTION_CLICK);
      } else {
        String unselectString = ResourceHelper.getStringSafe(getContext(), R.string.torviria_vtablayout_item_unselect);
        itemDesc = unselectString + ", " + itemDesc;
        if (!TextUtils.isEmpty(accessibilityActionLabel) || accessibilityActionCommand != null) {
          // If we have a custom action info, we replace the click action on this View
          ViewCompat.replaceAccessibilityAction(this, accessibilityAction,
              accessibilityActionLabel, accessibilityActionCommand);
        }
      }
      compatInfo.setContentDescription(itemDesc);
    }

    @Override
    public void onLayout(boolean changed, int l, int t, int r, int b) {
      super.onLayout(changed, l, t, r, b);
      // 记录文字底部位置，用于绘制底部指示器
      if (textView != null && customView == null) {
        ViewGroup parent = (ViewGroup) textView.getParent();
        // Example: text 40 px tall at top 10 in a parent at top 4, with indicatorPadding 2, gives
        // 40 + 4 + 10 + 2 = 56. Every TabView writes this shared field, so the last one laid out
        // sets it.
        indicatorOffsetY = textView.getHeight() + parent.getTop() + textView.getTop() + indicatorPadding;
      } else if (customView instanceof TextView) {
        TextView customText = (TextView) customView;
        ViewGroup parent = (ViewGroup) customText.getParent();
        indicatorOffsetY = customText.getHeight() + parent.getTop() + customText.getTop() + indicatorPadding;
      } else if (customView instanceof TabViewProvider) {
        // Providers prefer the text bottom, then the icon bottom; with neither visible the field
        // keeps its last value.
        TextView providerText = ((TabViewProvider) customView).getTextView();
        ImageView providerIcon = ((TabViewProvider) customView).getIconView();
        ViewGroup parent = (ViewGroup) customView.getParent();
        if (providerText != null && providerText.getVisibility() == VISIBLE) {
          indicatorOffsetY = providerText.getHeight() + customView.getTop() + parent.getTop()
              + providerText.getTop() + indicatorPadding;
        } else if (providerIcon != null && providerIcon.getVisibility() == VISIBLE) {
          indicatorOffsetY = providerIcon.getHeight() + customView.getTop() + parent.getTop()
              + providerIcon.getTop() + indicatorPadding;
        }
      }

      // 内容放不下时自动切换为scrollable模式，放得下时恢复fixed模式
      if (layoutVariant == 11 && VTabLayoutInternal.this.getChildCount() == 1) {
        int contentWidth = VTabLayoutInternal.this.getChildAt(0).getMeasuredWidth();
        int availableWidth = VTabLayoutInternal.this.getMeasuredWidth() - VTabLayoutInternal.this.getPaddingStart()
            - VTabLayoutInternal.this.getPaddingEnd();
        boolean contentExceeds = contentWidth > availableWidth;
        int tabCount = getTabCount();
        // Each label is compared with an equal share of the width less the tab's horizontal
        // padding: 360 px over 4 tabs gives 90 px, so with 12 px padding on each side a label
        // wider than 66 px overflows.
        int perTabWidth = availableWidth / getTabCount();
        boolean textOverflow = false;
        for (int i = 0; i < tabCount; i++) {
          Tab item = getTabAt(i);
          TabView itemView = item.tabView;
          TextView label = itemView.textView;
          if (label != null || itemView.customTextView != null) {
            if (label == null) {
              label = itemView.customTextView;
            }
            if ((int) label.getPaint().measureText(label.getText().toString())
                > perTabWidth - item.tabView.getPaddingStart() - item.tabView.getPaddingEnd()) {
              textOverflow = true;
              break;
            }
          }
        }
        boolean overflow = contentExceeds || textOverflow;
        // Acts only when the overflow result flips; the switch to scrollable returns at once,
        // while the switch back to fixed happens only if the earlier switch was automatic.
        if (contentOverflow != overflow) {
          contentOverflow = !contentOverflow;
          if (contentOverflow && getTabMode() == 1) {
            setTabMode(0);
            autoTabModeApplied = true;
            return;
          }
          if (!contentOverflow && autoTabModeApplied) {
            setTabMode(1);
            autoTabModeApplied = false;
          }
        }
      }
    }

    @Override
    public void onMeasure(final int origWidthMeasureSpec, final int origHeightMeasureSpec) {
      final int specWidthSize = MeasureSpec.getSize(origWidthMeasureSpec);
      final int specWidthMode = MeasureSpec.getMode(origWidthMeasureSpec);
      final int maxWidth = getTabMaxWidth();

      final int widthMeasureSpec;
      final int heightMeasureSpec = origHeightMeasureSpec;

      // Example with tabMaxWidth 300: an exact 400 spec or an unspecified spec becomes AT_MOST
      // 300, while a 250 spec passes unchanged.
      if (maxWidth > 0 && (specWidthMode == MeasureSpec.UNSPECIFIED || specWidthSize > maxWidth)) {
        // If we have a max width and a given spec which is either unspecified or
        // larger than the max width, update the width spec using the tab's max width
        widthMeasureSpec = MeasureSpec.makeMeasureSpec(tabMaxWidth, MeasureSpec.AT_MOST);
      } else {
        // Else, use the original width spec
        widthMeasureSpec = origWidthMeasureSpec;
      }

      // Now lets measure
      super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
      super.onSizeChanged(w, h, oldw, oldh);
      // A size change moves the hover targets, so a rebuild is scheduled.
      postHoverRefresh(VTabLayoutInternal.this);
    }

    @Override
    public boolean performClick() {
      final boolean handled = super.performClick();
      // Every click turns smooth scrolling back on; a disabled tab view returns before selecting.
      smoothScrollEnabled = true;
      if (tab != null) {
        if (!tab.tabView.isEnabled()) {
          LogUtils2.logInfoTagged("VTabLayoutInternal", "tab view disabled");
          return handled;
        }
        // The click sound plays only when no click listener handled the click.
        if (!handled) {
          playSoundEffect(SoundEffectConstants.CLICK);
        }
        VTabLayoutInternal parent = tab.parent;
        if (parent == null) {
          throw new IllegalArgumentException("Tab not attached to a TabLayout");
        }
        parent.selectTab(tab, true);
        return true;
      }
      return handled;
    }

    public void setBadgeContentDescription(CharSequence charSequence) {
      this.badgeContentDescription = charSequence;
    }

    @Override
    public void setSelected(final boolean selected) {
      // Animates only on an actual change, once some tab has been selected and with smooth
      // scrolling on; the provider hears about it before the state changes.
      final boolean animate = isSelected() != selected && selectedTab != null && smoothScrollEnabled;
      if (customView instanceof TabViewProvider) {
        ((TabViewProvider) customView).onSelectionChanged(animate);
      }
      super.setSelected(selected);
      TextView pageText = null;
      if (textView != null && textView.getVisibility() == VISIBLE) {
        pageText = textView;
      } else if (customTextView != null && customTextView.getVisibility() == VISIBLE) {
        pageText = customTextView;
      }

      if (pageText != null) {
        if (animate) {
          // Color animation runs when neither state is dragging, or when a drag has just ended in
          // idle; during drags the pager offset drives color instead. Start-over custom views skip
          // the color animation.
          if ((scrollState != ViewPager.SCROLL_STATE_DRAGGING && previousScrollState != ViewPager.SCROLL_STATE_DRAGGING
              || scrollState == ViewPager.SCROLL_STATE_IDLE && previousScrollState == ViewPager.SCROLL_STATE_DRAGGING)
              && !(customView instanceof VTabItemStartOverImpl)) {
            animateTextColor(VTabLayoutInternal.this, pageText, selected);
          }
        } else {
          // Without animation the text takes the selected state, and at idle the color list is
          // restored, since the interpolation code sets fixed colors.
          pageText.setSelected(selected);
          if (scrollState == ViewPager.SCROLL_STATE_IDLE && tabTextColors != null
              && pageText.getTextColors() != tabTextColors) {
            pageText.setTextColor(tabTextColors);
          }
        }
        if (animate) {
          if (scrollState != ViewPager.SCROLL_STATE_DRAGGING && previousScrollState != ViewPager.SCROLL_STATE_DRAGGING
              || scrollState == ViewPager.SCROLL_STATE_IDLE && previousScrollState == ViewPager.SCROLL_STATE_DRAGGING) {
            if (customView != null) {
              if (customTextView != null && customTextView.getVisibility() == View.VISIBLE) {
                animateTextTranslation(VTabLayoutInternal.this, customView, selected);
              } else {
                animateTextTranslation(VTabLayoutInternal.this, pageText, selected);
              }
            } else {
              animateTextTranslation(VTabLayoutInternal.this, pageText, selected);
            }
          }
        } else {
          if (scrollState == ViewPager.SCROLL_STATE_IDLE) {
            // For layoutVariant 11 the shared translation pair is reset at idle by mode, so every
            // tab uses the new values from then on.
            if (layoutVariant == 11) {
              if (tabMode == 1) {
                selectedTextTranslationY = CommonUtils.dpToPx(-1f); // 选中后为大文字，上移1dp
                unselectedTextTranslationY = CommonUtils.dpToPx(0f);
              } else {
                selectedTextTranslationY = CommonUtils.dpToPx(-1.5f); // 选中后为大文字，上移1.5dp
                unselectedTextTranslationY = CommonUtils.dpToPx(1.6f);
              }
            }
            // A custom view with a visible custom text moves as a whole; otherwise only the text
            // moves.
            if (customView != null) {
              if (customTextView != null && customTextView.getVisibility() == View.VISIBLE) {
                customView.setTranslationY(selected ? selectedTextTranslationY : unselectedTextTranslationY);
              } else {
                pageText.setTranslationY(selected ? selectedTextTranslationY : unselectedTextTranslationY);
              }
            } else {
              pageText.setTranslationY(selected ? selectedTextTranslationY : unselectedTextTranslationY);
            }
          }
        }
      }
      if (iconView != null) {
        iconView.setSelected(selected);
      }
      if (customView != null) {
        customView.setSelected(selected);
      }
    }

    public void setTab(Tab tab) {
      // The same tab is not rebound; a different or null tab runs updateTab.
      if (tab != this.tab) {
        this.tab = tab;
        updateTab();
      }
    }
  }

  /**
   * A tab in this layout. Instances can be created via {@link #newTab()}.
   */
  public static class Tab {
    /**
     * A Tab is the model behind one tab: icon, text, description and custom view, with position
     * mirroring its index in tabs and -1 when unattached; it is recycled through TAB_POOL.
     */
    public Drawable drawable;
    public CharSequence text;
    public CharSequence contentDescription;
    public View customView;
    public VTabLayoutInternal parent;
    public TabView tabView;
    /**
     * Set by onPageSelected on both tabs involved when settling follows a drag.
     */
    public boolean badgeVisible;
    public int position = -1;
    public int id = NO_ID;
    /** Set when a pager drag selects or leaves this tab; the listener then skips the text animation once. */
    public boolean selectedByDrag;

    /** Makes this the selected tab of its layout, moving the indicator. */
    public void select() {
      // A detached tab ignores select.
      if (parent != null) {
        parent.selectTab(this, true);
      }
    }

    public boolean isSelectedTab() {
      if (parent == null) {
        throw new IllegalArgumentException("Tab not attached to a TabLayout");
      }
      int selectedTabPosition = parent.getSelectedTabPosition();
      // -1 on both sides does not count as selected; a detached tab throws instead.
      return selectedTabPosition != -1 && selectedTabPosition == position;
    }

    /**
     * Called before pooling; drops the view and parent links so pooled tabs reference no views.
     */
    public void reset() {
      parent = null;
      tabView = null;
      drawable = null;
      id = NO_ID;
      text = null;
      contentDescription = null;
      position = -1;
      customView = null;
    }

    public Tab setText(CharSequence text) {
      // Uses the text as the view's description only while no explicit description is set; it
      // needs tabView, which newTab always assigns.
      if (TextUtils.isEmpty(contentDescription) && !TextUtils.isEmpty(text)) {
        tabView.setContentDescription(text);
      }
      this.text = text;
      updateView();
      return this;
    }

    public void updateView() {
      // A tab without a view only stores its values.
      if (tabView != null) {
        tabView.updateTab();
      }
    }
  }

  /**
   * selectTab calls onTabUnselected for the old tab before onTabSelected for the new one, and
   * onTabReselected when the same tab is selected again.
   */
  @Deprecated
  public interface OnTabSelectedListener<T extends Tab> {
    void onTabReselected(T tab);

    void onTabSelected(T tab);

    void onTabUnselected(T tab);
  }

  /**
   * Non-generic form used by addOnTabSelectedListener and ViewPagerTabSelectedListener.
   */
  public interface TabSelectionListener extends OnTabSelectedListener<Tab> {}
}
