/*
 * Runs the brush toolbar's item-colour update for the handwriting fragment.
 */
package app.font.handwriting;

import com.evmerel.theme.makefont.HandWritingFragment;

public final class HandWritingItemColorRunnable implements Runnable {

    public final HandWritingFragment fragment;

    public HandWritingItemColorRunnable(HandWritingFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        fragment.brushToolbar.updateItemColor();
    }
}
