/*
 * Module start hook that, given the Application, only writes one info log entry tagged with its
 * class name.
 */
package com.evmerel.theme;

import android.app.Application;

import com.evmerel.theme.utils.ThemeLog;

public class CommentApplication implements IApplicationModule {
    private static final String TAG = "CommentApplication";

    @Override
    public void onCreate(Application application) {
        ThemeLog.i(TAG, "onCreate");
    }
}
