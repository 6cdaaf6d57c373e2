/*
 * Receives the result of the membership price task for a CollectManager and shows the collection
 * success dialog with the member price. On a price, it formats the raw amount and picks the renew
 * or buy message from the host flags. It then fills the texts, fonts, accessibility label and
 * click listeners of the inflated layout, shows the dialog, stores it in host.dialog and reports
 * it. After either a price or an error, the host's task has its callbacks reset and is cancelled
 * if it is not already.
 */
package com.evmerel.theme.utils;

import android.app.Activity;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.TextView;

import com.evmerel.theme.R;
import com.evmerel.theme.ThemeApp;
import com.evmerel.theme.os.app.VDialogToolUtils;
import com.evmerel.theme.task.GetMembershipPriceTask;
import com.vivo.wallet.pay.plugin.model.PluginUtils;
import app.format.TextHelper;
import com.evmerel.theme.download.LogHelper;

import java.util.HashMap;

public final class MembershipPriceCallback implements GetMembershipPriceTask.Callback {
    public final CollectManager host;

    public MembershipPriceCallback(CollectManager collectManager) {
        this.host = collectManager;
    }

    @Override // com.evmerel.theme.task.GetMembershipPriceTask.Callback
    public void updateMembershipError() {
        CollectManager collectManager = this.host;
        if (collectManager.membershipPriceTask != null) {
            collectManager.membershipPriceTask.resetCallbacks();
            if (!this.host.membershipPriceTask.isCancelled()) {
                this.host.membershipPriceTask.cancel(true);
            }
        }
    }

