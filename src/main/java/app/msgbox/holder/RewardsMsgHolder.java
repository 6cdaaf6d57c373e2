/*
 * Binds one rewards message card. The time, title and task description come from a MsgItem, and
 * two tap targets, the whole card and its bottom area, both toggle selection and report the same
 * adapter position. No view is null-checked, so the layout must contain every id looked up here.
 */
package app.msgbox.holder;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evmerel.theme.bean.MsgItem;
import com.evmerel.theme.mine.R;
import com.evmerel.theme.mine.msgbox.widget.MsgItemView;
import app.msg2.MsgUtils;
import app.msgbox.ItemActionCallback;
import app.task.FontTypeSetter;

/** 奖励消息卡片ViewHolder */
public final class RewardsMsgHolder {
    public final EditControl editControl;
    public final TextView timeView;
    public final RelativeLayout cardLayout;// 外层卡片容器
    public final RelativeLayout subinfoLayout;// 底部区域
    public final TextView titleView;// 标题
    public final TextView infoView;// 任务描述
    /**
     * Expects a MsgItemView; the cast throws ClassCastException for any other view.
     */
    public RewardsMsgHolder(View itemView) {
        MsgItemView msgItemView = (MsgItemView) itemView;
        editControl = msgItemView.getEditControl();
        // 消息时间
        timeView = itemView.findViewById(R.id.msgtime);
        // 外层的容器
        cardLayout = itemView.findViewById(R.id.layout_rewards_msg_card);
        // 底部区域
        subinfoLayout = itemView.findViewById(R.id.rewards_subinfo_layout);
        // 标题
        titleView = itemView.findViewById(R.id.title);
        // 任务描述
        infoView = itemView.findViewById(R.id.info);

        FontTypeSetter.setFontType_55(timeView);// 修改默认字体
    }

    /**
     * The two listeners guard differently: the card listener checks the edit control and the
     * callback separately, while the bottom-area listener does nothing when the callback is null.
     * Both are rebuilt on every bind so the captured position stays current.
     */
    public void updateView(final MsgItem msgItem, final ItemActionCallback listener, final int adapterPosition) {
        /**  首先展示的是消息的时间 */
        String msgTimeString = MsgUtils.formatMsgTime(msgItem.getReceiveTime());
        timeView.setText(msgTimeString);// 消息的时间

        /** 展示消息标题 */
        titleView.setText(msgItem.getMsgName());

        /** 展示任务描述 */
        infoView.setText(msgItem.getTaskDesc());

        // 整体卡片容器
        cardLayout.setOnClickListener(new RewardsCardClickListener(this, listener, adapterPosition));
        // 底部区域
        subinfoLayout.setOnClickListener(new RewardsSubinfoClickListener(this, listener, adapterPosition));
    }
}
