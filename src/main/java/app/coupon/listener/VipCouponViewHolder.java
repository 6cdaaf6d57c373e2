/*
 * Caches the child views of one VIP coupon row, looked up by their _vip ids, and runs
 * FontSizeUtils.resetFontsizeIfneeded with the argument 6 on most text views once, when the holder
 * is created.
 */
package app.coupon.listener;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.evmerel.theme.mine.R;
import com.torviria.widget.button.VBaseButton;

import app.task.FontSizeUtils;

public final class VipCouponViewHolder extends RecyclerView.ViewHolder {
    /**
     * Unlike CouponViewHolder there is no divider view, and amountUnit and expireSoonIcon get no
     * font adjustment below.
     */
    public final TextView amountUnit, amountNum, limitAmount, validPeriod, tipText, couponName, expireSoonIcon, rmbText;
    public final VBaseButton acceptButton;
    public final RelativeLayout  container;

    public VipCouponViewHolder(View view) {
        super(view);
        acceptButton = view.findViewById(R.id.accept_bt_vip);
        expireSoonIcon = view.findViewById(R.id.expire_soon_icon_vip);
        amountNum = view.findViewById(R.id.coupon_amount_num_vip);
        amountUnit = view.findViewById(R.id.coupon_amount_unit_vip);
        limitAmount = view.findViewById(R.id.limit_amount_vip);
        couponName = view.findViewById(R.id.coupon_name_vip);
        tipText = view.findViewById(R.id.coupon_tip_vip);
        validPeriod = view.findViewById(R.id.cvalid_period_vip);
        rmbText = view.findViewById(R.id.coupon_rmb_vip);
        RelativeLayout amountLayout = view.findViewById(R.id.coupon_amount_vip);
        LinearLayout textLayout = view.findViewById(R.id.coupon_text_vip);
        container = view.findViewById(R.id.coupon_container_vip);
        // The adjustment happens once per holder, so recycled rows keep it; for the button only
        // its inner text view is adjusted.
        FontSizeUtils.resetFontsizeIfneeded(view.getContext(), rmbText, 6);
        FontSizeUtils.resetFontsizeIfneeded(view.getContext(), amountNum, 6);
        FontSizeUtils.resetFontsizeIfneeded(view.getContext(), limitAmount, 6);
        FontSizeUtils.resetFontsizeIfneeded(view.getContext(), couponName, 6);
        FontSizeUtils.resetFontsizeIfneeded(view.getContext(), acceptButton.getButtonTextView(), 6);
        FontSizeUtils.resetFontsizeIfneeded(view.getContext(), tipText, 6);
        FontSizeUtils.resetFontsizeIfneeded(view.getContext(), validPeriod, 6);
    }
}
