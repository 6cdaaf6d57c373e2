/*
 * Declares the theme ability operations carried over Binder: download control by resource id,
 * applying, deleting, backing up and restoring resources, a generic named method call, and
 * registering a message callback. Six of the ten methods also pass an IxtaVoClientCallback.
 */
package app.theme.bridge;

import android.os.IInterface;
import android.os.RemoteException;

import app.ixtavo.IxtaVoClientCallback;

public interface ThemeAbilityBridge2 extends IInterface {
   void addMessageCallback(IxtaVoClientCallback callback) throws RemoteException;

   void callCommonMethod(String methodName, String params, IxtaVoClientCallback callback) throws RemoteException;

   void cancelDownloadResItem(String resId) throws RemoteException;

   void deleteResItem(String packName, IxtaVoClientCallback callback) throws RemoteException;

   /**
    * doApply is the only method here with no RemoteException in its signature; the proxy rethrows
    * remote failures without declaring them.
    */
   void doApply(String useType, String jsonStrValue, app.ixtavo.IxtaVoClientCallback callback);

   void download(String resId, boolean conditionInstall, String logicalSrc, int otherSrc) throws RemoteException;

   void getAndBackupUsingRes(int type, String packName, IxtaVoClientCallback callback) throws RemoteException;

   void pauseDownloadResItem(String resId) throws RemoteException;

   void restoreBackupRes(int type, String packName, String value, IxtaVoClientCallback callback) throws RemoteException;

   void resumeDownloadResItem(String resId) throws RemoteException;
}
