/*
 * Holds five style resource IDs, consecutive from 2131822244 to 2131822248, as static non-final
 * int fields.
 */
package com.vivo.livetextsdk;

public final class R$style {
    public static int popwindow_animation_style = 2131822244;
    public static int popwindow_common_animation_style_exit = 2131822245;
    public static int popwindow_common_bottom_livetext_exit = 2131822246;
    public static int popwindow_end_bottom_animation_style = 2131822247;
    public static int popwindow_qrcode_livetext = 2131822248;

    private R$style() {
    }
}
