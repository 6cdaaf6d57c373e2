package image;

import android.view.View;

import com.evmerel.theme.recyclerview.LRecyclerViewAdapter;

/**
 * Only onImageClick is required; the long-press hooks default to doing nothing. It is the list
 * adapter's image click listener with a follow-finger long press added.
 */
public interface ImageClickListener extends LRecyclerViewAdapter.OnImageClickListener {
    default void onImageLongClick(int posX, int posY) {};
    void onImageClick(int row, int col, int viewType);
    default boolean onImageLongClickFollowFinger(int eventType, View v, float clickX,
            float clickY) {
        return false;
    }
}
