/*
 * Singleton that builds and shows four membership dialogs. These are a promotional coupon popup, a
 * two-button font trial prompt, a single-button notice, and a confirm-or-cancel dialog for the
 * membership on a device. Screens register a VipNewEquipmentClickListener and a
 * VipFontTrialClickListener on the shared instance, and the dialogs forward button clicks to them
 * alongside click and exposure reports. The coupon popup is shown only after PopupBgSubscriber and
 * CouponBgSubscriber have both emitted. The confirmation and notice dialogs are kept in fields so
 * a later call, destroyPopupAlertDialogConfirmation or clearDialog can dismiss or cancel them.
 */
package com.evmerel.theme.utils;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evmerel.theme.DataGather.VivoDataReporter;
import com.evmerel.theme.DataGather.VivoDataReporter2;
import com.evmerel.theme.R;
import com.evmerel.theme.ThemeApp;
import com.evmerel.theme.os.app.AlertDialog;
import com.evmerel.theme.os.app.VDialogToolUtils;
import com.vivo.vivowidget.AnimButton;
import com.vivo.vivowidget.AnimRoundRectButton;

import account2.VivoAccountManager;
import account2.DialogUtils;
import promotion.card.PromCardData;
import font2.FontSizeUtils;
import font2.TypefaceManager;
import router.ServiceLocator;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import rx.android.AndroidSchedulers;
import io.reactivex.Observable;
import io.reactivex.functions.BiFunction;
import app.rx.ResultConsumer;
import text2.ConcatUtils;

import io.reactivex.internal.functions.Functions;
import io.reactivex.internal.operators.observable.ObservableCreate;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.util.HashMap;

public class VipDialogManager {
    /**
     * Created eagerly. The listeners and dialog fields below are shared by every caller, so a
     * listener set by one screen stays until it is replaced or cleared.
     */
    public static final VipDialogManager instance = new VipDialogManager();
    /**
     * Called from the confirmation dialog's buttons and back key; it is read at event time, so the
     * listener current at the moment of the click is the one notified.
     */
    public VipNewEquipmentClickListener newEquipmentListener;
    public VipFontTrialClickListener fontTrialListener;
    /**
     * Hold the last dialog each show method built. They are overwritten on every show and never
     * reset to null.
     */
    public Dialog confirmationDialog, squeezedOutDialog;
    public static boolean dialogExposeEnabled = true;

    public static VipDialogManager getInstance() {
        return instance;
    }

