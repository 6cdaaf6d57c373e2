/*
 * Fills a ThemeAbilityImpl's service field by looking up ApplyService through ARouter when inject
 * is called with that object.
 */
package com.evmerel.theme.utils.ability;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;
import com.evmerel.theme.apply.ApplyService;

public class ThemeAbilityImpl$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    // Target must be a ThemeAbilityImpl; any other object makes this cast throw
    // ClassCastException.
    ThemeAbilityImpl substitute = (ThemeAbilityImpl)target;
    substitute.mApplyService = ARouter.getInstance().navigation(ApplyService.class);
  }
}
