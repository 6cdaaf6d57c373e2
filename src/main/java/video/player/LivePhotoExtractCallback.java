/*
 * Reports exactly one of three outcomes: success with a path, aspect flag and start and end times,
 * failure, or an invalid video.
 */
package video.player;

public interface LivePhotoExtractCallback {
    void onExtractSuccess(String resultPath, boolean isHighThanSixteenNine, int videoStartTime, int videoEndTime);

    void onExtractFailed();

    void onVideoInvalid();
}
