/*
 * Callbacks for live-photo work: updated media info, failure, or ready image and video paths.
 */
package com.evmerel.theme.presenter;

import com.evmerel.theme.bean.SelectedMediaInfo;

public interface LivePhotoListener {
    void onMediaInfoUpdated(SelectedMediaInfo mediaInfo);

    void onLivePhotoFailed();

    void onLivePhotoReady(String imagePath, String videoPath, boolean generated);
}
