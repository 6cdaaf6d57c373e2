package collapsing;

import android.view.View;

/**
 * A view that takes part in a collapsing title area: it follows the collapse amount and hands out
 * the item that describes it.
 */
public interface CollapsingTarget {
    void collapsingOthers(float amount, int state);

    void collapsingPrepare(View parent);

    CollapsingItem getCollapsingItem(float height, int bottom);
}
