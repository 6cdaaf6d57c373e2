/*
 * Static entry points that validate raw event arguments and hand them to Tracker. dataEvent and
 * simpleEvent check the module id, event id and payload with RuleUtil, log and drop invalid input,
 * and otherwise build a DataEvent or SingleEvent. init records a module id and loads the vcode_ac
 * native library only when detectMem is true. isEventEnabled forwards to Tracker and logs the
 * answer.
 */
package com.vivo.vcode.impl.transfer;

import android.os.SystemClock;

import androidx.annotation.Keep;

import com.evmerel.theme.download.LogHelper;
import com.vivo.vcode.Tracker;
import com.vivo.vcode.bean.DataEvent;
import com.vivo.vcode.bean.SingleEvent;
import com.vivo.vcodecommon.RuleUtil;
import com.vivo.vcodecommon.StringUtil;
import com.vivo.vcodecommon.logcat.LogUtil;

import java.util.HashMap;

@Keep
public class NativeTransfer {
    private static final String TAG = RuleUtil.genTag(NativeTransfer.class);
    /**
     * Set by init and overwritten on each call.
     */
    private static String mModuleId;

    public static void dataEvent(String moduleId,
                                 String eventId,
                                 String fileName,
                                 byte[] data,
                                 int size) {
        // The do/while(false) body runs once, and break skips the Tracker call when validation
        // fails.
        do {
            if (!RuleUtil.isLegalModuleId(moduleId)
                    || !RuleUtil.isLegalEventId(eventId)
                    || !RuleUtil.isLegalDataSize(data, size)
                    || fileName == null
            ) {
                LogUtil.e(TAG, StringUtil.concat("<dataEvent>invalid params, moduleId:", moduleId,
                        ", eventId:", eventId, ", fileName:", fileName, ", size:", size,
                        ", data length:", data == null ? 0 : data.length));
                break;
            }

            Tracker.onDataEvent(new DataEvent(moduleId, eventId, fileName, data));
        } while (false);
    }

    public static void init(String moduleId, boolean detectMem) {
        mModuleId = moduleId;
        if (!detectMem) {
            return;
        }

        try {
            // load native library
            long before = SystemClock.elapsedRealtime();
            System.loadLibrary("vcode_ac");
            long after = SystemClock.elapsedRealtime();
            LogUtil.i(TAG, StringUtil.concat("load vcode_ac success: ", after - before, "ms"));
        } catch (Exception e) {
            // An Exception from loading is logged and not rethrown, so init still returns
            // normally.
            LogUtil.e(TAG, "load vcode_ac error, handle it", e);
        }
    }

    public static boolean isEventEnabled(String moduleId, String eventId, boolean enabledByDefault) {
        boolean tracked = Tracker.isEventEnabled(moduleId, eventId, enabledByDefault);
        LogUtil.d(TAG, "<isEventEnabled> " + eventId + " = " + tracked);
        return tracked;
    }

    public static void simpleEvent(String moduleId,
                                   String eventId,
                                   String params) {
        do {
            if (!RuleUtil.isLegalModuleId(moduleId)
                    || !RuleUtil.isLegalEventId(eventId)
                    || params == null
                    || params.length() < 1
            ) {
                LogUtil.e(TAG, StringUtil.concat("<simpleEvent>invalid params, moduleId:", moduleId,
                        ", eventId:", eventId, ", params:", params));
                break;
            }
            // The params string is parsed by RuleUtil.toMap, and a null or empty result drops the
            // event; for example, a string that yields no entries is skipped.
            HashMap<String, String> map = RuleUtil.toMap(TAG, params);
            if (map == null || map.size() <= 0) {
                LogHelper.logDebug("<simpleEvent>parse map is null, skip ->", params, TAG);
                break;
            }

            // The event is stamped with wall-clock milliseconds taken at the moment of this call.
            long now = System.currentTimeMillis();
            Tracker.onSingleEvent(new SingleEvent(moduleId, eventId, now, 0, map));
        } while (false);
    }
}
