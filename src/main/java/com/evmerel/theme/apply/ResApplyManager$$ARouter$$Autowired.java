/*
 * Injects the ApplyService dependency into a ResApplyManager through an ARouter lookup by service
 * class, so the manager never builds that service itself.
 */
package com.evmerel.theme.apply;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class ResApplyManager$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    ResApplyManager substitute = (ResApplyManager)target;
    // Each inject call overwrites whatever mApplyService held before.
    substitute.mApplyService = ARouter.getInstance().navigation(ApplyService.class);
    
  }
}
