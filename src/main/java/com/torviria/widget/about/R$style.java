/*
 * Style identifiers for the about view's domestic, domestic rom15_0 and overseas themes.
 */
package com.torviria.widget.about;

public final class R$style {
    public static int VAboutViewDomestic = 2131821476;
    public static int VAboutViewDomestic_Rom15_0 = 2131821477;
    public static int VAboutViewOverseas = 2131821478;

    private R$style() {
    }
}
