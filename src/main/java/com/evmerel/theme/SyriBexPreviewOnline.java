/*
 * Customizes the online preview screen for input-method skin resources. setupViews adds a footer
 * binder, hides the page indicator when there are fewer than two preview pages, and shows a tip
 * naming the input method. loadLazyLayouts restricts the lazy sections when the standard skin
 * version is not supported. Each button handler calls the parent handler first and then acts on
 * mBtnState: it starts or cancels downloads, or shows an agreement or online-content dialog and
 * sets mPendingAction to 103. Clicks are reported along the way.
 */
package com.evmerel.theme;

import android.view.View;
import android.widget.TextView;

import com.evmerel.theme.DataGather.VivoDataReporter;
import com.evmerel.theme.inputmethod.utils.InputImeUtils;
import com.evmerel.theme.utils.ThemeLog;
import com.evmerel.theme.utils.SharedPrefUtils;
import com.evmerel.theme.utils.PreviewFootBinder;
import com.evmerel.theme.widget.RelativeFootItemView;

import app.cpd.CpdUtils;
import task.NotificationHelper;

public class SyriBexPreviewOnline extends ResPreviewOnline {
    public static final String TAG2 = "SyriBexPreviewOnline";

    /**
     * The tip view is looked up in setupViews; it stays null when the root view or the view ID is
     * absent.
     */
    public TextView jovimeInputTip = null;

    @Override
    public void setupViews() {
        super.setupViews();
        // The binder wraps mFootView, and its left and right buttons are read later when download
        // clicks are reported.
        mFootBinder = new PreviewFootBinder(mFootView, this);
        // Example: a single preview page gives a count of 1, which is below 2, so the indicator is
        // hidden; two or more pages show it.
        mIndicator.setVisibility(mPreviewAdapter.getCount() < 2 ? View.GONE : View.VISIBLE);
        if (mRootView != null) {
            jovimeInputTip = (TextView) mRootView.findViewById(R.id.tip_of_jovime_input);
            if (null != jovimeInputTip) {
                String joviInputName = InputImeUtils.getJoviInputName();
                // The tip text is the tip_of_only_adapt_input string with the input method's name
                // filled in as its format argument.
                jovimeInputTip.setText(ThemeApp.getInstance().getString(R.string.tip_of_only_adapt_input, joviInputName));
                jovimeInputTip.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void loadLazyLayouts(boolean loadTopic, boolean loadCommonInfoCards, boolean loadHotRecommend, boolean loadPreviewOnlineCard) {
        // Without standard skin support, only the hot-recommend section is loaded, whatever the
        // caller asked for; for example, (true, true, false, true) becomes (false, false, true,
        // false).
        if (InputImeUtils.getInstance().isSupportSkinStandardVersion()) {
            super.loadLazyLayouts(loadTopic, loadCommonInfoCards, loadHotRecommend, loadPreviewOnlineCard);
        } else {
            super.loadLazyLayouts(false, false, true, false);
        }
    }

    @Override
    public void onPrimaryButtonClick() {
        // The click is reported with code 8 before the parent handles it.
        VivoDataReporter.getInstance().reportSyriBexPreviewButtonClick(mThemeItem, 8);
        super.onPrimaryButtonClick();
    }

    @Override
    public void handleRightBtnClick(boolean needReport) {
        super.handleRightBtnClick(needReport);
        ThemeLog.v(TAG2, "handleRightButtonClick start." + mFootView.getBtnState() + ", " + mPreviewState);

        // The switch reads mBtnState as it stands after the parent call, while the log line above
        // prints the footer view's own button state.
        switch (mBtnState) {
            case 54:
                // Dialogs take priority over downloading. In basic service mode the user agreement
                // is requested first, and a disabled online switch brings up the online-content
                // dialog. Only when neither applies does the download start, reported with the
                // right button's text, or an empty string if that button is not a
                // RelativeFootItemView.
                if (SharedPrefUtils.isBasicServiceType()) {
                    mDialogManager.requestUserAgreementDialog(mUserAgreementCallback);
                    mPendingAction = 103;
                } else if (!SharedPrefUtils.getOnlineSwitchState()) {
                    mDialogManager.showOnlineContentDialog();
                    mPendingAction = 103;
                } else {
                    startDownload(needReport);
                    VivoDataReporter.getInstance().reportSyriBexPreviewButtonClick(mThemeItem, 4,
                            (mFootBinder != null && mFootBinder.getRightButton() instanceof RelativeFootItemView) ? ((RelativeFootItemView) mFootBinder.getRightButton()).getText() : "");
                }
                break;
            // State 55 on the right button cancels the download through cancelDownloadRes.
            case 55:
                cancelDownloadRes();
                break;
        }
    }

    @Override
    public void handleLeftBtnClick(boolean needReport) {
        super.handleLeftBtnClick(needReport);
        ThemeLog.v(TAG2, "handleLeftButtonClick start." + mFootView.getBtnState() + ", " + mPreviewState + ",fromUser=" + needReport);

        switch (mBtnState) {
            case 53:
                // Unlike the right button, this path checks only the online switch and not basic
                // service mode.
                if (!SharedPrefUtils.getOnlineSwitchState()) {
                    mDialogManager.showOnlineContentDialog();
                    mPendingAction = 103;
                } else {
                    startDownload(needReport);
                    VivoDataReporter.getInstance().reportSyriBexPreviewButtonClick(mThemeItem, 4,
                            (mFootBinder != null && mFootBinder.getLeftButton() instanceof RelativeFootItemView) ? ((RelativeFootItemView) mFootBinder.getLeftButton()).getText() : "");
                }
                break;
            case 13:
                // When needReport is true, the booking flag is cleared before the download check;
                // when it is false, the flag is left as it was.
                if (needReport) {
                    mThemeItem.setBookingDownload(false);
                }
                if (canStartDownload(needReport)) {
                    startDownloadRes("free", false);
                }
                // The notification helper is created on first use and kept for later calls; its
                // notification is cancelled only when the CPD task finish flag is set.
                if (mNotificationHelper == null) {
                    mNotificationHelper = new NotificationHelper();
                }
                boolean cpdTaskHasFinish = CpdUtils.getCPDTaskFinishFlag();
                ThemeLog.d(TAG2, "handleLeftBtnClick: cpdTaskHasFinish = " + cpdTaskHasFinish);
                if (cpdTaskHasFinish) {
                    mNotificationHelper.cancelNotification();
                }
                // Reported with code 5 whether or not the download could start.
                VivoDataReporter.getInstance().reportSyriBexPreviewButtonClick(mThemeItem, 5);
                break;
            case 54:
            // States 54 and 55 on the left button both go to onLeftBtnStateClick.
            case 55:
                onLeftBtnStateClick();
                break;
        }
    }
}
