/*
 * Declares an empty interface in the crop package with no members.
 */
package com.evmerel.theme.crop;

public interface CropListener {
}
