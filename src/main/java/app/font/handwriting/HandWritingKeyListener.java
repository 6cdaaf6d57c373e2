package app.font.handwriting;

import com.evmerel.theme.makefont.HandWritingFragment;

import makefont.handwriting.KeyActionListener;

public final class HandWritingKeyListener implements KeyActionListener {

    public final HandWritingFragment fragment;

    public HandWritingKeyListener(HandWritingFragment fragment) {
        this.fragment = fragment;
    }

    public void onKeyDown() {
    }

    /**
     * Every key-up marks unsaved changes. A lastSaveTime of 0 means writing has not started yet.
     */
    public void onKeyUp() {
        fragment.needsSave = true;
        // remember when writing first began
        if (fragment.lastSaveTime == 0L) {
            fragment.lastSaveTime = System.currentTimeMillis();
        }
    }
}
