/*
 * Binds to the live-wallpaper music service when constructed and talks to it through a Messenger,
 * sending integer codes that turn music on or off and state whether the MP4 has music. The
 * connection callback stores the Messenger and sets bound; the death recipient drops the Messenger
 * and binds again. The setters send only while messenger is non-null and bound is true, so calls
 * before connection are dropped without notice. Unbinding nulls the context, after which binding
 * does nothing.
 */
package app.init;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.Message;
import android.os.Messenger;
import android.os.RemoteException;

import com.evmerel.theme.common.ThemeConstants;
import com.evmerel.theme.utils.ThemeLog;

public class MusicServiceBinder {
    /**
     * Checked on connect: if true, the service is told music is off and the MP4 has none, then the
     * flag resets.
     */
    public boolean musicEnabled = false;
    public Messenger messenger = null;
    public Context context;
    public boolean bound;

    /**
     * Field initializers, including serviceConnection and deathRecipient, run before this body, so
     * bindService already gets a non-null connection.
     */
    public MusicServiceBinder(Context context) {
        this.context = context;
        bindService();
    }

    public ServiceConnection serviceConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName componentName, IBinder iBinder) {
            // If linkToDeath fails because the binder is already dead, the error is only printed
            // and the Messenger is still stored.
            try {
                // register death recipient
                iBinder.linkToDeath(deathRecipient, 0);
            } catch (RemoteException e) {
                e.printStackTrace();
            }

            ThemeLog.d("ResVideoDetailActivity", "onServiceConnected");
            messenger = new Messenger(iBinder);
            bound = true;
            if (musicEnabled) {
                setMusicStatus(false);
                setMp4HasMusic(false);
                musicEnabled = false;
            }
        }

        @Override
        public void onServiceDisconnected(ComponentName componentName) {
            ThemeLog.d("ResVideoDetailActivity", "onServiceDisconnected");
            messenger = null;
            bound = false;
        }

    };

    // rebinds the service when its binder dies
    public IBinder.DeathRecipient deathRecipient = new IBinder.DeathRecipient() {
        @Override
        public void binderDied() {
            // Unlinks the same recipient instance that was linked; nulling messenger alone stops
            // sends, since the setters need both messenger and bound.
            if (messenger != null) {
                // unregister death recipient
                messenger.getBinder().unlinkToDeath(deathRecipient, 0);
                messenger = null;
            }

            ThemeLog.i("ResVideoDetailActivity", "ChangeVideoSoundService binderDied");
            // Does nothing after unbindSetWallpaperMusicService, because that leaves context null.
            bindService();
        }
    };

    public final void bindService() {
        ThemeLog.d("ResVideoDetailActivity", "bindSetWallpaperMusicService");
        Intent intent = new Intent();
        intent.setPackage(ThemeConstants.ONLINE_LIVE_PKG_NAME);
        intent.setAction("com.evmerel.theme.online.livewallpaper.ACTION_LIVEPAPER_SETMUSIC");
        if(null != context) {
            try {
                // BIND_AUTO_CREATE starts the service if it is not running; any failure is logged,
                // not thrown.
                context.bindService(intent, serviceConnection, Context.BIND_AUTO_CREATE);
            } catch (Exception e) {
                ThemeLog.e("ResVideoDetailActivity", "bindSetWallpaperMusicService bindService error");
            }
        }
    }

    public void setMp4HasMusic(boolean hasMusic) {
        ThemeLog.v("ResVideoDetailActivity", "setMusicStatus.");
        try {
            if (messenger != null && bound) {
                Message msg = Message.obtain();
                // Code 102 reports an MP4 with music and 103 one without.
                msg.what = hasMusic ? 102 : 103;
                messenger.send(msg);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void setMusicStatus(boolean enableMusic) {
        ThemeLog.v("ResVideoDetailActivity", "setMusicStatus.");
        try {
            if (messenger != null && bound) {
                Message msg = Message.obtain();
                // Code 100 turns music on and 101 turns it off.
                msg.what = enableMusic ? 100 : 101;
                messenger.send(msg);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void unbindSetWallpaperMusicService() {
        ThemeLog.d("ResVideoDetailActivity", "unbindSetWallpaperMusicService");
        if (null != context) {
            try {
                context.unbindService(serviceConnection);
            } catch (Exception e) {
                ThemeLog.e("ResVideoDetailActivity", "unbindSetWallpaperMusicService error");
            }

            // With context null, a second call and any later bindService both skip all work.
            context = null;
            musicEnabled = false;
        }
    }

}
