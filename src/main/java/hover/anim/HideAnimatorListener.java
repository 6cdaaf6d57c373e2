/*
 * Animator listener for hiding a MultiShadowView. Start marks the view active. End turns the
 * spring effect off, sets the input timeout to 1000, restores a system pointer icon, hides the
 * view, clears active and lightStarted and drops the hover helper's pendingTarget. When
 * CursorHelper.cursorEffect is 1 the view is hidden first and the other changes are posted to run
 * later on the view's thread; otherwise they run at once, before hiding.
 */
package hover.anim;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.PointerIcon;
import android.view.View;

import com.vivo.widget.hover.base.AbsHoverView;
import com.vivo.widget.hover.view.MultiShadowView;

import java.util.Objects;

import app.settings.scroll.SpringEffectHelper2;
import view.cursor.CursorHelper;

public class HideAnimatorListener extends AnimatorListenerAdapter {
    public final MultiShadowView view;

    public HideAnimatorListener(MultiShadowView hoverView) {
        this.view = hoverView;
    }

    @Override // android.animation.AnimatorListenerAdapter, android.animation.Animator.AnimatorListener
    public void onAnimationStart(Animator animator) {
        this.view.active = true;
        AbsHoverView.AnimatorListener listener = this.view.animatorListener;
        if (listener != null) {
            Objects.requireNonNull(listener);
        }
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        if (CursorHelper.cursorEffect == 1) {
            this.view.setVisibility(View.INVISIBLE);
            this.view.post(new Runnable() {
                @Override
                public void run() {
                    SpringEffectHelper2.setSpringEffect(HideAnimatorListener.this.view.context, HideAnimatorListener.this.view.decor, false);
                    SpringEffectHelper2.setInputTimeout(HideAnimatorListener.this.view.inputManager, 1000);
                    HideAnimatorListener.this.view.decor.setPointerIcon(PointerIcon.getSystemIcon(HideAnimatorListener.this.view.context, 1000));
                }
            });
        } else {
            SpringEffectHelper2.setSpringEffect(this.view.context, this.view.decor, false);
            SpringEffectHelper2.setInputTimeout(this.view.inputManager, 1000);
            this.view.decor.setPointerIcon(PointerIcon.getSystemIcon(this.view.context, 1000));
            this.view.setVisibility(View.INVISIBLE);
        }
        // These flags are reset synchronously even when the cursor changes were posted, so they
        // are already cleared before the posted work runs.
        this.view.active = false;
        this.view.lightStarted = false;
        AbsHoverView.AnimatorListener listener = this.view.animatorListener;
        // The cast throws ClassCastException if animatorListener holds another implementation.
        if (listener != null) {
            ((com.vivo.widget.hover.core.HoverListener) listener).helper.pendingTarget = null;
        }
    }
}
