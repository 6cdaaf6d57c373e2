/*
 * A Runnable that applies its stored xzjOpen flag to one VAGBaseView and starts a lock render
 * through the component's shared lock render callback. If the view has no VAG file, it only logs
 * the view type and renders nothing.
 */
package com.vivo.themeprocess.plugins.component;

import com.vivo.themeprocess.utils.MgrVLog;
import com.vivo.themeprocess.vag.VAGBaseView;

public final class ClockRenderTask implements Runnable{

    public final boolean xzjOpen;
    public final ClockComponent component;
    public final VAGBaseView view;

    public ClockRenderTask(ClockComponent component, VAGBaseView view, boolean xzjOpen) {
        this.component = component;
        this.view = view;
        this.xzjOpen = xzjOpen;
    }

    @Override
    public final void run() {
        final VAGBaseView v = this.view;
        // String.valueOf keeps the log line readable when getFile() returns null; it prints "null"
        // instead of throwing.
        String fileString = String.valueOf(v.getFile());
        boolean isOpenXzj = this.xzjOpen;
        MgrVLog.d("ClockComponent", "do_MSG_WIGET_CHANGED v.getFile:" + fileString + ", isOpenXzj:" + isOpenXzj);
        if(v.getFile() == null) {
            MgrVLog.d("ClockComponent", "do_MSG_WIGET_CHANGED can't find VAGFile!! ViewType:" + v.getViewType());
        } else {
            // The xzj state and the callback are set before renderLock so that this render already
            // uses them.
            v.setXzjState(isOpenXzj);
            v.setLockRenderCallback(component.mState.mLockRenderCallback);
            v.renderLock();
        }
    }


}
