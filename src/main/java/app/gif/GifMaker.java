/*
 * Encodes a GIF file frame by frame through a native encoder. init stores the size, opens a native
 * instance for the output path and keeps its handle. addFrame then passes each raw frame buffer
 * with its timestamp to that instance, and release frees it and zeroes the handle. A nonzero
 * handle marks an initialized encoder, so calling init again first releases the old instance.
 */
package app.gif;

import app.format.TextHelper;

import android.text.TextUtils;

import com.vivo.gifcodec.gifencode.GifEncodeException;
import com.vivo.gifcodec.gifencode.GifEncodecJNI;

import vivo.util.VLog;

public final class GifMaker
{

    // GIF 宽和高.
    public int width;

    public int height;

    // Jni层实例.
    public long nativeHandle;
    
    static
    {
        Runtime.getRuntime().availableProcessors();
    }

    /**
     * GIF生成工具.
     */
    public GifMaker()
    {
    }

    /**
     * @param bf bytebuffer
     * @throws GifEncodeException 未初始化或编码失败
     */
    public final void addFrame(java.nio.ByteBuffer bf, long timeStamp) throws GifEncodeException
    {
        if (bf == null) {
            VLog.e("GifMaker", "input bitmap is null");
        } else if (bf.limit() != this.width * 4 * this.height) {
            VLog.e("GifMaker", "input bf'size is not equal to Gif'size");
        } else if (this.nativeHandle != 0) {
            int ret = GifEncodecJNI.jniConnectBf(nativeHandle, 4, 1, 0, 0, 0, timeStamp, null, bf);
            if (ret != 0) {
                // A nonzero native return code is reported inside the exception message.
                throw new GifEncodeException(TextHelper.concatInt("connect err:", ret));
            }
        } else {
            throw new GifEncodeException("please initialize first");
        }
    }

    /**
     * @param width 生成 GIF 图宽
     * @param height 生成 GIF 图高
     * @param path 生成 GIF 图路径
     * @throws GifEncodeException 路径为空或初始化失败
     */
    public final void init(int width, int height, String path) throws GifEncodeException {
        // Reinitializing releases the previous native instance first, so only one is held at a
        // time.
        if (nativeHandle != 0L) {
            release();
        }
        if (TextUtils.isEmpty(path)) {
            throw new GifEncodeException("init path is empty");
        }
        VLog.d("GifMaker", "init width = " + width + " height = " + height);
        // Width and height are stored before the native call, so they stay set even when that call
        // fails and returns a zero handle.
        this.width = width;
        this.height = height;
        TextUtils.isEmpty(null);

        nativeHandle = GifEncodecJNI.jniInit(path, width, height, 0, 1);
        if (nativeHandle == 0) {
            throw new GifEncodeException("init aborted");
        }
    }

    /**
     * 释放 GIF 生成工具 Jni层实例.
     */
    public final void release()
    {
        if (nativeHandle != 0) {
            GifEncodecJNI.jniRelease(nativeHandle);
            // Zeroing the handle makes a second release do nothing and makes addFrame require init
            // again.
            nativeHandle = 0;
        }
    }
}
