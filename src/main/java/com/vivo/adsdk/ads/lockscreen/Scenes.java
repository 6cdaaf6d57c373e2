/*
 * Integer constants naming lock-screen scene states, numbered from NONE at zero up to four.
 */
package com.vivo.adsdk.ads.lockscreen;

public class Scenes {
    public static final int NONE = 0;
    public static final int BRIGHT_SCREEN = 1;
    public static final int SLIDING_SCREEN = 2;
    public static final int BRIGHT_TO_SLIDING = 3;
    public static final int BRIGHT_CLICK_BTN = 4;
}
