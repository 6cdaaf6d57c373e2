package com.vivo.v5.common.reflect;

import java.lang.reflect.Constructor;
import java.lang.reflect.Method;

// Stands in for com.vivo.v5.common.reflect.ReflectHelper of the vendor SDK, which the build lacks:
// a handle on a class loaded by reflection, with one selected static method or constructor.
public class ReflectHelper {
    public static class ReflectClass {
        private final Class<?> clazz;
        private final Throwable error;
        private Method method;
        private Constructor<?> constructor;

        private ReflectClass(Class<?> clazz, Throwable error) {
            this.clazz = clazz;
            this.error = error;
        }

        // A handle on clazz; a null class or a load error makes a not-found handle.
        public static ReflectClass of(Class<?> clazz, Throwable error) {
            return new ReflectClass(error == null ? clazz : null, error);
        }

        public boolean isNotFound() {
            return clazz == null;
        }

        // A handle on the same class with no method or constructor selected.
        public ReflectClass copy() {
            return new ReflectClass(clazz, error);
        }

        public void selectMethod(String name, Class<?>... parameterTypes) {
            method = null;
            if (clazz == null) {
                return;
            }
            try {
                method = clazz.getDeclaredMethod(name, parameterTypes);
                method.setAccessible(true);
            } catch (Throwable e) {
                method = null;
            }
        }

        public void selectConstructor(Class<?>... parameterTypes) {
            constructor = null;
            if (clazz == null) {
                return;
            }
            try {
                constructor = clazz.getDeclaredConstructor(parameterTypes);
                constructor.setAccessible(true);
            } catch (Throwable e) {
                constructor = null;
            }
        }

        // Calls the selected static method; null when none is selected or the call fails.
        public Object invoke(Object... args) {
            if (method == null) {
                return null;
            }
            try {
                return method.invoke(null, args);
            } catch (Throwable e) {
                return null;
            }
        }

        // A new instance through the selected constructor; null when none is selected or it fails.
        public Object newInstance(Object... args) {
            if (constructor == null) {
                return null;
            }
            try {
                return constructor.newInstance(args);
            } catch (Throwable e) {
                return null;
            }
        }
    }
}
