/*
 * Declares no members, so implementing it adds only the type.
 */
package com.evmerel.theme.utils;

public interface ThemeMarkerInterface {

}
