package app.util2;

import app.responsive.ScopeProvider;

import java.util.HashMap;

import kotlin.coroutines.CoroutineContext;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.internal.ContextScope;

public final class PicDownloadManager implements CoroutineScope {
    public static final String TAG;
    public final ContextScope scope = ScopeProvider.createScope();

    /**
     * Coroutines launched with this object as scope use the context of the scope created for each
     * instance.
     */
    @Override
    public final CoroutineContext getCoroutineContext() {
        return this.scope.r;
    }

    static {
        new PicDownloadManager();
        TAG = "PicDownloadManager";
    }

    public PicDownloadManager() {
        new HashMap<>();
        new HashMap<>();
    }
}
