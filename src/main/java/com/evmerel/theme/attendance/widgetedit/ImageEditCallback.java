/*
 * Bridges a Callback2 signal to the app's shared Handler. Each callback() posts an
 * ImageEditRunnable with action 1, so the fragment's nav bar and cutout refresh runs later on that
 * handler, not inline.
 */
package com.evmerel.theme.attendance.widgetedit;

import android.os.Handler;

import com.evmerel.theme.ThemeApp;
import com.evmerel.theme.utils.Callback2;

public final class ImageEditCallback implements Callback2 {
    public final ImageEditDialogFragment fragment;

    public ImageEditCallback(ImageEditDialogFragment imageEditDialogFragment) {
        this.fragment = imageEditDialogFragment;
    }

    @Override
    public void callback() {
        Handler handler = ThemeApp.getInstance().getHandler();
        ImageEditDialogFragment imageEditdDialogFragment = this.fragment;
        handler.post(new ImageEditRunnable(imageEditdDialogFragment, 1));
    }
}
