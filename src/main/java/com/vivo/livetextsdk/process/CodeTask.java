/*
 * Mutable holder pairing a bitmap and text with a weak holder and timestamp.
 */
package com.vivo.livetextsdk.process;

import android.graphics.Bitmap;

public final class CodeTask {
    public WeakHolder holder;
    public Bitmap bitmap;
    public String text;
    public long timestamp;
}
