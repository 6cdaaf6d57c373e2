/*
 * Receives export end and progress plus playback start, end and failure; only onFirstFrameShown
 * has a default, empty body.
 */
package app.video;

import com.evmerel.theme.bean.CropVideoItem;

public interface ExportListener {
    void onExportEnd(boolean success, int result, CropVideoItem cropVideoItem);

    void onExportProgress(int i, int i2);

    default void onFirstFrameShown() {}

    void onPlayEnd();

    void onPlayFail();

    void onPlayStart();
}
