/*
 * Callback bridge that, when invoked, posts a NavBarHeightUpdater built from this adapter to the
 * app handler rather than running it on the caller's thread.
 */
package com.evmerel.theme;

import com.evmerel.theme.utils.Callback2;

public final class PreviewCallbackAdapter implements Callback2 {
    public final ImmersionResBasePreview preview;

    public PreviewCallbackAdapter(ImmersionResBasePreview preview) {
        this.preview = preview;
    }

    @Override
    public void callback() {
        ThemeApp.getInstance().getHandler().post(new NavBarHeightUpdater(this));
    }
}
