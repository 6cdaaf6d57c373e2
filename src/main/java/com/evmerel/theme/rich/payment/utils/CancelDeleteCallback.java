/*
 * Callback interface reporting one of two outcomes: cancel or delete.
 */
package com.evmerel.theme.rich.payment.utils;

public interface CancelDeleteCallback {
    void onCanceled();

    void onDelete();
}
