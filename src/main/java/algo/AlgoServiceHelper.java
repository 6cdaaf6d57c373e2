/*
 * Answers whether the device's algorithm service can be used, what algorithms it lists and whether
 * one named "spatialScene" is among them, by querying a content provider under a fixed authority.
 * It also starts and ends the service connection held by the AlgoServiceClient singleton. Version
 * checks depend on parseServiceVersion, which reads the provider's "serviceVersion" row through
 * the Context last stored on INSTANCE and caches the two parts in static fields. isSupported
 * stores its Context first so that those reads have one. bindService should precede unbindService,
 * because unbinding reuses the client's connection object.
 */
package algo;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.RemoteException;
import android.util.Log;


import com.vivo.vivo3rdalgointerface.exception.ServiceConnectFailedException;
import com.vivo.vivo3rdalgoservice.CaptureResultComposition;
import com.vivo.vivo3rdalgoservice.callback.ServiceCallback;

import java.util.ArrayList;

import cytalor.ipc.AlgoServiceBinder;
import cytalor.ipc.CytaLorProxy;
import kn.AlgoInfo;
import logging.AlgoLogger;
import logging.LogTag;

public final class AlgoServiceHelper {

    public static final LogTag logger = new LogTag("VivoAlgoInterface");

    /**
     * Shared instance whose context field is read by parseServiceVersion; isSupported and
     * bindService both overwrite it.
     */
    public static final AlgoServiceHelper INSTANCE = new AlgoServiceHelper();
    public Context context = null;
    public static String cachedVersion = null;
    public static String cachedNativeVersion = null;
    /**
     * Lowest accepted native version; the native part is compared as an int, so "1000005" passes
     * and "999999" fails.
     */
    public static final int MIN_NATIVE_VERSION = 1000000;

    private static final String CONTENT_PROVIDER_AUTHORITY = "com.vivo.vivoalgoservicecontentprovider";
    private static final String SPATIAL_SCENE_KEY = "spatialScene";

    public static boolean isSupported(Context context) throws Exception {
        INSTANCE.context = context;
        boolean result = false;
        // Try so many times to get service version before get VAS Capability.
        long retryTime = 0;
        // Up to four version reads, sleeping 10, 20, 30 and then 40 ms after the failed ones,
        // because retryTime is incremented before it scales the sleep.
        while (retryTime < 4) {
            if (cachedVersion == null) {
                INSTANCE.parseServiceVersion();
            }
            if (cachedNativeVersion == null) {
                INSTANCE.parseServiceVersion();
            }
            AlgoLogger.info(logger, "is support, version: " + cachedVersion
                    + ", native: " + cachedNativeVersion);

            // Both parts are set together by parseServiceVersion, so a successful parse returns
            // here without touching the provider again.
            if (cachedVersion != null && cachedNativeVersion != null) {
                result = isVersionAtLeast(cachedVersion, "1.1.0.0")
                        && Integer.parseInt(cachedNativeVersion) >= MIN_NATIVE_VERSION;
                return result;
            }
            AlgoLogger.debug(logger, "retry time " + ++retryTime);
            // if get version failed, just retry and sleep.
            try {
                Thread.sleep(10 * retryTime);
            } catch (java.lang.InterruptedException e) {
                AlgoLogger.warn(logger, "tryGetVasSupport has exception");
            }
        }

        // 访问 content provider 检查服务是否存在
        boolean isRemoteExist = false;
        // Reaching this point means every retry failed; a non-null cursor on the version URI shows
        // the provider exists even though its version could not be parsed.
        Cursor cursor = null;
        try {
            Uri uri = Uri.parse("content://" + CONTENT_PROVIDER_AUTHORITY +
                    "/serviceVersion");
            cursor = context.getContentResolver().query(uri, null, null, null, null);
            if (cursor == null) {
                AlgoLogger.warn(logger, "isRemoteExist failed, cursor is null");
            } else {
                isRemoteExist = true;
            }
        } catch (Exception e) {
            if (AlgoLogger.isLoggable(6)) {
                Log.e("AlgoService_" + logger.tag, "isRemoteExist", e);
            }
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }

        // One more parse attempt; if it still fails, result stays false and false is returned
        // rather than an exception.
        if (isRemoteExist) {
            if (cachedVersion == null) {
                INSTANCE.parseServiceVersion();
            }
            if (cachedNativeVersion == null) {
                INSTANCE.parseServiceVersion();
            }
            AlgoLogger.info(logger, "is support, version: " + cachedVersion
                    + ", native: " + cachedNativeVersion);

            if (cachedVersion != null && cachedNativeVersion != null) {
                result = isVersionAtLeast(cachedVersion, "1.1.0.0")
                        && Integer.parseInt(cachedNativeVersion) >= MIN_NATIVE_VERSION;
            }
            return result;
        }
        AlgoLogger.warn(logger, "Failed to get VAS Capability of AlgoService");
        // Only a missing provider ends in an exception, which separates "service absent" from
        // "service too old".
        throw new Exception("Failed to get VAS Capability of AlgoService");
    }

