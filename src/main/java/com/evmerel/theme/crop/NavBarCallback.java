/*
 * On callback, posts a NavBarUpdateRunnable to the app-wide handler, so the navigation bar check
 * runs later on that handler's thread instead of inside the callback.
 */
package com.evmerel.theme.crop;

import com.evmerel.theme.ThemeApp;
import com.evmerel.theme.utils.Callback2;

public final class NavBarCallback implements Callback2 {
    public final ImageCropActivity activity;

    public NavBarCallback(ImageCropActivity imageCropActivity) {
        this.activity = imageCropActivity;
    }

    @Override // com.evmerel.theme.utils.Callback2
    public void callback() {
        ThemeApp.getInstance().getHandler().post(new NavBarUpdateRunnable(this));
    }
}
