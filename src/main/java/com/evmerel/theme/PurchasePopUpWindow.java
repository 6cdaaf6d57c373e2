/*
 * A bottom-sheet purchase chooser that slides up over a dimmed backdrop and offers four ways to
 * get a theme: direct purchase, member free use, gold-coin exchange and a re-login entry for a VIP
 * account. The caller builds it with a ThemeItem, calls initView to inflate and wire the views,
 * then calls initData to fill prices and pick which rows show; initData starts the slide-in
 * itself. Gold balance and membership price arrive later through the two task callbacks, which
 * rewrite row text in place. Clicks go to the PayCallback and then slide the sheet out, and
 * onDestroy detaches the tasks and animators.
 */
package com.evmerel.theme;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Paint;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.PathInterpolator;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evmerel.theme.common.ThemeItem;
import com.evmerel.theme.payment.utils.UserAccountManager;
import com.evmerel.theme.task.GetGoldBalanceTask;
import com.evmerel.theme.task.GetMembershipPriceTask;
import com.evmerel.theme.utils.ThemeLog;
import com.evmerel.theme.utils.ThemeUtils;
import com.evmerel.theme.utils.ThreadManager;

import java.util.Locale;

/**
 * Acts as the full-screen host layout: its own background is the tinted backdrop, and the inflated
 * content is pinned to its bottom edge.
 */
