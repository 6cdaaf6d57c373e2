/*
 * Binds one picture message card and sets up its accessibility text. The constructor finds and
 * styles the views once. updateView fills the time, title, optional state text and image from a
 * MsgItem, then attaches the card and more-preview click handlers, each built with this holder,
 * the callback and the position. adaptTalkBack is separate and reads the text already in the info
 * and more views, so it describes the current item only when called after updateView.
 */
package app.msgbox.holder;

import android.content.res.Resources;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evmerel.theme.bean.MsgItem;
import com.evmerel.theme.mine.R;
import com.evmerel.theme.mine.msgbox.widget.MsgItemView;
import com.evmerel.theme.rich.cpd.widget.RCStrokImageView;
import com.evmerel.theme.utils.ImageLoadUtils;
import com.evmerel.theme.utils.AccessibilityUtils2;
import com.evmerel.theme.utils.ImageLoadUtils;
import app.http.ByteUtils2;
import app.msg2.MsgUtils;
import app.msgbox.ItemActionCallback;
import wallpaper2.MiscHelpers;

/** 图片卡片ViewHolder */
public final class PictureMsgHolder {
    /**
     * Kept so adaptTalkBack can reach resources and context.
     */
    public final View itemView;

    public final EditControl editControl;
    public final TextView timeView;
    public final TextView titleView;
    public final TextView infoView;
    public final TextView moreView;
    public final RCStrokImageView imageView;
    public final RelativeLayout relateLayout;
    public final LinearLayout cardLayout;

    public PictureMsgHolder(View itemView) {
        this.itemView = itemView;
        MsgItemView msgItemView = (MsgItemView) itemView;
        editControl = msgItemView.getEditControl();
        timeView = itemView.findViewById(R.id.msgtime);
        titleView = itemView.findViewById(R.id.title);
        imageView = itemView.findViewById(R.id.msgimage);
        infoView = itemView.findViewById(R.id.msginfo);
        moreView = itemView.findViewById(R.id.msg_more_preview);
        relateLayout = itemView.findViewById(R.id.msg_info_relate);
        cardLayout = itemView.findViewById(R.id.layout_res_msg_card);

        ByteUtils2.adaptTextView(titleView);
        ByteUtils2.adaptTextView(timeView);
        ByteUtils2.adaptTextView(infoView);
        ByteUtils2.adaptTextView(moreView);
        ByteUtils2.styleTextView(titleView);
        ByteUtils2.styleTextView(timeView);
        ByteUtils2.styleTextView(infoView);
        ByteUtils2.styleTextView(moreView);
    }

    public void adaptTalkBack(MsgItem msgItem) {
        Resources resources = itemView.getResources();
        String desc = resources.getString(R.string.msg_picture);
        AccessibilityUtils2.setPlainTextDesc(cardLayout, desc);
        // Collects the spoken text for the info area: the more text, then the info text, each only
        // when non-empty, then the double-click hint.
        StringBuilder builder = new StringBuilder();
        if (AccessibilityUtils2.isTextNotEmpty(moreView)) {
            MiscHelpers.appendTextViewText(moreView, builder);
        }
        if (AccessibilityUtils2.isTextNotEmpty(infoView)) {
            MiscHelpers.appendTextViewText(infoView, builder);
        }
        String relateDesc = MiscHelpers.appendResourceString(itemView.getContext(), R.string.barrier_free_audio_double_click, builder);
        AccessibilityUtils2.setPlainTextDesc(relateLayout, relateDesc);
        // Children are hidden from accessibility, so a screen reader announces relateLayout once
        // with the combined text instead of reading each child.
        AccessibilityUtils2.ignoreAllChildViewAccessibility(relateLayout);
    }

    public void updateView(final MsgItem msgItem, final ItemActionCallback listener, final int adapterPosition) {
        // 消息的时间
        String msgTimeString = MsgUtils.formatMsgTime(msgItem.getOrderTime());
        timeView.setText(msgTimeString);
        // 消息标题
        titleView.setText(msgItem.getMsgName());
        // 消息卡片显示的图片
        imageView.setOnTouchListener(null);
        // 消息卡片的状态文案
        if (TextUtils.isEmpty(msgItem.getStateInfo())) {
            // Null or empty state info hides the view entirely, and GONE also frees its space in
            // the layout.
            infoView.setVisibility(View.GONE);
        } else {
            infoView.setVisibility(View.VISIBLE);
            infoView.setText(msgItem.getStateInfo());
        }
        if (moreView != null) {
            // The more-preview view is optional; when it is missing it gets no handler.
            moreView.setOnClickListener(new EffectAnimatorListener(this, listener, adapterPosition));
        }

        ImageLoadUtils.ImageLoadInfo imageLoadInfo = new ImageLoadUtils.ImageLoadInfo();
        imageLoadInfo.imageView = imageView;
        imageLoadInfo.url = msgItem.getMsgImgPath();
        ImageLoadUtils.loadImgRoundWithRadius(imageLoadInfo, 0);

        cardLayout.setOnClickListener(new AuthorizeRunnable(this, listener, adapterPosition));
    }
}
