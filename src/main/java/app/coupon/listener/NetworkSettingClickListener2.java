/*
 * Click handler that calls CommonUtils2.gotoNetworkSetting with the membership coupon fragment's
 * current context. Any exception thrown there is caught and logged, so a failed call leaves the
 * click without effect instead of propagating.
 */
package app.coupon.listener;

import android.view.View;

import com.evmerel.theme.mine.coupon.MembershipCouponFragment;
import com.evmerel.theme.utils.CommonUtils2;
import com.evmerel.theme.utils.ThemeLog;

public final class NetworkSettingClickListener2 implements View.OnClickListener {

    public final MembershipCouponFragment fragment;

    public NetworkSettingClickListener2(MembershipCouponFragment membershipCouponFragment) {
        this.fragment = membershipCouponFragment;
    }

    @Override
    public void onClick(View view) {
        try {
            CommonUtils2.gotoNetworkSetting(this.fragment.getContext());
        } catch (Exception e) {
            ThemeLog.e("MembershipCouponFragment", "mNoNetworkSetting onClick error:", e);
        }
    }
}
