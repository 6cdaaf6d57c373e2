package com.vivo.sdkplugin.account.view;

// Stands in for com.vivo.sdkplugin.account.view.ImageAddListener of the vendor SDK, which the build lacks.
public class ImageAddListener {
    public ImageAddListener() {
    }
    public ImageAddListener(FeedImgView p0) {
    }
}
