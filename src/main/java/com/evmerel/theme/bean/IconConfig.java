/*
 * Carries a single public path string for one icon configuration entry.
 */
package com.evmerel.theme.bean;

public final class IconConfig {
    public String path;
}
