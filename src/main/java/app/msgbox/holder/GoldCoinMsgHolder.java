/*
 * Binds one gold-coin message row. The constructor looks up the time, title, info and
 * detail-button views from a MsgItemView root and applies font limits. updateView then writes the
 * receive time, the item name and the HTML task description, and attaches listeners. Tapping the
 * card flips the row's edit control and reports the position, while the detail button only reports
 * the position.
 */
package app.msgbox.holder;

import android.text.Html;
import android.text.Spanned;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evmerel.theme.bean.MsgItem;
import com.evmerel.theme.mine.R;
import com.evmerel.theme.mine.msgbox.widget.MsgItemView;
import com.evmerel.theme.utils.ThemeLog;
import com.torviria.widget.button.VButton;
import app.http.ByteUtils2;
import app.msg2.MsgUtils;
import app.msgbox.ItemActionCallback;

public final class GoldCoinMsgHolder {
    public EditControl editControl;
    public RelativeLayout layout;
    public TextView timeView;
    public TextView titleView;
    public TextView infoView;
    public VButton detailButton;

    public GoldCoinMsgHolder(View root) {
        if (root != null) {
            MsgItemView msgItemView = (MsgItemView) root;
            editControl = msgItemView.getEditControl();
            layout = root.findViewById(R.id.layout_goldcoin_msg_card);
            timeView = root.findViewById(R.id.msgtime);
            titleView = root.findViewById(R.id.title);
            TextView goldTaskTip = root.findViewById(R.id.tv_manage_vip);
            infoView = root.findViewById(R.id.info);
            TextView goldCoinView = root.findViewById(R.id.tv_pay_vip);
            detailButton = root.findViewById(R.id.tv_seedetail);

            // Any exception is logged and swallowed, including the NullPointerException thrown
            // when the layout has no tv_seedetail, so construction still finishes.
            try {
                detailButton.setLimitFontSize(5);
            } catch (Exception e) {
                ThemeLog.e("MsgBoxGoldCoinHolder", "err : ");
            }

            ByteUtils2.limitFontSize(infoView);
            ByteUtils2.limitFontSize(titleView);
            ByteUtils2.limitFontSize(timeView);

            ByteUtils2.applyFontWeight(infoView);
            ByteUtils2.applyFontWeight(titleView);
            ByteUtils2.applyFontWeight(timeView);
        }
    }

    public void updateView(MsgItem item, ItemActionCallback l, int i) {
        if (timeView != null) {
            String timeText = MsgUtils.formatMsgTime(item.getReceiveTime());
            timeView.setText(timeText);
        }

        if (titleView != null) {
            titleView.setText(item.getMsgName());
        }

        if (infoView != null) {
            // Compact HTML mode turns the task description's markup into styled text.
            Spanned spanned = Html.fromHtml(item.getTaskDesc(), Html.FROM_HTML_MODE_COMPACT);
            infoView.setText(spanned);
        }

        if (layout != null) {
            layout.setOnClickListener(new GoldCoinCardClickListener(this, l, i));
        }

        // This listener gets no holder, so a detail tap cannot change the check state.
        if (detailButton != null) {
            detailButton.setOnClickListener(new GoldCoinDetailClickListener(l, i));
        }
    }
}
