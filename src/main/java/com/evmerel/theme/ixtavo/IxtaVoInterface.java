/*
 * Declares the calls a client makes on the resource platform's binder. Most methods return nothing
 * and report through the IxtaVoClientCallback passed last; getNetworkType and callCommonMethod2
 * answer directly, while dispatchMessage and the download controls neither take a callback nor
 * return a value. A separate IxtaVoDownloadCallback is registered and unregistered together with a
 * resType and a flag. Every call can throw RemoteException when the binder transaction fails.
 */
package com.evmerel.theme.ixtavo;

import android.os.IInterface;
import android.os.RemoteException;

import app.ixtavo.IxtaVoClientCallback;
import app.ixtavo.IxtaVoDownloadCallback;

/**
 * Binder interface of the resource platform: resource lists, downloads, apply and backup. Answers
 * come back through the client callback as JSON text.
 */
public interface IxtaVoInterface extends IInterface {
    /**
     * Download control is keyed by resId alone, with no resource type.
     */
    void cancelDownloadResItem(String resId) throws RemoteException;

    void deleteResItem(int resType, String resId, IxtaVoClientCallback callback) throws RemoteException;

    void downloadResItem(String resId, String url, String name, int resType, String extra) throws RemoteException;

    void getLocalList(int resType, String params, IxtaVoClientCallback callback) throws RemoteException;

    void getOnlineList(int resType, int listType, int pageIndex, String category, String setId, int pageSize,
            String cfrom, String params, int startIndex, String extra, IxtaVoClientCallback callback) throws RemoteException;

    void getResItem(int resType, String resId, IxtaVoClientCallback callback) throws RemoteException;

    void pauseDownloadResItem(String resId) throws RemoteException;

    void queryResUpdate(int resType, String resIds, String editions, int versionCode, String packageName,
            String params, IxtaVoClientCallback callback) throws RemoteException;

    void resumeDownloadResItem(String resId) throws RemoteException;

    void callCommonMethod(String method, String param, IxtaVoClientCallback callback) throws RemoteException;

    String callCommonMethod2(String param, String param2, String param3, String param4) throws RemoteException;

    void doApply(String resInfo, String params, IxtaVoClientCallback callback) throws RemoteException;

    void dispatchMessage(String message) throws RemoteException;

    void getAndBackupUsingRes(int resType, String params, IxtaVoClientCallback callback) throws RemoteException;

    void getImagePath(int resType, String filePath, String resId, IxtaVoClientCallback callback) throws RemoteException;

    int getNetworkType() throws RemoteException;

    /**
     * Unlike the other calls, resType is passed here as a String.
     */
    void queryNewTags(String resType, String resIds, int versionCode, String packageName, String uniqueID,
            IxtaVoClientCallback callback) throws RemoteException;

    void registerCallBack(int resType, int flag, IxtaVoDownloadCallback callback) throws RemoteException;

    void restoreBackupRes(int resType, String resId, String params, IxtaVoClientCallback callback) throws RemoteException;

    void unregisterCallBack(int resType, int flag, IxtaVoDownloadCallback callback) throws RemoteException;

    void getEditResourceOnlineList(String params, IxtaVoClientCallback callback) throws RemoteException;
}
