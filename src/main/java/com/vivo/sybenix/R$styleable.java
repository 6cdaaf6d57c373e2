/*
 * Groups attribute identifiers into two int arrays, with index constants that select an entry of
 * each array; for example NestedScrollRefreshLoadMoreLayout_rl_touch_enable is 9, and entry 9 of
 * NestedScrollRefreshLoadMoreLayout equals R$attr.rl_touch_enable.
 */
package com.vivo.sybenix;

public final class R$styleable {
    public static int NestedScrollLayout_disallowintercept_enable = 0;
    public static int NestedScrollLayout_nested_scrolling_enable = 1;
    public static int NestedScrollLayout_touch_enable = 2;
    public static int NestedScrollRefreshLoadMoreLayout_rl_disallow_intercept_enable = 0;
    public static int NestedScrollRefreshLoadMoreLayout_rl_load_more_enabled = 1;
    public static int NestedScrollRefreshLoadMoreLayout_rl_load_more_footer_index = 2;
    public static int NestedScrollRefreshLoadMoreLayout_rl_load_more_footer_max_offset = 3;
    public static int NestedScrollRefreshLoadMoreLayout_rl_nested_scrolling_enable = 4;
    public static int NestedScrollRefreshLoadMoreLayout_rl_refresh_enabled = 5;
    public static int NestedScrollRefreshLoadMoreLayout_rl_refresh_header_index = 6;
    public static int NestedScrollRefreshLoadMoreLayout_rl_refresh_header_max_offset = 7;
    public static int NestedScrollRefreshLoadMoreLayout_rl_swipe_target_index = 8;
    public static int NestedScrollRefreshLoadMoreLayout_rl_touch_enable = 9;
    /**
     * Each array lists the R$attr values in ascending order, matching its index constants;
     * reordering an array or changing a value without its constant would make an index select the
     * wrong attribute.
     */
    public static int[] NestedScrollLayout = {0x7f040272, 0x7f04058b, 0x7f0408d4};
    public static int[] NestedScrollRefreshLoadMoreLayout = {0x7f04064a, 0x7f04064b, 0x7f04064c, 0x7f04064d, 0x7f04064e, 0x7f04064f, 0x7f040650, 0x7f040651, 0x7f040652, 0x7f040653};

    private R$styleable() {
    }
}
