/*
 * Declares the common API of a demuxer that reports size and duration, starts, seeks and hands out
 * audio and video frames, along with shared flags and formats for the tracks it finds. Both
 * factories always build an AndroidDemuxer, and the second also sets the path. The existence flags
 * start false and the formats null in this class.
 */
package com.vivo.videoeditorsdk.videoeditor;

import android.media.MediaFormat;

import com.vivo.videoeditorsdk.utils.ReturnCode;

import java.nio.ByteBuffer;

public abstract class MediaDemuxer {
    public static MediaDemuxer createDemuxer() {
        return new AndroidDemuxer();
    }

    public static MediaDemuxer createDemuxer(String path) {
        AndroidDemuxer demuxer = new AndroidDemuxer();
        demuxer.setDataSource(path);
        return demuxer;
    }

    public abstract void setDataSource(String path);

    public abstract int getWidth();

    public abstract int getHeight();

    public abstract int getDuration();

    public abstract void start();

    public abstract void stop();

    public abstract void release();

    public abstract void prepare();

    @Deprecated
    public abstract MediaFrame getAudioFrame();

    /**
     * @param millisecond get audio frame at this position
     * @param error       return error
     */
    public abstract MediaFrame getAudioFrame(int millisecond, ReturnCode error);

    @Deprecated
    public abstract MediaFrame getVideoFrame();

    /**
     * @param millisecond get video frame at this position
     * @param error       return error
     */
    public abstract MediaFrame getVideoFrame(int millisecond, ReturnCode error);

    public boolean hasAudio() {
        return bAudioExist;
    }

    public boolean hasVideo() {
        return bVideoExist;
    }

    /**
     * Does nothing in this base class.
     */
    public void disableTrack(boolean param) {
    }

    public abstract void seekTo(int sec);

    public void setVideoAudioEnable(boolean video, boolean audio) {
        // A track is enabled only if it is both requested and present: asking for video while
        // bVideoExist is false leaves bEnableVideo false.
        bEnableVideo = (video && bVideoExist);
        bEnableAudio = (audio && bAudioExist);
    }

    public MediaFormat getVideoFormat() {
        return mVideoFromat;
    }

    public MediaFormat getAudioFormat() {
        return mAudioFromat;
    }

    protected boolean bVideoExist = false;
    protected boolean bAudioExist = false;

    MediaFormat mVideoFromat;
    MediaFormat mAudioFromat;

    /**
     * Both enable flags start true, before any call to setVideoAudioEnable.
     */
    boolean bEnableVideo = true;
    boolean bEnableAudio = true;

    /**
     * Callback for a packet consumer: setCodecFormat takes a track format with a type code, and
     * onESPakcetFilled takes a filled buffer with its index, size, flags, time and offset.
     */
    public static interface MediaPacketReceiver {
        public void setCodecFormat(MediaFormat format, int type);

        public void onESPakcetFilled(int index, ByteBuffer byteBuffer, int size, int flags,
                                     long time, int offset);
    }
}
