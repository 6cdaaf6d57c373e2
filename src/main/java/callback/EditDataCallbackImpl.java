package callback;

import java.lang.ref.WeakReference;

import app.anim.config.ThemeEditerLoaderConfig;
import app.anim.config.ThemeEditerParams;
import ui.vcard.VcardViewCallback;

/**
 * Hands the built editor config to the view: the right title first, then the pager data. The
 * view is held weakly, so a closed editor receives nothing.
 */
public final class EditDataCallbackImpl implements EditDataCallback {
    private final WeakReference<VcardViewCallback> viewRef;

    public EditDataCallbackImpl(VcardViewCallback view) {
        this.viewRef = new WeakReference<>(view);
    }

    @Override
    public void doDataResult(ThemeEditerLoaderConfig config) {
        VcardViewCallback view = viewRef.get();
        if (view == null) {
            return;
        }
        ThemeEditerParams params = ThemeEditerLoaderConfig.params;
        view.showTitleView(null, params != null ? params.rightTitle : null);
        view.showViewpagerData(config);
    }
}
