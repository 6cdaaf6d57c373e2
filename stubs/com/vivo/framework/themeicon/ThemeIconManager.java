// Stands in for the vendor framework's com.vivo.framework.themeicon.ThemeIconManager, the system
// service for icon and system colours. Without that service no colour mode is set (-1), there is
// no colour wheel, and listeners are kept but never told of a change.
package com.vivo.framework.themeicon;

import java.util.ArrayList;
import java.util.List;

import vivo.app.themeicon.SystemColorListener;
import vivo.app.themeicon.SystemColorWheelListener;
import vivo.app.themeicon.SystemFilletListener;

public class ThemeIconManager {
    private static ThemeIconManager sInstance;

    private final List<Object> mListeners = new ArrayList<>();

    public static synchronized ThemeIconManager getInstance() {
        if (sInstance == null) {
            sInstance = new ThemeIconManager();
        }
        return sInstance;
    }

    public int getSystemColorMode() {
        return -1;
    }

    public int[] getSystemColorWheelIntArray() {
        return null;
    }

    public int getSystemPrimaryColor() {
        return 0;
    }

    public int getSystemSecondaryColor() {
        return 0;
    }

    public int getSystemFilletLevel() {
        return -1;
    }

    public int getSystemFillet() {
        return -1;
    }

    public void registerSystemColorChangeListener(SystemColorListener listener) {
        mListeners.add(listener);
    }

    public void registerSystemColorWheelChangeListener(SystemColorWheelListener listener) {
        mListeners.add(listener);
    }

    public void registerSystemFilletChangeListener(SystemFilletListener listener) {
        mListeners.add(listener);
    }
}
