/*
 * Registers the group "funcApply", a mixed-case key unlike the lowercase class-name suffix,
 * against the class that supplies its routes.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.alibaba.android.arouter.facade.template.IRouteRoot;

import java.util.Map;

public class ARouter$$Root$$funcapply implements IRouteRoot {
  @Override
  public void loadInto(Map<String, Class<? extends IRouteGroup>> routes) {
    routes.put("funcApply", ARouter$$Group$$funcApply.class);
  }
}
