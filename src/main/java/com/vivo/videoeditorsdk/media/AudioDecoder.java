/*
 * Holds decoded PCM audio in a bounded queue guarded by a lock, between a decoder thread and a
 * consumer. The decoder side calls writeFrame for each decoded frame, and null at end of stream.
 * Its return value tells the decoder to stop once the queue grows past its cap. The consumer calls
 * getAudioFrame, which waits up to a timeout for enough bytes and copies them out across frame
 * boundaries. It calls the subclass's resume once the backlog falls below half the cap.
 */
package com.vivo.videoeditorsdk.media;

import android.media.MediaCodec;

import com.vivo.videoeditorsdk.utils.Logger;
import com.vivo.videoeditorsdk.videoeditor.MediaFrame;
import com.vivo.videoeditorsdk.videoeditor.VideoEditorConfig;

import java.nio.ByteBuffer;
import java.util.LinkedList;
import java.util.List;
import java.util.concurrent.locks.Condition;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

public abstract class AudioDecoder extends MediaClipDecoder {
    String TAG = "AudioDecoder";

    /**
     * Output format the queue assumes; nChannelCount and the 2-byte sample size set the bytes per
     * requested sample.
     */
    int nSampleRate = VideoEditorConfig.getAudioSampleRate();
    int nChannelCount = 2;
    int nBitsPerSample = 16;

    // Input audio info
    int nOriginalSampleRate = 0;
    int nOriginalChannelCount = 0;

    protected AudioEditor mAudioEditor;
    protected boolean bNeedFadeIn = false;
    public void setNeedFadeInOut(boolean bNeedFadeIn, boolean bNeedFadeOut) {
        this.bNeedFadeIn = bNeedFadeIn;
        this.bNeedFadeOut = bNeedFadeOut;
    }

    protected boolean bNeedFadeOut = false;
    int nAudioFadeOutTimeMs = 1000;

    public AudioDecoder() {
    }

    /**
     * Before any queue exists, returns a frame with no buffer flagged end of stream, the same
     * signal a drained queue gives.
     */
    public MediaFrame getAudioFrame(int nSamplesRequested, int nWaitTimeMs) {

        if(mAudioQueue == null) {
            MediaFrame frame = new MediaFrame(null, MediaFrame.FrameType.AudioPCM);
            frame.flags = MediaCodec.BUFFER_FLAG_END_OF_STREAM;
            return frame;
        }

        return mAudioQueue.getAudioFrame(nSamplesRequested, nWaitTimeMs);
    }

    /**
     * Called by AudioQueue.getAudioFrame while it holds mFrameLock, once a paused backlog has
     * dropped below half the cap.
     */
    public abstract void resume();

    AudioQueue mAudioQueue = null;
    public class AudioQueue {
        /**
         * Cap in bytes: with a sample rate of 48000 it is 384000 bytes, two seconds of 16-bit
         * stereo.
         */
        final int nMaxAudioCachedSize = nSampleRate * 8;
        Lock mFrameLock = new ReentrantLock();
        Condition mFrameAvailableCondition =  mFrameLock.newCondition();
        List<MediaFrame> audioFrameList = new LinkedList<>();
        /**
         * Unread bytes across audioFrameList; writeFrame adds frame.size and copyBuffer subtracts
         * the bytes it reads.
         */
        int nDataSize = 0;

        boolean isPauseAudioEncoder = false;
        boolean isEos = false;

        public void clear() {
            mFrameLock.lock();
            Logger.v(TAG, "clear audio queue");
            audioFrameList.clear();
            nDataSize = 0;
            isPauseAudioEncoder = false;
            isEos = false;
            mFrameLock.unlock();
        }

