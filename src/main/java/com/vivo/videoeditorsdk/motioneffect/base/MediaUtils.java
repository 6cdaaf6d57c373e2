/*
 * Reports media facts for a file path: audio duration, rotation-aware video width and height, and
 * a portrait or landscape code, plus a tolerant float comparison. Each media method builds a fresh
 * layer or clip from the path, reads its metadata and signals failure with -1 or 0.
 */
package com.vivo.videoeditorsdk.motioneffect.base;

import com.vivo.mediaeffectsdk.common.utils.FileUtils;
import com.vivo.videoeditorsdk.layer.AudioLayer;
import com.vivo.videoeditorsdk.layer.Clip;
import com.vivo.videoeditorsdk.layer.MediaClip;
import com.vivo.videoeditorsdk.layer.VideoClip;
import com.vivo.videoeditorsdk.utils.Logger;

public class MediaUtils {

    public static final int ERROR_VIDEO_NOT_SUPPORTED = -1;

    public static final int VIDEO_PORTRAIT = 0;
    public static final int VIDEO_LANDSCAPE = 1;

    private static final String TAG = "VMEditorUtils";

    /**
     * Returns 0 both when the file is missing and when no audio layer can be created, so those
     * cases look like a zero-length file; the unit is whatever the layer's clip reports.
     */
    public static long getAudioDuration(String audioFilePath) {
        if (!FileUtils.fileExists(audioFilePath)) {
            Logger.i(TAG, "getAudioDuration file is not exist");
            return 0;
        }
        AudioLayer audioLayer = AudioLayer.createAudioLayer(audioFilePath);
        Logger.i(TAG, "getAudioDuration audioLayer = " + audioLayer + ", audioFilePath = " + audioFilePath);
        long duration = 0;
        if (audioLayer != null) {
            duration = audioLayer.getClip().getDuration();
        }
        Logger.i(TAG, "getAudioDuration duration = " + duration);
        return duration;
    }

    /**
     * Returns -1 when the path has no supported clip and 0 when the clip is not a video clip; for
     * a 90 or 270 degree rotation the stored width is used, so 1920x1080 rotated 90 yields 1920.
     */
    public static int getClipHeight(String clipPath) {
        Clip clip = Clip.getSupportedClip(clipPath);
        if (clip == null) {
            Logger.e(TAG, "getClipWidth getSupportedClip error:" + clipPath);
            return -1;
        }

        int height = 0;
        if (clip instanceof VideoClip) {
            MediaClip mediaClip = (VideoClip) clip;
            int rotate = mediaClip.getRotate();
            if (rotate == 90 || rotate == 270) {
                height = mediaClip.getWidth();
            } else {
                height = mediaClip.getHeight();
            }
        }
        return height;
    }

    /**
     * Mirror of getClipHeight: -1 when unsupported, 0 for a non-video clip, and the stored height
     * under 90 or 270 degree rotation, so 1920x1080 rotated 90 yields 1080.
     */
    public static int getClipWidth(String clipPath) {
        Clip clip = Clip.getSupportedClip(clipPath);
        if (clip == null) {
            Logger.e(TAG, "getClipWidth getSupportedClip error:" + clipPath);
            return -1;
        }

        int width = 0;
        if (clip instanceof VideoClip) {
            MediaClip mediaClip = (VideoClip) clip;
            int rotate = mediaClip.getRotate();
            if (rotate == 90 || rotate == 270) {
                width = mediaClip.getHeight();
            } else {
                width = mediaClip.getWidth();
            }
        }
        return width;
    }

    /**
     * get video is portrait or landscape.
     *
     * @param videoPath portrait or landscape video path
     * @return if 0 is portrait ,1  is landscape, -1 is error
     */
    public static int getVideoPortraitOrLandscape(String videoPath) {
        Clip clip = Clip.getSupportedClip(videoPath);
        if (clip == null) {
            Logger.e(TAG, "getVideoPortraitOrLandscape getSupportedClip error:" + videoPath);
            return ERROR_VIDEO_NOT_SUPPORTED;
        }
        if (clip instanceof VideoClip) {
            MediaClip mediaClip = (VideoClip) clip;
            int rotate = mediaClip.getRotate();
            int sourceWidth = mediaClip.getWidth();
            int sourceHeight = mediaClip.getHeight();
            int videoWidth = sourceWidth;
            int videoHeight = sourceHeight;
            // Sides are swapped when the rotation is neither 90 nor 270, then compared: 1920x1080
            // at rotation 0 becomes 1080 by 1920 and returns VIDEO_LANDSCAPE; at rotation 90 it
            // stays 1920 by 1080 and returns VIDEO_PORTRAIT, as equal sides do.
            if (rotate != 90 && rotate != 270) {
                videoWidth = sourceHeight;
                videoHeight = sourceWidth;
            }
            if (videoWidth >= videoHeight) {
                return VIDEO_PORTRAIT;
            } else {
                return VIDEO_LANDSCAPE;
            }
        } else {
            return ERROR_VIDEO_NOT_SUPPORTED;
        }
    }

    /**
     * The difference must be strictly below 1e-4: 0.1f and 0.10005f match, 0.1f and 0.1002f do
     * not.
     */
    public static boolean isFloatEquals(float a, float b) {
        return Math.abs(a - b) < 1e-4;
    }
}
