/*
 * Builds and runs a slide-up purchase panel for one ThemeItem, with rows for buying the item
 * directly, using it free as a member, exchanging gold coins and logging in again as a member. The
 * panel is inflated once by initView and then reused: each initData call resets per-item state,
 * shows a loading dialog and starts the member price, gift qualification and points deduction
 * requests, whose answers arrive through the task callbacks and a Volley listener. When the
 * loading dialog is dismissed, the bottom sheet is shown and the panel slides up 300 ms later. Row
 * clicks, the buy button and downward drags end up in the VipPurchaseCallback. onDestroy cancels
 * the tasks, the request, the timers and the animator listeners.
 */
package com.evmerel.theme.pay;

import com.vivo.googlepay.sdk.open.PayCallback;
import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.ViewStub;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.PathInterpolator;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.evmerel.theme.DataGather.VivoDataReporter;
import com.evmerel.theme.ResPreview;
import com.evmerel.theme.ThemeApp;
import com.evmerel.theme.common.IconCheckAssociation;
import com.evmerel.theme.common.ThemeItem;
import com.evmerel.theme.cpd.widget.RCStrokImageView;
import com.evmerel.theme.external.ability.R;
import com.evmerel.theme.os.utils.ReflectionUnit;
import com.evmerel.theme.os.utils.ThemeAppIconManager;
import com.evmerel.theme.os.utils.ThemeIconUtils;
import com.evmerel.theme.payment.utils.VivoSignUtils;
import account2.VivoAccountManager;
import com.evmerel.theme.rich.payment.utils.DialogUtils;
import com.evmerel.theme.rich.payment.utils.PayUrlUtils;
import com.evmerel.theme.service.PurchaseService;
import com.evmerel.theme.service.VipPurchaseCallback;
import com.evmerel.theme.task.GetGoldBalanceTask;
import com.evmerel.theme.task.GetIconCheckAssociationVerificationTask;
import com.evmerel.theme.task.GetMemberExcitationQualificationTask;
import com.evmerel.theme.task.GetMembershipPriceTask;
import com.evmerel.theme.utils.ResListUtils;
import com.evmerel.theme.utils.ThemeUtils;
import com.evmerel.theme.utils.ThemeLog;
import com.evmerel.theme.utils.SharedPrefUtils;
import com.evmerel.theme.utils.MmkvUtils;
import com.evmerel.theme.utils.GlobalSettingsUtils;
import com.evmerel.theme.utils.CommonUtils2;
import com.evmerel.theme.utils.NumberUtils;
import com.evmerel.theme.utils.TaskBarManager;
import com.evmerel.theme.utils.ThreadManager;
import com.evmerel.theme.utils.DensityUtil;
import com.evmerel.theme.utils.JsonParserUtils;
import com.evmerel.theme.utils.AccessibilityUtils2;
import com.evmerel.theme.utils.TypefaceUtils;
import com.evmerel.theme.utils.WindowUtil;
import com.evmerel.theme.widget.AnimFootItemView;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.torviria.core.utils.VNavigationBarUtils;
import com.torviria.core.utils.VPixelUtils;
import com.torviria.widget.button.VButton;
import com.torviria.widget.selection.VCheckBox;

import app.fold.FoldScreenUtils;
import font2.FontSizeUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * Implements the three task callbacks, so the gold balance, membership price and qualification
 * tasks report their results to this view. It is a RelativeLayout that holds the inflated panel as
 * its single child.
 */
