/*
 * Kotlin one-argument callback that, when invoked with a failure, logs the event and calls
 * stopExport on the held VideoEditorHandler. The generic invoke casts its argument to Throwable,
 * so any other type throws ClassCastException, and it returns Unit.INSTANCE.
 */
package com.evmerel.theme.crop.utils;

import com.evmerel.theme.utils.ThemeLog;

import app.video.VideoEditorHandler;


import kotlin.Unit;

public final class SaveClipErrorHandler implements kotlin.jvm.functions.Function1 {

    public final VideoEditorHandler exporter;

    ////////////////// invoke

    @Override // kotlin.jvm.functions.Function1
    public Object invoke(Object obj) {
        invoke((Throwable) obj);
        return Unit.INSTANCE;
    }

    public final void invoke(Throwable throwable) {
        ThemeLog.d("CropVideoHelper", "saveClip handler.stopExport()");
        exporter.stopExport();
    }

    //////////////////// constructor

    public SaveClipErrorHandler(VideoEditorHandler videoEditorHandler) {
        exporter = videoEditorHandler;
    }
}
