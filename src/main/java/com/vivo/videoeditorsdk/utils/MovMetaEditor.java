/*
 * A Java front end to a native MOV/MP4 metadata editor held through mNativeHandle. Calls go in
 * order: construct with a layout order, setDataSource to load a file and fill mMetas with its
 * key/value metadata, replaceMetas to write a copy with new metadata to another path, then release
 * to free the native object. Public methods are synchronized on the instance.
 */
package com.vivo.videoeditorsdk.utils;

import java.security.InvalidParameterException;
import java.util.HashMap;

public class MovMetaEditor {
    private static final String TAG = "MovMetaEditor";

    public int LAYOUT_ORDER_FAST_START = 1;
    public static final int LAYOUT_ORDER_KEEP_SAME = 0;
    public int LAYOUT_ORDER_FAST_EDIT = 2;

    static {
        // The JNI library must load before any native method runs, so it loads once when the class
        // initialises.
        System.loadLibrary("VideoEditorSDK_jni");
    }

    private long mNativeHandle = 0;
    /**
     * Result of the last setDataSource; while it is nonzero, replaceMetas returns it without
     * calling native code.
     */
    private int mError = 0;
    private final HashMap<String, String> mMetas = new HashMap<String, String>();
    private String mSrcPath;

    public MovMetaEditor() {
        this(LAYOUT_ORDER_KEEP_SAME);
    }

    /**
     * 创建实例
     * @param order 排列顺序设置，0保持，1为fast start，2为fast edit
     */
    public MovMetaEditor(int order) {
        mNativeHandle = nSetup(order);
    }

    private native long nSetup(int order);
    private native int nSetDataSource(long nativeHandle, String src, HashMap<String, String> srcMetas);
    private native int replaceMetas(long nativeHandle, HashMap<String, String> metas, String dstPath);
    private native void nRelease(long nativeHandle);

    @Override
    public void finalize() throws Throwable{
        super.finalize();

        // release zeroes the handle, so an editor already released is not released again here.
        if (mNativeHandle != 0) {
            release();
        }
    }


    /**
     * Returns the live map that native code filled, so caller edits change it directly; the next
     * setDataSource clears it.
     */
    public synchronized HashMap<String, String> getSrcMetas() {
        return mMetas;
    }

    /**
     * 资源释放
     */
    public synchronized void release() {
        nRelease(mNativeHandle);
        mNativeHandle = 0;
    }

    /**
     * 设置输入文件路径
     * @param srcPath 输入文件路径
     * @return 成功0，失败错误码
     */
    public synchronized int setDataSource(String srcPath) {
        if (srcPath != null) {
            mSrcPath = srcPath;
            mMetas.clear();
            mError = nSetDataSource(mNativeHandle, srcPath, mMetas);
        } else {
            mError = -1;
            Logger.e(TAG, "null source path");
        }
        return mError;
    }

    /**
     * 替换metas信息并输出到dstPath
     * @param newMetas 获取到的metas进行替换修改后再传进来
     * @param dstPath 输出文件路径
     * @return 成功0，失败错误码
     */
    public synchronized int replaceMetas(HashMap<String, String> newMetas, String dstPath) {
        int ret = mError;
        if (ret == 0) {
            // Writing over the file being read is refused with an exception rather than an error
            // code.
            if (mSrcPath != null && mSrcPath.equals(dstPath)) {
                throw new InvalidParameterException("output Path ["+dstPath + "] can not same with input path["+mSrcPath +"]");
            }
            ret = replaceMetas(mNativeHandle, newMetas, dstPath);
        }
        return ret;
    }
}
