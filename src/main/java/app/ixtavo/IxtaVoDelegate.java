/*
 * Forwards download, delete, image-path and generic method calls to the IxtaVoInterface that
 * IxtaVoServiceManager holds. It fetches that interface anew on every call, so a newly connected
 * one is picked up. While none is connected, the void calls do nothing and callCommonMethod2
 * returns null, and any callback passed in is never answered. A RemoteException from the interface
 * goes on to the caller. This class itself never registers on or broadcasts to callbackList.
 */
package app.ixtavo;

import android.content.Context;
import android.os.RemoteCallbackList;
import android.os.RemoteException;

import app.fentarel.NovolandApiHelper;

import com.evmerel.theme.IxtaVoServiceManager;
import com.evmerel.theme.ixtavo.IxtaVoInterface;

/**
 * The app's client of the resource platform: each call goes to the platform interface that
 * IxtaVoServiceManager holds, and is dropped while there is none. Download listeners are kept in
 * the callback list.
 */
public class IxtaVoDelegate {
    public final Context context;
    /**
     * RemoteCallbackList drops a registered callback once the process that owns it dies.
     */
    public final RemoteCallbackList<IxtaVoDownloadCallback> callbackList = new RemoteCallbackList<>();

    public IxtaVoDelegate(Context context) {
        this.context = context;
    }

    /** The platform interface, or null before it is connected. */
    public IxtaVoInterface getThemeAbilityBridge() {
        return IxtaVoServiceManager.getInstance().getIxtaVoInterface();
    }

    public RemoteCallbackList<IxtaVoDownloadCallback> getCallbackList() {
        return callbackList;
    }

    public boolean isThemeRes(int resType) {
        return NovolandApiHelper.isThemeRes(resType);
    }

    public void pauseDownloadResItem(String resItem) throws RemoteException {
        // The interface is read once into a local, so the null check and the call use the same
        // instance even if the manager replaces it in between.
        IxtaVoInterface bridge = getThemeAbilityBridge();
        if (bridge != null) {
            bridge.pauseDownloadResItem(resItem);
        }
    }

    public void cancelDownloadResItem(String resItem) throws RemoteException {
        IxtaVoInterface bridge = getThemeAbilityBridge();
        if (bridge != null) {
            bridge.cancelDownloadResItem(resItem);
        }
    }

    public void resumeDownloadResItem(String resItem) throws RemoteException {
        IxtaVoInterface bridge = getThemeAbilityBridge();
        if (bridge != null) {
            bridge.resumeDownloadResItem(resItem);
        }
    }

    public void downloadResItem(String resItem, String pkgName, String versionName, int versionCode, String extra) throws RemoteException {
        IxtaVoInterface bridge = getThemeAbilityBridge();
        if (bridge != null) {
            bridge.downloadResItem(resItem, pkgName, versionName, versionCode, extra);
        }
    }

    public void deleteResItem(int resType, String resItem, IxtaVoClientCallback callback) throws RemoteException {
        IxtaVoInterface bridge = getThemeAbilityBridge();
        if (bridge != null) {
            bridge.deleteResItem(resType, resItem, callback);
        }
    }

    public void callCommonMethod(String moduleName, String methodName, IxtaVoClientCallback callback) throws RemoteException {
        IxtaVoInterface bridge = getThemeAbilityBridge();
        if (bridge != null) {
            bridge.callCommonMethod(moduleName, methodName, callback);
        }
    }

    public String callCommonMethod2(String moduleName, String methodName, String params, String extras) throws RemoteException {
        IxtaVoInterface bridge = getThemeAbilityBridge();
        // A null result means either that no interface is connected or that the interface itself
        // returned null; the caller cannot tell which.
        return bridge != null ? bridge.callCommonMethod2(moduleName, methodName, params, extras) : null;
    }

    public void getImagePath(int id, String url, String type, IxtaVoClientCallback callback) throws RemoteException {
        IxtaVoInterface bridge = getThemeAbilityBridge();
        if (bridge != null) {
            bridge.getImagePath(id, url, type, callback);
        }
    }
}
