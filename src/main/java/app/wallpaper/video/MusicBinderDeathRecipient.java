/*
 * Handles the death of the remote music service by unlinking from the dead binder and clearing the
 * controller's messenger, so later commands are dropped instead of sent. It then binds again,
 * which does nothing once the controller has been unbound.
 */
package app.wallpaper.video;

import android.os.IBinder;
import android.os.Messenger;

import com.evmerel.theme.utils.ThemeLog;

public final class MusicBinderDeathRecipient implements IBinder.DeathRecipient {

    public final SetWallpaperMusicController controller;

    public MusicBinderDeathRecipient(SetWallpaperMusicController controller) {
        this.controller = controller;
    }

    @Override
    public final void binderDied() {
        SetWallpaperMusicController c = this.controller;
        Messenger msger = c.messenger;
        if (msger != null) {
            msger.getBinder().unlinkToDeath(c.deathRecipient, 0);
            c.messenger = null;
        }
        ThemeLog.i("ResVideoDetailActivity", "ChangeVideoSoundService binderDied");
        // Rebind after the remote service died
        c.bindMusicService();
    }
}
