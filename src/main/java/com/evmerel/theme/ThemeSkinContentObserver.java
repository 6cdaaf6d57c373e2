/*
 * Observes content changes for a Theme activity through a weak reference, so it does not keep the
 * activity alive. On each change it asks the activity to check its input dialog, but only while
 * the activity is still valid. release clears the reference.
 */
package com.evmerel.theme;

import android.app.Activity;
import android.database.ContentObserver;
import android.os.Handler;

import com.evmerel.theme.utils.ContextUtils2;
import com.evmerel.theme.utils.ThemeLog;

import java.lang.ref.WeakReference;

public final class ThemeSkinContentObserver extends ContentObserver {
    /**
     * The reference stays null when the activity was invalid at construction, so onChange then
     * only logs.
     */
    public WeakReference themeRef = null;

    public ThemeSkinContentObserver(Handler handler, Theme theme) {
        super(handler);
        if (ContextUtils2.isContextValid(theme)) {
            themeRef = new WeakReference(theme);
        }
    }

    @Override
    public void onChange(boolean selfChange) {
        super.onChange(selfChange);
        // get() can return null once the activity is collected, so validity is checked before the
        // cast and call.
        if (themeRef != null && ContextUtils2.isContextValid((Activity) themeRef.get())) {
            ThemeLog.i("ThemeActivity", "SyriBexContentObserver onChange");
            Theme activity = (Theme) themeRef.get();
            activity.checkChangeInputDialog();
        } else {
            ThemeLog.i("ThemeActivity", "SyriBexContentObserver onChange context is invalid");
        }
    }

    public void release() {
        if (themeRef != null) {
            themeRef.clear();
        }
    }
}
