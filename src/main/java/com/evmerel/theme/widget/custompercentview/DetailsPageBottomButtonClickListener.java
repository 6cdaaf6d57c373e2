/*
 * Forwards each click to a bottom button view, holding a type fixed at construction.
 */
package com.evmerel.theme.widget.custompercentview;

import android.view.View;

public final class DetailsPageBottomButtonClickListener implements View.OnClickListener {
    public final int type;
    public final DetailsPageBottomButtonView buttonView;

    public DetailsPageBottomButtonClickListener(DetailsPageBottomButtonView buttonView, int type) {
        this.type = type;
        this.buttonView = buttonView;
    }

    @Override
    public final void onClick(View view) {
        // With only a default branch, any type value hands the clicked view to buttonView.onClick.
        switch (this.type) {
            default:
                this.buttonView.onClick(view);
                return;
        }
    }
}
