/*
 * Online preview for a skin resource tied to an input method. setupViews builds the footer state
 * updater and shows a tip naming the input method. Clicks on the left and right footer buttons
 * first run the superclass handler and then branch on lastBtnState. Those branches start
 * downloads, purchases, deletion or redemption and report each click with a numeric code. Purchase
 * paths are held back until online content is enabled, and a pending dialog code of 103 is
 * recorded instead.
 */
package com.evmerel.theme.preview.nonimmersive;

import android.view.View;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.evmerel.theme.DataGather.VivoDataReporter;
import com.evmerel.theme.R;
import com.evmerel.theme.ThemeApp;
import com.evmerel.theme.inputmethod.utils.InputImeUtils;
import com.evmerel.theme.utils.FooterViewStateUpdater;
import com.evmerel.theme.utils.SharedPrefUtils;
import com.evmerel.theme.utils.ThemeLog;
import com.evmerel.theme.widget.RelativeFootItemView;

import app.cpd.CpdNotificationHelper;
import app.cpd.CpdUtils;

@Route(path = "/BaseRich/main/SyriBexPreviewOnline")
public class SyriBexPreviewOnline extends ResPreviewOnline {

    private static final String TAG = "SyriBexPreviewOnline";

    public TextView jovimeTipView = null;

    @Override
    public final void initOptionalViews(boolean inSupportedLocaleFlag, boolean firsttopad, boolean allowDiscountView) {
        // The caller's three flags are ignored, and all three are forced to true or all to false
        // depending on whether the input method supports the standard skin version.
        if (InputImeUtils.getInstance().isSupportSkinStandardVersion()) {
            super.initOptionalViews(true, true, true);
        } else {
            super.initOptionalViews(false, false, false);
        }
    }

    @Override
    public void handleLeftBtnClick(boolean tip) {
        super.handleLeftBtnClick(tip);
        // The log shows the footer view's live state, but the switch below acts on lastBtnState.
        ThemeLog.v(TAG, "handleLeftButtonClick start." + footerView.getBtnState() + ", " + newRight + ",fromUser=" + tip);
        // act on the current footer button state
        switch (lastBtnState) {
            case 13:
                // A user-initiated click cancels booking download before the download is started.
                if (tip) {
                    themeItem.setBookingDownload(false);
                }

                if (checkMobileDialog(tip)) {
                    startDownloadRes("free", false);
                }
                // The notification helper is created lazily and reused across clicks. Its
                // notification is cancelled only when the task-finished flag is set.
                if (notificationHelper == null) {
                    notificationHelper = new CpdNotificationHelper();
                }
                boolean cpdTaskHasFinish = CpdUtils.getCPDTaskFinishFlag();
                ThemeLog.d(TAG, "handleLeftBtnClick: cpdTaskHasFinish = " + cpdTaskHasFinish);
                if (cpdTaskHasFinish) {
                    notificationHelper.cancelNotification();
                }
                VivoDataReporter.getInstance().reportSyriBexPreviewButtonClick(themeItem, 5);
                break;
            case 53:
                if (!SharedPrefUtils.getOnlineSwitchState()) {
                    classicDesktopHelper.showOnlineContentDialog();
                    pendingDialogCode = 103;
                } else {
                    showPurchaseDialog(tip);
                    // The left button's text is reported only when bottomBar exists and that
                    // button is a RelativeFootItemView; otherwise an empty string is sent.
                    VivoDataReporter.getInstance().reportSyriBexPreviewButtonClick(themeItem, 4, bottomBar != null && bottomBar.getLeftButton() instanceof RelativeFootItemView ? ((RelativeFootItemView) bottomBar.getLeftButton()).getText() : "");
                }
                break;
            case 54:
            case 55:
                startDeleteRes();
                break;

        }
    }

    @Override
    public final void handleRightBtnClick(boolean tip) {
        super.handleRightBtnClick(tip);
        ThemeLog.v(TAG, "handleRightButtonClick start." + footerView.getBtnState() + ", " + newRight);
        // act on the current footer button state
        switch (lastBtnState) {
            case 54:
                // The basic service type takes priority: it asks for the user agreement before the
                // online-content check, and both paths record pending code 103.
                if (SharedPrefUtils.isBasicServiceType()) {
                    classicDesktopHelper.requestUserAgreementDialog(splashHelper);
                    pendingDialogCode = 103;
                } else if (!SharedPrefUtils.getOnlineSwitchState()) {
                    classicDesktopHelper.showOnlineContentDialog();
                    pendingDialogCode = 103;
                } else {
                    showPurchaseDialog(tip);
                    VivoDataReporter.getInstance().reportSyriBexPreviewButtonClick(themeItem, 4, bottomBar != null && bottomBar.getRightButton() instanceof RelativeFootItemView ? ((RelativeFootItemView) bottomBar.getRightButton()).getText() : "");
                }
                break;
            case 55:
                checkIconsRedeem();
                break;

        }
    }

    @Override
    public final void applyTheme() {
        // The click is reported with code 8 before delegating, so it is recorded whatever the
        // superclass apply does.
        VivoDataReporter.getInstance().reportSyriBexPreviewButtonClick(themeItem, 8);
        super.applyTheme();
    }

    @Override
    public final void setupViews() {
        super.setupViews();
        // bottomBar only exists after this runs, which is why the click handlers null-check it
        // before reading button text.
        bottomBar = new FooterViewStateUpdater(footerView, this);
        bannerIndicator.setVisibility(mPaymentHelper.getCount() < 2 ? View.GONE : View.VISIBLE);

        if (headerLayout != null) {
            jovimeTipView = (TextView) headerLayout.findViewById(R.id.tip_of_jovime_input);
            if(jovimeTipView != null){
                // The input method's name is formatted into the adapt-only tip string.
                jovimeTipView.setText(ThemeApp.getInstance().getString(R.string.tip_of_only_adapt_input, InputImeUtils.getJoviInputName()));
                jovimeTipView.setVisibility(View.VISIBLE);
            }
        }
    }
}
