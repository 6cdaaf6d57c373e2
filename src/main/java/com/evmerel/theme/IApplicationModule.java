/*
 * Contract for components initialized from the Application: only onCreate must be implemented, and
 * the other lifecycle hooks default to empty bodies.
 */
package com.evmerel.theme;

import android.app.Application;
import android.content.Context;

import com.alibaba.android.arouter.facade.template.IProvider;

import annotation.AutoRegisterModule;

/**
 * 在Application中需要初始化的组件
 */
@AutoRegisterModule
public interface IApplicationModule extends IProvider {

    /**
     * application中onCreate回调
     */
    void onCreate(Application app);

    default void onTrimMemory() {
    }


    default void onLowMemory() {
    }

    default void onTerminate() {
    }

    default void onConfigurationChanged() {
    }

    /**
     * Modules start in ascending priority; without one a module is registered at 99.
     */
    default int getPriority() {
        return 99;
    }

    /**
     * Overrides the provider's init with an empty body so implementers need not supply it.
     */
    @Override
    default void init(Context context) {
    }
}
