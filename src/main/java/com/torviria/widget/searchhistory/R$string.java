/*
 * Ids for five strings named for closing, opening, deleting and deleting all search history, and
 * for the recommend more text.
 */
package com.torviria.widget.searchhistory;

public final class R$string {

        public static int torviria_search_history_close = 2131757301;
        public static int torviria_search_history_delete = 2131757302;
        public static int torviria_search_history_delete_all = 2131757303;
        public static int torviria_search_history_open = 2131757304;
        public static int torviria_search_recommend_more = 2131757305;

        private R$string() {
        }
    }
