/*
 * Styleable data for ColorDrawable: a one-element array holding the click_color attribute id,
 * whose index field ColorDrawable_click_color stays 0.
 */
package com.torviria.widget.vclickdrawable;

public final class R$styleable {
    public static int[] ColorDrawable;
    public static int ColorDrawable_click_color;

    private R$styleable() {
    }

    static {
        int[] attrs = new int[1];
        attrs[0] = 2130968929;
        ColorDrawable = attrs;
    }
}
