package com.torviria.widget.vgearseekbar;

public interface ProgressListener {
    /**
     * The default does nothing, so implementers override it only when they need progress updates.
     */
    default void onProgressChanged(int value) {

    }
}
