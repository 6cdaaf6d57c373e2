package app.font.handwriting;

import handwriting.HandWritingBatch;

/**
 * Receives the online list of made fonts.
 */
public interface WallpaperEntrancePresenter {
    void onOnlineListloaded(HandWritingBatch batch);
}
