package com.vivo.v5.common.reflect;

import android.content.Context;
import java.io.InputStream;

// Stands in for com.vivo.v5.common.reflect.ReflectHelper of the vendor SDK, which the build lacks.
public class ReflectHelper {
    public static class ReflectClass {
        public boolean isNotFound() { return false; }
        public void selectMethod(String p0, Class<?> p1, Class<?> p2, Class<?> p3) {}
        public ReflectClass copy() { return null; }
        public void selectConstructor(Class<?> p0, Class<?> p1, Class<?> p2) {}
        public Object newInstance(String p0, String p1, InputStream p2) { return null; }
        public void selectMethod(String p0) {}
        public void invoke() {}
        public static ReflectClass of(Class p0, Object p1) { return null; }
        public void selectMethod(String p0, Class<?> p1) {}
        public Object invoke(Context p0) { return null; }
    }

}
