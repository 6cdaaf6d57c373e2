/*
 * Proxy side of LauncherCallback that only exposes its held binder; calling
 * onLauncherFinishLoading through it throws UnsupportedOperationException instead of transacting.
 */
package com.evmerel.theme.launcher;

import android.os.IBinder;

    public final class LauncherCallbackProxy implements LauncherCallback {
        public IBinder remote;

        public LauncherCallbackProxy() {
        }

        @Override
        public IBinder asBinder() {
            return remote;
        }

        @Override
        public void onLauncherFinishLoading() {
            throw new UnsupportedOperationException();
        }
    }
