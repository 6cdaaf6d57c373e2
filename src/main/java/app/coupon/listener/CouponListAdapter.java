/*
 * Binds coupon entries into a RecyclerView list followed by one trailing footer row, so the item
 * count is the coupon count plus one. Coupon rows are inflated into CouponViewHolder and filled
 * from a CouponItem: amount and unit by coupon type, usage threshold by limit type, an optional
 * usage tip, the validity dates, a corner badge and accessibility text. Each coupon bind attaches
 * a CouponAcceptClickListener that reads clickCallback only when tapped, so the callback can be
 * set before or after rows are bound. On tablets, row backgrounds come from two drawables loaded
 * once in the constructor.
 */
package app.coupon.listener;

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
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.evmerel.theme.ThemeApp;
import com.evmerel.theme.mine.R;
import com.evmerel.theme.os.utils.ReflectionUnit;
import com.evmerel.theme.rich.coupon.CouponItem;
import com.evmerel.theme.rich.mine.MineService;
import com.evmerel.theme.utils.AccessibilityUtils2;
import com.evmerel.theme.utils.CommonUtils2;
import com.evmerel.theme.utils.DensityUtil;
import com.evmerel.theme.utils.PadPreviewUtils;
import com.evmerel.theme.utils.PriceFormatUtils;
import com.evmerel.theme.utils.ThemeUtils;
import com.evmerel.theme.widget.ResListFootLayout;

import app.service.RouteNavigator;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

