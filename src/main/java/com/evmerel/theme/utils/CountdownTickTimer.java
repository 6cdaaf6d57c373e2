/*
 * A repeating one-second countdown. On each tick it stores the remaining time in its owner and
 * notifies the owner's weakly held callbacks, pruning those already collected. When a run
 * finishes, it resets the owner's remaining time to one hour and installs and starts a fresh timer
 * of that length, so the countdown restarts without end.
 */
package com.evmerel.theme.utils;

import android.annotation.SuppressLint;
import android.os.CountDownTimer;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Iterator;

public final class CountdownTickTimer extends CountDownTimer {
    public final CountdownTimerSingleton owner;

    /**
     * countdownInterval is passed as the total duration in milliseconds, and ticks arrive every
     * 1000 ms.
     */
    public CountdownTickTimer(CountdownTimerSingleton timer, long countdownInterval) {
        super(countdownInterval, 1000);
        this.owner = timer;
    }
    @Override
    @SuppressLint("SecDev_Quality_DR_48")
    public void onTick(long millisUntilFinished) {
        owner.timeLeftMillis = millisUntilFinished;

        //通知监听者
        ArrayList<WeakReference<CountdownCallback>> callbacks = owner.callbacks;
        // An exception from any callback ends the rest of this tick's notifications. It is logged,
        // not rethrown.
        try {
            if (!callbacks.isEmpty()) {
                Iterator<WeakReference<CountdownCallback>> iterator = callbacks.iterator();
                while (iterator.hasNext()) {
                    CountdownCallback callback = iterator.next().get();
                    if (callback != null) {
                        callback.upDataBtnTime();
                    } else {
                        // 移除已被回收的弱引用
                        iterator.remove();
                        ThemeLog.d("CountdownTimerSingleton", "notifyCallbacks: removed null callback, remaining size = " + callbacks.size());
                    }
                }
            }
        } catch (Exception e) {
            ThemeLog.e("CountdownTimerSingleton", "onTick: callback error", e);
        }
    }

    @Override
    public void onFinish() {
        // 3600000 ms is 60 minutes, which becomes the length of the next run.
        owner.timeLeftMillis = 3600000L;
        if (owner.timer != null) {
            owner.timer.cancel();
        }
        // 创建新实例并交给单例管理
        owner.timer = new CountdownTickTimer(owner, owner.timeLeftMillis).start();
    }
}
