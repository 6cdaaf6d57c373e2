/*
 * Marker annotation with no members; with no @Retention it keeps the default class-file retention.
 */
package com.vivo.analytics;

public @interface NoPorGuard {
}
