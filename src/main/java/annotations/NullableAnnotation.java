package annotations;

import java.lang.annotation.Documented;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Marks a parameter that may be null; a reader's note beside androidx's Nullable, with no effect
 * at run time.
 */
@Documented
@Retention(RetentionPolicy.CLASS)
public @interface NullableAnnotation {
}
