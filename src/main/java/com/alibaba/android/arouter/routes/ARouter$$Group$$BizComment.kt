/*
 * Registers CommentActivity as the one activity route of the "bizcomment" group in a
 * caller-supplied map, skipping the put when the map is null.
 */
package com.alibaba.android.arouter.routes

import com.alibaba.android.arouter.facade.enums.RouteType
import com.alibaba.android.arouter.facade.model.RouteMeta
import com.alibaba.android.arouter.facade.template.IRouteGroup
import com.evmerel.theme.comment.CommentActivity

class `ARouter$$Group$$BizComment` : IRouteGroup {
  override fun loadInto(atlas: MutableMap<String, RouteMeta>?) {
    atlas?:let{ return }
    atlas.put("/BizComment/CommentActivity", RouteMeta.build(RouteType.ACTIVITY, CommentActivity::class.java, "/bizcomment/commentactivity", "bizcomment", null, -1, Integer.MIN_VALUE))
  }
}
