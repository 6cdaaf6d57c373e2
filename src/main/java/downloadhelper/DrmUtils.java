package downloadhelper;

/**
 * Whether a download's data must pass through the DRM converter as it is written: only OMA DRM
 * messages (forward-lock) are converted.
 */
public final class DrmUtils {
    public static final String MIMETYPE_DRM_MESSAGE = "application/vnd.oma.drm.message";

    public static boolean isDrmConvertNeeded(String mimeType) {
        return MIMETYPE_DRM_MESSAGE.equals(mimeType);
    }
}
