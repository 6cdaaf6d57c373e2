/*
 * A FrameLayout that keeps a checked flag and adds CHECK_STATE to its drawable state while
 * checked, so drawables on this view can react to checking. setChecked and toggle both redraw
 * through refreshDrawableState, and the wrapped tag view is the first child.
 */
package com.evmerel.theme.widget.component.filtertaglist;

import android.content.Context;
import android.view.View;
import android.widget.Checkable;
import android.widget.FrameLayout;

public class TagContainerLayout extends FrameLayout implements Checkable {
    private static final int[] CHECK_STATE = new int[]{16842912};
    private boolean mChecked;

    public TagContainerLayout(Context context) {
        super(context);
    }

    /**
     * Returns null when no child has been added.
     */
    public View getTagView() {
        return getChildAt(0);
    }

    public boolean isChecked() {
        return this.mChecked;
    }

    public int[] onCreateDrawableState(int extraSpace) {
        // One extra slot is reserved so that mergeDrawableStates has room to add the single
        // CHECK_STATE entry.
        int[] drawableState = super.onCreateDrawableState(extraSpace + 1);
        if (isChecked()) {
            mergeDrawableStates(drawableState, CHECK_STATE);
        }
        return drawableState;
    }

    public void setChecked(boolean checked) {
        // An unchanged value skips the drawable refresh.
        if (this.mChecked != checked) {
            this.mChecked = checked;
            refreshDrawableState();
        }
    }

    public void toggle() {
        setChecked(!this.mChecked);
    }
}
