/*
 * Passes a service-connection result on to a ThemeListLoader2: a successful connection calls its
 * connect() method, while a failed one is only logged.
 */
package app.behavior;

import com.evmerel.theme.BooleanCallback;

import java.lang.ref.WeakReference;

import wallpaper2.MiscHelpers;

public final class EditThemeServiceConnectListener implements BooleanCallback {

    /**
     * The reference is weak so a pending connection does not keep the loader alive; once the
     * loader is collected, the callback does nothing.
     */
    public final WeakReference viewModelRef;

    public EditThemeServiceConnectListener(ThemeListLoader2 galleBexViewModel) {
        this.viewModelRef = new WeakReference(galleBexViewModel);
    }

    @Override
    public void callback(boolean z) {
        MiscHelpers.logBoolean("Novoland Service Connect callback connected? ", z, "GalleBexViewModel");
        if (z) {
            WeakReference weakReference = this.viewModelRef;
            if (weakReference.get() != null) {
                ((ThemeListLoader2) weakReference.get()).connect();
            }
        }
    }
}
