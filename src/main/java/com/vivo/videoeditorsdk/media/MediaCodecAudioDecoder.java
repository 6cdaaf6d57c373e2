/*
 * Decodes one audio track of a media file into PCM frames for the editor, using MediaCodec in
 * asynchronous callback mode on its own looper thread. That thread builds the extractor, the
 * decoder and the EventHandler. Codec callbacks and control messages (seek, restart, resume, stop,
 * error) all run on that same looper, one at a time. Input callbacks feed extractor samples up to
 * the clip end, looping back when looping is on. Output callbacks trim, retime, convert,
 * speed-shift and fade the PCM before writing it to the audio queue. seekTo() and stop() block in
 * waitEventHandler until the thread has created its handler, so start() has to come first.
 */
package com.vivo.videoeditorsdk.media;

import android.media.MediaCodec;
import android.media.MediaExtractor;
import android.media.MediaFormat;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.vivo.videoeditorsdk.utils.MediaUtils;
import com.vivo.videoeditorsdk.layer.MediaCodecFrame;
import com.vivo.videoeditorsdk.utils.CodecErrorCode;
import com.vivo.videoeditorsdk.utils.DataDump;
import com.vivo.videoeditorsdk.utils.Logger;
import com.vivo.videoeditorsdk.videoeditor.ErrorCode;
import com.vivo.videoeditorsdk.videoeditor.MediaFrame;
import com.vivo.videoeditorsdk.videoeditor.VideoEditorConfig;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.Vector;
import java.util.concurrent.locks.Condition;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

public class MediaCodecAudioDecoder extends AudioDecoder{
    public static String TAG = "MediaCodecAudioDecoder";
    public MediaCodec mDecoder;
    public AudioDecoderThread mAudioDecoderThread  = null;
    public EventHandler mEventHanlder;
    public MediaExtractor mTrackExtractor;
    public int   nAudioTrackIndex  = -1;
    /**
     * Pending seek target in milliseconds of output time. -1 means no seek is in flight. It
     * returns to -1 when the first kept frame, end of stream or an error completes the seek.
     */
    public long  nCodecSeekTimeMs  = -1; //ms
    /**
     * Set between a flush and the delayed restart in StartCodecEvent. While it is true, both
     * buffer callbacks return at once.
     */
    public boolean   bFlushed      = false;
    public boolean   bInputEos     = false;
    public boolean   bOutputEos    = false;
    public boolean   bErrorState   = false;
    /**
     * True once an input buffer has been queued since the last start or flush. FlushSeekEvent only
     * flushes the codec when this holds.
     */
    public boolean   bBufferQueued = false;
    /**
     * Accumulated loop offset in microseconds of source time. It is added to each output pts so
     * timestamps keep rising after the clip wraps.
     */
    public long nTimeOffset = 0; //us
    /**
     * Last clip-relative output pts, used to spot the backward jump that marks a loop wrap.
     */
    public long nLastPresentationTimeUs = 0;
    /**
     * Becomes true when a frame is delivered or end of stream is reached. FlushSeekEvent and
     * StartCodecEvent clear it again.
     */
    public  boolean isCodecReady  = false;
    public AudioSonic mAudioSonic;
    /**
     * Makes OnError notify the listener at most once.
     */
    public boolean isNotifyError = false;
    public DataDump mOutputDump = null;
    public boolean isDumpData = false;
    /**
     * Output buffers whose frames the audio queue accepted are kept here instead of going back to
     * the codec. ResumeDecoder releases them all together.
     */
    public Vector<MediaCodecFrame> mCodecFrameList = new Vector<MediaCodecFrame>();
    public String mMimeType;

    /**
     * Serialises output processing, flush and restart, so a seek cannot change decoder state in
     * the middle of a frame.
     */
    public Lock mCodecLock = new ReentrantLock();
    /**
     * mHandlerLock and mHandlerCondition let caller threads wait until the decoder thread has
     * published mEventHanlder.
     */
    public Lock mHandlerLock = new ReentrantLock();
    public Condition mHandlerCondition = mHandlerLock.newCondition();

    /**
     * Message codes handled by EventHandler. For OnError, arg1 carries the error code; for
     * FlushSeekEvent it carries the seek time in ms.
     */
    public final int StopEvent = 3;
    public final int OnError = 4;
    public final int ResumeDecoder = 5;
    public final int FlushSeekEvent = 7;
    public final int StartCodecEvent = 8;

