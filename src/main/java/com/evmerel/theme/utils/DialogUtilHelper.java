/*
 * Builds and shows the app's dialogs and bottom sheets through one lazily created singleton:
 * coupon and gold exchange prompts, the apply-range mash-up sheet, and the duplicate-resource,
 * download, gold-shortage, input-method and free-collection rule dialogs. Most go through
 * VDialogToolUtils.newInstance().buildVigourDialogBuilder and then a fluent title, message,
 * buttons, create and show chain. The mash-up sheet takes several steps: showCustomMashUpDialog
 * inflates the sheet, addMashUpItems adds one checked row per supported code, and
 * setAccessibilityDesc labels each row. Several methods catch every exception and only log it, so
 * a failed dialog gives the caller no signal.
 */
package com.evmerel.theme.utils;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Resources;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import com.evmerel.theme.DataGather.VivoDataReporter;
import com.evmerel.theme.R;
import com.evmerel.theme.ThemeApp;
import com.evmerel.theme.apply.ApplyThemeUtils;
import com.evmerel.theme.common.ThemeConstants;
import com.evmerel.theme.common.ThemeItem;
import com.evmerel.theme.operation.htmlinfo.HtmlProduct;
import com.evmerel.theme.os.app.VDialogToolUtils;
import com.evmerel.theme.os.utils.ThemeIconUtils;
import com.evmerel.theme.rich.payment.utils.DialogConfirmListener;
import com.evmerel.theme.rich.payment.utils.DialogUtils;
import com.evmerel.theme.service.ClickCallback;
import com.evmerel.theme.widget.CouponExchangeLayout;
import com.torviria.core.utils.VViewUtils;
import com.torviria.widget.button.VBaseButton;
import com.torviria.widget.dialog.VDialog;
import com.torviria.widget.dialog.VDialogBuilder;
import com.torviria.widget.listitem.VListContent;
import com.torviria.widget.selection.VCheckBox;
import com.vivo.vivowidget.AnimRoundRectButton;

import java.util.List;

import app.task.FontSizeUtils;
import app.account.BusinessAbilityHelper;

public final class DialogUtilHelper {

    /**
     * Volatile so that the double-checked locking in getInstance hands other threads a fully
     * constructed object.
     */
    public static volatile DialogUtilHelper instance;
    /**
     * The first null check skips locking once the instance exists; the second check, inside the
     * lock, stops two threads that both saw null from each creating an instance.
     */
    public static DialogUtilHelper getInstance() {
        if(instance == null) {
            synchronized(DialogUtilHelper.class) {
                if(instance == null) {
                    instance = new DialogUtilHelper();
                }
            }
        }
        return instance;
    }
    /**
     * 弹出兑换弹框
     */
    public void showCouponsExchangeDialog(Context context, String productId, String couponDetail, String couponCode,
                                          String couponNeed, DialogConfirmListener couponListener) {
        // Inflated with no parent, so the layout root's own layout params are not applied; setView
        // hosts the view instead.
        View dialogView = LayoutInflater.from(context).inflate(R.layout.dialog_coupon_layout, null);
        VDialogToolUtils dialog = VDialogToolUtils.newInstance();
        // Product details are parsed from productId before the dialog is built and are handed to
        // the view only after the dialog is shown.
        HtmlProduct htmlProduct = JsonParserUtils.getHtmlProduct(productId);
        // The positive listener gets productId and couponCode and the negative listener gets
        // couponNeed; both get the same dialog tool and couponListener.
        dialog.buildVigourDialogBuilder(true ,context, -2)
                .setTitle(R.string.redeem_coupon)
                .setView(dialogView)
                .setPositiveButton(R.string.dialog_title_exchange,new DialogPositiveClickListener(dialog, couponListener, productId, couponCode))
                .setNegativeButton(R.string.cancel,new DialogNegativeClickListener(dialog,couponListener,couponNeed))
                .create().show().setPositiveButtonColor(context.getColor(R.color.jovime_input_method_dialog));
        // Details are filled in only when the layout root is a CouponExchangeLayout; otherwise the
        // dialog shows the view without them.
        if (dialogView instanceof CouponExchangeLayout) {
            ((CouponExchangeLayout) dialogView).updateCouponDetail(htmlProduct,couponDetail);
        }
    }

