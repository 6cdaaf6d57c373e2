/*
 * Lets a load of the given width and height clear itself from its RequestManager once the resource
 * arrives: onResourceReady posts a what=1 message carrying the target to one shared handler, and
 * that handler calls requestManager.clear on it.
 */
package app.glide.target;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.RequestManager;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;

/** Clears itself from its request manager on the main thread once the resource is ready. */
public final class MainThreadClearTarget<Z> extends SimpleTarget<Z> {

    /**
     * A single handler serves every instance and runs on the main looper, so clear always happens
     * on the main thread whichever thread delivered the resource; any message code other than 1 is
     * left unhandled by returning false.
     */
    public static final Handler handler =
            new Handler(Looper.getMainLooper(), new Handler.Callback() {
                @Override
                public boolean handleMessage(Message msg) {
                    if (msg.what == 1) {
                        MainThreadClearTarget target = (MainThreadClearTarget) msg.obj;
                        target.requestManager.clear(target);
                        return true;
                    }
                    return false;
                }
            });

    public final RequestManager requestManager;

    public MainThreadClearTarget(RequestManager requestManager, int width, int height) {
        super(width, height);
        this.requestManager = requestManager;
    }

    @Override
    public void onResourceReady(@NonNull Z resource, @Nullable Transition<? super Z> transition) {
        handler.obtainMessage(1, this).sendToTarget();
    }
}
