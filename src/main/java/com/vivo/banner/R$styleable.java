/*
 * Pairs an array of attribute IDs with index constants. Code reads banner attributes through
 * Banners, and each Banners_* constant gives the position of that attribute's value in the result.
 * Both parts must stay in step with R$attr, or a lookup returns the wrong attribute's value.
 */
package com.vivo.banner;

/**
 * Resource file attributes for the {@code Banners} style.
 */
public final class R$styleable {
    private R$styleable() {}

    /**
     * Lists the 26 R$attr IDs in rising order, the same order as R$attr itself. Each element's
     * position is the value of the matching index constant below, so inserting an entry shifts
     * every later index.
     */
    public static int[] Banners = {
            R$attr.banner_aspect_ratio,
            R$attr.banner_auto_loop,
            R$attr.banner_big_aspect_ratio,
            R$attr.banner_big_height_percentage,
            R$attr.banner_big_item_height,
            R$attr.banner_big_scale_mode,
            R$attr.banner_big_type,
            R$attr.banner_big_width_percentage,
            R$attr.banner_default_type,
            R$attr.banner_height_percentage,
            R$attr.banner_item_height,
            R$attr.banner_item_margin,
            R$attr.banner_item_num,
            R$attr.banner_item_width,
            R$attr.banner_loop_duration,
            R$attr.banner_page_margin,
            R$attr.banner_scale_mode,
            R$attr.banner_show_dots,
            R$attr.banner_small_aspect_ratio,
            R$attr.banner_small_height_percentage,
            R$attr.banner_small_item_height,
            R$attr.banner_small_scale_mode,
            R$attr.banner_small_type,
            R$attr.banner_small_width_percentage,
            R$attr.banner_style,
            R$attr.banner_width_percentage
    };

    /**
     * Each index gives a position in Banners. For example, Banners_banner_item_num is 12, and
     * Banners[12] is R$attr.banner_item_num. This holds because entries 0 to 11 are aspect_ratio,
     * auto_loop, the six big_ attributes, default_type, height_percentage, item_height and
     * item_margin.
     */
    public static int Banners_banner_aspect_ratio = 0;

    public static int Banners_banner_auto_loop = 1;

    public static int Banners_banner_big_aspect_ratio = 2;

    public static int Banners_banner_big_height_percentage = 3;

    public static int Banners_banner_big_item_height = 4;

    public static int Banners_banner_big_scale_mode = 5;

    public static int Banners_banner_big_type = 6;

    public static int Banners_banner_big_width_percentage = 7;

    public static int Banners_banner_default_type = 8;

    public static int Banners_banner_height_percentage = 9;

    public static int Banners_banner_item_height = 10;

    public static int Banners_banner_item_margin = 11;

    public static int Banners_banner_item_num = 12;

    public static int Banners_banner_item_width = 13;

    public static int Banners_banner_loop_duration = 14;

    public static int Banners_banner_page_margin = 15;

    public static int Banners_banner_scale_mode = 16;

    public static int Banners_banner_show_dots = 17;

    public static int Banners_banner_small_aspect_ratio = 18;

    public static int Banners_banner_small_height_percentage = 19;

    public static int Banners_banner_small_item_height = 20;

    public static int Banners_banner_small_scale_mode = 21;

    public static int Banners_banner_small_type = 22;

    public static int Banners_banner_small_width_percentage = 23;

    public static int Banners_banner_style = 24;

    public static int Banners_banner_width_percentage = 25;
}
