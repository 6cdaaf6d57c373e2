/*
 * Animator listener for showing a MultiShadowView. On start it makes the view visible and marks it
 * active. For cursorEffect 1 it posts the spring-effect, zero input timeout and pointer-icon
 * changes to run later; for 2 it applies the spring effect and icon at once; for other values it
 * only shows the view. On end, cursorEffect 3 or 4 gets the spring effect and icon, and then
 * active and innerStarted are cleared.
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

public class ShowAnimatorListener extends AnimatorListenerAdapter {
    public final MultiShadowView view;

    public ShowAnimatorListener(MultiShadowView hoverView) {
        this.view = hoverView;
    }

    @Override
    public void onAnimationStart(Animator animation) {
        if (CursorHelper.cursorEffect == 1) {
            this.view.setVisibility(View.VISIBLE);
            this.view.post(new Runnable() {
                @Override
                public void run() {
                    SpringEffectHelper2.setSpringEffect(ShowAnimatorListener.this.view.context, ShowAnimatorListener.this.view.decor, true);
                    SpringEffectHelper2.setInputTimeout(ShowAnimatorListener.this.view.inputManager, 0);
                    ShowAnimatorListener.this.view.decor.setPointerIcon(PointerIcon.getSystemIcon(ShowAnimatorListener.this.view.context, 0));
                }
            });
        } else if (CursorHelper.cursorEffect == 2) {
            this.view.setVisibility(View.VISIBLE);
            SpringEffectHelper2.setSpringEffect(this.view.context, this.view.decor, true);
            this.view.decor.setPointerIcon(PointerIcon.getSystemIcon(this.view.context, 0));
        } else {
            this.view.setVisibility(View.VISIBLE);
        }
        // Set after visibility changes, so active is true from the animation's start until
        // onAnimationEnd clears it.
        this.view.active = true;
        AbsHoverView.AnimatorListener listener = this.view.animatorListener;
        if (listener != null) {
            Objects.requireNonNull(listener);
        }
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        // For effects 3 and 4 the spring effect and pointer icon wait for the end of the
        // animation, while the update listeners set the arrow icon on each frame.
        if (CursorHelper.cursorEffect == 3 || CursorHelper.cursorEffect == 4) {
            SpringEffectHelper2.setSpringEffect(this.view.context, this.view.decor, true);
            this.view.decor.setPointerIcon(PointerIcon.getSystemIcon(this.view.context, 0));
        }
        this.view.active = false;
        this.view.innerStarted = false;
        AbsHoverView.AnimatorListener listener = this.view.animatorListener;
        if (listener != null) {
            Objects.requireNonNull(listener);
        }
    }
}
