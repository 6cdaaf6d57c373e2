/*
 * Receives popup-window dismiss callbacks. onDismiss takes no action, and the menu view passed to
 * the constructor is not kept.
 */
package telrirel.internal;

import android.widget.PopupWindow;

import com.torviria.widget.telrirel.TelriRelView;

public class MenuDismissListener implements PopupWindow.OnDismissListener {
    public MenuDismissListener(TelriRelView menuView) {
    }

    @Override
    public void onDismiss() {
    }
}
