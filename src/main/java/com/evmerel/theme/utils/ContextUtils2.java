package com.evmerel.theme.utils;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;

import androidx.fragment.app.Fragment;

/**
 * Checks whether a context or fragment can still show UI, and finds the activity behind a
 * wrapped context.
 */
public abstract class ContextUtils2 {

    /**
     * A null context is invalid; an activity is invalid once finishing or destroyed; any other
     * context counts as valid.
     */
    public static boolean isContextValid(Context context) {
        if (context == null) {
            return false;
        }
        Activity activity = findActivity(context);
        if (activity != null) {
            return !activity.isFinishing() && !activity.isDestroyed();
        }
        return true;
    }

    // A fragment is valid while it is added, not detached or being removed, and its activity is valid.
    public static boolean isContextValid(Fragment fragment) {
        if (fragment == null || !fragment.isAdded() || fragment.isDetached() || fragment.isRemoving()) {
            return false;
        }
        return isContextValid(fragment.getActivity());
    }

    // Unwraps ContextWrappers until an activity is found; null when there is none.
    public static Activity findActivity(Context context) {
        while (context != null) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            if (!(context instanceof ContextWrapper)) {
                return null;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }
}
