/*
 * Passes the fragment's context to CommonUtils2.gotoNetworkSetting when the view is clicked.
 */
package app.coupon.listener;

import android.view.View;

import com.evmerel.theme.mine.coupon.ResourceGiftCertificateFragment;
import com.evmerel.theme.utils.CommonUtils2;
import com.evmerel.theme.utils.ThemeLog;

public final class NetworkSettingClickListener implements View.OnClickListener {
    public final ResourceGiftCertificateFragment fragment;

    public NetworkSettingClickListener(ResourceGiftCertificateFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * Called when a view has been clicked.
     */
    @Override
    public void onClick(View v) {
        // Any exception from the call is logged and swallowed, so a failed launch leaves the
        // screen as it was instead of crashing; fragment.getContext() returns null once the
        // fragment is detached.
        try {
            CommonUtils2.gotoNetworkSetting(fragment.getContext());
        } catch (Exception e) {
            ThemeLog.e("ResourceGiftCertificateFragment", "mNoNetworkSetting onClick error:", e);
        }
    }
}
