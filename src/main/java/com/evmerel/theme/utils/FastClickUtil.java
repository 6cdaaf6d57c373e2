/*
 * Static click-debounce checks that tell callers to ignore a click made too soon after the last
 * accepted one. isFastDoubleClick flags only repeats of the same click id within an interval,
 * while isFastClick ignores ids and uses a fixed 500 ms window; both read and write lastClickTime,
 * so calling one shifts the other's window.
 */
package com.evmerel.theme.utils;

public abstract class FastClickUtil {

    private static final long timeInterval = 500L;

    // Shared by isFastDoubleClick and isFastClick.
    public static long lastClickTime;

    private static final int DOUBER_CLICK_TIME_SPACE = 500;

    public static int lastClickId = -1;

    public static boolean isFastDoubleClick(int clickId) {
        return isFastDoubleClick(clickId, timeInterval);
    }

    public static boolean isFastDoubleClick(int clickId, long timeInterval) {
        long now = System.currentTimeMillis();
        long lastTime = lastClickTime;
        // A true result leaves the stored time alone, so the window runs from the last accepted
        // click: id 3 at 1000 ms, again at 1300 ms gives true, and at 1600 ms gives false (600 is
        // not below 500) and becomes the new start. The 0 check lets the first click through.
        if (lastClickId == clickId && 0L < lastTime
                && Math.abs(now - lastTime) < timeInterval) {
            ThemeLog.d("FastClickUtil", "isFastDoubleClick true");
            return true;
        } else {
            lastClickTime = now;
            lastClickId = clickId;
            return false;
        }
    }

    public static boolean isFastClick() {
        boolean flag = false;
        long curTime = System.currentTimeMillis();
        long timeD = Math.abs(curTime - lastClickTime);
        // Math.abs also treats a clock set backwards by under 500 ms as a fast click.
        if (timeD > DOUBER_CLICK_TIME_SPACE) {
            lastClickTime = curTime;
        } else {
            flag = true;
        }
        return flag;
    }
}
