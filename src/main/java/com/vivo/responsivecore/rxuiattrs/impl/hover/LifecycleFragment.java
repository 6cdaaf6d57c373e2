/*
 * Forwards this fragment's create, start and stop callbacks to every registered LifecycleListener.
 * Callers register through addLifecycleListener. Each overridden lifecycle method lets the
 * platform handle the event through super first, then walks the shared listener set. A listener
 * added after a callback has fired does not receive that earlier callback.
 */
package com.vivo.responsivecore.rxuiattrs.impl.hover;

import android.app.Fragment;
import android.os.Bundle;
import android.util.ArraySet;

import app.lorrabex.RxuiLog;
import lifecycle.LifecycleListener;

public class LifecycleFragment extends Fragment {
    private static final String TAG = "LifecycleFragment";
    /**
     * Set semantics keep each listener once; android.util.ArraySet iterates in its internal hash
     * order, not insertion order.
     */
    public final ArraySet<LifecycleListener> listeners = new ArraySet<>();

    public final void addLifecycleListener(LifecycleListener listener) {
        // The contains check makes a repeated registration a no-op, so it writes no second log
        // line either.
        if (!listeners.contains(listener)) {
            listeners.add(listener);
            RxuiLog.logDebug(TAG,"addLifecycleListener listener : " + listener + " , size : " + listeners.size());
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        // Fragment requires the super call; listeners only run after the platform has handled
        // creation.
        super.onCreate(savedInstanceState);
        notifyCreate();
    }

    private void notifyCreate() {
        int size = listeners.size();
        RxuiLog.logDebug(TAG, "notifyCreate size : " + size);
        if(size > 0) {
            for (LifecycleListener listener : listeners) {
                listener.onCreate();
            }
        }
    }

    @Override
    public final void onStart() {
        super.onStart();
        notifyStart();
    }

    private void notifyStart() {
        int size = listeners.size();
        RxuiLog.logDebug(TAG, "notifyStart size : " + size);
        if (size > 0) {
            for (LifecycleListener listener : listeners) {
                listener.onStart();
            }
        }
    }

    @Override
    public final void onStop() {
        super.onStop();
        notifyStop();
    }

    private void notifyStop() {
        int size = listeners.size();
        RxuiLog.logDebug(TAG, "notifyStop size : " + size);
        if (size > 0) {
            for (LifecycleListener listener : listeners) {
                listener.onStop();
            }
        }
    }
}
