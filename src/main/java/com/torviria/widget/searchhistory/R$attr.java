/*
 * Holds the integer ids of the custom XML attributes of the search history and search recommend
 * views. R$styleable repeats these same numbers in its arrays, so a change here must be mirrored
 * there.
 */
package com.torviria.widget.searchhistory;

public final class R$attr {

        public static int isAutoSkin = 2130969553;
        public static int isExpand = 2130969558;
        public static int isShowRightButton = 2130969577;
        public static int isShowTag = 2130969579;
        public static int isSupportRtl = 2130969583;
        public static int recommendListType = 2130970134;
        public static int tagMaxLine = 2130970638;
        public static int tagMaxWidth = 2130970639;
        public static int title = 2130970748;
        public static int titleString = 2130970768;
        public static int vDeleteAllImageSymbolLimit = 2130970899;
        public static int vDeleteAllTitleString = 2130970900;
        public static int vIsSymbolIcon = 2130970944;

        private R$attr() {
        }
    }
