/*
 * Pass-through for status responses that works like ProgressDataCallback: it logs the type, the
 * value and whether a callback is set, then forwards both to a non-null callback.
 */
package download;

import androidx.profileinstaller.c_2;

import appstore.base.AppStoreLogger;
import appstore.callback.DataCallback;

import com.evmerel.appstore.openinterface.IDataCallback;

public final class StatusDataCallback extends IDataCallback.Stub {

    public final DataCallback callback;

    public StatusDataCallback(DataCallback callback) {
        this.callback = callback;
    }

    @Override
    public final void onDataResponse(int i, String str){
        StringBuilder builder = c_2.j("realRequestDownloadStatus onDataResponse dataType:", i,
                ", queryValue:", str, ", dataCallback is null:");
        // The log line ends with the null flag, true or false.
        AppStoreLogger.logDebug("DownloadServerImpl", builder.append(callback == null).toString());
        if (callback != null) {
            callback.onDataResponse(i, str);
        }
    }
}
