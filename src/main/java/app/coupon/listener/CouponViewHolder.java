/*
 * Caches the child views of one coupon row so CouponListAdapter can fill them on each bind without
 * repeated lookups, and runs FontSizeUtils.resetFontsizeIfneeded with the same argument 6 on the
 * text views once, when the holder is created.
 */
package app.coupon.listener;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.evmerel.theme.mine.R;
import com.torviria.widget.button.VBaseButton;

import app.task.FontSizeUtils;

public final class CouponViewHolder extends RecyclerView.ViewHolder {
    /**
     * Filled once by findViewById; CouponListAdapter calls methods on these without null checks,
     * so the inflated layout must contain every id.
     */
    public final TextView amountUnit, amountNum, limitAmount, rmbText, validPeriod, tipText, couponName, expireSoonIcon;
    public final VBaseButton acceptButton;
    public final RelativeLayout container;
    /**
     * Made visible by the adapter on tablets only.
     */
    public final View dividerView;

    public CouponViewHolder(View view) {
        super(view);
        acceptButton = view.findViewById(R.id.accept_bt);
        expireSoonIcon = view.findViewById(R.id.expire_soon_icon);
        amountNum = view.findViewById(R.id.coupon_amount_num);
        amountUnit = view.findViewById(R.id.coupon_amount_unit);
        rmbText = view.findViewById(R.id.coupon_rmb);
        limitAmount = view.findViewById(R.id.limit_amount);
        couponName = view.findViewById(R.id.coupon_name);
        tipText = view.findViewById(R.id.coupon_tip);
        validPeriod = view.findViewById(R.id.cvalid_period);
        container = view.findViewById(R.id.coupon_container);
        dividerView = view.findViewById(R.id.dash_divider);
        // Font handling runs here, not on bind, so recycled holders keep the adjusted sizes; for
        // the button its inner text view is adjusted, and expireSoonIcon gets no adjustment.
        FontSizeUtils.resetFontsizeIfneeded(view.getContext(), amountNum, 6);
        FontSizeUtils.resetFontsizeIfneeded(view.getContext(), amountUnit, 6);
        FontSizeUtils.resetFontsizeIfneeded(view.getContext(), rmbText, 6);
        FontSizeUtils.resetFontsizeIfneeded(view.getContext(), limitAmount, 6);
        FontSizeUtils.resetFontsizeIfneeded(view.getContext(), couponName, 6);
        FontSizeUtils.resetFontsizeIfneeded(view.getContext(), acceptButton.getButtonTextView(), 6);
        FontSizeUtils.resetFontsizeIfneeded(view.getContext(), tipText, 6);
        FontSizeUtils.resetFontsizeIfneeded(view.getContext(), validPeriod, 6);
    }
}
