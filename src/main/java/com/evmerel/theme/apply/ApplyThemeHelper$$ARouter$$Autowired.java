/*
 * Injects the ApplyService dependency into an ApplyThemeHelper through an ARouter lookup by
 * service class, so the helper never builds that service itself.
 */
package com.evmerel.theme.apply;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class ApplyThemeHelper$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    // A non-null target of any other type throws ClassCastException here.
    ApplyThemeHelper substitute = (ApplyThemeHelper)target;
    substitute.mApplyService = ARouter.getInstance().navigation(ApplyService.class);
  }
}
