/*
 * Receives callbacks from the remote engine over Binder and routes them to the owning connection.
 * Transaction 2 tells the connection that the service is ready. Transaction 1 carries a JSON reply
 * and an int serial. The serial selects the pending callback, the connection's delegate decodes
 * the reply, and the callback gets success or an error. The instance is cast to
 * nmt.service.NmtResponseStub to reach its remoteService field, so it must be of that subclass.
 */
package aiengine.remote;

import android.os.Binder;
import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import app.daltetra.AiLog;
import app.log.LogUtils;
import app.point.ui.PopWinManager2;
import daltetra.remote.AiServiceConnection2;
import app.stat.ApiStat;
import app.display.util.MiscUtils;

import org.json.JSONObject;

import request.CallbackWrapper;

public abstract class NmtResponseStub extends Binder implements INmtResponse {
    @Override
    public final IBinder asBinder() {
        return this;
    }

    @Override
    public final boolean onTransact(int i, Parcel parcel, Parcel parcel2, int i2) throws RemoteException {
        if (i != 1) {
            if (i == 2) {
                parcel.enforceInterface("com.vivo.aiengine.remote.nmt.INmtResponse");
                nmt.service.NmtResponseStub c = (nmt.service.NmtResponseStub) this;
                int requestId = AiServiceConnection2.DEFAULT_KIND;
                AiServiceConnection2 aiConnection = c.remoteService;
                aiConnection.onServiceReady();
                return true;
            } else if (i != INTERFACE_TRANSACTION) {
                // Codes other than 1, 2 and the interface query fall through to Binder's default
                // handling.
                return super.onTransact(i, parcel, parcel2, i2);
            } else {
                parcel2.writeString("com.vivo.aiengine.remote.nmt.INmtResponse");
                return true;
            }
        } else {
            parcel.enforceInterface("com.vivo.aiengine.remote.nmt.INmtResponse");
            String responseJson = parcel.readString();
            int isOpenRiskDefense = parcel.readInt(); // 读取请求 ID (int)

            nmt.service.NmtResponseStub c = (nmt.service.NmtResponseStub) this;
            int requestId = AiServiceConnection2.DEFAULT_KIND;

            AiServiceConnection2 aiConnection = c.remoteService;

            // If no pending callback is found for this serial, no callback runs, but the
            // transaction still returns true.
            CallbackWrapper callback = (CallbackWrapper) aiConnection.takePending(isOpenRiskDefense);
            AiLog.debug("onJsonResult " + responseJson + ", serial = " + isOpenRiskDefense + ", listener = " + callback);

            if (callback != null) {
                // 标记 IPC 结束时间
                ApiStat timing = callback.timing;
                if (timing != null) {
                    timing.markIpcEnd();
                }

                Object ret = null;
                try {
                    AiLog.debug("onJsonResult doDecode");
                    ret = ((PopWinManager2) aiConnection.delegate).decodeJson(responseJson);
                    if (ret == null) {
                        AiLog.info("offline response result is null");
                        // Error 71102 reports a null decode result, and returning here keeps
                        // onSuccess from running.
                        callback.onError(71102, "response result null");
                        return true;
                    }

                    // 解释json，如果errorCode不为0也要回调错误接口
                    JSONObject jsonObject = new JSONObject((String) ret);
                    // optInt yields 0 when errorCode is missing, so a reply without that key
                    // counts as success.
                    int errorCode = jsonObject.optInt("errorCode");
                    String errorMessage = MiscUtils.getErrorMessage(errorCode);

                    if (errorCode != 0) {
                        callback.onError(errorCode, errorMessage);
                        return true;
                    }
                } catch (Exception e) {
                    // Decode, cast and JSON failures are only logged. If ret was already set, for
                    // example to a string that is not JSON, the flow continues and onSuccess still
                    // receives it.
                    LogUtils.error("onJsonResult decode error ", e);
                }

                AiLog.debug("connection onJsonResult " + ret);
                // ret is null here only when decodeJson threw before it was assigned.
                if (ret == null) {
                    AiLog.info("offline response result is null");
                    callback.onError(71102, "response result null");
                } else {
                    AiLog.debug("onSuccess " + ret);
                    callback.onSuccess(ret);
                }
            }
            return true;
        }
    }
}
