/*
 * Binds one ringtone message card. The constructor finds and styles the views, and updateView sets
 * the time and a ringtone line built from the item name. It then wires the detail view and the
 * card to listeners that toggle selection and report the adapter position. Both taps pass through
 * the same click-rate check in their listeners.
 */
package app.msgbox.holder;

import android.content.res.Resources;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evmerel.theme.ThemeApp;
import com.evmerel.theme.bean.MsgItem;
import com.evmerel.theme.mine.R;
import com.evmerel.theme.mine.msgbox.widget.MsgItemView;
import app.http.ByteUtils2;
import app.msg2.MsgUtils;
import app.msgbox.ItemActionCallback;

/** 来电铃声卡片ViewHolder */
public final class RingMsgHolder {
    public final EditControl editControl;
    public final TextView timeView;
    public final RelativeLayout cardLayout;// 卡片容器
    public final View subinfoLayout;// 暂时无用
    public final TextView infoView;// 文案：来电铃声(xxx)已设置
    public final TextView detailView;// 详情按钮

    public RingMsgHolder(View itemView) {
        MsgItemView msgItemView = (MsgItemView) itemView;
        editControl = msgItemView.getEditControl();
        // 消息时间
        timeView = itemView.findViewById(R.id.msgtime);
        // 外层卡片容器
        cardLayout = (RelativeLayout) itemView.findViewById(R.id.layout_ring_msg_card);
        infoView = itemView.findViewById(R.id.info);
        // The title is only styled here and kept in no field, so updateView never changes its
        // text.
        TextView titleView = itemView.findViewById(R.id.title);
        detailView = itemView.findViewById(R.id.tv_seedetail);
        subinfoLayout = itemView.findViewById(R.id.subinfo_layout);

        ByteUtils2.styleTextView(detailView);
        ByteUtils2.styleTextView(infoView);
        ByteUtils2.styleTextView(titleView);
        ByteUtils2.styleTextView(timeView);
        ByteUtils2.adaptTextView(timeView);
        ByteUtils2.adaptTextView(titleView);
        ByteUtils2.adaptTextView(infoView);
        ByteUtils2.adaptTextView(detailView);
    }

    public void updateView(final MsgItem msgItem, final ItemActionCallback listener, final int adapterPosition) {
        // 消息时间
        String msgTimeString = MsgUtils.formatMsgTime(msgItem.getReceiveTime());
        timeView.setText(msgTimeString);

        // infoView
        Resources res = ThemeApp.getInstance().getResources();
        // Built by plain concatenation, not a format string: the prefix text, then the item name,
        // then the suffix text, with no separator added.
        String result1 = res.getString(R.string.ringback_music) + msgItem.getMsgName() + res.getString(R.string.msgitem_ring_info);// 来电铃声(xxx)已设置
        infoView.setText(result1);

        // 外层卡片点击
        ByteUtils2.styleCardView(cardLayout);
        // The detail and card listeners are attached only when their views exist; both are rebuilt
        // on each bind so the position is current.
        if (detailView != null) {
            detailView.setOnClickListener(new RingDetailClickListener(this, listener, adapterPosition));
        }
        if (cardLayout != null) {
            cardLayout.setOnClickListener(new RingCardClickListener(this, listener, adapterPosition));
        }
    }
}
