package process;

import android.content.Context;

import com.evmerel.theme.ThemeApp;

/**
 * The app's package name and the current process name, shared by one instance. Both start empty
 * and are filled and cached by their readers under lock; context is the application's.
 */
public final class ProcessInfo {
    public static volatile ProcessInfo instance;

    public final Object lock = new Object();
    public final Context context;
    public String packageName = "";
    public String processName = "";

    public ProcessInfo(int kind) {
        this.context = ThemeApp.getInstance();
    }
}
