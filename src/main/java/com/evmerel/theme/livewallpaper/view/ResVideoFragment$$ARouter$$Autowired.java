/*
 * Injects into a ResVideoFragment: mShareService is looked up from ARouter by its ShareService
 * type.
 */
package com.evmerel.theme.livewallpaper.view;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;
import com.evmerel.theme.service.ShareService;

public class ResVideoFragment$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    // Any other target class throws ClassCastException here.
    ResVideoFragment substitute = (ResVideoFragment)target;
    substitute.mShareService = ARouter.getInstance().navigation(ShareService.class);
  }
}
