package com.vivo.unionsdk.client;

import android.content.Context;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

// Stands in for com.vivo.unionsdk.client.ClientManager of the vendor SDK, which the build lacks:
// the registry of calling apps (app id, type, SDK version, orientation) by package name.
public class ClientManager {
    private static volatile ClientManager sInstance;
    private final Map<String, ClientInfo> mClients = new ConcurrentHashMap<>();

    public static ClientManager getInstance(Context context) {
        if (sInstance == null) {
            synchronized (ClientManager.class) {
                if (sInstance == null) sInstance = new ClientManager();
            }
        }
        return sInstance;
    }

    public void setClientInfo(String packageName, String appId, int clientType, int sdkVersion, int orientation) {
        if (packageName != null) {
            mClients.put(packageName, new ClientInfo(appId, clientType, sdkVersion, orientation));
        }
    }

    public String getAppId(String packageName) {
        ClientInfo info = packageName == null ? null : mClients.get(packageName);
        return info == null ? null : info.appId;
    }

    public int getOrientation(String packageName) {
        ClientInfo info = packageName == null ? null : mClients.get(packageName);
        return info == null ? 0 : info.orientation;
    }

    public int getSdkVersion(String packageName) {
        ClientInfo info = packageName == null ? null : mClients.get(packageName);
        return info == null ? 0 : info.sdkVersion;
    }

    private static final class ClientInfo {
        final String appId;
        final int clientType;
        final int sdkVersion;
        final int orientation;

        ClientInfo(String appId, int clientType, int sdkVersion, int orientation) {
            this.appId = appId;
            this.clientType = clientType;
            this.sdkVersion = sdkVersion;
            this.orientation = orientation;
        }
    }
}
