/*
 * Binds the membership coupon list, where each coupon becomes a card showing its amount, minimum
 * spend, name, usage tip, validity dates and a status badge. One footer row always follows the
 * coupons. Positions below the coupon count are type 0 cards, and the extra last position is type
 * 1. The footer uses a single foot view, which is either created on first need or supplied through
 * setFootView. Each card's accept button gets its own click listener carrying the adapter, the
 * coupon and the position, and each card builds the text that screen readers speak.
 */
package app.coupon.listener;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.RelativeSizeSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.profileinstaller.c_2;
import androidx.recyclerview.widget.RecyclerView;

import com.evmerel.theme.ThemeApp;
import com.evmerel.theme.os.utils.ReflectionUnit;
import com.evmerel.theme.rich.coupon.CouponItem;
import com.evmerel.theme.utils.DensityUtil;
import com.evmerel.theme.utils.ThemeUtils;
import com.evmerel.theme.utils.ThemeLog;
import com.evmerel.theme.utils.AccessibilityUtils2;
import com.evmerel.theme.utils.DeviceTypeUtils;
import com.evmerel.theme.utils.PriceFormatUtils;
import com.evmerel.theme.widget.ResListFootLayout;

import java.text.SimpleDateFormat;
import java.util.ArrayList;

public final class CouponMembershipAdapter extends RecyclerView.Adapter {

    public final Context context;
    /**
     * Never null after construction, because a null list passed in is replaced by an empty one; in
     * that case the adapter shows only the footer.
     */
    public ArrayList coupons;
    /**
     * Shared by the single footer position. onCreateViewHolder builds it once and reuses it for
     * any later footer holders.
     */
    public View footView;
    public VipAcceptClickCallback clickCallback;

    public CouponMembershipAdapter(Context context, ArrayList<CouponItem> coupons) {
        this.context = context;
        this.coupons = coupons;
        if (coupons == null) {
            this.coupons = new ArrayList<>();
        }
    }

    @Override
    public int getItemCount() {
        // Adds one row for the footer, so 3 coupons give 4 rows and an empty list still gives 1.
        return this.coupons.size() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        // With 3 coupons, positions 0 to 2 are type 0 and position 3 is type 1.
        return position >= coupons.size() ? 1 : 0;
    }

