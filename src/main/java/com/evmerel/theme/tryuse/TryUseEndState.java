/*
 * Decides and shows the dialog that appears when a resource trial ends. The choices are a plain
 * buy-or-end dialog, a continue-with-VIP dialog, and a buy-or-renew membership dialog.
 * showEndUseDialog is the entry point: it may end the trial at once; otherwise updateVipUserState
 * derives membership flags from memberData and a preview URL from themeItem, then builds one
 * dialog into tryUseDialog and shows it. Button handlers set buyClicked, dismiss and clear
 * tryUseDialog, then report the choice through the TryUseCallback, which setCallback must supply
 * before any dialog can appear. When a dialog loses window focus without a click, it is dismissed
 * and showEndUseDialog runs again to rebuild it.
 */
package com.evmerel.theme.tryuse;

import android.content.Context;
import android.preference.PreferenceManager;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import com.evmerel.theme.R;
import com.evmerel.theme.ThemeApp;
import com.evmerel.theme.common.ThemeItem;
import com.evmerel.theme.os.app.AlertDialog;
import com.evmerel.theme.utils.ActivityUtils;
import com.evmerel.theme.os.utils.ReflectionUnit;
import com.evmerel.theme.task.MemberInformationQuery;
import com.evmerel.theme.utils.AccessibilityUtils;
import com.evmerel.theme.utils.AccessibilityUtils2;
import com.evmerel.theme.utils.DeviceInfo2;
import com.evmerel.theme.utils.PreviewCacheUtils;
import com.evmerel.theme.utils.SharedPrefUtils;
import com.evmerel.theme.utils.ThemeDialogManager;
import com.evmerel.theme.utils.DialogResultCallback;
import com.evmerel.theme.utils.ThemeLog;
import com.evmerel.theme.utils.ThemeUtils;
import com.evmerel.theme.utils.ToastUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.vivo.vivowidget.AnimButton;
import com.vivo.vivowidget.AnimRoundRectButton;

import account2.DialogUtils;
import font2.TypefaceManager;
import v6.FilletTransformation;

public class TryUseEndState implements EndUseState, DialogResultCallback {

    private static final String TAG = "TryUseEndState";

    /**
     * Resource category, re-read from themeItem in updateVipUserState; values 4, 5 and 7 select
     * different titles, labels and branches, and 1, 4 and 7 are the only ones that can reach the
     * VIP dialogs.
     */
    public int category = 1;
    public String themeName = "";
    /**
     * The one dialog this state shows. It is reused while non-null and set back to null whenever a
     * button handler or a focus listener discards it, so the next show builds a fresh one.
     */
    public AlertDialog tryUseDialog = null;
    public Context context = null;
    /**
     * Each button handler sets this to true before dismissing, so the focus-loss listener does not
     * treat that dismissal as a reason to rebuild and re-show. It is reset to false whenever a new
     * dialog is created.
     */
    public boolean buyClicked = false;
    public TryUseManager.TryUseCallback callback = null;
    public ThemeDialogManager dialogManager = null;

    /**
     * These membership flags are recomputed from memberData in updateVipUserState on each
     * showEndUseDialog call.
     */
    public boolean vipFreeUse = false;
    public boolean isVipUser = false;
    public boolean isVipUserExpired = false;
    public boolean isNewUser = false;
    public boolean isInactiveMember = false;

    public boolean incompatible = false; // 资源不兼容

    public ThemeItem themeItem;
    public int tryUseType;
    public MemberInformationQuery.MemberData memberData;
    /**
     * Raw price read by getMemberPriceText, which divides it by 100, or by 1000 overseas, for
     * display.
     */
    public int membershipPrice;
    /**
     * Chosen in updateVipUserState and loaded into the membership dialog's image; it stays null
     * until then.
     */
    public String previewUrl;

