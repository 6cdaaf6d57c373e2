/*
 * Runnable that acts on a weakly held object, with taskType choosing both the cast and the action.
 * Types 0 to 2 treat the object as a temp file path and delete it. Type 3 treats it as a Context
 * for opening the 3D progress dialog, and any other type treats it as a View to invalidate.
 * Because the reference is weak, the target may be collected before the task runs, and the path
 * and view cases then do nothing.
 */
package com.evmerel.theme.crop.presenter;

import android.content.Context;
import android.view.View;

import com.evmerel.theme.themeEditer.utils.WallpaperBridge;
import com.evmerel.theme.utils.ThemeFileUtils;
import com.evmerel.theme.utils.ThemeLog;

import java.lang.ref.WeakReference;

// Shared runnable; taskType selects which action runs on the referenced object.
public final class TempFileCleanupTask implements Runnable {
    public final int taskType;
    /**
     * Holds a String, Context or View depending on taskType, and a mismatch throws
     * ClassCastException at the cast.
     */
    public final WeakReference ref;

    public TempFileCleanupTask(WeakReference ref, int taskType) {
        this.taskType = taskType;
        this.ref = ref;
    }

    @Override // java.lang.Runnable
    public final void run() {
        WeakReference ref = this.ref;
        switch (this.taskType) {
            case 0:
            {
                // Types 0, 1 and 2 run the same code, and a null path means the referent was
                // already collected.
                String path = (String) ref.get();
                if (path != null) {
                    ThemeFileUtils.deleteOtherTempFile(path);
                }
                return;
            }
            case 1:
            {
                String path = (String) ref.get();
                if (path != null) {
                    ThemeFileUtils.deleteOtherTempFile(path);
                }
                return;
            }
            case 2:
            {
                String path = (String) ref.get();
                if (path != null) {
                    ThemeFileUtils.deleteOtherTempFile(path);
                }
                return;
            }
            case 3:
                ThemeLog.d("WallpaperBridge", "cloud mesh3D onStartGenerate");
                WallpaperBridge.INSTANCE.showOpen3DProgressDialog((Context) ref.get());
                return;
            default:
            {
                View view = (View) ref.get();
                if (view != null) {
                    // The trace section wraps only postInvalidate, which queues a redraw on the UI
                    // thread instead of drawing here, so it can be called from any thread.
                    android.os.Trace.beginSection("[LightEffect]Redraw#postInvalidate");
                    view.postInvalidate();
                    android.os.Trace.endSection();
                }
                return;
            }
        }
    }
}
