package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.alibaba.android.arouter.facade.template.IRouteRoot;

import java.util.Map;

public class ARouter$$Root$$bizlivewallpaper implements IRouteRoot {
  @Override
  public void loadInto(Map<String, Class<? extends IRouteGroup>> routes) {
    // Two entries from one root; a route must name the matching group to be found.
    routes.put("BizLiveWallpaper", ARouter$$Group$$BizLiveWallpaper.class);
    routes.put("liveWallpaper", ARouter$$Group$$liveWallpaper.class);
  }
}
