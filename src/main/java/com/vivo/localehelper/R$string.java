/*
 * Holds the integer resource identifier for the match_language string.
 */
package com.vivo.localehelper;

public final class R$string {
    public static int match_language = 2131756898;

    private R$string() {
    }
}
