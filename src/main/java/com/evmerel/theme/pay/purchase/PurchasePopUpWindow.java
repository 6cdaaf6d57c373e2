/*
 * A bottom-sheet purchase panel for one ThemeItem that lays out direct purchase, membership,
 * gold-coin exchange and re-login rows, shows the resulting prices, and forwards the chosen action
 * to a VipPurchaseCallback. The expected order is construction, then initView to inflate and wire
 * the views, then initData to show a loading dialog, write the first prices and start the
 * membership-price, coupon and point-deduction requests. Those requests report back through
 * updateCouponInfo, updateMembershipPrice, updateMembershipError and the point-deduction
 * listeners, which rewrite prices and accessibility text. mPendingResult and mLoadPriceFinished
 * decide when the loading dialog is hidden. onDestroy detaches and cancels every task, request,
 * timer and dialog this view started.
 */
package com.evmerel.theme.pay.purchase;

import dimen.DimenUtils;
import com.evmerel.theme.utils.CommonUtils2;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.SystemClock;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.price.MathUtils;

import com.evmerel.theme.ThemeApp;
import com.evmerel.theme.common.ThemeItem;
import com.evmerel.theme.external.ability.R;
import com.evmerel.theme.os.utils.ThemeAppIconManager;
import com.evmerel.theme.os.utils.ThemeIconUtils;
import com.evmerel.theme.pay.payment.PayPreloadUtils;
import com.evmerel.theme.rich.coupon.CouponItem;
import com.evmerel.theme.rich.payment.utils.DialogUtils;
import com.evmerel.theme.rich.payment.utils.PayUrlUtils;
import com.evmerel.theme.service.VipPurchaseCallback;
import com.evmerel.theme.task.GetGoldBalanceTask;
import com.evmerel.theme.task.GetIconCheckAssociationVerificationTask;
import com.evmerel.theme.task.GetMemberExcitationQualificationTask;
import com.evmerel.theme.task.GetMembershipPriceTask;
import com.evmerel.theme.task.GetResBuyCouponTask;
import com.evmerel.theme.utils.DensityUtil;
import com.evmerel.theme.utils.ThemeUtils;
import com.evmerel.theme.utils.ThreadManager;
import com.evmerel.theme.utils.CountdownCallback;
import com.evmerel.theme.utils.CountdownTimerSingleton;
import com.evmerel.theme.utils.ThemeLog;
import com.evmerel.theme.utils.TypefaceUtils;
import com.evmerel.theme.utils.SharedPrefUtils;
import com.evmerel.theme.utils.MmkvUtils;
import com.evmerel.theme.utils.GlobalSettingsUtils;
import com.evmerel.theme.utils.AccessibilityUtils2;
import com.evmerel.theme.utils.ResListUtils;
import com.evmerel.theme.utils.ThemeColorUtils;
import com.evmerel.theme.utils.PriceFormatUtils;
import com.evmerel.theme.utils.NumberUtils;
import com.evmerel.theme.utils.ScreenUtils;
import com.evmerel.theme.utils.OsVersionUtils;
import com.evmerel.theme.utils.DeviceInfo;
import com.evmerel.theme.widget.AnimFootItemView;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.BaseRequestOptions;
import com.torviria.core.utils.G2CornerUtil;
import com.torviria.widget.selection.VCheckBox;
import com.torviria.widget.sheet.BottomSheetDialog;

import app.purchase.popup.PurchaseCountDownTimer;
import app.purchase.popup.PurchaseLayoutDismissListener;
import app.purchase.popup.PurchaseMessageHandler;
import app.purchase.popup.PurchasePopupDismissListener;
import app.purchase.popup.PointDeductResponseListener;
import app.purchase.popup.PointDeductErrorListener;
import app.purchase.popup.PointDeductRequest;
import app.purchase.popup.IconAssociationCheckCallback;
import app.purchase.popup.UpdateColorsRunnable;

import java.util.ArrayList;

import app.task.FontSizeUtils;

import app.account.BusinessAbilityHelper;

import app.format.TextHelper;


/**
 * The class is its own click listener for every purchase row, and it receives gold-balance,
 * membership-price, coupon and countdown-tick callbacks. Prices are handled as integer strings in
 * hundredths of the display unit, and formatPrice turns them into text.
 */
