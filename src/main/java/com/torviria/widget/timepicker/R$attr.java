/*
 * Lists static int ids for the custom attributes the timepicker widgets accept, with one field per
 * attribute. The fields are not final, so they are not compile-time constants: any class using
 * them reads the current value when it runs instead of copying a literal. The same ids appear
 * again as elements of the arrays in R$styleable. For example, the value of scroll_cyclic sits at
 * index 13 of VScrollNumberPicker there.
 */
package com.torviria.widget.timepicker;

public final class R$attr {
    public static int ScrollIndicatorSize = 2130968586;
    public static int ScrollItemTextSize = 2130968587;
    /**
     * pickerTextColor and pickerTextSize sit at indexes 3 and 4 of
     * R$styleable.VScrollNumberPicker, right after the two capitalised Scroll entries, which
     * follows the ascending numeric order of the ids.
     */
    public static int pickerTextColor = 2130970051;
    public static int pickerTextSize = 2130970052;
    public static int scrollItemColor = 2130970236;
    public static int scrollItemHeight = 2130970237;
    public static int scrollItemPickerGap = 2130970238;
    public static int scrollItemSize = 2130970239;
    public static int scroll_atmospheric = 2130970241;
    public static int scroll_curtain = 2130970242;
    public static int scroll_curtain_color = 2130970243;
    public static int scroll_curved = 2130970244;
    public static int scroll_cyclic = 2130970245;
    public static int scroll_data = 2130970246;
    public static int scroll_globaltheme_color = 2130970247;
    public static int scroll_indicator = 2130970248;
    public static int scroll_indicator_color = 2130970249;
    public static int scroll_indicator_size = 2130970250;
    public static int scroll_item_space = 2130970251;
    public static int scroll_item_string_size = 2130970252;
    public static int scroll_item_text_color = 2130970253;
    public static int scroll_item_text_size = 2130970254;
    public static int scroll_item_text_space = 2130970255;
    public static int scroll_maximum_width_text = 2130970256;
    public static int scroll_maximum_width_text_position = 2130970257;
    public static int scroll_same_width = 2130970258;
    public static int scroll_selected_item_position = 2130970259;
    public static int scroll_selected_item_text_color = 2130970260;
    public static int scroll_selected_item_text_size_limit = 2130970261;
    public static int scroll_textSize_changed = 2130970262;
    public static int scroll_unit_text_color = 2130970263;
    public static int scroll_unit_text_gap = 2130970264;
    public static int scroll_unit_text_size = 2130970265;
    public static int scroll_visible_item_count = 2130970266;
    public static int selectedItemColor = 2130970329;
    public static int selectedItemSize = 2130970330;
    public static int tabItemWidth = 2130970617;
    public static int tabTextColor = 2130970635;
    /**
     * vDatePickerType is the only element of R$styleable.VDatePicker, and vTabSelectorStyle is
     * element 1 of R$styleable.VTheme.
     */
    public static int vDatePickerType = 2130970898;
    public static int vTabSelectorStyle = 2130971019;
    public static int vigour_scroll_item_align = 2130971178;

    /**
     * The private constructor blocks instantiation, so only the static fields can be used.
     */
    private R$attr() {
    }
}
