/*
 * Dialog button handler that starts font making for the fragment's current handwriting, passing
 * that item and its own name to makeFontDialog. fragment.makeFontDialog and
 * fragment.curHandWriting must both be non-null when the button is clicked.
 */
package app.font.handwriting;

import android.content.DialogInterface;

import com.evmerel.theme.makefont.ScreenWritingFragment;

public final class StartMakeFontClickListener implements android.content.DialogInterface.OnClickListener {

    public final ScreenWritingFragment fragment;

    public StartMakeFontClickListener(ScreenWritingFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        fragment.makeFontDialog.startMakeFont(fragment.curHandWriting, fragment.curHandWriting.getName());
    }
}
