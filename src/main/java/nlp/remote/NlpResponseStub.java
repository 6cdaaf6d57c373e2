/*
 * Binder endpoint that receives calls from the remote NLP service and routes them to the owning
 * connection. Code 1 carries a JSON result and a request id. The pending callback for that id is
 * fetched from the connection and its timing is marked. The connection's helper then decodes the
 * JSON, and the callback gets either the decoded object or error 70006. Code 2 tells the
 * connection that the service is ready.
 */
package nlp.remote;

import android.os.Binder;
import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import belvelia.Wrapper;

import app.daltetra.AiLog;
import app.stat.ApiStat;
import daltetra.remote.AiServiceConnection;
import request.CallbackWrapper;

import java.lang.reflect.InvocationTargetException;

import org.json.JSONException;

/**
 * Receives results from the remote NLP service. Only app.nlp.NlpResponseStub works here,
 * because both call codes cast this to that type.
 */
public abstract class NlpResponseStub extends Binder implements NlpCallback {

    @Override
    public final IBinder asBinder() {
        return this;
    }

    @Override
    public final boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {

        switch (code) {
            case 1: {
                data.enforceInterface("com.vivo.aiengine.remote.nlp.INLPResponse");
                // The string is read before the int, so the sender must write them in that order.
                String json = data.readString();
                int requestId = data.readInt();
                app.nlp.NlpResponseStub binder = (app.nlp.NlpResponseStub) this;
                int mode = AiServiceConnection.MODE_CV;
                AiServiceConnection connection = binder.listener;
                // When no callback is pending for the id, the result is dropped and only the debug
                // log below is written.
                CallbackWrapper callback = (CallbackWrapper) connection.takePending(requestId);
                if (callback != null) {
                    ApiStat timing = callback.timing;
                    if (timing != null) {
                        timing.markIpcEnd();
                    }
                    Object result;
                    try {
                        // Each JSON or reflection failure during decoding is logged and turned
                        // into a null result. That null reaches the callback as an error, not as
                        // an exception.
                        result = ((Wrapper) connection.connectionHelper).decodeJson(json);
                    } catch (JSONException e) {
                        AiLog.error("onJsonResult JSONException " + e);
                        result = null;
                    } catch (NoSuchMethodException e) {
                        AiLog.error("onJsonResult NoSuchMethodException " + e);
                        result = null;
                    } catch (IllegalAccessException e) {
                        AiLog.error("onJsonResult IllegalAccessException " + e);
                        result = null;
                    } catch (InstantiationException e) {
                        AiLog.error("onJsonResult InstantiationException " + e);
                        result = null;
                    } catch (InvocationTargetException e) {
                        AiLog.error("onJsonResult InvocationTargetException " + e);
                        result = null;
                    }

                    if (result != null) {
                        callback.onSuccess(result);
                    } else {
                        AiLog.info("offline response result is null");
                        callback.onError(70006, "response result is null");
                    }
                }

                AiLog.debug("connection onJsonResult");

                // Returning true marks the transaction as handled even when no callback matched.
                return true;
            }
            case 2: {
                data.enforceInterface("com.vivo.aiengine.remote.nlp.INLPResponse");
                app.nlp.NlpResponseStub binder = (app.nlp.NlpResponseStub) this;
                int mode = AiServiceConnection.MODE_CV;
                // This call carries no payload beyond the interface token.
                binder.listener.onServiceReady();
                return true;
            }
            // Answers the standard descriptor query with the same interface name that both calls
            // enforce.
            case IBinder.INTERFACE_TRANSACTION:
                reply.writeString("com.vivo.aiengine.remote.nlp.INLPResponse");
                return true;
            default:
                // Unknown codes fall through to Binder's default handling.
                return super.onTransact(code, data, reply, flags);
        }
    }

}
