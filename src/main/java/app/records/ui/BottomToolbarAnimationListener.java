/*
 * Makes the records fragment's bottom toolbar unclickable while its animation runs and clickable
 * again at the end, so taps during the animation are ignored; onStart must be followed by onEnd,
 * or the toolbar stays unclickable.
 */
package app.records.ui;

import com.evmerel.theme.records.ResListFragmentRecords;
import com.evmerel.theme.widget.BottomToolbarUnifiedControlView;

public final class BottomToolbarAnimationListener implements BottomToolbarUnifiedControlView.AnimationCallBack {
    public final ResListFragmentRecords records;

    public BottomToolbarAnimationListener(ResListFragmentRecords records) {
        this.records = records;
    }

    @Override
    public final void onEnd() {
        this.records.bottomToolbar.setClickable(true);
    }

    @Override
    public final void onStart() {
        this.records.bottomToolbar.setClickable(false);
    }
}
