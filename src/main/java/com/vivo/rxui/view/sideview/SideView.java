/*
 * Hosts a slidable main side panel beside a content area inside a FrameLayout, with an optional
 * nested ContentSideView and SplitView, a toggle button, a mask and divider lines. Construction
 * reads styled attributes and inflates the layout; display and configuration changes arrive
 * through onDisplayChanged and a delayed handler message, which recompute show type, mask type and
 * size-based layout priorities. Touch handling records the down point, lets onTouchEvent decide
 * whether a horizontal drag may begin, and on release picks spring parameters from the fling
 * velocity before calling showSide or hideSide. Side state is the integer currentState, read
 * through predicates such as isSideOpened and isInAnim. onLayout places the side containers just
 * outside the bounds so that translation alone moves them in, and several setters forward their
 * value to the content side view.
 */
package com.vivo.rxui.view.sideview;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.WindowManager;
import android.view.accessibility.AccessibilityManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.core.view.ViewCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.torviria.core.utils.VFeatureUtils;
import com.torviria.core.utils.VLogUtils;
import com.torviria.core.utils.VReflectionUtils;
import com.torviria.core.utils.VRomVersionUtils;
import com.torviria.core.utils.VWeakReferenceHandler;
import com.torviria.vbaseres.token.ColorType;
import com.torviria.vbaseres.token.SymbolType;
import com.vivo.libresponsive.R;
import com.vivo.responsivecore.DeviceInfo;
import com.vivo.responsivecore.DisplayListener;
import com.vivo.rxui.view.splitview.impl.SplitView;
import com.vivo.rxui.view.splitview.impl.SplitViewHolder;
import com.vivo.rxui.view.splitview.impl.StatusBarSideView;

import platform.SupportUtils;
import app.helper.CommonUtils2;
import belvelia.Wrapper;
import app.grid.GridSystemFactory;
import app.dispatch4.MessageDispatcher;
import app.lorrabex.RxuiLog;
import reserved.ReservedHolder;
import app.display.util.MiscUtils;
import layout.delegate.LayoutDelegate;
import layout.delegate.LayoutItem;
import layout.responsive.LayoutPriority;
import layout.responsive.PriorityLayoutProvider;
import layout.responsive.ScreenBreakpoints;
import ui.split.ISplitView;
import ui.split.SplitLayoutStrategy;
import util.StringBuilderUtils;
import fontsymbol.FontSymbolHelper;
import fontsymbol.FontSymbolSupport;
import app.util.display.ThemeUiUtils;
import app.dispatch5.DispatchAdapter;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;

/**
 * Receives display updates through DisplayListener.onDisplayChanged and delayed messages through
 * processMessage, which the weak-reference handler created in the constructor calls back.
 */
