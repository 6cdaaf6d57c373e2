/*
 * Binds, when given an Activity context, to a music service in the online live wallpaper package
 * that is found by its action. Through that binding it sends Messenger codes: 100 or 101 to start
 * or stop music, and 102 or 103 to say whether the mp4 has music. Until onServiceConnected sets
 * messenger and isServiceBound, every send is skipped without error.
 * unbindSetWallpaperMusicService does nothing unless the constructor attempted a bind.
 */
package com.evmerel.theme.livewallpaper;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.Message;
import android.os.Messenger;

import com.evmerel.theme.common.ThemeConstants;
import com.evmerel.theme.utils.ThemeLog;

public final class MusicServiceController {
    /**
     * Set by the connection callbacks and checked before each send.
     */
    boolean isServiceBound;
    Messenger messenger;
    /**
     * Records that the constructor called bindService, so unbinding is attempted only in that
     * case.
     */
    private boolean bound = false;
    private Context context;
    private ServiceConnection serviceConnection = new ServiceConnection() {

        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            ThemeLog.debug("ResVideoDetailActivity", "onServiceConnected");
            messenger = new Messenger(service);
            isServiceBound = true;
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            ThemeLog.debug("ResVideoDetailActivity", "onServiceDisconnected");
            messenger = null;
            isServiceBound = false;
        }
    };

    public MusicServiceController(Context context) {
        this.context = context;
        ThemeLog.debug("ResVideoDetailActivity", "bindSetWallpaperMusicService");

        Intent intent = new Intent();
        intent.setPackage(ThemeConstants.ONLINE_LIVE_PKG_NAME);
        intent.setAction("com.evmerel.theme.online.livewallpaper.ACTION_LIVEPAPER_SETMUSIC");
        // Only an Activity context binds, and any other context leaves the controller unable to
        // send.
        if (context != null && context instanceof Activity) {
            context.bindService(intent, serviceConnection, Context.BIND_AUTO_CREATE);
            bound = true;
        }
    }

    // 解绑设置壁纸音乐的Service
    public final void unbindSetWallpaperMusicService() {
        if (!bound) {
            return;
        }
        ThemeLog.debug("ResVideoDetailActivity", "unbindSetWallpaperMusicService");
        if (context != null && context instanceof Activity) {
            context.unbindService(serviceConnection);
        }
    }

    public final void setMusicStatus(boolean isStart) {
        ThemeLog.verbose("ResVideoDetailActivity", "setMusicStatus.");
        try {
            if (messenger != null && isServiceBound) {
                android.os.Message msg = android.os.Message.obtain();
                // 100 asks the service to start music and 101 asks it to stop.
                msg.what = isStart ? 100 : 101;
                messenger.send(msg);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // 通知服务mp4是否带有音乐
    public final void setMp4HasMusic(boolean hasMusic) {
        ThemeLog.verbose("ResVideoDetailActivity", "setMusicStatus.");
        try {
            if (messenger != null && isServiceBound) {
                Message msg = Message.obtain();
                // 102 reports that the mp4 has music and 103 that it has none.
                msg.what = hasMusic ? 102 : 103;
                messenger.send(msg);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
