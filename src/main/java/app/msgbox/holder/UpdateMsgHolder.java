/*
 * Binds one auto-update message card. The constructor finds and styles the views once. updateView
 * fills in the time, a title chosen by the item's resource type and a content line carrying the
 * item name, then sets click handling on both the action button and the card. Both handlers toggle
 * the shared edit control and report the same adapter position. Views other than actionButton are
 * used without null checks.
 */
package app.msgbox.holder;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evmerel.theme.ThemeApp;
import com.evmerel.theme.bean.MsgItem;
import com.evmerel.theme.mine.R;
import com.evmerel.theme.mine.msgbox.widget.MsgItemView;
import com.torviria.widget.button.VButton;
import app.http.ByteUtils2;
import app.msg2.MsgUtils;
import app.msgbox.ItemActionCallback;

/** 更新卡片ViewHolder */
public final class UpdateMsgHolder {
    /**
     * Taken from the hosting MsgItemView and shared with both click listeners.
     */
    public final EditControl editControl;
    public final TextView timeView;// 消息时间
    public final RelativeLayout cardLayout;// 卡片容器
    public final TextView titleView;// title更新
    public final TextView contentView;// 文案
    public final VButton actionButton;// 按钮
    public UpdateMsgHolder(View itemView) {
        MsgItemView msgItemView = (MsgItemView) itemView;
        editControl = msgItemView.getEditControl();
        timeView = itemView.findViewById(R.id.msgtime);// 消息时间
        cardLayout = itemView.findViewById(R.id.layout_update_msg_card);
        contentView = itemView.findViewById(R.id.theme_item_content);// 文案
        actionButton = itemView.findViewById(R.id.functionButton);// 更新按钮
        titleView = itemView.findViewById(R.id.title);// title更新

        ByteUtils2.styleTextView(titleView);
        ByteUtils2.styleTextView(timeView);
        ByteUtils2.styleTextView(contentView);
        ByteUtils2.adaptTextView(timeView);
        ByteUtils2.adaptTextView(contentView);
        ByteUtils2.adaptTextView(titleView);
        // The action button is optional; its inner text view gets the same styling as the other
        // text views.
        if (actionButton != null) {
            ByteUtils2.adaptTextView(actionButton.getButtonTextView());
            ByteUtils2.styleTextView(actionButton.getButtonTextView());
        }
    }

    public void updateView(final MsgItem msgItem, final ItemActionCallback listener, final int adapterPosition) {
        // 消息的时间
        String msgTimeString = MsgUtils.formatMsgTime(msgItem.getReceiveTime());
        timeView.setText(msgTimeString);

        // Starts empty, so a resource type outside the listed cases leaves the title blank; for
        // example, type 3 shows no title.
        String result = "";
        // Each listed type maps to its own title string; unlisted values such as 3, 6 and 8 fall
        // through with no default branch.
        switch (msgItem.getResType()) {
            case 1:
                result = ThemeApp.getInstance().getResources().getString(R.string.msgitem_autoupdate_title_theme);
                break;
            case 2:
                result = ThemeApp.getInstance().getResources().getString(R.string.msgitem_autoupdate_title_live_wallpaper);
                break;
            case 4:
                result = ThemeApp.getInstance().getResources().getString(R.string.msgitem_autoupdate_title_font);
                break;
            case 5:
                result = ThemeApp.getInstance().getResources().getString(R.string.msgitem_autoupdate_title_unlock);
                break;
            case 7:
                result = ThemeApp.getInstance().getResources().getString(R.string.msgitem_autoupdate_title_clock);
                break;
            case 12:
                result = ThemeApp.getInstance().getResources().getString(R.string.msgitem_autoupdate_title_input_skin);
                break;
            case 14:
                result = ThemeApp.getInstance().getResources().getString(R.string.msgitem_autoupdate_title_video_ringtone);
                break;
            case 16:
                result = ThemeApp.getInstance().getResources().getString(R.string.msgitem_autoupdate_title_widget);
                break;
            case 18:
                result = ThemeApp.getInstance().getResources().getString(R.string.msgitem_autoupdate_title_ions);
                break;
            case 20:
                result = ThemeApp.getInstance().getResources().getString(R.string.msgitem_autoupdate_title_control_center);
                break;
        }

        titleView.setText(result);
        // This reads from com.evmerel.theme.R rather than the mine module's R, through the card's
        // context. The message name fills the format argument.
        String content = cardLayout.getContext().getResources().getString(com.evmerel.theme.R.string.msgitem_autoupdate_context, msgItem.getMsgName());
        contentView.setText(content);
        ByteUtils2.styleCardView(cardLayout);
        // updateView sets no button text here, only the draw type and the click handler.
        if (actionButton != null) {
            actionButton.setDrawType(3);
            actionButton.setOnClickListener(new UpdateButtonClickListener(this, listener, adapterPosition));
        }

        // Listeners are created on each bind so each one carries the current adapterPosition.
        cardLayout.setOnClickListener(new UpdateCardClickListener(this, listener, adapterPosition));
    }
}
