/*
 * Routes each checked-state change to a static handler on one of two dialog classes, picked by the
 * integer kind fixed at construction; the two shared instances hold kinds 0 and 1, so each kind
 * can reuse one object.
 */
package com.evmerel.theme.flip.dialog;

import android.widget.CompoundButton;

// Forwards the "not remind again" checkbox changes of both flip dialogs by kind
public final class CheckedChangeDispatcher implements CompoundButton.OnCheckedChangeListener {
    public static final CheckedChangeDispatcher applyListener = new CheckedChangeDispatcher(0);
    public static final CheckedChangeDispatcher wallpaperListener = new CheckedChangeDispatcher(1);
    public final int kind;

    public CheckedChangeDispatcher(int i) {
        this.kind = i;
    }

    @Override
    public final void onCheckedChanged(CompoundButton compoundButton, boolean z) {
        switch (this.kind) {
            case 0:
                FlipApplyThemeConfirmDialog.onNotRemindCheckedChanged(compoundButton, z);
                return;
            // Any kind other than 0 lands here, not just 1.
            default:
                FlipWallpaperConfirmDialog.onNotRemindCheckedChanged(compoundButton, z);
                return;
        }
    }
}
