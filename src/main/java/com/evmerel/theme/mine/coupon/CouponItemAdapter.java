/*
 * Lists coupon cards followed by exactly one footer row, so every index at or past the coupon
 * count is the footer. Binding a card fills the amount by coupon type and the threshold line by
 * limit type, then adds the usage tip, the validity range and a badge tag whose corner rounding
 * mirrors for right-to-left layouts. It also wires the accept button to a callback and builds
 * accessibility descriptions. On tablets the card backgrounds are looked up once through
 * PadService in the constructor and picked by orientation at each bind. adjustWidthDpChangeLayout
 * separately rescales a card's width and margins by a coefficient.
 */
package com.evmerel.theme.mine.coupon;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.RelativeSizeSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import router.ServiceLocator;

import com.evmerel.theme.ThemeApp;
import com.evmerel.theme.mine.R;
import com.evmerel.theme.os.utils.ReflectionUnit;
import com.evmerel.theme.rich.coupon.CouponItem;
import com.evmerel.theme.service.PadService;
import com.evmerel.theme.utils.AccessibilityUtils2;
import com.evmerel.theme.utils.PriceFormatUtils;
import com.evmerel.theme.utils.DensityUtil;
import com.evmerel.theme.utils.CommonUtils2;
import com.evmerel.theme.utils.ScreenUtils;
import app.intent.PadUtils;
import com.evmerel.theme.utils.ThemeUtils;
import com.evmerel.theme.widget.ResListFootLayout;
import com.torviria.widget.button.VBaseButton;

import font2.FontSizeUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

