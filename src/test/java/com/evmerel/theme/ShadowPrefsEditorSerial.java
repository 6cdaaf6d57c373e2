package com.evmerel.theme;

import android.os.Build;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowSharedPreferences;

/**
 * One preferences apply or commit at a time, each to its end, as Robolectric itself does in its
 * legacy looper mode. Robolectric's apply is the real one (it queues the write and a finisher that
 * waits for it) followed by QueuedWork.waitToFinish, which runs the queued writes and then waits on
 * every finisher in the list, other threads' too. Robolectric's reset at each test's end empties
 * the queue: a thread that had taken the finisher of a write queued by another thread, not yet run,
 * waited for good, holding its locks (the app's start thread held WallpaperCache's, and a later
 * test's addWallpapers hung). A device's process keeps its queue; the tests' threads outlive it.
 */
@Implements(className = "android.app.SharedPreferencesImpl$EditorImpl", minSdk = Build.VERSION_CODES.O, isInAndroidSdk = false)
public class ShadowPrefsEditorSerial extends ShadowSharedPreferences.ShadowSharedPreferencesEditorImpl {
    private static final Object LOCK = new Object();

    @Implementation
    @Override
    protected void apply() {
        synchronized (LOCK) {
            super.apply();
        }
    }

    @Implementation
    @Override
    protected boolean commit() {
        synchronized (LOCK) {
            return super.commit();
        }
    }
}
