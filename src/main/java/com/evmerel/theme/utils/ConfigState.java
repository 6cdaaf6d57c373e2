/*
 * Keeps one shared instance that builds and shows membership dialogs: a member-login confirmation,
 * a coupon pop-up filled from PromCardData, and a notice that the member was logged out by another
 * device. The confirmation and logged-out dialogs are kept in fields, so a repeat call dismisses
 * the one still showing before replacing it, and clearDialog cancels both and drops the click
 * listener. The coupon dialog is not kept; it is handed to DialogShowConsumer only after both of
 * its background-loading Observables have emitted, combined by zip on the main thread.
 */
package com.evmerel.theme.utils;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evmerel.individualize.service.SettingEntranceService;
import com.evmerel.theme.DataGather.VivoDataReporter;
import com.evmerel.theme.R;
import com.evmerel.theme.ThemeApp;
import com.evmerel.theme.os.app.AlertDialog;
import com.evmerel.theme.os.app.VDialogToolUtils;
import com.evmerel.theme.os.utils.ReflectionUnit;
import com.evmerel.theme.os.utils.ThemeIconUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.torviria.widget.button.VButton;
import com.torviria.widget.dialog.VDialog;
import com.torviria.widget.dialog.VDialogBuilder;

import androidx.compose.material.ripple.n_2;
import app.task.FontSizeUtils;
import logging.ErrorLogger;
import wallpaper2.MiscHelpers;
import promotion.card.PromCardData;
import io.reactivex.Observable;
import router.ServiceLocator;
import io.reactivex.android.schedulers.AndroidSchedulers;

import java.math.BigDecimal;
import java.text.DecimalFormat;

public final class ConfigState {

    public static boolean enabled = true;
    /**
     * The last logged-out notice, kept so a later call can dismiss it and clearDialog can cancel
     * it.
     */
    public Dialog squeezedOutDialog;
    /**
     * The last confirmation dialog; it is overwritten on each show, after any visible one has been
     * dismissed.
     */
    public VDialog memberConfirmationDialog;
    /**
     * Built once in the static block below; getInstance always returns this same object.
     */
    public static final ConfigState instance;
    /**
     * Set through the setter and reset to null by clearDialog.
     */
    public NewEquipmentMemberListener confirmationClickListener;

    static {
        ConfigState vipDialogUtils = new ConfigState();
        instance = vipDialogUtils;
    }

    /**
     * Uses the current-device variant, which picks the current_device_login_member title and adds
     * the vip_login_to_another_device message.
     */
    public void vipShowNewEquipmentMemberConfirmationDialog(Context context) {
        vipShowNewEquipmentMemberConfirmationDialog(context, true);
    }

