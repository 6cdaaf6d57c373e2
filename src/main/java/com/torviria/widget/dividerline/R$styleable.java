/*
 * The attribute set VDivider reads from XML, with each entry's index into the array.
 */
package com.torviria.widget.dividerline;

public final class R$styleable {

    public static int[] VDivider= { 16842948, 2130969209, 2130969211 };

    /**
     * Left at Java's default of 0, so it indexes the first array entry; entries 1 and 2 hold the
     * same ids as R$attr's dividerColor and dividerHeight.
     */
    public static int VDivider_android_orientation;

    public static int VDivider_dividerColor= 1;

    public static int VDivider_dividerHeight= 2;

    private R$styleable() {
    }
}