    @Override // com.evmerel.theme.task.GetMembershipPriceTask.Callback
    public void updateMembershipPrice(int membershipPriceRaw, int reviewStatus, int openingCardStatus) {
        HashMap hashMap = CollectManager.paramMapCache;
        LogHelper.logInt("updateMembersPrice: membershipPrice == ", membershipPriceRaw, "ResCollectManager");
        // The divisor is 1000 overseas and 100 elsewhere. Example: at home, 1200 divides evenly
        // into 12 and gets the try_end_price suffix, while 1250 gives 12.5 with no suffix.
        int i = ThemeUtils.isOverseas() ? 1000 : 100;
        String priceNum;
        if (membershipPriceRaw % i == 0) {
            priceNum = ThemeUtils.getLanguageNumStr(Integer.valueOf(membershipPriceRaw / i)) + ThemeApp.getInstance().getString(R.string.try_end_price);
        } else {
            priceNum = ThemeUtils.getLanguageNumStr(Double.valueOf((double) membershipPriceRaw / i));
        }
        String str = PluginUtils.appendResourceString(ThemeApp.getInstance(), R.string.res_preview_member_price, new StringBuilder(), priceNum);

        // A member-only host gets the renew message. Otherwise a host with isUsingData gets the
        // buy message, and any other host gets empty price text.
        String buyMsg = this.host.isMemberOnly ? ThemeApp.getInstance().getResources().getString(((ThemeUtilsHelperImpl) ThemeUtilsHelperImpl.getInstance()).getRenewVipMsgStrId(), TextHelper.concatThree(" ", str, " ")) : this.host.isUsingData ? ThemeApp.getInstance().getResources().getString(((ThemeUtilsHelperImpl) ThemeUtilsHelperImpl.getInstance()).getBuyVipMsgStrId(), TextHelper.concatThree(" ", str, " ")) : "";
        try {
            VDialogToolUtils builder = VDialogToolUtils.newInstance();
            View view = View.inflate(this.host.context, R.layout.collection_success_dialog_layout, null);
            // -1 is passed as the builder's width value, and the inflated layout is set as the
            // dialog view.
            builder.buildVigourDialogBuilder(true, this.host.context, -1).setView(view);
            View confirmBtn = view.findViewById(R.id.collection_success_dialog_cancel);
            ThemeUtils.setNightMode(confirmBtn, 0);
            // The cancel button dismisses through the host. Its accessibility text joins the
            // turn-off, button and double-click strings with the separator.
            confirmBtn.setOnClickListener(new DismissDialogClickListener(this.host));
            AccessibilityUtils2.setPlainTextDesc(confirmBtn, AccessibilityUtils2.stringAppend(this.host.context.getResources().getString(R.string.description_text_turn_off), AccessibilityUtils2.separator, this.host.context.getResources().getString(R.string.speech_text_button), AccessibilityUtils2.separator, this.host.context.getResources().getString(R.string.barrier_free_audio_double_click)));
            ((TextView) view.findViewById(R.id.collection_success_dialog_title)).setTypeface(FontUtils.getHanYiTypeface(75, 0, true, true));
            TextView guideText = (TextView) view.findViewById(R.id.collection_success_dialog_guide_text);
            String str2 = "";
            // Categories 4, 7, 16 and 18 get their own resource label, and any other value falls
            // back to the theme tab label. The chosen label goes into the free-use guide string.
            switch (this.host.category) {
                case 4:
                    str2 = this.host.context.getString(R.string.tab_font);
                    break;
                case 7:
                    str2 = this.host.context.getString(R.string.clock_name);
                    break;
                case 16:
                    str2 = this.host.context.getString(TabStringIds.tabKitRes);
                    break;
                case 18:
                    str2 = this.host.context.getString(R.string.icon);
                    break;
                default:
                    str2 = this.host.context.getString(R.string.tab_theme);
                    break;
            }
            guideText.setTypeface(FontUtils.getHanYiTypeface(65, 0, true, true));
            guideText.setText(ThemeApp.getInstance().getResources().getString(((ThemeUtilsHelperImpl) ThemeUtilsHelperImpl.getInstance()).getVipOpenFreeUseStrId(), str2));
            TextView openGuideText = (TextView) view.findViewById(R.id.open_member_guide_text);
            SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(ThemeApp.getInstance());
            // The member resource amount is read as a string from the default shared preferences,
            // "0" when it is absent, and put into the open-member guide text.
            String vipOpenGuideStrId = sharedPreferences.getString("memberResourceAmount", "0");
            openGuideText.setTypeface(FontUtils.getHanYiTypeface(55, 0, true, true));
            openGuideText.setText(ThemeApp.getInstance().getResources().getString(((ThemeUtilsHelperImpl) ThemeUtilsHelperImpl.getInstance()).getVipOpenGuideStrId(), vipOpenGuideStrId));
            TextView priceText = (TextView) view.findViewById(R.id.collection_success_dialog_price);
            priceText.setTypeface(FontUtils.getHanYiTypeface(70, 0, true, true));
            priceText.setText(buyMsg);
            priceText.setOnClickListener(new MembershipDialogClickListener(this.host));
            Activity topActivity = ThemeApp.getInstance().getTopActivity();
            // HideViewRunnable runs on the top activity's UI thread only when such an activity
            // exists and the app is in the foreground.
            if (topActivity != null && CommonUtils2.getInstance().isAppForeground(ThemeApp.getInstance())) {
                topActivity.runOnUiThread(new HideViewRunnable(topActivity));
            }
            // The dialog is stored on the host only after it is shown, and reportUseDialog(false,
            // false) follows.
            builder.create().show();
            this.host.dialog = builder.getDialog();
            this.host.reportUseDialog(false, false);
        } catch (Exception e) {
            // Any failure while building the dialog is logged and means no dialog is shown, but
            // the task cleanup below still runs.
            androidx.profileinstaller.c_2.o(e, new StringBuilder("error : "), "ResCollectManager");
        }
        CollectManager collectManager = this.host;
        if (collectManager.membershipPriceTask != null) {
            collectManager.membershipPriceTask.resetCallbacks();
            if (!this.host.membershipPriceTask.isCancelled()) {
                this.host.membershipPriceTask.cancel(true);
            }
        }
    }
}
