/*
 * Installs a ResponsiveLayoutFactory on every activity as it is created. The new factory delegates
 * through a ResponsiveFactory to whatever Factory2 the window's inflater already had. It is
 * installed with setFactory2 when no factory is set, and by writing the private mFactory2 field
 * otherwise, because Android's setFactory2 throws once a factory is set. Then a hover handler is
 * created and attached, and the factory is cached in layoutManager.cache under the activity until
 * onActivityDestroyed removes it. The other lifecycle callbacks do nothing.
 */
package com.vivo.responsivecore;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.view.LayoutInflater;


import app.lorrabex.RxuiLog;
import hover.response.ResponseChecker;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

/**
 * 监听Activity生命周期，使用自定义工厂进行替换
 * @see ResponsiveLayoutFactory
 */
public final class ResponsiveLifecycleCallbacks implements Application.ActivityLifecycleCallbacks {


    public final ResponseChecker hoverConfig;
    public final DisplayManager2 layoutManager;
    public final List customFactory2List;

    public ResponsiveLifecycleCallbacks(DisplayManager2 layoutManager, ResponseChecker configuration) {
        this.layoutManager = layoutManager;
        this.customFactory2List = null;
        this.hoverConfig = configuration;
    }

    @Override
    public final void onActivityCreated(Activity activity, Bundle savedInstanceState) {

        ResponsiveLayoutFactory factory2 = new ResponsiveLayoutFactory();
        factory2.delegateFactory = new ResponsiveFactory();
        factory2.appCompatDelegate = null;
        factory2.hoverStateManager = null;
        factory2.hoverStateListener = new HoverStateListener(factory2);
        factory2.activity = activity;

        // Entries are copied into customFactories, so they are consulted before the delegate
        // factory for each tag.
        if (customFactory2List != null) {
            RxuiLog.logDebug("BizResponsive","setFactory2List customFactory2List : "+customFactory2List);
            if(factory2.customFactories == null){
                factory2.customFactories = new ArrayList<>();
            }
            factory2.customFactories.addAll(customFactory2List);
        }
        final LayoutInflater inflater = activity.getWindow().getLayoutInflater();
        final LayoutInflater.Factory2 tempFactory = inflater.getFactory2();
        if(tempFactory != null) {
            RxuiLog.logDebug("BizResponsive","BizResponsive factory2 : "+tempFactory);
        }
        // The existing factory, possibly null, becomes the inner delegate, so views it would have
        // created still come from it.
        factory2.delegateFactory.delegate = tempFactory;

        if (tempFactory == null) {
            inflater.setFactory2(factory2);
        } else {
            try {
                Field mFactory2Field = LayoutInflater.class.getDeclaredField("mFactory2");
                mFactory2Field.setAccessible(true);
                // If reflection fails, the error is logged and the factory is not installed, but
                // the hover handler is still created and the factory is still cached.
                mFactory2Field.set(inflater, factory2);
            } catch (Throwable t) {
                RxuiLog.logErrorWithThrowable("BizResponsive", "BizResponsive",t);
            }
        }

        // The handler is assigned after installation, so inflation between these two points would
        // see appCompatDelegate as null.
        factory2.appCompatDelegate = ResponsiveHoverHandler.create(hoverConfig);
        factory2.appCompatDelegate.onAttach(factory2.activity);
        // Keyed by activity; the entry lives until the activity is destroyed.
        layoutManager.cache.put(activity, factory2);
    }

    @Override
    public final void onActivityDestroyed(Activity activity) {

        layoutManager.cache.remove(activity);
    }

    @Override
    public final void onActivityPaused(Activity activity) {
    }

    @Override
    public final void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public final void onActivityResumed(Activity activity) {
    }

    @Override
    public final void onActivityStopped(Activity activity) {
    }

    @Override
    public final void onActivityStarted(Activity activity) {
    }
}
