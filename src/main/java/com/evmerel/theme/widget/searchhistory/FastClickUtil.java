/*
 * Debounces repeated clicks by comparing the current time with the last accepted click. All
 * methods share one static timestamp and button id, so a call to isFastClick also moves the window
 * that isFastDoubleClick checks, and resetClick clears both.
 */
package com.evmerel.theme.widget.searchhistory;

import com.evmerel.theme.utils.ThemeLog;

public class FastClickUtil {

    private static final String TAG = "FastClickUtil";

    private static long lastClickTime;

    private static int lastButtonId = -1;
    //两次点击的时间间隔
    private static final long MIN_CLICK_DELAY = 500;

    /**
     * 判断点击两次的时间间隔
     */
    public static final long MIN_CLICK_DELAY_1000 = 1000;

    /**
     * 是否是快速的重复点击
     * @param buttonId 需要判断的按钮id
     */
    public static boolean isFastDoubleClick(int buttonId) {
        return isFastDoubleClick(buttonId, MIN_CLICK_DELAY);
    }

    /**
     * 是否是快速的重复点击
     * @param buttonId 需要判断的按钮id
     * @param delay 允许的最快点击间隔
     */
    public static boolean isFastDoubleClick(int buttonId, long delay) {
        long time = System.currentTimeMillis();
        long lastClick = lastClickTime;
        // A click counts as fast only for the same id, after a real earlier click, within the
        // delay. Fast clicks do not update the state, so the window runs from the last accepted
        // click. With delay 500, clicks at 0, 300 and 600 give false, true, false.
        boolean result = lastButtonId == buttonId && lastClick > 0 && Math.abs(time - lastClick) < delay;
        if (result) {
            ThemeLog.d(TAG, "isFastDoubleClick true");
        } else {
            lastClickTime = time;
            lastButtonId = buttonId;
        }
        return result;
    }

    /**
     * Ignores the button id and uses the fixed 500 ms delay, updating the timestamp only when it
     * returns false.
     */
    public static boolean isFastClick() {
        long currentClickTime = System.currentTimeMillis();
        if (Math.abs(currentClickTime - lastClickTime) > MIN_CLICK_DELAY) {
            lastClickTime = currentClickTime;
            return false;
        } else {
            return true;
        }
    }

    /**
     * After a reset, the next isFastDoubleClick returns false, because lastClick is 0.
     */
    public static void resetClick() {
        lastClickTime = 0;
        lastButtonId = -1;
    }
}
