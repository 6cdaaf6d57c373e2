/*
 * Keeps a Messenger link to the live wallpaper music service and sends it one-word command
 * messages. The constructor binds at once. WallpaperMusicConnection fills messenger and bound on
 * connect, and MusicBinderDeathRecipient clears messenger and rebinds if the binder dies. Calling
 * unbindSetWallpaperMusicService clears context, and that also stops every later rebind attempt.
 */
package app.wallpaper.video;

import android.content.Context;
import android.content.Intent;
import android.os.Message;
import android.os.Messenger;

import com.evmerel.theme.common.ThemeConstants;
import com.evmerel.theme.utils.ThemeLog;

public final class SetWallpaperMusicController {
    public Context context;
    public Messenger messenger;
    public final WallpaperMusicConnection mConnection;
    public final MusicBinderDeathRecipient deathRecipient;
    public boolean bound = false;
    /**
     * When set at connect time, the connection sends music-off and no-music once, then clears it.
     */
    public boolean pendingMusicReset = false;

    public SetWallpaperMusicController(Context context) {
        // Both callbacks are built before bindMusicService runs, so they exist when the service
        // first answers.
        this.mConnection = new WallpaperMusicConnection(this);
        this.deathRecipient = new MusicBinderDeathRecipient(this);
        this.context = context;
        bindMusicService();
    }

    /**
     * Targets the service by package plus action. Flag 1 is BIND_AUTO_CREATE, so binding also
     * starts the service if needed. A failed bind is only logged.
     */
    public final void bindMusicService() {
        ThemeLog.d("ResVideoDetailActivity", "bindSetWallpaperMusicService");
        Intent intent = new Intent();
        intent.setPackage(ThemeConstants.ONLINE_LIVE_PKG_NAME);
        intent.setAction("com.evmerel.theme.online.livewallpaper.ACTION_LIVEPAPER_SETMUSIC");
        Context context = this.context;
        if (context == null) {
            return;
        }
        try {
            context.bindService(intent, this.mConnection, 1);
        } catch (Exception e) {
            ThemeLog.e("ResVideoDetailActivity", "bindSetWallpaperMusicService bindService error");
        }
    }

    public final void setMp4HasMusic(boolean hasMusic) {
        ThemeLog.v("ResVideoDetailActivity", "setMusicStatus.");
        try {
            // Commands sent while not connected are lost, not queued for the next connection.
            if (this.messenger != null && this.bound) {
                Message message = Message.obtain();
                // Message codes understood by the live wallpaper service
                message.what = hasMusic ? 102 : 103;
                this.messenger.send(message);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sends 100 when enabled and 101 otherwise, under the same connected-only rule as
     * setMp4HasMusic.
     */
    public final void setMusicStatus(boolean enabled) {
        ThemeLog.v("ResVideoDetailActivity", "setMusicStatus.");
        try {
            if (this.messenger != null && this.bound) {
                Message message = Message.obtain();
                message.what = enabled ? 100 : 101;
                this.messenger.send(message);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * A second call does nothing because context is already null, and pendingMusicReset is dropped
     * with it.
     */
    public void unbindSetWallpaperMusicService() {
        ThemeLog.d("ResVideoDetailActivity", "unbindSetWallpaperMusicService");
        if (this.context != null) {
            try {
                this.context.unbindService(this.mConnection);
            } catch (Exception e) {
                ThemeLog.e("ResVideoDetailActivity", "unbindSetWallpaperMusicService error");
            }
            this.context = null;
            this.pendingMusicReset = false;
        }
    }
}
