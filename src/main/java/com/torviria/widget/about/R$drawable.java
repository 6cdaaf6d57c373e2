package com.torviria.widget.about;

/**
 * Drawable IDs for the right arrow icon, one per style suffix.
 */
public final class R$drawable {
    public static int torviria_about_view_right_arrow = 2131233360;
    public static int torviria_about_view_right_arrow_vos7_0 = 2131233361;

    private R$drawable() {
    }
}
