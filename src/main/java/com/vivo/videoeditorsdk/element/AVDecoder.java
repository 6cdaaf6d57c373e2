/*
 * Abstract base for media decoder elements: it holds playback state (speed, render start and
 * range, output counters), reports whether a mime type or MediaFormat can be decoded, and offers
 * static helpers for picking and configuring the Dolby Vision decoders listed in MediaCodecList.
 * Subclasses receive settings through changeKVSetContent, which stores speed and range values and,
 * for key 4, attaches and wires the input DataPort. Keys it does not handle go to Element.
 */
package com.vivo.videoeditorsdk.element;

import android.media.MediaCodec;
import android.media.MediaCodecInfo;
import android.media.MediaCodecList;
import android.media.MediaFormat;
import android.os.Bundle;
import android.text.TextUtils;

import com.vivo.videoeditorsdk.base.DataPort;
import com.vivo.videoeditorsdk.base.Element;
import com.vivo.videoeditorsdk.base.KVSet;
import com.vivo.videoeditorsdk.base.VE;
import com.vivo.videoeditorsdk.media.HevcUtils;
import com.vivo.videoeditorsdk.utils.Logger;
import com.vivo.videoeditorsdk.videoeditor.VideoEditorConfig;

public abstract class AVDecoder extends Element {
    public float mSpeed;
    public long mRenderStart;
    public long mRenderRangeStart;
    public long mUpdatedStart;
    public long mRenderRangeEnd;
    public long mLatestTime;
    public int mDecOutCount;
    public long mInputTimeStamp;
    public long mOutputTimeStamp;
    public DataPort mInPort;
    public DataPort mOutPort;

    /**
     * Describes one run of input data between mStartTime and mEndTime. The constructor stores
     * needFlushCodecWhenSeek in mNeedNotify and always starts mOutputCount at zero.
     */
    public class DataSegment {
        public long mFirstTime;
        public long mStartTime;
        public long mEndTime;
        public int mDataCount;
        public int mOutputCount;
        public boolean mLast;
        public boolean mNeedNotify;

        public DataSegment(long firstTime, long start, long end, int count, boolean last, boolean needFlushCodecWhenSeek) {
            mFirstTime = firstTime;
            mStartTime = start;
            mEndTime = end;
            mDataCount = count;
            mLast = last;
            mNeedNotify = needFlushCodecWhenSeek;
            mOutputCount = 0;
        }
    }

    /**
     * Defaults give a speed of 1.0 and a render range from 0 to Long.MAX_VALUE, so nothing is
     * clipped until key 43 or the input port's config narrows it. mUpdatedStart, mLatestTime and
     * mInputTimeStamp start at -1, and mOutputTimeStamp starts at Long.MAX_VALUE.
     */
    public AVDecoder(String name, int recycleCount, int flags) {
        super(VE.GetId(), name, 3, VE.flagMake(8) | recycleCount, flags);
        mSpeed = 1.0f;
        mRenderStart = 0;
        mRenderRangeStart = 0;
        mUpdatedStart = -1;
        mRenderRangeEnd = Long.MAX_VALUE;
        mLatestTime = -1;
        mDecOutCount = 0;
        mInputTimeStamp = -1;
        mOutputTimeStamp = Long.MAX_VALUE;
    }

    public static boolean isSupportCodec(String mime) {
        return isSupportCodec(mime, false);
    }

    public static boolean isSupportCodec(MediaFormat mediaFormat) {
        return isSupportCodec(mediaFormat, false);
    }

    /**
     * Any "video/" type counts as supported without querying the codec list. The one exception is
     * "video/dolby-vision", which passes only for decoding and only when HevcUtils reports a Dolby
     * decoder. For "audio/" types, a stereo format at the configured sample rate is built and
     * looked up with findDecoderForFormat, even when isEncode is true. Empty mimes and other
     * prefixes return false.
     */
    public static boolean isSupportCodec(String mime, boolean isEncode) {
        boolean isSupported = false;
        if (TextUtils.isEmpty(mime)) {
            Logger.w("AVDecoder", "mime is empty.");
            return false;
        }
        if (mime.startsWith("video/")) {
            if (!mime.equals("video/dolby-vision") || (!isEncode && HevcUtils.isSupportDolbyDecoder())) {
                isSupported = true;
            } else {
                isSupported = false;
            }
        } else if (mime.startsWith("audio/")) {
            MediaFormat format = MediaFormat.createAudioFormat(mime, VideoEditorConfig.getAudioSampleRate(), 2);
            if (new MediaCodecList(1).findDecoderForFormat(format) != null) {
                isSupported = true;
            }
        }
        if (!isSupported) {
            Logger.w("AVDecoder", "not supported codec " + mime);
        }
        return isSupported;
    }

    /**
     * Follows the same rules as the mime-string overload. For audio, the caller's own MediaFormat
     * is passed to findDecoderForFormat, so keys beyond the mime also affect the match. A null
     * format or a missing mime returns false.
     */
    public static boolean isSupportCodec(MediaFormat mediaFormat, boolean isEncode) {
        boolean isSupported = false;
        if (mediaFormat == null) {
            Logger.w("AVDecoder", "mediaFormat is null.");
            return false;
        }
        String mime = mediaFormat.getString(MediaFormat.KEY_MIME);
        if (TextUtils.isEmpty(mime)) {
            Logger.w("AVDecoder", "mime is empty.");
            return false;
        }
        if (mime.startsWith("video/")) {
            if (!mime.equals("video/dolby-vision") || (!isEncode && HevcUtils.isSupportDolbyDecoder())) {
                isSupported = true;
            } else {
                isSupported = false;
            }
        } else if (mime.startsWith("audio/")) {
            if (new MediaCodecList(1).findDecoderForFormat(mediaFormat) != null) {
                isSupported = true;
            }
        }
        if (!isSupported) {
            Logger.w("AVDecoder", "not supported codec " + mediaFormat);
        }
        return isSupported;
    }

