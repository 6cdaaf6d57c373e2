package com.vivo.vcard.ic;

import android.content.Context;

// Stands in for com.vivo.vcard.ic.BaseLib of the vendor SDK, which the build lacks: the vcard
// library's context, the running application (read from android.app.ActivityThread).
public class BaseLib {
    private static volatile Context sContext;

    public static Context getContext() {
        if (sContext == null) {
            try {
                sContext = (Context) Class.forName("android.app.ActivityThread")
                        .getMethod("currentApplication").invoke(null);
            } catch (Throwable e) {
                return null;
            }
        }
        return sContext;
    }
}
