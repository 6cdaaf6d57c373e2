/*
 * Holds named int attribute identifiers as static fields; the private constructor blocks
 * instantiation, and R$styleable repeats these values in its arrays.
 */
package com.vivo.sybenix;

public final class R$attr {
    /**
     * The fields are not final, so readers load them at run time and any assignment changes the
     * value every reader sees.
     */
    public static int disallowintercept_enable = 0x7f040272;
    public static int nested_scrolling_enable = 0x7f04058b;
    public static int rl_disallow_intercept_enable = 0x7f04064a;
    public static int rl_load_more_enabled = 0x7f04064b;
    public static int rl_load_more_footer_index = 0x7f04064c;
    public static int rl_load_more_footer_max_offset = 0x7f04064d;
    public static int rl_nested_scrolling_enable = 0x7f04064e;
    public static int rl_refresh_enabled = 0x7f04064f;
    public static int rl_refresh_header_index = 0x7f040650;
    public static int rl_refresh_header_max_offset = 0x7f040651;
    public static int rl_swipe_target_index = 0x7f040652;
    public static int rl_touch_enable = 0x7f040653;
    public static int touch_enable = 0x7f0408d4;

    private R$attr() {
    }
}
