/*
 * Reacts to a true selection result for a PhotoSelectViewGroup by clearing the first selected
 * child; start and end need nothing.
 */
package com.vivo.livetextsdk.widget;

public final class GroupSelectCallback implements SelectCallback {
    public final PhotoSelectViewGroup group;

    public GroupSelectCallback(PhotoSelectViewGroup photoSelectViewGroup) {
        this.group = photoSelectViewGroup;
    }

    @Override
    public final void onStart() {
    }

    @Override
    public final void onEnd() {
    }

    @Override
    public final void onResult(Boolean result) {
        // result must not be null, since unboxing it would throw; false leaves every child
        // untouched.
        if (result.booleanValue()) {
            PhotoSelectViewGroup photoSelectViewGroup = this.group;
            int childCount = photoSelectViewGroup.getChildCount();
            // Each child is cast to VivoDocSelectTextView; the break stops at the first selected
            // one, so later selected children stay selected.
            for (int i = 0; i < childCount; i++) {
                VivoDocSelectTextView vivoDocSelectTextView = (VivoDocSelectTextView) photoSelectViewGroup.getChildAt(i);
                if (vivoDocSelectTextView.isSelected) {
                    vivoDocSelectTextView.deselectAll();
                    vivoDocSelectTextView.resetSelection();
                    break;
                }
            }
            int defaultIndex = PhotoSelectTextView.DEFAULT_INDEX;
            photoSelectViewGroup.getClass();
            throw null;
        }
    }
}
