/*
 * Builds the content of a "free pick-up" bottom sheet for one ThemeItem, in one of two modes
 * picked by JsonParserUtils.isResourceDetailFreeGetOptimize(). The gold-only mode uses
 * initGoldView, setGoldData and updateGoldView, and the combined gold-and-CPD mode uses
 * initGoldOrCpdView, setGoldOrCpdView and updateGoldOrCpdView. The host constructs the view, calls
 * initView, attaches the sheet dialog and callback, then calls setData, which may start a
 * background gold-balance request whose result returns through updateGoldBalance. The gold part
 * and the CPD part each report completion through hideGoldLoadLayout(int), guarded by two shared
 * loaded flags and a 3-second handler timeout. Once both flags are set, exposures are reported,
 * mPopType is worked out and the loading dialog is dismissed. That dialog's dismiss listener then
 * shows the sheet or hides it with a toast, and onDestroy releases dialogs, tasks, handler
 * messages and callbacks.
 */
package com.evmerel.theme.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.VectorDrawable;
import android.os.Handler;
import android.os.Message;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.PathInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.alibaba.android.arouter.launcher.ARouter;
import com.evmerel.theme.DataGather.VivoDataReporter;
import com.evmerel.theme.ThemeApp;
import com.evmerel.theme.common.IconCheckAssociation;
import com.evmerel.theme.common.ThemeConstants;
import com.evmerel.theme.common.ThemeItem;
import com.evmerel.theme.cpd.bean.CpdRiskBean;
import com.evmerel.theme.net.NetworkUtilities;
import com.evmerel.theme.os.app.VDialogToolUtils;
import com.evmerel.theme.os.utils.ThemeAppIconManager;
import com.evmerel.theme.os.utils.ThemeIconUtils;
import com.evmerel.theme.widget.PayResCpdLayout;
import com.evmerel.theme.rich.payment.utils.DialogUtils;
import com.evmerel.theme.richui.R;
import com.evmerel.theme.task.GetGoldBalanceTask;
import com.evmerel.theme.task.GetIconCheckAssociationVerificationTask;
import com.evmerel.theme.utils.AccessibilityUtils;
import com.evmerel.theme.utils.AccessibilityUtils2;
import com.evmerel.theme.utils.ThemeColorUtils;
import com.evmerel.theme.utils.CommonUtils2;
import com.evmerel.theme.utils.JsonParserUtils;
import com.evmerel.theme.utils.DensityUtil;
import com.evmerel.theme.utils.FontUtils;
import com.evmerel.theme.utils.ResListUtils;
import com.evmerel.theme.utils.ImageDownloader;
import com.evmerel.theme.utils.NavBarManager;
import com.evmerel.theme.utils.NumberUtils;
import com.evmerel.theme.utils.PriceFormatUtils;
import com.evmerel.theme.utils.SharedPrefUtils;
import com.evmerel.theme.utils.MmkvUtils;
import com.evmerel.theme.utils.GlobalSettingsUtils;
import com.evmerel.theme.utils.SymbolsUtils;
import com.evmerel.theme.utils.ThemeLog;
import com.evmerel.theme.utils.ThemeUtils;
import com.evmerel.theme.utils.ThreadManager;
import com.evmerel.theme.utils.ThumbCacheUtils;
import com.evmerel.theme.utils.ToastUtils;
import com.bumptech.glide.Glide;
import com.torviria.core.utils.VNavigationBarUtils;
import com.torviria.core.utils.VRoundedCornerDrawable;
import com.torviria.core.utils.VViewUtils;
import com.torviria.widget.sheet.BottomSheetDialog;

import java.util.ArrayList;
import java.util.Random;

import app.task.FontSizeUtils;
import app.task.FontTypeSetter;

import app.cpd.CpdExperimentManager;
import app.cpd.CpdUtils;
import app.cpd.CpdViewCallback;

import app.account.BusinessAbilityHelper;

import app.imageloader.PerCornerRoundedTransform;

import res.ColorLoader;
import app.format.DrawableLoader;

import app.fold.FoldScreenUtils;

import fontsymbol.FontSymbolSupport;

/**
 * The host should call setFreePickUpBottomSheetDialog before setData, because setData installs the
 * sheet's dismiss listener only when a dialog is already set. It should also call
 * setResourceDetailsShouHide before data arrives, so that show, hide and exchange events reach the
 * host. The view implements the click listener, the gold-balance task callback and both CPD
 * callbacks itself, so all results come back to this one instance.
 */
