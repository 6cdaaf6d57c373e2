/*
 * Callback that receives a Bitmap to share as an image.
 */
package com.evmerel.theme.service;

import android.graphics.Bitmap;

public interface ShareBitmapCallback {
    void shareImageBitmap(Bitmap bitmap);
}