    /**
     * Codec callbacks. They run on the decoder thread because setCallback is given mEventHanlder.
     */
    public class PreviewAudioBufferCallback extends MediaCodec.Callback {

        @Override
        public void onInputBufferAvailable(MediaCodec mediaCodec, int index) {
            Logger.v(TAG, "onInputBufferAvailable Audio index " + index);
            // While flushed, after input end, after an error or once released, the buffer index is
            // left unqueued.
            if (bFlushed || bInputEos || bErrorState || null == mDecoder) {
                return;
            }
            try {
                ByteBuffer inputBuffer = mediaCodec.getInputBuffer(index);
                int chunkSize = mTrackExtractor.readSampleData(inputBuffer, 0);
                // End of data is either a negative read or a sample past the clip end, converted
                // to microseconds. An nEndTimeMs of -1 means there is no end limit.
                if(chunkSize < 0 || (nEndTimeMs != -1 && mTrackExtractor.getSampleTime() > nEndTimeMs * 1000L)) { //end pts  of video
                    if (bMediaLoop) {
                        Logger.i(TAG, "bMediaLoop is true, loop the video's audio decoder, and seek the extractor!");
                        // Looping rewinds to the sync sample at or before the clip start and
                        // queues that sample in this same buffer, so input never stops. The output
                        // side detects the wrap from the falling pts.
                        mTrackExtractor.seekTo(nStartTimeMs > 0 ? nStartTimeMs * 1000L : 0, MediaExtractor.SEEK_TO_PREVIOUS_SYNC);
                        chunkSize = mTrackExtractor.readSampleData(inputBuffer, 0);
                        Logger.v(TAG, "bMediaLoop true queueInputBuffer audio pts " + mTrackExtractor.getSampleTime() + " size " + chunkSize);
                        mediaCodec.queueInputBuffer(index, 0, chunkSize, mTrackExtractor.getSampleTime(), mTrackExtractor.getSampleFlags());
                        mTrackExtractor.advance();
                    } else {
                        Logger.i(TAG, "audio track read end!");
                        // Without looping, one empty buffer flagged END_OF_STREAM is queued, and
                        // bInputEos stops all further input.
                        mediaCodec.queueInputBuffer(index, 0, 0, 0, MediaCodec.BUFFER_FLAG_END_OF_STREAM);
                        bInputEos = true;
                    }
                } else {
                    if ((mTrackExtractor.getSampleFlags() & MediaCodec.BUFFER_FLAG_END_OF_STREAM) != 0) {
                        Logger.i(TAG, "audio track read end! clip end time reached");
                        if (!bMediaLoop) {
                            bInputEos = true;
                        }
                    }
                    Logger.i(TAG, "queueInputBuffer audio pts " + mTrackExtractor.getSampleTime() + " size " + chunkSize + " nStartTimeMs " + nStartTimeMs + " nEndTimeMs " + nEndTimeMs);
                    mediaCodec.queueInputBuffer(index, 0, chunkSize, mTrackExtractor.getSampleTime(), mTrackExtractor.getSampleFlags());
                    mTrackExtractor.advance();
                }
                bBufferQueued = true;
            } catch (Exception ex) {
                // Any failure while reading or queueing is reported as an unsupported audio codec
                // and is handled on the looper through OnError.
                ErrorCode errorCode = ErrorCode.UNSUPPORT_AUDIO_CODEC;
                bErrorState = true;
                mEventHanlder.sendMessage(mEventHanlder.obtainMessage(OnError, errorCode.getValue(), 0));
                Logger.e(TAG, "onInputBufferAvailable audio decoder error " + ex);
            }
        }

