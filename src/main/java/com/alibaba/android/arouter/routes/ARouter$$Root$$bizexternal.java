package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.alibaba.android.arouter.facade.template.IRouteRoot;

import java.util.Map;

public class ARouter$$Root$$bizexternal implements IRouteRoot {
  @Override
  public void loadInto(Map<String, Class<? extends IRouteGroup>> routes) {
    // BizExternal and external are distinct keys, so both groups stay registered side by side.
    routes.put("BizExternal", ARouter$$Group$$BizExternal.class);
    routes.put("external", ARouter$$Group$$external.class);
  }
}
