/*
 * Callback through which RecyclerItemExposer delivers the item positions it found visible.
 */
package app.exposure;

import androidx.annotation.NonNull;

import java.util.List;

public interface ItemExposeListener {
    /**
     * ItemView可见时的回调
     *
     * @param visiblePosition 可见Item位置
     */
    void onItemViewVisible(@NonNull List<Integer> visiblePosition);
}
