/*
 * A serializable holder for one sign-in result: gift and point awards, system time, signed flag
 * and URL. Each field has a plain getter and setter, with defaults of zero, false or an empty
 * string.
 */
package com.evmerel.theme.point;

import java.io.Serializable;

public class SignInInfo implements Serializable {
    // 序列化id
    private static final long serialVersionUID = 1L;
    // 签到奖励礼品
    private int mAwardGift = 0;
    // 签到获得积分
    private int mAwardPoint = 0;
    // 签到系统时间
    private long mSysTime = 0;
    // 是否已经签到
    private boolean mHasSigned = false;
    // 签到链接
    private String mSignUrl = "";

    public int getAwardGift() {
        return mAwardGift;
    }

    public int getAwardPoint() {
        return mAwardPoint;
    }

    /**
     * Returns false until setHasSigned(true) is called.
     */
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
        this.mAwardGift = awardGift;
    }

    public void setAwardPoint(int awardPoint) {
        this.mAwardPoint = awardPoint;
    }

    public void setHasSigned(boolean hasSigned) {
        this.mHasSigned = hasSigned;
    }

    /**
     * A null argument is stored as is, so getSignUrl can return null even though the default is an
     * empty string.
     */
    public void setSignUrl(String signUrl) {
        this.mSignUrl = signUrl;
    }

    public void setSysTime(long sysTime) {
        this.mSysTime = sysTime;
    }
}
