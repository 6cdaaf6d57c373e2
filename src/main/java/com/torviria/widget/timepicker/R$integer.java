/*
 * Holds static int ids for integer resources: four named after date picker variants, and five
 * scroll entries whose names echo attributes in R$attr, although their ids differ from those
 * attribute ids.
 */
package com.torviria.widget.timepicker;

public final class R$integer {
    public static int torviria_vtimepicker_vdatepicker_fos_calendar_vos_calendar = 2131361918;
    public static int torviria_vtimepicker_vdatepicker_fos_scroll_vos_calendar = 2131361919;
    public static int torviria_vtimepicker_vdatepicker_fos_scroll_vos_scroll = 2131361920;
    public static int torviria_vtimepicker_vdatepicker_whole_scroll = 2131361921;
    public static int scroll_data = 2131361931;
    public static int scroll_items_align = 2131361932;
    public static int scroll_maximum_width_text_position = 2131361933;
    public static int scroll_selected_item_position = 2131361934;
    public static int scroll_visible_item_count = 2131361935;

    private R$integer() {
    }
}
