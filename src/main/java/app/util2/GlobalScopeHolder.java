/*
 * Exposes Kotlin's GlobalScope singleton through a static field set at class load.
 */
package app.util2;

import kotlinx.coroutines.GlobalScope;

public abstract class GlobalScopeHolder {
    public static final GlobalScope globalScope;

    static {
        globalScope = GlobalScope.INSTANCE;
    }
}