public class PurchasePopUpWindow extends RelativeLayout implements View.OnClickListener,
        GetGoldBalanceTask.Callback, GetMembershipPriceTask.Callback,
        GetMemberExcitationQualificationTask.Callback {


    private static final String TAG = "PurchasePopUpWindow";

    /**
     * Receives every user decision: pay, free use, gold exchange, member login and hiding. onClick
     * does nothing while it is null, but the sheet dismiss listener and the drag close call it
     * directly, so it must be set before the panel is shown.
     */
    private VipPurchaseCallback payCallback = null;
    private com.torviria.widget.sheet.BottomSheetDialog bottomSheetDialog;
    /**
     * Filled in initView from ViewConfiguration. A downward drag moves the panel once it passes
     * one slop and closes the panel once it passes five.
     */
    private int touchSlop;
    protected ThemeItem themeItem;

    private LinearLayout discountCountdownStub;
    private RelativeLayout contentView;
    private RelativeLayout directPurchaseLayout;
    /**
     * payType holds one of these two values, or -1 until selectPayType runs. With -1 the buy
     * button only hides the popup.
     */
    private static final int PAY_TYPE_BUY = 2;
    private static final int PAY_TYPE_FREE = 1;
    private RelativeLayout memberLayout;
    private RelativeLayout goldLayout;
    private RelativeLayout loseVipLayout;
    private AnimFootItemView buyNowView;
    private RadioButton iopenVipRadio;
    private RadioButton individualRadio;
    private TextView priceText,originalPriceText,memberFreeText,memberPriceText,firstImpulseText,buyButtonText,
            goldPriceText,goldOriginalPriceText,countDownText,directPurchaseSelectText,limitDiscountsText,goldExchangeText;
    private View maskView;
    private RelativeLayout purchaseLayout,purchaseView;
    private ImageView cancelImage;
    private LinearLayout pointDeductLayout,countdownModule,buyLabelLayout;
    private VCheckBox pointCheckBox;
    private TextView pointDeductTip;
    /**
     * Uses the same unit as themeItem.getPrice(), for example hundredths of the displayed amount
     * in the domestic case. The checkbox listener in applyPointDeduct adds or subtracts the
     * deduction relative to this value.
     */
    private int currentPrice; // 当前的价格（去掉积分抵扣的）
    private ScrollView scrollView;

    private GetGoldBalanceTask goldBalanceTask = null;
    private GetMembershipPriceTask membershipPriceTask = null;
    private GetMemberExcitationQualificationTask qualificationTask = null;
    private GetIconCheckAssociationVerificationTask iconCheckTask;// 图标资源提示弹窗任务
    // 颜色值
    // 是否是限时会员促销
    private boolean isVipPromo = false;
    /**
     * The last parsed points answer, keyed by deductPoint, pointBalance, deductPrice and
     * lowerLimit. It is kept even when some of those keys are missing.
     */
    private HashMap<String, Integer> pointDeductMap = null;
    /**
     * Reset in initView from elapsedRealtime. It is appended to "checkpointdeduct" to tag the
     * Volley request, so onDestroy can cancel the pending request of this window only.
     */
    private String requestId = ""; // 积分抵扣请求的标识


    private long lastClickTime;
    /**
     * Read by onClick when the buy button is pressed and by updateBuyNowPopupColors to repaint the
     * button. It is written only by selectPayType.
     */
    private int payType = -1;
    /**
     * Passed to payVipFreeUse when the member free-use option is bought. initData resets it to the
     * default, and isQualify replaces it when this item's answer arrives.
     */
    private int qualifyType = GetMemberExcitationQualificationTask.DEFAULT_TYPE;
    // The layout's own row titles and purchase label size, which one item's gift offer or sale
    // countdown changes (the window is reused for the next item).
    private CharSequence directPurchaseTitle, memberFreeTitle;
    /**
     * Captured from the label in initView, so initData can restore the label after a countdown
     * item narrowed it to one ellipsized line.
     */
    private int selectMaxWidth, selectMaxLines;
    private TextUtils.TruncateAt selectEllipsize;
    /**
     * Created by showLoadDialog. Its dismissal, whether through hideLoadDialog or otherwise, is
     * what shows the sheet and the panel.
     */
    private Dialog loadingDialog = null;
    /**
     * The two flags form a handshake: the dialog is hidden only when the 500 ms timeout has fired
     * and the data is ready. Whichever happens last does the hiding, so the dialog stays up for at
     * least 500 ms.
     */
    private boolean loadTimedOut = false; // 是否转圈超时
    private boolean dataReady = false;
    private static final int MSG_LOAD_TIMEOUT = 102;
    /**
     * Created with the no-argument Handler constructor, so it runs on the looper of the thread
     * that builds this view. It handles only MSG_LOAD_TIMEOUT, which showLoadDialog posts.
     */
    private final Handler uiHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            ThemeLog.i(TAG, "handleMessage: " + msg.what);
            if (msg.what == MSG_LOAD_TIMEOUT) {
                loadTimedOut = true;
                if (dataReady) {
                    hideLoadDialog();
                }
            }
        }
    };
    /**
     * Caches the result of the reflective feature check: -1 means not asked yet, 1 means supported
     * and 0 means unsupported or failed.
     */
    private int navBarSupport = -1;
    /**
     * slideAnimator moves the scroll view in, bgAnimator fades the mask in, and panelAnimator with
     * maskAnimator slide the panel out and fade the mask. The show and hide methods return early
     * while the slide or panel animator is running.
     */
    private ObjectAnimator slideAnimator;
    private ObjectAnimator bgAnimator;
    private ObjectAnimator panelAnimator;
    private ObjectAnimator maskAnimator;
    /**
     * The position of the last ACTION_DOWN, in this view's coordinates. dispatchTouchEvent
     * measures every later move or release against it.
     */
    private int touchDownY = 0;
    private int touchDownX = 0;
    /**
     * Only one timer is kept: initData cancels the previous item's timer before startCountdown
     * replaces it.
     */
    private CountDownTimer countDownTimer;

    /**
     * A null item leaves themeItem null, which makes initData skip all item work until
     * setThemeItem supplies one. initView must run before initData, because initData and
     * showLoadDialog use the views it finds.
     */
    public PurchasePopUpWindow(Context context, ThemeItem item) {
        super(context);
        if (null != item) {
            themeItem = item;
        }
    }

    /**
     * Inflates the panel layout, finds and styles every view the other methods use, wires their
     * click listeners and records the label's original title and size for later resets. It must be
     * called once before initData.
     */
    @SuppressLint({"InflateParams", "UseCompatLoadingForDrawables", "ResourceAsColor"})
    public void initView() {
        // A new id on each initView call, so the points request tag is unique for this window
        // instance.
        requestId = String.valueOf(SystemClock.elapsedRealtime());
        touchSlop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
        // Inflated with no parent, so the panel gets its layout params from the addView call
        // below: full width and wrap content.
        contentView = (RelativeLayout) LayoutInflater.from(getContext()).inflate(R.layout.purchase_pop_up_window_layout, null);
        LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        addView(contentView, lp);

        ThemeUtils.setNightMode(contentView.findViewById(R.id.lose_vip_line), 0);
        ThemeUtils.setNightMode(contentView.findViewById(R.id.direct_purchase_line), 0);
        ThemeUtils.setNightMode(contentView.findViewById(R.id.exchange_in_gold_coins_line), 0);

        scrollView = findViewById(R.id.purchase_scroll_view);
        ViewGroup.LayoutParams lps = scrollView.getLayoutParams();
        if (lps instanceof ViewGroup.MarginLayoutParams) {
            ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) lps;
            // A top margin of one full screen height keeps the scroll view below the visible area
            // until showPurchaseLayout sets the margin to 0 and animates translationY instead.
            params.topMargin = DensityUtil.getScreenHeight();
            scrollView.setLayoutParams(lps);
        }
        cancelImage = (ImageView) contentView.findViewById(R.id.cancel_window);
        cancelImage.setOnClickListener(this);
        // 夜间模式

        ThemeUtils.setNightMode(cancelImage, 0);

        ThemeUtils.setNightMode((ImageView) contentView.findViewById(R.id.members_are_free_to_purchase_equity_info_img), 0);
        // 免费用期间权益
        TextView freeUseEquityTextView = contentView.findViewById(R.id.free_use_equity_info_text);
        FontSizeUtils.resetFontsizeIfneeded(ThemeApp.getInstance(), freeUseEquityTextView, FontSizeUtils.DESC_TEXT_LEVEL);
        // 赠品权益
        TextView giftEquityTextView = contentView.findViewById(R.id.gift_equity_info_text);
        FontSizeUtils.resetFontsizeIfneeded(ThemeApp.getInstance(), giftEquityTextView, FontSizeUtils.DESC_TEXT_LEVEL);

        ImageView freeCha = contentView.findViewById(R.id.members_are_free_to_purchase_cha_bg);
        ThemeUtils.setNightMode(freeCha, 0);
        if (ThemeUtils.isNightMode()) {
            freeCha.setAlpha(0.15f);
        }
        memberFreeText = (TextView) contentView.findViewById(R.id.members_are_free_to_purchase_text);
        // The layout's own row titles are kept here because isQualify replaces them with gift
        // offer wording, and initData restores them for the next item.
        memberFreeTitle = memberFreeText.getText();
        directPurchaseTitle = ((TextView) contentView.findViewById(R.id.direct_purchase_text)).getText();
        // 直接购买的圆角背景
        directPurchaseLayout = (RelativeLayout) contentView.findViewById(R.id.direct_purchase);
        setDirectPurchaseFillet(directPurchaseLayout);
        ThemeUtils.setNightMode(directPurchaseLayout, 0);
        directPurchaseLayout.setOnClickListener(this);
        priceText = (TextView) contentView.findViewById(R.id.direct_purchase_price);
        FontSizeUtils.resetFontsizeIfneeded(ThemeApp.getInstance(), priceText, FontSizeUtils.PRICE_TEXT_LEVEL);
        originalPriceText = (TextView) contentView.findViewById(R.id.direct_purchase_original_price);
        originalPriceText.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);// 加删除线
        FontSizeUtils.resetFontsizeIfneeded(ThemeApp.getInstance(), originalPriceText, FontSizeUtils.PRICE_TEXT_LEVEL);
        memberLayout = (RelativeLayout) contentView.findViewById(R.id.members_are_free_to_purchase);
        memberLayout.setOnClickListener(this);
        memberPriceText = (TextView) contentView.findViewById(R.id.members_are_free_to_purchase_price);
        FontSizeUtils.resetFontsizeIfneeded(ThemeApp.getInstance(), memberPriceText, FontSizeUtils.PRICE_TEXT_LEVEL);
        firstImpulseText = (TextView) contentView.findViewById(R.id.first_impulse);
        firstImpulseText.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);// 加删除线
        FontSizeUtils.resetFontsizeIfneeded(ThemeApp.getInstance(), firstImpulseText, FontSizeUtils.PRICE_TEXT_LEVEL);
        TextView firstMonthText = contentView.findViewById(R.id.first_month_text);
        FontSizeUtils.resetFontsizeIfneeded(ThemeApp.getInstance(), firstMonthText, FontSizeUtils.PRICE_TEXT_LEVEL);
        goldLayout = (RelativeLayout) contentView.findViewById(R.id.exchange_in_gold_coins);
        goldLayout.setOnClickListener(this);
        goldPriceText = (TextView) contentView.findViewById(R.id.exchange_in_gold_coins_price);
        goldOriginalPriceText = (TextView) contentView.findViewById(R.id.exchange_in_gold_coins_original_price);
        FontSizeUtils.resetFontsizeIfneeded(ThemeApp.getInstance(), goldOriginalPriceText, FontSizeUtils.PRICE_TEXT_LEVEL);
        goldExchangeText = (TextView) contentView.findViewById(R.id.exchange_in_gold_coins_text);
        loseVipLayout = (RelativeLayout) contentView.findViewById(R.id.lose_vip);
        VButton reBtn = (VButton) contentView.findViewById(R.id.re_button);
        reBtn.setFontWeight(50);
        loseVipLayout.setOnClickListener(this);
        reBtn.setOnClickListener(this);
        ThemeUtils.setNightMode((RelativeLayout) contentView.findViewById(R.id.lose_vip_preview), 0);

        // The root itself is clickable, so taps that land outside any child are consumed here.
        // onClick ignores ids it does not list.
        setOnClickListener(this);
        maskView = contentView.findViewById(R.id.purchase_mask_bg);
        maskView.setOnClickListener(this);
        // The mask only closes the panel on tap. Hiding it from accessibility keeps screen readers
        // on the panel's own rows.
        AccessibilityUtils2.setViewNoAccessibility(maskView);

        purchaseLayout = contentView.findViewById(R.id.purchase_Layout);
        // Hidden until showLoadDialog makes the layout visible, with the inner panel still gone
        // until the slide-in.
        purchaseLayout.setVisibility(GONE);
        purchaseView = contentView.findViewById(R.id.purchase_View);
        purchaseView.setOnClickListener(this);

        buyNowView = contentView.findViewById(R.id.buy_it_now);
        // Lets the buy button animate on touch, and gives it a combined double-tap description
        // built from the buy label and the generic button description.
        buyNowView.setAllowAnim(true);
        buyNowView.setOnClickListener(this);

        String[] str = new String[]{ThemeApp.getInstance().getResources().getString(R.string.buy_right_now), ThemeApp.getInstance().getString(com.evmerel.theme.R.string.description_text_button)};
        String mystr = AccessibilityUtils2.stringAppend(str);
        AccessibilityUtils2.setDoubleTapDesc(buyNowView, mystr);

        buyButtonText = contentView.findViewById(R.id.buy_button);
        TypefaceUtils.setTypeface(buyButtonText, 80);

        iopenVipRadio = (RadioButton) contentView.findViewById(R.id.iopen_vip_icon);
        // The radios only show state. They are not clickable themselves; the row clicks change
        // them through selectPayType, which keeps payType and the radios in step.
        iopenVipRadio.setClickable(false);
        individualRadio = (RadioButton) contentView.findViewById(R.id.individual_shopping);
        individualRadio.setClickable(false);
        ThemeUtils.setNightMode(iopenVipRadio, 0);
        ThemeUtils.setNightMode(individualRadio, 0);
        buyLabelLayout = contentView.findViewById(R.id.buy_label_module);
        directPurchaseSelectText = (TextView) contentView.findViewById(R.id.direct_purchase_select);
        // Saved before any item sets a countdown, because the countdown branch in initData
        // overwrites all three values.
        selectMaxWidth = directPurchaseSelectText.getMaxWidth();
        selectMaxLines = directPurchaseSelectText.getMaxLines();
        selectEllipsize = directPurchaseSelectText.getEllipsize();
        limitDiscountsText = (TextView) contentView.findViewById(R.id.limit_discounts_select);
        // 积分抵扣
        pointDeductLayout = contentView.findViewById(R.id.points_deduction);
        pointCheckBox = (VCheckBox) contentView.findViewById(R.id.point_checkbox);
        pointCheckBox.setCheckBackgroundColor(ThemeApp.getInstance().getResources()
                .getColor(R.color.theme_base_color));
        pointDeductTip = contentView.findViewById(R.id.point_deduct_tip);
        ThemeUtils.setNightMode(pointCheckBox, 0);

        // Widens the gold balance text when the display width scale differs from 1.
        adjustPriceWidth();
    }

    /**
     * Resets callbacks before cancelling, so a task that already finished its work cannot call
     * back into this view. The task is cancelled only if it is not cancelled yet.
     */
    private void cancelGoldTask() {
        if (null != goldBalanceTask) {
            goldBalanceTask.resetCallbacks();
            if (!goldBalanceTask.isCancelled()) {
                goldBalanceTask.cancel(true);
            }
        }
    }

    private void cancelMembershipTask() {
        if (null != membershipPriceTask) {
            membershipPriceTask.resetCallbacks();
            if (!membershipPriceTask.isCancelled()) {
                membershipPriceTask.cancel(true);
            }
        }
    }

    private void cancelQualificationTask() {
        if (null != qualificationTask) {
            qualificationTask.resetCallbacks();
            if (!qualificationTask.isCancelled()) {
                qualificationTask.cancel(true);
            }
        }
    }

    /**
     * Fills the panel for the current themeItem and starts the asynchronous requests. Example: a
     * member with buyLimit true and no promo or limit gets the member row, which is selected by
     * default, plus a membership price request; any other combination hides the member row and
     * selects direct purchase.
     */
    @SuppressLint({"SetTextI18n", "UseCompatLoadingForDrawables", "StringFormatMatches"})
    public void initData(boolean shortLimitPromo, boolean isMember, boolean isLimited, boolean buyLimit) {
        isVipPromo = shortLimitPromo;
        // The value is used only in the comparison with -1 below: it is -1 exactly when neither
        // shortLimitPromo nor isLimited is set.
        final int paymentType = shortLimitPromo ? 3 : isLimited ? 5 : -1;
        // Must come before the dataReady assignment below, because showLoadDialog resets dataReady
        // to false.
        showLoadDialog();
        // Data counts as ready at once unless the membership price and qualification answers are
        // still needed. For example, isMember true with buyLimit true and no promo or limit leaves
        // dataReady false until isQualify answers, or until updateMembershipError hides the
        // dialog.
        if (!isMember || paymentType != -1 || !buyLimit) {
            dataReady = true;
        }
        // Without an inflated panel or an item, only the back button description below is
        // refreshed.
        if (null != contentView && null != themeItem) {
            // The points box's listener holds the previous item's deduction (the window is
            // reused; the pay type re-selections below toggle the box); this item's points answer
            // sets its own.
            pointCheckBox.setOnCheckedChangeListener(null);
            // An earlier item's gift offer (isQualify) is not this item's: its titles, badge, gift
            // details and type are dropped until this item's own answer.
            qualifyType = GetMemberExcitationQualificationTask.DEFAULT_TYPE;
            ((TextView) contentView.findViewById(R.id.direct_purchase_text)).setText(directPurchaseTitle);
            memberFreeText.setText(memberFreeTitle);
            contentView.findViewById(R.id.members_are_free_to_purchase_mark_text).setVisibility(GONE);
            contentView.findViewById(R.id.members_are_free_to_purchase_equity_info_layout).setVisibility(GONE);
            contentView.findViewById(R.id.purchase_equity_text_layout).setVisibility(GONE);
            // Passes showZero as false, so a price of 0 reads as the free text and an unparsable
            // or negative price reads as the default text.
            priceText.setText(formatPrice(NumberUtils.parseInt(themeItem.getPrice()), false, false));
            // The struck-through original price appears only when it differs from the price; a
            // lone price is centred vertically. The window is reused for the next item, so the
            // old price is shown again after an item without one hid it.
            if (!TextUtils.equals(themeItem.getPrice(), themeItem.getPrePrice())) {
                originalPriceText.setVisibility(VISIBLE);
                originalPriceText.setText(formatPrice(NumberUtils.parseInt(themeItem.getPrePrice()), true, false));
                originalPriceText.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
                setParentCenterVertical(priceText, false);
            } else {
                originalPriceText.setVisibility(GONE);
                setParentCenterVertical(priceText, true);
            }
            // Three cases: no promo and no limit shows the member row only for a member with
            // buyLimit; a limited item for such a member shows the login-again row instead; every
            // other case hides both rows.
            if (!shortLimitPromo && !isLimited) {
                if (buyLimit && isMember) {
                    memberLayout.setVisibility(VISIBLE);
                    memberPriceText.setText(getResources().getString(R.string.entry_value_str));
                    // The answer arrives in updateMembershipPrice, which starts the qualification
                    // task. Until then the member price shows the entry placeholder text.
                    requestMembershipPrice();
                    loseVipLayout.setVisibility(GONE);
                } else {
                    loseVipLayout.setVisibility(GONE);
                    memberLayout.setVisibility(GONE);
                }
            } else if (isLimited && buyLimit && isMember) {
                // A limited item for a member shows the login-again row. Its click and its button
                // both go to reLoginVip.
                loseVipLayout.setVisibility(VISIBLE);
                memberLayout.setVisibility(GONE);
            } else {
                loseVipLayout.setVisibility(GONE);
                memberLayout.setVisibility(GONE);
            }
            // 更新购买按钮等组件的颜色
            updateBuyNowPopupColors();
            // 会员入口显示时默认选中会员免费用，否则选中直接购买
            selectPayType(iopenVipRadio, individualRadio, memberLayout.getVisibility() == VISIBLE ? PAY_TYPE_FREE : PAY_TYPE_BUY);

            // 积分抵扣金额/积分余额/积分要求
            startCheckPointDeductInfo();

            // Both copy strings come from the default shared preferences, with an empty default
            // that hides the matching label below.
            SharedPreferences mPerferences = PreferenceManager.getDefaultSharedPreferences(ThemeApp.getInstance());
            String directPurchaseText = mPerferences.getString("purchaseCopywriting", "");
            String memberPurchaseText = mPerferences.getString("memberFreeUseCopywriting", "");
            String vipDiscount = themeItem.getVipDisCount();
            ArrayList<ThemeItem.OperateTag> mOperateTags = themeItem.getOperateTags();
            // In a short promo with a VIP discount, the direct-purchase copy is replaced by the
            // discount template. The first operate tag with tagtype 2 switches it to the label
            // variant of that template.
            if (shortLimitPromo) {
                if (null != vipDiscount) {
                    directPurchaseText = String.format(ThemeApp.getInstance().getString(com.evmerel.theme.R.string.vip_seven_fold), vipDiscount);
                    if (null != mOperateTags && mOperateTags.size() > 0) {
                        for (int i = 0; i < mOperateTags.size(); i++) {
                            if (mOperateTags.get(i).tagtype == 2) {
                                directPurchaseText = String.format(ThemeApp.getInstance().getString(com.evmerel.theme.R.string.vip_seven_fold_label), vipDiscount);
                                break;
                            }
                        }
                    }
                }
            }

            // When the member entry is shown, its copy goes on the member row and the
            // direct-purchase label row is hidden. An empty preference hides the member copy; the
            // window is reused, so copy is shown again after an item that hid it.
            if (memberLayout.getVisibility() == VISIBLE) {
                // Checked after the member row's visibility was settled above, so this branch sees
                // the final choice for this item.
                if (TextUtils.isEmpty(memberPurchaseText)) {
                    ((TextView)contentView.findViewById(R.id.members_are_free_to_purchase_select)).setVisibility(View.GONE);
                } else {
                    contentView.findViewById(R.id.members_are_free_to_purchase_select).setVisibility(VISIBLE);
                    ((TextView)contentView.findViewById(R.id.members_are_free_to_purchase_select)).setText(memberPurchaseText);
                }
                buyLabelLayout.setVisibility(GONE);
                directPurchaseSelectText.setVisibility(GONE);
            } else {
                if (TextUtils.isEmpty(directPurchaseText)) {
                    buyLabelLayout.setVisibility(GONE);
                    directPurchaseSelectText.setVisibility(GONE);
                } else {
                    buyLabelLayout.setVisibility(VISIBLE);
                    directPurchaseSelectText.setVisibility(VISIBLE);
                    directPurchaseSelectText.setText(directPurchaseText);
                }
            }
            //倒计时
            if (themeItem.getRealEndLeftTime() > 0) {
                // A ViewStub can be inflated only once, so the inflated module is kept in
                // discountCountdownStub and reused for later items.
                if (null == discountCountdownStub) {
                    discountCountdownStub = (LinearLayout) ((ViewStub) contentView.findViewById(R.id.discount_countdown_module)).inflate();
                }
                countdownModule = (LinearLayout) discountCountdownStub.findViewById(R.id.discount_countdown_module);
                countDownText = (TextView) discountCountdownStub.findViewById(R.id.discount_countdown);
                buyLabelLayout.setVisibility(VISIBLE);
                countdownModule.setVisibility(View.VISIBLE);
                countDownText.setText(ResListUtils.getListCountDownString(themeItem.getRealEndLeftTime()));
                // An earlier item's timer would hide this item's countdown at its own end.
                cancelCountDownTimer();
                startCountdown();
                // When the label has text, it is narrowed to one ellipsized line of width_88 to
                // make room for the countdown. The else branch restores the sizes saved in
                // initView.
                if (null != directPurchaseSelectText && !TextUtils.isEmpty(directPurchaseSelectText.getText().toString())) {
                    directPurchaseSelectText.setMaxWidth(ThemeApp.getInstance().getResources().getDimensionPixelSize(R.dimen.width_88));
                    directPurchaseSelectText.setMaxLines(1);
                    directPurchaseSelectText.setEllipsize(TextUtils.TruncateAt.END);
                }
            } else {
                // Without a countdown, an earlier item's timer and module are cleared, and the
                // label gets its own size back (the window is reused for the next item).
                cancelCountDownTimer();
                directPurchaseSelectText.setMaxWidth(selectMaxWidth);
                directPurchaseSelectText.setMaxLines(selectMaxLines);
                directPurchaseSelectText.setEllipsize(selectEllipsize);
                if (countdownModule != null)
                    countdownModule.setVisibility(GONE);
            }

            // 单独购买不用居中显示
            setCenterVertical(false, contentView.findViewById(R.id.direct_purchase_text));

            // 无障碍提供描述信息
            RelativeLayout viewGroup = (RelativeLayout) contentView.findViewById(R.id.direct_purchase);
            // The row description is the title plus the formatted price plus the double-tap hint.
            // It is built after the title and price were set above, so it matches the text on
            // screen.
            TextView textView = (TextView) contentView.findViewById(R.id.direct_purchase_text);
            StringBuilder stringBuilder = new StringBuilder();
            if (textView.getText() != null) {
                stringBuilder.append(textView.getText().toString());
            }
            if (priceText.getText() != null) {
                stringBuilder.append(priceText.getText().toString());
            }
            stringBuilder.append(getResources().getString(R.string.click_twice_to_select));
            AccessibilityUtils2.setPlainTextDesc(viewGroup, stringBuilder.toString());
        }

        // Runs even without an item or panel, but it only sets the description when an item is
        // present and the cancel button is visible.
        updateBackDesc();
    }

    /**
     * Only replaces the item: the views keep the old item's values until initData runs again.
     */
    public void setThemeItem(ThemeItem item) {
        themeItem = item;
    }

    /**
     * Must be called before the panel is shown, because the drag close and the sheet dismiss
     * listener use the callback without a null check.
     */
    public void setPayCallback(VipPurchaseCallback payCallBack) {
        payCallback = payCallBack;
    }

    /**
     * Cancels the three tasks, the handler timeout, the animator listeners, the loading dialog and
     * its dismiss listener, the tagged points request and the countdown. Then it releases the buy
     * button; later selectPayType calls skip the button because it is null.
     */
    public void onDestroy() {
        cancelGoldTask();
        cancelMembershipTask();
        cancelQualificationTask();
        // Clearing every message also drops a pending load timeout, so the handler cannot reach a
        // destroyed view.
        if (null != uiHandler) {
            uiHandler.removeCallbacksAndMessages(null);
        }
        if (slideAnimator != null) {
            slideAnimator.removeAllListeners();
        }
        if (bgAnimator != null) {
            bgAnimator.removeAllListeners();
        }
        if (panelAnimator != null) {
            panelAnimator.removeAllListeners();
        }
        if (maskAnimator != null) {
            maskAnimator.removeAllListeners();
        }
        if (loadingDialog != null) {
            loadingDialog.setOnDismissListener(null);
            if (loadingDialog.isShowing()) {
                loadingDialog.dismiss();
            }
            loadingDialog = null;
        }

        // Cancels the points request by the same tag that addToReqQueue used, so a late response
        // does not update a destroyed panel.
        ThemeApp.getInstance().cancelPendingReq("checkpointdeduct" + requestId); // 取消积分抵扣请求
        cancelCountDownTimer();

        // The button is released and set to null; every later use of buyNowView in this class
        // checks for null first.
        if (buyNowView != null) {
            buyNowView.release();
            buyNowView = null;
        }
    }

    /**
     * Pads the panel's bottom by the given height, keeping its content above the navigation bar.
     */
    public void navigationBarAdjustLayout(int height) {
        if (purchaseView != null) {
            purchaseView.setPadding(0, 0, 0, height);
        }
    }

    /**
     * Returns the bottom gap used when placing the panel on a foldable screen. It returns 0 off
     * foldables, for a ResPreview window that is not immersive, and for a finishing or
     * non-Activity context. Otherwise the launcher taskbar height wins, then a fixed 18 dp in the
     * gesture case, then the navigation bar height, and finally 18 dp.
     */
    private int getBottomDistanceInFold() {
        int bottom = 0;
        if (CommonUtils2.getInstance().isFold()) { // 折叠屏
            // A ResPreview window that is not in immersive navigation style needs no extra gap, so
            // 0 is returned before any bar checks.
            if (getContext() instanceof ResPreview && ThemeUtils.isNotInNavBarImmerStyle(((ResPreview) getContext()).getWindow())) {
                return 0;
            }
            if (getContext() instanceof Activity && !((Activity) getContext()).isFinishing()) {
                // With gesture navigation and no taskbar, a style update from TaskBarManager gives
                // 18 dp. Otherwise the visible navigation bar height is used, or 18 dp when the
                // bar is hidden.
                if (isSupportUpSliderNavBar()) { // 用户上划的手势导航
                    if (ThemeUtils.getLauncherTaskBarShow()) {
                        bottom = ThemeUtils.getLauncherTaskbarHeight();
                    } else {
                        if (ThemeUtils.isSupportUpSliderNavBar() && TaskBarManager.isNeedUpdateNavigationBarStyle(getContext())) {
                            bottom = DensityUtil.dp2px(18.0F);
                        } else {
                            if (VNavigationBarUtils.isNavigationBarShowV2(getContext())) {
                                bottom = VNavigationBarUtils.getNavigationBarHeight(getContext());
                            } else {
                                bottom = VPixelUtils.dp2Px(18.0F);
                            }
                        }
                    }
                } else {
                    if (ThemeUtils.getLauncherTaskBarShow()) {
                        bottom = ThemeUtils.getLauncherTaskbarHeight();
                    } else {
                        if (VNavigationBarUtils.isNavigationBarShowV2(getContext())) {
                            bottom = VNavigationBarUtils.getNavigationBarHeight(getContext());
                        } else {
                            bottom = VPixelUtils.dp2Px(18.0F);
                        }
                    }
                }
            }
        }
        return bottom;
    }

    // 判断是否支持上滑手势导航
    private boolean isSupportUpSliderNavBar() {
        // The reflective lookup runs once per instance; later calls read the cached 0 or 1.
        if (navBarSupport < 0) {
            try {
                boolean isSupportFeature = (boolean) ReflectionUnit.getStaticValue(
                        "android.util.FtFeature", "isFeatureSupport", "vivo.software.immersive.v2");
                ThemeLog.d(TAG, "isSupportUpSliderNavBar : isSupportUpSliderNavBar =" + isSupportFeature);
                if (isSupportFeature) {
                    navBarSupport = 1;
                } else {
                    navBarSupport = 0;
                }
            } catch (Exception e) {
                // Any failure of the reflective lookup, including a wrong type or a missing field,
                // is cached as unsupported.
                navBarSupport = 0;
                ThemeLog.e(TAG, "isSupportUpSliderNavBar : e = " + e);
            }
        }
        return navBarSupport == 1;
    }

    /**
     * Required by GetGoldBalanceTask.Callback; this panel has nothing to refresh here.
     */
    @Override
    public void updateGoldView() {
    }

    /**
     * Shows the gold balance, marked as not enough unless the item's cash price is strictly below
     * the balance. Example: cash price 300 with balance "500" shows only the balance, while a
     * balance of "300" adds the not-enough text.
     */
    @SuppressLint("SetTextI18n")
    @Override
    public void updateGoldBalance(String balance) {
        try {
            if (goldOriginalPriceText != null) {
                // The balance string is parsed with NumberUtils.parseInt, and a missing item also
                // falls through to the not-enough text.
                if (themeItem != null && themeItem.getCashPrice() < NumberUtils.parseInt(balance)) {
                    goldOriginalPriceText.setText(getResources().getString(R.string.gold_balance) + " " + balance);
                } else {
                    goldOriginalPriceText.setText(getResources().getString(R.string.balance_is_not_enough) + " "
                            + getResources().getString(R.string.gold_balance) + " " + balance);
                }

                // 无障碍 设置描述信息
                if (null != contentView) {
                    RelativeLayout viewGroup = (RelativeLayout) contentView.findViewById(R.id.exchange_in_gold_coins);
                    StringBuilder stringBuilder = new StringBuilder();

                    if (goldExchangeText.getText() != null) {
                        stringBuilder.append(goldExchangeText.getText().toString());
                    }
                    if (goldPriceText.getText() != null) {
                        stringBuilder.append(goldPriceText.getText().toString());
                    }
                    if (goldOriginalPriceText.getText() != null) {
                        stringBuilder.append(goldOriginalPriceText.getText().toString());
                    }
                    AccessibilityUtils2.setDoubleTapDesc(viewGroup, stringBuilder.toString());

                }
            }
        } catch (Exception e) {
            ThemeLog.i(TAG, "error : message e = " + e.getMessage());
        }
        // Runs whether or not the block above failed, and sets a plain description on the gold row
        // using the currency template for the price.
        if (AccessibilityUtils2.isViewVisible(goldLayout)) {
            Context context = getContext();
            StringBuilder builder = new StringBuilder();
            builder.append(context.getString(R.string.exchange_in_gold_coins));
            if (AccessibilityUtils2.isTextNotEmpty(goldPriceText)) {
                builder.append(context.getString(R.string.desc_yuan, goldPriceText.getText()));
            }
            if (AccessibilityUtils2.isTextNotEmpty(goldOriginalPriceText)) {
                builder.append(goldOriginalPriceText.getText().toString());
            }
            AccessibilityUtils2.setPlainTextDesc(goldLayout, builder.toString());
        }
    }

    /**
     * Handles the membership price answer. A non-negative price starts the qualification task and
     * fills the member price, the crossed first-month price and the member row background. The
     * background and description block after the if runs for every answer, including a negative
     * price.
     */
    @Override
    public void updateMembershipPrice(int price, int prePrice, int qualification) {
        // A negative price leaves the placeholder text, and no qualification task starts, so
        // isQualify never arrives for this answer.
        if (null != memberPriceText && price >= 0) {
            startQualificationTask(qualification);
            // showZero true formats a price of 0 as an amount rather than the free text.
            String priceStr = formatPrice(price, false, true);
            memberPriceText.setText(priceStr);
            firstImpulseText.setText(getResources().getString(R.string.crossed_monthly_money,
                    formatPrice(prePrice, false, true)));
            RelativeLayout rl = (RelativeLayout)contentView.findViewById(R.id.members_are_free_to_purchase_cha);
            setRelativeLayoutFreeToPurchaseFillet(rl);
            ThemeUtils.setNightMode(rl ,0);
            // 无障碍的设置会员免费购购物操作及相关描述
            TextView textView = (TextView) contentView.findViewById(R.id.members_are_free_to_purchase_select);
            RelativeLayout viewGroup = rl;
            StringBuilder stringBuilder = new StringBuilder();
            if (memberFreeText.getText() != null) {
                stringBuilder.append(memberFreeText.getText().toString());
            }
            if (textView.getText() != null) {
                stringBuilder.append(textView.getText().toString());
            }
            stringBuilder.append(getResources().getString(R.string.first_month));
            if (memberPriceText.getText() != null) {
                stringBuilder.append(memberPriceText.getText().toString());
            }
            stringBuilder.append(getResources().getString(R.string.click_twice_to_select));
            AccessibilityUtils2.setPlainTextDesc(viewGroup, stringBuilder.toString());
        }
        // The row is looked up again here, so the background and description are also applied when
        // the price block above was skipped.
        RelativeLayout rl = (RelativeLayout)contentView.findViewById(R.id.members_are_free_to_purchase_cha);
        setRelativeLayoutFreeToPurchaseFillet(rl);
        ThemeUtils.setNightMode(rl ,0);
        // 无障碍的设置会员免费购购物操作及相关描述
        TextView textView = (TextView) contentView.findViewById(R.id.members_are_free_to_purchase_select);
        RelativeLayout viewGroup = rl;
        StringBuilder stringBuilder = new StringBuilder();
        if (memberFreeText.getText() != null) {
            stringBuilder.append(memberFreeText.getText().toString());
        }
        if (textView.getText() != null) {
            stringBuilder.append(textView.getText().toString());
        }
        stringBuilder.append(getResources().getString(R.string.first_month));
        if (memberPriceText.getText() != null) {
            stringBuilder.append(memberPriceText.getText().toString());
        }
        stringBuilder.append(getResources().getString(R.string.click_twice_to_select));
        AccessibilityUtils2.setPlainTextDesc(viewGroup, stringBuilder.toString());
    }

    /**
     * Hides the dialog at once without setting dataReady; the dialog's dismiss listener still
     * shows the sheet and the panel.
     */
    @Override
    public void updateMembershipError() {
        hideLoadDialog();
    }

    /**
     * Records the qualification for payVipFreeUse and adjusts the member and direct rows. After
     * this, dataReady is true, and the dialog hides now if the 500 ms timeout has passed;
     * otherwise the timeout handler hides it.
     */
    @Override
    public void isQualify(int qualification) {
        ThemeLog.i(TAG, "isQualify: qualification == " + qualification);
        if (null != contentView) {
            qualifyType = qualification;
            // The new gift-with-purchase type replaces the member copy with the gift details
            // block.
            if (qualification == GetMemberExcitationQualificationTask.SUPPORT_GIFT_WITH_PURCHASE_NEW_TYPE) {
                contentView.findViewById(R.id.members_are_free_to_purchase_select).setVisibility(GONE);
                showGiftEquityInfo();
            }
            // Any non-default qualification shows the badge from preferences, if one is set, and
            // switches both row titles to the gift offer wording. initData restores the titles for
            // the next item.
            if (qualification != GetMemberExcitationQualificationTask.DEFAULT_TYPE) {
                String giftBadge = PreferenceManager.getDefaultSharedPreferences(ThemeApp.getInstance())
                        .getString("memberPayGiftBadge", "");
                if (!TextUtils.isEmpty(giftBadge)) {
                    TextView markText = (TextView) contentView.findViewById(R.id.members_are_free_to_purchase_mark_text);
                    markText.setText(giftBadge);
                    setMarkTextCornerRadius(markText);
                    markText.setVisibility(VISIBLE);
                }
                ((TextView) contentView.findViewById(R.id.direct_purchase_text)).setText(R.string.only_buy_cur_res);
                if (null != memberFreeText) {
                    memberFreeText.setText(R.string.open_vip_send_cur_res);
                }
            }
        }
        // Set even when contentView is null, so the loading dialog cannot wait forever on this
        // answer.
        dataReady = true;
        if (loadTimedOut) {
            hideLoadDialog();
        }
    }

    /**
     * Reports which rows are visible as codes joined with "_": "1" for the panel, "2" for the
     * member row and "3" for the gold row. For example, the panel and member row visible with gold
     * hidden gives "1_2".
     */
    public String getButtonInclude() {
        String button_include = "";
        if (null != contentView && contentView.getVisibility() == View.VISIBLE) {
            if (!TextUtils.isEmpty(button_include)) {
                button_include += "_";
            }
            button_include += "1";
        }
        if (null != memberLayout && memberLayout.getVisibility() == View.VISIBLE) {
            if (!TextUtils.isEmpty(button_include)) {
                button_include += "_";
            }
            button_include += "2";
        }
        if (null != goldLayout && goldLayout.getVisibility() == View.VISIBLE) {
            if (!TextUtils.isEmpty(button_include)) {
                button_include += "_";
            }
            button_include += "3";
        }
        ThemeLog.i(TAG, "getButtonInclude : button_include == " + button_include);
        return button_include;
    }

    /**
     * Slides the scroll view up from the screen bottom. It returns early while a slide or panel
     * animation is running, so repeated calls cannot stack animations.
     */
    public void showPurchaseLayout() {
        if (slideAnimator != null && slideAnimator.isStarted()) {
            return;
        }

        if (panelAnimator != null && panelAnimator.isStarted()) {
            return;
        }

        // Both must be visible before measuring, because a GONE view measures nothing.
        purchaseLayout.setVisibility(VISIBLE);
        purchaseView.setVisibility(VISIBLE);

        // Measures with UNSPECIFIED specs so the scroll view reports its full content height, not
        // a height clipped by the screen.
        int gl_width = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        int gl_height = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        scrollView.measure(gl_width, gl_height);
        // Posted so the animation is built after layout, when purchaseView's measured height is
        // final.
        scrollView.post(new Runnable() {
            @Override
            public void run() {
                // The slide runs from the real screen height to that height minus the panel
                // height. Example: 2400 px screen and 900 px panel end at 1500 px.
                int purchaseViewHeight = purchaseView.getMeasuredHeight();
                int bottomMtop;
                DensityUtil.initScreenWidthHeight(getContext());
                int viewHeight = DensityUtil.getRealScreenHeight(getContext());
                ViewGroup.LayoutParams lps = scrollView.getLayoutParams();
                if (lps instanceof ViewGroup.MarginLayoutParams) {
                    ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) lps;
                    // Replaces the screen-height margin set in initView; the position is now
                    // carried by translationY alone.
                    params.topMargin = 0;
                    if (CommonUtils2.getInstance().isFold() && FoldScreenUtils.isInnerScreen()) {
                        bottomMtop = (int) getContext().getResources().getDimension(R.dimen.comment_header_total_height);
                        params.setMarginStart(bottomMtop);
                        params.setMarginEnd(bottomMtop);
                    }
                    scrollView.setLayoutParams(lps);
                }
                // A hidden points row adds its measured height to the end position, lowering the
                // panel by that much; a visible row adds 0.
                int pointDeductLayouttop = (pointDeductLayout.getMeasuredHeight());
                if (pointDeductLayout != null && pointDeductLayout.getVisibility() == View.VISIBLE) {
                    pointDeductLayouttop = 0;
                }
                // On the fold's inner screen, the end position is also raised by
                // getBottomDistanceInFold, keeping the panel above the taskbar or navigation bar.
                if (CommonUtils2.getInstance().isFold() && ThemeUtils.isFirstFoldScreen(getContext())) { // 折叠屏内屏
                    bottomMtop = getBottomDistanceInFold();
                    slideAnimator = ObjectAnimator.ofFloat((View)scrollView,"translationY",
                            viewHeight,viewHeight - purchaseViewHeight - bottomMtop +  pointDeductLayouttop);
                } else {
                    slideAnimator = ObjectAnimator.ofFloat((View)scrollView,"translationY",
                            viewHeight,viewHeight - purchaseViewHeight +  pointDeductLayouttop);
                }
                slideAnimator.setInterpolator(new PathInterpolator(0.26f, 0.4f, 0.2f, 1f));
                slideAnimator.setStartDelay(0);
                // The mask fades in only if it is not already shown; showLoadDialog has already
                // faded it in except on foldables.
                if (maskView.getAlpha() == 0 || maskView.getVisibility() == GONE) {
                    showPurchaseLayoutBG();
                }

                // Refreshes the system bars for the panel being open before the slide starts.
                if (getContext() instanceof Activity) {
                    WindowUtil.getInstance().refreshSystemUI((Activity) getContext(), true);
                }
                slideAnimator.setDuration(300);
                slideAnimator.start();

                ThemeUtils.setPriorityFocus(purchaseView, getContext().getResources().getString(R.string.buy_popup_title));
                AccessibilityUtils2.setPlainTextDesc(purchaseView, getContext().getResources().getString(R.string.EnterThePanel,getContext().getResources().getString(R.string.buy_popup_title)));
            }
        });
    }

    /**
     * The bottom sheet the panel is shown in, once its loading ends: dismissing it hides the
     * panel and tells the callback, as closing the panel by dragging does.
     */
    public void setBottomSheetDialog(com.torviria.widget.sheet.BottomSheetDialog dialog) {
        bottomSheetDialog = dialog;
        if (dialog != null) {
            dialog.setOnDismissListener(d -> {
                hidePurchaseLayout();
                payCallback.hidePurchasePopup();
            });
        }
    }

    /**
     * Measures the panel to get its height, then slides it fully down from its resting position.
     */
    public void hidePurchaseLayout() {
        int gl_width = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        int gl_height = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        purchaseView.measure(gl_width, gl_height);
        hidePurchaseLayout(0, purchaseView.getMeasuredHeight());
    }

    /**
     * Slides the panel from translation "from" to "to" while fading the mask from 0.4 to 0, both
     * over 300 ms. The drag close passes the panel height minus the drag distance, so the panel
     * continues from where the finger released it.
     */
    public void hidePurchaseLayout(int from, int to) {
        if (slideAnimator != null && slideAnimator.isStarted()) {
            return;
        }

        if (panelAnimator != null && panelAnimator.isStarted()) {
            return;
        }

        // Both animators are recreated on each call. The guards above read them to refuse a new
        // hide while one is still running.
        panelAnimator = ObjectAnimator.ofFloat(purchaseView,"translationY", from, to);
        panelAnimator.setInterpolator(new PathInterpolator(.19f, 0f, .2f, 1f));
        panelAnimator.setStartDelay(0);

        // Starts at 0.4, the alpha showPurchaseLayoutBG fades the mask to.
        maskAnimator = ObjectAnimator.ofFloat(maskView, "alpha",0.4f,0);
        maskAnimator.setInterpolator(new PathInterpolator(0.25f, 0.1f, 0.25f, 1f));

        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.playTogether(panelAnimator,maskAnimator);
        animatorSet.setDuration(300);
        animatorSet.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                // The layout is hidden only at the end, so the slide stays visible while it runs.
                purchaseLayout.setVisibility(GONE);

                // 恢复状态栏
                if (getContext() instanceof Activity) {
                    // On foldables the bar style follows night mode; elsewhere it is reset with
                    // false.
                    if (CommonUtils2.getInstance().isFold()) {
                        WindowUtil.getInstance().refreshSystemUI((Activity) getContext(), !ThemeUtils.isNightMode());
                    } else {
                        WindowUtil.getInstance().refreshSystemUI((Activity) getContext(), false);
                    }
                }

                try {
                    // On foldables inside ResPreview the panel also removes itself from its
                    // parent. Failures here are logged, not thrown.
                    if (CommonUtils2.getInstance().isFold() && getContext() instanceof ResPreview) {
                        ViewParent preP = PurchasePopUpWindow.this.getParent();
                        if (preP instanceof ViewGroup) {
                            ((ViewGroup) preP).removeView(PurchasePopUpWindow.this);
                        }
                    }
                } catch (Exception e) {
                    ThemeLog.e(TAG, "hidePurchaseLayout err: " + e);
                }
            }
        });
        animatorSet.start();
    }

    // 下滑拖动面板，超过阈值时关闭弹窗
    @Override
    @SuppressLint("ClickableViewAccessibility")
    public boolean dispatchTouchEvent(MotionEvent event) {
        // Tracks drags without consuming them: every path still calls super, so the children
        // receive clicks. A mostly vertical downward move past one touchSlop shifts the panel by
        // its top margin. On release, a drag past five slops closes the panel, and any shorter
        // drag resets the margin.
        int touchX = (int) event.getX();
        int touchY = (int) event.getY();
        int action = event.getAction();
        // The press position anchors all later comparisons; nothing else is done on ACTION_DOWN.
        if (action == MotionEvent.ACTION_DOWN) {
            touchDownY = touchY;
            touchDownX = touchX;
        } else if (action == MotionEvent.ACTION_UP) {
            // An upward release resets the panel's margin; the close check below then finds a
            // negative distance and resets it again.
            if (touchY - touchDownY < 0) {
                ViewGroup.LayoutParams lps = purchaseView.getLayoutParams();
                if (lps instanceof RelativeLayout.LayoutParams) {
                    ((RelativeLayout.LayoutParams) lps).setMargins(0, 0, 0, 0);
                    purchaseView.setLayoutParams(lps);
                }
            } else if (touchX > touchDownX && touchX - touchDownX > touchY - touchDownY
                    || touchX < touchDownX && touchDownX - touchX > touchY - touchDownY
                    || touchY < touchDownY) {
                // A release where the sideways distance exceeds the downward one leaves the panel
                // as it is and passes the event on.
                return super.dispatchTouchEvent(event);
            }
            // Example: with a touchSlop of 24 px, a release 130 px below the press closes the
            // panel, while 100 px springs back.
            if (touchY - touchDownY > touchSlop * 5 && touchY - touchDownY > 0) {
                hidePurchaseLayout(0, purchaseView.getHeight() - (touchY - touchDownY));
                payCallback.hidePurchasePopup();
            } else {
                ViewGroup.LayoutParams lps = purchaseView.getLayoutParams();
                if (lps instanceof RelativeLayout.LayoutParams) {
                    ((RelativeLayout.LayoutParams) lps).setMargins(0, 0, 0, 0);
                    purchaseView.setLayoutParams(lps);
                }
            }
        } else if (action == MotionEvent.ACTION_MOVE) {
            // Follows the finger only while the sideways distance does not exceed the downward
            // distance.
            if ((touchX <= touchDownX || touchX - touchDownX <= touchY - touchDownY)
                    && (touchX >= touchDownX || touchDownX - touchX <= touchY - touchDownY)) {
                if (touchY - touchDownY > touchSlop && touchY - touchDownY > 0) {
                    ViewGroup.LayoutParams lps = purchaseView.getLayoutParams();
                    if (lps instanceof RelativeLayout.LayoutParams) {
                        ((RelativeLayout.LayoutParams) lps).setMargins(0, touchY - touchDownY, 0, 0);
                        purchaseView.setLayoutParams(lps);
                    }
                }
            }
        }
        return super.dispatchTouchEvent(event);
    }


    /**
     * Fades the mask from 0 to 0.4 over 300 ms, and does nothing while that fade is already
     * running.
     */
    public void showPurchaseLayoutBG() {
        if (bgAnimator != null && bgAnimator.isStarted()) {
            return;
        }
        bgAnimator = ObjectAnimator.ofFloat(maskView, "alpha",0,0.4f);
        bgAnimator.setInterpolator(new PathInterpolator(0.25f, 0.1f, 0.25f, 1f));
        bgAnimator.setDuration(300);
        bgAnimator.start();
    }

    /**
     * Applies a pay type to both radios, the button colors and the points checkbox. The free type
     * unchecks the points box, and its listener adds the deduction back to the price; the buy type
     * may start the icon association check and checks the box. Any other type changes nothing.
     */
    void selectPayType(RadioButton imageViewVip, RadioButton imageViewVipBuy, int type) {
        ThemeApp.getInstance().getResources();
        // The free branch shows the member button drawable and dark text.
        if (type == PAY_TYPE_FREE) {
            payType = PAY_TYPE_FREE;
            imageViewVip.setChecked(true);
            imageViewVipBuy.setChecked(false);

            if (null != buyButtonText) {
                buyButtonText.setTextColor(getResources().getColor(R.color.pay_dialog_text_color));
            }
            if (null != buyNowView) {
                buyNowView.setBackground(getResources()
                        .getDrawable(R.drawable.ic_vip_free_download_button));
            }
            // 未选中直接购买时，关闭积分抵扣功能,恢复初始价格
            if (pointCheckBox != null && pointCheckBox.getVisibility() == View.VISIBLE) {
                // Unchecking fires the listener set in applyPointDeduct, which restores the price
                // and the item's payment type.
                pointCheckBox.setChecked(false);
            }
            updateBuyRoundedCorners();
        } else if (type == PAY_TYPE_BUY) {// 直接购买
            // The icon association check runs only when the config's "pay" scene switch is on, the
            // item passes isExceedTimeSevenDays and its category is 18.
            boolean isShowDialog = MmkvUtils.getBooleanValue("iconsOrderRelationBoughCheckPay", false);
            if (null != themeItem && isShowDialog) {
                // 判断是否超过7天
                if (ThemeUtils.isExceedTimeSevenDays(themeItem) && themeItem.getCategory() == 18) {
                    // The previous task's callbacks are reset, so only the newest task can show
                    // the hint dialog.
                    if (iconCheckTask != null) {
                        iconCheckTask.resetCallbacks();
                        iconCheckTask = null;
                    }
                    // 查询图标资源的关联购买情况
                    iconCheckTask = new GetIconCheckAssociationVerificationTask("pay", themeItem);
                    iconCheckTask.setCallback(new GetIconCheckAssociationVerificationTask.Callback() {
                        @Override
                        public void getCheckResourceStatus(IconCheckAssociation iconCheckAssociation) {
                            // The hint appears only when the answer asks for it. It is shown on
                            // the top activity with the related resource name, and its confirm
                            // button still pays.
                            if (iconCheckAssociation != null && iconCheckAssociation.isShowDialog()) {
                                DialogUtils.showDuplicateResourceHint(ThemeApp.getInstance().getTopActivity(),
                                        iconCheckAssociation.getRelationResName(),
                                        R.string.resources_acquired_buy_data,
                                        R.string.buy_popup_title,
                                        new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog, int which) {
                                                // Confirming pays through the callback and reports
                                                // the choice; the cancel button only reports.
                                                payCallback.payOnClick();
                                                VivoDataReporter.getInstance()
                                                        .reportDialogResourceClickExpose(themeItem, 1, 1);
                                            }
                                        }, new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog, int which) {
                                                VivoDataReporter.getInstance().reportDialogResourceClickExpose(themeItem, 1, 2);
                                            }
                                        });

                                VivoDataReporter.getInstance().reportDialogResourceAcquisitionExpose(themeItem, 1);
                                // Stores the current time under a key derived from the item,
                                // alongside the exposure report.
                                SharedPrefUtils.putLongSPValue(ThemeUtils.getEncryptionKey(themeItem), System.currentTimeMillis());
                            }
                        }

                        @Override
                        public void updateError() {
                        }
                    });
                    // Runs on the ThreadManager queue; the callback above handles the answer.
                    ThreadManager.getInstance().postTask(iconCheckTask, new String[]{""});
                }
            }

            // Checking the box fires the points listener, which subtracts the deduction and marks
            // the item for points payment.
            if (pointCheckBox != null && pointCheckBox.getVisibility() == View.VISIBLE) {
                pointCheckBox.setChecked(true);
            }
            payType = PAY_TYPE_BUY;
            imageViewVip.setChecked(false);
            imageViewVipBuy.setChecked(true);

            if (null != buyButtonText) {
                buyButtonText.setTextColor(getResources().getColor(R.color.white));
            }
            if (null != buyNowView) {
                buyNowView.setBackground(systemAbsorbingColor());
            }
            updateBuyRoundedCorners();
        }
    }

    /**
     * Opens the loading dialog and arms the 500 ms timeout. Dismissing the dialog shows the bottom
     * sheet and, 300 ms later, the panel. It returns at once for a null context and must be called
     * after initView.
     */
    public void showLoadDialog() {
        Context context = getContext();
        if (context == null) {
            return;
        }
        // Both flags are reset here, so each call starts a fresh handshake; initData sets
        // dataReady afterwards.
        loadTimedOut = false;
        dataReady = false;
        // The outer layout is shown with the inner panel gone, so the mask can dim the screen
        // behind the dialog.
        purchaseLayout.setVisibility(VISIBLE);
        purchaseView.setVisibility(GONE);

        // On foldables the mask is not faded in here; showPurchaseLayout fades it in later.
        if (!CommonUtils2.getInstance().isFold()) {
            showPurchaseLayoutBG();
        }
        loadingDialog = DialogUtils.showLoadingDialog(context, com.evmerel.theme.R.string.loading);
        // Every dismissal path leads here, including hideLoadDialog. A null contentView stops the
        // sheet and panel from showing.
        loadingDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialogInterface) {
                if (contentView == null) {
                    return;
                }
                // the panel's views run their posts once the sheet shows them
                if (bottomSheetDialog != null) {
                    bottomSheetDialog.show();
                }
                // Delays the slide by 300 ms after the sheet is shown.
                contentView.postDelayed(new Runnable() {
                    public void run() {
                        showPurchaseLayout();
                    }
                }, 300);
            }
        });

        Window window = loadingDialog.getWindow();
        // Off foldables the dialog sits at the bottom with no dim, since the mask already dims the
        // screen.
        if (!CommonUtils2.getInstance().isFold() && window != null) {
            window.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM);
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.dimAmount = 0.0f; // 设置加载框的背景透明即可,不加遮罩
            window.setAttributes(lp);
        }

        loadingDialog.show();
        if (null != uiHandler) {
            // Removing any pending timeout first makes the 500 ms count from this call rather than
            // an earlier one.
            uiHandler.removeMessages(MSG_LOAD_TIMEOUT);
            uiHandler.sendEmptyMessageDelayed(MSG_LOAD_TIMEOUT, 500);
        }

        // dialog 尺寸跟随窗体尺寸变化
        DialogUtils.adjustDialogWidthDpChange(window);
    }

    /**
     * Dismisses the dialog only if it is showing, which fires the dismiss listener that shows the
     * sheet and panel. A second call does nothing.
     */
    public void hideLoadDialog() {
        ThemeLog.i(TAG, "hideLoadDialog: mPopType name = " + (null == themeItem?"null":themeItem.getName()));
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    // 购买按钮的系统色背景
    public Drawable systemAbsorbingColor() {
        // Builds a new flat drawable on every call, filled with the system color and falling back
        // to btn_agree_color.
        final int colorPress = ThemeIconUtils.getOS4SysColor(2, 2,
                ThemeApp.getInstance().getColor(R.color.btn_agree_color));
        GradientDrawable drawable = new GradientDrawable();
        drawable.setColor(colorPress);
        return drawable;
    }

    // 更新购买弹窗中各组件的颜色
    public void updateBuyNowPopupColors() {
        // 支付方式选中框的描边颜色
        final int colorButtonSelected = ThemeIconUtils.getOS4SysColor(2, 1,
                ThemeApp.getInstance().getColor(R.color.btn_agree_color));
        ((GradientDrawable) getResources()
                .getDrawable(R.drawable.service_type_select_icon))
                .setStroke(DensityUtil.dp2px(4.0F), colorButtonSelected);
        // Re-applies the current payType to repaint the radios and the button; with -1 nothing
        // changes.
        if (null != iopenVipRadio && null != individualRadio) {
            selectPayType(iopenVipRadio, individualRadio, payType);
        }
        // The direct price text takes the system color regardless of the selected type.
        if (null != priceText) {
            final int colorTextSelected = ThemeIconUtils.getOS4SysColor(
                    2, 2,
                    ThemeApp.getInstance().getColor(R.color.btn_agree_color));
            priceText.setTextColor(colorTextSelected);
        }
        // The button background follows payType, matching what selectPayType sets for each type.
        if (null != buyNowView && payType == PAY_TYPE_BUY) {
            buyNowView.setBackground(systemAbsorbingColor());
        } else if (null != buyNowView) {
            buyNowView.setBackgroundResource(R.drawable.ic_vip_free_download_button);
        }
        updateBuyRoundedCorners();
    }

    /**
     * Rounds the buy button and the panel corners by the current icon radius style. Radius level 1
     * gives the button a 7 dp radius, and any other level gives 23 dp.
     */
    public void updateBuyRoundedCorners() {
        // 购买按钮的圆角
        int radiusLevel = ThemeAppIconManager.getInstance().getIconRadiusLevel();
        // The outline provider clips the button's shape, so the background drawable needs no
        // radius of its own.
        if (null != buyNowView) {
            ThemeIconUtils.setOutlineProvider(buyNowView,
                    DensityUtil.dp2px(radiusLevel == 1 ? 7.0F : 23.0F));
        }
        // 弹窗背景的圆角
        DensityUtil.dp2px(30.0F);
        // The panel's background must be a GradientDrawable, since it is cast without a check.
        if (null != purchaseView) {
            // The radius comes from getFilletByStyle with 30 dp as the base.
            GradientDrawable mPurchaseViewBg = (GradientDrawable)purchaseView.getBackground();
            int radius = ThemeAppIconManager.getInstance().getFilletByStyle(ThemeApp.getInstance(),
                    DensityUtil.dp2px(30.0F), true, 103, 4);
            // 适配折叠屏内屏
            if (CommonUtils2.getInstance().isFold() && ThemeUtils.isFirstFoldScreen(getContext())) {
                // On the fold's inner screen the panel floats, so all four corners are rounded.
                mPurchaseViewBg.setCornerRadii(new float[]{
                        radius,
                        radius,
                        radius,
                        radius,
                        radius,
                        radius,
                        radius,
                        radius
                });
            } else {
                // Radii go in pairs: top-left, top-right, bottom-right, bottom-left. Only the top
                // two are rounded, because the panel rests on the screen bottom.
                mPurchaseViewBg.setCornerRadii(new float[]{
                        radius,
                        radius,
                        radius,
                        radius,
                        0,
                        0,
                        0,
                        0
                });
            }
            purchaseView.setBackground(mPurchaseViewBg);
            purchaseView.invalidate();
        }
    }
    /**
     * Gives the direct row a rounded, filled background with a 1-unit stroke; the radius follows
     * the icon style through getFilletByStyle.
     */
    private void setDirectPurchaseFillet(View view) {
        GradientDrawable background = new GradientDrawable();
        background.setCornerRadius(ThemeAppIconManager.getInstance().getFilletByStyle(ThemeApp.getInstance(),
                ThemeApp.getInstance().getResources().getDimensionPixelSize(R.dimen.margin_10), 100));
        background.setColor(ThemeApp.getInstance().getResources().getColor(R.color.purchase_pop_up_window_bg_color));
        background.setStroke(ThemeApp.getInstance().getResources().getDimensionPixelSize(R.dimen.margin_1),
                ThemeApp.getInstance().getResources().getColor(R.color.purchase_popup_window_direct_purchase_bg_color));
        view.setBackground(background);
    }

    /**
     * Builds the badge background for the member row.
     */
    private void setMarkTextCornerRadius(View view) {
        GradientDrawable background = new GradientDrawable();
        int cornerRadius = ThemeAppIconManager.getInstance().getFilletByStyle(ThemeApp.getInstance(),
                ThemeApp.getInstance().getResources().getDimensionPixelSize(com.evmerel.theme.R.dimen.margin_10), 100);
        // Pairs in top-left, top-right, bottom-right, bottom-left order: the top-left and
        // bottom-right corners are rounded, and the other two stay square.
        background.setCornerRadii(new float[]{cornerRadius, cornerRadius, 0, 0, cornerRadius, cornerRadius, 0, 0});
        background.setColor(ThemeApp.getInstance().getResources().getColor(com.evmerel.theme.R.color.details_pop_up_window_mark_bg_color));
        view.setBackground(background);
    }

    /**
     * Fills the member price area with a left-to-right gradient between the two VIP colors, with
     * the same styled radius as the direct row.
     */
    private void setRelativeLayoutFreeToPurchaseFillet(View view) {
        GradientDrawable background = new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT,
                new int[]{ThemeApp.getInstance().getResources().getColor(R.color.ic_vip_bg_start), ThemeApp.getInstance().getResources().getColor(R.color.ic_vip_bg_end)});
        background.setCornerRadius(ThemeAppIconManager.getInstance().getFilletByStyle(ThemeApp.getInstance(),
                ThemeApp.getInstance().getResources().getDimensionPixelSize(R.dimen.margin_10), 100));
        view.setBackground(background);
    }

    /**
     * Adds or removes CENTER_VERTICAL on a child of a RelativeLayout; views with other layout
     * params are left alone.
     */
    private void setParentCenterVertical(View view, boolean copy) {
        if (null != view) {
            ViewGroup.LayoutParams lps = view.getLayoutParams();
            if (lps instanceof RelativeLayout.LayoutParams) {
                if (copy) {
                    ((RelativeLayout.LayoutParams) lps).addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
                } else {
                    ((RelativeLayout.LayoutParams) lps).removeRule(RelativeLayout.CENTER_VERTICAL);
                }
            }
        }
    }

    /**
     * Same rule as setParentCenterVertical, but it reassigns the params so the change triggers a
     * new layout.
     */
    private void setCenterVertical(boolean copy, View view) {
        if (null == view) return;
        ViewGroup.LayoutParams lps = view.getLayoutParams();
        if (lps instanceof RelativeLayout.LayoutParams) {
            if (copy) {
                ((RelativeLayout.LayoutParams) lps).addRule(RelativeLayout.CENTER_VERTICAL);
            } else {
                ((RelativeLayout.LayoutParams) lps).removeRule(RelativeLayout.CENTER_VERTICAL);
            }
            // Setting the params back requests layout, so the rule change shows without waiting
            // for another layout pass.
            view.setLayoutParams(lps);
        }
    }

    @SuppressLint("ResourceAsColor")
    private void showDirectPurchaseBg() {
        ImageView directPurchaseBg = (ImageView) contentView.findViewById(R.id.direct_purchase_bg);
        ThemeUtils.setNightMode(directPurchaseBg, 0);
        directPurchaseBg.setVisibility(VISIBLE);
    }

    /**
     * Gives the cancel button its back description, but only while it is visible and an item is
     * set.
     */
    private void updateBackDesc() {
        if (null != getContext() && null != themeItem) {
            if (AccessibilityUtils2.isViewVisible(cancelImage)) {
                AccessibilityUtils2.setDoubleTapDesc(cancelImage, ThemeApp.getInstance().getResources().getString(R.string.back_text));
            }
        }
    }

    /**
     * Scales the gold balance width by the display width rate. Example: a rate of 1.2 with
     * margin_106 at 318 px gives 381 px. A rate of exactly 1 keeps the layout width.
     */
    private void adjustPriceWidth() {
        float multiple = ThemeUtils.getWidthDpChangeRate();
        // An exact 1 means no scaling; any other rate replaces the layout width.
        if (multiple == 1) {
            return;
        }
        int tempWidth = getResources().getDimensionPixelSize(R.dimen.margin_106);
        ViewGroup.LayoutParams lps = goldOriginalPriceText.getLayoutParams();
        if (lps != null) {
            lps.width = (int) (tempWidth * multiple);
            goldOriginalPriceText.setLayoutParams(lps);
        }
    }

    /**
     * Leaves the timer object in place; startCountdown overwrites it with a new one.
     */
    private void cancelCountDownTimer() {
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
    }

    /**
     * 处理弹窗内各按钮的点击
     */
    @Override
    public void onClick(final View v) {
        // Clicks closer together than BTN_CLICK_TIME are dropped. Using the absolute difference
        // also lets a click through if the clock moved backwards.
        final long currentTime = System.currentTimeMillis();
        // Without a callback no click has any effect, including the close actions.
        if (null != payCallback && Math.abs(currentTime - lastClickTime) >= ThemeUtils.BTN_CLICK_TIME) {
            lastClickTime = currentTime;
            if (v.getId() == R.id.direct_purchase) {
                selectPayType(iopenVipRadio,individualRadio,PAY_TYPE_BUY);
            }else if (v.getId() == R.id.members_are_free_to_purchase) {
                selectPayType(iopenVipRadio,individualRadio,PAY_TYPE_FREE);
            }else if (v.getId() == R.id.exchange_in_gold_coins) {
                payCallback.goldOnClick();
            }else if (v.getId() == R.id.lose_vip || v.getId() == R.id.re_button) {
                payCallback.reLoginVip();
            }else if (v.getId() == R.id.buy_it_now) {
                // The buy button dispatches by payType, then closes the panel and tells the
                // callback to hide the popup.
                if (payType == PAY_TYPE_FREE) {
                    payCallback.payVipFreeUse(qualifyType);
                }else if (payType == PAY_TYPE_BUY) {
                    payCallback.payOnClick();
                }else {
                    payCallback.hidePurchasePopup();
                }
                // The panel is closed after the pay call on every buy, even if the payment is
                // still pending elsewhere.
                hidePurchaseLayout();
                payCallback.hidePurchasePopup();
            } else if (v.getId() == R.id.purchase_mask_bg) {
                hidePurchaseLayout();
                payCallback.hidePurchasePopup();
            } else if (v.getId() == R.id.cancel_window) {
                hidePurchaseLayout();
                payCallback.hidePurchasePopup();
            }
        }
    }

    /**
     * Asks the server for this item's points deduction. It needs the account's "sk", "vivotoken"
     * and "openid" values; if any is missing, the points row is hidden. The item is marked as
     * bought in the dialog first, and the request is tagged for cancellation in onDestroy.
     */
    public void startCheckPointDeductInfo() {
        VivoAccountManager accountManager = VivoAccountManager.getInstance();
        String privatekey = accountManager.getAccountInfo("sk");
        // Set before the account checks, so the item carries the mark even when no request is
        // sent.
        themeItem.setIsInBuyDialogBuy(true);
        if (TextUtils.isEmpty(privatekey)) {
            ThemeLog.v(TAG, "startCheckPointDeductInfo privatekey is null.");
            if (pointDeductLayout != null) {
                pointDeductLayout.setVisibility(View.GONE);
            }
            return;
        }
        String vivoToken = accountManager.getAccountInfo("vivotoken");
        String openId = accountManager.getAccountInfo("openid");
        // Both the openid and the token must be non-empty; otherwise the points row is hidden and
        // no request is sent.
        if (TextUtils.isEmpty(openId) || TextUtils.isEmpty(vivoToken)) {
            ThemeLog.v(TAG, "startCheckPointDeductInfo openId null.");
            if (pointDeductLayout != null) {
                pointDeductLayout.setVisibility(View.GONE);
            }
            return;
        }
        PayUrlUtils builder = PayUrlUtils.getInstance();
        // The request parameters carry the account, the item and the promo flag recorded by
        // initData.
        String pointDeductP = builder.getPointDeductP(openId, vivoToken, themeItem, isVipPromo);

        int type = 0;
        if (null != themeItem) {
            type = themeItem.getCategory();
        }
        // The URL uses the item's category, or 0 when there is no item.
        String url = builder.getUri(PayUrlUtils.pointDeductType, type, pointDeductP);
        StringRequest vivoPayPriceReqUrlReq = new StringRequest(1, // POST
                url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        // The response body is decrypted first; the pre-check and the parser both
                        // work on the decrypted text.
                        String mPointDeductInfo = VivoSignUtils.vivoDecrypt(response);
                        if (getContext() instanceof Activity) {
                            JsonParserUtils.preCheckResponse(mPointDeductInfo, (Activity) getContext());
                        }
                        ThemeLog.d(TAG,"startCheckPointDeductInfo result:" + response + "\n decryptStr:" + mPointDeductInfo);
                        HashMap<String, Integer> pointsDeductMap;
                        pointsDeductMap = JsonParserUtils.getPointDeductInfo(mPointDeductInfo);
                        // Kept in the field before applyPointDeduct decides whether the answer is
                        // complete.
                        pointDeductMap = pointsDeductMap;
                        if (pointDeductLayout != null) {
                            pointDeductLayout.setVisibility(View.VISIBLE);
                            applyPointDeduct(pointsDeductMap);
                        }
                    }
                },

                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        ThemeLog.v(TAG, "startCheckPointDeductInfo onErrorResponse");
                        // A failed request hides the points row, and the price keeps its
                        // undeducted value.
                        if (pointDeductLayout != null) {
                            pointDeductLayout.setVisibility(View.GONE);
                        }
                    }

                }) {
            @Override
            public Map<String, String> getParams() {
                // Returning null sends no form parameters; everything the server needs is in the
                // URL.
                return null;
            }
        };
        // The tag is the one onDestroy cancels.
        ThemeApp.getInstance().addToReqQueue(vivoPayPriceReqUrlReq, "checkpointdeduct" + requestId);
    }

    /**
     * Any earlier qualification task is cancelled before the new one starts, so only the latest
     * answer reaches isQualify.
     */
    private void startQualificationTask(int qualification) {
        if (null != qualificationTask) {
            cancelQualificationTask();
        }
        qualificationTask = new GetMemberExcitationQualificationTask(this, themeItem, qualification);
        ThreadManager.getInstance().postTask(qualificationTask, null);
    }

    // 展示会员赠品权益信息
    private void showGiftEquityInfo() {
        // Fills the gift details: the item image, the explanation image for its category and the
        // explanation text from preferences. It does nothing without a panel, an item or a
        // context.
        Context context = getContext();
        if (null != contentView && null != themeItem && null != context) {
            ((RelativeLayout) contentView.findViewById(R.id.members_are_free_to_purchase_equity_info_layout)).setVisibility(VISIBLE);
            ((RelativeLayout) contentView.findViewById(R.id.purchase_equity_text_layout)).setVisibility(VISIBLE);
            View giftImgLayout = (RelativeLayout) contentView.findViewById(R.id.gift_equity_info_img_layout);
            // Category 16 gets a 60 by 60 image box and a 168 by 60 explanation image, each set
            // from the margin dimensions.
            if (themeItem.getCategory() == 16 && giftImgLayout != null) {
                RelativeLayout.LayoutParams lps = (RelativeLayout.LayoutParams) giftImgLayout.getLayoutParams();
                lps.height = ThemeApp.getInstance().getResources().getDimensionPixelOffset(R.dimen.margin_60);
                lps.width = ThemeApp.getInstance().getResources().getDimensionPixelOffset(R.dimen.margin_60);
                giftImgLayout.setLayoutParams(lps);
            }
            RCStrokImageView giftImg = (RCStrokImageView) contentView.findViewById(R.id.gift_equity_info_img);
            giftImg.isNeedReSetWidth(true);
            String imageUrl;
            // For category 16 the image is the background, or the thumbnail when the background is
            // empty.
            if (themeItem.getCategory() == 16) {
                imageUrl = themeItem.getBackground();
                if (TextUtils.isEmpty(imageUrl)) {
                    imageUrl = themeItem.getThumbnail();
                }
            } else {
                ArrayList<String> previewUrlList = themeItem.getPreviewUrlList();
                if (previewUrlList != null && previewUrlList.size() > 0) {
                    imageUrl = previewUrlList.get(0);
                    // 动图或视频时优先用第二张预览图
                    if ((imageUrl.endsWith("gif") || imageUrl.endsWith("mp4")) && previewUrlList.size() > 1) {
                        // A first preview ending in gif or mp4 is replaced by the second preview
                        // when there is one.
                        imageUrl = previewUrlList.get(1);
                    }
                    if (TextUtils.isEmpty(imageUrl)) {
                        imageUrl = themeItem.getThumbnail();
                    }
                } else {
                    // With no preview list, Glide is given an empty URL, so the image is left to
                    // Glide's handling of an empty model.
                    imageUrl = "";
                }
            }
            // Both images are cached on disk with DiskCacheStrategy.ALL.
            Glide.with(context).load(imageUrl).diskCacheStrategy(DiskCacheStrategy.ALL).into(giftImg);
            ImageView freeUseImg = (ImageView) contentView.findViewById(R.id.free_use_equity_info_img);
            // The explanation image is a file path chosen by the item's category.
            String explanationPath = ThemeUtils.getGiveBenefitExplanationFilePath(String.valueOf(themeItem.getCategory()));
            if (themeItem.getCategory() == 16 && freeUseImg != null) {
                freeUseImg.setScaleType(ImageView.ScaleType.CENTER_CROP);
                RelativeLayout.LayoutParams lps = (RelativeLayout.LayoutParams) freeUseImg.getLayoutParams();
                lps.width = ThemeApp.getInstance().getResources().getDimensionPixelOffset(R.dimen.margin_168);
                lps.height = ThemeApp.getInstance().getResources().getDimensionPixelOffset(R.dimen.margin_60);
                freeUseImg.setLayoutParams(lps);
            }
            Glide.with(context).load(explanationPath).diskCacheStrategy(DiskCacheStrategy.ALL).into(freeUseImg);
            String explanationDesc = PreferenceManager.getDefaultSharedPreferences(ThemeApp.getInstance())
                    .getString("giveBenefitExplanationDesc", "");
            ((TextView) contentView.findViewById(R.id.free_use_equity_info_text)).setText(explanationDesc);
        }
    }

    /**
     * The task runs on the ThreadManager queue and answers through updateMembershipPrice or
     * updateMembershipError.
     */
    private void requestMembershipPrice() {
         membershipPriceTask = new GetMembershipPriceTask(this);
         ThreadManager.getInstance().postTask(membershipPriceTask, new String[]{""});
    }

    /**
     * Counts down from the item's remaining time, ticking every 1000 ms. Without an item, no timer
     * is made.
     */
    private void startCountdown() {// 开始倒计时
        if (themeItem == null) return;
        countDownTimer = new CountDownTimer(themeItem.getRealEndLeftTime(), 1000) {
            @Override
            public void onTick(long millisUntilFinished) {// UI线程
                // Each tick re-reads the remaining time from the item instead of
                // millisUntilFinished, so the text follows the item's own clock.
                countDownText.setText(ResListUtils.getListCountDownString(themeItem.getRealEndLeftTime()));
            }

            @Override
            public void onFinish() { // UI线程
                // At the end the module is hidden and the timer cancelled, but only when the
                // module exists.
                if (null != countdownModule) {
                    countdownModule.setVisibility(View.GONE);
                    cancelCountDownTimer();
                }
            }
        };

        countDownTimer.start();
    }

    @SuppressLint("SetTextI18n")
    private void applyPointDeduct(HashMap<String, Integer> pointsDeductMap) {
        // Applies the points answer to the item, the tip, the checkbox and the direct price. The
        // answer must hold all four keys, or the row is hidden. A balance below the lower limit
        // shows the not-enough tip without a checkbox.
        if (pointsDeductMap == null) { return; }
        themeItem.setIntegralMap(pointsDeductMap);
        // A null map was already rejected above; here every key must be present, or the else
        // branch hides the row.
        if (pointsDeductMap.containsKey("deductPoint") && pointsDeductMap.containsKey("pointBalance") && pointsDeductMap.containsKey("deductPrice")
                && pointsDeductMap.containsKey("lowerLimit")) {
            int deductPoint = pointsDeductMap.get("deductPoint");
            int pointBalance = pointsDeductMap.get("pointBalance"); // 积分余额
            int deductPrice = pointsDeductMap.get("deductPrice");
            int lowerLimit = pointsDeductMap.get("lowerLimit");
            // Example: a balance of 300 with a lower limit of 500 shows "not enough" with both
            // numbers and no checkbox.
            if (pointBalance < lowerLimit) { // 积分不足不显示CheckBox
                pointDeductTip.setText(getContext().getResources().getString(com.evmerel.theme.R.string.shopping_car_dialog_point_deduct_notenough, pointBalance, lowerLimit));
                pointDeductTip.setVisibility(View.VISIBLE);
                pointCheckBox.setVisibility(View.GONE);
            } else {
                String deductPriceStr;
                // The deduction amount is shown divided by 100. Example: 200 shows as 2, and 150
                // shows as 1.5.
                if (deductPrice % 100 == 0) {
                    deductPriceStr = ThemeUtils.getLanguageNumStr(deductPrice / 100);
                } else {
                    deductPriceStr = ThemeUtils.getLanguageNumStr(deductPrice / 100.000);
                }
                pointDeductTip.setText(getContext().getResources().getQuantityString(com.evmerel.theme.R.plurals.new_shopping_car_dialog_point_deduct, deductPoint, deductPoint, deductPriceStr));
                pointDeductTip.setVisibility(View.VISIBLE);
                pointCheckBox.setVisibility(View.VISIBLE);
                // The checkbox state comes from selectPayType, which ran before the answer
                // arrived. Example: a price of 600 with a deduction of 150 shows 450 when checked
                // and 600 when not.
                if (pointCheckBox.isChecked()) {
                    currentPrice = NumberUtils.parseInt(themeItem.getPrice()) - deductPrice;
                    themeItem.setPointPrice(deductPrice);
                    themeItem.setDeductPoint(deductPoint);
                    themeItem.setPaymentType(3);
                } else {
                    currentPrice = NumberUtils.parseInt(themeItem.getPrice());
                }
                priceText.setText(formatPrice(currentPrice, false, false));
                // Replaces the listener set for any earlier answer, so only the latest deduction
                // is applied on toggles.
                pointCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                        if (isChecked) {
                            // Subtracts from the current price rather than the item price, so the
                            // price depends on the box toggling in strict alternation.
                            currentPrice = currentPrice - deductPrice;
                            themeItem.setPointPrice(deductPrice);
                            themeItem.setDeductPoint(deductPoint);
                            themeItem.setPaymentType(3);
                        } else {
                            // Adding the deduction back clears the points fields and sets the
                            // payment type to 1.
                            currentPrice = currentPrice + deductPrice;
                            themeItem.setPointPrice(0);
                            themeItem.setDeductPoint(0);
                            themeItem.setPaymentType(1);
                        }
                        priceText.setText(formatPrice(currentPrice, false, false));
                        originalPriceText.setText(formatPrice(NumberUtils.parseInt(themeItem.getPrePrice()),true,false));
                    }
                });
            }
            // 更新直接购买的无障碍描述
            if (AccessibilityUtils2.isViewVisible(directPurchaseLayout)) {
                // The direct row's description is rebuilt with the tip and the new price, once the
                // row is visible.
                StringBuilder stringBuilder = new StringBuilder();
                stringBuilder.append(getContext().getResources().getString(R.string.buy_separately));
                stringBuilder.append(pointDeductTip.getText().toString());
                if (AccessibilityUtils2.isTextNotEmpty(priceText)) {
                    stringBuilder.append(priceText.getText());
                }
                stringBuilder.append(getResources().getString(R.string.click_twice_to_select));
                AccessibilityUtils2.setPlainTextDesc(directPurchaseLayout, stringBuilder.toString());
            }
        } else {
            // An incomplete answer hides the row, even though the item already holds the map.
            pointDeductLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Formats an amount in the item's smallest unit. Domestic amounts divide by 100 and use the
     * placeholder template; overseas amounts divide by 1000 after the currency symbol. Example:
     * 1200 domestic gives 12, 1250 gives 12.5, and 1500 overseas gives the symbol followed by 1.5.
     */
    private String formatPrice(int priceInt,boolean isOriginalPrice,boolean showZero) {
        String priceStr;
        if (priceInt > 0 || showZero) {
            String languageNumStr;
            // The divisor follows the region. Whole multiples are shown without decimals.
            int aa = ThemeUtils.isOverseas() ? 1000 : 100;
            // An exact multiple uses integer division; otherwise the amount is divided as a
            // double.
            if (priceInt % aa == 0) {
                languageNumStr = ThemeUtils.getLanguageNumStr((priceInt / aa));
                priceStr = ThemeUtils.isOverseas() ? ThemeUtils.getCurrencySymbol() + languageNumStr : getContext().getString(R.string.placeholder, languageNumStr);
            } else {
                languageNumStr = ThemeUtils.getLanguageNumStr((double) priceInt / aa);
                priceStr =ThemeUtils.isOverseas() ? ThemeUtils.getCurrencySymbol() + languageNumStr : getContext().getString(R.string.placeholder, languageNumStr);
            }
        } else if (priceInt == 0) {
            // Reached only when showZero is false and the amount is 0.
            priceStr = getContext().getString(R.string.payment_free);
        } else {
            // A negative amount with showZero false falls here. With showZero true it takes the
            // first branch and is formatted as a negative number.
            priceStr = getContext().getString(R.string.default_prize);
        }
        return priceStr;
    }
}
