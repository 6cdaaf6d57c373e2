/*
 * Runs one of two deferred jobs, chosen by the constructor used. Mode 0 finishes one video export:
 * it raises the helper's export progress counter by one and passes the success flag, position and
 * item to the helper's export listener. Mode 1 rebuilds a DesktopMaskView's overlay. It clears the
 * root view and adds translucent placeholders for desktop widgets from the resolver's home-page
 * data, a dock row of square placeholders, and a bottom-centered column holding the live-photo
 * switch button and a hint text. Mode 1 also writes state back into the mask view: its initialized
 * and enabled flags, the dock configuration, and the layouts it creates.
 */
package com.evmerel.theme.crop.utils;

import com.evmerel.theme.utils.CommonUtils2;
import android.graphics.Color;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evmerel.theme.ThemeApp;
import com.evmerel.theme.bean.CropVideoItem;
import com.evmerel.theme.themeEditer.R;
import com.evmerel.theme.themeEditer.widget.LivePhotoSwitchVideoView;
import com.evmerel.theme.utils.DeviceInfo;
import com.evmerel.theme.utils.DeviceTypeUtils;
import com.evmerel.theme.utils.ScreenUtils;
import com.evmerel.theme.utils.ThemeLog;
import com.evmerel.theme.utils.ThemeUtils;
import com.torviria.core.utils.VRoundedCornerDrawable;

import app.fold.FoldScreenUtils;
import app.desktoplayout.DesktopLayoutDataResolver;
import app.layout.grid.DeskDensityIconLayout;
import app.layout.grid.FoldIconLayoutLarge;
import app.layout.grid.FoldIconLayoutSmall;
import icon.IconAttributes;
import icon.metrics.DefaultIconMetrics;
import icon.metrics.IconMetrics;
import desktop.mask.DesktopMaskView;
import app.video.ExportListener;

import java.util.ArrayList;

public final class CropRenderRunnable implements Runnable {
    /**
     * 0 for an export-end job, 1 for a desktop-mask render.
     */
    public final int type;
    /**
     * The CropVideoHelper or DesktopMaskView the job acts on, cast in run according to type.
     */
    public final Object target;
    /**
     * Export success in mode 0. In mode 1, the inner-screen state at creation, compared with the
     * current state before rendering.
     */
    public final boolean flag;
    /**
     * List position in mode 0; dock item count in mode 1.
     */
    public final int count;
    /**
     * The CropVideoItem in mode 0, or the IconMetrics in mode 1.
     */
    public final Object data;

    public CropRenderRunnable(DesktopMaskView desktopMaskView, boolean innerScreen, IconMetrics iconMetrics, int dockCount) {
        this.type = 1;
        this.target = desktopMaskView;
        this.flag = innerScreen;
        this.data = iconMetrics;
        this.count = dockCount;
    }

    public CropRenderRunnable(CropVideoHelper cropVideoHelper, boolean success, int position, CropVideoItem cropVideoItem) {
        this.type = 0;
        this.target = cropVideoHelper;
        this.flag = success;
        this.count = position;
        this.data = cropVideoItem;
    }

