package com.vivo.ic.multiwebview.util;

import java.lang.reflect.Method;

// Stands in for com.vivo.ic.multiwebview.util.Reflector of the web view SDK, which the build lacks:
// finds a (possibly protected) method on an object's class or its superclasses and calls it.
public class Reflector {
    /** A reflector that never throws: a failed lookup or call turns it to "ignored". */
    public static class QuietReflector {
        private final Class<?> type;
        private Method method;
        private boolean ignored;

        private QuietReflector(Class<?> type) {
            this.type = type;
            this.ignored = type == null;
        }

        public static QuietReflector with(Object target) {
            return new QuietReflector(target == null ? null : target.getClass());
        }

        public QuietReflector method(String name, Class<?>... parameterTypes) {
            method = null;
            for (Class<?> c = type; c != null && method == null; c = c.getSuperclass()) {
                try {
                    method = c.getDeclaredMethod(name, parameterTypes);
                    method.setAccessible(true);
                } catch (Exception e) {
                    method = null;
                }
            }
            ignored = method == null;
            return this;
        }

        public boolean ignored() {
            return ignored;
        }

        /** Calls the method on caller; null, and ignored, when that fails. */
        public Object callByCaller(Object caller, Object... args) {
            if (ignored) {
                return null;
            }
            try {
                return method.invoke(caller, args);
            } catch (Exception e) {
                ignored = true;
                return null;
            }
        }
    }
}
