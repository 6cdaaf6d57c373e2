package animation;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

import app.hover.HoverAnimator;
import app.hover.HoverAnimatorListener;

public class StartListener extends AnimatorListenerAdapter {
    public final ScaleTranslateAnimator owner;

    public StartListener(ScaleTranslateAnimator scaleTranslateAnimator) {
        this.owner = scaleTranslateAnimator;
    }

    @Override
    public void onAnimationStart(Animator animation) {
        HoverAnimator.Callback callback = owner.hoverView;
        if (null != callback) {
            // The callback is assumed to be a HoverAnimatorListener; any other Callback type
            // throws ClassCastException here.
            HoverAnimatorListener listener = (HoverAnimatorListener) callback;
            if (null != listener.host.targetItem) {
                View anchor = listener.host.targetItem.anchor;
                if (null != anchor) {
                    // The anchor must be a key and also map to a non-null item before the items
                    // are refreshed.
                    if (listener.host.viewItemMap.containsKey(anchor)
                            && listener.host.viewItemMap.get(anchor) != null) {
                        listener.host.refreshItems(1, anchor, true);
                    }
                }
            }
            // This runs whenever a callback exists, even with no target item or anchor.
            listener.host.onUpdate();
        }
    }
}
