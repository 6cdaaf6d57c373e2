package com.vivo.videoeditorsdk.base;

import java.lang.reflect.Array;

// Stands in for the video editor SDK's Java helpers, which the build lacks.
public final class JavaUtils {
    private JavaUtils() {
    }

    /** True for an int[], float[], byte[] and the like; false for object arrays and null. */
    public static boolean isPrimitiveArray(Object value) {
        return value != null && value.getClass().isArray() && value.getClass().getComponentType().isPrimitive();
    }

    /** "[1, 2, 3]" for a primitive array. */
    public static String primitiveArrayToString(Object array) {
        StringBuilder sb = new StringBuilder("[");
        int length = Array.getLength(array);
        for (int i = 0; i < length; i++) {
            if (i > 0) {
                sb.append(", ");
            }
            sb.append(Array.get(array, i));
        }
        return sb.append(']').toString();
    }
}
