/*
 * Integer IDs of dimension resources: margins, corner radii, paddings, item height, line height
 * and text sizes. Several names come as a rom13_5 entry with a rom14_0, rom15_0 or pad variant
 * beside it. Callers read the static fields directly.
 */
package com.torviria.widget.recommend;

public final class R$dimen {
    public static int torviria_recommend_container_corner_radius_rom13_5 = 2131167859;
    public static int torviria_recommend_container_margin_bottom_rom13_5 = 2131167860;
    public static int torviria_recommend_container_margin_start_end_pad_rom13_5 = 2131167861;
    public static int torviria_recommend_container_margin_start_end_rom13_5 = 2131167862;
    public static int torviria_recommend_container_margin_start_end_rom15_0 = 2131167863;
    public static int torviria_recommend_container_margin_top_rom13_5 = 2131167864;
    public static int torviria_recommend_container_margin_top_rom15_0 = 2131167865;
    public static int torviria_recommend_content_padding_bottom_rom13_5 = 2131167866;
    public static int torviria_recommend_content_padding_top_bottom_rom14_0 = 2131167867;
    public static int torviria_recommend_content_padding_top_rom13_5 = 2131167868;
    /**
     * The four corner radius levels (default, large, medium, small) sit together as consecutive
     * IDs.
     */
    public static int torviria_recommend_corner_radius_default_rom13_5 = 2131167869;
    public static int torviria_recommend_corner_radius_large_rom13_5 = 2131167870;
    public static int torviria_recommend_corner_radius_medium_rom13_5 = 2131167871;
    public static int torviria_recommend_corner_radius_small_rom13_5 = 2131167872;
    public static int torviria_recommend_list_item_min_height_rom13_5 = 2131167873;
    public static int torviria_recommend_list_item_padding_start_end_rom13_5 = 2131167874;
    public static int torviria_recommend_list_item_padding_start_end_rom15_0 = 2131167875;
    public static int torviria_recommend_list_item_padding_top_bottom_rom13_5 = 2131167876;
    public static int torviria_recommend_list_item_padding_top_bottom_rom14_0 = 2131167877;
    public static int torviria_recommend_list_item_text_line_height_rom13_5 = 2131167878;
    public static int torviria_recommend_list_item_text_size_rom13_5 = 2131167879;
    public static int torviria_recommend_title_margin_top_rom13_5 = 2131167880;
    public static int torviria_recommend_title_padding_start_end_rom13_5 = 2131167881;
    public static int torviria_recommend_title_padding_start_end_rom15_0 = 2131167882;
    public static int torviria_recommend_title_text_size_rom13_5 = 2131167883;

    /**
     * Private and empty, so no instance can be made.
     */
    private R$dimen() {
    }
}
