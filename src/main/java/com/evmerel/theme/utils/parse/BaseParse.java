/*
 * Holds a Context for parser subclasses, together with shared log and JSON key constants and the
 * UpdateResult outcomes a parse can report.
 */
package com.evmerel.theme.utils.parse;

import android.content.Context;

public class BaseParse {
    public static final String INFO_PARSE_TAG = "InfoParse";

    public static final String STAT_KEY = "stat";
    public Context context = null;
    public BaseParse(Context context) {
        this.context = context;
    }
    public enum UpdateResult {
        NODATA, OffSHELVES, TIMEOUT, SUCCESS,EMPTYJSON,ERRORJSON
    }
}
