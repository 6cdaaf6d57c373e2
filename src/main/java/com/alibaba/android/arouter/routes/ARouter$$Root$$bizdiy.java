package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.alibaba.android.arouter.facade.template.IRouteRoot;

import java.util.Map;

public class ARouter$$Root$$bizdiy implements IRouteRoot {
  @Override
  public void loadInto(Map<String, Class<? extends IRouteGroup>> routes) {
    // Two separate group keys; neither put overwrites the other in the map.
    routes.put("BizDiy", ARouter$$Group$$BizDiy.class);
    routes.put("diy", ARouter$$Group$$diy.class);
  }
}
