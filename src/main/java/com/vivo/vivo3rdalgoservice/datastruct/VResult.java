/*
 * Carries the service's answer to a request: the same fields as the request plus an error message.
 * The request constructor copies the scalar fields and shares the callback adapter and capture
 * result references. A null request leaves every field at its default. writeToParcel writes a
 * protocol version and then the fields, with the error message between the enabled flag and the
 * capture result.
 */
package com.vivo.vivo3rdalgoservice.datastruct;

import android.os.Parcel;
import android.os.Parcelable;

import com.vivo.vivo3rdalgoservice.CaptureResultComposition;

import vdata.AlgoData;
import vdata.ParcelCreator;

import logging.LogTag;

public class VResult implements Parcelable {
    public static final LogTag LOGGER = new LogTag("VResult");

    public long requestId = 0;
    public String cmdType = null;
    public String extra = null;
    public AlgoData callbackAdapter = null;
    public long clientId = 0;
    public int instIdx = 0;
    public boolean enabled = false;
    public CaptureResultComposition captureResult = null;
    public String errorMessage = null;

    public VResult() {}

    public VResult(VRequest req) {
        if (req != null) {
            requestId = req.requestId;
            cmdType = req.cmdType;
            extra = req.extra;
            callbackAdapter = req.callbackAdapter;
            clientId = req.clientId;
            instIdx = req.instIdx;
            enabled = req.enabled;
            captureResult = req.captureResult;
        }
    }

    public static final Parcelable.Creator<VResult> CREATOR = new ParcelCreator(1);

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
        // Placed before the capture result, so this layout differs from the request's and the two
        // are not read with the same field sequence.
        parcel.writeString(errorMessage);
        parcel.writeParcelable(captureResult, 0);

        AlgoData.writeData(callbackAdapter, parcel);
    }

    @Override
    public final int describeContents() {
        return 0;
    }

    @Override
    public final String toString() {
        return "reqId = " + requestId
                + " clientId " + clientId
                + " instIdx " + instIdx
                + " cmdType " + cmdType;
    }
}
