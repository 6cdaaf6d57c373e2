/*
 * Adds the "FuncSettingEntrance" group to the root table that the caller passes in.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.alibaba.android.arouter.facade.template.IRouteRoot;

import java.util.Map;

public class ARouter$$Root$$bizsettingentrance implements IRouteRoot {
  @Override
  public void loadInto(Map<String, Class<? extends IRouteGroup>> routes) {
    // Map keys match case-sensitively, so lookups must use this exact capitalization.
    routes.put("FuncSettingEntrance", ARouter$$Group$$FuncSettingEntrance.class);
  }
}