public class FreePickUpBottomWindow extends RelativeLayout implements View.OnClickListener, GetGoldBalanceTask.Callback,
        CpdViewCallback, PayResCpdLayout.PayResCpdLayoutCallback {
    private static final String TAG = "FreePickUpBottomWindow";
    private RelativeLayout mResourceExhibitModule;
    private int isSupportNavBarImmer = -1;
    private TextView mSubjectOnlyName;
    private TextView mPriceTips;
    private TextView mOwnGoldCoins;
    private RelativeLayout mGoldCoinExchangeTitleModule;
    private Context mContext;
    private RelativeLayout mFreePickBottomPop;
    private RelativeLayout mFreePickView;
    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == SHOW_FREE_PICK_DIALOG) {
                hideGoldLoadLayout(0);
            }
        }
    };
    /**
     * Holds the raw balance string. Only updateGoldOrCpdView stores into it, so in gold-only mode
     * it keeps its initial value. redeemNow hands it to the host's
     * onGoldCoinsExchangedImmediately.
     */
    private String mGoldNum = "0";
    private GetGoldBalanceTask mGetGoldBalanceTask = null;
    private GoldCoinExchangeCallback mResourceDetailsShouHide; // 资源详情和详情弹窗的显示关系
    private BottomSheetDialog mFreePickUpBottomSheetDialog;
    /**
     * Together with isLoadedGoldLayout, this is set only inside hideGoldLoadLayout(int) and is
     * never reset to false in this class. Each part can therefore complete the loading state once
     * per window instance.
     */
    private boolean isLoadedCpdLayout = false; // cpd是否已经加载完成
    private boolean isLoadedGoldLayout = false; // 金币是否加载完成

    /**
     * updateGoldOrCpdView sets this to 1 when the balance covers the cash price and to 2 when it
     * falls short; it starts at 2. It is only passed through to the exposure and click reports.
     */
    private int mCashType = 2;
    // 0：未知，1：金币兑换，2：倾斜领取，3：金币兑换和倾斜领取
    private int mPopType = 0;

    /**
     * This flag gates showLoadDialog. It goes false when the loading dialog is dismissed and back
     * to true only after the delayed show-or-hide runnable has run, so no second loading dialog
     * can be opened during that 30 ms window.
     */
    private boolean isShowWaitingDialog = true;

    /**
     * Holds the message from the last risk-controlled CPD result, which adaptCpdRiskContentStyles
     * formats into the risk notice.
     */
    private String cpdRiskMsg = "";

    /**
     * This entry value is used only to start the CPD layout in onCpdCreate.
     */
    private int mListType;
    private static final int SHOW_FREE_PICK_DIALOG = 101;
    /**
     * All theme-tinted colours below come from this helper keyed by colorKey. colorKey is assigned
     * in setData, so tinting done before setData does not use the item's colour key.
     */
    private ThemeColorUtils hsbUtils = ThemeColorUtils.newInstance();
    private Dialog mLoadingDialog = null;
    private String colorKey = "";
    /**
     * A random 32-character id made in the constructor and fixed for this window. It ties together
     * every exposure and click report from one sheet and is passed to the CPD layout.
     */
    private String mReqId = "";
    /**
     * Passed to the host's goldHideDetails. It turns false once the user redeems, so later hide
     * notifications report that no trial guide should follow.
     */
    private boolean mShowTrialGuide = true;
    private PayResCpdLayout mCpdExchangeLayout;
    private TextView mCpdRiskContent;
    /**
     * Filled in by cpdVisibility and sent with the gold exposure and click reports, so those
     * reports can be tied to the CPD request.
     */
    private String mCpdReqId = "";
    /**
     * A one-shot flag that hidePurchaseLayout consumes. While it is false, the next hide call only
     * sets it back to true and returns. Leaving for the gold center or redeeming in gold-only mode
     * uses this to keep the sheet from being torn down.
     */
    private boolean isGoldCenter = true;
    /**
     * A one-shot flag set when the FAQ link in the risk notice is tapped. The next
     * hidePurchaseLayout call clears it and returns without hiding.
     */
    private boolean isGotoFAQ = false;
    /**
     * When this is false and the CPD layout reports a pending task, hidePurchaseLayout refuses to
     * hide. Redeem, gold-center clicks, sheet dismissal and hidePurchaseLayout itself set it to
     * true, and the host can change it through setHideFreeDialog.
     */
    private boolean isHideFreeDialog = false;
    private TextView mGoldName;
    private RelativeLayout mAdvertisingModule;  //广告模块
    private RelativeLayout mThreePartyApplicationTitleModule; //应用市场标题模块
    private RelativeLayout mRiskControledModule; //风控模块
    private ImageView mDoubtIcon; //金币兑换任务帮助模块
    private TextView mThreePartyApplicationName;//应用市场标题项
    private ImageView mThreePartyApplicationIcon; //应用市场帮助图标
    private ScrollView mFreeScrollView;
    /**
     * Holds the duplicate-icon check started by a redeem click. A new click resets the old task's
     * callbacks before replacing it, so at most one check reports back.
     */
    private GetIconCheckAssociationVerificationTask mIconCheckAssociationVerificationTask;

    private ThemeItem mThemeItem;

    private Fragment mResCurrentFragment;

    VDialogToolUtils mDialogToolUtils;
    // 1：金币兑换，2：cpd安装应用
    private final ArrayList<Integer> mFreeOfChargeClickModule = new ArrayList<>();

    /**
     * These gold-only views, from here to mResTypeStyle, are looked up only in setGoldData's paid,
     * logged-in branch. startLoadThumbTask and updateTextLabel therefore work only after that
     * lookup has happened.
     */
    private FilterImageView mImageView;
    private FilterImageView mWidgetImageView;
    private TextView mResTypeText;
    private RelativeLayout mResTypeStyle;
    /**
     * setGoldData sets the maximum to the item's cash price, and updateGoldView sets the progress
     * to the balance. The bar then shows how much of the price the user already has.
     */
    private FreePickSeekBar mSeekbarCompat;
    private TextView mGoldExchangeText;
    private TextView mGoldExchangeOnlyText;
    private TextView mGoldExchangePayText;
    private RelativeLayout mGoldContainerLayout;

    /**
     * mLlNeedPrice and mLlOwnPrice are the combined-layout containers whose accessibility
     * descriptions are rebuilt from their child texts after every text change.
     */
    private LinearLayout mLlNeedPrice;
    private LinearLayout mLlOwnPrice;
    private TextView mRedeemNow;
    /**
     * This is created only by initEarnGoldExperiment, which runs for experiment types 1 and 2. In
     * all other cases it stays null, which is why each use of it is null-checked.
     */
    private TextView mEarnGoldExperiment;
    private TextView mGoldInadequate;
    private NavBarManager mNavBarManager;
    /**
     * The root view inflated by initGoldView or initGoldOrCpdView and added as this view's child.
     * Every later lookup runs inside it.
     */
    private RelativeLayout mResourceDetailsPopLayout;

    /**
     * 倾斜领取抽屉弹窗
     * @param listType          入口
     * @param themeItem         资源信息
     * @param resourceFragment  fragment
     */
    public FreePickUpBottomWindow(Context context, ThemeItem themeItem, Fragment resourceFragment, int listType) {
        super(context);
        this.mContext = context;
        this.mThemeItem = themeItem;
        this.mResCurrentFragment = resourceFragment;
        this.mListType = listType;
        // The id draws 32 characters from the 62-character alphabet below. nextInt(62) returns 0
        // to 61, which matches the alphabet's length exactly, so charAt never goes out of range.
        Random random=new Random();
        StringBuffer requestIdBuffer = new StringBuffer();
        String str = "0123456789abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ";
        //长度为32
        for(int i=0;i<32;i++){
            int number=random.nextInt(62);
            requestIdBuffer.append(str.charAt(number));
        }
        mReqId = requestIdBuffer.toString();
        if (mNavBarManager == null) {
            mNavBarManager = new NavBarManager(context);
        }
    }

    /**
     * Fills in the combined layout once the balance arrives, comparing the parsed balance with the
     * cash price. For example, with a price of 300 and a balance of "500", the cash type is 1, the
     * label shows a surplus of 200 and the button reads free_redemption_text. With a balance of
     * "120", the cash type is 2, the label shows 180 still needed and the button asks the user to
     * earn coins. The method returns at once if the combined layout was never inflated.
     */
    private void updateGoldOrCpdView(String goldNumStr) {
        if (mOwnGoldCoins == null) {
            return;
        }
        if (mThemeItem != null && mThemeItem.getCashPrice() <= NumberUtils.parseInt(goldNumStr)) {
            mCashType = 1;
            mOwnGoldCoins.setText(getResources().getString(R.string.gold_exchange_surplus_gold_num,
                            String.valueOf(NumberUtils.parseInt(goldNumStr) - mThemeItem.getCashPrice())));
            // onClick decides between redeeming and opening the gold center by comparing the
            // button's text with these exact strings. Any change to the labels here must be made
            // in onClick as well.
            mRedeemNow.setText(getResources().getString(R.string.free_redemption_text));
            if (this.mEarnGoldExperiment != null) {
                this.mEarnGoldExperiment.setVisibility(View.VISIBLE);
            }
            mGoldInadequate.setVisibility(View.GONE);
            mGoldInadequate.setText("(" + getResources().getString(R.string.balance_is_not_enough) + ")");
        } else {
            mCashType = 2;
            mOwnGoldCoins.setText(getResources().getString(R.string.gold_exchange_difference_gold_num,
                            String.valueOf(mThemeItem.getCashPrice() - NumberUtils.parseInt(goldNumStr))));
            // A non-zero experiment type uses the "earn coins for free" wording and type 0 the "do
            // tasks" wording. Both strings are matched in onClick's gold-center branch.
            if (ThemeUtils.getFreePickExperimentType() != 0) {
                mRedeemNow.setText(getResources().getString(R.string.earn_gold_coins_for_free_text));
            } else {
                mRedeemNow.setText(getResources().getString(R.string.do_tasks_to_get_coins));
            }
            mGoldInadequate.setVisibility(View.VISIBLE);
        }
        mGoldNum = goldNumStr;
        // Marks the gold part as loaded after the texts are set. If the CPD part has also
        // reported, this is what dismisses the loading dialog and reports the exposure.
        hideGoldLoadLayout(1);
        // The accessibility descriptions are built from the final label texts, so these must run
        // after the setText calls above.
        if (mLlOwnPrice != null) {
            StringBuilder builder = new StringBuilder();
            if (mOwnGoldCoins.getText() != null) {
                builder.append(mOwnGoldCoins.getText().toString());
            }
            AccessibilityUtils2.setPlainTextDesc(mLlOwnPrice, builder.toString());
        }
        StringBuilder builder = new StringBuilder();
        if (mRedeemNow.getText() != null) {
            builder.append(mRedeemNow.getText().toString());
        }
        builder.append(getContext().getResources().getString(R.string.speech_text_button));
        AccessibilityUtils2.setDoubleTapDesc(mRedeemNow, builder.toString());
    }

    /**
     * 更新金币布局界面信息
     * @param goldNumStr    剩余金币数量
     */
    private void updateGoldView(String goldNumStr) {
        // Even when the gold-only layout is missing, the gold part is still marked loaded so that
        // the loading dialog can close.
        if (mGoldContainerLayout == null) {
            hideGoldLoadLayout(1);
            return;
        }
        mGoldContainerLayout.setVisibility(View.VISIBLE);
        hideGoldLoadLayout(1);
        int goldNum = 0;
        // A balance that fails to parse is logged and leaves goldNum at 0 for the seek bar and the
        // surplus text.
        try {
            goldNum = NumberUtils.parseInt(goldNumStr);
        } catch (Exception e) {
            ThemeLog.e(TAG, "error :", e);
        }
        if (mSeekbarCompat != null) {
            mSeekbarCompat.setCurrentProgress(goldNum);
        }
        // True when the price is above the balance. It picks the highlighted wording here and the
        // bottom button set in getGoldExchangeBottomBtn.
        boolean isNeedGold = mThemeItem.getCashPrice() > NumberUtils.parseInt(goldNumStr);
        Resources resources = ThemeApp.getInstance().getResources();
        // The surplus figure is formatted for ThemeUtils.sLocale, while the price figure is the
        // plain integer string.
        String surplusGoldStr = resources.getString(R.string.ree_pick_gold_text,
                PriceFormatUtils.getFomatNum(goldNum, ThemeUtils.sLocale, -1));
        String neetGoldStr = resources.getString(R.string.ree_pick_gold_text, String.valueOf(mThemeItem.getCashPrice()));
        if (mGoldExchangeOnlyText != null) {
            CharSequence iconText = resources.getString(R.string.ree_pick_gold_only_text, surplusGoldStr);
            mGoldExchangeOnlyText.setText(iconText.toString());
        }
        if (mGoldExchangePayText != null) {
            CharSequence iconText = resources.getString(R.string.ree_pick_gold_pay_text, neetGoldStr);
            mGoldExchangePayText.setText(iconText.toString());
        }
        int colorA = hsbUtils.getHSBColourC(colorKey);
        String iconText = resources.getString(R.string.ree_pick_gold_main_text, neetGoldStr);
        // For example, with a price of 300 and a balance of 120, neetGoldStr becomes the gold text
        // for "180", and the sentence switches to the need-more template that embeds it.
        if (isNeedGold) {
            // 金币不足时高亮还需的金币数
            neetGoldStr = resources.getString(R.string.ree_pick_gold_text,
                    String.valueOf(mThemeItem.getCashPrice() - NumberUtils.parseInt(goldNumStr)));
            iconText = resources.getString(R.string.ree_pick_gold_need_main_text, neetGoldStr);
        }
        SpannableStringBuilder sb = new SpannableStringBuilder(iconText);
        ForegroundColorSpan iFccSpan = new ForegroundColorSpan(colorA);
        // The highlight relies on neetGoldStr appearing inside iconText, which holds because both
        // templates embed that exact formatted string. If it appears more than once, only the
        // first occurrence is coloured.
        int indexOf = iconText.indexOf(neetGoldStr);
        sb.setSpan(iFccSpan, indexOf, indexOf + neetGoldStr.length(),
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        if (mGoldExchangeText != null) {
            mGoldExchangeText.setText(sb);
        }
        getGoldExchangeBottomBtn(isNeedGold);
    }

    /**
     * Fades a view's alpha over 200 ms along a cubic curve with control points (0.4, 0) and (0.6,
     * 1). The end listener sets the target alpha directly, so the view finishes at exactly that
     * value. Each call starts a fresh animator.
     */
    private void setGoldBtnAnimation(final View view, float fromFloat, final float toFloat) {
        if (view == null) {
            return;
        }
        ObjectAnimator animator = ObjectAnimator.ofFloat(view, "alpha", fromFloat, toFloat);
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                view.setAlpha(toFloat);
            }
        });
        // 0.4 0 0.6 1
        animator.setDuration(200);
        animator.setInterpolator(new PathInterpolator(0.4f, 0, 0.6f, 1f));
        animator.start();
    }

    /**
     * 记录加载完成状态，全部加载完成后删除加载弹窗
     *
     * @param type 0：超时结束加载，1：金币加载完成，2：cpd加载完成
     */
    private synchronized void hideGoldLoadLayout(int type) {
        // Each source counts only once: a repeat from the same source returns early. The timeout
        // (type 0) continues only while some part is still missing. For example, gold reports
        // first (type 1), setting the gold flag, and the no-argument overload then queues a 3000
        // ms timeout. When CPD reports (type 2), both flags are set, the timeout is removed and
        // the results are shown. If CPD never reports, type 0 marks both parts loaded.
        boolean isNeedContinue;
        if (type == 1) {//来至金币
            isNeedContinue = !isLoadedGoldLayout;
        }else if (type == 2) {//来至cpd
            isNeedContinue = !isLoadedCpdLayout;
        }else {
            isNeedContinue = !(isLoadedGoldLayout && isLoadedCpdLayout);
        }
        ThemeLog.i(TAG, "hideGoldLoadLayout: type == " + type + " isNeedContinue == " + isNeedContinue);
        if (!isNeedContinue) {
            return;
        }
        // Type 0 sets whichever flag is still false, so after a timeout both parts count as
        // loaded, whatever arrived.
        if (!isLoadedGoldLayout) {
            isLoadedGoldLayout = (type == 1 || type == 0);
        }
        if (!isLoadedCpdLayout) {
            isLoadedCpdLayout = (type == 2 || type == 0);
        }
        // On timeout the CPD layout is destroyed, so a CPD part that was cut off does not keep
        // running behind the finished sheet.
        if (type == 0 && mCpdExchangeLayout != null) {
            mCpdExchangeLayout.onDestroy();
        }
        hideGoldLoadLayout();
    }

    /**
     * 删除加载弹窗
     */
    private synchronized void hideGoldLoadLayout() {
        ThemeLog.i(TAG, "hideGoldLoadLayout: isLoadedGoldLayout == " + isLoadedGoldLayout + "  isLoadedCpdLayout == " + isLoadedCpdLayout);
        // Each call that finds a part still missing queues another timeout without removing
        // earlier ones. When both parts finish, removeMessages drops them all. The timeout starts
        // only once a first part has reported, such as the hideGoldLoadLayout(2) in initView's
        // gold-only path.
        if (!isLoadedGoldLayout || !isLoadedCpdLayout) {
            if (mHandler != null) {
                mHandler.sendEmptyMessageDelayed(SHOW_FREE_PICK_DIALOG, 3000);
            }
            return;
        }
        if (mHandler != null) {
            mHandler.removeMessages(SHOW_FREE_PICK_DIALOG);
        }
        // 已登录且可金币兑换时，上报金币兑换模块曝光
        if (mThemeItem.getCashPrice() <= 0 || BusinessAbilityHelper.isLoginIsChildren() || !BusinessAbilityHelper.isLogin()) {
            // 不可金币兑换或未登录
        } else if (mGoldCoinExchangeTitleModule != null && mGoldCoinExchangeTitleModule.getVisibility() == View.VISIBLE) {
            // 金币兑换模块显示
            VivoDataReporter.getInstance().reportPreviewExchangeLayoutExpose(mThemeItem.getCategory(), mThemeItem.getResId(), mReqId,
                    mCpdReqId, mThemeItem, mCashType);
            mPopType = 1;
        } else if (mGoldContainerLayout != null && mGoldContainerLayout.getVisibility() == View.VISIBLE) {
            // 金币兑换布局显示
            VivoDataReporter.getInstance().reportPreviewExchangeLayoutExpose(mThemeItem.getCategory(), mThemeItem.getResId(), mReqId,
                    mCpdReqId, mThemeItem, mCashType);
            mPopType = 1;
        }

        // cpd可领取
        if (mCpdExchangeLayout != null && mCpdExchangeLayout.getVisibility() == View.VISIBLE) {
            if (mPopType == 1) {
                //金币兑换和倾斜领取同时显示
                mPopType = 3;
            } else {
                //本次弹窗仅有倾斜领取
                mPopType = 2;
            }
        }

        // Only the single-option cases retitle their section: 2 shows the total experience time in
        // the CPD title and 1 uses the plain gold title. Type 3 keeps the numbered titles set at
        // inflation.
        if (mPopType == 2) {
            if (mThreePartyApplicationName != null) {
                mThreePartyApplicationName.setText(getContext().getResources().getString(R.string.experience_app_collect,
                                String.valueOf(CpdExperimentManager.getInstance().getTotalExperienceTime())));
            }
        } else if (mPopType == 1) {
            if (mGoldName != null) {
                mGoldName.setText(getContext().getResources().getString(R.string.exchange_in_gold_coins_resources));
            }
        }
        if (mThemeItem != null) {
            VivoDataReporter.getInstance().reportFreeOfChargeHalfDetailExposure(mThemeItem, mPopType);
        }
        ThemeLog.i(TAG, "hideGoldLoadLayout: mPopType name = " + (mThemeItem != null ? mThemeItem.getName() : "null"));
        // Dismissing the loading dialog fires the listener set in showLoadDialog, which makes the
        // final show-or-hide decision. If no loading dialog is up, nothing is shown from here.
        if (mLoadingDialog != null && mLoadingDialog.isShowing()) {
            mLoadingDialog.dismiss();
        }
    }

    /**
     * Inflates the gold-only sheet into this view and wires its title, rule button, close button
     * and the views that updateGoldView fills in. The background is a rounded, stroked drawable
     * whose radius comes from the icon manager's style-based fillet.
     */
    public void initGoldView() {
        this.addView(mResourceDetailsPopLayout = (RelativeLayout) LayoutInflater.from(getContext()).inflate(
                R.layout.free_pick_gold_exchange_bottom_pop_window_layout, null));
        ThemeUtils.setNightMode(mResourceDetailsPopLayout, 0);
        mFreePickBottomPop = mResourceDetailsPopLayout.findViewById(R.id.free_pick_bottom_pop);
        mFreePickView = mResourceDetailsPopLayout.findViewById(R.id.free_pick_view);
        float windowCor = ThemeAppIconManager.getInstance().getFilletByStyle(ThemeApp.getInstance(),
                ThemeApp.getInstance().getResources().getDimensionPixelSize(com.evmerel.theme.R.dimen.dimen_10), 100);
        int backgroundColor = ColorLoader.getColor(mContext, R.color.free_pick_gold_bg_color);
        int backgroundStrokeColor = ColorLoader.getColor(mContext, R.color.free_pick_gold_stroke_color);
        int strokeWidth = DensityUtil.dp2px(1);
        VRoundedCornerDrawable drawable = new VRoundedCornerDrawable(windowCor, backgroundColor, backgroundStrokeColor, strokeWidth);
        drawable.setDrawG2RoundRectRadii(true);
        setBackground(drawable);
        mGoldContainerLayout = mResourceDetailsPopLayout.findViewById(R.id.free_pick_gold_container_layout);
        mGoldContainerLayout.setBackground(drawable);
        // This lookup runs on this view, not on the inflated root, and still works because the
        // root has already been added as a child.
        final TextView mFreePickRuleBtn = findViewById(R.id.free_pick_rule_btn);
        mFreePickRuleBtn.setOnClickListener(this);
        FontTypeSetter.setFontType_65(mFreePickRuleBtn);
        FontTypeSetter.setFontType_75((TextView) findViewById(R.id.free_pick_title_text));
        final ImageView closeGoldBtn = findViewById(R.id.free_pick_close_btn);
        // The close icon resource is cast to VectorDrawable and tinted with the close-button
        // colour before use.
        Drawable image = (VectorDrawable) mContext.getResources().getDrawable(R.drawable.torviria_sheet_exit_no_color_rom14_0);
        if (image != null) {
            image.setTint(ColorLoader.getColor(getContext(), R.color.free_pick_sheet_dialog_close_button_color));
            closeGoldBtn.setImageDrawable(image);
        }
        // Cancelling the sheet dismisses it, which runs the dismiss listener from setData and so
        // hidePurchaseLayout.
        closeGoldBtn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mFreePickUpBottomSheetDialog != null) {
                    mFreePickUpBottomSheetDialog.cancel();
                }
            }
        });
        mSeekbarCompat = (FreePickSeekBar)findViewById(R.id.gold_exchange_progress);
        FontTypeSetter.setFontType_65(mGoldExchangeText = (TextView) findViewById(R.id.gold_exchange_title));
        mGoldExchangeOnlyText = (TextView) findViewById(R.id.gold_exchange_only);
        mGoldExchangePayText = (TextView) findViewById(R.id.gold_exchange_title_count);
    }

    /**
     * Shows the bottom buttons for the gold-only layout. When gold is short, it shows the single
     * bottom_one button; otherwise it shows the bottom_two pair, which offers earning more and
     * exchanging. Outside the inner fold screen each set is lifted by the navigation bar height
     * plus dimen_28. The pair uses opposite gradient variants, so the two buttons contrast under
     * either colour mode. onClick routes these ids: exchange_anim redeems, continue_get_gold_anim
     * opens the gold center, and bottom_one also ends up in the gold center.
     */
    private void getGoldExchangeBottomBtn (boolean isNeedGold) {
        int cornerRadius = ThemeApp.getInstance().getResources().getDimensionPixelSize(com.evmerel.theme.R.dimen.dimen_50);
        if (isNeedGold) {
            AnimFootItemView bottomMoreBtn = findViewById(R.id.bottom_one);
            bottomMoreBtn.setOnClickListener(this);
            if (!FoldScreenUtils.isInnerScreen()) {
                int extraMargin = VNavigationBarUtils.getNavigationBarHeightV2(mContext);
                VViewUtils.setMarginBottom(bottomMoreBtn, extraMargin +
                        mContext.getResources().getDimensionPixelSize(R.dimen.dimen_28));
            }
            bottomMoreBtn.setVisibility(View.VISIBLE);
            hsbUtils.getOneColorGradientColor(bottomMoreBtn, colorKey, CommonUtils2.getInstance().isSupportNewColor() ? 2 : 0,
                    1.0f, cornerRadius);
            TextView gotoSeeMore = findViewById(R.id.continue_get_gold_one);
            // 暗黑模式始终使用白色，覆盖UiColor的字体颜色
            gotoSeeMore.setTextColor(Color.WHITE);
            FontTypeSetter.setFontType_70(gotoSeeMore);
        } else {
            LinearLayout bottomMoreLayout = findViewById(R.id.bottom_two);
            if (!FoldScreenUtils.isInnerScreen()) {
                int extraMargin = VNavigationBarUtils.getNavigationBarHeightV2(mContext);
                VViewUtils.setMarginBottom(bottomMoreLayout, extraMargin +
                        mContext.getResources().getDimensionPixelSize(R.dimen.dimen_28));
            }
            bottomMoreLayout.setVisibility(View.VISIBLE);
            TextView gotoSeeMore = findViewById(R.id.continue_get_gold);
            gotoSeeMore.setTextColor(hsbUtils.getHSBColourD(colorKey));

            AnimFootItemView gotoSeeMoreAnim = findViewById(R.id.continue_get_gold_anim);
            hsbUtils.getOneColorGradientColor(gotoSeeMoreAnim, colorKey, CommonUtils2.getInstance().isSupportNewColor() ? 0 : 2,
                    1.0f, cornerRadius);
            FontTypeSetter.setFontType_70(gotoSeeMore);
            gotoSeeMoreAnim.setOnClickListener(this);

            // 暗黑模式始终使用白色，覆盖UiColor的字体颜色
            TextView exchangeText = findViewById(R.id.exchange);
            AnimFootItemView exchangeAnim = findViewById(R.id.exchange_anim);
            hsbUtils.getOneColorGradientColor(exchangeAnim, colorKey, CommonUtils2.getInstance().isSupportNewColor() ? 2 : 0,
                    1.0f, cornerRadius);
            exchangeText.setTextColor(Color.WHITE);
            FontTypeSetter.setFontType_70(exchangeText);
            exchangeAnim.setOnClickListener(this);
        }
    }

    /**
     * Inflates the combined sheet. Experiment types 1 and 3 use the "front" layout, 2 and 4 the
     * "after" layout, and any other type the normal one. The panel starts hidden until
     * showPurchaseLayout. The method wires the gold section, the help icons, the redeem button,
     * the CPD section and the risk notice, and finally starts the CPD layout, whose result comes
     * back through the callback methods below.
     */
    public void initGoldOrCpdView() {
        int layoutId = R.layout.free_pick_bottom_pop_window_layout_normal;
        if (ThemeUtils.getFreePickExperimentType() == 1 || ThemeUtils.getFreePickExperimentType() == 3) {
            layoutId = R.layout.free_pick_bottom_pop_window_layout_experiment_front;
        } else if (ThemeUtils.getFreePickExperimentType() == 2 || ThemeUtils.getFreePickExperimentType() == 4) {
            layoutId = R.layout.free_pick_bottom_pop_window_layout_experiment_after;
        }

        this.addView(mResourceDetailsPopLayout = (RelativeLayout) LayoutInflater.from(getContext()).inflate(
                layoutId, null));
        mFreeScrollView = (ScrollView) this.findViewById(R.id.free_scroll_view);
        mFreePickBottomPop = mResourceDetailsPopLayout.findViewById(R.id.free_pick_bottom_pop);
        mFreePickBottomPop.setVisibility(View.GONE);
        mFreePickView = mResourceDetailsPopLayout.findViewById(R.id.free_pick_view);
        // Giving the panel a click listener makes it clickable, so taps on the panel are consumed.
        // onClick then does nothing for this id.
        mFreePickView.setOnClickListener(view -> onClick(view));

        mGoldCoinExchangeTitleModule = mResourceDetailsPopLayout.findViewById(R.id.gold_coin_exchange_title_module);
        mGoldName = mResourceDetailsPopLayout.findViewById(R.id.gold_name);
        Typeface typeface2 = FontUtils.getHanYiTypeface(65, 0, true, true);
        mGoldName.setTypeface(typeface2);

        mDoubtIcon = mResourceDetailsPopLayout.findViewById(R.id.doubt_rules);
        // The help icon uses a font-symbol drawable when symbols are supported, falling back to
        // ic_help. The same choice is made below for the CPD help icon.
        if (FontSymbolSupport.isSupported()) {
            Resources res = mContext.getResources();
            int deltSize = res.getDimensionPixelOffset(com.evmerel.theme.R.dimen.reslist_two_item_image_online_height);
            VViewUtils.viewAutoSize(mDoubtIcon, deltSize, deltSize, 7);
            Drawable symbolDrawable = SymbolsUtils.getInstance().getFontSymbolDrawableHelper(mContext, 1060968,
                    500, DensityUtil.sp2pxInt(13.0f), R.color.black, -1,
                    true, R.drawable.ic_help);
            if (symbolDrawable != null) {
                mDoubtIcon.setImageDrawable(symbolDrawable);
            }
        } else {
            Drawable image = DrawableLoader.getDrawable(mContext, R.drawable.ic_help);
            mDoubtIcon.setImageDrawable(image);
        }
        mDoubtIcon.setOnClickListener(view -> onClick(view));
        ThemeUtils.setNightMode(mDoubtIcon, 0);
        mResourceExhibitModule = mResourceDetailsPopLayout.findViewById(R.id.resource_exhibit_module);
        // Only the "after" layout on the inner fold screen gets this bottom margin on the exhibit
        // module.
        if (layoutId == R.layout.free_pick_bottom_pop_window_layout_experiment_after && FoldScreenUtils.isInnerScreen()) {
            VViewUtils.setMarginBottom(mResourceExhibitModule,mContext.getResources().getDimensionPixelSize(R.dimen.dimen_28));
        }
        mSubjectOnlyName = mResourceDetailsPopLayout.findViewById(R.id.subject_only_name);
        Typeface typeface1 = FontUtils.getHanYiTypeface(65, 0, true, true);
        mSubjectOnlyName.setTypeface(typeface1);
        FontSizeUtils.resetFontsizeIfneeded(getContext(), mSubjectOnlyName, 5);
        mLlNeedPrice = mResourceDetailsPopLayout.findViewById(R.id.ll_need_price);
        mPriceTips = mResourceDetailsPopLayout.findViewById(R.id.tv_price_tips);
        Typeface typeface3 = FontUtils.getHanYiTypeface(55, 0, true, true);
        mPriceTips.setTypeface(typeface3);
        FontSizeUtils.resetFontsizeIfneeded(getContext(), mPriceTips, 5);
        mLlOwnPrice = mResourceDetailsPopLayout.findViewById(R.id.ll_own_price);
        mOwnGoldCoins = mResourceDetailsPopLayout.findViewById(R.id.own_gold_coins);
        FontSizeUtils.resetFontsizeIfneeded(getContext(), mOwnGoldCoins, 5);
        Typeface typeface4 = FontUtils.getHanYiTypeface(55, 0, true, true);
        mOwnGoldCoins.setTypeface(typeface4);
        mGoldInadequate = mResourceDetailsPopLayout.findViewById(R.id.gold_inadequate);
        FontSizeUtils.resetFontsizeIfneeded(getContext(), mGoldInadequate, 5);
        Typeface typeface5 = FontUtils.getHanYiTypeface(55, 0, true, true);
        mGoldInadequate.setTypeface(typeface5);
        mRedeemNow = mResourceDetailsPopLayout.findViewById(R.id.redeem_now);
        // For experiment types 1 and 2, the regular button is hidden and mRedeemNow is switched to
        // the experiment button. Everything below, and every later text comparison in onClick,
        // then applies to that experiment button.
        if (ThemeUtils.getFreePickExperimentType() == 1 || ThemeUtils.getFreePickExperimentType() == 2) {
            mRedeemNow.setVisibility(View.GONE);
            mRedeemNow = mResourceDetailsPopLayout.findViewById(R.id.redeem_now_experiment);
            mRedeemNow.setVisibility(View.VISIBLE);
            initEarnGoldExperiment();
        } else if (ThemeUtils.getFreePickExperimentType() == 3 || ThemeUtils.getFreePickExperimentType() == 4) {
            int screemPadding = ThemeApp.getInstance().getResources().getDimensionPixelOffset(R.dimen.margin_20);
            View resourceDetailInfo = mResourceDetailsPopLayout.findViewById(R.id.resource_exhibit_module_info);
            resourceDetailInfo.setPadding(screemPadding, 0, screemPadding, 0);
        }
        Typeface typeface6 = FontUtils.getHanYiTypeface(75, 0, true, true);
        mRedeemNow.setTypeface(typeface6);
        FontSizeUtils.resetFontsizeIfneeded(getContext(), mRedeemNow, 5);
        mRedeemNow.setOnClickListener(view -> onClick(view));
        // 按下时按钮变淡，抬起或取消时恢复
        mRedeemNow.setOnTouchListener((view, event) -> onRedeemContentTouch(this, view, event));

        mThreePartyApplicationTitleModule = mResourceDetailsPopLayout.findViewById(R.id.three_party_application_title_module);
        mThreePartyApplicationName = mResourceDetailsPopLayout.findViewById(R.id.three_party_application_name);
        mThreePartyApplicationName.setText(CpdExperimentManager.getInstance().getFreePickUoBottomTitle());
        Typeface typeface7 = FontUtils.getHanYiTypeface(65, 0, true, true);
        mThreePartyApplicationName.setTypeface(typeface7);

        mThreePartyApplicationIcon = mResourceDetailsPopLayout.findViewById(R.id.three_party_application_rules);
        mThreePartyApplicationIcon.setOnClickListener(view -> onClick(view));
        ThemeUtils.setNightMode(mThreePartyApplicationIcon, 0);
        if (FontSymbolSupport.isSupported()) {
            Resources res = mContext.getResources();
            int deltSize = res.getDimensionPixelOffset(com.evmerel.theme.R.dimen.reslist_two_item_image_online_height);
            VViewUtils.viewAutoSize(mThreePartyApplicationIcon, deltSize, deltSize, 7);
            Drawable symbolDrawable = SymbolsUtils.getInstance().getFontSymbolDrawableHelper(mContext, 1060968,
                    500, DensityUtil.sp2pxInt(13.0f), R.color.black, -1,
                    true, R.drawable.ic_help);
            if (symbolDrawable != null) {
                mThreePartyApplicationIcon.setImageDrawable(symbolDrawable);
            }
        } else {
            Drawable image = DrawableLoader.getDrawable(mContext, R.drawable.ic_help);
            mThreePartyApplicationIcon.setImageDrawable(image);
        }
        // The CPD layout reports back through this view. onDestroy clears this registration before
        // destroying the layout.
        mCpdExchangeLayout = mResourceDetailsPopLayout.findViewById(R.id.cpd_exchange_layout);
        mCpdExchangeLayout.setPayResCpdLayoutCallback(this);

        mAdvertisingModule = mResourceDetailsPopLayout.findViewById(R.id.advertising_module);
        VViewUtils.setMarginBottom(mAdvertisingModule, mContext.getResources().getDimensionPixelSize(R.dimen.margin_24));
        mRiskControledModule = mResourceDetailsPopLayout.findViewById(R.id.cpdriskcontrol_module);
        // The risk module's background is replaced only if the layout already gave it one.
        setRiskControledModuleFillet(mRiskControledModule);
        VViewUtils.setMarginBottom(mRiskControledModule, mContext.getResources().getDimensionPixelSize(R.dimen.margin_24));
        ThemeUtils.setNightMode(mRiskControledModule, 0);
        mCpdRiskContent = mResourceDetailsPopLayout.findViewById(R.id.cpd_risk_content);
        if (mCpdRiskContent != null) {
            mCpdRiskContent.setTypeface(Typeface.create("sans-serif-medium",Typeface.NORMAL));
        }
        // Numbers the two sections by experiment type: types 1 and 3 put gold first and CPD
        // second, and types 2 and 4 the other way round. These titles replace the one set on the
        // CPD name above.
        if (ThemeUtils.getFreePickExperimentType() == 1 || ThemeUtils.getFreePickExperimentType() == 3) {
            mGoldName.setText(getContext().getResources().getString(R.string.mode_exchange_in_gold_coins_resources, "1"));
            mThreePartyApplicationName.setText(CpdExperimentManager.getInstance().getFreePickUoBottomTitle("2"));
        } else if (ThemeUtils.getFreePickExperimentType() == 2 || ThemeUtils.getFreePickExperimentType() == 4) {
            mThreePartyApplicationName.setText(CpdExperimentManager.getInstance().getFreePickUoBottomTitle("1"));
            mGoldName.setText(getContext().getResources().getString(R.string.mode_exchange_in_gold_coins_resources, "2"));
        }
        // Posted so that it runs after the views are attached and laid out. It then undoes the
        // density scaling on the text rows.
        mResourceDetailsPopLayout.post(new Runnable()  {
            @Override
            public void run() {
                // 恢复字体控件的密度缩放
                DensityUtil.reverDensityScale(mSubjectOnlyName);
                DensityUtil.reverDensityScale(mLlNeedPrice);
                DensityUtil.reverDensityScale(mLlOwnPrice);
                DensityUtil.reverDensityScale(mRedeemNow);
            }
        });
        ThemeUtils.setPriorityFocus(mFreePickView,
                getContext().getResources().getString(R.string.free_pick_up));
        AccessibilityUtils2.setPlainTextDesc(mFreePickView, ThemeApp.getInstance().getResources().getString(R.string.EnterThePanel,
                getContext().getResources().getString(R.string.free_pick_up)));
        AccessibilityUtils2.setPlainTextDesc(mGoldName, mGoldName.getText().toString());
        StringBuilder doubtBuilder = new StringBuilder();
        doubtBuilder.append(ThemeApp.getInstance().getResources().getString(R.string.usage_introductions));
        doubtBuilder.append(ThemeApp.getInstance().getResources().getString(R.string.barrier_free_audio_double_click));
        AccessibilityUtils2.setPlainTextDesc(mDoubtIcon, doubtBuilder.toString());
        AccessibilityUtils2.setPlainTextDesc(mThreePartyApplicationIcon, doubtBuilder.toString());
        if (mThreePartyApplicationName.getText() != null) {
            AccessibilityUtils2.setPlainTextDesc(mThreePartyApplicationName, mThreePartyApplicationName.getText().toString());
        }
        // Starts the CPD part with this window's request id. The CPD part's completion later
        // reaches hideGoldLoadLayout(2) through cpdVisibility.
        mCpdExchangeLayout.onCpdCreate(getContext(), mThemeItem, mResCurrentFragment, mListType, mReqId);
    }

    /**
     * 初始化倾斜领取抽屉弹窗
     */
    public void initView() {
        if (JsonParserUtils.isResourceDetailFreeGetOptimize()) {
            initGoldView();
            hideGoldLoadLayout(2);
        } else {
            initGoldOrCpdView();
        }
    }

    /**
     * Sets up the experiment's earn-gold button, hidden at first. updateGoldOrCpdView reveals it
     * only when the balance already covers the price. Like mRedeemNow, it fades while pressed and
     * gets a double-tap accessibility label.
     */
    private void initEarnGoldExperiment() {
        mEarnGoldExperiment = (TextView) mResourceDetailsPopLayout.findViewById(R.id.earn_gold_experiment);
        ThemeUtils.setNightMode(mEarnGoldExperiment, 0);
        Typeface typeface1 = FontUtils.getHanYiTypeface(75, 0, true, true);
        mEarnGoldExperiment.setTypeface(typeface1);
        FontSizeUtils.resetFontsizeIfneeded(getContext(), mEarnGoldExperiment, 5);
        mEarnGoldExperiment.setOnClickListener(view -> onClick(view));
        // 按下时按钮变淡，抬起或取消时恢复
        mEarnGoldExperiment.setOnTouchListener((view, event) -> onEarnGoldContentTouch(this, view, event));
        mEarnGoldExperiment.setVisibility(View.GONE);
        StringBuilder builder = new StringBuilder();
        if (mEarnGoldExperiment.getText() != null) {
            builder.append(mEarnGoldExperiment.getText().toString());
        }
        builder.append(getContext().getResources().getString(R.string.speech_text_button));
        AccessibilityUtils2.setDoubleTapDesc(mEarnGoldExperiment, builder.toString());
    }

    /** Fades the button while pressed and restores it on release or cancel; the touch is not consumed. */
    public static boolean onRedeemContentTouch(FreePickUpBottomWindow window, View view, MotionEvent event) {
        // The unmasked action is compared, so it equals the plain constants only for
        // single-pointer events. Multi-pointer actions carry index bits and fall through
        // unchanged.
        int action = event.getAction();
        if (action == MotionEvent.ACTION_DOWN) {
            window.setGoldBtnAnimation(window.mRedeemNow, 1.0f, 0.3f);
        } else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL
                || action == MotionEvent.ACTION_OUTSIDE) {
            window.setGoldBtnAnimation(window.mRedeemNow, 0.3f, 1.0f);
        }
        return false;
    }

    /** Fades the button while pressed and restores it on release or cancel; the touch is not consumed. */
    public static boolean onEarnGoldContentTouch(FreePickUpBottomWindow window, View view, MotionEvent event) {
        int action = event.getAction();
        if (action == MotionEvent.ACTION_DOWN) {
            window.setGoldBtnAnimation(window.mEarnGoldExperiment, 1.0f, 0.3f);
        } else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL
                || action == MotionEvent.ACTION_OUTSIDE) {
            window.setGoldBtnAnimation(window.mEarnGoldExperiment, 0.3f, 1.0f);
        }
        return false;
    }

    /**
     * Hands the exchange to the host with the stored balance and item. In gold-only mode,
     * isGoldCenter is set to false, so the hidePurchaseLayout call below only restores that flag
     * and leaves the sheet as it is. In combined mode, isHideFreeDialog forces the hide even while
     * a CPD task is pending. It then records click code 1, turns off the trial guide and reports
     * the click as action 1.
     */
    private void redeemNow() {
        if (mResourceDetailsShouHide != null) {
            mResourceDetailsShouHide.onGoldCoinsExchangedImmediately(mGoldNum, mThemeItem);
        }
        if (JsonParserUtils.isResourceDetailFreeGetOptimize()) {
            isGoldCenter = false;
        }
        isHideFreeDialog = true;
        hidePurchaseLayout();
        mFreeOfChargeClickModule.add(1);
        mShowTrialGuide = false;
        VivoDataReporter.getInstance().reportPreviewExchangeLayoutClick(mReqId, mCpdReqId,
                mThemeItem.getResId(), mThemeItem.getCategory(), mThemeItem, 1, mCashType);
    }

    /**
     * Picks the image to load. The thumbnail is used unless it is empty or the category is 4. In
     * that case the first preview URL is used, or the second when the first ends in .gif or .mp4;
     * for example, previews ["a.gif", "b.jpg"] give "b.jpg". This assumes the preview list has an
     * entry at index 0, and one at index 1 when the first is animated. If still empty, the cached
     * local thumbnail path is loaded with a file scheme.
     */
    private void startLoadThumbTask(ThemeItem itemData) {
        int cornerRadius = DensityUtil.dp2px(10);
        String thumbUrl = itemData.getThumbnail();
        if (TextUtils.isEmpty(thumbUrl) || itemData.getCategory() == 4) {
            String previewUrl = (String) mThemeItem.getPreviewUrlList().get(0);
            if (!TextUtils.isEmpty(previewUrl)) {
                // 动图或视频预览取下一张
                if (!previewUrl.endsWith(".gif") && !previewUrl.endsWith(".mp4")) {
                    thumbUrl = previewUrl;
                } else {
                    thumbUrl = (String) mThemeItem.getPreviewUrlList().get(1);
                }
            }
        }
        if (TextUtils.isEmpty(thumbUrl)) {
            String thumbImgPath = ThumbCacheUtils.getInstance().getThumbImgPath(itemData, 0, ThumbCacheUtils.TYPE.DIY_TYPE);
            thumbUrl = ImageDownloader.Scheme.FILE.wrap(thumbImgPath);
        }
        GradientDrawable placeholder = new GradientDrawable();
        placeholder.setColor(ThemeColorUtils.newInstance().getHSBColourA(colorKey, 0.7f));
        float radius = cornerRadius;
        placeholder.setCornerRadius(radius);
        int category = itemData.getCategory();
        // Categories 16, 18, 12 and 17 load into the widget image at its natural height, without a
        // centre crop, and the main image keeps only the placeholder. Every other category is
        // centre-cropped with rounded corners into the main image.
        if (category != 16 && itemData.getCategory() != 18 && itemData.getCategory() != 12 && itemData.getCategory() != 17) {
            Glide.with(mContext).load(thumbUrl)
                    .transform(new com.bumptech.glide.load.resource.bitmap.CenterCrop(),
                            new PerCornerRoundedTransform(ThemeApp.getInstance(), cornerRadius))
                    .diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.ALL)
                    .placeholder(placeholder)
                    .into(mImageView);
        } else {
            ViewGroup.LayoutParams layoutParams = mWidgetImageView.getLayoutParams();
            layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            mWidgetImageView.setLayoutParams(layoutParams);
            GradientDrawable widgetPlaceholder = new GradientDrawable();
            widgetPlaceholder.setCornerRadius(radius);
            widgetPlaceholder.setColor(ThemeColorUtils.newInstance().getHSBColourA(colorKey));
            Glide.with(mContext).load(thumbUrl)
                    .transform(new PerCornerRoundedTransform(ThemeApp.getInstance(), cornerRadius))
                    .diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.ALL)
                    .placeholder(widgetPlaceholder)
                    .into(mWidgetImageView);
            mImageView.setBackground(placeholder);
        }
    }

    /**
     * Starts a fresh balance request on the thread manager and keeps only this latest task for
     * exitGoldBalanceTask. The result arrives in updateGoldBalance.
     */
    public void requestCoins() {
        ThemeLog.i(TAG, "requestCoins");
        mGetGoldBalanceTask = new GetGoldBalanceTask(this);
        ThreadManager.getInstance().postTask(mGetGoldBalanceTask, new String[]{""});
    }

    /**
     * Called from onDestroy. The callbacks are reset before cancelling, and cancel(true) is
     * skipped for a task that is already cancelled.
     */
    public void exitGoldBalanceTask() {
        if (mGetGoldBalanceTask != null) {
            mGetGoldBalanceTask.resetCallbacks();
            if (!mGetGoldBalanceTask.isCancelled()) {
                mGetGoldBalanceTask.cancel(true);
            }
        }
    }

    /**
     * 获取本次弹窗的统计请求id
     * @return id
     */
    public String getReqId() {
        return mReqId;
    }

    /**
     * 跳转H5页面
     * @param context   上下文
     * @param fontHelpUrl   url
     */
    public void gotoFontHelpHtml(Context context, String fontHelpUrl) {
        if (TextUtils.isEmpty(fontHelpUrl)) {
            ThemeLog.d(TAG, "gotoFontHelpHtml fontHelpUrl null return.");
            return;
        }
        if (context instanceof Activity) {
            Intent intentH5 = ResListUtils.getWebIntentARouter(mContext, "/h5module/H5Activity", null, fontHelpUrl);
            ARouter.getInstance().build("/h5module/H5Activity").withParcelable("h5_module_activity_arouter_intent", intentH5).navigation();
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.earn_gold_experiment || v.getId() == R.id.continue_get_gold_anim) {
            isGoldCenter = false;
            if (ThemeConstants.mCashConfigBean != null) {
                // Query parameters are appended with '&', so the entrance URL is expected to carry
                // a query already. The result has the form entrance +
                // "&page=1&from=2&page_from=…&detail_request_id=…&detail_request_time=…", with
                // searchid and resid added only when non-empty.
                String gotoGoldCenter= ThemeConstants.mCashConfigBean.getEntranceUrl() + "&page=1&from=2";
                gotoGoldCenter += "&page_from=" + mThemeItem.getPageFrom();
                gotoGoldCenter += "&detail_request_id=" + mThemeItem.getRequestId();
                gotoGoldCenter += "&detail_request_time=" + mThemeItem.getRequestTime();
                if (!TextUtils.isEmpty(mThemeItem.getSearchId())) {
                    gotoGoldCenter += "&searchid=" + mThemeItem.getSearchId();
                }
                if (!TextUtils.isEmpty(mThemeItem.getResId())) {
                    gotoGoldCenter += "&resid=" + mThemeItem.getResId();
                }
                ResListUtils.goToThemeH5ViewARouter(mContext, ThemeApp.getInstance().getString(R.string.gold_title),
                        gotoGoldCenter, "", -1);
                if (mThemeItem != null) {
                    VivoDataReporter.getInstance().reportPreviewExchangeLayoutClick(mReqId, mCpdReqId,
                            mThemeItem.getResId(), mThemeItem.getCategory(), mThemeItem, 2, mCashType);
                }
            }
            // Because isGoldCenter was set to false above, this hide call only restores that flag.
            // The sheet stays while the gold center page opens.
            isHideFreeDialog = true;
            hidePurchaseLayout();
        } else if (v.getId() == R.id.redeem_now || v.getId() == R.id.redeem_now_experiment ||
                v.getId() == R.id.exchange_anim || v.getId() == R.id.bottom_one) {
            if(!noNetworkPrompt())  {
                return;
            }
            String btnText = "";
            if (mRedeemNow != null) {
                btnText = mRedeemNow.getText().toString();
            }
            if (TextUtils.equals(btnText, ThemeApp.getInstance().getResources().getString(R.string.exchange_now)) || TextUtils.equals(btnText, ThemeApp.getInstance().getResources().getString(R.string.free_redemption_text)) || v.getId() == R.id.exchange_anim) {
                // Only icon items (category 18), when the stored flag is on and
                // ThemeUtils.isIconsRepeatPurchasesExceedTimeSevenDays allows it, first run an
                // association check. Every other item redeems directly.
                boolean iconsOrderRelationBoughCheckCash = MmkvUtils.getBooleanValue("iconsOrderRelationBoughCheckCash", false);
                if (null != mThemeItem && iconsOrderRelationBoughCheckCash && ThemeUtils.isIconsRepeatPurchasesExceedTimeSevenDays(mThemeItem) && mThemeItem.getCategory() == 18) {
                    if (mIconCheckAssociationVerificationTask != null) {
                        mIconCheckAssociationVerificationTask.resetCallbacks();
                        mIconCheckAssociationVerificationTask = null;
                    }
                    mIconCheckAssociationVerificationTask = new GetIconCheckAssociationVerificationTask("cash", mThemeItem);
                    mIconCheckAssociationVerificationTask.setCallback(new GetIconCheckAssociationVerificationTask.Callback() {

                        @Override
                        public void getCheckResourceStatus(IconCheckAssociation iconCheckAssociation) {
                            // If the check asks for it, a duplicate-resource hint is shown on the
                            // top activity. Confirming redeems, while cancelling only reports. The
                            // current time is stored under the item's key when the hint is shown.
                            // Any other result, including an error, goes straight to redeemNow.
                            if (iconCheckAssociation != null && iconCheckAssociation.isShowDialog()) {
                                DialogUtils.showDuplicateResourceHint(ThemeApp.getInstance().getTopActivity(), iconCheckAssociation.getRelationResName(), R.string.resources_acquired_exchange_data, R.string.receive, new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        redeemNow();
                                        VivoDataReporter.getInstance().reportDialogResourceClickExpose(mThemeItem, 3, 1);
                                    }
                                }, new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        VivoDataReporter.getInstance().reportDialogResourceClickExpose(mThemeItem, 3, 2);
                                    }
                                });
                                VivoDataReporter.getInstance().reportDialogResourceAcquisitionExpose(mThemeItem, 3);
                                MmkvUtils.putLongValue(ThemeUtils.getIconsRepeatPurchasesEncryptionKey(mThemeItem), System.currentTimeMillis());
                            } else {
                                redeemNow();
                            }
                        }

                        @Override
                        public void updateError() {
                            redeemNow();
                        }
                    });
                    ThreadManager.getInstance().postTask(mIconCheckAssociationVerificationTask, new String[]{""});
                } else {
                    redeemNow();
                }
            } else if (btnText.equals(getResources().getString(R.string.do_tasks_to_get_coins)) || btnText.equals(getResources().getString(R.string.earn_gold_exchange))
                    || TextUtils.equals(btnText, getResources().getString(R.string.earn_gold_coins_for_free_text)) || v.getId() == R.id.bottom_one) {
                if (mContext != null) {
                    // The gold center is opened with the same URL shape as the first branch. There
                    // is no hide call here, so the cleared isGoldCenter flag makes the next
                    // hidePurchaseLayout call a no-op.
                    isGoldCenter = false;
                    if (ThemeConstants.mCashConfigBean != null ) {
                        String gotoGoldCenter= ThemeConstants.mCashConfigBean.getEntranceUrl() + "&page=1&from=2";
                        if (mThemeItem != null) {
                            gotoGoldCenter += "&page_from=" + mThemeItem.getPageFrom();
                            gotoGoldCenter += "&detail_request_id=" + mThemeItem.getRequestId();
                            gotoGoldCenter += "&detail_request_time=" + mThemeItem.getRequestTime();
                            if (!TextUtils.isEmpty(mThemeItem.getSearchId())) {
                                gotoGoldCenter += "&searchid=" + mThemeItem.getSearchId();
                            }
                            if (!TextUtils.isEmpty(mThemeItem.getResId())) {
                                gotoGoldCenter += "&resid=" + mThemeItem.getResId();
                            }
                        }
                        ResListUtils.goToThemeH5ViewARouter(mContext, ThemeApp.getInstance().getString(R.string.gold_title),
                                gotoGoldCenter, "", -1);
                        if (mThemeItem != null) {
                            VivoDataReporter.getInstance().reportPreviewExchangeLayoutClick(mReqId, mCpdReqId,
                                    mThemeItem.getResId(), mThemeItem.getCategory(), mThemeItem, 2, mCashType);
                        }
                    }
                }
            }
        } else if (v.getId() == R.id.free_pick_view) {
            // 点击面板本身不做处理
        } else if (v.getId() == R.id.doubt_rules || v.getId() == R.id.free_pick_rule_btn) {
            if(!noNetworkPrompt())  {
                return;
            }
            if(BusinessAbilityHelper.isLogin()){
                if(mContext != null && ThemeConstants.mCashConfigBean != null && !TextUtils.isEmpty(ThemeConstants.mCashConfigBean.getEntranceUrl())){
                    final String entrUrl = ThemeConstants.mCashConfigBean.getEntranceUrl();
                    // The rules URL is derived from the entrance URL. For example, a URL
                    // containing "/welfare" becomes ".../gold-rule..." from the original entrance
                    // URL; otherwise each "/home" is replaced. A user who is not logged in is sent
                    // to the account login, which requires mContext to be an Activity.
                    String ruleUrl = entrUrl.replace("/home", "/gold-rule");
                    if (entrUrl.contains("/welfare")) {
                        ruleUrl = ThemeConstants.mCashConfigBean.getEntranceUrl().replace("/welfare", "/gold-rule");
                    }
                    gotoFontHelpHtml(mContext, ruleUrl);
                }
            } else {
                BusinessAbilityHelper.toVivoAccount((Activity) mContext);
            }
        } else if (v.getId() == R.id.three_party_application_rules) {
            CpdUtils.showRuleDialog(getContext(), null);
        }
    }

    @Override
    public void updateGoldBalance(String balanceNumber) {
        try {
            if (JsonParserUtils.isResourceDetailFreeGetOptimize()) {
                updateGoldView(balanceNumber);
            } else {
                updateGoldOrCpdView(balanceNumber);
            }
        } catch (Exception e) {
            ThemeLog.e(TAG, "error : message e = " + e.getMessage());
        }
    }

    /**
     * Returns true when the network is up. When it is down, it shows the network toast and returns
     * false, and every caller stops there.
     */
    public boolean noNetworkPrompt() {
        boolean isNetworkDisConnect = NetworkUtilities.isNetworkDisConnect();
        if (isNetworkDisConnect) {
            if (mContext != null) {
                ToastUtils.showToast(mContext, getResources().getString(R.string.make_font_network_not_toast));
            }
            return false;
        }
        return true;
    }

    /**
     * This and refreshExperienceInfo delegate to the CPD layout. Both do nothing in gold-only
     * mode, where no CPD layout exists.
     */
    public void refreshCpdLayout() {
        if (mCpdExchangeLayout != null) {
            mCpdExchangeLayout.refreshAdapter();
        }
    }

    public void refreshExperienceInfo(boolean isRealTime) {
        if (mCpdExchangeLayout != null) {
            mCpdExchangeLayout.upLastExperienceTime(isRealTime);
        }
    }

    /**
     * 倾斜领取抽屉初始化
     *
     * @param itemData 资源信息
     */
    public void setData(ThemeItem itemData) {
        // A null item or context resets mPopType to 0, so the loading-dialog path later shows the
        // "not free" toast.
        if (null == itemData || null == mContext) {
            ThemeLog.e(TAG, " setData : " + (null == itemData) + " , " + (null == mContext));
            mPopType = 0;
            return;
        }
        this.mThemeItem = itemData;
        // The colour key is derived before the network check, so theme tinting has the item's key
        // even when the function then stops for being offline.
        colorKey = CommonUtils2.getInstance().getFinallyColorKey(mThemeItem);
        if (!noNetworkPrompt()) {
            return;
        }
        if (JsonParserUtils.isResourceDetailFreeGetOptimize()) {
            setGoldData(itemData);
        } else {
            setGoldOrCpdView(itemData);
        }
        // The listener is installed only if the sheet dialog was set beforehand. Any dismissal,
        // including back or cancel, then forces a hide with isHideFreeDialog set.
        if (mFreePickUpBottomSheetDialog != null) {
            mFreePickUpBottomSheetDialog.setOnDismissListener(dialog -> {
                isHideFreeDialog = true;
                hidePurchaseLayout();
            });
        }
    }

    /**
     * Gold-only setup. When the item has no cash price, or the account isn't logged in or is a
     * child account, the gold part is marked loaded at once with no request. Otherwise it starts
     * the balance request and prepares the image, type label and seek bar. The requested result
     * reaches updateGoldView.
     */
    public void setGoldData(ThemeItem itemData) {
        if (itemData.getCashPrice() <= 0 || BusinessAbilityHelper.isLoginIsChildren() || !BusinessAbilityHelper.isLogin()) {
            // 不可金币兑换或未登录
            hideGoldLoadLayout(1);
        } else {
            requestCoins();

            // 标题布局
            mImageView = (FilterImageView) findViewById(R.id.vip_using_resource_img);
            mWidgetImageView = (FilterImageView) findViewById(R.id.vip_using_widget_img);
            mResTypeStyle = (RelativeLayout) findViewById(R.id.item_style);
            mResTypeText = (TextView) findViewById(R.id.item_style_text);
            FontTypeSetter.setFontType_55(mResTypeText);
            // 进度条最大值为资源金币价格
            mSeekbarCompat.setMaxProgress(itemData.getCashPrice());
            updateTextLabel(itemData);
            startLoadThumbTask(itemData);
            if (mSeekbarCompat != null) {
                mSeekbarCompat.setProgressBackground(colorKey);
            }
        }
    }

    /**
     * Combined setup, using the same eligibility test as setGoldData. An ineligible item hides
     * both gold modules and completes the gold part at once. An eligible item shows and tints
     * them, starts the balance request, and shows placeholder texts until updateGoldOrCpdView
     * replaces them. The accessibility texts built at the end therefore describe the placeholder
     * state.
     */
    public void setGoldOrCpdView(ThemeItem itemData) {
        if (itemData.getCashPrice() <= 0 || BusinessAbilityHelper.isLoginIsChildren() || !BusinessAbilityHelper.isLogin()) {
            // 不可金币兑换或未登录
            mResourceExhibitModule.setVisibility(View.GONE);
            mGoldCoinExchangeTitleModule.setVisibility(View.GONE);
            ThemeLog.v(TAG, "hide ExhibitModule,hide ExchangeTitleModule");
            hideGoldLoadLayout(1);
        } else {
            // 付费 已登录
            mResourceExhibitModule.setVisibility(View.VISIBLE);
            mGoldCoinExchangeTitleModule.setVisibility(View.VISIBLE);
            // 局部换色
            hsbUtils.getOneColorGradientColor(mResourceExhibitModule, colorKey, CommonUtils2.getInstance().isSupportNewColor() ? 2 : 0,
                    0.08f, ThemeAppIconManager.getInstance().getFilletByStyle(ThemeApp.getInstance(),
                            ThemeApp.getInstance().getResources().getDimensionPixelSize(R.dimen.margin_8), 100));
            hsbUtils.getOneColorGradientColor(mRedeemNow, colorKey, CommonUtils2.getInstance().isSupportNewColor() ? 2 : 0,
                    1.0f, 0);
            if (mEarnGoldExperiment != null) {
                mEarnGoldExperiment.setTextColor(hsbUtils.getHSBColourD(colorKey));
                hsbUtils.getOneColorGradientColor(mEarnGoldExperiment, colorKey, CommonUtils2.getInstance().isSupportNewColor() ? 0 : 2,
                        1.0f, 0);
            }
            // Night mode uses colour C for the balance text and day mode colour D, matching the
            // risk link in adaptCpdRiskContentStyles.
            if (ThemeUtils.isNightMode()) {
                mOwnGoldCoins.setTextColor(hsbUtils.getHSBColourC(colorKey));
            } else {
                mOwnGoldCoins.setTextColor(hsbUtils.getHSBColourD(colorKey));
            }

            this.requestCoins();
            mSubjectOnlyName.setText(getResources().getString(R.string.gold_exchange_title));
            mPriceTips.setText(getResources().getString(R.string.gold_exchange_use_gold_num, String.valueOf(itemData.getCashPrice())));
            mOwnGoldCoins.setText(getResources().getString(R.string.gold_exchange_surplus_gold_num, getResources().getString(R.string.entry_value_str)));
            ThemeLog.i(TAG, "mOwnGoldCoins : initialization");
        }
        AccessibilityUtils2.setPlainTextDesc(mSubjectOnlyName, itemData.getName());
        if (mLlNeedPrice != null) {
            StringBuilder builder = new StringBuilder();
            if (mPriceTips.getText() != null) {
                builder.append(mPriceTips.getText().toString());
            }
            if (mOwnGoldCoins.getText() != null) {
                builder.append(mOwnGoldCoins.getText().toString());
            }
            AccessibilityUtils2.setPlainTextDesc(mLlNeedPrice, builder.toString());
        }
        updateFreeFillet();
    }

    /**
     * The type badge rounds only the top-left and bottom-right corners. GradientDrawable reads the
     * eight radii as x,y pairs for top-left, top-right, bottom-right and bottom-left, so [r, r, 0,
     * 0, r, r, 0, 0] leaves the other two corners square.
     */
    private void updateTextLabel(ThemeItem itemData) {
        GradientDrawable stateBgDrawable = (GradientDrawable) mContext.getResources().getDrawable(R.drawable.retain_vip_res_type_bg);
        int dimenCorner = ThemeApp.getInstance().getResources().getDimensionPixelOffset(com.evmerel.theme.R.dimen.margin_10);
        float[] rightCorner = new float[]{dimenCorner, dimenCorner, 0, 0, ThemeApp.getInstance().getResources().getDimensionPixelOffset(com.evmerel.theme.R.dimen.margin_10),
                ThemeApp.getInstance().getResources().getDimensionPixelOffset(com.evmerel.theme.R.dimen.margin_10), 0, 0};
        stateBgDrawable.setCornerRadii(rightCorner);
        mResTypeStyle.setBackground(stateBgDrawable);
        // Categories 12 and 17 share one label. Any category not listed keeps whatever text the
        // layout provides.
        switch (itemData.getCategory()) {
            case 1:
                mResTypeText.setText(mContext.getResources().getString(com.evmerel.theme.R.string.tab_theme_no_translatable));
                break;
            case 4:
                mResTypeText.setText(mContext.getResources().getString(com.evmerel.theme.R.string.tab_font_no_translatable));
                break;
            case 12:
            case 17:
                mResTypeText.setText(mContext.getResources().getString(R.string.tab_input_skin_short_no_translatable));
                break;
            case 9:
                mResTypeText.setText(mContext.getResources().getString(R.string.tab_wallpaper_short_no_translatable));
                break;
            case 18:
                mResTypeText.setText(mContext.getResources().getString(R.string.tab_icons_short_no_translatable));
                break;
            case 14:
                mResTypeText.setText(mContext.getResources().getString(R.string.tab_video_ringtone_short_no_translatable));
                break;
            case 2:
                mResTypeText.setText(mContext.getResources().getString(R.string.tab_live_wallpaper_short_no_translatable));
                break;
            case 20:
                mResTypeText.setText(mContext.getResources().getString(R.string.tab_control_center_short_no_translatable));
                break;
            case 7:
                mResTypeText.setText(mContext.getResources().getString(com.evmerel.theme.R.string.tab_clock_short_no_translatable));
                break;
            case 16:
                mResTypeText.setText(mContext.getResources().getString(com.evmerel.theme.R.string.tab_widget_no_translatable));
                break;
            default:
                break;
        }
    }

    /**
     * Must be called before setData for the dismiss listener to be installed. showPurchaseLayout,
     * hidePurchaseLayout and findSmartWindowView all act through this dialog.
     */
    public void setFreePickUpBottomSheetDialog(BottomSheetDialog dialog) {
        mFreePickUpBottomSheetDialog = dialog;
    }

    public void setResourceDetailsShouHide(GoldCoinExchangeCallback listener) {
        this.mResourceDetailsShouHide = listener;
    }

    /**
     * Shows the loading dialog unless one is already pending. Its dismissal, normally triggered by
     * hideGoldLoadLayout() once both parts are loaded, waits 30 ms and then measures the panel. A
     * zero height, or a pop type of 0, shows the "not free" toast (a different one for child
     * accounts), hides the panel and notifies the host. Anything else calls showPurchaseLayout.
     */
    public void showLoadDialog() {
        final Context context = this.getContext();
        if (context == null || !isShowWaitingDialog) {
            return;
        }
        mLoadingDialog = DialogUtils.showLoadingDialog(context, R.string.loading);
        mLoadingDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                if (null == mFreePickBottomPop) {
                    return;
                }
                isShowWaitingDialog = false;
                ThemeApp.getInstance().getHandler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        mFreePickView.measure(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT);
                        int measuredHeight = mFreePickView.getMeasuredHeight();
                        if (measuredHeight == 0) {
                            mPopType = 0;
                        }
                        ThemeLog.i(TAG, "showLoadDialog: mPopType name = " + (mThemeItem != null ? mThemeItem.getName() : "null")
                                + " , measuredHeight : " + measuredHeight);
                        if (mPopType == 0) {
                            int noCpdTipsId = R.string.res_not_free_get;
                            if (BusinessAbilityHelper.isLoginIsChildren()) {
                                noCpdTipsId = R.string.free_collection_is_not_supported;
                            }
                            ToastUtils.showToast(getContext(), getResources().getString(noCpdTipsId));
                            mFreePickBottomPop.setVisibility(View.GONE);
                            if (mResourceDetailsShouHide != null) {
                                mResourceDetailsShouHide.goldHideDetails(mShowTrialGuide);
                            }
                        } else {
                            showPurchaseLayout();
                        }
                        isShowWaitingDialog = true;
                    }
                }, 30);
            }
        });
        if (mLoadingDialog != null && !mLoadingDialog.isShowing()) {
            mLoadingDialog.show();
        }
    }

    @Override
    public void updateGoldView() {
        if (mResourceExhibitModule != null) {
            mResourceExhibitModule.setVisibility(View.GONE);
        }
        if (mGoldCoinExchangeTitleModule != null) {
            mGoldCoinExchangeTitleModule.setVisibility(View.GONE);
        }
        hideGoldLoadLayout(1);
    }

    public void resetCallback() {
        mResourceDetailsShouHide = null;
    }

    /**
     * Makes the panel visible, tells the host, asks the CPD layout to refresh for the current
     * item, and finally shows the sheet dialog.
     */
    public void showPurchaseLayout() {
        mFreePickBottomPop.setVisibility(View.VISIBLE);
        if (mResourceDetailsShouHide != null) {
            mResourceDetailsShouHide.goldShouDetails();
        }
        // 重新刷新cpd数据
        if (mCpdExchangeLayout != null && mThemeItem != null) {
            mCpdExchangeLayout.onCpdResume(mThemeItem);
        }

        if (mFreePickUpBottomSheetDialog != null) {
            mFreePickUpBottomSheetDialog.show();
        }
    }

    /**
     * Three guards run in order, and each call consumes at most one of them. A cleared
     * isGoldCenter is restored and returns, a set isGotoFAQ is cleared and returns, and a pending
     * CPD task blocks the hide unless isHideFreeDialog is set. Past the guards, the panel hides,
     * the host is told, CPD work and any smart window are paused, and the sheet is dismissed.
     */
    public void hidePurchaseLayout() {
        if (!isGoldCenter) {
            isGoldCenter = true;
            return;
        }
        if (isGotoFAQ) {
            isGotoFAQ = false;
            return;
        }
        if (mCpdExchangeLayout != null && mCpdExchangeLayout.isHasCpdTask() && !isHideFreeDialog) {
            return;
        }
        ThemeLog.i(TAG, "hidePurchaseLayout: ");
        mFreePickBottomPop.setVisibility(View.GONE);
        if (mResourceDetailsShouHide != null) {
            mResourceDetailsShouHide.goldHideDetails(mShowTrialGuide);
        }
        if (mCpdExchangeLayout != null) {
            mCpdExchangeLayout.onCpdPause();
            SmartWindowView smartWindowView = findSmartWindowView();
            if (smartWindowView != null) {
                ThemeLog.d(TAG, "wolf-cpd smartWindowView onPause: smartWindowView");
                smartWindowView.onPause(true);
            }
        }
        // Set before the dismissal, so the dismiss listener's own call to hidePurchaseLayout is
        // not blocked by a pending CPD task.
        isHideFreeDialog = true;
        if (mFreePickUpBottomSheetDialog != null) {
            mFreePickUpBottomSheetDialog.dismiss();
        }
    }

    /**
     * Icon radius level 1 gives the buttons 4 dp corners; any other level gives 17 dp. The corners
     * are applied as an outline on each button that exists.
     */
    public void updateFreeFillet() {
        int iconCorner = ThemeAppIconManager.getInstance().getIconRadiusLevel();
        int redeemCornerRedius = iconCorner == 1 ? DensityUtil.dp2px(4) : DensityUtil.dp2px(17);
        if (mRedeemNow != null) {
            ThemeIconUtils.setOutlineProvider(mRedeemNow, redeemCornerRedius);
        }
        if (mEarnGoldExperiment != null) {
            ThemeIconUtils.setOutlineProvider(mEarnGoldExperiment, redeemCornerRedius);
        }
    }

    /**
     * Lets the host re-arm the guard that keeps the sheet open while a CPD task is pending, by
     * passing false.
     */
    public void setHideFreeDialog(boolean hideFreeDialog) {
        this.isHideFreeDialog = hideFreeDialog;
    }

    @Override
    public void cpdVisibility(int visibility, String reqId, CpdRiskBean cpdRiskBean, boolean isLoadCpdData) {
        mCpdReqId = reqId;
        if (visibility == View.VISIBLE) {
            // 局部换色
            hsbUtils.getOneColorGradientColor(mAdvertisingModule, colorKey, CommonUtils2.getInstance().isSupportNewColor() ? 2 : 0,
                    0.08f, ThemeAppIconManager.getInstance().getFilletByStyle(ThemeApp.getInstance(),
                            ThemeApp.getInstance().getResources().getDimensionPixelSize(R.dimen.margin_8), 100));
        }
        if (null != cpdRiskBean && cpdRiskBean.isRiskControled()) {
            cpdRiskMsg = cpdRiskBean.getMsg();
            if (mAdvertisingModule  != null) {
                mAdvertisingModule.setVisibility(View.GONE);
            }
            if (mRiskControledModule != null) {
                mRiskControledModule.setVisibility(View.VISIBLE);
            }
            if (mThreePartyApplicationTitleModule != null) {
                mThreePartyApplicationTitleModule.setVisibility(View.VISIBLE);
            }
            adaptCpdRiskContentStyles();
            if (isLoadCpdData) {
                showPurchaseLayout();
            }
        } else {
            if (mRiskControledModule != null) {
                mRiskControledModule.setVisibility(View.GONE);
            }
            if (mAdvertisingModule  != null) {
                mAdvertisingModule.setVisibility(visibility);
            }
            if (mThreePartyApplicationTitleModule != null) {
                mThreePartyApplicationTitleModule.setVisibility(visibility);
            }
        }
        ThemeLog.d(TAG, "cpd visibility=" + visibility);
        // Completes the CPD part. This may itself finish loading, work out mPopType and dismiss
        // the loading dialog.
        hideGoldLoadLayout(2);
        // When both parts are done and CPD is hidden, pop types 0 and 3 give the "not free" toast
        // and hide the panel. For example, an ineligible item completes gold at setData, then CPD
        // reports GONE with mPopType still 0, and the user sees the toast.
        if (isLoadedGoldLayout && isLoadedCpdLayout && visibility == View.GONE
                && (mPopType == 0 || mPopType == 3)) {
            int noCpdTipsId = R.string.res_not_free_get;
            if (BusinessAbilityHelper.isLoginIsChildren()) {
                noCpdTipsId = R.string.free_collection_is_not_supported;
            }
            ToastUtils.showToast(getContext(), getResources().getString(noCpdTipsId));
            if (mFreePickBottomPop != null) {
                mFreePickBottomPop.setVisibility(View.GONE);
            }
            if (mResourceDetailsShouHide != null) {
                mResourceDetailsShouHide.goldHideDetails(mShowTrialGuide);
            }
        }
    }

    /**
     * Gives the risk module a flat-colour background with the style-based fillet radius. The
     * module is left as it is if it has no background to replace.
     */
    private void setRiskControledModuleFillet(View module) {
        if (module == null || module.getBackground() == null) {
            return;
        }
        GradientDrawable bg = new GradientDrawable();
        bg.setColor(ThemeApp.getInstance().getResources().getColor(R.color.cpd_risk_content_bg_color));
        float iconCorner = ThemeAppIconManager.getInstance().getFilletByStyle(ThemeApp.getInstance(),
                ThemeApp.getInstance().getResources().getDimensionPixelSize(R.dimen.margin_8), 100);
        bg.setCornerRadius(iconCorner);
        module.setBackground(bg);
    }

    /**
     * Builds the risk message followed by the "go to view" link text. The clickable span runs from
     * where the link text starts in the combined string to its end. LinkMovementMethod is what
     * lets taps reach the span. Tapping sets isGotoFAQ, so the hide caused by leaving for the FAQ
     * page is swallowed.
     */
    private void adaptCpdRiskContentStyles() {
        String riskContentStr = getResources().getString(R.string.go_to_view);
        String riskStr = getResources().getString(R.string.str_faq_risk, cpdRiskMsg);
        SpannableString riskSpannable = new SpannableString(riskStr + riskContentStr);
        int riskStartPosition = (riskStr + riskContentStr).indexOf(riskContentStr);
        riskSpannable.setSpan(new ClickableSpan() {
                                  @Override
                                  public void onClick(View widget) {
                                      isGotoFAQ = true;
                                      gotoFeedbackHtml(mContext);
                                  }

                                  @Override
                                  public void updateDrawState(TextPaint ds) {
                                      super.updateDrawState(ds);
                                      ds.setUnderlineText(false);
                                      // The link is drawn without an underline, in colour C at
                                      // night and colour D by day.
                                      ds.setColor(ThemeUtils.isNightMode() ? hsbUtils.getHSBColourC(colorKey) : hsbUtils.getHSBColourD(colorKey));
                                  }
                              }
                , riskStartPosition, (riskStr + riskContentStr).length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        mCpdRiskContent.setText(riskSpannable);
        mCpdRiskContent.setMovementMethod(LinkMovementMethod.getInstance());
    }

    /**
     * Opens the FAQ H5 page with cookie, FAQ and CPD-risk extras. It does nothing in monkey mode
     * or when the given context isn't an Activity.
     */
    private void gotoFeedbackHtml(Context context) {

        //保护模式，不允许点击跳转反馈H5页
        if (ThemeUtils.isMonkeyMode()) {
            ThemeLog.d(TAG, "----go to Feedback with MonkeyMode, return!");
            return;
        }

        final Intent intentH5 = new Intent();
        intentH5.putExtra("needCookie", true);
        intentH5.putExtra("isFaq", true);
        intentH5.putExtra("cpdRisk", true);
        if (context instanceof Activity) {
            ARouter.getInstance().build("/h5module/FaqHtmlActivity").withParcelable("h5_module_activity_arouter_intent", intentH5).navigation();
        }
    }

    @Override
    public void cpdClickInstallApp() {
        mFreeOfChargeClickModule.add(2);
    }

    /**
     * Clears each listener before dismissing its dialog, so teardown does not run the loading
     * dialog's show-or-hide step or the sheet's hidePurchaseLayout. mHandler is set to null after
     * its messages are removed, and the timeout path checks for null. Background tasks are
     * cancelled and the host callback is cleared.
     */
    public void onDestroy() {
        if (mDialogToolUtils != null) {
            mDialogToolUtils.dismiss();
        }
        if (mCpdExchangeLayout != null) {
            mCpdExchangeLayout.setPayResCpdLayoutCallback(null);
            mCpdExchangeLayout.onDestroy();
        }
        if (mLoadingDialog != null) {
            mLoadingDialog.setOnDismissListener(null);
            if (mLoadingDialog.isShowing()) {
                mLoadingDialog.dismiss();
            }
            mLoadingDialog = null;
        }
        if (mHandler != null) {
            mHandler.removeCallbacksAndMessages(null);
            mHandler = null;
        }
        if (mFreePickUpBottomSheetDialog != null) {
            mFreePickUpBottomSheetDialog.setOnDismissListener(null);
            if (mFreePickUpBottomSheetDialog.isShowing()) {
                mFreePickUpBottomSheetDialog.dismiss();
            }
            mFreePickUpBottomSheetDialog = null;
        }
        exitGoldBalanceTask();
        resetCallback();
        if (mIconCheckAssociationVerificationTask != null) {
            mIconCheckAssociationVerificationTask.resetCallbacks();
            if (!mIconCheckAssociationVerificationTask.isCancelled()) {
                mIconCheckAssociationVerificationTask.cancel(true);
            }
        }
    }

    /**
     * 从倾斜领取抽屉弹框容器的子View中查找SmartWindowView
     *
     * @return smartWindowView
     */
    public SmartWindowView findSmartWindowView() {
        SmartWindowView smartWindowView = null;
        if (mFreePickUpBottomSheetDialog != null && mFreePickUpBottomSheetDialog.getContainer() != null) {
            final ViewGroup viewGroupWait = mFreePickUpBottomSheetDialog.getContainer();
            for (int i = 0; i < viewGroupWait.getChildCount(); i++) {
                View view = viewGroupWait.getChildAt(i);
                if (view instanceof SmartWindowView) {
                    smartWindowView = (SmartWindowView)view;
                    break;
                }
            }
        }
        return smartWindowView;
    }

    /**
     * The same list object this view appends to, not a copy. Callers see later clicks and can
     * change its contents.
     */
    public ArrayList<Integer> getFreeOfChargeClickModule() {
        return mFreeOfChargeClickModule;
    }

    /**
     * Stays empty until the first cpdVisibility call stores the CPD request id.
     */
    public String getCpdReqId() {
        return mCpdReqId;
    }

    /**
     * The host's side of the sheet. onGoldCoinsExchangedImmediately comes from redeemNow,
     * goldHideDetails from each hide or "not free" path, and goldShouDetails from
     * showPurchaseLayout.
     */
    public interface GoldCoinExchangeCallback {
        /**
         * 购买详情页弹框点击兑换
         * @param mGoldNum 当前金币余额
         * @param mThemeItem 兑换资源信息
         */
        void onGoldCoinsExchangedImmediately(String mGoldNum, ThemeItem mThemeItem);

        /**
         * Receives mShowTrialGuide, which is false once the user has redeemed from this window.
         */
        void goldHideDetails(boolean showTrialGuide);

        /**
         * Called just before the sheet dialog is shown, so the host can adjust its own detail
         * view.
         */
        void goldShouDetails();
    }
}
