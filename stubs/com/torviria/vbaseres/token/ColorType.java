// Stands in for the UI core's vbaseres ColorType token (vendor library that no registry serves): icon grey levels.
package com.torviria.vbaseres.token;

public enum ColorType {
    ICON_G2(android.R.color.primary_text_light),
    ICON_G5(android.R.color.secondary_text_light),
    ICON_G6(android.R.color.tertiary_text_light);

    private final int colorRes;

    ColorType(int colorRes) {
        this.colorRes = colorRes;
    }

    public int getColorRes() {
        return colorRes;
    }
}
