/*
 * Holds the single shared NsrConfiguration, built once in a static block. Providers and manager
 * start null, enabled and debug logging start off, nsr and JS injection start on, and the log
 * level is 1, so callers must assign the rest.
 */
package com.vivo.nsr.core;

/**
 * 配置代理
 */
public abstract class NsrConfigHolder {
    public static final NsrConfiguration configuration;
    static {
        NsrConfiguration config=new NsrConfiguration();
        config.urlProvider=null;
        config.accountProvider=null;
        config.extraParamsProvider=null;
        config.manager=null;
        config.enabled=false;
        config.nsrEnabled=true;
        config.jsInjectEnabled=true;
        config.debugLogEnabled=false;
        config.logLevel=1;
        configuration=config;
    }
}
