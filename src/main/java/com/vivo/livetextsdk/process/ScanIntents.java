/*
 * Holds one shared Intent, built once at class load, with a fixed scan action and target package.
 */
package com.vivo.livetextsdk.process;

import android.content.Intent;

public abstract class ScanIntents {
    public static final Intent scanIntent;

    static {
        Intent intent;
        intent = new Intent();
        intent.setAction("com.vivo.vtouch.scan_livetext");
        intent.setPackage("com.vivo.vtouch");
        scanIntent = intent;
    }
}
