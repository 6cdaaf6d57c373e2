/*
 * Forwards a configuration change to a static handler on one of two editor activities, with
 * actionType choosing which activity type the stored VivoBaseActivity is cast to.
 */
package com.evmerel.theme.themeEditer.view;

import android.content.res.Configuration;

import com.evmerel.theme.ThemeMarkerInterface;
import com.evmerel.theme.os.app.VivoBaseActivity;

public final class ConfigChangeDispatcher implements ThemeMarkerInterface  {
    public final int actionType;
    public final VivoBaseActivity activity;

    public ConfigChangeDispatcher(VivoBaseActivity vivoBaseActivity, int actionType) {
        this.actionType = actionType;
        this.activity = vivoBaseActivity;
    }

    public final void dispatchConfigurationChanged(Configuration configuration) {
        int actionType = this.actionType;
        VivoBaseActivity vivoBaseActivity = this.activity;
        // The stored activity must match actionType: 0 needs a KeyguardEditerActivity and any
        // other value a ThemeEditerActivity, or the cast throws ClassCastException when a change
        // is dispatched.
        switch (actionType) {
            case 0:
                KeyguardEditerActivity.onAppConfigurationChanged((KeyguardEditerActivity) vivoBaseActivity, configuration);
                return;
            default:
                ThemeEditerActivity.onThemeAppConfigurationChangedAction((ThemeEditerActivity) vivoBaseActivity, configuration);
                return;
        }
    }
}
