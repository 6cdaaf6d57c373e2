/*
 * Defines a Binder IPC contract with three calls: re-check download packages, delete a download
 * package, and report a click on one. Stub runs on the receiving side: onTransact reads the call
 * code and arguments from the incoming Parcel and calls the matching abstract method. Proxy runs
 * on the calling side: it writes the descriptor token and arguments into a Parcel, sends it
 * through the remote IBinder, then reads back any exception. Stub and Proxy must agree on the call
 * codes and on the argument layout, where a DownloadPackageData is preceded by an int flag marking
 * null. Default is an implementation whose methods do nothing.
 */
package com.evmerel.appstore.openinterface;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import com.vivo.appstore.downloadinterface.DownloadPackageData;

public interface IAppstoreService extends IInterface {
   void checkDownloadPackages() throws RemoteException;

   void delDownloadPackage(DownloadPackageData data) throws RemoteException;

   void onDownladPackageClicked(DownloadPackageData data) throws RemoteException;

   /**
    * The transaction constants map delete to 1, click to 2 and check to 3, and onTransact and
    * Proxy use the same values as literals, so any renumbering has to change every place together.
    */
   public abstract static class Stub extends Binder implements IAppstoreService {
      private static final String DESCRIPTOR = "com.evmerel.appstore.openinterface.IAppstoreService";
      static final int TRANSACTION_checkDownloadPackages = 3;
      static final int TRANSACTION_delDownloadPackage = 1;
      static final int TRANSACTION_onDownladPackageClicked = 2;

      public Stub() {
         this.attachInterface(this, "com.evmerel.appstore.openinterface.IAppstoreService");
      }

      /**
       * A null binder gives null. A binder from the same process that already implements this
       * interface is returned directly with no marshalling; any other binder is wrapped in a new
       * Proxy.
       */
      public static IAppstoreService asInterface(IBinder binder) {
         if (binder == null) {
            return null;
         } else {
            IInterface localInterface = binder.queryLocalInterface("com.evmerel.appstore.openinterface.IAppstoreService");
            return (IAppstoreService)(localInterface != null && localInterface instanceof IAppstoreService ? (IAppstoreService)localInterface : new Stub.Proxy(binder));
         }
      }

      public static IAppstoreService getDefaultImpl() {
         return Stub.Proxy.sDefaultImpl;
      }

      /**
       * Only the first non-null implementation is kept. Later calls, and any call with null,
       * return false and leave the stored value unchanged, so a default cannot be replaced once it
       * is set.
       */
      public static boolean setDefaultImpl(IAppstoreService impl) {
         if (Stub.Proxy.sDefaultImpl == null && impl != null) {
            Stub.Proxy.sDefaultImpl = impl;
            return true;
         } else {
            return false;
         }
      }

      public IBinder asBinder() {
         return this;
      }

      /**
       * Each handled code first checks the descriptor token with enforceInterface and then writes
       * an empty exception header, which Proxy's readException expects. Any code that is not
       * handled goes to Binder's own onTransact.
       */
      public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
         DownloadPackageData packageData = null;
         if (code != 1) {
            if (code != 2) {
               if (code != 3) {
                  // For code 1598968902 the stub only writes its descriptor string into the reply,
                  // and it skips the enforceInterface check.
                  if (code != 1598968902) {
                     return super.onTransact(code, data, reply, flags);
                  } else {
                     reply.writeString("com.evmerel.appstore.openinterface.IAppstoreService");
                     return true;
                  }
               } else {
                  data.enforceInterface("com.evmerel.appstore.openinterface.IAppstoreService");
                  this.checkDownloadPackages();
                  reply.writeNoException();
                  return true;
               }
            } else {
               data.enforceInterface("com.evmerel.appstore.openinterface.IAppstoreService");
               // An int flag of 0 means the caller passed null, so packageData stays null and the
               // implementation receives null. Any other value means a DownloadPackageData follows
               // in the parcel.
               if (data.readInt() != 0) {
                  packageData = (DownloadPackageData)DownloadPackageData.CREATOR.createFromParcel(data);
               }

               this.onDownladPackageClicked(packageData);
               reply.writeNoException();
               return true;
            }
         } else {
            data.enforceInterface("com.evmerel.appstore.openinterface.IAppstoreService");
            if (data.readInt() != 0) {
               packageData = (DownloadPackageData)DownloadPackageData.CREATOR.createFromParcel(data);
            }

            this.delDownloadPackage(packageData);
            reply.writeNoException();
            return true;
         }
      }

