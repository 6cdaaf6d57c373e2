/*
 * Binds a message row whose title is chosen from the item's resource type and whose content embeds
 * the item name in a format string. The constructor requires a non-null MsgItemView root and
 * stores the looked-up views in final fields. updateView fills the time, title and content, styles
 * the card, and attaches GiftSubinfoClickListener to the card and GiftButtonClickListener to the
 * optional action button. Both listeners receive this holder, the callback and the position.
 */
package app.msgbox.holder;

import android.content.Context;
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

public final class UpdateMsgHolder2 {
    public final EditControl editControl;
    public final TextView timeView;
    public final RelativeLayout cardLayout;
    public final TextView contentView;
    public final VButton actionButton;
    public final TextView titleView;

    /**
     * A null root fails at getEditControl with NullPointerException. A non-MsgItemView root fails
     * at the cast.
     */
    public UpdateMsgHolder2(View root) {
        MsgItemView msgItemView = (MsgItemView) root;
        editControl = msgItemView.getEditControl();
        timeView = root.findViewById(R.id.msgtime);
        cardLayout = root.findViewById(R.id.layout_update_msg_card);
        contentView = root.findViewById(R.id.theme_item_content);
        actionButton = root.findViewById(R.id.functionButton);
        titleView = root.findViewById(R.id.title);

        ByteUtils2.limitFontSize(titleView);
        ByteUtils2.limitFontSize(timeView);
        ByteUtils2.limitFontSize(contentView);

        ByteUtils2.applyFontWeight(timeView);
        ByteUtils2.applyFontWeight(contentView);
        ByteUtils2.applyFontWeight(titleView);

        if (actionButton != null) {
            ByteUtils2.applyFontWeight(actionButton.getButtonTextView());
            ByteUtils2.limitFontSize(actionButton.getButtonTextView());
        }
    }

    /**
     * The time, title, content and card views are used without null checks, so the layout must
     * contain them. Only actionButton may be missing.
     */
    public void updateView(MsgItem msgItem, ItemActionCallback listener, final int positon) {
        String timeText = MsgUtils.formatMsgTime(msgItem.getReceiveTime());
        timeView.setText(timeText);

        // Title depends on the resource type of the item waiting for an update
        String title;
        // Resource types 1, 2, 4, 5, 7, 12, 14, 16, 18 and 20 each map to a title string. Any
        // other value, for example 3, yields an empty title.
        switch (msgItem.getResType()) {
            case 1:
                title = ThemeApp.getInstance().getResources().getString(
                        R.string.msgitem_tobeupdate_title_theme);
                break;
            case 2:
                title = ThemeApp.getInstance().getResources().getString(
                        R.string.msgitem_tobeupdate_title_live_wallpaper);
                break;
            case 4:
                title = ThemeApp.getInstance().getResources().getString(
                        R.string.msgitem_tobeupdate_title_font);
                break;
            case 5:
                title = ThemeApp.getInstance().getResources().getString(
                        R.string.msgitem_tobeupdate_title_unlock);
                break;
            case 7:
                title = ThemeApp.getInstance().getResources().getString(
                        R.string.msgitem_tobeupdate_title_clock);
                break;
            case 12:
                title = ThemeApp.getInstance().getResources().getString(
                        R.string.msgitem_tobeupdate_title_input_skin);
                break;
            case 14:
                title = ThemeApp.getInstance().getResources().getString(
                        R.string.msgitem_tobeupdate_title_video_ringtone);
                break;
            case 16:
                title = ThemeApp.getInstance().getResources().getString(
                        R.string.msgitem_tobeupdate_title_widget);
                break;
            case 18:
                title = ThemeApp.getInstance().getResources().getString(
                        R.string.msgitem_tobeupdate_title_icons);
                break;
            case 20:
                title = ThemeApp.getInstance().getResources().getString(
                        R.string.msgitem_tobeupdate_title_control_center);
                break;
            default:
                title = "";
                break;
        }
        titleView.setText(title);
        // This context comes from the card view, while the titles above come from the ThemeApp
        // instance's resources.
        Context context = cardLayout.getContext();
        // The item name is filled into a format string from the com.evmerel.theme resources, not this
        // module's R.
        String content = context.getResources().getString(com.evmerel.theme.R.string.msgitem_tobeupdate_context, msgItem.getMsgName());
        contentView.setText(content);

        ByteUtils2.applyCardStyle(cardLayout);
        cardLayout.setOnClickListener(new GiftSubinfoClickListener(this, listener, positon));

        // Without a button, the row still gets its card listener. The draw type 3 matches the one
        // the coupon holder sets on its function button.
        if (actionButton != null) {
            actionButton.setDrawType(3);
            actionButton.setText(context.getResources().getString(com.evmerel.theme.R.string.msgitem_tobeupdate_button_text));
            actionButton.setOnClickListener(new GiftButtonClickListener(this, listener, positon));
        }
    }
}
