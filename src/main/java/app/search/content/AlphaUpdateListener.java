/*
 * Feeds each frame of a float alpha animation to one of two helpers, chosen by kind. Kind 0
 * updates the search content's background alpha, and any other value updates the right button's
 * alpha; flag is passed through in both cases. The frame is forwarded downstream only when
 * nextListener is set.
 */
package app.search.content;

import android.animation.ValueAnimator;

import com.evmerel.theme.LogHelper;
import com.torviria.core.utils.VLogUtils;

/**
 * Animation-update listener used for alpha fade animations, dispatching by kind:
 * kind 0 routes to {@code SearchContentHelper.updateBackgroundAlpha}, any other kind to
 * {@code SearchRightButtonHelper.setAlphaValue}; then forwards to an optional downstream listener.
 */
public final class AlphaUpdateListener implements ValueAnimator.AnimatorUpdateListener{
    public final int kind;
    /**
     * Cast by kind in onAnimationUpdate, so it must be a SearchContentHelper for kind 0 and a
     * SearchRightButtonHelper otherwise.
     */
    public final SearchViewHelper target;
    public final boolean flag;
    public final ValueAnimator.AnimatorUpdateListener nextListener;

    public AlphaUpdateListener(SearchViewHelper target, boolean flag, int kind){
        this.kind = kind;
        this.target = target;
        this.flag = flag;
        this.nextListener = null;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator animation) {
        // Requires a float-valued animator such as ValueAnimator.ofFloat; an Integer value would
        // fail this cast. For a 0-to-1 animator the helper sees, for example, 0.5 halfway through.
        float progress = (Float) animation.getAnimatedValue();
        switch (kind){
            case 0:
                if (VLogUtils.sIsDebugOn)
                    LogHelper.logFloatDebug("executeSearchContentBackgroundAlphaAnim：progress=", progress, "vsearchview_6.1.0.5_VSearchViewSearchContentHelper");
                ((SearchContentHelper)target).updateBackgroundAlpha(progress, flag);
                if(nextListener != null) nextListener.onAnimationUpdate(animation);
                break;
            default:
                if (VLogUtils.sIsDebugOn)
                    LogHelper.logFloatDebug("createSearchRightButtonAlphaAnim：progress=", progress, "vsearchview_6.1.0.5_VSearchViewRightButtonHelper");
                ((SearchRightButtonHelper)target).setAlphaValue(progress, flag);
                if(nextListener != null) nextListener.onAnimationUpdate(animation);
                break;
        }
    }
}
