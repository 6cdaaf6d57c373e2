/*
 * Mutable holder of a plugin's name, result listener and context, passed to PluginFactory.
 */
package plugin;

import android.content.Context;

import app.responsive.ResponseResult;

public final class PluginInfo {
    public String name;
    public ResponseResult listener;
    public Context context;
}
