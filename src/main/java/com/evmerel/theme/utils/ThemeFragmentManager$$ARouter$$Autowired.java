/*
 * Injects a ThemeFragmentManager's MineService field through the ARouter singleton, looking the
 * service up by route path instead of by interface type.
 */
package com.evmerel.theme.utils;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;
import com.evmerel.theme.mine.MineService;

public class ThemeFragmentManager$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    ThemeFragmentManager substitute = (ThemeFragmentManager)target;
    // The path string must match a registered route, and whatever object that route yields is cast
    // to MineService, which throws if it is some other type.
    substitute.mMineService = (MineService) ARouter.getInstance().build("/MineModule/MineServiceImpl").navigation();
    
  }
}
