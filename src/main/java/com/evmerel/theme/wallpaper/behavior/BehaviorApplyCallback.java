package com.evmerel.theme.wallpaper.behavior;

import com.evmerel.theme.common.ThemeItem;

/**
 * Registered with BehaviorApplyReceiver: told which behavior wallpaper was applied.
 */
public interface BehaviorApplyCallback {
    void onBehaviorApply(ThemeItem themeItem);
}
