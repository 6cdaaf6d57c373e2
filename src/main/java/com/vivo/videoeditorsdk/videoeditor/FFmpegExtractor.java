/*
 * Exposes a native sample extractor from the VideoEditorSDK_jni library. A caller opens a path
 * with setDataSource, picks tracks, reads sample data, times and flags while advancing, and calls
 * release at the end, with the native handle kept in mNativeContext.
 */
package com.vivo.videoeditorsdk.videoeditor;

import android.media.MediaFormat;

import com.vivo.adsdk.ads.api.download.appstore.LogUtils;
import com.vivo.videoeditorsdk.utils.Logger;

import java.io.IOException;
import java.nio.ByteBuffer;

public class FFmpegExtractor {

    /**
     * Seek modes passed as the flag argument of seekTo.
     */
    public static final int SEEK_TO_PREVIOUS_SYNC = 0x00;
    public static final int SEEK_TO_NEXT_SYNC = 0x01;
    public static final int SEEK_TO_CLOSEST_SYNC = 0x02;

    private String TAG = "FFmpegExtractor";
    private long mNativeContext;

    public native final int getTrackCount();
    private native int openInput(String path);
    public native MediaFormat getTrackFormat(int index);
    public native void selectTrack(int index);
    public native void unselectTrack(int index);
    public native int getSampleTrackIndex();
    public native int readSampleData(ByteBuffer buffer, int offset);
    public native int getSampleFlags();
    public native long getSampleTime();
    public native boolean advance();
    public native long[] getIndexTable(int stream_idx);
    public native void seekTo(long timeUs, int flag);
    public native final void release();

    static {
        System.loadLibrary("VideoEditorSDK_jni");
        FFmpegInit();
    }
    private static native void FFmpegInit();

    public void setDataSource(String path) throws IOException{
        LogUtils.logVerboseText("setDataSource ", path, TAG);
        // A non-zero native result is raised as an IOException instead of being returned as a
        // code.
        if (0 != openInput(path)) {
            Logger.e(TAG,"open file failed!");
            throw new IOException("setDataSource exception");
        }
    }

}
