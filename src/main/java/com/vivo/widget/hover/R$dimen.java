/*
 * Holds three int constants. The two set inline are compile-time constants that get copied into
 * callers, unlike vigour_pointer_radius, which is set in the static block.
 */
package com.vivo.widget.hover;

public final class R$dimen
{
    public static final int vigour_edit_pointer_height = 2131167818;
    public static final int vigour_edit_pointer_width = 2131167819;
    public static final int vigour_pointer_radius;

    private R$dimen() {
    }

    static {
        vigour_pointer_radius = 2131167825;
    }
}
