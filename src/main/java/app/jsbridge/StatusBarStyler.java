/*
 * Applies the page's requested status-bar style to the bridge activity's window. WebJsInterface
 * builds it for setBarStyle and posts it with runOnUiThread, so run executes on the UI thread.
 */
package app.jsbridge;

import android.graphics.Color;
import android.view.Window;
import android.view.WindowManager;

import app.mirafen.util.DebugLog;

public class StatusBarStyler implements Runnable {
    public final WebJsInterface bridge;
    /**
     * Only 1 and 0 have an effect; any other value makes run do nothing.
     */
    public final int barStyle;

    public StatusBarStyler(WebJsInterface bridge, int barStyle) {
        this.bridge = bridge;
        this.barStyle = barStyle;
    }

    @Override
    public void run() {
        // 1：黑色样式；0：白色样式
        if (barStyle == 1) {
            Window window = bridge.activity.getWindow();
            DebugLog.debug("CommonJsInterface", "Black activity " + bridge.activity + " window " + window);
            // 0x00FFFFFF has alpha 0, so the bar is fully transparent; setStatusBarColor only
            // applies with system bar backgrounds drawn and translucent status cleared.
            window.setStatusBarColor(0x00FFFFFF);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        } else if (barStyle == 0) {
            Window window = bridge.activity.getWindow();
            DebugLog.debug("CommonJsInterface", "White activity " + bridge.activity + " window " + window);
            window.setStatusBarColor(Color.TRANSPARENT);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
    }
}
