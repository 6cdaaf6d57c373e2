package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.alibaba.android.arouter.facade.template.IRouteRoot;

import java.util.Map;

public class ARouter$$Root$$bizinternal implements IRouteRoot {
  @Override
  public void loadInto(Map<String, Class<? extends IRouteGroup>> routes) {
    // Case matters: BizInternal and internal resolve to different group classes, not one merged
    // group.
    routes.put("BizInternal", ARouter$$Group$$BizInternal.class);
    routes.put("internal", ARouter$$Group$$internal.class);
  }
}
