/*
 * Starts AI initialization from the bundled app_logo drawable through the EditThemeService that
 * RouteNavigator returns. It sets the shared ThemeService.mSwitching flag first, so later runs do
 * nothing while that flag stays set.
 */
package com.evmerel.theme.service;

import android.graphics.BitmapFactory;

import com.evmerel.individualize.service.EditThemeService;
import com.evmerel.theme.R;
import com.evmerel.theme.ThemeApp;

import app.service.RouteNavigator;

public final class AiInitTask implements Runnable {
    public final ThemeService themeService;

    public AiInitTask(ThemeService themeService) {
        this.themeService = themeService;
    }

    @Override
    public void run() {

        EditThemeService service = RouteNavigator.getService(EditThemeService.class);
        // Skips when no EditThemeService is registered or when a switch is already in progress.
        if (service != null && !themeService.mSwitching) {
            themeService.mSwitching = true;
            service.initAiByBitmap(
                    BitmapFactory.decodeResource(ThemeApp.getInstance().getResources(),
                                    R.drawable.app_logo),
                            null);
        }
    }
}
