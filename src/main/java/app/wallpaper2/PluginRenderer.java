/*
 * Abstract contract for a plugin preview view: it receives the editor and plugin parameters,
 * builds its View for a given width, renders at a given width and height, accepts replacement
 * plugin parameters, and handles resume and pause.
 */
package app.wallpaper2;

import android.content.Context;
import android.view.View;

import app.anim.config.ThemeEditerParams;

import com.evmerel.theme.themeEditer.view.preview.ThemePluginView;

/**
 * 插件视图的抽象接口
 **/
public abstract class PluginRenderer {
  public abstract void initPluginData(Context context, ThemeEditerParams themeEditerParams, ThemePluginView.PluginViewParams pluginViewParams);

  public abstract View createView(Context context, int viewWidth);

  public abstract void renderView(int width, int height);

  public abstract void updatePluginParams(ThemePluginView.PluginViewParams pluginViewParams);

  public abstract void onResume();

  public abstract void onPause();
}
