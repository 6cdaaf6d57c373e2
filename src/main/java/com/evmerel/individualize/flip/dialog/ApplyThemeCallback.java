/*
 * Receives the user's choice from the flip apply-theme confirmation dialog.
 */
package com.evmerel.individualize.flip.dialog;

public interface ApplyThemeCallback {
    void onCancel();

    void onFlipApplyTheme();
}
