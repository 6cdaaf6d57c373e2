/*
 * Reacts to the end of a font delete. A failure shows one of three toasts chosen from network
 * checks. A success, or a failure that none of the checks match, notifies the optional delete
 * callback.
 */
package app.makefont;

import com.evmerel.theme.ThemeApp;
import com.evmerel.theme.common.ThemeItem;
import com.evmerel.theme.makefont.R;
import com.evmerel.theme.net.NetworkUtilities;
import com.evmerel.theme.utils.ToastUtils;

import app.font.handwriting.CancelCompleteListener;

/** 字库删除完成回调 */
public final class DeleteCompleteCallbackListener implements CancelCompleteListener {

    public final ThemeItem item;
    public final FontDeleteCallback callback;

    public DeleteCompleteCallbackListener(ThemeItem item, FontDeleteCallback callback) {
        this.item = item;
        this.callback = callback;
    }


    @Override
    public void onCancelComplete(boolean result) {
        // Branches are tested in order. A failure while the item-specific check reports no
        // disconnect always gets the generic failure toast, so the two later network checks only
        // run when that check reports a disconnect.
        if (!result && !NetworkUtilities.isNetworkDisConnect(item)) {
            ToastUtils.showToast(ThemeApp.getInstance() ,R.string.make_font_delete_failed_toast);
        } else if (!result && NetworkUtilities.isNetworkConnectAbnormal()) {
            ToastUtils.showToast(ThemeApp.getInstance(), R.string.new_empty_network_not_connected_text);
        } else if (!result && NetworkUtilities.isNetworkNotConnected()) {
            ToastUtils.showToast(ThemeApp.getInstance(),R.string.new_make_font_network_anomaly_toast);
        } else if (callback != null){
            callback.fontDeleteEnd();
        }
    }
}
