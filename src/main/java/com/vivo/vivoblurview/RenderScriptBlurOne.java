/*
 * Blurs bitmaps with RenderScript's intrinsic blur on four 8-bit channels per pixel. prepare
 * creates the RenderScript context and script once, then on each call sets the radius and creates
 * input and output allocations shaped like the given bitmap. blur copies the input in, runs the
 * script and copies the output out. release destroys everything and nulls it, so a later prepare
 * starts over. blur needs a successful prepare first and bitmaps matching the prepared one.
 */
package com.vivo.vivoblurview;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.graphics.Bitmap;
import android.renderscript.Allocation;
import android.renderscript.Element;
import android.renderscript.RSRuntimeException;
import android.renderscript.RenderScript;
import android.renderscript.ScriptIntrinsicBlur;

public final class RenderScriptBlurOne implements BlurEngine {
    public android.renderscript.RenderScript renderScript;
    public ScriptIntrinsicBlur blurScript;
    public Allocation inputAllocation;
    public Allocation outputAllocation;

    /**
     * Static, so it is computed once, on the first creation failure with a non-null context, and
     * shared by every instance.
     */
    public static Boolean debuggable;

    @Override
    public final void blur(Bitmap input, Bitmap output) {
        inputAllocation.copyFrom(input);
        blurScript.setInput(inputAllocation);
        blurScript.forEach(outputAllocation);
        outputAllocation.copyTo(output);
    }

    @Override
    public final boolean prepare(Context context, Bitmap bitmap, float radius) {
        if (renderScript == null) {
            try {
                //noinspection deprecation
                renderScript = RenderScript.create(context);

                // The blur script is kept and reused until release()
                blurScript = ScriptIntrinsicBlur.create(renderScript, Element.U8_4(renderScript));
            } catch (RSRuntimeException e) {
                if (debuggable == null && context != null) {
                    debuggable = (0 != (context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE));
                }
                // The reference comparison works because autoboxing yields the cached Boolean.TRUE
                // instance; in debuggable apps the exception propagates, otherwise false is
                // returned.
                if (debuggable == Boolean.TRUE) {
                    // In debug mode, we'll allow this make some noise
                    throw e;
                }

                release();
                return false;
            }
        }

        // Set the radius of the blur
        blurScript.setRadius(radius);

        // Input and output allocations for the bitmap
        inputAllocation = Allocation.createFromBitmap(renderScript, bitmap, Allocation.MipmapControl.MIPMAP_NONE, Allocation.USAGE_SCRIPT);
        outputAllocation = Allocation.createTyped(renderScript, inputAllocation.getType());
        return true;
    }

    @Override
    public final void release() {
        if (inputAllocation != null) {
            inputAllocation.destroy();
            inputAllocation = null;
        }
        if (outputAllocation != null) {
            outputAllocation.destroy();
            outputAllocation = null;
        }
        if (blurScript != null) {
            blurScript.destroy();
            blurScript = null;
        }
        if (renderScript != null) {
            renderScript.destroy();
            renderScript = null;
        }
    }
}
