package app.responsive;

import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.SupervisorKt;

/**
 * Creates the coroutine scope of a background manager: its jobs run on the IO dispatcher, and
 * one failed child does not cancel the others.
 */
public final class ScopeProvider {
    private ScopeProvider() {
    }

    public static CoroutineScope createScope() {
        return CoroutineScopeKt.CoroutineScope(SupervisorKt.SupervisorJob(null).plus(Dispatchers.getIO()));
    }
}
