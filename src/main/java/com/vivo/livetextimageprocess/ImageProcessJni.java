/*
 * Declares two native calls, loaded at class initialization: one turns a bitmap into nested lists
 * of points, and the other combines two bitmaps with such lists.
 */
package com.vivo.livetextimageprocess;

import android.graphics.Bitmap;
import android.graphics.Point;

import java.util.List;

public abstract class ImageProcessJni {
    public static final int DEFAULT_MODE = 0;

    public static native List<List<List<Point>>> processContoursPoints(Bitmap bitmap, float f, int i);

    public static native Bitmap getSegmentResult(Bitmap bitmap, Bitmap bitmap2, List<List<List<Point>>> list);

    static {
        System.loadLibrary("LiveTextImageProcess");
    }
}
