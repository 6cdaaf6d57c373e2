/*
 * Binds one AI font message card. The constructor looks up and styles the views once, and
 * updateView fills them from a MsgItem on each bind. The edit control comes from the hosting
 * MsgItemView and is shared with the two click listeners, which toggle it and report the adapter
 * position. updateView null-checks every view before use.
 */
package app.msgbox.holder;

import android.content.res.Resources;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.evmerel.theme.ThemeApp;
import com.evmerel.theme.bean.MsgItem;
import com.evmerel.theme.mine.R;
import com.evmerel.theme.mine.msgbox.widget.MsgItemView;
import com.torviria.widget.button.VButton;
import app.http.ByteUtils2;
import app.msg2.MsgUtils;
import app.msgbox.ItemActionCallback;

/** AI字体卡片ViewHolder */
public final class AiFontMsgHolder {
    /**
     * Taken from the hosting MsgItemView rather than found by id; the click listeners read and
     * toggle it.
     */
    public EditControl editControl;
    public TextView timeView;// 消息时间
    public ViewGroup cardLayout;// 卡片容器
    public TextView titleView;// title（制作成功或者制作失败）
    public TextView messageView;// 文案
    public VButton actionButton;// 按钮

    public AiFontMsgHolder(View itemView) {
        // A null view leaves every field null; updateView then skips each view, and because
        // cardLayout stays null no click listener is set.
        if (itemView == null) return;
        timeView = itemView.findViewById(R.id.msgtime);// 消息时间
        // Assumes the item view is a MsgItemView; any other view type throws ClassCastException
        // here.
        editControl = ((MsgItemView) itemView).getEditControl();
        cardLayout = itemView.findViewById(R.id.layout_aifont_msg_card);// 卡片容器
        titleView = itemView.findViewById(R.id.tv_title);// title（制作成功或者制作失败）
        messageView = itemView.findViewById(R.id.tv_message);// 文案
        actionButton = itemView.findViewById(R.id.functionButton);// 按钮

        ByteUtils2.styleTextView(titleView);
        ByteUtils2.styleTextView(messageView);
        ByteUtils2.styleTextView(timeView);
        ByteUtils2.adaptTextView(titleView);
        ByteUtils2.adaptTextView(messageView);
        ByteUtils2.adaptTextView(timeView);

        if (actionButton != null) {
            ByteUtils2.adaptTextView(actionButton.getButtonTextView());
            ByteUtils2.styleTextView(actionButton.getButtonTextView());
        }
    }

    public void updateView(final MsgItem msgItem, final ItemActionCallback listener, final int adapterPosition) {
        String title;
        String message;
        String buttonLabel;

        Resources res = ThemeApp.getInstance().getResources();
        // Any status other than 3 falls into the failure branch, so unknown statuses show the
        // failure title, the failure message and the see-details label.
        if (msgItem.getStatus() == 3) {// 3 表示制作成功
            // AI制作完成
            title = res.getString(R.string.handwriting_make_font_noti_success_title_ai);
            message = res.getString(R.string.handwriting_make_font_noti_success_msg_ai, msgItem.getFontName());
            buttonLabel = res.getString(R.string.handwriting_make_font_noti_success_button_text);
        } else {
            // AI制作失败
            title = res.getString(R.string.handwriting_make_font_noti_failed_title_ai);
            message = res.getString(R.string.handwriting_make_font_noti_failed_msg_ai, msgItem.getFontName());
            buttonLabel = res.getString(R.string.msg_box_see_details);
        }

        if (timeView != null) {
            String timeStamp = MsgUtils.formatMsgTime(msgItem.getReceiveTime());
            timeView.setText(timeStamp);// 消息时间
        }
        if (titleView != null) {
            titleView.setText(title);
        }

        if (messageView != null) {
            messageView.setText(message);
        }

        // The button listener is set only inside this check, so without a card container the
        // button gets no click handling either.
        if (cardLayout != null) {
            if (actionButton != null) {
                actionButton.setDrawType(3);
                actionButton.setText(buttonLabel);
                // New listeners are built on every bind so they carry the current adapterPosition;
                // a button tap and a card tap both toggle selection and report this position.
                actionButton.setOnClickListener(new AiFontButtonClickListener(this, listener, adapterPosition));
            }

            ByteUtils2.styleCardView(cardLayout);
            cardLayout.setOnClickListener(new AiFontCardClickListener(this, listener, adapterPosition));
        }
    }
}
