/*
 * Defines numeric error codes as long constants: NO_ERR is zero, and each failure kind has its own
 * value from 1 to 13, with no gaps or repeats.
 */
package com.vivo.themeprocess.vag.common;

public class ErrCode {
    public static final long NO_ERR = 0;
    public static final long ERR_JSON_PARSE = 1;
    public static final long NOT_FIND_GLSURFACE_VIEW = 2;

    public static final long ERR_LAYER_ID = 3;
    public static final long ERR_ARRAY_LENGTH = 4;
    public static final long ERR_DECODE_IMG = 5;
    public static final long ERR_PARAMS = 6;

    public static final long ERR_WIGHT_CHANGED_MSG = 7;
    public static final long ERR_LOAD_FOLLOW_BUT_NO_LOCK_VIEW = 8;
    public static final long ERR_APPLY_FOLD = 9;
    public static final long ERR_APPLY_CURR_SCREEN_NOT_LOCK = 10;
    public static final long ERR_TOUCH_EVENT_PAGETYPE = 11;
    /*=================编辑模式=================*/
    public static final long ERR_TOUCH_EVENT_EDIT_MODE = 12;
    /**
     * Values are contiguous, so a new code can take 14 and still keep every value unique.
     */
    public static final long ERR_OS60_CLOCK_PARAM = 13;
}
