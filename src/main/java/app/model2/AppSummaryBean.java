/*
 * Holds an app's id, package, name and size, set through setters and rendered by toString.
 */
package app.model2;

public class AppSummaryBean {

    public Long appId;

    public String appPackage;

    public String appName;

    public void setAppId(Long appId) {
        this.appId = appId;
    }

    public Long size;

    public void setAppPackage(String appPackage) {
        this.appPackage = appPackage;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public void setSize(Long size) {
        this.size = size;
    }

    @Override
    public String toString() {
        // Every value is wrapped in double quotes and appended as is, e.g. appId 7 gives appId:"7"
        // and a null name gives appName:"null".
        final StringBuilder sb = new StringBuilder("{");
        sb.append("appId:\"").append(appId).append('"');
        sb.append(", appPackage:\"").append(appPackage).append('"');
        sb.append(", appName:\"").append(appName).append('"');
        sb.append(", size:\"").append(size).append('"');
        sb.append('}');
        return sb.toString();
    }
}
