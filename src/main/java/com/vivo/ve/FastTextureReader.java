/*
 * Loads the native library once, when the class loads, and wraps one native reader object through
 * the handle in nativeHandle. A load failure is only logged, so the class still loads and the
 * native methods fail on first use instead. Call init first, then getData as often as needed to
 * copy a frame into the caller's array, and call release last.
 */
package com.vivo.ve;

import videoeditor.log.VideoEditorLog;

public class FastTextureReader {

    static {
        try {
            System.loadLibrary("VideoEditorSDK_jni");
        } catch (UnsatisfiedLinkError e) {
            VideoEditorLog.error("FastTextureReader", "error 缺少 VideoEditorSDK_jni so库: "
                    + e.toString());
        } catch (Throwable t) {
            VideoEditorLog.error("FastTextureReader", "error 加载库时发生错误: "
                    + t.toString());
        }
    }

    /**
     * Stays 0 until init runs and is set back to 0 by release.
     */
    public long nativeHandle;

    public final void init(int width, int height, int copy_source) {
        nativeHandle = nativeInit(width, height, copy_source);
    }

    public final void getData(int dst_fmt, byte[] data, int mobiRotDegrees,
            int width, int height, int stride) {
        nativeGetData(nativeHandle, dst_fmt, data, mobiRotDegrees, width,
                height,
                stride);
    }

    public final void release() {
        nativeRelease(nativeHandle);
        // Clears the freed handle, so the object needs init again before reuse.
        nativeHandle = 0;
    }

    private native long nativeInit(int width, int height,
            int copy_source);

    private native void nativeGetData(long nativeHandle,
            int dst_fmt, byte[] data, int mobiRotDegrees,
            int width, int height, int stride);

    private native void nativeRelease(long nativeHandle);

}