    /**
     * Dismisses only when the confirmation dialog is showing; an exception from dismiss is printed
     * instead of thrown.
     */
    public void destroyPopupAlertDialogConfirmation(Activity activity) {
        try {
            if (this.confirmationDialog != null && this.confirmationDialog.isShowing()) {
                this.confirmationDialog.dismiss();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /** Drops the confirmation listener and cancels the confirmation and squeezed-out dialogs. */
    public void clearDialog() {
        if (newEquipmentListener != null) {
            setmVipNewEquipmentMemberConfirmationOnClickInterface(null);
        }
        // cancel is called even when a dialog is not showing, and the fields keep their
        // references. fontTrialListener is left unchanged.
        if (this.confirmationDialog != null) {
            this.confirmationDialog.cancel();
        }
        if (this.squeezedOutDialog != null) {
            this.squeezedOutDialog.cancel();
        }
    }

    public void setmVipFontTrialWritingOnClickInterface(VipFontTrialClickListener mVipFontTrialWritingOnClickInterface) {
        this.fontTrialListener = mVipFontTrialWritingOnClickInterface;
    }

    public void setmVipNewEquipmentMemberConfirmationOnClickInterface(VipNewEquipmentClickListener mVipNewEquipmentMemberConfirmationOnClickInterface) {
        this.newEquipmentListener = mVipNewEquipmentMemberConfirmationOnClickInterface;
    }

    /**
     * onCancel has an empty default body, so implementers only need to handle the confirm click.
     */
    public interface VipNewEquipmentClickListener {
        void onNewEquipmentMemberConfirmationOkClick();

        default void onCancel() {
        }
    }

    /**
     * Both callbacks receive the dialog held by the VDialogToolUtils instance that built the
     * prompt.
     */
    public interface VipFontTrialClickListener {
        void onOpenMemberClick(Dialog dialog);
        void onTryFirstClick(Dialog dialog);
    }

    /**
     * Builds a non-cancelable coupon dialog from the card's images and texts but never shows it
     * directly. Showing waits for the zip of both background loads at the end of the method.
     */
    public void vipCouponDialog(final Context context, final PromCardData promoCard) {
        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(context);
        View contentView = LayoutInflater.from(context).inflate(R.layout.membership_coupon_pop_layout, null);
        dialogBuilder.setCancelable(false);
        dialogBuilder.setView(contentView);
        final AlertDialog dialog = dialogBuilder.create();
        ThemeUtils.setDialogStyle(dialog);
        final ImageView closeIcon = (ImageView) contentView.findViewById(R.id.closure_icon);
        ThemeUtils.setNightMode(closeIcon, 0);
        // The close icon, like every image in this dialog, loads with both the memory and disk
        // caches bypassed.
        RequestBuilder<Drawable> glideBitmapRequest = Glide.with(
                context).load(promoCard.getCloseUrl()).skipMemoryCache(true);
        glideBitmapRequest.diskCacheStrategy(DiskCacheStrategy.NONE).into(closeIcon);
        closeIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        String resultStr;
        // The displayed number is the coupon amount divided by 1000 when ThemeUtils.isOverseas()
        // is true, and by 100 otherwise.
        int divisor = ThemeUtils.isOverseas() ? 1000 : 100;
        TextView rmbNumber = (TextView) contentView.findViewById(R.id.rmb_number);
        ThemeUtils.setNightMode(rmbNumber, 0);
        // With divisor 100, 500 gives getLanguageNumStr(5) plus the try_end_price string. 1500
        // gives getLanguageNumStr(15) with no suffix. 250 is not whole and 250/100 is 2 in integer
        // division, so "2.5" is formatted with "0.0" and stays "2.5". 1260 gives 12.6, which "0"
        // formats as "13".
        if (promoCard.getCouponAmount() % divisor == 0) {
            if (promoCard.getCouponAmount() / divisor > 9) {
                resultStr = ThemeUtils.getLanguageNumStr(promoCard.getCouponAmount() / divisor);
            } else {
                resultStr = ThemeUtils.getLanguageNumStr(promoCard.getCouponAmount() / divisor) + context.getString(R.string.try_end_price);
            }
        } else if (promoCard.getCouponAmount() / divisor > 9) {
            // Fractional values above 9 lose their decimal. DecimalFormat rounds half-even, so
            // 12.5 shows as "12" while 12.6 shows as "13".
            String price = String.valueOf((double) promoCard.getCouponAmount() / divisor);
            resultStr = new DecimalFormat("0").format(new BigDecimal(price));
        } else {
            String price = String.valueOf((double) promoCard.getCouponAmount() / divisor);
            resultStr = new DecimalFormat("0.0").format(new BigDecimal(price));
        }
        rmbNumber.setText(resultStr);
        TextView resultIntroduction = (TextView) contentView.findViewById(R.id.tv_credit);
        ThemeUtils.setNightMode(resultIntroduction, 0);
        resultIntroduction.setText(promoCard.getTicketName());
        TextView duration = (TextView) contentView.findViewById(R.id.time_failure);
        ThemeUtils.setNightMode(duration, 0);
        String validity = ThemeUtils.getFormatCurrentDate(promoCard.getEndTime());
        duration.setText(context.getResources().getString(R.string.valid_before, validity));
        final ImageView useImmediately = contentView.findViewById(R.id.tv_use_immediately);
        ThemeUtils.setNightMode(useImmediately, 0);
        RequestBuilder<Drawable> useImmediatelyRequest = Glide.with(
                context).load(promoCard.getUseButtonUrl()).skipMemoryCache(true);
        useImmediatelyRequest.diskCacheStrategy(DiskCacheStrategy.NONE).into(useImmediately);
        useImmediately.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // When logged in, the method jumps to the coupons page only from an Activity
                // context, but it reports the click and dismisses the dialog in either case. When
                // logged out, it opens the account login only from an Activity context and leaves
                // the dialog open.
                if (VivoAccountManager.getInstance().isLogin()) {
                    if (context instanceof Activity) {
                        Bundle bundle = new Bundle();
                        bundle.putInt("position", 1);
                        bundle.putInt("pfrom", 2);
                        ServiceLocator.jump("/MineModule/CouponsActivity", bundle);
                    }
                    VivoDataReporter.getInstance().reportFreeTimeLimitUseDialogClick(8, 9, 0);
                    dialog.dismiss();
                } else {
                    if(context instanceof Activity) {
                        VivoAccountManager.getInstance().toVivoAccount((Activity) context);
                    }
                }
            }
        });

        final ImageView popupBackground = (ImageView) contentView.findViewById(R.id.popup_background);
        ThemeUtils.setNightMode(popupBackground, 0);
        // Both background loads are wrapped in ObservableCreate, so neither Glide request starts
        // until the zip below subscribes. No subscribeOn is applied, so they start on the thread
        // that called vipCouponDialog.
        PopupBgSubscriber popUpBgSubscriber = new PopupBgSubscriber(this, context, promoCard, popupBackground);
        final ObservableCreate<Boolean> popUpBgObservable = new ObservableCreate<>(popUpBgSubscriber);

        final ImageView couponBack = (ImageView) contentView.findViewById(R.id.coupon_back);
        ThemeUtils.setNightMode(couponBack, 0);
        CouponBgSubscriber couponBgSubscriber = new CouponBgSubscriber(this, context, promoCard, couponBack);
        final ObservableCreate<Boolean> couponBgObservable = new ObservableCreate<>(couponBgSubscriber);

        final RelativeLayout couponName = (RelativeLayout) contentView.findViewById(R.id.coupon_name);
        final TextView rmbLogo = (TextView) contentView.findViewById(R.id.rmb_logo);
        FontSizeUtils.resetFontsizeIfneeded(ThemeApp.getInstance(), rmbNumber, 4);
        FontSizeUtils.resetFontsizeIfneeded(ThemeApp.getInstance(), rmbLogo, 4);
        FontSizeUtils.resetFontsizeIfneeded(ThemeApp.getInstance(), resultIntroduction, 4);
        FontSizeUtils.resetFontsizeIfneeded(ThemeApp.getInstance(), duration, 4);

        final AlertDialog finalDialog = dialog;
        // When DensityUtil.getMatchDensityValue() is below 1.0, each dialog view is passed to
        // DensityUtil.reverDensityScale. That work runs in a Runnable posted to the content view,
        // so it happens after the current UI message instead of during construction.
        if (DensityUtil.getMatchDensityValue() < 1.0f) {
            contentView.post(new Runnable() {
                @Override
                public void run() {
                    DensityUtil.reverDensityScale(popupBackground);
                    DensityUtil.reverDensityScale(closeIcon);
                    DensityUtil.reverDensityScale(couponName);
                    DensityUtil.reverDensityScale(couponBack);
                    DensityUtil.reverDensityScale(rmbLogo);
                    DensityUtil.reverDensityScale(rmbNumber);
                    DensityUtil.reverDensityScale(resultIntroduction);
                    DensityUtil.reverDensityScale(duration);
                    DensityUtil.reverDensityScale(useImmediately);
                }
            });
        }
        // Show the dialog only after both background images have loaded
        Observable.zip(popUpBgObservable, couponBgObservable,
                new BiFunction<Boolean, Boolean, Boolean>() {
                    @Override
                    public Boolean apply(Boolean popUpBgFlag, Boolean resultIntroductionFlag) throws Exception {
                        // The image targets only ever emit true, so whenever zip emits, the result
                        // is true. If either image never loads, its source never emits and the
                        // dialog is never shown.
                        if (popUpBgFlag && resultIntroductionFlag) {
                            return true;
                        }
                        return false;
                    }
                }).observeOn(AndroidSchedulers.mainThread()).subscribe(new ResultConsumer<Boolean>() {
                    @Override
                    public void accept(Boolean combinationSignal) throws Exception {
                        // observeOn has already moved this to the main thread. The flag is cleared
                        // and the exposure reported before show, and any exception from these
                        // steps is caught so it does not reach the Rx error path.
                        if (combinationSignal) {
                            try {
                                dialogExposeEnabled = false;
                                VivoDataReporter.getInstance().reportDataOrTryDialogExpose(8, 0);
                                finalDialog.show();
                            } catch (Exception e) {
                                e.getLocalizedMessage();
                            }
                        }
                    }
                }, Functions.ON_ERROR_MISSING, Functions.EMPTY_ACTION, Functions.emptyConsumer());
    }

