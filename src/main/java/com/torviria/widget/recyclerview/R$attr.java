/*
 * Holds integer resource ids for named attributes, including scroll, status bar and fast-scroller
 * padding ones, as static, non-final fields.
 */
package com.torviria.widget.recyclerview;

public final class R$attr {
    public static int vIntentStyle = 2130970924;
    public static int vIsGridIndent = 2130970935;
    public static int vScrollClickable = 2130971003;
    public static int vStatusBarScrollTopBack = 2130971015;
    public static int vVFastScrollerEnable = 2130971032;
    public static int vVFastScrollerPaddingBottom = 2130971033;
    public static int vVFastScrollerPaddingEnd = 2130971034;
    public static int vVFastScrollerPaddingStart = 2130971035;
    public static int vVFastScrollerPaddingTop = 2130971036;

    private R$attr() {
    }
}