    /**
     * Category and name are copied out of themeItem here, so themeItem must not be null;
     * memberData and the price are only stored and logged at this point.
     */
    public TryUseEndState(Context context, ThemeItem themeItem, int bugtype, MemberInformationQuery.MemberData memberData, int membershipPrice) {
        this.context = context;
        this.category = themeItem.getCategory();
        this.themeName = themeItem.getName();
        final String resId = themeItem.getResId();
        final String packageId = themeItem.getPackageId();
        this.tryUseType = bugtype;
        this.themeItem = themeItem;
        this.memberData = memberData;
        this.membershipPrice = membershipPrice;

        ThemeLog.i(TryUseEndState.TAG, "TryUseEndState: mThemeItem == " + this.themeItem
                + " mMemberData == " + this.memberData + "  mMembershipPrice == " + this.membershipPrice);

        // Passing this as the callback routes the online-content dialog's result back to
        // onDialogResult.
        this.dialogManager = new ThemeDialogManager(this.context, this);
    }

    @Override
    public void showEndUseDialog() {
        try {
            // Trial type 15 shows nothing and does not end the trial here either.
            if (tryUseType == 15) {
                return;
            }
            boolean isReturn = false;
            // clock resources end the trial directly when clock charging is not supported
            if (category == 7
                    && !TryUseUtils.isSupportClockCharge()) {
                if (tryUseDialog != null) {
                    tryUseDialog.dismiss();
                    tryUseDialog = null;
                }
                // Without a callback the trial cannot be ended here, so isReturn stays false and
                // the normal dialog path below runs instead.
                if (callback != null) {
                    callback.tryUseEnd();
                    isReturn = true;
                }
            }
            if (isReturn) {
                return;
            }

            ThemeLog.d(TAG, "showTryuseEndDialog.");
            // All dialog selection and showing happens inside this call.
            updateVipUserState();
        } catch (Exception e) {
            ThemeLog.e(TAG, "show try use end dialog fail, " + e.getMessage());
            // Any failure while choosing or building a dialog falls back to discarding the dialog
            // and ending the trial, provided a callback exists.
            try {
                if (callback != null) {
                    if (tryUseDialog != null) {
                        tryUseDialog.dismiss();
                    }
                    tryUseDialog = null;
                    callback.tryUseEnd();
                }
            } catch (Exception ep) {
                ep.printStackTrace();
            }
        }
    }

    /**
     * Raises the dialog to an application overlay window on Android O and later; on older releases
     * the type set by ThemeUtils.setWindowType in the create methods is left as is.
     */
    public final void setDialogWindowType(AlertDialog dialog) {
        if (dialog != null) {
            Window window = dialog.getWindow();
            if (window != null) {
                if (ThemeUtils.isAndroidOorLater()) {
                    window.setType(2038);
                    //2038 WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY
                }
            }
        }
    }