public class PurchasePopUpWindow extends RelativeLayout implements OnClickListener, GetGoldBalanceTask.Callback,
        GetMembershipPriceTask.Callback, GetResBuyCouponTask.Callbacks, CountdownCallback {
    private static final String TAG = "PurchasePopUpWindow";
    /**
     * Assigned 0 in the static initializer below.
     */
    public static final int DEFAULT_FLAG;
    public RelativeLayout mMembershipWayLayout;
    /**
     * Holds the most recent coupon request. requestCoupon detaches and cancels it before replacing
     * it, and onDestroy does the same.
     */
    public GetResBuyCouponTask couponTask;
    public RelativeLayout mReLoginWayLayout;
    /**
     * Container for the label row (coupon, discount copy, promotion, countdown). It is made
     * visible whenever any of those labels gets text.
     */
    public RelativeLayout mLl;
    public RelativeLayout mDisWayLayout;
    public TextView mCheckCoupon;
    public LinearLayout mLayout;
    public TextView mMembershipWayText;
    public TextView mGoldWayText;
    /**
     * Created and started by initData only when the item has a positive real end-left time. It is
     * cancelled by onDestroy, or by initData when neither a countdown nor discount copy is shown.
     */
    public PurchaseCountDownTimer purchaseCountDownTimer;
    public RelativeLayout mPurchaseLayout;
    public RelativeLayout mPurchaseView;
    /**
     * Wall-clock time of the last accepted click, used by onClick to drop taps closer together
     * than ThemeUtils.BTN_CLICK_TIME.
     */
    public long lastBtnClickTime;
    public AnimFootItemView mButton;
    public TextView mPromotions;
    public VCheckBox pointCheckbox;
    public LinearLayout mPointsDeductionLayout;
    public TextView pointCheckboxTv;
    public TextView mTvButton;
    public LinearLayout mLlCountDownTime;
    public TextView mTvCountDownTime;
    public TextView mCheckDiscount;
    public String mExtraInfo;
    public GetIconCheckAssociationVerificationTask mIconCheckAssociationVerificationTask;
    public RelativeLayout mRootView;
    public TextView mTvDirectPurchasePrice;
    public TextView mTvDirectPurchaseOriginalPrice;
    public TextView mMembershipWayPrice;
    public TextView mMembershipWayPriceAgo;
    public TextView mGoldWayPrice;
    public TextView mGoldWayOriginalPrice;
    public RelativeLayout mGoldWayLayout;
    /**
     * Supplied through setBottomSheetDialog. showPurchaseLayout shows it, and initData attaches a
     * PurchasePopupDismissListener to it only if it is already set at that point.
     */
    public BottomSheetDialog mBottomSheetDialog;
    public GetMembershipPriceTask mMembershipPriceTask = null;
    public VipPurchaseCallback payCallback = null;
    /**
     * Copied from the vipResource argument of initData and passed to the point-deduction
     * parameters, so initData must run before startCheckPointDeductInfo.
     */
    public boolean mVipMode;
    /**
     * A per-instance elapsedRealtime string set in initView. Appended to "checkpointdeduct", it
     * lets onDestroy cancel only this panel's queued point-deduction request.
     */
    public String mRequestTag;
    /**
     * The loading dialog created by showLoadDialog. Its dismissal runs
     * PurchaseLayoutDismissListener until onDestroy clears that listener.
     */
    public Dialog mDialog;
    /**
     * Cleared by showLoadDialog. The membership callbacks hide the loading dialog only when this
     * is true and mPendingResult already holds an earlier result.
     */
    public boolean mLoadPriceFinished;
    /**
     * Reset by showLoadDialog and then set to true by initData unless the membership row is about
     * to be requested.
     */
    public boolean mLoadFinished;
    /**
     * Each membership callback appends one entry after checking it, so a non-empty list means a
     * result has already arrived. showLoadDialog empties it.
     */
    public final ArrayList<Boolean> mPendingResult;
    /**
     * Bound to this view. showLoadDialog posts delayed message 102 on it, and onDestroy removes
     * all of its pending messages.
     */
    public final PurchaseMessageHandler messageHandler;
    /**
     * Fixed coupon amount in price units. When it is positive, setCouponLabel subtracts it, and it
     * takes precedence over the percentage.
     */
    public int couponDiscountMoney;
    /**
     * Coupon percentage applied by setCouponLabel when no fixed amount is set. For example, 80
     * keeps 80 percent of the remaining price.
     */
    public int couponDiscountPercent;
    /**
     * Points deduction in price units, subtracted from the item price before any coupon is
     * applied.
     */
    public int pointDeductAmount;
    /**
     * Constructor context. initView falls back to the application instance when it is null.
     */
    public Context context;
    public ThemeItem themeItem;

    static {
        DEFAULT_FLAG = 0;
    }

    /**
     * Only sets up default state; views stay null until initView. A null themeItem argument leaves
     * the field null, so later null checks on themeItem matter.
     */
    public PurchasePopUpWindow(Context context, ThemeItem themeItem) {
        super(context);
        ThemeColorUtils.newInstance();
        mVipMode = false;
        mRequestTag = "";
        mDialog = null;
        mLoadPriceFinished = false;
        mLoadFinished = false;
        mPendingResult = new ArrayList<>();
        messageHandler = new PurchaseMessageHandler(this);
        couponDiscountMoney = 0;
        couponDiscountPercent = 0;
        pointDeductAmount = 0;
        this.context = context;
        if (themeItem != null) {
            this.themeItem = themeItem;
        }
    }

    /**
     * LayoutParams here resolves to RelativeLayout.LayoutParams, and rule 15 with -1 is
     * RelativeLayout.CENTER_VERTICAL set to TRUE. Views whose parent uses other params, and null
     * views, are left untouched.
     */
    public static void setCenterVertical(TextView view, boolean centerVertical) {
        if (view == null) {
            return;
        }
        ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
        if (layoutParams instanceof LayoutParams) {
            if (centerVertical) {
                ((LayoutParams) layoutParams).addRule(15, -1);
            } else {
                ((LayoutParams) layoutParams).removeRule(15);
            }
        }
    }

    /**
     * The text color is always updated. The stroke is recolored only when the background is a
     * GradientDrawable; any other background is left as it is.
     */
    public static void setStrokeColor(TextView textView, int strokeWidth, int color) {
        if (textView == null) {
            return;
        }
        textView.setTextColor(color);
        Drawable background = textView.getBackground();
        if (background instanceof GradientDrawable) {
            GradientDrawable gradientDrawable = (GradientDrawable) background;
            gradientDrawable.setStroke(strokeWidth, color);
            textView.setBackground(gradientDrawable);
        }
    }

    /**
     * Turns a coupon into label text and discount state, then recomputes the direct price. Type 2
     * is a fixed amount and type 3 a percentage. A null coupon clears both discounts, and any
     * other type leaves the previous discounts in place with no label.
     */
    private void setCouponLabel(CouponItem couponItem) {
        String couponLabel = "";
        if (couponItem != null) {
            int couponType = couponItem.getCouponType();
            if (couponType == 2) {
                couponLabel = couponItem.getTicketName()
                        + "¥" + PriceFormatUtils.getFormatCoupon((int) couponItem.getTicketAmount(), couponType);
                couponDiscountMoney = (int) couponItem.getTicketAmount();
            } else if (couponType == 3) {
                PriceFormatUtils.getFormatCoupon((int) couponItem.getTicketAmount(), couponType);
                couponLabel = couponItem.getTicketName();
                couponDiscountPercent = (int) couponItem.getTicketAmount();
            }
        } else {
            // A null coupon resets both discounts, so the price below falls back to the item price
            // minus points.
            couponDiscountPercent = 0;
            couponDiscountMoney = 0;
        }
        // The label row is only ever switched on here. Hiding the coupon text leaves mLl visible
        // when other labels use it.
        if (!TextUtils.isEmpty(couponLabel)) {
            mLl.setVisibility(View.VISIBLE);
            mCheckCoupon.setText(couponLabel);
            mCheckCoupon.setVisibility(View.VISIBLE);
        } else {
            mCheckCoupon.setVisibility(View.GONE);
        }
        if (themeItem != null) {
            int price = NumberUtils.parseInt(themeItem.getPrice());
            // Example: a price of 1200 with 200 points deducted leaves 1000 before the coupon is
            // applied.
            int remainPointPricec = NumberUtils.parseInt(String.valueOf(price - pointDeductAmount));
            // Continuing with 1000 left: a fixed coupon of 300 gives 700, and a percentage of 80
            // gives 800.0, which "%.0f" rounds to "800".
            if (couponDiscountMoney > 0) {
                remainPointPricec -= couponDiscountMoney;
            } else if (couponDiscountPercent > 0) {
                // The long cast makes the multiplication 64-bit, so a large price times the
                // percentage cannot overflow int before the float division.
                float couponPrice = (long) remainPointPricec * couponDiscountPercent / 100.0f;
                remainPointPricec = NumberUtils.parseInt(String.format("%.0f", couponPrice));
            }

            // Clamped so that a coupon larger than the remaining price shows zero instead of a
            // negative amount.
            if (remainPointPricec < 0) {
                remainPointPricec = 0;
            }
            String couponPriceStr = formatPrice(String.valueOf(remainPointPricec), false);
            mTvDirectPurchasePrice.setText(couponPriceStr);
            String prePrice = themeItem.getPrice();

            // The remaining price is compared with getPrice, but the struck-through text shows
            // getPrePrice. When no discount lowered the price, the price is centered vertically
            // instead.
            if (MathUtils.numABiggerThanNumB(prePrice, String.valueOf(remainPointPricec))) {
                mTvDirectPurchaseOriginalPrice.setText(formatPrice(themeItem.getPrePrice(), false));
                mTvDirectPurchaseOriginalPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
                setCenterVertical(mTvDirectPurchasePrice, false);
                mTvDirectPurchaseOriginalPrice.setVisibility(View.VISIBLE);
            } else {
                mTvDirectPurchaseOriginalPrice.setVisibility(View.GONE);
                setCenterVertical(mTvDirectPurchasePrice, true);
            }
        }
    }

    /**
     * Rounded background for the direct-purchase row. The radius comes from the icon manager's
     * current fillet style, based on the margin_10 dimension and 100, with a margin_1 stroke in
     * the direct-purchase color.
     */
    private void setDirectPurchaseFillet(View container) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setCornerRadius(ThemeAppIconManager.getInstance().getFilletByStyle(ThemeApp.getInstance(), ThemeApp.getInstance().getResources().getDimensionPixelSize(R.dimen.margin_10), 100));
        drawable.setColor(ThemeApp.getInstance().getResources().getColor(R.color.purchase_pop_up_window_bg_color));
        drawable.setStroke(ThemeApp.getInstance().getResources().getDimensionPixelSize(R.dimen.margin_1), ThemeApp.getInstance().getResources().getColor(R.color.purchase_popup_window_direct_purchase_bg_color));
        container.setBackground(drawable);
    }

    /**
     * Left-to-right membership gradient with a fixed ARGB stroke, and the same style-dependent
     * corner radius as the direct-purchase row.
     */
    private void setRelativeLayoutFreeToPurchaseFillet(View container) {
        GradientDrawable drawable = new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT, new int[]{ThemeApp.getInstance().getResources().getColor(R.color.ic_vip_bg_start), ThemeApp.getInstance().getResources().getColor(R.color.ic_vip_bg_end)});
        drawable.setStroke(ThemeApp.getInstance().getResources().getDimensionPixelOffset(R.dimen.margin_1), Color.parseColor("#08000000"));
        drawable.setCornerRadius(ThemeAppIconManager.getInstance().getFilletByStyle(ThemeApp.getInstance(), ThemeApp.getInstance().getResources().getDimensionPixelSize(R.dimen.margin_10), 100));
        container.setBackground(drawable);
    }

    /**
     * Formats an integer price in hundredths. A whole amount such as "1200" becomes "12" by
     * integer division, while "1250" goes through MathUtils.bigDecimalDivide and
     * getLanguageNumStr. With removeRmb the bare number is returned; otherwise it is wrapped in
     * R.string.placeholder. A non-positive price without removeRmb always yields "¥0".
     */
    public final String formatPrice(String price, boolean removeRmb) {
        String normalPrice;
        if (MathUtils.isFloatBiggerThanZero(price) || removeRmb) {
            // removeRmb lets a zero price reach this branch, where 0 % 100 == 0 produces "0"
            // rather than "¥0".
            boolean removeCent = NumberUtils.parseInt(price) % 100 == 0;
            int priceId = R.string.placeholder;
            String priceNoDecimal = ThemeUtils.getLanguageNumStr(MathUtils.bigDecimalDivide(price, 100));
            if (removeCent) {
                priceNoDecimal = String.valueOf(NumberUtils.parseInt(price) / 100);
            }
            normalPrice = removeRmb ? priceNoDecimal : getContext().getString(priceId, priceNoDecimal);
        } else {
            MathUtils.isFloatEqualsZero(price);
            normalPrice = "¥0";
        }
        return normalPrice;
    }

    /**
     * The pre-payment processing needs an Activity, so a non-Activity context skips it but still
     * reports the click through payOnClick.
     */
    public final void payNow() {
        if (context instanceof Activity) {
            PayPreloadUtils.initPreProcess((Activity) context);
        }
        if (payCallback != null) {
            payCallback.payOnClick();
        }
    }

    /**
     * resId must be a decimal integer string, because Integer.valueOf throws NumberFormatException
     * for anything else, including null. The result arrives in updateCouponInfo through the
     * Callbacks interface.
     */
    public final void requestCoupon(int price, String resId) {
        ArrayList<Integer> themeIds = new ArrayList<>();
        themeIds.add(Integer.valueOf(resId));
        if (this.couponTask != null && this.couponTask != null) {
            // The old task's callbacks are reset before it is cancelled, so only the newly posted
            // task is wired to this view.
            this.couponTask.resetCallbacks();
            if (!this.couponTask.isCancelled()) {
                this.couponTask.cancel(true);
            }
        }
        this.couponTask = new GetResBuyCouponTask(themeIds, price, this);
        ThreadManager.getInstance().postTask(this.couponTask, null);
    }

    /**
     * Refreshes the remaining time shown on the open-membership label; hides it once the countdown ends.
     */
    public final void updateBuyTime(boolean isFirst) {
        // mRootView is null until initView has run, so countdown ticks that arrive earlier are
        // ignored.
        if (mRootView == null) {
            return;
        }
        TextView goToOpenTimeTxt = mRootView.findViewById(R.id.go_to_open_time_text);
        long timeLeftInMillis = CountdownTimerSingleton.getInstance().getTimeLeftInMillis();
        ThemeLog.i(TAG, "upDataBtnTime: isFirst = " + isFirst + " timeLeftInMillis = " + timeLeftInMillis);
        // A label that has been set to GONE is never updated or shown again by this method.
        if (goToOpenTimeTxt != null && goToOpenTimeTxt.getVisibility() != GONE) {
            goToOpenTimeTxt.setText(ThemeApp.getInstance().getResources().getString(R.string.buy_dialog_lable_text, CountdownTimerSingleton.getInstance().getTimeLeftFormatted()));
            // Only a tick (isFirst false) can hide the label, and only when exactly 3,600,000 ms
            // remain. The call from initView passes true and only fills in the text.
            if (!isFirst && 3600000 == timeLeftInMillis) {
                goToOpenTimeTxt.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Builds an underscore-joined list of the visible options: 1 for the root panel, 2 for the
     * membership row, 3 for the gold row. For example, root and gold visible gives "1_3", and
     * nothing visible gives "".
     */
    public String getButtonInclude() {
        String string = "";
        if (mRootView != null && mRootView.getVisibility() == View.VISIBLE) {
            if (!TextUtils.isEmpty("")) {
                string = "_";
            }
            string += String.valueOf(1);
        }
        if (mMembershipWayLayout != null && mMembershipWayLayout.getVisibility() == View.VISIBLE) {
            if (!TextUtils.isEmpty(string)) {
                string += "_";
            }
            string += String.valueOf(2);
        }
        if (mGoldWayLayout != null && mGoldWayLayout.getVisibility() == View.VISIBLE) {
            if (!TextUtils.isEmpty(string)) {
                string += "_";
            }
            string += String.valueOf(3);
        }
        ThemeLog.d(TAG, "getButtonInclude : button_include == " + string);
        return string;
    }

    /**
     * Dismissing the dialog also runs the PurchaseLayoutDismissListener set in showLoadDialog,
     * unless onDestroy has already removed it.
     */
    public void hideLoadDialog() {
        ThemeLog.d(TAG, "hideLoadDialog: mPopType name = " + (themeItem != null ? themeItem.getName() : "null"));
        if (mDialog != null && mDialog.isShowing()) {
            mDialog.dismiss();
        }
    }

    public void hidePurchaseLayout() {
        if (mBottomSheetDialog != null) {
            mBottomSheetDialog.dismiss();
        }
    }

    @SuppressLint({"SetTextI18n", "UseCompatLoadingForDrawables", "StringFormatMatches"})
    public void initData(boolean vipResource, boolean isNeedShowAutoRenew, boolean isLimitFree, boolean isVip) {
        mVipMode = vipResource;

        // 3 for VIP resources, 5 for limited-free items, and -1 otherwise. Here it only feeds the
        // gold calculation below.
        int freeUseMode = vipResource ? 3 :
                isLimitFree ? 5 : -1;

        showLoadDialog();

        // gold is 0 only when auto-renew is shown, the item is neither VIP nor limited-free, and
        // the user is VIP, which is exactly the case that requests the membership price. It runs
        // after showLoadDialog so that the reset there does not undo it.
        int gold = isNeedShowAutoRenew && freeUseMode == -1 && isVip ? 0 : 1;
        if (gold > 0) {
            mLoadFinished = true;
        }

        if (mRootView != null && themeItem != null) {
            // These first prices ignore coupons and points. setCouponLabel overwrites them when
            // the coupon request answers.
            mTvDirectPurchasePrice.setText(formatPrice(themeItem.getPrice(), false));
            if (!MathUtils.numAEqualsNumB(themeItem.getPrice(), themeItem.getPrePrice())) {
                mTvDirectPurchaseOriginalPrice.setText(formatPrice(themeItem.getPrePrice(), false));
                mTvDirectPurchaseOriginalPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
                setCenterVertical(mTvDirectPurchasePrice, false);
            } else {
                mTvDirectPurchaseOriginalPrice.setVisibility(View.GONE);
                setCenterVertical(mTvDirectPurchasePrice, true);
            }

            String discountStr = "";
            // The membership row appears only for a VIP user with auto-renew on a normal paid
            // item. Its price starts as a placeholder entry string until updateMembershipPrice or
            // updateMembershipError answers the posted task.
            if (!vipResource && !isLimitFree && isVip && isNeedShowAutoRenew) {
                mMembershipWayLayout.setVisibility(View.VISIBLE);
                mMembershipWayPrice.setText(getResources().getString(R.string.entry_value_str));
                mMembershipPriceTask = new GetMembershipPriceTask(this);
                String url = "";
                ThreadManager.getInstance().postTask(mMembershipPriceTask, new String[]{url});
                mReLoginWayLayout.setVisibility(View.GONE);
            } else if (isLimitFree && isVip && isNeedShowAutoRenew) {
                mReLoginWayLayout.setVisibility(View.VISIBLE);
                mMembershipWayLayout.setVisibility(View.GONE);
            } else {
                mReLoginWayLayout.setVisibility(View.GONE);
                mMembershipWayLayout.setVisibility(View.GONE);
            }

            // Posted to the application handler, so the color update runs after this method
            // returns on the main thread.
            updateBuyNowPopupColors();

            if (themeItem != null) {
                String resId = themeItem.getResId();

                int curPrice = NumberUtils.parseInt(themeItem.getPrice());

                requestCoupon(curPrice, resId);
            }

            startCheckPointDeductInfo();

            // The copywriting comes from default preferences. For VIP resources with a discount
            // tip, the vip_seven_fold format with that tip replaces it.
            String copyWriting = PreferenceManager.getDefaultSharedPreferences(ThemeApp.getInstance()).getString("purchaseCopywriting", "");
            String vipDiscountTip = themeItem.getVipDisCount();
            themeItem.getOperateTags();

            if (vipResource && vipDiscountTip != null) {
                copyWriting = String.format(ThemeApp.getInstance().getString(com.evmerel.theme.R.string.vip_seven_fold), vipDiscountTip);
            }

            // Discount copy and the promotion label are only shown when the membership row is
            // hidden.
            if (mMembershipWayLayout.getVisibility() != View.VISIBLE) {
                if (!TextUtils.isEmpty(copyWriting)) {
                    mLl.setVisibility(View.VISIBLE);
                    mCheckDiscount.setVisibility(View.VISIBLE);
                    mCheckDiscount.setText(copyWriting);
                }
                if (themeItem != null) {
                    ArrayList<ThemeItem.OperateTag> operateTagList = themeItem.getOperateTags();

                    boolean isVipDiscount = false;
                    // Looks for an operate tag of type 2. The promotion label below needs both
                    // such a tag and a time-limit price.
                    if (operateTagList != null && operateTagList.size() > 0) {
                        for (int i = 0; i < operateTagList.size(); i++) {
                            ThemeItem.OperateTag opTag = operateTagList.get(i);
                            if (opTag != null && opTag.tagtype == 2) {
                                isVipDiscount = true;
                                break;
                            }
                        }
                    }

                    boolean hasTimeLimitPrice = MathUtils.isFloatBiggerThanZero(themeItem.getPrePrice()) && themeItem.getTimeLimitPrice() > 0;
                    if (hasTimeLimitPrice && isVipDiscount) {
                        int prePrice = NumberUtils.parseInt(themeItem.getPrePrice());

                        // integer percentage first, then one decimal place of the discount
                        double itemOffPrice = themeItem.getTimeLimitPrice() * 100 / prePrice / 10.0;
                        // Example: a time-limit price of 850 against a pre-price of 1000 gives 85
                        // and then 8.5, shown as "8.5". A price of 800 gives 8.0, and because the
                        // text after "8." is "0", only "8" is shown. Values of 0 or at least 10
                        // hide the label.
                        if (itemOffPrice > 0 && itemOffPrice < 10) {
                            String offPriceStr = String.valueOf(itemOffPrice);
                            if (!TextUtils.isEmpty(offPriceStr) && offPriceStr.length() >= 3) {
                                if ("0".equals(offPriceStr.substring(2))) {
                                    discountStr = String.valueOf(offPriceStr.charAt(0));
                                } else {
                                    discountStr = offPriceStr;
                                }
                            }
                            ThemeLog.d(TAG, "upDateItem: " + discountStr);
                            if (mPromotions != null) {
                                mLl.setVisibility(View.VISIBLE);
                                mPromotions.setVisibility(View.VISIBLE);
                                mPromotions.setText(String.format(ThemeApp.getInstance().getString(com.evmerel.theme.R.string.res_limit_discounts), discountStr));
                            }
                        } else {
                            if (mPromotions != null) {
                                mPromotions.setVisibility(View.GONE);
                            }
                        }
                    }
                }
            }

            // The ViewStub can only be inflated once, so the inflated layout is cached in mLayout
            // and reused on later calls.
            if (themeItem.getRealEndLeftTime() > 0) {
                if (mLayout == null) {
                    mLayout = (LinearLayout) ((ViewStub) mRootView.findViewById(R.id.discount_countdown_module)).inflate();
                }
                mLlCountDownTime = (LinearLayout) mLayout.findViewById(R.id.discount_countdown_module);
                mTvCountDownTime = (TextView) mLayout.findViewById(R.id.discount_countdown);
                mLl.setVisibility(View.VISIBLE);
                mLlCountDownTime.setVisibility(View.VISIBLE);
                mTvCountDownTime.setText(ResListUtils.getListCountDownString(themeItem.getRealEndLeftTime()));
                if (themeItem != null) {
                    // A new timer is started on every call that reaches this point, and it counts
                    // down the same real end-left time shown in the text above.
                    purchaseCountDownTimer = new PurchaseCountDownTimer(this, themeItem.getRealEndLeftTime());
                    purchaseCountDownTimer.start();
                }
                // With a countdown on the same row, the discount copy is cut to one line with an
                // end ellipsis.
                if (mCheckDiscount != null && !TextUtils.isEmpty(mCheckDiscount.getText().toString())) {
                    mCheckDiscount.setMaxLines(1);
                    mCheckDiscount.setEllipsize(TextUtils.TruncateAt.END);
                }
            } else if (mCheckDiscount.getVisibility() == View.GONE) {
                if (purchaseCountDownTimer != null) {
                    purchaseCountDownTimer.cancel();
                }
                if (mLlCountDownTime != null) {
                    mLlCountDownTime.setVisibility(View.GONE);
                }
            }

            // Removes the vertical-centering rule from the direct-purchase title.
            View directPurchaseTextView = mRootView.findViewById(R.id.direct_purchase_text);
            if (directPurchaseTextView != null) {
                ViewGroup.LayoutParams layoutParams = directPurchaseTextView.getLayoutParams();
                if (layoutParams instanceof LayoutParams) {
                    ((LayoutParams) layoutParams).removeRule(15);
                    directPurchaseTextView.setLayoutParams(layoutParams);
                }
            }

            // Builds one spoken description for the direct-purchase row from its title, its
            // current price and the double-tap hint. It is set here, so later coupon price changes
            // do not update it.
            RelativeLayout directPurchaseLayout = mRootView.findViewById(R.id.direct_purchase);
            TextView tvDirectPurchaseText = mRootView.findViewById(R.id.direct_purchase_text);
            StringBuilder allSpeckText = new StringBuilder();
            if (tvDirectPurchaseText.getText() != null) {
                TextHelper.appendTextViewText(tvDirectPurchaseText, allSpeckText);
            }
            if (mTvDirectPurchasePrice.getText() != null) {
                TextHelper.appendTextViewText(mTvDirectPurchasePrice, allSpeckText);
            }
            AccessibilityUtils2.setPlainTextDesc(directPurchaseLayout, allSpeckText.append(getResources().getString(R.string.click_twice_to_select)).toString());
        }

        // Attached even when the UI branch above was skipped, so dismissing the sheet always
        // reaches PurchasePopupDismissListener.
        if (mBottomSheetDialog != null) {
            mBottomSheetDialog.setOnDismissListener(new PurchasePopupDismissListener(this));
        }
    }

    @SuppressLint({"InflateParams", "UseCompatLoadingForDrawables", "ResourceAsColor"})
    public void initView() {
        if (context == null) {
            context = ThemeApp.getInstance();
        }
        // Paired with unRegisterCallBack in onDestroy. Ticks arrive through upDataBtnTime.
        CountdownTimerSingleton.getInstance().registerCallBack(this);
        mRequestTag = String.valueOf(SystemClock.elapsedRealtime());
        // Inflated without a parent, then added with MATCH_PARENT width (-1) and WRAP_CONTENT
        // height (-2), so findViewById on this view also reaches the inflated children.
        mRootView = (RelativeLayout) LayoutInflater.from(getContext()).inflate(R.layout.purchase_pop_up_window_layout, null);
        LayoutParams contentParam = new LayoutParams(-1, -2);
        addView(mRootView, contentParam);
        ThemeUtils.setNightMode(mRootView.findViewById(R.id.direct_purchase_line), 0);
        ThemeUtils.setNightMode(mRootView.findViewById(R.id.exchange_in_gold_coins_line), 0);
        ThemeUtils.setNightMode((ImageView) mRootView.findViewById(R.id.members_are_free_to_purchase_equity_info_img), 0);
        TextView freeUseEquityInfoText = (TextView) mRootView.findViewById(R.id.free_use_equity_info_text);
        ThemeUtils.setNightMode(freeUseEquityInfoText, 0);
        FontSizeUtils.resetFontsizeIfneeded(ThemeApp.getInstance(), freeUseEquityInfoText, 4);
        TextView giftEquityInfoText = (TextView) mRootView.findViewById(R.id.gift_equity_info_text);
        ThemeUtils.setNightMode(giftEquityInfoText, 0);
        FontSizeUtils.resetFontsizeIfneeded(ThemeApp.getInstance(), giftEquityInfoText, 4);
        ImageView membersFreeToPurchaseChaBg = (ImageView) mRootView.findViewById(R.id.members_are_free_to_purchase_cha_bg);
        ThemeUtils.setNightMode(membersFreeToPurchaseChaBg, 0);
        // In night mode this background image is dimmed to 15 percent alpha.
        if (ThemeUtils.isNightMode()) {
            membersFreeToPurchaseChaBg.setAlpha(0.15f);
        }
        mMembershipWayText = (TextView) mRootView.findViewById(R.id.members_are_free_to_purchase_text);
        mDisWayLayout = mRootView.findViewById(R.id.direct_purchase);
        setDirectPurchaseFillet(mDisWayLayout);
        ThemeUtils.setNightMode(mDisWayLayout, 0);
        mDisWayLayout.setOnClickListener(this);
        mTvDirectPurchasePrice = (TextView) mRootView.findViewById(R.id.direct_purchase_price);
        FontSizeUtils.resetFontsizeIfneeded(ThemeApp.getInstance(), mTvDirectPurchasePrice, 5);
        mTvDirectPurchaseOriginalPrice = (TextView) mRootView.findViewById(R.id.direct_purchase_original_price);
        // Paint.setFlags replaces the paint's whole flag set with strike-through only. initData
        // and setCouponLabel set the same flag again.
        mTvDirectPurchaseOriginalPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
        FontSizeUtils.resetFontsizeIfneeded(ThemeApp.getInstance(), mTvDirectPurchaseOriginalPrice, 5);
        mMembershipWayLayout = mRootView.findViewById(R.id.members_are_free_to_purchase);
        mMembershipWayLayout.setOnClickListener(this);
        mMembershipWayPrice = mRootView.findViewById(R.id.members_are_free_to_purchase_price);
        FontSizeUtils.resetFontsizeIfneeded(ThemeApp.getInstance(), mMembershipWayPrice, 5);
        mMembershipWayPriceAgo = mRootView.findViewById(R.id.first_impulse);
        mMembershipWayPriceAgo.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
        FontSizeUtils.resetFontsizeIfneeded(ThemeApp.getInstance(), mMembershipWayPriceAgo, 5);
        TextView membershipWayPriceFirstMonth = mRootView.findViewById(R.id.first_month_text);
        FontSizeUtils.resetFontsizeIfneeded(ThemeApp.getInstance(), membershipWayPriceFirstMonth, 5);
        mGoldWayLayout = mRootView.findViewById(R.id.exchange_in_gold_coins);
        mGoldWayLayout.setOnClickListener(this);
        mGoldWayPrice = mRootView.findViewById(R.id.exchange_in_gold_coins_price);
        mGoldWayOriginalPrice = mRootView.findViewById(R.id.exchange_in_gold_coins_original_price);
        FontSizeUtils.resetFontsizeIfneeded(ThemeApp.getInstance(), mGoldWayOriginalPrice, 5);
        mGoldWayText = mRootView.findViewById(R.id.exchange_in_gold_coins_text);
        mReLoginWayLayout = mRootView.findViewById(R.id.lose_vip);
        AnimFootItemView reButton = mRootView.findViewById(R.id.re_button);
        TextView reButtonText = (TextView) mRootView.findViewById(R.id.re_button_text);
        TypefaceUtils.setTypeface(reButtonText, 65);
        reButton.setOnClickListener(this);
        ThemeUtils.setNightMode((RelativeLayout) mRootView.findViewById(R.id.lose_vip_preview), 0);
        // The whole panel is also a click target. onClick returns without hiding anything for ids
        // it does not handle.
        setOnClickListener(this);
        mPurchaseLayout = (RelativeLayout) mRootView.findViewById(R.id.purchase_Layout);
        // Hidden until showLoadDialog or showPurchaseLayout makes it visible.
        mPurchaseLayout.setVisibility(View.GONE);
        mPurchaseView = (RelativeLayout) mRootView.findViewById(R.id.purchase_View);
        mPurchaseView.setOnClickListener(this);
        mButton = mRootView.findViewById(R.id.buy_panel_it_now);
        mButton.setAllowAnim(true);
        mButton.setOnClickListener(this);
        String[] strArr = new String[]{ThemeApp.getInstance().getResources().getString(R.string.buy_right_now),
                ThemeApp.getInstance().getString(com.evmerel.theme.R.string.speech_text_button)};
        AccessibilityUtils2.setDoubleTapDesc(mButton, AccessibilityUtils2.stringAppend(strArr));
        mTvButton = mRootView.findViewById(R.id.buy_panel_button);
        // On that ROM version the buttons wrap to two lines with an end ellipsis. Other versions
        // get a marquee.
        if (OsVersionUtils.isSystemRom16Version()) {
            reButtonText.setMaxLines(2);
            mTvButton.setMaxLines(2);
            mTvButton.setEllipsize(TextUtils.TruncateAt.END);
        } else {
            CommonUtils2.getInstance().setEllipsizeMarquee(mTvButton);
        }
        View holder = mRootView.findViewById(R.id.buy_panel_button_layout);
        TypefaceUtils.setTypeface(mTvButton, 65);
        CommonUtils2.getInstance().setEllipsizeMarquee(mTvButton);
        holder.setOnClickListener(this);
        mLl = mRootView.findViewById(R.id.buy_label_res);

        RelativeLayout infoLayout = (RelativeLayout) mRootView.findViewById(R.id.members_are_free_to_purchase_info_layout);

        mCheckDiscount = mRootView.findViewById(R.id.direct_purchase_select);
        mPromotions = mRootView.findViewById(R.id.limit_discounts_select);
        mCheckCoupon = mRootView.findViewById(R.id.tv_res_coupon_label);

        // The discount, promotion and coupon labels share the theme color for text and stroke,
        // with a margin_05 stroke width.
        setStrokeColor(mCheckDiscount, context.getResources().getDimensionPixelSize(com.evmerel.theme.R.dimen.margin_05),
                ThemeApp.getInstance().getResources().getColor(com.evmerel.theme.R.color.theme_color));
        setStrokeColor(mPromotions, context.getResources().getDimensionPixelSize(com.evmerel.theme.R.dimen.margin_05),
                ThemeApp.getInstance().getResources().getColor(com.evmerel.theme.R.color.theme_color));
        setStrokeColor(mCheckCoupon, context.getResources().getDimensionPixelSize(com.evmerel.theme.R.dimen.margin_05),
                ThemeApp.getInstance().getResources().getColor(com.evmerel.theme.R.color.theme_color));

        mPointsDeductionLayout = mRootView.findViewById(R.id.points_deduction);
        pointCheckbox = mRootView.findViewById(R.id.point_checkbox);
        // The checked color comes from the system color helper, with the theme color passed as the
        // third argument.
        int checkedColor = ThemeIconUtils.getOS4SysColor(2,
                1, ThemeApp.getInstance().getResources().getColor(com.evmerel.theme.R.color.theme_color));
        pointCheckbox.setCheckBackgroundColor(checkedColor);
        pointCheckbox.setFollowSystemColor(true);
        pointCheckboxTv = mRootView.findViewById(R.id.point_deduct_tip);
        ThemeUtils.setNightMode(pointCheckbox, 0);

        TypefaceUtils.setTypeface((TextView) findViewById(R.id.members_are_free_to_purchase_text), 65);
        TypefaceUtils.setTypeface((TextView) findViewById(R.id.members_are_free_to_purchase_price1), 85);
        TypefaceUtils.setTypeface((TextView) findViewById(R.id.members_are_free_to_purchase_price), 85);
        TypefaceUtils.setTypeface((TextView) findViewById(R.id.go_to_open), 65);
        TextView text = (TextView) findViewById(R.id.gift_equity_info_text);
        FontSizeUtils.resetFontsizeIfneeded(ThemeApp.getInstance(), text, 5);
        TextView textFree = (TextView) findViewById(R.id.free_use_equity_info_text);
        FontSizeUtils.resetFontsizeIfneeded(ThemeApp.getInstance(), textFree, 5);
        TextView textPrice = (TextView) findViewById(R.id.price_title);
        FontSizeUtils.resetFontsizeIfneeded(ThemeApp.getInstance(), textPrice, 5);
        TextView textMonth = (TextView) findViewById(R.id.first_month_text);
        FontSizeUtils.resetFontsizeIfneeded(ThemeApp.getInstance(), textMonth, 5);
        TextView textImpulse = (TextView) findViewById(R.id.first_impulse);
        FontSizeUtils.resetFontsizeIfneeded(ThemeApp.getInstance(), textImpulse, 5);
        TextView timeText = (TextView) findViewById(R.id.go_to_open_time_text);
        FontSizeUtils.resetFontsizeIfneeded(ThemeApp.getInstance(), timeText, 5);

        Context context = getContext();
        // From here on, context is the local getContext value, not the field. The thumbnail block
        // runs only when an item is set.
        if (mRootView != null && themeItem != null && context != null) {
            RelativeLayout giftEquityInfoLayout = (RelativeLayout) mRootView.findViewById(R.id.members_are_free_to_purchase_equity_info_layout);
            giftEquityInfoLayout.setVisibility(View.VISIBLE);
            ImageView giftEquityInfoImg = (ImageView) mRootView.findViewById(R.id.gift_equity_info_img);

            // The outline corner radius is 4 dp, or 5 dp for category 18. Categories 16 and 4 get
            // a cropped image margin_40 high, 60 wide for 4 and 40 wide for 16. Category 18 keeps
            // its aspect ratio at margin_70 height.
            int filletSpace = DimenUtils.dpToPx(4.0f, this.context);
            if ((themeItem.getCategory() == 16 || themeItem.getCategory() == 4) && giftEquityInfoImg != null) {
                RelativeLayout.LayoutParams fontImgLayoutParams = (RelativeLayout.LayoutParams) giftEquityInfoImg.getLayoutParams();
                giftEquityInfoImg.setScaleType(ImageView.ScaleType.CENTER_CROP);
                fontImgLayoutParams.height = ThemeApp.getInstance().getResources().getDimensionPixelOffset(R.dimen.margin_40);
                if (themeItem.getCategory() == 4) {
                    fontImgLayoutParams.width = ThemeApp.getInstance().getResources().getDimensionPixelOffset(R.dimen.margin_60);
                } else {
                    fontImgLayoutParams.width = ThemeApp.getInstance().getResources().getDimensionPixelOffset(R.dimen.margin_40);
                }

                giftEquityInfoImg.setLayoutParams(fontImgLayoutParams);
            } else if (themeItem.getCategory() == 18) {
                RelativeLayout.LayoutParams ringImgLayoutParams = (RelativeLayout.LayoutParams) giftEquityInfoImg.getLayoutParams();
                giftEquityInfoImg.setScaleType(ImageView.ScaleType.FIT_CENTER);
                ringImgLayoutParams.width = ViewGroup.LayoutParams.WRAP_CONTENT;
                ringImgLayoutParams.height = ThemeApp.getInstance().getResources().getDimensionPixelOffset(R.dimen.margin_70);
                giftEquityInfoImg.setLayoutParams(ringImgLayoutParams);

                filletSpace = DimenUtils.dpToPx(5.0f, this.context);
            }
            G2CornerUtil.setViewOutLineG2RoundRect(giftEquityInfoImg, filletSpace);
            String imgUrl = themeItem.getThumbnail();
            // Category 16 prefers the background image and falls back to the thumbnail when it is
            // empty. Category 18 uses the first preview URL when the list has one. Every other
            // category uses the thumbnail.
            if (themeItem.getCategory() == 16) {
                imgUrl = themeItem.getBackground();
                if (TextUtils.isEmpty(imgUrl)) {
                    imgUrl = themeItem.getThumbnail();
                }
            } else if (themeItem.getCategory() == 18 && themeItem.getPreviewUrlList() != null && !themeItem.getPreviewUrlList().isEmpty()) {
                imgUrl = (String) themeItem.getPreviewUrlList().get(0);
            }

            BaseRequestOptions giftRequest = com.bumptech.glide.d_2.d(context).e(context).load(imgUrl);
            // DiskCacheStrategy.NONE keeps these images out of Glide's disk cache. The same
            // strategy is reused for the free-use image below.
            DiskCacheStrategy cacheStrategy = com.bumptech.glide.load.engine.DiskCacheStrategy.NONE;
            ((RequestBuilder) giftRequest.diskCacheStrategy(cacheStrategy)).into(giftEquityInfoImg);

            ImageView freeUseEquityInfoImg = (ImageView) mRootView.findViewById(R.id.free_use_equity_info_img);
            // The free-use explanation image path depends only on the item category.
            String imgPath = ThemeUtils.getGiveBenefitExplanationFilePath(String.valueOf(themeItem.getCategory()));
            if ((themeItem.getCategory() == 16 || themeItem.getCategory() == 4) && freeUseEquityInfoImg != null) {
                RelativeLayout.LayoutParams freeUseEquitylp = (RelativeLayout.LayoutParams) freeUseEquityInfoImg.getLayoutParams();
                freeUseEquitylp.height = ThemeApp.getInstance().getResources().getDimensionPixelOffset(R.dimen.margin_40);
                freeUseEquityInfoImg.setLayoutParams(freeUseEquitylp);
            }

            RelativeLayout membersAreFreeToEquityInfoImgLayout = (RelativeLayout) mRootView.findViewById(R.id.members_are_free_to_purchase_equity_info_img_layout);
            if ((themeItem.getCategory() == 16 || themeItem.getCategory() == 4) && membersAreFreeToEquityInfoImgLayout != null) {
                RelativeLayout.LayoutParams membersAreLayoutParams = (RelativeLayout.LayoutParams) membersAreFreeToEquityInfoImgLayout.getLayoutParams();
                membersAreLayoutParams.height = ThemeApp.getInstance().getResources().getDimensionPixelOffset(R.dimen.margin_40);
                membersAreFreeToEquityInfoImgLayout.setLayoutParams(membersAreLayoutParams);
            }

            ((RequestBuilder) com.bumptech.glide.d_2.d(context).e(context).load(imgPath).diskCacheStrategy(cacheStrategy))
                    .into(freeUseEquityInfoImg);
        }

        // Fills the open-membership label once the views exist. Passing true means this first call
        // never hides it.
        updateBuyTime(true);

        float changeRate = ScreenUtils.getWidthDpChangeRate(ThemeApp.getInstance());
        // Scales the gold balance text width with the screen width rate. For example, if
        // margin_106 resolves to 300 px and the rate is 1.2, the width becomes 360 px.
        if (changeRate != 1.0f) {
            int originalPriceWidth = getResources().getDimensionPixelSize(R.dimen.margin_106);
            ViewGroup.LayoutParams originalPricelayoutParams = mGoldWayOriginalPrice.getLayoutParams();
            if (originalPricelayoutParams != null) {
                originalPricelayoutParams.width = (int) (originalPriceWidth * changeRate);
                mGoldWayOriginalPrice.setLayoutParams(originalPricelayoutParams);
            }
        }
    }

    @Override
    public void onClick(View view) {
        // Without a callback every click is ignored. Math.abs means a wall clock that jumps back
        // by at least the threshold also lets a click through.
        long timeNow = System.currentTimeMillis();
        if (payCallback != null && Math.abs(timeNow - lastBtnClickTime) >= ThemeUtils.BTN_CLICK_TIME) {
            lastBtnClickTime = timeNow;

            if (view.getId() == R.id.exchange_in_gold_coins) {
                payCallback.goldOnClick();
            } else if (view.getId() == R.id.re_button) {
                payCallback.reLoginVip();
            } else if (view.getId() == R.id.buy_panel_it_now) {
                payCallback.payVipFreeUse(GetMemberExcitationQualificationTask.DEFAULT_TYPE);
            } else if (view.getId() == R.id.buy_panel_button_layout) {
                // Category 18 items need an icon association check when the MMKV flag is on and
                // the repeat-purchase check passes. That check runs asynchronously, and
                // IconAssociationCheckCallback handles the result.
                boolean enable = MmkvUtils.getBooleanValue("iconsOrderRelationBoughCheckPay", false);
                if (themeItem != null && enable && ThemeUtils.isIconsRepeatPurchasesExceedTimeSevenDays(themeItem) && themeItem.getCategory() == 18) {
                    // Any earlier check is detached before being replaced, so only the new task
                    // reports to this view.
                    if (mIconCheckAssociationVerificationTask != null) {
                        mIconCheckAssociationVerificationTask.resetCallbacks();
                        mIconCheckAssociationVerificationTask = null;
                    }
                    ThemeLog.i(TAG, "icon CheckIconAssociation");
                    String taskId = "pay";
                    mIconCheckAssociationVerificationTask = new GetIconCheckAssociationVerificationTask(taskId, themeItem);
                    mIconCheckAssociationVerificationTask.setCallback(new IconAssociationCheckCallback(this));
                    ThreadManager.getInstance().postTask(mIconCheckAssociationVerificationTask, new String[]{""});
                    // Returns before the hide step below, so the popup stays open while the check
                    // is running.
                    return;
                }
                ThemeLog.d(TAG, "start buy res");
                payNow();
            } else {
                return;
            }

            // The gold, re-login, free-use and direct-purchase actions all close the popup after
            // reporting the action.
            if (payCallback != null) {
                ThemeLog.i(TAG, "onClick hidePurchasePopup");
                payCallback.hidePurchasePopup();
            }
        }
    }

    /**
     * Teardown for everything initView and initData started. Each task has its callbacks reset
     * before it is cancelled, and each dialog listener is cleared before dismissal so no dismiss
     * listener runs during teardown.
     */
    public void onDestroy() {
        if (mMembershipPriceTask != null) {
            mMembershipPriceTask.resetCallbacks();
            if (!mMembershipPriceTask.isCancelled()) {
                mMembershipPriceTask.cancel(true);
            }
        }
        if (couponTask != null) {
            couponTask.resetCallbacks();
            if (!couponTask.isCancelled()) {
                couponTask.cancel(true);
            }
        }
        if (messageHandler != null) {
            // Removes the delayed message 102 and any others, so none are delivered after
            // teardown.
            messageHandler.removeCallbacksAndMessages(null);
        }
        if (mDialog != null) {
            // Clearing the listener first means this dismiss does not run
            // PurchaseLayoutDismissListener.
            mDialog.setOnDismissListener(null);
            if (mDialog.isShowing()) {
                mDialog.dismiss();
            }
            mDialog = null;
        }
        // The tag matches the one used in startCheckPointDeductInfo, so only this instance's
        // request is cancelled.
        ThemeApp.getInstance().cancelPendingReq("checkpointdeduct" + mRequestTag);
        if (purchaseCountDownTimer != null) {
            purchaseCountDownTimer.cancel();
        }

        if (mButton != null) {
            mButton.release();
            mButton = null;
        }

        if (mBottomSheetDialog != null) {
            mBottomSheetDialog.setOnDismissListener(null);
            if (mBottomSheetDialog.isShowing()) {
                mBottomSheetDialog.dismiss();
            }
            mBottomSheetDialog = null;
        }
        CountdownTimerSingleton.getInstance().unRegisterCallBack(this);
        if (mIconCheckAssociationVerificationTask != null) {
            mIconCheckAssociationVerificationTask.resetCallbacks();
            if (!mIconCheckAssociationVerificationTask.isCancelled()) {
                mIconCheckAssociationVerificationTask.cancel(true);
            }
        }
    }

    /**
     * Must be set before initData for the dismiss listener to be attached, and before
     * showPurchaseLayout for the sheet to appear.
     */
    public void setBottomSheetDialog(BottomSheetDialog dialog) {
        mBottomSheetDialog = dialog;
    }

    /**
     * Without a callback, onClick ignores every tap and payNow only runs the pre-processing step.
     */
    public void setPayCallback(VipPurchaseCallback paycallback) {
        payCallback = paycallback;
    }

    /**
     * Unlike the constructor, this accepts null and stores it as is.
     */
    public void setThemeItem(ThemeItem themeItem) {
        this.themeItem = themeItem;
    }

    /**
     * Resets the load tracking, shows the panel container with its contents hidden, and opens a
     * loading dialog. It requires initView to have run, because mPurchaseLayout and mPurchaseView
     * are used without null checks.
     */
    public void showLoadDialog() {
        Context context = getContext();
        if (context == null) {
            return;
        }
        mLoadPriceFinished = false;
        mLoadFinished = false;
        mPendingResult.clear();
        mPurchaseLayout.setVisibility(View.VISIBLE);
        mPurchaseView.setVisibility(View.GONE);
        mDialog = DialogUtils.showLoadingDialog(context, com.evmerel.theme.R.string.loading);
        mDialog.setOnDismissListener(new PurchaseLayoutDismissListener(this));

        // The window is read before show. On devices that are not foldable the dialog sits at the
        // bottom center.
        Window win = mDialog.getWindow();
        if (!CommonUtils2.getInstance().isFold() && win != null) {
            win.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
        }
        mDialog.show();
        // message 102 is handled by the handler one second after the loading dialog appears
        if (messageHandler != null) {
            // Removing any pending 102 first means repeated calls leave a single delayed message.
            messageHandler.removeMessages(102);
            messageHandler.sendEmptyMessageDelayed(102, 1000L);
        }
        DialogUtils.adjustDialogWidthDpChange(win);
    }

    /**
     * Reveals the panel contents, gives accessibility focus to the panel title, and shows the
     * bottom sheet when one has been set.
     */
    public void showPurchaseLayout() {
        mPurchaseLayout.setVisibility(View.VISIBLE);
        mPurchaseView.setVisibility(View.VISIBLE);
        ThemeUtils.setPriorityFocus(mPurchaseView, getContext().getResources().getString(R.string.buy_popup_title));
        AccessibilityUtils2.setPlainTextDesc(mPurchaseView, getContext().getResources().getString(R.string.EnterThePanel, getContext().getResources().getString(R.string.buy_popup_title)));
        if (mBottomSheetDialog != null) {
            mBottomSheetDialog.show();
        }
    }

    /**
     * themeItem must be non-null, because it is marked as bought in the buy dialog before any
     * check. Missing account credentials hide the points row and send no request. Otherwise the
     * request is queued under the instance tag, and the result goes to the response or error
     * listener.
     */
    public void startCheckPointDeductInfo() {
        String userSk = BusinessAbilityHelper.getAccountInfo("sk");
        themeItem.setIsInBuyDialogBuy(true);
        if (TextUtils.isEmpty(userSk)) {
            ThemeLog.v(TAG, "startCheckPointDeductInfo privatekey is null.");
            if (mPointsDeductionLayout != null) {
                mPointsDeductionLayout.setVisibility(GONE);
            }
            return;
        }
        String vivoToken = BusinessAbilityHelper.getAccountInfo("vivotoken");
        String openId = BusinessAbilityHelper.getAccountInfo("openid");
        if (TextUtils.isEmpty(openId) || TextUtils.isEmpty(vivoToken)) {
            ThemeLog.v(TAG, "startCheckPointDeductInfo openId null.");
            if (mPointsDeductionLayout != null) {
                mPointsDeductionLayout.setVisibility(GONE);
            }
            return;
        }
        PayUrlUtils payUrlUtils = PayUrlUtils.getInstance();
        String pointDeductP = payUrlUtils.getPointDeductP(openId, vivoToken, themeItem, mVipMode);
        // The item is never null at this point, because it was already dereferenced at the top of
        // this method.
        int category = themeItem != null ? themeItem.getCategory() : 0;
        String uri = payUrlUtils.getUri(9, category, pointDeductP);
        PointDeductRequest stringRequest = new PointDeductRequest(this, uri, new PointDeductResponseListener(this), new PointDeductErrorListener(this), 0);
        ThemeApp.getInstance().addToReqQueue(stringRequest, "checkpointdeduct" + mRequestTag);
    }

    @Override
    public void upDataBtnTime() {
        updateBuyTime(false);
    }

    public void updateBuyNowPopupColors() {
        ThemeApp.getInstance().getHandler().post(new UpdateColorsRunnable(this));
    }

    /**
     * The button corner radius is 7 dp for icon radius level 1 and 23 dp for every other level.
     */
    public void updateBuyRoundedCorners() {
        int level = ThemeAppIconManager.getInstance().getIconRadiusLevel();
        if (mButton != null) {
            ThemeIconUtils.setOutlineProvider(mButton, DensityUtil.dp2px(level == 1 ? 7.0f : 23.0f));
        }
    }

    @Override
    public void updateCouponInfo(CouponItem couponItem) {
        setCouponLabel(couponItem);
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void updateGoldBalance(String balance) {
        try {
            if (mGoldWayOriginalPrice != null) {
                if (themeItem != null && themeItem.getCashPrice() < NumberUtils.parseInt(balance)) {
                    mGoldWayOriginalPrice.setText(getResources().getString(R.string.gold_balance) + " " + balance);
                } else {
                    mGoldWayOriginalPrice.setText(getResources().getString(R.string.balance_is_not_enough) + " " + getResources().getString(R.string.gold_balance) + " " + balance);
                }
                if (mRootView != null) {
                    RelativeLayout exchangeInGoldCoins = (RelativeLayout) mRootView.findViewById(R.id.exchange_in_gold_coins);
                    StringBuilder allSpeckText = new StringBuilder();
                    if (mGoldWayText.getText() != null) {
                        allSpeckText.append(mGoldWayText.getText().toString());
                    }
                    if (mGoldWayPrice.getText() != null) {
                        allSpeckText.append(mGoldWayPrice.getText().toString());
                    }
                    if (mGoldWayOriginalPrice.getText() != null) {
                        allSpeckText.append(mGoldWayOriginalPrice.getText().toString());
                    }
                    AccessibilityUtils2.setDoubleTapDesc(exchangeInGoldCoins, allSpeckText.toString());
                }
            }
        } catch (Exception e) {
            ThemeLog.e(TAG, "error : message e = " + e.getMessage());
        }

        // When the gold row is visible, this plain description is written to the same row and
        // takes the place of the double-tap description set above.
        if (AccessibilityUtils2.isViewVisible(mGoldWayLayout)) {
            Context context = getContext();
            StringBuilder builder = new StringBuilder();
            builder.append(context.getString(R.string.exchange_in_gold_coins));
            if (AccessibilityUtils2.isTextNotEmpty(mGoldWayPrice)) {
                builder.append(context.getString(R.plurals.desc_yuan, mGoldWayPrice.getText()));
            }
            if (AccessibilityUtils2.isTextNotEmpty(mGoldWayOriginalPrice)) {
                TextHelper.appendTextViewText(mGoldWayOriginalPrice, builder);
            }

            AccessibilityUtils2.setPlainTextDesc(mGoldWayLayout, builder.toString());
        }
    }

    @Override
    public void updateGoldView() {
    }

    @Override
    public void updateMembershipError() {
        if (mLoadPriceFinished && !mPendingResult.isEmpty()) {
            hideLoadDialog();
        }
        mPendingResult.add(true);
    }

    @Override
    public void updateMembershipPrice(int priceInitialPeriod, int priceCircle, int priceBeforeRenewalAuto) {
        if (mMembershipWayPrice != null && priceInitialPeriod >= 0) {
            String currPrice = formatPrice(String.valueOf(priceInitialPeriod), true);
            mMembershipWayPrice.setText(currPrice);

            String priceAgoText = getResources().getString(R.string.crossed_monthly_money, formatPrice(String.valueOf(priceCircle), true));
            mMembershipWayPriceAgo.setText(priceAgoText);

            RelativeLayout membersAreFreeToPurchaseChaLayout = mRootView.findViewById(R.id.members_are_free_to_purchase_cha);
            setRelativeLayoutFreeToPurchaseFillet(membersAreFreeToPurchaseChaLayout);
            ThemeUtils.setNightMode(membersAreFreeToPurchaseChaLayout, 0);
            StringBuilder allSpeckText = new StringBuilder();
            if (mMembershipWayText.getText() != null) {
                TextHelper.appendTextViewText(mMembershipWayText, allSpeckText);
            }
            allSpeckText.append(getResources().getString(R.string.first_month));
            if (mMembershipWayPrice.getText() != null) {
                TextHelper.appendTextViewText(mMembershipWayPrice, allSpeckText);
            }
            AccessibilityUtils2.setPlainTextDesc(membersAreFreeToPurchaseChaLayout, allSpeckText.append(getResources().getString(R.string.click_twice_to_select)).toString());
        }

        RelativeLayout membersAreFreeToPurchaseChaLayout = mRootView.findViewById(R.id.members_are_free_to_purchase_cha);
        setRelativeLayoutFreeToPurchaseFillet(membersAreFreeToPurchaseChaLayout);
        ThemeUtils.setNightMode(membersAreFreeToPurchaseChaLayout, 0);
        StringBuilder allSpeckText = new StringBuilder();
        if (mMembershipWayText.getText() != null) {
            TextHelper.appendTextViewText(mMembershipWayText, allSpeckText);
        }
        allSpeckText.append(getResources().getString(R.string.first_month));
        if (mMembershipWayPrice.getText() != null) {
            TextHelper.appendTextViewText(mMembershipWayPrice, allSpeckText);
        }
        AccessibilityUtils2.setPlainTextDesc(membersAreFreeToPurchaseChaLayout, allSpeckText.append(getResources().getString(R.string.click_twice_to_select)).toString());

        // Same load-completion rule as updateMembershipError: hide only if an earlier result is
        // recorded and mLoadPriceFinished is set, then record this one.
        if (mLoadPriceFinished && !mPendingResult.isEmpty()) {
            hideLoadDialog();
        }
        mPendingResult.add(true);
    }

}
