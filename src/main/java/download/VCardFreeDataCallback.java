/*
 * Pass-through for VCard free responses: it logs the type, the value and whether a callback is
 * set, then forwards both unchanged to a non-null callback.
 */
package download;

import androidx.profileinstaller.c_2;

import appstore.base.AppStoreLogger;
import appstore.callback.DataCallback;

import com.evmerel.appstore.openinterface.IDataCallback;

public final class VCardFreeDataCallback  extends IDataCallback.Stub{

    public final DataCallback callback;

    public VCardFreeDataCallback(DataCallback callback) {
        this.callback = callback;
    }

    @Override
    public final void onDataResponse(int dataType, String queryValue){
        StringBuilder builder = c_2.j("realRequestVCardFree onDataResponse dataType:", dataType,
                ", queryValue:", queryValue, ", dataCallback is null:");
        // The log line ends with the null flag, true or false.
        AppStoreLogger.logDebug("DownloadServerImpl", builder.append(callback == null).toString());
        if(callback != null) {
            callback.onDataResponse(dataType, queryValue);
        }
    }
}
