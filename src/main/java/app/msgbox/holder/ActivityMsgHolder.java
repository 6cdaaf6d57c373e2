/*
 * Binds one activity-message row. The constructor looks up the row's views once from a MsgItemView
 * root and applies font limits, and updateView fills those views from a MsgItem and attaches two
 * click listeners. Each view is null-checked in updateView, so a layout without one of them just
 * skips that step. Both listeners capture this holder and the position passed to updateView, so a
 * row shown at a new position needs a new updateView call to report the right index.
 */
package app.msgbox.holder;

import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evmerel.theme.bean.MsgItem;
import com.evmerel.theme.mine.R;
import com.evmerel.theme.mine.msgbox.widget.MsgItemView;
import com.evmerel.theme.os.utils.ReflectionUnit;
import com.evmerel.theme.utils.DensityUtil;
import com.evmerel.theme.utils.ImageLoadUtils;
import com.evmerel.theme.utils.ImageLoadUtils;
import com.evmerel.theme.utils.TypefaceUtils;
import com.evmerel.theme.utils.AccessibilityUtils2;
import com.evmerel.theme.widget.ImageView2;
import app.http.ByteUtils2;
import app.msg2.MsgUtils;
import app.msgbox.ItemActionCallback;

import java.text.SimpleDateFormat;

public final class ActivityMsgHolder {
    /**
     * Taken from the MsgItemView root. Both click listeners flip it and then call the callback.
     */
    public EditControl editControl;
    public TextView timeView;
    public LinearLayout layout;
    public TextView titleView;
    public TextView usageView;
    public TextView effectiveTimeView;
    public TextView infoView;
    public TextView couponUnitView;
    public ImageView2 imageView;
    public TextView endTimeView;
    public TextView newCouponUnitView;
    public TextView couponNameView;
    public TextView thresholdView;

    /**
     * A null root leaves every field null, and updateView tolerates that because it null-checks
     * each view. A non-null root must be a MsgItemView, or the cast throws ClassCastException.
     */
    public ActivityMsgHolder(View root) {
        if (root != null) {
            MsgItemView msgItemView = (MsgItemView) root;
            editControl = msgItemView.getEditControl();
            layout = root.findViewById(R.id.layout_activity_msg_card);
            timeView = root.findViewById(R.id.msgtime);
            titleView = root.findViewById(R.id.msg_title);
            TextView couponNumView = root.findViewById(R.id.msg_coupons_num);
            thresholdView = root.findViewById(R.id.msg_coupons_threshold);
            couponNameView = root.findViewById(R.id.msg_coupons_name);
            effectiveTimeView = root.findViewById(R.id.msg_effective_time);
            infoView = root.findViewById(R.id.msginfo);
            usageView = root.findViewById(R.id.msg_ins_for_use);
            couponUnitView = root.findViewById(R.id.msg_coupons_unit);
            imageView = root.findViewById(R.id.iv_activity_msg_back);
            endTimeView = root.findViewById(R.id.tv_activity_msg_end_time);
            newCouponUnitView = root.findViewById(R.id.new_msg_coupons_unit);
            // The description uses the text timeView holds at construction, before updateView
            // writes the formatted time. This requires the layout to contain R.id.msgtime.
            AccessibilityUtils2.setPlainTextDesc(timeView, timeView.getText().toString());
            TextView effectiveTimeViewKey = root.findViewById(R.id.msg_effective_time_key);

            ByteUtils2.limitFontSize(couponNameView);
            ByteUtils2.limitFontSize(thresholdView);
            ByteUtils2.limitFontSize(usageView);
            ByteUtils2.limitFontSize(effectiveTimeView);
            ByteUtils2.limitFontSize(effectiveTimeViewKey);

            TypefaceUtils.setTypeface(timeView, 60);
        }
    }

    /**
     * Item must not be null: getMsgType is read even when every view is missing. Fresh listeners
     * are built on each call, so they always carry the latest i.
     */
    public void updateView(MsgItem item, ItemActionCallback l, int i) {
        if (timeView != null) {
            String timeText = MsgUtils.formatMsgTime(item.getReceiveTime());
            timeView.setText(timeText);
        }
        if (couponUnitView != null && newCouponUnitView != null) {
            // Only coupon type 3 shows couponUnitView. Type 2 and every other value show
            // newCouponUnitView, so the else branch behaves exactly like type 2.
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
        if (couponNameView != null) {
            couponNameView.setText(item.getMsgName());
        }
        if (usageView != null) {
            // The helper's result is trimmed and rendered as compact HTML. An empty or null result
            // leaves whatever text usageView already showed.
            String ins = ReflectionUnit.getHtmlParameterInfo(item.getIns());
            if (!TextUtils.isEmpty(ins)) {
                Spanned spanned =  Html.fromHtml(ins.trim(), Html.FROM_HTML_MODE_COMPACT);
                usageView.setText(spanned);
            }
        }
        // Both timestamps must be positive. Each long is formatted by DateFormat as epoch
        // milliseconds in the default time zone, giving "yyyy/MM/dd-yyyy/MM/dd".
        if (effectiveTimeView != null && item.getStartTime() > 0 && item.getEndTime() > 0) {
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy/MM/dd");
            String startTime = sdf.format(item.getStartTime());
            String endTime = sdf.format(item.getEndTime());
            effectiveTimeView.setText(startTime + "-" + endTime);
        }
        if (infoView != null) {
            infoView.setText(R.string.msg_box_see_details);
        }
        if (imageView != null) {
            ImageLoadUtils.ImageLoadInfo imageLoadInfo = new ImageLoadUtils.ImageLoadInfo();
            imageLoadInfo.imageView = imageView;
            imageLoadInfo.url = item.getCardUrl();
            ImageLoadUtils.loadImgRoundWithRadius(imageLoadInfo, DensityUtil.dp2px(0.0f));
        }
        // Shows the same start-end range string as effectiveTimeView, under the same
        // positive-timestamp condition.
        if (endTimeView != null && item.getStartTime() > 0 && item.getEndTime() > 0) {
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy/MM/dd");
            String startTime = sdf.format(item.getStartTime());
            String endTime = sdf.format(item.getEndTime());
            endTimeView.setText(startTime + "-" + endTime);
        }
        // Only message type 25 writes the title. For any other type, titleView keeps its existing
        // text.
        if (item.getMsgType() == 25) {
            if (titleView != null) {
                titleView.setText(item.getMsgName());
            }
        }
        if (layout != null) {
            layout.setOnClickListener(new ActivityCardClickListener(this, l, i));
        }
        if (infoView != null) {
            infoView.setOnClickListener(new ActivityDetailClickListener(this, l, i));
        }
    }
}
