package com.evmerel.theme.splash;

/**
 * A screen that may have been opened from the system settings, which changes its title and
 * agreement dialog.
 */
public interface FromSettingProvider {
    boolean isFromSetting();
}
