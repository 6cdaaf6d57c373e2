package app.makefont.ui;

import com.evmerel.theme.makefont.HandWritingFragment;
import com.evmerel.theme.makefont.view.HandWritingView;

public class HandWritingKeyListener implements HandWritingView.HandWritingActionListener {
    public final HandWritingFragment fragment;

    public HandWritingKeyListener(HandWritingFragment vHandWritingFragment) {
        this.fragment = vHandWritingFragment;
    }

    // com.evmerel.theme.makefont.view.HandWritingView.HandWritingActionListener
    public void onKeyDown() {
    }

    // com.evmerel.theme.makefont.view.HandWritingView.HandWritingActionListener
    public void onKeyUp() {
        // Records only the first key-up since the last switch. BlankSwitchListener measures from
        // this time and resets it to 0.
        if (this.fragment.lastTouchTime == 0) {
            this.fragment.lastTouchTime = System.currentTimeMillis();
        }
    }
}