public final class CouponListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public final Context context;
    /**
     * Read by CouponAcceptClickListener when a tap happens; while null, accept taps do nothing.
     */
    public AcceptClickCallback clickCallback;
    /**
     * Single footer view wrapped by every footer holder; created lazily in onCreateViewHolder
     * unless setFootView supplied one first.
     */
    public View footView;
    /**
     * Raw list of CouponItem entries; the constructor replaces a null list with an empty one, so
     * the size checks below work from the start.
     */
    public ArrayList coupons;
    /**
     * Tablet-only backgrounds; they stay null when the device is not a tablet, the MineService
     * lookup returns null or context is null.
     */
    public Drawable portraitBackground;
    public Drawable landscapeBackground;

    @SuppressLint("UseCompatLoadingForDrawables")
    public CouponListAdapter(Context context, ArrayList<CouponItem> coupons) {
        this.context = context;
        this.coupons = coupons;
        if (null == this.coupons) {
            this.coupons = new ArrayList();
        }
        // Backgrounds are resolved by name through MineService once here rather than on each bind;
        // onBindViewHolder only chooses between them by orientation.
        if (CommonUtils2.getInstance().isPad()) {
            MineService service = RouteNavigator.getService(MineService.class);
            if (service != null && null != context) {
                portraitBackground = context.getDrawable(service.getResForRichAdapter("normal_coupon_item_bg_port"));
                landscapeBackground = context.getDrawable(service.getResForRichAdapter("normal_coupon_item_bg_land"));
            }
        }
    }

    @Override
    public int getItemCount() {
        // The extra slot is the footer: with 3 coupons the count is 4 and position 3 is the
        // footer.
        return coupons.size() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        // Type 1 marks the footer (any position at or past the coupon count) and type 0 a coupon
        // row; onCreateViewHolder and onBindViewHolder rely on this same split.
        return position >= coupons.size() ? 1 : 0;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Context context = this.context;
        if (viewType == 1) {
            // The footer is built once and reused, so every footer holder wraps the same view;
            // updateFootLayout runs only on a footer this adapter builds, not on a view given to
            // setFootView.
            if (null == footView) {
                footView = new ResListFootLayout(context);
                ((ResListFootLayout) footView).updateFootLayout(false, true);
            }
            return new FootViewHolder(footView);
        }
        View view = LayoutInflater.from(context).inflate(R.layout.coupon_new_item, parent, false);
        return new CouponViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Same test as getItemViewType, so false means the holder is a CouponViewHolder and true
        // means it is the footer holder.
        boolean isEmpty = position >= coupons.size();
        if (!isEmpty) {
            View v = holder.itemView;
            ViewGroup.MarginLayoutParams params = (RecyclerView.LayoutParams) v.getLayoutParams();
            Context context = this.context;
            // Only the first row gets a top margin; other rows are reset to 0 because a recycled
            // view may still carry the first row's margin.
            if (position == 0) {
                params.topMargin = context.getResources().getDimensionPixelSize(R.dimen.margin_16);
            } else {
                params.topMargin = 0;
            }
            // Setting the params again requests a new layout, so the changed margin takes effect.
            v.setLayoutParams(params);

            CouponViewHolder couponHolder = (CouponViewHolder) holder;
            CouponItem item = (CouponItem) coupons.get(position);
            boolean isPad = CommonUtils2.getInstance().isPad();
            View container = couponHolder.container;
            // On tablets the divider is shown and the background follows the current orientation;
            // on phones neither is touched, so both keep what the layout defines.
            if (isPad) {
                couponHolder.dividerView.setVisibility(View.VISIBLE);
                if (PadPreviewUtils.isScreenLandscape(context)) {
                    container.setBackground(landscapeBackground);
                } else {
                    container.setBackground(portraitBackground);
                }
            }
            int type = item.getCouponType();
            View rmbText = couponHolder.rmbText;
            TextView amountNum = couponHolder.amountNum;
            TextView amountUnit = couponHolder.amountUnit;
            // Type 2 shows the formatted amount with rmbText visible and amountUnit hidden; type 3
            // shows the discount unit string beside the amount and hides rmbText.
            switch (type) {
                case 2:
                    amountNum.setText(PriceFormatUtils.getFormatCoupon(
                            (int) item.getTicketAmount(), type));
                    amountUnit.setVisibility(View.GONE);
                    rmbText.setVisibility(View.VISIBLE);
                    break;
                case 3:
                    amountNum.setText(PriceFormatUtils.getFormatCoupon(
                            (int) item.getTicketAmount(), type));
                    amountUnit.setText(context.getResources().getString(R.string.coupon_type_discount));
                    amountUnit.setVisibility(View.VISIBLE);
                    rmbText.setVisibility(View.GONE);
                    break;
            }

            int limitType = item.getLimitType();
            TextView couponName = couponHolder.couponName;
            TextView limitAmount = couponHolder.limitAmount;
            // Limit type 2 fills the one placeholder of coupon_use_threshold_1 with the formatted
            // limit; type 3 fills coupon_use_threshold_2 with the minimum and then the maximum;
            // any other type shows coupon_use_threshold_3 as it is.
            switch (limitType) {
                case 2:
                    String formatDiscountCoupon = PriceFormatUtils.getFormatCoupon(
                            (int) item.getLimitAmount(), -1);
                    String stepUse2 = context.getResources().getString(R.string.coupon_use_threshold_1);
                    String useThreshold2 = String.format(stepUse2, formatDiscountCoupon);
                    limitAmount.setVisibility(View.VISIBLE);
                    limitAmount.setText(useThreshold2);
                    couponName.setText(item.getTicketName());
                    break;
                case 3:
                    String minAmount = PriceFormatUtils.getFormatCoupon(
                            (int) item.getLimitAmountMin(), -1);
                    String maxAmount = PriceFormatUtils.getFormatCoupon(
                            (int) item.getLimitAmountMax(), -1);
                    String stepUse3 = context.getResources().getString(R.string.coupon_use_threshold_2);
                    String useThreshold3 = String.format(stepUse3, String.valueOf(minAmount), String.valueOf(maxAmount));
                    limitAmount.setVisibility(View.VISIBLE);
                    limitAmount.setText(useThreshold3);
                    couponName.setText(item.getTicketName());
                    break;
                default:
                    limitAmount.setVisibility(View.GONE);
                    couponName.setText(item.getTicketName());
                    limitAmount.setText(context.getResources().getString(R.string.coupon_use_threshold_3));
                    limitAmount.setVisibility(View.VISIBLE);
                    break;
            }

            TextView tipText = couponHolder.tipText;
            ThemeUtils.setNightMode(tipText, 0);
            // The tip is shown only when the coupon has use info;
            // ReflectionUnit.getHtmlParameterInfo is tried first and, if it yields an empty
            // string, the raw info is rendered with Html.fromHtml and turned back into plain text,
            // losing its styling.
            if (!TextUtils.isEmpty(item.getUseInfo())) {
                tipText.setVisibility(View.VISIBLE);
                String useInfo = ReflectionUnit.getHtmlParameterInfo(item.getUseInfo());
                if (TextUtils.isEmpty(useInfo)) {
                    useInfo = String.valueOf(Html.fromHtml(item.getUseInfo()));
                }
                if (!TextUtils.isEmpty(useInfo)) {
                    // Trimmed because text produced from HTML can carry leading or trailing
                    // whitespace and line breaks.
                    tipText.setText(useInfo.trim());
                }
            } else {
                tipText.setVisibility(View.GONE);
            }
            // Both ends of the validity period use the same yyyy/MM/dd pattern, each with its own
            // new SimpleDateFormat, so no formatter is shared between binds.
            String beginDate = androidx.profileinstaller.c_2.e(item.getBeginTime(), new SimpleDateFormat("yyyy/MM/dd"));
            String endDate = androidx.profileinstaller.c_2.e(item.getEndTime(), new SimpleDateFormat("yyyy/MM/dd"));
            String expireDate = context.getResources().getString(R.string.coupon_expire_date) + beginDate + "-" + endDate;
            String date = context.getResources().getString(R.string.coupon_expire_date);
            SpannableString string = new SpannableString(expireDate);
            // The 0.9 relative size runs from the end of the label to the end of the text, so only
            // the begin-end part is shrunk: with a 5-character label the span starts at index 5
            // and covers everything after it.
            string.setSpan(new RelativeSizeSpan(0.9F), date.length(), expireDate.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            TextView validPeriod = couponHolder.validPeriod;
            ThemeUtils.setNightMode(validPeriod, 0);
            validPeriod.setText(string);

            float radius = ThemeApp.getInstance().getResources().getDimension(com.evmerel.theme.R.dimen.margin_9)
                    * DensityUtil.getMatchDensityValue();
            GradientDrawable gradientDrawable = new GradientDrawable();
            float[] rids;
            // GradientDrawable radii come in x/y pairs for top-left, top-right, bottom-right and
            // bottom-left; left-to-right layouts round top-left and bottom-right, and
            // right-to-left layouts mirror this to top-right and bottom-left.
            if (TextUtils.getLayoutDirectionFromLocale(ThemeUtils.sLocale) == View.LAYOUT_DIRECTION_RTL) {
                rids = new float[]{0, 0, radius, radius, 0, 0, radius, radius};
            } else {
                rids = new float[]{radius, radius, 0, 0, radius, radius, 0, 0};
            }
            gradientDrawable.setCornerRadii(rids);
            gradientDrawable.setColor(ThemeApp.getInstance().getResources().getColor(R.color.theme_red_color));
            TextView expireSoonIcon = couponHolder.expireSoonIcon;
            expireSoonIcon.setBackground(gradientDrawable);
            int badgeType = item.getBadgeType();   //角标类型 0:无角标, 1:新领取, 2:今天过期, 3:即将过期
            // Badge types 1 to 3 show their text; any other value hides the badge, which also
            // clears a badge left over from a recycled row.
            switch (badgeType) {
                case 1:
                    expireSoonIcon.setVisibility(View.VISIBLE);
                    expireSoonIcon.setText(R.string.coupon_new_received);
                    break;
                case 2:
                    expireSoonIcon.setVisibility(View.VISIBLE);
                    expireSoonIcon.setText(R.string.coupon_expire_today);
                    break;
                case 3:
                    expireSoonIcon.setVisibility(View.VISIBLE);
                    expireSoonIcon.setText(R.string.coupon_expire_soon);
                    break;
                default:
                    expireSoonIcon.setVisibility(View.GONE);
                    break;
            }

            // A new listener per bind captures this row's item and position and replaces the one
            // set during the holder's previous use.
            CouponAcceptClickListener acceptListener = new CouponAcceptClickListener(this, item, position);
            View acceptButton = couponHolder.acceptButton;
            acceptButton.setOnClickListener(acceptListener);
            // Screen readers visit the name first, then the amount, then the limit text.
            amountNum.setAccessibilityTraversalAfter(couponName.getId());
            limitAmount.setAccessibilityTraversalAfter(amountNum.getId());
            // Visibility is read after the type and limit switches above have set it, so only text
            // actually shown goes into the description; hidden parts add an empty string.
            String amountUnitDesc = amountUnit.getVisibility() == View.VISIBLE ? amountUnit.getText().toString() : "";
            String limitAmountDesc = limitAmount.getVisibility() == View.VISIBLE ? limitAmount.getText().toString() : "";
            String amountDesc = AccessibilityUtils2.stringAppend(couponName.getText().toString(), AccessibilityUtils2.separator,
                    amountNum.getText().toString(), amountUnitDesc, limitAmountDesc);
            // The container is announced as one unit made of name, amount, unit and limit, while
            // the accept button gets a fixed description built from resource strings.
            AccessibilityUtils2.setPlainTextDesc(container, amountDesc);
            String accDesc = AccessibilityUtils2.stringAppend(context.getString(R.string.str_new_coupon_use), AccessibilityUtils2.separator, context.getString(R.string.speech_text_button), AccessibilityUtils2.separator, context.getString(R.string.barrier_free_audio_double_click));
            AccessibilityUtils2.setPlainTextDesc(acceptButton, accDesc);
        } else {
            View view = holder.itemView;
            // A footer that is a ResListFootLayout is hidden when bound; any other view given to
            // setFootView is left visible.
            if (view instanceof ResListFootLayout) {
                view.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position, @NonNull List<Object> payloads) {
        // Delegates to the superclass, which ignores payloads and runs the full two-argument bind.
        super.onBindViewHolder(holder, position, payloads);
    }

    public void setClickCallback(AcceptClickCallback callback) {
        // Can be called at any time: existing listeners read this field when tapped, not when they
        // were bound.
        this.clickCallback = callback;
    }

    public void setFootView(View view) {
        // Affects only footer holders created afterwards; onCreateViewHolder then skips building
        // its own footer and does not run updateFootLayout on this view.
        this.footView = view;
    }
}
