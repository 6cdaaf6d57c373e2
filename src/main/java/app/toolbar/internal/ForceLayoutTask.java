/*
 * A Runnable that asks a VFontLimitedTextView for a new layout pass, either unconditionally or
 * only when a pass is already pending or running, as chosen by the mode fixed at construction.
 * When debugging is enabled, mode 0 logs both layout flags before it decides.
 */
package app.toolbar.internal;

import android.view.View;

import androidx.appcompat.widget.view.VFontLimitedTextView;

import com.vivo.wallet.pay.plugin.model.PluginUtils;

import app.debug.DebugConfig;

public final class ForceLayoutTask implements Runnable {
    public final int mode;
    public final VFontLimitedTextView view;

    public ForceLayoutTask(VFontLimitedTextView view, int mode) {
        this.mode = mode;
        this.view = view;
    }

    @Override // java.lang.Runnable
    public final void run() {
        // Mode 0 is the conditional case; any other value, for example 1, falls through to default
        // and always requests layout.
        switch (this.mode) {
            case 0:
                // Only re-request layout while a layout pass is pending or running
                VFontLimitedTextView vFontLimitedTextView = this.view;
                boolean layoutRequested = vFontLimitedTextView.isLayoutRequested();
                boolean inLayout = vFontLimitedTextView.isInLayout();
                // The log reads the two flags captured above, so the decision below uses the same
                // values that were logged.
                if (DebugConfig.enabled) {
                    StringBuffer stringBuffer = new StringBuffer();
                    stringBuffer.append("isLayoutRequested  = " + layoutRequested + ";");
                    PluginUtils.appendBufferAndDebug(PluginUtils.appendBooleanToBuffer(new StringBuilder("isInLayout  = "),
                            inLayout, ";", stringBuffer, "forceLayoutImmeditily$run: "), stringBuffer, "VFontLimitedTextView");
                }
                if (inLayout || layoutRequested) {
                    vFontLimitedTextView.requestLayout();
                }
                break;
            default:
                this.view.requestLayout();
                break;
        }
    }
}
