/*
 * Registers LoginInterceptor in the given interceptor map, and does nothing when the map is null.
 */
package com.alibaba.android.arouter.routes

import com.alibaba.android.arouter.facade.template.IInterceptor
import com.alibaba.android.arouter.facade.template.IInterceptorGroup
import com.evmerel.theme.arouter.LoginInterceptor

class `ARouter$$Interceptors$$basemodule` : IInterceptorGroup {
  override fun loadInto(interceptors: MutableMap<Int, Class<out IInterceptor>>?) {
    interceptors?: return
    // The integer key is the interceptor's priority slot.
    interceptors[1] = LoginInterceptor::class.java
  }
}
