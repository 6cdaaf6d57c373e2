/*
 * Java handle for a native resampler. The static block loads the library and runs
 * AudioResampleInit once per class load. Each constructor sets up its own native state, and
 * release frees it.
 */
package com.vivo.videoeditorsdk.media;

public class AudioResample {
    private long mNativeContext;

    static {
        System.loadLibrary("VideoEditorSDK_jni");
        AudioResampleInit();
    }

    String TAG = "AudioResample";
    public AudioResample() {
        native_setup();
    }

    public static native void AudioResampleInit();
    public native void native_setup();


    public native byte[] resample(byte[] inByteArray, int nInputSampleRate, int npts, int nInputChannelCount, int nInputBitsPerSampe,
                                  int nOutputSampleRate, int nOutputChannelCount, int nOutputBitsPerSampe);

    public native byte[] flush(int nSampleRate, int nChannelCount, int nBitsPerChannel);

    public void release() {
        native_release();
    }

    public native void native_release();
}
