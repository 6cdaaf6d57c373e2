/*
 * Listens to a smart refresh layout and turns header and footer drag offsets into content
 * translation and blur updates. Header movement feeds an optional offset coordinator and then the
 * blur strategy and the target view. Footer movement does the same with the offset negated. Every
 * view change is gated by enabled and by the layout state. The finish and state-change callbacks
 * only write debug logs. The public fields must be assigned before callbacks arrive, because
 * refreshLayout is read in every logging and moving path, and motionListener, styleHelper and
 * targetView are read whenever enabled is true.
 */
package refreshlistener;

import android.view.View;

import app.blur.ScrollBlurCallback;
import app.blur.ScrollBlurStrategy;
import app.refresh.legacy.RefreshFooterLayout;
import app.refresh.legacy.RefreshLayoutHolder;
import app.refresh.legacy.ReboundHeader;
import app.refresh.listener.RefreshEventListener;
import app.theme.decor.BlurMergeScroll;

import com.torviria.core.utils.VLogUtils;
import com.torviria.widget.smartrefresh.VSmartRefreshLayout;
import com.torviria.widget.smartrefresh.constant.RefreshState;
import com.vivo.wallet.pay.plugin.model.PluginUtils;

import coordinator.ScrollOffsetCoordinator;

import app.debug.DebugConfig;

import viewoffset.ViewOffsetHelper;

public final class RefreshMultiListener implements RefreshEventListener {

    /**
     * Holds the raw offset from the latest moving callback, header or footer, and is never
     * negated; a footer offset of 120 stores 120.
     */
    public float headerOffset;
    /**
     * May stay null; onHeaderMoving checks for null, and when set it must be a
     * ScrollOffsetCoordinator.
     */
    public com.torviria.widget.vcoordinatorlayout.resources.OffsetMarker offsetHelper;
    public VSmartRefreshLayout refreshLayout;
    public ScrollBlurStrategy motionListener;
    public View targetView;
    public View firstView;
    public View secondView;
    /**
     * Gates every translation and blur update; logging still happens when it is false.
     */
    public boolean enabled;
    public BlurMergeScroll styleHelper;
    /**
     * Passed through unchanged to the blur strategy on each scroll update.
     */
    public ScrollBlurCallback direction;

    @Override
    public final void onFooterFinish(RefreshFooterLayout refreshFooterLayout, boolean success) {
        // The log string and its getState read are built only while DebugConfig.enabled is on.
        if (DebugConfig.enabled) {
            StringBuffer buffer = new StringBuffer();
            VLogUtils.e("VSamrtRefreshMultiListener", "onFooterFinish: sb = " + buffer.append(PluginUtils.appendBooleanToBuffer(PluginUtils.appendBooleanToBuffer(new StringBuilder("enable  = "), this.enabled, ";", buffer, "success  = "), success, ";", buffer, "getState  = ").append(this.refreshLayout.getState()).append(";").toString()));
        }
    }

    @Override
    public final void onFooterMoving(RefreshFooterLayout refreshFooterLayout, boolean isDragging, float percent, int offset, int footerHeight, int maxDragHeight) {
        // The footer pulls content upward, so a footer offset of 120 becomes a scroll offset of
        // -120 for both the blur and the translation.
        float scrollOffset = -offset;
        this.headerOffset = (float) offset;
        if (DebugConfig.enabled) {
            StringBuffer buffer = new StringBuffer();
            buffer.append(PluginUtils.appendBooleanToBuffer(new StringBuilder("enable  = "), this.enabled, ";", buffer, "getState  = ").append(this.refreshLayout.getState()).append(";").toString());
            VLogUtils.e("VSamrtRefreshMultiListener", PluginUtils.appendIntAndFlushToBuffer(PluginUtils.appendIntAndFlushToBuffer(PluginUtils.appendIntAndFlushToBuffer(PluginUtils.appendFloatToBuffer(PluginUtils.appendBooleanToBuffer(new StringBuilder("isDragging  = "), isDragging, ";", buffer, "percent  = "), percent, ";", buffer, "offset  = "), offset, ";", buffer, "footerHeight  = "), footerHeight, ";", buffer, "maxDragHeight  = "), maxDragHeight, ";", buffer, "onFooterMoving: sb = ").append((Object) buffer).toString());
        }
        // Once the layout reports RefreshFinish, footer movement stops changing the views.
        if (this.enabled && this.refreshLayout.getState() != RefreshState.RefreshFinish) {
            ScrollBlurStrategy blurStrategy = this.motionListener;
            View view = this.targetView;
            BlurMergeScroll blurMergeScroll = this.styleHelper;
            // The blur strategy gets the target view, the top and bottom blur padding and bar
            // anchors from styleHelper, and the signed offset, so the blur follows the view's new
            // position.
            blurStrategy.onScrollChanged(view, BlurMergeScroll.getBlurPaddingTop(blurMergeScroll.coordinator), blurMergeScroll.getBlurPaddingBottom(), blurMergeScroll.getTopBarAnchorView(), blurMergeScroll.getBottomBarAnchorView(), scrollOffset, this.direction);
            // Translation comes after the blur update and uses the same offset, so both stay in
            // step.
            ViewOffsetHelper.applyOffset(scrollOffset, this.targetView);
        }
    }

