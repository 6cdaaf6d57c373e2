/*
 * Dialog button handler that dismisses the dialog and then starts the actual apply of the
 * preview's resource, using three flags captured when the dialog was built.
 */
package app.preview.callbacks;

import android.content.DialogInterface;

import com.evmerel.theme.preview.nonimmersive.ResBasePreview;

public final class ConfirmActionDialogListener implements DialogInterface.OnClickListener {
    public final ResBasePreview preview;

    /**
     * The three flags are passed unchanged and in order to reallyStartApplyRes; their meaning lies
     * in that method.
     */
    public final boolean enableFirst;
    public final boolean enableSecond;
    public final boolean enableThird;

    public ConfirmActionDialogListener(ResBasePreview previewIn, boolean enableFirstIn, boolean enableSecondIn, boolean enableThirdIn) {
        preview = previewIn;

        enableFirst = enableFirstIn;
        enableSecond = enableSecondIn;
        enableThird = enableThirdIn;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        int priceError = ResBasePreview.priceErrorNum;
        preview.reallyStartApplyRes(enableFirst, enableSecond, enableThird);
    }
}
