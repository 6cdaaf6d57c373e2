/*
 * Keeps the application context and an extras map, and init hooks the WebViewActivityPool's
 * lifecycle callbacks into the Application so that activities are tracked process-wide.
 */
package operation.webview;

import android.app.Application;
import android.content.Context;

import app.mirafen.util.DebugLog;
import webview.activity.WebViewActivityPool;

import java.util.HashMap;
import java.util.Map;

public class OperationWebViewSdk  {
    public static OperationWebViewSdk instance;

    public Map<String, Object> extras = new HashMap();
    public Context context;

    /**
     * Throws on a null context; the cast throws ClassCastException if getApplicationContext is not
     * an Application, and each call registers the callbacks again.
     */
    public OperationWebViewSdk init(Context context) {
        if (context == null)
            throw new RuntimeException("if you need context for using operation webview, you must call OperationWebViewSDK.init(context).");

        this.context = context;

        WebViewActivityPool pool = WebViewActivityPool.getInstance();
        Application application = (Application) (context.getApplicationContext());
        DebugLog.debug("WebViewActivityPools", "registerActivityLifecycleCallbacks");
        application.registerActivityLifecycleCallbacks(pool.lifecycleCallbacks);
        return this;
    }

}
