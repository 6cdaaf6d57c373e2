package com.evmerel.theme.livewallpaper.utils;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.view.Surface;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import com.evmerel.theme.common.ThemeItem;
import com.evmerel.theme.os.common.VTitleBarView;

/**
 * Helpers for the live wallpaper preview pages over the lock screen preview.
 */
public final class LockPreviewImages {

    private LockPreviewImages() {
    }

    /**
     * Whether the item is shown as a static wallpaper on the secondary screen (1); -1 means
     * unknown.
     */
    public static boolean isStaticOnSecondary(ThemeItem item) {
        return item != null && item.getIsStaticOnSecondary() == 1;
    }

    /**
     * In landscape with the navigation bar on the right, moves the given menu item of the title
     * bar left by the navigation bar width; otherwise clears that end margin.
     */
    public static void avoidRightNavigationBar(VTitleBarView titleBar, int menuItemId) {
        if (titleBar == null) {
            return;
        }
        View item = titleBar.getMenuItemView(menuItemId);
        if (item == null || !(item.getLayoutParams() instanceof ViewGroup.MarginLayoutParams)) {
            return;
        }
        Context context = titleBar.getContext();
        int margin = 0;
        if (context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE
                && isNavigationBarOnRight(context)) {
            Resources res = context.getResources();
            int id = res.getIdentifier("navigation_bar_width", "dimen", "android");
            margin = id > 0 ? res.getDimensionPixelSize(id) : 0;
        }
        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) item.getLayoutParams();
        if (params.getMarginEnd() != margin) {
            params.setMarginEnd(margin);
            item.setLayoutParams(params);
        }
    }

    private static boolean isNavigationBarOnRight(Context context) {
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        return windowManager != null
                && windowManager.getDefaultDisplay().getRotation() == Surface.ROTATION_90;
    }
}
