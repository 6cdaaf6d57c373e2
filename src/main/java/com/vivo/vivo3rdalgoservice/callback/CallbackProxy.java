/*
 * Sends result callbacks from this process to a remote IResultCallback binder. Both methods write
 * the interface token, the request ID, a presence flag and then the parcelled result, matching
 * what CallbackStub reads. One method waits for a reply; the other is one-way.
 */
package com.vivo.vivo3rdalgoservice.callback;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import com.vivo.vivo3rdalgoservice.datastruct.VResult;

public final class CallbackProxy implements IResultCallback {
	public IBinder remote;
	@Override
	public final IBinder asBinder() {
		return this.remote;
	}

	@Override
	public final void onResultCallback(int requestID, VResult result) {
		Parcel data = Parcel.obtain();
		Parcel reply = Parcel.obtain();
		try {
			data.writeInterfaceToken("com.vivo.vivo3rdalgoservice.callback.IResultCallback");
			data.writeInt(requestID);
			if(result != null) {
				data.writeInt(1);
				result.writeToParcel(data, 0);
			}
			else {
				data.writeInt(0);
			}
			this.remote.transact(CallbackStub.TRANSACTION_onResultCallback, data, reply, 0);
			// Rethrows any exception that the remote handler recorded in its reply.
			reply.readException();
		}
		catch(RemoteException e) {
			// the receiving side is gone, the result cannot be delivered
		}
		finally {
			// Both parcels come from the pool and are returned in finally whether or not the call
			// succeeded.
			reply.recycle();
			data.recycle();
		}
	}

	@Override
	public final void onResultCallbackAsync(int requestID, VResult result) {
		Parcel data = Parcel.obtain();
		try {
			data.writeInterfaceToken("com.vivo.vivo3rdalgoservice.callback.IResultCallback");
			data.writeInt(requestID);
			if(result != null) {
				data.writeInt(1);
				result.writeToParcel(data, 0);
			}
			else {
				data.writeInt(0);
			}
			// one-way call, no reply is expected
			this.remote.transact(CallbackStub.TRANSACTION_onResultCallbackAsync, data, null, IBinder.FLAG_ONEWAY);
		}
		catch(RemoteException e) {
			// the receiving side is gone, the result cannot be delivered
		}
		finally {
			data.recycle();
		}
	}
}
