/*
 * Holds int constants named for the views inside a popup list item, such as its title, icons, dot,
 * divider and content containers.
 */
package com.torviria.widget.popup;

public final class R$id {
    public static final int dot = 2131296869;

    public static final int item_content = 2131297237;

    public static final int item_content_with_dot = 2131297238;

    public static final int item_divider = 2131297239;

    public static final int item_title = 2131297279;

    public static final int left_icon = 2131297358;

    public static final int right_icon = 2131298154;

    public static final int right_selected_icon = 2131298157;

    public static final int vlistpopupwindow_vs_item_merge_content = 2131299131;

    private R$id() {
    }
}
