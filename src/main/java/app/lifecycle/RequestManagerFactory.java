package app.lifecycle;

import android.content.Context;

import com.bumptech.glide.d_2;
import com.bumptech.glide.l_2;

/**
 * One creation call taking the glide instance, lifecycle registry, attach listener and context.
 */
public interface RequestManagerFactory {
    l_2 createRequestManager(d_2 glide, LifecycleListenerRegistry lifecycleListenerRegistry, AttachListener attachListener, Context context);
}