    /**
     * Returns without showing anything when VIP is not supported, or when the context is an
     * Activity that the SettingEntranceService reports as the setting entrance or as opened from
     * settings. A null service skips that second check.
     */
    public void vipShowNewEquipmentMemberConfirmationDialog(Context context, boolean isCurrentDevice) {
        if (!CommonUtils2.getInstance().isSupportVip()) {
            return;
        }
        SettingEntranceService ipcApi = ServiceLocator.getService(SettingEntranceService.class);
        if (context instanceof Activity) {
            if (ipcApi != null && ipcApi.isSettingEntranceActivityOrIsFromSetting((Activity) context)) {
                return;
            }
        }
        // The field is reassigned below, so a dialog still showing must be dismissed here or it
        // would stay on screen with no reference left to close it.
        try {
            if (this.memberConfirmationDialog != null && this.memberConfirmationDialog.isShowing()) {
                this.memberConfirmationDialog.dismiss();
            }
        } catch (Exception e) {
            ErrorLogger.logExceptionError(e, new StringBuilder("error = "), "VipDialogUtils");
        }
        VDialogBuilder darkBuilder = new VDialogBuilder(context, -2);
        darkBuilder.setTitle(isCurrentDevice ? R.string.current_device_login_member : R.string.confirm_login_member);
        // The key listener and both button listeners each receive this instance.
        DialogCancelKeyListener3 keyListener = new DialogCancelKeyListener3(this);
        darkBuilder.setOnKeyListener(keyListener);
        darkBuilder.setPositiveButton(R.string.sure, new FreeTimeLimitConfirmClickListener(this));
        darkBuilder.setNegativeButton(R.string.cancel, new FreeTimeLimitCancelListener(this));
        // Only the current-device case has a message body; the other case shows a title and
        // buttons only.
        if (isCurrentDevice) {
            darkBuilder.setMessage(R.string.vip_login_to_another_device);
        }
        this.memberConfirmationDialog = darkBuilder.create();
        try {
            // The app theme color is passed as the last argument. The result is computed before
            // show() so that it can be applied to the buttons right after.
            int os4SysColor = ThemeIconUtils.getOS4SysColor(2, 1, ThemeApp.getInstance().getColor(R.color.theme_color));
            // Neither an outside tap nor, on a VDialog, a slide-down cancels the dialog, so it
            // closes through a button or the key listener.
            this.memberConfirmationDialog.setCanceledOnTouchOutside(false);
            if (this.memberConfirmationDialog instanceof VDialog) {
                this.memberConfirmationDialog.setWindowSlide(true);
                this.memberConfirmationDialog.setCancelOnSlideDown(false);
            }
            this.memberConfirmationDialog.show();
            // Buttons are styled after show(). Here -1 and -2 are the positive and negative button
            // ids, as in DialogInterface. The domestic ROM 16 branch also sets the stroke color
            // and matches the positive button's size to the negative one; the other branch sets
            // the colors only.
            if (!DeviceTypeUtils.isOverseas() && OsVersionUtils.isSystemRom16Version()) {
                VDialog shownDialog = this.memberConfirmationDialog;
                if (shownDialog instanceof VDialog) {
                    VButton button = shownDialog.getButton(-1);
                    button.setFollowColor(true);
                    button.setTextColor(os4SysColor);
                    button.setStrokeColor(os4SysColor);
                    TextViewUtils.syncButtonWidthHeight(button, this.memberConfirmationDialog.getButton(-2));
                } else if ((Object) shownDialog instanceof AlertDialog) {
                    AlertDialog alertDialog = (AlertDialog) (Object) shownDialog;
                    TextViewUtils.syncButtonWidthHeight(alertDialog.getButton(-1), ((AlertDialog) (Object) this.memberConfirmationDialog).getButton(-2));
                }
            } else {
                VDialog shownDialog = this.memberConfirmationDialog;
                if (shownDialog instanceof VDialog) {
                    shownDialog.getButton(-1).setFollowColor(true);
                    this.memberConfirmationDialog.getButton(-1).setTextColor(os4SysColor);
                    this.memberConfirmationDialog.getButton(-1).setStrokeColor(os4SysColor);
                }
            }
            // The expose report is in the same try block, so an exception while showing or styling
            // skips it.
            VivoDataReporter.getInstance().reportDataOrTryDialogExpose(5);
        } catch (Exception e2) {
            n_2.w("vipShowNewEquipmentMemberConfirmationDialog err : ", e2, "VipDialogUtils");
        }
    }

    public static ConfigState getInstance() {
        return instance;
    }

    /**
     * cancel() runs any cancel listener before dismissing. The fields keep their references, so
     * later isShowing checks on them return false.
     */
    public void clearDialog() {
        if (confirmationClickListener != null) {
            setmVipNewEquipmentMemberConfirmationOnClickInterface(null);
        }
        Dialog dialog = this.memberConfirmationDialog;
        if (dialog != null) {
            dialog.cancel();
        }
        Dialog dialog2 = this.squeezedOutDialog;
        if (dialog2 != null) {
            dialog2.cancel();
        }
    }

