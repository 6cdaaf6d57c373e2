/*
 * Shows a vertical list of membership coupons followed by a single footer row that always comes
 * last. The adapter reads the caller's CouponItem list: getItemCount and getItemViewType decide
 * which rows are coupons and which is the footer, onCreateViewHolder inflates or reuses the row
 * view, and onBindViewHolder hands each coupon to bindItemView. bindItemView fills in the amount,
 * the minimum spend, the name, the usage tip, the validity dates, the badge and the accessibility
 * text. A listener registered through setClickCallback receives taps on the accept button.
 */
package com.evmerel.theme.mine.coupon;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.text.Html;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.RelativeSizeSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.evmerel.theme.ThemeApp;
import com.evmerel.theme.mine.R;
import com.evmerel.theme.os.utils.ReflectionUnit;
import com.evmerel.theme.rich.coupon.CouponItem;
import com.evmerel.theme.utils.AccessibilityUtils2;
import com.evmerel.theme.utils.PriceFormatUtils;
import com.evmerel.theme.utils.DensityUtil;
import com.evmerel.theme.utils.ThemeLog;
import com.evmerel.theme.utils.NumberUtils;
import com.evmerel.theme.utils.ThemeUtils;
import com.evmerel.theme.widget.ResListFootLayout;
import com.torviria.widget.button.VBaseButton;

import font2.FontSizeUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

