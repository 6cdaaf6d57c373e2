/*
 * Decides whether the bottom menu button for a numeric key should appear and, if so, returns a
 * BottomButtonConfig, reusing one cached per key. Keys 100 to 103 skip the visibility check. Every
 * other listed key asks BottomMenuUtils, ThemeUriUtils or the current editor params, and an
 * unlisted key or a failed check yields null. The cache is a static SparseArray shared by all
 * callers and kept until release() clears it.
 */
package app.wallpaper2;

import android.os.Handler;
import android.util.SparseArray;

import com.evmerel.theme.themeEditer.bean.BottomButtonConfigCacheEntity;
import com.evmerel.theme.themeEditer.bean.EditItemInfo;
import com.evmerel.theme.themeEditer.bean.EditThemeItem;
import com.evmerel.theme.themeEditer.bean.PaperInfo;
import com.evmerel.theme.themeEditer.utils.BottomMenuUtils;
import com.evmerel.theme.themeEditer.utils.BottomButtonConfigFactory;
import com.evmerel.theme.themeEditer.widget.BottomButtonConfig;
import com.evmerel.theme.utils.ThemeUriUtils;

import app.anim.config.ThemeEditerLoaderConfig;
import app.anim.config.ThemeEditerParams;
import logging.LogHelper;

//处理底部按钮配置的供应者
public final class BottomButtonConfigProvider {
  public static final BottomButtonConfigProvider INSTANCE = new BottomButtonConfigProvider();

  public static final SparseArray<BottomButtonConfigCacheEntity> configCache = new SparseArray<>();

  public final BottomButtonConfig getBottomButtonConfigByKey(int bottomMenu, PaperInfo paperInfo, Handler handler){
    boolean buttonScheme = false;

    // Keys 100, 101, 102 and 103 are always shown and go straight to the cache lookup; every other
    // key must first pass its own check below.
    if((bottomMenu != 100 && bottomMenu != 101) && bottomMenu != 102 && bottomMenu != 103){
      BottomMenuUtils bottomMenuUtils = BottomMenuUtils.INSTANCE;
      switch(bottomMenu) {
        case 200:
          buttonScheme = bottomMenuUtils.needShowLockChangeWallpaperButton(paperInfo);
          break;
        case 201:
          buttonScheme = bottomMenuUtils.needShowDecorateButton();
          break;
        case 202:
          boolean isShowDepth = bottomMenuUtils.needShowDepthButton();
          LogHelper.logBoolean("needShowBottomMenuByKey: ", isShowDepth, "BottomMenuManager");
          buttonScheme = isShowDepth;
          break;
        case 203:
          buttonScheme = bottomMenuUtils.needShowLockChangeImageButton(paperInfo);
          break;
        // Key 204 shows only when EditItemInfo.isZalviDorTemplate is true; a null params, item or
        // info anywhere in the chain hides it.
        case 204: {
          ThemeEditerParams params = ThemeEditerLoaderConfig.params;
          if (params != null) {
            EditThemeItem editThemeItem = params.editThemeItem;
            if (editThemeItem != null) {
              EditItemInfo editItemInfo = editThemeItem.getEditItemInfo();
              if (editItemInfo != null && editItemInfo.isZalviDorTemplate()) {
                buttonScheme = true;
              }
            }
          }
          if (!buttonScheme) {
            return null;
          }
        }
        break;
        case 205:
          buttonScheme = bottomMenuUtils.needShowLockCollocationButton();
          break;
        case 206:
        // Keys 206 and 208 share the same raster check and the same paperInfo.
        case 208:
          buttonScheme = bottomMenuUtils.needShowRasterButton(paperInfo);
          break;
        case 207:
        // Keys 207 and 209 need the raster check and video raster support; either one failing
        // returns null at once.
        case 209:
          boolean isShowRaster = bottomMenuUtils.needShowRasterButton(paperInfo);
          if (!isShowRaster || !ThemeUriUtils.isSupportVideoRaster()) {
            return null;
          }
          buttonScheme = true;
          break;
        case 300:
          buttonScheme = bottomMenuUtils.needShowDeskFollowLockButton();
          break;
        case 301:
        case 303:
        case 304:
          buttonScheme = bottomMenuUtils.needShowDeskChangeWallpaperButton(bottomMenu);
          break;
        case 302:
          buttonScheme = bottomMenuUtils.needShowBlurButton();
          break;
        // Any key not listed, such as 210, gets no button and never reaches the cache.
        default:
          return null;
      }
      // A failed check, e.g. key 200 when needShowLockChangeWallpaperButton is false, returns null
      // before the cache is read, so no config is built or stored for that key.
      if (!buttonScheme) {
        return null;
      }
    }
    // On a hit whose config is non-null, the result of that config's refresh() is returned; an
    // entity holding a null config falls through and is replaced below.
    BottomButtonConfigCacheEntity bottomButtonConfigCacheEntity = configCache.get(bottomMenu);
    if (bottomButtonConfigCacheEntity != null) {
      BottomButtonConfig bottomButtonConfig = bottomButtonConfigCacheEntity.getConfig();
      if (bottomButtonConfig != null) {
        return bottomButtonConfig.refresh();
      }
    }
    // On a miss the factory builds a config bound to this handler and stores it with null as the
    // entity's second argument; later calls for the same key reuse it and ignore their own
    // handler.
    BottomButtonConfig config = BottomButtonConfigFactory.INSTANCE.createBottomButtonConfig(bottomMenu, handler);
    configCache.put(bottomMenu, new BottomButtonConfigCacheEntity(config, null));
    return config;
  }

  /**
   * Empties the shared cache, so the next call for each key builds a fresh config through the
   * factory.
   */
  public final void release() {
    configCache.clear();
  }
}
