/*
 * Turns the result of a font delete task into user feedback: a failure shows a toast chosen from
 * the network state, otherwise the listener is told the delete ended.
 */
package app.makefont;

import com.evmerel.theme.ThemeApp;
import com.evmerel.theme.common.ThemeItem;
import com.evmerel.theme.makefont.DeleteMakeFontTask;
import com.evmerel.theme.makefont.R;
import com.evmerel.theme.net.NetworkUtilities;
import com.evmerel.theme.utils.ToastUtils;

public class MakeFontCancelCallback implements DeleteMakeFontTask.DeleteMakeFontCallback {

    public final ThemeItem item;
    public final FontDeleteCallback listener;

    public MakeFontCancelCallback(ThemeItem item, FontDeleteCallback listener) {
        this.item = item;
        this.listener = listener;
    }

    @Override
    public void onCancelComplete(boolean success) {
        // Checks run in order: a failure while the item's network is not reported disconnected
        // shows the delete-failed toast, so the network toasts only appear when it is
        // disconnected.
        if (!success && !NetworkUtilities.isNetworkDisConnect(item)) {
            ToastUtils.showToast(ThemeApp.getInstance(), R.string.make_font_delete_failed_toast);
        } else if (!success && NetworkUtilities.isNetworkConnectAbnormal()) {
            ToastUtils.showToast(ThemeApp.getInstance(), R.string.new_make_font_network_not_toast);
        } else if (!success && NetworkUtilities.isNetworkNotConnected()) {
            ToastUtils.showToast(ThemeApp.getInstance(), R.string.new_make_font_network_anomaly_toast);
        } else if (listener != null) {
            listener.fontDeleteEnd();
        }
    }
}
