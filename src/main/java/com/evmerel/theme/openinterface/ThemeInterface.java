/*
 * Declares the Binder contract of a theme service and its receiving-side Stub. Clients can start
 * initialization, set wallpaper and theme from strings, fetch preview strings, set, create or
 * delete desktops by path or package name, and ask isResTryUse about a package. Stub registers
 * itself under DESCRIPTOR. Its onTransact decodes each call by transaction code, reads arguments
 * in declaration order, converts binder arguments into ThemeCallback objects, and writes the
 * no-exception marker before any return value. The ThemeCallback passed to doThemeInit and the
 * desktop methods gives the implementation a way to report completion later.
 */
package com.evmerel.theme.openinterface;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface ThemeInterface extends IInterface {
    void doThemeInit(ThemeCallback callback) throws RemoteException;

    void setWallpaper(String data) throws RemoteException;

    String getWallpaperPreivew() throws RemoteException;

    void setTheme(String path) throws RemoteException;

    String getThemePreivew() throws RemoteException;

    void setDesktopIndex(String path, ThemeCallback callback) throws RemoteException;
    void creatDesktop(String packageName, ThemeCallback callback) throws RemoteException;
    void deleteDesktop(String packageName, ThemeCallback callback) throws RemoteException;
    boolean isResTryUse(String packageName) throws RemoteException;

    static abstract class Stub extends Binder implements ThemeInterface {
        private static final String DESCRIPTOR = "com.evmerel.theme.openinterface.IBbkThemeInterface";

        /**
         * Numbered from FIRST_CALL_TRANSACTION in the order the methods are declared. A caller
         * must send these exact codes together with DESCRIPTOR as its interface token.
         */
        static final int TRANSACTION_doThemeInit = FIRST_CALL_TRANSACTION;
        static final int TRANSACTION_SET_WALLPAPER = FIRST_CALL_TRANSACTION + 1;
        static final int TRANSACTION_GET_WALLPAPER_PREVIEW = FIRST_CALL_TRANSACTION + 2;
        static final int TRANSACTION_SET_THEME = FIRST_CALL_TRANSACTION + 3;
        static final int TRANSACTION_GET_THEME_PREVIEW = FIRST_CALL_TRANSACTION + 4;
        static final int TRANSACTION_SET_DESKTOP_INDEX = FIRST_CALL_TRANSACTION + 5;
        static final int TRANSACTION_CREAT_DESKTOP = FIRST_CALL_TRANSACTION + 6;
        static final int TRANSACTION_DELETE_DESKTOP = FIRST_CALL_TRANSACTION + 7;
        static final int TRANSACTION_IS_RES_TRY_USE = FIRST_CALL_TRANSACTION + 8;

        /**
         * attachInterface makes queryLocalInterface(DESCRIPTOR) on this binder return this object,
         * so callers in the same process can call it directly.
         */
        public Stub() {
            this.attachInterface(this, DESCRIPTOR);
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            switch (code) {
                case INTERFACE_TRANSACTION: {
                    reply.writeString(DESCRIPTOR);
                    return true;
                }
                case TRANSACTION_doThemeInit: {
                    data.enforceInterface(DESCRIPTOR);
                    // If the caller sent a null binder, ThemeCallback.Stub.asInterface returns
                    // null, so doThemeInit must handle a null callback.
                    ThemeCallback _arg0 = ThemeCallback.Stub.asInterface(data.readStrongBinder());
                    doThemeInit(_arg0);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_SET_WALLPAPER: {
                    data.enforceInterface(DESCRIPTOR);
                    String _arg0 = data.readString();
                    setWallpaper(_arg0);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_GET_WALLPAPER_PREVIEW: {
                    data.enforceInterface(DESCRIPTOR);
                    // The string is written after writeNoException because the caller must consume
                    // the exception header first and only then read the result.
                    String _arg0 = getWallpaperPreivew();
                    reply.writeNoException();
                    reply.writeString(_arg0);
                    return true;
                }
                case TRANSACTION_SET_THEME: {
                    data.enforceInterface(DESCRIPTOR);
                    String _arg0 = data.readString();
                    setTheme(_arg0);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_GET_THEME_PREVIEW: {
                    data.enforceInterface(DESCRIPTOR);
                    String _arg0 = getThemePreivew();
                    reply.writeNoException();
                    reply.writeString(_arg0);
                    return true;
                }
                case TRANSACTION_SET_DESKTOP_INDEX: {
                    data.enforceInterface(DESCRIPTOR);
                    String _arg0 = data.readString();
                    // The string is read before the binder, so the caller must write the path
                    // first and the callback second. The same order holds for creatDesktop and
                    // deleteDesktop.
                    ThemeCallback _arg1 = ThemeCallback.Stub.asInterface(data.readStrongBinder());
                    setDesktopIndex(_arg0, _arg1);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_CREAT_DESKTOP: {
                    data.enforceInterface(DESCRIPTOR);
                    String _arg0 = data.readString();
                    ThemeCallback _arg1 = ThemeCallback.Stub.asInterface(data.readStrongBinder());
                    creatDesktop(_arg0, _arg1);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_DELETE_DESKTOP: {
                    data.enforceInterface(DESCRIPTOR);
                    String _arg0 = data.readString();
                    ThemeCallback _arg1 = ThemeCallback.Stub.asInterface(data.readStrongBinder());
                    deleteDesktop(_arg0, _arg1);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_IS_RES_TRY_USE: {
                    data.enforceInterface(DESCRIPTOR);
                    String _arg0 = data.readString();
                    boolean _result = isResTryUse(_arg0);
                    reply.writeNoException();
                    // The boolean travels as an int, 1 for true and 0 for false, so the caller
                    // reads an int here.
                    reply.writeInt(_result ? 1 : 0);
                    return true;
                }
            }
            // Codes not listed above fall through to Binder's default handling.
            return super.onTransact(code, data, reply, flags);
        }

        @Override
        public IBinder asBinder() {
            // Stub is itself the Binder, so it returns this object.
            return this;
        }
    }
}
