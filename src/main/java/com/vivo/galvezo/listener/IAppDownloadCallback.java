/*
 * Receiver of per-package events keyed by package name: status codes, download progress, a named
 * script function to call, and app-store disconnection.
 */
package com.vivo.galvezo.listener;

public interface IAppDownloadCallback {
    void onAppStoreDisConnected();
    void onPackageStatusChange(String pkg,int stateCode);
    void callJs(String pkg,String jsOnInstallCompleteFn);
    void onDownloadProgressChange(String pkg,int progress);
}
