/*
 * Runnable that calls AuthorizeUtils.addKeyToZip with the application instance and the file path,
 * resource type and resource id captured by the constructor, plus a fixed last argument of 2.
 */
package com.evmerel.theme.ixtavo.manager;

import com.evmerel.theme.ThemeApp;

import app.resdb.AuthorizeUtils;

public final class AddKeyToZipTask implements Runnable {
    public final String filePath;
    public final int resType;
    public final String resId;

    public AddKeyToZipTask(String filePath, int resType, String resId) {
        this.filePath = filePath;
        this.resType = resType;
        this.resId = resId;
    }

    @Override // java.lang.Runnable
    public void run() {
        ThemeApp themeApp = ThemeApp.getInstance();
        String str = this.resId;
        AuthorizeUtils.addKeyToZip(themeApp, this.filePath, this.resType, str, 2);
    }
}
