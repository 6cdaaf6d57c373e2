/*
 * Fills a ResBasePreview's share service field by looking the service up through the ARouter
 * singleton whenever inject is called.
 */
package com.evmerel.theme;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;
import com.evmerel.theme.service.ShareService;

public class ResBasePreview$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    // The target must be a ResBasePreview; any other object makes this cast throw
    // ClassCastException.
    ResBasePreview substitute = (ResBasePreview)target;
    // Assigns the field directly, so mShareService must remain accessible from this package.
    substitute.mShareService = ARouter.getInstance().navigation(ShareService.class);
  }
}
