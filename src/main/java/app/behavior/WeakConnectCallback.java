/*
 * Holds a BehaviorListLoader only weakly, so a pending callback does not keep the loader alive. On
 * success it calls connect if the loader still exists.
 */
package app.behavior;

import com.evmerel.theme.BooleanCallback;

import java.lang.ref.WeakReference;

public final class WeakConnectCallback implements BooleanCallback {
    public final WeakReference listenerRef;

    public WeakConnectCallback(BehaviorListLoader loader) {
        this.listenerRef = new WeakReference<>(loader);
    }

    @Override
    public void callback(boolean success) {
        // A failure, or a loader that has already been collected, leads to nothing.
        if (success) {
            BehaviorListLoader loader = (BehaviorListLoader) listenerRef.get();
            if (loader != null) {
                loader.connect();
            }
        }
    }
}
