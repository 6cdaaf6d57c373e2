package resources;

import android.content.Context;

import com.evmerel.theme.utils.ThemeLog;

/**
 * Opens the built-in theme resources package ("com.evmerel.theme.resources") as a context, so
 * that its strings and drawables can be read by name.
 */
public final class ResourceWrapperHelper {
    public static final String RES_PACKAGE = "com.evmerel.theme.resources";
    public static volatile ResourceWrapperHelper instance;

    public static ResourceWrapperHelper getInstance() {
        if (instance == null) {
            synchronized (ResourceWrapperHelper.class) {
                if (instance == null) {
                    instance = new ResourceWrapperHelper();
                }
            }
        }
        return instance;
    }

    // Null when the resources package is not installed.
    public Context createWrapperContext(Context context) {
        try {
            return context.createPackageContext(RES_PACKAGE, Context.CONTEXT_IGNORE_SECURITY | Context.CONTEXT_INCLUDE_CODE);
        } catch (Exception e) {
            ThemeLog.d("ResourceWrapperHelper", "createWrapperContext: " + e.getMessage());
            return null;
        }
    }
}
