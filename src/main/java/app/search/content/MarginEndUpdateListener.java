package app.search.content;

import android.animation.ValueAnimator;

import com.evmerel.theme.LogHelper;
import com.torviria.core.utils.VLogUtils;

/**
 * Animation-update listener that drives the search content view's end margin: delegates to
 * {@link SearchContentHelper#updateMarginEnd(int, float, boolean)} per frame, then forwards to an
 * optional downstream listener.
 */
public final class MarginEndUpdateListener implements ValueAnimator.AnimatorUpdateListener{
    public final SearchContentHelper helper;
    public final boolean expand;
    public final int margin;
    public final ValueAnimator.AnimatorUpdateListener nextListener;

    /**
     * nextListener is always null from this constructor, so frames are never forwarded.
     */
    public MarginEndUpdateListener(SearchContentHelper helper, boolean expand, int margin){
        this.helper = helper;
        this.expand = expand;
        this.margin = margin;
        this.nextListener = null;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator animation) {
        // The animator must supply Float values. The direction passed to updateMarginEnd is fixed
        // at construction.
        float progress = (Float) animation.getAnimatedValue();
        if (VLogUtils.sIsDebugOn)
            LogHelper.logFloatDebug("executeSearchContentMarginEndAnim：progress=", progress, "vsearchview_6.1.0.5_VSearchViewSearchContentHelper");
        helper.updateMarginEnd(margin, progress, expand);
        if(nextListener != null) nextListener.onAnimationUpdate(animation);
    }
}
