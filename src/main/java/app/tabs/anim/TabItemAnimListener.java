/*
 * Passes each ValueAnimator frame on to a tab item, with kind choosing what is updated. Kinds 0
 * and 1 copy the animator's "progress" value into animProgress and reapply text colour and scale,
 * and only 0 also moves the indicators. Kind 2 and any other kind copy the animated value into
 * shadowLayerRadius, but only the others invalidate.
 */
package app.tabs.anim;

import android.animation.ValueAnimator;

import com.torviria.widget.tabs.VTabItemStartOverImpl;

public final class TabItemAnimListener implements ValueAnimator.AnimatorUpdateListener {
    public final int kind;
    public final VTabItemStartOverImpl tabItem;

    public TabItemAnimListener(VTabItemStartOverImpl tabItem, int kind) {
        this.kind = kind;
        this.tabItem = tabItem;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator animation) {
        switch (kind) {
            case 0:
                // The animator must hold a value holder named "progress" for this lookup to return
                // a value.
                tabItem.animProgress = (Float) animation.getAnimatedValue("progress");
                tabItem.applyTextColorAndScale();
                VTabItemStartOverImpl.updateIndicatorPositions(tabItem);
                return;
            case 1:
                tabItem.animProgress = (Float) animation.getAnimatedValue("progress");
                tabItem.applyTextColorAndScale();
                return;
            case 2:
                // Nothing is invalidated for kind 2, so the new radius appears only when something
                // else triggers a redraw.
                tabItem.shadowLayerRadius = ((Float) animation.getAnimatedValue()).floatValue();
                return;
            default:
                tabItem.shadowLayerRadius = ((Float) animation.getAnimatedValue()).floatValue();
                tabItem.invalidate();
                return;
        }
    }
}
