/*
 * Java bridge to the native ImageProcessForDesktop library that analyses Bitmaps. Each native call
 * except nativeGetAlphaRate takes an input holder carrying the source bitmap and an output holder
 * for results, and it returns a long. The block calls also take a rectangle given by two corner
 * ratios, plus a histogram range or a scale. getGetAlphaRate wraps nativeGetAlphaRate and passes 0
 * as the interval when none is given.
 */
package com.vivo.imageprocess;

import android.graphics.Bitmap;

public class ImageProcessEngine {
    private static final String TAG = "ImageProcessEngine";

    static {
        // Runs once, at class initialisation; if the library is missing, UnsatisfiedLinkError
        // makes the first use of the class fail.
        System.loadLibrary("ImageProcessForDesktop");
    }

    public static native float nativeGetAlphaRate(Bitmap bitmap, int i);

    public static native long nativeCalIconColorIndex(CalIconColorIndexInParam calIconColorIndexInParam, CalIconColorIndexOutParam calIconColorIndexOutParam);

    public static native long nativeCalBlockHistPercent(CalBlockHistPerInParam calBlockHistPerInParam, CalBlockHistPerOutParam calBlockHistPerOutParam);

    public static native long nativeCalBlockGrayValue(CalBlockGrayValueInParam calBlockGrayValueInParam, CalBlockGrayValueOutParam calBlockGrayValueOutParam);

    public static native long nativeCalLauncherTitleStyle(CalLauncherTitleInParam calLauncherTitleInParam, CalLauncherTitleOutParam calLauncherTitleOutParam);

    public static float getGetAlphaRate(Bitmap bitmap) {
        return nativeGetAlphaRate(bitmap, 0);
    }

    public static float getGetAlphaRate(Bitmap bitmap, int interval) {
        return nativeGetAlphaRate(bitmap, interval);
    }

    /**
     * The caller creates the In and Out holders and passes both to the matching native method.
     */
    public static class CalIconColorIndexOutParam {
        public int colorIndex;
    }

    public static class CalIconColorIndexInParam {
        public Bitmap srcBmp;
    }

    public static class CalBlockHistPerOutParam {
        public float rangePercent;
    }

    public static class CalBlockHistPerInParam {
        public Bitmap srcBmp;
        public float fBlockLowerRightXRatio;
        public float fBlockLowerRightYRatio;
        public float fBlockUpperLeftXRatio;
        public float fBlockUpperLeftYRatio;
        public int histEndRange;
        public int histStartRange;
    }

    public static class CalBlockGrayValueOutParam {
        public int grayValue;
    }

    public static class CalBlockGrayValueInParam {
        public Bitmap srcBmp;
        public float fBlockLowerRightXRatio;
        public float fBlockLowerRightYRatio;
        public float fBlockUpperLeftXRatio;
        public float fBlockUpperLeftYRatio;
        public int scale;
    }

    public static class CalLauncherTitleInParam {
        public Bitmap srcBmp;
    }

    public static class CalLauncherTitleOutParam {
        public int titleStyle;
        public int grayValue;
    }

}
