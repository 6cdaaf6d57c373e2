/*
 * Retry handler for the online preview. With no network it only shows a toast; otherwise it shows
 * the loading layout, sets both buttons off and reloads the online info.
 */
package app.dispatch2;

import android.view.View;

import com.evmerel.theme.R;
import com.evmerel.theme.ThemeApp;
import com.evmerel.theme.net.NetworkUtilities;
import com.evmerel.theme.preview.ResLitePreviewOnline;
import com.evmerel.theme.utils.ToastUtils;

public final class NetworkRetryClickListener implements View.OnClickListener {
    public final ResLitePreviewOnline preview;
    public NetworkRetryClickListener(ResLitePreviewOnline resLitePreviewOnline) {
        this.preview = resLitePreviewOnline;
    }

    @Override
    public void onClick(View view) {
        // The early return leaves the current layout and buttons as they are.
        if (NetworkUtilities.isNetworkNotConnected()) {
            ToastUtils.showToast(ThemeApp.getInstance(), R.string.new_empty_network_not_connected_text);
            return;
        }
        preview.setLoadLayoutVisible(true);
        preview.setButtonState(false, false);
        preview.loadOnlineInfo();
    }
}
