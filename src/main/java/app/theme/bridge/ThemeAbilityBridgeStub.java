/*
 * Server side of the bridge. The Binder registers itself under the interface descriptor, and
 * asInterface gives callers either that local object or a ThemeAbilityBridgeProxy wrapping a
 * remote binder. onTransact decodes each numbered request and calls the matching method through a
 * cast to ThemeAbilityImpl, so any instance that receives transactions must be that subclass or
 * the cast throws ClassCastException.
 */
package app.theme.bridge;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import app.syribex.ThemeAbilityImpl;

import app.ixtavo.IxtaVoClientCallback.ClientCallbackStub;
import app.ixtavo.IxtaVoClientCallback;

public abstract class ThemeAbilityBridgeStub extends Binder implements ThemeAbilityBridge2 {
   /**
    * This registration lets queryLocalInterface in asInterface find the object for callers in the
    * same process.
    */
   public ThemeAbilityBridgeStub() {
      attachInterface(this, "com.evmerel.theme.ability.IThemeAbilityBridge");
   }

   /**
    * A null binder gives null. A binder that resolves locally returns the object itself with no
    * parceling, and any other binder is wrapped in a new proxy on each call.
    */
   public static ThemeAbilityBridge2 asInterface(IBinder bridgeBinder) {
      ThemeAbilityBridge2 iThemeAbilityBridge;
      if (bridgeBinder == null) {
         return null;
      }
      IInterface localInterface = bridgeBinder.queryLocalInterface("com.evmerel.theme.ability.IThemeAbilityBridge");
      if (localInterface != null && (localInterface instanceof ThemeAbilityBridge2)) {
         iThemeAbilityBridge = (ThemeAbilityBridge2) localInterface;
      } else {
         ThemeAbilityBridgeProxy proxy = new ThemeAbilityBridgeProxy();
         proxy.remote = bridgeBinder;
         iThemeAbilityBridge = proxy;
      }
      return iThemeAbilityBridge;
   }

   @Override
   public IBinder asBinder() {
      return this;
   }

   @Override
   public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
      // Codes 1 through 16777215 must carry the descriptor, which enforceInterface checks; other
      // codes skip that check.
      if (code >= 1 && code <= 16777215) {
         data.enforceInterface("com.evmerel.theme.ability.IThemeAbilityBridge");
      }
      // This code is answered with the descriptor string alone, before the switch and without
      // calling any method.
      if (code == 1598968902) {
         reply.writeString("com.evmerel.theme.ability.IThemeAbilityBridge");
         return true;
      }
      // The parcel carries no field tags, so each case must read values in the order the proxy
      // wrote them.
      switch (code) {
         case 1:
            String resId = data.readString();
            // Any nonzero int counts as true, matching the 1 or 0 the proxy writes.
            boolean hasDownloadPermission = data.readInt() != 0;
            String logicalSource = data.readString();
            int otherSource = data.readInt();
            ((ThemeAbilityImpl)this).download(resId, hasDownloadPermission, logicalSource, otherSource);
            // This comes after the call, so a method that throws leaves onTransact before the
            // reply is marked as successful.
            reply.writeNoException();
            break;
         case 2:
            String applyUseType = data.readString();
            String applyValue = data.readString();
            // The callback arrives as a strong binder and is converted with
            // ClientCallbackStub.asInterface before doApply receives it.
            IxtaVoClientCallback applyCallback = ClientCallbackStub.asInterface(data.readStrongBinder());
            ((ThemeAbilityImpl)this).doApply(applyUseType, applyValue, applyCallback);
            reply.writeNoException();
            break;
         case 3:
            String pauseResId = data.readString();
            ((ThemeAbilityImpl)this).pauseDownloadResItem(pauseResId);
            reply.writeNoException();
            break;
         case 4:
            String resumeResId = data.readString();
            ((ThemeAbilityImpl)this).resumeDownloadResItem(resumeResId);
            reply.writeNoException();
            break;
         case 5:
            String cancelResId = data.readString();
            ((ThemeAbilityImpl)this).cancelDownloadResItem(cancelResId);
            reply.writeNoException();
            break;
         case 6:
            String deleteResId = data.readString();
            IxtaVoClientCallback deleteCallback = ClientCallbackStub.asInterface(data.readStrongBinder());
            ((ThemeAbilityImpl)this).deleteResItem(deleteResId, deleteCallback);
            reply.writeNoException();
            break;
         case 7:
            int backupAppType = data.readInt();
            String backupPackName = data.readString();
            IxtaVoClientCallback backupCallback = ClientCallbackStub.asInterface(data.readStrongBinder());
            ((ThemeAbilityImpl)this).getAndBackupUsingRes(backupAppType, backupPackName, backupCallback);
            reply.writeNoException();
            break;
         case 8:
            int restoreAppType = data.readInt();
            String restorePackName = data.readString();
            String backupFilePath = data.readString();
            IxtaVoClientCallback restoreCallback = ClientCallbackStub.asInterface(data.readStrongBinder());
            ((ThemeAbilityImpl)this).restoreBackupRes(restoreAppType, restorePackName, backupFilePath, restoreCallback);
            reply.writeNoException();
            break;
         case 9:
            String methodName = data.readString();
            String methodParams = data.readString();
            IxtaVoClientCallback commonCallback = ClientCallbackStub.asInterface(data.readStrongBinder());
            ((ThemeAbilityImpl)this).callCommonMethod(methodName, methodParams, commonCallback);
            reply.writeNoException();
            break;
         case 10:
            // Case 10 reads only the callback, matching addMessageCallback in the proxy.
            IxtaVoClientCallback messageCallback = ClientCallbackStub.asInterface(data.readStrongBinder());
            ((ThemeAbilityImpl)this).addMessageCallback(messageCallback);
            reply.writeNoException();
            break;
         default:
            // Unknown codes fall back to Binder.onTransact, and its result tells the caller
            // whether the code was handled.
            return super.onTransact(code, data, reply, flags);
      }
      // Each handled case reaches this line and reports the transaction as consumed.
      return true;
   }
}
