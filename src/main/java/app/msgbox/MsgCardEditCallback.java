/*
 * Sets up a message row when its edit control is created. For each card layout found in the row,
 * it builds spoken descriptions from the card's text views and registers the card with the edit
 * control as a view to animate. It then passes the card, the adapter and a numeric index to
 * MsgBoxAdapter.setItemBackground. The edit control is made visible at the end, and the animation
 * callbacks are empty.
 */
package app.msgbox;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.msgbox.holder.EditControl;
import app.msgbox.holder.EditControlListener;

import com.evmerel.theme.ThemeApp;
import com.evmerel.theme.mine.R;
import com.evmerel.theme.utils.AccessibilityUtils2;

public final class MsgCardEditCallback implements EditControlListener {
    public final MsgBoxAdapter host;

    public MsgCardEditCallback(MsgBoxAdapter host) {
        this.host = host;
    }

    @Override
    public void onInitalListEditControl(EditControl edit, View v) {
        // Lookups run on the row view v, so a layout this row lacks yields null and its block is
        // skipped. Several blocks can run for one row if the row holds more than one of these
        // layouts.
        View view = v.findViewById(R.id.layout_gift_msg_card);
        if (view != null) {
            // Text views are looked up from the row, not the card, and used without a null check,
            // so any row holding this card must also hold title, vsize and vinfo views.
            TextView title = v.findViewById(R.id.title);
            TextView status = v.findViewById(R.id.vsize);
            TextView info = v.findViewById(R.id.vinfo);
            // The description joins title, info and then status, which is not the order of the
            // lookups above.
            AccessibilityUtils2.setPlainTextDesc(view, title.getText().toString() + info.getText().toString() + status.getText().toString());
            edit.addAnimateChildView(view);
            MsgBoxAdapter.setItemBackground(host, view, 2);
        }

        // Ring card: the card reads its title, and the details area announces the double-tap hint
        // for seeing details.
        view = v.findViewById(R.id.layout_ring_msg_card);
        if (view != null) {
            TextView title = v.findViewById(R.id.title);
            RelativeLayout detailLayout = v.findViewById(R.id.subinfo_layout);
            AccessibilityUtils2.setPlainTextDesc(view, title.getText().toString());
            AccessibilityUtils2.setDoubleTapDesc(detailLayout, v.getContext().getResources().getString(R.string.msg_box_see_details));
            edit.addAnimateChildView(view);
            MsgBoxAdapter.setItemBackground(host, view, 1);
        }

        view = v.findViewById(R.id.layout_update_msg_card);
        if (view != null) {
            TextView title = v.findViewById(R.id.title);
            AccessibilityUtils2.setPlainTextDesc(view, title.getText().toString());
            edit.addAnimateChildView(view);
            MsgBoxAdapter.setItemBackground(host, view, 3);
        }

        // Coupon card: the container reads name, number and unit joined with no separator, so
        // texts "Coupon", "5", "off" read as "Coupon5off". The card itself reads the message
        // title.
        view = v.findViewById(R.id.layout_coupon_msg_card);
        if (view != null) {
            RelativeLayout couponsContainer = v.findViewById(R.id.coupon_container);
            RelativeLayout msgInfoRelate = v.findViewById(R.id.msg_info_relate);
            TextView couponsTitle = v.findViewById(R.id.msg_title);
            TextView couponsName = v.findViewById(R.id.msg_coupons_name);
            TextView couponsNum = v.findViewById(R.id.msg_coupons_num);
            TextView couponDesc = v.findViewById(R.id.msg_coupons_unit);
            AccessibilityUtils2.setDoubleTapDesc(couponsContainer, couponsName.getText().toString()
                    + couponsNum.getText().toString() + couponDesc.getText().toString());
            AccessibilityUtils2.setPlainTextDesc(view, couponsTitle.getText().toString());
            // The info area gets the same see-details hint as the ring card.
            AccessibilityUtils2.setDoubleTapDesc(msgInfoRelate, v.getContext().getResources().getString(R.string.msg_box_see_details));
            edit.addAnimateChildView(view);
            MsgBoxAdapter.setItemBackground(host, view, 5);
        }

        view = v.findViewById(R.id.layout_aifont_msg_card);
        if (view != null) {
            TextView title = v.findViewById(R.id.tv_title);
            AccessibilityUtils2.setPlainTextDesc(view, title.getText().toString());
            edit.addAnimateChildView(view);
            MsgBoxAdapter.setItemBackground(host, view, 4);
        }

        // This block sets no descriptions, only animation and background. The same holds for the
        // activity, vip and goldcoin blocks below.
        view = v.findViewById(R.id.layout_res_msg_card);
        if (view != null) {
            edit.addAnimateChildView(view);
            MsgBoxAdapter.setItemBackground(host, view, 0);
        }
        view = v.findViewById(R.id.layout_rewards_msg_card);
        if (view != null) {
            TextView title = v.findViewById(R.id.title);
            RelativeLayout detailLayout = v.findViewById(R.id.rewards_subinfo_layout);
            AccessibilityUtils2.setPlainTextDesc(view, title.getText().toString());
            // Here the hint string comes from the application resources, whereas the ring card
            // takes it from the row's context.
            AccessibilityUtils2.setDoubleTapDesc(detailLayout, ThemeApp.getInstance().getResources().getString(R.string.msg_box_see_details));
            edit.addAnimateChildView(view);
            MsgBoxAdapter.setItemBackground(host, view, 6);
        }

        view = v.findViewById(R.id.layout_update_msg_card);
        if (view != null) {
            edit.addAnimateChildView(view);
            MsgBoxAdapter.setItemBackground(host, view, 7);
        }

        view = v.findViewById(R.id.layout_activity_msg_card);
        if (view != null) {
            edit.addAnimateChildView(view);
            MsgBoxAdapter.setItemBackground(host, view, 9);
        }

        view = v.findViewById(R.id.layout_vip_msg_card);
        if (view != null) {
            edit.addAnimateChildView(view);
            MsgBoxAdapter.setItemBackground(host, view, 10);
        }

        view = v.findViewById(R.id.layout_goldcoin_msg_card);
        if (view != null) {
            edit.addAnimateChildView(view);
            MsgBoxAdapter.setItemBackground(host, view, 11);
        }

        // Runs after all card blocks, so the control is shown even when no card layout was found.
        edit.setVisible(View.VISIBLE);
    }

    @Override
    public void onAmProgress(float value, boolean toNormal) {
    }

    @Override
    public void onAnimationStart(boolean toNormal) {
    }

    @Override
    public void onAnimationEnd(boolean toNormal) {
    }
}