public class CouponMembershipAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public static final String TAG = "CouponMembershipAdapter";

    /**
     * The footer type is chosen for every position at or past the end of the coupon list.
     */
    public static final int VIEW_TYPE_ITEM = 0;
    public static final int VIEW_TYPE_FOOT = 1;

    /**
     * Values that getBadgeType can return; each one selects the label text for expireSoonIcon in
     * bindItemView.
     */
    public static final int BADGE_NEW = 1;
    public static final int BADGE_EXPIRE_TODAY = 2;
    public static final int BADGE_EXPIRE_SOON = 3;

    public Context mContext;
    /**
     * The caller's list itself is stored, not a copy, so changes made to it appear once the
     * adapter is notified.
     */
    public ArrayList<CouponItem> mCoupons;
    public AcceptViewClickListener mClickCallback;
    /**
     * Holds the one footer view for the whole adapter; onCreateViewHolder builds it lazily unless
     * setFootView supplied one first.
     */
    public View footView;

    /**
     * Holds the views of one coupon row, looked up once so that each bind avoids repeated
     * findViewById calls.
     */
    public static class ItemViewHolder extends RecyclerView.ViewHolder {
        public TextView amountNumText;
        public TextView amountUnitText;
        public TextView nameText;
        public TextView tipText;
        public TextView limitAmountText;
        public TextView validPeriodText;
        public TextView expireSoonIcon;
        public VBaseButton acceptButton;
        public TextView rmbText;
        public RelativeLayout amountLayout;
        public LinearLayout textLayout;
        public RelativeLayout containerLayout;

        public ItemViewHolder(View itemView) {
            super(itemView);
            acceptButton = itemView.findViewById(R.id.accept_bt_vip);
            expireSoonIcon = itemView.findViewById(R.id.expire_soon_icon_vip);
            amountNumText = itemView.findViewById(R.id.coupon_amount_num_vip);
            amountUnitText = itemView.findViewById(R.id.coupon_amount_unit_vip);
            limitAmountText = itemView.findViewById(R.id.limit_amount_vip);
            nameText = itemView.findViewById(R.id.coupon_name_vip);
            tipText = itemView.findViewById(R.id.coupon_tip_vip);
            validPeriodText = itemView.findViewById(R.id.cvalid_period_vip);
            rmbText = itemView.findViewById(R.id.coupon_rmb_vip);
            amountLayout = itemView.findViewById(R.id.coupon_amount_vip);
            textLayout = itemView.findViewById(R.id.coupon_text_vip);
            containerLayout = itemView.findViewById(R.id.coupon_container_vip);
            // The font-size reset runs once per holder when it is created, not on every bind.
            FontSizeUtils.resetFontsizeIfneeded(itemView.getContext(), rmbText, FontSizeUtils.FONT_SIZE_LEVEL);
            FontSizeUtils.resetFontsizeIfneeded(itemView.getContext(), amountNumText, FontSizeUtils.FONT_SIZE_LEVEL);
            FontSizeUtils.resetFontsizeIfneeded(itemView.getContext(), limitAmountText, FontSizeUtils.FONT_SIZE_LEVEL);
            FontSizeUtils.resetFontsizeIfneeded(itemView.getContext(), nameText, FontSizeUtils.FONT_SIZE_LEVEL);
            FontSizeUtils.resetFontsizeIfneeded(itemView.getContext(), acceptButton.getButtonTextView(), FontSizeUtils.FONT_SIZE_LEVEL);
            FontSizeUtils.resetFontsizeIfneeded(itemView.getContext(), tipText, FontSizeUtils.FONT_SIZE_LEVEL);
            FontSizeUtils.resetFontsizeIfneeded(itemView.getContext(), validPeriodText, FontSizeUtils.FONT_SIZE_LEVEL);
        }
    }


    public static class FootViewHolder extends RecyclerView.ViewHolder {

        public FootViewHolder(View itemView) {
            super(itemView);
        }
    }

    /**
     * Scales the fixed widths of the row container and price layout by currentDPI. If a view is
     * missing, the steps that depend on it are skipped.
     */
    public void adjustWidthDpChangeLayout(View view, float currentDPI) {
        RelativeLayout containerLayout = view.findViewById(R.id.coupon_container_vip);
        if (containerLayout != null) {
            ViewGroup.LayoutParams layoutParams = containerLayout.getLayoutParams();
            layoutParams.width = (int) (layoutParams.width * currentDPI);
            containerLayout.setLayoutParams(layoutParams);
            VBaseButton buttonView = view.findViewById(R.id.accept_bt_vip);
            if (buttonView != null) {
                ViewGroup.LayoutParams buttonLayoutParams = buttonView.getLayoutParams();
                int margin = mContext.getResources().getDimensionPixelSize(R.dimen.coupon_item_accept_bt_margin);
                ((RelativeLayout.LayoutParams) buttonLayoutParams).setMargins(0, 0,
                        (int) (margin * currentDPI * currentDPI * currentDPI), 0);
                buttonView.setLayoutParams(buttonLayoutParams);
            }

            RelativeLayout priceView = view.findViewById(R.id.coupon_price_layout_vip);
            if (priceView != null) {
                ViewGroup.LayoutParams priceViewLayoutParams = priceView.getLayoutParams();
                ((RelativeLayout.LayoutParams) priceViewLayoutParams).width = (int) (priceViewLayoutParams.width * currentDPI);
                priceView.setLayoutParams(priceViewLayoutParams);
                RelativeLayout amountLayout = view.findViewById(R.id.coupon_amount_vip);
                if (amountLayout != null) {
                    // Posting delays the check until after layout; before the first layout pass
                    // getWidth returns 0 and the condition would never hold.
                    amountLayout.post(new Runnable() {
                        @Override
                        public void run() {
                            float density = mContext.getResources().getDisplayMetrics().density;
                            // The measured pixel width is divided by density to get dp, then
                            // compared with 66, so a 200 px layout at density 3 is about 66.7 dp
                            // and gets the extra end padding.
                            if (amountLayout.getWidth() / density >= 66.0f) {
                                amountLayout.setPadding(0, 0, ThemeApp.getInstance().getResources().getDimensionPixelSize(R.dimen.coupons_right), 0);
                            }
                        }
                    });
                }
            }
        }
    }

    /**
     * A null list becomes an empty one, so getItemCount returns 1 and only the footer shows.
     */
    public CouponMembershipAdapter(Context context, ArrayList<CouponItem> couponItems) {
        mContext = context;
        mCoupons = couponItems;
        if (mCoupons == null) {
            mCoupons = new ArrayList<>();
        }
    }

    /**
     * Uses a new formatter on each call, with the default locale and time zone, so the same
     * timestamp can show as a different day on another device.
     */
    private String formatDate(long time) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy/MM/dd");
        Date date = new Date(time);
        return sdf.format(date);
    }

    /**
     * With 3 coupons, positions 0 to 2 are coupons and position 3 is the footer.
     */
    private boolean isFootPosition(int position) {
        return position >= mCoupons.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        if (viewType == VIEW_TYPE_FOOT) {
            // Only one footer view is ever built and it is reused, because a view can have only
            // one parent at a time.
            if (footView == null) {
                ResListFootLayout resListFootLayout = new ResListFootLayout(mContext);
                footView = resListFootLayout;
                resListFootLayout.updateFootLayout(false, true);
            }
            return new FootViewHolder(footView);
        }

        View v = LayoutInflater.from(mContext).inflate(R.layout.coupon_membership_item, parent, false);
        return new ItemViewHolder(v);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (!isFootPosition(position)) {
            View view = holder.itemView;
            ViewGroup.MarginLayoutParams layoutParams = (RecyclerView.LayoutParams) view.getLayoutParams();
            // Recycled holders can move between positions, so the margin is reset to 0 for every
            // row except the first.
            if (position == 0) {
                layoutParams.topMargin = mContext.getResources().getDimensionPixelSize(R.dimen.margin_16);
            } else {
                layoutParams.topMargin = 0;
            }
            view.setLayoutParams(layoutParams);
            bindItemView((ItemViewHolder) holder, mCoupons.get(position), position);
        } else {
            View footView2 = holder.itemView;
            // Only a ResListFootLayout footer gets the end-of-list text; a custom view passed to
            // setFootView is left as it is.
            if (footView2 instanceof ResListFootLayout) {
                ((ResListFootLayout) footView2).setFootContentText(mContext.getResources().getString(R.string.hint_str_reach_bottom_os4_0));
            }
        }
    }


    /**
     * Sets every visible part of one coupon row. The order of steps matters: the accessibility
     * text at the end reads the name, amount and unit views after they have been filled in.
     */
    public final void bindItemView(ItemViewHolder holder, final CouponItem couponItem, final int position) {
        int couponType = couponItem.getCouponType();
        // Type 2 hides the unit and shows rmbText, type 3 does the opposite, and any other type
        // leaves these three views unchanged.
        switch (couponType) {
            case 2:
                String amountNum = PriceFormatUtils.getFormatCoupon((int) couponItem.getTicketAmount(), couponType);
                holder.amountNumText.setText(amountNum);
                holder.amountUnitText.setVisibility(View.GONE);
                holder.rmbText.setVisibility(View.VISIBLE);
                break;
            case 3:
                String sales = PriceFormatUtils.getFormatCoupon((int) couponItem.getTicketAmount(), couponType);
                holder.amountNumText.setText(sales);
                holder.amountUnitText.setVisibility(View.VISIBLE);
                holder.rmbText.setVisibility(View.GONE);
                break;
            default:
                break;
        }

        int limitType = couponItem.getLimitType();
        // Limit types 2 and 3 show a minimum-spend line; every other type hides it.
        switch (limitType) {
            case 2:
            case 3: {
                try {
                    // The formatted amount is parsed back into a float so that the use_at_least
                    // format string receives a numeric argument.
                    float val = NumberUtils.parseFloat(PriceFormatUtils.getFormatCoupon((int) couponItem.getLimitAmount(), -1));
                    String str = String.format(mContext.getResources().getString(R.string.use_at_least), val);
                    holder.limitAmountText.setVisibility(View.VISIBLE);
                    holder.limitAmountText.setText(str);
                } catch (NumberFormatException e) {
                    ThemeLog.d(TAG, "e:" + e);
                }
                break;
            }
            default:
                holder.limitAmountText.setVisibility(View.GONE);
                break;
        }

        holder.nameText.setVisibility(View.VISIBLE);
        holder.nameText.setText(couponItem.getTicketName());

        if (!TextUtils.isEmpty(couponItem.getUseInfo())) {
            holder.tipText.setVisibility(View.VISIBLE);
            // The text from ReflectionUnit is tried first; only if it is empty is the raw HTML
            // converted with Html.fromHtml.
            String contentWhitoutP = ReflectionUnit.getHtmlParameterInfo(couponItem.getUseInfo());
            if (TextUtils.isEmpty(contentWhitoutP)) {
                contentWhitoutP = String.valueOf(Html.fromHtml(couponItem.getUseInfo()));
            }
            // The literal text "null" is treated like missing content, so the tip is hidden
            // instead of showing that word.
            if (TextUtils.isEmpty(contentWhitoutP) || contentWhitoutP.equals("null")) {
                holder.tipText.setVisibility(View.GONE);
            } else {
                holder.tipText.setText(contentWhitoutP.trim());
            }
        } else {
            holder.tipText.setVisibility(View.GONE);
        }

        // Builds the label followed by start-end. Each date is ten characters wide with a
        // four-digit year, so the range after the label is 21 characters long.
        String startDate = formatDate(couponItem.getBeginTime());
        String endDate = formatDate(couponItem.getEndTime());
        String validTime = mContext.getResources().getString(R.string.coupon_expire_date) + startDate + "-" + endDate;
        String keyText = mContext.getResources().getString(R.string.coupon_expire_date);

        // 将有效期时间设为小号字体
        SpannableString spannableString = new SpannableString(validTime);
        // The label's own length is where the smaller font begins, so only the date range shrinks
        // to 90 percent and the label keeps its full size.
        int start = keyText.length(); // 从标签后面开始
        int end = validTime.length(); // 直到结尾
        float sizeRatio = 0.9f; // 缩小字体的比例
        spannableString.setSpan(new RelativeSizeSpan(sizeRatio), start, end, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        holder.validPeriodText.setText(spannableString);

        float radius = ThemeApp.getInstance().getResources().getDimension(com.evmerel.theme.R.dimen.margin_9) * DensityUtil.getMatchDensityValue();
        float[] radiusArray;
        GradientDrawable drawable = new GradientDrawable();
        // setCornerRadii takes x,y pairs in the order top-left, top-right, bottom-right,
        // bottom-left.
        if (TextUtils.getLayoutDirectionFromLocale(ThemeUtils.sLocale) == View.LAYOUT_DIRECTION_RTL) {
            // In right-to-left layouts the top-right and bottom-left corners are rounded,
            // mirroring the left-to-right shape below.
            radiusArray = new float[]{
                    0, 0,
                    radius, radius,
                    0, 0,
                    radius, radius
            };
        } else {
            // In left-to-right layouts the top-left and bottom-right corners are rounded.
            radiusArray = new float[]{
                    radius, radius,
                    0, 0,
                    radius, radius,
                    0, 0
            };
        }
        drawable.setCornerRadii(radiusArray);
        drawable.setColor(ThemeApp.getInstance().getResources().getColor(R.color.theme_red_color));
        holder.expireSoonIcon.setBackground(drawable);

        // The badge background is set before this check, so it is already in place whenever a
        // badge type makes the view visible.
        int badgeType = couponItem.getBadgeType();
        switch (badgeType) {
            case BADGE_NEW:
                holder.expireSoonIcon.setVisibility(View.VISIBLE);
                holder.expireSoonIcon.setText(R.string.coupon_new_received);
                break;
            case BADGE_EXPIRE_TODAY:
                holder.expireSoonIcon.setVisibility(View.VISIBLE);
                holder.expireSoonIcon.setText(R.string.coupon_expire_today);
                break;
            case BADGE_EXPIRE_SOON:
                holder.expireSoonIcon.setVisibility(View.VISIBLE);
                holder.expireSoonIcon.setText(R.string.coupon_expire_soon);
                break;
            default:
                holder.expireSoonIcon.setVisibility(View.GONE);
        }

        // The listener keeps the coupon and position from this bind. The callback is read at tap
        // time, so setting it later still takes effect.
        holder.acceptButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mClickCallback != null) {
                    mClickCallback.onAcceptViewClick(couponItem, position);
                }
            }
        });

        AccessibilityUtils2.setPlainTextDesc(holder.acceptButton, AccessibilityUtils2.stringAppend(mContext.getString(R.string.str_new_coupon_use), AccessibilityUtils2.separator, mContext.getString(R.string.speech_text_button), AccessibilityUtils2.separator, mContext.getString(R.string.description_text_tap_to_activate)));

        // Sets the screen reader order for these fields to name, then amount, then minimum spend.
        holder.amountNumText.setAccessibilityTraversalAfter(holder.nameText.getId());
        holder.limitAmountText.setAccessibilityTraversalAfter(holder.amountNumText.getId());

        // The unit text is added to the spoken description only when it is visible, which is the
        // case for coupon type 3.
        String speakContent = AccessibilityUtils2.stringAppend(holder.nameText.getText().toString(), "", holder.amountNumText.getText().toString(), (holder.amountUnitText.getVisibility() == View.VISIBLE) ? holder.amountUnitText.getText().toString() : "");

        AccessibilityUtils2.setPlainTextDesc(holder.containerLayout, speakContent);
    }


    @Override
    public int getItemViewType(int position) {
        return isFootPosition(position) ? VIEW_TYPE_FOOT : VIEW_TYPE_ITEM;
    }


    @Override
    public int getItemCount() {
        // The extra 1 is the footer row, which is counted even when there are no coupons.
        return mCoupons.size() + 1;
    }


    /**
     * Called when a row's accept button is tapped, with that row's coupon and its position in the
     * list.
     */
    public interface AcceptViewClickListener {
        void onAcceptViewClick(CouponItem couponItem, int position);
    }

    public void setClickCallback(AcceptViewClickListener clickCallback) {
        mClickCallback = clickCallback;
    }

    /**
     * Takes effect only if it is called before the footer holder is first created; after that,
     * onCreateViewHolder keeps returning the view it already built.
     */
    public void setFootView(View footView) {
        this.footView = footView;
    }
}
