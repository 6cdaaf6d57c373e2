/*
 * Each array holds R$attr ids. Each constant named after a view is the position of that attribute
 * in the view's array, so a typed array obtained with that array is read at that index.
 */
package com.torviria.widget.searchhistory;

public final class R$styleable {

        public static int VSearchHistoryView_isAutoSkin = 0;
        public static int VSearchHistoryView_isExpand = 1;
        public static int VSearchHistoryView_isShowTag = 2;
        public static int VSearchHistoryView_isSupportRtl = 3;
        public static int VSearchHistoryView_tagMaxLine = 4;
        public static int VSearchHistoryView_tagMaxWidth = 5;
        public static int VSearchHistoryView_titleString = 6;
        public static int VSearchHistoryView_vDeleteAllImageSymbolLimit = 7;
        public static int VSearchHistoryView_vDeleteAllTitleString = 8;
        public static int VSearchHistoryView_vIsSymbolIcon = 9;
        /**
         * Entries ascend and match the constants above; for example, index 2 is 2130969579, the
         * value of R$attr.isShowTag.
         */
        public static int[] VSearchHistoryView = {
                2130969553, 2130969558, 2130969579, 2130969583,
                2130970638, 2130970639, 2130970768, 2130970899,
                2130970900, 2130970944
        };
        public static int VSearchRecommendView_isShowRightButton = 0;
        public static int VSearchRecommendView_recommendListType = 1;
        public static int VSearchRecommendView_title = 2;
        public static int[] VSearchRecommendView = {
                2130969577, 2130970134, 2130970748
        };

        private R$styleable() {
        }
    }
