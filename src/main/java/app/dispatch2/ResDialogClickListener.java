/*
 * Dialog button listener that closes the dialog first. It then starts applyTheme on the preview
 * with the flag captured at construction and false as the second argument. Which button was
 * clicked is ignored.
 */
package app.dispatch2;

import android.content.DialogInterface;

import com.evmerel.theme.preview.ResLitePreviewBase;

/**
 * Dismisses the dialog and passes the stored flag on to the preview.
 */
public final class ResDialogClickListener implements DialogInterface.OnClickListener {
    public final ResLitePreviewBase preview;
    public final boolean flag;

    public ResDialogClickListener(ResLitePreviewBase self, boolean z) {
        this.preview = self;
        this.flag = z;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        dialogInterface.dismiss();
        int defaultState = ResLitePreviewBase.defaultState;
        this.preview.applyTheme(this.flag, false);
    }
}
