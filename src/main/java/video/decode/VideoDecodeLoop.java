/*
 * Runs on the decode thread. It feeds samples from owner.source.extractor into owner.decoder and
 * renders decoded frames, optionally thinned to a target frame interval. The loop ends when
 * release is requested, the decoder is null, or an output buffer carries end of stream. Progress
 * is shared through fields on owner: seekInProgress, releaseRequested, inputEos and
 * frameRequested. On exit, waiters on stopLock are notified. The handler gets message 2 on end of
 * stream and message 3 when decryption fails.
 */
package video.decode;

import android.media.MediaCodec;
import android.os.Message;

import app.theme.dispatch.FrameInterval;

import com.vivo.ve.ErrorCode;

import java.nio.ByteBuffer;

import videoeditor.log.VideoEditorLog;

public final class VideoDecodeLoop implements Runnable {
    public final VideoDecodeThread owner;

    public VideoDecodeLoop(VideoDecodeThread videoDecodeThread) {
        this.owner = videoDecodeThread;
    }

    @Override
    public final void run() {
        boolean inputEos = false;
        boolean frameFilled = false;
        MediaCodec.BufferInfo info = new MediaCodec.BufferInfo();
        int TimeOut = 1000;
        try {
            VideoEditorLog.info("VideoFrameExtractor_DecodeThread", "decodeLoop start");
            this.owner.seekInProgress = true;
            frameFilled = false;
            // Seek mode 0 is SEEK_TO_PREVIOUS_SYNC, so decoding starts at the sync frame before
            // seekTimeUs. Frames up to seekTimeUs are then dropped below.
            if (this.owner.source.seekTimeUs > 0) {
                this.owner.source.extractor.seekTo(this.owner.source.seekTimeUs, 0);
            }
            while (!this.owner.releaseRequested) {
                if (this.owner.decoder == null) {
                    VideoEditorLog.warn("VideoFrameExtractor_DecodeThread", "Decoder is already released, breaking loop.");
                    break;
                }
                int index;
                // Input stops being dequeued once the local inputEos is set. The 1000 µs timeout
                // keeps the loop polling output even when no input buffer is free.
                if (!inputEos && (index = this.owner.decoder.dequeueInputBuffer(1000L)) >= 0) {
                    ByteBuffer buffer = this.owner.decoder.getInputBuffer(index);
                    int length = this.owner.source.extractor.readSampleData(buffer, 0);
                    if (this.owner.source.endTimeUs > 0L) {
                        long presentationTimeUs = this.owner.source.extractor.getSampleTime();
                        // Past endTimeUs the sample just read is discarded, and an empty
                        // end-of-stream buffer is queued in its place. Setting the local flag
                        // stops the block below from queuing into the same index again.
                        if (this.owner.source.endTimeUs < presentationTimeUs) {
                            this.owner.decoder.queueInputBuffer(index, 0, 0, 0L, MediaCodec.BUFFER_FLAG_END_OF_STREAM);
                            this.owner.inputEos = true;
                            inputEos = true;
                        }
                    }
                    if (!inputEos) {
                        // A negative length means the extractor has no more samples.
                        if (length < 0) {
                            this.owner.decoder.queueInputBuffer(index, 0, 0, 0L, MediaCodec.BUFFER_FLAG_END_OF_STREAM);
                            this.owner.inputEos = true;
                            inputEos = true;
                        } else {
                            // The sample time must be read before advance() moves the extractor to
                            // the next sample.
                            this.owner.decoder.queueInputBuffer(index, 0, length, this.owner.source.extractor.getSampleTime(), 0);
                            this.owner.source.extractor.advance();
                        }
                    }
                }
                // Negative results, such as try-again or format change, skip draining for this
                // pass.
                int i4 = this.owner.decoder.dequeueOutputBuffer(info, TimeOut);

                while (i4 >= 0) {
                    if (!this.owner.releaseRequested && !this.owner.waitForFrame()) {
                        // Frames before the seek target exist only to reach it, so they are
                        // released without rendering.
                        if (info.presentationTimeUs < this.owner.source.seekTimeUs) {
                            this.owner.decoder.releaseOutputBuffer(i4, false);
                        } else {
                            // A frameIntervalMicros of -1 disables thinning, and frameFilled then
                            // stays false, so every frame is rendered.
                            if (this.owner.source.frameIntervalMicros != -1) {
                                if (this.owner.source.frameInterval == null) {
                                    this.owner.source.frameInterval = new FrameInterval(this.owner.source.frameIntervalMicros);
                                }
                                // Skip frames that arrive too early for the next slot of the target interval
                                FrameInterval interval = this.owner.source.frameInterval;
                                long presentationTimeUs = info.presentationTimeUs;
                                long nextFrameUs = interval.nextFrameUs;
                                long intervalUs = interval.intervalUs;
                                if (nextFrameUs == -1L) {
                                    interval.nextFrameUs = presentationTimeUs + intervalUs;
                                    frameFilled = false;
                                } else if (presentationTimeUs < nextFrameUs - intervalUs / 2L) {
                                    frameFilled = true;
                                } else {
                                    long next = nextFrameUs + intervalUs;
                                    interval.nextFrameUs = next;
                                    if (next <= presentationTimeUs) {
                                        // After a time jump the slot is pushed past the current
                                        // frame in whole intervals. With the slot at 66666 and a
                                        // frame at 100000: (33334/33333 + 1) × 33333 + 66666 =
                                        // 133332.
                                        interval.nextFrameUs = ((presentationTimeUs - next) / intervalUs + 1L) * intervalUs + next;
                                    }
                                    frameFilled = false;
                                }
                            }
                            if (frameFilled) {
                                this.owner.decoder.releaseOutputBuffer(i4, false);
                            } else {
                                this.owner.decoder.releaseOutputBuffer(i4, true);
                                // Counts the frames actually rendered to the output surface.
                                this.owner.frameRequested = this.owner.frameRequested + 1;
                            }
                        }
                        i4 = this.owner.decoder.dequeueOutputBuffer(info, 1000);
                        if (i4 >= 0 && this.owner.waitForFrame()) {
                            break;
                        }
                    } else {
                        break;
                    }
                }
                // Flag 4 is BUFFER_FLAG_END_OF_STREAM. info holds the flags of the last dequeued
                // output buffer.
                if ((info.flags & 4) != 0) {
                    StringBuilder append = new StringBuilder().append("decodeLoop decode EOS mCallbackWithEosField = ");
                    VideoEditorLog.info("VideoFrameExtractor_DecodeThread", append.append(false).toString());
                    this.owner.releaseRequested = true;
                    this.owner.inputEos = true;
                    this.owner.handler.sendEmptyMessage(2);
                    break;
                }

            }
            this.owner.seekInProgress = false;
            synchronized (this.owner.stopLock) {
                this.owner.stopLock.notifyAll();
            }
            VideoEditorLog.info("VideoFrameExtractor_DecodeThread", "decodeLoop finish");
        } catch (MediaCodec.CryptoException e) {
            VideoEditorLog.error("VideoFrameExtractor_DecodeThread", "decodeLoop error: " + e.getMessage());
            Message obtain = this.owner.handler.obtainMessage();
            obtain.what = 3;
            obtain.arg1 = ErrorCode.CODEC_DECODE.getValue();
            obtain.obj = "decode fail: " + e;
            this.owner.handler.sendMessage(obtain);
        }
    }
}
