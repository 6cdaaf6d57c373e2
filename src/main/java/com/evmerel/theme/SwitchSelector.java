/*
 * Two shared instances differ only in whether preview is included, and the private constructor
 * keeps outside code from creating more.
 */
package com.evmerel.theme;

public class SwitchSelector {
    public static final SwitchSelector DEFAULT = new SwitchSelector(false);
    public static final SwitchSelector INCLUDED = new SwitchSelector(true);

    private final boolean includePreview;

    private SwitchSelector(boolean includePreview) {
        this.includePreview = includePreview;
    }

}
