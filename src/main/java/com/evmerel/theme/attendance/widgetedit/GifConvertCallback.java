/*
 * Receives the progress of one video-to-GIF extraction for a WidgetEditDialogFragment. The output
 * path and a BooleanCallback built from a GifPathHandler are fixed at construction. onStart only
 * logs. onError and onFinish both stop and drop the fragment's shared gifConverter, then post
 * follow-up work to the fragment's widgetView so it runs on the UI thread: a
 * WallpaperTaskRunnable(14) on error, or a ResultDispatchRunnable carrying the callback and path
 * on finish.
 */
package com.evmerel.theme.attendance.widgetedit;

import com.evmerel.theme.utils.ThemeLog;

import callbacks.BooleanCallback;

import extract.ExtractCallback;

import wallpaper2.WallpaperTaskRunnable;

/**
 * 视频转 GIF 过程的回调
 */
public final class GifConvertCallback implements ExtractCallback {
    public final String gifPath;
    public final WidgetEditDialogFragment fragment;
    public final BooleanCallback callback;

    /**
     * The parameters come in the order fragment, path, handler, unlike the field order; the
     * handler is kept only as its BooleanCallback type.
     */
    public GifConvertCallback(WidgetEditDialogFragment widgetEditDialogFragment, String str, GifPathHandler gifPathHandler) {
        this.gifPath = str;
        this.fragment = widgetEditDialogFragment;
        this.callback = gifPathHandler;
    }

    @Override
    public void onError(int i, String str) {
        ThemeLog.e("WidgetEditDialogFragment", "convertVideoToGif onError errorCode=" + i + ", errorMsg=" + str);
        WidgetEditDialogFragment DialogFragment = this.fragment;
        // The converter is stopped and then cleared on both error and finish, so every outcome
        // leaves gifConverter null.
        if (DialogFragment.gifConverter != null) {
            DialogFragment.gifConverter.cancel();
        }
        DialogFragment.gifConverter = null;
        // If widgetView is null at this point, no follow-up is posted and the callback is never
        // told of the error.
        if (DialogFragment.widgetView != null) {
            DialogFragment.widgetView.post(new WallpaperTaskRunnable(14));
        }
    }

    @Override
    public void onFinish() {
        String gifPath=this.gifPath;
        androidx.profileinstaller.c_2.D(new StringBuilder("convertVideoToGif onFinish, gifPath="), gifPath, "WidgetEditDialogFragment");
        WidgetEditDialogFragment DialogFragment=this.fragment;
        if (DialogFragment.gifConverter != null) {
            DialogFragment.gifConverter.cancel();
        }
        DialogFragment.gifConverter = null;
        if (DialogFragment.widgetView != null) {
            // The trailing 0 is what sets this apart from TranscodedGifConvertCallback, which
            // posts 1 at the same step.
            DialogFragment.widgetView.post(new ResultDispatchRunnable(DialogFragment, callback, gifPath, 0));
        }
    }

    @Override
    public void onStart() {
        String gifPath=this.gifPath;
        androidx.profileinstaller.c_2.D(new StringBuilder("convertVideoToGif onStart, gifPath="), gifPath, "WidgetEditDialogFragment");
    }
}
