/*
 * Static wrappers over ARouter. Each jump variant builds a Postcard for a path, adds flags, a
 * Bundle, a Uri or transition animations, and then navigates with no context, with a Context, or
 * with an Activity for request codes and callbacks. Service, provider and fragment lookups cast
 * the navigation result to the expected type. getRouteClass and isInstance resolve a path to its
 * destination class without navigating.
 */
package app.service;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.alibaba.android.arouter.core.LogisticsCenter;
import com.alibaba.android.arouter.exception.NoRouteFoundException;
import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.facade.callback.NavigationCallback;
import com.alibaba.android.arouter.facade.template.IProvider;
import com.alibaba.android.arouter.launcher.ARouter;

/**
 * 路由导航抽象类
 * 定义页面跳转和路由获取的通用方法
 */
public abstract class RouteNavigator {
    public static void jump(String path, Bundle bundle) {
        ARouter.getInstance().build(path).with(bundle).navigation();
    }

    public static void jumpWithContext(Context context, String path, Bundle bundle) {
        ARouter.getInstance().build(path).with(bundle).navigation(context);
    }

    /**
     * The target's result comes back through the activity's onActivityResult under requestCode.
     */
    public static void jumpForResult(Activity activity, String path, Bundle bundle, int requestCode) {
        ARouter.getInstance().build(path).with(bundle).navigation(activity, requestCode);
    }

    public static void jump(String path, Bundle bundle, int flags) {
        ARouter.getInstance().build(path).withFlags(flags).with(bundle).navigation();
    }

    public static void jumpWithContext(Context context, String path, Bundle bundle, int flags) {
        ARouter.getInstance().build(path).withFlags(flags).with(bundle).navigation(context);
    }

    public static void jumpWithFlagAndAnimation(
        final Activity activity,
        String path,
        Bundle bundle,
        Uri uri,
        int flags,
        int enterAnim,
        int exitAnim
    ) {
        // The Uri is set on the Postcard itself, and the transition animations apply when
        // navigating from the given activity.
        ARouter.getInstance().build(path).withFlags(flags).with(bundle).setUri(uri).withTransition(enterAnim, exitAnim).navigation(activity);
    }

    public static void jumpWithFlagAndAnimation(
        final Activity activity,
        String path,
        Bundle bundle,
        int flags,
        int enterAnim,
        int exitAnim,
        NavigationCallback navigationCallback
    ) {
        // The navigation callback receives ARouter's found, lost, arrived and interrupt events for
        // this jump.
        ARouter.getInstance()
            .build(path)
            .withFlags(flags)
            .with(bundle)
            .withTransition(enterAnim, exitAnim)
            .navigation(activity, navigationCallback);
    }

    public static void jumpWithContext(Context context, String path, Bundle bundle, Uri uri) {
        ARouter.getInstance().build(path).with(bundle).setUri(uri).navigation(context);
    }

    public static void jumpWithContext(Context context, String path) {
        ARouter.getInstance().build(path).navigation(context);
    }

    public static void jump(String path, Uri uri) {
        // Unlike the Uri variants above, the Uri travels here as a Parcelable extra under the key
        // "data_uri", not as the Postcard's uri.
        ARouter.getInstance().build(path).withParcelable("data_uri", uri).navigation();
    }

    public static void jump(String path) {
        ARouter.getInstance().build(path).navigation();
    }

    /**
     * Looks the provider up by type, not by path. Callers in this code null-check the result
     * before using it.
     */
    public static <T> T getService(final Class<? extends T> serviceClass) {
        return ARouter.getInstance().navigation(serviceClass);
    }

    public static IProvider getIProvider(final String path) {
        // The cast fails with ClassCastException if the path routes to something other than a
        // provider.
        return (IProvider) ARouter.getInstance().build(path).navigation();
    }

    public static Fragment getFragment(final String path) {
        // Only usable when the path is registered to a Fragment; any other target fails the cast.
        return (Fragment) ARouter.getInstance().build(path).navigation();
    }

    public static Fragment getFragment(final String path, Bundle bundle) {
        return (Fragment) ARouter.getInstance().build(path).with(bundle).navigation();
    }

    public static boolean isInstance(Object instance, final String path) {
        Class clazz = getRouteClass(path);
        // An unknown path yields a null class and therefore false, rather than an exception.
        return clazz != null && clazz.isInstance(instance);
    }

    public static Class<?> getRouteClass(final String path) {
        Postcard postcard = ARouter.getInstance().build(path);

        try {
            // completion fills in the destination from ARouter's route table and throws when the
            // path is not registered.
            LogisticsCenter.completion(postcard);
        } catch (NoRouteFoundException noRouteFoundException) {
            // An unregistered path is reported as null, so callers can test routes without
            // catching.
            return null;
        }

        return postcard.getDestination();
    }
}
