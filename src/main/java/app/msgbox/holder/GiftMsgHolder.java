/*
 * Binds one gift message card from a MsgItem: the receive time, a size value, a validity range
 * built from the start and end times, and a card click that toggles selection. No view is
 * null-checked, so the layout must provide all of them and the item view must be a MsgItemView.
 */
package app.msgbox.holder;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evmerel.theme.bean.MsgItem;
import com.evmerel.theme.mine.R;
import com.evmerel.theme.mine.msgbox.widget.MsgItemView;
import com.evmerel.theme.utils.TypefaceUtils;
import app.msg2.MsgUtils;
import app.msgbox.ItemActionCallback;

/** 礼物卡片ViewHolder */
public final class GiftMsgHolder {
    public final EditControl editControl;
    public final TextView timeView;
    public final TextView sizeView;// 大小
    public final TextView durationView;// 有效时间段
    public final RelativeLayout cardLayout;// 外层卡片容器

    public GiftMsgHolder(View itemView) {
        MsgItemView msgItemView = (MsgItemView) itemView;
        editControl = msgItemView.getEditControl();
        timeView = itemView.findViewById(R.id.msgtime);// 时间
        sizeView = itemView.findViewById(R.id.vsize);// 大小
        durationView = itemView.findViewById(R.id.timelength);// 有效时间段
        cardLayout = itemView.findViewById(R.id.layout_gift_msg_card);

        TypefaceUtils.setTypeface(timeView, 55);
    }

    public void updateView(final MsgItem msgItem, final ItemActionCallback listener, final int adapterPosition) {
        /** 首先展示的是消息的时间 */
        String msgTimeString = MsgUtils.formatMsgTime(msgItem.getReceiveTime());
        timeView.setText(msgTimeString);

        /** 展示大小，整百时不带小数 */
        String dataSize = (msgItem.getvSize() % 100 != 0
                ? String.valueOf((msgItem.getvSize()/ 100.0))
                : String.valueOf((msgItem.getvSize()/ 100)));
        sizeView.setText(dataSize);

        /** 展示有效时间段 */
        String startTime = MsgUtils.formatMsgTime(msgItem.getStartTime(), 4);
        String endTime = MsgUtils.formatMsgTime(msgItem.getEndTime(), 4);
        // Both ends use the same format argument and are joined by a double hyphen.
        String durationTime = startTime + "--" + endTime;
        durationView.setText(durationTime);

        // 整体卡片容器
        cardLayout.setOnClickListener(new GiftCardClickListener(this, listener, adapterPosition));
    }
}
