/*
 * Records on each offset change whether an AppBarLayout is fully expanded or fully collapsed,
 * writing both flags into the OffsetStateImpl it was given.
 */
package ui.appbar;

import com.google.android.material.appbar.AppBarLayout;

import app.refresh.OffsetState;
import app.state.OffsetStateImpl;

public final class AppBarOffsetListener implements AppBarLayout.OnOffsetChangedListener {

    public final OffsetState owner;

    public AppBarOffsetListener(OffsetState state) {
        owner = state;
    }

    @Override
    public void onOffsetChanged(AppBarLayout layout, int offset) {
        OffsetState state = owner;
        // Offset runs from 0 when expanded down to minus the total scroll range; with a range of
        // 300, offset -300 is collapsed and -120 is neither.
        boolean expanded = offset >= 0;
        boolean collapsed = layout.getTotalScrollRange() + offset <= 0;
        // Passing any other OffsetState implementation makes this cast throw ClassCastException.
        OffsetStateImpl impl = (OffsetStateImpl) state;
        impl.expanded = expanded;
        impl.collapsed = collapsed;
    }
}
