/*
 * Describes the VAboutView attribute set: the array holds the R$attr identifiers in ascending
 * order, and each VAboutView_ field is the position of its attribute in that array, for reading
 * values out of a TypedArray.
 */
package com.torviria.widget.about;

public final class R$styleable {
    public static int[] VAboutView = {2130968648, 2130968649, 2130968650, 2130968672, 2130968673, 2130968674, 2130968675, 2130968676, 2130968677, 2130968678, 2130969037, 2130969038, 2130969039, 2130969502, 2130969561, 2130970088, 2130970197};
    /**
     * Index and array order must agree: index 0 pairs with the first entry, which equals
     * R$attr.agreementMarginBottom, and index 16 with the last, R$attr.rootViewMarginStartEnd.
     */
    public static int VAboutView_agreementMarginBottom = 0;
    public static int VAboutView_agreementMarginTop = 1;
    public static int VAboutView_agreementTextSize = 2;
    public static int VAboutView_appIconMarginTop = 3;
    public static int VAboutView_appIconWidthHeight = 4;
    public static int VAboutView_appNameMarginTop = 5;
    public static int VAboutView_appNameTextSize = 6;
    public static int VAboutView_appVersionMarginTop = 7;
    public static int VAboutView_appVersionTextColor = 8;
    public static int VAboutView_appVersionTextSize = 9;
    public static int VAboutView_copyRightMarginBottom = 10;
    public static int VAboutView_copyRightTextColor = 11;
    public static int VAboutView_copyRightTextViewLineExtra = 12;
    public static int VAboutView_icpTextViewDrawable = 13;
    public static int VAboutView_isInModalDialog = 14;
    public static int VAboutView_preferenceListMarginTop = 15;
    public static int VAboutView_rootViewMarginStartEnd = 16;

    private R$styleable() {
    }
}
