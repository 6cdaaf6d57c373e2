package com.evmerel.theme.rich.payment.utils;

/**
 * Told which button of the clear-font dialog was pressed.
 */
public interface PaymentMarker {
    void onClearFont();

    void onClearFontCanceled();
}
