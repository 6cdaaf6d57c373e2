/*
 * Opens the system Settings screen when the network setting button on the resource coupon page is
 * tapped.
 */
package z1;

import android.content.Intent;
import android.view.View;

import com.evmerel.theme.mine.coupon.ResourceGiftCertificateFragment;
import com.evmerel.theme.utils.ThemeLog;

/**
 * 资源券网络设置按钮点击事件监听器
 */
public class ResourceGiftCertificateNetworkSettingClickListener implements View.OnClickListener {
    public final ResourceGiftCertificateFragment fragment;

    public ResourceGiftCertificateNetworkSettingClickListener(ResourceGiftCertificateFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        // The catch logs rather than rethrows when no activity handles the settings action or the
        // fragment is not attached, so a failed tap leaves the page as it is.
        try {
            Intent intent = new Intent();
            intent.setAction("android.settings.SETTINGS");
            fragment.startActivity(intent);
        } catch (Exception e) {
            ThemeLog.e("ResourceGiftCertificateFragment", "mNoNetworkSetting onClick error:", e);
        }
    }
}
