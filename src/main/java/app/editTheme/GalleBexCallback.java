/*
 * Adapts a DataLoadCallback success to the edit-theme listener by casting the listener to
 * EditLoadCallback and passing the loaded list through unchanged. A listener of any other type
 * causes a ClassCastException.
 */
package app.editTheme;

import com.evmerel.theme.common.ThemeItem;

import java.util.List;

import video.player.DataLoadCallback;

import app.gallebex.callbacks.EditLoadCallback;
import editTheme.EditThemeLoadCallback;

public final class GalleBexCallback implements DataLoadCallback {
    public final EditThemeLoadCallback listener;

    public GalleBexCallback(EditThemeLoadCallback listener) {
        this.listener = listener;
    }

    @Override
    public final void onSuccess(final List data) {
        ((EditLoadCallback) listener).onLoadDataSuccess(data);
    }
}
