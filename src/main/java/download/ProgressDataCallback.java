/*
 * Binder callback that logs each progress response with its type, its value and whether a
 * DataCallback is attached, then passes both values unchanged to that callback if it is not null.
 */
package download;

import androidx.profileinstaller.c_2;

import appstore.base.AppStoreLogger;
import appstore.callback.DataCallback;

import com.evmerel.appstore.openinterface.IDataCallback;

public final class ProgressDataCallback extends IDataCallback.Stub{

    public final DataCallback callback;

    public ProgressDataCallback(DataCallback callback) {
        this.callback = callback;
    }

    @Override
    public final void onDataResponse(int dataType, String queryValue) {
        StringBuilder builder = c_2.j("realRequestDownloadProgress onDataResponse dataType:", dataType,
                ", queryValue:", queryValue, ", dataCallback is null:");
        // The null flag is appended last, so the log line ends in true or false.
        AppStoreLogger.logDebug("DownloadServerImpl", builder.append(callback == null).toString());
        if(callback != null) {
            callback.onDataResponse(dataType, queryValue);
        }
    }
}
