/*
 * A SideView variant for the content area that builds itself from content_side styled attributes
 * and an inflated layout, and can sit inside a parent SideView. initFromAttrs reads widths,
 * content states, mask types, line and slide settings, and optionally sets up size-based
 * configuration. It then inflates the layout, wires the toggle button and mask clicks, and picks a
 * size-based or width-based initial strategy. The back key closes either the parent's side or this
 * side, depending on the parent's state. Available width comes from the parent's recent priority
 * delegate when there is one, and otherwise from the device width.
 */
package com.vivo.rxui.view.sideview;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;

import app.helper.CommonUtils2;
import app.lorrabex.RxuiLog;
import app.util.display.ThemeUiUtils;

import com.torviria.core.utils.VFeatureUtils;
import com.vivo.libresponsive.R;
import com.vivo.responsivecore.DisplayListener;
import com.vivo.rxui.view.splitview.impl.SplitView;
import com.vivo.rxui.view.splitview.impl.StatusBarSideView;

import layout.delegate.LayoutDelegate;
import layout.responsive.LayoutPriority;
import layout.responsive.PriorityLayoutProvider;

public class ContentSideView extends SideView {

    public ContentSideView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ContentSideView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr, 0);
    }

    @Override
    public final void initFromAttrs(Context context, AttributeSet attrs) {
        this.context = context;
        // The context must be a FragmentActivity; any other context makes this cast throw
        // ClassCastException.
        fragmentManager = ((FragmentActivity) context).getSupportFragmentManager();
        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.SideViewAttr, 0, 0);
        maskDrawable = array.getDrawable(R.styleable.SideViewAttr_maskColor_content_side);
        // Both widths default to the value CommonUtils2.dpToPx returns for 320 when the attribute
        // is absent.
        portraitSideWidth = array.getDimensionPixelSize(R.styleable.SideViewAttr_portraitSideWidth_content_side, CommonUtils2.dpToPx(320.0F, this.context));
        landscapeSideWidth = array.getDimensionPixelSize(R.styleable.SideViewAttr_landscapeSideWidth_content_side, CommonUtils2.dpToPx(320.0F, this.context));
        array.getInt(R.styleable.SideViewAttr_phone_contentState_content_side, 2);
        array.getInt(R.styleable.SideViewAttr_phone_maskViewType_content_side, 0);

        portraitContentState = array.getInt(R.styleable.SideViewAttr_portrait_contentState_content_side, 0);

        // Each unfold_ attribute falls back to the folded value just read, so setting only the
        // folded attribute covers both cases.
        unfoldPortraitContentState = array.getInt(R.styleable.SideViewAttr_unfold_portrait_contentState_content_side, portraitContentState);

        // The mask type default depends on the content state. An unset portrait state is 0, so the
        // portrait mask type defaults to 1.
        if (portraitContentState == 0) {
            portraitMaskViewType = array.getInt(R.styleable.SideViewAttr_portrait_maskViewType_content_side, 1);
        } else {
            portraitMaskViewType = array.getInt(R.styleable.SideViewAttr_portrait_maskViewType_content_side, 0);
        }
        unfoldPortraitMaskViewType = array.getInt(R.styleable.SideViewAttr_unfold_portrait_maskViewType_content_side, portraitMaskViewType);

        // Landscape content state defaults to 1, which makes the landscape mask type default to 0.
        landscapeContentState = array.getInt(R.styleable.SideViewAttr_landscape_contentState_content_side, 1);

        unfoldLandscapeContentState = array.getInt(R.styleable.SideViewAttr_unfold_landscape_contentState_content_side, landscapeContentState);

        if (landscapeContentState == 0) {
            landscapeMaskViewType = array.getInt(R.styleable.SideViewAttr_landscape_maskViewType_content_side, 1);
        } else {
            landscapeMaskViewType = array.getInt(R.styleable.SideViewAttr_landscape_maskViewType_content_side, 0);
        }
        unfoldLandscapeMaskViewType = array.getInt(R.styleable.SideViewAttr_unfold_landscape_maskViewType_content_side, landscapeMaskViewType);
        lineDrawable = array.getDrawable(R.styleable.SideViewAttr_lineColor_content_side);
        lineWidth = array.getDimensionPixelSize(R.styleable.SideViewAttr_lineWidth_content_side, 2);
        unfoldLineWidth = array.getDimensionPixelSize(R.styleable.SideViewAttr_unfold_lineWidth_content_side, lineWidth);
        lineVisibility = array.getInt(R.styleable.SideViewAttr_lineVisibility_content_side, 0);
        slideModel = array.getInt(R.styleable.SideViewAttr_slideModel_content_side, 1);
        unfoldSlideModel = array.getInt(R.styleable.SideViewAttr_unfold_slideModel_content_side, slideModel);

        statusBarLine = array.getBoolean(R.styleable.SideViewAttr_statusBarLine_content_side, false);
        isSizeBaseEnabled = array.getBoolean(R.styleable.SideViewAttr_isSizeBaseEnabled, false);
        // Size-based mode needs both the attribute and VFeatureUtils.isFeatureOffice6_0() to be
        // true.
        isSizeBaseEnabled = isSizeBaseEnabled && VFeatureUtils.isFeatureOffice6_0();
        array.getBoolean(R.styleable.SideViewAttr_enableAutoSwitchNavigation, isSizeBaseEnabled);

        // Read here when not yet set, because createSizeConfig below needs a device description.
        if (deviceInfo == null) {
            deviceInfo = DisplayListener.getDisplayInfo(getContext());
        }
        // Resizing, the template mode and the strategy string are read only in size-based mode;
        // otherwise those fields keep the values they already had.
        if (isSizeBaseEnabled) {
            isMainSideResizeable = array.getBoolean(R.styleable.SideViewAttr_isMainSideResizeable, true);
            sizeTemplateMode = array.getInt(R.styleable.SideViewAttr_sidePriorityTemplateMode, 0);
            String sizeBaseLevelConfig = array.getString(R.styleable.SideViewAttr_contentSizeBaseStrategyConfig);
            createSizeConfig(deviceInfo, sizeTemplateMode, sizeBaseLevelConfig);
        }

        // Recycled before inflating; every value needed from the array has been copied out by this
        // point.
        array.recycle();
        // Inflating with attachToRoot true returns this layout itself, so the lookups below search
        // its subtree.
        View view = LayoutInflater.from(context).inflate(R.layout.content_side_view, this, true);
        mainSideContainer = (LinearLayout) view.findViewById(R.id.main_side_container_side);
        mainSide = (FrameLayout) view.findViewById(R.id.main_side_content);
        contentContainer = (FrameLayout) view.findViewById(R.id.container_side_content);
        sideBtn = view.findViewById(R.id.btn_toggle_side);
        maskView = view.findViewById(R.id.view_portrait_mask);
        mainSideLine = view.findViewById(R.id.main_side_line);
        supplySideLine = view.findViewById(R.id.supply_side_line);
        statusBarSideView = new StatusBarSideView(this.context, mainSideLine,
                maskView, statusBarLine, touchListener);
        // The drag handle is looked up and given dragCallback only when resizing is enabled.
        if (isMainSideResizeable) {
            mainSideDraggableView = view.findViewById(R.id.content_side_resize_handle_view);
            mainSideDraggableView.dragController = dragCallback;
        }
        // A custom line drawable is shared by both lines. Otherwise both lines get the default
        // color after ThemeUiUtils.disableForceDark.
        if (lineDrawable != null) {
            mainSideLine.setBackground(lineDrawable);
            supplySideLine.setBackground(lineDrawable);
        } else {
            ThemeUiUtils.disableForceDark(mainSideLine);
            mainSideLine.setBackgroundColor(getResources().getColor(R.color.default_sideview_line));
            ThemeUiUtils.disableForceDark(supplySideLine);
            supplySideLine.setBackgroundColor(getResources().getColor(R.color.default_sideview_line));
        }
        // Line width is applied unless the line visibility is GONE, and the same LayoutParams
        // object is set on both lines.
        if (lineVisibility != View.GONE) {
            ViewGroup.LayoutParams layoutParams = mainSideLine.getLayoutParams();
            layoutParams.width = getLineWidth();
            mainSideLine.setLayoutParams(layoutParams);
            supplySideLine.setLayoutParams(layoutParams);
        }
        // The toggle button and the mask use the same listener class, told apart by the second
        // argument, 0 or 1.
        sideBtn.setOnClickListener(new SideViewClickListener(this, 0));
        if (maskDrawable != null) {
            maskView.setBackground(maskDrawable);
        } else {
            maskView.setBackgroundColor(getResources().getColor(R.color.default_side_mask));
        }
        maskView.setOnClickListener(new SideViewClickListener(this, 1));
        // Focus is requested so this view can receive key events such as back.
        setFocusableInTouchMode(true);
        setFocusable(true);
        requestFocus();
        requestFocusFromTouch();
        isRtl = ThemeUiUtils.isRtlLocale();
        // Half the system touch slop, rounded down by integer division. For example, a scaled slop
        // of 15 px gives 7 px.
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop() / 2;
        RxuiLog.logDebug("ContentSideView", "mTouchSlop : " + touchSlop);

        // attach splitView
        if (contentSplitView) {
            splitView = new SplitView(context, attrs, this);
            // Any existing params are reused with both sizes forced to MATCH_PARENT, so the split
            // view fills the content container.
            ViewGroup.LayoutParams layoutParams = splitView.getLayoutParams();
            if (layoutParams == null) {
                layoutParams = new ViewGroup.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
            } else {
                layoutParams.height = LayoutParams.MATCH_PARENT;
                layoutParams.width = LayoutParams.MATCH_PARENT;
            }
            splitView.setLayoutParams(layoutParams);
            contentContainer.addView(splitView);
        }
        if (isSizeBaseEnabled) {
            setInitSideStrategy(new SizeBasedSideStrategy());
        } else {
            setInitSideStrategy(new SideWidthProvider());
        }
        // The size configuration is passed on only when one exists and the chosen strategy
        // implements PriorityLayoutProvider.
        if (sideSizeConfig != null && initSideStrategy != null && initSideStrategy instanceof PriorityLayoutProvider) {
            ((PriorityLayoutProvider) initSideStrategy).setPriorityLayoutConfig(sideSizeConfig);
        }
        // In status bar mode the line and mask settings are also copied to statusBarSideView.
        if (statusBarSideView.statusBarMode) {
            statusBarSideView.setSplitLineBackground(lineDrawable);
            statusBarSideView.setSplitLineWidth(lineWidth);
            statusBarSideView.setSideViewVisibility(lineVisibility);
            statusBarSideView.setMaskBackground(maskDrawable);
        }
    }

    public void setParentSideView(SideView side) {
        parentSideView = side;
    }

    @Override
    public final boolean doSideKeyEvent(KeyEvent event) {
        RxuiLog.logDebugIfEnabled("ContentSideView", "doSideKeyEvent");
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            // Back is consumed only while this side is opening. A parent that is also opening is
            // hidden, and a parent that is already opened lets this side hide instead; in every
            // other case the method returns false.
            if (isSideOpening() && parentSideView != null && parentSideView.isSideOpening()) {
                parentSideView.hideSideAnimated();
                return true;
            } else if (isSideOpening() && parentSideView != null && parentSideView.isSideOpened()) {
                hideSideAnimated();
                return true;
            }
        }
        RxuiLog.logDebugIfEnabled("ContentSideView", "doSideKeyEvent false");
        return false;
    }


    @Override
    public final void setSideTranslationX(float sideTranslateX) {
        // Translation requests are ignored in size-based mode.
        if (isSizeBaseEnabled) {
            return;
        }
        super.setSideTranslationX(sideTranslateX);
    }

    @Override
    public final void tryHideSide() {
        // This never hides the side; it only logs, with a different message while an animation is
        // running.
        if (isInAnim()) {
            RxuiLog.logWarning("ContentSideView", "handleMsg is inAnim!");
            return;
        }
        RxuiLog.logWarning("ContentSideView", "is not initSide!");
    }

    @Override
    public final void checkInit() {

    }

    @Override
    public final LayoutPriority applyLayoutPriorities(LayoutPriority priority) {
        return priority;
    }

    @Override
    public final void setNotInit() {
        RxuiLog.logDebugIfEnabled("ContentSideView", "isInit:false");
    }

    @Override
    public int getAvailableWidth() {
        int availableWidth = 0;
        // parentSideView must be set through setParentSideView before this is called. The
        // delegate's second item value is rounded to whole pixels, so 719.6 becomes 720.
        LayoutDelegate delegate = parentSideView.getRecentPriorityDelegate();
        if (delegate != null) {
            availableWidth = Math.round(delegate.getSecondItem().getValue());
        } else {
            availableWidth = deviceInfo.width;
        }
        return availableWidth;
    }
}
