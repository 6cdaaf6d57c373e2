/*
 * Two fixed instances, DEFAULT and INCLUDED, differing only in their stored includePreview flag;
 * the private constructor allows no others.
 */
package com.evmerel.theme.livewallpaper.official;

public class SwitchSelector {
    public static final SwitchSelector DEFAULT = new SwitchSelector(false);
    public static final SwitchSelector INCLUDED = new SwitchSelector(true);

    @SuppressWarnings("FieldCanBeLocal")
    private final boolean includePreview;

    private SwitchSelector(boolean includePreview) {
        this.includePreview = includePreview;
    }

}
