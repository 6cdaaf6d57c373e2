/*
 * Binds message-box list rows of several card kinds to MsgItem data. Each nested holder looks up
 * its child views once in its constructor, and the caller then runs updateView on every bind with
 * the item, an ItemActionCallback and the row position. Every holder gets its checkbox controller
 * by casting the row view to EditControlHost, so rows must implement that interface. updateView
 * fills times, texts and visibility from the item, and most holders pass their card container
 * through the shared static setCardBackground to recolor and round it. A card tap flips the row
 * checkbox first and then reports the position to the callback.
 */
package app.msgbox.card;

import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.text.Html;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evmerel.theme.DataGather.ExposeLogUtils;
import com.evmerel.theme.ThemeApp;
import com.evmerel.theme.bean.MsgItem;
import com.evmerel.theme.cpd.widget.RCStrokImageView;
import com.evmerel.theme.mine.R;
import app.msgbox.ItemActionCallback;
import com.evmerel.theme.mine.msgbox.widget.MsgItemView;
import com.evmerel.theme.os.utils.ReflectionUnit;
import com.evmerel.theme.os.utils.ThemeAppIconManager;
import com.evmerel.theme.os.utils.ThemeIconUtils;
import com.evmerel.theme.utils.AccessibilityUtils;
import com.evmerel.theme.utils.AccessibilityUtils2;
import com.evmerel.theme.utils.ImageLoadUtils;
import com.evmerel.theme.utils.TypefaceUtils;

import font2.FontSizeUtils;
import font2.FontTypeSetter;

import app.resupdate.ResAutoUpdateUtils;
import app.msg2.MsgUtils;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;

/**
 * Keeps no state of its own: one static styling helper plus static nested holders, each tied to
 * one card layout through the view ids it looks up.
 */
public class ListTypeEndState {

    /**
     * Restyles a card in place, and only when its background is a GradientDrawable; a null card or
     * any other background type is left untouched. The fill color comes from
     * ThemeIconUtils.getOS4SysColor, with the msgbox_body_bg_color resource as its last argument.
     * The corner radius comes from ThemeAppIconManager.getRadius, starting from the margin_10
     * dimension in pixels.
     */
    public static void setCardBackground(View card){
        if (card != null){
            Drawable cardBg = card.getBackground();
            if (cardBg instanceof GradientDrawable){
                GradientDrawable cardGrad = (GradientDrawable) cardBg;
                int alpha = ThemeIconUtils.getOS4SysColor(Color.WHITE, 5,
                        ThemeApp.getInstance().getColor(R.color.msgbox_body_bg_color));
                float radius = ThemeAppIconManager.getInstance().getRadius(ThemeApp.getInstance().getResources()
                        .getDimensionPixelOffset(R.dimen.margin_10), 4);
                cardGrad.setColor(alpha);
                cardGrad.setCornerRadius(radius);
                // The picture inside the card, if it is an RCStrokImageView, gets the same radius
                // truncated to int, so its corners follow the card's rounding.
                View picView = card.findViewById(R.id.msgimage);
                if (picView instanceof RCStrokImageView){
                    ((RCStrokImageView)picView).changeValidRadius((int)radius);
                }
            }
        }
    }

    /**
     * Holder for picture-style resource cards: an image, a state line, an optional preview text
     * and a time label. adaptTalkBack can be called alongside updateView to build the spoken
     * description.
     */
    public static class ResViewHolder {
        public RCStrokImageView imageView;
        public TextView timeText;
        public TextView msgInfo;
        public TextView morePreview;
        public LinearLayout layoutCard;
        public EditCheckBoxController editControl;
        public RelativeLayout infoRelate;
        /**
         * Kept so adaptTalkBack can reach resources and a context for its strings.
         */
        public final View itemView;

