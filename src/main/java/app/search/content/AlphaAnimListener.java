/*
 * Drives fade animations for two search-view parts and a text label, with one listener class whose
 * behaviour is chosen by kind. For kind 0 the owner is a SearchContentHelper whose background
 * alpha is set to progress 0 at start and 1 at end. Kind 1 treats the owner as a
 * SearchRightButtonHelper and also toggles its visibility around the fade. Other kinds mark a
 * TextView selected when the animation ends. Kinds 0 and 1 forward start and end to target when it
 * is a non-null AnimatorListener.
 */
package app.search.content;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.widget.TextView;

import com.torviria.core.utils.VLogUtils;

/**
 * Listener for alpha (fade) animations, dispatching by kind:
 * kind 0 — content background alpha on {@code SearchContentHelper},
 * kind 1 — right button visibility/alpha on {@code SearchRightButtonHelper}
 * (shows the button before fading in and hides it after fading out),
 * any other kind — sets the given TextView's selected state on end.
 * Optionally forwards to a downstream {@link Animator.AnimatorListener}.
 */
public final class AlphaAnimListener extends AnimatorListenerAdapter {
    /**
     * Selects the branch in both callbacks: 0 is the content background, 1 is the right button,
     * and any other value is the TextView case.
     */
    public final int kind;
    public final Object owner;
    /**
     * This is the downstream AnimatorListener for kinds 0 and 1, or the TextView for other kinds.
     * The cast fails with ClassCastException if its type does not match the kind.
     */
    public final Object target;
    public final boolean flag;

    public AlphaAnimListener(Object owner, Object target, boolean flag, int kind){
        this.kind = kind;
        this.owner = owner;
        this.target = target;
        this.flag = flag;
    }

    /**
     * Right-button form: kind 1 with no target, so start and end are not forwarded. rightToLeft
     * becomes flag; true means the button is made visible before the fade.
     */
    public AlphaAnimListener(SearchRightButtonHelper owner, boolean rightToLeft) {
        this.kind = 1;
        this.owner = owner;
        this.flag = rightToLeft;
        this.target = null;
    }

    @Override
    public final void onAnimationEnd(Animator animation) {
        switch (kind){
            case 0:
                super.onAnimationEnd(animation);
                if (VLogUtils.sIsDebugOn) VLogUtils.d("vsearchview_6.1.0.5_VSearchViewSearchContentHelper", "executeSearchContentBackgroundAlphaAnim onAnimationEnd");
                ((SearchContentHelper)owner).updateBackgroundAlpha(1f, flag);
                if(target != null) ((Animator.AnimatorListener)target).onAnimationEnd(animation);
                break;
            case 1:
                super.onAnimationEnd(animation);
                if (VLogUtils.sIsDebugOn) VLogUtils.d("vsearchview_6.1.0.5_VSearchViewRightButtonHelper", "createSearchRightButtonAlphaAnim onAnimationEnd");
                SearchRightButtonHelper owner = (SearchRightButtonHelper)this.owner;
                // On fade-out (flag false) the button is hidden before progress 1 is applied. With
                // flag true it stays visible, and both cases apply the final progress 1.
                if (!this.flag) {
                    owner.setVisibility3(false);
                }
                owner.setAlphaValue(1f, this.flag);
                if(target != null) ((Animator.AnimatorListener)target).onAnimationEnd(animation);
                break;
            default:
                ((TextView)target).setSelected(flag);
                break;
        }
    }

    @Override
    public final void onAnimationStart(Animator animation) {
        switch (kind){
            case 0:
                super.onAnimationStart(animation);
                if (VLogUtils.sIsDebugOn) VLogUtils.d("vsearchview_6.1.0.5_VSearchViewSearchContentHelper", "executeSearchContentBackgroundAlphaAnim onAnimationStart");
                // Unlike onAnimationEnd, here the downstream listener hears the start before
                // progress 0 is applied.
                if(target != null) ((Animator.AnimatorListener)target).onAnimationStart(animation);
                ((SearchContentHelper)owner).updateBackgroundAlpha(0f, flag);
                break;
            case 1:
                super.onAnimationStart(animation);
                if (VLogUtils.sIsDebugOn) VLogUtils.d("vsearchview_6.1.0.5_VSearchViewRightButtonHelper", "createSearchRightButtonAlphaAnim onAnimationStart");
                SearchRightButtonHelper owner = (SearchRightButtonHelper)this.owner;
                // On fade-in (flag true) the button is made visible before its alpha is set to
                // progress 0, so it can be seen while the fade runs.
                if (this.flag) {
                    owner.setVisibility3(true);
                }
                owner.setAlphaValue(0f, this.flag);
                if(this.target != null) ((Animator.AnimatorListener)target).onAnimationStart(animation);
                break;
            default:
                super.onAnimationStart(animation);
                break;
        }
    }
}
