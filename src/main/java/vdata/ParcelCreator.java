/*
 * Parcelable creator shared by two kinds: kind 0 rebuilds VRequest objects and any other value
 * rebuilds VResult. Each read starts with a version int, and only version 1 is read further. The
 * fields follow a fixed order that ends with an AlgoData payload read by AlgoData.readData, so
 * this order must match the writing side.
 */
package vdata;

import android.os.Parcel;
import android.os.Parcelable;

import com.vivo.vivo3rdalgoservice.CaptureResultComposition;
import com.vivo.vivo3rdalgoservice.datastruct.VRequest;
import com.vivo.vivo3rdalgoservice.datastruct.VResult;

import logging.AlgoLogger;
import app.format.TextHelper;

public final class ParcelCreator implements Parcelable.Creator {

   // 0 creates VRequest, anything else VResult
   public final int kind;

   public ParcelCreator(int kind) {
       this.kind = kind;
   }

   @Override
   public final Object createFromParcel(Parcel parcel) {
      switch(this.kind) {
          case 0: {
              VRequest request = new VRequest();
              request.requestId = 0L;
              request.cmdType = null;
              request.extra = null;
              request.callbackAdapter = null;
              request.clientId = 0L;
              request.instIdx = 0;
              request.enabled = false;
              request.captureResult = null;
              // An id is assigned first, so a request keeps one even when its version is
              // unsupported. Version 1 then overwrites it with the id that was sent.
              request.assignRequestId();
              int version = parcel.readInt();
              if(version == 1) {
                  request.requestId = parcel.readLong();
                  request.cmdType = parcel.readString();
                  request.extra = parcel.readString();
                  request.clientId = parcel.readLong();
                  request.instIdx = parcel.readInt();
                  // The flag travels as an int: exactly 1 means true and any other value means
                  // false.
                  boolean enabled = true;
                  if(parcel.readInt() != 1) {
                      enabled = false;
                  }

                  request.enabled = enabled;
                  request.captureResult = (CaptureResultComposition)parcel.readParcelable(CaptureResultComposition.class.getClassLoader());
                  request.callbackAdapter = AlgoData.readData(parcel);
              } else {
                  // An unsupported version is only logged. The object keeps its defaults and the
                  // rest of the parcel data is not read.
                  String message = TextHelper.concatInt("unsupported version: ", version);
                  AlgoLogger.error(VRequest.LOGGER, message);
              }

              return request;
          }
          default: {
              VResult result = new VResult();
              result.requestId = 0L;
              result.cmdType = null;
              result.extra = null;
              result.callbackAdapter = null;
              result.clientId = 0L;
              result.instIdx = 0;
              result.enabled = false;
              result.captureResult = null;
              // VResult adds errorMessage, read between the enabled flag and captureResult. Its
              // requestId stays 0 for an unsupported version, since no id is assigned.
              result.errorMessage = null;
              int version = parcel.readInt();
              if(version == 1) {
                  result.requestId = parcel.readLong();
                  result.cmdType = parcel.readString();
                  result.extra = parcel.readString();
                  result.clientId = parcel.readLong();
                  result.instIdx = parcel.readInt();
                  boolean enabled = true;
                  if(parcel.readInt() != 1) {
                      enabled = false;
                  }

                  result.enabled = enabled;
                  result.errorMessage = parcel.readString();
                  result.captureResult = (CaptureResultComposition)parcel.readParcelable(CaptureResultComposition.class.getClassLoader());
                  result.callbackAdapter = AlgoData.readData(parcel);
              } else {
                  String message = TextHelper.concatInt("unsupported version: ", version);
                  AlgoLogger.error(VResult.LOGGER, message);
              }

              return result;
          }
      }
   }

   @Override
   public final Object[] newArray(int size) {
      // The array type follows the same kind rule as createFromParcel.
      switch(this.kind) {
          case 0:
              return new VRequest[size];
          default:
              return new VResult[size];
      }
   }
}
