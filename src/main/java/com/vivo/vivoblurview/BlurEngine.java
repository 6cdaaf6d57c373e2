/*
 * Blur backend contract: prepare for a bitmap and radius, blur input into output, release
 * resources.
 */
package com.vivo.vivoblurview;

import android.content.Context;
import android.graphics.Bitmap;

public interface BlurEngine {

    void blur(Bitmap input, Bitmap output);

    boolean prepare(Context context, Bitmap bitmap, float radius);

    void release();
}
