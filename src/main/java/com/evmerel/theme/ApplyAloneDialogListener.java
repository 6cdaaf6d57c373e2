package com.evmerel.theme;

import android.content.DialogInterface;

/**
 * Buttons of the dialog saying the applied wallpaper cannot be replaced on one part alone. kind 2
 * and 6 confirm when type 109 was chosen without 110, kind 4 when 110 was chosen without 109: the
 * other type of the pair is added and the apply runs, as it does once the dialog has been shown
 * twice. kind 3, 5 and 7 are the cancel buttons, which only close the dialog.
 */
public final class ApplyAloneDialogListener implements DialogInterface.OnClickListener {
    public final ImmersionResPreviewOnline preview;
    public final int kind;

    public ApplyAloneDialogListener(ImmersionResPreviewOnline preview, int kind) {
        this.preview = preview;
        this.kind = kind;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (kind == 2 || kind == 6) {
            preview.applyTypes.add(Integer.valueOf(110));
            preview.applyWithDisassembleTypes();
        } else if (kind == 4) {
            preview.applyTypes.add(Integer.valueOf(109));
            preview.applyWithDisassembleTypes();
        } else if (dialog != null) {
            dialog.dismiss();
        }
    }
}
