/*
 * When run, asks the preferences utility to request the clock trial-end notice for the theme id
 * captured at construction.
 */
package app.tryuse.dialog;

import com.vivo.nightpearl.utils.PrefsUtils;

/**
 * 请求时钟试用结束通知的任务
 */
public final class ClockTryUseEndNotifyTask implements Runnable {
    public final String themeId;

    public ClockTryUseEndNotifyTask(String themeId) {
        this.themeId = themeId;
    }

    @Override
    public void run() {
        PrefsUtils.requestClockTryuseEndNotify(themeId);
    }
}
