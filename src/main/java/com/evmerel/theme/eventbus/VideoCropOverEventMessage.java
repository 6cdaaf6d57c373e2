/*
 * Holds one CropVideoItem, passed to the constructor or set later.
 */
package com.evmerel.theme.eventbus;

import com.evmerel.theme.bean.CropVideoItem;

public class VideoCropOverEventMessage {

    private CropVideoItem cropVideoItem;

    /**
     * Leaves the item null until setCropVideoItem runs.
     */
    public VideoCropOverEventMessage() {
    }

    public VideoCropOverEventMessage(CropVideoItem item) {
        cropVideoItem = item;
    }

    public CropVideoItem getCropVideoItem() {
        return cropVideoItem;
    }

    public void setCropVideoItem(CropVideoItem item) {
        cropVideoItem = item;
    }

}
