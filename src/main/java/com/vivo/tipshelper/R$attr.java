/*
 * Holds the identifier of the maxHeight attribute, which is also the sole entry of
 * R$styleable.MaxHeightListView.
 */
package com.vivo.tipshelper;

public final class R$attr {
    public static int maxHeight = 2130969913;

    private R$attr() {
    }
}
