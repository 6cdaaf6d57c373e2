// Stands in for the UI library's VBottomSheet (vendor code that no registry serves): a sheet view
// that slides up from the bottom, driven by its VBottomSheetBehavior.
package com.torviria.widget.sheet;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class VBottomSheet extends FrameLayout {
    public boolean mIsHiding;
    public int changeState = VBottomSheetBehavior.STATE_COLLAPSED;
    public int lastState = VBottomSheetBehavior.STATE_COLLAPSED;
    private boolean hasChange;
    private VBottomSheetBehavior<VBottomSheet> behavior;

    public VBottomSheet(Context context) {
        super(context);
    }

    public VBottomSheet(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public VBottomSheetBehavior<VBottomSheet> getBehavior() {
        if (behavior == null) {
            behavior = VBottomSheetBehavior.attach(this);
        }
        return behavior;
    }

    /** Slides the sheet out (to the hidden state). */
    public void hideSheet() {
        getBehavior().setState(VBottomSheetBehavior.STATE_HIDDEN);
    }

    /** Called once the sheet has reached the hidden state. */
    public void onSheetHidden() {
        mIsHiding = false;
        setVisibility(GONE);
    }

    public void setHasChange(boolean hasChange) {
        this.hasChange = hasChange;
    }

    public boolean hasChange() {
        return hasChange;
    }

    /** Records a new state; the previous one is kept in lastState. */
    public void updateChangeState(int state, boolean changed) {
        lastState = changeState;
        changeState = state;
        hasChange = changed;
    }
}