    @Override // java.lang.Runnable
    public final void run() {
        if (this.type == 0) {
            CropVideoHelper cropVideoHelper = (CropVideoHelper) this.target;
            CropVideoItem cropVideoItem = (CropVideoItem) this.data;
            // The counter is raised before the listener is told, so the listener already sees this
            // export counted.
            cropVideoHelper.setExportProgress(cropVideoHelper.getExportProgress() + 1);
            ExportListener exportVideoListener = cropVideoHelper.getExportVideoListener();
            if (exportVideoListener != null) {
                exportVideoListener.onExportEnd(this.flag, this.count, cropVideoItem);
            }
            return;
        }
        DesktopMaskView desktopMaskView = (DesktopMaskView) this.target;
        IconMetrics iconMetrics = (IconMetrics) this.data;
        Handler handler = DesktopMaskView.MAIN_HANDLER;
        // The fold state captured at construction must still match. If the device switched screens
        // in between, or the root view is gone, this render is dropped.
        boolean isScreenNotChange = FoldScreenUtils.isInnerScreen() == this.flag;
        ViewGroup viewGroup = desktopMaskView.mRootView;
        if (viewGroup == null || !isScreenNotChange) {
            ThemeLog.i("DesktopMaskView", "drop realDrawDesktopLayout, because mContainerView = " + desktopMaskView.mRootView + ", isScreenNotChange = " + isScreenNotChange);
            return;
        }
        // Clears the previous overlay so that repeated renders do not stack views.
        viewGroup.removeAllViews();
        ThemeLog.d("DesktopMaskView", "beigin render ");
        if (desktopMaskView.mRootView != null) {
            if (iconMetrics == null) {
                ThemeLog.e("DesktopMaskView", "get desktop layout config fail");
            } else {
                // The initialized flag is true only for the default or large fold metrics.
                // Otherwise the enabled flag follows the metrics type: DeskDensityIconLayout
                // overseas, FoldIconLayoutSmall elsewhere. When initialized is true, the enabled
                // flag keeps its earlier value.
                desktopMaskView.mInitialized = (iconMetrics instanceof DefaultIconMetrics) || (iconMetrics instanceof FoldIconLayoutLarge);
                if (!desktopMaskView.mInitialized) {
                    if (DeviceTypeUtils.isOverseas()) {
                        desktopMaskView.isEnabled = iconMetrics instanceof DeskDensityIconLayout;
                    } else {
                        desktopMaskView.isEnabled = iconMetrics instanceof FoldIconLayoutSmall;
                    }
                }
                float iconRadius = iconMetrics.getIconRadius();
                float marginScreenHorizontal = iconMetrics.getMarginScreenHorizontal();
                float marginScreenTop = iconMetrics.getMarginScreenTop();
                float iconSpaceHorizontal = iconMetrics.getIconSpaceHorizontal();
                float iconSpaceVertical = iconMetrics.getIconSpaceVertical();
                float singleIconSize = iconMetrics.getSingleIconSize();
                float foldMargin = iconMetrics.getFoldMargin();
                int containerWidth = desktopMaskView.mContainerWidth;
                // A container width that is not yet set (zero or negative) falls back to the root
                // view's current width. Half of that width is where the right half starts on an
                // inner fold screen; for example, 1600 px gives 800.
                if (containerWidth <= 0) {
                    containerWidth = desktopMaskView.mRootView.getWidth();
                }
                int halfWidth = containerWidth / 2;
                // 1 is View.LAYOUT_DIRECTION_RTL, so this is true for right-to-left locales.
                boolean isRtl = TextUtils.getLayoutDirectionFromLocale(ThemeUtils.sLocale) == 1;
                ArrayList<IconAttributes> desktopHomePageDataNew = DesktopLayoutDataResolver.getDesktopHomePageDataNew();
                for (int index = 0; index < desktopHomePageDataNew.size(); index++) {
                    IconAttributes iconAttributes = desktopHomePageDataNew.get(index);
                    // Only entries with icon type 1 or 2 get a placeholder; other types and null
                    // entries are skipped.
                    if (iconAttributes != null && (iconAttributes.iconType == 1 || iconAttributes.iconType == 2)) {
                        int startPosY = iconAttributes.startPosY;
                        int startPosX = iconAttributes.startPosX;
                        View view = new View(desktopMaskView.mRootView.getContext());
                        // A block of n cells spans n cells plus n-1 gaps. With a 100 px cell and a
                        // 20 px gap, a 2-by-1 entry is 220 by 100.
                        int width = (int) (((iconAttributes.iconHorizontalBlockSize - 1) * iconSpaceHorizontal) + (iconAttributes.iconHorizontalBlockSize * singleIconSize));
                        int height = (int) (((iconAttributes.iconVerticalBlockSize - 1) * iconSpaceVertical) + (iconAttributes.iconVerticalBlockSize * singleIconSize));
                        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(width, height);
                        // Each grid step adds one cell plus one gap to the top margin. With those
                        // sizes, row 2 and a 50 px top margin start at 290.
                        layoutParams.topMargin = (int) ((singleIconSize + iconSpaceVertical) * startPosY + marginScreenTop);
                        // On an inner fold screen, type 2 entries in left-to-right locales and
                        // type 1 entries in right-to-left locales move into the right half. They
                        // start at half the width plus the fold margin instead of the screen
                        // margin.
                        if (desktopMaskView.lastFoldInnerScreen && ((!isRtl && iconAttributes.iconType == 2) || (isRtl && iconAttributes.iconType == 1))) {
                            layoutParams.leftMargin = (int) ((singleIconSize + iconSpaceHorizontal) * startPosX + (halfWidth + foldMargin));
                        } else {
                            layoutParams.leftMargin = (int) ((singleIconSize + iconSpaceHorizontal) * startPosX + marginScreenHorizontal);
                        }
                        view.setLayoutParams(layoutParams);
                        // Uses the mask view's material style when blur is enabled; otherwise it
                        // draws a rounded rectangle in half-transparent light grey with the icon
                        // radius.
                        if (CommonUtils2.getInstance().isEnableBlur(desktopMaskView.mContext)) {
                            desktopMaskView.applyMaterialStyle(iconRadius, view);
                        } else {
                            VRoundedCornerDrawable vRoundedCornerDrawable = new VRoundedCornerDrawable();
                            vRoundedCornerDrawable.setDrawG2RoundRectRadii(true);
                            vRoundedCornerDrawable.setCornerRadius(iconRadius);
                            vRoundedCornerDrawable.setColor(Color.argb(127, 242, 242, 242));
                            vRoundedCornerDrawable.setSize(width, height);
                            view.setBackground(vRoundedCornerDrawable);
                        }
                        desktopMaskView.mRootView.addView(view);
                    }
                }
            }
        }
        if (desktopMaskView.mRootView != null) {
            // Dock sizes come from the resolver for the current scale, the item count and the
            // flags just set, so they must be computed after the icon metrics branch above.
            desktopMaskView.mEditHelper = DesktopLayoutDataResolver.getDockLayoutConfig(desktopMaskView.mScale, this.count, desktopMaskView.mInitialized, desktopMaskView.isEnabled, desktopMaskView.lastFoldInnerScreen);
            desktopMaskView.mDockLayout = new LinearLayout(desktopMaskView.mRootView.getContext());
            FrameLayout.LayoutParams layoutParams2 = new FrameLayout.LayoutParams(-2, -2);
            layoutParams2.bottomMargin = (int) desktopMaskView.mEditHelper.getMarginBottom();
            // 81 is Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL and -2 is WRAP_CONTENT, so the dock
            // sits at the bottom center, sized to its items.
            layoutParams2.gravity = 81;
            desktopMaskView.mDockLayout.setLayoutParams(layoutParams2);
            int dockItemSpace = (int) desktopMaskView.mEditHelper.getDockItemSpace();
            int dockItemSize = (int) desktopMaskView.mEditHelper.getDockItemSize();
            float iconRadius2 = desktopMaskView.mEditHelper.getIconRadius();
            for (int index = 0; index < this.count; index++) {
                View view2 = new View(desktopMaskView.mRootView.getContext());
                if (CommonUtils2.getInstance().isEnableBlur(desktopMaskView.mContext)) {
                    desktopMaskView.applyMaterialStyle(iconRadius2, view2);
                } else {
                    ThemeLog.d("DesktopMaskView", "Don't draw blur view");
                    VRoundedCornerDrawable vRoundedCornerDrawable2 = new VRoundedCornerDrawable();
                    vRoundedCornerDrawable2.setDrawG2RoundRectRadii(true);
                    vRoundedCornerDrawable2.setCornerRadius(iconRadius2);
                    vRoundedCornerDrawable2.setColor(Color.argb(127, 242, 242, 242));
                    view2.setBackground(vRoundedCornerDrawable2);
                }
                LinearLayout.LayoutParams layoutParams3 = new LinearLayout.LayoutParams(dockItemSize, dockItemSize);
                // Only items after the first get a left gap, so n items give n-1 gaps. Four 48 px
                // items with 12 px spacing make a 228 px row.
                layoutParams3.leftMargin = index > 0 ? dockItemSpace : 0;
                desktopMaskView.mDockLayout.addView(view2, layoutParams3);
            }
            desktopMaskView.mRootView.addView(desktopMaskView.mDockLayout);
        }
        if (desktopMaskView.mRootView != null) {
            desktopMaskView.mIconLayout = new LinearLayout(desktopMaskView.mRootView.getContext());
            // Orientation 1 is vertical and gravity 17 is center, so the button and the hint stack
            // centered.
            desktopMaskView.mIconLayout.setOrientation(1);
            desktopMaskView.mIconLayout.setGravity(17);
            FrameLayout.LayoutParams layoutParams4 = new FrameLayout.LayoutParams(-2, -2);
            layoutParams4.gravity = 81;
            float layoutBottomMargin;
            // The bottom margin in dp is chosen by region, pad and fold state; overseas, for
            // example, it is 152 or 125 dp depending on the initialized flag. It is then
            // multiplied by the scale, like the 30 dp side margins.
            if (ThemeUtils.isOverseas()) {
                layoutBottomMargin = desktopMaskView.lastFoldInnerScreen ? ScreenUtils.dp2pxFoldInnerScreenWithDefaultDensity(ThemeApp.getInstance(), 118.0f) : ScreenUtils.dp2pxWithDefaultDeskIconDensity(ThemeApp.getInstance(), desktopMaskView.mInitialized ? 152.0f : 125.0f);
            } else if (desktopMaskView.mIsPad) {
                layoutBottomMargin = ScreenUtils.dp2pxWithDefaultDeskIconDensity(ThemeApp.getInstance(), 125.0f);
            } else {
                layoutBottomMargin = desktopMaskView.lastFoldInnerScreen ? ScreenUtils.dp2pxFoldInnerScreenWithDefaultDensity(ThemeApp.getInstance(), 99.0f) : ScreenUtils.dp2pxWithDefaultDeskIconDensity(ThemeApp.getInstance(), desktopMaskView.mInitialized ? 139.0f : 96.0f);
            }
            layoutParams4.bottomMargin = (int) (desktopMaskView.mScale * layoutBottomMargin);
            float leftMargin = ScreenUtils.dp2pxWithDefaultDeskIconDensity(ThemeApp.getInstance(), 30.0f);
            layoutParams4.leftMargin = (int) (desktopMaskView.mScale * leftMargin);
            float rightMargin = ScreenUtils.dp2pxWithDefaultDeskIconDensity(ThemeApp.getInstance(), 30.0f);
            layoutParams4.rightMargin = (int) (desktopMaskView.mScale * rightMargin);
            desktopMaskView.mIconLayout.setLayoutParams(layoutParams4);
            desktopMaskView.mRootView.addView(desktopMaskView.mIconLayout);
            LivePhotoSwitchVideoView livePhotoSwitchVideoView = desktopMaskView.ivLivePhotoSwitchVideo;
            // A view can have only one parent, and the button may still sit in the previous icon
            // layout, so it is detached before it is added here.
            ViewParent parent = livePhotoSwitchVideoView.getParent();
            if (parent instanceof ViewGroup) {
                ((ViewGroup) parent).removeView(livePhotoSwitchVideoView);
            }
            float dimensionPixelSize = desktopMaskView.mRootView.getResources().getDimensionPixelSize(R.dimen.desktop_mask_view_iv_size);
            int viewSize = (int) (desktopMaskView.mScale * dimensionPixelSize);
            LinearLayout.LayoutParams layoutParams5 = new LinearLayout.LayoutParams(viewSize, viewSize);
            float viewBottomMargin;
            if (ThemeUtils.isOverseas()) {
                viewBottomMargin = desktopMaskView.lastFoldInnerScreen ? ScreenUtils.dp2pxFoldInnerScreenWithDefaultDensity(ThemeApp.getInstance(), 17.0f) : ScreenUtils.dp2pxWithDefaultDeskIconDensity(ThemeApp.getInstance(), 17.0f);
            } else {
                viewBottomMargin = desktopMaskView.lastFoldInnerScreen ? ScreenUtils.dp2pxFoldInnerScreenWithDefaultDensity(ThemeApp.getInstance(), 16.0f) : ScreenUtils.dp2pxWithDefaultDeskIconDensity(ThemeApp.getInstance(), 16.0f);
            }
            layoutParams5.bottomMargin = (int) (desktopMaskView.mScale * viewBottomMargin);
            livePhotoSwitchVideoView.setLayoutParams(layoutParams5);
            desktopMaskView.mIconLayout.addView(livePhotoSwitchVideoView);
            // The button's loading appearance is applied again after it moves into the new layout.
            if (livePhotoSwitchVideoView.isLoading()) {
                livePhotoSwitchVideoView.setLoadingState();
            }
            desktopMaskView.tvHint = new TextView(desktopMaskView.mRootView.getContext());
            // 4 is INVISIBLE, so the hint keeps its space in the column while hidden.
            desktopMaskView.tvHint.setVisibility(4);
            desktopMaskView.tvHint.setText(desktopMaskView.mText);
            // Unit 0 is pixels. The size is 16 dp times the scale, converted with the density that
            // matches the fold state.
            desktopMaskView.tvHint.setTextSize(0, desktopMaskView.lastFoldInnerScreen ? ScreenUtils.dp2pxFoldInnerScreenWithDefaultDensity(ThemeApp.getInstance(), desktopMaskView.mScale.floatValue() * 16.0f) : ScreenUtils.dp2pxWithDefaultDeskIconDensity(ThemeApp.getInstance(), desktopMaskView.mScale.floatValue() * 16.0f));
            desktopMaskView.tvHint.setGravity(17);
            desktopMaskView.updateTextColor();
            desktopMaskView.tvHint.setShadowLayer(0.0f, 0.0f, 8.0f, Color.argb(41, 0, 0, 0));
            desktopMaskView.mIconLayout.addView(desktopMaskView.tvHint, new ViewGroup.LayoutParams(-2, -2));
        }
    }
}
