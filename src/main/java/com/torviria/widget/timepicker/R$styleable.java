/*
 * Groups attribute ids into arrays, one per styleable, and pairs each array with int constants
 * that give the position of each attribute inside it. In the Android styleable pattern, an array
 * is passed when reading styled attributes and an index constant then selects the value. An index
 * must therefore always equal its attribute's position in the array. Elements are listed in
 * ascending id order. The arrays are public and mutable, so changing one silently shifts what
 * every index refers to.
 */
package com.torviria.widget.timepicker;

public final class R$styleable {
    /**
     * The single element at index 0 is the vDatePickerType id from R$attr, which is why
     * VDatePicker_vDatePickerType is 0.
     */
    public static int[] VDatePicker = {2130970898};
    public static int VDatePicker_vDatePickerType = 0;
    /**
     * Element 0 is not in R$attr; its index name, VScrollNumberPicker_android_gravity, marks it as
     * the android gravity attribute. The other 37 entries are R$attr ids. Example:
     * VScrollNumberPicker_scroll_cyclic is 13, and element 13 is 2130970245, the value of
     * R$attr.scroll_cyclic.
     */
    public static int[] VScrollNumberPicker = {16842927, 2130968586, 2130968587, 2130970051, 2130970052, 2130970236, 2130970237, 2130970238, 2130970239, 2130970241, 2130970242, 2130970243, 2130970244, 2130970245, 2130970246, 2130970247, 2130970248, 2130970249, 2130970250, 2130970251, 2130970252, 2130970253, 2130970254, 2130970255, 2130970256, 2130970257, 2130970258, 2130970259, 2130970260, 2130970261, 2130970262, 2130970263, 2130970264, 2130970265, 2130970266, 2130970329, 2130970330, 2130971178};
    public static int VScrollNumberPicker_ScrollIndicatorSize = 1;
    public static int VScrollNumberPicker_ScrollItemTextSize = 2;
    public static int VScrollNumberPicker_android_gravity = 0;
    public static int VScrollNumberPicker_pickerTextColor = 3;
    public static int VScrollNumberPicker_pickerTextSize = 4;
    public static int VScrollNumberPicker_scrollItemColor = 5;
    public static int VScrollNumberPicker_scrollItemHeight = 6;
    public static int VScrollNumberPicker_scrollItemPickerGap = 7;
    public static int VScrollNumberPicker_scrollItemSize = 8;
    public static int VScrollNumberPicker_scroll_atmospheric = 9;
    public static int VScrollNumberPicker_scroll_curtain = 10;
    public static int VScrollNumberPicker_scroll_curtain_color = 11;
    public static int VScrollNumberPicker_scroll_curved = 12;
    public static int VScrollNumberPicker_scroll_cyclic = 13;
    public static int VScrollNumberPicker_scroll_data = 14;
    public static int VScrollNumberPicker_scroll_globaltheme_color = 15;
    public static int VScrollNumberPicker_scroll_indicator = 16;
    public static int VScrollNumberPicker_scroll_indicator_color = 17;
    public static int VScrollNumberPicker_scroll_indicator_size = 18;
    public static int VScrollNumberPicker_scroll_item_space = 19;
    public static int VScrollNumberPicker_scroll_item_string_size = 20;
    public static int VScrollNumberPicker_scroll_item_text_color = 21;
    public static int VScrollNumberPicker_scroll_item_text_size = 22;
    public static int VScrollNumberPicker_scroll_item_text_space = 23;
    public static int VScrollNumberPicker_scroll_maximum_width_text = 24;
    public static int VScrollNumberPicker_scroll_maximum_width_text_position = 25;
    public static int VScrollNumberPicker_scroll_same_width = 26;
    public static int VScrollNumberPicker_scroll_selected_item_position = 27;
    public static int VScrollNumberPicker_scroll_selected_item_text_color = 28;
    public static int VScrollNumberPicker_scroll_selected_item_text_size_limit = 29;
    public static int VScrollNumberPicker_scroll_textSize_changed = 30;
    public static int VScrollNumberPicker_scroll_unit_text_color = 31;
    public static int VScrollNumberPicker_scroll_unit_text_gap = 32;
    public static int VScrollNumberPicker_scroll_unit_text_size = 33;
    public static int VScrollNumberPicker_scroll_visible_item_count = 34;
    public static int VScrollNumberPicker_selectedItemColor = 35;
    public static int VScrollNumberPicker_selectedItemSize = 36;
    public static int VScrollNumberPicker_vigour_scroll_item_align = 37;
    /**
     * tabItemWidth and tabTextColor appear in the same order as their index constants 0 and 1.
     */
    public static int[] VTabSelector = {2130970617, 2130970635};
    public static int VTabSelector_tabItemWidth = 0;
    public static int VTabSelector_tabTextColor = 1;
    /**
     * Only element 1 matches a field in R$attr (vTabSelectorStyle). The other five ids have no
     * R$attr field, but their index constants still fix their positions.
     */
    public static int[] VTheme = {2130970881, 2130971019, 2130971022, 2130971023, 2130971026, 2130971027};
    public static int VTheme_vActionButtonStyle = 0;
    public static int VTheme_vTabSelectorStyle = 1;
    public static int VTheme_vToolBarEditButtonStyle = 2;
    public static int VTheme_vToolBarEditCenterTitleStyle = 3;
    public static int VTheme_vToolbarNavigationButtonStyle = 4;
    public static int VTheme_vToolbarStyle = 5;

    private R$styleable() {
    }
}
