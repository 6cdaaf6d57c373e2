package com.vivo.analytics.core.event;

import android.content.Context;
import android.content.SharedPreferences;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;
import java.lang.reflect.Field;

// Stands in for com.vivo.analytics.core.event.PersistentStore of the vendor SDK, which the build
// lacks: a subclass's @Persisted fields (String, boolean, int, long) kept in shared preferences
// named after its @Persistent name and the app id. Enabling the store loads them; save writes them.
public class PersistentStore {
    @Retention(RetentionPolicy.RUNTIME)
    @Target(ElementType.TYPE)
    public static @interface Persistent {
        String name() default "";
    }

    @Retention(RetentionPolicy.RUNTIME)
    @Target(ElementType.FIELD)
    public static @interface Persisted {
        String name() default "";
    }

    private final Context context;
    private final String appId;
    private final String suffix;
    private boolean enabled;

    public PersistentStore() {
        this(null, "", "");
    }

    public PersistentStore(Context context, Object appId, String suffix) {
        this.context = context;
        this.appId = appId == null ? "" : String.valueOf(appId);
        this.suffix = suffix == null ? "" : suffix;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
        if (enabled) {
            load();
        }
    }

    /**
     * This gives null until setEnabled(true) and when there is no context, so load and save then
     * do nothing. The file name joins analytics_, the Persistent name or the simple class name,
     * the app id and the suffix, as in analytics_Foo_123_x.
     */
    private SharedPreferences prefs() {
        if (!enabled || context == null) {
            return null;
        }
        Persistent persistent = getClass().getAnnotation(Persistent.class);
        String name = persistent != null && !persistent.name().isEmpty() ? persistent.name() : getClass().getSimpleName();
        return context.getSharedPreferences("analytics_" + name + "_" + appId + suffix, Context.MODE_PRIVATE);
    }

    public void load() {
        SharedPreferences prefs = prefs();
        if (prefs == null) {
            return;
        }
        // Only fields declared by the runtime class itself are visited, not inherited ones; a key
        // absent from the file leaves the field's current value.
        for (Field field : getClass().getDeclaredFields()) {
            Persisted persisted = field.getAnnotation(Persisted.class);
            if (persisted == null || !prefs.contains(persisted.name())) {
                continue;
            }
            try {
                field.setAccessible(true);
                Class<?> type = field.getType();
                String key = persisted.name();
                if (type == String.class) {
                    field.set(this, prefs.getString(key, (String) field.get(this)));
                } else if (type == boolean.class) {
                    field.setBoolean(this, prefs.getBoolean(key, field.getBoolean(this)));
                } else if (type == int.class) {
                    field.setInt(this, prefs.getInt(key, field.getInt(this)));
                } else if (type == long.class) {
                    field.setLong(this, prefs.getLong(key, field.getLong(this)));
                }
            } catch (ReflectiveOperationException | ClassCastException ignored) {
            }
        }
    }

    public void save() {
        SharedPreferences prefs = prefs();
        if (prefs == null) {
            return;
        }
        SharedPreferences.Editor editor = prefs.edit();
        for (Field field : getClass().getDeclaredFields()) {
            Persisted persisted = field.getAnnotation(Persisted.class);
            if (persisted == null) {
                continue;
            }
            try {
                field.setAccessible(true);
                Object value = field.get(this);
                String key = persisted.name();
                // Fields of other types, and null Strings, are skipped.
                if (value instanceof String) {
                    editor.putString(key, (String) value);
                } else if (value instanceof Boolean) {
                    editor.putBoolean(key, (Boolean) value);
                } else if (value instanceof Integer) {
                    editor.putInt(key, (Integer) value);
                } else if (value instanceof Long) {
                    editor.putLong(key, (Long) value);
                }
            } catch (ReflectiveOperationException ignored) {
            }
        }
        editor.apply();
    }
}
