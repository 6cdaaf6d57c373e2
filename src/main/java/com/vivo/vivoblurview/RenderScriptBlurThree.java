/*
 * Implements BlurEngine with a RenderScript context and a ScriptIntrinsicBlur over four unsigned
 * 8-bit channels. The context and script are built lazily on the first prepare and then reused.
 * Every prepare applies the radius and makes a fresh input allocation from the bitmap plus an
 * output allocation of the same type. blur moves pixels from bitmap to allocation, runs the blur,
 * and copies back into the output bitmap. release tears down allocations, script and context and
 * nulls the fields, so calling blur before prepare or after release fails on null allocations.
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

public final class RenderScriptBlurThree implements BlurEngine {
    public RenderScript renderScript;
    public ScriptIntrinsicBlur blurScript;
    public Allocation inputAllocation;
    public Allocation outputAllocation;

    public static Boolean debuggable;

    @Override
    public final void blur(Bitmap input, Bitmap output) {
        this.inputAllocation.copyFrom(input);
        this.blurScript.setInput(this.inputAllocation);
        this.blurScript.forEach(this.outputAllocation);
        this.outputAllocation.copyTo(output);
    }

    @Override
    public final boolean prepare(Context context, Bitmap bitmap, float radius) {
        if (this.renderScript == null) {
            try {
                //noinspection deprecation
                this.renderScript = RenderScript.create(context);

                // The blur script is kept and reused until release()
                this.blurScript = ScriptIntrinsicBlur.create(this.renderScript, Element.U8_4(this.renderScript));
            } catch (RSRuntimeException e) {
                if (RenderScriptBlurThree.debuggable == null && context != null) {
                    // The debuggable state is read from the application flags only when it is
                    // still unknown and a context is available.
                    RenderScriptBlurThree.debuggable = (0 != (context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE));
                }
                if (RenderScriptBlurThree.debuggable == Boolean.TRUE) {
                    // In debug mode, we'll allow this make some noise
                    throw e;
                }

                // If the context was created but the script failed, this destroys the context so
                // the next prepare retries from scratch.
                this.release();
                return false;
            }
        }

        // Set the radius of the blur
        this.blurScript.setRadius(radius);

        // Input and output allocations for the bitmap
        this.inputAllocation = Allocation.createFromBitmap(this.renderScript, bitmap, Allocation.MipmapControl.MIPMAP_NONE, Allocation.USAGE_SCRIPT);
        this.outputAllocation = Allocation.createTyped(this.renderScript, this.inputAllocation.getType());
        return true;
    }

    @Override
    public final void release() {
        if (this.inputAllocation != null) {
            this.inputAllocation.destroy();
            this.inputAllocation = null;
        }
        if (this.outputAllocation != null) {
            this.outputAllocation.destroy();
            this.outputAllocation = null;
        }
        if (this.blurScript != null) {
            this.blurScript.destroy();
            this.blurScript = null;
        }
        if (this.renderScript != null) {
            this.renderScript.destroy();
            this.renderScript = null;
        }
    }

}