    public static boolean isVersionAtLeast(String currentVersion, String minVersion) {
        if (currentVersion == null || minVersion == null) {
            AlgoLogger.warn(logger, "check version failed, version is null");
            return false;
        }
        String[] currentArray = currentVersion.split("\\.");
        String[] minArray = minVersion.split("\\.");
        if (currentArray.length != 4 || minArray.length != 4) {
            AlgoLogger.warn(logger, "check version failed, version segment number != 4, "
                        + currentVersion + " " + minVersion);
            return false;
        }
        for (int i = 0; i < 4; i++) {
            int currentNumber = Integer.parseInt(currentArray[i]);
            int minNumber = Integer.parseInt(minArray[i]);
            if (currentNumber > minNumber) {
                return true;
            } else if (currentNumber < minNumber) {
                return false;
            }
        }
        // All four segments matched, so the versions are equal, which counts as at least the
        // minimum.
        return true;
    }

    /**
     * Builds one AlgoInfo per provider row, taking name, label and extras from columns 0, 1 and 2.
     * A null cursor becomes a RemoteException.
     */
    public static ArrayList queryAlgoInfoList(Context context) throws RemoteException {
        AlgoLogger.info(logger, "queryAlgoInfoList E");
        ArrayList<AlgoInfo> algoInfoList = new ArrayList<>();

        Uri uri = Uri.parse("content://" + CONTENT_PROVIDER_AUTHORITY + "/allAlgoInfo");
        Cursor cursor = context.getContentResolver().query(uri, null,
                null, null, null);

        if (cursor == null) {
            AlgoLogger.warn(logger, "queryAlgoInfoList failed, cursor is null");
            throw new RemoteException("queryAlgoInfoList failed, cursor is null");
        }

        AlgoLogger.info(logger, "queryAlgoInfoList row count " + cursor.getCount());
        for (int i = 0; i < cursor.getCount(); i++) {
            cursor.moveToPosition(i);
            AlgoInfo algoInfo = new AlgoInfo();
            algoInfo.name = cursor.getString(0);
            algoInfo.label = cursor.getString(1);
            // Extras is a delimited text of key:value pairs. A null value leaves algoInfo.extras
            // unset.
            String algoExtras = cursor.getString(2);

            if (algoExtras != null) {
                algoInfo.extras = new CaptureResultComposition();
                // Starting at 1 skips the first character, such as an opening brace.
                int subStringStart = 1;
                for (int m = 0; m < algoExtras.length(); m++) {
                    if (algoExtras.charAt(m) == ',') {
                        // Each comma closes one segment, which is then searched for a colon, with
                        // at least one character required on each side. For "{a:1,b:2}", the comma
                        // at index 4 gives key "a" and value "1". The text after the last comma is
                        // never searched, so "b:2}" is not stored.
                        for (int n = subStringStart + 1; n < m - 1; n++) {
                            if (algoExtras.charAt(n) == ':') {
                                String algoKey = algoExtras.substring(subStringStart, n);
                                String algoValue = algoExtras.substring(n + 1, m);
                                // The value is passed before the key. Every colon found in the
                                // segment causes a separate put.
                                algoInfo.extras.putValue(algoValue, algoKey);
                            }
                        }
                        // The next key begins just after this comma.
                        subStringStart = m + 1;
                    }
                }
            }

            algoInfoList.add(algoInfo);
        }
        cursor.close();

        AlgoLogger.info(logger, "queryAlgoInfoList X, list size " + algoInfoList.size());
        return algoInfoList;
    }

    /**
     * Scans every row of the algorithm list and returns true if any name in column 0 equals
     * "spatialScene". Scanning continues after a match, and a null cursor throws RemoteException.
     */
    public static boolean isSpatialSceneSupported(Context context) throws RemoteException {
        boolean isSupported = false;
        AlgoLogger.info(logger, "queryAlgoSupport E spatialScene");
        Uri uri = Uri.parse("content://" + CONTENT_PROVIDER_AUTHORITY + "/allAlgoInfo");
        Cursor cursor = context.getContentResolver().query(uri, null,
                null, null, null);
        if (cursor == null) {
            AlgoLogger.warn(logger, "queryAlgoSupport failed, cursor is null");
            throw new RemoteException("queryAlgoSupport failed, cursor is null");
        }

        for (int i = 0; i < cursor.getCount(); i++) {
            cursor.moveToPosition(i);
            String algoName = cursor.getString(0);
            if (SPATIAL_SCENE_KEY.compareTo(algoName) == 0) {
                isSupported = true;
            }
        }
        cursor.close();
        AlgoLogger.info(logger, "queryAlgoSupport X, " + SPATIAL_SCENE_KEY + " support = "
                + isSupported);
        return isSupported;
    }

