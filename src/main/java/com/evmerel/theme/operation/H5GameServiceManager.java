/*
 * Binds to a download service in another package, chosen by action and package name, and relays
 * its status strings to one GameServiceCallback. On connection the binder is linked to
 * mGameDeathRecipient, wrapped into mIDownloadInterface and given mIDownloadCallBack, and connect
 * and disconnect are reported as "1" and "0". If the remote process dies, the death recipient
 * tears everything down and binds again. h5bindGameService first calls unBindGameService, so a
 * repeated bind replaces the old connection.
 */
package com.evmerel.theme.operation;

import com.evmerel.theme.utils.ThemeLog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.RemoteException;
import android.text.TextUtils;

import com.evmerel.theme.utils.bh;
import com.vivo.a.a.a_2;
import com.vivo.a.a.b;

public class H5GameServiceManager {

    private static final String TAG = "H5GameServiceManager";

    public static final String GAME_CENTER_PKGNAME = "com.vivo.game";
    public static final String GAME_CENTER_DOWNLOAD_SERVICE = "com.vivo.client.download.RemoteDownloadService";

    private ServiceConnection mGameSeviceConnection;
    private Context mContext;
    private GameServiceCallback mGameServiceCallback = null;
    private b mIDownloadInterface;
    /**
     * The boolean returned by bindService; unbindService is called only when it is true.
     */
    private boolean mGameServiceExist;

    public H5GameServiceManager(Context context, GameServiceCallback gameServiceCallback) {
        this.mContext = context;
        this.mGameServiceCallback = gameServiceCallback;
    }

    /**
     * Unbinding first clears the stale interface and connection so the new bind starts from a
     * clean state.
     */
    private IBinder.DeathRecipient mGameDeathRecipient =
            new IBinder.DeathRecipient() {
                @Override
                public void binderDied() {
                    ThemeLog.d(TAG, "game service binderDied: ");
                    unBindGameService();
                    h5bindGameService();
                }
            };

    /**
     * Null or empty info is dropped in both status methods before reaching the listener; progress
     * and forbid-net notifications are ignored.
     */
    private a_2.a_3 mIDownloadCallBack = new a_2.a_3() {
        @Override
        public void onQueryPackageStatus(String info) throws RemoteException {
            ThemeLog.d(TAG, "onQueryPackageStatus: info=" + info);
            if (TextUtils.isEmpty(info)) {
                ThemeLog.d(TAG, "onQueryPackageStatus: info is empty return");
                return;
            }
            if (mGameServiceCallback != null) {
                mGameServiceCallback.onQueryGamePackageStatus(info);
            }
        }

        @Override
        public void onPackageStatusChanged(String info) throws RemoteException {
            ThemeLog.d(TAG, "onPackageStatusChanged: info=" + info);
            try {
                if (TextUtils.isEmpty(info)) {
                    ThemeLog.d(TAG, "onQueryPackageStatus: info is empty return");
                    return;
                }
                if (mGameServiceCallback != null) {
                    mGameServiceCallback.onGamePackageStatusChanged(info);
                }
            } catch (Exception e) {
                ThemeLog.d(TAG, "onPackageStatusChanged parse error");
                e.printStackTrace();
            }
        }

        @Override
        public void onUpdateDownloadProgress(String info) throws RemoteException {
        }

        @Override
        public void onForbidNet(String info) throws RemoteException {
        }
    };

    private void unRegisterCallBack() {
        try {
            if (mIDownloadInterface != null) {
                mIDownloadInterface.b(mIDownloadCallBack);
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    private void registerCallBack() {
        try {
            if (mIDownloadCallBack != null) {
                mIDownloadInterface.a(mIDownloadCallBack);
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    /**
     * mIDownloadInterface is read only when the posted runnable runs, so a disconnect in between
     * skips the query; results come back through onQueryPackageStatus.
     */
    public void queryGameStatus(final String gameList) {
        bh.getInstance().postRunnable(new Runnable() {
            @Override
            public void run() {
                try {
                    if (mIDownloadInterface != null) {
                        mIDownloadInterface.c(gameList);
                    }
                } catch (RemoteException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    public void h5bindGameService() {
        if (mGameServiceExist) {
            ThemeLog.d(TAG, "game === service has connected");
            unBindGameService();
        }

        mGameSeviceConnection = new ServiceConnection() {
            @Override
            public void onServiceConnected(ComponentName componentName, IBinder iBinder) {
                ThemeLog.d(TAG, "game === onServiceConnected");
                try {
                    // If linking fails the exception is printed and the connection is still used,
                    // without a death notification.
                    iBinder.linkToDeath(mGameDeathRecipient, 0);
                } catch (RemoteException e) {
                    e.printStackTrace();
                }
                mIDownloadInterface = b.a_2.a(iBinder);
                if (mIDownloadInterface != null) {
                    registerCallBack();
                }
                if (mGameServiceCallback != null) {
                    mGameServiceCallback.onGameServiceConnected("1");
                }
            }

            @Override
            public void onServiceDisconnected(ComponentName componentName) {
                ThemeLog.d(TAG, "game === onServiceDisconnected");
                // The binding is kept, so the system can call onServiceConnected again when the
                // service restarts; only the interface is cleared.
                mIDownloadInterface = null;
                if (mGameServiceCallback != null) {
                    mGameServiceCallback.onGameServiceConnected("0");
                }
            }
        };
        Intent intent = new Intent();
        intent.setAction(GAME_CENTER_DOWNLOAD_SERVICE);
        intent.setPackage(GAME_CENTER_PKGNAME);
        // A false result means the bind was not accepted; unBindGameService then discards the
        // connection without calling unbindService.
        mGameServiceExist = mContext.bindService(intent, mGameSeviceConnection, Context.BIND_AUTO_CREATE);
        ThemeLog.d(TAG, "game bindService: flag = " + mGameServiceExist);
    }

    public void unBindGameService() {
        if (mGameSeviceConnection != null) {
            // The callback is unregistered and the death link removed while the binder is still
            // reachable, before unbindService.
            if (mIDownloadInterface != null) {
                ThemeLog.d(TAG, "unlinkToDeath ");
                unRegisterCallBack();
                if (mIDownloadInterface.asBinder() != null) {
                    mIDownloadInterface.asBinder().unlinkToDeath(mGameDeathRecipient, 0);
                }
                mIDownloadInterface = null;
            }
            if (mGameServiceExist) {
                ThemeLog.d(TAG, "unbindGameService ");
                mContext.unbindService(mGameSeviceConnection);
                mGameServiceExist = false;
            }
            // With the connection cleared, further calls do nothing until the next bind.
            mGameSeviceConnection = null;
        }
    }

    interface GameServiceCallback {
        void onQueryGamePackageStatus(String GamePackageStatus);

        void onGamePackageStatusChanged(String packageStatus);

        void onGameServiceConnected(String status);
    }
}
