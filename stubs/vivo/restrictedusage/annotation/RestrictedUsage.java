// Stands in for the vendor framework's vivo.restrictedusage.annotation.RestrictedUsage: marks code
// meant only for the given sale regions (bits 1, 2, 4) and device types (bits 0x100 to 0x800).
package vivo.restrictedusage.annotation;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.CLASS)
public @interface RestrictedUsage {
    int[] supportRegions() default {};

    int deviceType() default 0;
}
