/*
 * Wraps the content width and start-margin animation of a SearchContentHelper with layout and
 * accessibility changes. On start it drops one RelativeLayout rule and applies progress 0. On end
 * it applies progress 1 and anchors the content either to the start of the right button when
 * expanding or to the parent end when collapsing in search mode 0. It also sets whether the
 * content is important for accessibility, and each callback then forwards to the optional
 * downstream listener.
 */
package app.search.content;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.torviria.core.utils.VLogUtils;
import com.torviria.widget.search.R;


/**
 * Listener for the search-content width/start-margin animation. On start and end it adjusts the
 * content view's relative-layout rules and accessibility importance and applies the width at progress
 * 0 or 1; after a collapse it restores the default width. Forwards to an optional downstream
 * {@link Animator.AnimatorListener}.
 */
public final class ContentWidthAnimListener extends AnimatorListenerAdapter {
    public final SearchContentHelper helper;
    public final boolean expand;
    /**
     * startWidth and endWidth are passed unchanged to updateWidthAndMarginStart at progress 0 and
     * 1.
     */
    public final int startWidth;
    public final int endWidth;
    public final Animator.AnimatorListener listener;

    public ContentWidthAnimListener(SearchContentHelper helper, boolean expand, int startWidth, int endWidth, Animator.AnimatorListener searchStateAnimListenerEx){
        this.helper = helper;
        this.expand = expand;
        this.listener = searchStateAnimListenerEx;
        this.startWidth = startWidth;
        this.endWidth = endWidth;
    }

    @Override
    public final void onAnimationEnd(Animator animation) {
        super.onAnimationEnd(animation);
        if (VLogUtils.sIsDebugOn) VLogUtils.d("vsearchview_6.1.0.5_VSearchViewSearchContentHelper", "executeSearchContentWidthAndMarginAnim onAnimationEnd");
        // The final frame is applied first, so the rule changes below act on the end width.
        helper.updateWidthAndMarginStart(expand, startWidth, 1, endWidth);
        if (expand) {
            // Expanded content is marked not important for accessibility; the collapse branch
            // restores YES.
            if(helper.isViewCreated()) helper.view.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_NO);
            int rightButtonId = R.id.vigour_search_right_btn;
            // Rule changes apply only when the content sits in a RelativeLayout; other layout
            // params are left alone.
            if (helper.isViewCreated() && ((LinearLayout) helper.view).getLayoutParams() != null
                    && ((LinearLayout) helper.view).getLayoutParams() instanceof RelativeLayout.LayoutParams) {
                ((RelativeLayout.LayoutParams) ((LinearLayout) helper.view).getLayoutParams())
                        .addRule(RelativeLayout.START_OF, rightButtonId);
            }
        } else {
            if(helper.isViewCreated()) helper.view.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_YES);
            // ALIGN_PARENT_END is restored only in search mode 0, matching onAnimationStart, which
            // removes START_OF only in that mode.
            if (helper.searchMode == 0 && helper.isViewCreated() && ((LinearLayout) helper.view).getLayoutParams() != null
                    && ((LinearLayout) helper.view).getLayoutParams() instanceof RelativeLayout.LayoutParams) {
                ((RelativeLayout.LayoutParams) ((LinearLayout) helper.view).getLayoutParams())
                        .addRule(RelativeLayout.ALIGN_PARENT_END);
            }
        }
        if(listener != null) listener.onAnimationEnd(animation);
        // This runs after the downstream listener. Collapsed content that is still attached and
        // has a positive defaultWidth ends at that width with margin 0, since Math.max(-1, 0) is
        // 0.
        if(!expand && helper.isShown() && helper.defaultWidth > 0){
            helper.setWidthAndMarginStart(helper.defaultWidth, Math.max(-1, 0));
        }
    }

    @Override
    public final void onAnimationStart(Animator animation) {
        super.onAnimationStart(animation);
        if (VLogUtils.sIsDebugOn) VLogUtils.d("vsearchview_6.1.0.5_VSearchViewSearchContentHelper", "executeSearchContentWidthAndMarginAnim onAnimationStart");
        // Expanding, or any non-zero search mode, removes ALIGN_PARENT_END. A collapse in mode 0
        // removes START_OF instead and keeps the end alignment.
        if(expand || helper.searchMode != 0) {
            if (helper.isViewCreated() && ((LinearLayout) helper.view).getLayoutParams() != null
                    && ((LinearLayout) helper.view).getLayoutParams() instanceof RelativeLayout.LayoutParams) {
                ((RelativeLayout.LayoutParams) ((LinearLayout) helper.view).getLayoutParams())
                        .removeRule(RelativeLayout.ALIGN_PARENT_END);
            }
        } else {
            if (helper.isViewCreated() && ((LinearLayout) helper.view).getLayoutParams() != null
                    && ((LinearLayout) helper.view).getLayoutParams() instanceof RelativeLayout.LayoutParams) {
                ((RelativeLayout.LayoutParams) ((LinearLayout) helper.view).getLayoutParams())
                        .removeRule(RelativeLayout.START_OF);
            }
        }
        // Progress 0 is applied before the downstream listener hears the start.
        helper.updateWidthAndMarginStart(expand, startWidth, 0, endWidth);
        if(listener != null) listener.onAnimationStart(animation);
    }
}
