/*
 * Holds an upload block for one action id, and isDisable decides whether the block is in force
 * now. A block applies only while mDisableUpload is set. It then lasts forever when the end value
 * is -1, or otherwise until the current time reaches mDisableUntil. The current time is formatted
 * with DateUtils.DATE_FORMAT and parsed as a long.
 */
package com.vivo.galvezo.bean;

import util.DateUtils;
import logging.LogUtils;

import java.util.Date;

public class DisabledAction {

    private String mActionId;
    private String mToken;
    private boolean mDisableUpload;
    /**
     * 禁止上报截止时间，为-1，表示永久禁止
     */
    private long mDisableUntil;

    /**
     * 将开关截止时间与当前时间比较，判断是否禁止上报
     */
    public boolean isDisable() {
        if (!mDisableUpload) {
            return false;
        }

        //禁止上报截止时间，-1表示永久禁止
        if (mDisableUntil == -1) {
            return true;
        }

        // mDisableUntil must use the same numeric layout as DATE_FORMAT's output, because both
        // sides are compared as plain longs.
        Date date = new Date();
        // 解析失败时取最大值，视为未禁止
        long nowDate = Long.MAX_VALUE;
        String dateStr = DateUtils.DATE_FORMAT.format(date);
        try {
            nowDate = Long.parseLong(dateStr);
        } catch (Exception e) {
            LogUtils.error("DateTimeUtils", "getDateCompatAsInt error. dateStr: " + dateStr);
        }
        // The comparison is strict, so the block ends at the moment nowDate equals mDisableUntil.
        return nowDate < mDisableUntil;
    }

    public DisabledAction(String actionId, String token, boolean disableUpload, long disableUntil) {
        mActionId = actionId;
        mToken = token;
        mDisableUpload = disableUpload;
        mDisableUntil = disableUntil;
    }

    public String getActionId() {
        return mActionId;
    }

    public long getDisableUntil() {
        return mDisableUntil;
    }

    public String getToken() {
        return mToken;
    }

    public boolean isDisableUpload() {
        return mDisableUpload;
    }

    public void setActionId(String actionId) {
        mActionId = actionId;
    }

    public void setDisableUntil(long disableUntil) {
        mDisableUntil = disableUntil;
    }

    public void setDisableUpload(boolean disableUpload) {
        mDisableUpload = disableUpload;
    }

    public void setToken(String token) {
        mToken = token;
    }
}
