/*
 * Holds two int constants, assigned once in the static block; AbsHoverView reads the light one as
 * its starting backgroundColor value.
 */
package com.vivo.widget.hover;

public final class R$color
{
    public static final int vigour_shadow_dark_background;
    public static final int vigour_shadow_light_background;

    private R$color() {
    }

    static {
        vigour_shadow_dark_background = 2131100834;
        vigour_shadow_light_background = 2131100835;
    }
}
