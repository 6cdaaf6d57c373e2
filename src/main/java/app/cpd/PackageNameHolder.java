/*
 * Mutable holder for one package name, which stays null until setPackageName is called.
 */
package app.cpd;

public class PackageNameHolder {
    public String getPackageName() {
        return packageName;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public String packageName;
}
