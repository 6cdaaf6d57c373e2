/*
 * Binds to a remote download service in another package, wraps its binder in a proxy and talks to
 * it through hand-built Parcel transactions. Package status strings come back through a callback
 * stub and are passed on to a GameServiceCallback. h5bindGameService creates a fresh
 * ServiceConnection on each call. On connect it links a death recipient, registers
 * mIDownloadCallBack and reports "1"; on disconnect it reports "0". The externally set resume flag
 * decides whether a dead binder is rebound at once or later, through h5RebindGameServiceIfNeed.
 */
package com.evmerel.theme.h5module.manager;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;
import android.text.TextUtils;

import com.evmerel.theme.utils.ThreadManager;
import com.evmerel.theme.utils.ThemeLog;
import com.vivo.client.download.DownloadCallbackStub;
import com.vivo.client.download.DownloadInterfaceProxy;
import com.vivo.client.download.DownloadInterface;

import vivo.restrictedusage.annotation.RestrictedUsage;

@RestrictedUsage(supportRegions = 1)
public class H5GameServiceManager {
    /**
     * Action and target package of the bind Intent; setting the package makes the service Intent
     * explicit, which bindService requires on current Android versions.
     */
    public static final String GAME_CENTER_DOWNLOAD_SERVICE = "com.vivo.client.download.RemoteDownloadService";
    public static final String GAME_CENTER_PKGNAME = "com.vivo.game";
    private static final String TAG = "H5GameServiceManager";
    private Context mContext;
    /**
     * Set only in onServiceConnected; registerCallBack, unRegisterCallBack, queryGameStatus and
     * unBindGameService read it and cast it to DownloadInterfaceProxy to reach the raw binder, and
     * null means nothing is connected.
     */
    private DownloadInterface mIDownloadInterface;
    private ServiceConnection mGameSeviceConnection;
    /**
     * Holds the result of the last bindService call; unBindGameService calls unbindService only
     * while this is true.
     */
    private boolean mGameServiceExist;
    private GameServiceCallback mGameServiceCallback = null;
    private boolean mIsResume;

    /**
     * Set when the binder died while not resumed; it is cleared by h5RebindGameServiceIfNeed and
     * by unBindGameService.
     */
    private boolean mTryRebindGameServiceWhenPause = false;

    /**
     * Runs on a binder thread when the service process dies. It tears down first, and because
     * unBindGameService resets mTryRebindGameServiceWhenPause, the flag is written only after that
     * call. It then rebinds immediately if resumed, or otherwise only marks a deferred rebind.
     */
    private IBinder.DeathRecipient mGameDeathRecipient = new IBinder.DeathRecipient() {
        @Override
        public void binderDied() {
            ThemeLog.d(TAG, "game service binderDied: ");
            unBindGameService();
            if (mIsResume) {
                mTryRebindGameServiceWhenPause = false;
                h5bindGameService();
            } else {
                ThemeLog.d(TAG, "give up rebind because not resume,just make a delay bind tag.");
                mTryRebindGameServiceWhenPause = true;
            }
        }
    };

    public H5GameServiceManager(Context context, GameServiceCallback gameServiceCallback) {
        this.mContext = context;
        this.mGameServiceCallback = gameServiceCallback;
    }

    public interface GameServiceCallback {
        void onGameServiceConnected(String resultStatus);
        void onQueryGamePackageStatus(String statusList);
        void onGamePackageStatusChanged(String statusList);
    }

