/*
 * Client side of the wallpaper box service's binder interface. Proxy wraps a remote IBinder and
 * turns each call into a transaction carrying the interface token and its arguments in a fixed
 * order, then checks the reply for a remote exception. registerCallback and unregisterCallback
 * send a ServiceCallBack's binder so the service can call back into it. queryData makes a
 * synchronous round trip that returns a string.
 */
package app.livewallpaper2;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface WallpaperBoxService extends IInterface {

    public void registerCallback(ServiceCallBack serviceCallBack) throws RemoteException;

    public void unregisterCallback(ServiceCallBack serviceCallBack) throws RemoteException;

    public String queryData(String resType, String params, long timeout) throws RemoteException;

    public abstract class Stub extends Binder implements WallpaperBoxService {

        public static final int DEFAULT_CODE = 0;

        public static class Proxy implements WallpaperBoxService {
            public IBinder mRemote;

            public Proxy(IBinder proxy){
                mRemote = proxy;
            }
            @Override
            public IBinder asBinder() {
                return mRemote;
            }

            @Override
            public void registerCallback(ServiceCallBack serviceCallBack) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken("com.vivo.livewallpaper.box.IMyAidlInterface");
                    data.writeStrongInterface(serviceCallBack);
                    mRemote.transact(5, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public void unregisterCallback(ServiceCallBack serviceCallBack) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken("com.vivo.livewallpaper.box.IMyAidlInterface");
                    data.writeStrongInterface(serviceCallBack);
                    mRemote.transact(4, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public String queryData(String resType, String params, long timeout) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                String result = null;
                try {
                    data.writeInterfaceToken("com.vivo.livewallpaper.box.IMyAidlInterface");
                    data.writeString(resType);
                    data.writeString(params);
                    data.writeLong(timeout);
                    mRemote.transact(3, data, reply, 0);
                    reply.readException();
                    result = reply.readString();
                    return result;
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }
        };
    }
}