//正常券
public class CouponItemAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * VIEW_TYPE_FOOT_LAYOUT and VIEW_TYPE_FOOT are both 1; the first serves as the footer row
     * count in getItemCount and the second as the footer view type.
     */
    public static final int VIEW_TYPE_ITEM = 0;
    public static final int VIEW_TYPE_FOOT_LAYOUT = 1;
    public static final int VIEW_TYPE_FOOT = 1;
    /**
     * These are the only getCouponType values bindCouponView handles; for any other value the
     * amount views keep what a recycled holder last showed.
     */
    public static final int COUPON_TYPE_CASH = 2;   //现金券
    public static final int COUPON_TYPE_DISCOUNT = 3;   //折扣券

    public Context context;
    /**
     * A single footer view serves every footer holder; it is either supplied through setFootView
     * or created lazily in onCreateViewHolder.
     */
    public View footView; //尾布局
    /**
     * The constructor replaces null with an empty list, so later code can call size() without
     * checking.
     */
    public ArrayList<CouponItem> couponItems;
    /**
     * Both backgrounds stay null unless the device is a pad and PadService is available.
     */
    public Drawable portraitBackground;
    public Drawable landscapeBackground;
    public OnAcceptViewClickListener acceptClickListener;

    /**
     * Scales an inflated card by coefficient and relies on the accept button and price layout
     * having RelativeLayout.LayoutParams. The container width is scaled only on non-pad devices:
     * for example, 300px at 0.9 becomes 270px.
     */
    public void adjustWidthDpChangeLayout(View itemView, float coefficient) {
        // 优惠券卡片
        RelativeLayout couponContainer = itemView.findViewById(R.id.coupon_container);
        if (couponContainer != null) {
            ViewGroup.LayoutParams containerLayoutParams = couponContainer.getLayoutParams();
            if (!CommonUtils2.getInstance().isPad()) {
                containerLayoutParams.width = (int) (containerLayoutParams.width * coefficient);
            }

            couponContainer.setLayoutParams(containerLayoutParams);

            // 接受按钮
            VBaseButton acceptView = itemView.findViewById(R.id.accept_bt);
            if (acceptView != null) {
                ViewGroup.LayoutParams acceptLayoutParams = acceptView.getLayoutParams();
                // The button's end margin scales by the cube of coefficient, so a 20px margin at
                // 0.9 becomes 20 × 0.729 = 14.58, truncated to 14px.
                int originalMargin = context.getResources().getDimensionPixelSize(R.dimen.coupon_item_accept_bt_margin);
                ((RelativeLayout.LayoutParams) acceptLayoutParams).setMargins(0, 0, (int) (originalMargin * coefficient * coefficient * coefficient), 0);
                acceptView.setLayoutParams(acceptLayoutParams);
            }

            // 金额
            RelativeLayout couponPriceLayout = itemView.findViewById(R.id.coupon_price_layout);
            if (couponPriceLayout != null) {
                // The start margin is taken from the price layout's own width times coefficient,
                // not from its current margin.
                ViewGroup.LayoutParams couponPriceParams = couponPriceLayout.getLayoutParams();
                ((RelativeLayout.LayoutParams) couponPriceParams).setMarginStart((int) (couponPriceParams.width * coefficient));
                couponPriceLayout.setLayoutParams(couponPriceParams);
                // 金额较宽时调整右侧内边距
                RelativeLayout amountView = itemView.findViewById(R.id.coupon_amount);
                if (amountView != null) {
                    // This is posted so it runs after layout, when getWidth() returns a measured
                    // size. That size is converted from px to dp, so 165px at density 3 is 55dp,
                    // which reaches 50 and adds the right padding. Padding is only ever added here
                    // and is never cleared.
                    amountView.post(new Runnable() {
                        @Override
                        public void run() {
                            float scale = context.getResources().getDisplayMetrics().density;
                            float dpWidht = amountView.getWidth() / scale;
                            if (dpWidht >= 50) {
                                int rightPadding = ThemeApp.getInstance().getResources().getDimensionPixelSize(R.dimen.coupons_right);
                                amountView.setPadding(0, 0, rightPadding, 0);
                            }
                        }
                    });
                }
            }
        }
    }

    public static class FootViewHolder extends RecyclerView.ViewHolder {
        public FootViewHolder(View itemView) {
            super(itemView);
        }
    }

    //viewHolder
    public static class CouponViewHolder extends RecyclerView.ViewHolder {
        public RelativeLayout containerLayout;
        public TextView amountNumView;
        public TextView amountUnitView;
        public TextView rmbView;
        public TextView expireSoonIcon;
        public TextView nameView;
        public TextView limitAmountView;
        public TextView validPeriodView;
        public TextView tipView;
        public VBaseButton acceptButton;
        public View dividerView;

        public CouponViewHolder(View itemView) {
            super(itemView);
            acceptButton = itemView.findViewById(R.id.accept_bt);
            expireSoonIcon = itemView.findViewById(R.id.expire_soon_icon);
            amountNumView = itemView.findViewById(R.id.coupon_amount_num);
            amountUnitView = itemView.findViewById(R.id.coupon_amount_unit);
            rmbView = itemView.findViewById(R.id.coupon_rmb);
            limitAmountView = itemView.findViewById(R.id.limit_amount);
            nameView = itemView.findViewById(R.id.coupon_name);
            tipView = itemView.findViewById(R.id.coupon_tip);
            validPeriodView = itemView.findViewById(R.id.cvalid_period);
            containerLayout = itemView.findViewById(R.id.coupon_container);
            dividerView = itemView.findViewById(R.id.dash_divider);

            // Each text view's font size is adjusted once per holder, at creation.
            FontSizeUtils.resetFontsizeIfneeded(itemView.getContext(), amountNumView, FontSizeUtils.SIZE_TYPE);
            FontSizeUtils.resetFontsizeIfneeded(itemView.getContext(), amountUnitView, FontSizeUtils.SIZE_TYPE);
            FontSizeUtils.resetFontsizeIfneeded(itemView.getContext(), rmbView, FontSizeUtils.SIZE_TYPE);
            FontSizeUtils.resetFontsizeIfneeded(itemView.getContext(), limitAmountView, FontSizeUtils.SIZE_TYPE);
            FontSizeUtils.resetFontsizeIfneeded(itemView.getContext(), nameView, FontSizeUtils.SIZE_TYPE);
            FontSizeUtils.resetFontsizeIfneeded(itemView.getContext(), acceptButton.getButtonTextView(), FontSizeUtils.SIZE_TYPE);
            FontSizeUtils.resetFontsizeIfneeded(itemView.getContext(), tipView, FontSizeUtils.SIZE_TYPE);
            FontSizeUtils.resetFontsizeIfneeded(itemView.getContext(), validPeriodView, FontSizeUtils.SIZE_TYPE);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position, List<Object> payloads) {
        // The base implementation forwards to the two-argument onBindViewHolder, so payloads are
        // ignored and the row is fully rebound.
        super.onBindViewHolder(holder, position, payloads);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast to CouponViewHolder holds because getItemViewType returns the item type for
        // exactly these positions.
        if (!isFootPosition(position)) {
            View view = holder.itemView;
            ViewGroup.MarginLayoutParams layoutParams = (RecyclerView.LayoutParams) view.getLayoutParams();
            // Only the first card gets the margin_16 top gap; every other card resets it to 0
            // because holders are recycled across positions.
            if (position == 0) {
                layoutParams.topMargin = context.getResources().getDimensionPixelSize(R.dimen.margin_16);
            } else {
                layoutParams.topMargin = 0;
            }
            view.setLayoutParams(layoutParams);
            bindCouponView((CouponViewHolder) holder, couponItems.get(position), position);
        } else {
            View view = holder.itemView;
            // The footer is hidden only when it is a ResListFootLayout; a view of another class
            // passed to setFootView stays visible.
            if (view instanceof ResListFootLayout) {
                view.setVisibility(View.GONE);
            }
        }
    }

    @SuppressLint("UseCompatLoadingForDrawables")
    public CouponItemAdapter(Context context, ArrayList<CouponItem> couponItems) {
        this.context = context;
        this.couponItems = couponItems;
        if (this.couponItems == null) {
            this.couponItems = new ArrayList<>();
        }
        // On pads, drawable resource ids are resolved by name through PadService, one for portrait
        // and one for landscape.
        if(CommonUtils2.getInstance().isPad()) {
            PadService padService = ServiceLocator.getService(PadService.class);
            if (padService != null && context != null) {
                int resId = padService.getDrawable("normal_coupon_item_bg_port");
                portraitBackground = context.getDrawable(resId);
                resId = padService.getDrawable("normal_coupon_item_bg_land");
                landscapeBackground = context.getDrawable(resId);
            }
        }
    }

    //数据绑定
    public final void bindCouponView(CouponViewHolder couponViewHolder, CouponItem couponItem, int position) {
        // On pads the dashed divider is shown and the background follows the current orientation;
        // on other devices the layout's own background stays.
        if (CommonUtils2.getInstance().isPad()) {
            couponViewHolder.dividerView.setVisibility(View.VISIBLE);
            if (PadUtils.isScreenLandscape(context)) {
                couponViewHolder.containerLayout.setBackground(landscapeBackground);
            } else {
                couponViewHolder.containerLayout.setBackground(portraitBackground);
            }
        }

        // 优惠券抵扣额度
        int ticketType = couponItem.getCouponType();
        // Discount coupons show the unit text and hide the currency view; cash coupons do the
        // reverse. In both cases the amount is truncated to int before formatting.
        switch (ticketType) {
            case COUPON_TYPE_DISCOUNT:       // 折扣劵
                String amountDiscount = PriceFormatUtils.getFormatCoupon((int) couponItem.getTicketAmount(), ticketType);
                couponViewHolder.amountNumView.setText(amountDiscount);
                couponViewHolder.amountUnitView.setText(context.getResources().getString(R.string.coupon_type_discount));
                couponViewHolder.amountUnitView.setVisibility(View.VISIBLE);
                couponViewHolder.rmbView.setVisibility(View.GONE);
                break;
            case COUPON_TYPE_CASH:    // 现金劵
                String amountCash = PriceFormatUtils.getFormatCoupon((int) couponItem.getTicketAmount(), ticketType);
                couponViewHolder.amountNumView.setText(amountCash);
                couponViewHolder.amountUnitView.setVisibility(View.GONE);
                couponViewHolder.rmbView.setVisibility(View.VISIBLE);
                break;
        }

        // 优惠券使用门槛
        String limitText = null;
        int activityType = couponItem.getLimitType();
        // Limit type 2 puts one formatted threshold into coupon_use_threshold_1, type 3 puts a min
        // and max into coupon_use_threshold_2, and any other value shows the no-threshold text. In
        // every case the limit view ends up visible.
        switch (activityType) {
            default:    //无门槛
                couponViewHolder.limitAmountView.setVisibility(View.GONE);
                couponViewHolder.nameView.setText(couponItem.getTicketName());
                limitText = context.getResources().getString(R.string.coupon_use_threshold_3);
                couponViewHolder.limitAmountView.setText(limitText);
                couponViewHolder.limitAmountView.setVisibility(View.VISIBLE);
                break;
            case 2:    // 有门槛
                String thresholdAmount = PriceFormatUtils.getFormatCoupon((int) couponItem.getLimitAmount(), -1);
                String limitA = context.getResources().getString(R.string.coupon_use_threshold_1);
                limitText = String.format(limitA, String.valueOf(thresholdAmount));
                couponViewHolder.limitAmountView.setVisibility(View.VISIBLE);
                couponViewHolder.limitAmountView.setText(limitText);
                couponViewHolder.nameView.setText(couponItem.getTicketName());
                break;
            case 3:    //区间
                String thresholdMin = PriceFormatUtils.getFormatCoupon((int) couponItem.getLimitAmountMin(), -1);
                String thresholdMax = PriceFormatUtils.getFormatCoupon((int) couponItem.getLimitAmountMax(), -1);
                String limitB = context.getResources().getString(R.string.coupon_use_threshold_2);
                limitText = String.format(limitB, String.valueOf(thresholdMin), String.valueOf(thresholdMax));
                couponViewHolder.limitAmountView.setVisibility(View.VISIBLE);
                couponViewHolder.limitAmountView.setText(limitText);
                couponViewHolder.nameView.setText(couponItem.getTicketName());
                break;
        }

        // 使用说明
        String resultTip = "";
        ThemeUtils.setNightMode(couponViewHolder.tipView, 0);
        // The tip text comes from ReflectionUnit.getHtmlParameterInfo first and falls back to the
        // plain text of Html.fromHtml. It is trimmed, and if both sources give empty text the view
        // is shown but its text is left unchanged.
        if (!TextUtils.isEmpty(couponItem.getUseInfo())) {
            couponViewHolder.tipView.setVisibility(View.VISIBLE);
            String tip = ReflectionUnit.getHtmlParameterInfo(couponItem.getUseInfo());
            if (TextUtils.isEmpty(tip)) {
                tip = String.valueOf(Html.fromHtml(couponItem.getUseInfo()));
            }
            resultTip = tip;
            if (!TextUtils.isEmpty(resultTip)) {
                couponViewHolder.tipView.setText(resultTip.trim());
            }
        } else {
            couponViewHolder.tipView.setVisibility(View.GONE);
        }

        // 日期格式
        String startTime = formatDate(couponItem.getBeginTime());
        String endTime = formatDate(couponItem.getEndTime());
        String expireDateString = context.getResources().getString(R.string.coupon_expire_date);
        String finalDate = expireDateString + startTime + "-" + endTime;

        String hanziDate = context.getResources().getString(R.string.coupon_expire_date);
        SpannableString span = new SpannableString(finalDate);

        // The label's length marks where the span starts, so everything after the label, meaning
        // both dates, is drawn at 0.9 of the normal size.
        int fontSize = hanziDate.length();
        span.setSpan(new RelativeSizeSpan(0.9f), fontSize, finalDate.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);

        ThemeUtils.setNightMode(couponViewHolder.validPeriodView, 0);
        couponViewHolder.validPeriodView.setText(span);

        // The tag's corner radius is the margin_9 dimension multiplied by the density matching
        // factor.
        float m9Radius = ThemeApp.getInstance().getResources().getDimension(com.evmerel.theme.R.dimen.margin_9) * DensityUtil.getMatchDensityValue();
        GradientDrawable bg = new GradientDrawable();

        // setCornerRadii takes x,y pairs for top-left, top-right, bottom-right and bottom-left.
        // LTR rounds top-left and bottom-right, and RTL rounds the mirrored corners.
        boolean isRtl = TextUtils.getLayoutDirectionFromLocale(ThemeUtils.sLocale) == View.LAYOUT_DIRECTION_RTL;
        float tagRadius[];
        if (isRtl) {
            tagRadius = new float[]{0.0f, 0.0f, m9Radius, m9Radius, 0.0f, 0.0f, m9Radius, m9Radius};
        } else {
            tagRadius = new float[]{m9Radius, m9Radius, 0.0f, 0.0f, m9Radius, m9Radius, 0.0f, 0.0f};
        }

        bg.setCornerRadii(tagRadius);

        int localColor = ThemeApp.getInstance().getResources().getColor(R.color.theme_red_color);
        bg.setColor(localColor);
        couponViewHolder.expireSoonIcon.setBackground(bg);

        //根据不同badge类型显示不同状态
        int badgeType = couponItem.getBadgeType();
        // Badge types 1, 2 and 3 show their label on the red tag; any other value hides it.
        switch (badgeType) {
            default:    // 默认，不显示
                couponViewHolder.expireSoonIcon.setVisibility(View.GONE);
                break;
            case 1:     // 新领取
                couponViewHolder.expireSoonIcon.setVisibility(View.VISIBLE);
                couponViewHolder.expireSoonIcon.setText(R.string.coupon_new_received);
                break;
            case 2:     // 今日即将过期
                couponViewHolder.expireSoonIcon.setVisibility(View.VISIBLE);
                couponViewHolder.expireSoonIcon.setText(R.string.coupon_expire_today);
                break;
            case 3:     // 即将过期
                couponViewHolder.expireSoonIcon.setVisibility(View.VISIBLE);
                couponViewHolder.expireSoonIcon.setText(R.string.coupon_expire_soon);
                break;
        }

        // acceptClickListener is read at click time, so a callback set after binding still
        // receives clicks, together with the position from bind time.
        couponViewHolder.acceptButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (acceptClickListener != null) {
                    acceptClickListener.onAcceptViewClick(couponItem, position);
                }
            }
        });

        // Sets the screen-reader order as name, then amount, then limit.
        couponViewHolder.amountNumView.setAccessibilityTraversalAfter(couponViewHolder.nameView.getId());
        couponViewHolder.limitAmountView.setAccessibilityTraversalAfter(couponViewHolder.amountNumView.getId());
        // This must run after the texts and visibilities above are set, because it reads them
        // back; the unit and limit texts are included only when visible.
        AccessibilityUtils2.setPlainTextDesc(couponViewHolder.containerLayout,
                AccessibilityUtils2.stringAppend(couponViewHolder.nameView.getText().toString(), AccessibilityUtils2.separator,
                        couponViewHolder.amountNumView.getText().toString(), couponViewHolder.amountUnitView.getVisibility() == View.VISIBLE ? couponViewHolder.amountUnitView.getText().toString() : "",
                        couponViewHolder.limitAmountView.getVisibility() == View.VISIBLE ? couponViewHolder.limitAmountView.getText().toString() : ""));
        AccessibilityUtils2.setPlainTextDesc(couponViewHolder.acceptButton,
                AccessibilityUtils2.stringAppend(context.getString(R.string.str_new_coupon_use), AccessibilityUtils2.separator,
                        context.getString(R.string.speech_text_button), AccessibilityUtils2.separator,
                        context.getString(R.string.description_text_tap_to_activate)));
    }

    /**
     * A new formatter is created on every call, one for each date.
     */
    public final String formatDate(long timestamp) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy/MM/dd");
        return sdf.format(new Date(timestamp));
    }

    /**
     * With an empty list, position 0 is already the footer.
     */
    public final boolean isFootPosition(int position) {
        return position >= couponItems.size();
    }

    @Override
    public int getItemCount() {
        return couponItems.size() + VIEW_TYPE_FOOT_LAYOUT;
    }

    @Override
    public int getItemViewType(int position) {
        if (!isFootPosition(position)) {
            return VIEW_TYPE_ITEM;
        } else {
            return VIEW_TYPE_FOOT;
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Any view type other than the footer inflates a coupon card.
        if (viewType != VIEW_TYPE_FOOT) {
            View contentView = LayoutInflater.from(context).inflate(R.layout.coupon_new_item, parent, false);
            return new CouponViewHolder(contentView);
        }
        // The footer view is created once and reused by later footer holders.
        if (footView == null) {
            footView = new ResListFootLayout(context);
            ((ResListFootLayout) footView).updateFootLayout(false, true);
        }
        return new FootViewHolder(footView);
    }

    public void setClickCallback(OnAcceptViewClickListener acceptClickListener) {
        this.acceptClickListener = acceptClickListener;
    }

    /**
     * This only takes effect if it is called before the footer holder is first created, since
     * onCreateViewHolder keeps an existing footView.
     */
    public void setFootView(View footView) {
        this.footView = footView;
    }

    public interface OnAcceptViewClickListener {
        void onAcceptViewClick(CouponItem item, int position);
    }
}
