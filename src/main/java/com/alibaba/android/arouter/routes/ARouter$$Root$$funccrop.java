/*
 * Maps the group name "FuncCrop" to its group class in the caller's root table and leaves other
 * entries untouched.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.alibaba.android.arouter.facade.template.IRouteRoot;

import java.util.Map;

public class ARouter$$Root$$funccrop implements IRouteRoot {
  @Override
  public void loadInto(Map<String, Class<? extends IRouteGroup>> routes) {
    routes.put("FuncCrop", ARouter$$Group$$FuncCrop.class);
  }
}