        /**
         * nSamplesRequested is a byte count here, and the caller must hold mFrameLock with at
         * least that many bytes queued, or get(0) throws on the empty list. Example: asking for
         * 4096 bytes with 3000 left in the head frame and 2000 in the next copies 3000 to offset 0
         * and drops the head. It then copies 1096 to offset 3000, leaving 904 queued.
         */
        public void copyBuffer(int nSamplesRequested, MediaFrame frame) {
            int nSamplesCopied = nSamplesRequested;
            byte[] outArray = ((ByteBuffer)frame.mediaBuffer).array();
            while(nSamplesCopied > 0) {
                ByteBuffer bb = (ByteBuffer)audioFrameList.get(0).mediaBuffer;
                int nReadSize = bb.remaining();
                if(nSamplesCopied < nReadSize) {
                    nReadSize = nSamplesCopied;
                }
                bb.get(outArray, nSamplesRequested-nSamplesCopied, nReadSize);
                nSamplesCopied -= nReadSize;

                if(bb.remaining() == 0) {
                    audioFrameList.remove(0);
                }
                frame.size = nSamplesRequested - nSamplesCopied;
                nDataSize -= nReadSize;
            }
        }

        public MediaFrame getAudioFrame(int nSamplesRequested, int nWaitTimeMs) {
            Logger.v(TAG, "getAudioFrame " + nSamplesRequested + " hashcode " + this.hashCode() +" nDataSize " + nDataSize + " isEos " + isEos);
            // 16-bit samples times channels: 1024 samples in stereo need 4096 bytes.
            int nByteBufferSize = (nSamplesRequested * 2 * nChannelCount);
            ByteBuffer resultBuffer = ByteBuffer.allocate(nByteBufferSize);
            MediaFrame frame = new MediaFrame(resultBuffer, MediaFrame.FrameType.AudioPCM);
            try {
                mFrameLock.lock();
                if(isPauseAudioEncoder) {
                    if (nDataSize < nMaxAudioCachedSize / 2) {
                        Logger.v(TAG, "resume audio decoder");
                        isPauseAudioEncoder = false;
                        resume();
                    }
                }

                // At end of stream, a short remainder comes back as a partial frame, and only an
                // empty queue yields the EOS flag. Otherwise the call waits once, and if the gap
                // is still open at the timeout the frame returns with nothing copied.
                if(nDataSize < nByteBufferSize) {
                    if (isEos) {
                        if(nDataSize > 0) {
                            copyBuffer(nDataSize, frame);
                        } else {
                            Logger.i(TAG, "getAudioFrame EOS");
                            frame.flags = MediaCodec.BUFFER_FLAG_END_OF_STREAM;
                            return frame;
                        }
                    } else {
                        mFrameAvailableCondition.awaitNanos(nWaitTimeMs * 1000000L);
                    }
                }

                if(nDataSize >= nByteBufferSize) {
                    copyBuffer(nByteBufferSize, frame);
                }
            } catch (InterruptedException e) {
                Logger.e(TAG, "getAudioFrame exception " + e);
            } finally {
                mFrameLock.unlock();
            }

            frame.setAudioInfo(nSampleRate, 2, 16);

            return frame;
        }

        /**
         * A null frame marks end of stream and returns false. Otherwise the frame is appended and
         * waiters are woken. The pause flag rises when the backlog was already above the cap
         * before this frame, and the returned flag asks the caller to stop feeding until resume.
         * The byte count assumes frame.size equals the buffer's remaining bytes.
         */
        public boolean writeFrame(MediaFrame frame) {
            try {
                mFrameLock.lock();
                if(frame == null) {
                    Logger.d(TAG, "AudioQueue audio eos data size " + nDataSize);
                    isEos = true;
                    return false;
                } else {
                    audioFrameList.add(frame);
                    if (nDataSize > nMaxAudioCachedSize) {
                        if (isPauseAudioEncoder == false) {
                            Logger.v(TAG, "pause audio decoder");
                            isPauseAudioEncoder = true;
                        }
                    }
                    nDataSize += frame.size;
                    mFrameAvailableCondition.signalAll();
                }
            } finally {
                mFrameLock.unlock();
            }
            return isPauseAudioEncoder;
        }
    }
}
