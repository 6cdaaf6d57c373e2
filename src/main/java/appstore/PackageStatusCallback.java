package appstore;

import com.vivo.appstore.downloadinterface.DownloadPackageData;

/**
 * Receives the app store's package updates: download progress changes and package status syncs.
 */
public interface PackageStatusCallback {
    void onPackageStatusChange(int status, DownloadPackageData packageData);

    void syncPackageStatus(String packageName, int status);

    void syncPackageStatusBrowser(String packageName, int status, String extra);
}