      /**
       * The Proxy used by the caller. Each method gets two pooled Parcels and recycles both in a
       * finally block, so they are returned to the pool even when transact or readException
       * throws.
       */
      static class Proxy implements IAppstoreService {
         /**
          * This field is shared by all proxies, because setDefaultImpl and getDefaultImpl in Stub
          * read and write it.
          */
         public static IAppstoreService sDefaultImpl;
         private IBinder mRemote;

         Proxy(IBinder remote) {
            this.mRemote = remote;
         }

         public IBinder asBinder() {
            return this.mRemote;
         }

         public void checkDownloadPackages() throws RemoteException {
            Parcel data = Parcel.obtain();
            Parcel reply = Parcel.obtain();

            try {
               data.writeInterfaceToken("com.evmerel.appstore.openinterface.IAppstoreService");
               // transact returning false means the remote side did not handle the call. In that
               // case, if a default implementation is registered, the call runs locally on it and
               // the reply is not read.
               if (!this.mRemote.transact(3, data, reply, 0) && Stub.getDefaultImpl() != null) {
                  Stub.getDefaultImpl().checkDownloadPackages();
                  return;
               }

               // If the remote method threw an exception that Binder can carry, it is thrown again
               // here in the caller.
               reply.readException();
            } finally {
               reply.recycle();
               data.recycle();
            }

         }

         public void delDownloadPackage(DownloadPackageData packageData) throws RemoteException {
            Parcel data = Parcel.obtain();
            Parcel reply = Parcel.obtain();

            try {
               data.writeInterfaceToken("com.evmerel.appstore.openinterface.IAppstoreService");
               // Writes 1 before the object or 0 for null, matching what Stub.onTransact reads for
               // codes 1 and 2.
               if (packageData != null) {
                  data.writeInt(1);
                  packageData.writeToParcel(data, 0);
               } else {
                  data.writeInt(0);
               }

               if (!this.mRemote.transact(1, data, reply, 0) && Stub.getDefaultImpl() != null) {
                  Stub.getDefaultImpl().delDownloadPackage(packageData);
                  return;
               }

               reply.readException();
            } finally {
               reply.recycle();
               data.recycle();
            }

         }

         public String getInterfaceDescriptor() {
            return "com.evmerel.appstore.openinterface.IAppstoreService";
         }

         public void onDownladPackageClicked(DownloadPackageData packageData) throws RemoteException {
            Parcel data = Parcel.obtain();
            Parcel reply = Parcel.obtain();

            try {
               data.writeInterfaceToken("com.evmerel.appstore.openinterface.IAppstoreService");
               if (packageData != null) {
                  data.writeInt(1);
                  packageData.writeToParcel(data, 0);
               } else {
                  data.writeInt(0);
               }

               if (!this.mRemote.transact(2, data, reply, 0) && Stub.getDefaultImpl() != null) {
                  Stub.getDefaultImpl().onDownladPackageClicked(packageData);
                  return;
               }

               reply.readException();
            } finally {
               reply.recycle();
               data.recycle();
            }

         }
      }
   }

   /**
    * Every method does nothing and asBinder returns null, so an instance works as a local fallback
    * that is never sent across processes.
    */
   public static class Default implements IAppstoreService {
      public IBinder asBinder() {
         return null;
      }

      public void checkDownloadPackages() throws RemoteException {
      }

      public void delDownloadPackage(DownloadPackageData data) throws RemoteException {
      }

      public void onDownladPackageClicked(DownloadPackageData data) throws RemoteException {
      }
   }
}
