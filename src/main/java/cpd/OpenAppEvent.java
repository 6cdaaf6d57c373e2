package cpd;

/**
 * Posted on the event bus when an app installed through a CPD task is opened.
 */
public class OpenAppEvent {
    private String packageName;
    private String deeplink;

    public String getPackageName() {
        return packageName;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public String getDeeplink() {
        return deeplink;
    }

    public void setDeeplink(String deeplink) {
        this.deeplink = deeplink;
    }
}
