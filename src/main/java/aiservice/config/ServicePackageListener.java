/*
 * Bridges package-install events from PackageMonitor to a CvConfigHelper. It re-reads all version
 * metadata only when the AI service package is added.
 */
package aiservice.config;

import app.connection.PackageMonitor;

import ai.core.SdkHelper;

public class ServicePackageListener implements PackageMonitor.PackageListener {
    public final CvConfigHelper helper;

    public ServicePackageListener(CvConfigHelper helper) {
        this.helper = helper;
    }

    @Override
    public void onPackageAdded(String packageName) {
        // Comparing from the constant side means a null package name simply fails the match.
        if ("com.vivo.aiservice".equals(packageName)) {
            SdkHelper.logInfo("CVConfigHelper onPackageAdded = " + packageName);
            this.helper.checkServiceAndAlgorithmMeta();
        }
    }

    /**
     * Removal is ignored, so the helper keeps the last versions it read.
     */
    @Override
    public void onPackageRemoved(String packageName) {

    }
}
