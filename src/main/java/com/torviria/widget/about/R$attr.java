/*
 * Resource identifiers for the about view's custom attributes, one static int per attribute name;
 * R$styleable.VAboutView lists these same values.
 */
package com.torviria.widget.about;

/**
 * The fields are static but not final, so they are not compile-time constants and each use reads
 * the current value at run time; the private constructor stops instantiation.
 */
public final class R$attr {
    public static int agreementMarginBottom = 2130968648;
    public static int agreementMarginTop = 2130968649;
    public static int agreementTextSize = 2130968650;
    public static int appIconMarginTop = 2130968672;
    public static int appIconWidthHeight = 2130968673;
    public static int appNameMarginTop = 2130968674;
    public static int appNameTextSize = 2130968675;
    public static int appVersionMarginTop = 2130968676;
    public static int appVersionTextColor = 2130968677;
    public static int appVersionTextSize = 2130968678;
    public static int copyRightMarginBottom = 2130969037;
    public static int copyRightTextColor = 2130969038;
    public static int copyRightTextViewLineExtra = 2130969039;
    public static int icpTextViewDrawable = 2130969502;
    public static int isInModalDialog = 2130969561;
    public static int preferenceListMarginTop = 2130970088;
    public static int rootViewMarginStartEnd = 2130970197;

    private R$attr() {
    }
}
