/*
 * Holds no state; its constructor accepts a popup window, a context and a style value.
 */
package ui.popup;

import android.content.Context;

import com.torviria.widget.popup.VListPopupWindow;

public class PopupConfig {

    public PopupConfig(VListPopupWindow popupWindow, final Context context, int style) {
    }
}
