// Stands in for the SystemUI plugin annotation Requires, which the build lacks.
package com.android.systemui.plugins.annotations;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Declares that a plugin needs the given interface at the given version. Read at run time by reflection.
 */
@Retention(RetentionPolicy.RUNTIME)
public @interface Requires {
    Class<?> target();
    int version();
}
