/*
 * Passes each frame of a float animator to SearchContentHelper.updateWidthAndMarginStart, along
 * with the fixed direction and start and end widths. It then forwards the frame to nextListener if
 * one was given.
 */
package app.search.content;

import android.animation.ValueAnimator;

import com.evmerel.theme.LogHelper;
import com.torviria.core.utils.VLogUtils;


/**
 * Animation-update listener that drives the search content's width/start-margin: on every animator
 * frame it delegates to {@link SearchContentHelper#updateWidthAndMarginStart(boolean, int, float, int)},
 * then forwards to an optional downstream listener.
 */
public final class ContentWidthUpdateListener implements ValueAnimator.AnimatorUpdateListener{
    public final SearchContentHelper helper;
    public final boolean expand;
    public final int startWidth;
    public final int endWidth;
    public final ValueAnimator.AnimatorUpdateListener nextListener;

    public ContentWidthUpdateListener(SearchContentHelper helper, boolean expand, int startWidth, int endWidth, final ValueAnimator.AnimatorUpdateListener nextListener){
        this.helper = helper;
        this.expand = expand;
        this.startWidth = startWidth;
        this.endWidth = endWidth;
        this.nextListener = nextListener;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator animation) {
        // The animator must produce Float values. The same progress, for example 0.25, reaches
        // both the helper and the downstream listener.
        float progress = (Float) animation.getAnimatedValue();
        if (VLogUtils.sIsDebugOn)
            LogHelper.logFloatDebug("executeSearchContentWidthAndMarginAnim：progress=", progress, "vsearchview_6.1.0.5_VSearchViewSearchContentHelper");
        helper.updateWidthAndMarginStart(expand, startWidth, progress, endWidth);
        if(nextListener != null) nextListener.onAnimationUpdate(animation);
    }
}
