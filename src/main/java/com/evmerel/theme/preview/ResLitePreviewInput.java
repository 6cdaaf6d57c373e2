/*
 * Online preview for input-method skins: adds click reporting and footer-button handling on top of
 * ResLitePreviewOnline. Button behaviour depends on footerBtnState (53, 54, 55 and 13 on the left;
 * only 54 on the right). Before anything is reported, an online-content or user-agreement dialog
 * may take over, with orientation set to 103. setupViews swaps in a FooterViewStateUpdater for
 * bottomButtons and shows a header tip formatted with InputImeUtils.getJoviInputName().
 */
package com.evmerel.theme.preview;

import android.view.View;
import android.widget.TextView;

import com.evmerel.theme.DataGather.VivoDataReporter;
import com.evmerel.theme.R;
import com.evmerel.theme.ThemeApp;
import com.evmerel.theme.inputmethod.utils.InputImeUtils;
import com.evmerel.theme.utils.FooterViewStateUpdater;
import com.evmerel.theme.utils.SharedPrefUtils;
import com.evmerel.theme.utils.ThemeLog;
import com.evmerel.theme.widget.RelativeFootItemView;

import wallpaper2.MiscHelpers;

import app.cpd.CpdUtils;

public class ResLitePreviewInput extends ResLitePreviewOnline {
    public TextView tipTextView = null;

    @Override
    public final void applyRes() {
        // The click is reported with code 8 before the base apply runs.
        VivoDataReporter.getInstance().reportSyriBexPreviewButtonClick(themeItem, 8);
        super.applyRes();
    }

    @Override
    public final void initExtraLayouts(boolean first, boolean second, boolean third) {
        // The incoming flags are ignored; all three extra layouts depend only on whether the
        // standard skin version is supported.
        if (InputImeUtils.getInstance().isSupportSkinStandardVersion()) {
            super.initExtraLayouts(true, true, true);
        } else {
            super.initExtraLayouts(false, false, false);
        }
    }

    @Override
    public void handleLeftBtnClick(boolean fromUser) {
        super.handleLeftBtnClick(fromUser);
        ThemeLog.v("ResLitePreviewInput", "handleLeftButtonClick start." + footerView.getBtnState() + ", " + resSource + ",fromUser=" + fromUser);
        switch (footerBtnState) {
            // With the online switch off, the online-content dialog is shown and orientation is
            // set to 103 instead of reporting. Otherwise, report code 4 is sent with the left
            // button's text if that button is a RelativeFootItemView, and with an empty string if
            // not.
            case 53: {
                if (!SharedPrefUtils.getOnlineSwitchState()) {
                    dialogHelper.showOnlineContentDialog();
                    orientation = 103;
                } else {
                    String btnText = "";
                    if (bottomButtons != null) {
                        if (bottomButtons.getLeftButton() instanceof RelativeFootItemView) {
                            btnText = ((RelativeFootItemView) bottomButtons.getLeftButton()).getText();
                        }
                    }
                    VivoDataReporter.getInstance().reportSyriBexPreviewButtonClick(themeItem, 4, btnText);
                }
                break;
            }
            // 新下载或更新
            case 54:
            case 55: {
                // Both 54 and 55 delete the current resource from the left button.
                deleteCurrentRes();
                break;
            }
            // 打开预约
            case 13: {
                // Booking is cleared only for user clicks, and the download starts only when
                // mobile data is allowed. Report code 5 is sent either way.
                if (fromUser) {
                    themeItem.setBookingDownload(false);
                }
                if (checkMobileDataAllowed(fromUser)) {
                    startDownloadRes("free", false);
                }
                ThemeLog.d("ResLitePreviewInput", "handleLeftBtnClick: cpdTaskHasFinish = " + CpdUtils.getCPDTaskFinishFlag());
                VivoDataReporter.getInstance().reportSyriBexPreviewButtonClick(themeItem, 5);
                break;
            }
        }
    }

    @Override
    public final void handleRightBtnClick(boolean fromUser) {
        super.handleRightBtnClick(fromUser);
        MiscHelpers.logVerbose(new StringBuilder("handleRightButtonClick start.").append(footerView.getBtnState()).append(", "), resSource, "ResLitePreviewInput");
        // Only state 54 acts here. Basic-service mode asks for the user agreement and returns
        // before the online-switch check, so no report is sent.
        if (footerBtnState == 54) {
            if (SharedPrefUtils.isBasicServiceType()) {
                dialogHelper.requestUserAgreementDialog(userAgreementCallback);
                orientation = 103;
                return;
            }
            if (!SharedPrefUtils.getOnlineSwitchState()) {
                dialogHelper.showOnlineContentDialog();
                orientation = 103;
            } else {
                String btnText = "";
                if (bottomButtons != null) {
                    if (bottomButtons.getRightButton() instanceof RelativeFootItemView) {
                        btnText = ((RelativeFootItemView) bottomButtons.getRightButton()).getText();
                    }
                }
                VivoDataReporter.getInstance().reportSyriBexPreviewButtonClick(themeItem, 4, btnText);
            }
        }
    }

    @Override
    public final void setupViews() {
        super.setupViews();
        // Created after super.setupViews and wrapping footerView, which the click handlers read
        // for the button text.
        bottomButtons = new FooterViewStateUpdater(footerView, this);
        // With fewer than 2 banner pages, the indicator is hidden.
        bannerIndicator.setVisibility(bottomView2.getCount() < 2 ? View.GONE : View.VISIBLE);
        if (headerLayout != null) {
            tipTextView = headerLayout.findViewById(R.id.tip_of_jovime_input);
            if( tipTextView != null) {
                tipTextView.setText(ThemeApp.getInstance().getString(R.string.tip_of_only_adapt_input, InputImeUtils.getJoviInputName()));
                tipTextView.setVisibility(View.VISIBLE);
            }
        }
    }
}
