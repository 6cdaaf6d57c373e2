/*
 * Acts as a CoroutineScope by returning the context of a scope created by ScopeProvider, so
 * coroutines launched on an instance run in that scope's context.
 */
package app.util2;

import app.responsive.ScopeProvider;

import java.util.HashMap;

import kotlin.coroutines.CoroutineContext;
import kotlinx.coroutines.CoroutineScope;

public final class PicDownloadManager implements CoroutineScope {
    public static final String TAG;
    public final CoroutineScope scope = ScopeProvider.createScope();

    @Override
    public final CoroutineContext getCoroutineContext() {
        return this.scope.getCoroutineContext();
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
