/*
 * Mixes one audio clip into the timeline's audio output over the layer's play time.
 * createAudioLayer builds a layer from a path and rejects files whose clip reports no audio. start
 * and stop drive the clip and own an AudioMixer. writeAudioFrame pulls a frame from the clip into
 * mCachedAudioFrame and mixes it in place into the caller's frame; that frame is reused until
 * prepareNextAudioFrame, seekTo or stop clears it. Seeks turn timeline time into clip time by
 * subtracting nStartTimeMs, unless it is -1.
 */
package com.vivo.videoeditorsdk.layer;

import com.vivo.adsdk.ads.api.download.appstore.LogUtils;
import com.vivo.vcode.Tracker;
import com.vivo.videoeditorsdk.media.AudioMixer;
import com.vivo.videoeditorsdk.utils.EventTracker;
import com.vivo.videoeditorsdk.utils.Logger;
import com.vivo.videoeditorsdk.videoeditor.MediaFrame;
import com.vivo.videoeditorsdk.videoeditor.VideoEditorConfig;

import java.nio.ByteBuffer;
import java.util.HashMap;

public class AudioLayer extends TimelineItem implements TimelineAudio , AsyncSeekItem {
    /**
     * Set through setClip, which casts to AudioClip. Most methods use it without a null check, so
     * a clip must be set before start, seek, stop or writeAudioFrame.
     */
    AudioClip mClip;
    AudioMixer mMixer;
    String mExData = "";
    /**
     * One clip frame, mixed again on every writeAudioFrame call until something sets it back to
     * null.
     */
    MediaFrame mCachedAudioFrame;
    /**
     * Used only when writeAudioFrame has to create the mixer itself; start builds its mixer with
     * the config rate instead.
     */
    int mSampleRate = VideoEditorConfig.getAudioSampleRate();

    static String TAG = "AudioLayer";
    /**
     * One map reused by every toString call; its two keys are overwritten each time.
     */
    HashMap<String, String> AudioLayer_BGM = new HashMap<String, String>();

    public AudioLayer() {

    }

    @Override
    public AudioLayer clone() {
        Logger.i(TAG, "clone AudioLayer from " + this);
        AudioLayer audioLayer = new AudioLayer();
        audioLayer.setPlayTime(this.nStartTimeMs, this.nEndTimeMs);
        audioLayer.setExData(this.mExData);
        if (this.mClip != null) {
            audioLayer.setClip(mClip.cloneClip());
        }
        return audioLayer;
    }

    public static AudioLayer createAudioLayer(String path) {
        Logger.i(TAG, "createAudioLayer " + path);
        AudioClip clip = new AudioClip(path);
        // Returns null here, so callers must check the result.
        if (!clip.hasAudio()) {
            Logger.e(TAG, "create AudioLayer failed no audio " + path);
            return null;
        }
        AudioLayer layer = new AudioLayer();
        layer.setClip(clip);
        return layer;
    }

    public AudioClip getClip() {
        return mClip;
    }

    public String getExData() {
        return mExData;
    }

    @Override
    public void prepareNextAudioFrame() {
        // Without this the next writeAudioFrame would mix the same samples again.
        mCachedAudioFrame = null;
    }

    public int seekTo(int time) {
        // Example: with nStartTimeMs 2000 and time 5000, the clip seeks to 3000. The method always
        // returns 0.
        int convertSeek = (nStartTimeMs == -1 ? time : (time - nStartTimeMs));
        LogUtils.logInfoValue("seekTo ",time,TAG);
        mCachedAudioFrame = null;
        mClip.seekTo(convertSeek);
        return 0;
    }



