/*
 * Holds one recorded action (action id, event id, open id, timestamp, unique period and a
 * string-to-string params map) and converts it to and from Android ContentValues rows.
 * fromContentValues and toContentValues use the same six column keys and store params as a Gson
 * JSON string, so a bean written out and read back keeps its values. Of the two log forms, the
 * no-argument toString passes the open id and each param key and value through
 * CommUtils.maskString.
 */
package com.vivo.galvezo.bean;

import android.content.ContentValues;

import app.util.CommUtils;
import logging.LogUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.HashMap;
import java.util.Map;

public class ActionBean {

    /**
     * Log tag for the missing-column errors reported by fromContentValues.
     */
    private static final String TAG = "ActionBean";
    public String mActionId;
    public String mEventId;
    public String mOpenId;
    /**
     * May be null; toContentValues then stores a null params column, and fromContentValues reads
     * that back as a null map.
     */
    public Map<String, String> mParams;
    public long mTimestamp;
    public int mUniquePeriod;


    public ActionBean(String actionId, String eventId, String oId, long timestamp, int uniquePeriod,
            Map<String, String> params) {
        mActionId = actionId;
        mEventId = eventId;
        mOpenId = oId;
        mTimestamp = timestamp;
        mUniquePeriod = uniquePeriod;
        mParams = params;
    }

    /**
     * Returns null for null input instead of throwing. A missing timestamp or unique_period column
     * is logged and replaced by -1, so the constructor never unboxes a null.
     */
    public static ActionBean fromContentValues(ContentValues values) {
        if (values == null) {
            return null;
        }
        Long timestampLong = values.getAsLong("timestamp");
        if (timestampLong == null) {
            LogUtils.error(TAG, "history action timestamp null error. use -1 as default.");
        }
        Integer si = values.getAsInteger("unique_period");
        if (si == null) {
            LogUtils.error(TAG, "history action period null error. use -1 as default.");
        }
        // Params come from a JSON object string. A null column gives a null map, and malformed
        // JSON makes Gson throw, which is not caught here.
        Map<String, String> params = new Gson().fromJson(
                values.getAsString("params"),
                new TypeToken<HashMap<String, String>>() {
                }.getType());
        return new ActionBean(values.getAsString("action_id"),
                values.getAsString("event_id"),
                values.getAsString("open_id"),
                timestampLong != null ? timestampLong : -1,
                si != null ? si : -1,
                params);
    }

    public String getActionId() {
        return mActionId;
    }

    public String getEventId() {
        return mEventId;
    }

    public String getOpenId() {
        return mOpenId;
    }

    public Map<String, String> getParams() {
        return mParams;
    }

    public long getTimestamp() {
        return mTimestamp;
    }

    public int getUniquePeriod() {
        return mUniquePeriod;
    }

    public void setActionId(String actionId) {
        mActionId = actionId;
    }

    public void setEventId(String eventId) {
        mEventId = eventId;
    }

    public void setOpenId(String oId) {
        mOpenId = oId;
    }

    public void setParams(Map<String, String> params) {
        mParams = params;
    }

    public void setTimestamp(long timestamp) {
        mTimestamp = timestamp;
    }

    public void setUniquePeriod(int uniquePeriod) {
        mUniquePeriod = uniquePeriod;
    }

    /**
     * Writes the same column keys that fromContentValues reads, so renaming a key on one side
     * alone breaks the round trip.
     */
    public ContentValues toContentValues() {
        ContentValues values = new ContentValues();
        values.put("action_id", mActionId);
        values.put("event_id", mEventId);
        values.put("timestamp", mTimestamp);
        values.put("open_id", mOpenId);
        values.put("unique_period", mUniquePeriod);
        values.put("params",
                mParams == null ? null : new Gson().toJson(mParams));
        return values;
    }

    @Override
    public String toString() {
        // 参数的键和值均脱敏后输出
        String maskedParams = null;
        if (mParams != null) {
            StringBuilder builder = new StringBuilder("{");
            // The counter tracks the entry's position so that the separator goes only between
            // entries. For example, two entries print as {a=x, b=y}, with masked text and no
            // trailing comma. An empty map prints {}, and a null map prints null.
            int i = 0;
            for (String key : mParams.keySet()) {
                builder.append(CommUtils.maskString(key));
                builder.append("=");
                builder.append(CommUtils.maskString(mParams.get(key)));
                if (i != mParams.keySet().size() - 1) {
                    builder.append(", ");
                }
                i++;
            }
            maskedParams = builder.append("}").toString();
        }
        return "ActionBean{" +
                "actionId='" + mActionId + '\'' +
                ", eventId='" + mEventId + '\'' +
                ", oId='" + CommUtils.maskString(mOpenId) + '\'' +
                ", timestamp=" + mTimestamp +
                ", uniquePeriod=" + mUniquePeriod +
                ", params=" + maskedParams +
                '}';
    }

    /**
     * Passing true returns the masked form from toString(). Passing false prints openId and params
     * as stored, with no masking.
     */
    public String toString(boolean fullInfo) {
        if (fullInfo) {
            return this.toString();
        }

        return "ActionBean{" +
                "actionId='" + mActionId + '\'' +
                ", eventId='" + mEventId + '\'' +
                ", openId='" + mOpenId + '\'' +
                ", timestamp=" + mTimestamp +
                ", uniquePeriod=" + mUniquePeriod +
                ", params=" + mParams +
                '}';
    }
}
