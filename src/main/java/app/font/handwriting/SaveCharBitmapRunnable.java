/*
 * Stores one drawn character's bitmap in the handwriting page's HandWritingInfo, then posts a
 * CharacterHolder event naming that character, on whichever thread runs it.
 */
package app.font.handwriting;

import android.graphics.Bitmap;

import com.evmerel.theme.makefont.HandWritingFragment;
import app.eventbus.EventBusHelper;

public final class SaveCharBitmapRunnable implements Runnable {

    public final HandWritingFragment fragment;
    public final char character;
    public final Bitmap bitmap;

    public SaveCharBitmapRunnable(HandWritingFragment fragment, char c, Bitmap handWritingBitmap) {
        this.fragment = fragment;
        this.character = c;
        this.bitmap = handWritingBitmap;
    }

    @Override
    public void run() {
        // The bitmap is saved before the event is posted, so listeners reacting to the event can
        // find the new bitmap.
        fragment.handWriting.saveBitmap(String.valueOf(character), bitmap);
        CharacterHolder holder = new CharacterHolder();
        holder.setCharacter(character);
        EventBusHelper.getInstance().post(holder);
    }

}