    /**
     * Release and animator-start events need no view change here; only the moving callbacks move
     * content.
     */
    @Override
    public final void onFooterReleased(RefreshFooterLayout refreshFooterLayout, int height, int maxDragHeight) {
    }

    @Override
    public final void onFooterStartAnimator(RefreshFooterLayout refreshFooterLayout, int height, int maxDragHeight) {
    }

    @Override
    public final void onHeaderFinish(ReboundHeader reboundHeader, boolean success) {
        if (DebugConfig.enabled) {
            StringBuffer buffer = new StringBuffer();
            VLogUtils.e("VSamrtRefreshMultiListener", "onHeaderFinish: sb = " + buffer.append(PluginUtils.appendBooleanToBuffer(PluginUtils.appendBooleanToBuffer(new StringBuilder("enable  = "), this.enabled, ";", buffer, "success  = "), success, ";", buffer, "getState  = ").append(this.refreshLayout.getState()).append(";").toString()));
        }
    }

    @Override
    public final void onHeaderMoving(ReboundHeader reboundHeader, boolean isDragging, float percent, int offset, int headerHeight, int maxDragHeight) {
        // Header offsets are used as given, so a pull of 80 stores 80 and translates the view down
        // by 80.
        float scrollOffset = (float) offset;
        this.headerOffset = scrollOffset;
        if (DebugConfig.enabled) {
            StringBuffer buffer = new StringBuffer();
            buffer.append(PluginUtils.appendBooleanToBuffer(new StringBuilder("enable  = "), this.enabled, ";", buffer, "getState  = ").append(this.refreshLayout.getState()).append(";").toString());
            VLogUtils.e("VSamrtRefreshMultiListener", PluginUtils.appendIntAndFlushToBuffer(PluginUtils.appendIntAndFlushToBuffer(PluginUtils.appendIntAndFlushToBuffer(PluginUtils.appendFloatToBuffer(PluginUtils.appendBooleanToBuffer(new StringBuilder("isDragging  = "), isDragging, ";", buffer, "percent  = "), percent, ";", buffer, "offset  = "), offset, ";", buffer, "headerHeight  = "), headerHeight, ";", buffer, "maxDragHeight  = "), maxDragHeight, ";", buffer, "onHeaderMoving: sb = ").append((Object) buffer).toString());
        }
        if (this.enabled) {
            com.torviria.widget.vcoordinatorlayout.resources.OffsetMarker offsetMarker = this.offsetHelper;
            // The coordinator, if present, gets the raw int offset even in the LoadFinish state
            // checked below.
            if (offsetMarker != null) {
                ((ScrollOffsetCoordinator) offsetMarker).applyScrollOffset(offset);
            }
            // Mirrors the footer's RefreshFinish check: while the layout reports LoadFinish,
            // header movement leaves blur and translation alone.
            if (this.refreshLayout.getState() != RefreshState.LoadFinish) {
                ScrollBlurStrategy blurStrategy = this.motionListener;
                View view = this.targetView;
                BlurMergeScroll blurMergeScroll = this.styleHelper;
                blurStrategy.onScrollChanged(view, BlurMergeScroll.getBlurPaddingTop(blurMergeScroll.coordinator), blurMergeScroll.getBlurPaddingBottom(), blurMergeScroll.getTopBarAnchorView(), blurMergeScroll.getBottomBarAnchorView(), scrollOffset, this.direction);
                ViewOffsetHelper.applyOffset(scrollOffset, this.targetView);
            }
        }
    }

    @Override
    public final void onHeaderReleased(ReboundHeader reboundHeader, int height, int maxDragHeight) {
    }

    @Override
    public final void onHeaderStartAnimator(ReboundHeader reboundHeader, int height, int maxDragHeight) {
    }

    /**
     * Refresh and load-more triggers do nothing here; this listener only tracks motion.
     */
    @Override
    public final void onLoadMore(RefreshLayoutHolder refreshLayoutHolder) {
    }

    @Override
    public final void onRefresh(RefreshLayoutHolder refreshLayoutHolder) {
    }

    @Override
    public final void onStateChanged(RefreshLayoutHolder refreshLayoutHolder, RefreshState oldState, RefreshState newState) {
        // Logs the old state, the new state and the layout's current state, and only in debug
        // mode.
        if (DebugConfig.enabled) {
            StringBuffer buffer = new StringBuffer();
            VLogUtils.e("VSamrtRefreshMultiListener", "onStateChanged: sb = " + buffer.append(PluginUtils.appendBooleanToBuffer(new StringBuilder("enable  = "), this.enabled, ";", buffer, "oldState  = ").append(oldState).append(";").toString()).append("newState  = " + newState + ";").append("getState  = " + this.refreshLayout.getState() + ";"));
        }
    }
}
