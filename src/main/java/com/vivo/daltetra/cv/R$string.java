/*
 * Holds the resource identifier constant for the app name string.
 */
package com.vivo.daltetra.cv;

public final class R$string {
    private R$string() {
    }

    public static int app_name = 2131755184;
}
