/*
 * Holds shared skin constants: a default request list and string index ids from "0" to "9". The
 * default list holds seven SkinRequest entries. Each has INDEX_0 as its first argument, INDEX_0
 * through INDEX_6 in turn as its second, and an empty string as its third.
 */
package com.evmerel.theme.inputmethod.utils;

import java.util.ArrayList;

public class SkinConstants {
    // 默认的皮肤配置列表
    public static ArrayList<SkinRequest> DEFAULT_REQUESTS = new ArrayList<SkinRequest>() {
        {
            add(new SkinRequest(SkinIndexIds.INDEX_0, SkinIndexIds.INDEX_0, ""));
            add(new SkinRequest(SkinIndexIds.INDEX_0, SkinIndexIds.INDEX_1, ""));
            add(new SkinRequest(SkinIndexIds.INDEX_0, SkinIndexIds.INDEX_2, ""));
            add(new SkinRequest(SkinIndexIds.INDEX_0, SkinIndexIds.INDEX_3, ""));
            add(new SkinRequest(SkinIndexIds.INDEX_0, SkinIndexIds.INDEX_4, ""));
            add(new SkinRequest(SkinIndexIds.INDEX_0, SkinIndexIds.INDEX_5, ""));
            add(new SkinRequest(SkinIndexIds.INDEX_0, SkinIndexIds.INDEX_6, ""));
        }
    };

    public static class DefaultSkinIds {
        /**
         * Has the same value, "0", as SkinIndexIds.INDEX_0.
         */
        public static final String DEFAULT_INDEX = SkinIndexIds.INDEX_0;
    }

    public static class SkinIndexIds {
        public static final String INDEX_0 = "0";
        public static final String INDEX_1 = "1";
        public static final String INDEX_2 = "2";
        public static final String INDEX_3 = "3";
        public static final String INDEX_4 = "4";
        public static final String INDEX_5 = "5";
        public static final String INDEX_6 = "6";
        public static final String INDEX_7 = "7";
        public static final String INDEX_8 = "8";
        public static final String INDEX_9 = "9";
    }
}
