/*
 * Debounces clicks with process-wide static state: the time of the last accepted click and its
 * button id. A click is rejected when it falls inside the window after the last accepted one.
 * Rejected clicks leave the state unchanged. isFastClick shares lastClickTime but ignores button
 * ids and uses a 1200 ms window.
 */
package com.vivo.wallet.pay.plugin.util;

public class ClickUtils {
    /**
     * 最小点击间隔要求
     */
    private static final int MIN_CLICK_DELAY_TIME = 1200;

    private static long lastClickTime;

    private static int lastButtonId = -1;

    public static final long DIFF = 1000L;

    public static boolean isFastDoubleClick() {
        return isFastDoubleClick(-1, DIFF);
    }

    public static boolean isFastDoubleClick(int buttonId) {
        return isFastDoubleClick(buttonId, DIFF);
    }

    /**
     * 判断是否短时间内多次触发按钮
     * @param buttonId 用户判断是否响应了连续点击不同按钮
     * @param diff 判断是否快速双击的时间间隔，默认是1000毫秒
     * @return true 表示同一个按钮快速点击  false 表示中间相隔时间正常
     */
    public static boolean isFastDoubleClick(int buttonId, long diff) {
        long time = System.currentTimeMillis();
        long currentTime = time;
        long lastClickTime = ClickUtils.lastClickTime;

        // A different id always passes. With the default 1000 ms, button A at 0 ms and A again at
        // 800 ms is rejected, but B at 300 ms is accepted. abs also catches a clock moved
        // backwards.
        if (lastButtonId == buttonId && lastClickTime > 0 && Math.abs(currentTime - lastClickTime) < diff) {
            WLog.d("isFastDoubleClick", "短时间内按钮多次触发");
            return true;
        }
        ClickUtils.lastClickTime = currentTime;
        ClickUtils.lastButtonId = buttonId;
        return false;
    }

    public static boolean isFastClick() {
        long time = System.currentTimeMillis();
        long currentTime = time;
        long lastClickTime = ClickUtils.lastClickTime;

        if (lastClickTime > 0 && Math.abs(currentTime - lastClickTime) < MIN_CLICK_DELAY_TIME) {
            WLog.d("isFastDoubleClick", "click too fast");
            return true;
        }
        ClickUtils.lastClickTime = currentTime;
        return false;
    }
}