    /**
     * Shows the plain buy-or-end dialog. It is used for inactive members, for items that are not
     * VIP-free or devices without VIP support, for categories other than 1, 4 and 7, and when
     * member data is missing.
     */
    public final void showCommonTryEndDialog() {
        if (callback == null) {
            ThemeLog.i(TAG, "commonTryEndDialog : mCallback == null");
            return;
        }
        ThemeLog.i(TAG, "commonTryEndDialog");
        // The dialog is built only once; later calls reuse it and only try to show it again.
        if (tryUseDialog == null) {
            buyClicked = false;
            tryUseDialog = createTryEndDialog(getTryEndTitle(), context.getResources().getString(R.string.res_tryuse_end_msg, themeName),
                    context.getResources().getString(R.string.goto_buy_res),
                    context.getResources().getString(R.string.tryuse_end),
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // For an incompatible resource the toast appears, but the buy flow
                            // below still continues.
                            if (incompatible) {
                                ToastUtils.showToast(ThemeApp.getInstance(), R.string.buy_undercarriage_res_new);
                            }

                            // With the online switch off, the online-content dialog is shown
                            // first; its ONLINE_OPEN or ONLINE_CLOSE result returns through
                            // onDialogResult.
                            if (!SharedPrefUtils.getOnlineSwitchState()) {
                                if (tryUseDialog != null) {
                                    tryUseDialog.dismiss();
                                }
                                dialogManager.showOnlineContentDialog();
                            } else {
                                buyResource();
                            }
                        }
                    },
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            onLeftButtonClick();
                        }
                    });
        }

        ThemeLog.d(TAG, "mTryUseDialog is showing=" + tryUseDialog.isShowing() + ","
                + "DialogUtils.mIsTryUseShoppingDialogShowing=" + DialogUtils.shoppingCarShowing);
        // Not shown while it is already showing or while the shopping dialog flag is set, and
        // reportShowDialog fires only when show is actually called.
        if (!tryUseDialog.isShowing() && !DialogUtils.shoppingCarShowing) {
            ThemeLog.i(TAG,  "TryUseDialog show");
            setDialogWindowType(tryUseDialog);
            tryUseDialog.show();
            if (callback != null) {
                callback.reportShowDialog();
            }
        }
    }

    /**
     * Ends the trial. It is used for the VIP dialog's end button and for the membership dialog's
     * close view.
     */
    private class TryUseDismissClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            onLeftButtonClick();
        }
    }

    /**
     * Continue action for an active VIP: it marks the click, drops the dialog and hands off to
     * callback.buyVip.
     */
    private class VipUseClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            try {
                if (callback != null) {
                    buyClicked = true;
                    tryUseDialog.dismiss();
                    tryUseDialog = null;
                    callback.buyVip();
                }
                ThemeLog.d(TAG, "showTryuseEndDialog buyVipClick clicked.");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Cancel listener given to the renew dialog for expired members; it behaves exactly like
     * ending the trial.
     */
    private class TryUseCancelRetryClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            onLeftButtonClick();
        }
    }

    /**
     * Renew action for expired members, with the same effect as VipUseClickListener: the click is
     * marked, the dialog dropped and buyVip called.
     */
    private class TryUseActionRetryClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            try {
                if (callback != null) {
                    buyClicked = true;
                    tryUseDialog.dismiss();
                    tryUseDialog = null;
                    callback.buyVip();
                }
                ThemeLog.d(TAG, "showTryuseEndDialog buyVipClick clicked.");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Cancel listener given to the buy-membership dialog for other non-members; it ends the trial.
     */
    private class TryUseCancelClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            onLeftButtonClick();
        }
    }

    /**
     * Buy action for the buy-membership dialog; it also goes through callback.buyVip.
     */
    private class TryUseActionClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            try {
                if (callback != null) {
                    buyClicked = true;
                    tryUseDialog.dismiss();
                    tryUseDialog = null;
                    callback.buyVip();
                }
                ThemeLog.d(TAG, "showTryuseEndDialog buyVipClick clicked.");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Categories 4, 5 and 7 each pick their own title resource; any other category, including 1,
     * gets the theme title.
     */
    public final String getTryEndTitle() {
        int id = R.string.tryuse_end_theme_title;
        if (category == 4) {
            id = R.string.tryuse_end_font_title;
        } else if (category == 5) {
            id = R.string.tryuse_end_unlock_title;
        } else if (category == 7) {
            id = R.string.tryuse_end_clock_title;
        }
        return context.getString(id);
    }

    /**
     * Builds the member price label by scaling membershipPrice down by a unit and prefixing the
     * res_preview_member_price text.
     */
    public final String getMemberPriceText() {
        int unit = 100;
        if (ThemeUtils.isOverseas()) {
            unit = 1000;
        }
        String priceStr = null;
        if (membershipPrice % unit == 0) {//价格转负责浮点运算，验证整除时改用整除判断
            // With unit 100, a price of 1500 divides evenly and gives 15 followed by the
            // try_end_price suffix.
            priceStr = ThemeUtils.getLanguageNumStr(membershipPrice / unit) + context.getString(R.string.try_end_price);
        } else  {
            // Otherwise the price is shown as a decimal without the suffix: 1599 with unit 100
            // gives 15.99, and overseas, with unit 1000, 1500 gives 1.5.
            priceStr = ThemeUtils.getLanguageNumStr((double) membershipPrice / unit);
        }

        return context.getString(R.string.res_preview_member_price) + priceStr;
    }

    /**
     * 非会员用户、购买过期用户
     * @param title
     * @param priceStr
     * @param buyClickListener
     * @param cancelClickListener
     * @return
     */
    public final AlertDialog createRenewVipDialog(String title, String priceStr, View.OnClickListener buyClickListener, View.OnClickListener cancelClickListener) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        // The dialog is not cancelable, so only its wired views or the focus listener close it.
        builder.setCancelable(false);

        View view = View.inflate(context, R.layout.res_end_buy_vip_layout, null);
        builder.setView(view);

        TextView tryTitle = (TextView) view.findViewById(R.id.buy_vip_dialog_title);
        tryTitle.setTypeface(TypefaceManager.getHanYiTypeface(70, 0, true, true));
        tryTitle.setText(title);

        TextView tipView = (TextView) view.findViewById(R.id.buy_vip_dialog_free_res_num);
        // The free-resource count is read as a string, and its first occurrence inside the
        // formatted guide text is coloured orange.
        String freeNum = PreferenceManager.getDefaultSharedPreferences(ThemeApp.getInstance()).getString("memberResourceAmount", "0");
        String vipTips = String.format(context.getResources().getString(R.string.bug_vip_guide), freeNum);
        int startIndex = vipTips.indexOf(freeNum);
        SpannableStringBuilder msgStyle = new SpannableStringBuilder(vipTips);
        msgStyle.setSpan(new ForegroundColorSpan(ThemeApp.getInstance().getResources().getColor(R.color.vip_res_orange_text_end_color)), startIndex, startIndex + freeNum.length(),
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        tipView.setText(msgStyle);

        ImageView resImage = (ImageView) view.findViewById(R.id.buy_vip_dialog_res_img);
        // Applies center-crop and then rounded corners; the request below applies the same corner
        // transform again.
        RequestOptions options = new RequestOptions().transform(new com.bumptech.glide.load.resource.bitmap.CenterCrop(),
                new FilletTransformation(ThemeApp.getInstance(), ThemeApp.getInstance().getResources().getDimensionPixelSize(R.dimen.diy_resource_item_margin_bottom)));
        ThemeLog.d(TAG, "mResImageUrl: mResImageUrl == " + previewUrl);
        // Loading is skipped when the context is no longer alive. previewUrl must already be set
        // by updateVipUserState, since trim is called on it.
        if (ActivityUtils.isAlive(context)) {
            Glide.with(ThemeApp.getInstance()).asDrawable().load(previewUrl.trim()).diskCacheStrategy(DiskCacheStrategy.RESOURCE).skipMemoryCache(false).apply(options).transform(new FilletTransformation(ThemeApp.getInstance(),
                    ThemeApp.getInstance().getResources().getDimensionPixelSize(R.dimen.diy_resource_item_margin_bottom))).into(resImage);
        }

        TextView resTips = (TextView) view.findViewById(R.id.buy_vip_dialog_res_tips);
        // Categories 4 and 7 get their own tab label; every other category is labelled as theme.
        String resStr;
        if (category == 4) {
            resStr = context.getString(R.string.tab_font);
        } else if (category == 7) {
            resStr = context.getString(R.string.tab_clock);
        } else {
            resStr = context.getString(R.string.tab_theme);
        }
        if (!"".equals(resStr)) {
            resTips.setText(resStr);
        }

        TextView price = (TextView) view.findViewById(R.id.buy_vip_dialog_price);
        price.setTypeface(TypefaceManager.getHanYiTypeface(70, 0, true, true));
        price.setText(priceStr);
        // The price view carries the buy listener passed in.
        price.setOnClickListener(buyClickListener);
        AccessibilityUtils2.setDoubleTapDesc(price , priceStr);

        TextView buyText = (TextView) view.findViewById(R.id.buy_vip_dialog_buy);
        price.setTypeface(TypefaceManager.getHanYiTypeface(70, 0, true, true));
        buyText.setOnClickListener(cancelClickListener);

        View cancelView = view.findViewById(R.id.buy_vip_dialog_cancel);
        AccessibilityUtils2.setDoubleTapDesc(cancelView , context.getResources().getString(R.string.description_text_turn_off));
        ThemeUtils.setNightMode(cancelView, 0);
        // The close view always ends the trial, whatever cancel listener was passed in.
        cancelView.setOnClickListener(new TryUseDismissClickListener());

        AlertDialog dialog = builder.create();
        ThemeUtils.setWindowType(dialog.getWindow());
        ReflectionUnit.windowReflectStatusBarManager(dialog.getWindow());
        // On focus loss without a button click, the dialog is dismissed, cleared and rebuilt
        // through showEndUseDialog, which also refreshes the member state.
        dialog.setOnWindowFocusChangeListener(new AlertDialog.OnWindowFocusChangeListener() {
            @Override
            public void onWindowFocusChanged(boolean b) {
                if (!b && !buyClicked) {
                    dismissDialog();
                    tryUseDialog = null;
                    showEndUseDialog();
                }
            }
        });

        return dialog;
    }

    /**
     * Builds the two-button dialog: buyClick goes on the round-rect button and tryUseClick on the
     * plain button. Title, message and labels are passed in so that the common path and the VIP
     * path can share it.
     */
    public final AlertDialog createTryEndDialog(String title, String msg, String buttonText, String tryText,
                                                    final View.OnClickListener buyClick, final View.OnClickListener tryUseClick) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setCancelable(false);

        View view = View.inflate(context, R.layout.res_end_layout, null);
        builder.setView(view);

        TextView tryTitle = (TextView) view.findViewById(R.id.try_res_end_title);
        tryTitle.setTypeface(TypefaceManager.getHanYiTypeface(75, 0, true, true));
        tryTitle.setText(title);

        TextView tryMsg = (TextView) view.findViewById(R.id.try_res_end_msg);
        tryMsg.setTypeface(TypefaceManager.getHanYiTypeface(55, 0, true, true));
        tryMsg.setText(msg);

        AnimRoundRectButton resBug = (AnimRoundRectButton) view.findViewById(R.id.try_res_end_bug);
        resBug.setTypeface(TypefaceManager.getHanYiTypeface(70, 0, true, true));
        resBug.setShowLineBg(false);
        resBug.setShowRoundRectBg(false);
        resBug.setBackgroundResource(R.drawable.anim_round_rect_button_dialog_bg);
        resBug.setText(buttonText);
        resBug.setOnClickListener(buyClick);

        AnimButton tryBug = (AnimButton) view.findViewById(R.id.try_res_end_try);
        tryBug.setTypeface(TypefaceManager.getHanYiTypeface(60, 0, true, true));
        tryBug.setText(tryText);
        tryBug.setOnClickListener(tryUseClick);

        AlertDialog dialog = builder.create();
        ThemeUtils.setWindowType(dialog.getWindow());
        ReflectionUnit.windowReflectStatusBarManager(dialog.getWindow());
        // Same focus-loss rebuild as the membership dialog, guarded by the same buyClicked flag.
        dialog.setOnWindowFocusChangeListener(new AlertDialog.OnWindowFocusChangeListener() {
            @Override
            public void onWindowFocusChanged(boolean b) {
                if (!b && !buyClicked) {
                    dismissDialog();
                    tryUseDialog = null;
                    showEndUseDialog();
                }
            }
        });

        return dialog;
    }

    /**
     * Ends the trial. It keeps night mode, marks the click so the focus listener stays quiet,
     * discards the dialog and calls tryUseEnd; any exception is only printed.
     */
    public final void onLeftButtonClick() {
        try {
            ThemeUtils.setKeepNightMode(true);
            if (callback != null) {
                buyClicked = true;
                tryUseDialog.dismiss();
                tryUseDialog = null;
                callback.tryUseEnd();
            }
            ThemeLog.d(TAG, "showTryuseEndDialog left button clicked.");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onDialogResult(ThemeDialogManager.DialogResult result) {
        if (result == ThemeDialogManager.DialogResult.ONLINE_OPEN) {
            buyResource();
        }else if(result == ThemeDialogManager.DialogResult.ONLINE_CLOSE){
            onLeftButtonClick();
        }
    }

    /**
     * Follows the same sequence as onLeftButtonClick but reports buyRes. It is reached from the
     * common dialog's buy button or from an ONLINE_OPEN result.
     */
    public final void buyResource() {
        try {
            if (callback != null) {
                buyClicked = true;
                tryUseDialog.dismiss();
                tryUseDialog = null;
                callback.buyRes();
            }
            ThemeLog.d(TAG, "showTryuseEndDialog right button clicked.");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public boolean dialogShowing() {
        // Returns false whenever no dialog is held, even if a dialog was shown earlier.
        return tryUseDialog != null && tryUseDialog.isShowing();
    }

    @Override
    public void setCallback(TryUseManager.TryUseCallback callback) {
        this.callback = callback;
    }

    @Override
    public void dismissDialog() {
        if (tryUseDialog != null && tryUseDialog.isShowing()) {
            try {
                tryUseDialog.dismiss();
            } catch (Exception e) {
            }
        }
    }

    /**
     * Reports VIP status to the callback first, then sets the membership flags, picks the preview
     * image and decides which dialog to show.
     */
    public final void updateVipUserState() {
        if (callback != null) {
            callback.vipStatus(memberData, themeItem.isVipFreeUse());
        }
        if (memberData != null) {
            isVipUser = memberData.isValid() && memberData.isActivated();
            // A member counts as expired only with a nonzero end time that is already past and a
            // membership that is not valid.
            isVipUserExpired = (memberData.getEndTime() != 0
                    && memberData.getEndTime() < System.currentTimeMillis()
                    && !memberData.isValid());
            // A member that is not valid but activated is neither new nor inactive; if it is not
            // expired either, it falls through to the buy-membership dialog below.
            isNewUser = !memberData.isValid() && !memberData.isActivated();
            isInactiveMember = memberData.isValid() && !memberData.isActivated();
            ThemeLog.d(TAG, "updateVipUser isVipUser == " + isVipUser + "  isVipUserExpire == "
                    + isVipUserExpired + "  isNewUser == " + isNewUser);

            ThemeLog.d(TAG, "updateThemeItem. themeItem " + (themeItem == null));
            if (themeItem != null) {
                if (callback != null) {
                    // updatePrice runs before category and name are re-read from themeItem below.
                    callback.updatePrice(themeItem);
                }
                category = themeItem.getCategory();
                themeName = themeItem.getName();
                final String resId = themeItem.getResId();
                final String packageId = themeItem.getPackageId();
                vipFreeUse = themeItem.isVipFreeUse();

                // prefer a static preview over a gif one
                if (themeItem.getPreviewUrlList() != null && themeItem.getPreviewUrlList().size() > 0) {
                    // For example, with the list [a.gif, b.jpg] b.jpg is used, while with only
                    // [a.gif] the gif stays.
                    previewUrl = themeItem.getPreviewUrlList().get(0);

                    if (previewUrl.endsWith(".gif") && themeItem.getPreviewUrlList().size() > 1) {
                        previewUrl = themeItem.getPreviewUrlList().get(1);
                    }
                } else {
                    // Without a URL list, cached preview paths are used the same way, except that
                    // the index 1 path replaces a gif at index 0 with no size check.
                    previewUrl = PreviewCacheUtils.getInstance().getPreviewImgPath(themeItem, 0, PreviewCacheUtils.TYPE.DEF_TYPE);
                    if (previewUrl.endsWith(".gif")) {
                        previewUrl = PreviewCacheUtils.getInstance().getPreviewImgPath(themeItem, 1, PreviewCacheUtils.TYPE.DEF_TYPE);
                    }
                }
                // VIP-specific dialogs apply only to categories 1, 4 and 7, and only when the item
                // is VIP-free and the device supports VIP; every other case gets the common
                // dialog.
                if (category == 1
                        || category == 4
                        || category == 7) {
                    ThemeLog.d(TAG, "showTryuseEndDialog isVipRes == " + vipFreeUse + " isVipUser == " + isVipUser + ","
                            + "isVipUserOut=" + isInactiveMember);
                    if (vipFreeUse && DeviceInfo2.getInstance().isSupportVip()) {
                        // The order of these checks matters. An active VIP sees the continue
                        // dialog, an inactive member the common one, an expired member the renew
                        // dialog, and anyone else the buy-membership dialog.
                        if (isVipUser) {
                            if (callback == null) {
                                ThemeLog.i(TAG, "vipUserTryEndDialog : mCallback == null");
                                return;
                            }

                            if (tryUseDialog == null) {
                                buyClicked = false;
                                int tabResId = R.string.tab_theme;
                                if (category == 4) {
                                    tabResId = R.string.tab_font;
                                } else if (category == 7) {
                                    tabResId = R.string.tab_clock;
                                }
                                tryUseDialog = createTryEndDialog(context.getString(R.string.vip_free_use, context.getString(tabResId)),
                                        context.getResources().getString(R.string.vip_free_use_res, themeName),
                                        context.getString(R.string.use_continue),
                                        context.getResources().getString(R.string.tryuse_end),
                                        new VipUseClickListener(), new TryUseDismissClickListener());
                            }

                            if (!tryUseDialog.isShowing() && !DialogUtils.shoppingCarShowing) {
                                setDialogWindowType(tryUseDialog);
                                tryUseDialog.show();
                                if (callback != null) {
                                    callback.reportShowDialog();
                                }
                            }
                        } else if (isInactiveMember) {
                            showCommonTryEndDialog();
                        } else if (isVipUserExpired) {
                            if (callback == null) {
                                ThemeLog.i(TAG, "vipDisappearUserTryVipFreeResEndDialog : mCallback == null");
                                return;
                            }
                            if (tryUseDialog == null) {
                                buyClicked = false;
                                // The renew message embeds the member price with a space on each
                                // side.
                                tryUseDialog = createRenewVipDialog(getTryEndTitle(),
                                        context.getResources().getString(R.string.renew_vip_msg, " " + getMemberPriceText() + " "),
                                        new TryUseActionRetryClickListener(), new TryUseCancelRetryClickListener());
                            }

                            if (!tryUseDialog.isShowing() && !DialogUtils.shoppingCarShowing) {
                                setDialogWindowType(tryUseDialog);
                                tryUseDialog.show();
                                if (callback != null) {
                                    callback.reportShowDialog();
                                }
                            }
                        } else {
                            if (callback == null) {
                                ThemeLog.i(TAG, "newUserTryVipFreeResEndDialog : mCallback == null");
                                return;
                            }
                            if (tryUseDialog == null) {
                                buyClicked = false;
                                // Same layout as the renew dialog, but with the buy_vip_msg text
                                // and the new-user listeners.
                                tryUseDialog = createRenewVipDialog(getTryEndTitle(),
                                        context.getResources().getString(R.string.buy_vip_msg, " " + getMemberPriceText() + " "),
                                        new TryUseActionClickListener(), new TryUseCancelClickListener());
                            }
                            ThemeLog.d(TAG, "newUserTryVipFreeResEndDialog mTryUseDialog.isShowing()=" + tryUseDialog.isShowing() + ","
                                    + "DialogUtils.mIsTryUseShoppingDialogShowing=" + DialogUtils.shoppingCarShowing);
                            if (!tryUseDialog.isShowing() && !DialogUtils.shoppingCarShowing) {
                                setDialogWindowType(tryUseDialog);
                                tryUseDialog.show();
                                ThemeLog.i(TAG, "mTryUseDialog is show");
                                if (callback != null) {
                                    callback.reportShowDialog();
                                }
                            }
                        }
                    } else {
                        showCommonTryEndDialog();
                    }
                } else {
                    showCommonTryEndDialog();
                }
            } else {
                if (themeItem.getCompatibility() == 0) {
                    incompatible = true;
                }
                showCommonTryEndDialog();
            }
        } else {
            ThemeLog.i(TAG, "updateVipUser error: MemberInformationQuery ");
            // Without member data, the VIP flags are cleared and the common dialog is shown.
            isVipUser = false;
            isVipUserExpired = false;
            isNewUser = false;
            showCommonTryEndDialog();
        }
    }

    @Override
    public void onDestroy() {
        if (dialogManager != null) {
            dialogManager.resetCallback();
        }
        if (context != null) {
            context = null;
        }
    }
}
