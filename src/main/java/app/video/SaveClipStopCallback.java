/*
 * Function-style callback that, when invoked with a Throwable, logs and stops the rotate handler's
 * export. The Object overload casts its argument and returns Unit to satisfy the generic
 * interface.
 */
package app.video;

import com.evmerel.theme.utils.ThemeLog;

import kotlin.Unit;

public final class SaveClipStopCallback implements cp.k_2 {
    public final RotateVideoHandler handler;

    public SaveClipStopCallback(RotateVideoHandler rotateVideoHandler) {
        this.handler = rotateVideoHandler;
    }

    @Override
    public Object invoke(Object o) {
        // A non-Throwable argument fails this cast with ClassCastException.
        invoke((Throwable) o);
        return Unit.INSTANCE;
    }

    public final void invoke(Throwable th) {
        ThemeLog.d("RotateVideoHandler", "saveClip handler.stopExport()");
        RotateVideoHandler._access$stopExport(this.handler);
    }
}
