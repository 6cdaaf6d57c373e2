/*
 * Keeps two separate maps from package name to version string, one for product versions and one
 * for app versions. Each setter replaces any earlier value for that package, and each getter
 * returns null for a package that was never set.
 */
package app.data.model;

import java.util.HashMap;

// 定义版本注册表类
public class VersionRegistry {
    public HashMap<String, String> productVersions = new HashMap<>();
    public HashMap<String, String> appVersions = new HashMap<>();

    public void setProductVersion(String pkg,  String version) {
        productVersions.put( pkg,version);
    }

    public String getProductVersion(String pkg) {
        return productVersions.get(pkg);
    }

    public void setAppVersion(String pkg,  String version) {
        appVersions.put( pkg,version);
    }

    public String getAppVersion(String pkg) {
        return appVersions.get(pkg);
    }
}
