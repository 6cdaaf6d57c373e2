/*
 * A Callable that returns the try-use id for the preview's resType. Type 0 uses the preview's
 * activity as the context, and any other type uses the application context.
 */
package com.evmerel.theme;

import android.content.Context;

import com.evmerel.theme.tryuse.TryUseUtils;

import java.util.HashMap;
import java.util.concurrent.Callable;

public final class TryUseIdCallable implements Callable {
    /**
     * Only 0 is told apart; every other value takes the application-context path.
     */
    public final int type;
    public final ImmersionResBasePreview immersionPreview;
    public TryUseIdCallable(ImmersionResBasePreview preview, int i) {
        type = i;
        immersionPreview = preview;
    }

    @Override
    public final Object call() {
        switch (type) {
            case 0:
                ImmersionResBasePreview immersionPreview = this.immersionPreview;
                HashMap map = ImmersionResBasePreview.collectStateMap;
                return TryUseUtils.getTryUseId(immersionPreview.getActivity(), immersionPreview.resType);
            default:
                ImmersionResBasePreview immersionPreview2 = this.immersionPreview;
                HashMap map2 = ImmersionResBasePreview.collectStateMap;
                immersionPreview2.getClass();
                ThemeApp themeApp = ThemeApp.getInstance();
                Context applicationContext = themeApp.getApplicationContext();
                // This path does not depend on the preview's activity.
                return TryUseUtils.getTryUseId(applicationContext, immersionPreview2.resType);
        }
    }
}
