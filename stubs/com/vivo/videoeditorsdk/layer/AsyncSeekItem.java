// Stands in for the video editor SDK's AsyncSeekItem: a timeline item that seeks in the
// background and reports when it is done.
package com.vivo.videoeditorsdk.layer;

public interface AsyncSeekItem {

    interface OnSeekCompleteListener {
        void onSeekComplete(Object seekItem);
    }

    int seekToAsync(int ptsMs, OnSeekCompleteListener listener);

    void updateSeekPosition(int timeLineTime);
}
