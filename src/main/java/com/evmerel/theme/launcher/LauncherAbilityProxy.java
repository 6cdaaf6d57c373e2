/*
 * Client proxy that turns LauncherAbility calls into blocking Binder transactions on the held
 * remote object. Each call writes the interface token first and rethrows any exception reported by
 * the other side.
 */
package com.evmerel.theme.launcher;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

    public final class LauncherAbilityProxy implements LauncherAbility {
        /**
         * Must be set before any call; LauncherAbilityStub.asInterface assigns it right after
         * construction.
         */
        public IBinder remote;

        public void forceReloadLauncher() throws RemoteException {
            Parcel data = Parcel.obtain();
            Parcel reply = Parcel.obtain();
            try {
                data.writeInterfaceToken("com.evmerel.theme.launcher.ILauncherAbility");
                // Flags 0 make the call wait for the reply; readException then rethrows a remote
                // failure.
                remote.transact(1, data, reply, 0);
                reply.readException();
            } finally {
                // Both parcels return to the pool even when transact or readException throws.
                reply.recycle();
                data.recycle();
            }
        }

        public boolean forceReloadLauncherV2(LauncherCallback callback) throws RemoteException {
            Parcel data = Parcel.obtain();
            Parcel reply = Parcel.obtain();
            try {
                boolean _result = false;
                data.writeInterfaceToken("com.evmerel.theme.launcher.ILauncherAbility");
                data.writeStrongInterface(callback);
                remote.transact(4, data, reply, 0);
                reply.readException();
                // Any non-zero int in the reply counts as true.
                _result = reply.readInt() != 0;
                return _result;
            } finally {
                reply.recycle();
                data.recycle();
            }
        }

        @Override
        public IBinder asBinder() {
            return remote;
        }
    }
