/*
 * Client side of the Binder bridge. Each method writes the interface descriptor and then its
 * arguments into a request Parcel, sends it through remote.transact under its own code, and reads
 * back any exception the server recorded. Codes and argument order must match the switch in
 * ThemeAbilityBridgeStub.onTransact, which reads the same fields in the same order. The remote
 * field is assigned by ThemeAbilityBridgeStub.asInterface after construction and must be set
 * before any call.
 */
package app.theme.bridge;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import app.ixtavo.IxtaVoClientCallback;

public final class ThemeAbilityBridgeProxy implements ThemeAbilityBridge2 {
   /**
    * Binder of the server object; it is public so asInterface can assign it right after the
    * no-argument constructor runs.
    */
   public IBinder remote;

   @Override
   public IBinder asBinder() {
      return this.remote;
   }

   @Override
   public void addMessageCallback(IxtaVoClientCallback callback) throws RemoteException {
      // One parcel holds the request and one the reply; the finally block recycles both, even when
      // transact or readException throws.
      Parcel parcelObtain = Parcel.obtain();
      Parcel parcelObtain2 = Parcel.obtain();
      try {
         // The descriptor must come first, because the stub's enforceInterface checks it before
         // any argument is read.
         parcelObtain.writeInterfaceToken("com.evmerel.theme.ability.IThemeAbilityBridge");
         parcelObtain.writeStrongInterface(callback);
         // Code 10 selects addMessageCallback in the stub; flags 0 makes the call synchronous, so
         // the reply is filled in when transact returns.
         this.remote.transact(10, parcelObtain, parcelObtain2, 0);
         // Throws here if the server recorded an exception in the reply; after a normal return the
         // stub writes writeNoException instead.
         parcelObtain2.readException();
      } finally {
         parcelObtain2.recycle();
         parcelObtain.recycle();
      }
   }

   @Override
   public void callCommonMethod(String methodName, String params, IxtaVoClientCallback callback) throws RemoteException {
      Parcel parcelObtain = Parcel.obtain();
      Parcel parcelObtain2 = Parcel.obtain();
      try {
         parcelObtain.writeInterfaceToken("com.evmerel.theme.ability.IThemeAbilityBridge");
         parcelObtain.writeString(methodName);
         parcelObtain.writeString(params);
         parcelObtain.writeStrongInterface(callback);
         this.remote.transact(9, parcelObtain, parcelObtain2, 0);
         parcelObtain2.readException();
      } finally {
         parcelObtain2.recycle();
         parcelObtain.recycle();
      }
   }

   @Override
   public void cancelDownloadResItem(String resId) throws RemoteException {
      Parcel parcelObtain = Parcel.obtain();
      Parcel parcelObtain2 = Parcel.obtain();
      try {
         parcelObtain.writeInterfaceToken("com.evmerel.theme.ability.IThemeAbilityBridge");
         parcelObtain.writeString(resId);
         // Code 5 carries only the resource id, the same layout as pause (3) and resume (4).
         this.remote.transact(5, parcelObtain, parcelObtain2, 0);
         parcelObtain2.readException();
      } finally {
         parcelObtain2.recycle();
         parcelObtain.recycle();
      }
   }

   @Override
   public void deleteResItem(String resId, IxtaVoClientCallback callback) throws RemoteException {
      Parcel parcelObtain = Parcel.obtain();
      Parcel parcelObtain2 = Parcel.obtain();
      try {
         parcelObtain.writeInterfaceToken("com.evmerel.theme.ability.IThemeAbilityBridge");
         parcelObtain.writeString(resId);
         parcelObtain.writeStrongInterface(callback);
         // Code 6 sends the id string followed by the callback binder.
         this.remote.transact(6, parcelObtain, parcelObtain2, 0);
         parcelObtain2.readException();
      } finally {
         parcelObtain2.recycle();
         parcelObtain.recycle();
      }
   }

