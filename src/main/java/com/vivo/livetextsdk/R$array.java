/*
 * Holds a single array resource ID as a static, non-final int field.
 */
package com.vivo.livetextsdk;

public final class R$array {
    public static int ScrollArrayDefault = 2130903040;

    private R$array() {
    }
}
