/*
 * Declares an empty singleton object that has no members and holds no state.
 */
package com.evmerel.theme.crop.common

public object CropDefaults
