/*
 * Blurs bitmaps on the GPU with RenderScript's intrinsic blur and supplies a dimming color filter.
 * doBlur shrinks the source by a ratio and blurs the small copy into a second bitmap. It can then
 * scale the result back up to the source size. Its finally block releases the four RenderScript
 * objects and the shrunken input whether it returns or throws. The filter helper reads the public
 * fullAodMatrix array, so any change a caller makes to its elements shows up in later filters.
 */
package com.evmerel.theme.utils;

import android.graphics.Bitmap;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.renderscript.Allocation;
import android.renderscript.Element;
import android.renderscript.RenderScript;
import android.renderscript.ScriptIntrinsicBlur;

import com.evmerel.theme.ApplicationHolder;

public abstract class BlurFilterUtils {

    /**
     * Row-major 4x5 color matrix: red, green and blue are each multiplied by 0.4 and alpha is
     * kept, with no offsets, so a pixel (200, 100, 50) becomes (80, 40, 20).
     */
    public static final float[] fullAodMatrix = new float[]{
            0.4F, 0.0F, 0.0F, 0.0F, 0.0F,
            0.0F, 0.4F, 0.0F, 0.0F, 0.0F,
            0.0F, 0.0F, 0.4F, 0.0F, 0.0F,
            0.0F, 0.0F, 0.0F, 1.0F, 0.0F
    };

    public static Bitmap doBlur(Bitmap bitmap, float radius, boolean isCopy, float scalRatio, boolean isOrginSize) {
        // A null or recycled source gives null before any RenderScript work starts.
        if (null == bitmap || bitmap.isRecycled()) {
            return null;
        }
        Bitmap drawBm = bitmap;
        Bitmap inputBmp = null;
        Bitmap outputBitmap = null;
        RenderScript renderScript = null;
        ScriptIntrinsicBlur blurScript = null;
        Allocation input = null, output = null;

        try {
            // A working ARGB_8888 copy is made when isCopy is false or the source has another
            // config; otherwise the caller's bitmap is read directly. The intrinsic below is
            // created for U8_4, which matches ARGB_8888.
            if (!isCopy || bitmap.getConfig() != Bitmap.Config.ARGB_8888) {
                bitmap = drawBm.copy(Bitmap.Config.ARGB_8888, true);
            }
            int originWidth = bitmap.getWidth();
            int originHeight = bitmap.getHeight();
            // Shrinking cuts the cost of the blur and widens its apparent spread: with scalRatio
            // 0.1 a 1080x1920 source becomes 108x192.
            inputBmp = Bitmap.createScaledBitmap(bitmap, Math.round(bitmap.getWidth() * scalRatio),
                    Math.round(bitmap.getHeight() * scalRatio), true);
            // The output bitmap is created from the shrunken input, so both allocations share its
            // dimensions.
            outputBitmap = Bitmap.createBitmap(inputBmp);
            renderScript = RenderScript.create(ApplicationHolder.getInstance().getApplicationContext());
            // A null RenderScript yields null; the shrunken input is recycled here as well as in
            // finally, which the isRecycled check there tolerates.
            if (renderScript == null) {
                if (inputBmp != null && !inputBmp.isRecycled()) {
                    inputBmp.recycle();
                }
                return null;
            } else {
                blurScript = ScriptIntrinsicBlur.create(renderScript, Element.U8_4(renderScript));

                input = Allocation.createFromBitmap(renderScript, inputBmp);
                output = Allocation.createFromBitmap(renderScript, outputBitmap);

                // ScriptIntrinsicBlur accepts radii only up to 25, so larger requests are clamped
                // to 25, measured in pixels of the shrunken bitmap. A radius of 0 or below is
                // rejected by the intrinsic and ends in the catch block with null.
                blurScript.setRadius(Math.min(radius, 25f));
                blurScript.setInput(input);
                blurScript.forEach(output);

                // The blurred pixels stay in the output Allocation until copied back into the
                // bitmap.
                output.copyTo(outputBitmap);
                if (isOrginSize) {//compute the bitmap render to right size
                    ThemeLog.i("BlurFilterUtils", "doBlur-outputBitmap.newW:" + Math.round(
                            outputBitmap.getWidth() / 0.05F) + ";outputBitmap.newH:" + Math.round(
                            outputBitmap.getHeight() / 0.05F) + ";originWidth:" + originWidth + ";originHeight:" + originHeight);
                    // Scaling back up happens only when the sizes differ, e.g. 108x192 back to
                    // 1080x1920. The small blurred bitmap is then recycled and replaced, and a
                    // failed scale makes null the return value.
                    if (outputBitmap.getWidth() != originWidth || outputBitmap.getHeight() != originHeight) {
                        Bitmap result = Bitmap.createScaledBitmap(outputBitmap, originWidth, originHeight, true);
                        if (result != null && !result.isRecycled()) {
                            if (!outputBitmap.isRecycled()) {
                                outputBitmap.recycle();
                            }
                            outputBitmap = result;
                        } else {
                            outputBitmap = null;
                        }
                    }
                }

                return outputBitmap;
            }

        } catch (Exception e) {
            ThemeLog.e("BlurFilterUtils", "doBlur-Exception:" + e.getMessage());
            return null;
        } finally {
            if (null != output) {
                output.destroy();
            }
            if (null != input) {
                input.destroy();
            }
            if (blurScript != null) {
                blurScript.destroy();
            }
            if (renderScript != null) {
                renderScript.destroy();
            }
            if (inputBmp != null && !inputBmp.isRecycled()) {
                inputBmp.recycle();
            }

        }
    }

    /**
     * A new filter object is built on each call from the current contents of fullAodMatrix.
     */
    public static ColorMatrixColorFilter getFullAodColorFilter() {
        ColorMatrix colorMatrix = new ColorMatrix(fullAodMatrix);
        ColorMatrixColorFilter colorMatrixColorFilter = new ColorMatrixColorFilter(colorMatrix);
        return colorMatrixColorFilter;
    }

}
