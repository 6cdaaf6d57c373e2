/*
 * A media frame wraps a single buffer (a Bitmap, a ByteBuffer or any other object, tagged by
 * FrameType) with MediaCodec-style offset, size, timestamp and flags, plus audio metadata for PCM.
 * Factory methods build frames for bitmaps, encoded packets and blank stereo PCM. set() must run
 * before setAudioInfo(), because the audio fields are derived from size. getBufferinfo() turns the
 * fields back into a MediaCodec.BufferInfo.
 */
package com.vivo.videoeditorsdk.videoeditor;

import android.graphics.Bitmap;
import android.media.MediaCodec;

import java.nio.Buffer;
import java.nio.ByteBuffer;

public class MediaFrame {
    /**
     * These values equal the matching MediaCodec buffer flags, so flags pass unchanged through
     * createESPacketFrame and getBufferinfo.
     */
    public static final int BUFFER_FLAG_CODEC_CONFIG = 2;
    public static final int BUFFER_FLAG_END_OF_STREAM = 4;
    public static final int BUFFER_FLAG_KEY_FRAME = 1;
    public static final int BUFFER_FLAG_SYNC_FRAME = 1;
    public FrameType bufferType;
    public int channelCount;
    public long duration;
    public int flags;
    public int index;
    public Object mediaBuffer;
    public int offset;
    public long presentationTimeUs;
    public int sampleCount;
    public int sampleRate;
    public int size;

    public enum FrameType {
        Bitmap,
        Yuv420sp,
        AudioPCM,
        VideoES,
        AudioES,
        ESPacket
    }

    public MediaFrame() {
    }

    public MediaFrame(Object mediaBuffer, FrameType bufferType) {
        this.mediaBuffer = mediaBuffer;
        this.bufferType = bufferType;
    }

    /**
     * Assumes mediaBuffer is a Bitmap. The copy gets offset 0, size equal to the bitmap's byte
     * count and flags 0. Only the timestamp carries over, and the audio fields are left at their
     * defaults.
     */
    public static MediaFrame cloneFrame(MediaFrame mediaFrame) {
        if (mediaFrame == null) {
            return null;
        }
        Bitmap bitmap = (Bitmap) mediaFrame.mediaBuffer;
        MediaFrame mediaFrame2 = new MediaFrame(bitmap.copy(Bitmap.Config.ARGB_8888, true), FrameType.Bitmap);
        mediaFrame2.set(0, bitmap.getByteCount(), mediaFrame.presentationTimeUs, 0);
        return mediaFrame2;
    }

    public static MediaFrame createESPacketFrame(ByteBuffer byteBuffer, MediaCodec.BufferInfo bufferInfo) {
        MediaFrame mediaFrame = new MediaFrame(byteBuffer, FrameType.ESPacket);
        mediaFrame.set(bufferInfo.offset, bufferInfo.size, bufferInfo.presentationTimeUs, bufferInfo.flags);
        return mediaFrame;
    }

    public static MediaFrame createEmptyAudioFrame(int sampleRate, int samplesPerChannel) {
        // stereo 16-bit PCM: 4 bytes per sample frame
        Buffer allocate;
        // With zero or negative samples the frame has a null buffer and none of its size or audio
        // fields are set.
        if (samplesPerChannel > 0) {
            allocate = ByteBuffer.allocate(samplesPerChannel * 4);
        } else {
            allocate = null;
        }
        MediaFrame mediaFrame = new MediaFrame(allocate, FrameType.AudioPCM);
        if (samplesPerChannel > 0) {
            mediaFrame.set(0, allocate.capacity(), 0L, 0);
            // Example: 1024 samples gives 4096 bytes, so sampleCount is 4096/2/2 = 1024 and
            // duration is 4096*1000000/(2*2*44100) = 23219 us at 44100 Hz.
            mediaFrame.setAudioInfo(sampleRate, 2, 16);
        }
        return mediaFrame;
    }

    /**
     * Builds a new BufferInfo on each call, so changing it does not change this frame.
     */
    public MediaCodec.BufferInfo getBufferinfo() {
        MediaCodec.BufferInfo bufferInfo = new MediaCodec.BufferInfo();
        bufferInfo.set(this.offset, this.size, this.presentationTimeUs, this.flags);
        return bufferInfo;
    }

    public int getChannelCount() {
        return this.channelCount;
    }

    public int getSampleCount() {
        return this.sampleCount;
    }

    public int getSampleRate() {
        return this.sampleRate;
    }

    /**
     * Only Bitmap frames have their native pixels recycled. Other buffer types just have the
     * reference dropped.
     */
    public void release() {
        if (this.bufferType == FrameType.Bitmap) {
            ((Bitmap) this.mediaBuffer).recycle();
        }
        this.mediaBuffer = null;
    }

    public void set(int offset, int size, long presentationTimeUs, int flags) {
        this.offset = offset;
        this.size = size;
        this.presentationTimeUs = presentationTimeUs;
        this.flags = flags;
    }

    /**
     * Reads size, so set() must have been called first. A sampleRate or channelCount of zero, or
     * bitsPerSample below 8 (which gives bytesPerSample 0), makes the integer division throw
     * ArithmeticException.
     */
    public void setAudioInfo(int sampleRate, int channelCount, int bitsPerSample) {
        int bytesPerSample = bitsPerSample / 8;
        this.sampleRate = sampleRate;
        this.channelCount = channelCount;
        this.sampleCount = (this.size / bytesPerSample) / channelCount;
        // size is widened to long before multiplying by 1000000, so large buffers do not overflow
        // int.
        this.duration = (((long) this.size) * 1000000L) / (bytesPerSample * channelCount * sampleRate);
    }
}
