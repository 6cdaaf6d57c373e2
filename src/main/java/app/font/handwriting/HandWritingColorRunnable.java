/*
 * Runs the foot toolbar's colour-absorption update for the handwriting fragment.
 */
package app.font.handwriting;

import com.evmerel.theme.makefont.HandWritingFragment;

public final class HandWritingColorRunnable implements Runnable {

    public final HandWritingFragment fragment;
    public HandWritingColorRunnable(HandWritingFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        fragment.footToolbar.updateColorAbsorption();
    }
}
