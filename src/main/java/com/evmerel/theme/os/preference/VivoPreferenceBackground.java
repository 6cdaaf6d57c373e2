/*
 * Lets a preference supply its own row background drawable for the group adapter.
 */
package com.evmerel.theme.os.preference;

public interface VivoPreferenceBackground {
    int getBackgroundRes();
}
