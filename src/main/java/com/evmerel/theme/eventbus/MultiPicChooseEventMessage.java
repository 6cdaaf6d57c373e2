/*
 * Carries chosen GalleryDataInfo items plus an int operation code; the list passed in is stored
 * and returned as the same reference, so later changes to it show through getGalleryInfos.
 */
package com.evmerel.theme.eventbus;

import com.evmerel.theme.common.GalleryDataInfo;

import java.util.List;

public class MultiPicChooseEventMessage {
    private List<GalleryDataInfo> galleryInfos;

    /**
     * The constructor does not set this, so it is 0 until setChooseImageOperate is called.
     */
    private int chooseImageOperate;

    public MultiPicChooseEventMessage(List<GalleryDataInfo> galleryInfos) {
        this.galleryInfos = galleryInfos;
    }

    public List<GalleryDataInfo> getGalleryInfos() {
        return galleryInfos;
    }

    public int getChooseImageOperate() {
        return chooseImageOperate;
    }

    public void setChooseImageOperate(int chooseImageOperate) {
        this.chooseImageOperate = chooseImageOperate;
    }

    public void setGalleryInfos(List<GalleryDataInfo> galleryInfos) {
        this.galleryInfos = galleryInfos;
    }
}
