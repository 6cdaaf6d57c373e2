package com.vivo.wallet.pay.plugin.util;

import android.app.Activity;
import android.content.Context;

import androidx.fragment.app.Fragment;

/**
 * Tells whether an Activity, Context or Fragment is still usable. The Context and Fragment
 * overloads delegate to the Activity check, which rejects null, destroyed and finishing
 * activities.
 */
public class ContextUtils {
    /**
     * 检查Activity是否有效
     * @param activity Activity
     * @return 是否有效
     */
    public static boolean isContextValid(Activity activity) {
        return activity != null && !activity.isDestroyed() && !activity.isFinishing();
    }

    /**
     * 检查Context是否有效，传入的是Activity时需要保证Activity生命周期是有效的
     * @param context Context
     * @return 是否有效
     */
    public static boolean isContextValid(Context context) {
        if (context == null) {
            return false;
        } else if (context instanceof Activity) {
            return isContextValid((Activity) context);
        } else {
            return true;
        }
    }

    /**
     * 检查Fragment是否有效
     * @param fragment Fragment
     * @return 是否有效
     */
    public static boolean isContextValid(Fragment fragment) {
        // A detached fragment, or one whose host activity is null, destroyed or finishing, is
        // invalid.
        return fragment != null && !fragment.isDetached() && isContextValid(fragment.getActivity());
    }
}
