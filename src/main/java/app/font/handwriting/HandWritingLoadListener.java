package app.font.handwriting;

import handwriting.HandWritingInfo;

import java.util.ArrayList;

/**
 * Receives the handwriting drafts read from storage.
 */
public interface HandWritingLoadListener {
    void onHandWritingLoadFinished(ArrayList<HandWritingInfo> list);
}
