package packagedelete;

import android.content.pm.IPackageDeleteObserver;

import com.evmerel.theme.utils.ThemeLog;

/**
 * Told by the package manager when a live wallpaper package was removed; notes whether it was
 * the live wallpaper in use (usingPackage).
 */
public class PackageDeleteObserver extends IPackageDeleteObserver.Stub {
    private final String usingPackage;

    public PackageDeleteObserver(String usingPackage) {
        this.usingPackage = usingPackage;
    }

    @Override
    public void packageDeleted(String packageName, int returnCode) {
        ThemeLog.d("PackageDeleteObserver", "packageDeleted " + packageName + ", returnCode " + returnCode
                + ", was in use: " + packageName.equals(usingPackage));
    }
}
