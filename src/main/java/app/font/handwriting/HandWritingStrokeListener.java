/*
 * Refreshes the handwriting fragment's foot buttons whenever the stroke state changes.
 */
package app.font.handwriting;

import com.evmerel.theme.makefont.HandWritingFragment;

import makefont.handwriting.StrokeStateListener;

public final class HandWritingStrokeListener implements StrokeStateListener {

    public final HandWritingFragment fragment;

    public HandWritingStrokeListener(HandWritingFragment fragment) {
        this.fragment = fragment;
    }

    public void onStrokeStateChanged() {
        fragment.updateFootButtons();
    }
}
