/*
 * Thin wrappers over ARouter. Each builds the route path, then either navigates to it with an
 * Intent carried as the parcelable extra h5_module_activity_arouter_intent, or resolves the route
 * to a Fragment or IProvider instance through navigation(). The caller must pass a route whose
 * target matches the cast type, or the cast throws.
 */
package com.evmerel.theme.arouter;

import android.app.Activity;
import android.content.Intent;

import androidx.fragment.app.Fragment;

import com.alibaba.android.arouter.facade.template.IProvider;

public final class RouterHelper {

    /**
     * Navigates with the request code, so the result comes back to the given activity's
     * onActivityResult.
     */
    public static void gotoHtmlWithIntentForResult(String router, Intent intent,Activity activity,int requsetCode) {
        com.alibaba.android.arouter.launcher.ARouter.getInstance().build(router)
                .withParcelable("h5_module_activity_arouter_intent", intent)
                .navigation(activity, requsetCode);
    }

    public static void gotoHtmlWithIntent(String router, Intent intent) {
        com.alibaba.android.arouter.launcher.ARouter.getInstance().build(router)
                .withParcelable("h5_module_activity_arouter_intent", intent)
                .navigation();
    }

    public static Fragment getFragment(String router) {
        return (Fragment) com.alibaba.android.arouter.launcher.ARouter.getInstance().build(router)
                .navigation();
    }

    public static IProvider getIProvider(String router) {
        return (IProvider) com.alibaba.android.arouter.launcher.ARouter.getInstance().build(router)
                .navigation();
    }
}
