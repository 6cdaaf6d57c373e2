/*
 * Receives callbacks from the remote engine on a Binder thread and routes them to the owning
 * connection. Code 1 delivers a JSON result string with its serial: the serial picks the pending
 * listener, the string is decoded through the connection's Wrapper, and the listener gets
 * onSuccess or onError. Code 2 tells the connection its service is ready. Every concrete instance
 * must also be a ResponseDispatcher, whose code field chooses AiServiceConnection (0) or
 * AiServiceConnection2 (any other value) and whose callback field holds that connection.
 */
package app.ir.remote;

import android.os.Binder;
import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import belvelia.Wrapper;

import daltetra.remote.AiServiceConnection;
import daltetra.remote.AiServiceConnection2;
import daltetra.remote.ResponseDispatcher;

import app.daltetra.AiLog;
import app.log.LogUtils;
import app.webbridge2.AbsServiceConnection;

import request.CallbackWrapper;

public abstract class IIRResponseStub extends Binder implements IIRResponse {
    @Override
    public final IBinder asBinder() {
        // The stub is its own binder, which is why the proxy can write a listener cast to this
        // class straight into a parcel.
        return this;
    }

    @Override
    public final boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
        IIRResponseStub abIIRResponse;
        Object decodeJson;
        AbsServiceConnection connection;
        CallbackWrapper listener;
        CallbackWrapper listener2;
        switch (code) {
            case 1:
                data.enforceInterface("com.vivo.aiengine.remote.ir.IIRResponse");
                String result = data.readString();
                // Read order must match the sender: the string first, then the int serial.
                int serial = data.readInt();
                abIIRResponse = (IIRResponseStub) this;
                // Reset so that a failed or skipped decode leaves null and leads to the error
                // path.
                decodeJson = null;
                int type = ((ResponseDispatcher) abIIRResponse).code;
                connection = ((ResponseDispatcher) abIIRResponse).callback;
                switch (type) {
                    case 0:
                        // takePending looks up the listener registered under this serial; when it
                        // returns null, nothing is waiting and only the log lines run.
                        listener = (CallbackWrapper) ((AiServiceConnection) connection).takePending(serial);
                        AiLog.debug("onJsonResult " + result + ", serial = " + serial + ", listener = " + listener);
                        if (listener != null) {
                            if (listener.timing != null) {
                                // The IPC end time is marked before the isReady check, so it is
                                // recorded even for results that are then dropped.
                                listener.timing.markIpcEnd();
                            }
                            // When isReady is set, the result is dropped with a warning and
                            // neither callback runs; break leaves only the inner switch, so the
                            // method still returns true.
                            if (listener.isReady) {
                                AiLog.warn("onJsonResult, listener has cancel");
                                break;
                            }
                            try {
                                AiLog.debug("onJsonResult doDecode");
                                // Any exception from decoding is logged and swallowed, leaving
                                // decodeJson null.
                                decodeJson = ((Wrapper) ((AiServiceConnection) connection).connectionHelper).decodeJson(result);
                            } catch (Exception e) {
                                LogUtils.error("onJsonResult decode error ", e);
                            }
                            // A null decode, whether from a thrown exception or from decodeJson
                            // returning null, is reported as error 60006; e.g. a result that
                            // throws while decoding ends in onError(60006, "response result is
                            // null").
                            if (decodeJson == null) {
                                AiLog.info("offline response result is null");
                                listener.onError(60006, "response result is null");
                            } else {
                                listener.onSuccess(decodeJson);
                            }
                        }
                        AiLog.debug("connection onJsonResult");
                        break;
                    default:
                        // Any code other than 0 takes this path; unlike case 0 it has no timing
                        // mark or isReady check, and it decodes through the connection's delegate.
                        listener2 = (CallbackWrapper) ((AiServiceConnection2) connection).takePending(serial);
                        AiLog.debug("onJsonResult " + result + ", serial = " + serial + ", listener = " + listener2);
                        if (listener2 != null) {
                            try {
                                AiLog.debug("onJsonResult doDecode");
                                decodeJson = ((Wrapper) ((AiServiceConnection2) connection).delegate).decodeJson(result);
                            } catch (Exception e2) {
                                LogUtils.error("onJsonResult decode error ", e2);
                            }
                            if (decodeJson == null) {
                                AiLog.info("offline response result is null");
                                listener2.onError(60006, "response result is null");
                            } else {
                                listener2.onSuccess(decodeJson);
                            }
                        }
                        AiLog.debug("connection onJsonResult");
                        break;
                }
                // Returning true tells Binder the transaction was handled; no reply is written for
                // this code.
                return true;
            case 2:
                data.enforceInterface("com.vivo.aiengine.remote.ir.IIRResponse");
                // The same ResponseDispatcher cast and code check as above decide which connection
                // type gets onServiceReady.
                ResponseDispatcher dispatcher = (ResponseDispatcher) this;
                int dispatcherType = dispatcher.code;
                AbsServiceConnection connection2 = dispatcher.callback;
                switch (dispatcherType) {
                    case 0:
                        ((AiServiceConnection) connection2).onServiceReady();
                        break;
                    default:
                        ((AiServiceConnection2) connection2).onServiceReady();
                        break;
                }
                return true;
            case 1598968902:
                // Interface descriptor query
                reply.writeString("com.vivo.aiengine.remote.ir.IIRResponse");
                return true;
            default:
                // Unknown codes fall back to Binder's default handling.
                return super.onTransact(code, data, reply, flags);
        }
    }
}
