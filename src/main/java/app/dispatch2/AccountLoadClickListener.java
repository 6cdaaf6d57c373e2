/*
 * Click handler on a lite preview that, while the network is connected, sets the preview's account
 * load state to LOAD_CASH. Offline, it shows the long network-error toast and leaves the state
 * unchanged.
 */
package app.dispatch2;

import android.view.View;

import com.evmerel.theme.net.NetworkUtilities;
import com.evmerel.theme.preview.ResLitePreviewBase;
import com.evmerel.theme.rich.AccountLoadState;
import com.evmerel.theme.utils.ToastUtils;

public final class AccountLoadClickListener implements
    View.OnClickListener {

    public final ResLitePreviewBase preview;

    public AccountLoadClickListener(ResLitePreviewBase previewBase) {
        this.preview = previewBase;
    }

    @Override
    public void onClick(View v) {
        boolean isDisconnected = NetworkUtilities.isNetworkDisConnect();

        // Only the state field is set here; nothing is loaded from this handler.
        if (!isDisconnected) {
            this.preview.accountLoadState = AccountLoadState.LOAD_CASH;
        } else {
            ToastUtils.showLongNetworkErrorToast();
        }
    }
}
