package com.vivo.videoeditorsdk.base;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.HashMap;
import java.util.Map;

// Stands in for the video editor SDK's data block debug helper, which the build lacks: names the
// int tags of a data block by the static int constants declared in the block's classes.
public final class DebugDataBlockUtil {
    private static volatile boolean sOpenDebugBlock;
    private static final Map<Integer, String> sNames = new HashMap<>();

    private DebugDataBlockUtil() {
    }

    public static void setOpenDebugBlock(boolean open) {
        sOpenDebugBlock = open;
    }

    /** Learns the names of the static int constants of cls and its superclasses. */
    public static synchronized void initClassConstants(Class<?> cls) {
        for (Class<?> c = cls; c != null && c != Object.class; c = c.getSuperclass()) {
            for (Field field : c.getDeclaredFields()) {
                int mod = field.getModifiers();
                if (Modifier.isStatic(mod) && Modifier.isFinal(mod) && field.getType() == int.class) {
                    try {
                        field.setAccessible(true);
                        sNames.putIfAbsent(field.getInt(null), field.getName());
                    } catch (IllegalAccessException | RuntimeException ignored) {
                        // a constant that cannot be read keeps no name
                    }
                }
            }
        }
    }

    /** The constant's name for value, or value in hex when none is known. */
    public static synchronized String getConstantName(Class<?> cls, int value) {
        if (sOpenDebugBlock && cls != null) {
            initClassConstants(cls);
        }
        String name = sNames.get(value);
        return name != null ? name : "0x" + Integer.toHexString(value);
    }
}
