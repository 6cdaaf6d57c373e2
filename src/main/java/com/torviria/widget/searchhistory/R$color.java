/*
 * Keeps colour resource ids as static integers, with no logic and a private constructor so the
 * class is never instantiated.
 */
package com.torviria.widget.searchhistory;

/**
 * Colour resource ids. The torviria_sh_ entries come in light and dark pairs, and each pair must
 * be changed together.
 */
public final class R$color {

        public static int torviria_search_history_delete_list_small_icon = 2131100920;
        public static int torviria_search_history_expand_arrow = 2131100921;
        public static int torviria_search_history_title_color = 2131100923;

        public static int torviria_search_history_title_color_rom16_0 = 2131100924;

        public static int torviria_search_layout_pure_black_text = 2131100925;
        public static int torviria_search_layout_tag_bg = 2131100926;

        /**
         * Numeric order follows the alphabetical order of the names, not the order written here.
         * For example, delete_all_icon at 2131100919 sorts before delete_list_small_icon at
         * 2131100920, although it is written after it.
         */
        public static int torviria_search_history_delete_all_icon = 2131100919;
        public static int torviria_search_history_list_text_color = 2131100922;

        public static int torviria_search_recommend_list_subtitle = 2131100927;
        public static int torviria_search_recommend_more_arrow = 2131100928;
        public static int torviria_search_recommend_more_text = 2131100929;



        /**
         * Within each pair the dark id is one less than the light id, as with tag_bg_dark
         * 2131100981 and tag_bg_light 2131100982, since dark sorts before light.
         */
        public static int torviria_sh_tag_bg_light = 2131100982;
        public static int torviria_sh_tag_bg_dark = 2131100981;
        public static int torviria_sh_tag_text_light = 2131100984;
        public static int torviria_sh_tag_text_dark = 2131100983;
        public static int torviria_sh_title_color_light = 2131100986;
        public static int torviria_sh_title_color_dark = 2131100985;
        public static int torviria_sh_delete_all_icon_light = 2131100978;
        public static int torviria_sh_delete_all_icon_dark = 2131100977;
        public static int torviria_sh_expand_arrow_light = 2131100980;
        public static int torviria_sh_expand_arrow_dark = 2131100979;

        private R$color() {
        }
    }
