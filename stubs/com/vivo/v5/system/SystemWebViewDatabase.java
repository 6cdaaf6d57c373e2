package com.vivo.v5.system;

import android.content.Context;

import com.vivo.v5.interfaces.IWebViewDatabase;

// Stands in for com.vivo.v5.system.SystemWebViewDatabase of the vendor SDK, which the build lacks:
// the web view database of the system WebView, reached through android.webkit.WebViewDatabase.
public class SystemWebViewDatabase implements IWebViewDatabase {
    public static SystemWebViewDatabase sInstance;
    private final android.webkit.WebViewDatabase database;

    public SystemWebViewDatabase(Context context) {
        this.database = android.webkit.WebViewDatabase.getInstance(context);
    }

    @Override
    public boolean hasUsernamePassword() {
        return database.hasUsernamePassword();
    }

    @Override
    public void clearUsernamePassword() {
        database.clearUsernamePassword();
    }

    @Override
    public boolean hasHttpAuthUsernamePassword() {
        return database.hasHttpAuthUsernamePassword();
    }

    @Override
    public void clearHttpAuthUsernamePassword() {
        database.clearHttpAuthUsernamePassword();
    }

    @Override
    public boolean hasFormData() {
        return database.hasFormData();
    }

    @Override
    public void clearFormData() {
        database.clearFormData();
    }
}