        public ResViewHolder(View convertView) {
            itemView = convertView;
            // Throws ClassCastException if the row view does not implement EditControlHost. The
            // same cast appears in every holder below.
            editControl = ((EditControlHost) convertView).getEditControl();
            timeText = (TextView) convertView.findViewById(R.id.msgtime);
            imageView = (RCStrokImageView) convertView.findViewById(R.id.msgimage);
            msgInfo = (TextView) convertView.findViewById(R.id.msginfo);
            morePreview = (TextView) convertView.findViewById(R.id.msg_more_preview);
            if (morePreview != null){
                // The preview is optional in the layout, so its font-size reset runs only when the
                // view exists.
                FontSizeUtils.resetFontsizeIfneeded(morePreview.getContext(), morePreview, 6);
            }
            infoRelate = (RelativeLayout) convertView.findViewById(R.id.msg_info_relate);
            layoutCard = (LinearLayout) convertView.findViewById(R.id.layout_res_msg_card);
            TypefaceUtils.setTypeface(timeText, 55);
        }

        /**
         * Labels the card as a picture. It then builds one description for the info area: the
         * preview text, then the state text (each only if non-empty), then the tap-to-activate
         * hint. Finally it hides the children from accessibility so the area is read once as a
         * whole instead of child by child.
         */
        public void adaptTalkBack(MsgItem item){
            AccessibilityUtils2.setPlainTextDesc(layoutCard, itemView.getResources().getString(R.string.msg_picture));
            StringBuilder buffer = new StringBuilder();
            if (AccessibilityUtils2.isTextNotEmpty(morePreview)){
                ExposeLogUtils.appendTextViewText(morePreview, buffer);
            }
            if (AccessibilityUtils2.isTextNotEmpty(msgInfo)){
                ExposeLogUtils.appendTextViewText(msgInfo, buffer);
            }
            buffer.append(itemView.getContext().getString(R.string.description_text_tap_to_activate));
            AccessibilityUtils2.setPlainTextDesc(infoRelate, buffer.toString());
            AccessibilityUtils2.ignoreAllChildViewAccessibility(infoRelate);
        }

        public void updateView(final MsgItem item, final ItemActionCallback listener,
                               final int position) {
            // Resource cards show the order time, while the other card kinds show the receive
            // time.
            timeText.setText(MsgUtils.formatMsgTime(item.getOrderTime()));
            // Clears any touch listener left on the image view, so touches on the image follow its
            // default handling.
            imageView.setOnTouchListener(null);
            // With no state text the line is hidden. Its color, size and background are then left
            // as they were, because the styling below runs only when there is text.
            if (TextUtils.isEmpty(item.getStateInfo())) {
                msgInfo.setVisibility(View.GONE);
            } else {
                long curTime = System.currentTimeMillis();
                Resources resources = ThemeApp.getInstance().getResources();
                msgInfo.setVisibility(View.VISIBLE);
                msgInfo.setText(item.getStateInfo());
                // The branch is chosen by comparing the item's window with the current clock. A
                // window that has already ended takes the 14sp resource color with no background.
                // This check runs first, so an item whose end is past wins even if its start were
                // in the future.
                if (item.getEndTime() < curTime) {
                    msgInfo.setTextColor(resources.getColor(R.color.msgbox_time_new_textcolor));
                    msgInfo.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
                    msgInfo.setBackground(null);
                } else if (item.getStartTime() > curTime) {
                    msgInfo.setTextColor(resources.getColor(R.color.white));
                    msgInfo.setBackground(resources.getDrawable(R.drawable.msgbox_infostate_bg));
                    msgInfo.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11);
                } else if ((item.getStartTime() < curTime) && (curTime < item.getEndTime())) {
                    int alpha = ThemeIconUtils.getOS4SysColor(2, 1,
                            ThemeApp.getInstance().getColor(R.color.msgbox_autoupdate_item_title_new_textcolor));
                    msgInfo.setTextColor(alpha);
                    msgInfo.setBackground(null);
                    msgInfo.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
                }
                // Runs after setTextSize, so the fixed sp size chosen above can be adjusted by
                // FontSizeUtils.
                if (msgInfo != null){
                    FontSizeUtils.resetFontsizeIfneeded(msgInfo.getContext(), msgInfo, 6);
                }
            }

