/*
 * Holds one integer resource ID for each of the 26 attributes of the banner view, grouped into a
 * shared set and matching big_ and small_ sets. The IDs rise by one in the order listed, the same
 * order R$styleable.Banners uses. The fields are static but not final, so other code reads each
 * value from the field when it runs instead of having it copied in when compiled.
 */
package com.vivo.banner;

public final class R$attr {
    private R$attr() {}

    /**
     * The first ID in the run; the others follow in steps of one, so adding or reordering
     * attributes also means rebuilding R$styleable's array and indexes.
     */
    public static int banner_aspect_ratio = 0x7F04008B;

    public static int banner_auto_loop = 0x7F04008C;

    public static int banner_big_aspect_ratio = 0x7F04008D;

    public static int banner_big_height_percentage = 0x7F04008E;

    public static int banner_big_item_height = 0x7F04008F;

    public static int banner_big_scale_mode = 0x7F040090;

    public static int banner_big_type = 0x7F040091;

    public static int banner_big_width_percentage = 0x7F040092;

    public static int banner_default_type = 0x7F040093;

    public static int banner_height_percentage = 0x7F040094;

    public static int banner_item_height = 0x7F040095;

    public static int banner_item_margin = 0x7F040096;

    public static int banner_item_num = 0x7F040097;

    public static int banner_item_width = 0x7F040098;

    public static int banner_loop_duration = 0x7F040099;

    public static int banner_page_margin = 0x7F04009A;

    public static int banner_scale_mode = 0x7F04009B;

    public static int banner_show_dots = 0x7F04009C;

    public static int banner_small_aspect_ratio = 0x7F04009D;

    public static int banner_small_height_percentage = 0x7F04009E;

    public static int banner_small_item_height = 0x7F04009F;

    public static int banner_small_scale_mode = 0x7F0400A0;

    public static int banner_small_type = 0x7F0400A1;

    public static int banner_small_width_percentage = 0x7F0400A2;

    public static int banner_style = 0x7F0400A3;

    public static int banner_width_percentage = 0x7F0400A4;
}