        @Override
        public void onOutputBufferAvailable(MediaCodec mediaCodec, int index, MediaCodec.BufferInfo info) {
            Logger.w(TAG, "handleAudioOutputBuffer size " + info.size + " pts " + info.presentationTimeUs + " index " + index + " flags " + info.flags + " nTimeOffset " + nTimeOffset);
            // Becomes true when the audio queue accepts the frame. The codec buffer is then held
            // rather than released.
            boolean bProcessFrame = false;
            try {
                mCodecLock.lock();
                if (bFlushed || bErrorState || null == mDecoder) {
                    return;
                }
                if (info.size > 0) {
                    // Trimming window in source microseconds. Without an end time, the file
                    // duration bounds it.
                    long clipStartTimeUs = nStartTimeMs > 0 ? nStartTimeMs * 1000L : 0;
                    long endtimeUs = (nEndTimeMs > 0 ? nEndTimeMs : nFileDurationMs) * 1000L;
                    long seekTimeUs = clipStartTimeUs;
                    // Maps the output seek time back to source time by multiplying by speed,
                    // wrapping inside the clip when looping. Example: seek 5000 ms, speed 2, clip
                    // 1000 to 4000 ms gives 10,000,000 us; modulo 3,000,000 that is 1,000,000, and
                    // adding the 1,000,000 start gives 2,000,000 us.
                    if (nCodecSeekTimeMs > 0) {
                        if (bMediaLoop) {
                            //when looping, the seek time wraps around the clip duration.
                            seekTimeUs = (long) (nCodecSeekTimeMs * nSpeed * 1000.0f % (endtimeUs - clipStartTimeUs) + clipStartTimeUs);
                        } else {
                            seekTimeUs = (long) (nCodecSeekTimeMs * nSpeed * 1000.0f + clipStartTimeUs);
                        }
                    }
                    // Chunk duration is its byte size divided by the source bytes per second
                    // scaled by speed. Example: 4096 bytes of 16-bit stereo at 44100 Hz and speed
                    // 1 gives 4096e6 / 176400, about 23,219 us.
                    float timeUs1 = info.size * 1000000L;
                    float timeUs2 = (nOriginalSampleRate * nSpeed) * (nOriginalChannelCount * (nBitsPerSample / 8));
                    long durationUs = (long) (timeUs1 / timeUs2);

                    // A frame is dropped during a seek only if it ends wholly before the target,
                    // so the frame that contains the target is kept.
                    boolean bDropSeekFrame = seekTimeUs > 0 && (info.presentationTimeUs + durationUs) < seekTimeUs;  // seek to the middle of the video, need dropFrame
                    // Frames past the clip end are dropped. Without looping, the frame is also
                    // flagged end of stream so the EOS handling below runs.
                    boolean bDropEndFrame  = nEndTimeMs > 0  && info.presentationTimeUs > nEndTimeMs * 1000L;

                    ByteBuffer outputBuffer = null;
                    if (bDropSeekFrame) {
                        Logger.i(TAG, "start seek drop audio frame frame pts " + info.presentationTimeUs + " nStartTimeMs " + nStartTimeMs + " seek time " + nCodecSeekTimeMs);
                    } else if (bDropEndFrame) {
                        Logger.i(TAG, "drop end audio " + info.presentationTimeUs);
                        if (!bMediaLoop) {
                            info.flags |= MediaCodec.BUFFER_FLAG_END_OF_STREAM;
                        }
                    } else {
                        // Makes pts relative to the clip start before the loop offset and speed
                        // are applied.
                        info.presentationTimeUs -= clipStartTimeUs;
                        Logger.i(TAG, "handleAudioFrame size " + info.size + " pts " + info.presentationTimeUs + " index " + index + " flags " + info.flags + " nTimeOffset " + nTimeOffset);
                        // Wrap detection runs only while no seek is pending, because a seek moves
                        // pts backwards on purpose and FlushSeekEvent sets nTimeOffset itself.
                        if (bMediaLoop && nCodecSeekTimeMs < 0) {
                            if (info.presentationTimeUs < nLastPresentationTimeUs) {
                                // Example: for a clip of 0 to 10 s, pts falling from 9,990,000 to
                                // 10,000 adds 10,000,000 to the offset.
                                nTimeOffset = endtimeUs - clipStartTimeUs + nTimeOffset;
                                Logger.i(TAG, "handleAudioOutputBuffer loop audio nTimeOffset " + nTimeOffset);
                            }
                        }
                        nLastPresentationTimeUs = info.presentationTimeUs;

                        info.presentationTimeUs += nTimeOffset;
                        // Converts source time to output time. Example: speed 2, raw pts
                        // 6,000,000, clip start 2,000,000 and zero offset give 4,000,000, then
                        // 2,000,000 us.
                        info.presentationTimeUs = (long) (info.presentationTimeUs / nSpeed);
                        isCodecReady = true;

                        // The first frame kept after a seek completes that seek.
                        if (nCodecSeekTimeMs != -1) {
                            nCodecSeekTimeMs = -1;
                            Logger.i(TAG, "audio seek done");
                            handleSeekDone(MediaCodecAudioDecoder.this);
                        }

                        outputBuffer = mediaCodec.getOutputBuffer(index);
                        // Optional dump of raw decoder output before any conversion. The position
                        // is reset afterwards so processing reads from the start.
                        if (mOutputDump != null && info.size > 0) {
                            byte[] outputByte = new byte[info.size];
                            outputBuffer.position(0);
                            outputBuffer.get(outputByte);
                            mOutputDump.writeData(outputByte, info.size);
                            outputBuffer.position(0);
                        }
                        // Converts from the decoder's rate, channels and bit depth to the output
                        // format. The sample count is bytes divided by bytes per sample and by
                        // channels.
                        outputBuffer = mAudioEditor.processFrame(outputBuffer, info.size, nOriginalSampleRate, info.size / (nBitsPerSample / 8) / nOriginalChannelCount);
                        // Speed change through AudioSonic. If it returns null, the converted
                        // buffer is used unchanged.
                        if (nSpeed != 1.0f) {
                            int len = outputBuffer.remaining();
                            byte[] chunkArray = new byte[len];
                            outputBuffer.get(chunkArray);
                            byte[] tempArray = mAudioSonic.doAudioSonic(chunkArray, len / 4);

                            if (tempArray != null) {
                                // The sped-up samples go into a new direct buffer in native byte
                                // order, positioned at 0 for readers.
                                outputBuffer = ByteBuffer.allocateDirect(tempArray.length);
                                outputBuffer.order(ByteOrder.nativeOrder());
                                outputBuffer.put(tempArray, 0, tempArray.length);
                                outputBuffer.position(0);
                            }
                        }
                        if (null != outputBuffer) {
                            MediaFrame mediaFrame = new MediaFrame(outputBuffer, MediaFrame.FrameType.AudioPCM);
                            mediaFrame.set(0, outputBuffer.remaining(), info.presentationTimeUs, info.flags);
                            mediaFrame.setAudioInfo(mAudioEditor.getOutputSampleRate(), mAudioEditor.getnOutputChannelCount(), mAudioEditor.getnOutputBitsPerSampe());
                            // Fades work in output samples: index1 is the frame's first sample and
                            // fadeTimeSample is the fade length. Example: 500 ms at 44100 Hz is
                            // 22050 samples, so frames starting before sample 22050 are faded in.
                            // Looping clips get no fades.
                            long index1 = mediaFrame.presentationTimeUs * nSampleRate / 1000000;
                            long fadeTimeSample = nAudioFadeOutTimeMs * (long) nSampleRate/1000;
                            if (bNeedFadeIn && !bMediaLoop && index1 < fadeTimeSample) {
                                Logger.v(TAG, "fadein index " + index1 + " pts " + mediaFrame.presentationTimeUs);
                                AudioEditor.fadein(((ByteBuffer)mediaFrame.mediaBuffer).array(), mediaFrame.sampleCount * 4, fadeTimeSample, index1);
                            }
                            // Fade-out applies when fewer than fadeTimeSample samples of
                            // nDurationMs remain after this frame. index2 is how far into the fade
                            // window the frame starts. Example: 10 s at 44100 Hz is 441000
                            // samples, so index1 430000 with a 22050 fade gives 22050 - 11000 =
                            // 11050.
                            if (bNeedFadeOut && !bMediaLoop && ((long)nDurationMs * (long)nSampleRate/1000 - (mediaFrame.sampleCount + index1)) < fadeTimeSample) {
                                long index2 = (int) (fadeTimeSample - (nDurationMs * (long)nSampleRate/1000 - index1));
                                Logger.v(TAG, "fadeout index " + index2 + " pts " + mediaFrame.presentationTimeUs);
                                AudioEditor.fadeout(((ByteBuffer)mediaFrame.mediaBuffer).array(), mediaFrame.sampleCount * 4, fadeTimeSample, index2);
                            }
                            // The return value decides whether the codec buffer is held or
                            // released below.
                            bProcessFrame = mAudioQueue.writeFrame(mediaFrame);
                        }
                    }
                }
                // End of stream, whether from the codec or forced by the end-time check, completes
                // any pending seek, writes a null frame to the queue and marks the decoder ready.
                if ((info.flags & MediaCodec.BUFFER_FLAG_END_OF_STREAM) != 0) {
                    Logger.i(TAG, "Audio decode end");
                    if (nCodecSeekTimeMs != -1) {
                        nCodecSeekTimeMs = -1;
                        handleSeekDone(MediaCodecAudioDecoder.this);
                    }
                    mAudioQueue.writeFrame(null);
                    bOutputEos = true;
                    isCodecReady = true;
                }
                // Held indices are released later by ResumeDecoder. All others go back to the
                // codec now, without rendering.
                if (bProcessFrame) {
                    mCodecFrameList.add(new MediaCodecFrame(index, info));
                } else {
                    mediaCodec.releaseOutputBuffer(index, bProcessFrame);
                }

            } finally {
                mCodecLock.unlock();
            }
        }

