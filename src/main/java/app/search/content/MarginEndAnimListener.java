/*
 * Sets the content's end margin at progress 0 when its animation starts and when it ends, calling
 * SearchContentHelper.updateMarginEnd with the fixed margin. Start passes the stored direction,
 * while end always passes true, so both directions finish with the same call. The downstream
 * listener is forwarded only when present.
 */
package app.search.content;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import com.torviria.core.utils.VLogUtils;

/**
 * Listener for the content margin-end animation. Applies the margin at progress 0 on start (with the
 * animation's direction) and on end (as expanded), forwarding to an optional downstream
 * {@link Animator.AnimatorListener}.
 */
public final class MarginEndAnimListener extends AnimatorListenerAdapter {
    public final SearchContentHelper helper;
    public final boolean expand;
    public final int margin;
    public final Animator.AnimatorListener listener;

    public MarginEndAnimListener(SearchContentHelper helper, boolean expand, int margin){
        this.helper = helper;
        this.expand = expand;
        this.margin = margin;
        this.listener = null;
    }

    @Override
    public final void onAnimationEnd(Animator animation) {
        super.onAnimationEnd(animation);
        if (VLogUtils.sIsDebugOn) VLogUtils.d("vsearchview_6.1.0.5_VSearchViewSearchContentHelper", "executeSearchContentMarginEndAnim onAnimationEnd");
        // Progress 0 with expand true, whatever direction was used at start.
        helper.updateMarginEnd(margin, 0f, true);
        if(listener != null) listener.onAnimationEnd(animation);
    }

    @Override
    public final void onAnimationStart(Animator animation) {
        super.onAnimationStart(animation);
        if (VLogUtils.sIsDebugOn) VLogUtils.d("vsearchview_6.1.0.5_VSearchViewSearchContentHelper", "executeSearchContentMarginEndAnim onAnimationStart");
        helper.updateMarginEnd(margin, 0f, expand);
        if(listener != null) listener.onAnimationStart(animation);
    }
}
