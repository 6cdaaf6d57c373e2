/*
 * Binds a member coupon card. The constructor finds the card's views once, caps the font size of
 * time and title, and sets their font weight. updateView writes the receive time, the class id as
 * title, the coupon amount, name, threshold, instructions and valid dates from the MsgItem. It
 * then styles the container and sets a click that flips the edit check box and reports the
 * position.
 */
package app.msgbox.holder;

import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.evmerel.theme.bean.MsgItem;
import com.evmerel.theme.mine.R;
import com.evmerel.theme.mine.msgbox.widget.MsgItemView;

import app.http.ByteUtils2;
import app.msg2.MsgUtils;
import app.msgbox.ItemActionCallback;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;

/**
 * Holder for a member (VIP) coupon message card. A tap on the card toggles its edit check box and
 * reports the position. A null root leaves all fields null, and updateView skips missing views.
 */
public final class VipCouponMsgHolder {
    public EditControl editControl;
    public View layout;
    public TextView timeView;
    public TextView titleView;
    public TextView amountView;
    public TextView unitView;
    public TextView nameView;
    public TextView limitView;
    public TextView validPeriodView;
    public TextView tipView;

    public VipCouponMsgHolder(View root) {
        if (root != null) {
            // The root must be a MsgItemView, because any other view here fails the cast with a
            // ClassCastException.
            editControl = ((MsgItemView) root).getEditControl();
            layout = root.findViewById(R.id.coupon_container_vip);
            timeView = root.findViewById(R.id.msgtime);
            titleView = root.findViewById(R.id.msg_title);
            amountView = root.findViewById(R.id.coupon_amount_num_vip);
            unitView = root.findViewById(R.id.coupon_amount_unit_vip);
            nameView = root.findViewById(R.id.coupon_name_vip);
            limitView = root.findViewById(R.id.limit_amount_vip);
            validPeriodView = root.findViewById(R.id.cvalid_period_vip);
            tipView = root.findViewById(R.id.coupon_tip_vip);
            ByteUtils2.limitFontSize(timeView);
            ByteUtils2.limitFontSize(titleView);
            ByteUtils2.applyFontWeight(timeView);
            ByteUtils2.applyFontWeight(titleView);
        }
    }

    public void updateView(MsgItem item, ItemActionCallback l, int i) {
        if (timeView != null) {
            timeView.setText(MsgUtils.formatMsgTime(item.getReceiveTime()));
        }
        if (titleView != null) {
            titleView.setText(item.getClassId());
        }
        if (amountView != null) {
            // Type 2 counts cents, type 3 tenths (a discount); "0.##" drops trailing zeros.
            double number = 0;
            // For example, type 2 with vSize 1250 gives 12.5 and type 3 with vSize 85 gives 8.5.
            // Any other coupon type leaves the number at 0, which shows as "0".
            if (item.getCouponType() == 2) {
                number = item.getvSize() / 100d;
            } else if (item.getCouponType() == 3) {
                number = item.getvSize() / 10d;
            }
            // DecimalFormat rounds to at most two places, so type 2 with vSize 1999 shows "19.99"
            // and vSize 2000 shows "20".
            amountView.setText(new DecimalFormat("0.##").format(number));
        }
        if (nameView != null) {
            nameView.setText(item.getMsgName());
        }
        if (limitView != null) {
            limitView.setText(item.getThreshold());
        }
        // The instructions are HTML. They are turned into plain text and trimmed of whitespace at
        // both ends, and are written only when present.
        if (tipView != null && !TextUtils.isEmpty(item.getIns())) {
            tipView.setText(String.valueOf(Html.fromHtml(item.getIns(), Html.FROM_HTML_MODE_COMPACT)).trim());
        }
        // The period shows only when both times are positive. Both ends use the pattern yyyy/MM/dd
        // in the default time zone, joined by a dash.
        if (validPeriodView != null && item.getStartTime() > 0 && item.getEndTime() > 0) {
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy/MM/dd");
            validPeriodView.setText(sdf.format(item.getStartTime()) + "-" + sdf.format(item.getEndTime()));
        }
        if (layout != null) {
            ByteUtils2.applyCardStyle(layout);
            // The lambda captures this bind's callback and position, and flips the check box
            // before reporting, just as the picture card listeners do.
            layout.setOnClickListener(v -> {
                if (editControl != null) {
                    editControl.setChecked(!editControl.isChecked());
                }
                if (l != null) {
                    l.onItemClick(i);
                }
            });
        }
    }
}
