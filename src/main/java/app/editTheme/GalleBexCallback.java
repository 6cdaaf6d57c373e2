package app.editTheme;

import com.evmerel.theme.common.ThemeItem;

import java.util.List;

import video.player.DataLoadCallback;

import app.gallebex.callbacks.EditLoadCallback;

public final class GalleBexCallback implements DataLoadCallback {
    public final ApplyState listener;

    public GalleBexCallback(ApplyState listener) {
        this.listener = listener;
    }

    /**
     * The listener must also be an EditLoadCallback, or this cast throws ClassCastException when
     * data arrives.
     */
    @Override
    public final void onSuccess(final List<ThemeItem> data) {
        ((EditLoadCallback) listener).onLoadDataSuccess(data);
    }
}
