/*
 * Handles a press in an ImmersionResPreviewOnline dialog, choosing the work by the action code
 * given at construction. Code 0 continues past the night-mode hint and applies once the wallpaper
 * check is done. Codes 2 and 6 add type 110 and code 4 adds type 109 to applyTypes, then apply
 * with those types. Codes 1, 3 and 5 break out and, like any other code, clear applyTypes, so a
 * declined choice leaves no pending types.
 */
package com.evmerel.theme;

import android.content.DialogInterface;

import com.evmerel.theme.utils.ThemeUtils;

import java.util.ArrayList;
import java.util.Objects;

public final class ImmersionResPreviewOnlineDialogListener implements DialogInterface.OnClickListener {
    public final int action;
    public final ImmersionResPreviewOnline preview;
    public ImmersionResPreviewOnlineDialogListener(ImmersionResPreviewOnline preview, int action) {
        this.action = action;
        this.preview = preview;
    }
    public final void onClick(DialogInterface dialogInterface, int i) {
        switch (this.action) {
            case 0: {
                ImmersionResPreviewOnline online = this.preview;
                int errorCount = ImmersionResPreviewOnline.priceErrorNum;
                // Throws NullPointerException here if the preview is null, before the hint or
                // apply calls run.
                Objects.requireNonNull(online);
                ThemeUtils.continueCloseNightModeHint();
                online.applyAfterWallpaperCheck();
                return;
            }
            case 1:
                break;
            case 2: {
                ImmersionResPreviewOnline online = this.preview;
                int errorCount = ImmersionResPreviewOnline.priceErrorNum;
                // applyTypes has to be non-null here; only the clearing paths check for null.
                online.applyTypes.add(110);
                online.applyWithDisassembleTypes();
                return;
            }
            case 3:
                break;
            case 4: {
                ImmersionResPreviewOnline online = this.preview;
                int errorCount = ImmersionResPreviewOnline.priceErrorNum;
                online.applyTypes.add(109);
                online.applyWithDisassembleTypes();
                return;
            }
            case 5:
                break;
            case 6: {
                ImmersionResPreviewOnline online = this.preview;
                int errorCount = ImmersionResPreviewOnline.priceErrorNum;
                online.applyTypes.add(110);
                online.applyWithDisassembleTypes();
                return;
            }
            default: {
                ImmersionResBasePreview basePreview = this.preview;
                int errorCount = ImmersionResPreviewOnline.priceErrorNum;
                ArrayList<Integer> arrayList = basePreview.applyTypes;
                if (arrayList != null) {
                    arrayList.clear();
                    return;
                }
                return;
            }
        }
        // Reached only through the break in cases 1, 3 and 5, and does the same as the default
        // branch.
        ImmersionResBasePreview basePreview = this.preview;
        int errorCount = ImmersionResPreviewOnline.priceErrorNum;
        ArrayList<Integer> arrayList = basePreview.applyTypes;
        if (arrayList != null) {
            arrayList.clear();
        }
    }
}
