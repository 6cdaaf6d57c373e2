/*
 * Immutable record of one temperature step: the frame rate and quality suggested at that
 * temperature, whether the step can be reset, and the frame rate and time threshold to restore.
 */
package com.vivo.videoeditorsdk.business.temperature;

public class TemperatureStrategy {
    // 这是温度
    private final int mTemperature;
    // 建议降帧
    private final int mFps;
    // 建议降画质
    private final String mQuality;
    // 是否可以恢复到默认,有一些策略不需要恢复
    private final boolean isReset;
    // 需要恢复到的默认帧率
    private final int mDefaultFps;
    // 需要恢复到的默认时间距离间隔
    private final int mDefaultTime;

    /**
     * A null defaultFps or defaultTime is stored as 0, so the getters never return null. For
     * example, (45, 24, "low", false, null, null) gives a default fps of 0 and a default time of
     * 0.
     */
    public TemperatureStrategy(int temperature, int fps, String quality, boolean isReset,
            Integer defaultFps, Integer defaultTime) {
        this.mTemperature = temperature;
        this.mFps = fps;
        this.mQuality = quality;
        this.isReset = isReset;
        mDefaultFps = defaultFps != null ? defaultFps : 0;
        mDefaultTime = defaultTime != null ? defaultTime : 0;
    }

    @Override
    public String toString() {
        final StringBuilder sb = new StringBuilder("TemperatureStrategy{");
        sb.append("mTemperature=").append(mTemperature);
        sb.append(", mFps=").append(mFps);
        sb.append(", mQuality='").append(mQuality).append('\'');
        sb.append(", isReset=").append(isReset);
        sb.append(", mDefaultFps=").append(mDefaultFps);
        sb.append(", mDefaultTime=").append(mDefaultTime);
        sb.append('}');
        return sb.toString();
    }

    public int getDefaultFps() {
        return mDefaultFps;
    }

    /**
     * Returns the value stored from the constructor's defaultTime argument, or 0 if that argument
     * was null.
     */
    public int getDefaultTimeThreshold() {
        return mDefaultTime;
    }

    public int getFps() {
        return mFps;
    }

    public String getQuality() {
        return mQuality;
    }

    public int getTemperature() {
        return mTemperature;
    }

    public boolean isReset() {
        return isReset;
    }
}
