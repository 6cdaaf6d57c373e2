/*
 * Receives results from the NLP service over binder and passes each one to the callback pending
 * for its serial number. Transaction 1 delivers a JSON string that the connection's state holder
 * decodes into an object. Transaction 3 delivers a Bundle that is flattened into a JSON string.
 * Transaction 2 marks the connection ready and wakes threads waiting on its lock2 monitor. Result
 * paths stop the callback's timing at IPC end, then call onSuccess, or onError with 70006 for a
 * missing or undecodable result and 70008 for a nonzero service code. The concrete object must be
 * an NlpResponseNewStub, whose connection field holds the pending callbacks.
 */
package ai.nlp;

import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;
import android.text.TextUtils;

import app.daltetra.AiLog;
import app.nlp.NlpConnection;
import app.nlp.NlpResponseNewStub;
import app.stat.ApiStat;
import request.CallbackWrapper;

import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

public abstract class NlpResponseStub extends Binder implements IInterface  {
    @Override
    public final IBinder asBinder() {
        return this;
    }

    /**
     * Runs on a binder thread for each incoming call; every handled code returns true, and unknown
     * codes fall through to the Binder default.
     */
    @Override
    public final boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
        switch (code) {
            // Answers the descriptor query with the interface name without reading any data.
            case INTERFACE_TRANSACTION:
                reply.writeString("com.vivo.aiservice.nlp.INLPResponseNew");
                return true;
            // JSON result
            case 1: {
                // Throws if the caller's interface token differs, before any field is read.
                data.enforceInterface("com.vivo.aiservice.nlp.INLPResponseNew");
                String result = data.readString();
                int serialResult = data.readInt();
                // The cast only succeeds when the concrete class is NlpResponseNewStub; any other
                // subclass would throw ClassCastException here.
                NlpResponseNewStub stub = (NlpResponseNewStub) this;
                AiLog.debugTagged("NLPConnectionV2", "onJsonResult jsonResult == " + result);
                NlpConnection connection = stub.connection;
                // A serial with no pending callback yields null; the result is then only logged,
                // with neither onSuccess nor onError called.
                CallbackWrapper callback = (CallbackWrapper) connection.takePending(serialResult);
                if (callback != null) {
                    ApiStat stat = callback.timing;
                    if (stat != null) {
                        // The IPC end is stamped before decoding starts.
                        stat.markIpcEnd();
                    }
                    Object parsed = null;
                    try {
                        // Each decode failure is logged and leaves parsed null, which then takes
                        // the 70006 error path below instead of escaping to the binder thread.
                        parsed = connection.stateHolder.decodeJson(result);
                    } catch (JSONException e) {
                        AiLog.error("onJsonResult JSONException " + e);
                    } catch (NoSuchMethodException e) {
                        AiLog.error("onJsonResult NoSuchMethodException " + e);
                    } catch (IllegalAccessException e) {
                        AiLog.error("onJsonResult IllegalAccessException " + e);
                    } catch (InstantiationException e) {
                        AiLog.error("onJsonResult InstantiationException " + e);
                    } catch (InvocationTargetException e) {
                        AiLog.error("onJsonResult InvocationTargetException " + e);
                    }
                    if (parsed == null) {
                        AiLog.warn("offline response result is null");
                        callback.onError(70006, "esponse result is null");
                    } else {
                        callback.onSuccess(parsed);
                    }
                }
                AiLog.info("connection onJsonResult, serial = " + serialResult + ", listener = " + callback);
                return true;
            }
            // remote side is ready: update the connection and wake up waiting threads
            case 2: {
                data.enforceInterface("com.vivo.aiservice.nlp.INLPResponseNew");
                NlpResponseNewStub stub = (NlpResponseNewStub) this;
                // ready is set before notifyAll, so a woken waiter that rechecks the flag sees
                // true.
                stub.connection.ready.set(true);
                // notifyAll must run while holding lock2's monitor, or it throws
                // IllegalMonitorStateException.
                synchronized (stub.connection.lock2) {
                    try {
                        stub.connection.lock2.notifyAll();
                    } catch (Exception e) {
                        AiLog.error("notify error ! " + e);
                    }
                }
                return true;
            }
            // Bundle result
            case 3: {
                data.enforceInterface("com.vivo.aiservice.nlp.INLPResponseNew");
                Bundle result = null;
                // A leading int says whether a Bundle follows, just as NlpRequestProxy writes 1
                // before its bundle; zero leaves result null.
                if ((0 != data.readInt())) {
                    result = Bundle.CREATOR.createFromParcel(data);
                }
                // Read after the bundle, so the sender must write the serial last.
                int serialResult = data.readInt();
                CallbackWrapper callback = (CallbackWrapper) ((NlpResponseNewStub) this).connection.takePending(serialResult);
                if (callback != null) {
                    ApiStat stat = callback.timing;
                    if (stat != null) {
                        stat.markIpcEnd();
                    }
                    if (result == null) {
                        AiLog.info("offline response result is null");
                        callback.onError(70006, "service response result is null");
                    } else {
                        // Bundle.getInt returns 0 for a missing key, so a bundle with no code
                        // entry is treated as success.
                        int resultCode = result.getInt("code");
                        String msg = result.getString("msg");
                        if (resultCode == 0) {
                            JSONObject json = new JSONObject();
                            Set<String> keys = result.keySet();
                            try {
                                // Every key, code and msg included, is copied into the JSON; for
                                // example code 0, msg "ok" and jsonData {"a":1} become
                                // {"code":0,"msg":"ok","data":{"a":1}}. jsonData and bulkJsonData
                                // both write data, so if both exist the one iterated later wins,
                                // and keySet order is not fixed.
                                for (String key : keys) {
                                    if ("jsonData".equals(key)) {
                                        String jsonData = result.getString("jsonData");
                                        if (!TextUtils.isEmpty(jsonData)) {
                                            // jsonData may hold an object or an array, and either
                                            // lands under data; any other value, such as a bare
                                            // string or number, is dropped, and an empty jsonData
                                            // adds nothing.
                                            Object value = new JSONTokener(jsonData).nextValue();
                                            if (value instanceof JSONObject) {
                                                json.put("data", (JSONObject) value);
                                                continue;
                                            }
                                            if (value instanceof JSONArray) {
                                                json.put("data", (JSONArray) value);
                                            }
                                        }
                                        continue;
                                    }
                                    if ("bulkJsonData".equals(key)) {
                                        // Each non-empty item must parse as a JSONObject; the
                                        // array is stored under data only when the list exists, so
                                        // a missing list adds no data key.
                                        ArrayList<String> items = result.getStringArrayList(key);
                                        JSONArray array = new JSONArray();
                                        if (items != null) {
                                            for (String item : items) {
                                                if (!TextUtils.isEmpty(item)) {
                                                    array.put(new JSONObject(item));
                                                }
                                            }
                                            json.put("data", array);
                                        }
                                        continue;
                                    }
                                    // All remaining entries are converted by JSONObject.wrap.
                                    json.put(key, JSONObject.wrap(result.get(key)));
                                }
                            } catch (JSONException e) {
                                AiLog.error("bundleToJsonString parse error: " + e.toString());
                            }
                            String resultJson = json.toString();
                            AiLog.debug("onResult, resultJson: " + resultJson);
                            // Unlike transaction 1, the callback receives the JSON text as a
                            // String, not a decoded object.
                            callback.onSuccess(resultJson);
                        } else {
                            AiLog.info("onResult,code:" + resultCode + ",msg:" + msg);
                            // A nonzero code reports 70008 with both code and msg; msg is null
                            // when the bundle lacks it.
                            callback.onError(70008, "remote service error code = " + resultCode + ", msg = " + msg);
                        }
                    }
                }
                AiLog.info("connection onResult, serial = " + serialResult + ", listener = " + callback);
                return true;
            }
            default:
                return super.onTransact(code, data, reply, flags);
        }
    }
}
