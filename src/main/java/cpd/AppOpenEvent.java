package cpd;

/**
 * Posted on the event bus when an app installed through a CPD task is opened.
 */
public class AppOpenEvent {
    private String packageName;

    public String getPackageName() {
        return packageName;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }
}