public class SideView extends FrameLayout implements DisplayListener,
        VWeakReferenceHandler.IHandlerMessage {
    /**
     * Static, so every instance shares it; getCurrentDockedSide fills it on first use by
     * reflection on Configuration and reuses it afterwards.
     */
    public static Field windowConfigField;
    /**
     * Shared reflective handle to the window configuration's getAppBounds, looked up once in
     * getCurrentDockedSide and then reused for every call.
     */
    public static Method getAppBoundsMethod;
    public final String logTag = this.getClass().getSimpleName();
    public final SideViewFragmentHelper sideViewHelper = new SideViewFragmentHelper();
    /**
     * Stays -1 unless setSideBtnTopMargin stores a value; any other value makes
     * setSideBtnImmersive use it verbatim and skip its computed and immersive margins.
     */
    public int sideBtnTopMargin = -1;
    /**
     * Mask type in effect, rewritten by each getSideShowType call, either from sideSizeConfig or
     * from the portrait, landscape and unfold fields below.
     */
    public int maskViewType = 0;
    /**
     * The default depends on the matching content state: a portrait content state of 0 defaults
     * this to 1, any other state to 0, unless the attribute sets it.
     */
    public int portraitMaskViewType = 0;
    /**
     * Falls back to portraitMaskViewType when the unfold attribute is absent, and is used only
     * when deviceType is foldable_unfold.
     */
    public int unfoldPortraitMaskViewType = 0;
    /**
     * Chosen like portraitMaskViewType, from the landscape content state, whose own default is 1,
     * so with no attributes this ends up 0.
     */
    public int landscapeMaskViewType = 0;
    public int unfoldLandscapeMaskViewType = 0;
    public final AnimatorHolder animHelper = new AnimatorHolder();
    /**
     * Width strategy assigned through setInitSideStrategy near the end of initFromAttrs: a
     * SizeBasedSideStrategy when size-based layout is on, otherwise a plain SideWidthProvider.
     */
    public SideWidthProvider initSideStrategy = null;
    /**
     * Read from the template-mode attribute only when size-based layout is on.
     * applyLayoutPriorities treats 1 as following the split view, 2 as following the content side
     * view, 0 as unchanged, and any other value as no priorities.
     */
    public int sizeTemplateMode = -1;
    /**
     * Fixed at -1 by the constructor, which matches neither Configuration.ORIENTATION_LANDSCAPE
     * nor ORIENTATION_PORTRAIT. Each orientation test here therefore takes its non-matching
     * branch: portrait state and widths in getSideShowType, onLayout and getMainSideWidth, and the
     * landscape state in isInSideTitleView.
     */
    public final int orientation;
    /**
     * Final and true, so the preference write in setCurState depends only on
     * isNeedRecordOpenState.
     */
    public final boolean persistOpenState;
    public boolean isNeedRecordOpenState;
    public boolean isNeedRecordAdjustSideWidth;
    public DeviceInfo deviceInfo;
    /**
     * Gates toggleSide and drag detection in isDragAble, and is passed on to showSide and
     * hideSide; setSlideEnabled hides the side when this turns false.
     */
    public boolean enableSlide;
    /**
     * Required by isCanSideDrag, so turning it off stops drags that start at the screen edge but
     * not those that start inside the side title area.
     */
    public boolean enableSlideOut;
    public boolean enableSlipping;
    public boolean isRtl;
    /**
     * Final and true, so onKeyDown hands every back key press to doSideKeyEvent first.
     */
    public final boolean enableBack;
    public boolean maskClickable;
    /**
     * Filled once in onLayout on Android Q and later, with a 50 px wide strip covering the top
     * quarter of the side container height, and re-applied on each onDraw.
     */
    public final ArrayList<Rect> gestureExclusionRects;
    public boolean contentSplitView;
    public boolean modalSplitFollow;
    public boolean isContentSideView;
    /**
     * Posts to the main looper; message 0 is sent when a drag starts and during certain moves, and
     * all pending messages are removed when the drag ends.
     */
    public final MessageDispatcher mainHandler;
    public float dragOffsetX;
    public float dragDeltaX;
    /**
     * Running sum of the adjusted per-move deltas, reset on ACTION_DOWN and when a drag begins.
     */
    public float sumDeltaX;
    public boolean unfoldTranslation;
    /**
     * Return codes of getCurrentDockedSide; dockNone also covers reflection failure and an app
     * window that fills the display.
     */
    public final int dockNone;
    public final int dockLeft;
    public final int dockTop;
    public final int dockRight;
    public final int dockBottom;
    /**
     * Carries message 100, which onConfigurationChanged posts and processMessage handles.
     */
    public final VWeakReferenceHandler weakHandler;
    /**
     * Registered with the fragment manager only when coordinateToolbar survives the device check,
     * and unregistered in onDetachedFromWindow.
     */
    public final SplitStackFragmentCallbacks messageCallback;
    public final SideViewButtonClickListener touchListener;
    public final boolean enableInitState;
    public boolean needSaveCompressStatus;
    public boolean isBeingDragged;
    public int moveCount;
    /**
     * Spring stiffness and damping default to 300 and 0.95; onTouchEvent recomputes them on
     * ACTION_UP from the release velocity and translation.
     */
    public float springStiffness;
    public float springDampingRatio;
    /**
     * Handed to the resize handle as its dragController when the main side is resizeable.
     */
    public final Wrapper dragCallback;
    public Context context;
    /**
     * Starts as getDefaultPadMarginDiff; setSideOpenToggleBtnOffsetX stores the negated argument
     * instead.
     */
    public float toggleBtnOffsetX;
    public LinearLayout mainSideContainer;
    public FrameLayout mainSide;
    public FrameLayout contentContainer;
    public AlphaAnimImageView sideBtn;
    public View maskView;
    /**
     * Last result of getSideShowType; getShowType returns this cached value without recomputing
     * it.
     */
    public int showType;
    /**
     * Set to showType before a display change and again after processMessage finishes, so
     * comparing the two shows whether a change moved the show type.
     */
    public int lastShowType;
    public View mainSideLine;
    public View supplySideLine;
    public SideDraggableView mainSideDraggableView;
    public boolean isMainSideResizeable;
    public FragmentManager fragmentManager;
    public SideSizeDimensionConfig sideSizeConfig;
    /**
     * Encoded side state: 1 is set when a drag starts; 2 and 3 read as isSideOpening, 4 and 5 as
     * isSupplySideOpen, 6 and 7 as isSideOpened, 8 and 9 as isSupplySideHidden; isInAnim is true
     * for the odd member of each pair.
     */
    public int currentState;
    public boolean contentSideToggled;
    /**
     * Last state recorded by setCurState in show type 1, and the value compared before the
     * preference is rewritten.
     */
    public int savedSideState;
    public int landscapeSideWidth;
    public int portraitSideWidth;
    public float supplySideWidthScale;
    public Drawable lineDrawable;
    public int lineWidth;
    public int unfoldLineWidth;
    /**
     * -1 when the attribute is absent; setSwitchBtnVisibility overwrites it together with the
     * button's visibility.
     */
    public int switchBtnVisibility;
    public int slideModel;
    public int unfoldSlideModel;
    public int portraitContentState;
    public int unfoldPortraitContentState;
    public int landscapeContentState;
    public int unfoldLandscapeContentState;
    public Drawable maskDrawable;
    public Drawable switchDrawable;
    public int lineVisibility;
    public boolean statusBarLine;
    /**
     * Platform touch slop in pixels; a move must pass it along x before onTouchEvent starts a
     * drag.
     */
    public int touchSlop;
    public SplitView splitView;
    public View.OnClickListener maskClickListener;
    public ContentSideView contentSideView;
    /**
     * While true, the open-state translation reset in onLayout is skipped; onDisplayChanged clears
     * it here and on the content side view.
     */
    public boolean disableLayout;
    public StatusBarSideView statusBarSideView;
    public boolean isSizeBaseEnabled;
    public DispatchAdapter sizeBaseHelper;
    public ReservedHolder navigationController;
    public boolean coordinateToolbar;
    public AccessibilityManager accessibilityManager;
    public View movingView;
    /**
     * Part of the x distance already travelled when a drag begins, spread back over the next moves
     * in onTouchEvent.
     */
    public float touchDownOffsetX;
    public float touchDownX;
    public float touchDownY;
    public float lastMoveX;
    /**
     * Container translations captured at ACTION_DOWN; isInSideTitleView compares the touch x with
     * the main side value.
     */
    public float startMainSideTranslationX;
    public float startContentTranslationX;
    public float currentTransX;
    public float lastTransX;
    public VelocityTracker velocityTracker;
    /**
     * Scaled maximum fling velocity, used to cap VelocityTracker readings and to scale spring
     * stiffness on fast releases.
     */
    public int maxFlingVelocity;
    /**
     * Signed release velocity in px/s after clamping, or 0 for slow releases; its sign and size
     * select showSide or hideSide.
     */
    public int flingVelocityOffset;
    /**
     * Outer side view when this one is nested; many methods read the parent's button, translation
     * or state when it is set and take a different path when it is null.
     */
    public SideView parentSideView;

    public SideView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SideView(Context context, AttributeSet attrs, int defStyleAttr) {
        this(context, attrs, defStyleAttr, 0);
    }

    /**
     * defStyleRes is accepted, but 0 goes to the superclass and to obtainStyledAttributes.
     */
    public SideView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, 0);
        // Every field default is assigned before initFromAttrs runs, because it reads dockBottom,
        // touchListener, messageCallback and dragCallback.
        orientation = -1;
        persistOpenState = true;
        isNeedRecordOpenState = false;
        isNeedRecordAdjustSideWidth = false;
        deviceInfo = null;
        enableSlide = true;
        enableSlideOut = true;
        enableSlipping = true;
        isRtl = false;
        enableBack = true;
        maskClickable = true;
        gestureExclusionRects = new ArrayList<>();
        contentSplitView = false;
        modalSplitFollow = false;
        isContentSideView = false;
        mainHandler = new MessageDispatcher(this, Looper.getMainLooper(), 11);
        dragOffsetX = 0f;
        dragDeltaX = 0f;
        sumDeltaX = 0f;
        unfoldTranslation = false;
        dockNone = -1;
        dockLeft = 1;
        dockTop = 2;
        dockRight = 3;
        dockBottom = 4;
        // Weak reference handler bound to this view as its message handler, so delayed message 100
        // returns to processMessage.
        weakHandler = VWeakReferenceHandler.get(true, true, this);
        messageCallback = new SplitStackFragmentCallbacks(0, this);
        touchListener = new SideViewButtonClickListener(this, 2);
        enableInitState = true;
        needSaveCompressStatus = true;
        isBeingDragged = false;
        moveCount = 0;
        springStiffness = 300f;
        springDampingRatio = 0.95f;
        dragCallback = new Wrapper(this);
        // Called last; it inflates children and wires listeners that depend on every field set
        // above.
        initFromAttrs(context, attrs);
    }

    /**
     * The context is cast to FragmentActivity on the next line, so any other context throws
     * ClassCastException before anything is inflated.
     */
    public void initFromAttrs(Context context, AttributeSet attrs) {
        this.context = context;
        fragmentManager = ((FragmentActivity) context).getSupportFragmentManager();
        // Every attribute read happens on this TypedArray before it is recycled at the end of the
        // attribute section; reads after ta.recycle() would fail.
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.SideViewAttr, 0,
                0);
        isContentSideView = ta.getBoolean(
                R.styleable.SideViewAttr_is_supply_suspended, false);
        maskDrawable = ta.getDrawable(R.styleable.SideViewAttr_maskColor);
        switchDrawable = ta.getDrawable(R.styleable.SideViewAttr_switchSrc);
        // Portrait and landscape side widths default to 320 dp converted to pixels for the current
        // density.
        portraitSideWidth = ta.getDimensionPixelSize(
                R.styleable.SideViewAttr_portraitSideWidth,
                CommonUtils2.dpToPx(320f, this.context));
        landscapeSideWidth = ta.getDimensionPixelSize(
                R.styleable.SideViewAttr_landscapeSideWidth,
                CommonUtils2.dpToPx(320f, this.context));
        // The supply width defaults to 128 dp and serves as the fallback for the unfold supply
        // width read next.
        int supplySideWidth = ta.getDimensionPixelSize(
                R.styleable.SideViewAttr_supplySideWidth,
                CommonUtils2.dpToPx(128f, this.context));
        ta.getDimensionPixelSize(
                R.styleable.SideViewAttr_unfold_supplySideWidth,
                supplySideWidth);
        supplySideWidthScale = ta.getFloat(
                R.styleable.SideViewAttr_phone_supplySideWidth_prop, 1f);
        switchBtnVisibility = ta.getInt(R.styleable.SideViewAttr_switchVisibility, -1);
        ta.getInt(R.styleable.SideViewAttr_phone_contentState, 2);
        ta.getInt(R.styleable.SideViewAttr_phone_maskViewType, 0);
        // Portrait content state defaults to 0; the unfold variant falls back to it, so a layout
        // that only sets the portrait value gets the same state when unfolded.
        portraitContentState = ta.getInt(
                R.styleable.SideViewAttr_portrait_contentState, 0);
        unfoldPortraitContentState = ta.getInt(
                R.styleable.SideViewAttr_unfold_portrait_contentState,
                portraitContentState);
        // Example: with no attributes, portraitContentState is 0, so portraitMaskViewType becomes
        // 1 and the unfold portrait mask type inherits 1 as well.
        if (portraitContentState == 0) {
            portraitMaskViewType = ta.getInt(
                    R.styleable.SideViewAttr_portrait_maskViewType, 1);
        } else {
            portraitMaskViewType = ta.getInt(
                    R.styleable.SideViewAttr_portrait_maskViewType, 0);
        }
        unfoldPortraitMaskViewType = ta.getInt(
                R.styleable.SideViewAttr_unfold_portrait_maskViewType,
                portraitMaskViewType);
        // Landscape defaults to content state 1, which drives the landscape mask type default to 0
        // in the branch below.
        landscapeContentState = ta.getInt(
                R.styleable.SideViewAttr_landscape_contentState, 1);
        unfoldLandscapeContentState = ta.getInt(
                R.styleable.SideViewAttr_unfold_landscape_contentState,
                landscapeContentState);
        if (landscapeContentState == 0) {
            landscapeMaskViewType = ta.getInt(
                    R.styleable.SideViewAttr_landscape_maskViewType, 1);
        } else {
            landscapeMaskViewType = ta.getInt(
                    R.styleable.SideViewAttr_landscape_maskViewType, 0);
        }
        unfoldLandscapeMaskViewType = ta.getInt(
                R.styleable.SideViewAttr_unfold_landscape_maskViewType,
                landscapeMaskViewType);
        lineDrawable = ta.getDrawable(R.styleable.SideViewAttr_lineColor);
        // Line width defaults to 2 pixels, since getDimensionPixelSize returns the raw default
        // without dimension conversion.
        lineWidth = ta.getDimensionPixelSize(
                R.styleable.SideViewAttr_lineWidth, 2);
        unfoldLineWidth = ta.getDimensionPixelSize(
                R.styleable.SideViewAttr_unfold_lineWidth, lineWidth);
        lineVisibility = ta.getInt(R.styleable.SideViewAttr_lineVisibility, 0);
        // Slide model 0 lets the full edge height start a drag, any other value only its top
        // quarter (see isCanSideDrag); the unfold value inherits this one.
        slideModel = ta.getInt(R.styleable.SideViewAttr_slideModel, 1);
        unfoldSlideModel = ta.getInt(
                R.styleable.SideViewAttr_unfold_slideModel, slideModel);
        contentSplitView = ta.getBoolean(
                R.styleable.SideViewAttr_contentSplitView, false);
        modalSplitFollow = ta.getBoolean(
                R.styleable.SideViewAttr_modal_split_follow, false);
        statusBarLine = ta.getBoolean(
                R.styleable.SideViewAttr_statusBarLine, false);
        unfoldTranslation = ta.getBoolean(
                R.styleable.SideViewAttr_unfold_translation,
                false);
        coordinateToolbar = ta.getBoolean(
                R.styleable.SideViewAttr_coordinateToolbar,
                false);
        // Size-based layout needs the attribute and the feature check to be true at the same time.
        isSizeBaseEnabled = ta.getBoolean(
                R.styleable.SideViewAttr_isSizeBaseEnabled, false)
                && VFeatureUtils.isFeatureOffice6_0();
        if (VLogUtils.sIsDebugOn) {
            VLogUtils.i(logTag, "SideView 6o feature is " + isSizeBaseEnabled);
        }
        // Anded with isSizeBaseEnabled again, so an explicit true attribute still cannot make the
        // side resizeable without size-based layout.
        isMainSideResizeable = ta.getBoolean(
                R.styleable.SideViewAttr_isMainSideResizeable, isSizeBaseEnabled) && isSizeBaseEnabled;
        ta.getBoolean(
                R.styleable.SideViewAttr_enableAutoSwitchNavigation, isSizeBaseEnabled);
        // The constructor leaves deviceInfo null, so this always queries the current display here.
        if (deviceInfo == null) {
            deviceInfo = DisplayListener.getDisplayInfo(getContext());
        }
        // Breakpoints are initialised before createSizeConfig, and the optional class name
        // attribute lets a custom SideSizeDimensionConfig replace the default one.
        if (isSizeBaseEnabled) {
            ScreenBreakpoints.init(context);
            sizeTemplateMode = ta.getInt(
                    R.styleable.SideViewAttr_sidePriorityTemplateMode, 0);
            String expandConfigPluginFullPath = ta.getString(
                    R.styleable.SideViewAttr_sizeBaseStrategyConfig);
            createSizeConfig(deviceInfo, sizeTemplateMode, expandConfigPluginFullPath);
        }
        ta.recycle();
        // Attaches side_view to this view; each findViewById below depends on ids from that
        // layout.
        LayoutInflater.from(context).inflate(R.layout.side_view, this, true);
        mainSideContainer = (LinearLayout) findViewById(R.id.main_side_container);
        mainSide = (FrameLayout) findViewById(R.id.main_side);
        contentContainer = (FrameLayout) findViewById(R.id.container_content);
        sideBtn = (AlphaAnimImageView) findViewById(R.id.btn_toggle_side);
        // The handle is looked up only for resizeable sides; elsewhere mainSideDraggableView stays
        // null, which the null checks in touch and translation code rely on.
        if (isMainSideResizeable) {
            mainSideDraggableView = (SideDraggableView) findViewById(R.id.main_side_resize_handle_view);
            mainSideDraggableView.dragController = dragCallback;
        }
        // On an unfolded foldable without unfold translation, the toggle button gets a fixed 13 dp
        // start margin and getToggleBtnTransX reports 0.
        if (deviceInfo != null &&
                TextUtils.equals(deviceInfo.deviceType, "foldable_unfold") && !unfoldTranslation) {
            MarginLayoutParams layoutParams = (MarginLayoutParams) sideBtn.getLayoutParams();
            layoutParams.setMarginStart(CommonUtils2.dpToPx(13f, context));
            sideBtn.setLayoutParams(layoutParams);
        }
        // The compound assignment stores the result, so coordinateToolbar stays true only when the
        // attribute was true and the pad or foldable check passes; the non-short-circuit | runs
        // both checks. Only this branch registers the fragment callbacks; the else-if branch just
        // applies the same button size.
        if (coordinateToolbar &= isPadButtonSupported() | isFoldableRomSupported()) {
            MarginLayoutParams params = (MarginLayoutParams) sideBtn.getLayoutParams();
            params.width = params.height = context.getResources().getDimensionPixelSize(
                    R.dimen.torviria_rxui_sidecontrolbutton_collapsed_width_pad_os6_0);
            sideBtn.setLayoutParams(params);
            fragmentManager.registerFragmentLifecycleCallbacks(messageCallback, false);
        } else if (isPadButtonSupported()) {
            MarginLayoutParams params = (MarginLayoutParams) sideBtn.getLayoutParams();
            params.width = params.height = context.getResources().getDimensionPixelSize(
                    R.dimen.torviria_rxui_sidecontrolbutton_collapsed_width_pad_os6_0);
            sideBtn.setLayoutParams(params);
        }
        // A custom switch drawable gets 10 dp padding on every side; the font symbol path adds
        // that padding only when loadSymbol yields an invalid symbol.
        if (switchDrawable != null) {
            sideBtn.setImageDrawable(switchDrawable);
            sideBtn.setPadding(
                    CommonUtils2.dpToPx(10f, this.context),
                    CommonUtils2.dpToPx(10f, this.context),
                    CommonUtils2.dpToPx(10f, this.context),
                    CommonUtils2.dpToPx(10f, this.context));
        } else {
            FontSymbolSupport fontManager = FontSymbolSupport.getInstance();
            FontSymbolHelper symbol = new FontSymbolHelper();
            symbol.symbolType = SymbolType.VTOOLBAR_ICON_SLIDE;
            symbol.colorValue = 1060979;
            symbol.symbolSize = 4;
            symbol.colorType = ColorType.ICON_G2;
            symbol.iconRes = R.drawable.ic_side_switch;
            Object topIcon = fontManager.loadSymbol(sideBtn, symbol);
            if (!FontSymbolSupport.getInstance().isValidSymbol(topIcon)) {
                sideBtn.setPadding(
                        CommonUtils2.dpToPx(10f, this.context),
                        CommonUtils2.dpToPx(10f, this.context),
                        CommonUtils2.dpToPx(10f, this.context),
                        CommonUtils2.dpToPx(10f, this.context));
            }
        }
        maskView = findViewById(R.id.view_portrait_mask);
        mainSideLine = findViewById(R.id.main_side_line);
        supplySideLine = findViewById(R.id.supply_side_line);
        // Built before the line and mask setup so status bar mode can reuse the same line and mask
        // views and copy their styling further down.
        statusBarSideView = new StatusBarSideView(this.context, mainSideLine, maskView,
                statusBarLine, touchListener);
        // A custom line drawable is shared by both divider lines; otherwise both get the default
        // line color with force dark turned off, so the color is not inverted in dark mode.
        if (lineDrawable != null) {
            mainSideLine.setBackground(lineDrawable);
            supplySideLine.setBackground(lineDrawable);
        } else {
            ThemeUiUtils.disableForceDark(mainSideLine);
            mainSideLine.setBackgroundColor(getResources().getColor(
                    R.color.default_sideview_line));
            ThemeUiUtils.disableForceDark(supplySideLine);
            supplySideLine.setBackgroundColor(getResources().getColor(
                    R.color.default_sideview_line));
        }
        // One LayoutParams instance, taken from the main line, is assigned to both lines, so both
        // get the width from getLineWidth, which is the unfold width on unfolded foldables.
        if (lineVisibility != GONE) {
            ViewGroup.LayoutParams lineLayoutParams = mainSideLine.getLayoutParams();
            lineLayoutParams.width = getLineWidth();
            mainSideLine.setLayoutParams(lineLayoutParams);
            supplySideLine.setLayoutParams(lineLayoutParams);
        }
        toggleBtnOffsetX = getDefaultPadMarginDiff();
        if (this.context != null && sideBtn != null) {
            ViewCompat.setAccessibilityDelegate(sideBtn,
                    new SideViewAccessibilityDelegate(this));
        }
        // The button and the mask each get a SideViewButtonClickListener built with a different
        // int argument, 0 here and 1 for the mask.
        sideBtn.setOnClickListener(new SideViewButtonClickListener(this, 0));
        // The docked side is resolved by reflection here, and both outcomes call
        // setSideBtnImmersive(true).
        if (getCurrentDockedSide() == dockBottom) {
            setSideBtnImmersive(true);
        } else {
            setSideBtnImmersive(true);
        }
        if (maskDrawable != null) {
            maskView.setBackground(maskDrawable);
        } else {
            maskView.setBackgroundColor(getResources().getColor(R.color.default_side_mask));
        }
        maskView.setOnClickListener(new SideViewButtonClickListener(this, 1));
        // Focus is requested so the view can receive key events; onKeyDown needs it for back
        // handling.
        setFocusableInTouchMode(true);
        setFocusable(true);
        requestFocus();
        requestFocusFromTouch();
        // RTL comes from the locale; touch edges, title area, translations and exclusion rects are
        // mirrored when it is set.
        isRtl = ThemeUiUtils.isRtlLocale();
        final ViewConfiguration configuration = ViewConfiguration.get(context);
        touchSlop = configuration.getScaledTouchSlop();
        // The split view fills the content container, with match-parent params whether or not it
        // already had params.
        if (contentSplitView) {
            splitView = new SplitView(context, attrs, this);
            ViewGroup.LayoutParams layoutParams = splitView.getLayoutParams();
            if (layoutParams != null) {
                layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
                layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
            } else {
                layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.MATCH_PARENT);
            }
            splitView.setLayoutParams(layoutParams);
            contentContainer.addView(splitView);
        }
        // contentSideView is still null at this point, so setInitSideStrategy does not forward the
        // strategy to it here.
        if (isSizeBaseEnabled) {
            setInitSideStrategy(new SizeBasedSideStrategy());
        } else {
            setInitSideStrategy(new SideWidthProvider());
        }
        // The content side view is created after the strategy and split view, and is then told
        // that this view is its parent.
        if (isContentSideView) {
            contentSideView = new ContentSideView(context, attrs);
            ViewGroup.LayoutParams layoutParams = contentSideView.getLayoutParams();
            if (layoutParams != null) {
                layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
                layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
            } else {
                layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.MATCH_PARENT);
            }
            contentSideView.setLayoutParams(layoutParams);
            contentContainer.addView(contentSideView);
            contentSideView.setParentSideView(this);
        }
        // Runs after splitView and contentSideView exist, because template modes 1 and 2 in
        // applyLayoutPriorities dereference them.
        if (initSideStrategy instanceof PriorityLayoutProvider) {
            LayoutPriority priorities = applyLayoutPriorities(sideSizeConfig);
            if (priorities != null) {
                ((PriorityLayoutProvider) initSideStrategy).
                        setPriorityLayoutConfig(priorities);
            }
        }
        maxFlingVelocity = configuration.getScaledMaximumFlingVelocity();
        // In status bar mode the status bar side view takes over the line drawable, line width,
        // line visibility and mask drawable read from attributes.
        if (statusBarSideView.statusBarMode) {
            statusBarSideView.setSplitLineBackground(lineDrawable);
            statusBarSideView.setSplitLineWidth(lineWidth);
            statusBarSideView.setSideViewVisibility(lineVisibility);
            statusBarSideView.setMaskBackground(maskDrawable);
        }
        // The toolbar helper exists only when coordinateToolbar survived the device check above.
        if (coordinateToolbar) {
            sizeBaseHelper = new DispatchAdapter(this, context, deviceInfo);
        }
        RxuiLog.logDebug(logTag, "init mTouchSlop : " + touchSlop + " , mMaximumVelocity : " +
                maxFlingVelocity + " , mContentSplitView : " + contentSplitView +
                " , mIsContentSideView : " + isContentSideView);
    }

    /**
     * Tries to build the config from the class named by the attribute, through a constructor
     * taking (View, DeviceInfo, int); a null name or a null instance falls back to the default
     * SideSizeDimensionConfig. A class that is not a SideSizeDimensionConfig fails the cast.
     */
    public final void createSizeConfig(DeviceInfo deviceInfo, int sizeTemplateMode, String pluginFullPath) {
        if (pluginFullPath != null) {
            Class<?>[] paramTypes = {View.class, DeviceInfo.class, int.class};
            Object[] params = {this, deviceInfo, sizeTemplateMode};
            Object obj = VReflectionUtils.newInstance(pluginFullPath, paramTypes, params);
            if (obj != null) {
                sideSizeConfig = (SideSizeDimensionConfig) obj;
            }
        }
        if (sideSizeConfig == null) {
            sideSizeConfig = new SideSizeDimensionConfig(this, deviceInfo, sizeTemplateMode);
        }
    }

    // Determines which screen edge the app window is docked to by comparing app bounds with the display bounds.
    private int getCurrentDockedSide() {
        // Any exception during reflection is caught and logged, leaving mAppBounds null so
        // dockNone is returned.
        Configuration config = context.getResources().getConfiguration();
        Rect mAppBounds = null;
        try {
            Class<?> windowConfigurationClass = config.getClass();
            // Public getField finds the field, and the cached Field is reused on later calls;
            // setAccessible runs again each time.
            if (null == windowConfigField) {
                windowConfigField = windowConfigurationClass.getField("windowConfiguration");
            }
            windowConfigField.setAccessible(true);
            Object windowConfigurationObject = windowConfigField.get(config);
            if (null != windowConfigurationObject) {
                Class<?> windowConfigurationClass2 = windowConfigurationObject.getClass();
                if (null == getAppBoundsMethod) {
                    getAppBoundsMethod =
                            windowConfigurationClass2.getMethod("getAppBounds");
                }
                Method appBoundsMethod = getAppBoundsMethod;
                if (null != appBoundsMethod) {
                    Rect bounds = (Rect) appBoundsMethod.invoke(windowConfigurationObject);
                    if (null != bounds) {
                        mAppBounds = bounds;
                    }
                }
            }
        } catch (Exception e) {
            RxuiLog.logError("TAG", "getWindowBoundsWidth Reflect failed : " + e.getMessage());
        }
        if (mAppBounds == null) {
            return dockNone;
        }
        final int dockSide;
        WindowManager windowManager =
                (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        Display defaultDisplay = windowManager.getDefaultDisplay();
        final DisplayMetrics mDisplayMetrics = new DisplayMetrics();
        // Real metrics include system decorations, so the display rect covers the whole physical
        // screen.
        defaultDisplay.getRealMetrics(mDisplayMetrics);
        int dw = mDisplayMetrics.widthPixels;
        int dh = mDisplayMetrics.heightPixels;
        Rect mDisplayBounds = new Rect(0, 0, dw, dh);
        // The side with the smaller gap wins. Example: display 1000 wide, app bounds left 0 and
        // right 600 give a left gap of 0 and a right gap of 400, so dockLeft. Equal horizontal
        // gaps fall through to the vertical test, and equal gaps on both axes, as in full screen,
        // give dockNone.
        if (mAppBounds.left - mDisplayBounds.left < mDisplayBounds.right - mAppBounds.right) {
            dockSide = dockLeft;
        } else if (mAppBounds.left - mDisplayBounds.left > mDisplayBounds.right - mAppBounds.right) {
            dockSide = dockRight;
        } else if (mAppBounds.top - mDisplayBounds.top < mDisplayBounds.bottom - mAppBounds.bottom) {
            dockSide = dockTop;
        } else if (mAppBounds.top - mDisplayBounds.top > mDisplayBounds.bottom - mAppBounds.bottom) {
            dockSide = dockBottom;
        } else {
            dockSide = dockNone;
        }
        String msg = "getCurrentDockedSide displayBounds = " + mDisplayBounds + " ,mAppBounds = " + mAppBounds +
                " ,dockSide = " + dockSide;
        RxuiLog.logDebugIfEnabled(logTag, msg);
        return dockSide;
    }

    /**
     * Reads the cached DeviceInfo, so it reflects the last display update rather than the view's
     * measured width.
     */
    public int getAvailableWidth() {
        return deviceInfo.width;
    }

    @Override
    public final void onDisplayChanged(DeviceInfo deviceInfo) {
        // Saved before anything changes so getLastShowType can report the show type from before
        // this update.
        lastShowType = showType;
        DeviceInfo oldDeviceInfo = this.deviceInfo;
        this.deviceInfo = deviceInfo;
        if (deviceInfo == null) {
            this.deviceInfo = DisplayListener.getDisplayInfo(getContext());
        }
        String msg = "onDisplayChanged! deviceInfo:" + this.deviceInfo.toString();
        RxuiLog.logDebugIfEnabled(logTag, msg);
        if (this.deviceInfo.equals(oldDeviceInfo)) {
            RxuiLog.logWarning(logTag, "onDisplayChanged is not changed!");
            return;
        }
        // Breakpoints are re-initialised before the width levels below are compared.
        ScreenBreakpoints.init(getContext());
        boolean checkedInit = true;
        if (oldDeviceInfo != null) {
            boolean modeChanged = !LayoutPriority.describeMode(this.deviceInfo).
                    equals(LayoutPriority.describeMode(oldDeviceInfo));
            // Levels are compared rather than raw widths, so a width change that stays inside one
            // breakpoint leaves priorities alone.
            boolean isChanged = ScreenBreakpoints.getBreakpointLevel(oldDeviceInfo.width) !=
                    ScreenBreakpoints.getBreakpointLevel(this.deviceInfo.width);
            if (isSizeBaseEnabled && initSideStrategy instanceof PriorityLayoutProvider &&
                    (modeChanged || isChanged)) {
                LayoutPriority priorities = ((PriorityLayoutProvider) initSideStrategy).
                        getPriorityLayoutConfig();
                if (priorities != null) {
                    boolean applied = false;
                    // A mode change re-targets the priorities first; if setupTargetDevice returns
                    // false and the breakpoint level also changed, the second branch still
                    // re-applies them, so one change never applies them twice.
                    if (modeChanged) {
                        if (priorities.setupTargetDevice(this.deviceInfo)) {
                            applyLayoutPriorities(priorities);
                            applied = true;
                        }
                    }
                    if (isChanged && !applied) {
                        applyLayoutPriorities(priorities);
                    }
                }
            }
        }
        // A size-based content side view re-checks its init state before the nested views are updated.
        if (isSizeBaseEnabled && isContentSideView) {
            checkInit();
        } else {
            // Marks that checkInit has not run yet, so it runs at the end after the nested views
            // have seen the new display.
            checkedInit = false;
        }
        // The split view follows display changes here only in modal split follow mode.
        if (splitView != null && modalSplitFollow) {
            RxuiLog.logDebug(logTag, "pre init mSplitState");
            splitView.onDisplayChanged(this.deviceInfo);
        }
        if (contentSideView != null) {
            contentSideView.onDisplayChanged(this.deviceInfo);
        }
        // Clears any disableLayout set during a transition so the onLayout translation reset can
        // run again after the display change.
        disableLayout = false;
        if (contentSideView != null) {
            contentSideView.disableLayout = false;
        }
        if (!checkedInit) {
            checkInit();
        }
    }

    public ISplitView getISplitView() {
        if (splitView != null) {
            return splitView;
        }
        return null;
    }

    public void setEnableSplitViewAnim(boolean enable) {
    }

    /**
     * Returns the config after syncing its priority entry with key 8 from a nested view: mode 1
     * uses the split view's layout strategy, mode 2 the content side view's strategy. Mode 0
     * returns the config unchanged, any other mode returns null, and a null argument returns null.
     */
    public LayoutPriority applyLayoutPriorities(LayoutPriority priorities) {
        if (priorities != null) {
            LayoutItem priorityConfig = null;
            if (sizeTemplateMode == 1) {
                SplitLayoutStrategy splitLayoutStrategy =
                        splitView.getSplitViewHolder().splitLayout;
                PriorityLayoutProvider splitLayoutPriority =
                        splitLayoutStrategy instanceof PriorityLayoutProvider ?
                                (PriorityLayoutProvider) splitLayoutStrategy : null;
                if (splitLayoutPriority != null) {
                    SplitLayoutStrategy strategy = splitView.getSplitViewHolder().splitLayout;
                    PriorityLayoutProvider splitLayout =
                            strategy instanceof PriorityLayoutProvider ?
                                    (PriorityLayoutProvider) strategy : null;
                    priorityConfig = splitLayout.getCombinedLayoutPriorities(8);
                }
                if (priorities.getPriorityConfig(8) != null) {
                    LayoutDelegate delegate = priorities.getPriorityConfig(8);
                    // A SideViewSpringController delegate receives the split layout's item itself
                    // through assignment; any other delegate copies its values into its second
                    // item.
                    if (delegate instanceof SideViewSpringController) {
                        ((SideViewSpringController) delegate).currentState = priorityConfig;
                    } else {
                        delegate.getSecondItem().copyFrom(priorityConfig);
                    }
                }
            } else if (sizeTemplateMode == 2) {
                // Mode 2 dereferences contentSideView, so it needs the content side view created
                // in initFromAttrs.
                SideWidthProvider contentSidePriority = contentSideView.initSideStrategy;
                if (contentSidePriority != null &&
                        contentSidePriority instanceof PriorityLayoutProvider) {
                    priorityConfig = ((PriorityLayoutProvider) contentSidePriority).
                            getCombinedLayoutPriorities(8);
                }
                if (priorities.getPriorityConfig(8) != null) {
                    priorities.getPriorityConfig(8).getSecondItem().copyFrom(priorityConfig);
                }
            } else if (sizeTemplateMode != 0) {
                priorities = null;
            }
            return priorities;
        }
        return null;
    }

    public ReservedHolder getNavigationController() {
        // Created lazily on first access and kept for the view's lifetime.
        if (navigationController == null) {
            navigationController = new ReservedHolder();
        }
        return navigationController;
    }

    public void setEnableSlide(boolean enable) {
        setSlideEnabled(enable);
        if (contentSideView != null) {
            contentSideView.setSlideEnabled(enable);
        }
    }

    /**
     * Acts only when the flag actually changes: disabling hides the side without animation,
     * enabling runs checkInit when the side is not opened, and both mark needSaveCompressStatus so
     * setCurState records the next state.
     */
    public final void setSlideEnabled(boolean enable) {
        if (enableSlide != enable) {
            enableSlide = enable;
            needSaveCompressStatus = true;
            String msg = "setEnableSlide:" + enable +
                    ",needSaveCompressStatus:" + needSaveCompressStatus;
            RxuiLog.logDebugIfEnabled(logTag, msg);
            if (!enableSlide) {
                hideSide(false, true, false);
            } else if (!isSideOpened()) {
                checkInit();
            }
        }
        // Forwarded to the content side view whether or not this view's flag changed.
        if (contentSideView != null) {
            contentSideView.setSlideEnabled(enable);
        }
    }

    public void checkInit() {
        contentContainer.getChildCount();
    }

    private int getPortraitSideWidth() {
        getInitSideParam();
        return portraitSideWidth;
    }

    public SideWidthStrategy getInitSideParam() {
        return null;
    }

    @Override
    public final void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Handling is deferred by posting message 100 with a 10 ms delay through the weak handler;
        // processMessage does the work.
        weakHandler.sendEmptyMsgDelayed(100, 10L, true);
    }

    @Override
    public final void processMessage(Message msg) {
        // Message 100 re-queries the display and calls onDisplayChanged only when it differs,
        // re-applies the button margin, asks the toolbar coordinator to toggle the side button
        // when one exists, and finally syncs lastShowType with showType.
        switch (msg.what) {
            case 100:
                DeviceInfo deviceInfo = DisplayListener.getDisplayInfo(getContext());
                if (!deviceInfo.equals(this.deviceInfo)) {
                    onDisplayChanged(deviceInfo);
                }
                if (getCurrentDockedSide() == dockBottom) {
                    setSideBtnImmersive(true);
                } else {
                    setSideBtnImmersive(true);
                }
                if (coordinateToolbar && sizeBaseHelper != null) {
                    // The helper's target is cast to SideToolbarCoordinator and may be null, hence
                    // the check below.
                    SideToolbarCoordinator target = (SideToolbarCoordinator) sizeBaseHelper.target;
                    if (target != null) {
                        target.toggleSideButton();
                    }
                }
                lastShowType = showType;
                break;
            default:
                break;
        }
    }

    /**
     * The animator is nulled after cancel so a later call does not cancel it again and the holder
     * drops its reference.
     */
    public final void cancelAnim() {
        AnimatorHolder holder = animHelper;
        if (holder != null) {
            ValueAnimator animator = holder.animator;
            if (animator != null) {
                animator.cancel();
                holder.animator = null;
            }
        }
    }

    /**
     * Six dp plus 0.5 returned as a float without rounding to an integer; for example density 2
     * gives 12.5 and density 3 gives 18.5.
     */
    public float getDefaultPadMarginDiff() {
        float density = getResources().getDisplayMetrics().density;
        float defaultPadding = (float) (density * 6f + 0.5);
        return defaultPadding;
    }

    /**
     * True only on a pad whose merged ROM version is 16 or higher.
     */
    public final boolean isPadButtonSupported() {
        return SupportUtils.isPad() &&
                VRomVersionUtils.getMergedRomVersion(context) >= 16.0f;
    }

    public final boolean isFoldableRomSupported() {
        float romVersion = VRomVersionUtils.getMergedRomVersion(context);
        boolean isFoldable = TextUtils.equals(deviceInfo.deviceType, "foldable_unfold");
        // The ternary binds after &&, so only an overseas unfolded foldable is tested against 7.0;
        // every other device, non-foldables included, needs 16. Example: domestic unfolded
        // foldable at 12 gives false, overseas unfolded foldable at 12 gives true.
        return isFoldable && VReflectionUtils.isOverSeas() ?
                romVersion >= 7.0 :
                romVersion >= 16.0f;
    }

    public ImageView getSideBtn() {
        return sideBtn;
    }

    /**
     * Returns 0 for an unfolded foldable without unfold translation. A nested view whose button is
     * GONE reads the parent's button; every other case reads this view's own button translation.
     */
    public float getToggleBtnTransX() {
        if (deviceInfo != null && TextUtils.equals(deviceInfo.deviceType, "foldable_unfold") &&
                !unfoldTranslation) {
            return 0;
        }
        if (!isContentSideView && contentSideView == null) {
            if (sideBtn.getVisibility() == View.VISIBLE && parentSideView == null) {
                return sideBtn.getTranslationX();
            } else if (sideBtn.getVisibility() == View.GONE && parentSideView != null) {
                return parentSideView.sideBtn.getTranslationX();
            } else {
                return sideBtn.getTranslationX();
            }
        } else {
            if (isContentSideView && contentSideView != null &&
                    sideBtn.getVisibility() == View.VISIBLE) {
                return sideBtn.getTranslationX();
            } else {
                return sideBtn.getTranslationX();
            }
        }
    }

    /**
     * Same source choice as getToggleBtnTransX, without the foldable short cut.
     */
    public float getToggleBtnTransY() {
        if (!isContentSideView && contentSideView == null) {
            if (sideBtn.getVisibility() == View.VISIBLE && parentSideView == null) {
                return sideBtn.getTranslationY();
            } else if (sideBtn.getVisibility() == View.GONE && parentSideView != null) {
                return parentSideView.sideBtn.getTranslationY();
            } else {
                return sideBtn.getTranslationY();
            }
        } else {
            if (isContentSideView && contentSideView != null &&
                    sideBtn.getVisibility() == View.VISIBLE) {
                return sideBtn.getTranslationY();
            } else {
                return sideBtn.getTranslationY();
            }
        }
    }

    /**
     * Mirrors getToggleBtnTransX: no-op on an unfolded foldable without translation. A top-level
     * plain view moves its own button, a nested one moves the parent's button only when its own is
     * GONE, and a content side host moves its button only while the button is visible and the
     * content side is opened.
     */
    public final void setToggleBtnTransX(float x) {
        if (deviceInfo == null || !TextUtils.equals(deviceInfo.deviceType, "foldable_unfold") ||
                unfoldTranslation) {
            if (!isContentSideView && contentSideView == null) {
                if (parentSideView == null) {
                    sideBtn.setTranslationX(x);
                } else if (sideBtn.getVisibility() == View.GONE) {
                    parentSideView.sideBtn.setTranslationX(x);
                }
            } else if (isContentSideView && contentSideView != null &&
                    sideBtn.getVisibility() == View.VISIBLE && contentSideView.isSideOpened()) {
                sideBtn.setTranslationX(x);
            }
        }
    }

    /**
     * Size-based layout asks sideSizeConfig for both values from the current device width;
     * otherwise they come from the orientation branch, with unfold variants on foldables. Both
     * paths overwrite showType and maskViewType as a side effect.
     */
    public int getSideShowType() {
        if (isSizeBaseEnabled) {
            showType = sideSizeConfig.getSideShowTypeByWidth(deviceInfo);
            maskViewType = sideSizeConfig.getMaskViewTypeByWidth(deviceInfo);
            return showType;
        }
        int lastMode = getShowType();
        int lastViewType = maskViewType;
        if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
            showType = getLandscapeContentState();
            maskViewType = getLandscapeMaskViewType();
        } else {
            showType = getPortraitContentState();
            maskViewType = getPortraitMaskViewType();
        }
        // A modal content side view over a push-mode main side shows the mask.
        if (contentSideView != null && contentSideView.getShowType() == 2 &&
                getShowType() == 0) {
            maskViewType = 1;
        }
        // Compares against the values from before this call, so the log line appears only when the
        // show type or mask type actually changed.
        if (lastMode != getShowType() || lastViewType != maskViewType) {
            StringBuilder builder = new StringBuilder("getSideShowType change mShowType : ");
            builder.append(getShowType());
            builder.append(" , ResponsiveState : 0 , mMaskViewType : ");
            androidx.compose.material.ripple.n_2.y(builder, maskViewType, " , lastShowType : ", lastMode,
                    " , lastMaskViewType : ");
            String msg = builder.append(lastViewType).toString();
            RxuiLog.logDebug(logTag, msg);
        }
        return showType;
    }

    /**
     * This getter and the three below return the unfold_ attribute value when deviceType is
     * foldable_unfold and the plain value otherwise.
     */
    private int getPortraitContentState() {
        if (deviceInfo != null && TextUtils.equals(deviceInfo.deviceType, "foldable_unfold")) {
            return unfoldPortraitContentState;
        } else {
            return portraitContentState;
        }
    }

    private int getPortraitMaskViewType() {
        if (deviceInfo != null && TextUtils.equals(deviceInfo.deviceType, "foldable_unfold")) {
            return unfoldPortraitMaskViewType;
        } else {
            return portraitMaskViewType;
        }
    }

    private int getLandscapeContentState() {
        if (deviceInfo != null && TextUtils.equals(deviceInfo.deviceType, "foldable_unfold")) {
            return unfoldLandscapeContentState;
        } else {
            return landscapeContentState;
        }
    }

    private int getLandscapeMaskViewType() {
        if (deviceInfo != null && TextUtils.equals(deviceInfo.deviceType, "foldable_unfold")) {
            return unfoldLandscapeMaskViewType;
        } else {
            return landscapeMaskViewType;
        }
    }

    /**
     * Calls getInitSideParam before reading the stored width, and its result is ignored.
     */
    private int getLandscapeSideWidth() {
        getInitSideParam();
        return landscapeSideWidth;
    }

    public SideViewFragmentHelper getSideViewHelper() {
        return sideViewHelper;
    }

    @Override
    public final void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        RxuiLog.logDebug(logTag, "onDetachedFromWindow");
        cancelAnim();
        SideViewFragmentHelper helper = sideViewHelper;
        RxuiLog.logDebugIfEnabled("SideViewHelper", "clearNow");
        helper.nowFragment = null;
        if (fragmentManager != null) {
            fragmentManager.unregisterFragmentLifecycleCallbacks(messageCallback);
            fragmentManager = null;
        }
    }

    /**
     * A custom mask listener replaces the default handling entirely. Otherwise, if the mask is
     * clickable: a host with a content side hides its own opening side first, else the content
     * side; a nested view hides the parent's opening side first, else its own side while the
     * parent is opened; a plain view hides its side only while opening.
     */
    public final void onMaskClick(View v) {
        if (maskClickListener != null) {
            maskClickListener.onClick(v);
            return;
        }
        if (maskClickable) {
            if (contentSideView != null) {
                if (isSideOpening()) {
                    hideSideAnimated();
                } else if (contentSideView.isSideOpening()) {
                    contentSideView.hideSideAnimated();
                }
            } else if (parentSideView != null) {
                if (parentSideView.isSideOpening()) {
                    parentSideView.hideSideAnimated();
                } else if (parentSideView.isSideOpened() && isSideOpening()) {
                    hideSideAnimated();
                }
            } else {
                if (isSideOpening()) {
                    hideSideAnimated();
                }
            }
        }
    }

    /**
     * Only the back key is handled. Show type 1 pops through the helper when the back stack is
     * non-empty. Other show types close an open supply side first, then hide an opening side or a
     * hidden supply side, and then also fall back to the back stack. Returns true when something
     * consumed the key, false otherwise.
     */
    public boolean doSideKeyEvent(KeyEvent event) {
        RxuiLog.logDebugIfEnabled(logTag, "doSideKeyEvent");
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            int sideShowType = getSideShowType();
            SideViewFragmentHelper helper = sideViewHelper;
            if (sideShowType == 1) {
                FragmentManager manager = fragmentManager;
                if (manager != null && manager.getBackStackEntryCount() > 0) {
                    helper.updateFragment(fragmentManager);
                    return true;
                }
            } else {
                if (isSupplySideOpen()) {
                    RxuiLog.logDebugIfEnabled(logTag, "hideSupplySide");
                    tryHideSide();
                    return true;
                }
                if (isSideOpening() || isSupplySideHidden()) {
                    hideSideAnimated();
                    return true;
                }
            }
            FragmentManager manager = fragmentManager;
            if (manager != null && manager.getBackStackEntryCount() > 0) {
                helper.updateFragment(fragmentManager);
                return true;
            }
        }
        RxuiLog.logDebugIfEnabled(logTag, "doSideKeyEvent false");
        return false;
    }

    @Override
    public final boolean onKeyDown(int keyCode, KeyEvent event) {
        StringBuilder builder = StringBuilderUtils.withInt("onKeyDown:", keyCode, ",mEnableBack:");
        boolean backEnabled = enableBack;
        String msg = builder.append(backEnabled).toString();
        RxuiLog.logDebugIfEnabled(logTag, msg);
        // Back presses go to doSideKeyEvent first; when it returns false, the superclass handles
        // the key as usual.
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK && backEnabled) {
            if (doSideKeyEvent(event)) {
                return true;
            }
            return super.onKeyDown(keyCode, event);
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public final boolean onInterceptTouchEvent(MotionEvent ev) {
        int action = ev.getAction() & MotionEvent.ACTION_MASK;
        // Leave touches that start on a resize handle to the handle itself.
        if (action == MotionEvent.ACTION_DOWN && mainSideDraggableView != null &&
                (mainSideDraggableView.getVisibility() == VISIBLE) &&
                mainSideDraggableView.isDownDrag(ev, SideView.this)) {
            // Returning false lets the handle receive the whole gesture instead of the side drag.
            return false;
        }
        if (contentSideView != null) {
            // Same exclusion for the content side view's resize handle, tested against coordinates
            // in this view.
            if (action == MotionEvent.ACTION_DOWN && contentSideView.mainSideDraggableView != null && (contentSideView.mainSideDraggableView.getVisibility()
                    == VISIBLE) &&
                    contentSideView.mainSideDraggableView.isDownDrag(ev, SideView.this)) {
                return false;
            }
        }

        // While a resize drag is in progress, no touch is intercepted.
        if ((mainSideDraggableView != null) && mainSideDraggableView.dragging) {
            return false;
        }
        // Once a drag has started, every later event is intercepted and goes to onTouchEvent.
        if ((action != MotionEvent.ACTION_DOWN) && isBeingDragged) {
            return true;
        }

        switch (action) {
            case MotionEvent.ACTION_MOVE:
                Math.abs(touchDownX - ev.getX());
                if (!isBeingDragged) {
                    // Each move before a drag starts calls setNotInit.
                    setNotInit();
                }
                break;
            case MotionEvent.ACTION_DOWN:
                // Down records the starting translations and touch point, resets the drag
                // counters, and clears isBeingDragged, so the return value for ACTION_DOWN is
                // false.
                float tx = mainSideContainer.getTranslationX();
                startMainSideTranslationX = mainSideContainer.getTranslationX();
                startContentTranslationX = contentContainer.getTranslationX();
                touchDownX = ev.getX();
                if (contentSideView != null) {
                    String msg = "mContentSideView.isContentSideShow()=" + (contentSideView.mainSideContainer
                            .getTranslationX() > 0) +
                            ",mContentSideView.isInSideTitleView()=" + contentSideView.isInSideTitleView() +
                            ",Math.abs(mainSideTransX)=" + Math.abs(tx);
                    RxuiLog.logDebugIfEnabled(logTag, msg);
                }
                // A content side host passes the touch to its children when the content side is
                // not translated and its own container sits at translation 0.
                if (isContentSideView) {
                    if (contentSideView != null &&
                            !(contentSideView.mainSideContainer.getTranslationX() > 0) &&
                            (Math.abs(tx) <= 0)) {
                        RxuiLog.logDebugIfEnabled(logTag,
                                "ContentSideView touch event");
                        return false;
                    }
                }
                touchDownY = ev.getY();
                moveCount = 0;
                touchDownOffsetX = 0f;
                sumDeltaX = 0f;
                lastMoveX = ev.getX();
                dragOffsetX = 0f;
                setBeingDragged(false);
                RxuiLog.logDebugIfEnabled(logTag, "ACTION_DOWN: " + "touchDownX:" + touchDownX);
                break;
            default:
                break;
        }
        return isBeingDragged;
    }

    /**
     * Reports whether the down point lies in the area that starts a drag from the side title: only
     * when not opened. A content state of 3 makes any point qualify, as do a nested host and
     * content side that are both translated. Otherwise the point must lie left of the start
     * translation in LTR, mirrored in RTL, and within the container height. Example: LTR
     * translation 300, touch at (200, 50) on a 800-high container qualifies.
     */
    public final boolean isInSideTitleView() {
        boolean isTitleTouchArea = false;
        if (!isSideOpened()) {
            if (orientation == Configuration.ORIENTATION_PORTRAIT) {
                if (getPortraitContentState() == 3) {
                    return true;
                }
            } else {
                if (getLandscapeContentState() == 3) {
                    return true;
                }
            }
            if (isContentSideView && contentSideView != null &&
                    Math.abs(mainSideContainer.getTranslationX()) > 0 &&
                    Math.abs(contentSideView.mainSideContainer.getTranslationX()) > 0) {
                return true;
            }
            if (RxuiLog.debugEnabled) {
                String msg = "touchDownX=" + touchDownX +
                        ",startMainSideTranslationX=" +
                        startMainSideTranslationX + ",touchDownY=" + touchDownY +
                        ",mMainSideContainer.getHeight()=" + mainSideContainer.getHeight();
                RxuiLog.logDebugIfEnabled(logTag, msg);
            }
            if ((isRtl ? touchDownX >= getWidth() + startMainSideTranslationX : touchDownX <= startMainSideTranslationX) &&
                    touchDownY <= mainSideContainer.getHeight()) {
                isTitleTouchArea = true;
            }
        }
        return isTitleTouchArea;
    }

    /**
     * Edge drags count only when the side is opened, being dragged (state 1) or has its supply
     * side hidden, the touch began within 50 px of the leading edge, slide-out is enabled and,
     * outside slide model 0, the touch lies in the top quarter. Example: container height 800
     * needs touchDownY below 200.
     */
    public final boolean isCanSideDrag() {
        boolean isActionEvent;
        if (isSideOpened() || currentState == 1 ||
                isSupplySideHidden()) {
            boolean inEdge = isRtl ? (touchDownX > getWidth() - 50) : (touchDownX < 50);
            if (getSlideModel() == 0) {
                isActionEvent = inEdge;
            } else {
                // Only the top quarter of the edge starts a drag in this slide mode.
                isActionEvent = inEdge && (touchDownY < mainSideContainer.getHeight() / 4);
            }
            if (RxuiLog.debugEnabled) {
                String msg = StringBuilderUtils.withBoolean("isCanSideDrag:", isActionEvent,
                        ",mEnableSlideOut:").append(enableSlideOut).toString();
                RxuiLog.logDebugIfEnabled(logTag, msg);
            }
            return (isActionEvent && enableSlideOut);
        } else {
            return false;
        }
    }

    public final boolean isDragAble(MotionEvent ev) {
        // Needs slide and slipping enabled and some x movement; the movement direction, mirrored
        // in RTL, tells whether the gesture opens or closes.
        if ((enableSlide && enableSlipping) && (ev.getX() != touchDownX)) {
            boolean openSideFlag;
            if (isRtl) {
                openSideFlag = ev.getX() < touchDownX;
            } else {
                openSideFlag = ev.getX() > touchDownX;
            }
            boolean debug = RxuiLog.debugEnabled;
            if (debug) {
                String msg = "isDragAble: openSideFlag:" + openSideFlag;
                RxuiLog.logDebugIfEnabled(logTag, msg);
            }
            // A gesture toward the state the side is already heading for is rejected: opening
            // while isSideOpening, closing while isSideOpened.
            if ((openSideFlag && isSideOpening()) || (!openSideFlag && isSideOpened())) {
                return false;
            }
            if (debug) {
                String msg = "isInSideTitleView()=" + isInSideTitleView() + ",isCanSideDrag()=" +
                        isCanSideDrag();
                RxuiLog.logDebugIfEnabled(logTag, msg);
            }

            if (isInSideTitleView()) {
                return true;
            }
            if (isCanSideDrag()) {
                return true;
            }
        }

        return false;
    }

    public final boolean isHorizontalMove(MotionEvent ev) {
        // Horizontal when the x distance is at least the y distance, so an exact diagonal counts
        // as horizontal.
        boolean isHorizontalMove = Math.abs(touchDownX - ev.getX()) >= Math.abs(touchDownY - ev.getY());
        if (!isHorizontalMove) {
            if (RxuiLog.debugEnabled) {
                String msg = "isHorizontalMove false";
                RxuiLog.logDebugIfEnabled(logTag, msg);
            }
        }
        return isHorizontalMove;
    }

    public final boolean isSupplySideHidden() {
        boolean result;
        int s = currentState;
        // The hidden supply side state and its odd animation variant.
        if (s == 8 || s == 9) {
            result = true;
            RxuiLog.logDebugIfEnabled(logTag, "isSupplySideHide true!");
        } else {
            result = false;
            RxuiLog.logDebugIfEnabled(logTag, "isSupplySideHide false!");
        }
        return result;
    }

    public final boolean isInAnim() {
        boolean result;
        int s = currentState;
        // The odd state codes mark the animating variant of each state pair.
        if (s == 3 || s == 5 || s == 7 || s == 9) {
            result = true;
            RxuiLog.logDebugIfEnabled(logTag, "isInAnimMove true");
        } else {
            result = false;
        }
        return result;
    }

    public final boolean isSideOpened() {
        int s = currentState;
        return s == 6 || s == 7;
    }

    public int getLastShowType() {
        return lastShowType;
    }

    public final boolean isSupplySideOpen() {
        int s = currentState;
        return s == 4 || s == 5;
    }

    public final boolean isSideOpening() {
        int s = currentState;
        return s == 2 || s == 3;
    }

    @Override
    public final boolean onTouchEvent(MotionEvent event) {
        int action = event.getAction() & MotionEvent.ACTION_MASK;
        // The tracker is obtained lazily and receives every event, including the down event.
        if (velocityTracker == null) {
            velocityTracker = VelocityTracker.obtain();
        }
        velocityTracker.addMovement(event);
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                startMainSideTranslationX = mainSideContainer.getTranslationX();
                startContentTranslationX = contentContainer.getTranslationX();
                touchDownX = event.getX();
                touchDownY = event.getY();
                moveCount = 0;
                touchDownOffsetX = 0f;
                sumDeltaX = 0f;
                // Refreshes showType before the move branch reads it.
                getSideShowType();
                lastMoveX = event.getX();
                dragOffsetX = 0f;
                setBeingDragged(false);
                break;
            case MotionEvent.ACTION_MOVE:
                if (!isBeingDragged) {
                    // A drag starts only when the x distance exceeds touch slop, no animation is
                    // running, the move is mostly horizontal, and isDragAble allows it. The parent
                    // is then told not to intercept, the slop distance is stored, the down point
                    // moves to the current point, and the state becomes 1.
                    if ((Math.abs(event.getX() - touchDownX) > touchSlop) &&
                            !isInAnim() &&
                            isHorizontalMove(event) &&
                            isDragAble(event)) {
                        ViewParent parent = getParent();
                        if (parent != null) {
                            parent.requestDisallowInterceptTouchEvent(true);
                        }
                        touchDownOffsetX = event.getX() - touchDownX;
                        moveCount = 0;
                        sumDeltaX = 0f;
                        touchDownX = event.getX();
                        touchDownY = event.getY();
                        RxuiLog.logDebug(logTag, "ACTION_MOVE: touchDownX:" +
                                touchDownX + " touchDownOffsetX:" + touchDownOffsetX);
                        setBeingDragged(true);
                        setCurState(1);
                    }
                }
                float x = event.getX();
                float deltaX = x - lastMoveX;
                lastMoveX = x;
                dragDeltaX = deltaX;
                // Spread the initial touch-slop offset over the first few move events.
                if (Math.abs(touchDownOffsetX) >= 20f) {
                    // Example: offset 60 gives 4 steps of 15. The first move subtracts 60 and adds
                    // 15, the next three add 15 each, so the adjustment nets to zero over four
                    // moves. An offset of 30 gives 2 steps of 15, and below 20 nothing is
                    // adjusted.
                    int moveSteps = Math.abs(touchDownOffsetX) > 50f ? 4 : 2;
                    this.moveCount++;
                    float offset = touchDownOffsetX;
                    float movedPx = offset / moveSteps;
                    if (this.moveCount > 0 && this.moveCount <= moveSteps) {
                        if (this.moveCount == 1) {
                            dragDeltaX -= offset;
                        }
                        dragDeltaX += movedPx;
                    }
                }
                sumDeltaX += dragDeltaX;
                // && binds before ||, so message 0 is re-posted on moves in show type 1 only while
                // dragging, and in show type 3 on every move.
                if (isBeingDragged && getShowType() == 1 || getShowType() == 3) {
                    mainHandler.removeMessages(0);
                    mainHandler.sendEmptyMessage(0);
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (isBeingDragged) {
                    int left = (int) mainSideContainer.getX();
                    int right = left + mainSideContainer.getWidth();
                    int top = (int) mainSideContainer.getY();
                    int bottom = top + mainSideContainer.getWidth();
                    if ((event.getX() <= left) || (event.getY() >= right) ||
                            (event.getX() <= top) || (event.getY() >= bottom)) {
                        // do nothing.
                    } else {
                        springStiffness = 300f;
                        springDampingRatio = 0.95f;
                    }
                    // Units of 1000 give pixels per second, capped at the scaled maximum fling
                    // velocity.
                    velocityTracker.computeCurrentVelocity(1000, maxFlingVelocity);
                    float velocity = velocityTracker.getXVelocity();
                    RxuiLog.logDebug(logTag, "touchManager : velocity=" + velocity);
                    flingVelocityOffset = 0;
                    // A left fling keeps the default spring and stores the velocity clamped at
                    // 18000 in magnitude; for example -2500 gives an offset of -2500.
                    if (velocity < -50f) {
                        springStiffness = 300f;
                        springDampingRatio = 0.95f;
                        float factor = Math.signum(velocity);
                        flingVelocityOffset = (int) (Math.min(18000f, Math.abs(velocity)) * factor);
                    } else if (velocity < 50f) {
                        // Slow release: a container translated past half its width gets a softer
                        // spring. Example: width 400 and translation 250 give stiffness 200 and
                        // damping 0.9.
                        if (mainSideContainer.getTranslationX() > mainSideContainer.getWidth() / 2f) {
                            springStiffness = 200f;
                            springDampingRatio = 0.9f;
                        } else {
                            springStiffness = 300f;
                            springDampingRatio = 0.95f;
                        }
                    } else {
                        // Fast right fling scales the spring with speed. Example: maximum 8050 and
                        // velocity 4000 give a factor of 0.5, stiffness 260 and damping about
                        // 0.925.
                        flingVelocityOffset = (int) velocity;
                        float factor = velocity / (maxFlingVelocity - 50);
                        springStiffness = 120f * factor + 200f;
                        springDampingRatio = factor * 0.050000012f + 0.9f;
                        String msg = "springForceByFactor mStiffness=" +
                                springStiffness + " , mDampingRadio=" + springDampingRatio;
                        RxuiLog.logDebug(logTag, msg);
                    }
                    setBeingDragged(false);
                    // An offset above 50 opens in LTR and closes in RTL, and below -50 does the
                    // reverse; a velocity of 50.5 truncates to 50 and falls through to the
                    // distance test.
                    if (flingVelocityOffset > 50) {
                        if (!isRtl) {
                            showSide(true, enableSlide, true);
                        } else {
                            hideSide(true, enableSlide, true);
                        }

                    } else if (flingVelocityOffset < -50) {
                        if (!isRtl) {
                            hideSide(true, enableSlide, true);
                        } else {
                            showSide(true, enableSlide, true);
                        }
                    } else {
                        // Without a fling, the drag distance decides between opening and closing.
                        boolean openFlag = (int) currentTransX < mainSideContainer.getWidth() / 2;

                        // Example: container width 400 and currentTransX 150 give 150 < 200, so
                        // the side hides; 250 would show it.
                        if (openFlag) {
                            hideSide(true, enableSlide, true);
                        } else {
                            showSide(true, enableSlide, true);
                        }
                    }
                }
                break;
            default:
                break;
        }
        // Every event is consumed so the down-to-up sequence keeps arriving here.
        return true;
    }

    @Override
    public final void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        try {
            // The rects are re-applied on each draw on Q and later; any throwable is logged so
            // drawing continues.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                setSystemGestureExclusionRects(gestureExclusionRects);
            }
        } catch (Throwable e) {
            RxuiLog.logErrorWithThrowable(logTag, "onDraw", e);
        }
    }

    public void setNotInit() {
        contentContainer.getChildCount();
        RxuiLog.logDebugIfEnabled(logTag, "isInit:false");
    }

    @Override
    public final void onLayout(boolean changedParam, int left, int top, int right, int bottom) {
        // Replaces FrameLayout's child placement without calling super: most children follow
        // gravity and margins, while the two side containers get the special placement below.
        int count = getChildCount();
        final int parentLeft = getPaddingLeft();
        final int parentRight = right - left - getPaddingRight();
        final int parentTop = getPaddingTop();
        final int parentBottom = bottom - top - getPaddingBottom();

        int childLeft;
        int childTop;
        for (int i = 0; i < count; i++) {
            final View child = getChildAt(i);
            if (child.getVisibility() != GONE) {
                final LayoutParams lp = (LayoutParams) child.getLayoutParams();

                final int width = child.getMeasuredWidth();
                final int height = child.getMeasuredHeight();

                int gravity = lp.gravity;
                // -1 means gravity was not set, which is treated as top start.
                if (gravity == -1) {
                    gravity = Gravity.TOP | Gravity.START;
                }

                final int layoutDirection = getLayoutDirection();
                final int absoluteGravity = Gravity.getAbsoluteGravity(gravity, layoutDirection);
                final int verticalGravity = gravity & Gravity.VERTICAL_GRAVITY_MASK;

                // Side containers are laid out just outside the parent and moved in by translation.
                if (child.getId() == R.id.main_side_container ||
                        child.getId() == R.id.supply_side_container
                ) {
                    // Margins are ignored here. Example: parent width 1080, no padding, container
                    // width 400: left gravity gives left -400, any other gravity gives left 1080.
                    if ((absoluteGravity & Gravity.HORIZONTAL_GRAVITY_MASK)
                            == Gravity.LEFT) {
                        childLeft = parentLeft - width;
                    } else {
                        childLeft = parentRight;
                    }
                } else {
                    switch (absoluteGravity & Gravity.HORIZONTAL_GRAVITY_MASK) {
                        case Gravity.CENTER_HORIZONTAL:
                            // Example: parent 1080, child 400, no margins, no padding gives (1080
                            // - 400) / 2 = 340.
                            childLeft = (parentRight - parentLeft - width) / 2 +
                                    parentLeft + lp.leftMargin - lp.rightMargin;
                            break;
                        case Gravity.RIGHT:
                            childLeft = parentRight - width - lp.rightMargin;
                            break;
                        default:
                            childLeft = parentLeft + lp.leftMargin;
                    }
                }

                switch (verticalGravity) {
                    case Gravity.TOP:
                        childTop = parentTop + lp.topMargin;
                        break;
                    case Gravity.CENTER_VERTICAL:
                        childTop = (parentBottom - parentTop - height) / 2 +
                                parentTop + lp.topMargin - lp.bottomMargin;
                        break;
                    case Gravity.BOTTOM:
                        childTop = parentBottom - height - lp.bottomMargin;
                        break;
                    default:
                        childTop = parentTop + lp.topMargin;
                }
                child.layout(childLeft, childTop, childLeft + width, childTop + height);
            }
        }
        // The corrections below run in a try block, so a failure is logged instead of breaking
        // layout.
        try {
            boolean isPhoneMainShowChange = false;
            // In show type 2 the main side spans the whole view width; if the side is in state 2,
            // both translations jump to the full width, mirrored in RTL, and the divider lines are
            // hidden.
            if (getShowType() == 2 &&
                    mainSide != null && getWidth() != mainSide.getWidth()) {
                RxuiLog.logDebug(logTag, "onLayout changed:" + changedParam + ", Width : "
                        + getWidth() +
                        " ,mShowType : " + getShowType() +
                        " , mMainSide.getWidth():" + mainSide.getWidth());
                ViewGroup.LayoutParams mainSideLayout = mainSide.getLayoutParams();
                if (currentState == 2) {
                    setMainSideContainerTranslateX(isRtl ? -getWidth() : getWidth());
                    setSideTranslationX(isRtl ? -getWidth() : getWidth());
                    isPhoneMainShowChange = true;
                }
                mainSideLayout.width = getWidth();
                mainSideLine.setVisibility(GONE);
                supplySideLine.setVisibility(GONE);
                mainSide.setLayoutParams(mainSideLayout);
            }
            // Reset the container translation when the layout changed while the side is open.
            if (changedParam && currentState == 2 &&
                    Math.abs(mainSideContainer.getLeft()) -
                            Math.abs(mainSideContainer.getTranslationX()) != 0 &&
                    !isBeingDragged && !disableLayout) {
                // A nested view in show type 0 under a parent in the same show type and in state 2
                // resyncs the parent's content side translation when it differs from the value for
                // ratio 1.
                if ((getSideShowType() == 0) &&
                        parentSideView != null &&
                        parentSideView.getShowType() == 0
                        && parentSideView.currentState == 2) {
                    if (parentSideView.mainSideContainer.getTranslationX() !=
                            parentSideView.getContentSideTransX(1f)) {
                        String msg = "onLayout mSideView.mMainSideContainer." +
                                "getTranslationX() = " + parentSideView.
                                mainSideContainer.getTranslationX() +
                                " , ContentSideModalMoveX : " + parentSideView.
                                getContentSideTransX(1f);
                        RxuiLog.logDebug(logTag, msg);
                        parentSideView.updateContentSideTrans(1f);
                    }
                } else {
                    String msg = "onLayout mMainSideContainer getTranslationX=" +
                            mainSideContainer.getTranslationX() + ",getX=" +
                            mainSideContainer.getX() +
                            ",getLeft=" +
                            mainSideContainer.getLeft() +
                            ",getWidth=" + mainSideContainer.getWidth() +
                            ",isPhoneMainShowChange=" + isPhoneMainShowChange;
                    RxuiLog.logDebug(logTag, msg);
                    // Skipped when the show type 2 branch above already set the translation in
                    // this pass.
                    if (!isPhoneMainShowChange) {
                        setMainSideContainerTranslateX(isRtl ? -mainSideContainer.getWidth() :
                                mainSideContainer.getWidth());
                        updateContentSideTrans(1f);
                    }
                }
            }
            if (contentSideView != null) {
                // With a modal content side, the main side width is the configured side width plus
                // the line width when the line is visible; a mismatch over 1 px resizes it and, in
                // state 2, moves the container and mask to match. Example: 960 + 2 = 962 against
                // an actual width of 958 triggers the resize.
                if (getSideShowType() == 0) {
                    if (contentSideView.getSideShowType() == 2) {
                        int lineOffset = mainSideLine.getVisibility() == VISIBLE ?
                                getLineWidth() : 0;
                        int viewWidth = (orientation == Configuration.ORIENTATION_LANDSCAPE ?
                                getLandscapeSideWidth() : getPortraitSideWidth()) + lineOffset;
                        if (Math.abs(viewWidth - mainSide.getWidth()) > 1) {
                            RxuiLog.logDebug(logTag, "onLayout supply modal : " +
                                    mainSide.getWidth() + " , viewWidth:" + viewWidth);
                            if (currentState == 2) {
                                setMainSideContainerTranslateX(isRtl ? (float) -viewWidth : viewWidth);
                                setSideTranslationX(isRtl ? (float) -viewWidth : viewWidth);
                            }

                            ViewGroup.LayoutParams mainSideLayout = mainSide.getLayoutParams();
                            mainSideLayout.width = viewWidth;
                            mainSide.setLayoutParams(mainSideLayout);
                            if (contentSideView.currentState == 2) {
                                updateContentSideTrans(1f);
                            }
                        }
                    }
                }
            }
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                // Exclude the side-drag edge from system back gestures.
                if (gestureExclusionRects.size() == 0) {
                    // Added only while the list is empty, so the rect keeps the container height
                    // from the first layout that reaches here; it matches the top-quarter edge
                    // strip used by isCanSideDrag.
                    if (!isRtl) {
                        gestureExclusionRects.
                                add(new Rect(0, 0, 50, mainSideContainer.getHeight() / 4));
                    } else {
                        gestureExclusionRects.
                                add(new Rect(getWidth() - 50, 0, getWidth(), (mainSideContainer.getHeight()) / 4));
                    }
                    setSystemGestureExclusionRects(gestureExclusionRects);
                }
            }
            // The status bar line is positioned relative to the outermost side view.
            if (statusBarLine) {
                statusBarSideView.updateStatusBarLocation(parentSideView == null ?
                        SideView.this : parentSideView);
            }
        } catch (Throwable e) {
            RxuiLog.logErrorWithThrowable(logTag, "onLayout", e);
        }
    }

    public void setBeingDragged(boolean beingDragged) {
        // Only real transitions act: starting a drag posts message 0, ending one removes every
        // pending message and callback on the dispatcher.
        if (isBeingDragged != beingDragged) {
            RxuiLog.logDebug(logTag, "setBeingDragged: from : " +
                    isBeingDragged + " , to :" + beingDragged);
            isBeingDragged = beingDragged;
            if (beingDragged) {
                mainHandler.removeMessages(0);
                mainHandler.sendEmptyMessage(0);
            } else {
                mainHandler.removeCallbacksAndMessages(null);
            }
        }
    }

    /**
     * The field changes only on a new value. In show type 1 with needSaveCompressStatus set, each
     * new state goes into savedSideState and, when open-state recording is on, into the
     * preference; getSideShowType also refreshes showType here.
     */
    public void setCurState(int state) {
        if (currentState != state) {
            RxuiLog.logDebug(logTag, "setCurState from : " + currentState
                    + " , to :" + state);
            currentState = state;
        }
        if (getSideShowType() == 1) {
            if (needSaveCompressStatus && savedSideState != state) {
                RxuiLog.logDebugIfEnabled(logTag, "setCurState " + currentState
                        + ",needSaveCompressStatus " + needSaveCompressStatus);
                savedSideState = state;
                if (isNeedRecordOpenState && persistOpenState) {
                    MiscUtils.putPreference("key_rxui_sideview_open_state", state, context);
                }
            }
        }
    }

    public int getCurrentState() {
        return currentState;
    }

    public final void showSideAnimated() {
        String msg = "showSide animate=true,mEnableSlide=" + enableSlide;
        RxuiLog.logDebugIfEnabled(logTag, msg);
        // Uses the current enableSlide flag and the non-dynamic variant.
        showSide(true, enableSlide, false);
    }

    public final void showSide(boolean animate, boolean enableSlide, boolean dynamic) {
        RxuiLog.logDebugIfEnabled(logTag, "showSide");
        tryHideSide();
    }

    public final void toggleSide() {
        String msg = "toggleSide mEnableSlide " + enableSlide + ",mIsContentSideView=" + isContentSideView;
        RxuiLog.logDebugIfEnabled(logTag, msg);
        // With sliding disabled the toggle does nothing, even for the button.
        if (!enableSlide) {
            return;
        }
        RxuiLog.logDebugIfEnabled(logTag, "toggleSide animate is true");
        // Without a content side role: an open supply side is handled by tryHideSide, a hidden
        // supply side or opening side is hidden, and anything else is shown.
        if (!isContentSideView) {
            if (isSupplySideOpen()) {
                RxuiLog.logDebugIfEnabled(logTag, "hideSupplySide");
                tryHideSide();
            } else if (isSupplySideHidden()) {
                hideSideAnimated();
            } else if (isSideOpening()) {
                hideSideAnimated();
            } else {
                showSideAnimated();
            }
        } else {
            // For a content side host, contentSideToggled alternates between showing this side and
            // hiding the content side when both are in their matching states.
            if (contentSideView != null && contentSideView.isSideOpened()) {
                contentSideView.showSideAnimated();
            } else if (isSideOpening()) {
                hideSideAnimated();
            } else if (contentSideView != null && contentSideView.isSideOpening() && isSideOpened()
                    && !contentSideToggled) {
                showSideAnimated();
                contentSideToggled = true;
            } else if (contentSideView != null) {
                contentSideView.hideSideAnimated();
                contentSideToggled = false;
            }
        }
    }

    /**
     * First, for nested push mode, moves the content side container to getContentSideTransX. Then,
     * when the content side is translated, moves its mask or lines via setSideTranslationX in
     * status bar line mode or size-based layout outside show type 3. Example LTR: main 400,
     * content 300, ratio 0.5 and 2 px of line give 200 + 300 + 2 = 502.
     */
    public final void updateContentSideTrans(float ratio) {
        if (isContentSideView && getSideShowType() == 0 && getContentSideView() != null &&
                getContentSideView().getSideShowType() == 0 &&
                Math.abs(getContentSideView().mainSideContainer.getTranslationX()) > 0) {
            getContentSideView().setMainSideContainerTranslateX(getContentSideTransX(ratio));
        }
        if (getContentSideView() != null &&
                ((Math.abs(getContentSideView().mainSideContainer.getTranslationX()) > 0))) {
            // && binds before ||, so the line width is added while dragging with a positive
            // translation, or while opening.
            int mainWidth = mainSideContainer.getTranslationX() > 0 && isBeingDragged ||
                    isSideOpening() ? getLineWidth() : 0;
            int mainSideWidth = getMainSideWidth() - getLineWidth();
            int contentSideWidth = contentSideView.getMainSideWidth() - contentSideView.getLineWidth();
            if (statusBarLine || (isSizeBaseEnabled && getSideShowType() != 3)) {
                if (isRtl) {
                    getContentSideView().setSideTranslationX(-contentSideWidth - mainSideWidth * ratio);
                } else {
                    getContentSideView().setSideTranslationX(mainSideWidth * ratio + contentSideWidth + mainWidth);
                }
            }
        }
    }

    public void tryHideSide() {
        // Returns at once while an animation state is set.
        if (isInAnim()) {
            RxuiLog.logWarning(logTag, "handleMsg is inAnim!");
            return;
        }
        contentContainer.getChildCount();
        RxuiLog.logWarning(logTag, "is not initSide!");
    }

    public final void hideSideAnimated() {
        hideSide(true, enableSlide, false);
    }

    /**
     * Show type 2 uses the view width and resizes mainSide when it is off by more than 1 px; other
     * show types use the configured width plus the visible line. Within 1 px the actual container
     * width is returned, otherwise the computed width minus 1. Example: computed 962 with
     * container 961 gives 961; container 962 or 0 also gives 961.
     */
    public int getMainSideWidth() {
        int viewWidth;
        int mainWidth;
        if (getSideShowType() == 2) {
            viewWidth = getWidth();
            mainWidth = mainSideContainer.getWidth();
            if (mainWidth > 0 && viewWidth > 0 && Math.abs(viewWidth - mainWidth) > 1) {
                RxuiLog.logDebug(logTag, "getMainSideWidth main: " + mainWidth + ",viewWidth:" + viewWidth);
                ViewGroup.LayoutParams mainSideLayout = mainSide.getLayoutParams();
                mainSideLayout.width = viewWidth;
                mainSide.setLayoutParams(mainSideLayout);
            }
        } else {
            int mainOffsetWidth = mainSideLine.getVisibility() == VISIBLE ? getLineWidth() : 0;
            viewWidth = mainOffsetWidth + (orientation == Configuration.ORIENTATION_LANDSCAPE ?
                    getLandscapeSideWidth() : getPortraitSideWidth());
        }
        mainWidth = mainSideContainer.getWidth();
        String msg = "getMainSideWidth viewWidth: " + viewWidth +
                ",mainWidth:" + mainWidth;
        RxuiLog.logDebug(logTag, msg);
        if (mainWidth > 0 && Math.abs(viewWidth - mainWidth) == 1) {
            return mainWidth;
        }
        return viewWidth - 1;
    }

    public final void hideSide(boolean animate, boolean enableSlide, boolean dynamic) {
        RxuiLog.logDebugIfEnabled(logTag, "hideSide");
        tryHideSide();
    }

    /**
     * Requires a non-null contentSideView. Example LTR: main side 400, content side 300, ratio 1
     * gives 700, plus the line offset in status bar line mode; RTL negates the sum.
     */
    public final float getContentSideTransX(float ratio) {
        int mainWidth = mainSideContainer.getTranslationX() > 0 && isBeingDragged ||
                isSideOpening() ? getLineWidth() : 0;
        int mainSideWidth = getMainSideWidth() - getLineWidth();
        int contentSideWidth = contentSideView.getMainSideWidth() - contentSideView.getLineWidth();
        float result;
        if (isRtl) {
            if (statusBarLine) {
                result = -contentSideWidth - mainSideWidth * ratio - mainWidth;
            } else {
                result = -contentSideWidth - mainSideWidth * ratio;
            }
        } else {
            if (statusBarLine) {
                result = mainSideWidth * ratio + contentSideWidth + mainWidth;
            } else {
                result = mainSideWidth * ratio + contentSideWidth;
            }
        }
        return result;
    }

    /**
     * Returns the parent's main side width only while the parent is opening in show type 0, and 0
     * in every other case.
     */
    public int getParentSideCurrentTrans() {
        int currentTrans = 0;
        if (parentSideView != null) {
            if (parentSideView.isSideOpening() &&
                    parentSideView.getShowType() == 0) {
                currentTrans = parentSideView.getMainSideWidth();
            }
        }
        return currentTrans;
    }

    /**
     * Fades movingView with the ratio, drags the split view's main container with the side in show
     * type 0 (resetting it otherwise), and updates the content side translation.
     */
    public final void onSideMove(float ratio) {
        if (movingView != null) {
            movingView.setAlpha(ratio);
        }
        if (splitView != null && modalSplitFollow) {
            if (getShowType() == 0) {
                SplitView view = splitView;
                float translationX = mainSideContainer.getTranslationX();
                mainSideContainer.getWidth();
                if (view.getSplitViewHolder() != null) {
                    SplitViewHolder splitViewHolder = view.getSplitViewHolder();
                    if (splitViewHolder.mMainContainer != null && splitViewHolder.mainMoveEnabled) {
                        splitViewHolder.mainMoveRatio = ratio;
                        if (ratio == 0f || ratio == 1f) {
                            RxuiLog.logDebug("SplitViewHolder", "onMainMove:" + splitViewHolder.mainMoveRatio);
                        }
                        // Keep the main view above the secondary view while the main side is visible.
                        if (splitViewHolder.reorderOnMainMove && !splitViewHolder.mStatusBarSplitHolder.statusBarMode) {
                            // A ratio of 0 brings the content container forward; any other ratio
                            // brings the main container forward only if it sits behind.
                            if (splitViewHolder.mainMoveRatio == 0f) {
                                splitViewHolder.mContentContainer.bringToFront();
                            } else if (splitViewHolder.mMainContainer.getParent() instanceof ViewGroup) {
                                ViewGroup parent = (ViewGroup) splitViewHolder.mMainContainer.getParent();
                                if (parent.indexOfChild(splitViewHolder.mMainContainer) <
                                        parent.indexOfChild(splitViewHolder.mContentContainer)) {
                                    RxuiLog.logDebug("SplitViewHolder",
                                            "onMainMove mainIndex : " + parent.indexOfChild(splitViewHolder.mMainContainer)
                                                    + " , " + parent.indexOfChild(splitViewHolder.mContentContainer));
                                    splitViewHolder.mMainContainer.bringToFront();
                                }
                            }
                        }
                        // The split main container copies the side container's translation, so
                        // both move together.
                        splitViewHolder.mMainContainer.setTranslationX(translationX);
                    }
                }
            } else {
                splitView.resetMainMove();
            }
        }
        updateContentSideTrans(ratio);
    }

    public void setMainSideContainerTranslateX(float x) {
        // Identical values return early, so the handle visibility is not reset.
        if (x == mainSideContainer.getTranslationX()) {
            return;
        }
        mainSideContainer.setTranslationX(x);
        if (mainSideDraggableView != null && isMainSideResizeable) {
            // The handle is hidden at x <= 0 and otherwise centred on the container edge; example
            // x 400 and handle width 24 give 388.
            if (x <= 0) {
                mainSideDraggableView.setVisibility(GONE);
            } else {
                mainSideDraggableView.setVisibility(VISIBLE);
                View draggableView = mainSideDraggableView;
                draggableView.setTranslationX(x - (draggableView.getLayoutParams().width / 2f));
            }
        }
    }

    public void setSideTranslationX(float x) {
        // Status bar line mode moves the main and content views, or in status bar mode the split
        // line and mask; in RTL the line x is offset from the split line's left, in LTR x is
        // truncated to an int. Without that mode only the mask view moves.
        if (statusBarLine) {
            float lineX;
            if (isRtl) {
                lineX = statusBarSideView.statusBarSplitLine.getLeft() + x;
            } else {
                lineX = (int) x;
            }
            if (!statusBarSideView.statusBarMode) {
                if (statusBarSideView.mainView != null) {
                    statusBarSideView.mainView.setX(lineX);
                }
            } else {
                if (statusBarSideView.statusBarSplitLine != null) {
                    statusBarSideView.statusBarSplitLine.setX(lineX);
                }
            }
            if (!statusBarSideView.statusBarMode) {
                if (statusBarSideView.contentView != null) {
                    statusBarSideView.contentView.setX((int) x);
                }
            } else {
                if (statusBarSideView.statusBarMask != null) {
                    statusBarSideView.statusBarMask.setX((int) x);
                }
            }
        } else {
            maskView.setX(x);
        }
    }

    public int getLineWidth() {
        // Unfolded foldables use the unfold line width read from attributes, which defaults to the
        // normal line width.
        if (deviceInfo != null && TextUtils.equals(deviceInfo.deviceType, "foldable_unfold")) {
            return unfoldLineWidth;
        }
        return lineWidth;
    }

    public View getMainSideLine() {
        return mainSideLine;
    }

    public View getSupplySideLine() {
        return supplySideLine;
    }

    public View getMaskView() {
        return maskView;
    }

    public ContentSideView getContentSideView() {
        return contentSideView;
    }

    public void setEnableSlideOut(boolean enableSlideOut) {
        String msg = "setEnableSlideOut:" + this.enableSlideOut +
                ",to:" + enableSlideOut;
        RxuiLog.logDebugIfEnabled(logTag, msg);
        // Stored and forwarded without a change check, so it reaches the content side view every
        // time.
        this.enableSlideOut = enableSlideOut;
        if (contentSideView != null) {
            contentSideView.setEnableSlideOut(enableSlideOut);
        }
    }

    public void setEnableSlipping(boolean enableSlipping) {
        String msg = "setEnableSlipping:" + enableSlipping;
        RxuiLog.logDebugIfEnabled(logTag, msg);
        this.enableSlipping = enableSlipping;
        if (contentSideView != null) {
            contentSideView.setEnableSlipping(enableSlipping);
        }
    }

    public void setIsNeedRecordAdjustSideWidth(boolean isNeedRecord) {
        this.isNeedRecordAdjustSideWidth = isNeedRecord;
    }

    public void setIsNeedRecordOpenState(boolean isNeedRecordOpenState) {
        this.isNeedRecordOpenState = isNeedRecordOpenState;
    }

    /**
     * An explicit top margin is used as is and skips the immersive offset. Otherwise: non-pad
     * domestic devices get 6 or 19 dp by ROM version 16; pads get the pad resource or 12 dp;
     * overseas phones get 6.5 or 12.5 dp by ROM version 6. Immersive mode then adds a further
     * offset unless custom desktop mode is on.
     */
    public void setSideBtnImmersive(boolean isImmersive) {
        ViewGroup.MarginLayoutParams layoutParams = (MarginLayoutParams)
                sideBtn.getLayoutParams();
        if (sideBtnTopMargin != -1) {
            layoutParams.topMargin = sideBtnTopMargin;
        } else {
            if (!SupportUtils.isPad() && !VReflectionUtils.isOverSeas()) {
                layoutParams.topMargin = CommonUtils2.dpToPx(
                        VRomVersionUtils.getMergedRomVersion(context) >= 16.0f ?
                                6f : 19f, context);
            } else {
                layoutParams.topMargin = SupportUtils.isPad() ?
                        (isPadButtonSupported() | isFoldableRomSupported() ?
                                context.getResources().
                                        getDimensionPixelSize(R.dimen.torviria_rxui_sidecontrolbutton_top_margin_pad_os6_0) :
                                CommonUtils2.dpToPx(12f, context))
                        :
                        CommonUtils2.dpToPx(VRomVersionUtils.getMergedRomVersion(context) >= 6.0f ? 6.5f : 12.5f, context);
            }
            if (isImmersive) {
                if (!GridSystemFactory.isCustomDesktopMode(context)) {
                    layoutParams.topMargin = layoutParams.topMargin +
                            androidx.profileinstaller.e_2.t(context);
                }
            }
        }
        sideBtn.setLayoutParams(layoutParams);
    }

    public void setSideBtnTopMargin(int topMargin) {
        sideBtnTopMargin = topMargin;
    }

    public void setUpdateTimePeriod(int updateTimePeriod) {
        if (mainSideDraggableView != null) {
            mainSideDraggableView.setUpdateTimePeriod(updateTimePeriod);
        }
    }

    public void setSideOpenToggleBtnOffsetX(float offset) {
        // Stored negated, so a positive offset moves the toggle button the other way.
        toggleBtnOffsetX = -offset;
    }

    public void setSwitchBtnVisibility(int visibility) {
        // Without a button nothing is stored, so getPreferSwitchBtnVisibility keeps its old value.
        if (sideBtn != null) {
            switchBtnVisibility = visibility;
            sideBtn.setVisibility(visibility);
        }
    }

    public int getPreferSwitchBtnVisibility() {
        return switchBtnVisibility;
    }

    public int getShowType() {
        return showType;
    }

    public void setMaskViewOnClickListener(View.OnClickListener listener) {
        // Only a different listener is stored and forwarded to the content side view; once set,
        // onMaskClick delegates to it.
        if (maskClickListener != listener) {
            maskClickListener = listener;
            if (contentSideView != null) {
                contentSideView.setMaskViewOnClickListener(listener);
            }
            RxuiLog.logDebug(logTag, "setMaskViewOnClickListener : " +
                    maskClickListener + ", to " + listener);
        }
    }

    public void setMaskViewClickable(boolean maskClickable) {
        String msg = "setMaskViewClickable:" + maskClickable;
        RxuiLog.logDebugIfEnabled(logTag, msg);
        this.maskClickable = maskClickable;
    }

    public void setMovingView(View movingView) {
        this.movingView = movingView;
    }

    public void setDisableLayout(boolean disableLayout) {
        this.disableLayout = disableLayout;
        if (contentSideView != null) {
            contentSideView.disableLayout = disableLayout;
        }
    }

    public void setOnSideViewListener(SideViewCallback splitViewCallback) {
        if (contentSideView != null) {
            contentSideView.setOnSideViewListener(splitViewCallback);
        }
    }

    /**
     * When both the old and the new strategy are priority-aware, the old priority config is moved
     * to the new one before replacement; the new strategy is then forwarded to the content side
     * view.
     */
    public final void setInitSideStrategy(SideWidthProvider strategy) {
        RxuiLog.logDebug(logTag, "updateInitSideStrategy : " + strategy);
        SideWidthProvider oldStrategy = initSideStrategy;
        if (oldStrategy != null && oldStrategy instanceof PriorityLayoutProvider &&
                strategy instanceof PriorityLayoutProvider) {
            LayoutPriority config = ((PriorityLayoutProvider) oldStrategy).getPriorityLayoutConfig();
            ((PriorityLayoutProvider) strategy).setPriorityLayoutConfig(config);
        }
        initSideStrategy = strategy;
        if (contentSideView != null) {
            contentSideView.setInitSideStrategy(strategy);
        }
    }

    private int getSlideModel() {
        // Unfolded foldables use the unfold slide model, which defaults to the normal one.
        if (deviceInfo != null && TextUtils.equals(deviceInfo.deviceType, "foldable_unfold")) {
            return unfoldSlideModel;
        } else {
            return slideModel;
        }
    }

    public Fragment getCurrentContentFragment() {
        return null;
    }

    public Fragment getSideFragment() {
        // Delegates to the content side view, and returns null when there is none.
        if (contentSideView != null) {
            return contentSideView.getSideFragment();
        }
        return null;
    }

    public Fragment getSupplyFragment() {
        return null;
    }

    public LayoutDelegate getRecentPriorityDelegate() {
        return null;
    }

    public StatusBarSideView getStatusBarSideView() {
        return statusBarSideView;
    }
}
