/*
 * SplitView arranges a main pane and a content pane either side by side or one at a time,
 * following a split strategy that checks the current display. initView inflates the layout, builds
 * a SplitViewHolder from the XML attributes, creates the strategy by reflection, and picks a
 * fragment stack. After that, display changes go through onDisplayChanged to onDisplayUpdated,
 * which resizes, shows, hides and reorders the containers. The view's public flags splitState,
 * fullMode, mainFullMode and editMode mirror flags on the holder, and the update methods report a
 * change only when a value actually flips. Dragging the split line starts in
 * onInterceptTouchEvent, is tracked in onTouchEvent, and is animated through dragAnimator on
 * Choreographer frames.
 */
package com.vivo.rxui.view.splitview.impl;

import android.animation.PropertyValuesHolder;
import android.app.Activity;
import android.app.FragmentManager;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.TypedArray;
import android.graphics.Rect;
import android.graphics.drawable.AnimatedVectorDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Choreographer;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.view.animation.PathInterpolator;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.fragment.app.FragmentActivity;

import com.torviria.core.utils.VFeatureUtils;
import com.torviria.core.utils.VLogUtils;
import com.torviria.core.utils.VReflectionUtils;
import com.vivo.libresponsive.R;
import com.vivo.responsivecore.DeviceInfo;
import com.vivo.responsivecore.DisplayListener;
import com.vivo.responsivecore.DisplayManager2;
import com.vivo.rxui.view.base.BaseView;
import com.vivo.rxui.view.sideview.SideView;

import java.util.Arrays;

import anim.Interpolators;
import app.animation.PageTransitionAnimator;
import app.webbridge2.WebBridgeHelper;
import layout.delegate.BaseLayoutDelegate;
import layout.delegate.LayoutDelegate;
import com.torviria.core.utils.VDisplayUtils;
import app.helper.CommonUtils2;
import app.lorrabex.RxuiLog;
import app.point.ui.PopWinManager2;
import hover.response.ResponseChecker;
import layout.responsive.LayoutPriority;
import layout.responsive.PriorityLayoutProvider;
import layout.responsive.ScreenBreakpoints;
import ui.split.ISplitView;
import ui.split.SplitLayoutStrategy;
import ui.split.SplitLayoutStyle;
import ui.split.SplitStateController;
import app.tabs.anim.DelayedTask;
import app.display.util.MiscUtils;

/**
 * All layout state and child views live in the SplitViewHolder stored in viewHolder, and most
 * methods do nothing while getSplitViewHolder returns null.
 */
public class SplitView extends BaseView implements ISplitView {

    public static final int DEFAULT_STATE = 0;
    /**
     * Set only by the three-argument constructor. onKeyDown offers the back key to it first when
     * it is a SideView with a side open.
     */
    public View rootContainer;
    private static final String TAG = "SplitView";
    /**
     * Horizontal distance in pixels from dragStartX to the latest move event while the line is
     * dragged. It is reset to 0 each time a drag starts.
     */
    public float dragOffset;
    /**
     * Local x of the ACTION_DOWN that started a line drag. onTouchEvent subtracts it from later
     * move positions.
     */
    public float dragStartX;
    /**
     * 0 means no edit mode. 1 pairs with the holder's edit-main calls and the content mask, and 2
     * pairs with the edit-content calls and the main mask. exitEditMode returns it to 0.
     */
    public int editMode = 0;
    /**
     * Mirrors the holder's mFullMode. It is changed only through updateFullMode, which returns
     * true only when the value flips.
     */
    public boolean fullMode;
    /**
     * Mirrors the holder's mMainFullMode and is changed through updateMainFullMode. In split state
     * onDisplayUpdated re-lays out the content when it is set.
     */
    public boolean mainFullMode;
    /**
     * Result of the last checkResponseStrategy, stored through updateSplitState. onDisplayUpdated
     * acts on a change of this value.
     */
    public boolean splitState;
    /**
     * When false, onKeyDown passes every key straight to the superclass without any split
     * handling.
     */
    public boolean supportBackContent = true;
    /**
     * When true, hiding the split also clears editMode through exitEditMode(false). When false,
     * editMode survives a hide, and the edit mask is shown again on the next split show.
     */
    public boolean splitHideExitEdit = true;
    /**
     * onConfigurationChanged calls requestLayout only when this is true, and setRequestLayout sets
     * it.
     */
    public boolean requestLayoutEnabled = false;
    /**
     * Pixel offset that the spring-back after a drag release moves toward. It is set to 0 when a
     * drag starts and stays 0 when no target is found.
     */
    public int dragTargetOffset = 0;
    /**
     * Set to 5 when a line drag starts and to 0 when a release needs a spring-back.
     */
    public int dragState = 0;
    /**
     * Its animation callback is posted to the Choreographer at drag start with state 0 and at
     * release with state 1. It is always removed before being posted, so at most one copy is
     * queued.
     */
    public final SplitAnimator dragAnimator = new SplitAnimator(this);

    /**
     * 定义View跟随滑动的间隔
     */
    public int dragUpdateTime = 1000 / 30;


    /**
     * Keeps the host view so the back key can go to a SideView host before this view handles it.
     */
    public SplitView(Context context, AttributeSet attrs, View rootView) {
        super(context, attrs);
        rootContainer = rootView;
    }

    /**
     * Leaves rootContainer null, so onKeyDown never passes the back key on to a side view.
     */
    public SplitView(Context context, AttributeSet attrs) {
        super(context, attrs);

    }

    /**
     * Like the two-argument constructor, this leaves rootContainer null.
     */
    public SplitView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * A null argument is replaced by display info read from the context. An equal DeviceInfo is
     * ignored, so repeated callbacks do not re-run the layout switch. Breakpoints are
     * re-initialised before deviceInfo is replaced and before onDisplayUpdated runs
     * checkResponseStrategy.
     */
    @Override
    public final void onDisplayChanged(DeviceInfo newDevice) {
        if (newDevice == null) {
            newDevice = DisplayListener.getDisplayInfo(getContext());
        }
        if (deviceInfo.equals(newDevice)) {
            RxuiLog.logWarning(TAG, "onDisplayChanged is not changed!");
            return;
        }
        ScreenBreakpoints.init(getContext());
        RxuiLog.logDebugIfEnabled(TAG, "onDisplayChanged deviceInfo:" + newDevice.toString());
        deviceInfo = newDevice;
        onDisplayUpdated();
    }

