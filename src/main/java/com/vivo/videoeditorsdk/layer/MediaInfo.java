/*
 * Classifies media paths by lowercase file-extension lists and probes files with MediaExtractor to
 * see whether they hold usable tracks. The extension checks are plain suffix tests on the
 * lowercased path. checkFormatInfo opens either an asset, found by its path prefix and read
 * through AssetManager, or an ordinary path. It then walks every track, using CodecUtils through
 * isVideoSupport and isAudioSupport, plus the presence checks in isVideoSpecSupported. Any
 * exception while probing makes it return false.
 */
package com.vivo.videoeditorsdk.layer;

import android.content.res.AssetFileDescriptor;
import android.content.res.AssetManager;
import android.media.MediaExtractor;
import android.media.MediaFormat;

import com.vivo.adsdk.ads.api.download.appstore.LogUtils;
import com.vivo.videoeditorsdk.utils.CodecUtils;
import com.vivo.videoeditorsdk.utils.FileUtil;
import com.vivo.videoeditorsdk.utils.Logger;
import com.vivo.videoeditorsdk.videoeditor.VideoEditorConfig;

public class MediaInfo {

    static String TAG = "MediaInfo";

    /**
     * Entries are matched with endsWith against the lowercased path, so they must be lowercase and
     * include the leading dot.
     */
    public final static String[] imageFormat = {".jpg", ".jpeg", ".png", ".webp", ".dng", ".heic"};
    public final static String[] videoFormat = {".mp4", ".3gp", ".3gpp", ".mov", ".k3g", ".acc", ".avi", ".wmv", ".ts", ".mkv", ".flv",
            ".f4v", ".rmvb", ".rm", ".asf", ".divx", ".webm", ".m4v"};
    /**
     * Only these five container extensions count for isHdrContainer; they are a subset of
     * videoFormat.
     */
    public final static String[] hdrContainer = {".mp4", ".mkv", ".avi", ".webm", ".mov"};
    public final static String[] audioFormat = {".aac", ".mp3", ".m4a", ".flac", ".wma"};


    public static boolean isImageFile(String filePath) {
        // Matching is case-insensitive, so "Clip.JPG" matches ".jpg". A null path throws from
        // toLowerCase, and an empty path returns false.
        String compareFile = filePath.toLowerCase();
        for (int i = 0; i < MediaInfo.imageFormat.length; i++) {
            if (compareFile.endsWith(MediaInfo.imageFormat[i])) {
                return true;
            }
        }
        return false;
    }

    public static boolean isVideoFile(String filePath) {
        String compareFile = filePath.toLowerCase();
        for (int i = 0; i < MediaInfo.videoFormat.length; i++) {
            if (compareFile.endsWith(MediaInfo.videoFormat[i])) {
                return true;
            }
        }
        return false;
    }

    public static boolean isHdrContainer(String filePath) {
        // Unlike the other extension checks, any exception here, such as one from a null path, is
        // logged and turned into false.
        try {
            String compareFile = filePath.toLowerCase();
            for (int i = 0; i < MediaInfo.hdrContainer.length; i++) {
                if (compareFile.endsWith(MediaInfo.hdrContainer[i])) {
                    return true;
                }
            }
        } catch (Exception e) {
            Logger.e(TAG, "filePath " + filePath + " isHdrContainer exception " + e);
        }
        return false;
    }

    public static boolean isAudioFile(String filePath) {
        String compareFile = filePath.toLowerCase();
        for (int i = 0; i < MediaInfo.audioFormat.length; i++) {
            if (compareFile.endsWith(MediaInfo.audioFormat[i])) {
                return true;
            }
        }
        return false;
    }

    public static final String[] supportedVideoCodec = new String[]{
            "video/avc", "video/mp4v-es", "video/hevc",
            "video/x-vnd.on2.vp8", "video/3gpp", "video/mpeg2",
            "video/rv", "video/divx", "video/divx3",
            "video/x-motion-jpeg", "video/xvid",
            "video/x-ms-wmv",
            "video/x-ms-wmv2", "video/x-flv", "video/x-vnd.on2.vp9",
    };

