/*
 * Turns AppBarLayout offset changes into two flags on a shared TouchScrollHandler, set from
 * whether the bar sits at its fully expanded or fully collapsed position.
 */
package app.appbar;

import com.google.android.material.appbar.AppBarLayout;

import app.scroll3.TouchScrollHandler;

public final class AppBarOffsetListener implements AppBarLayout.OnOffsetChangedListener {

    public final TouchScrollHandler state;

    public AppBarOffsetListener(TouchScrollHandler state) {
        this.state = state;
    }

    @Override
    public void onOffsetChanged(AppBarLayout view, int verticalOffset) {
        state.downEnabled = verticalOffset >= 0;
        // The offset runs from 0 when expanded down to minus the total scroll range; with a range
        // of 200, upEnabled is true only at offset -200.
        state.upEnabled = verticalOffset + view.getTotalScrollRange() <= 0;
    }
}
