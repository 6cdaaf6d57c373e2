package image;

import android.view.View;

/**
 * Only onImageClick is required; the long-press hooks default to doing nothing.
 */
public interface ImageClickListener {
    default void onImageLongClick(int posX, int posY) {};
    void onImageClick(int row, int col, int viewType);
    default boolean onImageLongClickFollowFinger(int eventType, View v, float clickX,
            float clickY) {
        return false;
    }
}
