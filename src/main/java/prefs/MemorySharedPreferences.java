/*
 * Keeps preference values in an in-memory map behind the SharedPreferences interface. Readers and
 * the listener set share the instance's monitor. Each edit() gives a MemoryEditor that gathers
 * puts, removals and a clear flag under its own monitor until commit(). commit() takes the
 * instance lock, then the editor lock, and applies clear, then removals, then puts. It calls the
 * listeners once per changed key after both locks are released.
 */
package prefs;

import android.content.SharedPreferences;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/**
 * SharedPreferences kept in memory only, for devices that save memory and storage: values live
 * as long as the process, under the given name.
 */
public class MemorySharedPreferences implements SharedPreferences {
    public final String name;
    /**
     * Holds String, Integer, Long, Float, Boolean or Set values; a null put never reaches here,
     * since put turns it into a removal.
     */
    private final Map<String, Object> values = new HashMap<>();
    /**
     * A set, so registering the same listener twice keeps one entry, and one unregister removes
     * it.
     */
    private final Set<OnSharedPreferenceChangeListener> listeners = new HashSet<>();

    public MemorySharedPreferences(String name) {
        this.name = name;
    }

    @Override
    public synchronized Map<String, ?> getAll() {
        return new HashMap<>(values);
    }

    @Override
    public synchronized String getString(String key, String defValue) {
        Object v = values.get(key);
        // Each getter matches the exact boxed type: a key stored by putInt and read with getLong
        // gives defValue, not the widened number.
        return v instanceof String ? (String) v : defValue;
    }

    @Override
    @SuppressWarnings("unchecked")
    public synchronized Set<String> getStringSet(String key, Set<String> defValues) {
        Object v = values.get(key);
        // The caller gets a copy of the stored set, so changing it does not change the stored
        // value.
        return v instanceof Set ? new HashSet<>((Set<String>) v) : defValues;
    }

    @Override
    public synchronized int getInt(String key, int defValue) {
        Object v = values.get(key);
        return v instanceof Integer ? (Integer) v : defValue;
    }

    @Override
    public synchronized long getLong(String key, long defValue) {
        Object v = values.get(key);
        return v instanceof Long ? (Long) v : defValue;
    }

    @Override
    public synchronized float getFloat(String key, float defValue) {
        Object v = values.get(key);
        return v instanceof Float ? (Float) v : defValue;
    }

    @Override
    public synchronized boolean getBoolean(String key, boolean defValue) {
        Object v = values.get(key);
        return v instanceof Boolean ? (Boolean) v : defValue;
    }

    @Override
    public synchronized boolean contains(String key) {
        return values.containsKey(key);
    }

    @Override
    public Editor edit() {
        return new MemoryEditor();
    }

    @Override
    public synchronized void registerOnSharedPreferenceChangeListener(OnSharedPreferenceChangeListener listener) {
        listeners.add(listener);
    }

    @Override
    public synchronized void unregisterOnSharedPreferenceChangeListener(OnSharedPreferenceChangeListener listener) {
        listeners.remove(listener);
    }

    /** Collects changes and applies them together on commit or apply; removals and clear come first. */
    private final class MemoryEditor implements Editor {
        private final Map<String, Object> changes = new HashMap<>();
        private final Set<String> removals = new HashSet<>();
        private boolean clear;

        @Override
        public Editor putString(String key, String value) {
            return put(key, value);
        }

        @Override
        public Editor putStringSet(String key, Set<String> values) {
            return put(key, values == null ? null : new HashSet<>(values));
        }

        @Override
        public Editor putInt(String key, int value) {
            return put(key, value);
        }

        @Override
        public Editor putLong(String key, long value) {
            return put(key, value);
        }

        @Override
        public Editor putFloat(String key, float value) {
            return put(key, value);
        }

        @Override
        public Editor putBoolean(String key, boolean value) {
            return put(key, value);
        }

        /**
         * A put and a removal of one key cancel each other, so the last call on a key wins; a null
         * value becomes a removal, which is how putString(key, null) deletes.
         */
        private synchronized Editor put(String key, Object value) {
            if (value == null) {
                return remove(key);
            }
            changes.put(key, value);
            removals.remove(key);
            return this;
        }

        @Override
        public synchronized Editor remove(String key) {
            removals.add(key);
            changes.remove(key);
            return this;
        }

        @Override
        public synchronized Editor clear() {
            // Only a flag: commit applies clear before this editor's puts, so clear().putInt("b",
            // 3) leaves just b.
            clear = true;
            return this;
        }

        @Override
        public boolean commit() {
            Set<String> changedKeys = new HashSet<>();
            Set<OnSharedPreferenceChangeListener> toNotify;
            // The instance lock is taken before the editor lock; code that holds both must take
            // them in this order.
            synchronized (MemorySharedPreferences.this) {
                synchronized (this) {
                    // Example: values {a=1, b=2} and an editor with clear and put b=3 give
                    // changedKeys {a, b} and values {b=3}.
                    if (clear) {
                        changedKeys.addAll(values.keySet());
                        values.clear();
                    }
                    for (String key : removals) {
                        // A removed key counts as changed only if it held a value, so removing an
                        // absent key notifies no one.
                        if (values.remove(key) != null) {
                            changedKeys.add(key);
                        }
                    }
                    values.putAll(changes);
                    // Every put key counts as changed, even when the new value equals the old one.
                    changedKeys.addAll(changes.keySet());
                    changes.clear();
                    removals.clear();
                    clear = false;
                }
                // Listeners are copied under the lock and called outside it, so one that registers
                // or unregisters during notification does not change this round.
                toNotify = new HashSet<>(listeners);
            }
            for (OnSharedPreferenceChangeListener listener : toNotify) {
                // Each listener hears each changed key once, on the committing thread, in no set
                // order.
                for (String key : changedKeys) {
                    listener.onSharedPreferenceChanged(MemorySharedPreferences.this, key);
                }
            }
            return true;
        }

        @Override
        public void apply() {
            // Runs synchronously through commit, so changes are visible and listeners have run
            // before apply() returns.
            commit();
        }
    }
}
