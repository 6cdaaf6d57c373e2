/*
 * Retry button for the online preview. With no network connection it only shows a toast; otherwise
 * it shows the loading layout, resets the preview state and then calls loadOnlineInfo, so the
 * loading layout is visible before loading starts.
 */
package app.preview.callbacks;

import android.view.View;

import com.evmerel.theme.R;
import com.evmerel.theme.ThemeApp;
import com.evmerel.theme.net.NetworkUtilities;
import com.evmerel.theme.preview.nonimmersive.ResPreviewOnline;
import com.evmerel.theme.utils.ToastUtils;

public final class NetworkRetryClickListener implements View.OnClickListener {

    public final ResPreviewOnline preview;

    public NetworkRetryClickListener(ResPreviewOnline preview) {
        this.preview = preview;
    }

    @Override
    public void onClick(View v) {
        if (NetworkUtilities.isNetworkNotConnected()) {
            ToastUtils.showToast(ThemeApp.getInstance(), R.string.new_empty_network_not_connected_text);
        } else {
            ResPreviewOnline preview = this.preview;
            preview.setLoadLayoutVisible(true);
            preview.onPreviewStateChanged(false, false);
            preview.loadOnlineInfo();
        }
    }
}
