/*
 * Registers the group "wallpaperInUse" even though the class suffix reads funcwallpaper, so
 * lookups must use the key and not the suffix.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.alibaba.android.arouter.facade.template.IRouteRoot;

import java.util.Map;

public class ARouter$$Root$$funcwallpaper implements IRouteRoot {
  @Override
  public void loadInto(Map<String, Class<? extends IRouteGroup>> routes) {
    routes.put("wallpaperInUse", ARouter$$Group$$wallpaperInUse.class);
  }
}
