package com.evmerel.theme.fragment;

import com.evmerel.theme.utils.ThemeLog;

/**
 * The OK button of the retain-switch dialog logs and then resumes the switch through
 * the fragment handler (message 103, as CuteThemePreviewListener sends).
 */
public final class RetainSwitchOkListener implements RetainSwitchDialogListener {
    public final CuteThemePreviewFragment fragment;

    public RetainSwitchOkListener(CuteThemePreviewFragment cuteThemePreviewFragment) {
        this.fragment = cuteThemePreviewFragment;
    }

    @Override // com.evmerel.theme.fragment.RetainSwitchDialogListener
    public final void onRetainSwitchDialogOkClick() {
        ThemeLog.d("CuteThemePreviewFragment", "onRetainSwitchDialogOkClick");
        this.fragment.mHandler.sendEmptyMessage(103);
    }
}
