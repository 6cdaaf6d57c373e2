/*
 * Listener told of positive or negative clicks on a tagged dialog.
 */
package com.evmerel.theme.rich.payment.utils;

public interface DialogConfirmListener {
    void onDialogPositiveClick(String dialogTAG, String dialogTag);

    void onDialogNegativeClick(String dialogTAG);
}
