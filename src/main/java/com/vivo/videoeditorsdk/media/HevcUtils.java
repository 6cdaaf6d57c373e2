/*
 * Classifies a video source as HDR10 (16), HLG (18), Dolby Vision (20) or 0 for none, and decides
 * whether HDR-to-SDR conversion applies. The path and descriptor overloads open a MediaExtractor,
 * look for a Dolby Vision track among all tracks, and otherwise hand the first video track's
 * format to the MediaFormat overload, which reads the color standard and transfer keys.
 * isSupportHDR2SDR adds a hardware and API check, isHDR2SDR adds the editor's HDR flag, and the
 * static block loads the JNI library the native byte-array overload needs.
 */
package com.vivo.videoeditorsdk.media;

import android.media.MediaExtractor;
import android.media.MediaFormat;
import android.os.Build;

import com.vivo.adsdk.ads.api.download.appstore.LogUtils;
import com.vivo.videoeditorsdk.layer.MediaInfo;
import com.vivo.videoeditorsdk.utils.Logger;
import com.vivo.videoeditorsdk.videoeditor.VideoEditorConfig;

import java.io.FileDescriptor;

public class HevcUtils {

    static String TAG = "HevcUtils";

    public static final int HDRTYPE_HDR10 = 16;
    public static final int HDRTYPE_HLG = 18;
    public static final int HDRTYPE_DOLBY_VISION = 20;

    public static int getHdrType(String path) {
        LogUtils.logInfoText("path ", path, TAG);
        if (path == null) {
            return 0;
        }
        // A container that fails MediaInfo.isHdrContainer returns 0 before any extractor is
        // created, so the track scan only runs for candidate files.
        if (!MediaInfo.isHdrContainer(path)) {
            return 0;
        }
        int nHdrType = 0;
        MediaExtractor mediaExtractor = new MediaExtractor();
        try {
            mediaExtractor.setDataSource(path);
            // Dolby Vision is checked across every track first and wins over any color metadata;
            // the loop continues after a match, but the result stays the same.
            for (int i = 0; i < mediaExtractor.getTrackCount(); i++) {
                MediaFormat format = mediaExtractor.getTrackFormat(i);
                if (MediaFormat.MIMETYPE_VIDEO_DOLBY_VISION.equals(format.getString(MediaFormat.KEY_MIME))) {
                    nHdrType = HDRTYPE_DOLBY_VISION;
                }
            }
            if (nHdrType == 0) {
                // Only the first track whose MIME starts with video/ is classified and later video
                // tracks are ignored; a first video track with BT2020 standard and ST2084 transfer
                // yields 16.
                for (int i = 0; i < mediaExtractor.getTrackCount(); i++) {
                    MediaFormat videoFormat = mediaExtractor.getTrackFormat(i);
                    String mimeType = videoFormat.getString(MediaFormat.KEY_MIME);
                    if (mimeType.startsWith("video/")) {
                        nHdrType = getHdrType(videoFormat);
                        break;
                    }
                }
            }
        } catch (Exception e) {
            Logger.e(TAG, "getHdrType exception " + e);
        } finally {
            mediaExtractor.release();
        }

        return nHdrType;
    }

    public static boolean isSupportHDR2SDR(int nHdrType) {
        if (nHdrType == HDRTYPE_HDR10 || nHdrType == HDRTYPE_HLG || nHdrType == HDRTYPE_DOLBY_VISION) {
            // For the three HDR types, hardware names starting with mt need an API level above 29,
            // so API 29 returns false and API 30 true; all other hardware returns true.
            if (Build.HARDWARE.toLowerCase().startsWith("mt")) {
                return Build.VERSION.SDK_INT > 29;
            } else {
                return true;
            }

        } else {
            return false;
        }
    }

    public static boolean isSupportHDR2SDR(String path) {
        int nHdrType = getHdrType(path);
        return isSupportHDR2SDR(nHdrType);
    }