    /**
     * 弹出兑换弹框
     */
    public Dialog showGoldExchangeDialog(Context context, String detail, final ThemeItem productId, DialogConfirmListener couponListener) {
        // Uses the same layout as the coupon dialog, but here the ThemeItem drives both button
        // listeners, the detail view and the exposure report. It is dereferenced at the report,
        // after the dialog is already showing, and a resulting exception is not caught here.
        View dialogView = LayoutInflater.from(context).inflate(R.layout.dialog_coupon_layout, null);
        VDialogToolUtils dialog = VDialogToolUtils.newInstance();
        dialog.buildVigourDialogBuilder(true, context, -2)
                .setTitle(R.string.redeem_resources)
                .setView(dialogView)
                .setPositiveButton(R.string.dialog_title_exchange,new ExchangeDialogClickListener(dialog, couponListener, productId))
                .setNegativeButton(R.string.cancel,new PreviewExchangeDialogListener(dialog,productId))
                .create().show().setPositiveButtonColor(context.getColor(R.color.theme_color));
        if (dialogView instanceof CouponExchangeLayout) {
            ((CouponExchangeLayout) dialogView).updateCouponDetail(productId,detail);
        }
        VivoDataReporter.getInstance().reportPreviewExchangeDialogExposeAndClick(
                1, 0,
                productId.getResId(),productId.getCategory(), productId);
        // Hands the caller the shown Dialog itself rather than the VDialogToolUtils wrapper.
        return dialog.getDialog();
    }


    /**
     * show mash up dialog
     */
    public void showCustomMashUpDialog(Context context, List<Integer> mashUpItems, DialogInterface.OnClickListener loadDataForApply,
                                       final ClickCallback cancelClickListener, View.OnClickListener onClickListener, ThemeItem fromItem) {
        // The whole body is guarded: any exception, including one thrown after show, is logged and
        // swallowed.
        try{
            if(ThemeUtils.judgeActivityIsFinishing(context)) { // if activity finishing, do nothing
                return;
            }
            if(mashUpItems == null || mashUpItems.isEmpty()) { // no items, do nothing
                ThemeLog.d("DialogUtilHelper-IM", "mashup items is empty");
                return;
            }
            com.torviria.widget.sheet.BottomSheetDialog dialog = new com.torviria.widget.sheet.BottomSheetDialog(context);
            View dialogView = View.inflate(context, R.layout.dialog_custom_mash_up_layout, null);
            ViewGroup sheetContainer = dialogView.findViewById(R.id.container_custom_mash_up);
            VBaseButton buttonSure = dialogView.findViewById(R.id.button_sure_custom_mash_up);
            // A one-element array, so the confirm button listener and the dismiss callback built
            // below share one mutable flag that starts as false.
            final boolean[] isSure = {false};
            dialog.setTitle(R.string.change_apply_range_OS5_0);
            float rateWidth = ScreenUtils.getWidthDpChangeRate(context);
            // Margins are scaled only when the width-change rate is not 1. For example, a 28 px
            // dimension at rate 1.25 becomes (int) 35.0 = 35, and at rate 1.1 becomes (int) 30.8 =
            // 30, because the cast truncates.
            if (rateWidth != 1) {
                VViewUtils.setMarginTopBottom(dialogView, (int) (ThemeApp.getInstance().getResources().getDimensionPixelOffset(R.dimen.margin_28) * rateWidth), (int) (ThemeApp.getInstance().getResources().getDimensionPixelOffset(R.dimen.margin_10) * rateWidth));
                VViewUtils.setMarginTopBottom(buttonSure, (int) (ThemeApp.getInstance().getResources().getDimensionPixelOffset(R.dimen.margin_18) * rateWidth), (int) (ThemeApp.getInstance().getResources().getDimensionPixelOffset(R.dimen.margin_28) * rateWidth));
            }
            // Rows are added before the content view is set and the sheet is built, so the built
            // sheet contains them.
            addMashUpItems(sheetContainer, mashUpItems,  onClickListener, fromItem, buttonSure);
            dialog.setContentView(dialogView);
            dialog.build();
            dialog.setBlurEnable(true);
            // Blur is always requested, but edge-to-edge is turned on only when blur is enabled
            // for this context.
            if (CommonUtils2.getInstance().isEnableBlur(context)) {
                dialog.setEdgeToEdgeEnabled(true);
            }
            dialog.setCancelable(true);
            // The confirm button receives the full code list, the sheet, the shared isSure array
            // and the apply listener.
            buttonSure.setOnClickListener(new SheetItemClickListener(mashUpItems, dialog, isSure, loadDataForApply));
            // The light-navigation-bar hook is installed unless isAndroidQorLater is true and
            // isAndroidRorLater is false.
            if (!ThemeUtils.isAndroidQorLater() || ThemeUtils.isAndroidRorLater()) {
                dialog.setOnShowListener(shown -> WindowAdapterUtils.setLightNavigationBar(dialog, context));
            }
            // Above font level 5, the sheet's maximum height becomes 75% of screen height plus 100
            // dp. For example, a 2400 px screen gives 1800, plus 300 if dp2px(100) returns 300,
            // for 2100.
            if (FontSizeUtils.getCurFontLevel(context) > 5) { //字体较大时调高对话框最大高度
                int height = (int) (context.getResources().getDisplayMetrics().heightPixels * 0.75f) + DensityUtil.dp2px(100.0f);
                dialog.setMaxHeight(height);
            }
            dialog.show();
            // Registered after show; it receives cancelClickListener and the same isSure array
            // that the confirm button was given.
            dialog.getBehavior().addBottomSheetCallback(new SheetDismissCallback(cancelClickListener, isSure));
        }catch (Exception e){
            ThemeLog.e("DialogUtilHelper-IM", "showCustomMashUpDialog ex:" + e.getMessage());
        }
    }

