/*
 * Holds the identifier of the single plurals resource, selected by quantity.
 */
package com.vivo.tipshelper;

public final class R$plurals {
    public static int tips_sdk_accessible_count = 2131623961;

    private R$plurals() {
    }
}
