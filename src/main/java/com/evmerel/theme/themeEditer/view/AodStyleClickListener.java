/*
 * Routes a click to one of three static handlers on AodStyleFragment, chosen by the actionType
 * fixed at construction, so one listener class can serve several views of the same fragment.
 */
package com.evmerel.theme.themeEditer.view;

import android.view.View;

public final class AodStyleClickListener implements View.OnClickListener {
    public final int actionType;
    public final AodStyleFragment fragment;

    public AodStyleClickListener(AodStyleFragment aodStyleFragment, int actionType) {
        this.actionType = actionType;
        this.fragment = aodStyleFragment;
    }

    @Override
    public final void onClick(View view) {
        int actionType = this.actionType;
        AodStyleFragment aodStyleFragment = this.fragment;
        // Values 0 and 1 pick their own handlers; any other value, negative included, falls
        // through to the close-button handler.
        switch (actionType) {
            case 0:
                AodStyleFragment.onAodSwitchClick(aodStyleFragment, view);
                return;
            case 1:
                AodStyleFragment.onAodCloseLayoutClick(aodStyleFragment, view);
                return;
            default:
                AodStyleFragment.onAodCloseButtonClick(aodStyleFragment, view);
                return;
        }
    }
}
