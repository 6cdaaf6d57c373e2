// Stands in for the SystemUI plugin annotation ProvidesInterface, which the build lacks.
package com.android.systemui.plugins.annotations;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Declares the plugin interface a class provides, with its action and version. Read at run time by reflection.
 */
@Retention(RetentionPolicy.RUNTIME)
public @interface ProvidesInterface {
    String action() default "";
    int version();
}
