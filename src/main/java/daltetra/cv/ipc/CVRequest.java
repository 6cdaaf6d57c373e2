/*
 * Client-side binder proxy for the remote CV request service: registerCallback and
 * unregisterCallback each write the interface token and the callback's binder into a Parcel and
 * send it one-way.
 */
package daltetra.cv.ipc;

/**
 * IPC interface of the remote CV request service.
 */

public interface CVRequest extends android.os.IInterface {

  abstract class CVRequestStub extends android.os.Binder implements CVRequest {

    public static final int interfaceVersion = 0;

    public static class CVRequestProxy implements CVRequest {
      public android.os.IBinder mRemote;

      public CVRequestProxy(android.os.IBinder remote) {
        mRemote = remote;
      }

      public android.os.IBinder asBinder() {
        return mRemote;
      }

      @Override
      public void registerCallback(daltetra.cv.ipc.CVResponse callback) throws android.os.RemoteException {
        android.os.Parcel _data = android.os.Parcel.obtain();
        try {
          _data.writeInterfaceToken("com.vivo.aiservice.cv.ICVRequest");
          // A null callback is written as a null binder, so the cast is never attempted and the
          // remote side receives null.
          _data.writeStrongBinder((((callback != null))?(((android.os.IInterface)callback).asBinder()):(null)));
          // FLAG_ONEWAY with no reply parcel returns without waiting for the service, so remote
          // failures are not reported here; transaction code 2 registers and 1 unregisters,
          // matching the codes the service expects.
          mRemote.transact(2, _data, null, android.os.IBinder.FLAG_ONEWAY);
        } finally {
          // Recycles the obtained Parcel even when transact throws RemoteException.
          _data.recycle();
        }
      }

      @Override
      public void unregisterCallback(daltetra.cv.ipc.CVResponse callback) throws android.os.RemoteException {
        android.os.Parcel _data = android.os.Parcel.obtain();
        try {
          _data.writeInterfaceToken("com.vivo.aiservice.cv.ICVRequest");
          _data.writeStrongBinder((((callback != null))?(((android.os.IInterface)callback).asBinder()):(null)));
          mRemote.transact(1, _data, null, android.os.IBinder.FLAG_ONEWAY);
        } finally {
          _data.recycle();
        }
      }
    }
  }

  void registerCallback(daltetra.cv.ipc.CVResponse callback) throws android.os.RemoteException;
  void unregisterCallback(daltetra.cv.ipc.CVResponse callback) throws android.os.RemoteException;
}
