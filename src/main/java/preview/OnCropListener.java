package preview;

/**
 * Set on WallpaperPreviewItem to hear that drawing its bitmap failed, so the fragment can load
 * the image again.
 */
public interface OnCropListener {

    void onDrawError();

}
