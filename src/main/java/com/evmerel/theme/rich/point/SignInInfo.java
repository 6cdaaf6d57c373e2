/*
 * Serializable holder for a sign-in reply: awarded gift and point counts, a system time, whether
 * the user has signed, and a sign URL, with getters and setters only.
 */
package com.evmerel.theme.rich.point;

import java.io.Serializable;

/**
 * 签到返回信息实体类
 */
public class SignInInfo implements Serializable {
    
    /**
     * Every field starts at 0, false or an empty string, so a fresh instance returns non-null
     * values before any setter runs.
     */
    private int mAwardGift = 0;
    private int mAwardPoint = 0;
    private long mSysTime = 0;
    private boolean mHasSigned = false;
    private String mSignUrl = "";
    /**
     * A fixed serialVersionUID keeps serialized instances readable across builds as long as the
     * field layout stays compatible.
     */
    private static final long serialVersionUID = 1L;

    public int getAwardGift() {
        return mAwardGift;
    }

    public int getAwardPoint() {
        return mAwardPoint;
    }

    public boolean getHasSigned() {
        return mHasSigned;
    }

    public String getSignUrl() {
        return mSignUrl;
    }

    public long getSysTime() {
        return mSysTime;
    }

    public void setAwardGift(int awardGift) {
        mAwardGift = awardGift;
    }

    public void setAwardPoint(int awardPoint) {
        mAwardPoint = awardPoint;
    }

    public void setHasSigned(boolean hasSigned) {
        mHasSigned = hasSigned;
    }

    public void setSignUrl(String signUrl) {
        mSignUrl = signUrl;
    }

    public void setSysTime(long sysTime) {
        mSysTime = sysTime;
    }
}
