package callback;

/**
 * Result of a video crop started through CropFuncService.cropVideo: true when the cropped video was
 * written.
 */
public interface CropCallback {
    void onVideoCropResult(boolean isSuccess);
}
