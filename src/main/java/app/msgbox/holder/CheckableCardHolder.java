/*
 * Binds a member message card. The constructor looks up the card's views once, caps the font size
 * of time, title and info, and sets the font weight of time and title. updateView then fills those
 * views from each bound MsgItem and attaches a ToggleClickListener that carries the item's
 * position.
 */
package app.msgbox.holder;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.evmerel.theme.bean.MsgItem;
import com.evmerel.theme.mine.R;
import com.evmerel.theme.mine.msgbox.widget.MsgItemView;

import app.http.ByteUtils2;
import app.msg2.MsgUtils;
import app.msgbox.ItemActionCallback;

/**
 * Holder for a member (VIP) message card, shared by view types 10 and 12 to 16. A tap on the card
 * toggles its edit check box and reports the position. A null root leaves all fields null.
 */
public final class CheckableCardHolder {
    public final int itemType;
    public EditControl editControl;
    public View layout;
    public TextView timeView;
    public TextView titleView;
    public TextView infoView;

    public CheckableCardHolder(View root, int itemType) {
        this.itemType = itemType;
        if (root != null) {
            // The root must be a MsgItemView, because any other view here fails the cast with a
            // ClassCastException.
            editControl = ((MsgItemView) root).getEditControl();
            layout = root.findViewById(R.id.vip_layout);
            timeView = root.findViewById(R.id.msgtime);
            titleView = root.findViewById(R.id.msg_title);
            infoView = root.findViewById(R.id.msginfo);
            ByteUtils2.limitFontSize(timeView);
            ByteUtils2.limitFontSize(titleView);
            ByteUtils2.limitFontSize(infoView);
            ByteUtils2.applyFontWeight(timeView);
            ByteUtils2.applyFontWeight(titleView);
        }
    }

    public void updateView(MsgItem item, ItemActionCallback l, int i) {
        if (timeView != null) {
            // formatMsgTime picks the style from the receive time: the time of day for today,
            // month and day for this year, otherwise the full date.
            timeView.setText(MsgUtils.formatMsgTime(item.getReceiveTime()));
        }
        if (titleView != null) {
            titleView.setText(item.getMsgName());
        }
        if (infoView != null) {
            String info = item.getTaskDesc();
            // When the task description is null or empty, the message's state info takes its
            // place.
            infoView.setText(TextUtils.isEmpty(info) ? item.getStateInfo() : info);
        }
        if (layout != null) {
            // A new listener is made on every bind, so a tap reports the position from the latest
            // updateView call.
            layout.setOnClickListener(new ToggleClickListener(this, l, i));
        }
    }
}
