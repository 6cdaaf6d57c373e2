package com.vivo.systemlighteffect.smear;

// Stands in for the light-effect SDK's smear-state listener of CircleToSearchView, which the build
// lacks: when a smear ends, the circle-search view turns to its loading state.
public class CashierLauncher implements SmearView.OnSmearStateListener {
    private final CircleToSearchView view;

    public CashierLauncher(CircleToSearchView view) {
        this.view = view;
    }

    @Override
    public void onSmearStateChanged(int state) {
        if (state == SmearView.SMEAR_END_STATE) {
            CircleToSearchView.setState(view, CircleToSearchView.State.LOADING);
        }
    }
}
