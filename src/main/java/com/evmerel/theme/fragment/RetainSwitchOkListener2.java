/*
 * When the user confirms the retain-switch dialog, asks the immersion preview fragment to apply
 * the resource, passing TRUE as its flag.
 */
package com.evmerel.theme.fragment;

public final class RetainSwitchOkListener2 implements FragmentEventListener {
    public final CuteThemeImmersionPreviewFragment fragment;

    public RetainSwitchOkListener2(CuteThemeImmersionPreviewFragment cuteThemeImmersionPreviewFragment) {
        this.fragment = cuteThemeImmersionPreviewFragment;
    }

    @Override
    public void onRetainSwitchDialogOkClick() {
        this.fragment.doApplyRes(Boolean.TRUE);
    }
}
