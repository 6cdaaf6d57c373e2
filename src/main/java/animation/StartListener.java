/*
 * When an animation starts, refreshes the host hover view's items for the target item's anchor,
 * then always calls the host's onUpdate. The host comes from the owning animator's hoverView and
 * may be null, in which case nothing happens.
 */
package animation;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

import app.hover.HoverViewBase;

public class StartListener extends AnimatorListenerAdapter {
    public final ScaleTranslateAnimator owner;

    public StartListener(ScaleTranslateAnimator scaleTranslateAnimator) {
        this.owner = scaleTranslateAnimator;
    }

    @Override
    public void onAnimationStart(Animator animation) {
        HoverViewBase host = owner.hoverView;
        if (null != host) {
            if (null != host.targetItem) {
                View anchor = host.targetItem.anchor;
                if (null != anchor) {
                    // Both checks are needed: an anchor that is present in the map but mapped to
                    // null is skipped.
                    if (host.viewItemMap.containsKey(anchor)
                            && host.viewItemMap.get(anchor) != null) {
                        host.refreshItems(1, anchor, true);
                    }
                }
            }
            // This runs whenever a host exists, even with no target item or anchor.
            host.onUpdate();
        }
    }
}
