/*
 * Declares an abstract Binder-based ThemeCallback and a static converter for callback binders
 * received over IPC. The converter returns the same-process ThemeCallback when the binder's local
 * interface matches the callback descriptor; otherwise it wraps the remote binder in a
 * ThemeCallbackAdapter.
 */
package app.ipc;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import com.evmerel.theme.openinterface.ThemeCallback;

/**
 * {@link ThemeCallback} 的抽象实现类
 */
public abstract class CallbackStub extends Binder implements ThemeCallback {

    public CallbackStub() {
    }

    public static ThemeCallback asInterface(IBinder binder) {
        // A null binder gives a null callback rather than an adapter.
        if (binder == null) {
            return null;
        } else {
            IInterface local = binder.queryLocalInterface("com.evmerel.theme.openinterface.IBbkThemeCallback");
            if (local != null && local instanceof ThemeCallback) {
                return (ThemeCallback) local;
            }
            ThemeCallbackAdapter proxy = new ThemeCallbackAdapter();
            proxy.remote = binder;
            return proxy;
        }
    }
}
