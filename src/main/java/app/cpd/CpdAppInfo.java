/*
 * Mutable pair of an app package name and a deeplink, with plain getters and setters and no
 * validation.
 */
package app.cpd;

public final class CpdAppInfo {
    public String packageName;
    public String deeplink;


    public String getDeeplink() {
        return deeplink;
    }

    public String getPackageName() {
        return packageName;
    }

    public void setDeeplink(String deeplink) {
        this.deeplink = deeplink;
    }

    public void setPackageName(String pkgName) {
        this.packageName = pkgName;
    }
}
