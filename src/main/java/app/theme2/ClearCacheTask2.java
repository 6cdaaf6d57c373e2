package app.theme2;

/**
 * A plugin interface version read from a class's annotations: the version, and whether it is
 * binding (provided by the class itself, or required by a class reached as a dependency).
 */
public final class ClearCacheTask2 {
    public final int version;
    public final boolean required;

    public ClearCacheTask2(int version, boolean required) {
        this.version = version;
        this.required = required;
    }
}
