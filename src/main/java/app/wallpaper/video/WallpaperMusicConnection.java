/*
 * Receives bind callbacks for SetWallpaperMusicController's music service and keeps the
 * controller's messenger and bound flag matching the live connection.
 */
package app.wallpaper.video;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.Messenger;
import android.os.RemoteException;

import com.evmerel.theme.utils.ThemeLog;

public final class WallpaperMusicConnection implements ServiceConnection {
    public final SetWallpaperMusicController controller;

    public WallpaperMusicConnection(SetWallpaperMusicController controller) {
        this.controller = controller;
    }

    @Override
    public void onServiceConnected(ComponentName name, IBinder service) {
        SetWallpaperMusicController c = this.controller;
        try {
            // The death recipient is linked before the messenger is set. If linking fails, the
            // error is printed and the connection is still used.
            service.linkToDeath(c.deathRecipient, 0);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        ThemeLog.d("ResVideoDetailActivity", "onServiceConnected");
        c.messenger = new Messenger(service);
        c.bound = true;
        // Applies a reset asked for before connecting: music off (101), then no music in the mp4
        // (103), then the flag is cleared.
        if (c.pendingMusicReset) {
            c.setMusicStatus(false);
            c.setMp4HasMusic(false);
            c.pendingMusicReset = false;
        }
    }

    @Override
    public void onServiceDisconnected(ComponentName name) {
        // No rebind happens here. The bind stays active, so the system calls onServiceConnected
        // again if the service restarts.
        ThemeLog.d("ResVideoDetailActivity", "onServiceDisconnected");
        SetWallpaperMusicController c = this.controller;
        c.messenger = null;
        c.bound = false;
    }
}
