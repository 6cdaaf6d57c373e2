// Stands in for the SystemUI plugin interface com.android.systemui.plugins.ThemeEditerKeyguardPlugin:
// the lock screen (keyguard) and AOD clock views that the system's keyguard plugin draws inside the
// theme editer's preview.
package com.android.systemui.plugins;

import android.view.View;
import android.view.ViewGroup;

import java.util.Map;

public interface ThemeEditerKeyguardPlugin extends Plugin {
    /** Simple mode: the plugin draws the preview only, without its own editing controls. */
    void setSimple(boolean simple);

    /** The editer's message receivers, by receiver id. */
    void setCallback(Map<Integer, IEditorInterface> callbacks);

    void initKeyguard(int screenRange, String unlockInfoJson, int unlockStyle, int type);

    void initKeyguard(int screenRange, String unlockInfoJson, String descriptionInfos, int unlockStyle, int type);

    ViewGroup createKeyguardView(View container, int screenRange, boolean showClock);

    ViewGroup createKeyguardView(View container, int screenRange, boolean showClock, int hierarchyType);

    ViewGroup createAodView(View container, int screenRange, boolean showClock);

    ViewGroup createAodView(View container, int screenRange, boolean showClock, int hierarchyType);

    /** The plugin's own message receiver, or null before it is initialised. */
    IEditorCallback getPluginCallback();
}
