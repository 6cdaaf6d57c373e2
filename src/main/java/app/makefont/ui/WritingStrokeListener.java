/*
 * Refreshes the handwriting fragment's footer buttons whenever the writing view reports a stroke
 * state change.
 */
package app.makefont.ui;

import com.evmerel.theme.makefont.HandWritingFragment;
import makefont.handwriting.StrokeStateListener;

public class WritingStrokeListener implements StrokeStateListener {
    public final HandWritingFragment fragment;

    public WritingStrokeListener(HandWritingFragment vHandWritingFragment) {
        this.fragment = vHandWritingFragment;
    }

    @Override
    public void onStrokeStateChanged() {
        this.fragment.updateFootButtons();
    }
}
