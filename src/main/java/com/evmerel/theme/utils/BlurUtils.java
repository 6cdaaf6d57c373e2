/*
 * Blurs a bitmap with RenderScript's intrinsic Gaussian blur, shrinking it by scaleRate first, and
 * returns a new bitmap or null. doBlur converts the source to ARGB_8888, makes a scaled copy,
 * blurs it into a second bitmap through two Allocations, and may stretch the result back to the
 * source size. Every RenderScript object and the intermediate scaled bitmap are released in the
 * finally block, so the caller owns only the returned bitmap.
 */
package com.evmerel.theme.utils;

import android.graphics.Bitmap;
import android.renderscript.Allocation;
import android.renderscript.Element;
import android.renderscript.RenderScript;
import android.renderscript.ScriptIntrinsicBlur;

import com.evmerel.theme.ThemeApp;

/**
 * @desc 高斯模糊
 */
public class BlurUtils {

    /**
     * 使用RenderScript加速模糊bitmap
     * @param srcBitmap
     * @param radius 0 - 25f
     * @param mutable 是否可变
     */
    public static Bitmap doBlur(Bitmap srcBitmap, float radius, boolean mutable, float scaleRate, boolean logEnable) {
        // A null or recycled source returns null before any RenderScript object is created, so the
        // finally block has nothing to release.
        if(srcBitmap == null || srcBitmap.isRecycled()) {
            return null;
        }
        Bitmap outputBitmap = null;
        Allocation input = null;
        Allocation output = null;
        ScriptIntrinsicBlur blurScript = null;
        RenderScript rs = null;
        Bitmap scaleBitmap = null;
        try {
            Bitmap bitmap;
            Bitmap.Config config = Bitmap.Config.ARGB_8888;
            // With mutable set and the source already ARGB_8888, the source itself is used. In
            // every other case a mutable ARGB_8888 copy is made, so the source's own pixels are
            // never the blur input.
            if (mutable) {
                if (srcBitmap.getConfig() != config) {
                    bitmap = srcBitmap.copy(config, true);
                } else {
                    bitmap = srcBitmap;
                }
            } else {
                bitmap = srcBitmap.copy(config, true);
            }
            int originWidth = bitmap.getWidth();
            int originHeight = bitmap.getHeight();

            // 先缩放bitmap，缩小后再模糊
            scaleBitmap = Bitmap.createScaledBitmap(bitmap, Math.round(bitmap.getWidth() * scaleRate), Math.round(bitmap.getHeight() * scaleRate), true);
            // This bitmap has the scaled size and is the blur's destination; its pixels are
            // overwritten by output.copyTo below.
            outputBitmap = Bitmap.createBitmap(scaleBitmap);
            rs = RenderScript.create(ThemeApp.getInstance().getApplicationContext());
            if (rs == null) {
                return null;
            }
            // Element.U8_4 means four 8-bit channels per pixel, which matches the ARGB_8888 config
            // forced above.
            blurScript = ScriptIntrinsicBlur.create(rs, Element.U8_4(rs));
            input = Allocation.createFromBitmap(rs, scaleBitmap);
            output = Allocation.createFromBitmap(rs, outputBitmap);
            // Radii above 25 are clamped to 25. For example, 40f becomes 25f, while 10f passes
            // through unchanged.
            blurScript.setRadius(Math.min(radius, 25f));
            blurScript.setInput(input);
            // forEach writes the blurred pixels of the input allocation into the output
            // allocation. copyTo then moves them into outputBitmap.
            blurScript.forEach(output);
            //将输出内存复制到bitmap中
            output.copyTo(outputBitmap);
            if (logEnable) {
                ThemeLog.info("BlurFilterUtils", "doBlur-outputBitmap.newW:" + Math.round(outputBitmap.getWidth() / 0.05f) + ";outputBitmap.newH:" + Math.round(outputBitmap.getHeight() / 0.05f) + ";originWidth:" + originWidth + ";originHeight:" + originHeight);
                // If the blurred bitmap's size differs from the source size, it is stretched back
                // to originWidth x originHeight and the small one is recycled. If the stretch
                // gives no usable bitmap, null is returned.
                if (outputBitmap.getWidth() == originWidth && outputBitmap.getHeight() == originHeight) {
                    /** 不进行缩放操作 */
                } else {
                    // 图片降采样前，再放大
                    Bitmap newBitmap = Bitmap.createScaledBitmap(outputBitmap, originWidth, originHeight, true);
                    if (newBitmap != null && !newBitmap.isRecycled()) {
                        if (!outputBitmap.isRecycled()) {
                            outputBitmap.recycle();
                        }
                        outputBitmap = newBitmap;
                    } else {
                        outputBitmap = null;
                    }
                }
            }
        } catch (Exception e) {
            // Any exception, from scaling, RenderScript or copying, turns the result into null.
            ThemeLog.error("BlurFilterUtils", "doBlur-Exception:" + e.getMessage());
            outputBitmap = null;
        } finally {
            // Cleanup runs on success, failure and the early return at rs == null alike. The
            // allocations and script are destroyed before the RenderScript context that created
            // them.
            if (input != null) {
                input.destroy();
            }
            if (output != null) {
                output.destroy();
            }
            if (blurScript != null) {
                blurScript.destroy();
            }
            if (rs != null) {
                rs.destroy();
            }
            if (scaleBitmap != null && !scaleBitmap.isRecycled()) {
                scaleBitmap.recycle();
            }
        }
        return outputBitmap;
    }
}
