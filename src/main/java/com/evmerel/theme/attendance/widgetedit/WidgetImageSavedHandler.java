/*
 * Forwards the name of a saved image to its WidgetEditDialogFragment. Every call is logged, and
 * only a non-null, non-empty name reaches commitImageToEngine.
 */
package com.evmerel.theme.attendance.widgetedit;

import wallpaper2.MiscHelpers;

/**
 * WidgetImageSavedHandler
 * 图像保存完成回调，图像名非空时将其提交给引擎
 */
public final class WidgetImageSavedHandler implements ImageSavedListener {
    public final WidgetEditDialogFragment fragment;

    public WidgetImageSavedHandler(WidgetEditDialogFragment widgetEditDialogFragment) {
        this.fragment = widgetEditDialogFragment;
    }

    public void onImageSaved(String str) {
        MiscHelpers.logDebugConcat("onImageSaved imageName=",str,"WidgetEditDialogFragment");
        // A null or empty name is logged and then dropped, with no error reported.
        if (str!=null&&str.length()!=0){
            WidgetEditDialogFragment HomewallpaperCallback =this.fragment;
            HomewallpaperCallback.commitImageToEngine(str);
        }
    }
}
