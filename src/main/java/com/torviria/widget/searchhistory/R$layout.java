/*
 * Layout resource ids for the search history and search recommend views and their item rows, as
 * constants only.
 */
package com.torviria.widget.searchhistory;

public final class R$layout {

        //======================搜索历史======================
        public static int torviria_search_history_view_layout = 2131493445;

        /**
         * History layouts hold 2131493442 to 2131493445; the view layout is written first but has
         * the highest id of that group.
         */
        public static int torviria_search_history_list_item_layout = 2131493442;

        public static int torviria_search_history_tag_item_layout = 2131493443;
        public static int torviria_search_history_title_item_layout = 2131493444;

//======================搜索推荐======================
        public static int torviria_search_recommend_grid_item_layout = 2131493446;

        public static int torviria_search_recommend_list_item_layout = 2131493447;

        public static int torviria_search_recommend_tag_item_layout = 2131493448;

        public static int torviria_search_recommend_view_layout = 2131493449;

        private R$layout() {
        }
    }
