/*
 * Keeps a list of open BaseWebActivity instances through ActivityTracker lifecycle callbacks. Each
 * creation appends to the list, and once it holds more than three entries the oldest is finished.
 * Destruction removes the activity from the list. getInstance lazily builds one shared pool.
 * Nothing is tracked until lifecycleCallbacks is registered with the Application.
 */
package webview.activity;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.vivo.webviewsdk.ui.activity.BaseWebActivity;

import java.util.ArrayList;
import java.util.List;

import app.mirafen.util.DebugLog;

public class WebViewActivityPool {
    public static WebViewActivityPool instance;
    public ActivityTracker lifecycleCallbacks = new ActivityTracker();
    public List<BaseWebActivity> activities = new ArrayList<>();

    public static WebViewActivityPool getInstance() {
        if (instance == null) {
            synchronized (WebViewActivityPool.class) {
                // The second null check inside the lock stops two threads that both passed the
                // first check from each creating a pool.
                if (instance == null) {
                    instance = new WebViewActivityPool();
                }
            }
        }
        return instance;
    }

    public class ActivityTracker implements Application.ActivityLifecycleCallbacks {
        @Override
        public void onActivityCreated( Activity activity, Bundle savedInstanceState) {
            if(activity instanceof  BaseWebActivity){
                activities.add((BaseWebActivity) activity);
                DebugLog.debug("WebViewActivityPools","activity add  "+activity.toString());
                // For example, opening a fourth web activity makes the size 4, so entry 0 is
                // finished. That entry leaves the list only when its onActivityDestroyed runs.
                if(activities.size() > 3){
                    BaseWebActivity webActivity = activities.get(0);
                    webActivity.finish();
                }
            }
        }

        @Override
        public void onActivityStarted( Activity activity) {

        }

        @Override
        public void onActivityResumed( Activity activity) {

        }

        @Override
        public void onActivityPaused( Activity activity) {

        }

        @Override
        public void onActivityStopped( Activity activity) {

        }

        @Override
        public void onActivitySaveInstanceState( Activity activity, Bundle outState) {

        }

        @Override
        public void onActivityDestroyed( Activity activity) {
            if(activity instanceof  BaseWebActivity){
                DebugLog.debug("WebViewActivityPools","onActivityDestroyed  activity "+activity);
                // remove matches by equals and does nothing if the activity is not in the list.
                activities.remove(activity);
                if (!activity.isDestroyed()) {
                    activity.finish();
                }
            }
        }
    }


}
