/*
 * Holds one shared Intent, built once at class load, with a fixed dispatch action and target
 * package.
 */
package com.vivo.livetextsdk.process;

import android.content.Intent;

public abstract class DispatchIntents {
    public static final Intent dispatchIntent;

    static {
        Intent intent;
        intent = new Intent();
        intent.setAction("com.vivo.vtouch.dispatch_livetext");
        intent.setPackage("com.vivo.vtouch");
        dispatchIntent = intent;
    }
}
