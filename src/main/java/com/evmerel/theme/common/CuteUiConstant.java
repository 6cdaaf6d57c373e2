/*
 * Groups integer codes for data reporting: two resource source kinds (2 and 3) and collect and
 * uncollect status values (0 and 1).
 */
package com.evmerel.theme.common;

public class CuteUiConstant {

    public class VivoDataReporterNumber {
        public final static int RESTYPE_OFFICIAL_ONLINE = 2;//原生
        public final static int RESTYPE_THREE_ONLINE = 3;//第三方
        public final static int COLLECT_STATUS = 0; // 收藏
        public final static int COLLECT_STATUS_CANCEL = 1; // 取消收藏
    }
}
