package com.evmerel.theme.fragment;

import com.evmerel.theme.utils.ThemeLog;

/**
 * The OK button of the retain-switch dialog logs and then resumes the switch through
 * continueSwitch.
 */
public final class RetainSwitchOkListener implements SwitchNowNoticeDialogHelper {
    public final CuteThemePreviewFragment fragment;

    public RetainSwitchOkListener(CuteThemePreviewFragment cuteThemePreviewFragment) {
        this.fragment = cuteThemePreviewFragment;
    }

    @Override // com.evmerel.theme.fragment.SwitchNowNoticeDialogHelper
    public final void onRetainSwitchDialogOkClick() {
        ThemeLog.d("CuteThemePreviewFragment", "onRetainSwitchDialogOkClick");
        this.fragment.continueSwitch();
    }
}
