package app.prefs;

/**
 * One setting of the live text module: its id, the value set for it (null while unset) and the
 * default that stands while no value is set.
 */
public final class DataStore {
    public final int id;
    public final Object defaultValue;
    public Object value;

    public DataStore(int id, Object defaultValue) {
        this.id = id;
        this.defaultValue = defaultValue;
    }
}
