/*
 * Holds integer identifiers of the SDK's layout resources, each naming one inflatable layout. The
 * private constructor means no instance is ever made.
 */
package com.vivo.tipshelper;

public final class R$layout {
    public static int activity_tips_jumper = 2131492932;
    public static int content_feedback_dialog = 2131493000;
    public static int content_input_layout = 2131493001;
    public static int feedback_item = 2131493120;
    public static int help_widget_loading_layout = 2131493169;
    public static int help_widget_loading_view = 2131493170;
    public static int help_widget_network_exception = 2131493171;

    private R$layout() {
    }
}
