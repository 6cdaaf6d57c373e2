/*
 * Blur engine backed by RenderScript. The first prepare opens a context and an intrinsic blur
 * script over four-channel 8-bit elements; later prepares reuse them, update the radius and
 * allocate input and output buffers shaped like the passed bitmap. blur copies that bitmap's
 * pixels in, runs the script into the output buffer and copies the result out, so the bitmaps
 * given to blur must match the prepared size and format. release destroys every held object and
 * resets the fields to null.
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

public final class RenderScriptBlurTwo implements BlurEngine {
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
                if (RenderScriptBlurTwo.debuggable == null && context != null) {
                    RenderScriptBlurTwo.debuggable = (0 != (context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE));
                }
                // Boxing a boolean gives the shared Boolean.TRUE instance, so this identity test
                // holds exactly when the app is debuggable; the failure then propagates instead of
                // returning false.
                if (RenderScriptBlurTwo.debuggable == Boolean.TRUE) {
                    // In debug mode, we'll allow this make some noise
                    throw e;
                }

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
        // Allocations are destroyed before the script and the context they were created from.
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
