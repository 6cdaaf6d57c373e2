/*
 * Contract for a video view. It plays a path between start and end times up to a play-count limit,
 * reports source size and crop rectangle, and restores the display from a Rect or a JSON array. It
 * also registers play-state, crop-scroll, matrix and live-photo callbacks.
 */
package video.player;

import android.graphics.Rect;
import android.view.View;

import org.json.JSONArray;

public interface VideoController {
    View getVideoView();

    int getVideoSourceWidth();

    int getVideoSourceHeight();

    Rect getCropRect();

    void setVideoPath(boolean autoExit, String path, int start, int end, int maxPlayTimes);

    boolean autoPlayNext();

    void replayVideo();

    void pauseVideo();

    void playVideo();

    void restoreVideoDisplay(Rect cropRect, boolean useAnim);

    void restoreVideoDisplay(JSONArray param, boolean useAnim);

    void releaseVideo();

    void setOnVideoPlayStateCallback(VideoPlayStateCallback listener);

    void setOnCropScrollStateCallback(CropScrollCallback listener);

    void setSuppMatrixValues(float[] value);

    void setMaxPlayTimes(int maxPlayTimes);

    void setOnCropVideoMatrixChangedListener(CropVideoMatrixListener listener);

    void resetIsVideoWaitPlay(boolean isVideoWaitPlay);

    boolean isVideoPause();

    void setCoverWidthHeight(int width, int height);

    void renderFirstFrame();

    void setOnExtractLivePhotoVideoCallback(LivePhotoExtractCallback callback);

    void resumeVideo();

    boolean checkSupportEditCover();

    /**
     * Always passes 0 for both start and end, and passes 0 for the play count when i has the 16
     * flag set: i = 16 or 17 gives 0, while i = 0 keeps maxPlayTimes.
     */
    static void setVideoPathOrDefault(VideoController videoController, boolean autoExit, String videoPath, int maxPlayTimes, int i) {
        videoController.setVideoPath(autoExit, videoPath, 0, 0, (i & 16) != 0 ? 0 : maxPlayTimes);
    }
}