        @Override
        public void onError(MediaCodec mediaCodec, MediaCodec.CodecException e) {
            // A bad-parameter codec error maps to an unsupported profile, and every other error to
            // a generic decode error. Cleanup happens in OnError on the looper.
            int errorCode = e.getErrorCode();
            Logger.e(TAG, "onError " + Integer.toHexString(errorCode) + " " + e);
            ErrorCode retErrorCode = ErrorCode.CODEC_DECODE;
            if (CodecErrorCode.OMX_ErrorBadParameter == errorCode) {
                retErrorCode = ErrorCode.UNSUPPORT_AUDIO_PROFILE;
            }
            bErrorState = true;
            mEventHanlder.sendMessage(mEventHanlder.obtainMessage(OnError, retErrorCode.getValue(), 0));
        }

        @Override
        public void onOutputFormatChanged(MediaCodec mediaCodec, MediaFormat mediaFormat) {
            // The AudioEditor is rebuilt only when the rate or channel count differs from the
            // track format. This keeps conversion input matched to real decoder output; bit depth
            // is kept.
            Logger.i(TAG, "onOutputFormatChanged audio. format " + mediaFormat);
            int sampleRate   = mediaFormat.getInteger(MediaFormat.KEY_SAMPLE_RATE);
            int channelCount = mediaFormat.getInteger(MediaFormat.KEY_CHANNEL_COUNT);
            if (nOriginalSampleRate != sampleRate || channelCount != nOriginalChannelCount) {
                nOriginalSampleRate   = sampleRate;
                nOriginalChannelCount = channelCount;
                if (null != mAudioEditor) {
                    mAudioEditor.release();
                    mAudioEditor = null;
                }

                mAudioEditor = new AudioEditor(VideoEditorConfig.getAudioSampleRate());
                mAudioEditor.configInputParam(nOriginalSampleRate, nOriginalChannelCount, nBitsPerSample);
                mAudioEditor.configOutputParam(nSampleRate, nChannelCount, 16);
            }
        }
    }

