/*
 * Holds shared constants for a message feature: int codes for type, kind, mode, level, step, flag
 * and option, and string keys for extras and unread counts. It also has channel and sub-type
 * strings, field names for message records, a date-time pattern, and a serializable holder for
 * device and app configuration. All values are static final primitives or strings, so Java inlines
 * them into calling classes, and a changed value only takes effect where those classes are
 * recompiled.
 */
package com.evmerel.theme.bean;

import java.io.Serializable;

/**
 * Many int constants share values, for example MSG_KIND_3, MSG_MODE_3, MSG_FLAG_3, MSG_LEVEL_3 and
 * MSG_STEP_3 all equal 3, so a raw int cannot tell which group it came from.
 */
public class MsgConstants {    
    public static final int MSG_TYPE_30 = 30;
    /**
     * The extra keys are plain literals such as "isover" and "extra1", so a writer and a reader
     * match only when both use the same constant or the same text.
     */
    public static final String EXTRA_IS_OVER = "isover";
    
    public static final int MSG_TYPE_25 = 25;
    public static final String EXTRA_FIRST = "extra1";
    
    public static final int MSG_TYPE_26 = 26;
    public static final String EXTRA_SECOND = "extra2";
    
    public static final int MSG_TYPE_27 = 27;
    public static final String EXTRA_THIRD = "extra3";
    
    public static final int MSG_TYPE_28 = 28;

    public static final int MSG_TYPE_31 = 31;
    public static final int MSG_TYPE_32 = 32;

    public static final int MSG_TYPE_33 = 33;

    public static final int MSG_TYPE_34 = 34;

    public static final int MSG_CODE_6 = 6;
    
    
    public static final int MSG_KIND_0 = 0;
    public static final int MSG_KIND_1 = 1;
    public static final int MSG_KIND_2 = 2;
    public static final int MSG_KIND_3 = 3;
    public static final int MSG_KIND_4 = 4;
    public static final int MSG_MODE_3 = 3;
    public static final int MSG_MODE_4 = 4;
    
    /**
     * Channels are strings rather than ints, so they must be compared with equals; "1000" ==
     * MSG_CHANNEL_1000 holds only for interned literals.
     */
    public static final String MSG_CHANNEL_1000 = "1000"; 
    public static final String MSG_CHANNEL_1001 = "1001";
    public static final String MSG_CHANNEL_1002 = "1002";
    public static final String MSG_CHANNEL_1003 = "1003";
    
    /**
     * Joining MSG_CHANNEL_1000 and SUB_TYPE_63 with this separator would give "1000_63".
     */
    public static final String KEY_SEPARATOR = "_";

    public static final String SUB_TYPE_63 = "63";

    public static final int MSG_CODE_6400 = 6400;
    
    public static final int MSG_FLAG_3 = 3;
    public static final int MSG_FLAG_4 = 4;

    /**
     * With SimpleDateFormat this pattern yields an eight-digit date, a space, then a 24-hour hour
     * and minutes, with no seconds or zone.
     */
    public static final String DATE_TIME_FORMAT = "yyyyMMdd HH:mm";
    

    /**
     * Static nested, so it holds no reference to an outer object. Its fields start as empty
     * strings and zeros, so they are not null unless set to null. With no serialVersionUID
     * declared, Java derives one from the class shape, so adding or removing fields breaks reading
     * of previously serialized objects.
     */
    public static class ConfigInfo implements Serializable {
        public String romVer = "";
        public String appVerName = "";
        public int appVerCode = 0;
        public int width = 0;
        public int height = 0;
        public String product = "";
    }

    /**
     * Levels and steps pair up for 1 to 4, while MSG_STEP_5 has no matching level.
     */
    public static final int MSG_STEP_5 = 5;
    public static final int MSG_LEVEL_1 = 1;
    public static final int MSG_STEP_1 = 1;
    public static final int MSG_LEVEL_2 = 2;
    public static final int MSG_STEP_2 = 2;
    public static final int MSG_LEVEL_3 = 3;
    public static final int MSG_STEP_3 = 3;
    public static final int MSG_LEVEL_4 = 4;
    public static final int MSG_STEP_4 = 4;

    /**
     * The stored key is the literal value, not the constant name, so lookups must use these
     * constants.
     */
    public static final String UNREAD_MSGBOX_COUNT_KEY = "unread_msgbox_msgcount";
    public static final String COLUMN_ID = "_id";

    public static final String UNREAD_MSGBOX_DESKTOP_COUNT_KEY = "unread_msgbox_desktop_count";
    public static final String COLUMN_MSG_NAME = "msgname";

    public static final String UNREAD_LAUNCHER_COUNT_KEY = "unread_luancher_msgcount";
    public static final String COLUMN_MSG_TYPE = "msgtype";

    /**
     * Type numbers 10 to 24 are interleaved with the field names, but nothing in the code links a
     * type to the field beside it.
     */
    public static final int MSG_TYPE_10 = 10;
    public static final String COLUMN_RES_TYPE = "restype";

    public static final int MSG_TYPE_11 = 11;
    public static final String COLUMN_VERSION = "version";

    public static final int MSG_TYPE_12 = 12;
    public static final String COLUMN_MSG_IMG_PATH = "msgimgpath";

    public static final int MSG_TYPE_13 = 13;
    public static final String COLUMN_LAYOUT_ID = "layoutid";

    public static final int MSG_TYPE_14 = 14;
    public static final String COLUMN_RES_ID = "resid";

    public static final int MSG_TYPE_15 = 15;
    public static final String COLUMN_PKG_ID = "pkgid";

    public static final int MSG_TYPE_16 = 16;
    public static final String COLUMN_WEB_URL = "weburl";

    public static final int MSG_TYPE_17 = 17;
    public static final String COLUMN_RANK_TYPE = "ranktype";

    public static final int MSG_TYPE_18 = 18;
    public static final String COLUMN_CLASS_ID = "classid";

    public static final int MSG_TYPE_19 = 19;
    public static final String COLUMN_MSG_STATUS = "msgstatus";

    public static final int MSG_OPTION_1 = 1;
    public static final String COLUMN_RECEIVE_TIME = "receivetime";

    public static final int MSG_OPTION_2 = 2;
    public static final String COLUMN_ORDER_TIME = "ordertime";

    public static final int MSG_TYPE_20 = 20;
    public static final String COLUMN_START_TIME = "starttime";

    public static final int MSG_TYPE_21 = 21;
    public static final String COLUMN_END_TIME = "endtime";

    public static final int MSG_TYPE_22 = 22;
    public static final String COLUMN_REMIND_TIME = "remindtime";

    public static final int MSG_TYPE_23 = 23;
    public static final String COLUMN_REMIND_IMG_PATH = "remindimgpath";

    public static final int MSG_TYPE_24 = 24;
    public static final String COLUMN_COUNTDOWN_TIME = "countdowntime";

    public static final int MSG_TYPE_29 = 29;

    public static final String COLUMN_VSIZE = "vsize";
}
