/*
 * Prepares decoded PCM for mixing. processFrame converts a frame to the output format through a
 * native resampler and then scales its volume. flush drains what the resampler still holds at end
 * of input. configInputParam must run before processFrame, because the resampler is handed the
 * stored input format. The static helpers wrap native mixing and fade routines over byte arrays.
 */
package com.vivo.videoeditorsdk.media;

import java.nio.ByteBuffer;

public class AudioEditor {
    String TAG = "AudioEditor";
    public native void updateVolume(byte[] buffer, int nBufferSize, float nVolume);

    public static native void fadein(byte[] buffer, int nBufferIdx, long startMs, long endMs);

    public static native void fadeout(byte[] buffer, int nBufferIdx, long startMs, long endMs);

    /**
     * Mixes from offset 0 in both arrays.
     */
    public static void mixData(byte[] pDest, byte[] pSrc, int nSize) {
        mixData(pDest, 0, pSrc, 0, nSize);
    }

    public static native void mixData(byte[] pDest, int nDestOffset, byte[] pSrc, int nSrcOffset, int nSize);

    public static native void mixDataWithVolume(byte[] pDest, float nDestVolume, byte[] pSrc, float nSrcVolume, int nSize);

    AudioResample mAudioResample;
    int nInputSampleRate;
    int nInputChannelCount;
    int nInputBitsPerSampe;

    int nOutputSampleRate = 48000;
    int nOutputChannelCount = 2;
    int nOutputBitsPerSampe = 16;

    /**
     * Gain applied after resampling; at exactly 1.0 the native volume call is skipped.
     */
    float nVolume = 1.0f;
    static {
        System.loadLibrary("VideoEditorSDK_jni");
    }

    /**
     * Only the output rate is taken; output stays 2 channels and 16 bits until configOutputParam
     * changes it.
     */
    public AudioEditor(int nSampleRate) {
        mAudioResample = new AudioResample();

        nOutputSampleRate = nSampleRate;
    }


    public void configInputParam(int nInputSampleRate, int nInputChannelCount, int nInputBitsPerSampe) {
        this.nInputSampleRate = nInputSampleRate;
        this.nInputChannelCount = nInputChannelCount;
        this.nInputBitsPerSampe = nInputBitsPerSampe;
    }

    public void configOutputParam(int nOutputSampleRate, int nOutputChannelCount, int nOutputBitsPerSampe) {
        this.nOutputSampleRate = nOutputSampleRate;
        this.nOutputChannelCount = nOutputChannelCount;
        this.nOutputBitsPerSampe = nOutputBitsPerSampe;
    }

    /**
     * Copies nBufferInputSize bytes from the buffer's position, advancing it, and throws
     * BufferUnderflowException if fewer remain. Returns null when the byte-array overload does.
     */
    public ByteBuffer processFrame(ByteBuffer input, int nBufferInputSize, int sampleRate, int npts) {
        byte[] inputData = new byte[nBufferInputSize];

        input.get(inputData);

        byte[] processData = processFrame(inputData, nBufferInputSize, sampleRate, npts);
        ByteBuffer processOutput = null;
        if (processData != null) {
            processOutput = ByteBuffer.wrap(processData);
        }

        return processOutput;
    }

    /**
     * Resampling is chosen when the sampleRate argument, channel count or bit depth differs from
     * the output, but the resampler receives nInputSampleRate from configInputParam. When all
     * three match, the same input array is returned, and any volume change is applied to it.
     */
    public byte[] processFrame(byte[] input, int nBufferInputSize, int sampleRate, int npts) {
        byte[] resampleData = input;
        boolean bNeedResample = false;
        if(sampleRate != nOutputSampleRate || nInputChannelCount != nOutputChannelCount || nInputBitsPerSampe != nOutputBitsPerSampe) {
            bNeedResample = true;
        }

        if (bNeedResample) {
            resampleData = mAudioResample.resample(input, nInputSampleRate, npts, nInputChannelCount, nInputBitsPerSampe, nOutputSampleRate, nOutputChannelCount, nOutputBitsPerSampe);
        }

        if (nVolume != 1.0f && resampleData != null) {
            updateVolume(resampleData, resampleData.length, nVolume);
        }

        return resampleData;
    }

    /**
     * Returns null when the resampler has nothing left. Otherwise it returns the remaining tail in
     * output format, volume-scaled like processFrame output.
     */
    public ByteBuffer flush() {
        byte[] flushData = mAudioResample.flush(getOutputSampleRate(), getnOutputChannelCount(), getnOutputBitsPerSampe());
        if(flushData == null) {
            return null;
        }

        if (nVolume != 1.0f) {
            updateVolume(flushData, flushData.length, nVolume);
        }

        return ByteBuffer.wrap(flushData);
    }

    public void release() {
        mAudioResample.release();
    }

    public void setVolume(float nVolume) {
        this.nVolume = nVolume;
    }

    public int getOutputSampleRate() {
        return nOutputSampleRate;
    }

    public int getnInputBitsPerSampe() {
        return nInputBitsPerSampe;
    }

    public int getnInputChannelCount() {
        return nInputChannelCount;
    }

    public int getnInputSampleRate() {
        return nInputSampleRate;
    }

    public int getnOutputBitsPerSampe() {
        return nOutputBitsPerSampe;
    }

    public int getnOutputChannelCount() {
        return nOutputChannelCount;
    }

    public int getnOutputSampleRate() {
        return nOutputSampleRate;
    }
}