    /**
     * Dismisses only the confirmation dialog, and only if it is showing. The logged-out dialog and
     * the listener are left as they are, and exceptions are printed, not rethrown.
     */
    public void destroyPopupAlertDialogConfirmation(Activity activity) {
        try {
            if (this.memberConfirmationDialog != null && this.memberConfirmationDialog.isShowing()) {
                this.memberConfirmationDialog.dismiss();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Accepts null, which is how clearDialog detaches the listener.
     */
    public void setmVipNewEquipmentMemberConfirmationOnClickInterface(NewEquipmentMemberListener vipNewEquipmentMemberConfirmationOnClickInterface) {
        this.confirmationClickListener = vipNewEquipmentMemberConfirmationOnClickInterface;
    }

    /**
     * Builds a coupon pop-up that back, slide-down and outside taps cannot cancel; the close icon
     * dismisses it through DismissClickListener3.
     */
    public void vipCouponDialog(final Context context, PromCardData promCardData) {
        View inflate = LayoutInflater.from(context).inflate(R.layout.membership_coupon_pop_layout, null);
        VDialogToolUtils newInstance = VDialogToolUtils.newInstance();
        newInstance.buildVigourDialogBuilder(true, context, -1).setCancelable(false).setCancelOnSlideDown(false).setCanceledOnTouchOutside(false).setView(inflate).create();
        final Dialog dialog = newInstance.getDialog();
        ThemeUtils.setDialogStyle(dialog);
        ImageView imageView = (ImageView) inflate.findViewById(R.id.closure_icon);
        ThemeUtils.setNightMode(imageView, 0);
        ((RequestBuilder) ((RequestBuilder) Glide.with(context).load(promCardData.getCloseUrl()).skipMemoryCache(true)).diskCacheStrategy(DiskCacheStrategy.NONE)).into(imageView);
        imageView.setOnClickListener(new DismissClickListener3(dialog));
        TextView textView = (TextView) inflate.findViewById(R.id.rmb_number);
        ThemeUtils.setNightMode(textView, 0);
        // The coupon amount is divided by 100, or by 1000 overseas. For example, with a divisor of
        // 100, 500 gives the whole value 5, which is at most 9 and goes through try_end_price;
        // 1500 gives 15 as a plain number; 250 gives 2.5, formatted with one decimal; and 1250
        // gives 12.5, formatted with no decimals because the integer quotient 12 is above 9.
        int divisor = 100;
        if (ThemeUtils.isOverseas()) {
            divisor = 1000;
        }
        textView.setText(promCardData.getCouponAmount() % divisor == 0
                ? promCardData.getCouponAmount() / divisor > 9
                        ? ThemeUtils.getLanguageNumStr(promCardData.getCouponAmount() / divisor)
                        : MiscHelpers.appendResourceString(context, R.string.try_end_price, new StringBuilder().append(ThemeUtils.getLanguageNumStr(Integer.valueOf(promCardData.getCouponAmount() / divisor))))
                : promCardData.getCouponAmount() / divisor > 9
                        ? new DecimalFormat("0").format(new BigDecimal(ThemeUtils.getLanguageNumStr((double) promCardData.getCouponAmount() / divisor)))
                        : new DecimalFormat("0.0").format(new BigDecimal(ThemeUtils.getLanguageNumStr((double) promCardData.getCouponAmount() / divisor))));
        TextView textView2 = (TextView) inflate.findViewById(R.id.tv_credit);
        ThemeUtils.setNightMode(textView2, 0);
        textView2.setText(promCardData.getTicketName());
        TextView textView3 = (TextView) inflate.findViewById(R.id.time_failure);
        ThemeUtils.setNightMode(textView3, 0);
        // The end time is formatted and placed into the valid_before string.
        Object[] objArr = new Object[1];
        objArr[0] = ThemeUtils.getFormatCurrentDate(promCardData.getEndTime());
        textView3.setText(context.getResources().getString(R.string.valid_before, objArr));
        ImageView imageView2 = (ImageView) inflate.findViewById(R.id.tv_use_immediately);
        ThemeUtils.setNightMode(imageView2, 0);
        ((RequestBuilder) ((RequestBuilder) Glide.with(context).load(promCardData.getUseButtonUrl()).skipMemoryCache(true)).diskCacheStrategy(DiskCacheStrategy.NONE)).into(imageView2);
        imageView2.setOnClickListener(new LoginClickListener(context, dialog));
        final ImageView imageView3 = (ImageView) inflate.findViewById(R.id.popup_background);
        ThemeUtils.setNightMode(imageView3, 0);
        // Observable.create is lazy, so neither background load starts until the zip below
        // subscribes.
        final Observable create = Observable.create(new PopUpBgLoader(context, promCardData, imageView3));
        final ImageView imageView4 = (ImageView) inflate.findViewById(R.id.coupon_back);
        ThemeUtils.setNightMode(imageView4, 0);
        final Observable create2 = Observable.create(new CouponBackgroundLoader(context, promCardData, imageView4));
        final RelativeLayout relativeLayout = (RelativeLayout) inflate.findViewById(R.id.coupon_name);
        final TextView textView4 = (TextView) inflate.findViewById(R.id.rmb_logo);
        FontSizeUtils.resetFontsizeIfneeded(ThemeApp.getInstance(), textView, 4);
        FontSizeUtils.resetFontsizeIfneeded(ThemeApp.getInstance(), textView4, 4);
        FontSizeUtils.resetFontsizeIfneeded(ThemeApp.getInstance(), textView2, 4);
        FontSizeUtils.resetFontsizeIfneeded(ThemeApp.getInstance(), textView3, 4);
        // On density values below 1.0, ReverseDensityTask is posted to the root view's queue, so
        // it runs after the current work instead of during inflation.
        if (DensityUtil.getMatchDensityValue() < 1.0f) {
            inflate.post(new ReverseDensityTask(imageView3, imageView, relativeLayout, imageView4, textView4, textView, textView2, textView3, imageView2));
        }
        // zip pairs one emission from each loader. If either loader never emits,
        // DialogShowConsumer is never called with the dialog.
        Observable.zip(create, create2, new BooleanAndFunction()).observeOn(AndroidSchedulers.mainThread()).subscribe(new DialogShowConsumer(dialog));
    }

    /**
     * Shows a logged-out notice with a single negative button labelled sure, which runs the
     * caller's listener. Back, outside taps and slide-down cannot cancel it, and any notice still
     * showing is dismissed first.
     */
    public void vipMembersWereSqueezedOutDialog(Context context, DialogInterface.OnClickListener onClickListener) {
        Dialog dialog = this.squeezedOutDialog;
        if (dialog != null && dialog.isShowing()) {
            this.squeezedOutDialog.dismiss();
        }
        try {
            VDialogToolUtils buildVigourDialogBuilder = VDialogToolUtils.newInstance().buildVigourDialogBuilder(true, context, -1).setTitle(R.string.vip_member_device_logout).setCancelable(false).setMessage(R.string.vip_member_login_on_new_device).setNegativeButton(R.string.sure, onClickListener).create();
            buildVigourDialogBuilder.setCanceledOnTouchOutside(false);
            buildVigourDialogBuilder.setCancelOnSlideDown(false);
            // The dialog is stored before its window is adjusted and before show(), so clearDialog
            // can cancel it even if a later step throws.
            this.squeezedOutDialog = buildVigourDialogBuilder.getDialog();
            ThemeUtils.setWindowType(this.squeezedOutDialog.getWindow(), false);
            ReflectionUnit.windowReflectStatusBarManager(this.squeezedOutDialog.getWindow());
            buildVigourDialogBuilder.show();
            try {
                Dialog dialog2 = this.squeezedOutDialog;
                // Only the VDialog case gets the ring button text color, and a failure here is
                // logged without stopping the already shown dialog.
                if (dialog2 instanceof VDialog) {
                    ((VDialog) dialog2).getButton(-2).setTextColor(ThemeApp.getInstance().getColor(R.color.ring_button_text_color));
                }
            } catch (Exception e) {
                ThemeLog.error("VipDialogUtils", "change Btn color err : " + e);
            }
        } catch (Exception e2) {
            e2.getLocalizedMessage();
        }
    }
}
