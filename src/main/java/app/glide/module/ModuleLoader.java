/*
 * Builds a GlideModule from a fully qualified class name by reflection, through the class's
 * declared no-argument constructor. Each failure becomes an unchecked exception: an unknown class
 * gives IllegalArgumentException, while a failed construction or an object of the wrong type gives
 * RuntimeException with the cause attached.
 */
package app.glide.module;

import java.lang.reflect.InvocationTargetException;

@Deprecated
public final class ModuleLoader {
    public static GlideModule loadModule(String esmType) {
        try {
            Class esmCls = Class.forName(esmType);
            Object esm;
            try {
                esm = esmCls.getDeclaredConstructor().newInstance();
            } catch (InstantiationException | IllegalAccessException | NoSuchMethodException | InvocationTargetException ex) {
                throwInstantiationError(esmCls, ex);
                // Never reached, because throwInstantiationError always throws; the return keeps
                // esm definitely assigned for the Java rules.
                return null;
            }
            if (esm instanceof GlideModule) {
                return (GlideModule) esm;
            }
            throw new RuntimeException("Expected instanceof GlideModule, but found: " + esm);
        } catch (ClassNotFoundException e) {
            throw new IllegalArgumentException("Unable to find GlideModule implementation", e);
        }
    }

    public static void throwInstantiationError(Class<?> cls, Exception e) {
        throw new RuntimeException("Unable to instantiate GlideModule implementation for " + cls, e);
    }
}
