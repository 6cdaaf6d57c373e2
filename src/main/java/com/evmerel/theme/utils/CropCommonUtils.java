/*
 * Reads a video file's first video track with MediaExtractor to get its mime type, frame rate,
 * width and height. getMediaInfo fills a MediaInfoModel with these values. isUnSupportResolution
 * passes them to the CropVideoPlayUtils checks and turns the answers into a status code.
 */
package com.evmerel.theme.utils;

import android.media.MediaExtractor;
import android.media.MediaFormat;
import android.text.TextUtils;

import com.evmerel.theme.download.LogHelper;
import com.evmerel.theme.model.MediaInfoModel;

import logging.BoolLogHelper;

public abstract class CropCommonUtils {

    private static final String TAG = "CropCommonUtils";

    public static MediaInfoModel getMediaInfo(String str) {
        MediaInfoModel mediaInfoModel = new MediaInfoModel();
        MediaExtractor mediaExtractor = null;
        boolean foundVideoTrack = false;
        try {
            // Used only when the track format has no frame-rate entry.
            int frameRate = 30;
            mediaExtractor = new MediaExtractor();
            mediaExtractor.setDataSource(str);
            int trackCount = mediaExtractor.getTrackCount();
            int trackIndex = 0;
            String mimeType = "";
            // Stops at the first track whose mime starts with video/, leaving trackIndex on it;
            // with no such track the method returns null.
            while (true) {
                if (trackIndex < trackCount) {
                    String string = mediaExtractor.getTrackFormat(trackIndex).getString("mime");
                    if (string.startsWith("video/")) {
                        mimeType = string;
                        foundVideoTrack = true;
                        break;
                    }
                    trackIndex++;
                    mimeType = string;
                } else {
                    break;
                }
            }
            if (!foundVideoTrack) {
                return null;
            }
            mediaInfoModel.setMimeType(mimeType);
            MediaFormat trackFormat = mediaExtractor.getTrackFormat(trackIndex);
            if (trackFormat.containsKey("frame-rate")) {
                frameRate = trackFormat.getInteger("frame-rate");
            }
            // A track without width or height makes getInteger throw, and the catch below turns
            // that into null.
            int width = trackFormat.getInteger("width");
            int height = trackFormat.getInteger("height");
            mediaInfoModel.setFrameRate(frameRate);
            mediaInfoModel.setVideoWidth(width);
            mediaInfoModel.setVideoHeight(height);
            ThemeLog.d(TAG, "isUnSupportResolution() videoWidth：" + width + "，videoHeight：" + height + ", frameRate: " + frameRate);
            return mediaInfoModel;
        } catch (Exception e) {
            ThemeLog.e(TAG, "getVideoFrameRate error", e);
            return null;
        } finally {
            // the extractor is released on every path; a failing release is only logged
            if (mediaExtractor != null) {
                try {
                    mediaExtractor.release();
                } catch (Exception e) {
                    LogHelper.logExceptionWarn("isUnSupportResolution--re:", e, TAG);
                }
            }
        }
    }

    /**
     * Returns -1 for an empty path or unreadable media, 1002 when checkSupportPlay rejects the
     * format, 1001 when isOver4KResolution reports true, and 0 otherwise. The platform check comes
     * first, so a file failing both gives 1002.
     */
    public static int isUnSupportResolution(String str) {
        ThemeLog.d(TAG, "isUnSupportResolution()");
        if (TextUtils.isEmpty(str)) {
            return -1;
        }
        MediaInfoModel mediaInfo = getMediaInfo(str);
        if (mediaInfo == null) {
            return -1;
        }
        boolean z4 = !CropVideoPlayUtils.checkSupportPlay(mediaInfo.getVideoWidth(), mediaInfo.getVideoHeight(), mediaInfo.getFrameRate(), mediaInfo.getMimeType());
        BoolLogHelper.logBoolean("isUnSupportResolution() isPlatFormUnSupportResolution：", z4, TAG);
        if (z4) {
            return 1002;
        }
        return CropVideoPlayUtils.isOver4KResolution(mediaInfo.getVideoHeight(), mediaInfo.getVideoWidth()) ? 1001 : 0;
    }
}
