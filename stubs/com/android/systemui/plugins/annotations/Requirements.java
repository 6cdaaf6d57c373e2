// Stands in for the SystemUI plugin annotation Requirements, which the build lacks.
package com.android.systemui.plugins.annotations;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Several Requires on one class. Read at run time by reflection.
 */
@Retention(RetentionPolicy.RUNTIME)
public @interface Requirements {
    Requires[] value();
}