    public static final String[] supportedAudioCodec = new String[]{
            "audio/mpeg", "audio/mp4a-latm", "audio/raw",
            "audio/pcm", "audio/flac", "audio/3gpp",
            "audio/x-ms-wma", "audio/ra", "audio/vorbis"
    };

    @Deprecated
    public static boolean isVideoSupport(String mime) {
        return CodecUtils.isSupportCodec(mime);
    }

    @Deprecated
    public static boolean isAudioSupport(String mime) {
        return CodecUtils.isSupportCodec(mime);

    }

    /**
     * Returns true when at least one track is counted as video or as audio. It returns false when
     * no track is counted or when opening or reading the file throws.
     */
    public static boolean checkFormatInfo(String fileName) {
        boolean hasVideo = false;
        boolean hasAudio = false;

        MediaExtractor extractor = new MediaExtractor();
        try {
            if (FileUtil.isAssetPath(fileName)) {
                AssetManager am = VideoEditorConfig.getContext().getAssets();
                String prefix = FileUtil.getAssetPathPrefix(fileName);
                // Stripping the prefix leaves a path relative to the assets root, which is what
                // AssetManager.openFd takes.
                String assetsFilPath = fileName.substring(prefix.length());
                Logger.v(TAG, "assetsFilPath " + assetsFilPath);
                AssetFileDescriptor afd = am.openFd(assetsFilPath);
                if (afd == null || afd.getFileDescriptor() == null) {
                    Logger.e(TAG, "load media file failed");
                }
                // The offset and length limit the extractor to this asset's bytes, because an
                // AssetFileDescriptor can point into a larger package file.
                extractor.setDataSource(afd.getFileDescriptor(), afd.getStartOffset(), afd.getLength());
            } else {
                extractor.setDataSource(fileName);
            }
            int trackCount = extractor.getTrackCount();
            for (int trackIndex = 0; trackIndex < trackCount; trackIndex++) {
                MediaFormat format = extractor.getTrackFormat(trackIndex);
                String mime = format.getString(MediaFormat.KEY_MIME);
                Logger.v(TAG, "track format " + mime);
                // A video track counts only when its codec is supported and its format passes
                // isVideoSpecSupported. A null mime throws here and ends in the catch with false.
                if (mime.startsWith("video/") && isVideoSupport(mime)) {
                    if (isVideoSpecSupported(format)) {
                        hasVideo = true;
                    }
                } else if (mime.startsWith("audio/") || isAudioSupport(mime)) {
                    hasAudio = true;
                }
            }

            extractor.release();
        } catch (Exception e) {
            LogUtils.logErrorException("checkFormatInfo exception ", e, TAG);
            return false;
        }
        // This covers a file that opened fine but none of whose tracks were counted.
        if (!hasVideo && !hasAudio) {
            Logger.v(TAG, "hasVideo " + hasVideo + " hasAudio " + hasAudio);
            return false;
        }
        Logger.v(TAG, "checkFormatInfo success");
        return true;
    }


    /**
     * The getInteger results are discarded, so the calls act as presence checks. Android's
     * MediaFormat throws when an integer key is missing, and checkFormatInfo's catch turns that
     * into false. Frame rate is read only when present, so it is optional.
     */
    public static boolean isVideoSpecSupported(MediaFormat format) {
        String mime = format.getString(MediaFormat.KEY_MIME);
        if (!isVideoSupport(mime)) {
            return false;
        }
        format.getInteger(MediaFormat.KEY_WIDTH);
        format.getInteger(MediaFormat.KEY_HEIGHT);
        if (format.containsKey(MediaFormat.KEY_FRAME_RATE)) {
            format.getInteger(MediaFormat.KEY_FRAME_RATE);
        }
        return true;
    }


}
