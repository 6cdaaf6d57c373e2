/*
 * Declares no methods, so implementing it adds only a type.
 */
package com.evmerel.theme.utils;

public interface MarkerInterface2 {
}