    /**
     * Local binder the remote service calls into; attachInterface in the instance initializer
     * records this stub under its descriptor so queryLocalInterface on it returns the stub itself.
     * Empty status strings are dropped before they reach mGameServiceCallback.
     */
    private DownloadCallbackStub mIDownloadCallBack = new DownloadCallbackStub() {
        {
            attachInterface(this, "com.vivo.client.download.IDownloadCallBack");
        }

        @Override
        public void onUpdateDownloadProgress(String s) {
        }

        @Override
        public void onQueryPackageStatus(final String s) {
            ThemeLog.d(TAG, "onQueryPackageStatus: info=" + s);
            if (TextUtils.isEmpty(s)) {
                ThemeLog.d(TAG, "onQueryPackageStatus: info is empty return");
                return;
            }
            if (mGameServiceCallback != null) {
                mGameServiceCallback.onQueryGamePackageStatus(s);
            }
        }

        @Override
        public void onPackageStatusChanged(final String s) {
            ThemeLog.d(TAG, "onPackageStatusChanged: info=" + s);
            // The catch-all keeps an exception thrown by the callback implementation from
            // propagating back into the incoming binder call.
            try {
                if (TextUtils.isEmpty(s)) {
                    ThemeLog.d(TAG, "onQueryPackageStatus: info is empty return");
                    return;
                }
                if (mGameServiceCallback != null) {
                    mGameServiceCallback.onGamePackageStatusChanged(s);
                }
            } catch (Exception e) {
                ThemeLog.d(TAG, "onPackageStatusChanged parse error");
                e.printStackTrace();
            }
        }

        @Override
        public void onForbidNet(String s) {
        }
    };

