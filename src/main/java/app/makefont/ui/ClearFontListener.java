/*
 * Answers the clear-font confirmation for the handwriting fragment. On confirm it plays the delete
 * sound, resets the canvas, removes the stored bitmap for the current character, and posts a
 * CharacterMessage naming that character on the default EventBus. Cancelling does nothing.
 */
package app.makefont.ui;

import com.evmerel.theme.makefont.HandWritingFragment;
import com.evmerel.theme.makefont.view.HandWritingView;
import com.evmerel.theme.utils.ResListUtils;
import account2.DialogUtils;
import handwriting.HandWritingInfo;

import org.greenrobot.eventbus.EventBus;

public class ClearFontListener implements DialogUtils.DialogMarker {
    public final HandWritingFragment fragment;

    public ClearFontListener(HandWritingFragment vHandWritingFragment) {
        this.fragment = vHandWritingFragment;
    }

    public void onClearFont() {
        ResListUtils.startPlayDeleteMedia(this.fragment.getContext().getApplicationContext());
        HandWritingView handWritingView = this.fragment.handWritingView;
        if (handWritingView != null) {
            handWritingView.resetCanvas();
        }
        // The canvas and the bitmap are each skipped when null, so the event is still posted in
        // those cases.
        HandWritingInfo handWritingInfo = this.fragment.handWriting;
        if (handWritingInfo != null) {
            handWritingInfo.removeBitmap(String.valueOf(this.fragment.currentChar));
        }
        CharacterMessage message = new CharacterMessage();
        message.setCharacter(this.fragment.currentChar);
        EventBus.getDefault().post(message);
    }

    public void onClearFontCanceled() {
    }
}