    @Override
    public void onBindViewHolder(@androidx.annotation.NonNull RecyclerView.ViewHolder viewHolder, int position) {
        RecyclerView.LayoutParams layoutParams;
        // Computed the same way as in getItemViewType, so each holder is bound as the kind it was
        // created for.
        int type = position >= this.coupons.size() ? 1 : 0;
        Context context = this.context;
        if (type != 0) {
            View footView = viewHolder.itemView;
            // The footer text is set on every bind, but only when the holder's view is a
            // ResListFootLayout; a view of another class from setFootView is left as it is.
            if (footView instanceof ResListFootLayout) {
                ((ResListFootLayout) footView).setFootContentText(context.getResources().getString(com.evmerel.theme.mine.R.string.hint_str_reach_bottom_os4_0));
                return;
            }
            return;
        }
        View itemView = viewHolder.itemView;
        layoutParams = (RecyclerView.LayoutParams) itemView.getLayoutParams();
        // Only the first card gets the margin_16 top gap. The others are reset to 0 because a
        // recycled view may still carry the gap from position 0.
        if (position == 0) {
            layoutParams.topMargin = context.getResources().getDimensionPixelSize(com.evmerel.theme.mine.R.dimen.margin_16);
        } else {
            layoutParams.topMargin = 0;
        }
        itemView.setLayoutParams(layoutParams);
        // This cast holds because type 0 holders always come from the VipCouponViewHolder branch
        // of onCreateViewHolder.
        VipCouponViewHolder vipCouponViewHolder = (VipCouponViewHolder) viewHolder;
        CouponItem couponItem = (CouponItem) this.coupons.get(position);
        int couponType = couponItem.getCouponType();
        TextView textView = vipCouponViewHolder.rmbText;
        TextView textView2 = vipCouponViewHolder.amountUnit;
        TextView textView3 = vipCouponViewHolder.amountNum;
        // Type 2 shows rmbText and hides amountUnit (8 is GONE, 0 is VISIBLE), and type 3 does the
        // reverse. Other types change none of these three views.
        if (couponType == 2) {
            textView3.setText(PriceFormatUtils.getFormatCoupon((int) couponItem.getTicketAmount(), couponType));
            textView2.setVisibility(8);
            textView.setVisibility(0);
        } else if (couponType == 3) {
            textView3.setText(PriceFormatUtils.getFormatCoupon((int) couponItem.getTicketAmount(), couponType));
            textView2.setVisibility(0);
            textView.setVisibility(8);
        }
        int limitType = couponItem.getLimitType();
        TextView textView4 = vipCouponViewHolder.limitAmount;
        // Only limit types 2 and 3 show a minimum spend: the amount in whole currency units (it is
        // stored in 1/100, or 1/1000 overseas, as getFormatCoupon divides it) placed in the
        // use_at_least pattern.
        if (limitType == 2 || limitType == 3) {
            try {
                // For example, a limit of 5000 reads as 50.0 when not overseas and as 5.0
                // overseas.
                float parseFloat = couponItem.getLimitAmount() / (DeviceTypeUtils.isOverseas() ? 1000f : 100f);
                String format = String.format(context.getResources().getString(com.evmerel.theme.mine.R.string.use_at_least), Float.valueOf(parseFloat));
                textView4.setVisibility(0);
                textView4.setText(format);
            } catch (NumberFormatException e) {
                ThemeLog.d("CouponMembershipAdapter", "e:" + e);
            }
        } else {
            textView4.setVisibility(8);
        }
        TextView textView5 = vipCouponViewHolder.couponName;
        textView5.setVisibility(0);
        textView5.setText(couponItem.getTicketName());
        // The tip text comes from ReflectionUnit.getHtmlParameterInfo, or, if that is empty, from
        // the use info rendered from HTML to plain text. The tip is hidden when the result is
        // empty or the literal string "null", and is trimmed otherwise.
        if (!TextUtils.isEmpty(couponItem.getUseInfo())) {
            vipCouponViewHolder.tipText.setVisibility(0);
            String htmlParameterInfo = ReflectionUnit.getHtmlParameterInfo(couponItem.getUseInfo());
            if (TextUtils.isEmpty(htmlParameterInfo)) {
                htmlParameterInfo = String.valueOf(Html.fromHtml(couponItem.getUseInfo()));
            }
            if (TextUtils.isEmpty(htmlParameterInfo) || htmlParameterInfo.equals("null")) {
                vipCouponViewHolder.tipText.setVisibility(8);
            } else {
                vipCouponViewHolder.tipText.setText(htmlParameterInfo.trim());
            }
        } else {
            vipCouponViewHolder.tipText.setVisibility(8);
        }
        // A new formatter is made on each bind. The begin and end times are each passed with it to
        // c_2.e, and the results are joined with a hyphen after the coupon_expire_date label.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy/MM/dd");
        String e2 = c_2.e(couponItem.getBeginTime(), simpleDateFormat);
        String e3 = c_2.e(couponItem.getEndTime(), simpleDateFormat);

        String str2 = context.getResources().getString(com.evmerel.theme.mine.R.string.coupon_expire_date) + e2 + "-" + e3;
        String string = context.getResources().getString(com.evmerel.theme.mine.R.string.coupon_expire_date);
        SpannableString spannableString = new SpannableString(str2);
        // The span starts at the label's length, so the label keeps its full size and only the
        // dates shrink to 90%. For example, a 6-character label followed by 21 characters of dates
        // gives a span from 6 to 27.
        int length = string.length();
        spannableString.setSpan(new RelativeSizeSpan(0.9f), length, str2.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        vipCouponViewHolder.validPeriod.setText(spannableString);
        float dimension = ThemeApp.getInstance().getResources().getDimension(com.evmerel.theme.R.dimen.margin_9);
        float matchDensityValue = DensityUtil.getMatchDensityValue();
        // The corner radius in pixels is the margin_9 dimension scaled by the density match
        // factor.
        float matchDensityValue2 = dimension * matchDensityValue;
        GradientDrawable gradientDrawable = new GradientDrawable();
        // The radii run as x,y pairs in the order top-left, top-right, bottom-right, bottom-left.
        // Right-to-left layouts (direction 1) round the top-right and bottom-left corners; all
        // other layouts round the top-left and bottom-right corners.
        if (TextUtils.getLayoutDirectionFromLocale(ThemeUtils.sLocale) == 1) {
            gradientDrawable.setCornerRadii(new float[]{0.0f, 0.0f, matchDensityValue2, matchDensityValue2, 0.0f, 0.0f, matchDensityValue2, matchDensityValue2});
        } else {
            gradientDrawable.setCornerRadii(new float[]{matchDensityValue2, matchDensityValue2, 0.0f, 0.0f, matchDensityValue2, matchDensityValue2, 0.0f, 0.0f});
        }
        gradientDrawable.setColor(ThemeApp.getInstance().getResources().getColor(com.evmerel.theme.mine.R.color.theme_red_color));
        TextView textView6 = vipCouponViewHolder.expireSoonIcon;
        textView6.setBackground(gradientDrawable);
        // Badge 1 shows coupon_new_received, 2 shows coupon_expire_today and 3 shows
        // coupon_expire_soon; any other value hides the badge.
        int badgeType = couponItem.getBadgeType();
        if (badgeType == 1) {
            textView6.setVisibility(0);
            textView6.setText(com.evmerel.theme.mine.R.string.coupon_new_received);
        } else if (badgeType == 2) {
            textView6.setVisibility(0);
            textView6.setText(com.evmerel.theme.mine.R.string.coupon_expire_today);
        } else if (badgeType == 3) {
            textView6.setVisibility(0);
            textView6.setText(com.evmerel.theme.mine.R.string.coupon_expire_soon);
        } else {
            textView6.setVisibility(8);
        }
        // A new listener is made on each bind and captures this coupon and position, so a recycled
        // button never keeps a listener for an earlier coupon.
        VipCouponAcceptClickListener vipCouponAcceptClickListener = new VipCouponAcceptClickListener(this, couponItem, position);
        View textView7 = vipCouponViewHolder.acceptButton;
        textView7.setOnClickListener(vipCouponAcceptClickListener);
        // The button is described as the coupon-use text, the button word and the double-tap hint,
        // joined with the accessibility separator.
        AccessibilityUtils2.setPlainTextDesc(textView7, AccessibilityUtils2.stringAppend(context.getString(com.evmerel.theme.mine.R.string.str_new_coupon_use), AccessibilityUtils2.separator, context.getString(com.evmerel.theme.mine.R.string.speech_text_button), AccessibilityUtils2.separator, context.getString(com.evmerel.theme.mine.R.string.barrier_free_audio_double_click)));
        // Sets the screen-reader order to name, then amount, then minimum spend.
        textView3.setAccessibilityTraversalAfter(textView5.getId());
        textView4.setAccessibilityTraversalAfter(textView3.getId());
        // The card is described by its name, its amount and, only when amountUnit is visible, the
        // unit. This reads the texts set above, so it must run after them.
        String stringAppend = AccessibilityUtils2.stringAppend(textView5.getText().toString(), "", textView3.getText().toString(), textView2.getVisibility() == View.VISIBLE ? textView2.getText().toString() : "");
        AccessibilityUtils2.setPlainTextDesc(vipCouponViewHolder.container, stringAppend);
    }

    @androidx.annotation.NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@androidx.annotation.NonNull ViewGroup viewGroup, int type) {
        Context context = this.context;
        // The first footer request creates a ResListFootLayout unless setFootView already supplied
        // a view; later requests wrap the same view.
        if (type == 1) {
            if (footView == null) {
                ResListFootLayout footLayout = new ResListFootLayout(context);
                footView = footLayout;
                footLayout.updateFootLayout(false, true);
            }
            return new FootViewHolder(this.footView);
        }
        // Passing false for attachToRoot lets the RecyclerView attach the card itself, while the
        // parent still supplies its layout params.
        return new VipCouponViewHolder(LayoutInflater.from(context).inflate(com.evmerel.theme.mine.R.layout.coupon_membership_item, viewGroup, false));
    }

    public void setClickCallback(VipAcceptClickCallback vipAcceptClickCallback) {
        this.clickCallback = vipAcceptClickCallback;
    }

    /**
     * A view set here is used by footer holders created afterwards, and it stops the default
     * ResListFootLayout from being built.
     */
    public void setFootView(View view) {
        this.footView = view;
    }
}
