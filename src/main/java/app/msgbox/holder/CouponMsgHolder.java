/*
 * Binds one coupon-message row. The constructor looks up the row's views from a MsgItemView root
 * and applies font size and weight limits. updateView writes the amount, unit, threshold, name,
 * usage text, validity range and title from a MsgItem, then styles the card and attaches
 * listeners. The card and the function button both flip this holder's edit control and report the
 * position given to updateView. Every view is null-checked in updateView.
 */
package app.msgbox.holder;

import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evmerel.theme.ThemeApp;
import com.evmerel.theme.bean.MsgItem;
import com.evmerel.theme.mine.R;
import com.evmerel.theme.mine.msgbox.widget.MsgItemView;
import com.evmerel.theme.os.utils.ReflectionUnit;
import com.evmerel.theme.utils.AccessibilityUtils2;
import com.torviria.widget.button.VButton;
import app.http.ByteUtils2;
import app.msg2.MsgUtils;
import app.msgbox.ItemActionCallback;
import app.task.FontSizeUtils;

import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.text.SimpleDateFormat;

public final class CouponMsgHolder {
    public EditControl editControl;
    public RelativeLayout layout;
    public TextView timeView;
    public TextView titleView;
    public TextView usageView;
    public TextView nameView;
    public TextView couponNumView;
    public TextView couponUnitView;
    public TextView effectiveTimeView;
    public TextView newCouponUnitView;
    public TextView thresholdView;
    public VButton button;

    /**
     * A null root leaves every field null. A non-null root must be a MsgItemView, and its layout
     * must contain R.id.msgtime, because timeView is read without a check.
     */
    public CouponMsgHolder(View root) {
        if (root != null) {
            MsgItemView msgItemView = (MsgItemView) root;
            editControl = msgItemView.getEditControl();
            layout = root.findViewById(R.id.layout_coupon_msg_card);
            timeView = root.findViewById(R.id.msgtime);
            titleView = root.findViewById(R.id.msg_title);
            couponNumView = root.findViewById(R.id.msg_coupons_num);
            thresholdView = root.findViewById(R.id.msg_coupons_threshold);
            nameView = root.findViewById(R.id.msg_coupons_name);
            effectiveTimeView = root.findViewById(R.id.msg_effective_time);
            usageView = root.findViewById(R.id.msg_ins_for_use);
            couponUnitView = root.findViewById(R.id.msg_coupons_unit);
            newCouponUnitView = root.findViewById(R.id.new_msg_coupons_unit);
            button = root.findViewById(R.id.functionButton);

            AccessibilityUtils2.setPlainTextDesc(timeView, timeView.getText().toString());

            FontSizeUtils.resetFontsizeIfneeded(ThemeApp.getInstance(), nameView, 5);
            FontSizeUtils.resetFontsizeIfneeded(ThemeApp.getInstance(), thresholdView, 5);
            FontSizeUtils.resetFontsizeIfneeded(ThemeApp.getInstance(), usageView, 5);
            FontSizeUtils.resetFontsizeIfneeded(ThemeApp.getInstance(), effectiveTimeView, 5);
            TextView effectiveTimeKey = root.findViewById(R.id.msg_effective_time_key);
            FontSizeUtils.resetFontsizeIfneeded(ThemeApp.getInstance(), effectiveTimeKey, 5);

            ByteUtils2.limitFontSize(timeView);
            ByteUtils2.limitFontSize(titleView);

            ByteUtils2.applyFontWeight(timeView);
            ByteUtils2.applyFontWeight(titleView);
            // The function button is optional, so its text view is styled only when the button
            // exists.
            if (button != null) {
                ByteUtils2.applyFontWeight(button.getButtonTextView());
                ByteUtils2.limitFontSize(button.getButtonTextView());
            }
        }
    }

    public void updateView(MsgItem item, ItemActionCallback l, int i) {
        if (timeView != null) {
            String timeText = MsgUtils.formatMsgTime(item.getReceiveTime());
            timeView.setText(timeText);
        }
        if (couponNumView != null) {
            // The raw integer is divided by 100 for type 2 and by 10 for type 3. Any other type
            // shows 0. Example: vSize 1250 gives 12.5 for type 2 and 125.0 for type 3.
            int vSize = item.getvSize();
            // The pattern drops trailing zeros and keeps at most two decimals, so 125.0 displays
            // as "125" and 12.5 as "12.5".
            NumberFormat format = new DecimalFormat("0.##");
            // The raw value is scaled differently depending on the coupon type
            double number = 0;
            if (item.getCouponType() == 2) {
                number = (double) vSize/100;
            } else if (item.getCouponType() == 3) {
                number = (double) vSize/10;
            }

            // The length is measured on the double's default string, not on the formatted text.
            // "12.5" has length 4 and shrinks the text to 20, while "0.0" and "1.5" keep the size.
            // Any value of 10 or more triggers the shrink, because its string already includes
            // ".0".
            if (String.valueOf(number).length() > 3) {
                couponNumView.setTextSize(20.0f);
            }
            String numberStr = format.format(number);
            couponNumView.setText(numberStr);
        }
        if (couponUnitView != null && newCouponUnitView != null) {
            // Same unit rule as the activity holder: type 3 shows couponUnitView, and type 2 or
            // any other type shows newCouponUnitView.
            if (item.getCouponType() == 2) {
                newCouponUnitView.setVisibility(View.VISIBLE);
                couponUnitView.setVisibility(View.GONE);
            } else if (item.getCouponType() == 3){
                newCouponUnitView.setVisibility(View.GONE);
                couponUnitView.setVisibility(View.VISIBLE);
            } else {
                newCouponUnitView.setVisibility(View.VISIBLE);
                couponUnitView.setVisibility(View.GONE);
            }
        }
        if (thresholdView != null) {
            thresholdView.setText(item.getThreshold());
        }
        if (nameView != null) {
            nameView.setText(item.getMsgName());
        }
        if (usageView != null) {
            // When the helper returns nothing, the raw instruction is parsed as HTML and turned
            // back into a String, which drops the markup. The view therefore always receives plain
            // trimmed text, and an empty result leaves the old text.
            String ins = ReflectionUnit.getHtmlParameterInfo(item.getIns());
            if (TextUtils.isEmpty(ins)) {
                Spanned spanned = Html.fromHtml(item.getIns());
                ins = String.valueOf(spanned);
            }
            if (!TextUtils.isEmpty(ins)) {
                usageView.setText(ins.trim());
            }
        }
        // Both timestamps must be positive. Each is formatted as yyyy/MM/dd in the default time
        // zone and joined with a hyphen.
        if (effectiveTimeView != null && item.getStartTime() > 0 && item.getEndTime() > 0) {
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy/MM/dd");
            String startTime = sdf.format(item.getStartTime());
            String endTime = sdf.format(item.getEndTime());
            effectiveTimeView.setText(startTime + "-" + endTime);
        }
        if (titleView != null) {
            titleView.setText(item.getClassId());
        }
        if (layout != null) {
            // The button listener is attached only when the card layout exists, so a layout
            // without layout_coupon_msg_card leaves both the card and the button without handlers.
            ByteUtils2.applyCardStyle(layout);
            if (button != null) {
                button.setDrawType(3);
                button.setOnClickListener(new CouponToggleClickListener(this, l, i));
            }
            layout.setOnClickListener(new CouponCardClickListener(this, l, i));
        }
    }
}
