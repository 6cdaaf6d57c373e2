/*
 * Drawable resource ids for the search history and recommend icons and the tag background, held as
 * constants only.
 */
package com.torviria.widget.searchhistory;

public final class R$drawable {

        public static int torviria_search_history_icon_close_arrow = 2131233369;
        public static int torviria_search_history_icon_expand_arrow = 2131233370;

        public static int torviria_search_history_icon_tag_bg = 2131233371;

        public static int torviria_search_history_list_delete_small_icon = 2131233372;

        public static int torviria_search_history_title_delete_icon = 2131233373;

        public static int torviria_search_recommend_right_arrow_icon = 2131233374;

        /**
         * Its value sits well apart from the other six ids, and its name lacks the torviria_
         * prefix.
         */
        public static int search_history_dele_list = 2131233850;

        private R$drawable() {
        }
    }
