/*
 * View-type ids that tell the history title row (1) apart from tag rows (2).
 */
package com.evmerel.theme.widget.searchhistory;

public class SearchHistoryConstants {

    public static final int SEARCH_HISTORY_TITLE_VIEW_TYPE = 1;

    public static final int SEARCH_HISTORY_ITEM_VIEW_TYPE = 2;
}
