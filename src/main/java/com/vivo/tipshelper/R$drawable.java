/*
 * Holds integer identifiers for the SDK's drawable resources, such as icons, backgrounds,
 * selectors and shapes, which its views look up by identifier. The private constructor means no
 * instance is ever made.
 */
package com.vivo.tipshelper;

public final class R$drawable {
    public static int dialog_bg = 2131232396;
    public static int feedback_button_bg = 2131232496;
    public static int feedback_dialog_bg = 2131232498;
    public static int feedback_icon = 2131232500;
    public static int feedback_input_line = 2131232501;
    public static int feedback_item_bg = 2131232502;
    public static int ic_delete_item = 2131232642;
    public static int ic_feedback_cursor = 2131232671;
    public static int online_customer_service_icon = 2131233358;
    /**
     * The ten tips_sdk_ fields from here to tips_sdk_tips_common_back hold consecutive
     * identifiers, and the four vigour_ fields below form a second consecutive run.
     */
    public static int tips_sdk_bg_network_exception_tv = 2131234031;
    public static int tips_sdk_bg_network_exception_tv_os = 2131234032;
    public static int tips_sdk_common_title_back_selector = 2131234033;
    public static int tips_sdk_feedback_input_bg = 2131234034;
    public static int tips_sdk_feedback_input_warn_bg = 2131234035;
    public static int tips_sdk_icon_net_no_connect = 2131234036;
    public static int tips_sdk_icon_network_exception_os = 2131234037;
    public static int tips_sdk_icon_no_content = 2131234038;
    public static int tips_sdk_shape_button_bg = 2131234039;
    public static int tips_sdk_tips_common_back = 2131234040;
    public static int vigour_btn_title_back_normal_light = 2131234235;
    public static int vigour_btn_title_back_normal_light_pressed = 2131234236;
    public static int vigour_btn_title_back_normal_light_white = 2131234237;
    public static int vigour_btn_title_back_normal_light_white_pressed = 2131234238;

    private R$drawable() {
    }
}
