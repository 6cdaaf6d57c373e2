/*
 * Base for animations that subclasses draw onto a Canvas or return as a Bitmap for a time in
 * milliseconds, sharing canvas size, a source bitmap, a frame rate of 25 by default and a
 * multi-thread flag.
 */
package com.vivo.videoeditorsdk.layer;

import android.graphics.Bitmap;
import android.graphics.Canvas;

public abstract class VAnimation {

    public enum VAnimationParamID {
        SetCanvasSize,
    }

    public boolean bSupportMultiThread = false;

    public Bitmap sourceBitmap;

    public int nWidth;

    public int nHeight;

    public int frameRate = 25;

    public abstract void draw(Canvas canvas, int time);

    public abstract Bitmap getBitmapAtTime(int nTimeMs);

    public boolean isSupportMultiThread() {
        return bSupportMultiThread;
    }

    /**
     * SetCanvasSize unboxes status as width and value as height, so each must be an Integer; the
     * result is 0 in every case.
     */
    public int setParameter(VAnimationParamID paramID, Object status, Object value) {
        switch (paramID) {
            case SetCanvasSize:
                int w = (Integer) status;
                int h = (Integer) value;
                setSize(w, h);
                break;

            default:
                break;
        }
        return 0;
    }

    public void setSize(int w, int h) {
        nWidth = w;
        nHeight = h;
    }
}