    /**
     * Builds the holder with default flags and four animators. It inflates split_view into this
     * view, reads the SplitViewAttr attributes and builds the strategy and priority config. It
     * then stores the holder, computes the first split state, creates the fragment stack, sets the
     * starting z-order and visibility, and takes focus. The holder must be stored before
     * checkResponseStrategy runs, because that method reads it through getSplitViewHolder.
     */
    @Override
    public final void initView(Context context, AttributeSet attrs) {
        super.initView(context, attrs);
        RxuiLog.logDebugIfEnabled(TAG, "init");
        SplitViewHolder holder = new SplitViewHolder();
        holder.mMainAnimator = new PageTransitionAnimator();
        holder.mContentAnimator = new PageTransitionAnimator();
        holder.mMainFocusAnimator = new PageTransitionAnimator();
        holder.mSideTransitionAnimator = new PageTransitionAnimator();
        holder.mFullModeAnimationing = false;
        holder.mFocusAnimationing = false;
        holder.mSplitState = false;
        holder.mFocusMain = true;
        holder.mFullMode = false;
        holder.mMainFullMode = false;
        holder.dragRatio = 0.0F;
        holder.reverseLayout = false;
        holder.enterDragSplitLineX = 0.0F;
        holder.widthRatio = 0;
        holder.minRatio = 0.0F;
        holder.maxRatio = 0.0F;
        holder.sizeBasedEnabled = false;
        holder.mainContainerId = R.id.main_container;
        holder.contentContainerId = R.id.content_container;
        // The listener reads holder.maskClickListener when a click happens, not when it is
        // created. This lets the masks be wired now and the real action be set later in this
        // method, where it becomes exitEditMode(true).
        View.OnClickListener clickListener = v -> {
            if (holder.maskClickListener != null) {
                holder.maskClickListener.onClick(v);
            }
        };
        // Measured widths are never negative, so -1 makes the first onMeasure treat the width as
        // changed.
        holder.contentWidthPending = -1;
        // With attachToRoot set to true, inflate returns the parent, so placeholderView is this
        // SplitView. Widths later read from placeholderView are therefore this view's own width.
        View root = LayoutInflater.from(context).inflate(R.layout.split_view, this, true);
        holder.placeholderView = root;
        RxuiLog.logDebugIfEnabled("SplitViewHolder", "SplitViewHolder createView root:" + root);
        if (root != null) {
            holder.mMainContainer = (FrameLayout) root.findViewById(R.id.main_layout);
            holder.mMainView = root.findViewById(R.id.main_layout_mask);
            FrameLayout mainContainerView = (FrameLayout) root.findViewById(R.id.main_container);
            holder.mainMask = root.findViewById(R.id.main_mask);
            holder.mSplitLine = (SplitLineView) root.findViewById(R.id.split_line);
            holder.mContentContainer = (FrameLayout) root.findViewById(R.id.content_layout);
            holder.mContentFrame = (FrameLayout) root.findViewById(R.id.content_container);
            holder.mMainLinearLayout = (LinearLayout) root.findViewById(R.id.empty_container);
            holder.contentMask = root.findViewById(R.id.content_mask);
            holder.mMainContainer.setVisibility(View.VISIBLE);
            holder.mSplitLine.setVisibility(View.VISIBLE);
            holder.mainMask.setOnClickListener(clickListener);
            holder.contentMask.setOnClickListener(clickListener);
            holder.mFullModeInterpolator = new PathInterpolator(0.36F, 0.3F, 0.1F, 1.0F);
            new PathInterpolator(0.0F, 0.0F, 0.2F, 1.0F);
            holder.mMaskInterpolator = new PathInterpolator(0.33F, 0.0F, 0.67F, 1.0F);
            holder.mExitInterpolator = Interpolators.STANDARD;
            holder.mEnterInterpolatorMain = holder.mEnterInterpolatorContent = Interpolators.ENTER;
            holder.mExitInterpolatorMain = holder.mExitInterpolatorContent = Interpolators.EXIT;
            holder.fadeInterpolator = Interpolators.FADE;
            holder.sharpInterpolator = new PathInterpolator(0.3F, 0.0F, 0.3F, 1.0F);
            holder.mLinearInterpolator = new LinearInterpolator();
            // The fragment mask fills the content container and cannot take focus. It starts
            // hidden and is hidden again on every split show or hide.
            FragmentMaskView maskView = new FragmentMaskView(root.getContext());
            maskView.reset = true;
            holder.mFragmentMaskView = maskView;
            maskView.setId(R.id.tag_rxui_fragment_mask_view);
            holder.mFragmentMaskView.setBackgroundResource(R.color.default_fragment_mask);
            holder.mFragmentMaskView.setLayoutParams(new ViewGroup.LayoutParams(-1, -1));
            holder.mFragmentMaskView.setFocusableInTouchMode(false);
            holder.mFragmentMaskView.setFocusable(false);
            holder.mContentContainer.addView(holder.mFragmentMaskView);
            holder.mFragmentMaskView.setCurVisibility(View.GONE);
            // In right-to-left layouts the main container is placed after the content, which is
            // why the positioning code branches on reverseLayout.
            holder.reverseLayout = VDisplayUtils.isRtl();
        }
        // The attribute block reads every SplitViewAttr value, then recycles the TypedArray once
        // priorityConfigName has been read, before the strategy is built.
        if (attrs != null && context != null) {
            TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.SplitViewAttr, 0, 0);
            // Line background order: the attribute drawable first, then default_sideview_line when
            // isFeatureOffice6_0 holds, otherwise the D9D9D9 color resource.
            Drawable lineDrawable = array.getDrawable(R.styleable.SplitViewAttr_splitLineColor);
            holder.lineDrawable = lineDrawable;
            if (lineDrawable != null) {
                holder.mSplitLine.setLineBackground(lineDrawable);
            } else if (VFeatureUtils.isFeatureOffice6_0()) {
                int lineColor = context.getResources().getColor(R.color.default_sideview_line);
                holder.mSplitLine.setLineBackground(new ColorDrawable(lineColor));
            } else {
                int lineColor = context.getResources().getColor(R.color.D9D9D9);
                holder.mSplitLine.setLineBackground(new ColorDrawable(lineColor));
            }
            // The divider defaults to 1 pixel. mDividerWidth is later passed to every WidthParam
            // as the gap between the two panes.
            holder.mDividerWidth = array.getDimensionPixelSize(R.styleable.SplitViewAttr_splitLineWidth, 1);
            holder.mSplitLine.setLineWidth(holder.mDividerWidth);
            // The default of 0 is View.VISIBLE. GONE also sets the line width and mDividerWidth to
            // 0, so the width calculations reserve no gap for a hidden line.
            int lineVisibility = array.getInt(R.styleable.SplitViewAttr_splitLineVisibility, 0);
            holder.lineVisibility = lineVisibility;
            if (lineVisibility == View.GONE) {
                ViewGroup.LayoutParams lineParams = holder.mSplitLine.getLayoutParams();
                lineParams.width = 0;
                holder.mDividerWidth = 0;
                holder.mSplitLine.setLayoutParams(lineParams);
                holder.mSplitLine.setVisibility(View.GONE);
            } else {
                holder.mSplitLine.setVisibility(lineVisibility);
            }
            Drawable maskMainDrawable = array.getDrawable(R.styleable.SplitViewAttr_maskMainColor);
            holder.mMainBackground = maskMainDrawable;
            if (maskMainDrawable != null) {
                holder.mainMask.setBackground(maskMainDrawable);
            } else {
                holder.mainMask.setBackgroundColor(context.getResources().getColor(R.color.default_side_mask));
            }
            // The default of 0 is VISIBLE. Edit-mode display and back-key handling only act on a
            // mask whose stored visibility is VISIBLE.
            holder.mMaskMainVisibility = array.getInt(R.styleable.SplitViewAttr_maskMainVisibility, 0);
            Drawable maskContentDrawable = array.getDrawable(R.styleable.SplitViewAttr_maskContentColor);
            holder.mContentBackground = maskContentDrawable;
            if (maskContentDrawable != null) {
                holder.contentMask.setBackground(maskContentDrawable);
            } else {
                holder.contentMask.setBackgroundColor(context.getResources().getColor(R.color.default_side_mask));
            }
            holder.mMaskContentVisibility = array.getInt(R.styleable.SplitViewAttr_maskContentVisibility, 0);
            // The size-based mode needs both the attribute and isFeatureOffice6_0. Without it the
            // strategy name comes from splitStrategy and may be null.
            holder.sizeBasedEnabled = array.getBoolean(R.styleable.SplitViewAttr_isSizeBaseEnabled, false)
                    && VFeatureUtils.isFeatureOffice6_0();
            if (VLogUtils.sIsDebugOn) {
                VLogUtils.i("SplitViewHolder", "SplitView 6o feature is " + holder.sizeBasedEnabled);
            }
            boolean landscapeSplit = array.getBoolean(R.styleable.SplitViewAttr_landscapeSplit, false);
            boolean padSplit = array.getBoolean(R.styleable.SplitViewAttr_padSplit, false);
            // Both proportions default to 1.0. They travel to the strategy inside SplitConfig and
            // are not read again here.
            float portraitProportion = array.getFloat(R.styleable.SplitViewAttr_portraitSplitProportion, 1.0F);
            float landscapeProportion = array.getFloat(R.styleable.SplitViewAttr_landscapeSplitProportion, 1.0F);
            String splitStrategy;
            if (holder.sizeBasedEnabled) {
                ScreenBreakpoints.init(context);
                splitStrategy = array.getString(R.styleable.SplitViewAttr_splitSizeBasedStrategy);
                // An empty size-based strategy name falls back to SizeBasedSplitStrategy. This is
                // the class onMeasure checks for when it recomputes pane widths.
                if (TextUtils.isEmpty(splitStrategy)) {
                    splitStrategy = SizeBasedSplitStrategy.class.getCanonicalName();
                }
            } else {
                splitStrategy = array.getString(R.styleable.SplitViewAttr_splitStrategy);
            }
            boolean statusBar = array.getBoolean(R.styleable.SplitViewAttr_statusBarSplitView, false);
            // The status bar holder groups the line and masks. Here primaryView is the content
            // mask and secondaryView is the main mask, and later code calls setPrimary* for edit
            // mode 1 and setSecondary* for edit mode 2.
            StatusBarSplitHolder statusBarSplitHolder = new StatusBarSplitHolder();
            statusBarSplitHolder.splitLine = holder.mSplitLine;
            statusBarSplitHolder.primaryView = holder.contentMask;
            statusBarSplitHolder.secondaryView = holder.mainMask;
            statusBarSplitHolder.contentView = holder.mMainView;
            statusBarSplitHolder.statusBarMode = statusBar;
            // In status bar mode a separate overlay is inflated with its own line and edit masks.
            // onLayout later attaches it to the activity's decor view. Its mask clicks go through
            // ForwardingClickListener, with 0 and 1, to the same listener as the in-view masks.
            if (statusBar) {
                View statusView = LayoutInflater.from(context).inflate(R.layout.status_split_view, null, false);
                statusBarSplitHolder.titleBarView = statusView;
                if (statusView != null) {
                    statusView.setFocusableInTouchMode(false);
                    statusView.setFocusable(false);
                    statusBarSplitHolder.navBarView = statusView.findViewById(R.id.statusbar_splitview);
                    SplitLineView statusLine = (SplitLineView) statusView.findViewById(R.id.statusbar_split_line);
                    statusBarSplitHolder.statusBarSplitLine = statusLine;
                    statusLine.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_NO_HIDE_DESCENDANTS);
                    statusLine.bringToFront();
                    View contentEditMask = statusView.findViewById(R.id.statusbar_content_edit_mask);
                    statusBarSplitHolder.statusBarPrimaryView = contentEditMask;
                    contentEditMask.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_NO_HIDE_DESCENDANTS);
                    contentEditMask.setOnClickListener(new ForwardingClickListener(clickListener, 0));
                    View mainEditMask = statusView.findViewById(R.id.statusbar_main_edit_mask);
                    statusBarSplitHolder.statusBarSecondaryView = mainEditMask;
                    mainEditMask.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_NO_HIDE_DESCENDANTS);
                    mainEditMask.setOnClickListener(new ForwardingClickListener(clickListener, 1));
                    statusBarSplitHolder.statusBarContentView = statusView.findViewById(R.id.statusbar_main_layout_mask);
                }
                // The overlay container exists only for an Activity context. In that case the
                // in-view line, both masks and the main layout mask are hidden because the overlay
                // draws them.
                if (context instanceof Activity) {
                    statusBarSplitHolder.container = (FrameLayout) ((Activity) context).getWindow().getDecorView();
                    if (statusBar) {
                        holder.mSplitLine.setVisibility(View.GONE);
                        holder.contentMask.setVisibility(View.GONE);
                        holder.mainMask.setVisibility(View.GONE);
                        holder.mMainView.setVisibility(View.GONE);
                    }
                } else {
                    RxuiLog.logError("StatusBarSplitView",
                            "StatusBarSplitView status error ,content not activity ! context : " + context);
                }
            }
            holder.mStatusBarSplitHolder = statusBarSplitHolder;
            holder.mFragmentMaskView.holder = statusBarSplitHolder;
            holder.mFragmentMaskView.splitHolder = holder;
            // Line dragging defaults to off. padSplitLineDrag defaults to the splitLineDrag value,
            // and on a tablet both must be true.
            holder.dragging = array.getBoolean(R.styleable.SplitViewAttr_splitLineDrag, false);
            boolean padLineDrag = array.getBoolean(R.styleable.SplitViewAttr_padSplitLineDrag, holder.dragging);
            if (holder.dragging) {
                if (TextUtils.equals("tablet", DisplayManager2.getInstance().deviceType)) {
                    holder.dragging = holder.dragging && padLineDrag;
                }
                // Allowed proportion range at drag release: 0.5 to 2.0 on tablets, 0.6666 to 1.5
                // elsewhere. For example, a phone release at 1.7 springs back to 1.5, and one at
                // 0.5 springs back to 0.6666.
                if (TextUtils.equals("tablet", DisplayManager2.getInstance().deviceType)) {
                    holder.minRatio = 0.5F;
                    holder.maxRatio = 2.0F;
                } else {
                    holder.minRatio = 0.6666F;
                    holder.maxRatio = 1.5F;
                }
                RxuiLog.logDebug("SplitViewHolder",
                        "initSplitProportionRange minSplitProportion : " + holder.minRatio + " , maxSplitProportion : " + holder.maxRatio);
            }
            // Called even when dragging is off, so the line always knows whether it may be
            // dragged.
            holder.mStatusBarSplitHolder.getSplitLine().setCanDragLine(holder.dragging);
            holder.recordDrag = array.getBoolean(R.styleable.SplitViewAttr_recordDrag, false);
            String priorityConfigName = array.getString(R.styleable.SplitViewAttr_splitLayoutPriorityConfig);
            array.recycle();
            RxuiLog.logDebug("SplitViewHolder",
                    "initViewArray lineVisible : " + holder.lineVisibility + " ,lineWidth : " + holder.mDividerWidth + ",  ,lineVisible : " + holder.lineVisibility
                            + ", maskMainVisibility : " + holder.mMaskMainVisibility + ", maskContentVisibility : " + holder.mMaskContentVisibility + " , mLandscapeSplit:" + landscapeSplit
                            + " , mPadSplit:" + padSplit + " , portraitSplitProportion:" + portraitProportion + " , landscapeSplitProportion:" + landscapeProportion
                            + ",splitStrategy:" + splitStrategy + ",statusBar:" + statusBar + ",canDragLine:" + holder.dragging);
            // Restores the last dragged split only when dragging and recording are both enabled
            float recordedProportion = holder.dragging && holder.recordDrag
                    ? android.preference.PreferenceManager.getDefaultSharedPreferences(context).getFloat("key_rxui_splitview_proportion", 0.0F)
                    : 0.0F;
            float recordedMainWidth = holder.dragging && holder.recordDrag
                    ? android.preference.PreferenceManager.getDefaultSharedPreferences(context).getFloat("key_rxui_split_main_width", 0.0F)
                    : 0.0F;
            // SplitConfig fields hold values whose names do not match their field names: isVisible
            // gets landscapeSplit, isSplit gets padSplit, startX and endX get the portrait and
            // landscape proportions, tag gets the strategy name, and startAlpha and endAlpha get
            // the recorded proportion and main width.
            SplitConfig params = new SplitConfig();
            params.isVisible = landscapeSplit;
            params.isSplit = padSplit;
            params.endX = landscapeProportion;
            params.startX = portraitProportion;
            params.tag = splitStrategy;
            params.startAlpha = recordedProportion;
            params.endAlpha = recordedMainWidth;
            SplitLayoutStrategy strategy = null;
            // The named class must have a public no-argument constructor and implement
            // SplitLayoutStrategy. A failure to load or create it is logged, and a result of any
            // other type is dropped. Either way the plain SplitStrategy built below is used.
            if (!TextUtils.isEmpty(splitStrategy)) {
                try {
                    Object instance = Class.forName(params.tag).newInstance();
                    RxuiLog.logDebug("StrategyParams", "build ISplitStrategy :" + instance);
                    if (instance instanceof SplitLayoutStrategy) {
                        strategy = (SplitLayoutStrategy) instance;
                        strategy.initByStrategyParams(params);
                    }
                } catch (Throwable t) {
                    RxuiLog.logError("StrategyParams", "build t : " + t);
                }
            }
            if (strategy == null) {
                SplitStrategy defaultStrategy = new SplitStrategy();
                strategy = defaultStrategy;
                defaultStrategy.setStrategyParams(params);
            }
            holder.splitLayout = strategy;
            // A priority config is built only when its class name is given and the strategy
            // implements PriorityLayoutProvider. The class is constructed by reflection with a
            // (View, DeviceInfo) constructor. For an Activity context, fresh display info is
            // created and pushed to DisplayManager2 first. A null result keeps the strategy's own
            // config.
            if (priorityConfigName != null && strategy instanceof PriorityLayoutProvider) {
                Class[] parameterTypes = {View.class, DeviceInfo.class};
                DisplayManager2 displayManager = DisplayManager2.getInstance();
                DeviceInfo currentDevice;
                if (context instanceof Activity) {
                    currentDevice = displayManager.createDisplayInfo((Activity) context);
                    displayManager.updateDisplay(currentDevice);
                } else {
                    currentDevice = displayManager.currentDisplay;
                }
                Object config = VReflectionUtils.newInstance(priorityConfigName, parameterTypes,
                        new Object[]{holder.placeholderView, currentDevice});
                MiscUtils.logInfo("SplitViewHolder", "Reflect priority config is " + config);
                if (config != null) {
                    ((PriorityLayoutProvider) holder.splitLayout).setPriorityLayoutConfig((LayoutPriority) config);
                }
            }
            // Status bar mode repeats the line and mask styling on the line returned by
            // getSplitLine and on the overlay's edit masks. Here the line fallback is always
            // default_sideview_line, without the feature check used above.
            StatusBarSplitHolder maskHelper = holder.mStatusBarSplitHolder;
            if (maskHelper.statusBarMode) {
                if (holder.lineDrawable != null) {
                    maskHelper.getSplitLine().setLineBackground(holder.lineDrawable);
                } else {
                    int lineColor = context.getResources().getColor(R.color.default_sideview_line);
                    maskHelper.getSplitLine().setLineBackground(new ColorDrawable(lineColor));
                }
                holder.mStatusBarSplitHolder.getSplitLine().setLineWidth(holder.mDividerWidth);
                holder.mStatusBarSplitHolder.getSplitLine().setVisibility(holder.lineVisibility);
                if (holder.mMainBackground != null) {
                    holder.mStatusBarSplitHolder.statusBarSecondaryView.setBackground(holder.mMainBackground);
                } else {
                    holder.mStatusBarSplitHolder.statusBarSecondaryView.setBackgroundColor(context.getResources().getColor(R.color.default_side_mask));
                }
                if (holder.mContentBackground != null) {
                    holder.mStatusBarSplitHolder.statusBarPrimaryView.setBackground(holder.mContentBackground);
                } else {
                    holder.mStatusBarSplitHolder.statusBarPrimaryView.setBackgroundColor(context.getResources().getColor(R.color.default_side_mask));
                }
            }
        }
        viewHolder = holder;
        // The first split state is stored without checking whether it changed. splitState starts
        // false, so a true result sets it.
        deviceInfo = DisplayListener.getDisplayInfo(getContext());
        updateSplitState(checkResponseStrategy());
        RxuiLog.logDebugIfEnabled(TAG, "init mSplitState:" + this.splitState);
        // getFragmentManager returns null in this class, so the support stack normally comes from
        // a FragmentActivity context. If neither applies, the framework manager of a plain
        // Activity is used.
        Object fragmentManager = getFragmentManager();
        boolean splitState = this.splitState;
        RxuiLog.logDebug("BaseSplitStack", "createBaseSplitStack context : " + context + ", " + this + ", " + fragmentManager);
        BaseSplitStack splitStack = null;
        // Any throwable while building the support stack is logged and leaves splitStack null,
        // which lets the framework fallback below take over.
        try {
            androidx.fragment.app.FragmentManager supportManager;
            if (fragmentManager instanceof androidx.fragment.app.FragmentManager) {
                supportManager = (androidx.fragment.app.FragmentManager) fragmentManager;
            } else {
                supportManager = null;
            }
            if (supportManager == null && context instanceof FragmentActivity) {
                supportManager = ((FragmentActivity) context).getSupportFragmentManager();
            }
            if (supportManager != null) {
                splitStack = new SupportSplitStack(supportManager, this, splitState);
            }
        } catch (Throwable e) {
            RxuiLog.logError("BaseSplitStack", "createBaseSplitStack e : " + e);
        }
        // Falls back to the framework fragment manager
        if (splitStack == null && context instanceof Activity) {
            FragmentManager activityFragmentManager = ((Activity) context).getFragmentManager();
            splitStack = new DefaultSplitStack(activityFragmentManager, this, splitState);
        }
        stack = splitStack;
        // Starting z-order: in split state the main container comes to the front, and the line
        // above it when draggable. Otherwise the content container ends up on top and the main
        // container and line are gone.
        if (getSplitViewHolder() != null) {
            getSplitViewHolder().mSplitState = this.splitState;
            if (getSplitViewHolder().mSplitState) {
                getSplitViewHolder().mMainContainer.bringToFront();
                if (getSplitViewHolder().dragging) {
                    getSplitViewHolder().mSplitLine.bringToFront();
                }
                getSplitViewHolder().mMainContainer.setVisibility(View.VISIBLE);
                getSplitViewHolder().mStatusBarSplitHolder.setSplitLineVisibility(View.VISIBLE);
            } else {
                getSplitViewHolder().mMainView.bringToFront();
                getSplitViewHolder().mContentContainer.bringToFront();
                getSplitViewHolder().mMainContainer.setVisibility(View.GONE);
                getSplitViewHolder().mStatusBarSplitHolder.setSplitLineVisibility(View.GONE);
            }

            getSplitViewHolder().maskClickListener = v -> exitEditMode(true);
            getSplitViewHolder().focusListener = this;
        }


        // Taking focus, also in touch mode, lets this view receive the onKeyDown back events
        // handled below.
        setFocusableInTouchMode(true);
        setFocusable(true);
        View view = (View) this;
        requestFocus();
        view.requestFocusFromTouch();
    }

    /**
     * Three cases. If the split state changed to true, the panes are shown side by side. If it
     * changed to false, one pane fills the screen. If it stayed true, the layout is redone only
     * when the stored proportion differs from the strategy's current one.
     */
    @Override
    public final void onDisplayUpdated() {
        boolean splitState = checkResponseStrategy();
        RxuiLog.logDebugIfEnabled(TAG, "onDisplayUpdate splitState :" + splitState);
        if (updateSplitState(splitState)) {
            if (splitState) {
                RxuiLog.logDebugIfEnabled(TAG, "doSplitShow");
                if (getSplitViewHolder() != null) {
                    // The holder keeps its own split flag. Work happens only when that flag flips
                    // too, and a running focus transition is cancelled so it cannot move the
                    // containers afterward.
                    if (getSplitViewHolder().updateSplitState(true)) {
                        if (getSplitViewHolder().mFocusAnimationing) {
                            RxuiLog.logDebug("SplitViewHolder", "doSplitShow cancel focus Animationing ! ");
                            getSplitViewHolder().mSideTransitionAnimator.cancelAnimations();
                        }
                        // Total width is screenWidthDp converted to pixels, not the measured
                        // width. The primary share goes to the main container and the secondary
                        // share to the content container.
                        WidthParam widthParam = new WidthParam(
                                CommonUtils2.dpToPx(getSplitViewHolder().placeholderView.getContext().getResources().getConfiguration().screenWidthDp, getSplitViewHolder().placeholderView.getContext()), getSplitViewHolder().mDividerWidth,
                                getSplitViewHolder().getSplitProportion());
                        ViewGroup.LayoutParams contentParam = getSplitViewHolder().mContentContainer.getLayoutParams();
                        ViewGroup.LayoutParams mainParam = getSplitViewHolder().mMainContainer.getLayoutParams();
                        getSplitViewHolder().mContentContainer.setVisibility(View.VISIBLE);
                        getSplitViewHolder().mMainContainer.setVisibility(View.VISIBLE);
                        getSplitViewHolder().mStatusBarSplitHolder.setSplitLineVisibility(View.VISIBLE);
                        contentParam.width = widthParam.secondaryWidth;
                        mainParam.width = widthParam.primaryWidth;
                        getSplitViewHolder().mContentContainer.setLayoutParams(contentParam);
                        getSplitViewHolder().mMainContainer.setLayoutParams(mainParam);
                        RxuiLog.logDebug("SplitViewHolder", "doSplitShow :" + widthParam + ""
                                + ",mainX:" + getSplitViewHolder().mMainContainer.getX() +
                                ",contentX:" + getSplitViewHolder().mContentContainer.getX() +
                                ",mainLeft:" + getSplitViewHolder().mMainContainer.getLeft() +
                                ",contentLeft:" + getSplitViewHolder().mContentContainer.getLeft());
                        // Translation and left are cleared on both containers, the line and the
                        // overlay masks, so offsets left over from earlier animations or drags do
                        // not shift the new layout.
                        getSplitViewHolder().mContentContainer.setTranslationX(0F);
                        getSplitViewHolder().mContentContainer.setLeft(0);
                        getSplitViewHolder().mMainContainer.setTranslationX(0F);
                        getSplitViewHolder().mMainContainer.setLeft(0);

                        getSplitViewHolder().mStatusBarSplitHolder.resetSplitLineTranslationX();
                        getSplitViewHolder().mStatusBarSplitHolder.resetSplitLineLeft();
                        if (getSplitViewHolder().mStatusBarSplitHolder.statusBarMode) {
                            if (getSplitViewHolder().mStatusBarSplitHolder.statusBarPrimaryView != null) {
                                getSplitViewHolder().mStatusBarSplitHolder.statusBarPrimaryView.setLeft(0);
                            }
                        }

                        if (getSplitViewHolder().mStatusBarSplitHolder.statusBarMode) {
                            if (getSplitViewHolder().mStatusBarSplitHolder.statusBarSecondaryView != null) {
                                getSplitViewHolder().mStatusBarSplitHolder.statusBarSecondaryView.setLeft(0);
                            }
                        }

                        if (getSplitViewHolder().mStatusBarSplitHolder.statusBarMode) {
                            if (getSplitViewHolder().mStatusBarSplitHolder.statusBarContentView != null) {
                                getSplitViewHolder().mStatusBarSplitHolder.statusBarContentView.setVisibility(View.GONE);
                            }
                        }
                        getSplitViewHolder().mFragmentMaskView.setCurVisibility(View.GONE);
                        getSplitViewHolder().mMainContainer.bringToFront();
                        if (getSplitViewHolder().dragging) {
                            getSplitViewHolder().mSplitLine.bringToFront();
                        }
                    }
                }
                RxuiLog.logDebug(TAG, "checkEditShow mEditMode :" + editMode);
                // A pending edit mode is shown again without animation. Mode 1 shows the
                // content-side mask at full alpha and hides the content pane from accessibility.
                // Mode 2 does the same for the main side. Each happens only if that mask's
                // configured visibility is VISIBLE.
                switch (editMode) {
                    case 1:
                        if (getSplitViewHolder() != null) {
                            SplitViewHolder editHolder = getSplitViewHolder();
                            RxuiLog.logDebug("SplitViewHolder", "enterEditMain maskContentVisibility : " + editHolder.mMaskContentVisibility
                                    + " ,isAnimate : false, mMaskVisibility:true");
                            if (editHolder.mMaskContentVisibility == View.VISIBLE) {
                                editHolder.mStatusBarSplitHolder.setPrimaryAlpha(1.0F);
                                editHolder.mStatusBarSplitHolder.setPrimaryVisibility(View.VISIBLE);
                                editHolder.mContentContainer.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_NO_HIDE_DESCENDANTS);
                            }
                        }
                        break;
                    case 2:
                        if (getSplitViewHolder() != null) {
                            SplitViewHolder editHolder = getSplitViewHolder();
                            RxuiLog.logDebug("SplitViewHolder", "enterEditContent maskMainVisibility : " + editHolder.mMaskMainVisibility
                                    + " ,isAnimate : false, mMaskVisibility:true");
                            if (editHolder.mMaskMainVisibility == View.VISIBLE) {
                                editHolder.mStatusBarSplitHolder.setSecondaryAlpha(1.0F);
                                editHolder.mStatusBarSplitHolder.setSecondaryVisibility(View.VISIBLE);
                                editHolder.mMainContainer.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_NO_HIDE_DESCENDANTS);
                            }
                        }
                        break;
                    default:
                        break;
                }

                // Main full mode survives the switch to split, so the content is laid out again at
                // the current width to keep the main pane full width.
                if (this.splitState && this.mainFullMode) {
                    if (getSplitViewHolder() != null) {
                        RxuiLog.logDebug(TAG, "checkMainFullMode mMainFullMode : " + this.mainFullMode + " , getWidth() : " + getWidth());
                        getSplitViewHolder().layoutContent(getWidth(), false);
                    }
                }
                if (getISplitStack() instanceof BaseSplitStack) {
                    ((BaseSplitStack) getISplitStack()).onSplitShow();
                }
            } else {

                // Before collapsing, edit mode (if configured), full mode and any drag move are
                // cleared without animation, so no partial state stays on the single-pane layout.
                RxuiLog.logDebugIfEnabled(TAG, "doSplitHide");
                if (splitHideExitEdit) {
                    exitEditMode(false);
                }
                exitFullMode(false);
                resetMainMove();
                if (getSplitViewHolder() != null) {
                    if (getSplitViewHolder().updateSplitState(false)) {
                        // Both containers get the full screen width. mFocusMain decides which one
                        // stays visible, and the line is hidden.
                        int width = CommonUtils2.dpToPx(getSplitViewHolder().placeholderView.getContext().getResources().getConfiguration().screenWidthDp, getSplitViewHolder().placeholderView.getContext());
                        WidthParam widthParam = new WidthParam(
                                width, getSplitViewHolder().mDividerWidth,
                                getSplitViewHolder().getSplitProportion());
                        ViewGroup.LayoutParams contentParam = getSplitViewHolder().mContentContainer.getLayoutParams();
                        contentParam.width = width;
                        getSplitViewHolder().mContentContainer.setLayoutParams(contentParam);
                        ViewGroup.LayoutParams mainParam = getSplitViewHolder().mMainContainer.getLayoutParams();
                        mainParam.width = width;
                        getSplitViewHolder().mMainContainer.setLayoutParams(mainParam);
                        if (getSplitViewHolder().mFocusMain) {
                            getSplitViewHolder().mContentContainer.setVisibility(View.GONE);
                            getSplitViewHolder().mMainContainer.setVisibility(View.VISIBLE);
                        } else {
                            getSplitViewHolder().mContentContainer.setVisibility(View.VISIBLE);
                            getSplitViewHolder().mMainContainer.setVisibility(View.GONE);
                        }
                        getSplitViewHolder().mStatusBarSplitHolder.setSplitLineVisibility(View.GONE);
                        RxuiLog.logDebug("SplitViewHolder", "doSplitHide :" + widthParam + ""
                                + ",mainX:" + getSplitViewHolder().mMainContainer.getX() +
                                ",contentX:" + getSplitViewHolder().mContentContainer.getX() +
                                ",mainLeft:" + getSplitViewHolder().mMainContainer.getLeft() +
                                ",contentLeft:" + getSplitViewHolder().mContentContainer.getLeft());
                        getSplitViewHolder().mContentContainer.setTranslationX(0F);
                        getSplitViewHolder().mContentContainer.setLeft(0);
                        getSplitViewHolder().mMainContainer.setTranslationX(0F);
                        getSplitViewHolder().mMainContainer.setLeft(0);

                        getSplitViewHolder().mStatusBarSplitHolder.resetSplitLineTranslationX();
                        getSplitViewHolder().mStatusBarSplitHolder.resetSplitLineLeft();
                        if (getSplitViewHolder().mStatusBarSplitHolder.statusBarMode) {
                            if (getSplitViewHolder().mStatusBarSplitHolder.statusBarPrimaryView != null) {
                                getSplitViewHolder().mStatusBarSplitHolder.statusBarPrimaryView.setLeft(0);
                            }
                        }

                        if (getSplitViewHolder().mStatusBarSplitHolder.statusBarMode) {
                            if (getSplitViewHolder().mStatusBarSplitHolder.statusBarSecondaryView != null) {
                                getSplitViewHolder().mStatusBarSplitHolder.statusBarSecondaryView.setLeft(0);
                            }
                        }

                        if (getSplitViewHolder().mStatusBarSplitHolder.statusBarMode) {
                            if (getSplitViewHolder().mStatusBarSplitHolder.statusBarContentView != null) {
                                getSplitViewHolder().mStatusBarSplitHolder.statusBarContentView.setVisibility(View.GONE);
                            }
                        }
                        getSplitViewHolder().mFragmentMaskView.setCurVisibility(View.GONE);
                        // The z-order depends on isContentOnLeft: the main layout mask goes to the
                        // front first, then the main or content container.
                        if (getSplitViewHolder().isContentOnLeft()) {
                            getSplitViewHolder().mMainView.bringToFront();
                            getSplitViewHolder().mMainContainer.bringToFront();
                        } else {
                            getSplitViewHolder().mMainView.bringToFront();
                            getSplitViewHolder().mContentContainer.bringToFront();
                        }
                    }
                }
                RxuiLog.logDebug(TAG, "checkEditHide mEditMode :" + editMode);
                // This removes the holder's edit UI without animation but leaves editMode
                // unchanged. When splitHideExitEdit is false, the mode therefore stays set, and
                // the next split show restores its mask.
                switch (editMode) {
                    case 1:
                        if (getSplitViewHolder() != null) {
                            getSplitViewHolder().exitEditMain(false);
                        }
                        break;
                    case 2:
                        if (getSplitViewHolder() != null) {
                            getSplitViewHolder().exitEditContent(false);
                        }
                        break;
                    default:
                        break;
                }

                if (getISplitStack() instanceof BaseSplitStack) {
                    ((BaseSplitStack) getISplitStack()).onSplitHide();
                }
            }
        } else if (splitState) {
            if (getSplitViewHolder() != null) {
                SplitViewHolder splitViewHolder = getSplitViewHolder();
                if (splitViewHolder.mWidth != null && splitViewHolder.mWidth.width > 0 && splitViewHolder.mWidth.proportion != splitViewHolder.getSplitProportion()) {
                    WidthParam widthParam = new WidthParam(splitViewHolder.mWidth.width, splitViewHolder.mDividerWidth, splitViewHolder.getSplitProportion());
                    RxuiLog.logDebug("SplitViewHolder", "checkLayoutWidthParam from:" + splitViewHolder.mWidth + ",to:" + widthParam.toString() + ""
                            + ",mSplitState:" + splitViewHolder.mSplitState
                            + ", mFocusMain:" + splitViewHolder.mFocusMain
                            + ", mFullMode:" + splitViewHolder.mFullMode
                            + ", mMainFullMode:" + splitViewHolder.mMainFullMode
                            + ",mainX:" + splitViewHolder.mMainContainer.getX() +
                            ",contentX:" + splitViewHolder.mContentContainer.getX() +
                            ",mainLeft:" + splitViewHolder.mMainContainer.getLeft() +
                            ",contentLeft:" + splitViewHolder.mContentContainer.getLeft()
                            + ",getSplitProportion():" + splitViewHolder.getSplitProportion());
                    splitViewHolder.layoutContent(splitViewHolder.mWidth.width, true);
                }
            }
        }
    }


    /**
     * editMode is cleared before the holder call, so a listener that reads it during exit already
     * sees 0. If the mode was already 0 nothing happens. Other values are logged as unsupported.
     * The argument is passed on unchanged to exitEditMain or exitEditContent.
     */
    public final void exitEditMode(boolean fullMode) {
        int editMode = this.editMode;
        this.editMode = 0;
        RxuiLog.logDebug(TAG, "updateEditMode from :" + editMode + ", to " + this.editMode);
        if (this.editMode != editMode) {
            switch (editMode) {
                case 1:
                    if (getSplitViewHolder() != null) {
                        getSplitViewHolder().exitEditMain(fullMode);
                    }
                    break;
                case 2:
                    if (getSplitViewHolder() != null) {
                        getSplitViewHolder().exitEditContent(fullMode);
                    }
                    break;
                default:
                    RxuiLog.logDebugIfEnabled(TAG, "enterEditMode exitEditMode : " + editMode + ", not support");
                    break;

            }
        }

    }


    /**
     * Ignored while a full-mode animation runs. Both the view's and the holder's full-mode flags
     * must flip before anything moves. Without animation, the content goes back to secondaryWidth
     * and the main container is placed at 0, or after the content plus padding in right-to-left.
     * With animation, a 450 ms value animator runs from 0 to primaryWidth plus divider, using this
     * view's width.
     */
    public final void exitFullMode(boolean animate) {
        if (getSplitViewHolder() != null) {
            if (!getSplitViewHolder().mFullModeAnimationing) {
                if (updateFullMode(false)) {
                    if (!getSplitViewHolder().updateFullMode(false)) {
                        return;
                    }
                    if (!animate) {
                        if (getSplitViewHolder().mWidth != null) {
                            RxuiLog.logDebug("SplitViewHolder", "exitFullMode,no animatem, WidthParam :" + getSplitViewHolder().mWidth);
                            ViewGroup.LayoutParams paramsLeft = getSplitViewHolder().mContentContainer.getLayoutParams();
                            paramsLeft.width = getSplitViewHolder().mWidth.secondaryWidth;
                            getSplitViewHolder().mContentContainer.setLayoutParams(paramsLeft);

                            if (getSplitViewHolder().reverseLayout) {
                                getSplitViewHolder().mStatusBarSplitHolder.setSplitLineX(getSplitViewHolder().mWidth.secondaryWidth, true);
                                getSplitViewHolder().mMainContainer.setX(getSplitViewHolder().mWidth.secondaryWidth + getSplitViewHolder().mWidth.padding);
                            } else {
                                getSplitViewHolder().mStatusBarSplitHolder.setSplitLineX(getSplitViewHolder().mWidth.primaryWidth, true);
                                getSplitViewHolder().mMainContainer.setX(0);
                            }
                            getSplitViewHolder().mMainContainer.setVisibility(View.VISIBLE);
                            getSplitViewHolder().mStatusBarSplitHolder.setSplitLineVisibility(View.VISIBLE);
                            getSplitViewHolder().refreshStatusState();
                        }
                    } else {
                        WidthParam widthParam = new WidthParam(
                                getSplitViewHolder().placeholderView.getWidth(), getSplitViewHolder().mDividerWidth, getSplitViewHolder().getSplitProportion());
                        getSplitViewHolder().mMainFocusAnimator.cancelAnimations();
                        getSplitViewHolder().mMainFocusAnimator.startValueAnimator(0
                                , (widthParam.primaryWidth + getSplitViewHolder().mDividerWidth), getSplitViewHolder().mFullModeInterpolator, 450, new SplitAnimationListener(getSplitViewHolder(), widthParam, 3));
                    }

                }
            }
        }

    }

    /**
     * Returns false when there is no device info or holder. The holder's mSideHelper is swapped to
     * the current device, and the old one is kept for comparison. The strategy decides the split
     * state. When the breakpoint level of the width changes, the priority config is set again to
     * itself. When split, the breakpoint-specific priority entry is cached, and a null entry keeps
     * the previous one.
     */
    public final boolean checkResponseStrategy() {
        boolean responsed = false;
        if (deviceInfo != null && getSplitViewHolder() != null) {
            SplitViewHolder splitViewHolder = getSplitViewHolder();
            DeviceInfo newDevice = this.deviceInfo;
            DeviceInfo oldDevice = splitViewHolder.mSideHelper;
            splitViewHolder.mSideHelper = newDevice;
            RxuiLog.logDebug("SplitViewHolder", "checkResponseStrategy mDeviceInfo :" + splitViewHolder.mSideHelper.toString());
            ResponseChecker checker = splitViewHolder.splitLayout;
            if (checker != null) {
                responsed = checker.checkResponse(splitViewHolder.mSideHelper);
                // Re-applies the priority config when the device size class changes
                if (splitViewHolder.sizeBasedEnabled && splitViewHolder.splitLayout instanceof PriorityLayoutProvider && newDevice != null && oldDevice != null
                        && ScreenBreakpoints.getBreakpointLevel(newDevice.width) != ScreenBreakpoints.getBreakpointLevel(oldDevice.width)) {
                    PriorityLayoutProvider provider = (PriorityLayoutProvider) splitViewHolder.splitLayout;
                    provider.setPriorityLayoutConfig(provider.getPriorityLayoutConfig());
                }
                if (responsed) {
                    SplitLayoutStrategy strategy = splitViewHolder.splitLayout;
                    if (strategy instanceof PriorityLayoutProvider) {
                        LayoutDelegate priorityConfig = ((PriorityLayoutProvider) strategy).getPriorityLayoutConfig()
                                .getPriorityConfig(ScreenBreakpoints.getBreakpointLevel(splitViewHolder.mSideHelper.width));
                        if (priorityConfig != null) {
                            splitViewHolder.priorityConfig = priorityConfig;
                        }
                    }
                }
            }
        }
        return responsed;
    }

    /**
     * Base hook that returns null. initView then falls back to the activity's fragment managers.
     */
    public Object getFragmentManager() {
        return null;
    }

    /**
     * Null whenever the stack was not created or is not a SplitStateController. onKeyDown checks
     * for null before each use.
     */
    public SplitStateController getISplitStack() {
        return stack instanceof SplitStateController ? (SplitStateController) stack : null;
    }

    private BaseSplitStack getBaseSplitStack() {
        return stack instanceof BaseSplitStack ? (BaseSplitStack) stack : null;
    }

    /**
     * Starts from the stored layout width, or the screen width in pixels when none is stored yet.
     * In split state it returns the primary share of that width, otherwise the whole width.
     * Without a holder it returns 0.
     */
    public int getMainWidth() {
        int width = 0;
        if (getSplitViewHolder() != null) {
            SplitViewHolder splitViewHolder = getSplitViewHolder();
            if (splitViewHolder.mWidth != null) {
                width = splitViewHolder.mWidth.width;
            }
            if (width == 0) {
                width = CommonUtils2.dpToPx(splitViewHolder.placeholderView.getContext().getResources().getConfiguration().screenWidthDp, splitViewHolder.placeholderView.getContext());
            }
            WidthParam widthParam = new WidthParam(
                    width,
                    splitViewHolder.mDividerWidth,
                    splitViewHolder.getSplitProportion());
            if (splitViewHolder.mSplitState) {
                width = widthParam.primaryWidth;
            }
            RxuiLog.logDebugIfEnabled("SplitViewHolder", "getMainWidth widthParam :" + widthParam.toString() + ",mSplitState:" + splitViewHolder.mSplitState);
        }
        return width;
    }

    /**
     * Window-relative bounds of the content container: left and top from getLocationInWindow plus
     * its current size. Returns null when there is no holder or no container.
     */
    public Rect getSplitContentRectInWindow() {

        if (getSplitViewHolder() != null) {
            Rect rect = null;
            if (getSplitViewHolder().mContentContainer != null) {
                int loc[] = new int[]{0, 0};
                //初始化构造函数赋予无效值
                rect = new Rect(-1, -1, -1, -1);
                getSplitViewHolder().mContentContainer.getLocationInWindow(loc);
                rect.left = loc[0];
                rect.top = loc[1];
                rect.right = rect.left + getSplitViewHolder().mContentContainer.getWidth();
                rect.bottom = rect.top + getSplitViewHolder().mContentContainer.getHeight();
                RxuiLog.logDebug("SplitViewHolder", " RXUI_ISplitLongScreenShots getSplitContentRectInWindow : " + rect);
            }
            return rect;
        }

        return null;
    }


    /**
     * Measures the in-view line, or the overlay line in status bar mode. If the chosen line is
     * null, the rect keeps its -1 values instead of being null.
     */
    public Rect getSplitLineRectInWindow() {

        if (getSplitViewHolder() != null) {
            StatusBarSplitHolder statusBarSplitHolder = getSplitViewHolder().mStatusBarSplitHolder;
            if (statusBarSplitHolder != null) {
                Rect rect = null;
                int loc[] = new int[]{0, 0};
                rect = new Rect(-1, -1, -1, -1);
                if (!statusBarSplitHolder.statusBarMode) {
                    if (statusBarSplitHolder.splitLine != null) {
                        statusBarSplitHolder.splitLine.getLocationInWindow(loc);
                        rect.left = loc[0];
                        rect.top = loc[1];
                        rect.right = rect.left + statusBarSplitHolder.splitLine.getWidth();
                        rect.bottom = rect.top + statusBarSplitHolder.splitLine.getHeight();
                    }
                } else {
                    if (statusBarSplitHolder.statusBarSplitLine != null) {
                        statusBarSplitHolder.statusBarSplitLine.getLocationInWindow(loc);
                        rect.left = loc[0];
                        rect.top = loc[1];
                        rect.right = rect.left + statusBarSplitHolder.statusBarSplitLine.getWidth();
                        rect.bottom = rect.top + statusBarSplitHolder.statusBarSplitLine.getHeight();
                    }
                }
                RxuiLog.logDebug("StatusBarSplitView", " RXUI_ISplitLongScreenShots getSplitLineRectInWindow : " + rect);
                return rect;
            }
        }

        return null;
    }


    /**
     * Same measurement as the content rect, applied to the main container.
     */
    public Rect getSplitMainRectInWindow() {

        if (getSplitViewHolder() != null) {
            Rect rect = null;
            if (getSplitViewHolder().mMainContainer != null) {
                int loc[] = new int[]{0, 0};
                //初始化构造函数赋予无效值
                rect = new Rect(-1, -1, -1, -1);
                getSplitViewHolder().mMainContainer.getLocationInWindow(loc);
                rect.left = loc[0];
                rect.top = loc[1];
                rect.right = rect.left + getSplitViewHolder().mMainContainer.getWidth();
                rect.bottom = rect.top + getSplitViewHolder().mMainContainer.getHeight();
                RxuiLog.logDebug("SplitViewHolder", " RXUI_ISplitLongScreenShots getSplitMainRectInWindow : " + rect);
            }
            return rect;
        }

        return null;
    }

    /**
     * Null until initView stores the holder, or if viewHolder holds another type.
     */
    public SplitViewHolder getSplitViewHolder() {
        return viewHolder instanceof SplitViewHolder ? (SplitViewHolder) viewHolder : null;
    }


    /**
     * Only acts after a drag has moved the main pane, when dragRatio is above 0. It puts the main
     * container back at 0, or after the content plus padding in right-to-left, and clears
     * dragRatio so a second call does nothing.
     */
    public final void resetMainMove() {
        if (getSplitViewHolder() != null) {
            if (getSplitViewHolder().dragRatio > 0) {
                RxuiLog.logDebug("SplitViewHolder", "resetMainMove:" + getSplitViewHolder().dragRatio + ",mWidthParam:" + getSplitViewHolder().mWidth);
                if (getSplitViewHolder().reverseLayout) {
                    getSplitViewHolder().mMainContainer.setX(getSplitViewHolder().mWidth.secondaryWidth + getSplitViewHolder().mWidth.padding);
                } else {
                    getSplitViewHolder().mMainContainer.setX(0);
                }
                getSplitViewHolder().dragRatio = 0;
            }
        }

    }


    /**
     * Returns true only on a real change. For example, updateFullMode(true) twice returns true and
     * then false, so callers skip the layout work the second time.
     */
    public final boolean updateFullMode(boolean fullMode) {
        RxuiLog.logDebug(TAG, "updateFullMode from :" + this.fullMode + ", to " + fullMode);
        if (this.fullMode != fullMode) {
            this.fullMode = fullMode;
            return true;
        }
        return false;

    }

    /**
     * Same change-only contract as updateFullMode, for mainFullMode.
     */
    public final boolean updateMainFullMode(boolean fullMode) {
        RxuiLog.logDebug(TAG, "updateMainFullMode from :" + this.mainFullMode + ", to " + fullMode);
        if (this.mainFullMode != fullMode) {
            this.mainFullMode = fullMode;
            return true;
        }
        return false;

    }

    /**
     * Same change-only contract. onDisplayUpdated uses the result to decide between the show or
     * hide path and the relayout-only path.
     */
    public final boolean updateSplitState(boolean splitState) {
        RxuiLog.logDebug(TAG, "updateSplitState from :" + this.splitState + ", to " + splitState);
        if (this.splitState != splitState) {
            this.splitState = splitState;
            return true;
        }
        return false;

    }

    /**
     * All four holder animators are cancelled, so none keeps writing positions computed for the
     * old configuration. The layout request is optional and controlled by requestLayoutEnabled.
     */
    @Override
    public final void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (getSplitViewHolder() != null) {
            getSplitViewHolder().mMainAnimator.cancelAnimations();
            getSplitViewHolder().mContentAnimator.cancelAnimations();
            getSplitViewHolder().mMainFocusAnimator.cancelAnimations();
            getSplitViewHolder().mSideTransitionAnimator.cancelAnimations();
        }
        if (requestLayoutEnabled) {
            requestLayout();
        }
    }


    @Override
    public final void onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }

    /**
     * Only ACTION_DOWN can start a drag, and only in split state with dragging allowed and no full
     * mode active or animating. Returning true takes over the rest of the gesture, which is then
     * handled in onTouchEvent.
     */
    @Override
    public final boolean onInterceptTouchEvent(MotionEvent ev) {
        if ((ev.getAction() & MotionEvent.ACTION_MASK) == MotionEvent.ACTION_DOWN && getSplitViewHolder() != null) {
            float x = ev.getRawX();
            float y = ev.getRawY();
            boolean freeformDrag = DisplayManager2.isFreeformWindow(getContext().getResources().getConfiguration());
            Rect globalR = new Rect();
            getGlobalVisibleRect(globalR);
            int[] screen = {0, 0};
            getLocationOnScreen(screen);
            int[] window = {0, 0};
            getLocationInWindow(window);
            RxuiLog.logDebug(TAG, "isDownDrag RawX : " + x + " , RawY : " + y + " , x : " + ev.getX() + " , y : " + ev.getY() +
                    " , freeformDrag : " + freeformDrag + ",globalR : " + globalR + " , screen : " + Arrays.toString(screen) + " , window : " + Arrays.toString(window));

            SplitViewHolder holder = getSplitViewHolder();

            // In freeform windows the raw position is not relative to the window
            float realX = freeformDrag ? ev.getX() + window[0] : ev.getRawX();
            float realY = freeformDrag ? ev.getY() + window[1] : ev.getRawY();

            if (holder.mSplitState && holder.dragging && !holder.mFullModeAnimationing && !holder.mMainFullMode && !holder.mFullMode) {

                Rect lineRect = holder.mStatusBarSplitHolder.getSplitLine().getDragViewRect();

                int anchorX = Math.round(realX);
                int anchorY = Math.round(realY);

                if (lineRect.contains(anchorX, anchorY)) {
                    // The line's starting x is the view offset plus X, and the main container's
                    // current width is stored in widthRatio. These are the starting values for the
                    // drag.
                    dragStartX = ev.getX();
                    dragTargetOffset = 0;
                    dragState = 5;
                    SplitViewHolder dragHolder = getSplitViewHolder();
                    StatusBarSplitHolder statusBarSplitHolder = dragHolder.mStatusBarSplitHolder;
                    SplitLineView splitLine = statusBarSplitHolder.splitLine;
                    float lineX;
                    if (!statusBarSplitHolder.statusBarMode) {
                        if (splitLine == null) {
                            lineX = 0.0F;
                        } else {
                            lineX = splitLine.getSplitLineViewOffset() + splitLine.getX();
                        }
                    } else {
                        View statusBarSplitLine = statusBarSplitHolder.statusBarSplitLine;
                        if (statusBarSplitLine == null) {
                            lineX = 0.0F;
                        } else {
                            lineX = splitLine.getSplitLineViewOffset() + statusBarSplitLine.getX();
                        }
                    }
                    dragHolder.enterDragSplitLineX = lineX;
                    dragHolder.widthRatio = dragHolder.mMainContainer.getWidth();
                    RxuiLog.logDebug("SplitViewHolder", "enterDrag enterDragSplitLineX : " + dragHolder.enterDragSplitLineX
                            + " , enterDragMainWidth : " + dragHolder.widthRatio);
                    SplitLineView lineView = dragHolder.mStatusBarSplitHolder.getSplitLine();
                    RxuiLog.logDebug("SplitLineView", "enterDrag : " + lineView.dragging);
                    // The drag icon is animated only once per drag. An animated vector is
                    // restarted, otherwise the scale animator shrinks the icon from its current
                    // scale to 0.818.
                    if (!lineView.dragging) {
                        lineView.dragging = true;
                        if (lineView.useAnimatedIcon) {
                            AnimatedVectorDrawable drawable = (AnimatedVectorDrawable) lineView.dragIcon.getDrawable();
                            drawable.reset();
                            drawable.start();
                        } else {
                            if (lineView.scaleAnimator == null) {
                                lineView.initScaleAnimator();
                            }
                            lineView.scaleAnimator.cancel();
                            PropertyValuesHolder scaleHolder = PropertyValuesHolder.ofFloat("Scale", lineView.dragIcon.getScaleX(), 0.818F);
                            lineView.scaleAnimator.setValues(scaleHolder);
                            lineView.scaleAnimator.start();
                        }
                    }
                    dragOffset = 0;
                    dragAnimator.state = 0;
                    // The callback is removed before being posted, so repeated downs never queue
                    // two frame callbacks. state 0 and isReversed false mark the forward,
                    // follow-the-finger phase.
                    Choreographer.getInstance().removeFrameCallback(dragAnimator.animation);
                    Choreographer.getInstance().postFrameCallback(dragAnimator.animation);
                    dragAnimator.isReversed = false;
                    return true;
                }
            }

        }


        return super.onInterceptTouchEvent(ev);
    }

    /**
     * Back key order: an open SideView host first, then an edit mode whose mask is configured
     * VISIBLE, then an inactive stack, then full mode in split state, then returning to the main
     * pane when not split and the stack's focusType is neither 0 nor 1. Each step that acts
     * consumes the key.
     */
    @Override
    public final boolean onKeyDown(int keyCode, KeyEvent event) {
        RxuiLog.logDebugIfEnabled(TAG, "onKeyDown:" + keyCode + ",mBack:" + supportBackContent);
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK && supportBackContent) {
            if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
                if (rootContainer instanceof SideView && (((SideView) rootContainer).isSideOpening() || ((SideView) rootContainer).isSupplySideOpen())) {
                    RxuiLog.logDebug(TAG, "onKeyDown rootContainer Back First");
                    if (rootContainer instanceof SideView && ((SideView) rootContainer).doSideKeyEvent(event)) {
                        return true;
                    }
                    return super.onKeyDown(keyCode, event);
                }
                if (editMode != 0) {
                    if (editMode == 1 && (getSplitViewHolder() != null && getSplitViewHolder().mMaskMainVisibility == View.VISIBLE)) {
                        exitEditMode(splitState);
                        return true;
                    } else if (editMode == 2 && getSplitViewHolder() != null && getSplitViewHolder().mMaskContentVisibility == View.VISIBLE) {
                        exitEditMode(splitState);
                        return true;
                    }
                }
                if (getISplitStack() != null && !getISplitStack().isSplitActive()) {
                    RxuiLog.logDebug(TAG, "onKeyDown popBackStack");
                    // When the stack reports the split inactive, back is handed to the stack's
                    // updateSplitState and consumed.
                    getISplitStack().updateSplitState();
                    return true;
                }
                if (splitState && getISplitStack() != null && getISplitStack().isSplitActive() && fullMode) {
                    RxuiLog.logDebug(TAG, "onKeyDown exitFullMode");
                    if (splitState) {
                        exitFullMode(true);
                    }
                    return true;
                }
                if (!splitState && getISplitStack() != null && getISplitStack().isSplitActive() && getBaseSplitStack() != null && getBaseSplitStack().focusType != 1 && getBaseSplitStack().focusType != 0) {
                    RxuiLog.logDebug(TAG, "onKeyDown backToMainShow");
                    getBaseSplitStack().backToMainShow();
                    return true;
                }
                RxuiLog.logDebug(TAG, "doKeyEvent back return !");
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * layoutContent runs on every layout. In status bar mode it also stores the height, width and
     * window x and y in leftWidth, rightWidth, startX and endX. When any of them changes, a
     * DelayedTask is posted to the decor container and the overlay is added there once, if it is
     * not already attached.
     */
    @Override
    public final void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if (getSplitViewHolder() != null) {
            getSplitViewHolder().layoutContent(getWidth(), false);
            boolean layouChanged = false;
            if (getSplitViewHolder().mStatusBarSplitHolder.statusBarMode) {
                int loc[] = new int[]{0, 0};
                getLocationInWindow(loc);
                float locA = loc[0];
                float locB = loc[1];
                if (getHeight() != getSplitViewHolder().mStatusBarSplitHolder.leftWidth ||
                        getWidth() != getSplitViewHolder().mStatusBarSplitHolder.rightWidth
                        || locA != getSplitViewHolder().mStatusBarSplitHolder.startX
                        || locB != getSplitViewHolder().mStatusBarSplitHolder.endX) {
                    getSplitViewHolder().mStatusBarSplitHolder.leftWidth = getHeight();
                    getSplitViewHolder().mStatusBarSplitHolder.rightWidth = getWidth();
                    getSplitViewHolder().mStatusBarSplitHolder.startX = locA;
                    getSplitViewHolder().mStatusBarSplitHolder.endX = locB;
                    layouChanged = true;
                    getSplitViewHolder().mStatusBarSplitHolder.container.post(new DelayedTask(24, getSplitViewHolder().mStatusBarSplitHolder));
                }
            }

            if (layouChanged && getSplitViewHolder().mStatusBarSplitHolder.titleBarView != null) {
                // Both a null parent and a scan of the container's children are checked, so the
                // overlay is never added twice.
                if (getSplitViewHolder().mStatusBarSplitHolder.titleBarView.getParent() == null) {
                    boolean contained = false;
                    for (int i = 0; i < getSplitViewHolder().mStatusBarSplitHolder.container.getChildCount(); i++) {
                        if (getSplitViewHolder().mStatusBarSplitHolder.container.getChildAt(i) == getSplitViewHolder().mStatusBarSplitHolder.titleBarView) {
                            contained = true;
                            break;
                        }
                    }
                    if (!contained) {
                        RxuiLog.logDebug("StatusBarSplitView", "StatusBarSplitView addView statusBarView : " + getSplitViewHolder().mStatusBarSplitHolder.titleBarView);
                        getSplitViewHolder().mStatusBarSplitHolder.container.addView(getSplitViewHolder().mStatusBarSplitHolder.titleBarView);
                    }
                }
            }
        }
    }

    /**
     * Recomputes pane widths only in split state, with a SizeBasedSplitStrategy, when the width
     * differs from the last measure, and not in either full mode. A priority delegate gives
     * explicit widths. Otherwise primary is width divided by 1 plus proportion. For example, 1200
     * px at 1.5 gives 480 for main and 720 for content, with no divider subtracted. The params are
     * changed in place before super.onMeasure uses them.
     */
    @Override
    public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        SplitViewHolder vh = getSplitViewHolder();
        boolean widthChanged = vh.contentWidthPending != widthSize;
        vh.contentWidthPending = widthSize;
        if (vh.mSplitState
                && vh.splitLayout instanceof SizeBasedSplitStrategy
                && widthChanged) {

            SizeBasedSplitStrategy s =
                    (SizeBasedSplitStrategy) vh.splitLayout;
            LayoutDelegate d =
                    s.tryUpdatePriorityWidth(vh.mSideHelper, widthSize);
            if (!vh.mFullMode && !vh.mMainFullMode) {
                ViewGroup.LayoutParams mainParams = vh.mMainContainer
                        .getLayoutParams();
                ViewGroup.LayoutParams contentParams = vh.mContentContainer
                        .getLayoutParams();

                if (d != null) {
                    mainParams.width = Math.round(((BaseLayoutDelegate) d).firstItem.value);
                    contentParams.width = Math.round(d.getSecondItem().value);
                } else {

                    float proportion = vh.splitLayout
                            .getSplitProportion(vh.mSideHelper);
                    float primaryWidth = widthSize / (1 + proportion);
                    float secondaryWidth = primaryWidth * proportion;
                    mainParams.width = Math.round(primaryWidth);
                    contentParams.width = Math.round(secondaryWidth);

                }

            }
        }

        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }


    @Override
    public final boolean onTouchEvent(MotionEvent event) {
        int action = event.getAction() & MotionEvent.ACTION_MASK;
        switch (action) {
            case MotionEvent.ACTION_MOVE:
                // dragOffset changes only while the line is in a drag, and it stays relative to
                // where the drag started.
                if (getSplitViewHolder().mStatusBarSplitHolder.getSplitLine().dragging) {
                    dragOffset = event.getX() - dragStartX;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (getSplitViewHolder().mStatusBarSplitHolder.getSplitLine().dragging) {
                    // On release, isReversed is set first. The proportion then decides whether to
                    // spring back: against the priority config when one is cached, otherwise
                    // against minRatio and maxRatio.
                    dragAnimator.isReversed = true;

                    SplitViewHolder splitViewHolder = getSplitViewHolder();

                    float finalSplitProportion = getSplitViewHolder().getSplitProportion();

                    boolean needChange = false;
                    if (splitViewHolder.priorityConfig != null) {
                        needChange = splitViewHolder.computePriorityProportions(finalSplitProportion) != null;
                    } else {
                        needChange = finalSplitProportion > splitViewHolder.maxRatio || finalSplitProportion < splitViewHolder.minRatio;
                    }

                    // A proportion out of range springs back to the nearest allowed one
                    if (needChange) {
                        int targetOffset = 0;
                        SplitViewHolder holder = getSplitViewHolder();
                        float originalSplitProportion = holder.getSplitProportion();
                        boolean isLeft = false;
                        boolean hasTarget = true;
                        float targetProportion = 0f;

                        // With a priority config, result[0] above 0 selects the left direction and
                        // result[1] is the target proportion, while null means no target. Without
                        // one, a value above maxRatio targets maxRatio leftward and one below
                        // minRatio targets minRatio rightward.
                        if (holder.priorityConfig != null) {
                            float[] result = holder.computePriorityProportions(originalSplitProportion);

                            if (result == null) {
                                hasTarget = false;
                            } else {
                                isLeft = result[0] > 0;
                                targetProportion = result[1];
                            }
                        } else {
                            if (originalSplitProportion > holder.maxRatio) {
                                targetProportion = holder.maxRatio;
                                isLeft = true;
                            } else if (originalSplitProportion < holder.minRatio) {
                                targetProportion = holder.minRatio;
                                isLeft = false;
                            } else {
                                hasTarget = false;
                            }
                        }

                        // In both directions the offset is the target primary width minus the
                        // current primary width at the stored total width. The two branches differ
                        // only in when widthRatio is refreshed.
                        if (hasTarget) {
                            if (isLeft) {
                                WidthParam originalWidthParam = new WidthParam(
                                        holder.mWidth.width,
                                        holder.mDividerWidth,
                                        originalSplitProportion);
                                WidthParam targetWidthParam = new WidthParam(
                                        holder.mWidth.width,
                                        holder.mDividerWidth,
                                        targetProportion);

                                holder.widthRatio = holder.mMainContainer.getWidth();
                                targetOffset = targetWidthParam.primaryWidth - originalWidthParam.primaryWidth;
                            } else {
                                WidthParam originalWidthParam = new WidthParam(
                                        holder.mWidth.width,
                                        holder.mDividerWidth,
                                        originalSplitProportion);
                                WidthParam targetWidthParam = new WidthParam(
                                        holder.mWidth.width,
                                        holder.mDividerWidth,
                                        targetProportion);
                                targetOffset = targetWidthParam.primaryWidth - originalWidthParam.primaryWidth;
                                holder.widthRatio = holder.mMainContainer.getWidth();
                            }
                        }

                        // With no target the offset stays 0, but the return animation with state 1
                        // is still posted.
                        dragTargetOffset = targetOffset;
                        dragState = 0;

                        dragAnimator.state = 1;
                        Choreographer.getInstance().removeFrameCallback(dragAnimator.animation);
                        Choreographer.getInstance().postFrameCallback(dragAnimator.animation);
                        dragAnimator.isFinished = false;
                    }

                    RxuiLog.logDebug("SplitViewHolder", "exitDrag getSplitProportion() : " + getSplitViewHolder().getSplitProportion());

                    getSplitViewHolder().mStatusBarSplitHolder.getSplitLine().exitDrag();

                    // When recording is enabled, the clamped proportion is saved, together with
                    // the main width in dp computed as measured width divided by proportion plus
                    // 1. For example, 1200 px at 1.5 gives 480 px before conversion. initView
                    // reads both values back when dragging and recording are enabled.
                    if (getSplitViewHolder() != null && getSplitViewHolder().recordDrag) {
                        MiscUtils.putPreference("key_rxui_splitview_proportion", getSplitViewHolder().getClampedProportion(), getContext());
                        MiscUtils.putPreference("key_rxui_split_main_width", ScreenBreakpoints.toDp(Math.round(getMeasuredWidth() / (getSplitViewHolder().getClampedProportion() + 1f))), getContext());
                    }
                }
                break;
            default:
                break;
        }

        // The whole gesture is consumed while the line is dragging, and any other touch goes to
        // the superclass.
        if (getSplitViewHolder().mStatusBarSplitHolder.getSplitLine().dragging) {
            return true;
        } else {
            return super.onTouchEvent(event);
        }
    }

    /**
     * Logs and stores only a different value, and places no bounds on it.
     */
    public void setDragUpdateTime(int time) {
        if (time != dragUpdateTime) {
            RxuiLog.logDebug(TAG, "setDragUpdateTime dragUpdateTime : " + dragUpdateTime + " to : " + time);
            dragUpdateTime = time;
        }
    }

    /**
     * The view is stored even when null. A non-null view replaces all previous children of the
     * empty container and is forced to match_parent in both directions.
     */
    public void setEmptyContentView(View view) {
        if (getSplitViewHolder() != null) {
            getSplitViewHolder().mSideView = view;

            if (getSplitViewHolder().mMainLinearLayout == null || view == null) {
                return;
            }

            getSplitViewHolder().mMainLinearLayout.removeAllViews();
            ViewGroup.LayoutParams layoutParams = getSplitViewHolder().mSideView.getLayoutParams();
            layoutParams = layoutParams == null ? new ViewGroup.LayoutParams(-1, -1)
                    : layoutParams;
            layoutParams.height = -1;
            layoutParams.width = -1;
            getSplitViewHolder().mSideView.setLayoutParams(layoutParams);
            getSplitViewHolder().mMainLinearLayout.addView(getSplitViewHolder().mSideView);
        }
    }

    /**
     * Works only in split state and not during a full-mode animation, and both full-mode flags
     * must flip. Entering makes the content full width and moves the main container off screen:
     * left by primaryWidth plus padding, or past the width plus padding in right-to-left. The line
     * is moved to match and both are hidden. false goes to exitFullMode without animation.
     */
    public void setFullMode(boolean fullMode) {
        RxuiLog.logDebug(TAG, "setFullMode fullMode : " + fullMode + ", mSplitState:" + splitState);
        if (splitState) {
            if (getSplitViewHolder() != null && !getSplitViewHolder().mFullModeAnimationing) {
                if (fullMode) {
                    if (getSplitViewHolder() != null) {
                        if (!getSplitViewHolder().mFullModeAnimationing) {
                            if (updateFullMode(true)) {
                                if (!getSplitViewHolder().updateFullMode(true)) {
                                    return;
                                }
                                if (getSplitViewHolder().mWidth != null) {
                                    RxuiLog.logDebug("SplitViewHolder", "enterFullMode,no animatem, WidthParam :" + getSplitViewHolder().mWidth);
                                    ViewGroup.LayoutParams paramFull = getSplitViewHolder().mContentContainer.getLayoutParams();
                                    paramFull.width = getSplitViewHolder().mWidth.width;
                                    getSplitViewHolder().mContentContainer.setLayoutParams(paramFull);

                                    if (getSplitViewHolder().reverseLayout) {
                                        getSplitViewHolder().mStatusBarSplitHolder.setSplitLineX(getSplitViewHolder().mWidth.width, true);
                                        getSplitViewHolder().mMainContainer.setX(getSplitViewHolder().mWidth.width + getSplitViewHolder().mWidth.padding);
                                    } else {
                                        getSplitViewHolder().mStatusBarSplitHolder.setSplitLineX(0 - getSplitViewHolder().mWidth.padding, true);
                                        getSplitViewHolder().mMainContainer.setX(0 - getSplitViewHolder().mWidth.primaryWidth - getSplitViewHolder().mWidth.padding);
                                    }
                                    getSplitViewHolder().mMainContainer.setVisibility(View.INVISIBLE);
                                    getSplitViewHolder().mStatusBarSplitHolder.setSplitLineVisibility(View.INVISIBLE);
                                    getSplitViewHolder().refreshStatusState();
                                }
                            }

                        }
                    }
                } else {
                    exitFullMode(false);
                }
            }
        }

    }

    /**
     * Unlike setFullMode this also runs outside split state, but then only the flags change. In
     * split state, entering makes the main pane full width and pushes the content off screen.
     * Leaving restores primaryWidth, puts the content back next to the main pane, and shows it and
     * the line.
     */
    public void setMainFullMode(boolean fullMode) {
        RxuiLog.logDebug(TAG, "setMainFullMode fullMode : " + fullMode + ", mSplitState:" + splitState);

        if (getSplitViewHolder() != null) {
            if (!getSplitViewHolder().mFullModeAnimationing) {
                if (fullMode) {
                    if (getSplitViewHolder() != null) {
                        if (!getSplitViewHolder().mFullModeAnimationing) {
                            if (updateMainFullMode(true)) {
                                if (!getSplitViewHolder().updateMainFullMode(true)) {
                                    return;
                                }
                                if (!getSplitViewHolder().mSplitState) {
                                    RxuiLog.logDebug("SplitViewHolder", "enterMainFullMode,noThing, WidthParam :" + getSplitViewHolder().mWidth);
                                } else {
                                    if (getSplitViewHolder().mWidth != null) {
                                        RxuiLog.logDebug("SplitViewHolder", "enterMainFullMode,no animatem, WidthParam :" + getSplitViewHolder().mWidth);
                                        ViewGroup.LayoutParams mainParams = getSplitViewHolder().mMainContainer.getLayoutParams();
                                        mainParams.width = getSplitViewHolder().mWidth.width;
                                        getSplitViewHolder().mMainContainer.setLayoutParams(mainParams);

                                        if (getSplitViewHolder().reverseLayout) {
                                            getSplitViewHolder().mStatusBarSplitHolder.setSplitLineX(0 - getSplitViewHolder().mWidth.padding, true);
                                            getSplitViewHolder().mContentContainer.setX(0 - getSplitViewHolder().mWidth.secondaryWidth - getSplitViewHolder().mWidth.padding);
                                        } else {
                                            getSplitViewHolder().mStatusBarSplitHolder.setSplitLineX(getSplitViewHolder().mWidth.width, true);
                                            getSplitViewHolder().mContentContainer.setX(getSplitViewHolder().mWidth.width + getSplitViewHolder().mWidth.padding);
                                        }
                                        getSplitViewHolder().mContentContainer.setVisibility(View.INVISIBLE);
                                        getSplitViewHolder().mStatusBarSplitHolder.setSplitLineVisibility(View.INVISIBLE);
                                        getSplitViewHolder().refreshStatusState();
                                    }
                                }
                            }
                        }
                    }
                } else {
                    if (getSplitViewHolder() != null && !getSplitViewHolder().mFullModeAnimationing) {
                        if (updateMainFullMode(false)) {
                            if (!getSplitViewHolder().updateMainFullMode(false)) {
                                return;
                            }
                            if (!getSplitViewHolder().mSplitState) {
                                RxuiLog.logDebug("SplitViewHolder", "exitMainFullMode,noThing, WidthParam :" + getSplitViewHolder().mWidth);
                            } else {
                                if (getSplitViewHolder().mWidth != null) {
                                    RxuiLog.logDebug("SplitViewHolder", "exitMainFullMode,no animatem, WidthParam :" + getSplitViewHolder().mWidth);

                                    ViewGroup.LayoutParams mainParams = getSplitViewHolder().mMainContainer.getLayoutParams();
                                    mainParams.width = getSplitViewHolder().mWidth.primaryWidth;
                                    getSplitViewHolder().mMainContainer.setLayoutParams(mainParams);

                                    if (getSplitViewHolder().reverseLayout) {
                                        getSplitViewHolder().mStatusBarSplitHolder.setSplitLineX(getSplitViewHolder().mWidth.secondaryWidth, true);
                                        getSplitViewHolder().mContentContainer.setX(0);
                                    } else {
                                        getSplitViewHolder().mStatusBarSplitHolder.setSplitLineX(getSplitViewHolder().mWidth.primaryWidth, true);
                                        getSplitViewHolder().mContentContainer.setX(getSplitViewHolder().mWidth.primaryWidth + getSplitViewHolder().mWidth.padding);
                                    }
                                    getSplitViewHolder().mContentContainer.setVisibility(View.VISIBLE);
                                    getSplitViewHolder().mStatusBarSplitHolder.setSplitLineVisibility(View.VISIBLE);
                                    getSplitViewHolder().refreshStatusState();
                                }
                            }
                        }
                    }
                }
            }


        }

    }

    /**
     * The same listener object is stored in two holder fields, statusBarHolder and sideViewHolder.
     * Nothing is stored while the holder is missing.
     */
    public void setOnSplitViewListener(SplitLayoutStyle onSplitViewListener) {
        if (getSplitViewHolder() != null) {
            getSplitViewHolder().statusBarHolder = onSplitViewListener;
            getSplitViewHolder().sideViewHolder = onSplitViewListener;
        }
    }

    public void setRequestLayout(boolean requestLayout) {
        this.requestLayoutEnabled = requestLayout;
    }

    /**
     * Logs and stores only a changed value. onDisplayUpdated reads it on the next split hide.
     */
    public void setSplitHideExitEdit(boolean splitHide) {
        if (splitHideExitEdit != splitHide) {
            RxuiLog.logDebug(TAG, "setSplitHideExitEdit from : " + splitHideExitEdit + " , to : " + splitHide);
            splitHideExitEdit = splitHide;
        }
    }

    /**
     * Takes effect on the next key event and turns all back handling in onKeyDown on or off.
     */
    public void setSupportBackContent(boolean backContent) {
        RxuiLog.logDebug(TAG, "setSupportBackContent back :" + backContent);
        supportBackContent = backContent;
    }

}
