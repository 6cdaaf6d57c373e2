/*
 * Holds the single ImageCacheManager that getInstance returns.
 */
package com.evmerel.theme.ixtavo.manager;

public abstract class ImageCacheManagerHolder {
    public static final ImageCacheManager instance = new ImageCacheManager();
}
