/*
 * Wraps a native decoder from the vivo_media_jni library to pull single frames out of a media file
 * as thumbnails. A caller opens a path with setDataSource, asks for a frame at a given time as an
 * ARGB Bitmap, an int array or a byte array, and finishes with close. Each frame request is only
 * attempted while the native handle is non-zero, and its result is dropped unless the stored width
 * and height are both positive.
 */
package com.vivo.videoeditorsdk.videoeditor;

import android.graphics.Bitmap;
import android.graphics.Matrix;

import com.vivo.adsdk.ads.api.download.appstore.LogUtils;
import com.vivo.videoeditorsdk.utils.Logger;

import java.io.FileDescriptor;
import java.nio.IntBuffer;

public class FFDecoder {
    private String mName = "ffdecoder";
    /**
     * Native handle. Zero means no decoder is open; every frame call and close check it before
     * calling native code.
     */
    private long mNativeContext;
    private int mHeight;
    private int mWidth;
    // 角度
    private int mRotate;
    private int mSize;

    static {
        System.loadLibrary("vivo_media_jni");
        // The native one-time initialisation runs once per class load, right after the library is
        // loaded and before any instance exists.
        FFmpegDecoderInit();
    }

    private static native void FFmpegDecoderInit();

    private native int open(String path, int isSeek);

    private native int release();

    private native int[] getIntThumbnail(long time, int isSeek);

    private native byte[] getByteThumbnail(long time, int isSeek);

    public FFDecoder() {
    }

    public int setDataSource(String path) {
        LogUtils.logInfoText("setDataSource ", path, mName);
        // A non-zero native result is collapsed to -1, and zero to 0.
        if (0 != open(path, 1)) {
            Logger.e(mName, "open file failed!");
            return -1;
        }
        return 0;
    }

    public int setDataSource(FileDescriptor fileDescriptor) {
        return -1;
    }

    public Bitmap getBitmapThumbnail(long time) {
        return getBitmapThumbnail(time, 0, 0);
    }

    /**
     * The width and height parameters shadow the fields: the fields hold the decoded frame size,
     * the parameters the requested size, and passing 0 for both keeps the decoded size. Example: a
     * 1920x1080 frame asked for at 960x540 is scaled by 0.5 on each axis; with a rotation of 90
     * the result comes out 540x960.
     */
    public Bitmap getBitmapThumbnail(long time, int mWidth, int mHeight) {
        Logger.i(this.mName, "getThumbnail time:" + time);
        Bitmap bitmap = null;
        Matrix imgMatrix = null;
        if (mNativeContext != 0) {
            int[] pixel = getIntThumbnail(time, 3);
            if (pixel != null && this.mWidth > 0 && this.mHeight > 0) {
                bitmap = Bitmap.createBitmap(this.mWidth, this.mHeight, Bitmap.Config.ARGB_8888);
                // The int array must hold at least width*height pixels, or copyPixelsFromBuffer
                // fails on the ARGB_8888 bitmap.
                bitmap.copyPixelsFromBuffer(IntBuffer.wrap(pixel));
                // 调整宽高
                if ((0 != mWidth && this.mWidth != mWidth) ||
                        (0 != mHeight && this.mHeight != mHeight)) {
                    imgMatrix = new Matrix();
                    imgMatrix.preScale((float)mWidth / this.mWidth, (float)mHeight / this.mHeight);
                }
                if (0 != mRotate) {
                    if (null == imgMatrix) {
                        imgMatrix = new Matrix();
                    }
                    imgMatrix.preRotate(mRotate);
                }
                if (null != imgMatrix) {
                    // Scale and rotation are applied in one filtered pass over the full source;
                    // the first bitmap is only replaced when some transform was set.
                    bitmap = Bitmap.createBitmap(bitmap, 0, 0, this.mWidth, this.mHeight, imgMatrix, true);
                }
            } else {
                Logger.w(mName, "getThumbnail fail");
            }
        }
        return bitmap;
    }

    public byte[] getByteThumbnail(long time) {
        Logger.i(this.mName, "getThumbnail time:" + time);
        byte[] pixel = null;
        if (mNativeContext != 0) {
            pixel = getByteThumbnail(time, 3);
            if (pixel == null || mWidth <= 0 || mHeight <= 0) {
                Logger.w(mName, "getThumbnail fail");
                pixel = null;
            }
        }
        return pixel;
    }

    public int[] getIntThumbnail(long time) {
        Logger.i(this.mName, "getThumbnail time:" + time);
        int[] pixel = null;
        if (mNativeContext != 0) {
            pixel = getIntThumbnail(time, 3);
            if (pixel == null || mWidth <= 0 || mHeight <= 0) {
                Logger.w(mName, "getThumbnail fail");
                pixel = null;
            }
        }
        return pixel;
    }

    public int close() {
        Logger.i(this.mName, "release ");
        return mNativeContext != 0 ? release() : -1;
    }

    public int getWidth() {
        return mWidth;
    }

    public int getHeight() {
        return mHeight;
    }

    public int getRotate() {
        return mRotate;
    }

}
