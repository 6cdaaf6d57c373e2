/*
 * Gives static int ids for the timepicker's dimension resources: picker padding, scroll item sizes
 * and gaps, dialog and button panel margins, and tab selector sizing. Several names, such as
 * scroll_item_space or scroll_unit_text_size, match attribute names in R$attr but hold different
 * values, because each resource type has its own ids. Code must read the field from the class for
 * the resource type it needs.
 */
package com.torviria.widget.timepicker;

public final class R$dimen {
    /**
     * Padding entries come in plain and vos7_0 forms with distinct ids, so swapping one for its
     * twin changes which dimension is loaded.
     */
    public static int date_picker_padding_end = 2131165602;
    public static int date_picker_padding_end_vos7_0 = 2131165603;
    public static int date_picker_padding_start = 2131165604;
    public static int date_picker_padding_start_vos7_0 = 2131165605;
    public static int luna_vigour_scroll_selected_item_text_size = 2131166349;
    public static int torviria_timepicker_boolbuttondatedialog_lunartext_height = 2131168057;
    public static int torviria_timepicker_boolbuttondatedialog_lunartext_marginbottom = 2131168058;
    public static int torviria_timepicker_boolbuttondatedialog_lunartext_marginend = 2131168059;
    public static int torviria_timepicker_boolbuttondatedialog_lunartext_marginstart = 2131168060;
    public static int torviria_timepicker_boolbuttondatedialog_lunartext_margintop = 2131168061;
    public static int torviria_timepicker_boolbuttondatedialog_lunartext_size = 2131168062;
    public static int torviria_timepicker_button_panel_bottom_margin = 2131168063;
    public static int torviria_timepicker_button_panel_top_margin = 2131168064;
    public static int torviria_timepicker_button_panel_top_stub = 2131168065;
    public static int torviria_timepicker_dialog_marginend = 2131168066;
    public static int torviria_timepicker_title_bottom_margin = 2131168067;
    public static int scroll_indicator_size = 2131169388;
    public static int scroll_item_space = 2131169389;
    public static int scroll_item_string_size = 2131169390;
    public static int scroll_item_text_size = 2131169391;
    public static int scroll_item_text_space = 2131169392;
    public static int scroll_number_picker_item_picker_gap = 2131169393;
    public static int scroll_number_picker_scroll_item_height = 2131169394;
    public static int scroll_unit_text_gap = 2131169396;
    public static int scroll_unit_text_size = 2131169397;
    /**
     * scroll_visible_item_count is a dimension id here, while R$integer and R$attr each define a
     * field of the same name with its own value.
     */
    public static int scroll_visible_item_count = 2131169398;
    public static int tab_indicator_background_height = 2131169577;
    public static int time_picker_padding_start = 2131169663;
    public static int vigour_picker_text_size = 2131169822;
    public static int vigour_scroll_item_text_size = 2131169843;
    public static int vigour_scroll_selected_item_text_size = 2131169844;
    public static int vigour_scroll_selected_item_text_size_vos7_0 = 2131169845;
    public static int vigour_tabselector_text_size = 2131169852;
    public static int vigour_tabselector_width = 2131169853;

    private R$dimen() {
    }
}