    /**
     * Writes the parcel in the order the remote side reads it: interface token, then the callback
     * binder, then a synchronous transact with flags 0. readException rethrows any exception the
     * service wrote into the reply. Both parcels are recycled in finally, so they return to the
     * pool even when transact throws.
     */
    private void registerCallBack() {
        try {
            DownloadCallbackStub callBack = mIDownloadCallBack;
            if (callBack != null) {
                DownloadInterfaceProxy proxy = (DownloadInterfaceProxy) this.mIDownloadInterface;
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken("com.vivo.client.download.IDownloadInterface");
                    data.writeStrongInterface(callBack);
                    // transaction 6: register the download callback
                    proxy.remote.transact(6, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    /**
     * Mirrors registerCallBack with the unregister transaction. It needs mIDownloadInterface still
     * set, which is why unBindGameService calls it before clearing that field.
     */
    private void unRegisterCallBack() {
        try {
            DownloadInterface downloadInterface = this.mIDownloadInterface;
            if (downloadInterface != null) {
                DownloadCallbackStub callBack = mIDownloadCallBack;
                DownloadInterfaceProxy proxy = (DownloadInterfaceProxy) downloadInterface;
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken("com.vivo.client.download.IDownloadInterface");
                    data.writeStrongInterface(callBack);
                    // transaction 7: unregister the download callback
                    proxy.remote.transact(7, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    /**
     * Binds only if binderDied deferred a rebind, then clears the flag so a repeated call does
     * nothing.
     */
    public void h5RebindGameServiceIfNeed() {
        if (mTryRebindGameServiceWhenPause) {
            ThemeLog.d(TAG, "h5RebindGameService!");
            h5bindGameService();
            mTryRebindGameServiceWhenPause = false;
        }
    }

    /**
     * Any earlier binding is torn down first so only one connection is held at a time, and a new
     * ServiceConnection is built because unBindGameService nulls the old one.
     */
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
                    // The death link makes binderDied fire if the service process dies; a
                    // RemoteException here means the binder is already dead and is only logged.
                    iBinder.linkToDeath(mGameDeathRecipient, 0);
                } catch (RemoteException e) {
                    e.printStackTrace();
                }
                DownloadInterface downloadInterface;
                if (iBinder == null) {
                    downloadInterface = null;
                } else {
                    // A service in the same process returns its own object here; otherwise a
                    // DownloadInterfaceProxy is built around the raw binder.
                    IInterface localInterface = iBinder.queryLocalInterface("com.vivo.client.download.IDownloadInterface");
                    if (localInterface != null && localInterface instanceof DownloadInterface) {
                        downloadInterface = (DownloadInterface) localInterface;
                    } else {
                        DownloadInterfaceProxy proxy = new DownloadInterfaceProxy();
                        proxy.remote = iBinder;
                        downloadInterface = proxy;
                    }
                }
                mIDownloadInterface = downloadInterface;
                if (mIDownloadInterface != null) {
                    // The callback is registered before "1" is reported, so the service can
                    // deliver status as soon as the caller starts querying.
                    registerCallBack();
                }
                if (mGameServiceCallback != null) {
                    mGameServiceCallback.onGameServiceConnected("1");
                }
            }

            @Override
            public void onServiceDisconnected(ComponentName componentName) {
                ThemeLog.d(TAG, "game === onServiceDisconnected");
                // Fires when the remote process goes away without an unbind; only the interface is
                // cleared, and the binding itself remains registered with the system.
                mIDownloadInterface = null;
                if (mGameServiceCallback != null) {
                    mGameServiceCallback.onGameServiceConnected("0");
                }
            }
        };
        Intent intent = new Intent(GAME_CENTER_DOWNLOAD_SERVICE);
        intent.setPackage(GAME_CENTER_PKGNAME);
        // bindService returns false when no matching service exists or binding is refused; that
        // result drives the later unbind.
        mGameServiceExist = mContext.bindService(intent, mGameSeviceConnection,
                Context.BIND_AUTO_CREATE);
        ThemeLog.d(TAG, "game bindService: flag = " + mGameServiceExist);
    }

    public boolean ismIsResume() {
        return mIsResume;
    }

    public void queryGameStatus(final String gameList) {
        // The transaction is synchronous, so it runs in a ThreadManager runnable off the caller's
        // thread, and its answer arrives later through onQueryPackageStatus. When no service is
        // connected the query is skipped without notice.
        ThreadManager.getInstance().postRunnable(new Runnable() {
            public void run() {
                try {
                    if (mIDownloadInterface != null) {
                        DownloadInterfaceProxy proxy = (DownloadInterfaceProxy) mIDownloadInterface;
                        Parcel data = Parcel.obtain();
                        Parcel reply = Parcel.obtain();
                        try {
                            data.writeInterfaceToken("com.vivo.client.download.IDownloadInterface");
                            data.writeString(gameList);
                            // transaction 4: query the package status of the given games
                            proxy.remote.transact(4, data, reply, 0);
                            reply.readException();
                        } finally {
                            reply.recycle();
                            data.recycle();
                        }
                    }
                } catch (RemoteException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * binderDied reads this flag to choose between rebinding immediately and deferring.
     */
    public void setIsResume(boolean isResume) {
        mIsResume = isResume;
    }

    /**
     * Order matters: the callback is unregistered and the death link removed while the interface
     * is still set, and only then are the interface dropped and the service unbound. It also
     * resets the callback reference and the deferred-rebind flag. Exceptions from any step are
     * logged rather than thrown.
     */
    public void unBindGameService() {
        try {
            if (mGameSeviceConnection != null) {
                if (mIDownloadInterface != null) {
                    ThemeLog.d(TAG, "unlinkToDeath ");
                    unRegisterCallBack();
                    DownloadInterfaceProxy proxy = (DownloadInterfaceProxy) mIDownloadInterface;
                    if (proxy.remote != null) {
                        // Removing the recipient stops binderDied from firing for this binder
                        // after a deliberate teardown.
                        proxy.remote.unlinkToDeath(mGameDeathRecipient, 0);
                    }
                    mIDownloadInterface = null;
                }
                if (mGameServiceExist) {
                    ThemeLog.d(TAG, "unbindGameService ");
                    mContext.unbindService(mGameSeviceConnection);
                    mGameServiceExist = false;
                }
                mGameSeviceConnection = null;
                if (mGameServiceCallback != null) {
                    mGameServiceCallback = null;
                }
                mTryRebindGameServiceWhenPause = false;
            }
        } catch (Exception e) {
            ThemeLog.e(TAG, "Exception: e == " + e);
        }
    }
}
