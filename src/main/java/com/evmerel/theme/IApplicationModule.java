package com.evmerel.theme;

import android.app.Application;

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

    /**
     * These callbacks take no arguments, so a module never sees the trim level or the new
     * configuration.
     */
    void onTrimMemory();


    void onLowMemory();
    void onTerminate();
    void onConfigurationChanged();

    int getPriority();
}
