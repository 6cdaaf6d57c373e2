/*
 * Animation state for one press highlight: the opacity that VClickDrawable paints with, and the
 * animators that drive it through the OPACITY property. An exit animator's end listener marks the
 * state finished, and the drawable's draw pass uses that flag to drop the state from its exiting
 * list. Ended animators are pruned both when one finishes and on every draw.
 */
package app.pressfeedback;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.animation.PathInterpolator;

import java.util.ArrayList;

public class PressState extends ClickState {
    public static final IntProperty<PressState> OPACITY;
    public static final PathInterpolator ENTER_INTERPOLATOR = new PathInterpolator(0.33f, 0F, 0.67f, 1F);
    public static final PathInterpolator EXIT_INTERPOLATOR = new PathInterpolator(0.33f, 0F, 0.67f, 1F);
    public int opacity = 0;
    public ArrayList<Animator> animators = new ArrayList<>();

    /**
     * Attached only to exit fades in VClickDrawable, so the end of an enter fade does not mark the
     * state finished.
     */
    public final AnimatorListenerAdapter endListener = new AnimatorListenerAdapter() {
        @Override
        public void onAnimationEnd(Animator animator) {
            PressState.this.finished = true;
            PressState.this.removeEndedAnimators();
        }
    };


    public PressState(VClickDrawable drawable) {
        super(drawable);
    }

    @Override
    public void cancel() {
        // end() jumps each animator to its final value, so an exit fade leaves opacity at 0 and
        // fires its end listener.
        for (int i = 0; i < this.animators.size(); i++) {
            this.animators.get(i).end();
        }
        this.animators.clear();
    }


    public final void removeEndedAnimators() {
        if (!this.animators.isEmpty()) {
            // Walks backwards so that removing an index does not shift elements not yet visited.
            for (int i = this.animators.size() - 1; i >= 0; i--) {
                Animator animator = this.animators.get(i);
                if (!animator.isRunning()) {
                    this.animators.remove(i);
                }
            }
        }
    }

    static {
        OPACITY = new IntProperty<PressState>("opacity") {
            @Override
            public Object get(Object obj) {
                return ((PressState) obj).opacity;
            }
        };
    }
}
