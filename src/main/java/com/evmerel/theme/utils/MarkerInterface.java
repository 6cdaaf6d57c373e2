/*
 * Empty interface with no methods or constants, so implementing it adds only the type.
 */
package com.evmerel.theme.utils;

public interface MarkerInterface {
}
