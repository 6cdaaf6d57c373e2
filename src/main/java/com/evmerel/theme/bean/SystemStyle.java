/*
 * Carries the name of one system style as a single public string.
 */
package com.evmerel.theme.bean;

public final class SystemStyle {
    public String styleName;
}
