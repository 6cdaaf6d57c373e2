/*
 * Probes the device's MediaCodec list and caches, per video mime type, the limits of one hardware
 * encoder, one hardware decoder and one software-only decoder. It then answers whether a stream of
 * a given size and frame rate can be decoded or encoded, and how many parallel decoder instances
 * it would allow. init walks the codec list, builds a VideoCapabilitiesWrapper for each candidate
 * and fills the three static maps. isSupportVideoDecoder and isSupportVideoEncoder read only those
 * maps, so they return result 0 until init has run. The other static helpers query MediaCodecList
 * directly for generic and video/dolby-vision support, pick or configure decoders for that mime
 * type, classify 4K and 8K sizes, and stop and release codecs.
 */
package com.vivo.videoeditorsdk.utils;

import android.media.MediaCodec;
import android.media.MediaCodecInfo;
import android.media.MediaCodecList;
import android.media.MediaFormat;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Range;

import com.vivo.videoeditorsdk.videoeditor.VideoEditorConfig;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class CodecUtils {
    private static final String TAG = "CodecUtils";
    /**
     * Keyed by mime type and filled only by init, which never clears it, so a second init call
     * keeps or replaces entries per key instead of starting over. isSupportVideoDecoder checks
     * this map before the software map.
     */
    private static ConcurrentHashMap<String, VideoCapabilitiesWrapper> mHardwareDecoderMap = new ConcurrentHashMap();
    /**
     * Software-only decoders per mime type; init replaces an entry only when the newcomer is
     * larger in width, height or frame rate.
     */
    private static ConcurrentHashMap<String, VideoCapabilitiesWrapper> mSoftwareDecoderMap = new ConcurrentHashMap();
    /**
     * Hardware encoders per mime type, limited by init to video/avc and video/hevc and read by
     * isSupportVideoEncoder.
     */
    private static ConcurrentHashMap<String, VideoCapabilitiesWrapper> mHardwareEncoderMap = new ConcurrentHashMap();

    /**
     * Holds one codec's name, capability flags and the size and frame-rate limits derived for one
     * mime type. mMimeType must be set before setVideoCapabilities runs, because that method's
     * platform overrides call equals on it.
     */
    public static class VideoCapabilitiesWrapper {
        /**
         * Bit values OR-ed into mFlags; newInstance and the is* getters use the same numbers as
         * literals, so all of them must change together.
         */
        private static final int FLAG_IS_ENCODER = 1;
        private static final int FLAG_IS_HARDWARE_ACCELERATED = 8;
        private static final int FLAG_IS_SOFTWARE_ONLY = 4;
        private static final int FLAG_IS_VENDOR = 2;
        /**
         * Below API level 29 only the encoder bit can be set, so the vendor, software-only and
         * hardware-accelerated getters all report false there.
         */
        int mFlags = 0;
        /**
         * Largest width, height and frame rate found by setVideoCapabilities, possibly raised
         * later by performance points or platform overrides; all stay 0 when the capabilities are
         * null.
         */
        int mMaxFrameRate = 0;
        int mMaxHeight = 0;
        int mMaxWidth = 0;
        String mMimeType = null;
        String mName = "";
        String mCanonicalName = "";
        /**
         * Reference tier of 3840x2160 or 7680x4320, set only when the codec's maximum reaches past
         * 4K; a zero mStandardWidth makes isSupportVideoDecoder skip the tier-based instance
         * count.
         */
        int mStandardFrameRate = 0;
        int mStandardHeight = 0;
        int mStandardWidth = 0;
        /**
         * Kept so that isSupportFrameRate can later ask the platform for the frame-rate range at
         * an arbitrary size.
         */
        MediaCodecInfo.VideoCapabilities mVideoCapabilities = null;

        /**
         * Copies the name and flags from the codec info without reading any per-type capabilities,
         * so the returned wrapper has zero limits and no mime type until the caller sets mMimeType
         * and calls setVideoCapabilities.
         */
        private static VideoCapabilitiesWrapper newInstance(MediaCodecInfo videoCapabilities) {
            VideoCapabilitiesWrapper videoCapabilitiesWrapper = new VideoCapabilitiesWrapper();
            videoCapabilitiesWrapper.mName = videoCapabilities.getName();
            if (Build.VERSION.SDK_INT >= 29) {
                videoCapabilitiesWrapper.mCanonicalName = videoCapabilities.getCanonicalName();
                if (videoCapabilities.isVendor()) {
                    videoCapabilitiesWrapper.mFlags |= 2;
                }
                if (videoCapabilities.isSoftwareOnly()) {
                    videoCapabilitiesWrapper.mFlags |= 4;
                }
                if (videoCapabilities.isHardwareAccelerated()) {
                    videoCapabilitiesWrapper.mFlags |= 8;
                }
            }
            if (videoCapabilities.isEncoder()) {
                videoCapabilitiesWrapper.mFlags |= 1;
            }
            return videoCapabilitiesWrapper;
        }

        // Parses a string of the form "PerformancePoint(WIDTHxHEIGHT@FPS, ...)"
        private void parsePerformancePoint(MediaCodecInfo.VideoCapabilities.PerformancePoint point) {
            // Reads WIDTHxHEIGHT@FPS from the first comma-separated part of the point's text. For
            // example "PerformancePoint(3840x2160@60, ..." becomes 3840, 2160 and 60 once the
            // 17-character prefix is removed. A malformed string throws from Integer.valueOf or
            // from the array indexing, and the caller's try block swallows that exception.
            String[] split = point.toString().split(",");
            if (split.length > 0) {
                String str = split[0];
                if (str.startsWith("PerformancePoint(")) {
                    str = str.substring(17);
                }
                if (str.endsWith(")")) {
                    str = str.substring(0, str.length() - 1);
                }
                String[] split2 = str.split("x");
                int intValue = Integer.valueOf(split2[0]).intValue();
                String[] split3 = split2[1].split("@");
                int intValue2 = Integer.valueOf(split3[0]).intValue();
                int intValue3 = Integer.valueOf(split3[1]).intValue();
                if (Logger.getIsDebug()) {
                    StringBuilder s = new StringBuilder("pointWidth x pointHeight:");
                    s.append(intValue);
                    s.append(" x ");
                    s.append(intValue2);
                    s.append("@");
                    s.append(intValue3);
                    s.append("fps");
                    Logger.d("CodecUtils", s.toString());
                }
                // The point replaces the maxima only if both its long side and its short side are
                // at least as large, whatever the orientation. For example 7680x4320 replaces
                // 4096x2176, but 8192x1080 does not, because its short side is smaller.
                if (Math.max(intValue, intValue2) >= Math.max(this.mMaxWidth, this.mMaxHeight) && Math.min(intValue, intValue2) >= Math.min(this.mMaxWidth, this.mMaxHeight)) {
                    this.mMaxWidth = intValue;
                    this.mMaxHeight = intValue2;
                }
                // This runs after the update, so the frame rate comes from a point that just
                // became the maximum or exactly matches it, even when that rate is lower than the
                // current value.
                if (intValue == this.mMaxWidth && intValue2 == this.mMaxHeight) {
                    this.mMaxFrameRate = intValue3;
                }
            }
        }

        public final boolean isEncoder() {
            return (this.mFlags & 1) != 0;
        }

        public final boolean isHardwareAccelerated() {
            return (this.mFlags & 8) != 0;
        }

        public final boolean isSoftwareOnly() {
            return (this.mFlags & 4) != 0;
        }

        public final boolean isVendor() {
            return (this.mFlags & 2) != 0;
        }

        /**
         * Derives the limits in a fixed order: the platform width and height ceilings, the frame
         * rate at that size, fixed platform overrides, performance points, and finally the
         * standard tier and its frame rate. Each platform query has its own try block, so a
         * failure leaves that field at its previous value instead of aborting the rest.
         */
        private void setVideoCapabilities(MediaCodecInfo.VideoCapabilities videoCapabilities) {
            this.mVideoCapabilities = videoCapabilities;
            if (videoCapabilities == null) {
                return;
            }
            try {
                // The height range below is requested for this maximum width, so it depends on
                // this line succeeding first.
                this.mMaxWidth = videoCapabilities.getSupportedWidths().getUpper().intValue();
            } catch (Exception e) {
            }
            Range<Double> frameRateRange = null;
            Range<Integer> heightRange = null;
            try {
                heightRange = videoCapabilities.getSupportedHeightsFor(this.mMaxWidth);
            } catch (Exception e) {
            }
            if (heightRange != null) {
                try {
                    this.mMaxHeight = heightRange.getUpper().intValue();
                } catch (Exception e) {
                }
            }
            // Reset so that a null or failing frame-rate query leaves 0 rather than an older
            // value.
            this.mMaxFrameRate = 0;
            try {
                // The long side is passed as the width and the short side as the height.
                frameRateRange = videoCapabilities.getSupportedFrameRatesFor(Math.max(this.mMaxWidth, this.mMaxHeight),
                        Math.min(this.mMaxWidth, this.mMaxHeight));
                if (frameRateRange != null) {
                    double doubleValue = frameRateRange.getUpper().doubleValue();
                    // An upper bound of 59.94 becomes 60, and exactly 60.0 stays 60.
                    int frameRate = (int) doubleValue;
                    // round up to the next whole frame rate
                    this.mMaxFrameRate = frameRate + (doubleValue - frameRate > 0.0d ? 1 : 0);
                }
            } catch (Exception e) {
            }
            // For specific platform names, fixed overrides replace the queried limits for avc and
            // hevc. They run before the performance points, which can still raise the maxima
            // afterwards.
            String platformName = VideoEditorConfig.getPlatformName();
            if ("ERD9815".equalsIgnoreCase(platformName) && CodecUtils.is8KResolution(this.mMaxWidth, this.mMaxHeight)) {
                this.mMaxFrameRate = 30;
            }
            if ((platformName.equalsIgnoreCase("SM7250") || platformName.equalsIgnoreCase("SDM768"))
                    && (this.mMimeType.equals("video/hevc") || this.mMimeType.equals("video/avc"))) {
                this.mMaxWidth = 4096;
                this.mMaxHeight = 2176;
                this.mMaxFrameRate = 60;
            }
            try {
                if (Build.VERSION.SDK_INT >= 29) {
                    // Only the first and last points of the list are parsed, and each can raise
                    // the maxima through parsePerformancePoint.
                    List<MediaCodecInfo.VideoCapabilities.PerformancePoint> supportedPerformancePoints = videoCapabilities.getSupportedPerformancePoints();
                    if (supportedPerformancePoints != null && supportedPerformancePoints.size() > 0) {
                        parsePerformancePoint(supportedPerformancePoints.get(0));
                        if (supportedPerformancePoints.size() > 1) {
                            parsePerformancePoint(supportedPerformancePoints.get(supportedPerformancePoints.size() - 1));
                        }
                    }
                }
            } catch (Exception e) {
            }
            // Chooses the reference tier from the final maxima. A 4096x2176 maximum has a long
            // side above 3840 and gets the 3840x2160 tier. Exactly 3840x2160 passes neither test
            // and leaves the tier at 0.
            if (Math.max(this.mMaxWidth, this.mMaxHeight) >= 7680 || Math.min(this.mMaxWidth, this.mMaxHeight) >= 4320) {
                this.mStandardWidth = 7680;
                this.mStandardHeight = 4320;
            } else if (Math.max(this.mMaxWidth, this.mMaxHeight) > 3840 || Math.min(this.mMaxWidth, this.mMaxHeight) > 2160) {
                this.mStandardWidth = 3840;
                this.mStandardHeight = 2160;
            }
            int standardWidth = this.mStandardWidth;
            if (standardWidth > 0) {
                try {
                    // The standard frame rate is the rounded-up upper bound of the platform range
                    // at the tier size, with the same platform overrides applied afterwards.
                    frameRateRange = videoCapabilities.getSupportedFrameRatesFor(standardWidth, this.mStandardHeight);
                    if (frameRateRange != null) {
                        double doubleValue2 = frameRateRange.getUpper().doubleValue();
                        int frameRate = (int) doubleValue2;
                        this.mStandardFrameRate = frameRate + (doubleValue2 - frameRate > 0.0d ? 1 : 0);
                    }
                } catch (Exception e) {
                }
                if ("ERD9815".equalsIgnoreCase(platformName)
                        && CodecUtils.is8KResolution(this.mMaxWidth, this.mMaxHeight)) {
                    this.mStandardFrameRate = 30;
                }
                if ((platformName.equalsIgnoreCase("SM7250") || platformName.equalsIgnoreCase("SDM768"))
                        && (this.mMimeType.equals("video/hevc") || this.mMimeType.equals("video/avc"))) {
                    this.mStandardFrameRate = 60;
                }
                // This override sits inside the tier block, so it applies only when a tier was
                // chosen, and it raises the maxima after the tier is already fixed.
                if ("MTK6991".equalsIgnoreCase(platformName) && "video/dolby-vision".equals(this.mMimeType)
                        && CodecUtils.is4KResolution(this.mMaxWidth, this.mMaxHeight) && !CodecUtils.is8KResolution(
                        this.mMaxWidth, this.mMaxHeight)) {
                    this.mMaxFrameRate = 120;
                    this.mMaxWidth = 8192;
                    this.mMaxHeight = 4352;
                }
            }
            // In this debug output, frameRateRange holds whichever query ran last, which is the
            // tier query when a tier was set.
            if (Logger.getIsDebug()) {
                StringBuilder sb2 = new StringBuilder();
                sb2.append(this);
                sb2.append(" SupportedWidths: ");
                sb2.append(videoCapabilities.getSupportedWidths());
                sb2.append(" supportedHeightsForWidth ");
                sb2.append(heightRange);
                sb2.append(" supportedFrameRatesForWidth ");
                sb2.append(frameRateRange);
                Logger.d("CodecUtils", sb2.toString());
            }
        }

        /**
         * Lists every field and flag for the debug logs written by init and isSupportVideoDecoder.
         */
        @Override
        public String toString() {
            StringBuilder builder = new StringBuilder();
            builder.append("mMimeType " + this.mMimeType);
            builder.append(" mName " + this.mName);
            builder.append(" mCanonicalName " + this.mCanonicalName);
            builder.append(" isEncoder " + isEncoder());
            builder.append(" isVendor " + isVendor());
            builder.append(" isSoftwareOnly " + isSoftwareOnly());
            builder.append(" isHardwareAccelerated " + isHardwareAccelerated());
            builder.append(" mMaxWidth " + this.mMaxWidth);
            builder.append(" mMaxHeight " + this.mMaxHeight);
            builder.append(" mMaxFrameRate " + this.mMaxFrameRate);
            builder.append(" mStandardWidth " + this.mStandardWidth);
            builder.append(" mStandardHeight " + this.mStandardHeight);
            builder.append(" mStandardFrameRate " + this.mStandardFrameRate);
            return builder.toString();
        }
    }

    /**
     * Matches the codec name against fixed name lists. On the one special-cased device name, only
     * its four listed AVC and HEVC decoders count. Elsewhere a separate list of decoders and one
     * encoder counts. A null name returns false.
     */
    public static boolean isDolbyVisionCodec(String codecName) {
        if (codecName != null) {
            if ("DPD2106".equalsIgnoreCase(VideoEditorConfig.getDeviceName())) {
                if ("OMX.qcom.video.decoder.avc".equals(codecName) || "OMX.qcom.video.decoder.avc.secure".equals(codecName) || "OMX.qcom.video.decoder.hevc".equals(codecName) || "OMX.qcom.video.decoder.hevc.secure".equals(codecName)) {
                    return true;
                }
            } else if ("c2.dolby.decoder.avc".equals(codecName) || "c2.dolby.decoder.hevc".equals(codecName) || "c2.dolby.encoder.hevc".equals(codecName) || "c2.dolby.decoder.avc.secure".equals(codecName) || "c2.dolby.decoder.hevc.secure".equals(codecName) || "c2.dolby.avc-hevc.decoder".equals(codecName) || "c2.mtk.chdr.decoder".equals(codecName) || "c2.dolby.avc-hevc.decoder.secure".equals(codecName)) {
                return true;
            }
        }
        return false;
    }

    /**
     * On the special-cased device any non-null name returns true; elsewhere only the two listed
     * decoder names do.
     */
    public static boolean isDolbyVisionCodecForDpu(String codecName) {
        if (codecName != null) {
            if ("DPD2106".equalsIgnoreCase(VideoEditorConfig.getDeviceName())) {
                return true;
            }
            if ("c2.qti.dv.decoder".equals(codecName) || "c2.qti.dv.decoder.secure".equals(codecName)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Same as the two-argument form, with video/dolby-vision allowed when a decoder exists.
     */
    public static boolean isSupportCodec(MediaFormat mediaFormat) {
        return isSupportCodec(mediaFormat, false);
    }

    /**
     * Asks the full codec list (MediaCodecList.ALL_CODECS) for a decoder of a 1280x720
     * video/dolby-vision format. No profile is set, so the answer depends only on the mime type
     * and that size.
     */
    public static boolean isSupportDolbyDecoder() {
        MediaFormat createVideoFormat = MediaFormat.createVideoFormat("video/dolby-vision", 1280, 720);
        return new MediaCodecList(1).findDecoderForFormat(createVideoFormat) != null;
    }

    /**
     * Same probe as isSupportDolbyDecoder, but for an encoder.
     */
    public static boolean isSupportDolbyEncoder() {
        MediaFormat createVideoFormat = MediaFormat.createVideoFormat("video/dolby-vision", 1280, 720);
        return new MediaCodecList(1).findEncoderForFormat(createVideoFormat) != null;
    }

    // Frame rate reachable at the given size for a budget of 16x16 macroblocks per second
    private static float getMaxSupportedFrameRatesFor(int width, int height, int macroblocksPerSecond) {
        // Converts a macroblock budget into frames per second by multiplying by 256 pixels per
        // block and dividing by the area. For 3840x2160, a budget of 1944000 gives 60 fps and
        // 3888000 gives 120. A non-positive size returns about Integer.MAX_VALUE, so no rate is
        // rejected.
        if (width <= 0 || height <= 0) {
            return 2.14748365E9f;
        }
        return ((((float) macroblocksPerSecond) * 1.0f) * 16.0f) * 16.0f / ((float) width) / ((float) height);
    }

    /**
     * Must run before the capability queries. Secure and low-latency variants are skipped. Each
     * video mime type of a remaining codec is handled on its own, so one multi-type codec can fill
     * entries for several mime types.
     */
    public static void init() {
        for (MediaCodecInfo mediaCodecInfo : new MediaCodecList(1).getCodecInfos()) {
            if (!TextUtils.isEmpty(mediaCodecInfo.getName())
                    && !mediaCodecInfo.getName().toLowerCase().endsWith(".secure")
                    && !mediaCodecInfo.getName().toLowerCase().endsWith(".low_latency")) {
                for (String mimeType : mediaCodecInfo.getSupportedTypes()) {
                    if (!TextUtils.isEmpty(mimeType) && mimeType.startsWith("video/")) {
                        // Encoders and decoders follow different rules. Encoders are considered on
                        // any API level, while decoders are considered only from API 29, where the
                        // hardware and software-only flags exist.
                        boolean encoder = mediaCodecInfo.isEncoder();
                        // an existing codec whose name contains preferredTag is kept over a new one containing otherTag
                        String preferredTag = "omx";
                        // The tag preference flips when the device's first API level is above 30.
                        // With a first level of 33, for example, an existing name containing c2 is
                        // kept against a new name containing omx.
                        String otherTag = "c2";
                        if (encoder) {
                            // Hardware acceleration cannot be queried below API 29, so every avc
                            // or hevc encoder is accepted there. Variants whose names end in
                            // .encoder.hdr or .encoder.cq are left out on every level.
                            if ((Build.VERSION.SDK_INT < 29 || mediaCodecInfo.isHardwareAccelerated())
                                    && ("video/avc".equals(mimeType) || "video/hevc".equals(mimeType))
                                    && !mediaCodecInfo.getName().toLowerCase().endsWith(".encoder.hdr")
                                    && !mediaCodecInfo.getName().toLowerCase().endsWith(".encoder.cq")) {
                                // When an entry already exists, the newcomer is dropped if the
                                // stored name carries the preferred tag and the new name carries
                                // the other tag.
                                if (mHardwareEncoderMap.containsKey(mimeType)) {
                                    VideoCapabilitiesWrapper existing = mHardwareEncoderMap.get(mimeType);
                                    if (VideoEditorConfig.getFirstAPILevel() > 30) {
                                        otherTag = "omx";
                                        preferredTag = "c2";
                                    }
                                    if (existing.mName.toLowerCase().contains(preferredTag)
                                            && mediaCodecInfo.getName().toLowerCase().contains(otherTag)) {
                                        continue;
                                    }
                                    VideoCapabilitiesWrapper newInstance = VideoCapabilitiesWrapper
                                            .newInstance(mediaCodecInfo);
                                    if (existing.mMaxWidth * existing.mMaxHeight
                                            > newInstance.mMaxWidth * newInstance.mMaxHeight) {
                                        continue;
                                    }
                                }
                                // The stored wrapper is built afresh, and its mime type is set
                                // before setVideoCapabilities, which needs it for the platform
                                // checks.
                                VideoCapabilitiesWrapper newInstance2 = VideoCapabilitiesWrapper
                                        .newInstance(mediaCodecInfo);
                                newInstance2.mMimeType = mimeType;
                                newInstance2.setVideoCapabilities(
                                        mediaCodecInfo.getCapabilitiesForType(mimeType).getVideoCapabilities());
                                mHardwareEncoderMap.put(mimeType, newInstance2);
                            }
                        } else if (Build.VERSION.SDK_INT >= 29) {
                            // For decoders, the tag preference applies only between
                            // hardware-accelerated entries. A skip here also skips the
                            // software-only handling below for this codec and mime type.
                            if (mediaCodecInfo.isHardwareAccelerated() && mHardwareDecoderMap.containsKey(mimeType)) {
                                VideoCapabilitiesWrapper existing = mHardwareDecoderMap.get(mimeType);
                                if (VideoEditorConfig.getFirstAPILevel() > 30) {
                                    otherTag = "omx";
                                    preferredTag = "c2";
                                }
                                if (existing.mName.toLowerCase().contains(preferredTag)
                                        && mediaCodecInfo.getName().toLowerCase().contains(otherTag)) {
                                    continue;
                                }
                            }
                            // One wrapper serves both maps. A decoder that is neither
                            // hardware-accelerated nor software-only is built but stored in
                            // neither.
                            VideoCapabilitiesWrapper newInstance3 = VideoCapabilitiesWrapper.newInstance(mediaCodecInfo);
                            newInstance3.mMimeType = mimeType;
                            newInstance3.setVideoCapabilities(
                                    mediaCodecInfo.getCapabilitiesForType(mimeType).getVideoCapabilities());
                            if (mediaCodecInfo.isHardwareAccelerated()) {
                                // A hardware decoder that passed the tag check always replaces the
                                // previous entry, so the last such codec in list order wins.
                                mHardwareDecoderMap.put(mimeType, newInstance3);
                            }
                            if (mediaCodecInfo.isSoftwareOnly()) {
                                if (mSoftwareDecoderMap.containsKey(mimeType)) {
                                    VideoCapabilitiesWrapper existingSoftware = mSoftwareDecoderMap.get(mimeType);
                                    // The newcomer is ignored only when it is no larger than the
                                    // stored entry in width, height and frame rate alike; being
                                    // larger in any one of them replaces the entry.
                                    if (newInstance3.mMaxWidth <= existingSoftware.mMaxWidth
                                            && newInstance3.mMaxHeight <= existingSoftware.mMaxHeight
                                            && newInstance3.mMaxFrameRate <= existingSoftware.mMaxFrameRate) {
                                        continue;
                                    }
                                }
                                mSoftwareDecoderMap.put(mimeType, newInstance3);
                            }
                        }
                    }
                }
            }
        }
        // Debug dump of the three maps after the scan.
        if (Logger.getIsDebug()) {
            for (Map.Entry<String, VideoCapabilitiesWrapper> entry : mHardwareEncoderMap.entrySet()) {
                Logger.d("CodecUtils",
                        "mHardwareEncoderMap Key: " + entry.getKey() + ", Value: " + entry.getValue());
            }
            for (Map.Entry<String, VideoCapabilitiesWrapper> entry : mHardwareDecoderMap.entrySet()) {
                Logger.d("CodecUtils",
                        "mHardwareDecoderMap Key: " + entry.getKey() + ", Value: " + entry.getValue());
            }
            for (Map.Entry<String, VideoCapabilitiesWrapper> entry : mSoftwareDecoderMap.entrySet()) {
                Logger.d("CodecUtils",
                        "mSoftwareDecoderMap Key: " + entry.getKey() + ", Value: " + entry.getValue());
            }
        }
    }

    /**
     * True when the size is above 1920x1080 in either orientation or the long side reaches 3840.
     * For example 2560x1440 and 1440x2560 count as 4K here, while 1920x1080 does not.
     */
    public static boolean is4KResolution(int width, int height) {
        if ((width <= 1920 || height < 1080) && ((width < 1080 || height <= 1920) && Math.max(width, height) < 3840)) {
            return false;
        }
        return true;
    }

    /**
     * Same test with a 2816x1584 boundary: 2560x1440 is false here, but 3200x1800 is true.
     */
    public static boolean is4KResolution2(int width, int height) {
        if ((width <= 2816 || height < 1584) && ((width < 1584 || height <= 2816) && Math.max(width, height) < 3840)) {
            return false;
        }
        return true;
    }

    /**
     * True above 4096x2160 in either orientation or when the long side reaches 7680: 4096x2160
     * itself is false, and 5120x2880 is true.
     */
    public static boolean is8KResolution(int width, int height) {
        if ((width <= 4096 || height < 2160) && ((width < 2160 || height <= 4096) && Math.max(width, height) < 7680)) {
            return false;
        }
        return true;
    }

    /**
     * Video mime types are accepted without checking any codec. The exception is
     * video/dolby-vision, which needs disableDolby false and a decoder found by
     * isSupportDolbyDecoder. Audio mime types are checked against the codec list. Any other mime
     * type, a null format or an empty mime returns false.
     */
    public static boolean isSupportCodec(MediaFormat mediaFormat, boolean disableDolby) {
        boolean supported = false;
        if (mediaFormat == null) {
            Logger.w("AVDecoder", "mediaFormat is null.");
            return false;
        }
        String string = mediaFormat.getString("mime");
        if (TextUtils.isEmpty(string)) {
            Logger.w("AVDecoder", "mime is empty.");
            return false;
        }
        if (string.startsWith("video/")) {
            if (!string.equals("video/dolby-vision") || !disableDolby && isSupportDolbyDecoder()) {
                try {
                    // The width and height reads do not affect the result; a NullPointerException
                    // from a missing key is swallowed.
                    mediaFormat.getInteger("width");
                    mediaFormat.getInteger("height");
                } catch (NullPointerException e) {
                }
                supported = true;
            }
        } else if (string.startsWith("audio/")) {
            // The probe format carries only the mime type and, when present, the profile, so
            // sample rate and channel count do not narrow the search.
            MediaFormat mediaFormat2 = new MediaFormat();
            mediaFormat2.setString("mime", string);
            try {
                mediaFormat2.setInteger("profile", mediaFormat.getInteger("profile"));
            } catch (Exception e) {
                Logger.e("AVDecoder", "audio file no  Profile mediaFormat = " + mediaFormat
                        + ", Exception e = " + e.getMessage().toString());
            }
            // MediaCodecList(1) is the ALL_CODECS list, which also includes secure and other
            // non-regular codecs.
            if (new MediaCodecList(1).findDecoderForFormat(mediaFormat2) != null) {
                supported = true;
            }
        }
        if (!supported) {
            Logger.w("AVDecoder", "not supported codec " + mediaFormat);
        }
        return supported;
    }

    /**
     * Delegates with rotation 0, so the width and height are checked as given.
     */
    public static CodecResult isSupportVideoDecoder(String mimeType, int width, int height, int frameRate) {
        return isSupportVideoDecoder(mimeType, width, height, 0, frameRate);
    }

    /**
     * Compares sizes regardless of orientation. The long side may never exceed the cap's long
     * side. A short side above the cap's short side is still accepted if the area ratio stays at
     * or below 1. With a 4096x2176 cap, 3840x2304 passes, because 3840/4096 times 2304/2176 is
     * about 0.99.
     */
    private static boolean isSupportWidthAndHeight(int width, int height, VideoCapabilitiesWrapper videoCapabilitiesWrapper) {
        if (Math.max(width, height) > Math.max(videoCapabilitiesWrapper.mMaxWidth, videoCapabilitiesWrapper.mMaxHeight)) {
            return false;
        }
        if (Math.min(width, height) > Math.min(videoCapabilitiesWrapper.mMaxWidth, videoCapabilitiesWrapper.mMaxHeight)
                && ((((float) Math.max(width, height))
                        / ((float) Math.max(videoCapabilitiesWrapper.mMaxWidth, videoCapabilitiesWrapper.mMaxHeight)))
                        * (((float) Math.min(width, height)) / ((float) Math.min(videoCapabilitiesWrapper.mMaxWidth,
                                videoCapabilitiesWrapper.mMaxHeight))) > 1.0f)) {
            return false;
        }
        return true;
    }

    /**
     * Asks the stored capabilities for the frame-rate range at the given size, long side first,
     * and rounds the upper bound up. A failed query or missing capabilities gives 0, which rejects
     * every positive rate unless a platform rule below replaces the limit.
     */
    private static boolean isSupportFrameRate(int width, int height, int frameRate, VideoCapabilitiesWrapper videoCapabilitiesWrapper) {
        MediaCodecInfo.VideoCapabilities videoCapabilities = videoCapabilitiesWrapper.mVideoCapabilities;
        int maxFrameRate;
        if (videoCapabilities != null) {
            try {
                Range<Double> range = videoCapabilities.getSupportedFrameRatesFor(Math.max(width, height),
                        Math.min(width, height));
                if (range != null) {
                    double doubleValue = range.getUpper().doubleValue();
                    int floorFrameRate = (int) doubleValue;
                    maxFrameRate = floorFrameRate + (doubleValue - floorFrameRate > 0.0d ? 1 : 0);
                } else {
                    maxFrameRate = 0;
                }
            } catch (Exception e) {
                maxFrameRate = 0;
            }
        } else {
            maxFrameRate = 0;
        }
        if (Logger.getIsDebug()) {
            StringBuilder sb3 = new StringBuilder();
            sb3.append("isSupportFrameRate width x height ");
            sb3.append(width);
            sb3.append(" x ");
            sb3.append(height);
            sb3.append(" maxFrameRate ");
            sb3.append(maxFrameRate);
            sb3.append(" fps ");
            sb3.append(frameRate);
            Logger.d("CodecUtils", sb3.toString());
        }
        String platformName = VideoEditorConfig.getPlatformName();
        // For avc and hevc on two named platforms, the queried limit is replaced by a fixed
        // macroblock budget rounded to the nearest whole rate; 3840x2160 yields 120 or 60.
        if (videoCapabilitiesWrapper.mMimeType.equals("video/hevc")
                || videoCapabilitiesWrapper.mMimeType.equals("video/avc")) {
            if ("ERD9815".equalsIgnoreCase(platformName)) {
                maxFrameRate = (int) (getMaxSupportedFrameRatesFor(width, height, 3888000) + 0.5d);
            } else if (platformName.equalsIgnoreCase("SM7250") || platformName.equalsIgnoreCase("SDM768")) {
                maxFrameRate = (int) (getMaxSupportedFrameRatesFor(width, height, 1944000) + 0.5d);
            }
        }
        // A rate above the limit is still accepted on one named platform when the limit is above
        // 40 and the request is below 65, for example 60 fps against a limit of 48.
        if (frameRate > maxFrameRate) {
            return "MTK6835".equalsIgnoreCase(platformName) && maxFrameRate > 40 && frameRate < 65;
        }
        return true;
    }

    /**
     * False for an empty platform name or for names that begin with either of the two prefixes
     * checked below; every other name returns true.
     */
    public static boolean isSupportHighOpRate() {
        String platformName = VideoEditorConfig.getPlatformName();
        return !TextUtils.isEmpty(platformName) && !platformName.startsWith("SM4")
                && !platformName.startsWith("SM6");
    }

    /**
     * Same rules as the MediaFormat overload, but from a bare mime type, so the audio probe has no
     * profile.
     */
    public static boolean isSupportCodec(String mimeType, boolean disableDolby) {
        boolean supported = false;
        if (TextUtils.isEmpty(mimeType)) {
            Logger.w("AVDecoder", "mime is empty.");
            return false;
        }
        if (mimeType.startsWith("video/")) {
            if (!mimeType.equals("video/dolby-vision") || !disableDolby && isSupportDolbyDecoder()) {
                supported = true;
            }
        } else if (mimeType.startsWith("audio/")) {
            MediaFormat mediaFormat = new MediaFormat();
            mediaFormat.setString("mime", mimeType);
            if (new MediaCodecList(1).findDecoderForFormat(mediaFormat) != null) {
                supported = true;
            }
        }
        if (!supported) {
            Logger.w("AVDecoder", "not supported codec ".concat(mimeType));
        }
        return supported;
    }

    /**
     * Classifies a decode request as result 0 (not supported) up to 3. For results 1 and 2 it also
     * recommends a size at 30 fps. The hardware decoder entry is used when present; otherwise the
     * software-only branch decides. A mime type found in neither map gives 0.
     */
    public static CodecResult isSupportVideoDecoder(String mimeType, int width, int height, int rotation, int frameRate) {
        String decoderMime = mimeType;
        CodecResult codecResult = new CodecResult();
        if (TextUtils.isEmpty(mimeType) || !mimeType.startsWith("video/")
                || (!mHardwareDecoderMap.containsKey(mimeType) && !mSoftwareDecoderMap.containsKey(mimeType))) {
            // Dolby Vision falls back to the HEVC decoder capabilities
            if (!"video/dolby-vision".equals(mimeType)
                    || (!mHardwareDecoderMap.containsKey("video/hevc") && !mSoftwareDecoderMap.containsKey("video/hevc"))) {
                // Reached for an empty, non-video or unknown mime type. A video/dolby-vision
                // request skips this and uses the hevc entries instead when either map holds
                // video/hevc.
                codecResult.setResult(0);
                StringBuilder sb2 = new StringBuilder();
                sb2.append("[");
                sb2.append(mimeType);
                sb2.append(",");
                sb2.append(width);
                sb2.append("x");
                sb2.append(height);
                sb2.append(",r=");
                sb2.append(rotation);
                sb2.append(",fps=");
                sb2.append(frameRate);
                sb2.append("] decoder not support for mime");
                Logger.w("CodecUtils", sb2.toString());
                return codecResult;
            }
            // From here on decoderMime selects the map entries, and mimeType appears only in the
            // log above.
            decoderMime = "video/hevc";
        }
        int decodeWidth;
        int decodeHeight;
        // A 90 or 270 degree rotation swaps the sides, so 1080x1920 at 90 is checked as 1920x1080.
        // Other values, including 180 and negative angles, leave the sides as given.
        if (rotation != 90 && rotation != 270) {
            decodeWidth = width;
            decodeHeight = height;
        } else {
            decodeWidth = height;
            decodeHeight = width;
        }
        // Zero and negative rates are normalized, so 0 becomes 1 and -30 becomes 30, which also
        // keeps the divisions below away from zero.
        int iMax = Math.max(Math.abs(frameRate), 1);
        if (mHardwareDecoderMap.containsKey(decoderMime)) {
            VideoCapabilitiesWrapper videoCapabilitiesWrapper = mHardwareDecoderMap.get(decoderMime);
            if (!isSupportWidthAndHeight(decodeWidth, decodeHeight, videoCapabilitiesWrapper)) {
                StringBuilder sb3 = new StringBuilder();
                sb3.append("[");
                sb3.append(decoderMime);
                sb3.append(",");
                sb3.append(decodeWidth);
                sb3.append("x");
                sb3.append(decodeHeight);
                sb3.append(",r=");
                sb3.append(rotation);
                sb3.append(",fps=");
                sb3.append(iMax);
                sb3.append("] decoder not support for size");
                Logger.w("CodecUtils", sb3.toString());
                codecResult.setResult(0);
                return codecResult;
            }
            // The platform range is consulted only when the rate exceeds the stored maximum; rates
            // at or below mMaxFrameRate pass without a query.
            if (iMax > videoCapabilitiesWrapper.mMaxFrameRate
                    && !isSupportFrameRate(decodeWidth, decodeHeight, iMax, videoCapabilitiesWrapper)) {
                codecResult.setResult(0);
                StringBuilder sb4 = new StringBuilder();
                sb4.append("[");
                sb4.append(decoderMime);
                sb4.append(",");
                sb4.append(decodeWidth);
                sb4.append("x");
                sb4.append(decodeHeight);
                sb4.append(",r=");
                sb4.append(rotation);
                sb4.append(",fps=");
                sb4.append(iMax);
                sb4.append("] decoder not support for fr > ");
                sb4.append(videoCapabilitiesWrapper.mMaxFrameRate);
                Logger.w("CodecUtils", sb4.toString());
                return codecResult;
            }
            // Capacity is measured against the wrapper's final maxima, including any platform
            // overrides applied in setVideoCapabilities.
            float fMax = videoCapabilitiesWrapper.mMaxWidth;
            float widthF = decodeWidth;
            float fMax2 = videoCapabilitiesWrapper.mMaxHeight;
            float heightF = decodeHeight;
            float fMax3 = videoCapabilitiesWrapper.mMaxFrameRate;
            float fpsF = iMax;
            String platformName = VideoEditorConfig.getPlatformName();
            // how many streams of this size and rate the decoder can run at once
            float f11 = fMax3 / fpsF * (fMax2 / heightF * (fMax / widthF));
            // Each ratio is capacity over demand. A 4096x2176@60 decoder and a 3840x2160@30 stream
            // give 2 times about 1.007 times about 1.067, which is roughly 2.15 instances.
            if (videoCapabilitiesWrapper.mMimeType.equals("video/hevc")
                    || videoCapabilitiesWrapper.mMimeType.equals("video/avc")) {
                // On two named platforms, avc and hevc use a fixed macroblock budget instead. The
                // area is divided by 256 in integer arithmetic before the float conversion, so
                // 3840x2160@30 against 1944000 gives 32400 blocks and 2.0 plus 0.1, which is 2.1.
                if ("ERD9815".equalsIgnoreCase(platformName)) {
                    float macroblocks = decodeWidth * decodeHeight / 256;
                    f11 = 3.888E06F / macroblocks / fpsF + 0.1F;
                } else if (platformName.equalsIgnoreCase("SM7250") || platformName.equalsIgnoreCase("SDM768")) {
                    float macroblocks = decodeWidth * decodeHeight / 256;
                    f11 = 1.944E06F / macroblocks / fpsF + 0.1F;
                }
            }
            // When a reference tier exists, the same capacity ratio is computed at the tier size
            // and rate, and the larger of the two counts is kept.
            int standardWidth = videoCapabilitiesWrapper.mStandardWidth;
            if (standardWidth > 0) {
                float standardArea = videoCapabilitiesWrapper.mStandardHeight / heightF * (standardWidth / widthF);
                float f12 = videoCapabilitiesWrapper.mStandardFrameRate / fpsF * standardArea;
                if (Logger.getIsDebug()) {
                    Logger.d("CodecUtils",
                            "count hardware decoder maxInstanceCount " + f11 + " standardInstanceCount " + f12);
                }
                if (f12 > f11) {
                    f11 = f12;
                }
            }
            if (Logger.getIsDebug()) {
                StringBuilder sb5 = new StringBuilder();
                sb5.append("count hardware decoder ");
                sb5.append(f11);
                sb5.append(" instance ");
                sb5.append(decodeWidth);
                sb5.append(" x ");
                sb5.append(decodeHeight);
                sb5.append("@");
                sb5.append(iMax);
                sb5.append("FPS. ");
                sb5.append(videoCapabilitiesWrapper);
                Logger.d("CodecUtils", sb5.toString());
            }
            // Only 4K and 8K sizes keep the computed count; smaller sizes are set to 4 and
            // therefore always end with result 3.
            if (is4KResolution(decodeWidth, decodeHeight) || is8KResolution(decodeWidth, decodeHeight)) {
                // The platform adjustments run in order, and a later one overrides an earlier one.
                // First, the listed name patterns raise a 4K count in the range [1, 2) to 2.
                if ((platformName.startsWith("SM4") || platformName.equals("SM6") || platformName.equals("SM7")
                        || platformName.startsWith("SDM4") || platformName.equals("SDM6")
                        || platformName.equals("SDM7")
                        || (platformName.startsWith("MTK") && !"MTK6991".equalsIgnoreCase(platformName)))
                        && is4KResolution(decodeWidth, decodeHeight) && f11 >= 1.0f && f11 < 2.0f) {
                    f11 = 2.0f;
                }
                // On these two names, a size passing is4KResolution2 above 32 fps is forced to 1,
                // which the check below turns into result 0.
                if ((platformName.equals("MT6886") || platformName.equals("MTK6886"))
                        && is4KResolution2(decodeWidth, decodeHeight) && iMax > 32) {
                    f11 = 1.0f;
                }
                // Here a size passing is4KResolution2 at up to 125 fps is forced to 4, which gives
                // result 3.
                if ("MTK6993".equalsIgnoreCase(platformName) && is4KResolution2(decodeWidth, decodeHeight) && iMax <= 125) {
                    f11 = 4.0f;
                }
                // This platform gets 1.1, which gives result 1, when the decoder's cap is strictly
                // larger on both sides than the stream and the rate lies between 40 and 65,
                // exclusive.
                if ("MTK6835".equalsIgnoreCase(platformName)) {
                    int iMax2 = Math.max(videoCapabilitiesWrapper.mMaxWidth, videoCapabilitiesWrapper.mMaxHeight);
                    int iMin = Math.min(videoCapabilitiesWrapper.mMaxWidth, videoCapabilitiesWrapper.mMaxHeight);
                    int iMax3 = Math.max(decodeWidth, decodeHeight);
                    int iMin2 = Math.min(decodeWidth, decodeHeight);
                    if (iMax2 > iMax3 && iMin > iMin2 && iMax > 40 && iMax < 65) {
                        f11 = 1.1f;
                    }
                }
                // Applied last, so an 8K size ends with either 0.9999, which is rejected below, or
                // 2.0, which gives result 1, whatever the earlier rules set.
                if (is8KResolution(decodeWidth, decodeHeight)) {
                    if (f11 < 1.5f) {
                        f11 = 0.9999f;
                    } else {
                        f11 = 2.0f;
                    }
                }
            } else {
                f11 = 4.0f;
            }
            // The count is stored before the verdict, so callers see it even when the result is 0.
            codecResult.setInstanceCount(f11);
            // Counts map to results as follows: up to 1.0 gives 0 and returns early, below 3 gives
            // 1, below 4 gives 2, and 4 or more gives 3. For example, a count of 2.15 gives 1.
            if (f11 <= 1.0f) {
                StringBuilder sb6 = new StringBuilder();
                sb6.append("[");
                sb6.append(decoderMime);
                sb6.append(",");
                sb6.append(decodeWidth);
                sb6.append("x");
                sb6.append(decodeHeight);
                sb6.append(",r=");
                sb6.append(rotation);
                sb6.append(",fps=");
                sb6.append(iMax);
                sb6.append("] decoder not support for instanceCount ");
                sb6.append(f11);
                Logger.w("CodecUtils", sb6.toString());
                codecResult.setResult(0);
                return codecResult;
            } else if (f11 < 3.0f) {
                codecResult.setResult(1);
            } else if (f11 < 4.0f) {
                codecResult.setResult(2);
            } else {
                codecResult.setResult(3);
            }
            // For results 1 and 2, the caller is given a smaller size to fall back to at 30 fps.
            if (codecResult.getResult() == 1 || codecResult.getResult() == 2) {
                codecResult.setRecommendFrameRate(30);
                int recommendWidth;
                int recommendHeight;
                if (!is8KResolution(decodeWidth, decodeHeight) && !is4KResolution(decodeWidth, decodeHeight)) {
                    recommendWidth = 0;
                    recommendHeight = 0;
                } else {
                    // scale the short side down to 1080 (4K) or 2160 (8K), capping the long side
                    recommendWidth = is8KResolution(decodeWidth, decodeHeight) ? 2160 : 1080;
                    // For 3840x2160, a short side of 1080 scales the long side to 1920, giving
                    // 1920x1080. For 4096x1716 the scaled 2577 exceeds 1920, so the long side is
                    // capped and the short side becomes 1716*1920/4096, which is 804. A portrait
                    // 2160x3840 goes through the other branch and gives 1080x1920.
                    int maxLongSide;
                    if (is8KResolution(decodeWidth, decodeHeight)) {
                        maxLongSide = 3840;
                    } else {
                        maxLongSide = 1920;
                    }
                    if (decodeWidth > decodeHeight) {
                        int scaledWidth = recommendWidth * decodeWidth / decodeHeight;
                        if (scaledWidth > maxLongSide) {
                            recommendHeight = decodeHeight * maxLongSide / decodeWidth;
                            recommendWidth = maxLongSide;
                        } else {
                            recommendHeight = recommendWidth;
                            recommendWidth = scaledWidth;
                        }
                    } else {
                        recommendHeight = recommendWidth * decodeHeight / decodeWidth;
                        if (recommendHeight > maxLongSide) {
                            recommendWidth = decodeWidth * maxLongSide / decodeHeight;
                            recommendHeight = maxLongSide;
                        }
                    }
                }
                // Odd dimensions are rounded up by one, so 805 becomes 806.
                int evenWidth = recommendWidth % 2 != 0 ? recommendWidth + 1 : recommendWidth;
                int evenHeight = recommendHeight % 2 != 0 ? recommendHeight + 1 : recommendHeight;
                codecResult.setRecommendWidth(evenWidth);
                codecResult.setRecommendHeight(evenHeight);
            }
        } else if (mSoftwareDecoderMap.containsKey(decoderMime)) {
            if (mHardwareDecoderMap.containsKey(decoderMime)) {
                VideoCapabilitiesWrapper wrapper = mSoftwareDecoderMap.get(decoderMime);
                if (!isSupportWidthAndHeight(decodeWidth, decodeHeight, wrapper)) {
                    StringBuilder sb7 = new StringBuilder();
                    sb7.append("[");
                    sb7.append(decoderMime);
                    sb7.append(",");
                    sb7.append(decodeWidth);
                    sb7.append("x");
                    sb7.append(decodeHeight);
                    sb7.append(",r=");
                    sb7.append(rotation);
                    sb7.append(",fps=");
                    sb7.append(iMax);
                    sb7.append("] sw not support for size ");
                    Logger.w("CodecUtils", sb7.toString());
                    codecResult.setResult(0);
                    return codecResult;
                }
                if (iMax > wrapper.mMaxFrameRate
                        && !isSupportFrameRate(decodeWidth, decodeHeight, iMax, wrapper)) {
                    StringBuilder sb8 = new StringBuilder();
                    sb8.append("[");
                    sb8.append(decoderMime);
                    sb8.append(",");
                    sb8.append(decodeWidth);
                    sb8.append("x");
                    sb8.append(decodeHeight);
                    sb8.append(",r=");
                    sb8.append(rotation);
                    sb8.append(",fps=");
                    sb8.append(iMax);
                    sb8.append("] sw not support for fr ");
                    Logger.w("CodecUtils", sb8.toString());
                    codecResult.setResult(0);
                    return codecResult;
                }
            }
            // Reaching this line sets result 3 without setting an instance count or a recommended
            // size.
            codecResult.setResult(3);
        }
        return codecResult;
    }

    /**
     * Maps codec type 4 to video/avc and 5 to video/hevc; any other value returns an empty string.
     */
    public static String getDolbyDecoderName(int codecType) {
        if (codecType == 4) {
            return getDolbyDecoderName("video/avc");
        }
        if (codecType == 5) {
            return getDolbyDecoderName("video/hevc");
        }
        return "";
    }

    /**
     * On the special-cased device, the codec list's own pick for a video/dolby-vision format is
     * returned when one exists. Otherwise every codec is scanned, and the last matching name in
     * list order wins. Three of the fixed names match for either mime type and two match only
     * their own. No match returns an empty string.
     */
    public static String getDolbyDecoderName(String mimeType) {
        MediaFormat mediaFormat = MediaFormat.createVideoFormat("video/dolby-vision", 1280, 720);
        MediaCodecList mediaCodecList = new MediaCodecList(1);
        MediaCodecInfo[] codecInfos = mediaCodecList.getCodecInfos();
        if ("DPD2106".equalsIgnoreCase(VideoEditorConfig.getDeviceName())) {
            String decoderName = mediaCodecList.findDecoderForFormat(mediaFormat);
            if (decoderName != null) {
                return decoderName;
            }
        }
        String decoderName = "";
        for (MediaCodecInfo mediaCodecInfo : codecInfos) {
            if ("c2.dolby.avc-hevc.decoder".equals(mediaCodecInfo.getName())
                    || "c2.dolby.decoder.avc".equals(mediaCodecInfo.getName()) && "video/avc".equals(mimeType)
                    || "c2.dolby.decoder.hevc".equals(mediaCodecInfo.getName()) && "video/hevc".equals(mimeType)
                    || "c2.mtk.chdr.decoder".equals(mediaCodecInfo.getName())
                    || "c2.qti.dv.decoder".equals(mediaCodecInfo.getName())) {
                decoderName = mediaCodecInfo.getName();
            }
        }
        return decoderName;
    }

    /**
     * Delegates with video/dolby-vision allowed when a decoder exists.
     */
    public static boolean isSupportCodec(String mimeType) {
        return isSupportCodec(mimeType, false);
    }

    /**
     * Sends the transfer choice to the codec as a vendor parameter. Modes 0 and 1 each set one
     * value, and any other mode sends an empty bundle. Nothing is sent for a null codec or on the
     * special-cased device, and the same codec is returned.
     */
    public static MediaCodec setDolbyDecoderTransfer(MediaCodec mediaCodec, int transferMode) {
        if (mediaCodec != null && !"DPD2106".equalsIgnoreCase(VideoEditorConfig.getDeviceName())) {
            Bundle bundle = new Bundle();
            if (transferMode == 0) {
                bundle.putString("vendor.dolby.codec.transfer.value", "transfer.sdr.normal");
            } else if (transferMode == 1) {
                bundle.putString("vendor.dolby.codec.transfer.value", "transfer.hlg");
            }
            mediaCodec.setParameters(bundle);
        }
        return mediaCodec;
    }

    /**
     * For the decoder named below, the choice is written into the format rather than sent to the
     * codec, so it only takes effect if that format is later passed to configure. Mode 1 does
     * nothing for that decoder. Other codecs go through the two-argument form, where mode 2 sends
     * an empty bundle.
     */
    public static MediaCodec setDolbyDecoderTransfer(MediaCodec mediaCodec, MediaFormat mediaFormat, int transferMode) {
        if (mediaCodec != null) {
            if ("c2.qti.dv.decoder".equals(mediaCodec.getName())) {
                if (transferMode == 2) {
                    mediaFormat.setInteger("vendor.ext-dec-playback-mode.value", 1);
                } else if (transferMode == 0) {
                    mediaFormat.setInteger("color-transfer-request", 3);
                }
            } else {
                mediaCodec = setDolbyDecoderTransfer(mediaCodec, transferMode);
            }
        }
        return mediaCodec;
    }

    /**
     * Requests with a long side above 3840 are rejected before the map is consulted. The size and
     * rate checks match the decoder path, but there is no rotation and the rate is not normalized.
     * Success always gives result 3.
     */
    public static CodecResult isSupportVideoEncoder(String mimeType, int width, int height, int frameRate) {
        CodecResult codecResult = new CodecResult();
        if (Math.max(width, height) <= 3840 && !TextUtils.isEmpty(mimeType) && mHardwareEncoderMap.containsKey(mimeType)) {
            VideoCapabilitiesWrapper wrapper = mHardwareEncoderMap.get(mimeType);
            if (!isSupportWidthAndHeight(width, height, wrapper)) {
                Logger.w("CodecUtils", "[" + mimeType + "," + width + "x" + height + ",fps=" + frameRate
                        + "] encoder not support for size");
                codecResult.setResult(0);
                return codecResult;
            }
            if (frameRate > wrapper.mMaxFrameRate && !isSupportFrameRate(width, height, frameRate, wrapper)) {
                Logger.w("CodecUtils", "[" + mimeType + "," + width + "x" + height + ",fps=" + frameRate
                        + "] encoder not support for fr");
                codecResult.setResult(0);
                return codecResult;
            }
            codecResult.setResult(3);
            return codecResult;
        }
        codecResult.setResult(0);
        Logger.w("CodecUtils", "[" + mimeType + "," + width + "x" + height + ",fps=" + frameRate
                + "] encoder not support for mime");
        return codecResult;
    }

    /**
     * Stops the codec and then releases it. If stop throws, release is not attempted and -1 is
     * returned. A null codec returns 0.
     */
    public static int releaseCodec(MediaCodec mediaCodec) {
        if (mediaCodec != null) {
            try {
                mediaCodec.stop();
                mediaCodec.release();
            } catch (Exception e) {
                Logger.e("CodecUtils", "release " + mediaCodec + " failed");
                return -1;
            }
        }
        return 0;
    }
}
