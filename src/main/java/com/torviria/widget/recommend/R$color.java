/*
 * Integer IDs of color resources, one static field per name, with variants suffixed by ROM level
 * and some by pad. The fields are static and not final, and the private constructor stops
 * instantiation, so the class only holds values read through its fields.
 */
package com.torviria.widget.recommend;

public final class R$color {
    public static int torviria_recommend_background_color_pad_rom13_5 = 2131100907;
    public static int torviria_recommend_background_color_pad_rom15_0 = 2131100908;
    public static int torviria_recommend_background_color_rom13_5 = 2131100909;
    public static int torviria_recommend_background_color_rom14_0 = 2131100910;
    public static int torviria_recommend_background_color_rom15_0 = 2131100911;
    public static int torviria_recommend_item_click_color_rom15_0 = 2131100912;
    public static int torviria_recommend_item_text_color_rom13_5 = 2131100913;
    public static int torviria_recommend_item_text_color_rom15_0 = 2131100914;
    public static int torviria_recommend_list_item_normal_bg_color_rom13_5 = 2131100915;
    public static int torviria_recommend_list_item_press_bg_color_rom13_5 = 2131100916;
    public static int torviria_recommend_title_text_color_rom13_5 = 2131100917;
    public static int torviria_recommend_title_text_color_rom14_0 = 2131100918;

    private R$color() {
    }
}
