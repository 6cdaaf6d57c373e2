/*
 * Holds one app-wide countdown that starts from one hour as soon as the instance is first
 * requested, plus weakly referenced callbacks for it. getInstance creates the instance lazily. The
 * constructor starts a CountdownTickTimer that is given this instance. getTimeLeftFormatted
 * renders timeLeftMillis as hours, minutes and seconds.
 */
package com.evmerel.theme.utils;

import android.annotation.SuppressLint;
import android.os.CountDownTimer;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Iterator;

public final class CountdownTimerSingleton {
    public long timeLeftMillis = 60 * 60 * 1000;
    public CountDownTimer timer;
    /**
     * Weak references let registered callbacks be garbage collected without being unregistered.
     * Cleared entries are removed only by unRegisterCallBack.
     */
    public final ArrayList<WeakReference<CountdownCallback>> callbacks = new ArrayList<>();

    public static volatile CountdownTimerSingleton instance;

    public CountdownTimerSingleton() {
        if (timer != null) {
            timer.cancel();
        }

        timer = new CountdownTickTimer(this, timeLeftMillis).start();
    }

    /**
     * Double-checked locking on the volatile field creates the instance, and so starts the timer,
     * only once.
     */
    public static CountdownTimerSingleton getInstance() {
        if (instance == null) {
            synchronized (CountdownTimerSingleton.class) {
                if (instance == null) {
                    instance = new CountdownTimerSingleton();
                }
            }
        }
        return instance;
    }

    @SuppressLint("DefaultLocale")
    public String getTimeLeftFormatted() {
        // Example: 3,600,000 ms gives 3600 s, then 60 min, then 1 h, so the result is "01:00:00".
        // Hours wrap at 24.
        long totalSeconds = timeLeftMillis / 1000;
        long totalMinutes = totalSeconds / 60;
        long totalHours = totalMinutes / 60;

        long seconds = totalSeconds % 60;
        long minutes = totalMinutes % 60;
        long hours = totalHours % 24;

        return String.format("%02d:%02d:%02d", hours, minutes, seconds);
    }

    public long getTimeLeftInMillis() {
        return timeLeftMillis;
    }

    /**
     * A null callback is ignored, and a callback that is already referenced (compared by identity)
     * is not added twice.
     */
    public void registerCallBack(CountdownCallback callBack) {
        if (callBack == null) return;
        for (WeakReference<CountdownCallback> ref : callbacks) {
            if (ref.get() == callBack) {
                ThemeLog.d("CountdownTimerSingleton", "registerCallBack: callback already exists");
                return;
            }
        }

        callbacks.add(new WeakReference<>(callBack));
        ThemeLog.i("CountdownTimerSingleton",
                "registerCallBack: callback = " + callBack + " size = " + callbacks.size());
    }

    /**
     * Removes every entry that points to callBack and every entry whose referent has been
     * collected.
     */
    public void unRegisterCallBack(CountdownCallback callBack) {
        if (callBack == null) return;
        Iterator<WeakReference<CountdownCallback>> iterator = callbacks.iterator();
        while (iterator.hasNext()) {
            WeakReference<CountdownCallback> ref = iterator.next();
            CountdownCallback callback = ref.get();

            if (callback == null || callback == callBack) {
                iterator.remove();
            }
        }
        ThemeLog.i("CountdownTimerSingleton",
                "unRegisterCallBack: callback = " + callBack + " size = " + callbacks.size());
    }
}