public class PurchasePopUpWindow extends RelativeLayout implements
        View.OnClickListener, GetGoldBalanceTask.Callback, GetMembershipPriceTask.Callback {
    private RelativeLayout contentView;
    private RelativeLayout directPurchaseLayout;
    private TextView directPurchasePrice;
    private TextView directPurchaseOriginalPrice;

    private RelativeLayout membersFreeLayout;
    private TextView membersFreePrice;

    private RelativeLayout exchangeGoldLayout;
    private TextView exchangeGoldPrice;
    private TextView firstImpulseText;
    private TextView exchangeGoldOriginalPrice;

    private RelativeLayout loseVipLayout;
    /**
     * Holds only a non-null item; if the constructor gets null it stays null and initData returns
     * without doing anything.
     */
    private ThemeItem themeItem;
    // alpha overlay
    private View purchaseMask;
    private RelativeLayout purchaseLayout;
    private RelativeLayout purchaseView;

    private GetGoldBalanceTask mGetGoldBalanceTask = null;
    private GetMembershipPriceTask mGetMembershipPriceTask = null;

    private PayCallback mPayCallback = null;
    /**
     * These animator references are kept so show and hide can check isStarted and refuse to start
     * while another slide is still running.
     */
    private ObjectAnimator translateYObjInAnimator, alphaObjInAnimator;
    private ObjectAnimator translateYObjOutAnimator, alphaObjOutAnimator;
    /**
     * Only stores the item; no views exist until initView is called, and initData depends on that.
     */
    public PurchasePopUpWindow(Context context, ThemeItem themeItem) {
        super(context);
        if (themeItem != null) {
            this.themeItem = themeItem;
        }
    }

    public void setPayCallback(PayCallback payCallback) {
        this.mPayCallback = payCallback;
    }

    /**
     * 初始化控件
     * */
    @SuppressLint({"InflateParams", "UseCompatLoadingForDrawables", "ResourceAsColor"})
    public void initView() {
        // The layout is inflated with no parent, so it gets its size from the params below: full
        // width, its own height, aligned to the parent bottom.
        contentView = (RelativeLayout) LayoutInflater.from(getContext()).inflate(R.layout.purchase_pop_up_window_layout, null);

        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        params.addRule(ALIGN_PARENT_BOTTOM);
        addView(contentView, params);

        View cancelWindowView = contentView.findViewById(R.id.cancel_window);
        cancelWindowView.setOnClickListener(this);

        /*直接购买*/
        directPurchaseLayout = contentView.findViewById(R.id.direct_purchase);
        directPurchaseLayout.setOnClickListener(this);
        directPurchasePrice = contentView.findViewById(R.id.direct_purchase_price);
        directPurchaseOriginalPrice = contentView.findViewById(R.id.direct_purchase_original_price);

        /*会员免费用 */
        membersFreeLayout = contentView.findViewById(R.id.members_are_free_to_purchase);
        membersFreeLayout.setOnClickListener(this);
        membersFreePrice = contentView.findViewById(R.id.members_are_free_to_purchase_price);
        firstImpulseText = contentView.findViewById(R.id.first_impulse);

        /*兑换金币*/
        exchangeGoldLayout = contentView.findViewById(R.id.exchange_in_gold_coins);
        exchangeGoldLayout.setOnClickListener(this);
        exchangeGoldPrice = contentView.findViewById(R.id.exchange_in_gold_coins_price);
        exchangeGoldOriginalPrice = contentView.findViewById(R.id.exchange_in_gold_coins_original_price);

        /*账号已登出VIP */
        loseVipLayout = contentView.findViewById(R.id.lose_vip);
        loseVipLayout.setOnClickListener(this);

        //alpha overlay
        setBackgroundColor(getResources().getColor(R.color.purchase_pop_up_window_bg));
        // The backdrop, the mask, the sheet body and the cancel view all use this same listener,
        // so a tap on any of them reaches onClick and closes the sheet.
        setOnClickListener(this);

        purchaseMask = contentView.findViewById(R.id.purchase_mask_bg);
        purchaseMask.setOnClickListener(this);

        purchaseLayout = contentView.findViewById(R.id.purchase_Layout);
        purchaseView = contentView.findViewById(R.id.purchase_View);
        purchaseView.setOnClickListener(this);
    }

    /** 显示购买布局*/
    public void showPurchaseLayout() {
        // Runs only when neither the in nor the out slide has started, so repeated calls during a
        // 300 ms slide are ignored instead of stacking animations.
        if (!(translateYObjInAnimator != null && translateYObjInAnimator.isStarted()) &&
                !(translateYObjOutAnimator != null && translateYObjOutAnimator.isStarted())) {
            int w = MeasureSpec.makeMeasureSpec(0,
                    MeasureSpec.UNSPECIFIED);
            int h = MeasureSpec.makeMeasureSpec(0,
                    MeasureSpec.UNSPECIFIED);
            // Measuring with UNSPECIFIED specs gives the sheet's natural height even when the
            // layout is still hidden, so the slide starts exactly one sheet-height below its
            // resting place.
            purchaseView.measure(w, h);
            int height = purchaseView.getMeasuredHeight();
            // The layout must be visible before the slide starts, because hidePurchaseLayout sets
            // it to GONE when it finishes.
            purchaseLayout.setVisibility(View.VISIBLE);
            translateYObjInAnimator = ObjectAnimator.ofFloat(purchaseView,
                    "translationY", height, 0);
            translateYObjInAnimator.setInterpolator(new PathInterpolator(0.26f, 0.4f, 0.2f, 1.0f));
            translateYObjInAnimator.setStartDelay(0);

            alphaObjInAnimator = ObjectAnimator.ofFloat(purchaseMask,
                    "alpha", 0f, 0.6f);
            alphaObjInAnimator.setInterpolator(new PathInterpolator(0.25f,0.1f,0.25f,1f));

            AnimatorSet set = new AnimatorSet();
            set.playTogether(translateYObjInAnimator, alphaObjInAnimator);
            set.setDuration(300);
            set.start();
        }
    }

    /** 隐藏购买布局*/
    public void hidePurchaseLayout() {
        // Uses the same guard as showPurchaseLayout, so a hide requested during the slide-in is
        // dropped rather than queued.
        if (!(translateYObjInAnimator != null && translateYObjInAnimator.isStarted()) &&
                !(translateYObjOutAnimator != null && translateYObjOutAnimator.isStarted())) {
            int w = MeasureSpec.makeMeasureSpec(0,
                    MeasureSpec.UNSPECIFIED);
            int h = MeasureSpec.makeMeasureSpec(0,
                    MeasureSpec.UNSPECIFIED);
            purchaseView.measure(w, h);
            int height = purchaseView.getMeasuredHeight();
            translateYObjOutAnimator = ObjectAnimator.ofFloat(purchaseView,
                    "translationY", 0f, height);
            translateYObjOutAnimator.setInterpolator(new PathInterpolator(0.19f, 0f, 0.2f, 1f));
            translateYObjOutAnimator.setStartDelay(0);

            alphaObjOutAnimator = ObjectAnimator.ofFloat(purchaseMask,
                    "alpha", 0.6f, 0f);
            alphaObjOutAnimator.setInterpolator(new PathInterpolator(0.25f,0.1f,0.25f,1f));
            AnimatorSet set = new AnimatorSet();
            set.playTogether(translateYObjOutAnimator, alphaObjOutAnimator);
            set.setDuration(300);
            // The layout is set to GONE only after the slide-out ends; hiding it earlier would cut
            // the animation off.
            set.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    super.onAnimationEnd(animation);
                    purchaseLayout.setVisibility(View.GONE);
                }
            });
            set.start();
        }
    }

    /**
     * 初始化页面数据
     * */
    @SuppressLint("SetTextI18n")
    public void initData(boolean showTheFreePayLabel, boolean isShowMemberFree, boolean showDefaultGreyBtn, boolean isVipMember) {
        // Returns quietly when initView has not run or no item was given; both are needed before
        // any view below can be touched.
        if (contentView == null || themeItem == null) {
            return;
        }

        //直接购买
        directPurchasePrice.setText(formatPrice(themeItem.getPrice(), false, false));
        // When the current price differs from the previous price, the old price is shown struck
        // through and the current price gives up vertical centring so the two can sit together.
        if (themeItem.getPrice() != themeItem.getPrePrice()) {
            directPurchaseOriginalPrice
                    .setText(formatPrice(themeItem.getPrePrice(), true, false));
            directPurchaseOriginalPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
            setCenterVerticalAlone(directPurchasePrice, false);
        } else {
            directPurchaseOriginalPrice.setVisibility(GONE);
            setCenterVerticalAlone(directPurchasePrice, true);
        }

        // 4.金币展示
        loseVipLayout.setVisibility(GONE);
        // The gold row appears only for a positive cash price and a login that
        // isUserAccountManager does not report as a child account; the balance line first shows a
        // placeholder string until updateGoldBalance replaces it.
        if (themeItem.getCashPrice() > 0 && !UserAccountManager.getInstance().isLoginIsChildren()) {
            exchangeGoldLayout.setVisibility(VISIBLE);
            exchangeGoldPrice.setText(themeItem.getCashPrice() + "");
            exchangeGoldOriginalPrice.setText(getResources().getString(R.string.entry_value_str));
            mGetGoldBalanceTask = new GetGoldBalanceTask(this);
            // The task runs on the ThreadManager and reports back through updateGoldBalance on
            // this object.
            ThreadManager.getInstance().postTask(mGetGoldBalanceTask, new String[]{""});
        } else {
            exchangeGoldLayout.setVisibility(GONE);
        }

        // 标签文案显示
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(ThemeApp.getInstance());
        String copyWriting = sp.getString("purchaseCopywriting", "");
        String memberFreeCopyWriting = sp.getString("memberFreeUseCopywriting", "");
        if (TextUtils.isEmpty(copyWriting) || copyWriting.equals("")) {
            contentView.findViewById(R.id.direct_purchase_select).setVisibility(View.GONE);
            setCenterVerticalRule(true, contentView.findViewById(R.id.direct_purchase_text));
        } else {
            ((TextView) contentView.findViewById(R.id.direct_purchase_select))
                    .setText(sp.getString("purchaseCopywriting", ""));
            setCenterVerticalRule(false, contentView.findViewById(R.id.direct_purchase_text));
        }
        if (TextUtils.isEmpty(memberFreeCopyWriting) || memberFreeCopyWriting.equals("")) {
            contentView.findViewById(R.id.members_are_free_to_purchase_select).setVisibility(View.GONE);
            setCenterVerticalRule(true, contentView.findViewById(R.id.members_are_free_to_purchase_text));
        } else {
            ((TextView) contentView.findViewById(R.id.members_are_free_to_purchase_select))
                    .setText(sp.getString("memberFreeUseCopywriting", ""));
            setCenterVerticalRule(false, contentView.findViewById(R.id.members_are_free_to_purchase_text));
        }

        // 3.vip免费展示
        if (!showTheFreePayLabel && !showDefaultGreyBtn && isVipMember && isShowMemberFree) {
            membersFreeLayout.setVisibility(VISIBLE);
            membersFreePrice.setText(getResources().getString(R.string.entry_value_str));
            mGetMembershipPriceTask = new GetMembershipPriceTask(this);
            ThreadManager.getInstance().postTask(mGetMembershipPriceTask, new String[]{""});
            loseVipLayout.setVisibility(GONE);
        } else if (showDefaultGreyBtn && isVipMember && isShowMemberFree) {
            loseVipLayout.setVisibility(VISIBLE);
            membersFreeLayout.setVisibility(GONE);
        } else {
            loseVipLayout.setVisibility(GONE);
            membersFreeLayout.setVisibility(GONE);
        }
        // Every path that gets past the guard above ends here, so initData also opens the sheet.
        showPurchaseLayout();
    }

    /**
     * Adds or removes CENTER_VERTICAL and writes the params back; it silently skips views whose
     * parent is not a RelativeLayout.
     */
    private static void setCenterVerticalRule(boolean needSet, View view) {
        if (view == null) {
            return;
        }
        ViewGroup.LayoutParams params = view.getLayoutParams();
        if (!(params instanceof RelativeLayout.LayoutParams)) {
            return;
        }
        if (needSet) {
            ((LayoutParams) params).addRule(RelativeLayout.CENTER_VERTICAL);
        }else {
            ((LayoutParams) params).removeRule(RelativeLayout.CENTER_VERTICAL);
        }
        view.setLayoutParams(params);
    }

    /**
     * Changes the RelativeLayout rule on the view's params object in place; it does nothing for a
     * null view or for params that are not RelativeLayout params.
     */
    private static void setCenterVerticalAlone(View view, boolean needSet) {
        if (view == null) {
            return;
        }
        ViewGroup.LayoutParams params = view.getLayoutParams();
        if (!(params instanceof RelativeLayout.LayoutParams)) {
            return;
        }
        if (needSet) {
            ((LayoutParams) params).addRule(RelativeLayout.CENTER_VERTICAL,RelativeLayout.TRUE);
        }else {
            ((LayoutParams) params).removeRule(RelativeLayout.CENTER_VERTICAL);
        }
    }

    /**
     * Prices are stored as integers in hundredths, or in thousandths when ThemeUtils.isOverseas is
     * true. For example, domestic 1200 gives 1200 % 100 == 0, so the whole number 12 is formatted;
     * 1250 gives 12.5. Overseas output is the currency symbol plus the number, and domestic output
     * goes through the payment_unit string.
     */
    private String formatPrice(int priceTmp, boolean isOriginalPrice, boolean isShowMember) {
        String price;
        // Member prices skip this branch, so a member price of 0 is still formatted as a number. A
        // non-member 0 becomes the free string, and any negative value becomes the default_prize
        // string.
        if (priceTmp <= 0&&!isShowMember) {
            if (priceTmp == 0) {
                price = getContext().getString(R.string.payment_free);
            } else {
                price = getContext().getString(R.string.default_prize);

            }
        } else {
            double dprice;
            int priceInt;
            String temp;
            if (ThemeUtils.isOverseas()) {
                priceInt = priceTmp % 1000;
            } else {
                priceInt = priceTmp % 100;
            }
            if (priceInt == 0) {
                priceInt = priceTmp / (ThemeUtils.isOverseas() ? 1000 : 100);
                temp = ThemeUtils.getLanguageNumStr(priceInt);
                price = ThemeUtils.isOverseas() ? ThemeUtils.getCurrencySymbol() + temp
                                    : getContext().getString(R.string.payment_unit, temp);
                } else {
                        dprice = ((double)priceTmp) / ( ThemeUtils.isOverseas() ? 1000 : 100);
                        temp = ThemeUtils.getLanguageNumStr(dprice);
                        price = ThemeUtils.isOverseas() ? ThemeUtils.getCurrencySymbol() + temp
                                    : getContext().getString(R.string.payment_unit, temp);
                }
            Locale locale = ThemeUtils.sLocale;
            // The member prefix or the non-Chinese domestic suffix replaces the unit-formatted
            // text and is built from the bare number in temp, not from price.
            if (isShowMember) {
                price = getResources().getString(R.string.res_preview_member_price) + temp;
            } else if (!ThemeUtils.isOverseas() && locale != null && !locale.getLanguage().contains("zh") && !isShowMember) {
                price = temp + " " + getResources().getString(R.string.current_version_new);
            }
        }

        // The original-price prefix is added last, so it also applies to the free and default
        // strings.
        if (isOriginalPrice) {
            price = getResources().getString(R.string.original_price) + price;
        }

        return price;
    }

    /**
     * With no PayCallback set, nothing happens, and the sheet does not close either.
     */
    @Override
    public void onClick(View v) {
        if (mPayCallback == null) {
            return;
        }

        if (v.getId() == R.id.direct_purchase) {
            mPayCallback.payOnClick();
        } else if (v.getId() == R.id.members_are_free_to_purchase) {
            mPayCallback.payVipFreeUse();
        } else if (v.getId() == R.id.exchange_in_gold_coins) {
            mPayCallback.goldOnClick();
        } else if (v.getId() == R.id.lose_vip) {
            mPayCallback.reLoginVip();
        }

        // Clicks on the four option rows pay out first and then close the sheet; a click on any
        // other wired view, such as the mask, the backdrop or the cancel view, only closes it.
        hidePurchaseLayout();
    }

    /**
     * 获取到用户的金币余额，低于需要的则显示“不足”
     */
    @Override
    @SuppressLint("SetTextI18n")
    public void updateGoldBalance(String goldBalance) {
        // The balance string is parsed as an int, and a parse failure is caught and logged, so the
        // placeholder text stays. The balance must be strictly greater than the cash price: a
        // balance of 50 against a price of 50 shows the not-enough text.
        try {
            if (exchangeGoldOriginalPrice != null) {
                if (themeItem != null && themeItem.getCashPrice() < Integer.parseInt(goldBalance)) {
                    exchangeGoldOriginalPrice.setText(getResources().getString(R.string.gold_balance) + " " + goldBalance);
                } else {
                    exchangeGoldOriginalPrice
                            .setText(getResources().getString(R.string.balance_is_not_enough) + " "
                                    + getResources().getString(R.string.gold_balance) + " " + goldBalance);
                }
            }
        } catch (Exception e) {
            ThemeLog.i("PurchasePopUpWindow", "error : message e = " + e.getMessage());
        }
    }

    @Override
    public void updateGoldView() {

    }

    /**
     * Callbacks are reset before the tasks are cancelled, so a task that finishes late cannot
     * write into this view after teardown.
     */
    public void onDestroy() {
        if (mGetGoldBalanceTask != null) {
            mGetGoldBalanceTask.resetCallbacks();
            if (!mGetGoldBalanceTask.isCancelled()) {
                mGetGoldBalanceTask.cancel(true);
            }
        }

        if (mGetMembershipPriceTask != null) {
            mGetMembershipPriceTask.resetCallbacks();
            if (!mGetMembershipPriceTask.isCancelled()) {
                mGetMembershipPriceTask.cancel(true);
            }
        }

        if (translateYObjInAnimator != null) {
            translateYObjInAnimator.removeAllListeners();
        }
        if (alphaObjInAnimator != null) {
            alphaObjInAnimator.removeAllListeners();
        }
        if (translateYObjOutAnimator != null) {
            translateYObjOutAnimator.removeAllListeners();
        }
        if (alphaObjOutAnimator != null) {
            alphaObjOutAnimator.removeAllListeners();
        }
    }

    /**
     * Negative prices are ignored and the placeholder stays; others are formatted with the member
     * prefix, for example domestic 990 gives the member prefix followed by the number for 9.9.
     */
    @Override
    public void updateMembershipPrice(int price) {
        if (membersFreePrice != null && price >= 0) {
            String priceStr = formatPrice(price, false, true);
            membersFreePrice.setText(priceStr);
        }
    }

    /**
     * The host supplies these four actions; onClick calls at most one of them for each tap.
     */
    public interface PayCallback {

        void payOnClick();//需要主题买断付款

        void goldOnClick();//金币支付

        void reLoginVip();//账号已登出VIP

        void payVipFreeUse(); //会员可免费使用
    }

}
