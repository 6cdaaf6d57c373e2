/*
 * Wraps an Activity so that another component can call getSystemService and startActivity on it.
 * Both calls go to the wrapped activity only while it is still alive, not finishing and not
 * destroyed.
 */
package com.vivo.webviewsdk.account;

import android.app.Activity;
import android.content.Intent;

import java.lang.ref.WeakReference;

/**
 * @Description 用于账户sdk 方法 startActivity 和 getSystemService ，防止Activity 内存泄漏
 */
public class AccountActivityProxy extends Activity {
    /**
     * This field is public and can be reassigned, which is why both overrides check it for null
     * first.
     */
    public WeakReference<Activity> activityRef;

    public AccountActivityProxy(final Activity context) {
        attachBaseContext(context);
        activityRef = new WeakReference<Activity>(context);
    }

    @Override
    public Object getSystemService(String name) {
        if (activityRef == null) {
            return super.getSystemService(name);
        }
        Activity activity = activityRef.get();
        // Once the activity is gone or closing, the lookup falls back to this proxy's own Activity
        // implementation, whose base context was attached in the constructor.
        if (activity == null || activity.isFinishing() || activity.isDestroyed()) {
            return super.getSystemService(name);
        } else {
            return activity.getSystemService(name);
        }
    }

    @Override
    public void startActivity(final Intent intent) {
        if (activityRef == null) {
            return;
        }
        Activity activity = activityRef.get();
        // In this case the intent is dropped silently, with no exception and no other start.
        if (activity == null || activity.isFinishing() || activity.isDestroyed()) {
            return;
        }
        activity.startActivity(intent);
    }

}
