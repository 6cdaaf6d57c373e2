/*
 * Receives algorithm callback transactions on a Binder, checks the interface token, reads each
 * payload and acknowledges it. Code 1 carries a pipeline and a frame number. Code 2 adds image
 * buffers, shared memory maps, capture results and four int arrays. Code 3 carries a pipeline with
 * an optional result.
 */
package com.vivo.vivo3rdalgoservice.callback;

import android.hardware.HardwareBuffer;
import android.os.Binder;
import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;
import android.os.SharedMemory;

import com.vivo.vivo3rdalgoservice.CaptureResultComposition;

public abstract class AlgoCallbackStub extends Binder implements IVivoAlgoCallbackInterface {
    public static final int DEFAULT_CODE = 0;

    @Override
    public final IBinder asBinder() {
        return this;
    }

    @Override
    public final boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
        // Only user transaction codes carry the interface token, so system codes such as the
        // descriptor query skip this check.
        if(code >= 1 && code <= 0xFFFFFF) {
            data.enforceInterface("com.vivo.vivo3rdalgoservice.callback.IVivoAlgoCallbackInterface");
        }
        // INTERFACE_TRANSACTION
        if(code == 0x5F4E5446) {
            reply.writeString("com.vivo.vivo3rdalgoservice.callback.IVivoAlgoCallbackInterface");
            return true;
        }
        // incoming data is read and acknowledged but not handled
        switch(code) {
            case 1: {
                int pipeline = data.readInt();
                long frameNo = data.readLong();
                reply.writeNoException();
                return true;
            }
            case 2: {
                int pipeline = data.readInt();
                long frameNo = data.readLong();
                // The reads must follow the exact order in which the caller wrote the fields, or
                // every later field is misread.
                HardwareBuffer[] inputImages = data.createTypedArray(HardwareBuffer.CREATOR);  // 获取 HardwareBuffer 数组
                SharedMemory[] capturePirMaps = data.createTypedArray(SharedMemory.CREATOR);  // 获取 SharedMemory 数组
                CaptureResultComposition[] inputResults = data.createTypedArray(CaptureResultComposition.CREATOR);  // 获取 CaptureResultComposition 数组
                int[] inputXX1 = data.createIntArray();
                int[] inputYY1 = data.createIntArray();
                int[] outputXX1 = data.createIntArray();
                int[] outputYY1 = data.createIntArray();
                reply.writeNoException();
                return true;
            }
            case 3: {
                int pipeline = data.readInt();
                // A leading int of 0 means no result was sent; any other value means a parcelled
                // composition follows.
                CaptureResultComposition output = data.readInt() == 0 ? null : CaptureResultComposition.CREATOR.createFromParcel(data);
                reply.writeNoException();
                return true;
            }
        }
        // Unknown codes go to Binder's default handling.
        return super.onTransact(code, data, reply, flags);
    }

}