    /**
     * Returns without building anything when ThemeUtils.isViewTimeLimitClick rejects the call for
     * the key "vipFontTrialWritingDialog" with limit 1000.
     */
    public void vipFontTrialWritingDialog(final Context context) {
        if (!ThemeUtils.isViewTimeLimitClick(1000, "vipFontTrialWritingDialog")) {
            return;
        }

        // A new VDialogToolUtils is created for each call. Both button handlers hand its dialog to
        // fontTrialListener and skip that step when no listener is set.
        final VDialogToolUtils dialogTools = VDialogToolUtils.newInstance();
        dialogTools.buildVigourDialogBuilder(true, context, DialogInterface.BUTTON_NEGATIVE)
                .setTitle(R.string.open_membership_to_use_full_functions).setMessage(R.string.writing_ai_font_member_reminder)
                .setPositiveButton(R.string.vip_open_member, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The open-member button navigates and reports the click before notifying
                        // the listener, so both happen even when no listener is registered.
                        ResListUtils.gotoMembershipInterestsPage(context, 18, 2);
                        HashMap<String, String> valuesMap = new HashMap<String, String>();
                        valuesMap.put("buton_name", "2");
                        VivoDataReporter2.onTraceDelayEvent("067|004|01|064", 2, valuesMap, null, false);
                        if (null != fontTrialListener) {
                            fontTrialListener.onOpenMemberClick(dialogTools.getDialog());
                        }
                    }
                }).setNegativeButton(R.string.try_to_write, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (null != fontTrialListener) {
                            fontTrialListener.onTryFirstClick(dialogTools.getDialog());
                        }
                    }
                }).create().show().setPositiveButtonColor(context.getColor(R.color.jovime_input_method_dialog));
    }

    /**
     * At most one notice dialog is tracked: a showing earlier one is dismissed before the field is
     * replaced. The only button is the negative one, wired to the caller's listener. If building
     * or showing throws, the field keeps its previous dialog.
     */
    public void vipMembersWereSqueezedOutDialog(Context context, DialogInterface.OnClickListener checkIsVipListener) {
        if (squeezedOutDialog != null && squeezedOutDialog.isShowing()) {
            squeezedOutDialog.dismiss();
        }

        try {
            squeezedOutDialog = VDialogToolUtils.newInstance().buildVigourDialogBuilder(true, context, DialogInterface.BUTTON_POSITIVE)
                    .setTitle(R.string.vip_member_device_logout)
                    .setMessage(R.string.vip_member_login_on_new_device)
                    .setNegativeButton(R.string.sure, checkIsVipListener)
                    .create().show().setNegativeButtonColor(ThemeApp.getInstance().getColor(R.color.ring_button_text_color)).getDialog();
        } catch (Exception e) {
            e.getLocalizedMessage();
        }

    }

    public void vipShowNewEquipmentMemberConfirmationDialog(Context context) {
        // Overload that passes true for isCurrentDevice.
        vipShowNewEquipmentMemberConfirmationDialog(context, true);
    }

    /**
     * Does nothing unless DeviceInfo2 reports VIP support. isCurrentDevice picks the title, shows
     * or hides the tips_data text view, and sets the confirm button's top margin to margin_36 or
     * margin_28.
     */
    public void vipShowNewEquipmentMemberConfirmationDialog(Context context, boolean isCurrentDevice) {
        if (!DeviceInfo2.getInstance().isSupportVip()) {
            return;
        }

        try {
            // A showing earlier dialog is dismissed first, because the field is about to be
            // overwritten and that dialog would otherwise stay on screen untracked.
            if (this.confirmationDialog != null && this.confirmationDialog.isShowing()) {
                this.confirmationDialog.dismiss();
            }
        } catch (Exception e){
            androidx.recyclerview.widget.a_2.z(e, ConcatUtils.newBuilderWith("error = "), "VipDialogUtils");
        }

        com.torviria.widget.dialog.VDialogBuilder dialogBuilder = new com.torviria.widget.dialog.VDialogBuilder(context, -2);
        View contentView = LayoutInflater.from(context).inflate(R.layout.vip_confirm_popup_dialog_layout, null);
        dialogBuilder.setView(contentView);
        TextView titleView = (TextView) contentView.findViewById(R.id.tips_title);
        titleView.setText(isCurrentDevice ? R.string.current_device_login_member : R.string.confirm_login_member);
        titleView.setTypeface(TypefaceManager.getHanYiTypeface(75, 0, true, true));
        TextView dataView = (TextView) contentView.findViewById(R.id.tips_data);
        TypefaceUtils.setTypeface(dataView, 55);
        dataView.setVisibility(isCurrentDevice ? View.VISIBLE : View.GONE);

        AnimButton cancelButton = (AnimButton) contentView.findViewById(R.id.tips_cancel);
        TypefaceUtils.setTypeface(cancelButton, 60);
        cancelButton.setAllowAnim(true);

        AnimRoundRectButton confirmButton = (AnimRoundRectButton) contentView.findViewById(R.id.tips_confirm);
        confirmButton.setTypeface(TypefaceManager.getHanYiTypeface(70, 0, true, true));
        RelativeLayout.LayoutParams params =(RelativeLayout.LayoutParams) confirmButton.getLayoutParams();
        if (isCurrentDevice) {
            params.topMargin = context.getResources().getDimensionPixelSize(R.dimen.margin_36);
        } else {
            params.topMargin = context.getResources().getDimensionPixelSize(R.dimen.margin_28);
        }
        confirmButton.setLayoutParams(params);
        confirmButton.setShowLineBg(false);
        confirmButton.setShowRoundRectBg(false);
        confirmButton.setBackgroundResource(R.drawable.anim_round_rect_button_dialog_bg);

        // The back key notifies onCancel but returns false, so the dialog's own back handling
        // still runs afterwards.
        DialogInterface.OnKeyListener keyListener = new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialogInterface, int keyCode, KeyEvent keyEvent) {
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    if (null != newEquipmentListener) {
                        newEquipmentListener.onCancel();
                    }
                }
                return false;
            }
        };
        dialogBuilder.setOnKeyListener(keyListener);
        this.confirmationDialog = dialogBuilder.create();
        ThemeUtils.setDialogStyle(this.confirmationDialog);

        // Both buttons read confirmationDialog when clicked, so they dismiss whichever dialog the
        // field holds at that moment. The report arguments 5,5 for cancel and 5,6 for confirm tell
        // the two clicks apart.
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                VivoDataReporter.getInstance().reportFreeTimeLimitUseDialogClick(5, 5);
                if (null != newEquipmentListener) {
                    newEquipmentListener.onCancel();
                }
                confirmationDialog.dismiss();
            }
        });
        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                VivoDataReporter.getInstance().reportFreeTimeLimitUseDialogClick(5, 6);
                if (null != newEquipmentListener) {
                    newEquipmentListener.onNewEquipmentMemberConfirmationOkClick();
                }
                confirmationDialog.dismiss();
            }
        });
        // The window is fetched before show and may be null. DialogUtils.adjustDialogWidthDpChange
        // runs only after show, and any exception here is swallowed, so the caller never sees a
        // failed show.
        try {
            Window window = confirmationDialog.getWindow();
            if(window != null) {
                // bottom | center_horizontal
                window.setGravity(81);
            }
            confirmationDialog.show();
            DialogUtils.adjustDialogWidthDpChange(window);
            VivoDataReporter.getInstance().reportDataOrTryDialogExpose(5);
        } catch(Exception e){
            e.getLocalizedMessage();
        }
    }
}
