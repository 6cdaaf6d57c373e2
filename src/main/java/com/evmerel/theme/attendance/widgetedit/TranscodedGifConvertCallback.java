/*
 * Tracks a GIF extraction that runs on video that was transcoded first, for a
 * WidgetEditDialogFragment. It has the same shape as GifConvertCallback but its own log text and
 * codes. It holds the GIF path and a BooleanCallback built from the GifPathHandler. onStart only
 * logs. onError and onFinish stop and clear the fragment's shared gifConverter, then, if
 * widgetView is set, post to it either WallpaperTaskRunnable(15) or a ResultDispatchRunnable with
 * the callback, path and 1.
 */
package com.evmerel.theme.attendance.widgetedit;

import com.evmerel.theme.utils.ThemeLog;

import callbacks.BooleanCallback;

import extract.ExtractCallback;

import wallpaper2.WallpaperTaskRunnable;

public final class TranscodedGifConvertCallback implements ExtractCallback {
    /**
     * The path is fixed per instance, so one callback serves exactly one conversion output.
     */
    public final String gifPath;
    public final WidgetEditDialogFragment fragment;
    public final BooleanCallback callback;

    public TranscodedGifConvertCallback(WidgetEditDialogFragment widgetEditDialogFragment, String str, GifPathHandler gifPathHandler) {
        this.gifPath = str;
        this.fragment = widgetEditDialogFragment;
        this.callback = gifPathHandler;
    }

    @Override // extract.ExtractCallback
    public void onError(int i, String str) {
        ThemeLog.e("WidgetEditDialogFragment", "convertVideoToGifAfterTranscoding onError errorCode=" + i + ", errorMsg=" + str);
        WidgetEditDialogFragment DialogFragment=this.fragment;
        // Cancelling comes before the field is cleared. Clearing it first would lose the reference
        // without stopping it.
        if (DialogFragment.gifConverter != null) {
            DialogFragment.gifConverter.cancel();
        }
        DialogFragment.gifConverter = null;
        // With no widgetView, the failure is only logged and the handler is never called.
        if (DialogFragment.widgetView != null) {
            DialogFragment.widgetView.post(new WallpaperTaskRunnable(15));
        }
    }

    @Override // extract.ExtractCallback
    public void onFinish() {
        String gifPath=this.gifPath;
        androidx.profileinstaller.c_2.D(new StringBuilder("convertVideoToGifAfterTranscoding onFinish, gifPath="), gifPath, "WidgetEditDialogFragment");
        WidgetEditDialogFragment DialogFragment=this.fragment;
        if (DialogFragment.gifConverter != null) {
            DialogFragment.gifConverter.cancel();
        }
        DialogFragment.gifConverter = null;
        if (DialogFragment.widgetView != null) {
            // The final 1 is the only difference from GifConvertCallback's finish path, which
            // passes 0.
            DialogFragment.widgetView.post(new ResultDispatchRunnable(DialogFragment, callback, gifPath, 1));
        }
    }

    @Override // extract.ExtractCallback
    public void onStart() {
        String gifPath=this.gifPath;
        androidx.profileinstaller.c_2.D(new StringBuilder("convertVideoToGifAfterTranscoding onStart, gifPath="), gifPath, "WidgetEditDialogFragment");
    }
}
