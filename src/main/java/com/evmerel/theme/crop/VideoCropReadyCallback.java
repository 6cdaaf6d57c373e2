/*
 * Ready callback that posts a VideoCropNavBarRunnable holding this callback to the app handler, so
 * the follow-up work runs on that handler's thread.
 */
package com.evmerel.theme.crop;

import com.evmerel.theme.ThemeApp;
import com.evmerel.theme.utils.Callback2;

public final class VideoCropReadyCallback implements Callback2 {

    public final VideoCropActivity activity;

    public VideoCropReadyCallback(VideoCropActivity videoCropActivity) {
        this.activity = videoCropActivity;
    }

    @Override
    public void callback() {
        ThemeApp.getInstance().getHandler().post(new VideoCropNavBarRunnable(this));
    }
}
