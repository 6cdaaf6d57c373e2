package com.evmerel.theme.fragment;

/**
 * Told when the retain-switch notice is confirmed.
 */
public interface FragmentEventListener {
    void onRetainSwitchDialogOkClick();
}
