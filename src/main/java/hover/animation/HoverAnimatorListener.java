/*
 * Ties each down or up AnimatorSet built by HoverTargetAnimator to its TargetView. When a set
 * ends, its reference is cleared from the target. When an up set starts, follow-up calls are made
 * on the animator's hover helper. type 0 selects the down set, and any other value is handled as
 * up.
 */
package hover.animation;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

import com.vivo.widget.hover.base.HoverEventHelper;
import com.vivo.widget.hover.view.TargetView;

import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

public final class HoverAnimatorListener extends AnimatorListenerAdapter {

    /**
     * 0 is down; every other value takes the up path in both callbacks.
     */
    public final int type;
    public final HoverTargetAnimator hoverAnimator;
    public final TargetView target;

    public HoverAnimatorListener(HoverTargetAnimator hoverAnimator, TargetView target, int type) {
        super();
        this.type = type;
        this.hoverAnimator = hoverAnimator;
        this.target = target;
    }


    @Override
    public final void onAnimationEnd(Animator animator) {
        switch (this.type) {
            case 0:
                // Passing null lets the target drop the finished down set; the up branch does the
                // same for the up set.
                this.target.setDownAnimatorSet(null);
                break;
            default:
                this.target.setUpAnimatorSet(null);
        }

    }

    @Override
    public final void onAnimationStart(Animator animator) {
        switch (this.type) {
            case 0:
                break;
            default:
                // Up start only, with the animator's hover helper.
                HoverEventHelper hoverHelper = this.hoverAnimator.a_4;
                if (hoverHelper != null) {
                    TargetView hoverTarget = hoverHelper.b;
                    if (hoverTarget != null) {
                        View parent = hoverTarget.getParent();
                        // ConcurrentHashMap rejects null keys, so the parent must be checked
                        // before the lookup.
                        if (parent != null) {
                            ConcurrentHashMap bindMap = hoverHelper.l;
                            // The parent call needs an entry mapped to a non-null list.
                            // hoverHelper.b() below still runs whenever the helper exists, even
                            // with no target or parent.
                            if (bindMap.containsKey(parent) && (List) bindMap.get(parent) != null) {
                                hoverHelper.c(parent, 1, true);
                            }
                        }
                    }

                    hoverHelper.b();
                }
        }
    }
}
