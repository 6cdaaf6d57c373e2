/*
 * Dialog confirm handler that starts building a font from the fragment's current handwriting,
 * passing that handwriting's own name; curHandWriting and makeFontDialog must already be set when
 * the button is clicked.
 */
package app.makefont.ui;

import android.content.DialogInterface;

import com.evmerel.theme.makefont.ScreenWritingFragment;

public class MakeFontConfirmListener implements DialogInterface.OnClickListener {
    public final ScreenWritingFragment fragment;

    public MakeFontConfirmListener(final ScreenWritingFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        fragment.makeFontDialog.startMakeFont(fragment.curHandWriting, fragment.curHandWriting.getName());
    }
}
