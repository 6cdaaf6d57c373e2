// Stands in for the SystemUI plugin interface com.android.systemui.plugins.ICustomWallpaperPlugin:
// the system's live wallpaper plugin, which hands the theme editer render-layer callbacks for a
// customised wallpaper and shows its own decorate panels.
package com.android.systemui.plugins;

import java.util.ArrayList;
import java.util.Map;

public interface ICustomWallpaperPlugin extends Plugin {
    ArrayList<IVAGLayerCallback> loadCustomAndGetLayerCallback(int messagePageType, int screenRange,
            String wallpaperInfo, String lvCustomInfo, String editThemeInfo, int editThemeType);

    /** The same for a 3D wallpaper, whose layers depend on the edit theme type and the hierarchy. */
    ArrayList<IVAGLayerCallback> load3DCustomAndGetLayerCallback(int messagePageType, int screenRange,
            String wallpaperInfo, int editThemeType, int hierarchyType);

    /** The plugin stops rendering these layers of the page and screen and frees them. */
    void notifyNoRenderAndRelease(int messagePageType, int screenRange, ArrayList<IVAGLayerCallback> callbacks);

    void showPluginView(String pluginInfo, int viewType, int screenRange);

    /** The editer's message receivers, by receiver id. */
    void setCallback(Map<Integer, IEditorInterface> callbacks);

    /** The plugin's own message receiver, or null before it is initialised. */
    IEditorCallback getPluginCallback();
}
