/*
 * Click listener that passes each clicked view straight to the owning ImmersionResBasePreview's
 * onClick; the constructor takes the owner first and the view id second.
 */
package com.evmerel.theme;

import android.view.View;

public final class ImmersionPreviewClickListener implements View.OnClickListener {

    public final int viewId;

    public final ImmersionResBasePreview owner;

    public ImmersionPreviewClickListener(ImmersionResBasePreview ownerArg, int viewIdArg) {
        viewId = viewIdArg;
        owner = ownerArg;
    }

    @Override
    public final void onClick(View view) {
        owner.onClick(view);
    }
}
