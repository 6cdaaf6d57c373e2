// Stands in for the SystemUI plugin annotation DependsOn, which the build lacks.
package com.android.systemui.plugins.annotations;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Declares another interface whose requirements a class also carries. Read at run time by reflection.
 */
@Retention(RetentionPolicy.RUNTIME)
public @interface DependsOn {
    Class<?> target();
}
