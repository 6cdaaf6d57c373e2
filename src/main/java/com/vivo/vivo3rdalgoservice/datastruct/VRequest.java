/*
 * Carries one command from a client to the service: request id, command type, extra text, callback
 * adapter, client and instance identifiers, an enabled flag and a capture result. The wrapper
 * constructor builds a register request and draws its id from a process-wide counter.
 * writeToParcel serializes a protocol version followed by the fields in a fixed order.
 */
package com.vivo.vivo3rdalgoservice.datastruct;

import android.os.Parcel;
import android.os.Parcelable;

import com.vivo.vivo3rdalgoservice.CaptureResultComposition;
import com.vivo.vivo3rdalgoservice.callback.IVivoAlgoCallbackInterface;

import belvelia.Wrapper;

import vdata.AlgoData;
import vdata.CallbackData;
import vdata.ParcelCreator;

import logging.LogTag;

public class VRequest implements Parcelable {
    public static final LogTag LOGGER = new LogTag("VRequest");

    public long requestId = 0;
    public String cmdType = null;
    public String extra = null;
    public AlgoData callbackAdapter = null;
    public long clientId = 0;
    public int instIdx = 0;
    public boolean enabled = false;
    public CaptureResultComposition captureResult = null;

    /**
     * Shared by all instances and advanced in assignRequestId under idLock; the first id issued is
     * 0.
     */
    public static long nextRequestId = 0;
    public static final Object idLock = new Object();

    public VRequest() {}

    public VRequest(Wrapper wrapper) {
        // The wrapper's primary must be an IVivoAlgoCallbackInterface and its secondary a
        // CaptureResultComposition, or these casts throw ClassCastException.
        callbackAdapter = new CallbackData((IVivoAlgoCallbackInterface) wrapper.primary);
        captureResult = (CaptureResultComposition) wrapper.secondary;
        cmdType = "register";

        assignRequestId();
    }

    public static final Parcelable.Creator<VRequest> CREATOR = new ParcelCreator(0);

    @Override
    public final void writeToParcel(Parcel parcel, int flags) {
        // protocol version
        int pVersion = 1;
        parcel.writeInt(pVersion);

        parcel.writeLong(requestId);
        parcel.writeString(cmdType);
        parcel.writeString(extra);
        parcel.writeLong(clientId);
        parcel.writeInt(instIdx);
        parcel.writeInt(enabled ? 1 : 0);
        parcel.writeParcelable(captureResult, 0);

        AlgoData.writeData(callbackAdapter, parcel);
    }

    @Override
    public final int describeContents() {
        return 0;
    }

    public final void assignRequestId() {
        synchronized (idLock) {
            // Holding idLock gives concurrent calls of this method distinct ids, such as 5 and 6
            // rather than 5 twice.
            requestId = nextRequestId++;
        }
    }

    @Override
    public final String toString() {
        return "reqId = " + requestId
                + " clientId " + clientId
                + " instIdx " + instIdx
                + " cmdType " + cmdType;
    }
}
