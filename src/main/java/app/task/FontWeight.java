package app.task;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Runtime retention is required because takeEffectFontWeight reads this annotation through
 * reflection.
 */
@Retention(RetentionPolicy.RUNTIME)
public @interface FontWeight {
    /**
     * Font weight used to pick the typeface; values of 0 or less are ignored.
     */
    int value();
}
