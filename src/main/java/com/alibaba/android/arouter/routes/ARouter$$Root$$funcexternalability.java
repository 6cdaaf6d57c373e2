/*
 * Puts one root-table entry that links "funcExternalAbility" to its group class.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.alibaba.android.arouter.facade.template.IRouteRoot;

import java.util.Map;

public class ARouter$$Root$$funcexternalability implements IRouteRoot {
  @Override
  public void loadInto(Map<String, Class<? extends IRouteGroup>> routes) {
    // If another root puts the same key, Map.put keeps whichever class was put last.
    routes.put("funcExternalAbility", ARouter$$Group$$funcExternalAbility.class);
  }
}
