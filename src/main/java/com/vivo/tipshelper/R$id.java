/*
 * Holds integer identifiers of id resources that the SDK's code uses to locate views by
 * identifier. The fields are static and not final, and the class has no instances.
 */
package com.vivo.tipshelper;

public final class R$id {
    public static int checkbox = 2131296718;
    public static int commit = 2131296784;
    public static int content_input = 2131296811;
    public static int count_indicator = 2131296859;
    public static int cover_title_back = 2131296901;
    public static int empty_status_bar = 2131297157;
    public static int exception_view = 2131297190;
    public static int fl_content_container = 2131297262;
    public static int input = 2131297559;
    public static int issue_list = 2131297583;
    public static int iv_exception_icon = 2131297683;
    public static int ll_network_exception = 2131297885;
    public static int load_text = 2131297916;
    public static int loading_view = 2131297924;
    public static int network_exception_tv_refresh = 2131298164;
    public static int network_exception_tv_set = 2131298165;
    public static int progress = 2131298535;
    public static int sv_root = 2131299225;
    public static int tv_net_exception_tip = 2131299595;
    public static int wrap_content = 2131300012;

    private R$id() {
    }
}
