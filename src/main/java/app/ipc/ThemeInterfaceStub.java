/*
 * Dispatches incoming Binder calls for the theme interface on the service side. onTransact reads
 * each call's arguments from the Parcel, casts this object to ThemeServiceStub to run the matching
 * service method, and writes the reply. Transaction codes 1 to 10 each map to one service method,
 * and callback arguments arrive as binders that go through CallbackStub.asInterface. Every handled
 * case writes writeNoException before any return value, so the client must read the exception
 * header first and then the value. Unknown codes fall through to Binder's default handling.
 */
package app.ipc;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import com.evmerel.theme.openinterface.ThemeCallback;
import com.evmerel.theme.service.ThemeServiceStub;

/**
 * 用于维护 Binder 跨进程通信的抽象类
 */
public abstract class ThemeInterfaceStub extends Binder implements IInterface {

    public ThemeInterfaceStub() {
        // Registering this object under the interface descriptor lets queryLocalInterface in the
        // same process return it directly, so in-process callers skip parceling.
        this.attachInterface(this, "com.evmerel.theme.openinterface.IBbkThemeInterface");
    }


    @Override
    public IBinder asBinder() {
        return this;
    }

    @Override
    public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
        // Codes from IBinder.FIRST_CALL_TRANSACTION to LAST_CALL_TRANSACTION must carry the
        // interface token the client wrote. enforceInterface throws SecurityException on a
        // mismatch, which is why the check runs before any argument is read.
        if (code >= 1 && code <= 16777215) {
            data.enforceInterface("com.evmerel.theme.openinterface.IBbkThemeInterface");
        }

        // This is IBinder.INTERFACE_TRANSACTION, the descriptor query. The written string is what
        // getInterfaceDescriptor on a remote proxy receives.
        if (code == 1598968902) {
            reply.writeString("com.evmerel.theme.openinterface.IBbkThemeInterface");
            return true;
        } else {
            switch(code) {
                case 1: {
                    // A null binder in the parcel becomes a null callback, which is passed to the
                    // service unchanged.
                    ThemeCallback callback = CallbackStub.asInterface(data.readStrongBinder());
                    ((ThemeServiceStub)this).doThemeInit(callback);
                    reply.writeNoException();
                    return true;
                }
                case 2: {
                    String value = data.readString();
                    ((ThemeServiceStub)this).setWallpaper(value);
                    reply.writeNoException();
                    return true;
                }
                case 3: {
                    String preview = ((ThemeServiceStub)this).getWallpaperPreivew();
                    reply.writeNoException();
                    reply.writeString(preview);
                    return true;
                }
                case 4: {
                    String value = data.readString();
                    ((ThemeServiceStub)this).setTheme(value);
                    reply.writeNoException();
                    return true;
                }
                case 5: {
                    String preview = ((ThemeServiceStub)this).getThemePreivew();
                    reply.writeNoException();
                    reply.writeString(preview);
                    return true;
                }
                case 6: {
                    // Arguments are read in the order the client wrote them. For codes 6 to 8 the
                    // string comes before the callback binder, and swapping the reads would
                    // misparse both.
                    String value = data.readString();
                    ThemeCallback callback = CallbackStub.asInterface(data.readStrongBinder());
                    ((ThemeServiceStub)this).setDesktopIndex(value, callback);
                    reply.writeNoException();
                    return true;
                }
                case 7: {
                    String value = data.readString();
                    ThemeCallback callback = CallbackStub.asInterface(data.readStrongBinder());
                    ((ThemeServiceStub)this).creatDesktop(value, callback);
                    reply.writeNoException();
                    return true;
                }
                case 8: {
                    String value = data.readString();
                    ThemeCallback callback = CallbackStub.asInterface(data.readStrongBinder());
                    ((ThemeServiceStub)this).deleteDesktop(value, callback);
                    reply.writeNoException();
                    return true;
                }
                case 9: {
                    String value = data.readString();
                    boolean tryUse = ((ThemeServiceStub)this).isResTryUse(value);
                    reply.writeNoException();
                    // The boolean travels as an int, 1 for true and 0 for false, so the client
                    // reads an int and treats non-zero as true.
                    reply.writeInt(tryUse ? 1 : 0);
                    return true;
                }
                case 10: {
                    ThemeCallback callback = CallbackStub.asInterface(data.readStrongBinder());
                    ((ThemeServiceStub)this).setDefaultTheme(callback);
                    reply.writeNoException();
                    return true;
                }
                default:
                    // Codes outside 1 to 10, such as 11, go to Binder's own handling, which covers
                    // system transactions such as dump and returns false for codes it does not
                    // know.
                    return super.onTransact(code, data, reply, flags);
            }
        }
    }
}
