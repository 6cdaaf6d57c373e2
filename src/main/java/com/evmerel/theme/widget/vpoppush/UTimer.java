/*
 * Counts down a given number of milliseconds in one-second steps. Each step is reported to
 * VpopPushManager through BundleUtils, with TIME_REFRESH carrying the seconds left, and
 * TIME_REFRESH_OVER is sent at the end.
 */
package com.evmerel.theme.widget.vpoppush;

import android.os.CountDownTimer;

import com.evmerel.theme.widget.vpoppush.notice.BundleUtils;

public class UTimer extends CountDownTimer {
    private long num;//剩余秒数
    private long time;//共多少毫秒
    public UTimer(long time) {//time 毫秒
        super(time, 1000);
        this.num=time/1000;
        this.time = time;
    }
    public void go(){
        start();
    }
    public void stop(){
        cancel();
    }
    public long getNum() {
        return num;
    }
    /**
     * 时间刷新
     */
    public final static String TIME_REFRESH="time_refresh";
    /**
     * 完成计时
     */
    public final static String TIME_REFRESH_OVER="time_refresh_over";

    @Override
    public void onTick(long millisUntilFinished) {
        //1.通知时间变化
        num--;
        BundleUtils.get().send(TIME_REFRESH,0,num, VpopPushManager.class);
    }

    @Override
    public void onFinish() {
        BundleUtils.get().send(TIME_REFRESH_OVER,VpopPushManager.class);
    }
}
