/*
 * Callback2 that defers its work to the application's handler. Each callback posts a new
 * NavBarHeightUpdater built from this object, so the update runs later from that handler's queue,
 * not inside the call.
 */
package app.dispatch2;

import com.evmerel.theme.ThemeApp;
import com.evmerel.theme.preview.ImmersionResLitePreviewBase;
import com.evmerel.theme.utils.Callback2;

/**
 * Posts a nav bar height update to the app handler.
 */
public final class PostToHandlerCallback implements Callback2 {
    public final ImmersionResLitePreviewBase preview;

    public PostToHandlerCallback(ImmersionResLitePreviewBase self) {
        this.preview = self;
    }

    @Override
    public void callback() {
        ThemeApp.getInstance().getHandler().post(new NavBarHeightUpdater(this));
    }
}
