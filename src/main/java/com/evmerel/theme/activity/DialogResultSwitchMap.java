/*
 * Lookup table from ThemeDialogManager.DialogResult ordinals to the case numbers 1 to 3 used by
 * switch statements over that enum; any ordinal not listed keeps 0.
 */
package com.evmerel.theme.activity;

import com.evmerel.theme.utils.ThemeDialogManager.DialogResult;

import com.evmerel.theme.utils.ThemeDialogManager;

/**
 * Maps DialogResult ordinals to switch case indexes.
 */
public abstract class DialogResultSwitchMap {
    public static final int[] $SwitchMap$com$bbk$theme$utils$ThemeDialogManager$DialogResult = new int[ThemeDialogManager.DialogResult.values().length];

    static {
        // Each entry is guarded on its own, so a constant missing at runtime throws
        // NoSuchFieldError, is skipped, and leaves its slot at 0 without failing class
        // initialization.
        try {
            $SwitchMap$com$bbk$theme$utils$ThemeDialogManager$DialogResult[ThemeDialogManager.DialogResult.MOBILE_CONTINUE.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$bbk$theme$utils$ThemeDialogManager$DialogResult[ThemeDialogManager.DialogResult.DOWNLOAD_BOOKING.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$bbk$theme$utils$ThemeDialogManager$DialogResult[ThemeDialogManager.DialogResult.MOBILE_CANCEL.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
    }
}
