package com.vivo.sdkplugin.account.view;

// Stands in for com.vivo.sdkplugin.account.view.FeedImgListener of the vendor SDK, which the build lacks.
public class FeedImgListener {
    public void onImageAdded() {}
}
