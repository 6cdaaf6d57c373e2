/*
 * Sets the fragment's animated layout to a fixed width when it runs.
 */
package app.font.handwriting;

import android.view.ViewGroup;

import com.evmerel.theme.makefont.ScreenWritingFragment;

public final class ScreenWritingWidthRunnable implements Runnable {
    public final ScreenWritingFragment fragment;
    public final int width;
    public ScreenWritingWidthRunnable(ScreenWritingFragment fragment, int width) {
        this.fragment = fragment;
        this.width = width;
    }

    @Override
    public void run() {
        ViewGroup.LayoutParams lp = fragment.animLayout.getLayoutParams();
        if (lp != null) {
            // Only the width changes, and any other layout values stay as they were.
            lp.width = width;
        }

        // Assigning the params back triggers a new layout, which changing the field alone would
        // not do.
        fragment.animLayout.setLayoutParams(lp);
    }
}
