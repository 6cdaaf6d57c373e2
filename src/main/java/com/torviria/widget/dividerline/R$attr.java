/*
 * Integer resource ids for the divider's color and height attributes.
 */
package com.torviria.widget.dividerline;

public final class R$attr {

    public static int dividerColor= 2130969209;

    public static int dividerHeight= 2130969211;

    private R$attr() {
    }
}
