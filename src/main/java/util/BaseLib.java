package util;

import android.content.Context;

/** What the pay SDK's init keeps: the application context and the app id. */
public class BaseLib {
    public static Context context;
    public static String appId;

    public static Context getContext() {
        return context;
    }
}
