/*
 * Marks methods only, and because it has SOURCE retention the compiler discards it, so it has no
 * effect at runtime.
 */
package com.evmerel.theme.common.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.SOURCE)
@Target(ElementType.METHOD)
public @interface LiveWallpaperSet {
}
