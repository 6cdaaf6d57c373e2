/*
 * Holds integer identifiers of the SDK's style resources. The class has no instances.
 */
package com.vivo.tipshelper;

public final class R$style {
    public static int MainStyle = 2131820866;
    public static int sharedailog_anim_style = 2131822251;
    public static int sharedailog_anim_style_2236 = 2131822252;
    public static int style_button_l = 2131822253;

    private R$style() {
    }
}
