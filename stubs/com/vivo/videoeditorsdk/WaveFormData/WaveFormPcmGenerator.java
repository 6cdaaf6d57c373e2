// Stands in for the video editor SDK's WaveFormPcmGenerator: decodes the audio track of a file to
// 16-bit PCM and turns a time range of it (in microseconds) into samplesCount gains from 0 to 255,
// the mean loudness of the first channel in each slice, relative to the loudest slice.
package com.vivo.videoeditorsdk.WaveFormData;

import android.media.MediaCodec;
import android.media.MediaExtractor;
import android.media.MediaFormat;
import android.util.Log;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.ShortBuffer;

public class WaveFormPcmGenerator {
    private static final String TAG = "WaveFormPcmGenerator";
    private static final long TIMEOUT_US = 10000;
    private final String mAudioFilePath;

    public WaveFormPcmGenerator(String audioPath) {
        mAudioFilePath = audioPath;
    }

    /** 0 when the gains are filled, -1 for an empty range, -2 without an audio track, -3 when decoding fails. */
    public int GeneratorAudioGain(int samplesCount, long startTime, long endTime, short[] audioGains) {
        if (samplesCount <= 0 || endTime <= startTime) {
            return -1;
        }
        MediaExtractor extractor = new MediaExtractor();
        MediaCodec codec = null;
        try {
            extractor.setDataSource(mAudioFilePath);
            MediaFormat format = null;
            for (int i = 0; i < extractor.getTrackCount() && format == null; i++) {
                MediaFormat trackFormat = extractor.getTrackFormat(i);
                String mime = trackFormat.getString(MediaFormat.KEY_MIME);
                if (mime != null && mime.startsWith("audio/")) {
                    extractor.selectTrack(i);
                    format = trackFormat;
                }
            }
            if (format == null) {
                return -2;
            }
            int channels = format.getInteger(MediaFormat.KEY_CHANNEL_COUNT);
            int sampleRate = format.getInteger(MediaFormat.KEY_SAMPLE_RATE);
            extractor.seekTo(startTime, MediaExtractor.SEEK_TO_PREVIOUS_SYNC);
            codec = MediaCodec.createDecoderByType(format.getString(MediaFormat.KEY_MIME));
            codec.configure(format, null, null, 0);
            codec.start();

            long[] sums = new long[samplesCount];
            int[] counts = new int[samplesCount];
            MediaCodec.BufferInfo info = new MediaCodec.BufferInfo();
            boolean inputDone = false;
            boolean outputDone = false;
            while (!outputDone) {
                if (!inputDone) {
                    int inIndex = codec.dequeueInputBuffer(TIMEOUT_US);
                    if (inIndex >= 0) {
                        int size = extractor.readSampleData(codec.getInputBuffer(inIndex), 0);
                        if (size < 0 || extractor.getSampleTime() > endTime) {
                            codec.queueInputBuffer(inIndex, 0, 0, 0, MediaCodec.BUFFER_FLAG_END_OF_STREAM);
                            inputDone = true;
                        } else {
                            codec.queueInputBuffer(inIndex, 0, size, extractor.getSampleTime(), 0);
                            extractor.advance();
                        }
                    }
                }
                int outIndex = codec.dequeueOutputBuffer(info, TIMEOUT_US);
                if (outIndex == MediaCodec.INFO_OUTPUT_FORMAT_CHANGED) {
                    MediaFormat outFormat = codec.getOutputFormat();
                    channels = outFormat.getInteger(MediaFormat.KEY_CHANNEL_COUNT);
                    sampleRate = outFormat.getInteger(MediaFormat.KEY_SAMPLE_RATE);
                } else if (outIndex >= 0) {
                    ByteBuffer out = codec.getOutputBuffer(outIndex);
                    if (out != null && info.size > 0) {
                        out.position(info.offset);
                        out.limit(info.offset + info.size);
                        ShortBuffer pcm = out.order(ByteOrder.nativeOrder()).asShortBuffer();
                        for (int frame = 0; frame * channels < pcm.limit(); frame++) {
                            long time = info.presentationTimeUs + frame * 1000000L / sampleRate;
                            if (time >= startTime && time < endTime) {
                                int slice = (int) ((time - startTime) * samplesCount / (endTime - startTime));
                                sums[slice] += Math.abs(pcm.get(frame * channels));
                                counts[slice]++;
                            }
                        }
                    }
                    codec.releaseOutputBuffer(outIndex, false);
                    outputDone = (info.flags & MediaCodec.BUFFER_FLAG_END_OF_STREAM) != 0;
                }
            }

            long loudest = 0;
            for (int i = 0; i < samplesCount; i++) {
                sums[i] = counts[i] == 0 ? 0 : sums[i] / counts[i];
                loudest = Math.max(loudest, sums[i]);
            }
            for (int i = 0; i < samplesCount && i < audioGains.length; i++) {
                audioGains[i] = (short) (loudest == 0 ? 0 : sums[i] * 255 / loudest);
            }
            return 0;
        } catch (Exception e) {
            Log.e(TAG, "GeneratorAudioGain failed for " + mAudioFilePath, e);
            return -3;
        } finally {
            if (codec != null) {
                codec.release();
            }
            extractor.release();
        }
    }
}
