/*
 * Mutable settings read through NsrConfigHolder.configuration. It carries the providers, the
 * Application, the manager and the feature flags as public fields.
 */
package com.vivo.nsr.core;

import android.app.Application;

import androidx.transition.c0_2;

import app.grid.GridSystemFactory;

public final class NsrConfiguration {
    public GridSystemFactory templateListProvider;
    public TemplateUrlProvider urlProvider;

    public NsrAccountProvider accountProvider;
    public ExtraParamsProvider extraParamsProvider;

    public PreloadListProvider preloadListProvider;
    public Application application;
    public NsrManager manager;

    public boolean enabled;
    public boolean nsrEnabled;
    public boolean jsInjectEnabled;
    public boolean debugLogEnabled;

    public int logLevel;

    public final boolean isEnabled() {
        return enabled;
    }

    public final boolean isInitialized() {
        // Initialization is judged only by application being non-null; a missing one is logged and
        // reported as false.
        boolean initialized=(application!=null);
        if(!initialized){
            c0_2.logH5Turbo("RendaRelConfiguration","no init");
        }
        return initialized;
    }

}
