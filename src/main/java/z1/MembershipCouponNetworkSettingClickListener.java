/*
 * Opens the system Settings screen when the network setting button on the membership coupon page
 * is tapped.
 */
package z1;

import android.content.Intent;
import android.view.View;

import com.evmerel.theme.mine.coupon.MembershipCouponFragment;
import com.evmerel.theme.utils.ThemeLog;

/**
 * 会员券网络设置按钮点击事件监听器
 */
public class MembershipCouponNetworkSettingClickListener implements View.OnClickListener {
    public final MembershipCouponFragment fragment;

    public MembershipCouponNetworkSettingClickListener(MembershipCouponFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        // startActivity throws if no activity handles the action or the fragment is not attached;
        // the catch logs the error, so the tap does nothing instead of crashing.
        try {
            Intent intent = new Intent();
            intent.setAction("android.settings.SETTINGS");
            fragment.startActivity(intent);
        } catch (Exception e) {
            ThemeLog.e("MembershipCouponFragment", "mNoNetworkSetting onClick error:", e);
        }
    }
}