            if (layoutCard != null) {
                // The toggle happens before onItemClick, so the checkbox already holds the flipped
                // state when the callback runs. With a null callback the tap does nothing at all.
                // The position is captured at bind time.
                layoutCard.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (listener != null) {
                            editControl.setChecked(!editControl.isChecked());
                            listener.onItemClick(position);
                        }
                    }
                });
            }
            setCardBackground(layoutCard);

            // Loads the message image into the rounded image view by URL, using the ROUND decode
            // type.
            ImageLoadUtils.ImageLoadInfo imgInfo = new ImageLoadUtils.ImageLoadInfo();
            imgInfo.imageView = imageView;
            imgInfo.url = item.getMsgImgPath();
            imgInfo.dio_type = ImageLoadUtils.DIO_TYPE.ROUND;
            ImageLoadUtils.loadImg(imgInfo, 0);
        }
    }

    /**
     * Holder for gift cards: a size value, the validity span and the receive time. Unlike most
     * holders, it does not call setCardBackground.
     */
    public static class GiftViewHolder {
        public TextView timeText;
        public TextView vSizeText;
        public TextView timeLengthText;
        public EditCheckBoxController editControl;
        public RelativeLayout cardLayout;

        public GiftViewHolder(View convertView) {
            editControl = ((EditControlHost) convertView).getEditControl();
            timeText = (TextView) convertView.findViewById(R.id.msgtime);
            vSizeText = (TextView) convertView.findViewById(R.id.vsize);
            timeLengthText = (TextView) convertView.findViewById(R.id.timelength);
            cardLayout = (RelativeLayout) convertView.findViewById(R.id.layout_gift_msg_card);
            TypefaceUtils.setTypeface(timeText, 55);
        }

        public void updateView(final MsgItem item, final ItemActionCallback listener,
                               final int position) {
            timeText.setText(MsgUtils.formatMsgTime(item.getReceiveTime()));

            // Divides by 100.0 only when there is a remainder, so a fractional amount keeps its
            // decimals: 1250 gives 1250 / 100.0 = 12.5. An exact multiple such as 1200 takes the
            // other branch, where an integral size gives 12 rather than 12.0.
            String giftVSize = "";
            if (item.getvSize() % 100 != 0) {
                giftVSize = String.valueOf(item.getvSize() / 100.0);
            } else {
                giftVSize = String.valueOf(item.getvSize() / 100);
            }
            vSizeText.setText(giftVSize);
            // Shows start and end, each formatted with MsgUtils.formatMsgTime style 4, joined by a
            // double hyphen.
            timeLengthText.setText(MsgUtils.formatMsgTime(item.getStartTime(), 4) + "--" +
                    MsgUtils.formatMsgTime(item.getEndTime(), 4));
            cardLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (listener != null) {
                        editControl.setChecked(!editControl.isChecked());
                        listener.onItemClick(position);
                    }
                }
            });
        }
    }

    /**
     * Holder for ringback cards, showing one sentence built around the message name.
     */
    public static class RingViewHolder {
        public TextView timeText;
        public TextView infoText;
        public EditCheckBoxController editControl;
        public RelativeLayout cardLayout;

        public RingViewHolder(View convertView) {
            editControl = ((EditControlHost) convertView).getEditControl();
            timeText = (TextView) convertView.findViewById(R.id.msgtime);
            cardLayout = (RelativeLayout) convertView.findViewById(R.id.layout_ring_msg_card);
            infoText = (TextView) convertView.findViewById(R.id.info);
            TypefaceUtils.setTypeface(timeText, 55);
        }

        public void updateView(final MsgItem item, final ItemActionCallback listener,
                               final int position) {
            timeText.setText(MsgUtils.formatMsgTime(item.getReceiveTime()));

            Resources resources = ThemeApp.getInstance().getResources();
            // The name goes between two string resources, so the sentence's wording and order come
            // entirely from those resources.
            String info = resources.getString(R.string.ringback_music) +
                    item.getMsgName() + resources.getString(R.string.msgitem_ring_info);
            infoText.setText(info);
            setCardBackground(cardLayout);
            cardLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (listener != null) {
                        editControl.setChecked(!editControl.isChecked());
                        listener.onItemClick(position);
                    }
                }
            });

        }
    }

    /**
     * Holder for reward cards, with a title, a task description and a sub-info area. The card
     * background is left as inflated.
     */
    public static class RewardsViewHolder {
        public EditCheckBoxController editControl;
        public TextView timeText;
        public RelativeLayout cardLayout;
        public RelativeLayout subinfoLayout;
        public TextView titleText;
        public TextView infoText;

        public RewardsViewHolder(View convertView) {
            editControl = ((EditControlHost) convertView).getEditControl();
            timeText = (TextView) convertView.findViewById(R.id.msgtime);
            cardLayout = (RelativeLayout) convertView.findViewById(R.id.layout_rewards_msg_card);
            subinfoLayout = (RelativeLayout) convertView.findViewById(R.id.rewards_subinfo_layout);
            titleText = (TextView) convertView.findViewById(R.id.title);
            infoText = (TextView) convertView.findViewById(R.id.info);
            FontTypeSetter.setFontType_55(timeText);
        }

        public void updateView(final MsgItem item, final ItemActionCallback listener,
                               final int position) {
            timeText.setText(MsgUtils.formatMsgTime(item.getReceiveTime()));
            titleText.setText(item.getMsgName());
            infoText.setText(item.getTaskDesc());
            cardLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (listener != null) {
                        editControl.setChecked(!editControl.isChecked());
                        listener.onItemClick(position);
                    }
                }
            });
            // The sub-info area gets the same handler as the card, so a tap on it also flips the
            // checkbox and reports the same position.
            subinfoLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (listener != null) {
                        editControl.setChecked(!editControl.isChecked());
                        listener.onItemClick(position);
                    }
                }
            });
        }
    }

    /**
     * Holder for auto-update cards. Seven optional rows each pair a layout with a content text,
     * and a row shows only when its part of the parsed message has text.
     */
    public static class UpdateViewHolder {
        public EditCheckBoxController editControl;
        public RelativeLayout cardLayout;
        public TextView timeText;
        public LinearLayout themeItemLayout;
        public TextView themeItemContent;
        public LinearLayout lockItemLayout;
        public TextView lockItemContent;
        public LinearLayout fontItemLayout;
        public TextView fontItemContent;
        public LinearLayout clockItemLayout;
        public TextView clockItemContent;
        public LinearLayout liveWallpaperItemLayout;
        public TextView liveWallpaperItemContent;
        public LinearLayout solbeDorItemLayout;
        public TextView solbeDorItemContent;
        public LinearLayout syriBexItemLayout;
        public TextView syriBexItemContent;

        public UpdateViewHolder(View convertView) {
            editControl = ((EditControlHost) convertView).getEditControl();
            timeText = (TextView) convertView.findViewById(R.id.msgtime);
            cardLayout = (RelativeLayout) convertView.findViewById(R.id.layout_update_msg_card);
            themeItemContent = (TextView) convertView.findViewById(R.id.theme_item_content);
            lockItemContent = (TextView) convertView.findViewById(R.id.lock_item_content);
            fontItemContent = (TextView) convertView.findViewById(R.id.font_item_content);
            clockItemContent = (TextView) convertView.findViewById(R.id.clock_item_content);
            liveWallpaperItemContent = (TextView) convertView.findViewById(R.id.live_wallpaper_item_content);
            solbeDorItemContent = (TextView) convertView.findViewById(R.id.video_ringtone_item_content);
            syriBexItemContent = (TextView) convertView.findViewById(R.id.input_skin_item_content);
            themeItemLayout = (LinearLayout) convertView.findViewById(R.id.theme_item_layout);
            lockItemLayout = (LinearLayout) convertView.findViewById(R.id.lock_item_layout);
            fontItemLayout = (LinearLayout) convertView.findViewById(R.id.font_item_layout);
            clockItemLayout = (LinearLayout) convertView.findViewById(R.id.clock_item_layout);
            liveWallpaperItemLayout = (LinearLayout) convertView.findViewById(R.id.live_wallpaper_item_layout);
            solbeDorItemLayout = (LinearLayout) convertView.findViewById(R.id.video_ringtone_item_layout);
            syriBexItemLayout = (LinearLayout) convertView.findViewById(R.id.input_skin_item_layout);
            TypefaceUtils.setTypeface(timeText, 55);
        }

        public void updateView(final MsgItem item, final ItemActionCallback listener,
                               final int position) {
            timeText.setText(MsgUtils.formatMsgTime(item.getReceiveTime()));
            // The message name is parsed as JSON into an array. Slots 0 to 6 feed, in order, the
            // theme, lock, font, clock, live wallpaper, solbeDor and syriBex rows. The array must
            // hold at least seven entries, or the indexing below throws
            // ArrayIndexOutOfBoundsException.
            String[] contents = ResAutoUpdateUtils.parseMsgboxJson(item.getMsgName());

            // An empty or null entry hides its row. Otherwise the row is shown, its content is
            // set, and its title, if it is a TextView, is recolored with the same themed color on
            // every bind. The six blocks below repeat this pattern for slots 1 to 6.
            if (TextUtils.isEmpty(contents[0])) {
                themeItemLayout.setVisibility(View.GONE);
            } else {
                themeItemLayout.setVisibility(View.VISIBLE);
                themeItemContent.setText(contents[0]);
                View titleView = themeItemLayout.findViewById(R.id.theme_item_title);
                if (titleView instanceof TextView){
                    ((TextView)titleView).setTextColor(ThemeIconUtils.getOS4SysColor(
                            2, 1, ThemeApp.getInstance().getColor(
                                    R.color.msgbox_autoupdate_item_title_new_textcolor)));
                }
            }
            if (TextUtils.isEmpty(contents[1])) {
                lockItemLayout.setVisibility(View.GONE);
            } else {
                lockItemLayout.setVisibility(View.VISIBLE);
                lockItemContent.setText(contents[1]);
                View titleView = lockItemLayout.findViewById(R.id.lock_item_title);
                if (titleView instanceof TextView){
                    ((TextView)titleView).setTextColor(ThemeIconUtils.getOS4SysColor(
                            2, 1, ThemeApp.getInstance().getColor(
                                    R.color.msgbox_autoupdate_item_title_new_textcolor)));
                }
            }
            if (TextUtils.isEmpty(contents[2])) {
                fontItemLayout.setVisibility(View.GONE);
            } else {
                fontItemLayout.setVisibility(View.VISIBLE);
                fontItemContent.setText(contents[2]);
                View titleView = fontItemLayout.findViewById(R.id.font_item_title);
                if (titleView instanceof TextView){
                    ((TextView)titleView).setTextColor(ThemeIconUtils.getOS4SysColor(
                            2, 1, ThemeApp.getInstance().getColor(
                                    R.color.msgbox_autoupdate_item_title_new_textcolor)));
                }
            }
            if (TextUtils.isEmpty(contents[3])) {
                clockItemLayout.setVisibility(View.GONE);
            } else {
                clockItemLayout.setVisibility(View.VISIBLE);
                clockItemContent.setText(contents[3]);
                View titleView = clockItemLayout.findViewById(R.id.clock_item_title);
                if (titleView instanceof TextView){
                    ((TextView)titleView).setTextColor(ThemeIconUtils.getOS4SysColor(
                            2, 1, ThemeApp.getInstance().getColor(
                                    R.color.msgbox_autoupdate_item_title_new_textcolor)));
                }
            }
            if (TextUtils.isEmpty(contents[4])) {
                liveWallpaperItemLayout.setVisibility(View.GONE);
            } else {
                liveWallpaperItemLayout.setVisibility(View.VISIBLE);
                liveWallpaperItemContent.setText(contents[4]);
                View titleView = liveWallpaperItemLayout.findViewById(R.id.live_wallpaper_item_title);
                if (titleView instanceof TextView){
                    ((TextView)titleView).setTextColor(ThemeIconUtils.getOS4SysColor(
                            2, 1, ThemeApp.getInstance().getColor(
                                    R.color.msgbox_autoupdate_item_title_new_textcolor)));
                }
            }
            if (TextUtils.isEmpty(contents[5])) {
                solbeDorItemLayout.setVisibility(View.GONE);
            } else {
                solbeDorItemLayout.setVisibility(View.VISIBLE);
                solbeDorItemContent.setText(contents[5]);
                View titleView = solbeDorItemLayout.findViewById(R.id.video_ringtone_item_title);
                if (titleView instanceof TextView){
                    ((TextView)titleView).setTextColor(ThemeIconUtils.getOS4SysColor(
                            2, 1, ThemeApp.getInstance().getColor(
                                    R.color.msgbox_autoupdate_item_title_new_textcolor)));
                }
            }
            if (TextUtils.isEmpty(contents[6])) {
                syriBexItemLayout.setVisibility(View.GONE);
            } else {
                syriBexItemLayout.setVisibility(View.VISIBLE);
                syriBexItemContent.setText(contents[6]);
                View titleView = syriBexItemLayout.findViewById(R.id.input_skin_item_title);
                if (titleView instanceof TextView){
                    ((TextView)titleView).setTextColor(ThemeIconUtils.getOS4SysColor(
                            2, 1, ThemeApp.getInstance().getColor(
                                    R.color.msgbox_autoupdate_item_title_new_textcolor)));
                }
            }

            // Unlike the resource card, this handler is set on every bind without a null check on
            // the card layout.
            setCardBackground(cardLayout);
            cardLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        editControl.setChecked(!editControl.isChecked());
                        listener.onItemClick(position);
                    }

                }
            });
        }
    }

    /**
     * Holder for coupon cards: an amount with one of two unit labels, a threshold, a name, usage
     * text and a validity range. Every view is null-checked before use, so layouts without some of
     * these views still bind.
     */
    public static class CouponViewHolder {
        public TextView timeText;
        public TextView titleText;
        public TextView couponsNum;
        public TextView couponsUnit;
        public TextView newCouponsUnit;
        public TextView threshold;
        public TextView couponsName;
        public TextView effectiveTime;
        public TextView msgInfo;
        public TextView insForUse;
        public EditCheckBoxController editControl;
        public LinearLayout cardLayout;

        public CouponViewHolder(View convertView) {
            // With a null row view no field is assigned. Every field then stays null, and
            // updateView skips each null view.
            if (convertView != null){
                editControl = ((EditControlHost) convertView).getEditControl();
                cardLayout = (LinearLayout) convertView.findViewById(R.id.layout_coupon_msg_card);
                timeText = (TextView) convertView.findViewById(R.id.msgtime);
                titleText = (TextView) convertView.findViewById(R.id.msg_title);
                couponsNum = (TextView) convertView.findViewById(R.id.msg_coupons_num);
                threshold = (TextView) convertView.findViewById(R.id.msg_coupons_threshold);
                couponsName = (TextView) convertView.findViewById(R.id.msg_coupons_name);
                effectiveTime = (TextView) convertView.findViewById(R.id.msg_effective_time);
                msgInfo = (TextView) convertView.findViewById(R.id.msginfo);
                insForUse = (TextView) convertView.findViewById(R.id.msg_ins_for_use);
                couponsUnit = (TextView) convertView.findViewById(R.id.msg_coupons_unit);
                newCouponsUnit = (TextView) convertView.findViewById(R.id.new_msg_coupons_unit);
                // Sets the time label's spoken description from whatever text it holds at
                // construction, before any item is bound.
                AccessibilityUtils2.setPlainTextDesc(timeText, timeText.getText().toString());
                FontSizeUtils.resetFontsizeIfneeded(ThemeApp.getInstance(), couponsName, 5);
                FontSizeUtils.resetFontsizeIfneeded(ThemeApp.getInstance(), threshold, 5);
                FontSizeUtils.resetFontsizeIfneeded(ThemeApp.getInstance(), insForUse, 5);
                FontSizeUtils.resetFontsizeIfneeded(ThemeApp.getInstance(), effectiveTime, 5);
                TextView effectiveTimeKeyTv = (TextView) convertView.findViewById(R.id.msg_effective_time_key);
                FontSizeUtils.resetFontsizeIfneeded(ThemeApp.getInstance(), effectiveTimeKeyTv, 5);
                TypefaceUtils.setTypeface(timeText, 55);
            }
        }

        public void updateView(MsgItem item, final ItemActionCallback listener,final int position) {
            if (timeText != null){
                timeText.setText(MsgUtils.formatMsgTime(item.getReceiveTime()));
            }
            if (couponsNum != null){
                // The amount depends on the coupon type. Type 2 divides the size by 100, so 1250
                // becomes 12.5. Type 3 divides by 10, so 85 becomes 8.5.
                double val = 0;
                double vSize = item.getvSize();
                DecimalFormat df=new DecimalFormat("0.##");
                // other coupon types show 0
                if(item.getCouponType() == 2){
                    val = vSize / 100;
                }else if(item.getCouponType() == 3){
                    val = vSize / 10;
                }
                // The length test uses Double.toString, not the displayed text. 12.5 gives "12.5",
                // four characters, so the size drops to 20. 0.0 gives "0.0", three characters, so
                // nothing changes. Nothing here sets the size back for shorter values.
                String s = String.valueOf(val);
                if (s.length() > 3){
                    couponsNum.setTextSize(20);
                }
                // The pattern 0.## keeps at most two decimals and drops trailing zeros, so 12.0
                // shows as 12 and 8.5 shows as 8.5.
                couponsNum.setText(df.format(val));
            }

            // Only type 3 shows couponsUnit. Type 2 and every other type show newCouponsUnit. Both
            // views must exist for either to change.
            if(couponsUnit != null && newCouponsUnit != null){
                if(item.getCouponType() == 2){
                    newCouponsUnit.setVisibility(View.VISIBLE);
                    couponsUnit.setVisibility(View.GONE);
                }else if(item.getCouponType() == 3){
                    newCouponsUnit.setVisibility(View.GONE);
                    couponsUnit.setVisibility(View.VISIBLE);
                }else {
                    newCouponsUnit.setVisibility(View.VISIBLE);
                    couponsUnit.setVisibility(View.GONE);
                }
            }

            if (threshold != null){
                threshold.setText(item.getThreshold());
            }
            if (couponsName != null){
                couponsName.setText(item.getMsgName());
            }
            if (insForUse != null){
                // Tries ReflectionUnit.getHtmlParameterInfo first. If that yields nothing, it
                // falls back to rendering the raw text with Html.fromHtml and taking its plain
                // characters, which drops the markup.
                String strHtml = ReflectionUnit.getHtmlParameterInfo(item.getIns());
                if (TextUtils.isEmpty(strHtml)){
                    strHtml = String.valueOf(Html.fromHtml(item.getIns()));
                }
                // When both attempts come back empty, the view keeps whatever text it already had.
                if (!TextUtils.isEmpty(strHtml)){
                    insForUse.setText(strHtml.trim());
                }
            }
            // Validity is shown only when both timestamps are positive. Each is formatted as
            // year/month/day in the default time zone, and the two are joined by a single hyphen.
            if (effectiveTime != null && item.getStartTime() > 0 && item.getEndTime() > 0){
                SimpleDateFormat dateformat1 = new SimpleDateFormat("yyyy/MM/dd");
                String startTime = dateformat1.format(item.getStartTime());
                String endTime = dateformat1.format(item.getEndTime());
                String time = startTime + "-" + endTime;
                effectiveTime.setText(time);
            }
            // Message type 20 takes the plain coupon title and clears the info line. Type 21 takes
            // the reminder title and an about-to-expire line in the themed color. Any other type
            // leaves the title and info text unchanged.
            if (item.getMsgType() == 20){
                if (titleText != null){
                    titleText.setText(R.string.msgbox_coupons_title);
                }
                if (msgInfo != null){
                    msgInfo.setText("");
                }
            }else if(item.getMsgType() == 21){
                if (titleText != null){
                    titleText.setText(R.string.msgbox_coupons_remind_title);
                }
                if (msgInfo != null){
                    msgInfo.setText(R.string.msg_coupons_to_expire);
                    int alpha = ThemeIconUtils.getOS4SysColor(2, 1,
                            ThemeApp.getInstance().getColor(R.color.msgbox_autoupdate_item_title_new_textcolor));
                    msgInfo.setTextColor(alpha);
                }
            }
            // Unlike the earlier holders, this click handler flips the checkbox and calls the
            // callback without first checking it for null.
            if (cardLayout != null){
                setCardBackground(cardLayout);
                cardLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        editControl.setChecked(!editControl.isChecked());
                        listener.onItemClick(position);
                    }
                });
            }
        }
    }

	/**
	 * Holder for handwriting-font result cards, with a title and a message chosen by the item's
	 * status.
	 */
	public static class AiFontViewHolder {
        public TextView timeText;
        public EditCheckBoxController editControl;
        public LinearLayout cardLayout;
		public TextView titleText;
        public TextView contentText;

        public AiFontViewHolder(View convertView) {
            if (convertView != null) {
                timeText = (TextView) convertView.findViewById(R.id.msgtime);
                editControl = ((EditControlHost) convertView).getEditControl();
                cardLayout = (LinearLayout) convertView.findViewById(R.id.layout_aifont_msg_card);
                titleText = (TextView) convertView.findViewById(R.id.tv_title);
                contentText = (TextView) convertView.findViewById(R.id.tv_message);
                TypefaceUtils.setTypeface(timeText, 55);
            }
        }

        public void updateView(final MsgItem item, final ItemActionCallback listener, final int position) {
            Resources res = ThemeApp.getInstance().getResources();
            String title;
			String msg;
			// Only status 3 counts as success. Every other status, including unknown ones, shows
			// the failure title and message. In both cases the font name is passed as the format
			// argument of the message string.
			if (item.getStatus() == 3) {
			    title = res.getString(R.string.handwriting_make_font_noti_success_title);
				msg = res.getString(R.string.handwriting_make_font_noti_success_msg, item.getFontName());
			} else {
			    title = res.getString(R.string.handwriting_make_font_noti_failed_title);
				msg = res.getString(R.string.handwriting_make_font_noti_failed_msg, item.getFontName());
			}
            if (timeText != null){
                timeText.setText(MsgUtils.formatMsgTime(item.getReceiveTime()));
            }
			if (titleText != null){
                titleText.setText(title);
            }
			if (contentText != null) {
			    contentText.setText(msg);
			}
			// Same styling and click behavior as the coupon card: the background is restyled, and
			// a tap flips the checkbox and then reports the position with no null check on the
			// callback.
			if (cardLayout != null) {
                setCardBackground(cardLayout);
				cardLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        editControl.setChecked(!editControl.isChecked());
                        listener.onItemClick(position);
                    }
                });
			}
        }
    }
}
