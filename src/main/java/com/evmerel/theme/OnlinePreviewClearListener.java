/*
 * Dialog click listener that empties the online preview's applyTypes list on any button; it does
 * nothing when the list is null and keeps the same list object, so other holders of it see it
 * emptied.
 */
package com.evmerel.theme;

import android.content.DialogInterface;

import java.util.ArrayList;

public final class OnlinePreviewClearListener implements DialogInterface.OnClickListener {
    public final ImmersionResPreviewOnline preview;

    public OnlinePreviewClearListener(ImmersionResPreviewOnline preview) {
        this.preview = preview;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        ArrayList arrayList = this.preview.applyTypes;
        if (arrayList != null) {
            arrayList.clear();
        }
    }
}
