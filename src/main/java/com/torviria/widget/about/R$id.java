package com.torviria.widget.about;

/**
 * View IDs used inside the about layout. Each must match an id declared there, or a lookup by that
 * ID finds no view.
 */
public final class R$id {
    public static int agreement_layout = 2131296393;
    public static int icp_view = 2131297494;
    public static int nested_scroll_layout = 2131298162;
    public static int nested_scroll_view = 2131298163;
    public static int open_source_statement = 2131298219;
    public static int vigour_agreement_policy = 2131299836;
    public static int vigour_app_icon = 2131299837;
    public static int vigour_app_info_container = 2131299838;
    public static int vigour_app_name = 2131299839;
    public static int vigour_app_name_and_version = 2131299840;
    public static int vigour_app_version = 2131299841;
    public static int vigour_copy_right = 2131299843;
    public static int vigour_preference_container = 2131299845;
    public static int vigour_title_bar_group = 2131299861;

    private R$id() {
    }
}
