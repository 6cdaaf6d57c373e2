/*
 * A pair of callbacks that receive the package name whenever a package is added or removed.
 */
package app.webbridge2;

public interface PackageChangeListener
{
    void onPackageRemoved(String pkgName);

    void onPackageAdded(String pkgName);
}