    public static String getDolbyDecoderName(String mime) {
        String name = "";
        MediaFormat.createVideoFormat(MediaFormat.MIMETYPE_VIDEO_DOLBY_VISION, 1280, 720);
        // Every codec is checked and none breaks the loop, so when several names match, the last
        // one listed wins. The combined avc-hevc decoder matches any mime, while the AVC and HEVC
        // decoders match only their own mime. When nothing matches, the empty initial name is
        // returned.
        for (MediaCodecInfo codecInfo : new MediaCodecList(1).getCodecInfos()) {
            Logger.i("AVDecoder", "getDolbyDecoderName " + codecInfo.getName());

            if ("c2.dolby.avc-hevc.decoder".equals(codecInfo.getName()) ||
                    ("c2.dolby.decoder.avc".equals(codecInfo.getName()) && MediaFormat.MIMETYPE_VIDEO_AVC.equals(mime)) ||
                    ("c2.dolby.decoder.hevc".equals(codecInfo.getName()) && MediaFormat.MIMETYPE_VIDEO_HEVC.equals(mime))) {
                name = codecInfo.getName();
            }
        }
        return name;
    }

    /**
     * Codec value 4 looks up with the AVC mime and 5 with the HEVC mime. Any other value returns
     * the empty name without touching the codec list.
     */
    public static String getDolbyDecoderName(int codec) {
        String name = "";
        if (codec == 4) {
            name = getDolbyDecoderName(MediaFormat.MIMETYPE_VIDEO_AVC);
        } else if (codec == 5) {
            name = getDolbyDecoderName(MediaFormat.MIMETYPE_VIDEO_HEVC);
        }
        return name;
    }

    /**
     * The vendor transfer parameter is applied only for codecType 0 on a non-null codec. The same
     * codec is returned so callers can chain the call.
     */
    public static MediaCodec setDolbyDecoderTransfer(MediaCodec codec, int codecType) {
        if (codec != null && codecType == 0) {
            Bundle bundle = new Bundle();
            bundle.putString("vendor.dolby.codec.transfer.value", "transfer.sdr.normal");
            codec.setParameters(bundle);
        }
        return codec;
    }

    /**
     * Returns true only for an exact match against this fixed set of names, which includes the
     * secure variants and one encoder. Null returns false.
     */
    public static boolean isDolbyVisionCodec(String name) {
        return name != null && ("c2.dolby.decoder.avc".equals(name) || "c2.dolby.decoder.hevc".equals(name) || "c2.dolby.encoder.hevc".equals(name) || "c2.dolby.decoder.avc.secure".equals(name) || "c2.dolby.decoder.hevc.secure".equals(name) || "c2.dolby.avc-hevc.decoder".equals(name) || "c2.dolby.avc-hevc.decoder.secure".equals(name));
    }

    /**
     * Handled keys return 0, and every other key is delegated to Element. Key 43 expects a
     * two-element array of start and end. A null array keeps the previous range but is still
     * logged.
     */
    @Override
    public int changeKVSetContent(KVSet updated, int key, Object value) {
        if (key == 25) {
            this.mSpeed = ((Float) value).floatValue();
        } else if (key == 43) {
            long[] range = (long[]) value;
            if (range != null) {
                this.mRenderRangeStart = range[0];
                this.mRenderRangeEnd = range[1];
            }
            Logger.i(this.mName, "input range:[" + this.mRenderRangeStart + "," + this.mRenderRangeEnd + "]");
        } else if (key == 33) {
            this.mRenderStart = ((Long) value).longValue();
            Logger.i(this.mName, "RenderStart:" + this.mRenderStart);
        } else if (key == 4) {
            DataPort inPort = (DataPort) value;
            if (inPort != null) {
                // The codec type comes from the port config's key 22, defaulting to 0, and is
                // merged into mInFormat through VE.setCodecType. It does not replace mInFormat.
                this.mInFormat = VE.setCodecType(this.mInFormat, inPort.config().get(22, Integer.valueOf(0)).intValue());
                this.mInPorts.add(inPort);
                this.mInPort = inPort;
                KVSet audioInConfig = (KVSet) inPort.config().get(VE.paramIo(1, 6));
                // Speed is read from the nested KVSet stored under VE.paramIo(1, 6). If that set
                // has no key 25, the current mSpeed is kept.
                this.mSpeed = audioInConfig.get(25, Float.valueOf(this.mSpeed)).floatValue();
                long[] range2 = (long[]) inPort.config().get(43);
                if (range2 != null) {
                    this.mRenderRangeStart = range2[0];
                    this.mRenderRangeEnd = range2[1];
                }
                Logger.i(this.mName, "input range:[" + this.mRenderRangeStart + "," + this.mRenderRangeEnd + "]");
                // Data id, a time unit of 1000000, and auto-notify of readability are set on the
                // port before connect hands it to this element.
                inPort.setDataId(1, 0);
                inPort.setTimeUnit(1, 1000000L);
                inPort.setAutoNotifyReadable(true, false);
                inPort.connect(1, this);
            }
        } else {
            return super.changeKVSetContent(updated, key, value);
        }
        return 0;
    }
}
