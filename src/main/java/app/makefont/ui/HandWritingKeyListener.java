/*
 * Stamps the fragment's lastSaveTime on the first key release after the value has been zeroed; key
 * presses are ignored.
 */
package app.makefont.ui;

import com.evmerel.theme.makefont.HandWritingFragment;
import makefont.handwriting.KeyActionListener;

public class HandWritingKeyListener implements KeyActionListener {
    public final HandWritingFragment fragment;

    public HandWritingKeyListener(HandWritingFragment vHandWritingFragment) {
        this.fragment = vHandWritingFragment;
    }

    // makefont.handwriting.KeyActionListener
    public void onKeyDown() {
    }

    // makefont.handwriting.KeyActionListener
    public void onKeyUp() {
        // Zero means no stamp is pending, so later releases keep the first stamp until something
        // else resets the field.
        if (this.fragment.lastSaveTime == 0) {
            this.fragment.lastSaveTime = System.currentTimeMillis();
        }
    }
}
