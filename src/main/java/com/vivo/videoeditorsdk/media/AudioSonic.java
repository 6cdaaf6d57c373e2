/*
 * Handle for a native speed changer set up for one sample rate, channel count and speed;
 * doAudioSonic processes a PCM byte buffer and release frees the native state.
 */
package com.vivo.videoeditorsdk.media;

public class AudioSonic {
    private long mNativeContext;

    static {
        System.loadLibrary("VideoEditorSDK_jni");
    }

    public AudioSonic(int nSampleRate, int nChannelCount, float nSpeed) {
        native_initSonic(nSampleRate, nChannelCount, nSpeed);
    }

    public void release() {
        native_release();
    }

    public native void native_initSonic(int nSampleRate, int nChannelCount, float nSpeed);

    public native void native_release();

    public native byte[] doAudioSonic(byte[] input, int nBufferSize);
}
