/*
 * Builds one tracking event for an error code, with module id S739, an event id of "S739|"
 * followed by the code, the current wall-clock time, a fixed 1000L value and the caller's map.
 */
package com.vivo.videoeditorsdk.utils;

import app.format.TextHelper;

import com.vivo.vcode.bean.SingleEvent;

import java.util.HashMap;

public class EventTracker {
    String moduleId = "S739";
    static String TAG = "EventTracker";


    public SingleEvent createSingleEvent(int errorCode, HashMap map) {
        return new SingleEvent(moduleId, TextHelper.concat("S739|", String.valueOf(errorCode)), System.currentTimeMillis(), 1000L, map);
    }

}
