/*
 * Extends PreferencesProvider, overriding only getAuthorities to return the launcher-switch
 * authority constant.
 */
package com.evmerel.theme.launcherswitch;

import com.evmerel.theme.common.Themes;

public class DoubleLauncherPrefsProvider extends PreferencesProvider {

    @Override
    public String getAuthorities(){
        return Themes.LAUNCHER_SWITCH_AUTHORITY;
    }
}
