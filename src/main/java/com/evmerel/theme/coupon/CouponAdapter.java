/*
 * Feeds a RecyclerView with one card per coupon, followed by a single trailing footer row.
 * getItemCount adds one to the list size, and getItemViewType marks every position at or past the
 * list end as type 1. onCreateViewHolder inflates a card for any other type, or wraps footView,
 * creating a ResListFootLayout when none was set. onBindViewHolder fills a card from its Coupon
 * and routes accept-button taps to clickCallback with the coupon and its bound position. Card
 * widths and margins are scaled once, at creation, by ThemeUtils.getWidthDpChangeRate().
 */
package com.evmerel.theme.coupon;

import android.content.Context;
import android.text.Html;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.RelativeSizeSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.evmerel.theme.R;
import com.evmerel.theme.os.utils.ReflectionUnit;
import com.evmerel.theme.utils.NumberFormatUtils;
import com.evmerel.theme.utils.ThemeUtils;
import com.torviria.widget.button.VBaseButton;
import com.evmerel.theme.widget.ResListFootLayout;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public final class CouponAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context context;
    /**
     * Never null after the constructor runs. The caller's list is held by reference, so its size
     * drives getItemCount and isFootPosition directly.
     */
    private ArrayList<Coupon> coupons = null;
    OnAcceptClickListener clickCallback;
    /**
     * Reused for every footer holder; if still null when a footer holder is first needed, a
     * ResListFootLayout is created and kept here.
     */
    private View footView;

    public CouponAdapter(Context context,ArrayList<Coupon> coupons) {
        this.context = context;
        this.coupons = coupons;
        // A null list becomes empty, so the adapter still reports one row, the footer.
        if (null == this.coupons) {
            this.coupons = new ArrayList();
        }
    }

    /**
     * Takes effect only if called before the first footer holder is created; after that the stored
     * view is reused.
     */
    public void setFootView(View footView) {
        this.footView = footView;
    }

    public void setClickCallback(OnAcceptClickListener listener) {
        this.clickCallback = listener;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position,@NonNull List<Object> payloads) {
        // RecyclerView's default forwards to the two-argument onBindViewHolder, so payloads are
        // ignored and every update fully rebinds the row.
        super.onBindViewHolder(holder, position, payloads);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Only type 1 means footer; type 0 and any other value get a coupon card.
        if (viewType != 1) {// 0:普通项
            View view = LayoutInflater.from(context).inflate(R.layout.coupon_new_item, parent, false);
            // Scaling happens once per inflated card, not on each bind, so recycled cards keep
            // their scaled sizes.
            adjustWidthDpChangeLayout(view, ThemeUtils.getWidthDpChangeRate());
            return new CouponViewHolder(view);
        } else {
            if (footView == null) {
                footView = new ResListFootLayout(context);
                ((ResListFootLayout) footView).updateFootLayout(false,true);
            }
            // The same footView instance is wrapped each time a footer holder is created.
            return new FootViewHolder(footView);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (!isFootPosition(position)) {
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) holder.itemView.getLayoutParams();
            // Only the first card gets the top gap. The explicit reset to 0 matters because
            // holders are recycled: a holder first bound at position 0 would otherwise keep its
            // margin at later positions.
            if (position == 0) {
                params.topMargin = context.getResources().getDimensionPixelSize(R.dimen.margin_16);
            } else {
                params.topMargin = 0;
            }
            holder.itemView.setLayoutParams(params);

            Coupon coupon = coupons.get(position);
            //金额
            String amount = "";
            int couponType = coupon.getCouponType();
            // Both branches format the amount the same way and differ only in the unit shown: the
            // RMB view for type 2, the discount unit string for type 3. Other coupon types set
            // none of these three views.
            if (couponType == 2) {// 2-人民币
                amount = NumberFormatUtils.getFormatCoupon((int) coupon.getTicketAmount(), couponType);
                ((CouponViewHolder) holder).amountText.setText(amount);
                ((CouponViewHolder) holder).amountUnitText.setVisibility(View.GONE);
                ((CouponViewHolder) holder).rmbText.setVisibility(View.VISIBLE);
            } else if (couponType == 3) { // 3-折扣卷
                amount = NumberFormatUtils.getFormatCoupon((int) coupon.getTicketAmount(), couponType);
                ((CouponViewHolder) holder).amountText.setText(amount);
                ((CouponViewHolder) holder).amountUnitText.setText(context.getResources().getString(R.string.coupon_type_discount));
                ((CouponViewHolder) holder).amountUnitText.setVisibility(View.VISIBLE);
                ((CouponViewHolder) holder).rmbText.setVisibility(View.GONE);
            }

            String limitString = "";
            int limitType = coupon.getLimitType();
            String format;
            if (limitType == 2) {//2 满X元可用
                // -1 is passed in place of a coupon type when formatting threshold amounts.
                String limitAmount = NumberFormatUtils.getFormatCoupon((int) coupon.getLimitAmount(), -1);
                format = context.getResources().getString(R.string.coupon_use_threshold_1);
                // The threshold string has one placeholder, filled with the formatted minimum
                // spend.
                limitString = String.format(format, limitAmount);
                ((CouponViewHolder) holder).limitText.setVisibility(View.VISIBLE);
                ((CouponViewHolder) holder).limitText.setText(limitString);
            } else if (limitType == 3) { // 3 不低于价格X元且不高于Y元
                String limitAmountMin = NumberFormatUtils.getFormatCoupon((int) coupon.getLimitAmountMin(), -1);
                String limitAmountMax = NumberFormatUtils.getFormatCoupon((int) coupon.getLimitAmountMax(), -1);
                format = context.getResources().getString(R.string.coupon_use_threshold_2);
                // The second threshold string takes two placeholders in order: the minimum first,
                // then the maximum.
                limitString = String.format(format, String.valueOf(limitAmountMin), String.valueOf(limitAmountMax));
                ((CouponViewHolder) holder).limitText.setVisibility(View.VISIBLE);
                ((CouponViewHolder) holder).limitText.setText(limitString);
            } else {// 无使用门槛
                ((CouponViewHolder) holder).limitText.setVisibility(View.GONE);
            }

            ((CouponViewHolder) holder).nameText.setText(coupon.getTicketName());

            //优惠摘要
            if (!TextUtils.isEmpty(coupon.getUseInfo())) {
                ((CouponViewHolder) holder).tipText.setVisibility(View.VISIBLE);
                // ReflectionUnit's extraction is tried first. Html.fromHtml is used only when that
                // extraction yields nothing.
                String text = ReflectionUnit.getHtmlParameterInfo(coupon.getUseInfo());
                if (TextUtils.isEmpty(text)) {
                    // String.valueOf on the parsed Spanned keeps the plain text and drops markup
                    // and spans.
                    text = String.valueOf(Html.fromHtml(coupon.getUseInfo()));
                }
                // When both attempts give empty text, the view is left visible with whatever text
                // it already held.
                if (!TextUtils.isEmpty(text)) {
                    ((CouponViewHolder) holder).tipText.setText(text.trim());
                }
            } else {
                ((CouponViewHolder) holder).tipText.setVisibility(View.GONE);
            }

            //有效期
            String beginTime = formatDate(coupon.getBeginTime());
            String endTime = formatDate(coupon.getEndTime());
            // The label is followed by begin and end dates, each as yy.MM.dd, joined by a dash
            // with no spaces.
            String tip = context.getResources().getString(R.string.coupon_expire_date) + beginTime + "-" + endTime;
            String validPeriod = context.getResources().getString(R.string.coupon_expire_date);
            SpannableString spannableString = new SpannableString(tip);
            int endIndex = validPeriod.length();
            RelativeSizeSpan span = new RelativeSizeSpan(0.9f);
            // The span starts where the label ends, so only the date range shrinks to 90%. For
            // example, a 4-character label in a 21-character tip gives a span over indices 4 to
            // 21.
            spannableString.setSpan(span, endIndex, tip.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            ((CouponViewHolder) holder).validPeriodText.setText(spannableString);

            ((CouponViewHolder) holder).expireSoonIcon.setVisibility(coupon.isExpireSoon() ? View.VISIBLE : View.GONE);
            ((CouponViewHolder) holder).acceptButton.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    if (clickCallback != null) {
                        // Passes the position captured when this row was last bound, not one
                        // looked up at click time.
                        clickCallback.onAcceptViewClick(coupon, position);
                    }
                }
            });
        } else {
            View view = holder.itemView;
            // The reach-bottom text is applied only when the footer is a ResListFootLayout; a
            // different view passed to setFootView is left as is.
            if (view instanceof ResListFootLayout) {
                ((ResListFootLayout) view).setFootContentText(context.getResources().getString(R.string.hint_str_reach_bottom));
            }
        }
    }

    /**
     * Scales the container and price block widths and the info block start margin by rate, and the
     * accept button's end margin by rate cubed. With rate 0.9, a 300 px container becomes 270 px
     * and a 20 px button margin becomes (int)(20 × 0.729) = 14 px. Nothing changes if
     * coupon_container is missing.
     */
    public void adjustWidthDpChangeLayout(View view, float rate) {
        RelativeLayout rl = (RelativeLayout) view.findViewById(R.id.coupon_container);
        if (rl != null) {
            ViewGroup.LayoutParams containerParams = rl.getLayoutParams();
            int origWidth = containerParams.width;
            containerParams.width = (int) (origWidth * rate);
            rl.setLayoutParams(containerParams);
            RelativeLayout.LayoutParams params;
            VBaseButton tv = (VBaseButton) view.findViewById(R.id.accept_bt);
            if (tv != null) {
                params = (RelativeLayout.LayoutParams) tv.getLayoutParams();
                int origMarginRight = context.getResources().getDimensionPixelSize(R.dimen.coupon_item_accept_bt_margin);
                // setMargins writes left, top and bottom as 0, which replaces any of those margins
                // set in the layout XML.
                params.setMargins(0, 0, (int) (origMarginRight * rate * rate * rate), 0);
                tv.setLayoutParams(params);
            }
            RelativeLayout tvLayout = (RelativeLayout) view.findViewById(R.id.coupon_info_layout);
            if (tvLayout != null) {
                params = (RelativeLayout.LayoutParams) tvLayout.getLayoutParams();
                int originStartMargin = context.getResources().getDimensionPixelSize(R.dimen.margin_16);
                // The base is always the margin_16 dimension, not the margin the layout already
                // had, so repeated calls do not compound.
                params.setMarginStart((int) (rate * originStartMargin));
                tvLayout.setLayoutParams(params);
            }
            RelativeLayout rl2 = (RelativeLayout) view.findViewById(R.id.coupon_price_layout);
            if (rl2 != null) {
                params = (RelativeLayout.LayoutParams) rl2.getLayoutParams();
                int origWidth2 = params.width;
                params.width = (int) (origWidth2 * rate);
                rl2.setLayoutParams(params);
            }
        }
    }

    /**
     * A new formatter per call uses the default locale and time zone and a two-digit year. Epoch
     * milliseconds are expected.
     */
    private static String formatDate(long milliseconds) {
        SimpleDateFormat sdf = new SimpleDateFormat("yy.MM.dd");
        Date date = new Date(milliseconds);
        String validPeriod = sdf.format(date);
        return validPeriod;
    }

    @Override
    public int getItemCount() {
        // The extra row is the footer, so the count is at least 1 even with no coupons.
        return coupons.size() + 1;
    }

    /**
     * Looks up every card view once at creation, so onBindViewHolder only sets values.
     */
    static final class CouponViewHolder extends RecyclerView.ViewHolder {
        public TextView amountUnitText;
        public TextView amountText;
        public VBaseButton acceptButton;
        public TextView expireSoonIcon;
        public TextView limitText;
        public TextView nameText;
        public TextView tipText;
        public TextView validPeriodText;
        public TextView rmbText;

        public CouponViewHolder(View view) {
            super(view);
            acceptButton = view.findViewById(R.id.accept_bt);
            expireSoonIcon = view.findViewById(R.id.expire_soon_icon);
            amountText = view.findViewById(R.id.coupon_amount_num);
            amountUnitText = view.findViewById(R.id.coupon_amount_unit);
            limitText = view.findViewById(R.id.limit_amount);
            nameText = view.findViewById(R.id.coupon_name);
            tipText = view.findViewById(R.id.coupon_tip);
            validPeriodText = view.findViewById(R.id.cvalid_period);
            rmbText = view.findViewById(R.id.coupon_rmb);
        }
    }

    @Override
    public int getItemViewType(int position) {
        int type;
        if (!isFootPosition(position)) {
            type = 0;
        } else {
            type = 1;
        }
        return type;
    }

    private boolean isFootPosition(int position) {
        // With 3 coupons, positions 0–2 are cards and position 3 is the footer.
        return position >= coupons.size();
    }

    static final class FootViewHolder extends RecyclerView.ViewHolder {
        public FootViewHolder(View view) {
            super(view);
        }
    }

    /**
     * Implemented by the owner to handle a tap on a card's accept button.
     */
    public interface OnAcceptClickListener {
        void onAcceptViewClick(Coupon coupon, int position);
    }
}