    /**
     * Runs on the decoder thread's looper, the same thread as the codec callbacks, so messages and
     * callbacks never run at the same time.
     */
    public class EventHandler extends Handler {
        public EventHandler(Looper looper) {
            super(looper);
        }

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case StopEvent:
                    Logger.i(TAG, "handle StopEvent " + mMimeType);
                    // Releases the codec and queue, drops pending messages, then quits the looper
                    // so run() can clean up and stop() can return from join.
                    release();
                    removeCallbacksAndMessages(null);
                    if (null != mAudioDecoderThread) {
                        mAudioDecoderThread.quit();
                    }
                    break;
                case OnError:
                    Logger.i(TAG, "codec error");
                    // Only the first error is handled. The codec is released, a pending seek is
                    // completed so its end is still signalled, and then the listener is told.
                    if (!isNotifyError) {
                        removeCallbacksAndMessages(StartCodecEvent);
                        release();
                        if (nCodecSeekTimeMs != -1) {
                            Logger.d(TAG, "seeking error");
                            nCodecSeekTimeMs = -1;
                            handleSeekDone(MediaCodecAudioDecoder.this);
                        }
                        onCodecError(msg.arg1);
                        isNotifyError = true;
                    }
                    break;
                case ResumeDecoder:
                    // Returns every held output buffer to the codec so decoding continues. A
                    // failure is logged per buffer, and the list is cleared regardless.
                    int i = 0;
                    for (; i < mCodecFrameList.size(); ++i) {
                        MediaCodecFrame mediaCodecFrame = mCodecFrameList.get(i);
                        try {
                            mDecoder.releaseOutputBuffer(mediaCodecFrame.bufferIndex, false);
                        } catch (Exception e) {
                            Logger.e(TAG, "ResumeDecoder exception " + e);
                        }
                    }
                    mCodecFrameList.clear();
                    break;
                case FlushSeekEvent: {
                    // Seek: flushes the codec and repositions the extractor. msg.arg1 is the
                    // target in output milliseconds.
                    long clipStartTimeUs = nStartTimeMs > 0 ? nStartTimeMs * 1000L : 0;
                    long clipEndTimeUs = nEndTimeMs > 0 ? nEndTimeMs * 1000L : nFileDurationMs * 1000L;
                    Logger.w(TAG, "handle FlushSeekEvent hash code " + hashCode() + " bErrorState " + bErrorState + " SeekTime " + msg.arg1);
                    try {
                        mCodecLock.lock();
                        // The codec is flushed only when input was queued since the last start.
                        // After a flush, an async codec needs start() again, posted as
                        // StartCodecEvent 1 ms later; bFlushed blocks callbacks until then.
                        if (!bErrorState && bBufferQueued) {
                            try {
                                mDecoder.flush();
                            } catch (Exception e) {
                                Logger.e(TAG, "flush decoder failed! " + e);
                                mEventHanlder.sendMessage(mEventHanlder.obtainMessage(OnError, ErrorCode.MediaCodecError.getValue(), 0));
                                // On flush failure the break leaves the switch, the finally block
                                // still unlocks, and the error goes through OnError.
                                break;
                            }
                            bFlushed = true;
                            bBufferQueued = false;
                            Logger.i(TAG, "FlushSeekEvent decoder flushed");
                            this.sendMessageDelayed(this.obtainMessage(StartCodecEvent), 1);
                        }
                        // Frames held from before the seek are forgotten, and the queue is
                        // emptied.
                        isCodecReady = false;
                        mCodecFrameList.clear();
                        nCodecSeekTimeMs = msg.arg1;
                        if (null != mAudioQueue) {
                            mAudioQueue.clear();
                        }
                        // Converts output ms to source us. When looping, whole clip lengths go
                        // into nTimeOffset and the remainder becomes the position in the clip.
                        // Example: 5000 ms at speed 2 over a 3 s clip is 10,000,000 us, giving
                        // offset 9,000,000 and position 1,000,000 before the clip start is added.
                        long seekTimeUs = (long) (nCodecSeekTimeMs * nSpeed * 1000);
                        Logger.d(TAG, "seekTimeUs " + seekTimeUs + " clipStartTimeUs " + clipStartTimeUs + " clipEndTimeUs " + clipEndTimeUs);
                        if (bMediaLoop) {
                            long durationUs = clipEndTimeUs - clipStartTimeUs;
                            nTimeOffset = (seekTimeUs / durationUs) * durationUs;
                            seekTimeUs %= durationUs;
                        }
                        seekTimeUs += clipStartTimeUs;

                        // Resets the end flags and the wrap reference so the next pts is not
                        // mistaken for a loop wrap.
                        bInputEos = false;
                        bOutputEos = false;
                        nLastPresentationTimeUs = 0;
                        mTrackExtractor.seekTo(seekTimeUs, MediaExtractor.SEEK_TO_PREVIOUS_SYNC);
                        Logger.i(TAG, "FlushSeekEvent file seek complete " + seekTimeUs);
                    } finally {
                        mCodecLock.unlock();
                    }
                }
                break;
                case StartCodecEvent: {
                    try {
                        mCodecLock.lock();
                        Logger.i(TAG, "EventHandler start codec starttime " + nStartTimeMs + " endtime " + nEndTimeMs + " speed " + nSpeed + " duration " + nDurationMs + " nCodecSeekTimeMs " + nCodecSeekTimeMs);
                        // Restart after a flush. Held frames and end flags are cleared, the codec
                        // is started, and only then is bFlushed cleared so callbacks process
                        // buffers again.
                        isCodecReady = false;
                        mCodecFrameList.clear();
                        bInputEos   = false;
                        bOutputEos  = false;
                        mDecoder.start();
                        bFlushed = false;
                    } finally {
                        mCodecLock.unlock();
                    }
                    break;
                }
            }
        }
    }

    /**
     * Only prepares the queue and the thread. Nothing runs until start().
     */
    public MediaCodecAudioDecoder(String filePath, int trackIndex) {
        mFilePath = filePath;
        nAudioTrackIndex    = trackIndex;
        mAudioQueue = new AudioQueue();
        mAudioDecoderThread = new AudioDecoderThread();
    }

    /**
     * Forwards the error code to the listener, if one is set.
     */
    public void onCodecError(int code) {
        Logger.e(TAG, "onCodecError audio error code " + code);
        if (null != mOnDecoderListener) {
            mOnDecoderListener.onError(code, MediaCodecAudioDecoder.this);
        }
    }

    /**
     * Starts the decoder thread, which opens the file and starts the codec.
     */
    @Override
    public void start() {
        if (null != mAudioDecoderThread) {
            mAudioDecoderThread.start();
        }
    }

    /**
     * Waits for the handler, posts StopEvent and joins. On return the looper has ended and run()
     * has released the extractor and editors.
     */
    @Override
    public void stop() {
        if (null != mAudioDecoderThread) {
            waitEventHandler();
            Logger.i(TAG, "stop");
            mEventHanlder.sendEmptyMessage(StopEvent);
            try {
                mAudioDecoderThread.join();
            } catch (InterruptedException ie) {
                Logger.e(TAG, "stop mVideoDecoderThread.join exception " + ie);
            }
        }
    }

    /**
     * Releases the codec and clears the queue. Both references are nulled, so a repeat call does
     * nothing.
     */
    @Override
    public void release() {
        Logger.w(TAG, "release " + mMimeType);
        if (mDecoder != null) {
            mDecoder.release();
            mDecoder = null;
        }
        if (null != mAudioQueue) {
            mAudioQueue.clear();
            mAudioQueue = null;
        }
    }

    /**
     * Blocks until the handler exists, then posts the seek. The work happens later, in
     * FlushSeekEvent.
     */
    @Override
    public void seekTo(int msec) {
        waitEventHandler();
        Logger.i(TAG, "seekTo decoder hash code " + hashCode() + " seekTimeMs " + msec);
        mEventHanlder.sendMessage(mEventHanlder.obtainMessage(FlushSeekEvent, msec, 0));
    }

    /**
     * Owns the looper on which the handler, the codec callbacks and every decoder state change
     * run.
     */
    public class AudioDecoderThread extends Thread {
        public Looper mLooper = null;
        /**
         * Uses the looper set in run, so it only works after run has prepared it.
         */
        public void quit() {
            mLooper.quit();
        }

        @Override
        public void run() {
            Logger.i(TAG, "loop start " + hashCode());
            setName("AudioDecoderThread");
            Looper.prepare();
            // The handler is published under mHandlerLock and waiters are woken before any file
            // work, so seekTo and stop can go ahead.
            mLooper = Looper.myLooper();
            try {
                mHandlerLock.lock();
                mEventHanlder = new EventHandler(mLooper);
                mHandlerCondition.signalAll();
            } finally {
                mHandlerLock.unlock();
            }
            MediaFormat format = null;
            // Extractor failures are reported straight to the listener, and the thread ends
            // without entering the loop.
            mTrackExtractor = MediaUtils.createExtractor(mFilePath);
            if (mTrackExtractor == null) {
                if (null != mOnDecoderListener) {
                    mOnDecoderListener.onError(ErrorCode.MediaExtractorError.getValue(), MediaCodecAudioDecoder.this);
                }
                return;
            }
            try {
                format = mTrackExtractor.getTrackFormat(nAudioTrackIndex);
                mTrackExtractor.selectTrack(nAudioTrackIndex);
                // The initial position is the sync sample at or before the clip start.
                if(nStartTimeMs > 0) {
                    mTrackExtractor.seekTo(nStartTimeMs*1000L, MediaExtractor.SEEK_TO_PREVIOUS_SYNC);
                }
            } catch (Exception ex) {
                Logger.e(TAG, "AudioDecoderThread read file failed " + ex);
                if (null != mOnDecoderListener) {
                    mOnDecoderListener.onError(ErrorCode.MediaExtractorError.getValue(), MediaCodecAudioDecoder.this);
                }
                return;
            }
            mMimeType = format.getString(MediaFormat.KEY_MIME);
            nOriginalSampleRate = format.getInteger(MediaFormat.KEY_SAMPLE_RATE);
            nOriginalChannelCount = format.getInteger(MediaFormat.KEY_CHANNEL_COUNT);
            // The optional bit-depth key replaces the inherited value only when it is positive.
            if (format.containsKey("v-bits-per-sample")) {
                int bitspersample = format.getInteger("v-bits-per-sample");
                Logger.w(TAG, "bits per sample " + nBitsPerSample);
                if (bitspersample > 0) {
                    nBitsPerSample = bitspersample;
                }
            }

            // AudioSonic is created only for a speed other than 1, matching its use in the output
            // callback.
            if (nSpeed != 1) {
                mAudioSonic = new AudioSonic(nSampleRate, nChannelCount, nSpeed);
            }
            if (isDumpData) {
                String dumpFile = "/sdcard/VideoEditor/audio_output_dump_" + System.currentTimeMillis() + ".pcm";
                Logger.i(TAG, "audio output dump file " + dumpFile);
                mOutputDump = new DataDump(dumpFile);
            }

            try {
                // A creation failure is reported directly. A configure or start failure below goes
                // through OnError instead, which is queued now and handled once Looper.loop
                // starts.
                mDecoder = MediaCodec.createDecoderByType(mMimeType);
            } catch (Exception ex) {
                Logger.e(TAG, "createDecoderByType exception " + ex);
                if (null != mOnDecoderListener) {
                    mOnDecoderListener.onError(ErrorCode.CODEC_INIT.getValue(), MediaCodecAudioDecoder.this);
                }
                return;
            }
            // Initial converter from the track's rate and channels to the output format at 16
            // bits. onOutputFormatChanged may replace it.
            mAudioEditor = new AudioEditor(VideoEditorConfig.getAudioSampleRate());
            mAudioEditor.configInputParam(nOriginalSampleRate, nOriginalChannelCount, nBitsPerSample);
            mAudioEditor.configOutputParam(nSampleRate, nChannelCount, 16);
            PreviewAudioBufferCallback previewAudioBufferCallback = new PreviewAudioBufferCallback();

            Logger.w(TAG, "start codec " + mMimeType + " starttime " + nStartTimeMs + " endtime " + nEndTimeMs + " speed " + nSpeed + " duration " + nDurationMs);
            try {
                mDecoder.configure(format, null, null, 0);
                // Binding callbacks to mEventHanlder makes them run on this thread, inside
                // Looper.loop.
                mDecoder.setCallback(previewAudioBufferCallback, mEventHanlder);
                mDecoder.start();
            } catch (Exception ex) {
                Logger.e(TAG, "configure failed: " + ex);
                mEventHanlder.sendMessage(mEventHanlder.obtainMessage(OnError, ErrorCode.CODEC_INIT.getValue(), 0));
            }

            // Blocks until StopEvent quits the looper. The resources below are freed only after
            // that.
            Looper.loop();

            mTrackExtractor.release();
            mTrackExtractor = null;
            if (null != mAudioEditor) {
                mAudioEditor.release();
                mAudioEditor = null;
            }
            if (null != mAudioSonic) {
                mAudioSonic.release();
                mAudioSonic = null;
            }
            mOutputDump = null;

            Logger.w(TAG, "loop end " + mMimeType);
            mEventHanlder = null;
        }
    }

    @Override
    public void resume(){
        // Posts ResumeDecoder only once the thread's handler exists. That message releases the
        // held output buffers.
        if (null != mEventHanlder) {
            mEventHanlder.sendEmptyMessage(ResumeDecoder);
        }
    }
    /**
     * Blocks the caller until the decoder thread has created mEventHanlder, returning at once if
     * it already exists. An interrupt just ends the wait.
     */
    public void waitEventHandler() {
        try {
            mHandlerLock.lock();
            if (null == mEventHanlder) {
                Logger.i(TAG,"waitEventHandler " + " hashcode " + hashCode());
                mHandlerCondition.await();
            }
        } catch (InterruptedException ex) {
            Logger.e(TAG, "waitEventHandler exception " + ex);
        } finally {
            mHandlerLock.unlock();
        }
    }
}
