/*
 * Request subclass that builds a Handler on the context's main looper when it is constructed, so
 * work can be posted from it to the main thread.
 */
package app.security;

import android.content.Context;
import android.os.Handler;

import net.dorrenex.BaseRequest;

public class MainHandlerHolder<T> extends BaseRequest<T> {
    public final Handler mainHandler;

    public MainHandlerHolder(Context context) {
        super(context);
        this.mainHandler = new Handler(context.getMainLooper());
    }
}
