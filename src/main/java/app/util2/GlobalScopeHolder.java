package app.util2;

import app.shared.Companion;

public abstract class GlobalScopeHolder {
    /**
     * One shared scope, created once when the class loads.
     */
    public static final Companion globalScope;

    static {
        globalScope = new Companion(null);
    }
}