   @Override
   public void doApply(String useType, String jsonStrValue, IxtaVoClientCallback callback) {
      try {
         Parcel parcelObtain = Parcel.obtain();
         Parcel parcelObtain2 = Parcel.obtain();
         try {
            parcelObtain.writeInterfaceToken("com.evmerel.theme.ability.IThemeAbilityBridge");
            parcelObtain.writeString(useType);
            parcelObtain.writeString(jsonStrValue);
            parcelObtain.writeStrongInterface(callback);
            this.remote.transact(2, parcelObtain, parcelObtain2, 0);
            parcelObtain2.readException();
         } finally {
            parcelObtain2.recycle();
            parcelObtain.recycle();
         }
      } catch (Throwable th) {
         // sneakyThrow never returns normally; putting throw in front of it lets the catch block
         // end without a return path.
         throw sneakyThrow(th);
      }
   }

   @Override
   public void download(String resId, boolean hasDownloadPermission, String logicalSource, int otherSource) throws RemoteException {
      Parcel parcelObtain = Parcel.obtain();
      Parcel parcelObtain2 = Parcel.obtain();
      try {
         parcelObtain.writeInterfaceToken("com.evmerel.theme.ability.IThemeAbilityBridge");
         parcelObtain.writeString(resId);
         parcelObtain.writeInt(hasDownloadPermission ? 1 : 0);
         parcelObtain.writeString(logicalSource);
         parcelObtain.writeInt(otherSource);
         this.remote.transact(1, parcelObtain, parcelObtain2, 0);
         parcelObtain2.readException();
      } finally {
         parcelObtain2.recycle();
         parcelObtain.recycle();
      }
   }

   @Override
   public void getAndBackupUsingRes(int appType, String packName, IxtaVoClientCallback callback) throws RemoteException {
      Parcel parcelObtain = Parcel.obtain();
      Parcel parcelObtain2 = Parcel.obtain();
      try {
         parcelObtain.writeInterfaceToken("com.evmerel.theme.ability.IThemeAbilityBridge");
         parcelObtain.writeInt(appType);
         parcelObtain.writeString(packName);
         parcelObtain.writeStrongInterface(callback);
         this.remote.transact(7, parcelObtain, parcelObtain2, 0);
         parcelObtain2.readException();
      } finally {
         parcelObtain2.recycle();
         parcelObtain.recycle();
      }
   }

   @Override
   public void pauseDownloadResItem(String resId) throws RemoteException {
      Parcel parcelObtain = Parcel.obtain();
      Parcel parcelObtain2 = Parcel.obtain();
      try {
         parcelObtain.writeInterfaceToken("com.evmerel.theme.ability.IThemeAbilityBridge");
         parcelObtain.writeString(resId);
         this.remote.transact(3, parcelObtain, parcelObtain2, 0);
         parcelObtain2.readException();
      } finally {
         parcelObtain2.recycle();
         parcelObtain.recycle();
      }
   }

   @Override
   public void restoreBackupRes(int appType, String packName, String backupFilePath, IxtaVoClientCallback callback) throws RemoteException {
      Parcel parcelObtain = Parcel.obtain();
      Parcel parcelObtain2 = Parcel.obtain();
      try {
         parcelObtain.writeInterfaceToken("com.evmerel.theme.ability.IThemeAbilityBridge");
         parcelObtain.writeInt(appType);
         parcelObtain.writeString(packName);
         parcelObtain.writeString(backupFilePath);
         parcelObtain.writeStrongInterface(callback);
         this.remote.transact(8, parcelObtain, parcelObtain2, 0);
         parcelObtain2.readException();
      } finally {
         parcelObtain2.recycle();
         parcelObtain.recycle();
      }
   }

   @Override
   public void resumeDownloadResItem(String resId) throws RemoteException {
      Parcel parcelObtain = Parcel.obtain();
      Parcel parcelObtain2 = Parcel.obtain();
      try {
         parcelObtain.writeInterfaceToken("com.evmerel.theme.ability.IThemeAbilityBridge");
         parcelObtain.writeString(resId);
         this.remote.transact(4, parcelObtain, parcelObtain2, 0);
         parcelObtain2.readException();
      } finally {
         parcelObtain2.recycle();
         parcelObtain.recycle();
      }
   }

   // Rethrows any throwable, checked or not, without declaring it.
   private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
      // The cast to T is unchecked and erased, so the original throwable is thrown as is; at the
      // call site T is inferred as RuntimeException, so no throws clause is needed.
      throw (T) thrown;
   }
}
