/*
 * Mixes two PCM byte arrays, each with its own volume, through a native mixer created for one
 * sample rate.
 */
package com.vivo.videoeditorsdk.media;

import com.vivo.adsdk.ads.api.download.appstore.LogUtils;

public class AudioMixer {
    private final static String TAG = "AudioMixer";

    /**
     * Read but never written in Java; doMixer treats 0 as no native mixer and runs initialization
     * again.
     */
    private long mNativeContext;
    private long mVersion;

    private int mSampleRate;

    static {
        System.loadLibrary("VideoEditorSDK_jni");
    }

    public AudioMixer(int nSampleRate) {
        mSampleRate = nSampleRate;
        native_initAudioMixer(mSampleRate, 1.0f);

        // Logs mVersion, which no Java code assigns.
        LogUtils.logInfoLong(new StringBuilder("version:"), mVersion, TAG);
    }

    /**
     * A size of 0 or less does nothing. When outData is the same array as inData1, the in-place
     * native call writes the mix into inData1; otherwise the mix goes to outData.
     */
    public void doMixer(byte[] inData1, float inVolume1, byte[] inData2, float inVolume2, byte[] outData, int nBufferSize) {
        if (mNativeContext == 0) {
            native_initAudioMixer(mSampleRate, 1.0f);
            LogUtils.logInfoLong(new StringBuilder("version:"), mVersion, TAG);
        }

        if (nBufferSize > 0) {
            if (outData == inData1) {
                native_doAudioMixerToFirst(inData1, inVolume1, inData2, inVolume2, nBufferSize);
            } else {
                native_doAudioMixer(inData1, inVolume1, inData2, inVolume2, outData, nBufferSize);
            }
        }
    }

    public void release() {
        native_releaseAudioMixer();
    }

    public native void native_initAudioMixer(int nSampleRate, float nVersion);
    public native void native_releaseAudioMixer();
    public native void native_doAudioMixer(byte[] inData1, float inVolume1, byte[] inData2, float inVolume2, byte[] outData, int nBufferSize);
    public native void native_doAudioMixerToFirst(byte[] inData1, float inVolume1, byte[] inData2, float inVolume2, int nBufferSize);
}
