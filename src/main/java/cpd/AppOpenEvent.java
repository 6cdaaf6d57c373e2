package cpd;

/**
 * Posted on the event bus when an app installed through a CPD task is opened.
 */
public class AppOpenEvent {
    private String packageName;
    /** Deeplink to open the app with; the app store broadcast carries none, so it stays null. */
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
}
