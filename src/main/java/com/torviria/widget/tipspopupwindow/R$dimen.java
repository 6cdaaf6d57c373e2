/*
 * Holds dimension resource ids for the tips popup window as static integer fields.
 */
package com.torviria.widget.tipspopupwindow;

public final class R$dimen {
    public static final int torviria_vtipspopupwindow_arrow_height_rom13_5;
    public static final int torviria_vtipspopupwindow_arrow_width_rom13_5;
    public static final int torviria_vtipspopupwindow_elevation_rom14_0;
    public static final int torviria_vtipspopupwindow_image_height_rom14_0 = 2131166978;
    public static final int torviria_vtipspopupwindow_image_width_rom14_0 = 2131166979;
    public static final int torviria_vtipspopupwindow_text_size_rom13_5 = 2131166980;

    private R$dimen() {
    }

    static {
        // These ids come directly before the inline constants, so the set runs from 2131166975
        // through 2131166980.
        torviria_vtipspopupwindow_arrow_height_rom13_5 = 2131166975;
        torviria_vtipspopupwindow_arrow_width_rom13_5 = 2131166976;
        torviria_vtipspopupwindow_elevation_rom14_0 = 2131166977;
    }
}