    @Override
    public int seekToAsync(int time, final OnSeekCompleteListener seekDoneListener) {
        int convertPts = (nStartTimeMs == -1 ? time : (time - nStartTimeMs));
        // A negative clip time is replaced by max(0, nStartTimeMs). For example, start 2000 and
        // time 1000 give -1000, which becomes 2000.
        if (convertPts < 0) convertPts = Math.max(0, nStartTimeMs);
        Logger.i(TAG, "seekToAsync ptsMs " + time + " convertPts " + convertPts + " hashcode " + this.hashCode());
        // The clip is started before the seek. The method returns 0 right away, and the listener
        // later receives this layer, not the clip.
        mClip.start();
        mClip.seekTo(convertPts, new Clip.OnSeekCompletelistener() {
            @Override
            public void onSeekComplete(Clip clip) {
                Logger.i(TAG, "onSeekComplete");
                seekDoneListener.onSeekComplete(AudioLayer.this);
            }
        });
        return 0;
    }

    public int setClip(Clip clip) {
        mClip = (AudioClip)clip;
        // The clip decodes audio only; video is turned off.
        mClip.setAudioVideoEnable(true,false);
        return 0;
    }
    public void setExData(String data) {
        mExData = data;
    }

    /**
     * The new rate reaches the clip only if one is set. An existing mixer is not rebuilt.
     */
    public void setSampleRate(int rate) {
        mSampleRate = rate;
        if(mClip != null) {
            mClip.setSampleRate(rate);
        }
    }

    public int start() {
        mClip.start();
        if (mMixer == null) {
            mMixer = new AudioMixer(VideoEditorConfig.getAudioSampleRate());
        }
        return 0;
    }

    public int stop() {
        // Releasing the mixer and dropping the cached frame means a later start or writeAudioFrame
        // begins with fresh state.
        mCachedAudioFrame = null;
        if (mMixer != null) {
            mMixer.release();
            mMixer = null;
        }
        mClip.stop();
        return 0;
    }

    @Override
    public void stopAudio() {
        mClip.stopAudio();
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("AudioLayer " + super.toString() + "\n");
        sb.append(" starttime: " + nStartTimeMs + " endtime: " + nEndTimeMs + "\n");
        sb.append(" audioclip filepath: " + mClip.getFilePath());
        // Besides building the text, each call sends a tracking event with the clip path and the
        // duration nEndTimeMs minus nStartTimeMs.
        if (VideoEditorConfig.isEnableVCode()) {
            String strName = mClip.getFilePath();
            AudioLayer_BGM.put("BGM_path", "" + strName);
            long strDur = nEndTimeMs - nStartTimeMs;
            AudioLayer_BGM.put("BGM_duration", String.valueOf(strDur));
            Tracker.onSingleEvent(
                    new EventTracker().createSingleEvent(10010, AudioLayer_BGM));
        }

        return sb.toString();
    }

    @Override
    public int writeAudioFrame(int ptsMs, MediaFrame frame) {
        if (mCachedAudioFrame == null) {
            // Asks the clip for as many samples as the output frame holds.
            MediaFrame audioFrame = mClip.getAudioFrame(frame.sampleCount, 20);
            if (audioFrame == null) return -1;
            // flag 4 marks the end of the stream
            if ((audioFrame.flags & 4) != 0) {
                Logger.i(TAG, "writeAudioFrame EOF");
                return 1;
            }
            mCachedAudioFrame = audioFrame;
        }
        // Both media buffers must be array-backed ByteBuffers; array() throws otherwise.
        byte[] messageByte = ((ByteBuffer) frame.mediaBuffer).array();
        byte[] byteMsg = ((ByteBuffer) mCachedAudioFrame.mediaBuffer).array();
        if (mMixer == null) {
            mMixer = new AudioMixer(mSampleRate);
        }
        // Mixes in place: the output at volume 1.0 plus the clip at its own volume, written back
        // into the output array. The count is half the shorter byte length, so arrays of 4096 and
        // 3840 bytes give 1920.
        mMixer.doMixer(messageByte, 1.0f, byteMsg, mClip.getVolume(), messageByte, Math.min(messageByte.length, byteMsg.length) / 2);
        return 0;
    }

    @Override
    public void updateSeekPosition(int seektime) {
        mClip.updateSeekPosition(seektime);
    }
}
