package annotations;

import java.lang.annotation.Documented;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Marks a parameter or result that the framework supplies; a reader's note only, with no effect
 * at run time.
 */
@Documented
@Retention(RetentionPolicy.CLASS)
public @interface ContextAnnotation {
}
