/*
 * Callable that returns the try-use id for the preview's type. Mode 0 asks with the preview's
 * activity, and every other mode uses the application context, which does not depend on the
 * activity.
 */
package app.dispatch2;

import com.evmerel.theme.ThemeApp;
import com.evmerel.theme.tryuse.TryUseUtils;
import com.evmerel.theme.preview.ImmersionResLitePreviewBase;

import java.util.concurrent.Callable;

public final class TryUseIdProvider implements Callable {
    private final int mode;
    private final ImmersionResLitePreviewBase preview;

    public TryUseIdProvider(ImmersionResLitePreviewBase preview, int mode) {
        this.mode = mode;
        this.preview = preview;
    }

    @Override
    public final Object call() {
        ImmersionResLitePreviewBase p = preview;
        switch (mode) {
            case 0:
                int i = ImmersionResLitePreviewBase.INIT_INDEX;
                return TryUseUtils.getTryUseId(p.getActivity(), p.previewType);
            default:
                int j = ImmersionResLitePreviewBase.INIT_INDEX;
                p.getClass();
                return TryUseUtils.getTryUseId(ThemeApp.getInstance().getApplicationContext(), p.previewType);
        }
    }
}