    public static boolean isSupportHDR2SDR(MediaFormat mediaFormat) {
        int nHdrType = getHdrType(mediaFormat);
        return isSupportHDR2SDR(nHdrType);
    }

    /** Whether the device has a decoder for Dolby Vision video. */
    public static boolean isSupportDolbyDecoder() {
        // Scans every codec, skips encoders, and returns on the first decoder that lists the type
        // in any letter case.
        for (android.media.MediaCodecInfo info : new android.media.MediaCodecList(android.media.MediaCodecList.ALL_CODECS).getCodecInfos()) {
            if (info.isEncoder()) {
                continue;
            }
            for (String type : info.getSupportedTypes()) {
                if ("video/dolby-vision".equalsIgnoreCase(type)) {
                    return true;
                }
            }
        }
        return false;
    }

    public static boolean isHDRVideo(int nHdrType) {
        return nHdrType == HDRTYPE_HDR10 || nHdrType == HDRTYPE_HLG || nHdrType == HDRTYPE_DOLBY_VISION;
    }

    public static boolean isHDR2SDR(int nHdrType) {
        // True only when the editor config enables HDR and the type passes the device check, so
        // type 0 is always false whatever the config says.
        return VideoEditorConfig.getEnableHDR() && HevcUtils.isSupportHDR2SDR(nHdrType);
    }

    public static int getHdrType(FileDescriptor fileDescriptor) {
        Logger.i(TAG, "getHdrType FileDescriptor " + fileDescriptor);
        int nHdrType = 0;
        MediaExtractor mediaExtractor = new MediaExtractor();
        try {
            mediaExtractor.setDataSource(fileDescriptor);
            for (int i = 0; i < mediaExtractor.getTrackCount(); i++) {
                MediaFormat format = mediaExtractor.getTrackFormat(i);
                if (MediaFormat.MIMETYPE_VIDEO_DOLBY_VISION.equals(format.getString(MediaFormat.KEY_MIME))) {
                    nHdrType = HDRTYPE_DOLBY_VISION;
                }
            }
            // Same two-pass order as the path overload but with no null or container precheck, so
            // a bad descriptor ends in the catch and returns 0.
            if (nHdrType == 0) {
                for (int i = 0; i < mediaExtractor.getTrackCount(); i++) {
                    MediaFormat videoFormat = mediaExtractor.getTrackFormat(i);
                    String mimeType = videoFormat.getString(MediaFormat.KEY_MIME);
                    if (mimeType.startsWith("video/")) {
                        nHdrType = getHdrType(videoFormat);
                        break;
                    }
                }
            }
        } catch (Exception e) {
            Logger.e(TAG, "getHdrType exception " + e);
        } finally {
            mediaExtractor.release();
        }
        return nHdrType;
    }

    public static int getHdrType(MediaFormat format) {
        if (format == null) {
            return 0;
        }
        if (MediaFormat.MIMETYPE_VIDEO_DOLBY_VISION.equals(format.getString(MediaFormat.KEY_MIME))) {
            return HDRTYPE_DOLBY_VISION;
        }
        // Both color keys must be present; a format with only one of them, or BT2020 with any
        // other transfer, falls through to 0.
        if (format.containsKey(MediaFormat.KEY_COLOR_STANDARD) && format.containsKey(MediaFormat.KEY_COLOR_TRANSFER)) {
            int colorStandard = format.getInteger(MediaFormat.KEY_COLOR_STANDARD);
            int colorTransfer = format.getInteger(MediaFormat.KEY_COLOR_TRANSFER);
            if (colorStandard == MediaFormat.COLOR_STANDARD_BT2020) {
                if (colorTransfer == MediaFormat.COLOR_TRANSFER_ST2084) {
                    return HDRTYPE_HDR10;
                } else if (colorTransfer == MediaFormat.COLOR_TRANSFER_HLG) {
                    return HDRTYPE_HLG;
                }
            }
        }
        return 0;
    }

    public native static int getHdrType(byte[] pcPath);

    static {
        System.loadLibrary("VideoEditorSDK_jni");
    }
}
