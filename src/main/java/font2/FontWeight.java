/*
 * Runtime-retained field marker whose value is the weight that takeEffectFontWeight applies.
 */
package font2;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface FontWeight {
    int value();
}