    /**
     * Returns column 0 of the first row of the "serviceVersion" URI. It returns null when the
     * context is null or the cursor is empty, and throws RemoteException when the cursor itself is
     * null.
     */
    public static String queryServiceVersion(Context context) throws RemoteException {
        AlgoLogger.info(logger, "queryServiceVersion E");
        if (context == null) {
            AlgoLogger.warn(logger, "queryServiceVersion failed, context is null");
            return null;
        }
        Uri uri = Uri.parse("content://"
                + CONTENT_PROVIDER_AUTHORITY + "/serviceVersion");
        Cursor cursor = context.getContentResolver().query(uri, null,
                null, null, null);

        if (cursor == null) {
            AlgoLogger.warn(logger, "queryServiceVersion failed, cursor is null");
            throw new RemoteException("queryServiceVersion failed, cursor is null");
        }
        String version = null;
        if (cursor.getCount() > 0) {
            cursor.moveToPosition(0);
            version = cursor.getString(0);
        } else {
            AlgoLogger.warn(logger, "queryServiceVersion failed, cursor count == 0");
        }
        cursor.close();
        AlgoLogger.info(logger, "queryServiceVersion X, ver = " + version);
        return version;
    }

    /**
     * Tears down the client in order. It unregisters from the remote service while the binding is
     * still alive, clears clientId and connectState, unbinds, and finally tells the stored
     * callback that the service is gone.
     */
    public static void unbindService(Context context) {
        AlgoLogger.info(logger, "unbindService E " + (context != null));
        AlgoServiceClient client = AlgoServiceClient.INSTANCE;
        LogTag clientLogger = AlgoServiceClient.log;
        AlgoLogger.info(clientLogger, "unbindServiceInstantly E " + context);
        // The unbind below runs on this context, so it should be the one that bound the
        // connection; otherwise Android throws IllegalArgumentException, which is only logged.
        client.context = context;
        AlgoServiceBinder service = client.algoService;
        if (service != null) {
            try {
                // The remote client id is dropped even when unregistering fails, because it is
                // reset to 0 just after.
                long clientId = client.clientId;
                ((CytaLorProxy) service).unregister(clientId);
            } catch (RemoteException e) {
                AlgoLogger.warn(clientLogger, "unbindServiceInstantly unregister failed, " + e.getMessage());
            }
        }
        client.clientId = 0L;
        client.connectState = 0;
        try {
            client.context.unbindService(client.connection);
        } catch (IllegalArgumentException e) {
            AlgoLogger.warn(clientLogger, "" + e);
        }
        // The callback is notified even when unbinding threw.
        ServiceCallback callback = client.remoteService;
        if (callback != null) {
            callback.onServiceDisconnected();
        }
        AlgoLogger.info(clientLogger, "unbindServiceInstantly X");
        AlgoLogger.info(logger, "unbindService X");
    }

    /**
     * @throws ServiceConnectFailedException 连接服务失败时抛出
     */
    public final void bindService(Context context, ServiceCallback remoteService)
            throws ServiceConnectFailedException {
        // Fails fast with ServiceConnectFailedException when linkToService returns false, after
        // the callback and context have already been stored on the client.
        AlgoLogger.info(logger, "bindService E " + (context != null)
                + " cb " + (remoteService != null));
        this.context = context;
        AlgoServiceClient client = AlgoServiceClient.INSTANCE;
        LogTag clientLogger = AlgoServiceClient.log;
        AlgoLogger.info(clientLogger, "setServiceCallback E");
        // The callback is stored before linking, so it is in place for any connection events that
        // linking produces.
        client.remoteService = remoteService;
        AlgoLogger.info(clientLogger, "setServiceCallback X");
        AlgoLogger.info(clientLogger, "bindService E " + context);
        client.context = context;
        if (!client.linkToService()) {
            throw new ServiceConnectFailedException();
        }
        AlgoLogger.info(clientLogger, "bindService X");
        AlgoLogger.info(logger, "bindService X");
    }

    /**
     * parse service version.
     */
    public final void parseServiceVersion() {
        try {
            String version = queryServiceVersion(context);
            String[] versionArray = version.split("_");
            if (versionArray.length == 2) {
                cachedVersion = versionArray[0];
                cachedNativeVersion = versionArray[1];
            } else {
                AlgoLogger.warn(logger, "analyze service version failed, " + version);
            }
        } catch (Exception e) {
            AlgoLogger.warn(logger, "get service version failed, " + e.getMessage());
        }
    }
}
