/*
 * Decides when a vip retention dialog is due and builds it from renewal data.
 * isNeedShowVipRetainDialog compares the stored last-show time with now;
 * showVipUsingResRetainDialog picks one of two layouts and a dialog type (12, 13 or 14), shows the
 * dialog once, and hands that type and a shared checkbox flag to the button listeners. The dialog
 * and countDownView fields carry state into later callbacks: type 13 runs a local countdown timer,
 * while type 14 registers with CountdownTimerSingleton, whose text upDataBtnTime refreshes.
 */
package com.evmerel.theme.utils;

import android.content.Context;
import android.graphics.Typeface;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.StyleSpan;
import android.text.style.TypefaceSpan;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.evmerel.theme.ThemeApp;
import com.evmerel.theme.tryuse.TryUseUtils;
import com.evmerel.theme.base.ResDbUtils;
import com.evmerel.theme.common.ThemeItem;
import com.evmerel.theme.DataGather.VivoDataReporter;
import com.evmerel.theme.richui.R;
import com.evmerel.theme.task.GetPopupExpireRenewalQueryTask;
import com.evmerel.theme.task.bean.PlanData;
import com.evmerel.theme.widget.AnimFootItemView;
import com.evmerel.theme.widgets.entry.WidgetInfoInUse;
import com.torviria.core.utils.VViewUtils;
import com.torviria.widget.selection.VCheckBox;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class VipRetainDialogManager implements CountdownCallback {
    public final Context context;
    /**
     * Set only while building a type 14 dialog; upDataBtnTime writes the expired countdown text
     * into it.
     */
    public TextView countDownView = null;
    /**
     * Non-null once a dialog has been created, which stops showVipUsingResRetainDialog from
     * building a second one.
     */
    public com.torviria.widget.dialog.VDialog dialog = null;

    public VipRetainDialogManager(Context context) {
        this.context = context;
    }

    /**
     * Reads the last-show time (0 when absent) and the long-interval flag. With the flag set,
     * returns true when ThemeUtils.differentDays gives at least 7, so a result of 3 gives false;
     * without it, returns true whenever the formatted date of now differs from that of the stored
     * time. Nothing is written here.
     */
    public static boolean isNeedShowVipRetainDialog() {
        boolean needShow;
        long longValue = MmkvUtils.getLongValue("show_vip_retain_dialog_time", 0L);
        long jCurrentTimeMillis = System.currentTimeMillis();
        boolean booleanValue = MmkvUtils.getBooleanValue("is_need_long_time_show_dialog", false);
        ThemeLog.i("VipRetainDialogManager", "isNeedShowVipRetainDialog: isNeedLongTimeShowDialog = " + booleanValue + " showVipRetainDialogTime = " + longValue + " current = " + jCurrentTimeMillis);
        if (booleanValue) {
            needShow = ThemeUtils.differentDays(longValue, jCurrentTimeMillis) >= 7;
        } else {
            needShow = !TextUtils.equals(ThemeUtils.getCurrentDate(jCurrentTimeMillis), ThemeUtils.getCurrentDate(longValue));
        }
        return needShow;
    }

    /**
     * Builds and shows the dialog; nothing happens without a context, while a dialog is already
     * held, or when the data lacks member info or a plan.
     */
    public void showVipUsingResRetainDialog(GetPopupExpireRenewalQueryTask.PopupExpireRenewalBean.PopupExpireRenewalData popupExpireRenewalData) {
        ThemeLog.d("VipRetainDialogManager", "showVipUsingResRetainDialog");
        Context context = this.context;
        if (context == null || this.dialog != null) {
            return;
        }
        if (popupExpireRenewalData == null || popupExpireRenewalData.getMemberInfo() == null || popupExpireRenewalData.getPlan() == null) {
            return;
        }
        // Collects the ThemeItem currently in use for each resource type from TryUseUtils,
        // skipping types with no current id and ids with no item.
        ArrayList<ThemeItem> arrayList = new ArrayList<>();
        for (int resType : TryUseUtils.checkVipUseResTypeCondition(ThemeApp.getInstance(), true)) {
            String currentUseId = ThemeUtils.getCurrentUseId(resType);
            if (!TextUtils.isEmpty(currentUseId)) {
                ThemeItem themeItem = ThemeUtils.getThemeItem(context, currentUseId, resType);
                if (themeItem != null) {
                    ThemeLog.d("VipRetainDialogManager", " resType " + themeItem.getCategory() + " resName " + themeItem.getName());
                    arrayList.add(themeItem);
                }
            }
        }
        List<WidgetInfoInUse> listQueryWidgetUseInfoList = ResDbUtils.queryWidgetUseInfoList(context, ResDbUtils.getWidgetUseInfoUri());
        // Reversing puts the end of the queried list first; the scan then stops at the first entry
        // whose right is vip, even when no ThemeItem is found for it under type 16.
        Collections.reverse(listQueryWidgetUseInfoList);
        if (!listQueryWidgetUseInfoList.isEmpty()) {
            for (int i = 0; i < listQueryWidgetUseInfoList.size(); i++) {
                WidgetInfoInUse widgetInfoInUse = listQueryWidgetUseInfoList.get(i);
                if (widgetInfoInUse != null && TextUtils.equals(widgetInfoInUse.getRight(), "vip")) {
                    ThemeItem themeItem2 = ThemeUtils.getThemeItem(context, widgetInfoInUse.getPkgId(), 16);
                    if (themeItem2 != null) {
                        arrayList.add(themeItem2);
                    }
                    // only the most recently used vip widget is shown
                    break;
                }
            }
        }
        long jCurrentTimeMillis = System.currentTimeMillis();
        long endTime = popupExpireRenewalData.getMemberInfo().getEndTime();
        // Whole days from now to the member end time; together with the item list, this picks the
        // layout and the title.
        int iDifferentDays = ThemeUtils.differentDays(jCurrentTimeMillis, endTime);
        // A one-element array serves as a mutable flag, passed to the checkbox listener and to
        // both button listeners, which all share the same element.
        boolean[] longTimeShowChecked = {false};
        // 12: will expire, 13: expiring, 14: expired
        int dialogType;
        View dialogView;
        // The resource layout needs at least one item and a non-negative day count; otherwise the
        // plan offer layout is used, even when items exist.
        if (!arrayList.isEmpty() && iDifferentDays >= 0) {
            ThemeLog.i("VipRetainDialogManager", "mVipUseDialog has vip res");
            dialogView = (RelativeLayout) View.inflate(context, R.layout.vip_right_expire_retain_dialog, null);
            ThemeUtils.setNightMode(dialogView, 0);
            TextView titleView = (TextView) dialogView.findViewById(R.id.vip_expire_title);
            TextView openView = (TextView) dialogView.findViewById(R.id.go_to_open);
            RecyclerView recyclerView = (RecyclerView) dialogView.findViewById(com.evmerel.theme.R.id.recycler_view);
            // More than one day left gives type 12, with the count in the title and a larger top
            // margin on the list; 0 or 1 gives type 13.
            if (iDifferentDays > 1) {
                titleView.setText(context.getString(R.string.vip_retain_will_expire_dialog_title, androidx.profileinstaller.c_2.c(iDifferentDays, "")));
                VViewUtils.setMarginTop(recyclerView, context.getResources().getDimensionPixelSize(R.dimen.margin_25));
                dialogType = 12;
            } else {
                titleView.setText(context.getString(R.string.vip_retain_expiring_dialog_title));
                dialogType = 13;
            }
            String priceString = ThemeUtils.getPriceString(String.valueOf(popupExpireRenewalData.getPlan().getInitialPrice()), true);
            String string = context.getString(R.string.vip_to_renew_new, priceString);
            // Spans are placed by searching the formatted renewal text: the ¥ character gets a
            // fixed size, and the price substring gets a style span and a typeface span.
            int iIndexOf = string.indexOf("¥");
            int iIndexOf2 = string.indexOf(priceString);
            SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(string);
            spannableStringBuilder.setSpan(new AbsoluteSizeSpan(context.getResources().getDimensionPixelSize(R.dimen.margin_12), false), iIndexOf, iIndexOf + 1, 33);
            spannableStringBuilder.setSpan(new StyleSpan(1), iIndexOf2, iIndexOf2 + priceString.length(), 33);
            // The FontUtils face is recreated with weight 800, not italic.
            Typeface typefaceCreate = Typeface.create(FontUtils.getHanYiTypeface(60, 0, true, true), 800, false);
            spannableStringBuilder.setSpan(new TypefaceSpan(typefaceCreate), iIndexOf2, iIndexOf2 + priceString.length(), 33);
            openView.setText(spannableStringBuilder);
            // The collected items appear in a horizontal row, centred by CenterLayoutManager when
            // they all fit.
            recyclerView.setAdapter(new VipResourceAdapter(context, arrayList));
            recyclerView.setLayoutManager(new CenterLayoutManager(context));
        } else {
            dialogView = (RelativeLayout) View.inflate(context, R.layout.no_vip_resource_use_backup_dialog, null);
            ThemeUtils.setNightMode(dialogView, 0);
            TextView textView5 = (TextView) dialogView.findViewById(R.id.dialog_title);
            TextView textView6 = (TextView) dialogView.findViewById(R.id.dialog_subtitle);
            TextView textView7 = (TextView) dialogView.findViewById(R.id.count_down);
            TextView textView8 = (TextView) dialogView.findViewById(R.id.dialog_type);
            TextView textView9 = (TextView) dialogView.findViewById(R.id.dialog_time);
            TextView textView10 = (TextView) dialogView.findViewById(R.id.dialog_real_price);
            TextView textView11 = (TextView) dialogView.findViewById(R.id.dialog_ori_price);
            AnimFootItemView animFootItemView = (AnimFootItemView) dialogView.findViewById(com.evmerel.theme.R.id.confirm_button);
            AnimFootItemView animFootItemView2 = (AnimFootItemView) dialogView.findViewById(com.evmerel.theme.R.id.cancel_button);
            textView11.getPaint().setFlags(16);
            PlanData plan = popupExpireRenewalData.getPlan();
            // The ¥ is prefixed here, so iIndexOf3 is 0 and the size span covers just the first
            // character.
            String str = "¥" + ThemeUtils.getPriceString(String.valueOf(plan.getInitialPrice()), true);
            int iIndexOf3 = str.indexOf("¥");
            SpannableStringBuilder spannableStringBuilder2 = new SpannableStringBuilder(str);
            spannableStringBuilder2.setSpan(new AbsoluteSizeSpan(context.getResources().getDimensionPixelSize(R.dimen.margin_28), false), iIndexOf3, iIndexOf3 + 1, 33);
            textView10.setText(spannableStringBuilder2);
            textView8.setText(plan.getTitle());
            // The first-month texts, with the original price, are used only for this exact
            // combination of duration values; any other plan gets the other-buy text and changes
            // the original price view's visibility.
            if (plan.getFirstDuration() == 1 && plan.getFirstDurationType() == 2 && plan.getSubscribeDurationType() == 2) {
                textView9.setText(R.string.vip_first_month);
                textView11.setText(context.getString(R.string.vip_first_month_ori_price, ThemeUtils.getPriceString(String.valueOf(plan.getInitialOriginalPrice()), true)));
            } else {
                textView9.setText(R.string.vip_other_buy);
                textView11.setVisibility(8);
            }
            // Same 12/13 rule as the resource layout; for 12, the count_down view's visibility is
            // also changed.
            if (iDifferentDays > 1) {
                textView5.setText(context.getString(R.string.vip_retain_will_expire_dialog_title, androidx.profileinstaller.c_2.c(iDifferentDays, "")));
                textView7.setVisibility(8);
                dialogType = 12;
            } else {
                textView5.setText(context.getString(R.string.vip_retain_expiring_dialog_title));
                dialogType = 13;
            }
            LinearLayout linearLayout = (LinearLayout) dialogView.findViewById(R.id.feed_back_layout);
            // A non-zero end time already in the past, with an invalid membership, turns the
            // dialog into type 14: the feedback checkbox starts unchecked, countDownView is bound
            // to the shared timer text, and the titles switch to the expired wording. Since the
            // type is then 14, no local timer starts later.
            if (endTime != 0 && endTime < System.currentTimeMillis() && !popupExpireRenewalData.getMemberInfo().isValid()) {
                linearLayout.setVisibility(0);
                VCheckBox vCheckBox = (VCheckBox) dialogView.findViewById(R.id.feed_back_checkbox);
                vCheckBox.setCheckBackgroundColor(context.getResources().getColor(R.color.vip_check_box_color));
                vCheckBox.setCheckFrameColor(context.getResources().getColor(R.color.vip_check_box_frame_color));
                vCheckBox.setChecked(false);
                vCheckBox.setOnCheckedChangeListener(new LongTimeShowCheckListener(longTimeShowChecked));
                ThemeUtils.setNightMode(vCheckBox, 0);
                dialogView.findViewById(R.id.item_style).setVisibility(0);
                this.countDownView = (TextView) dialogView.findViewById(R.id.count_down_left);
                this.countDownView.setText(context.getResources().getString(R.string.vip_retain_expired_dialog_count_down, CountdownTimerSingleton.getInstance().getTimeLeftFormatted()));
                textView7.setVisibility(8);
                textView5.setText(context.getString(R.string.vip_retain_expired_dialog_title));
                textView6.setText(context.getResources().getString(R.string.vip_retain_expired_dialog_subtitle));
                VViewUtils.setMarginBottom(animFootItemView2, context.getResources().getDimensionPixelSize(R.dimen.margin_16));
                ((LinearLayout) dialogView.findViewById(R.id.half_down)).setBackground(context.getResources().getDrawable(R.drawable.dialog_down_bg_heighter));
                dialogType = 14;
            } else {
                linearLayout.setVisibility(8);
                VViewUtils.setMarginTop(animFootItemView, context.getResources().getDimensionPixelSize(R.dimen.margin_58));
            }
        }
        // count_down is looked up again because the resource layout may lack it; only type 13
        // starts a local timer, which runs for the milliseconds left until endTime.
        TextView textView12 = (TextView) dialogView.findViewById(R.id.count_down);
        if (textView12 != null && dialogType == 13) {
            new ExpiringCountDownTimer(this, endTime - jCurrentTimeMillis, textView12).start();
        }
        // Exposure is reported with the final dialog type, and a report task is posted to a worker
        // thread, before the dialog is built.
        VivoDataReporter.getInstance().reportDataOrTryDialogExpose(dialogType, 2);
        ThreadManager.getInstance().postRunnableToWorkThread(new VipRetainReportTask());
        com.torviria.widget.dialog.VDialogBuilder dialogBuilder = new com.torviria.widget.dialog.VDialogBuilder(context, -1);
        // Cancellation through the builder, through outside touches and by sliding down is all
        // switched off.
        dialogBuilder.setCancelable(false);
        dialogBuilder.setView(dialogView);
        this.dialog = dialogBuilder.create();
        this.dialog.setCanceledOnTouchOutside(false);
        this.dialog.setCancelOnSlideDown(false);
        ThemeUtils.setWindowType(this.dialog.getWindow(), false);
        com.torviria.widget.dialog.VDialog shownDialog = this.dialog;
        // The new dialog is not yet showing, so this branch runs; for type 14 the manager
        // registers with the shared timer and the text is refreshed just before show, so it starts
        // out current.
        if (shownDialog != null && !shownDialog.isShowing()) {
            if (dialogType == 14) {
                CountdownTimerSingleton.getInstance().registerCallBack(this);
                this.countDownView.setText(context.getResources().getString(R.string.vip_retain_expired_dialog_count_down, CountdownTimerSingleton.getInstance().getTimeLeftFormatted()));
            }
            this.dialog.show();
            // The dismiss listener is attached only after show, and only inside this branch.
            this.dialog.setOnDismissListener(new DialogDismissListener(this));
        }
        // Button listeners are bound after the dialog is shown and receive the dialog type and the
        // shared flag array.
        View confirmButton = (AnimFootItemView) dialogView.findViewById(com.evmerel.theme.R.id.confirm_button);
        if (confirmButton != null) {
            confirmButton.setOnClickListener(new VipConfirmClickListener(this, dialogType, longTimeShowChecked));
        }
        View cancelButton = (AnimFootItemView) dialogView.findViewById(com.evmerel.theme.R.id.cancel_button);
        if (cancelButton != null) {
            cancelButton.setOnClickListener(new VipCancelClickListener(this, dialogType, longTimeShowChecked));
        }
    }

    /**
     * Refreshes the text from CountdownTimerSingleton's formatted time left; countDownView stays
     * null unless a type 14 dialog was built, so otherwise this does nothing.
     */
    @Override // com.evmerel.theme.utils.CountdownCallback
    public void upDataBtnTime() {
        TextView textView = this.countDownView;
        if (textView != null) {
            textView.setText(this.context.getResources().getString(R.string.vip_retain_expired_dialog_count_down, CountdownTimerSingleton.getInstance().getTimeLeftFormatted()));
        }
    }

    /**
     * Horizontal row of the retained resources, centred when all items fit inside the list.
     */
    public static final class CenterLayoutManager extends LinearLayoutManager {
        /**
         * Lays items out horizontally in normal order.
         */
        public CenterLayoutManager(Context context) {
            super(context, RecyclerView.HORIZONTAL, false);
        }

        /**
         * After the normal layout, shifts all children right by half the free width, but only when
         * every item has a child view. For example, a width of 1000, padding of 20 on each side
         * and a used span of 600 give (1000 - 40 - 600) / 2 = 180; a span wider than the space
         * gives a non-positive offset and no shift.
         */
        @Override
        public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
            super.onLayoutChildren(recycler, state);
            int count = getChildCount();
            if (count == 0 || count < getItemCount()) {
                return;
            }
            int used = getDecoratedRight(getChildAt(count - 1)) - getDecoratedLeft(getChildAt(0));
            int offset = (getWidth() - getPaddingLeft() - getPaddingRight() - used) / 2;
            if (offset > 0) {
                offsetChildrenHorizontal(offset);
            }
        }
    }
}
