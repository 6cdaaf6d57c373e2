/*
 * Holds a single animator resource ID as a static, non-final int field.
 */
package com.vivo.livetextsdk;

public final class R$animator {
    public static int livetext_close_btn_bg = 2130837544;

    private R$animator() {
    }
}
