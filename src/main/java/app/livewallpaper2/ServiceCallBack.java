/*
 * Binder-side receiver for callbacks from the wallpaper box service. Stub registers itself under
 * the callback descriptor, and WallpaperBoxService.Proxy hands such an object to the service in
 * registerCallback. The payload of incoming calls is not read; each call is only logged.
 */
package app.livewallpaper2;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import com.evmerel.theme.utils.ThemeLog;

public interface ServiceCallBack extends IInterface {
    public abstract class Stub extends Binder implements ServiceCallBack {

        public Stub(){
            this.attachInterface(this, "com.vivo.livewallpaper.box.IServiceCallBack");
        }
        /**
         * Calls with codes in the user range 1 to 16777215 must carry the matching interface
         * token, or enforceInterface throws. Code 1 logs an error, code 2 returned data and code 3
         * a timeout, and each replies with no exception. INTERFACE_TRANSACTION answers with the
         * descriptor, and any other code goes to Binder.
         */
        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            String descriptor = "com.vivo.livewallpaper.box.IServiceCallBack";
            if (code >= 1 && code <= 16777215) {
                data.enforceInterface(descriptor);
            }

            switch(code){
                case INTERFACE_TRANSACTION:{
                    reply.writeString(descriptor);
                    return true;
                }
                case 3:{
                    ThemeLog.d("ComAIDLServiceClient", "client onTimeOut");
                    reply.writeNoException();
                    return true;
                }
                case 1:{
                    ThemeLog.d("ComAIDLServiceClient", "client onError");
                    reply.writeNoException();
                    return true;
                }
                case 2:{
                    ThemeLog.d("ComAIDLServiceClient", "client onDataReturn");
                    reply.writeNoException();
                    return true;
                }
                default:{
                    return super.onTransact(code, data, reply, flags);
                }
            }
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

    }
}
