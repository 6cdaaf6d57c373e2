/*
 * Asks the membership coupon fragment to reload, through reloadIfConnected, when the retry view is
 * tapped.
 */
package z1;

import android.view.View;

import com.evmerel.theme.mine.coupon.MembershipCouponFragment;

/**
 * 会员券列表页重新加载点击事件监听
 */
public class MembershipCouponRetryClickListener implements View.OnClickListener {
    public final MembershipCouponFragment fragment;

    public MembershipCouponRetryClickListener(MembershipCouponFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.reloadIfConnected();
    }
}
