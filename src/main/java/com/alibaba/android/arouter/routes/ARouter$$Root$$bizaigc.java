package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.alibaba.android.arouter.facade.template.IRouteRoot;

import java.util.Map;

public class ARouter$$Root$$bizaigc implements IRouteRoot {
  @Override
  public void loadInto(Map<String, Class<? extends IRouteGroup>> routes) {
    // Case-sensitive key; a later put of the same name replaces this class.
    routes.put("BizAIGC", ARouter$$Group$$BizAIGC.class);
  }
}
