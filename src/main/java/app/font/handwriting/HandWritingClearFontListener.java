/*
 * Clears the character now shown on the handwriting page. It starts the delete media, empties the
 * drawing canvas and drops the stored bitmap for that character. It then posts a CharacterHolder
 * event naming the character, the same event SaveCharBitmapRunnable posts after a save, so
 * listeners redraw it.
 */
package app.font.handwriting;

import com.evmerel.theme.makefont.HandWritingFragment;
import com.evmerel.theme.makefont.view.HandWritingView;
import com.evmerel.theme.rich.payment.utils.PaymentMarker;
import com.evmerel.theme.utils.ResListUtils;
import app.eventbus.EventBusHelper;
import handwriting.HandWritingInfo;

public final class HandWritingClearFontListener implements PaymentMarker {

    public final HandWritingFragment fragment;

    public HandWritingClearFontListener(HandWritingFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClearFont() {
        HandWritingFragment _this = fragment;
        ResListUtils.startPlayDeleteMedia(_this.getContext().getApplicationContext());
        HandWritingView handWritingView = _this.handWritingView;
        if (handWritingView != null) {
            handWritingView.resetCanvas();
        }
        HandWritingInfo handWriting = _this.handWriting;
        if(handWriting != null) {
            // Bitmaps are keyed by the character as a one-character string, the same key used when
            // saving.
            handWriting.removeBitmap(String.valueOf(_this.currentChar));
        }
        CharacterHolder holder = new CharacterHolder();
        holder.setCharacter(_this.currentChar);
        EventBusHelper.getInstance().post(holder);
    }

    @Override
    public void onClearFontCanceled() {}
}
