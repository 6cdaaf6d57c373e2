/*
 * Pairs the maxHeight attribute identifier array with index 0, the position at which a
 * styled-attribute read finds that attribute.
 */
package com.vivo.tipshelper;

public final class R$styleable {
    public static int[] MaxHeightListView = {2130969913};
    public static int MaxHeightListView_maxHeight = 0;

    private R$styleable() {
    }
}
