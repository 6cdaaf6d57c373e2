/*
 * View ids for the search history, search recommend and shared type layouts, grouped by the
 * comments below. Each is a static integer, and the class cannot be instantiated.
 */
package com.torviria.widget.searchhistory;

public final class R$id {

        //======================搜索历史======================
        public static int search_history_close_up_button = 2131298861;
        /**
         * These two names sort ahead of every search_ name, so their ids are far below the history
         * group even though they are listed with it.
         */
        public static int close_up_button_img = 2131296747;
        public static int expand_button_img = 2131297215;
        public static int search_history_delete_all_icon = 2131298862;
        public static int search_history_delete_all_layout = 2131298863;
        public static int search_history_delete_all_text = 2131298864;
        public static int search_history_delete_ic = 2131298865;
        public static int search_history_delete_img = 2131298866;
        public static int search_history_expand_button = 2131298867;
        public static int search_history_item_layout = 2131298868;
        public static int search_history_item_text = 2131298869;
        public static int search_history_list_recyclerView = 2131298871;
        public static int search_history_list_show_layout = 2131298872;
        public static int search_history_tag_layout = 2131298873;
        public static int search_history_tag_recyclerView = 2131298874;
        public static int search_history_title_item = 2131298875;
        public static int search_history_title_layout = 2131298876;
        public static int search_history_title_text = 2131298877;
        /**
         * Its value, 2131298319, is lower than the search_history_ ids grouped with it, so it is
         * not part of their run.
         */
        public static int torviria_vsearchhistory_tag_long_click_key = 2131298319;
//======================搜索推荐======================
        public static int search_recommend_grid_img = 2131298894;
        public static int search_recommend_grid_title = 2131298895;
        public static int search_recommend_list_button = 2131298896;
        public static int search_recommend_list_img = 2131298897;
        public static int search_recommend_list_subtitle = 2131298898;
        public static int search_recommend_list_title = 2131298899;
        public static int search_recommend_recyclerView = 2131298900;
        public static int search_recommend_right_button_img = 2131298901;
        public static int search_recommend_right_button_layout = 2131298902;
        public static int search_recommend_right_button_text = 2131298903;
        public static int search_recommend_tag_button = 2131298904;
        public static int search_recommend_title_text = 2131298905;
//======================共有样式======================
        public static int type_grid = 2131299737;
        public static int type_list = 2131299738;
        public static int type_tag = 2131299741;

        private R$id() {
        }
    }