    /**
     * Adds one checkbox row per recognised code. Codes 109 and 110 always get rows. Code 111 is
     * dropped when isSystemRom14Version is false and fromItem is a whole theme. Code 112 is kept
     * only for a whole theme. Any other code is skipped.
     */
    public final void addMashUpItems(ViewGroup sheetContainer, List<Integer> items,  View.OnClickListener doActivityFinishClickListener,
                                final ThemeItem fromItem, VBaseButton buttonSure) {
        boolean is14 = OsVersionUtils.isSystemRom14Version();
        Resources res = ThemeApp.getInstance().getResources();
        boolean isItemTry = ApplyThemeUtils.isWholeTheme(fromItem);
        for (int i = 0; i < items.size(); i++) {
            VListContent vListContent = new VListContent(sheetContainer.getContext(), null);
            vListContent.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT));

            // Each row gets a fresh checkbox, and its tag is later set to the row's code.
            VCheckBox vCheckBox = new VCheckBox(sheetContainer.getContext(), 0, VCheckBox.COMPAT_LATEST);
            vCheckBox.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT));
            vCheckBox.setFocusableInTouchMode(false);
            vCheckBox.setMinHeight(0);
            vCheckBox.setMinWidth(0);
            vCheckBox.setFontLimit(3);
            vCheckBox.setCheckBackgroundColor(ThemeApp.getInstance().getColor(R.color.theme_color));
            // Integer elements are unboxed for these comparisons, so a null entry throws a
            // NullPointerException, which the try in showCustomMashUpDialog catches when called
            // from there.
            if (items.get(i) == 110) {
                vListContent.setTitle(res.getString(R.string.tab_unlock));
                vListContent.setSubtitle(res.getString(R.string.change_lockscreen_style_OS5_0));
                vCheckBox.setTag(110);
            } else if (items.get(i) == 109) {
                vListContent.setTitle(res.getString(R.string.flag_as_wallpaper_text));
                vListContent.setSubtitle(res.getString(R.string.change_launcher_style_OS5_0));
                vCheckBox.setTag(109);
            } else if (items.get(i) == 111) {
                if (is14 || !isItemTry) {
                    vListContent.setTitle(res.getString(R.string.icon));
                    vListContent.setSubtitle(res.getString(R.string.change_icon_style_OS5_0));
                    vCheckBox.setTag(111);
                } else {
                    continue;
                }
            } else if (items.get(i) == 112) {
                    if (isItemTry) {
                        vListContent.setTitle(res.getString(R.string.other));
                        vListContent.setSubtitle(res.getString(R.string.change_others_style_OS5_0));
                        vCheckBox.setTag(112);
                    } else {
                        continue;
                    }

            } else {
                continue;
            }
            // Every shown row starts checked, and its accessibility text comes from that initial
            // state. ListItemCheckListener is given the row, the checkbox, the confirm button and
            // the whole code list.
            vCheckBox.setBackground(null);
            vCheckBox.setChecked(true);
            vListContent.setCustomWidgetView(vCheckBox);
            vCheckBox.setOnCheckedChangeListener(new ListItemCheckListener(this,vListContent,doActivityFinishClickListener,vCheckBox,buttonSure,items));
            // Clicks anywhere on the row go to CheckBoxToggleListener, which holds this row's
            // checkbox.
            vListContent.setOnClickListener(new CheckBoxToggleListener(vCheckBox));
            setAccessibilityDesc(vCheckBox.isChecked(), vListContent, vListContent.getTitleView(), vListContent.getSubtitleView());
            // Card style follows the index in items, not the position among shown rows. For items
            // [111, 109, 110] with a whole theme on a non-14 ROM, 111 is skipped, so no row gets
            // style 2; 109 gets style 4 and 110 gets style 3. A single-item list gets style 2.
            if (i == 0) {
                vListContent.setCardStyle(2);
            } else if (i == items.size() - 1) {
                vListContent.setCardStyle(3);
            } else {
                vListContent.setCardStyle(4);
            }
            sheetContainer.addView(vListContent);
        }
    }

    /**
     * Builds the spoken description from the state, title, subtitle and action hint, joined by the
     * separator; the state and hint texts differ for checked and unchecked.
     */
    public static void setAccessibilityDesc(boolean checked, VListContent listItem, TextView title, TextView summary) {
        String desc1 = "";
        String desc2 = "";
        if (checked) {
            desc1 = ThemeApp.getInstance().getString(R.string.speech_text_selected);
            desc2 = ThemeApp.getInstance().getString(R.string.speech_click_twice_to_view_cancel) + ThemeApp.getInstance().getString(R.string.speech_text_select);
        } else {
            desc1 = ThemeApp.getInstance().getString(R.string.speech_text_no_selected);
            desc2 = ThemeApp.getInstance().getString(R.string.click_twice_to_select);
        }
        // The strings are loaded first, but nothing is set if the row, title or subtitle is null.
        if (listItem != null && title != null && summary != null) {
            String desc3 = title.getText().toString();
            String desc4 = summary.getText().toString();
            AccessibilityUtils2.setPlainTextDesc(listItem, AccessibilityUtils2.stringAppend(desc1, AccessibilityUtils2.separator, desc3, AccessibilityUtils2.separator, desc4, AccessibilityUtils2.separator, desc2));
        }
    }

    /**
     * titileResId is used as the message format with price as its argument, while the title stays
     * fixed. Because the dialog is not cancelable, back presses and outside taps do not cancel it.
     */
    public VDialogToolUtils showDuplicateResourceHint(final Context context, final String price, int titileResId, int positiveBtnResId, DialogInterface.OnClickListener positiveBtnlistener, DialogInterface.OnClickListener negativeBtnlistener) {

        VDialogToolUtils mDialog = VDialogToolUtils.newInstance().buildVigourDialogBuilder(true, context, -7)
                .setTitle(R.string.resources_acquired)
                .setMessage(context.getString(titileResId, price))
                .setCancelable(false).setPositiveButton(positiveBtnResId, positiveBtnlistener)
                .setNegativeButton(R.string.cancel,negativeBtnlistener).create();
        // Only show is guarded: on failure the error is logged and the created dialog is still
        // returned.
        try {
            mDialog.show().setPositiveButtonColor(ThemeApp.getInstance().getResources().getColor(R.color.theme_color,null));

        } catch (Exception e) {
            ThemeLog.e("DialogUtilHelper-IM", "showDuplicateResourceHint: " + e.getMessage());
        }
        return mDialog;
    }

    public void showUnableDownloadDialog(final Context context, boolean isVersionAdapt, final boolean isLockScreenPreviewLoadFailed) {
        // The title depends only on the preview-failure flag and the message only on the version
        // flag, giving four combinations; the single button has no listener.
        int mTitleMes = isLockScreenPreviewLoadFailed ? R.string.resource_not_support : R.string.unable_download;
        int mMessge = isVersionAdapt ? R.string.input_resource_version_not_adapt : R.string.tip_of_input_resource_not_support;
        VDialogToolUtils.newInstance().buildVigourDialogBuilder(true, context, -1)
        .setTitle(mTitleMes)
        .setMessage(mMessge)
        .setPositiveButton(R.string.dialog_goit_btn, null)
        .setCancelable(false).create().show().setPositiveButtonTextColor(context.getColor(R.color.theme_color));
    }

    /**
     * 弹出金币不足提示弹框
     */
    public void showGoldShortageDialog(Context context, ThemeItem resItem) {
        try{
            // Builds the dialog from a custom layout with its own two buttons instead of the
            // builder's button calls, and later pins the window to the bottom centre.
            VDialogBuilder sb = new VDialogBuilder(context, 0);
            View view1 = View.inflate(context, R.layout.dialog_behavior_nonet_layout, null);
            TextView titleView = view1.findViewById(R.id.dialog_title);
            TextView messageView = view1.findViewById(R.id.dialog_msg);
            AnimRoundRectButton okBt = view1.findViewById(R.id.button_dialog_function);
            AnimRoundRectButton cancelBt = view1.findViewById(R.id.button_dialog_cancel);
            titleView.setText(R.string.tips);
            messageView.setText(R.string.gold_shortage_tips);
            TypefaceUtils.setTypeface(cancelBt,60);
            titleView.setTypeface(FontUtils.getHanYiTypeface(75,0,true,true));
            okBt.setTypeface(FontUtils.getHanYiTypeface(70,0,true,true));
            okBt.setText(R.string.go_now);
            cancelBt.setText(R.string.cancel);
            okBt.setShowLineBg(false);
            okBt.setShowRoundRectBg(false);
            cancelBt.setShowLineBg(false);
            cancelBt.setShowRoundRectBg(false);
            // One colour is used for both the button's rounded frame and its text; theme_color is
            // passed to getOS4SysColor as its last argument.
            int color = ThemeIconUtils.getOS4SysColor(2,1,context.getColor(R.color.theme_color));
            ThemeIconUtils.setViewRoundCornerFrameBackground(okBt,ThemeApp.getInstance().getResources().getDimensionPixelOffset(R.dimen.margin_23),
                    ThemeApp.getInstance().getResources().getDimensionPixelOffset(R.dimen.margin_3),2,color);
            okBt.setTextColor(color);
            sb.setView(view1);
            VDialog mDialog = sb.create();
            // Both click listeners get the created dialog and resItem; the confirm listener also
            // gets the context.
            okBt.setOnClickListener(new GoldExchangeClickListener(mDialog, context, resItem));
            cancelBt.setOnClickListener(new ThemeExchangeDialogClickListener(mDialog, resItem));
            Window window1 = mDialog.getWindow();
            if(window1 != null){
                window1.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
            }
            mDialog.show();
            // The width adjustment runs after show, on the same window reference fetched above.
            DialogUtils.adjustDialogWidthDpChange(window1);
            // Exposure is reported only after show returns. Any exception from the view lookups up
            // to this report is printed and swallowed.
            VivoDataReporter.getInstance().reportPreviewExchangeDialogExposeAndClick(
                    2, 0,
                    resItem.getResId(),resItem.getCategory(), resItem);
        } catch (Exception e){
            e.printStackTrace();
        }
    }

    public void showInputResourceNotAdaptDialog(final Context context, int restype, DialogInterface.OnClickListener okListener, DialogInterface.OnClickListener cancelListener){
        // A null context returns before anything is built.
        if (context == null) {
            return;
        }
        try {
            String title = "";
            String message = "";
            Resources resources = ThemeApp.getInstance().getResources();
            // Only restype 12 and 17 fill in the title and message: 12 takes the input name from
            // BusinessAbilityHelper and 17 takes it from a string resource. Any other value leaves
            // both empty but still shows the dialog.
            if (restype == 12) {
                String inputName = BusinessAbilityHelper.getJoviInputName();
                title = resources.getString(R.string.switch_input, inputName);
                message = resources.getString(R.string.tip_of_switch_input, inputName, inputName);
            } else if (restype == 17) {
                String inputName = resources.getString(R.string.baidu_input_new);
                title = resources.getString(R.string.switch_input, inputName);
                message = resources.getString(R.string.tip_of_switch_input, inputName, inputName);
            }
            // The button text reuses the title format with an empty name.
            String okString = resources.getString(R.string.switch_input, "");
            // The back key can cancel the dialog, but sliding down and touching outside cannot.
            VDialogToolUtils.newInstance().buildVigourDialogBuilder(true, context, -2)
                    .setTitle(title)
                    .setMessage(message)
                    .setPositiveButton(okString, okListener)
                    .setNegativeButton(R.string.cancel, cancelListener)
                    .setCancelable(true).create().show().setPositiveButtonColor(context.getColor(R.color.theme_color)).setCancelOnSlideDown(false).setCanceledOnTouchOutside(false);
        } catch (Exception e) {
            ThemeLog.e("DialogUtilHelper-IM", "showInputResourceNotAdaptDialog ex:" + e.getMessage());
        }
    }

    public VDialogToolUtils showRuleDialog(Context context, DialogInterface.OnClickListener onClickListener) {
        // A null listener is replaced by DismissClickListener, so the button always has a handler.
        DialogInterface.OnClickListener listener = onClickListener;
        if (listener == null) {
            listener = new DismissClickListener();
        }
        ThemeConstants.CpdConfigBean cpdConfigBean = ThemeConstants.mCpdConfigBean;
        // The daily limit defaults to 3 when there is no config. The device-limit rule line is
        // used only when the config exists and its device limit is positive. For example, limits 2
        // and 5 format the third rule with "2" and "5", while a device limit of 0 falls back to
        // the single-number line with "2".
        int maxTimes = 3;
        if (cpdConfigBean != null) {
            maxTimes = cpdConfigBean.getDailyLimit();
        }
        // The five rule lines are joined by newlines, with no newline after the last one.
        StringBuilder builder = new StringBuilder();
        builder.append(ThemeApp.getInstance().getString(R.string.res_cpd_get_rules_first_os_6_0)).append("\n");
        builder.append(ThemeApp.getInstance().getString(R.string.task_logic_description_tow_new)).append("\n");
        if (cpdConfigBean != null && cpdConfigBean.getDeviceDailyLimit() > 0) {
            builder.append(ThemeApp.getInstance().getString(R.string.res_cpd_get_rules_third, String.valueOf(maxTimes), String.valueOf(cpdConfigBean.getDeviceDailyLimit()))).append("\n");
        } else {
            builder.append(ThemeApp.getInstance().getString(R.string.task_logic_description_three_new, String.valueOf(maxTimes))).append("\n");
        }
        builder.append(ThemeApp.getInstance().getString(R.string.res_cpd_get_rules_fourth)).append("\n");
        builder.append(ThemeApp.getInstance().getString(R.string.res_cpd_get_rules_fifth_os_6_0));
        int colorBlue = ThemeIconUtils.getOS4SysColor(2, 1, ThemeApp.getInstance().getColor(R.color.btn_agree_color));
        VDialogToolUtils dialog = VDialogToolUtils.newInstance();
        dialog.buildVigourDialogBuilder(true ,context, -1)
                .setTitle(R.string.rules_for_free_collection)
                .setMessage(builder.toString())
                .setPositiveButton(R.string.dialog_goit_btn, listener)
                .create().show().setPositiveButtonColor(colorBlue);
        return dialog;

    }

    /**
     * Follows the same restype branching as showInputResourceNotAdaptDialog, except that restype
     * 17 sets only the title and leaves the message empty. Both button listeners are wrapped
     * before being passed on.
     */
    public void showNowNotJoviInputMethodDialog(final Context context, int restype, DialogInterface.OnClickListener libraryOnClickListener, DialogInterface.OnClickListener cancelOnClickListener){
        try{
            // The colour is computed once and applied to the positive button after show.
            int themeColor = ThemeIconUtils.getOS4SysColor(2,1,ThemeApp.getInstance().getColor(R.color.theme_color));
            String hintTitle = "";
            String hintMsg = "";
            Resources res = ThemeApp.getInstance().getResources();
            if(restype == 12){
                String inputMethodName = BusinessAbilityHelper.getJoviInputName();
                hintTitle =  res.getString(R.string.switch_input, inputMethodName);
                hintMsg = res.getString(R.string.tip_of_switch_input, inputMethodName, inputMethodName);
            }else if(restype == 17){
                String inputMethodName = res.getString(R.string.baidu_input_new);
                hintTitle = res.getString(R.string.switch_input, new Object[] {inputMethodName});
            }
            String rightBtnText = res.getString(R.string.switch_input, "");
            String leftBtnText =  res.getString(R.string.cancel);
            VDialogToolUtils.newInstance().buildVigourDialogBuilder(true, context, -2)
                    .setTitle(hintTitle)
                    .setMessage(hintMsg)
                    .setPositiveButton(rightBtnText, new ForwardingClickListener2(libraryOnClickListener))
                    .setNegativeButton(leftBtnText, new ClickListenerWrapper(cancelOnClickListener))
                    .create().show().setPositiveButtonColor(themeColor).setCancelOnSlideDown(false).setCanceledOnTouchOutside(false);
        }catch (Exception e){
            ThemeLog.e("DialogUtilHelper-IM", "ex:" + e.getMessage());
        }
    }

}
