/*
 * Runs the teardown of a VListPopupWindow when its popup closes: it clears G0, dismisses the
 * window unless a one-shot suppressDismiss flag is set, resets popup state, detaches the
 * window-focus listener and then notifies the window's own dismiss listeners.
 */
package app.popup;

import android.view.View;
import android.widget.ListPopupWindow;
import android.widget.PopupWindow;

import com.torviria.core.utils.VCollectionUtils;
import com.torviria.widget.popup.VListPopupWindow;

import java.util.HashSet;

public final class VListPopupDismissListener implements PopupWindow.OnDismissListener {

    public final VListPopupWindow popupWindow;
    public boolean suppressDismiss;

    public VListPopupDismissListener(VListPopupWindow listPopupWindow) {
        popupWindow = listPopupWindow;
    }

    @Override
    public void onDismiss() {
        // G0 is cleared before dismiss() is called. If that dismiss leads back into this listener,
        // the null check makes the second call return at once.
        if (popupWindow.G0 == null) {
            return;
        }
        popupWindow.G0 = null;
        VListPopupWindow.b(popupWindow);
        if (!suppressDismiss) {
            popupWindow.dismiss();
        }
        suppressDismiss = false;
        popupWindow.y = false;
        popupWindow.x(false);
        if (((ListPopupWindow) popupWindow).getListView() != null
                && ((ListPopupWindow) popupWindow).getListView().getParent() instanceof View) {
            ((View) ((ListPopupWindow) popupWindow).getListView().getParent())
                    .getViewTreeObserver()
                    .removeOnWindowFocusChangeListener(popupWindow);
        }

        // Notifies a HashSet copy of u: a listener registered twice runs only once, the order is
        // not fixed, and changes to u during callbacks do not disturb the loop.
        HashSet<PopupWindow.OnDismissListener> listenerSet = new HashSet<>();
        VCollectionUtils.addAll(listenerSet, popupWindow.u);
        for (PopupWindow.OnDismissListener onDismissListener : listenerSet) {
            if (onDismissListener == null) {
                continue;
            }
            onDismissListener.onDismiss();
        }
    }
}
